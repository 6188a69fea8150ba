/*
 * Parses three kinds of collection responses into lists of string-keyed maps, one map per element
 * of the msg.article, msg.spu or msg.video array. Each method follows the same path. It parses the
 * text as a JSON object, reads state and the msg object, and accepts state when it equals "1" or
 * parses to 1. It then copies each listed key that JudgeExist.judgeExist confirms. Every value is
 * stored via getString, so callers only ever receive String values. A JSONException returns null,
 * while a rejected state returns an empty list.
 */
package com.talvalia.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonMyCollection {
	//获取收藏文章
	/*[{"state":"1","msg":
		{"article":
			[
			 {"id":"7","userid":"2","sid":"34","types":"2","ctime":"1509536248","poster":"...","title":"...","author":"...","content":"...","describes":"","original":"...","keywords":"","state":"0","utime":"1509951127"}
			]
		}
	}]
	 */
	public static List<Map<String, Object>> JsonarticleToList(String jsonString){
		// Returned as built, so an accepted state with an empty article array and a rejected state
		// both give an empty list.
		List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();
		JSONArray jsonArray_list = null;
		JSONObject jsonObject_list2 = null;
		try {
			// The text must be a JSON object; anything else, including a top-level array, makes
			// the constructor throw JSONException and the method return null.
			JSONObject jsonObject = new JSONObject(jsonString);
			String status = jsonObject.getString("state");
			// msg is fetched before state is checked, so a reply without a msg object returns null
			// even when its state would have been rejected.
			JSONObject jsonObject_msg = jsonObject.getJSONObject("msg");
			// equalsIgnoreCase("1") matches the plain form first; otherwise parseInt accepts forms
			// such as "01" or "+1", both of which give 1. A state such as "ok" makes parseInt
			// throw NumberFormatException, which the JSONException handler below does not catch,
			// so it propagates to the caller.
			if(status.equalsIgnoreCase("1") || Integer.parseInt(status) == 1){
				// Looked up only after state is accepted, so a rejected reply needs no article
				// array to yield an empty list.
				jsonArray_list = jsonObject_msg.getJSONArray("article");
				for(int i = 0; i < jsonArray_list.length(); i++){
					jsonObject_list2 = jsonArray_list.getJSONObject(i);
		 			// A fresh map per element; keys absent from an element are left out of its map
		 			// rather than mapped to null.
		 			Map<String, Object> map = new HashMap<String, Object>();
		 			// 使用JudgeExist类，判断Json数据中的key是否存在
		 			if(JudgeExist.judgeExist(jsonObject_list2, "id")){
		 				map.put("id", jsonObject_list2.getString("id"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "userid")){
		 				map.put("userid", jsonObject_list2.getString("userid"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "sid")){
		 				map.put("sid", jsonObject_list2.getString("sid"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "types")){
		 				map.put("types", jsonObject_list2.getString("types"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "ctime")){
		 				map.put("ctime", jsonObject_list2.getString("ctime"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "poster")){
		 				map.put("poster", jsonObject_list2.getString("poster"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "title")){
		 				map.put("title", jsonObject_list2.getString("title"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "author")){
		 				map.put("author", jsonObject_list2.getString("author"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "content")){
		 				map.put("content", jsonObject_list2.getString("content"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "describes")){
		 				map.put("describes", jsonObject_list2.getString("describes"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "original")){
		 				map.put("original", jsonObject_list2.getString("original"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "keywords")){
		 				map.put("keywords", jsonObject_list2.getString("keywords"));
	 				}
		 			// This is the article's own state key, separate from the response-level state
		 			// tested above, and it is kept as a string.
		 			if(JudgeExist.judgeExist(jsonObject_list2, "state")){
		 				map.put("state", jsonObject_list2.getString("state"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "utime")){
		 				map.put("utime", jsonObject_list2.getString("utime"));
	 				}
		 			// Appended even if no key matched, so list positions line up one-to-one with
		 			// the article array.
		 			list_json.add(map);
				} 
			}
		}catch (JSONException e) {
			e.printStackTrace();
			// Discards maps already built, so one non-object element late in the array loses the
			// whole result.
			list_json = null;
		}
		return list_json;
	}
	
	//获取收藏商品
	/*[{"state":"1","msg":
		{"spu":
			[
			 {"id":"21","userid":"0","sid":"","types":"1","ctime":"1509951202","catid":"0","supplyid":"47","brandid":"9","gname":"...","keywords":"...","poster":"...","images":"[...]","gnum":"2","sale_price":"200.00","nums":"1000","sales":"50","collectnums":"100","carnums":"20","commentnums":"0","detailshow":"2","comments":"[]","lightspot":"...","etime":"0","userqa":"...","memo":"...","sendkeep":"1","diliveperiod":"0","feerate":"0.00","profittl":"0.00","discount":"1","pricetl":"200.00","attributes":"[{\"Color\":\"...\"}]","fee":"0.00","isscore":"0","attribute":{"color":[...],"memery":[]}}
			 ]
		}
	}]
	 */
	public static List<Map<String, Object>> JsonspuToList(String jsonString){
		// Same contract as JsonarticleToList: null on JSONException, an empty list on a rejected
		// state, otherwise one map per spu element.
		List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();
		JSONArray jsonArray_list = null;
		JSONObject jsonObject_list2 = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String status = jsonObject.getString("state");
			JSONObject jsonObject_msg = jsonObject.getJSONObject("msg");
			// Same acceptance test as the article method, including the uncaught
			// NumberFormatException for a non-numeric state other than "1".
			if(status.equalsIgnoreCase("1") || Integer.parseInt(status) == 1){
				jsonArray_list = jsonObject_msg.getJSONArray("spu");
				for(int i = 0; i < jsonArray_list.length(); i++){
					jsonObject_list2 = jsonArray_list.getJSONObject(i);
		 			Map<String, Object> map = new HashMap<String, Object>();
		 			// 使用JudgeExist类，判断Json数据中的key是否存在
		 			if(JudgeExist.judgeExist(jsonObject_list2, "id")){
		 				map.put("id", jsonObject_list2.getString("id"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "userid")){
		 				map.put("userid", jsonObject_list2.getString("userid"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "sid")){
		 				map.put("sid", jsonObject_list2.getString("sid"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "types")){
		 				map.put("types", jsonObject_list2.getString("types"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "ctime")){
		 				map.put("ctime", jsonObject_list2.getString("ctime"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "catid")){
		 				map.put("catid", jsonObject_list2.getString("catid"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "supplyid")){
		 				map.put("supplyid", jsonObject_list2.getString("supplyid"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "brandid")){
		 				map.put("brandid", jsonObject_list2.getString("brandid"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "gname")){
		 				map.put("gname", jsonObject_list2.getString("gname"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "keywords")){
		 				map.put("keywords", jsonObject_list2.getString("keywords"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "poster")){
		 				map.put("poster", jsonObject_list2.getString("poster"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "images")){
		 				// Kept as the raw string from the reply; a caller that needs the image
		 				// list must parse it itself.
		 				map.put("images", jsonObject_list2.getString("images"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "gnum")){
		 				map.put("gnum", jsonObject_list2.getString("gnum"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "sale_price")){
		 				// Prices and counts stay strings, e.g. "200.00" rather than a number, so
		 				// arithmetic on sale_price, nums or sales needs an explicit parse.
		 				map.put("sale_price", jsonObject_list2.getString("sale_price"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "nums")){
		 				map.put("nums", jsonObject_list2.getString("nums"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "sales")){
		 				map.put("sales", jsonObject_list2.getString("sales"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "collectnums")){
		 				map.put("collectnums", jsonObject_list2.getString("collectnums"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "carnums")){
		 				map.put("carnums", jsonObject_list2.getString("carnums"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "commentnums")){
		 				map.put("commentnums", jsonObject_list2.getString("commentnums"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "detailshow")){
		 				map.put("detailshow", jsonObject_list2.getString("detailshow"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "comments")){
		 				map.put("comments", jsonObject_list2.getString("comments"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "lightspot")){
		 				map.put("lightspot", jsonObject_list2.getString("lightspot"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "etime")){
		 				map.put("etime", jsonObject_list2.getString("etime"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "userqa")){
		 				map.put("userqa", jsonObject_list2.getString("userqa"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "memo")){
		 				map.put("memo", jsonObject_list2.getString("memo"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "sendkeep")){
		 				map.put("sendkeep", jsonObject_list2.getString("sendkeep"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "diliveperiod")){
		 				map.put("diliveperiod", jsonObject_list2.getString("diliveperiod"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "feerate")){
		 				map.put("feerate", jsonObject_list2.getString("feerate"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "profittl")){
		 				map.put("profittl", jsonObject_list2.getString("profittl"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "discount")){
		 				map.put("discount", jsonObject_list2.getString("discount"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "pricetl")){
		 				map.put("pricetl", jsonObject_list2.getString("pricetl"));
	 				}
		 			// attributes and attribute are distinct keys; each is copied under its own
		 			// name and neither is parsed further.
		 			if(JudgeExist.judgeExist(jsonObject_list2, "attributes")){
		 				map.put("attributes", jsonObject_list2.getString("attributes"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "fee")){
		 				map.put("fee", jsonObject_list2.getString("fee"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "isscore")){
		 				map.put("isscore", jsonObject_list2.getString("isscore"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "attribute")){
		 				map.put("attribute", jsonObject_list2.getString("attribute"));
	 				}
		 			// One map per spu element, even an empty one, keeping indexes aligned with the
		 			// source array.
		 			list_json.add(map);
				} 
			}
		}catch (JSONException e) {
			e.printStackTrace();
			// Null signals a parse failure, distinct from the empty list a rejected state gives.
			list_json = null;
		}
		return list_json;
	}
		
	//获取收藏视频
	/*[{"state":"1","msg":
		{"video":
			[
			 {"id":"1","userid":"2","sid":"240","types":"1","ctime":"1509777291","name":"...","intro":"...","type":"1","cover_list":"...","cover_detail":"...","trailer":"...","url_sd":"","url_hd":"...","time_length":"106","state":"1","remark":"..."}
			]
		}
	}]
	 */
	public static List<Map<String, Object>> JsonvideoToList(String jsonString){
		// Same flow as the other two methods, reading msg.video; every value, including
		// time_length, ends up as a String.
		List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();
		JSONArray jsonArray_list = null;
		JSONObject jsonObject_list2 = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			String status = jsonObject.getString("state");
			JSONObject jsonObject_msg = jsonObject.getJSONObject("msg");
			if(status.equalsIgnoreCase("1") || Integer.parseInt(status) == 1){
				// Fetched only once state passes, so a rejected reply without a video array still
				// gives an empty list rather than null.
				jsonArray_list = jsonObject_msg.getJSONArray("video");
				for(int i = 0; i < jsonArray_list.length(); i++){
					jsonObject_list2 = jsonArray_list.getJSONObject(i);
		 			Map<String, Object> map = new HashMap<String, Object>();
		 			// 使用JudgeExist类，判断Json数据中的key是否存在
		 			if(JudgeExist.judgeExist(jsonObject_list2, "id")){
		 				map.put("id", jsonObject_list2.getString("id"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "userid")){
		 				map.put("userid", jsonObject_list2.getString("userid"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "sid")){
		 				map.put("sid", jsonObject_list2.getString("sid"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "types")){
		 				map.put("types", jsonObject_list2.getString("types"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "ctime")){
		 				map.put("ctime", jsonObject_list2.getString("ctime"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "name")){
		 				map.put("name", jsonObject_list2.getString("name"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "intro")){
		 				map.put("intro", jsonObject_list2.getString("intro"));
	 				}
		 			// type and types are different keys, and both are copied separately.
		 			if(JudgeExist.judgeExist(jsonObject_list2, "type")){
		 				map.put("type", jsonObject_list2.getString("type"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "cover_list")){
		 				map.put("cover_list", jsonObject_list2.getString("cover_list"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "cover_detail")){
		 				map.put("cover_detail", jsonObject_list2.getString("cover_detail"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "trailer")){
		 				map.put("trailer", jsonObject_list2.getString("trailer"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "url_sd")){
		 				map.put("url_sd", jsonObject_list2.getString("url_sd"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "url_hd")){
		 				map.put("url_hd", jsonObject_list2.getString("url_hd"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "time_length")){
		 				map.put("time_length", jsonObject_list2.getString("time_length"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "state")){
		 				map.put("state", jsonObject_list2.getString("state"));
	 				}
		 			if(JudgeExist.judgeExist(jsonObject_list2, "remark")){
		 				map.put("remark", jsonObject_list2.getString("remark"));
	 				}
		 			// Appended unconditionally, so the list has exactly as many maps as the video
		 			// array has elements.
		 			list_json.add(map);
				} 
			}
		}catch (JSONException e) {
			e.printStackTrace();
			// Null here means the text or one of its required parts could not be read as JSON of
			// the expected shape.
			list_json = null;
		}
		return list_json;
	}
}
