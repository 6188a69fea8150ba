/*
 * Parses record-list replies. JsonToList turns each element of the "data" array into a map when
 * "result" is SUCCESS. JsonToListFAILED copies version, result and error_info from a failure
 * reply. Each returns null on any JSONException, so a reply that cannot be parsed (null) is told
 * apart from a non-success or empty reply (an empty list).
 */
package com.talvalia.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 病例记录
 *
 */
public class JsonBinglijilu
{
    /** 成功*/
    public static List<Map<String, Object>> JsonToList(String JsonString)
    {
    	List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();
    	try 
    	{
    		JSONObject jsonObject = new JSONObject(JsonString);
    		// The comparison ignores case, so "success" also passes; any other result gives an
    		// empty list, and a missing "result" gives null.
    		if (jsonObject.getString("result").equalsIgnoreCase("SUCCESS")) 
			{
	    		// "data" must be an array; one map is added per element, in array order.
	    		JSONArray jsonArray_list = jsonObject.getJSONArray("data");
	    		for (int i = 0; i < jsonArray_list.length(); i++) 
	    		{
	    			JSONObject jsonObject_list2 = jsonArray_list.getJSONObject(i);
	    			// record_id is read without a check, so one element lacking it discards the
	    			// whole list, and the method returns null; the other keys are added only when
	    			// judgeExist accepts them.
	    			Map<String, Object> map = new HashMap<String, Object>();
		    		//"record_id":"病例ID","relative_id":"患者ID","symptom":"主诉","diagnose":"诊断","proce":"经过","entering_time":"入院时间",

	    			map.put("record_id", jsonObject_list2.getString("record_id"));
	    			if (JudgeExist.judgeExist(jsonObject_list2, "relative_id")) 
					{
						map.put("relative_id", jsonObject_list2.getString("relative_id"));
					}
	    			if (JudgeExist.judgeExist(jsonObject_list2, "symptom")) 
					{
						map.put("symptom", jsonObject_list2.getString("symptom"));
					}
	    			if (JudgeExist.judgeExist(jsonObject_list2, "diagnose")) 
					{
						map.put("diagnose", jsonObject_list2.getString("diagnose"));
					}
	    			if (JudgeExist.judgeExist(jsonObject_list2, "proce")) 
					{
						map.put("proce", jsonObject_list2.getString("proce"));
					}
	    			if (JudgeExist.judgeExist(jsonObject_list2, "name")) 
					{
						map.put("name", jsonObject_list2.getString("name"));
					}
	    			if (JudgeExist.judgeExist(jsonObject_list2, "entering_time")) 
					{
						map.put("entering_time", jsonObject_list2.getString("entering_time"));
					}
	    			if (JudgeExist.judgeExist(jsonObject_list2, "image1")) 
					{
						map.put("image1", jsonObject_list2.getString("image1"));
					}
	    			if (JudgeExist.judgeExist(jsonObject_list2, "image2")) 
					{
						map.put("image2", jsonObject_list2.getString("image2"));
					}
	    			list_json.add(map);
				}
			}
    	} 
    	catch (JSONException e) 
    	{
    		e.printStackTrace();
    		// A single bad element aborts the whole parse, giving null rather than a partial list.
    		list_json = null;
    	}
    	return list_json;
    }
    
    /** 失败*/
    public static List<Map<String, Object>> JsonToListFAILED(String JsonString)
    {
    	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    	try 
    	{
    		//"version":1,"result":"FAILED","error_info":""
    		JSONObject jsonObject = new JSONObject(JsonString);
    		Map<String, Object> map = new HashMap<String, Object>();
    		// All three keys are required, and version must convert to an int; if any read fails,
    		// the method returns null instead of a one-map list.
    		map.put("version", jsonObject.getInt("version"));
    		map.put("result", jsonObject.getString("result"));
    		map.put("error_info", jsonObject.getString("error_info"));
			list.add(map);
    	} 
    	catch (JSONException e) 
    	{
    		e.printStackTrace();
    		list = null;
    	}
    	return list;
    }
}
