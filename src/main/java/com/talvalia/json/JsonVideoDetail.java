/*
 * Parses three responses into lists of string-valued maps. The first reads a single detail record
 * from a "msg" object. The second reads goods records from a "msg" array. The third echoes "state"
 * and "msg" without any success check. The two readers that check the state accept "1" or any
 * string parseInt reads as 1, and a failure state gives an empty list. Each method turns a
 * JSONException into null. The two state-checking methods do not catch the NumberFormatException
 * that parseInt throws on a non-numeric state.
 */
package com.talvalia.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonVideoDetail 
{
    public static List<Map<String, Object>> JsonDetailToList(String strResult) 
    {
        // Yields at most one map, built from those fields of the msg object that
        // JudgeExist.judgeExist reports, each copied as text.
        List<Map<String,Object>> list_json = new ArrayList<Map<String,Object>>();
        try
        {
            // The constructor throws JSONException on text that is not a JSON object, and the
            // catch turns that into null.
            JSONObject object = new JSONObject(strResult);
            String str = object.getString("state");
            // msg is read before the state test. A failure response whose "msg" is a string or
            // absent therefore throws and gives null, while a failure response with an object
            // "msg" gives an empty list. For example {"state":"0","msg":"err"} returns null.
            JSONObject object_msg = object.getJSONObject("msg");
            if (str.equalsIgnoreCase("1") || Integer.parseInt(str) == 1) 
            {
            	// Only one map is built here, so the list holds zero or one element.
            	Map<String, Object> map_list = new HashMap<String, Object>();
                // Keys missing from msg are left out of the map rather than set to null or empty,
                // so callers should check containsKey.
                if (JudgeExist.judgeExist(object_msg, "id"))
                {
                	map_list.put("id", object_msg.getString("id"));
                }
                if (JudgeExist.judgeExist(object_msg, "name"))
                {
                	map_list.put("name", object_msg.getString("name"));
                }
                if (JudgeExist.judgeExist(object_msg, "intro"))
                {
                	map_list.put("intro", object_msg.getString("intro"));
                }
                if (JudgeExist.judgeExist(object_msg, "type"))
                {
                	map_list.put("type", object_msg.getString("type"));
                }
                if (JudgeExist.judgeExist(object_msg, "cover_list"))
                {
                	map_list.put("cover_list", object_msg.getString("cover_list"));
                }
                if (JudgeExist.judgeExist(object_msg, "cover_detail"))
                {
                	map_list.put("cover_detail", object_msg.getString("cover_detail"));
                }
                if (JudgeExist.judgeExist(object_msg, "trailer"))
                {
                	map_list.put("trailer", object_msg.getString("trailer"));
                }
                if (JudgeExist.judgeExist(object_msg, "url_sd"))
                {
                	map_list.put("url_sd", object_msg.getString("url_sd"));
                }
                if (JudgeExist.judgeExist(object_msg, "url_hd"))
                {
                	map_list.put("url_hd", object_msg.getString("url_hd"));
                }
                // Numeric values such as a length or a count become text through getString; 125
                // becomes "125".
                if (JudgeExist.judgeExist(object_msg, "time_length"))
                {
                	map_list.put("time_length", object_msg.getString("time_length"));
                }
                if (JudgeExist.judgeExist(object_msg, "state"))
                {
                	map_list.put("state", object_msg.getString("state"));
                }
                if (JudgeExist.judgeExist(object_msg, "ctime"))
                {
                	map_list.put("ctime", object_msg.getString("ctime"));
                }
                if (JudgeExist.judgeExist(object_msg, "remark"))
                {
                	map_list.put("remark", object_msg.getString("remark"));
                }
                if (JudgeExist.judgeExist(object_msg, "comment_num"))
                {
                	map_list.put("comment_num", object_msg.getString("comment_num"));
                }
                if (JudgeExist.judgeExist(object_msg, "play_num"))
                {
                	map_list.put("play_num", object_msg.getString("play_num"));
                }
                if (JudgeExist.judgeExist(object_msg, "follow_num"))
                {
                	map_list.put("follow_num", object_msg.getString("follow_num"));
                }
                list_json.add(map_list);
        	}
        } catch (JSONException e)
        {
            e.printStackTrace();
            // Null replaces the list, so a caller never receives a half-filled map after an error.
            list_json = null;
        }
        return list_json;
    }
    
    public static List<Map<String, Object>> JsonGoodsToList(String strResult)
    {
        // Expects "msg" itself to be an array of goods records and yields one map per record, in
        // array order.
        List<Map<String,Object>> list_json = new ArrayList<Map<String,Object>>();
        try
        {
            JSONObject object = new JSONObject(strResult);
            String str = object.getString("state");
            if (str.equalsIgnoreCase("1") || Integer.parseInt(str) == 1) 
            {
            	// A failure state skips this read, so the shape of "msg" matters only on success.
            	// On success, a non-array "msg" or a non-object element makes the whole result
            	// null.
            	JSONArray jsonArray_list = object.getJSONArray("msg");
                for (int i = 0; i < jsonArray_list.length(); i++)
                {	
                	JSONObject jsonObject_list = jsonArray_list.getJSONObject(i);
                    // Each record gets its own map, holding only those listed keys that
                    // JudgeExist.judgeExist reports.
                    Map<String, Object> map_list = new HashMap<String, Object>();
                    if (JudgeExist.judgeExist(jsonObject_list, "id"))
                    {
                    	map_list.put("id", jsonObject_list.getString("id"));
                    }
                    if (JudgeExist.judgeExist(jsonObject_list, "crid"))
                    {
                    	map_list.put("crid", jsonObject_list.getString("crid"));
                    }
                    if (JudgeExist.judgeExist(jsonObject_list, "cvid_time"))
                    {
                    	map_list.put("cvid_time", jsonObject_list.getString("cvid_time"));
                    }
                    if (JudgeExist.judgeExist(jsonObject_list, "pid"))
                    {
                    	map_list.put("pid", jsonObject_list.getString("pid"));
                    }
                    if (JudgeExist.judgeExist(jsonObject_list, "ctime"))
                    {
                    	map_list.put("ctime", jsonObject_list.getString("ctime"));
                    }
                    if (JudgeExist.judgeExist(jsonObject_list, "catid"))
                    {
                    	map_list.put("catid", jsonObject_list.getString("catid"));
                    }
                    if (JudgeExist.judgeExist(jsonObject_list, "supplyid"))
                    {
                    	map_list.put("supplyid", jsonObject_list.getString("supplyid"));
                    }
                    if (JudgeExist.judgeExist(jsonObject_list, "brandid"))
                    {
                    	map_list.put("brandid", jsonObject_list.getString("brandid"));
                    }
                    if (JudgeExist.judgeExist(jsonObject_list, "gname"))
                    {
                    	map_list.put("gname", jsonObject_list.getString("gname"));
                    }
                    if (JudgeExist.judgeExist(jsonObject_list, "keywords"))
                    {
                    	map_list.put("keywords", jsonObject_list.getString("keywords"));
                    }
                    if (JudgeExist.judgeExist(jsonObject_list, "poster"))
                    {
                    	map_list.put("poster", jsonObject_list.getString("poster"));
                    }
                    if (JudgeExist.judgeExist(jsonObject_list, "images"))
                    {
                    	map_list.put("images", jsonObject_list.getString("images"));
                    }
                    if (JudgeExist.judgeExist(jsonObject_list, "gnum"))
                    {
                    	map_list.put("gnum", jsonObject_list.getString("gnum"));
                    }
                    if (JudgeExist.judgeExist(jsonObject_list, "sale_price"))
                    {
                    	// Prices and counts stay as strings, so callers that need numbers must
                    	// parse them.
                    	map_list.put("sale_price", jsonObject_list.getString("sale_price"));
                    }
                    if (JudgeExist.judgeExist(jsonObject_list, "nums"))
                    {
                    	map_list.put("nums", jsonObject_list.getString("nums"));
                    }
                    if (JudgeExist.judgeExist(jsonObject_list, "sales"))
                    {
                    	map_list.put("sales", jsonObject_list.getString("sales"));
                    }
                    if (JudgeExist.judgeExist(jsonObject_list, "collectnums"))
                    {
                    	map_list.put("collectnums", jsonObject_list.getString("collectnums"));
                    }
                    if (JudgeExist.judgeExist(jsonObject_list, "carnums"))
                    {
                    	map_list.put("carnums", jsonObject_list.getString("carnums"));
                    }
                    if (JudgeExist.judgeExist(jsonObject_list, "commentnums"))
                    {
                    	map_list.put("commentnums", jsonObject_list.getString("commentnums"));
                    }
                    if (JudgeExist.judgeExist(jsonObject_list, "etime"))
                    {
                    	map_list.put("etime", jsonObject_list.getString("etime"));
                    }
                    if (JudgeExist.judgeExist(jsonObject_list, "sale_price"))
                    {
                    	map_list.put("sale_price", jsonObject_list.getString("sale_price"));
                    }
                    if (JudgeExist.judgeExist(jsonObject_list, "discount"))
                    {
                    	map_list.put("discount", jsonObject_list.getString("discount"));
                    }
                    if (JudgeExist.judgeExist(jsonObject_list, "fee"))
                    {
                    	map_list.put("fee", jsonObject_list.getString("fee"));
                    }
                    if (JudgeExist.judgeExist(jsonObject_list, "isscore"))
                    {
                    	map_list.put("isscore", jsonObject_list.getString("isscore"));
                    }
                    // Records that lack every listed key still add an empty map, so the list size
                    // equals the array size.
                    list_json.add(map_list);
        	    }
            }
            // This return is also reached on a failure state, where it gives an empty list.
            return list_json;
        } catch (JSONException e)
        {
            e.printStackTrace();
            return null;
        }
    }
    
    public static List<Map<String, Object>> JsonFabuToList(String strResult) 
    {
        // Copies the top-level "state" and "msg" as text without judging success, so any
        // well-formed JSON object yields a one-map list. For example {"state":"1","msg":"ok"}
        // gives [{state=1, msg=ok}]. When neither key is reported, the list holds one empty map.
        List<Map<String,Object>> list_json = new ArrayList<Map<String,Object>>();
        try
        {
            JSONObject object = new JSONObject(strResult);
            Map<String, Object> map_list = new HashMap<String, Object>();
            if (JudgeExist.judgeExist(object, "state"))
            {
            	map_list.put("state", object.getString("state"));
            }
            if (JudgeExist.judgeExist(object, "msg"))
            {
            	map_list.put("msg", object.getString("msg"));
            }
            list_json.add(map_list);
        } catch (JSONException e)
        {
            e.printStackTrace();
            // Input that is not a JSON object, such as an array or plain text, leads to null, as
            // does a failing getString.
            list_json = null;
        }
        return list_json;
    }
}
