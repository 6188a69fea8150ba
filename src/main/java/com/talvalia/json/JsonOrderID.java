/*
 * Reads an order-creation response. JsonOrderToList pulls send_out_trade_no from data when result
 * is SUCCESS, and JsonToListFAILED copies the version, result and error_info header. Both return
 * null on a JSONException.
 */
package com.talvalia.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonOrderID {
 	/*返回数据格式：
	{
		"version":1,
		"result":"SUCCESS",
		"error_info":"",
		"data":{
			"send_out_trade_no":"152053518402100"
		}
	}
	*/
	public static List<Map<String, Object>> JsonOrderToList(String jsonString){
		List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String status = jsonObject.getString("result");
			if(status.equalsIgnoreCase("SUCCESS")){
				JSONObject jsonObject_data = jsonObject.getJSONObject("data");
 		 			Map<String, Object> map = new HashMap<String, Object>();
 		 			// 使用JudgeExist类，判断Json数据中的key是否存在
 		 			if(JudgeExist.judgeExist(jsonObject_data, "send_out_trade_no")){
 		 				map.put("send_out_trade_no", jsonObject_data.getString("send_out_trade_no"));
 	 				}
  		 			// Added even when send_out_trade_no is absent, so a SUCCESS reply yields a
  		 			// one-element list that may hold an empty map. A non-SUCCESS reply yields an
  		 			// empty list.
  		 			list_json.add(map);
			}
		}catch (JSONException e) {
			e.printStackTrace();
			list_json = null;
		}
		return list_json;
	}
	
	/*返回数据格式：
	{
		"version":1,
		"result":"fail",
		"error_info":"收货地址不存在",
		"data":{}
	}
	*/
	// 无数据显示
	public static List<Map<String, Object>> JsonToListFAILED(String jsonString) {
		List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();
			try{
				JSONObject jsonObject = new JSONObject(jsonString);
	 			Map<String, Object> map = new HashMap<String, Object>();
 				// version must be readable as an int, and all three keys must exist; otherwise the
 				// method returns null rather than a partial map.
 				map.put("version", jsonObject.getInt("version"));
 				map.put("result", jsonObject.getString("result"));
 				map.put("error_info", jsonObject.getString("error_info"));
 				list_json.add(map);
			} catch(JSONException e) {
				e.printStackTrace();
				list_json = null;
	 		}
		return list_json;
	}
}
