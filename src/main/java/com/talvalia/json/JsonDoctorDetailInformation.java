/*
 * Turns JSON response strings about doctors into lists of string-keyed maps. Callers pass the raw
 * response text to one static method, picked by the kind of response they expect. Each method
 * parses the text with org.json, checks the top-level "result" field (except the FAILED variant),
 * and copies the expected keys from "data" into HashMaps. Empty-list and null returns carry
 * different meanings. An empty list means the result was not SUCCESS; null means a JSONException
 * occurred while parsing or reading.
 */
package com.talvalia.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonDoctorDetailInformation {
	/**
	 * Builds a one-element list describing a single doctor from an object-valued "data" field. For
	 * {"result":"SUCCESS","data":{"doctor_id":"7","name":"A"}}, the map holds doctor_id and name
	 * only, with no empty entries for the other keys.
	 */
	public static List<Map<String, Object>> JsonToList(String jsonString) {
		List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// The comparison ignores case, so "success" and "Success" also pass. Any other result,
			// such as "FAILED", skips parsing and returns an empty list rather than null. The
			// getString call throws if "result" is missing, which leads to a null return.
			if (jsonObject.getString("result").equalsIgnoreCase("SUCCESS")) {
				JSONObject jsonObject_list2 = jsonObject.getJSONObject("data");
				Map<String, Object> map = new HashMap<String, Object>();
				// doctor_id is read without a JudgeExist check, so a response lacking it makes
				// getString throw and the whole method return null. The keys after it are copied
				// only when JudgeExist.judgeExist accepts them, so absent keys leave no entry in
				// the map.
				map.put("doctor_id", jsonObject_list2.getString("doctor_id"));
				if(JudgeExist.judgeExist(jsonObject_list2, "name"))
				map.put("name", jsonObject_list2.getString("name"));
					if(JudgeExist.judgeExist(jsonObject_list2, "des"))
				map.put("des", jsonObject_list2.getString("des"));
					if(JudgeExist.judgeExist(jsonObject_list2, "hospital"))
				map.put("hospital", jsonObject_list2.getString("hospital"));
				if(JudgeExist.judgeExist(jsonObject_list2, "hospital_type_id"))
				map.put("hospital_type_id",jsonObject_list2.getString("hospital_type_id"));
					if(JudgeExist.judgeExist(jsonObject_list2, "address"))
				map.put("address", jsonObject_list2.getString("address"));
					if(JudgeExist.judgeExist(jsonObject_list2, "latitude"))
				map.put("latitude",jsonObject_list2.getString("latitude"));
					if(JudgeExist.judgeExist(jsonObject_list2, "longitude"))
				map.put("longitude",jsonObject_list2.getString("longitude"));
				if(JudgeExist.judgeExist(jsonObject_list2, "create_date"))
				map.put("create_date",jsonObject_list2.getString("create_date"));
					if(JudgeExist.judgeExist(jsonObject_list2, "deleted"))
				map.put("deleted",jsonObject_list2.getString("deleted"));
					if(JudgeExist.judgeExist(jsonObject_list2, "verify"))
				map.put("verify",jsonObject_list2.getString("verify"));
					if(JudgeExist.judgeExist(jsonObject_list2, "reject_reason"))
				map.put("reject_reason",
						jsonObject_list2.getString("reject_reason"));
					if(JudgeExist.judgeExist(jsonObject_list2, "str_office"))
						map.put("str_office", jsonObject_list2.getString("str_office"));
				if(JudgeExist.judgeExist(jsonObject_list2, "str_spec"))
				map.put("str_spec", jsonObject_list2.getString("str_spec"));
					if(JudgeExist.judgeExist(jsonObject_list2, "str_title"))
				map.put("str_title", jsonObject_list2.getString("str_title"));
					if(JudgeExist.judgeExist(jsonObject_list2, "distance"))
				map.put("distance", jsonObject_list2.getDouble("distance"));
					if(JudgeExist.judgeExist(jsonObject_list2, "image_header"))
				map.put("image_header",
						jsonObject_list2.getString("image_header"));
					if(JudgeExist.judgeExist(jsonObject_list2, "image_work_1"))
				map.put("image_work_1",
						jsonObject_list2.getString("image_work_1"));
					if(JudgeExist.judgeExist(jsonObject_list2, "image_work_2"))
				map.put("image_work_2",
						jsonObject_list2.getString("image_work_2"));
					if(JudgeExist.judgeExist(jsonObject_list2, "huanxin_id"))
				map.put("huanxin_id",
						jsonObject_list2.getString("huanxin_id"));
				// At most one map is ever added, so callers can rely on index 0 when the list is
				// non-empty.
				list_json.add(map);
			}
		} catch (JSONException e) {
			// Clearing the partially built list makes any parse or read failure show up as a null
			// return, distinct from the empty list of a non-SUCCESS result.
			e.printStackTrace();
			list_json = null;

		}
		return list_json;

	}

	/**
	 * Reads an error response without checking "result", so it also accepts SUCCESS bodies that
	 * carry the same three keys. Every key is read without a JudgeExist check, so a missing
	 * version, result or error_info makes the method return null.
	 */
	public static List<Map<String, Object>> JsonToListFAILED(String jsonString) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
				Map<String, Object> map;
				map = new HashMap<String, Object>();
				// version must convert to an int through getInt. It is stored as an Integer while
				// the other two values are Strings.
				map.put("version", jsonObject.getInt("version"));
				map.put("result", jsonObject.getString("result"));
				map.put("error_info", jsonObject.getString("error_info"));
				list.add(map);
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;

		}
		return list;

	}

	/**
	 * Builds one map per element of the array-valued "data" field, each holding whichever comment
	 * keys JudgeExist accepts. A "data" that is not an array, or an element that is not an object,
	 * throws and yields null.
	 */
	public static List<Map<String, Object>> JsonToListComment(String jsonString) {
		List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			if (jsonObject.getString("result").equalsIgnoreCase("SUCCESS")) {
				JSONArray jsonArray_list = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonArray_list.length(); i++) {
					JSONObject jsonObject_list2 = jsonArray_list
							.getJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();
					if(JudgeExist.judgeExist(jsonObject_list2, "doctor_id"))
					map.put("doctor_id", jsonObject_list2.getString("doctor_id"));
					if(JudgeExist.judgeExist(jsonObject_list2, "comment_id"))
					map.put("comment_id", jsonObject_list2.getString("comment_id"));
					if(JudgeExist.judgeExist(jsonObject_list2, "customer_phone"))
					map.put("customer_phone",jsonObject_list2.getString("customer_phone"));
					if(JudgeExist.judgeExist(jsonObject_list2, "comment_date"))
					map.put("comment_date", jsonObject_list2.getString("comment_date"));
					if(JudgeExist.judgeExist(jsonObject_list2, "service_star"))
					map.put("service_star", jsonObject_list2.getString("service_star"));
					if(JudgeExist.judgeExist(jsonObject_list2, "customer_comment"))
					map.put("customer_comment", jsonObject_list2.getString("customer_comment"));
					// A map is added for every array element even when no key was copied. A
					// three-element array therefore always gives three maps, some possibly empty.
					list_json.add(map);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
			list_json = null;

		}
		return list_json;
	}

	/**
	 * Each element of "data" must itself hold a "doctorService" object, and the keys are read from
	 * that nested object rather than from the element.
	 */
	public static List<Map<String, Object>> JsonToListService(String jsonString) {
		List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			if (jsonObject.getString("result").equalsIgnoreCase("SUCCESS")) {
				JSONArray jsonArray_list = jsonObject.getJSONArray("data");
				for (int i = 0; i < jsonArray_list.length(); i++) {
					// If any element lacks "doctorService", getJSONObject throws and the whole
					// result becomes null, not just that entry.
					JSONObject jsonObject_doctorService = jsonArray_list
							.getJSONObject(i).getJSONObject("doctorService");
					Map<String, Object> map = new HashMap<String, Object>();
					// Every copied value, including the price and onoff flags, is stored as a
					// String. Callers must parse them before doing arithmetic or boolean tests.
					if(JudgeExist.judgeExist(jsonObject_doctorService, "doctor_service_id"))
					map.put("doctor_service_id",jsonObject_doctorService.getString("doctor_service_id"));
					if(JudgeExist.judgeExist(jsonObject_doctorService, "service_online_time_onoff"))
					map.put("service_online_time_onoff",jsonObject_doctorService.getString("service_online_time_onoff"));
					if(JudgeExist.judgeExist(jsonObject_doctorService, "service_online_time_price"))
					map.put("service_online_time_price",
							jsonObject_doctorService.getString("service_online_time_price"));
					if(JudgeExist.judgeExist(jsonObject_doctorService, "service_online_time_desc"))
					map.put("service_online_time_desc",
							jsonObject_doctorService.getString("service_online_time_desc"));
					if(JudgeExist.judgeExist(jsonObject_doctorService, "customer_online_time_onoff"))
					map.put("customer_online_time_onoff",
							jsonObject_doctorService.getString("customer_online_time_onoff"));
					if(JudgeExist.judgeExist(jsonObject_doctorService, "service_online_year_onoff"))
					map.put("service_online_year_onoff",
							jsonObject_doctorService.getString("service_online_year_onoff"));
					if(JudgeExist.judgeExist(jsonObject_doctorService, "service_online_year_price"))
					map.put("service_online_year_price",
							jsonObject_doctorService.getString("service_online_year_price"));
					if(JudgeExist.judgeExist(jsonObject_doctorService, "service_online_year_desc"))
					map.put("service_online_year_desc",
							jsonObject_doctorService.getString("service_online_year_desc"));
					if(JudgeExist.judgeExist(jsonObject_doctorService, "customer_online_year_onoff"))
					map.put("customer_online_year_onoff",
							jsonObject_doctorService.getString("customer_online_year_onoff"));
					if(JudgeExist.judgeExist(jsonObject_doctorService, "service_home_year_onoff"))
					map.put("service_home_year_onoff",
							jsonObject_doctorService.getString("service_home_year_onoff"));
					if(JudgeExist.judgeExist(jsonObject_doctorService, "service_home_year_price"))
					map.put("service_home_year_price",
							jsonObject_doctorService.getString("service_home_year_price"));
					if(JudgeExist.judgeExist(jsonObject_doctorService, "service_home_year_desc"))
					map.put("service_home_year_desc",
							jsonObject_doctorService.getString("service_home_year_desc"));
					if(JudgeExist.judgeExist(jsonObject_doctorService, "customer_home_year_onoff"))
					map.put("customer_home_year_onoff",
							jsonObject_doctorService.getString("customer_home_year_onoff"));
					if(JudgeExist.judgeExist(jsonObject_doctorService, "service_home_time_onoff"))
					map.put("service_home_time_onoff",
							jsonObject_doctorService.getString("service_home_time_onoff"));
					if(JudgeExist.judgeExist(jsonObject_doctorService, "service_home_time_price"))
					map.put("service_home_time_price",
							jsonObject_doctorService.getString("service_home_time_price"));
					if(JudgeExist.judgeExist(jsonObject_doctorService, "service_home_time_desc"))
					map.put("service_home_time_desc",
							jsonObject_doctorService.getString("service_home_time_desc"));
					if(JudgeExist.judgeExist(jsonObject_doctorService, "customer_home_time_onoff"))
					map.put("customer_home_time_onoff",
							jsonObject_doctorService.getString("customer_home_time_onoff"));
					if(JudgeExist.judgeExist(jsonObject_doctorService, "service_meet_onoff"))
					map.put("service_meet_onoff",
							jsonObject_doctorService.getString("service_meet_onoff"));
					if(JudgeExist.judgeExist(jsonObject_doctorService, "service_meet_price"))
					map.put("service_meet_price",
							jsonObject_doctorService.getString("service_meet_price"));
					if(JudgeExist.judgeExist(jsonObject_doctorService, "service_meet_desc"))
					map.put("service_meet_desc",
							jsonObject_doctorService.getString("service_meet_desc"));
					if(JudgeExist.judgeExist(jsonObject_doctorService, "customer_meet_onoff"))
					map.put("customer_meet_onoff",
							jsonObject_doctorService.getString("customer_meet_onoff"));
					list_json.add(map);
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
			list_json = null;

		}
		return list_json;
	}

	/**
	 * Reads the "image" value from an object-valued "data" field on a SUCCESS result.
	 */
	public static List<Map<String, Object>> JsonToImage(String jsonString) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			if (jsonObject.getString("result").equalsIgnoreCase("SUCCESS")) {
				JSONObject jsonObject_data = jsonObject.getJSONObject("data");
				Map<String, Object> map = new HashMap<String, Object>();
				if(JudgeExist.judgeExist(jsonObject_data, "image"))
				map.put("image", jsonObject_data.getString("image"));
				// The map is added even when "image" is rejected, so a SUCCESS response can give a
				// list holding one empty map.
				list.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;

		}
		return list;

	}
}
