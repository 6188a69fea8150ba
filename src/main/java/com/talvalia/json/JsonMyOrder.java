/*
 * Parses order and logistics responses into lists of string-valued maps, using the same state/msg
 * envelope as JsonMy. Each method reads msg as an object before it checks state, so a missing or
 * non-object msg yields null even when state is not 1. Order entries are flattened into one map
 * per order, combining fields from each list element, from its nested goods object and the shared
 * count from msg. The logistics methods return either one map per tracking record or a single map
 * that combines goods and wuliu fields.
 */
package com.talvalia.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMyOrder {

	/**
	 * 全部订单
	 * 
	 * @param jsonString
	 * @return
	 */
	public static List<Map<String, Object>> JsonMyOrderToList(String jsonString) {
		List<Map<String, Object>> list_json = null;
		// Returned empty when state is not 1 or the list array has no elements; it is replaced by
		// null only in the catch.
		list_json = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String status = jsonObject.getString("state");

			// getJSONObject throws if msg is absent or not an object, which ends the call with
			// null whatever the state.
			JSONObject jsonObject_msg = jsonObject.getJSONObject("msg");

			// A state that is neither "1" nor numeric makes parseInt throw NumberFormatException,
			// which is not caught here and reaches the caller.
			if (status.equalsIgnoreCase("1") || Integer.parseInt(status) == 1) {

				// list sits inside msg: for example {"state":"1","msg":{"count":"2","list":[a,b]}}
				// gives two maps, each with count "2".
				JSONArray jsonArray_list = jsonObject_msg.getJSONArray("list");
				if (jsonArray_list.length() != 0) {
					for (int i = 0; i < jsonArray_list.length(); i++) {
						JSONObject jsonObject_list2 = jsonArray_list.getJSONObject(i);

						Map<String, Object> map = new HashMap<String, Object>();
						if (JudgeExist.judgeExist(jsonObject_list2, "ctime")) {
							map.put("ctime", jsonObject_list2.getString("ctime"));
						}// 创建时间

						if (JudgeExist.judgeExist(jsonObject_list2, "shareurl")) {
							map.put("shareurl", jsonObject_list2.getString("shareurl"));
						}

						// count 取自 msg，每条订单都带上总数
						if (JudgeExist.judgeExist(jsonObject_msg, "count")) {
							map.put("count", jsonObject_msg.getString("count"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "orderid")) {
							map.put("orderid", jsonObject_list2.getString("orderid"));
						}// 订单编号
						if (JudgeExist.judgeExist(jsonObject_list2, "payamount")) {
							map.put("payamount", jsonObject_list2.getString("payamount"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "status")) {
							map.put("status", jsonObject_list2.getString("status"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "score")) {
							map.put("score", jsonObject_list2.getString("score"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "fee")) {
							map.put("fee", jsonObject_list2.getString("fee"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "amount")) {
							map.put("amount", jsonObject_list2.getString("amount"));
						}

						if (JudgeExist.judgeExist(jsonObject_list2, "cate")) {
							map.put("cate", jsonObject_list2.getString("cate"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "if_cou_button")) {
							map.put("if_cou_button", jsonObject_list2.getString("if_cou_button"));
						}
						if (JudgeExist.judgeExist(jsonObject_list2, "isscorespu")) {
							map.put("isscorespu", jsonObject_list2.getString("isscorespu"));
						}

						// goods下的数据
						JSONObject jsonObject_goods2 = jsonObject_list2.getJSONObject("goods");

						// goods is required on every order: if it is missing, the lookup above
						// throws and discards all orders parsed so far. The goods keys do not
						// overlap the order-level keys copied above, so nothing in the map is
						// overwritten.
						if (JudgeExist.judgeExist(jsonObject_goods2, "gid")) {
							map.put("gid", jsonObject_goods2.getString("gid"));
						}
						if (JudgeExist.judgeExist(jsonObject_goods2, "id")) {
							map.put("id", jsonObject_goods2.getString("id"));
						}

						if (JudgeExist.judgeExist(jsonObject_goods2, "supplyid")) {// 供货商id
							map.put("supplyid", jsonObject_goods2.getString("supplyid"));
						}
						if (JudgeExist.judgeExist(jsonObject_goods2, "sale_price")) {
							map.put("sale_price", jsonObject_goods2.getString("sale_price"));
						}
						if (JudgeExist.judgeExist(jsonObject_goods2, "gname")) {// 产品名称
							map.put("gname", jsonObject_goods2.getString("gname"));
						}
						if (JudgeExist.judgeExist(jsonObject_goods2, "poster")) {// 产品图片
							map.put("poster", jsonObject_goods2.getString("poster"));
						}
						if (JudgeExist.judgeExist(jsonObject_goods2, "buynums")) {// 产品数量
							map.put("buynums", jsonObject_goods2.getString("buynums"));
						}
						if (JudgeExist.judgeExist(jsonObject_goods2, "keystr")) {
							map.put("keystr", jsonObject_goods2.getString("keystr"));
						}
						if (JudgeExist.judgeExist(jsonObject_goods2, "sale_price")) {// 产品销售价格，另存为 price
							map.put("price", jsonObject_goods2.getString("sale_price"));
						}

						if (JudgeExist.judgeExist(jsonObject_goods2, "uid")) {
							map.put("uid", jsonObject_goods2.getString("uid"));
						}
						if (JudgeExist.judgeExist(jsonObject_goods2, "rname")) {
							map.put("rname", jsonObject_goods2.getString("rname"));
						}

						list_json.add(map);
					}
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
			// Discards orders already added, so callers never receive a partial list.
			list_json = null;
		}
		return list_json;

	}

	/**
	 * 物流历史列表
	 * 
	 * @param jsonString
	 * @return
	 */
	public static List<Map<String, Object>> JsonMyLogisticsToList(String jsonString) {
		List<Map<String, Object>> list_json = null;
		list_json = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String status = jsonObject.getString("state");
			JSONObject jsonObject_msg = jsonObject.getJSONObject("msg");
			// Non-numeric state values behave as in JsonMyOrderToList, throwing
			// NumberFormatException to the caller.
			if (status.equalsIgnoreCase("1") || Integer.parseInt(status) == 1) {
				// Tracking records sit at msg.wuliu.data; each must be an object and adds one map,
				// in array order, holding time and context when present.
				JSONObject jsonObject_wuliu = jsonObject_msg.getJSONObject("wuliu");

				JSONArray jsonArray_data = jsonObject_wuliu.getJSONArray("data");

				for (int i = 0; i < jsonArray_data.length(); i++) {
					JSONObject jsonObject_list2 = jsonArray_data.getJSONObject(i);

					Map<String, Object> map = new HashMap<String, Object>();

					if (JudgeExist.judgeExist(jsonObject_list2, "time")) {
						map.put("time", jsonObject_list2.getString("time"));
					}
					if (JudgeExist.judgeExist(jsonObject_list2, "context")) {
						map.put("context", jsonObject_list2.getString("context"));
					}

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
	 * 物流消息
	 * 
	 * @param jsonString
	 * @return
	 */
	public static List<Map<String, Object>> JsonMyLogisticsMessageToList(String jsonString) {
		List<Map<String, Object>> list_json = null;
		list_json = new ArrayList<Map<String, Object>>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String status = jsonObject.getString("state");
			JSONObject jsonObject_msg = jsonObject.getJSONObject("msg");
			if (status.equalsIgnoreCase("1") || Integer.parseInt(status) == 1) {
				// Both goods and wuliu must be objects inside msg; if either is missing the result
				// is null, not a map with only the other's fields.
				JSONObject jsonObject_goods = jsonObject_msg.getJSONObject("goods");
				JSONObject jsonObject_wuliu = jsonObject_msg.getJSONObject("wuliu");

				Map<String, Object> map = new HashMap<String, Object>();

				if (JudgeExist.judgeExist(jsonObject_goods, "poster")) {
					map.put("poster", jsonObject_goods.getString("poster"));
				}
				if (JudgeExist.judgeExist(jsonObject_wuliu, "message")) {
					map.put("message", jsonObject_wuliu.getString("message"));
				}
				// This state comes from wuliu and has no link to the top-level state tested above.
				if (JudgeExist.judgeExist(jsonObject_wuliu, "state")) {
					map.put("state", jsonObject_wuliu.getString("state"));
				}
				if (JudgeExist.judgeExist(jsonObject_wuliu, "com")) {
					map.put("com", jsonObject_wuliu.getString("com"));
				}
				if (JudgeExist.judgeExist(jsonObject_wuliu, "nu")) {// 快递单号
					map.put("nu", jsonObject_wuliu.getString("nu"));
				}
				if (JudgeExist.judgeExist(jsonObject_wuliu, "tel")) {
					map.put("tel", jsonObject_wuliu.getString("tel"));
				}

				// Exactly one map is added even if no key passes JudgeExist.judgeExist, so a
				// successful call gives a one-element list.
				list_json.add(map);

			}

		} catch (JSONException e) {
			e.printStackTrace();
			list_json = null;
		}
		return list_json;

	}

}
