/*
 * Parses JSON response strings into lists of string-keyed maps. JsonToList reads a success
 * payload: when the top-level result equals SUCCESS in any letter case, each object in the data
 * array becomes one map holding those of eight known fields that pass JudgeExist.judgeExist.
 * JsonToListFAILED reads an error payload into one map of version, result and error_info. Both
 * print the stack trace and return null on a JSONException.
 */
package com.talvalia.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonYongyaojiluList 
{

	public static List<Map<String, Object>> JsonToList(String jsonString)
	{
		// Returned empty, not null, when result holds anything other than SUCCESS.
		List<Map<String, Object>> list_json        = new ArrayList<Map<String,Object>>(); 
		try 
		{
			JSONObject jsonObject       = new JSONObject(jsonString);
			// getString throws if result is absent, which lands in the catch below and yields
			// null.
			String     result           = jsonObject.getString("result");
			if (result.equalsIgnoreCase("SUCCESS")) 
			{
				JSONArray  jsonArray_list = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonArray_list.length(); i++) 
				{
					JSONObject jsonObject_list2 = jsonArray_list.getJSONObject(i);
		            // One map per array element, added even when no key passes the check, so the
		            // list length equals the data array length.
		            Map<String, Object> map     = new HashMap<String, Object>(); 
		            // A key that fails the check is left out of the map rather than stored as
		            // null; values are read with getString, so numbers come back in string form.
		            if (JudgeExist.judgeExist(jsonObject_list2, "record_id")) 
		            {
		            	map.put("record_id", jsonObject_list2.getString("record_id"));
					}
		            if (JudgeExist.judgeExist(jsonObject_list2, "relative_id")) 
		            {
		            	map.put("relative_id", jsonObject_list2.getString("relative_id"));
					}
		            if (JudgeExist.judgeExist(jsonObject_list2, "start_date")) 
	            	{
		            	map.put("start_date", jsonObject_list2.getString("start_date"));
					}
		            if (JudgeExist.judgeExist(jsonObject_list2, "doctor_name")) 
		            {
		            	map.put("doctor_name", jsonObject_list2.getString("doctor_name"));
					}
		            if (JudgeExist.judgeExist(jsonObject_list2, "office_name")) 
		            {
		            	map.put("office_name", jsonObject_list2.getString("office_name"));
					}
		            if (JudgeExist.judgeExist(jsonObject_list2, "during")) 
		            {
		            	map.put("during", jsonObject_list2.getString("during"));
					}
		            if (JudgeExist.judgeExist(jsonObject_list2, "image_medicine_box")) 
		            {
		            	map.put("image_medicine_box", jsonObject_list2.getString("image_medicine_box"));
					}
		            if (JudgeExist.judgeExist(jsonObject_list2, "image_recipe")) 
		            {
		            	map.put("image_recipe", jsonObject_list2.getString("image_recipe"));
					}
		            list_json.add(map);
				}
			}
			
		} catch (JSONException e) 
		{
			e.printStackTrace();
			// Callers get null for malformed JSON or a missing result or data key, but an empty
			// list for a well-formed response that is not SUCCESS.
			return null;
		}
		return list_json;
	}
	
	public static List<Map<String, Object>> JsonToListFAILED(String jsonString)
	{
		List<Map<String, Object>> list        = new ArrayList<Map<String,Object>>(); 
		try 
		{
			JSONObject jsonObject       = new JSONObject(jsonString);
			Map<String, Object> map     = new HashMap<String, Object>(); 
            // All three keys are required; version must be numeric or a numeric string for getInt,
            // otherwise the method returns null.
            map.put("version",jsonObject.getInt("version"));
            map.put("result", jsonObject.getString("result"));
            map.put("error_info", jsonObject.getString("error_info"));
            // When no exception occurs, the returned list holds exactly one map.
            list.add(map);
		} catch (JSONException e) 
		{
			e.printStackTrace();
			return null;
		}
		return list;
	}
}
