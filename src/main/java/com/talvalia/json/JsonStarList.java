/*
 * Parses two list responses whose "msg" object holds an array of records, copying a fixed set of
 * fields from each record into a map of strings. Both methods use the isSuccessState helper, so a
 * non-numeric "state" counts as failure instead of throwing. A failure state gives an empty list.
 * Malformed JSON, a missing "state", a missing array or a non-object element gives null.
 */
package com.talvalia.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonStarList 
{
	public static List<Map<String, Object>> JsonstarToList(String strResult) 
    {
        // Reads the "star" array and yields one map per element in array order. Each map holds, as
        // strings, only those listed keys that JudgeExist.judgeExist reports.
        List<Map<String,Object>> list_json = new ArrayList<Map<String,Object>>();
        try
        {
            JSONObject object = new JSONObject(strResult);
            String str = object.getString("state");
            // "msg" is read only after the state check, so a non-success response gives an empty
            // list whatever its "msg" holds.
            // "01" counts as success through parseInt. A non-numeric state counts as failure.
            if (str.equalsIgnoreCase("1") || isSuccessState(str)) 
            {
            	JSONObject object_msg = object.getJSONObject("msg");
            	// A missing or non-array "star" throws JSONException, so the result is null rather
            	// than an empty list.
            	JSONArray jsonArray_list = object_msg.getJSONArray("star");
                for (int i = 0; i < jsonArray_list.length(); i++) 
                {
                    // getJSONObject throws on an element that is not an object, so one bad element
                    // makes the whole result null instead of being skipped.
                    JSONObject jsonObject_list = jsonArray_list.getJSONObject(i);
                    {
                    	// The inner braces only scope map_list. Each pass starts a fresh map, so
                    	// no two rows share entries.
                    	Map<String, Object> map_list = new HashMap<String, Object>();
                        if (JudgeExist.judgeExist(jsonObject_list, "id"))
                        {
                        	// Values go through getString, so numeric ids or counts arrive as
                        	// text; 42 becomes "42".
                        	map_list.put("id", jsonObject_list.getString("id"));
                        }
                        if (JudgeExist.judgeExist(jsonObject_list, "cid"))
                        {
                        	map_list.put("cid", jsonObject_list.getString("cid"));
                        }
                        if (JudgeExist.judgeExist(jsonObject_list, "type"))
                        {
                        	map_list.put("type", jsonObject_list.getString("type"));
                        }
                        if (JudgeExist.judgeExist(jsonObject_list, "rname"))
                        {
                        	map_list.put("rname", jsonObject_list.getString("rname"));
                        }
                        if (JudgeExist.judgeExist(jsonObject_list, "rid"))
                        {
                        	map_list.put("rid", jsonObject_list.getString("rid"));
                        }
                        if (JudgeExist.judgeExist(jsonObject_list, "rtitle"))
                        {
                        	map_list.put("rtitle", jsonObject_list.getString("rtitle"));
                        }
                        if (JudgeExist.judgeExist(jsonObject_list, "poster"))
                        {
                        	map_list.put("poster", jsonObject_list.getString("poster"));
                        }
                        if (JudgeExist.judgeExist(jsonObject_list, "torder"))
                        {
                        	map_list.put("torder", jsonObject_list.getString("torder"));
                        }
                        if (JudgeExist.judgeExist(jsonObject_list, "ishome"))
                        {
                        	map_list.put("ishome", jsonObject_list.getString("ishome"));
                        }
                        if (JudgeExist.judgeExist(jsonObject_list, "follows_num"))
                        {
                        	map_list.put("follows_num", jsonObject_list.getString("follows_num"));
                        }
                        if (JudgeExist.judgeExist(jsonObject_list, "share_num"))
                        {
                        	map_list.put("share_num", jsonObject_list.getString("share_num"));
                        }
                        if (JudgeExist.judgeExist(jsonObject_list, "ctime"))
                        {
                        	map_list.put("ctime", jsonObject_list.getString("ctime"));
                        }
                        // A record with none of the keys still adds an empty map, so the list
                        // length equals the array length.
                        list_json.add(map_list);
                    }
                }
        	}
            // Returning inside the try means a non-success state also reaches this line, with an
            // empty list.
            return list_json;
        } catch (JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }
	
	public static List<Map<String, Object>> JsonbannerToList(String strResult) 
    {
        // Follows the same flow as the star reader, but reads the "banner" array and its own set
        // of fields.
        List<Map<String,Object>> list_json = new ArrayList<Map<String,Object>>();
        try
        {
            JSONObject object = new JSONObject(strResult);
            // Both "1" and any string that parseInt reads as 1, such as "01", count as success.
            // Any other text counts as failure.
            String str = object.getString("state");
            // "msg" is read only after the state check, so a non-success response gives an empty
            // list whatever its "msg" holds.
            if (str.equalsIgnoreCase("1") || isSuccessState(str)) 
            {
            	JSONObject object_msg = object.getJSONObject("msg");
            	JSONArray jsonArray_list = object_msg.getJSONArray("banner");
                for (int i = 0; i < jsonArray_list.length(); i++) 
                {
                    JSONObject jsonObject_list = jsonArray_list.getJSONObject(i);
                    {
                    	Map<String, Object> map_list = new HashMap<String, Object>();
                        if (JudgeExist.judgeExist(jsonObject_list, "id"))
                        {
                        	map_list.put("id", jsonObject_list.getString("id"));
                        }
                        if (JudgeExist.judgeExist(jsonObject_list, "name"))
                        {
                        	map_list.put("name", jsonObject_list.getString("name"));
                        }
                        if (JudgeExist.judgeExist(jsonObject_list, "bimage"))
                        {
                        	map_list.put("bimage", jsonObject_list.getString("bimage"));
                        }
                        if (JudgeExist.judgeExist(jsonObject_list, "burl"))
                        {
                        	map_list.put("burl", jsonObject_list.getString("burl"));
                        }
                        if (JudgeExist.judgeExist(jsonObject_list, "border"))
                        {
                        	map_list.put("border", jsonObject_list.getString("border"));
                        }
                        if (JudgeExist.judgeExist(jsonObject_list, "column"))
                        {
                        	map_list.put("column", jsonObject_list.getString("column"));
                        }
                        if (JudgeExist.judgeExist(jsonObject_list, "platform"))
                        {
                        	map_list.put("platform", jsonObject_list.getString("platform"));
                        }
                        // This "state" belongs to each banner record and is separate from the
                        // response-level state tested above.
                        if (JudgeExist.judgeExist(jsonObject_list, "state"))
                        {
                        	map_list.put("state", jsonObject_list.getString("state"));
                        }
                        if (JudgeExist.judgeExist(jsonObject_list, "ctime"))
                        {
                        	map_list.put("ctime", jsonObject_list.getString("ctime"));
                        }
                        if (JudgeExist.judgeExist(jsonObject_list, "remark"))
                        {
                        	map_list.put("remark", jsonObject_list.getString("remark"));
                        }
                        list_json.add(map_list);
                    }
                }
        	}
            return list_json;
        } catch (JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }

	private static boolean isSuccessState(String str)
	{
		try
		{
			// Returns true only when the whole string parses as the integer 1. "1", "+1" and "001"
			// pass. " 1", "1.0" and "" return false because parseInt throws NumberFormatException,
			// which is caught here.
			return Integer.parseInt(str) == 1;
		} catch (NumberFormatException e)
		{
			return false;
		}
	}
}
