/*
 * Turns JSON text from goods search, price-list, store and category responses into lists of maps,
 * one map per array element. Each of the four static methods parses the text, reads the top-level
 * "state", and only when it equals 1 walks an array and copies a fixed set of keys. A key is
 * copied only when JudgeExist.judgeExist reports it for that element. A JSONException makes every
 * method print the trace and return null, so callers must treat null (unparseable) differently
 * from a list. The methods share no state and may be called in any order.
 */
package com.talvalia.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonSearchGoods {

	/**
	 * Builds one map per element of msg.goods when state is 1. Otherwise it returns a list holding
	 * a single map with the raw state and msg strings, so callers can still show the server's
	 * message. Values are stored as strings even though the map type allows Object.
	 */
	public static List<Map<String, Object>> JsonSearchGoodsToList(String jsonstr) {
		List<Map<String, Object>> list_json;

		list_json = new ArrayList<Map<String, Object>>();
		
		try {
			JSONObject jsonObject = new JSONObject(jsonstr);

			Map<String, Object> map;

			// The string check short-circuits on exactly "1"; otherwise parseInt runs. So "01"
			// parses to 1 and passes, "0" fails, and a non-numeric state such as "ok" throws
			// NumberFormatException. The JSONException catch does not handle that exception, so it
			// reaches the caller.
			if (jsonObject.getString("state").equalsIgnoreCase("1")
					|| Integer.parseInt(jsonObject.getString("state")) == 1) {

					// With org.json, getJSONObject throws JSONException when msg is absent or not
					// an object, which ends the whole call with null rather than an empty list.
					JSONObject jsonObject_msg = jsonObject.getJSONObject("msg"); //数据源
					JSONArray jsonArray_list = jsonObject_msg.getJSONArray("goods");//商品的Json数组

					for (int i = 0; i < jsonArray_list.length(); i++) {
						// An element that is not an object throws here and discards every map
						// already built, because the catch replaces the list with null.
						JSONObject jsonObject_list2 = jsonArray_list.getJSONObject(i);

						// A fresh map for each element. Keys absent from the element are simply
						// left out, so readers must handle missing keys rather than expect empty
						// strings.
						map = new HashMap<String, Object>();

						// Each output key is the same as its JSON key (for example sale_price
						// stays sale_price), so screens reading these maps use the server's field
						// names directly.
						if (JudgeExist.judgeExist(jsonObject_list2, "id")) {
							map.put("id", jsonObject_list2.getString("id"));
						}

						if (JudgeExist.judgeExist(jsonObject_list2, "gid")) {
							map.put("gid", jsonObject_list2.getString("gid"));
						}
						
						if (JudgeExist.judgeExist(jsonObject_list2, "catid")) {
							map.put("catid", jsonObject_list2.getString("catid"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "supplyid")) {
							map.put("supplyid", jsonObject_list2.getString("supplyid"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "brandid")) {
							map.put("brandid", jsonObject_list2.getString("brandid"));
						}
						

						if (JudgeExist.judgeExist(jsonObject_list2, "gname")) {
							map.put("gname", jsonObject_list2.getString("gname"));
						}

						if (JudgeExist.judgeExist(jsonObject_list2, "keywords")) {
							map.put("keywords", jsonObject_list2.getString("keywords"));
						}

						if (JudgeExist.judgeExist(jsonObject_list2, "poster")) {
							map.put("poster", jsonObject_list2.getString("poster"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "images")) {
							map.put("images", jsonObject_list2.getString("images"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "gnum")) {
							map.put("gnum", jsonObject_list2.getString("gnum"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "sale_price")) {
							map.put("sale_price", jsonObject_list2.getString("sale_price"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "nums")) {
							map.put("nums", jsonObject_list2.getString("nums"));
						}
						
						if (JudgeExist.judgeExist(jsonObject_list2, "sales")) {
							map.put("sales", jsonObject_list2.getString("sales"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "collectnums")) {
							map.put("collectnums", jsonObject_list2.getString("collectnums"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "carnums")) {
							map.put("carnums", jsonObject_list2.getString("carnums"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "commentnums")) {
							map.put("commentnums", jsonObject_list2.getString("commentnums"));
						}
						
						if (JudgeExist.judgeExist(jsonObject_list2, "detailshow")) {
							map.put("detailshow", jsonObject_list2.getString("detailshow"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "comments")) {
							map.put("comments", jsonObject_list2.getString("comments"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "lightspot")) {
							map.put("lightspot", jsonObject_list2.getString("lightspot"));
						}
						
						
						if (JudgeExist.judgeExist(jsonObject_list2, "ctime")) {
							map.put("ctime", jsonObject_list2.getString("ctime"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "etime")) {
							map.put("etime", jsonObject_list2.getString("etime"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "userqa")) {
							map.put("userqa", jsonObject_list2.getString("userqa"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "memo")) {
							map.put("memo", jsonObject_list2.getString("memo"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "sendkeep")) {
							map.put("sendkeep", jsonObject_list2.getString("sendkeep"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "diliveperiod")) {
							map.put("diliveperiod", jsonObject_list2.getString("diliveperiod"));
						}
						
						


						if (JudgeExist.judgeExist(jsonObject_list2, "feerate")) {
							map.put("feerate", jsonObject_list2.getString("feerate"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "profittl")) {
							map.put("profittl", jsonObject_list2.getString("profittl"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "discount")) {
							map.put("discount", jsonObject_list2.getString("discount"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "pricetl")) {
							map.put("pricetl", jsonObject_list2.getString("pricetl"));
						}

						
						
						
						if (JudgeExist.judgeExist(jsonObject_list2, "attributes")) {
							map.put("attributes", jsonObject_list2.getString("attributes"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "fee")) {
							map.put("fee", jsonObject_list2.getString("fee"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "isscore")) {
							map.put("isscore", jsonObject_list2.getString("isscore"));
						}
						
						if (JudgeExist.judgeExist(jsonObject_list2, "attribute")) {
							map.put("attribute", jsonObject_list2.getString("attribute"));
						}
						
						
						
						// The map is added even when no key matched, so without an exception the
						// list length equals the goods array length and index i lines up with the
						// JSON.
						list_json.add(map);
					}
			} else {

				// Failure branch: the result is a one-element list whose map carries the state and
				// message instead of goods fields.
				map = new HashMap<String, Object>();

				if (JudgeExist.judgeExist(jsonObject, "state")) {
					map.put("state", jsonObject.getString("state"));
				}
				if (JudgeExist.judgeExist(jsonObject, "msg")) {
					// getString is used here, so msg is read as text in failure responses, unlike
					// the object read on success.
					map.put("msg", jsonObject.getString("msg"));
				}

				list_json.add(map);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// Null, not an empty list, tells the caller that parsing failed.
			list_json = null;
		}
		
		return list_json;
	}
	
	
	/**
	 * Price-list variant. Here msg itself is the array (not msg.goods), and only ten goods keys
	 * are copied. When state is not 1 this returns an empty list instead of a state/msg map.
	 */
	public static List<Map<String, Object>> SearchGoodsFromPriceList(String jsonstr) {
		List<Map<String, Object>> list_json = null;

		try {
			JSONObject jsonObject = new JSONObject(jsonstr);

			// Created inside the try, so a failure in new JSONObject leaves the result null. When
			// state is not 1, this empty list is returned unchanged.
			list_json = new ArrayList<Map<String, Object>>();//叠加数据
			Map<String, Object> map;

			if (jsonObject.getString("state").equalsIgnoreCase("1")
					|| Integer.parseInt(jsonObject.getString("state")) == 1) {
				// With org.json, getJSONArray throws when msg is missing or not an array, so that
				// case ends in the catch and returns null rather than skipping the loop.
				if (jsonObject.getJSONArray("msg") != null) {

					JSONArray jsonArray_list = jsonObject.getJSONArray("msg");//msg对应的数据源

					for (int i = 0; i < jsonArray_list.length(); i++) {
						JSONObject jsonObject_list2 = jsonArray_list.getJSONObject(i);

						map = new HashMap<String, Object>();

						if (JudgeExist.judgeExist(jsonObject_list2, "id")) {
							map.put("id", jsonObject_list2.getString("id"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "gid")) {
							map.put("gid", jsonObject_list2.getString("gid"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "gname")) {
							map.put("gname", jsonObject_list2.getString("gname"));
						}
						
						if (JudgeExist.judgeExist(jsonObject_list2, "poster")) {
							map.put("poster", jsonObject_list2.getString("poster"));
						}
						
						if (JudgeExist.judgeExist(jsonObject_list2, "sale_price")) {
							map.put("sale_price", jsonObject_list2.getString("sale_price"));
						}
						
						
						if (JudgeExist.judgeExist(jsonObject_list2, "keywords")) {
							map.put("keywords", jsonObject_list2.getString("keywords"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "nums")) {
							map.put("nums", jsonObject_list2.getString("nums"));
						}
						
						if (JudgeExist.judgeExist(jsonObject_list2, "sales")) {
							map.put("sales", jsonObject_list2.getString("sales"));
						}
						
						if (JudgeExist.judgeExist(jsonObject_list2, "collectnums")) {
							map.put("collectnums", jsonObject_list2.getString("collectnums"));
						}
						
						if (JudgeExist.judgeExist(jsonObject_list2, "carnums")) {
							map.put("carnums", jsonObject_list2.getString("carnums"));
						}
						
						
		
						
						
						// Every element is appended even with an empty map, keeping result
						// positions aligned with the msg array.
						list_json.add(map);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list_json = null;
		}
		return list_json;
	}
	
	
	/**
	 * Reads msg.store and keeps only cid and cname for each entry. An empty list means state was
	 * not 1 or the store array was empty.
	 */
	public static List<Map<String, Object>> JsonstoreToList(String jsonstr) {
		List<Map<String, Object>> list_json = null;

		try {
			JSONObject jsonObject = new JSONObject(jsonstr);

			list_json = new ArrayList<Map<String, Object>>();
			Map<String, Object> map;

			String state = jsonObject.getString("state");
			// msg is fetched before state is tested. A failure response whose msg is not an object
			// (for example state "0" with msg as text) therefore throws here, and the method
			// returns null instead of an empty list.
			JSONObject jsonObject_msg = jsonObject.getJSONObject("msg"); //数据源

			if (state.equalsIgnoreCase("1")
					|| Integer.parseInt(state) == 1) {
				if (jsonObject_msg != null) {

					JSONArray jsonArray_list = jsonObject_msg.getJSONArray("store");//商店的Json数组

					for (int i = 0; i < jsonArray_list.length(); i++) {
						JSONObject jsonObject_list2 = jsonArray_list.getJSONObject(i);

						map = new HashMap<String, Object>();

						if (JudgeExist.judgeExist(jsonObject_list2, "cid")) {
							map.put("cid", jsonObject_list2.getString("cid"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "cname")) {
							map.put("cname", jsonObject_list2.getString("cname"));
						}
		
						list_json.add(map);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list_json = null;
		}
		return list_json;
	}
	
	
	/**
	 * Same shape as the store parser, but it reads msg.cate and copies id, cname, pid, ctime,
	 * etime and path. msg is likewise fetched before the state check.
	 */
	public static List<Map<String, Object>> JsoncateToList(String jsonstr) {
		List<Map<String, Object>> list_json = null;

		try {
			JSONObject jsonObject = new JSONObject(jsonstr);

			list_json = new ArrayList<Map<String, Object>>();
			Map<String, Object> map;

			String state = jsonObject.getString("state");
			JSONObject jsonObject_msg = jsonObject.getJSONObject("msg"); //数据源

			if (state.equalsIgnoreCase("1")
					|| Integer.parseInt(state) == 1) {
				if (jsonObject_msg != null) {

					JSONArray jsonArray_list = jsonObject_msg.getJSONArray("cate");//栏目的Json数组

					for (int i = 0; i < jsonArray_list.length(); i++) {
						JSONObject jsonObject_list2 = jsonArray_list.getJSONObject(i);

						map = new HashMap<String, Object>();

						if (JudgeExist.judgeExist(jsonObject_list2, "id")) {
							map.put("id", jsonObject_list2.getString("id"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "cname")) {
							map.put("cname", jsonObject_list2.getString("cname"));
						}
						
						if (JudgeExist.judgeExist(jsonObject_list2, "pid")) {
							map.put("pid", jsonObject_list2.getString("pid"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "ctime")) {
							map.put("ctime", jsonObject_list2.getString("ctime"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "etime")) {
							map.put("etime", jsonObject_list2.getString("etime"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "path")) {
							map.put("path", jsonObject_list2.getString("path"));
						}
						
						// Each category map is appended even if empty, keeping list positions
						// aligned with the cate array.
						list_json.add(map);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list_json = null;
		}
		return list_json;
	}
	
	
}
