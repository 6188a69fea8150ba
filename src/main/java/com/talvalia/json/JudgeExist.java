package com.talvalia.json;

import org.json.JSONObject;

public class JudgeExist {
	/**
	 * 
	 * @param json：传入的JSONObject
	 * @param string：元素关键字
	 * @return 返回是否存在元素
	 */
	public static boolean judgeExist(JSONObject json, String string) {
		// has() is also true for a key whose value is JSON null.
		return json.has(string);
	}
}
