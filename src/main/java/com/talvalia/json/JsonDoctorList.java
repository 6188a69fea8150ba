/*
 * Turns JSON response strings about doctor listings into lists of string-keyed maps, using the
 * same conventions as the single-doctor parser. JsonToList maps each element of a "data" array.
 * JsonToListFAILED reads an error envelope, and JsonToListHead reads a header object with a doctor
 * count. Each method returns an empty list when "result" is not SUCCESS (ignoring case) and null
 * on any JSONException.
 */
package com.talvalia.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonDoctorList {
	/**
	 * Unlike the single-doctor parser, doctor_id is guarded here as well. It also copies
	 * office_id, spec_id and title_id alongside their str_ counterparts.
	 */
	public static List<Map<String, Object>> JsonToList(String jsonString) {
		List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			if (jsonObject.getString("result").equalsIgnoreCase("SUCCESS")) {
				JSONArray jsonArray_list = jsonObject.getJSONArray("data");
				// One map is produced per array element, in array order, even if JudgeExist
				// rejects every key. An empty "data" array gives an empty list.
				for (int i = 0; i < jsonArray_list.length(); i++) {
					JSONObject jsonObject_list2 = jsonArray_list
							.getJSONObject(i);
					Map<String, Object> map = new HashMap<String, Object>();
					if(JudgeExist.judgeExist(jsonObject_list2, "doctor_id"))
					map.put("doctor_id", jsonObject_list2.getString("doctor_id"));
					if(JudgeExist.judgeExist(jsonObject_list2, "name"))
					map.put("name", jsonObject_list2.getString("name"));
					if(JudgeExist.judgeExist(jsonObject_list2, "des"))
					map.put("des", jsonObject_list2.getString("des"));
					if(JudgeExist.judgeExist(jsonObject_list2, "hospital"))
					map.put("hospital", jsonObject_list2.getString("hospital"));
					if(JudgeExist.judgeExist(jsonObject_list2, "hospital_type_id"))
					map.put("hospital_type_id",
							jsonObject_list2.getString("hospital_type_id"));
					if(JudgeExist.judgeExist(jsonObject_list2, "address"))
					map.put("address", jsonObject_list2.getString("address"));
					if(JudgeExist.judgeExist(jsonObject_list2, "latitude"))
					map.put("latitude", jsonObject_list2.getString("latitude"));
					if(JudgeExist.judgeExist(jsonObject_list2, "longitude"))
					map.put("longitude", jsonObject_list2.getString("longitude"));
					if(JudgeExist.judgeExist(jsonObject_list2, "create_date"))
					map.put("create_date", jsonObject_list2.getString("create_date"));
					if(JudgeExist.judgeExist(jsonObject_list2, "deleted"))
					map.put("deleted", jsonObject_list2.getString("deleted"));
					if(JudgeExist.judgeExist(jsonObject_list2, "verify"))
					map.put("verify", jsonObject_list2.getString("verify"));
					if(JudgeExist.judgeExist(jsonObject_list2, "reject_reason"))
					map.put("reject_reason",
							jsonObject_list2.getString("reject_reason"));
					if(JudgeExist.judgeExist(jsonObject_list2, "str_office"))
					map.put("str_office",
							jsonObject_list2.getString("str_office"));
					if(JudgeExist.judgeExist(jsonObject_list2, "str_spec"))
					map.put("str_spec", jsonObject_list2.getString("str_spec"));
					if(JudgeExist.judgeExist(jsonObject_list2, "str_title"))
					map.put("str_title", jsonObject_list2.getString("str_title"));
					if(JudgeExist.judgeExist(jsonObject_list2, "office_id"))
					map.put("office_id", jsonObject_list2.getString("office_id"));
					if(JudgeExist.judgeExist(jsonObject_list2, "spec_id"))
					map.put("spec_id", jsonObject_list2.getString("spec_id"));
					if(JudgeExist.judgeExist(jsonObject_list2, "title_id"))
					map.put("title_id", jsonObject_list2.getString("title_id"));
					// Stored as a Double while every other value is a String.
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
	 * The result check is skipped, and all three keys are mandatory. If any is missing, or version
	 * cannot be read as an int, the method returns null.
	 */
	public static List<Map<String, Object>> JsonToListFAILED(String jsonString) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
				Map<String, Object> map = new HashMap<String, Object>();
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
	 * Reads a single header object from "data". The one map holds image_url, type_desc and
	 * doctor_count.
	 */
	public static List<Map<String, Object>> JsonToListHead(String jsonString) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			if (jsonObject.getString("result").equalsIgnoreCase("SUCCESS")) {
				JSONObject jsonObject_data = jsonObject.getJSONObject("data");
				Map<String, Object> map = new HashMap<String, Object>();
				// These reads have no JudgeExist checks, so a missing key makes the method return
				// null rather than giving a partial map.
				map.put("image_url", jsonObject_data.getString("image_url"));
				map.put("type_desc", jsonObject_data.getString("type_desc"));
				// doctor_count must convert to an int through getInt and is stored as an Integer.
				map.put("doctor_count",
						jsonObject_data.getInt("doctor_count"));

				list.add(map);
			} 
		} catch (JSONException e) {
			e.printStackTrace();
			// Discarding the list on failure keeps null as the sole error signal for callers.
			list = null;

		}
		return list;

	}
}
