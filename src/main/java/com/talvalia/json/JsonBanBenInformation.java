/*
 * Turns server JSON replies into lists of maps. When "state" is 1, JsonToList copies the listed
 * fields of the "msg" object into one map; otherwise it copies "state" and "msg" themselves.
 * JsonSplashImgToList copies only "state" and "msg". Both return null when a JSONException occurs,
 * and they copy a key only when JudgeExist.judgeExist accepts it.
 */
package com.talvalia.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBanBenInformation 
{
    public static List<Map<String, Object>> JsonToList(String JsonString)
    {
    	List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();
    	
    	try 
    	{
    		JSONObject jsonObject = new JSONObject(JsonString);
    		
    		// A missing "state" throws JSONException, so the result is null.
    		String status_string=jsonObject.getString("state");
			// "1" passes by text and "01" passes by parseInt; a state that is neither "1" nor an
			// integer makes parseInt throw NumberFormatException, which the JSONException handler
			// below does not catch.
			if (status_string.equalsIgnoreCase("1")||Integer.parseInt(status_string)==1) 
			{
				// In this branch "msg" must be a JSON object; if it is absent or of another type,
				// getJSONObject throws and the whole result is null.
				JSONObject msg_array=jsonObject.getJSONObject("msg");
				// Keys that judgeExist rejects are left out of the map rather than stored as null,
				// so callers must allow for any of them to be absent.
				Map<String, Object> map = new HashMap<String, Object>();
				//id  version_number  type path description server_time vendor file
	    		if (JudgeExist.judgeExist(msg_array, "id")) 
				{
					map.put("id", msg_array.getString("id"));
				}
				if (JudgeExist.judgeExist(msg_array, "version_number")) 
				{
					map.put("version_number", msg_array.getString("version_number"));
				}
				if (JudgeExist.judgeExist(msg_array, "type")) 
				{
					map.put("type", msg_array.getString("type"));
				}
				if (JudgeExist.judgeExist(msg_array, "path")) 
				{
					map.put("path", msg_array.getString("path"));
				}
				if (JudgeExist.judgeExist(msg_array, "description")) 
				{
					map.put("description", msg_array.getString("description"));
				}
				if (JudgeExist.judgeExist(msg_array, "server_time")) 
				{
					map.put("server_time", msg_array.getString("server_time"));
				}
				if (JudgeExist.judgeExist(msg_array, "vendor")) 
				{
					map.put("vendor", msg_array.getString("vendor"));
				}
				if (JudgeExist.judgeExist(msg_array, "file")) 
				{
					map.put("file", msg_array.getString("file"));
				}
				list_json.add(map);
			}
			else
			{
				Map<String, Object> map = new HashMap<String, Object>();
	    		if (JudgeExist.judgeExist(jsonObject, "state")) 
				{
					map.put("state", jsonObject.getString("state"));
				}
				if (JudgeExist.judgeExist(jsonObject, "msg")) 
				{
					// Here "msg" is read as a string rather than as an object.
					map.put("msg", jsonObject.getString("msg"));
				}
				list_json.add(map);
			}
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
			// Failure is reported as null, not as an empty list, so callers must check for null.
			list_json = null;
		}
    	return list_json;
    }
    public static List<Map<String, Object>> JsonSplashImgToList(String JsonString)
    {
    	List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();

    	try 
    	{
    		JSONObject jsonObject = new JSONObject(JsonString);
    		Map<String, Object> map = new HashMap<String, Object>();
    		if (JudgeExist.judgeExist(jsonObject, "state")) 
			{
				map.put("state", jsonObject.getString("state"));
			}
    		if (JudgeExist.judgeExist(jsonObject, "msg"))
    		{
				map.put("msg", jsonObject.getString("msg"));
			}
    		// The list holds exactly one map, which is empty if neither key is accepted.
    		list_json.add(map);
    	}
    	catch (JSONException e) {
			e.printStackTrace();
			list_json = null;
    	}
    	return list_json;
    }
}
