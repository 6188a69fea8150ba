/*
 * Parses short JSON replies from registration, message sending and feedback into lists of string
 * maps. Each method builds a fresh JSONObject, copies only the fields that judgeExist reports as
 * present, and returns null on a JSONException. The register parsers branch on a "status" field.
 */
package com.talvalia.json;

import static com.talvalia.json.JudgeExist.judgeExist;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRegisterSendmessage {

	/**
	 * 根据返回JSON字串解析，只查找“msg”和“status”
	 * 
	 * @param jsonString 返回的JSON字串
	 */
	public static List<Map<String, Object>> JsonToList(String jsonString) {
		List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();// 解析的结果
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
			// The list always holds exactly this one map, which is empty when neither field is
			// present.
			Map<String, Object> map = new HashMap<String, Object>();
			if (judgeExist(jsonObject, "msg"))
				map.put("msg", jsonObject.getString("msg"));
			if (judgeExist(jsonObject, "status"))
				map.put("status", jsonObject.getString("status"));
			list_json.add(map);
		} catch (JSONException e) {
			e.printStackTrace();
			list_json = null;
			return list_json;
		}
		return list_json;
	}
	
	public static List<Map<String, Object>> JsonToListRegister(String jsonString) {
		List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();// 解析的结果
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
			String status = jsonObject.getString("status");
			// "status" must exist or the result is null. A status that is neither "1" nor an
			// integer makes parseInt throw NumberFormatException, which escapes the method because
			// only JSONException is caught.
			if(status.equalsIgnoreCase("1") || Integer.parseInt(status) ==1){
				Map<String, Object> map = new HashMap<String, Object>();
				if (judgeExist(jsonObject, "status"))
					map.put("status", jsonObject.getString("status"));
				// On success msg must be an object carrying id, phone and password; a plain string
				// there throws, and the result is null.
				JSONObject jsonObject_msg = jsonObject.getJSONObject("msg");
				if (judgeExist(jsonObject_msg, "id"))
					map.put("id", jsonObject_msg.getString("id"));
				if (judgeExist(jsonObject_msg, "phone"))
					map.put("phone", jsonObject_msg.getString("phone"));
				if (judgeExist(jsonObject_msg, "password"))
					map.put("password", jsonObject_msg.getString("password"));
				// msg here holds the user, so the text the register screen shows on success is set here
				map.put("msg", "注册成功");
				list_json.add(map);
			}else{
				Map<String, Object> map = new HashMap<String, Object>();
				if (judgeExist(jsonObject, "status"))
					map.put("status", jsonObject.getString("status"));
				if (judgeExist(jsonObject, "msg"))
					map.put("msg", jsonObject.getString("msg"));
				list_json.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list_json = null;
			return list_json;
		}
		return list_json;
	}
	
	public static List<Map<String, Object>> JsonToListRegister2(String jsonString) {
		List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();// 解析的结果
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
			String status = jsonObject.getString("status");
			// The status rule matches JsonToListRegister, but a success status returns an empty
			// list; only a failure adds a map with status and msg.
			if(status.equalsIgnoreCase("1") || Integer.parseInt(status) ==1){
				Map<String, Object> map = new HashMap<String, Object>();
				if (judgeExist(jsonObject, "status"))
					map.put("status", jsonObject.getString("status"));
			}else{
				Map<String, Object> map = new HashMap<String, Object>();
				if (judgeExist(jsonObject, "status"))
					map.put("status", jsonObject.getString("status"));
				if (judgeExist(jsonObject, "msg"))
					map.put("msg", jsonObject.getString("msg"));
				list_json.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list_json = null;
			return list_json;
		}
		return list_json;
	}
	
	/**
	 * 解析反馈提交的返回数据，只查找“state”和“msg”
	 * 
	 */
	public static List<Map<String, Object>> JsonToListFankui(String jsonString) {
		List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();// 解析的结果
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
			Map<String, Object> map = new HashMap<String, Object>();
			// Reads "state" rather than "status"; the single map is empty when neither field is
			// present.
			if (judgeExist(jsonObject, "state"))
				map.put("state", jsonObject.getString("state"));
			if (judgeExist(jsonObject, "msg"))
				map.put("msg", jsonObject.getString("msg"));
			list_json.add(map);
			
		} catch (JSONException e) {
			e.printStackTrace();
			list_json = null;
			return list_json;
		}
		return list_json;
	}
	
	
	

}
