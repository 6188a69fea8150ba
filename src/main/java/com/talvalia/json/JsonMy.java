/*
 * Turns JSON response strings into lists of string-valued maps, with one static method for each
 * response shape. Each parser builds a JSONObject from the input and checks its top-level state;
 * JsonMorenToList skips that check and copies state and msg instead. The parser then reads msg as
 * an array or as a single object and copies each listed key that JudgeExist.judgeExist accepts
 * into a HashMap. Callers get an empty list when state is not 1, and one map per msg element, or a
 * single map when msg is an object, otherwise. They get null when parsing or any org.json lookup
 * throws JSONException, and the methods share no state, so call order does not matter.
 */
package com.talvalia.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMy {

	/**
	 * 收货地址的解析
	 * @param jsonString
	 * @return
	 */
	public static List<Map<String, Object>> JsonaddToList(String jsonString) {
		// Starts empty so that a state other than 1 returns an empty list; null is kept for the
		// JSONException case.
		List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String status = jsonObject.getString("state");
			// A state of "01" also passes through parseInt. A missing state throws JSONException
			// before this line is reached. A state that is neither "1" nor numeric gives an empty
			// list.
			if (status.equalsIgnoreCase("1") || isStateOne(status)) {

				// msg must be an array here: if it is missing or not an array, getJSONArray throws
				// and the whole call returns null rather than a partial list.
				JSONArray jsonArray_list = jsonObject.getJSONArray("msg");

				// Maps are added in array order, so index i of the result matches element i of
				// msg; an empty msg array gives an empty list.
				for (int i = 0; i < jsonArray_list.length(); i++) {
					// Each element must itself be an object, otherwise the JSONException discards
					// the maps already built for earlier elements.
					JSONObject jsonObject_list2 = jsonArray_list.getJSONObject(i);

					Map<String, Object> map = new HashMap<String, Object>();

					// A key is copied only when JudgeExist.judgeExist returns true for it, so
					// skipped keys are simply absent from the map and readers must expect get to
					// return null for them.
					if (JudgeExist.judgeExist(jsonObject_list2, "id")) {
						map.put("id", jsonObject_list2.getString("id"));
					}
					if (JudgeExist.judgeExist(jsonObject_list2, "userid")) {
						map.put("userid", jsonObject_list2.getString("userid"));
					}
					if (JudgeExist.judgeExist(jsonObject_list2, "uname")) {
						map.put("uname", jsonObject_list2.getString("uname"));
					}
					if (JudgeExist.judgeExist(jsonObject_list2, "phone")) {
						map.put("phone", jsonObject_list2.getString("phone"));
					}

					if (JudgeExist.judgeExist(jsonObject_list2, "province")) {
						map.put("province", jsonObject_list2.getString("province"));
					}
					if (JudgeExist.judgeExist(jsonObject_list2, "city")) {
						map.put("city", jsonObject_list2.getString("city"));
					}
					if (JudgeExist.judgeExist(jsonObject_list2, "county")) {
						map.put("county", jsonObject_list2.getString("county"));
					}

					if (JudgeExist.judgeExist(jsonObject_list2, "addr")) {
						map.put("addr", jsonObject_list2.getString("addr"));
					}

					if (JudgeExist.judgeExist(jsonObject_list2, "isdefault")) {
						map.put("isdefault", jsonObject_list2.getString("isdefault"));
					}
					if (JudgeExist.judgeExist(jsonObject_list2, "ctime")) {
						map.put("ctime", jsonObject_list2.getString("ctime"));
					}
					if (JudgeExist.judgeExist(jsonObject_list2, "etime")) {
						map.put("etime", jsonObject_list2.getString("etime"));
					}
					if (JudgeExist.judgeExist(jsonObject_list2, "street")) {
						map.put("street", jsonObject_list2.getString("street"));
					}

					list_json.add(map);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// Replaces the partly filled list, so callers see either a complete result or null.
			list_json = null;
		}
		return list_json;

	}

	/**
	 * 个人信息的解析
	 * @param jsonString
	 * @return
	 */
	public static List<Map<String, Object>> JsonInfoToList(String jsonString) {
		List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String status = jsonObject.getString("state");
			if (status.equalsIgnoreCase("1") || isStateOne(status)) {

				// msg is read as a single object here, not an array, so the result holds at most
				// one map.
				JSONObject jsonObject_list2 = jsonObject.getJSONObject("msg");

				Map<String, Object> map = new HashMap<String, Object>();

				if (JudgeExist.judgeExist(jsonObject_list2, "id")) {
					map.put("id", jsonObject_list2.getString("id"));
				}
				if (JudgeExist.judgeExist(jsonObject_list2, "name")) {
					map.put("name", jsonObject_list2.getString("name"));
				}
				if (JudgeExist.judgeExist(jsonObject_list2, "nick_name")) {
					map.put("nick_name", jsonObject_list2.getString("nick_name"));
				}
				if (JudgeExist.judgeExist(jsonObject_list2, "real_name")) {
					map.put("real_name", jsonObject_list2.getString("real_name"));
				}

				if (JudgeExist.judgeExist(jsonObject_list2, "sex")) {
					map.put("sex", jsonObject_list2.getString("sex"));
				}
				if (JudgeExist.judgeExist(jsonObject_list2, "age")) {
					map.put("age", jsonObject_list2.getString("age"));
				}
				if (JudgeExist.judgeExist(jsonObject_list2, "phone")) {
					map.put("phone", jsonObject_list2.getString("phone"));
				}

				if (JudgeExist.judgeExist(jsonObject_list2, "email")) {
					map.put("email", jsonObject_list2.getString("email"));
				}

				if (JudgeExist.judgeExist(jsonObject_list2, "password")) {
					map.put("password", jsonObject_list2.getString("password"));
				}
				if (JudgeExist.judgeExist(jsonObject_list2, "created_date")) {
					map.put("created_date", jsonObject_list2.getString("created_date"));
				}
				// This state is the one inside msg and has no link to the top-level state tested
				// above.
				if (JudgeExist.judgeExist(jsonObject_list2, "state")) {
					map.put("state", jsonObject_list2.getString("state"));
				}
				if (JudgeExist.judgeExist(jsonObject_list2, "owner_id")) {
					map.put("owner_id", jsonObject_list2.getString("owner_id"));
				}
				if (JudgeExist.judgeExist(jsonObject_list2, "adress")) {
					map.put("adress", jsonObject_list2.getString("adress"));
				}
				if (JudgeExist.judgeExist(jsonObject_list2, "status")) {
					map.put("status", jsonObject_list2.getString("status"));
				}
				if (JudgeExist.judgeExist(jsonObject_list2, "type")) {
					map.put("type", jsonObject_list2.getString("type"));
				}
				if (JudgeExist.judgeExist(jsonObject_list2, "relation_id")) {
					map.put("relation_id", jsonObject_list2.getString("relation_id"));
				}
				if (JudgeExist.judgeExist(jsonObject_list2, "avator")) {
					map.put("avator", jsonObject_list2.getString("avator"));
				}
				if (JudgeExist.judgeExist(jsonObject_list2, "birth")) {
					map.put("birth", jsonObject_list2.getString("birth"));
				}

				list_json.add(map);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			list_json = null;
		}
		return list_json;

	}

	/**
	 * 单条地址信息的解析
	 * @param jsonString
	 * @return
	 */
	public static List<Map<String, Object>> JsonitemToList(String jsonString) {
		List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String status = jsonObject.getString("state");
			if (status.equalsIgnoreCase("1") || isStateOne(status)) {

				// Same keys as JsonaddToList plus specaddr, but taken from one msg object, so at
				// most one map is returned.
				JSONObject jsonObject_list2 = jsonObject.getJSONObject("msg");

				Map<String, Object> map = new HashMap<String, Object>();

				if (JudgeExist.judgeExist(jsonObject_list2, "id")) {
					map.put("id", jsonObject_list2.getString("id"));
				}
				if (JudgeExist.judgeExist(jsonObject_list2, "userid")) {
					map.put("userid", jsonObject_list2.getString("userid"));
				}
				if (JudgeExist.judgeExist(jsonObject_list2, "uname")) {
					map.put("uname", jsonObject_list2.getString("uname"));
				}
				if (JudgeExist.judgeExist(jsonObject_list2, "phone")) {
					map.put("phone", jsonObject_list2.getString("phone"));
				}

				if (JudgeExist.judgeExist(jsonObject_list2, "province")) {
					map.put("province", jsonObject_list2.getString("province"));
				}
				if (JudgeExist.judgeExist(jsonObject_list2, "city")) {
					map.put("city", jsonObject_list2.getString("city"));
				}
				if (JudgeExist.judgeExist(jsonObject_list2, "county")) {
					map.put("county", jsonObject_list2.getString("county"));
				}

				if (JudgeExist.judgeExist(jsonObject_list2, "addr")) {
					map.put("addr", jsonObject_list2.getString("addr"));
				}

				if (JudgeExist.judgeExist(jsonObject_list2, "isdefault")) {
					map.put("isdefault", jsonObject_list2.getString("isdefault"));
				}
				if (JudgeExist.judgeExist(jsonObject_list2, "ctime")) {
					map.put("ctime", jsonObject_list2.getString("ctime"));
				}
				if (JudgeExist.judgeExist(jsonObject_list2, "etime")) {
					map.put("etime", jsonObject_list2.getString("etime"));
				}
				if (JudgeExist.judgeExist(jsonObject_list2, "specaddr")) {
					map.put("specaddr", jsonObject_list2.getString("specaddr"));
				}

				if (JudgeExist.judgeExist(jsonObject_list2, "street")) {
					map.put("street", jsonObject_list2.getString("street"));
				}

				list_json.add(map);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			list_json = null;
		}
		return list_json;

	}

	/**
	 * 通用 state / msg 的解析
	 * @param jsonString
	 * @return
	 */
	public static List<Map<String, Object>> JsonMorenToList(String jsonString) {
		List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);

			// No state check is made, so any input that parses as a JSON object yields a
			// one-element list, whose map may be empty if neither state nor msg passes
			// JudgeExist.judgeExist.
			Map<String, Object> map = new HashMap<String, Object>();

			if (JudgeExist.judgeExist(jsonObject, "state")) {
				map.put("state", jsonObject.getString("state"));
			}
			if (JudgeExist.judgeExist(jsonObject, "msg")) {
				map.put("msg", jsonObject.getString("msg"));
			}

			list_json.add(map);

		} catch (JSONException e) {
			e.printStackTrace();
			list_json = null;
		}
		return list_json;

	}

	/**
	 * 统计各类订单解析
	 * @param jsonString
	 * @return
	 */
	public static List<Map<String, Object>> JsonwoToList(String jsonString) {
		List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String status = jsonObject.getString("state");
			// Integer.parseInt is called directly here, so a state that is neither "1" nor numeric
			// throws NumberFormatException, which the JSONException catch does not handle and
			// which reaches the caller.
			if (status.equalsIgnoreCase("1") || Integer.parseInt(status) == 1) {

				JSONObject jsonObject_msg = jsonObject.getJSONObject("msg");

				Map<String, Object> map = new HashMap<String, Object>();

				// Keys "0" to "4" are copied as plain string keys into the same single map as the
				// profile fields that follow.
				if (JudgeExist.judgeExist(jsonObject_msg, "0")) {
					map.put("0", jsonObject_msg.getString("0"));
				}
				if (JudgeExist.judgeExist(jsonObject_msg, "1")) {
					map.put("1", jsonObject_msg.getString("1"));
				}
				if (JudgeExist.judgeExist(jsonObject_msg, "2")) {
					map.put("2", jsonObject_msg.getString("2"));
				}
				if (JudgeExist.judgeExist(jsonObject_msg, "3")) {
					map.put("3", jsonObject_msg.getString("3"));
				}
				if (JudgeExist.judgeExist(jsonObject_msg, "4")) {
					map.put("4", jsonObject_msg.getString("4"));
				}

				if (JudgeExist.judgeExist(jsonObject_msg, "nick_name")) {
					map.put("nick_name", jsonObject_msg.getString("nick_name"));
				}

				if (JudgeExist.judgeExist(jsonObject_msg, "avator")) {
					map.put("avator", jsonObject_msg.getString("avator"));
				}
				if (JudgeExist.judgeExist(jsonObject_msg, "score")) {
					map.put("score", jsonObject_msg.getString("score"));
				}
				if (JudgeExist.judgeExist(jsonObject_msg, "couponnum")) {
					map.put("couponnum", jsonObject_msg.getString("couponnum"));
				}
				if (JudgeExist.judgeExist(jsonObject_msg, "login_type")) {
					map.put("login_type", jsonObject_msg.getString("login_type"));
				}

				list_json.add(map);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			list_json = null;
		}
		return list_json;

	}

	/**
	 * Returns true when status parses as the integer 1, for example "1", "01" or "+1"; non-numeric
	 * text such as "ok" gives false instead of throwing.
	 */
	private static boolean isStateOne(String status) {
		try {
			return Integer.parseInt(status) == 1;
		} catch (NumberFormatException e) {
			return false;
		}
	}

}
