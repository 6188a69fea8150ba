/*
 * Turns JSON response strings into lists of string maps for the home page: banners, category
 * entries, comments, recommended goods, search results, videos and carousel ads. Every method is
 * static and independent, shares no state and parses its input with org.json. Each method reads a
 * top-level "state". When that state equals 1, it walks an array of objects and builds one HashMap
 * per element, holding only the listed keys that JudgeExist.judgeExist allows, each read with
 * getString. A JSONException anywhere prints its stack trace and makes the method return null
 * instead of a partial list, so callers can tell a parse failure from an empty list.
 */
package com.talvalia.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static parsers; nothing is instantiated or kept between calls, so each method can be
 * called on its own in any order.
 */
public class JsonHomeCate {
		/**
		 * Reads banners from msg.banner, where msg must be an object. Returns an empty list when
		 * state is not 1, one map per array element in array order when it is, and null if any
		 * JSONException is thrown.
		 */
		public static List<Map<String, Object>> JsonbannerToList(String jsonString) {
			List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();
			try {
				JSONObject jsonObject = new JSONObject(jsonString);
				String state = jsonObject.getString("state");
				// msg is fetched before state is tested, so a response whose msg is missing or not
				// an object ends in null even when state is not 1, rather than in an empty list.
				JSONObject jsonObject_msg = jsonObject.getJSONObject("msg");
				// equalsIgnoreCase catches the plain "1" without parsing. Other text is parsed, so
				// "01" also counts as 1. Text that is not an integer, such as "ok", makes parseInt
				// throw NumberFormatException, which the JSONException catch below does not take,
				// so it reaches the caller.
				if(state.equalsIgnoreCase("1") || Integer.parseInt(state)==1){
					// The banner array sits inside msg; with state 1 and no such array,
					// getJSONArray throws and the method returns null.
					JSONArray jsonArray_list = jsonObject_msg.getJSONArray("banner");
					for (int i = 0; i < jsonArray_list.length(); i++) {
						JSONObject jsonObject_list2 = jsonArray_list.getJSONObject(i);
						Map<String, Object> map = new HashMap<String, Object>();
						// Keys are copied one by one only when JudgeExist.judgeExist allows them,
						// so a map may lack any of these keys, and Map.get returns null for a key
						// that was skipped.
						if(JudgeExist.judgeExist(jsonObject_list2,"id"))
							map.put("id", jsonObject_list2.getString("id"));
						if(JudgeExist.judgeExist(jsonObject_list2,"name"))
							map.put("name", jsonObject_list2.getString("name"));
						if(JudgeExist.judgeExist(jsonObject_list2,"bimage"))
							map.put("bimage", jsonObject_list2.getString("bimage"));
						if(JudgeExist.judgeExist(jsonObject_list2,"burl"))
							map.put("burl", jsonObject_list2.getString("burl"));
						if(JudgeExist.judgeExist(jsonObject_list2,"border"))
							map.put("border", jsonObject_list2.getString("border"));
						if(JudgeExist.judgeExist(jsonObject_list2,"column"))
							map.put("column", jsonObject_list2.getString("column"));
						if(JudgeExist.judgeExist(jsonObject_list2,"platform"))
							map.put("platform", jsonObject_list2.getString("platform"));
						if(JudgeExist.judgeExist(jsonObject_list2,"state"))
							map.put("state", jsonObject_list2.getString("state"));
						if(JudgeExist.judgeExist(jsonObject_list2,"ctime"))
							map.put("ctime", jsonObject_list2.getString("ctime"));
						if(JudgeExist.judgeExist(jsonObject_list2,"remark"))
							map.put("remark", jsonObject_list2.getString("remark"));
						
						// The map is added even if no key was copied, so the list length always
						// matches the array length.
						list_json.add(map);
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				// Setting null discards any maps already built, so a failure on the third element,
				// for example, returns null rather than the first two entries.
				list_json = null;
			}
			// An empty list here means either a non-1 state or an empty banner array; null means a
			// JSONException was thrown.
			return list_json;
		}
		
		
		//解析首页---Web------categoryType-------->Cate
				public static List<Map<String, Object>> JsoncateToList(String jsonString) {
					List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();
					try {
						JSONObject jsonObject = new JSONObject(jsonString);
						String state = jsonObject.getString("state");
						// As in JsonbannerToList, msg must be an object even when state is not 1,
						// or the method returns null.
						JSONObject jsonObject_msg = jsonObject.getJSONObject("msg");
						if(state.equalsIgnoreCase("1") || Integer.parseInt(state)==1){
							JSONArray jsonArray_list = jsonObject_msg.getJSONArray("dec");
							for (int i = 0; i < jsonArray_list.length(); i++) {
								JSONObject jsonObject_list2 = jsonArray_list.getJSONObject(i);
								Map<String, Object> map = new HashMap<String, Object>();
								if(JudgeExist.judgeExist(jsonObject_list2,"id"))
									map.put("id", jsonObject_list2.getString("id"));
								if(JudgeExist.judgeExist(jsonObject_list2,"cid"))
									map.put("cid", jsonObject_list2.getString("cid"));
								if(JudgeExist.judgeExist(jsonObject_list2,"type"))
									map.put("type", jsonObject_list2.getString("type"));
								if(JudgeExist.judgeExist(jsonObject_list2,"rname"))
									map.put("rname", jsonObject_list2.getString("rname"));
								if(JudgeExist.judgeExist(jsonObject_list2,"rid"))
									map.put("rid", jsonObject_list2.getString("rid"));
								if(JudgeExist.judgeExist(jsonObject_list2,"rtitle"))
									map.put("rtitle", jsonObject_list2.getString("rtitle"));
								if(JudgeExist.judgeExist(jsonObject_list2,"poster"))
									map.put("poster", jsonObject_list2.getString("poster"));
								if(JudgeExist.judgeExist(jsonObject_list2,"torder"))
									map.put("torder", jsonObject_list2.getString("torder"));
								if(JudgeExist.judgeExist(jsonObject_list2,"ishome"))
									map.put("ishome", jsonObject_list2.getString("ishome"));
								if(JudgeExist.judgeExist(jsonObject_list2,"follows_num"))
									map.put("follows_num", jsonObject_list2.getString("follows_num"));
								if(JudgeExist.judgeExist(jsonObject_list2,"share_num"))
									map.put("share_num", jsonObject_list2.getString("share_num"));
								
								if(JudgeExist.judgeExist(jsonObject_list2,"ctime"))
									map.put("ctime", jsonObject_list2.getString("ctime"));
								if(JudgeExist.judgeExist(jsonObject_list2,"video_url"))
									map.put("video_url", jsonObject_list2.getString("video_url"));
								
								
								list_json.add(map);
							}
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
						list_json = null;
					}
					return list_json;
				}
				
				
					//解析首页---Web------cateDetail----评论列表------->comments
							public static List<Map<String, Object>> JsonCommentsToList(String jsonString) {
								List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();
								try {
									JSONObject jsonObject = new JSONObject(jsonString);
									String state = jsonObject.getString("state");
									// Unlike the two parsers above, msg is only touched after the
									// state test, so a non-1 state returns an empty list whatever
									// msg holds.
									if(state.equalsIgnoreCase("1") || Integer.parseInt(state)==1){
										JSONArray jsonArray_list = jsonObject.getJSONArray("msg");
										for (int i = 0; i < jsonArray_list.length(); i++) {
											JSONObject jsonObject_list2 = jsonArray_list.getJSONObject(i);
											Map<String, Object> map = new HashMap<String, Object>();
											if(JudgeExist.judgeExist(jsonObject_list2,"content"))
												map.put("content", jsonObject_list2.getString("content"));
											if(JudgeExist.judgeExist(jsonObject_list2,"userid"))
												map.put("userid", jsonObject_list2.getString("userid"));
											if(JudgeExist.judgeExist(jsonObject_list2,"ctime"))
												map.put("ctime", jsonObject_list2.getString("ctime"));
											if(JudgeExist.judgeExist(jsonObject_list2,"nick_name"))
												map.put("nick_name", jsonObject_list2.getString("nick_name"));
											if(JudgeExist.judgeExist(jsonObject_list2,"avator"))
												map.put("avator", jsonObject_list2.getString("avator"));
											if(JudgeExist.judgeExist(jsonObject_list2,"types"))
												map.put("types", jsonObject_list2.getString("types"));
											if(JudgeExist.judgeExist(jsonObject_list2,"cid"))
												map.put("cid", jsonObject_list2.getString("cid"));
											if(JudgeExist.judgeExist(jsonObject_list2,"fid"))
												map.put("fid", jsonObject_list2.getString("fid"));
											list_json.add(map);
										}
									}
									
								} catch (JSONException e) {
									e.printStackTrace();
									list_json = null;
								}
								return list_json;
							}
		
									//解析首页---Web-------推荐商品page--
											public static List<Map<String, Object>> JsonTuijianToList(String jsonString) {
												List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();
												try {
													JSONObject jsonObject = new JSONObject(jsonString);
													String state = jsonObject.getString("state");
													// Both tests must fail to enter the error branch.
													// "1" short-circuits to the else branch, while "2"
													// parses to 2 and enters here. Text that is not an
													// integer throws NumberFormatException from
													// parseInt, and that exception is not caught in this
													// method.
													if(!state.equalsIgnoreCase("1") && Integer.parseInt(state)!=1){
														Map<String, Object> map = new HashMap<String, Object>();
														if(JudgeExist.judgeExist(jsonObject,"state"))
															map.put("state", jsonObject.getString("state"));
														// msg is read as text in this branch, while in the
														// success branch the same key must be an array.
														if(JudgeExist.judgeExist(jsonObject,"msg"))
															map.put("msg", jsonObject.getString("msg"));
														list_json.add(map);
														
													}else{
														// With a state of 1, msg must be an array; anything
														// else throws JSONException and the method returns
														// null.
														JSONArray jsonArray_list = jsonObject.getJSONArray("msg");
														for (int i = 0; i < jsonArray_list.length(); i++) {
															JSONObject jsonObject_list2 = jsonArray_list.getJSONObject(i);
															Map<String, Object> map = new HashMap<String, Object>();
															if(JudgeExist.judgeExist(jsonObject_list2,"id"))
																map.put("id", jsonObject_list2.getString("id"));
															if(JudgeExist.judgeExist(jsonObject_list2,"aid"))
																map.put("aid", jsonObject_list2.getString("aid"));
															if(JudgeExist.judgeExist(jsonObject_list2,"gid"))
																map.put("gid", jsonObject_list2.getString("gid"));
															if(JudgeExist.judgeExist(jsonObject_list2,"torder"))
																map.put("torder", jsonObject_list2.getString("torder"));
															if(JudgeExist.judgeExist(jsonObject_list2,"ctime"))
																map.put("ctime", jsonObject_list2.getString("ctime"));
															if(JudgeExist.judgeExist(jsonObject_list2,"catid"))
																map.put("catid", jsonObject_list2.getString("catid"));
															if(JudgeExist.judgeExist(jsonObject_list2,"supplyid"))
																map.put("supplyid", jsonObject_list2.getString("supplyid"));
															if(JudgeExist.judgeExist(jsonObject_list2,"brandid"))
																map.put("brandid", jsonObject_list2.getString("brandid"));
															if(JudgeExist.judgeExist(jsonObject_list2,"gname"))
																map.put("gname", jsonObject_list2.getString("gname"));
															if(JudgeExist.judgeExist(jsonObject_list2,"keywords"))
																map.put("keywords", jsonObject_list2.getString("keywords"));
															if(JudgeExist.judgeExist(jsonObject_list2,"keywords"))
																map.put("keywords", jsonObject_list2.getString("keywords"));
															if(JudgeExist.judgeExist(jsonObject_list2,"poster"))
																map.put("poster", jsonObject_list2.getString("poster"));
															if(JudgeExist.judgeExist(jsonObject_list2,"sale_price"))
																map.put("sale_price", jsonObject_list2.getString("sale_price"));
															if(JudgeExist.judgeExist(jsonObject_list2,"collectnums"))
																map.put("collectnums", jsonObject_list2.getString("collectnums"));
															// The map holds whatever getString returns, so
															// numeric-looking fields such as sale_price and
															// collectnums reach callers as strings that they
															// must parse themselves.
															list_json.add(map);
														}
													}
													
													
												} catch (JSONException e) {
													e.printStackTrace();
													list_json = null;
												}
												return list_json;
											}
											
											//Web---->搜索
												public static List<Map<String, Object>> JsonseachToList(String jsonString) {
													List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();
													try {
														JSONObject jsonObject = new JSONObject(jsonString);
														String state = jsonObject.getString("state");
														if(state.equalsIgnoreCase("1") || Integer.parseInt(state)==1){
															JSONArray jsonArray_list = jsonObject.getJSONArray("msg");
															for (int i = 0; i < jsonArray_list.length(); i++) {
																JSONObject jsonObject_list2 = jsonArray_list.getJSONObject(i);
																Map<String, Object> map = new HashMap<String, Object>();
																if(JudgeExist.judgeExist(jsonObject_list2,"id"))
																	map.put("id", jsonObject_list2.getString("id"));
																if(JudgeExist.judgeExist(jsonObject_list2,"name"))
																	map.put("name", jsonObject_list2.getString("name"));
																if(JudgeExist.judgeExist(jsonObject_list2,"sortorder"))
																	map.put("sortorder", jsonObject_list2.getString("sortorder"));
																if(JudgeExist.judgeExist(jsonObject_list2,"addtime"))
																	map.put("addtime", jsonObject_list2.getString("addtime"));
																if(JudgeExist.judgeExist(jsonObject_list2,"edittime"))
																	map.put("edittime", jsonObject_list2.getString("edittime"));
																list_json.add(map);
															}
														}
														
													} catch (JSONException e) {
														e.printStackTrace();
														list_json = null;
													}
													return list_json;
												}
												

				//解析首页---Web------categoryType-------->视频列表
										public static List<Map<String, Object>> JsonVideoToList(String jsonString) {
											List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();
											try {
											JSONObject jsonObject = new JSONObject(jsonString);
											String state = jsonObject.getString("state");
											JSONObject jsonObject_msg = jsonObject.getJSONObject("msg");
											if(state.equalsIgnoreCase("1") || Integer.parseInt(state)==1){
												JSONArray jsonArray_list = jsonObject_msg.getJSONArray("dec");
												for (int i = 0; i < jsonArray_list.length(); i++) {
													JSONObject jsonObject_list2 = jsonArray_list.getJSONObject(i);
													Map<String, Object> map = new HashMap<String, Object>();
													if(JudgeExist.judgeExist(jsonObject_list2,"id"))
														map.put("id", jsonObject_list2.getString("id"));
													if(JudgeExist.judgeExist(jsonObject_list2,"name"))
														map.put("name", jsonObject_list2.getString("name"));
													if(JudgeExist.judgeExist(jsonObject_list2,"type"))
														map.put("type", jsonObject_list2.getString("type"));
													if(JudgeExist.judgeExist(jsonObject_list2,"intro"))
														map.put("intro", jsonObject_list2.getString("intro"));
													if(JudgeExist.judgeExist(jsonObject_list2,"cover_list"))
														map.put("cover_list", jsonObject_list2.getString("cover_list"));
													if(JudgeExist.judgeExist(jsonObject_list2,"cover_detail"))
														map.put("cover_detail", jsonObject_list2.getString("cover_detail"));
													if(JudgeExist.judgeExist(jsonObject_list2,"trailer"))
														map.put("trailer", jsonObject_list2.getString("trailer"));
													if(JudgeExist.judgeExist(jsonObject_list2,"url_sd"))
														map.put("url_sd", jsonObject_list2.getString("url_sd"));
													if(JudgeExist.judgeExist(jsonObject_list2,"url_hd"))
														map.put("url_hd", jsonObject_list2.getString("url_hd"));
													
													
													if(JudgeExist.judgeExist(jsonObject_list2,"time_length"))
														map.put("time_length", jsonObject_list2.getString("time_length"));
													if(JudgeExist.judgeExist(jsonObject_list2,"state"))
														map.put("state", jsonObject_list2.getString("state"));
													if(JudgeExist.judgeExist(jsonObject_list2,"ctime"))
														map.put("ctime", jsonObject_list2.getString("ctime"));
													if(JudgeExist.judgeExist(jsonObject_list2,"remark"))
														map.put("remark", jsonObject_list2.getString("remark"));
													if(JudgeExist.judgeExist(jsonObject_list2,"follow_num"))
														map.put("follow_num", jsonObject_list2.getString("follow_num"));
													if(JudgeExist.judgeExist(jsonObject_list2,"share_num"))
														map.put("share_num", jsonObject_list2.getString("share_num"));
													
													if(JudgeExist.judgeExist(jsonObject_list2,"play_num"))
														map.put("play_num", jsonObject_list2.getString("play_num"));
													
													
													
													
													// One map per video element, kept in the order of
													// the dec array.
													list_json.add(map);
												}
											}
											
										} catch (JSONException e) {
											e.printStackTrace();
											list_json = null;
										}
										return list_json;
									}
						//广告 轮播图
								public static List<Map<String, Object>> JsonguanggaoToList(String jsonString) {
									List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();
									try {
										JSONObject jsonObject = new JSONObject(jsonString);
										String state = jsonObject.getString("state");
										// "1" short-circuits to the else branch. A non-numeric
										// state counts as a state other than 1.
										if(!state.equalsIgnoreCase("1") && !isStateOne(state)){
											Map<String, Object> map = new HashMap<String, Object>();
											if(JudgeExist.judgeExist(jsonObject,"state"))
											map.put("state", jsonObject.getString("state"));
											list_json.add(map);
										}else{
										
											// Reached for "1" or any text that parses to 1, such
											// as "01". msg must then be an array, or a
											// JSONException makes the method return null.
											JSONArray jsonArray_list = jsonObject.getJSONArray("msg");
											for (int i = 0; i < jsonArray_list.length(); i++) {
												JSONObject jsonObject_list2 = jsonArray_list.getJSONObject(i);
												Map<String, Object> map = new HashMap<String, Object>();
												if(JudgeExist.judgeExist(jsonObject_list2,"id"))
												map.put("id", jsonObject_list2.getString("id"));
												if(JudgeExist.judgeExist(jsonObject_list2,"name"))
												map.put("name", jsonObject_list2.getString("name"));
												if(JudgeExist.judgeExist(jsonObject_list2,"bimage"))
												map.put("bimage", jsonObject_list2.getString("bimage"));
												if(JudgeExist.judgeExist(jsonObject_list2,"burl"))
												map.put("burl", jsonObject_list2.getString("burl"));
												if(JudgeExist.judgeExist(jsonObject_list2,"border"))
												map.put("border", jsonObject_list2.getString("border"));
												if(JudgeExist.judgeExist(jsonObject_list2,"bcolumn"))
												map.put("bcolumn", jsonObject_list2.getString("bcolumn"));
												if(JudgeExist.judgeExist(jsonObject_list2,"platform"))
												map.put("platform", jsonObject_list2.getString("platform"));
												// This checks and reads the top-level response, not
												// the element, so every ad map gets the response's
												// state, for example "1", whatever state the element
												// itself holds.
												if(JudgeExist.judgeExist(jsonObject,"state"))
												map.put("state", jsonObject.getString("state"));
												
												if(JudgeExist.judgeExist(jsonObject_list2,"ctime"))
												map.put("ctime", jsonObject_list2.getString("ctime"));
												
												if(JudgeExist.judgeExist(jsonObject_list2,"remark"))
												map.put("remark", jsonObject_list2.getString("remark"));
												
												if(JudgeExist.judgeExist(jsonObject_list2,"types"))
												map.put("types", jsonObject_list2.getString("types"));
												
												// Each ad map is added even when empty, so the list
												// stays as long as the msg array.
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
		 * Parses state as an int and reports whether it is 1. A NumberFormatException becomes
		 * false, so a state such as "ok" is handled as a non-1 state instead of leaving the
		 * calling method. "+1" parses to 1, while " 1" with a space fails and gives false.
		 */
		private static boolean isStateOne(String state) {
			try {
				return Integer.parseInt(state)==1;
			} catch (NumberFormatException e) {
				return false;
			}
		}

}
