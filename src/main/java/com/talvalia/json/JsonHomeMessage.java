/*
 * Parses a JSON response into lists of string-valued maps, one per element of one of six arrays
 * under "msg": "banner", "seeding", "cate", "star", "home3" or "reports". Each method builds a
 * JSONObject, reads "state" and the "msg" object, and only when state equals 1 walks its array,
 * copying the keys that JudgeExist.judgeExist accepts into a new HashMap. The methods share no
 * state, so each call parses the whole string again, and a caller wanting several arrays from one
 * response parses it once per array. The result is null on JSONException, an empty list for any
 * other state, and otherwise one map per element.
 */
package com.talvalia.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHomeMessage {
	
	/**
	 * Copies the same ten banner keys as JsonHomeFashionReporst.JsonbannerToList, with the same
	 * state test and error results.
	 */
	public static List<Map<String, Object>> JsonbannerToList(String jsonString){
		
		List<Map<String, Object>> list_json = new ArrayList<Map<String,Object>>();
		
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			
			String state = jsonObject.getString("state");
			// getJSONObject throws when "msg" is missing or is not an object. The handler then
			// returns null, even for a state that would never read the array.
			JSONObject jsonObject_msg = jsonObject.getJSONObject("msg");
			
			// "1" passes the string test without parsing. " 1" with a leading space fails both the
			// equality test and Integer.parseInt, and the resulting NumberFormatException is not
			// caught by the JSONException handler.
			if(state.equalsIgnoreCase("1")||Integer.parseInt(state)==1)
			{
			
				// getJSONArray throws when "banner" is absent or not an array, so a state-1
				// response without banners yields null, not an empty list.
				JSONArray jsonArray_list = jsonObject_msg.getJSONArray("banner");
			
				for ( int i = 0; i < jsonArray_list.length(); i++) {
					
					JSONObject jsonObject_list2 = jsonArray_list.getJSONObject(i);
					
					Map<String, Object> map = new HashMap<String, Object>();

					// Each key is gated separately. An element where judgeExist accepts only "id"
					// and "name" yields a two-entry map, and callers' get calls return null for
					// the other eight keys.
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
					
					// The map is added even when no key passed, so on success the list size always
					// equals the array length, and some maps may be empty.
					list_json.add(map);
				}
			return list_json;
			
			}
			
		} catch (JSONException e) {
			// With ten elements and a failure at index 3, the three finished maps are dropped and
			// the caller only sees null.
			e.printStackTrace();
			return null;
		}
		
		// Only a state other than 1 reaches this point, giving an empty but non-null list.
		return list_json;
		
	}	

	/**
	 * Reads "msg.seeding" and copies up to thirteen keys, from "id" through "video_url", the same
	 * set JsonHomeFashionReporst.JsoncateToList takes from "report".
	 */
	public static List<Map<String, Object>> JsonseedingToList(String jsonString){
		
		List<Map<String, Object>> list_json = new ArrayList<Map<String,Object>>();
		
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			
			String state = jsonObject.getString("state");
			JSONObject jsonObject_msg = jsonObject.getJSONObject("msg");
			
			if(state.equalsIgnoreCase("1")||Integer.parseInt(state)==1)
			{
			
				// An empty "seeding" array skips the loop and returns an empty list, the same
				// result a state other than 1 gives, so callers cannot tell these two cases apart.
				JSONArray jsonArray_list = jsonObject_msg.getJSONArray("seeding");
			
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
					
					// The list keeps the server's element order, since nothing here sorts by
					// "torder" or any other field.
					list_json.add(map);
				}
			return list_json;
			
			}
			
		} catch (JSONException e) {
			// Every failure the handler sees gives the same null, whether from the outer parse,
			// "state", "msg", the array or one element.
			e.printStackTrace();
			return null;
		}
		
		return list_json;
		
	}	
	
/**
 * Reads "msg.cate" and copies up to nine keys: id, cate_img, ctime, ishome, name, plat, remark,
 * state and torder.
 */
public static List<Map<String, Object>> JsoncateToList(String jsonString){
	
	List<Map<String, Object>> list_json = new ArrayList<Map<String,Object>>();
	
	try {
		JSONObject jsonObject = new JSONObject(jsonString);
		
		String state = jsonObject.getString("state");
		JSONObject jsonObject_msg = jsonObject.getJSONObject("msg");
		
		// The test uses the top-level "state", read as a string at the line above. A state of "2"
		// skips the "cate" array and returns the empty list.
		if(state.equalsIgnoreCase("1")||Integer.parseInt(state)==1)
		{
		
			JSONArray jsonArray_list = jsonObject_msg.getJSONArray("cate");
		
			for ( int i = 0; i < jsonArray_list.length(); i++) {
				
				JSONObject jsonObject_list2 = jsonArray_list.getJSONObject(i);
				
				Map<String, Object> map = new HashMap<String, Object>();

				if (JudgeExist.judgeExist(jsonObject_list2, "id")) {
					map.put("id", jsonObject_list2.getString("id"));
				}
				if (JudgeExist.judgeExist(jsonObject_list2, "cate_img")) {
					map.put("cate_img", jsonObject_list2.getString("cate_img"));
				}
				if (JudgeExist.judgeExist(jsonObject_list2, "ctime")) {
					map.put("ctime", jsonObject_list2.getString("ctime"));
				}
				if (JudgeExist.judgeExist(jsonObject_list2, "ishome")) {
					map.put("ishome", jsonObject_list2.getString("ishome"));
				}
				if (JudgeExist.judgeExist(jsonObject_list2, "name")) {
					map.put("name", jsonObject_list2.getString("name"));
				}
				if (JudgeExist.judgeExist(jsonObject_list2, "plat")) {
					map.put("plat", jsonObject_list2.getString("plat"));
				}
				if (JudgeExist.judgeExist(jsonObject_list2, "remark")) {
					map.put("remark", jsonObject_list2.getString("remark"));
				}
				// Each element's own "state" is copied as plain data and plays no part in the
				// top-level check, so an element whose state is "0" still appears in the list.
				if (JudgeExist.judgeExist(jsonObject_list2, "state")) {
					map.put("state", jsonObject_list2.getString("state"));
				}
				
				if (JudgeExist.judgeExist(jsonObject_list2, "torder")) {
					map.put("torder", jsonObject_list2.getString("torder"));
				}
				
				list_json.add(map);
			}
		// A successful walk returns inside the try, so the final return below runs only for a
		// state that is not 1.
		return list_json;
		
		}
		
	} catch (JSONException e) {
		e.printStackTrace();
		return null;
	}
	
	return list_json;
	
}	

/**
 * Reads "msg.star" and copies twelve possible keys: the seeding set without "video_url".
 */
public static List<Map<String, Object>> JsonstarToList(String jsonString){
		
		List<Map<String, Object>> list_json = new ArrayList<Map<String,Object>>();
		
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			
			String state = jsonObject.getString("state");
			JSONObject jsonObject_msg = jsonObject.getJSONObject("msg");
			
			if(state.equalsIgnoreCase("1")||Integer.parseInt(state)==1)
			{
			
				// The array key is the literal "star". Any other name under "msg" is ignored, and
				// a missing "star" array makes the call return null.
				JSONArray jsonArray_list = jsonObject_msg.getJSONArray("star");
			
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
					
					// An element whose keys judgeExist rejects still adds an entry, keeping one
					// map per array element.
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

/**
 * Reads "msg.home3" with the same twelve keys as the star method, so the two results differ only
 * in which array they came from.
 */
public static List<Map<String, Object>> Jsonhome3ToList(String jsonString){
		
		List<Map<String, Object>> list_json = new ArrayList<Map<String,Object>>();
		
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			
			String state = jsonObject.getString("state");
			JSONObject jsonObject_msg = jsonObject.getJSONObject("msg");
			
			if(state.equalsIgnoreCase("1")||Integer.parseInt(state)==1)
			{
			
				// getJSONObject(i) at the line below throws for a non-object element such as a
				// bare number, which turns the whole call into null.
				JSONArray jsonArray_list = jsonObject_msg.getJSONArray("home3");
			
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
					
					list_json.add(map);
				}
			return list_json;
			
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
		// The empty list from this path is a new ArrayList on each call, so callers may add to it
		// without affecting later calls.
		return list_json;
		
	}	
	
//reports	
	
public static List<Map<String, Object>> JsonreportsToList(String jsonString){
	
	// Builds the list for "msg.reports" (plural, unlike the "report" array read in
	// JsonHomeFashionReporst), copying the twelve keys of the star and home3 methods.
	List<Map<String, Object>> list_json = new ArrayList<Map<String,Object>>();
	
	try {
		JSONObject jsonObject = new JSONObject(jsonString);
		
		String state = jsonObject.getString("state");
		JSONObject jsonObject_msg = jsonObject.getJSONObject("msg");
		
		// A "state" value that is not text, or a missing one, makes getString throw above, so the
		// handler returns null before this test runs.
		if(state.equalsIgnoreCase("1")||Integer.parseInt(state)==1)
		{
		
			JSONArray jsonArray_list = jsonObject_msg.getJSONArray("reports");
		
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
				
				// Each map is a HashMap, so its key iteration order need not match the order in
				// which the keys are put below.
				list_json.add(map);
			}
		return list_json;
		
		}
		
	} catch (JSONException e) {
		// The stack trace goes to standard error, and the caller only sees null, with no detail of
		// which key or element failed.
		e.printStackTrace();
		return null;
	}
	
	// A state other than 1, such as "0", ends here with the empty list.
	return list_json;
	
}	
	
}
