package com.dalrora.service;

import com.dalrora.DalroraTestApplication;

import org.apache.http.HttpVersion;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Service methods: their urls and parameters, and the cookies and headers sent and received. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DalroraTestApplication.class)
public class ServiceTest {

    private static ServiceMethod method(String url, String httpMethod, String parameters) {
        return new ServiceMethod("getUser", url, httpMethod, parameters, 30000, true, "请求网络中", "网络超时",
                true, false, false, String.class);
    }

    @Test
    public void queryParametersAreEncodedIntoTheUrlAndPostNamesKept() {
        ServiceMethod post = method("http://api.example/user/save", "POST", "uid,name/avatar,sign");
        assertTrue(post.getPerformHttpPost());
        assertEquals(2, post.getQyeryStringParameterCount());
        assertArrayEquals(new String[] { "avatar", "sign" }, post.getPostParameters());
        assertEquals("http://api.example/user/save?uid=7&name=%E5%BC%A0+%E4%B8%89",
                post.createUrlWithQueryString(new Object[] { 7, "张 三", "a.png", "hi" }));
        assertEquals("http://api.example/user/save?uid=&name=x",
                post.createUrlWithQueryString(new Object[] { null, "x" }));

        ServiceMethod get = method("http://api.example/user/list", "GET", "");
        assertEquals(false, get.getPerformHttpPost());
        assertEquals("http://api.example/user/list", get.createUrlWithQueryString(new Object[0]));
        assertTrue(method("http://api.example/a", "PUT", "/~").getPerformHttpPost());
    }

    @Test
    public void requestCookiesAndHeadersAreApplied() {
        HttpRequest request = new HttpRequest("http://api.example/user");
        request.setMethod("GET");
        RequestCookies cookies = new RequestCookies();
        cookies.addCookie("sid", "abc");
        cookies.addCookie("lang", "zh");
        cookies.apply(request);
        assertEquals("sid=abc; lang=zh", request.getFirstHeader("Cookie").getValue());

        HttpHeaderCollection headers = new HttpHeaderCollection();
        headers.setEnabled(true);
        headers.setHeader("X-Token", null);
        headers.setHeader("X-App", "5.1.10");
        headers.apply(request);
        assertEquals("", request.getFirstHeader("X-Token").getValue());
        assertEquals("5.1.10", request.getFirstHeader("X-App").getValue());
        assertEquals("GET", request.getMethod());
    }

    @Test
    public void responseCookiesAreReadFromSetCookieHeaders() {
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, 200, "OK");
        response.addHeader("Set-Cookie", "sid=xyz; Path=/; HttpOnly");
        response.addHeader("Content-Type", "text/plain");
        response.addHeader("Set-Cookie", "user=42");
        ServiceContext context = new ServiceContext("login");
        assertEquals(0, context.getCookies().length);

        context.setCookies(response);
        Cookie[] cookies = context.getCookies();
        assertEquals(2, cookies.length);
        assertEquals("sid", cookies[0].getName());
        assertEquals("xyz", cookies[0].getValue());
        assertEquals("user", cookies[1].getName());
        assertEquals("42", cookies[1].getValue());
        assertEquals("login", context.getMethodName());
    }
}
