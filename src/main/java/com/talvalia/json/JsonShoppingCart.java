/*
 * Turns JSON response text into lists of maps, with one static method per response shape and no
 * state shared between calls. Six methods read a success response whose "msg" object holds arrays
 * under the keys "0" to "5", and wrap each array element in its own one-key map. The other two
 * build a single map of chosen fields. Success means a "state" of "1" or any string that parseInt
 * reads as 1. All methods except the count method return null on any other state. Every method
 * catches only JSONException, so a non-numeric state other than "1" lets parseInt's
 * NumberFormatException leave the method.
 */
package com.talvalia.json;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonShoppingCart
{
    //关于购物车的操作
    /*goodsnames*/
	public static List<Map<String, Object>> JsongoodsnamesToList(String strResult)
    {
        // Reads the array under msg key "5" and gives one map per element, keyed "size", in array
        // order. For example {"state":"1","msg":{"5":["S","M"]}} yields [{size=S},{size=M}], and
        // an empty array yields an empty list rather than null.
        List<Map<String,Object>> list_json = new ArrayList<Map<String,Object>>();
        try
        {
            // The constructor throws JSONException on text that is not a JSON object, as does
            // getString below when "state" is absent. Both end in the catch with a null result.
            JSONObject object = new JSONObject(strResult);
            String str = object.getString("state");
            // "1" short-circuits before parseInt is reached. Another numeric string such as "01"
            // also passes, while "0" or "2" returns null.
            if (str.equalsIgnoreCase("1") || Integer.parseInt(str) == 1)
            {
                JSONObject object_msg = object.getJSONObject("msg");
                // A missing or non-array "5" throws JSONException from getJSONArray, which the
                // catch turns into null.
                if (!TextUtils.isEmpty(object_msg.getJSONArray("5") + ""))
                {
                    JSONArray jsonArray_size = object_msg.getJSONArray("5");
                    for (int i = 0; i < jsonArray_size.length(); i++)
                    {
                        Map<String, Object> map_size = new HashMap<String, Object>();
                        // get stores the element as parsed, so a string, number or nested JSON
                        // value goes into the map without conversion to String.
                        map_size.put("size", jsonArray_size.get(i));
                        list_json.add(map_size);
                    }
                }
                else return null;
            }
            else return null;
        } catch (JSONException e)
        {
            // Failure shows only as the null return and a printed stack trace, so callers must
            // null-check before iterating.
            e.printStackTrace();
            return null;
        }
        return list_json;
    }
    /*top——name*/
    public static List<Map<String, Object>> JsonsizenameToList(String strResult)
    {
        // Follows the same flow as the "5" reader but uses msg key "0" and stores each element
        // under "name_top". A missing array goes straight to the catch and gives null.
        List<Map<String,Object>> list_json = new ArrayList<Map<String,Object>>();
        try
        {
            JSONObject object = new JSONObject(strResult);
            String str = object.getString("state");
            if (str.equalsIgnoreCase("1") || Integer.parseInt(str) == 1)
            {
                JSONObject object_msg = object.getJSONObject("msg");
                JSONArray jsonArray_0 = object_msg.getJSONArray("0");
                for (int i = 0; i < jsonArray_0.length(); i++)
                {
                    Map<String, Object> map_0 = new HashMap<String, Object>();
                    map_0.put("name_top", jsonArray_0.get(i));
                    list_json.add(map_0);
                }
            }
            else return null;
        } catch (JSONException e)
        {
            e.printStackTrace();
            return null;
        }
        return list_json;
    }
    /*sizenum*/
    public static List<Map<String, Object>> JsonsizeToList(String strResult)
    {
        // Uses msg key "1" and stores each element under "name". For example "1":["XL"] gives
        // [{name=XL}].
        List<Map<String,Object>> list_json = new ArrayList<Map<String,Object>>();
        try
        {
            JSONObject object = new JSONObject(strResult);
            String str = object.getString("state");
            if (str.equalsIgnoreCase("1") || Integer.parseInt(str) == 1)
            {
                JSONObject object_msg = object.getJSONObject("msg");
                JSONArray jsonArray_1 = object_msg.getJSONArray("1");
                for (int i = 0; i < jsonArray_1.length(); i++)
                {
                    Map<String, Object> map_1 = new HashMap<String, Object>();
                    map_1.put("name", jsonArray_1.get(i));
                    list_json.add(map_1);
                }
            }
            else return null;
        } catch (JSONException e)
        {
            e.printStackTrace();
            return null;
        }
        return list_json;
    }
    /*goods_name*/
    public static List<Map<String, Object>> JsongoodsnameToList(String strResult)
    {
        // Reads msg key "4" into maps keyed "name_goods". Each reader parses strResult afresh and
        // picks its own key, so the same response text can be given to several readers.
        List<Map<String,Object>> list_json = new ArrayList<Map<String,Object>>();
        try
        {
            JSONObject object = new JSONObject(strResult);
            String str = object.getString("state");
            if (str.equalsIgnoreCase("1") || Integer.parseInt(str) == 1)
            {
                JSONObject object_msg = object.getJSONObject("msg");
                if (!TextUtils.isEmpty(object_msg.getJSONArray("4") + ""))
                {
                    JSONArray jsonArray_goods = object_msg.getJSONArray("4");
                    for (int i = 0; i < jsonArray_goods.length(); i++)
                    {
                        Map<String, Object> map_goods = new HashMap<String, Object>();
                        map_goods.put("name_goods", jsonArray_goods.get(i));
                        list_json.add(map_goods);
                    }
                }
                else return null;
            }
            else return null;
        } catch (JSONException e)
        {
            e.printStackTrace();
            return null;
        }
        return list_json;
    }
    /*color_bottom*/
    public static List<Map<String, Object>> JsoncolornameToList(String strResult)
    {
        // Reads msg key "2" into maps keyed "name_bottom", one map per element.
        List<Map<String,Object>> list_json = new ArrayList<Map<String,Object>>();
        try
        {
            JSONObject object = new JSONObject(strResult);
            String str = object.getString("state");
            if (str.equalsIgnoreCase("1") || Integer.parseInt(str) == 1)
            {
                JSONObject object_msg = object.getJSONObject("msg");
                if (!TextUtils.isEmpty(object_msg.getJSONArray("2") + ""))
                {
                    JSONArray jsonArray_bottom = object_msg.getJSONArray("2");
                    for (int i = 0; i < jsonArray_bottom.length(); i++)
                    {
                        Map<String, Object> map_2 = new HashMap<String, Object>();
                        map_2.put("name_bottom", jsonArray_bottom.get(i));
                        list_json.add(map_2);
                    }
                }
                else return null;
            }
            else return null;
        } catch (JSONException e)
        {
            e.printStackTrace();
            return null;
        }
        return list_json;
    }
    /*color*/
    public static List<Map<String, Object>> JsoncolorToList(String strResult)
    {
        // Reads msg key "3" into maps keyed "color", one map per element.
        List<Map<String,Object>> list_json = new ArrayList<Map<String,Object>>();
        try
        {
            JSONObject object = new JSONObject(strResult);
            String str = object.getString("state");
            if (str.equalsIgnoreCase("1") || Integer.parseInt(str) == 1)
            {
                JSONObject object_msg = object.getJSONObject("msg");
                if (!TextUtils.isEmpty(object_msg.getJSONArray("3") + ""))
                {
                    JSONArray jsonArray_color = object_msg.getJSONArray("3");
                    for (int i = 0; i < jsonArray_color.length(); i++)
                    {
                        Map<String, Object> map_color = new HashMap<String, Object>();
                        map_color.put("color", jsonArray_color.get(i));
                        list_json.add(map_color);
                    }
                }
                else return null;
            }
            else return null;
        } catch (JSONException e)
        {
            e.printStackTrace();
            return null;
        }
        return list_json;
    }
    /*goods_nums*/
    public static List<Map<String, Object>> JsonGoodsNumbsToList(String strResult)
    {
        // Returns a one-map list on any numeric state and null only when parsing fails. On success
        // the map carries "nums" from the msg object. On another numeric state it echoes the
        // response instead.
        List<Map<String,Object>> list_json = new ArrayList<Map<String,Object>>();
        try
        {
            JSONObject object = new JSONObject(strResult);
            String str = object.getString("state");
        	if (str.equalsIgnoreCase("1") || Integer.parseInt(str) == 1) 
        	{
        		JSONObject object_msg = object.getJSONObject("msg");
        		// If msg has no "nums", the list still holds one empty map, so callers must check
        		// the key.
        		Map<String, Object> map_goods = new HashMap<String, Object>();
                if (JudgeExist.judgeExist(object_msg, "nums"))
                {
                	map_goods.put("nums", object_msg.getString("nums"));
                }
                list_json.add(map_goods);
            }
           else
           {
        	   // On a non-success state, {"state":"0","msg":"x"} gives [{state=0, msg=x, nums=0}].
        	   // Callers reading "nums" therefore get "0" here rather than null.
        	   Map<String, Object> map_goods = new HashMap<String, Object>();
               if (JudgeExist.judgeExist(object, "state"))
               {
            	   map_goods.put("state", object.getString("state"));
               }
               if (JudgeExist.judgeExist(object, "msg"))
               {
            	   map_goods.put("msg", object.getString("msg"));
               }
               map_goods.put("nums", "0");
               list_json.add(map_goods);
           }
        } catch (JSONException e)
        {
            e.printStackTrace();
            // Setting null instead of returning lets the single return below serve both paths.
            list_json = null;
        }
        return list_json;
    }
    /*product*/
    public static List<Map<String, Object>> JsonGuigeToList(String strResult)
    {
        // Builds one map from the msg object, with up to three keys. Each key is added only when
        // JudgeExist.judgeExist reports it.
        List<Map<String,Object>> list_json = new ArrayList<Map<String,Object>>();
        try
        {
            JSONObject object = new JSONObject(strResult);
            String str = object.getString("state");
            if (str.equalsIgnoreCase("1") || Integer.parseInt(str) == 1)
            {
                JSONObject object_msg = object.getJSONObject("msg");
                Map<String, Object> map_msg = new HashMap<String, Object>();
                if (JudgeExist.judgeExist(object_msg, "img"))
                {
                    map_msg.put("img", object_msg.getString("img"));
                }
                if (JudgeExist.judgeExist(object_msg, "price"))
                {
                	// price is stored as a Double, not a String. Both "12.5" and 12.5 give 12.5,
                	// but a value that getDouble cannot read as a number throws JSONException and
                	// makes the whole result null.
                	map_msg.put("price", object_msg.getDouble("price"));
                }
                if (JudgeExist.judgeExist(object_msg, "nums"))
                {
                    map_msg.put("nums", object_msg.getString("nums"));
                }
                // The map is added even when none of the three keys is present.
                list_json.add(map_msg);
            }
            else return null;
        } catch (JSONException e)
        {
            e.printStackTrace();
            return null;
        }
        return list_json;
    }
}
