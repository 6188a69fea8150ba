package com.talvalia.json;

import com.dalrora.DalroraTestApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The JSON reply parsers of the older screens: replies become lists of string maps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = DalroraTestApplication.class)
public class TalvaliaJsonTest {

    @Test
    public void registrationAndMessageReplies() {
        List<Map<String, Object>> reply = JsonRegisterSendmessage.JsonToList("{\"status\":\"1\",\"msg\":\"上传成功\"}");
        assertEquals(1, reply.size());
        assertEquals("上传成功", reply.get(0).get("msg"));
        assertEquals("1", reply.get(0).get("status"));
        assertNull(JsonRegisterSendmessage.JsonToList("<html>502</html>"));

        List<Map<String, Object>> registered = JsonRegisterSendmessage.JsonToListRegister(
                "{\"status\":1,\"msg\":{\"id\":\"88\",\"phone\":\"13800138000\"}}");
        assertEquals("88", registered.get(0).get("id"));
        assertEquals("13800138000", registered.get(0).get("phone"));
        assertFalse(registered.get(0).containsKey("password"));

        List<Map<String, Object>> refused = JsonRegisterSendmessage.JsonToListRegister("{\"status\":\"0\",\"msg\":\"手机号已注册\"}");
        assertEquals("手机号已注册", refused.get(0).get("msg"));

        assertTrue(JsonRegisterSendmessage.JsonToListRegister2("{\"status\":\"1\"}").isEmpty());
        Map<String, Object> feedback = JsonRegisterSendmessage.JsonToListFankui("{\"state\":\"1\",\"msg\":\"ok\"}").get(0);
        assertEquals("1", feedback.get("state"));
        assertEquals("ok", feedback.get("msg"));
    }

    @Test
    public void orderNumberReply() {
        List<Map<String, Object>> ok = JsonOrderID.JsonOrderToList(
                "{\"version\":1,\"result\":\"SUCCESS\",\"error_info\":\"\",\"data\":{\"send_out_trade_no\":\"152053518402100\"}}");
        assertEquals("152053518402100", ok.get(0).get("send_out_trade_no"));
        assertTrue(JsonOrderID.JsonOrderToList("{\"result\":\"fail\",\"data\":{}}").isEmpty());

        List<Map<String, Object>> failed = JsonOrderID.JsonToListFAILED(
                "{\"version\":1,\"result\":\"fail\",\"error_info\":\"收货地址不存在\",\"data\":{}}");
        assertEquals("收货地址不存在", failed.get(0).get("error_info"));
        assertEquals(1, failed.get(0).get("version"));
        assertNull(JsonOrderID.JsonToListFAILED("{\"result\":\"fail\"}"));
    }

    @Test
    public void cartReplyWithAWordForStateGivesAnEmptyList() {
        assertTrue(JsonMyShoppingCart.JsonKeyToList("{\"state\":\"error\",\"msg\":{}}").isEmpty());
    }

    @Test
    public void homeBannerReply() throws Exception {
        String json = "{\"state\":\"1\",\"msg\":{\"banner\":["
                + "{\"id\":\"1\",\"name\":\"春季新品\",\"bimage\":\"http://img.example/1.jpg\",\"burl\":\"http://m.example/1\"},"
                + "{\"id\":\"2\",\"name\":\"会员日\"}]}}";
        List<Map<String, Object>> banners = JsonHomeCate.JsonbannerToList(json);
        assertEquals(2, banners.size());
        assertEquals("春季新品", banners.get(0).get("name"));
        assertEquals("http://img.example/1.jpg", banners.get(0).get("bimage"));
        assertFalse(banners.get(1).containsKey("bimage"));

        assertTrue(JsonHomeCate.JsonbannerToList("{\"state\":\"0\",\"msg\":{}}").isEmpty());
        assertNull(JsonHomeCate.JsonbannerToList("{\"state\":\"1\"}"));
        // a key holding JSON null still counts as present
        assertTrue(JudgeExist.judgeExist(new org.json.JSONObject("{\"remark\":null}"), "remark"));
        assertFalse(JudgeExist.judgeExist(new org.json.JSONObject("{}"), "remark"));
    }
}
