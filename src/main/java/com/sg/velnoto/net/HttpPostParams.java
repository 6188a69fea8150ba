/*
 * Builds request parameter maps through one lazily created instance. getLoginParams returns a new
 * HashMap on each call, with the given values under the keys "name" and "pwd".
 */
package com.sg.velnoto.net;

import java.util.HashMap;
import java.util.Map;

public class HttpPostParams {
    private static HttpPostParams httpPostParams;


    public static HttpPostParams getInstance() {
        if (httpPostParams == null) {
            httpPostParams = new HttpPostParams();
        }
        return httpPostParams;
    }

    //登录
    public Map<String, String> getLoginParams(String name, String pwd) {
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("name", name);
        mapParams.put("pwd", pwd);

        return mapParams;
    }


}
