/*
 * Turns a relative-list response string into a list of string-keyed maps, one per entry of
 * data.relatives. JsonToListFAILED reads only the version, result and error_info header of a
 * response instead. Both methods return null when parsing fails, so callers must null-check before
 * iterating. Each map in JsonToList holds only the keys that JudgeExist.judgeExist confirms.
 */
package com.talvalia.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMainRelativeList {
	// 将得到的json数据返回给ArrayList
 	/*返回数据格式：
	{
		"version":1,
		"result":"SUCCESS",
		"error_info":"",
		"data":{
		"relatives":[{"relative_id":32,"name":"...","phone":"...","prov":"...","city":"...","sex":1,"birth_date":"...","customer_id":46}]
		}
	}
	 */
	public static List<Map<String, Object>> JsonToList(String jsonString){
		// Stays empty, not null, when result is anything but SUCCESS in any letter case. So an
		// empty list means either a rejected call or a successful one with no relatives.
		List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();
		JSONArray jsonArray_list = null;
		JSONObject jsonObject_list2 = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String status = jsonObject.getString("result");
			if(status.equalsIgnoreCase("SUCCESS")){
				JSONObject jsonObject_data = jsonObject.getJSONObject("data");          // 第一次手动定位读取值的地方
				jsonArray_list = jsonObject_data.getJSONArray("relatives");
				for(int i = 0; i < jsonArray_list.length(); i++){
					jsonObject_list2 = jsonArray_list.getJSONObject(i);
		 			Map<String, Object> map = new HashMap<String, Object>();
		 			// 使用JudgeExist类，判断Json数据中的key是否存在
		 			if(JudgeExist.judgeExist(jsonObject_list2, "relative_id")){
		 				// relative_id, sex and customer_id are read with getInt and stored as
		 				// Integer, while the other five keys are stored as String, so readers must
		 				// cast to match.
		 				map.put("relative_id", jsonObject_list2.getInt("relative_id"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "name")){
		 				map.put("name", jsonObject_list2.getString("name"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "phone")){
		 				map.put("phone", jsonObject_list2.getString("phone"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "prov")){
		 				map.put("prov", jsonObject_list2.getString("prov"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "city")){
		 				map.put("city", jsonObject_list2.getString("city"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "sex")){
		 				map.put("sex", jsonObject_list2.getInt("sex"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "birth_date")){
		 				map.put("birth_date", jsonObject_list2.getString("birth_date"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "customer_id")){
		 				map.put("customer_id", jsonObject_list2.getInt("customer_id"));
	 				}
		 			// A map is appended even when none of the eight keys is present, so the list
		 			// length equals the relatives array length.
		 			list_json.add(map);
				} 
			}
		}catch (JSONException e) {
			e.printStackTrace();
			// Any JSONException discards entries already collected and yields null. Examples are
			// unparsable text, a missing result, data or relatives key, or a non-object array
			// element.
			list_json = null;
		}
		return list_json;
	}
	
	// 无数据显示
	public static List<Map<String, Object>> JsonToListFAILED(String jsonString) {
		List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();
			try{
				JSONObject jsonObject = new JSONObject(jsonString);
	 			Map<String, Object> map = new HashMap<String, Object>();
 				// Unlike JsonToList, all three keys are required here: if any is missing or
 				// unreadable, no partial map is returned and the result is null.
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
