/*
 * Turns a JSON response string into a list of string-valued maps, one per element of the "banner"
 * or "report" array under "msg". Both static methods follow the same path: parse the text, read
 * "state" and the "msg" object, and build the list only when state is 1. A JSONException returns
 * null, and a state other than 1 returns an empty list. An element's field is copied only when
 * JudgeExist.judgeExist returns true for that key.
 */
package com.talvalia.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHomeFashionReporst {
	
	/**
	 * Reads "msg.banner" and copies up to ten keys per element, from "id" to "remark", each
	 * fetched with getString.
	 */
	public static List<Map<String, Object>> JsonbannerToList(String jsonString){
		
		List<Map<String, Object>> list_json = new ArrayList<Map<String,Object>>();
		
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			
			// "msg" is read before the state is checked, so a body with any state but no "msg"
			// object takes the JSONException path and returns null rather than an empty list.
			String status = jsonObject.getString("state");
			JSONObject jsonObject_msg = jsonObject.getJSONObject("msg");
			
			// The string test short-circuits for exactly "1". Otherwise the text is parsed, so
			// "01" passes because it parses to 1, and "0" skips to the empty list. Non-numeric
			// text such as "ok" throws NumberFormatException, which is not a JSONException and so
			// leaves this method uncaught.
			if(status.equalsIgnoreCase("1") || Integer.parseInt(status)==1)
			{
			
				JSONArray jsonArray_list = jsonObject_msg.getJSONArray("banner");
			
				//用循环将数据放到Map中，再将Map放到List集合中
				for ( int i = 0; i < jsonArray_list.length(); i++) {
					
					JSONObject jsonObject_list2 = jsonArray_list.getJSONObject(i);
					
					Map<String, Object> map = new HashMap<String, Object>();
					
					// A key is put only when judgeExist returns true, so a rejected key is simply
					// absent from the map rather than mapped to null.
					if (JudgeExist.judgeExist(jsonObject_list2, "id")) {
						map.put("id", jsonObject_list2.getString("id"));
					}
					if (JudgeExist.judgeExist(jsonObject_list2, "name")) {
						map.put("name", jsonObject_list2.getString("name"));
					}
					if (JudgeExist.judgeExist(jsonObject_list2, "bimage")) {
						map.put("bimage", jsonObject_list2.getString("bimage"));
					}
					if (JudgeExist.judgeExist(jsonObject_list2, "burl")) {
						map.put("burl", jsonObject_list2.getString("burl"));
					}
					if (JudgeExist.judgeExist(jsonObject_list2, "border")) {
						map.put("border", jsonObject_list2.getString("border"));
					}
					if (JudgeExist.judgeExist(jsonObject_list2, "column")) {
						map.put("column", jsonObject_list2.getString("column"));
					}
					if (JudgeExist.judgeExist(jsonObject_list2, "platform")) {
						map.put("platform", jsonObject_list2.getString("platform"));
					}
					if (JudgeExist.judgeExist(jsonObject_list2, "state")) {
						map.put("state", jsonObject_list2.getString("state"));
					}
					if (JudgeExist.judgeExist(jsonObject_list2, "ctime")) {
						map.put("ctime", jsonObject_list2.getString("ctime"));
					}
					if (JudgeExist.judgeExist(jsonObject_list2, "remark")) {
						map.put("remark", jsonObject_list2.getString("remark"));
					}
					
					// Maps are appended in array order, so list index i matches array element i.
					list_json.add(map);
				}
			return list_json;
			
			}
			
		} catch (JSONException e) {
			// The handler also covers the loop, so a failure at any element discards the maps
			// already built and returns null instead of a partial list.
			e.printStackTrace();
			return null;
		}
		
		// Reached only when state is not 1, and the list is still empty here.
		return list_json;
		
	}	


/**
 * Same flow over "msg.report", copying up to thirteen keys, from "id" through "video_url".
 */
public static List<Map<String, Object>> JsoncateToList(String jsonString){
		
		List<Map<String, Object>> list_json = new ArrayList<Map<String,Object>>();
		
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			
			String status = jsonObject.getString("state");
			JSONObject jsonObject_msg = jsonObject.getJSONObject("msg");
			
			if(status.equalsIgnoreCase("1") || Integer.parseInt(status)==1)
			{
			
				JSONArray jsonArray_list = jsonObject_msg.getJSONArray("report");
			
				//用循环将数据放到Map中，再将Map放到List集合中
				for ( int i = 0; i < jsonArray_list.length(); i++) {
					
					JSONObject jsonObject_list2 = jsonArray_list.getJSONObject(i);
					
					Map<String, Object> map = new HashMap<String, Object>();
					
					if (JudgeExist.judgeExist(jsonObject_list2, "id")) {
						map.put("id", jsonObject_list2.getString("id"));
					}
					if (JudgeExist.judgeExist(jsonObject_list2, "cid")) {
						map.put("cid", jsonObject_list2.getString("cid"));
					}
					if (JudgeExist.judgeExist(jsonObject_list2, "type")) {
						map.put("type", jsonObject_list2.getString("type"));
					}
					if (JudgeExist.judgeExist(jsonObject_list2, "rname")) {
						map.put("rname", jsonObject_list2.getString("rname"));
					}
					if (JudgeExist.judgeExist(jsonObject_list2, "rid")) {
						map.put("rid", jsonObject_list2.getString("rid"));
					}
					if (JudgeExist.judgeExist(jsonObject_list2, "rtitle")) {
						map.put("rtitle", jsonObject_list2.getString("rtitle"));
					}
					if (JudgeExist.judgeExist(jsonObject_list2, "poster")) {
						map.put("poster", jsonObject_list2.getString("poster"));
					}
					if (JudgeExist.judgeExist(jsonObject_list2, "torder")) {
						map.put("torder", jsonObject_list2.getString("torder"));
					}
					if (JudgeExist.judgeExist(jsonObject_list2, "ishome")) {
						map.put("ishome", jsonObject_list2.getString("ishome"));
					}
					if (JudgeExist.judgeExist(jsonObject_list2, "follows_num")) {
						map.put("follows_num", jsonObject_list2.getString("follows_num"));
					}
					if (JudgeExist.judgeExist(jsonObject_list2, "share_num")) {
						map.put("share_num", jsonObject_list2.getString("share_num"));
					}

					if (JudgeExist.judgeExist(jsonObject_list2, "ctime")) {
						map.put("ctime", jsonObject_list2.getString("ctime"));
					}
					if (JudgeExist.judgeExist(jsonObject_list2, "video_url")) {
						map.put("video_url", jsonObject_list2.getString("video_url"));
					}

					
					list_json.add(map);
				}
			return list_json;
			
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
		return list_json;
		
	}	
	
 }
