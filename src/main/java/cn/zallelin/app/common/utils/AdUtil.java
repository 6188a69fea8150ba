/*
 * Builds a parameter map for one ad log entry and sends it through Api.saveLogForAd with a null
 * callback, so no result is handled here. The three id fields pass through StrUtil.parseEmpty
 * first.
 */
package cn.zallelin.app.common.utils;

import cn.zallelin.app.common.api.Api;

import java.util.HashMap;

public class AdUtil {
    public static void saveAdLog(String project, String ad_page_id, String ad_info_id, String ad_data_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("project", project);
        map.put("ad_page_id", StrUtil.parseEmpty(ad_page_id));
        map.put("ad_info_id", StrUtil.parseEmpty(ad_info_id));
        map.put("ad_data_id", StrUtil.parseEmpty(ad_data_id));
        Api.getInstance().saveLogForAd(map, null);
    }
}
