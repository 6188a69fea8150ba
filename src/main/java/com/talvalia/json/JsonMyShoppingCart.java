/*
 * Turns a shopping-cart JSON reply into lists of string maps. Each public method parses the text
 * afresh and needs a "state" field and a "msg" object. It reads further only when the state is 1,
 * either as text or as an integer, and isStateOne does the integer test without throwing.
 * JsonKeyToList yields the key names found under msg.valid and msg.invalid, and JsonChildsToList
 * reads the item array under one given key inside those same groups. A JSONException anywhere
 * makes the result null, while a state other than 1 gives an empty list, so callers must tell the
 * two apart.
 */
package com.talvalia.json;

import static com.talvalia.json.JudgeExist.judgeExist;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMyShoppingCart {
	/**
	 * The integer test stands on its own so that a non-numeric state such as "ok" yields false
	 * instead of throwing NumberFormatException out of the caller; for example "1" and "+1" give
	 * true, and "2" gives false.
	 */
	private static boolean isStateOne(String status) {
		try {
			return Integer.parseInt(status) == 1;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 解析购物车中有效（valid）和失效（invalid）分组的所有键名
	 * 
	 * @param jsonString 返回的JSON字串
	 * @return 每个键名一条，键为“name”；解析失败返回null
	 */
	public static List<Map<String, Object>> JsonKeyToList(String jsonString) {
		List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();// 解析的结果
		JSONObject jsonObject;
		try {
			// Malformed text, a missing "state", or a "msg" that is absent or not an object each
			// throw JSONException here or in the next two lines, so the method returns null before
			// the state is even checked.
			jsonObject = new JSONObject(jsonString);
			
			String status = jsonObject.getString("state");
			JSONObject jsonObject_msg = jsonObject.getJSONObject("msg");
			// A state of "01" passes through parseInt as 1. A state that is not a number and is
			// not "1" gives an empty list.
			if(status.equalsIgnoreCase("1") || isStateOne(status)){
				
				
			// Only the key names of valid are taken, not their values, and each becomes its own
			// single-entry map; for example valid {"a":[...],"b":[...]} gives [{name=a},{name=b}].
			JSONObject valid=jsonObject_msg.getJSONObject("valid");
			for (Iterator it = valid.keys();it.hasNext();) {
				Map<String, Object> map = new HashMap<String, Object>();
				String key = (String)it.next();
				map.put("name", key);

				list_json.add(map);

			}
			Log.i("gouwucehgn",valid.toString());
			// invalid must also be an object; if it is missing or is an array such as [], this
			// throws and the whole result becomes null, which discards the names already gathered
			// from valid.
			JSONObject invalid=jsonObject_msg.getJSONObject("invalid");
			Log.i("gouwucehgn",invalid.toString());
			// Invalid names are appended after the valid ones, so a name present in both groups
			// appears twice in the list.
			for (Iterator ite = invalid.keys();ite.hasNext();) {
				Log.i("gouwucehgn","1");
				Map<String, Object> map = new HashMap<String, Object>();
				String key = (String)ite.next();
				map.put("name", key);
				list_json.add(map);
			}
			
			Log.i("gouwucehgn1",list_json.toString());
			}
			
		

			
		} catch (JSONException e) {
			e.printStackTrace();
			// Null signals a parse failure, whereas an empty list means the state was not 1.
			list_json = null;
			return list_json;
		}
		return list_json;
	}

	/**
	 * 解析msg中指定键下的商品列表
	 * 
	 * @param jsonString 返回的JSON字串
	 * @param key msg中的数组键名
	 * @return 每件商品一条；解析失败返回null
	 */
	public static List<Map<String, Object>> JsonChildToList(String jsonString,
			String key) {
		List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();// 解析的结果
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);

			String status = jsonObject.getString("state");
			JSONObject jsonObject_msg = jsonObject.getJSONObject("msg");
			if(status.equalsIgnoreCase("1") || isStateOne(status)){
			// Unlike JsonChildsToList, the array is read directly from msg rather than from a
			// valid or invalid group; a key that is absent or not an array throws, and the result
			// is null.
			JSONArray jsonArray_list = jsonObject_msg.getJSONArray(key);
			

			// 解析每一条信息
			for (int i = 0; i < jsonArray_list.length(); i++) {
				JSONObject jsonObject_list2 = jsonArray_list
						.getJSONObject(i);

				// A field is copied only when present, so an absent field is missing from the map
				// rather than mapped to null. Values go through getString, which coerces numbers
				// to text; for example "nums": 3 is stored as "3".
				Map<String, Object> map = new HashMap<String, Object>();

				if (judgeExist(jsonObject_list2, "id"))
					map.put("id", jsonObject_list2.getString("id"));
				if (judgeExist(jsonObject_list2, "userid"))
					map.put("userid", jsonObject_list2.getString("userid"));

				if (judgeExist(jsonObject_list2, "gid")) {
					map.put("gid", jsonObject_list2.getString("gid"));
				}
				
					
				if (judgeExist(jsonObject_list2, "nums"))
					map.put("nums", jsonObject_list2.getString("nums"));
				if (judgeExist(jsonObject_list2, "keystr"))
					map.put("keystr", jsonObject_list2.getString("keystr"));

				if (judgeExist(jsonObject_list2, "addtime"))
					map.put("addtime", jsonObject_list2.getString("addtime"));
				if (judgeExist(jsonObject_list2, "edittime"))
					map.put("edittime", jsonObject_list2.getString("edittime"));

				if (judgeExist(jsonObject_list2, "catid"))
					map.put("catid", jsonObject_list2.getString("catid"));
				if (judgeExist(jsonObject_list2, "upstatus")) {
					map.put("upstatus", jsonObject_list2.getString("upstatus"));
					
				}
				
					
				if (judgeExist(jsonObject_list2, "supplyid")) {
					map.put("supplyid", jsonObject_list2.getString("supplyid"));
				}
				if (judgeExist(jsonObject_list2, "shopid")) {
					map.put("shopid", jsonObject_list2.getString("shopid"));	
				}
				
				if (judgeExist(jsonObject_list2, "brandid"))
					map.put("brandid", jsonObject_list2.getString("brandid"));
				if (judgeExist(jsonObject_list2, "gname")) {
					map.put("gname", jsonObject_list2.getString("gname"));	
				}
				
					
				if (judgeExist(jsonObject_list2, "keywords"))
					map.put("keywords", jsonObject_list2.getString("keywords"));
				if (judgeExist(jsonObject_list2, "keystr"))
					map.put("keystr", jsonObject_list2.getString("keystr"));
				if (judgeExist(jsonObject_list2, "poster"))
					map.put("poster", jsonObject_list2.getString("poster"));
				if (judgeExist(jsonObject_list2, "images"))
					map.put("images", jsonObject_list2.getString("images"));
				if (judgeExist(jsonObject_list2, "gnum"))
					map.put("gnum", jsonObject_list2.getString("gnum"));
				if (judgeExist(jsonObject_list2, "sale_price")) {
					map.put("sale_price", jsonObject_list2.getString("sale_price"));	
				}
				
					
				if (judgeExist(jsonObject_list2, "sales"))
					map.put("sales", jsonObject_list2.getString("sales"));
				if (judgeExist(jsonObject_list2, "collectnums"))
					map.put("collectnums",
							jsonObject_list2.getString("collectnums"));
				// The reply field cartnums is stored under the map key "carnums", so code reading
				// this map must ask for "carnums".
				if (judgeExist(jsonObject_list2, "cartnums"))
					map.put("carnums", jsonObject_list2.getString("cartnums"));
				if (judgeExist(jsonObject_list2, "commentnums"))
					map.put("commentnums",
							jsonObject_list2.getString("commentnums"));
				if (judgeExist(jsonObject_list2, "detailshow"))
					map.put("detailshow",
							jsonObject_list2.getString("detailshow"));
				if (judgeExist(jsonObject_list2, "comments"))
					map.put("comments", jsonObject_list2.getString("comments"));
				if (judgeExist(jsonObject_list2, "lightspot"))
					map.put("lightspot", jsonObject_list2.getString("lightspot"));
				if (judgeExist(jsonObject_list2, "ctime"))
					map.put("ctime", jsonObject_list2.getString("ctime"));
				if (judgeExist(jsonObject_list2, "etime"))
					map.put("etime", jsonObject_list2.getString("etime"));
				if (judgeExist(jsonObject_list2, "userqa"))
					map.put("userqa", jsonObject_list2.getString("userqa"));
				if (judgeExist(jsonObject_list2, "memo"))
					map.put("memo", jsonObject_list2.getString("memo"));
				if (judgeExist(jsonObject_list2, "sendkeep"))
					map.put("sendkeep", jsonObject_list2.getString("sendkeep"));
				if (judgeExist(jsonObject_list2, "diliveperiod"))
					map.put("diliveperiod",
							jsonObject_list2.getString("diliveperiod"));
				if (judgeExist(jsonObject_list2, "feerate"))
					map.put("feerate", jsonObject_list2.getString("feerate"));
				if (judgeExist(jsonObject_list2, "profittl"))
					map.put("profittl", jsonObject_list2.getString("profittl"));
				if (judgeExist(jsonObject_list2, "discount"))
					map.put("discount", jsonObject_list2.getString("discount"));
				if (judgeExist(jsonObject_list2, "pricetl"))
					map.put("pricetl", jsonObject_list2.getString("pricetl"));
				if (judgeExist(jsonObject_list2, "attributes"))
					map.put("attributes",
							jsonObject_list2.getString("attributes"));
				if (judgeExist(jsonObject_list2, "fee"))
					map.put("fee", jsonObject_list2.getString("fee"));
				if (judgeExist(jsonObject_list2, "isscore"))
					map.put("isscore", jsonObject_list2.getString("isscore"));
				if (judgeExist(jsonObject_list2, "attribute"))
					map.put("attribute", jsonObject_list2.getString("attribute"));
				if (judgeExist(jsonObject_list2, "rname"))
					map.put("rname", jsonObject_list2.getString("rname"));
				if (judgeExist(jsonObject_list2, "origin"))
					map.put("origin", jsonObject_list2.getString("origin"));
				if (judgeExist(jsonObject_list2, "share"))
					map.put("share", jsonObject_list2.getString("share"));
				if (judgeExist(jsonObject_list2, "spokesman"))
					map.put("spokesman", jsonObject_list2.getString("spokesman"));
				if (judgeExist(jsonObject_list2, "story"))
					map.put("story", jsonObject_list2.getString("story"));
		
				
				// The map is added even when none of the listed fields were present, so every
				// array element yields one map and the list keeps the array's order and length.
				list_json.add(map);
			}
			
			}

			
			
		} catch (JSONException e) {
			e.printStackTrace();
			list_json = null;
			return list_json;
		}
		return list_json;
	}
	
	
	/**
	 * 解析有效（valid）或失效（invalid）分组中指定键下的商品列表
	 * 
	 * @param jsonString 返回的JSON字串
	 * @param key 分组中的数组键名，“失效商品”时从invalid中读取
	 * @return 每件商品一条；解析失败返回null
	 */
	public static List<Map<String, Object>> JsonChildsToList(String jsonString,
			String key) {
		List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();// 解析的结果
		JSONObject jsonObject;
		Log.i("staddd",key);
		try {
			jsonObject = new JSONObject(jsonString);
	
			String status = jsonObject.getString("state");
			JSONObject jsonObject_msg = jsonObject.getJSONObject("msg");
			if(status.equalsIgnoreCase("1") || isStateOne(status)){
				// This literal key picks the branch: any other key is looked up in msg.valid,
				// while this one is looked up in msg.invalid under the same literal name. key must
				// not be null, because equals would then throw NullPointerException, which the
				// JSONException handler does not catch.
				if(!key.equals("失效商品")){
				// A missing valid object, or a key absent from it, throws JSONException; so a name
				// that exists only in invalid, other than the literal above, returns null.
				JSONObject valid=jsonObject_msg.getJSONObject("valid");
					JSONArray jsonArray_list = valid.getJSONArray(key);
					

					// 解析每一条信息
					for (int i = 0; i < jsonArray_list.length(); i++) {
						JSONObject jsonObject_list2 = jsonArray_list
								.getJSONObject(i);

						// This branch copies a shorter field set than JsonChildToList, including
						// andedit and shareurl. The invalid branch below repeats the same list, so
						// a field added here must also be added there for both groups to yield
						// matching maps.
						Map<String, Object> map = new HashMap<String, Object>();

						if (judgeExist(jsonObject_list2, "id"))
							map.put("id", jsonObject_list2.getString("id"));
						if (judgeExist(jsonObject_list2, "upstatus"))
							map.put("upstatus", jsonObject_list2.getString("upstatus"));
						if (judgeExist(jsonObject_list2, "andedit"))
							map.put("andedit", jsonObject_list2.getString("andedit"));
						if (judgeExist(jsonObject_list2, "supplyid"))
							map.put("supplyid", jsonObject_list2.getString("supplyid"));
						if (judgeExist(jsonObject_list2, "shopid")) 
							map.put("shopid", jsonObject_list2.getString("shopid"));
						if (judgeExist(jsonObject_list2, "gid")) 
							map.put("gid", jsonObject_list2.getString("gid"));
						if (judgeExist(jsonObject_list2, "nums"))
							map.put("nums", jsonObject_list2.getString("nums"));
						if (judgeExist(jsonObject_list2, "keystr"))
							map.put("keystr", jsonObject_list2.getString("keystr"));
						if (judgeExist(jsonObject_list2, "gname"))
							map.put("gname", jsonObject_list2.getString("gname"));
						if (judgeExist(jsonObject_list2, "poster"))
							map.put("poster", jsonObject_list2.getString("poster"));
						if (judgeExist(jsonObject_list2, "gnum"))
							map.put("gnum", jsonObject_list2.getString("gnum"));
						if (judgeExist(jsonObject_list2, "sale_price"))
							map.put("sale_price", jsonObject_list2.getString("sale_price"));
						// As in JsonChildToList, cartnums is stored under "carnums".
						if (judgeExist(jsonObject_list2, "cartnums"))
							map.put("carnums", jsonObject_list2.getString("cartnums"));
						if (judgeExist(jsonObject_list2, "rname"))
							map.put("rname", jsonObject_list2.getString("rname"));
						if (judgeExist(jsonObject_list2, "shareurl"))
							map.put("shareurl", jsonObject_list2.getString("shareurl"));
						
						
						list_json.add(map);
					}
				}
				else{
					// invalid must be an object holding an array under the literal key; otherwise
					// getJSONObject or getJSONArray throws and the result is null.
					JSONObject invalid=jsonObject_msg.getJSONObject("invalid");
					Log.i("staddd1",key);
					if(invalid!=null && !invalid.equals("[]")){
					JSONArray jsonArray_list1 = invalid.getJSONArray(key);
					

					// 解析每一条信息
					for (int i2 = 0; i2 < jsonArray_list1.length(); i2++) {
						JSONObject jsonObject_list2 = jsonArray_list1
								.getJSONObject(i2);

						Map<String, Object> map = new HashMap<String, Object>();
						if (judgeExist(jsonObject_list2, "id"))
							map.put("id", jsonObject_list2.getString("id"));
						if (judgeExist(jsonObject_list2, "upstatus"))
							map.put("upstatus", jsonObject_list2.getString("upstatus"));
						if (judgeExist(jsonObject_list2, "andedit"))
							map.put("andedit", jsonObject_list2.getString("andedit"));
						if (judgeExist(jsonObject_list2, "supplyid"))
							map.put("supplyid", jsonObject_list2.getString("supplyid"));
						if (judgeExist(jsonObject_list2, "shopid")) 
							map.put("shopid", jsonObject_list2.getString("shopid"));
						if (judgeExist(jsonObject_list2, "gid")) 
							map.put("gid", jsonObject_list2.getString("gid"));
						if (judgeExist(jsonObject_list2, "nums"))
							map.put("nums", jsonObject_list2.getString("nums"));
						if (judgeExist(jsonObject_list2, "keystr"))
							map.put("keystr", jsonObject_list2.getString("keystr"));
						if (judgeExist(jsonObject_list2, "gname"))
							map.put("gname", jsonObject_list2.getString("gname"));
						if (judgeExist(jsonObject_list2, "poster"))
							map.put("poster", jsonObject_list2.getString("poster"));
						if (judgeExist(jsonObject_list2, "gnum"))
							map.put("gnum", jsonObject_list2.getString("gnum"));
						if (judgeExist(jsonObject_list2, "sale_price"))
							map.put("sale_price", jsonObject_list2.getString("sale_price"));
						if (judgeExist(jsonObject_list2, "cartnums"))
							map.put("carnums", jsonObject_list2.getString("cartnums"));
						if (judgeExist(jsonObject_list2, "rname"))
							map.put("rname", jsonObject_list2.getString("rname"));
						if (judgeExist(jsonObject_list2, "shareurl"))
							map.put("shareurl", jsonObject_list2.getString("shareurl"));
						
						list_json.add(map);
					}
					
					}
					}
				}

			
			
		} catch (JSONException e) {
			e.printStackTrace();
			list_json = null;
			return list_json;
		}
		// On success the list holds one map per array element of the chosen group, in array order.
		return list_json;
	}
	
	
		
	
}
