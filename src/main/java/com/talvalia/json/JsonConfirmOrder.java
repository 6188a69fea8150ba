/*
 * Turns a server's JSON reply into a list holding one map of string values, for two reply shapes:
 * order confirmation details and order number plus payment fields. Both methods follow the same
 * path. They parse the text and read "state". On success they copy chosen fields of the "msg"
 * object into the map. On failure they keep only "state" and "msg". A JSONException anywhere makes
 * the method return null instead of a list. The methods share no state, so they can be called in
 * any order.
 */
package com.talvalia.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonConfirmOrder {
	/** 
	   * json string convert to List<Map>  
	   * @param jsonString 
	   * @return List<Map<String,Object>> 
	   */
    public static List<Map<String, Object>> JsonConfirmOrderToList(String jsonString){
    	
    	// On every path that returns a list, it holds exactly one map.
    	List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();
    	
    	try{
    		
    		JSONObject jsonObject = new JSONObject(jsonString);
    		
    		// If "state" is missing, this throws JSONException, which ends in a null return.
    		String status = jsonObject.getString("state");
    		// For example, "1" passes the first test, and "01" fails it but parses to 1 and
    		// passes. "0" fails both and goes to the else branch. "abc" makes parseInt throw
    		// NumberFormatException, which the catch below does not handle, so it reaches the
    		// caller.
    		if((status.equalsIgnoreCase("1")  
    		        || Integer.parseInt(status) == 1)){
    			
    			// On success "msg" must be a JSON object, or getJSONObject throws and the method
    			// returns null.
    			JSONObject jsonObject_msg = jsonObject.getJSONObject("msg");
    			
    			Map<String, Object> map = new HashMap<String, Object>();
    				
        	    // A key is copied only when judgeExist returns true for it, so the map leaves out
        	    // keys rather than holding null values.
        	    if(JudgeExist.judgeExist(jsonObject_msg, "poster"))
        	    	map.put("poster", jsonObject_msg.getString("poster"));
        	    
        	    // "addr" is required here. Without it the whole result becomes null. Its fields go
        	    // into the same flat map as the "msg" fields, so the address "id" and "addr" sit
        	    // beside keys such as "gid".
        	    JSONObject jsonObject_addr = jsonObject_msg.getJSONObject("addr");
        	    if(JudgeExist.judgeExist(jsonObject_addr, "id"))
        	    	map.put("id", jsonObject_addr.getString("id"));
        	    if(JudgeExist.judgeExist(jsonObject_addr, "uname"))
        	    	map.put("uname", jsonObject_addr.getString("uname"));
        	    if(JudgeExist.judgeExist(jsonObject_addr, "phone"))
        	    	map.put("phone", jsonObject_addr.getString("phone"));
        	    if(JudgeExist.judgeExist(jsonObject_addr, "province"))
        	    	map.put("province", jsonObject_addr.getString("province"));
        	    if(JudgeExist.judgeExist(jsonObject_addr, "city"))
        	    	map.put("city", jsonObject_addr.getString("city"));
        	    if(JudgeExist.judgeExist(jsonObject_addr, "county"))
        	    	map.put("county", jsonObject_addr.getString("county"));
        	    if(JudgeExist.judgeExist(jsonObject_addr, "addr"))
        	    	map.put("addr", jsonObject_addr.getString("addr"));
        	    if(JudgeExist.judgeExist(jsonObject_addr, "street"))
        	    	map.put("street", jsonObject_addr.getString("street"));
        	    
        	    if(JudgeExist.judgeExist(jsonObject_msg, "etime"))
        	    	map.put("etime", jsonObject_msg.getString("etime"));
        	    
        	    if(JudgeExist.judgeExist(jsonObject_msg, "buynums"))
        	    	map.put("buynums", jsonObject_msg.getString("buynums"));
        	    
        	    if(JudgeExist.judgeExist(jsonObject_msg, "gid"))
        	    	map.put("gid", jsonObject_msg.getString("gid"));
        	    if(JudgeExist.judgeExist(jsonObject_msg, "gname"))
        	    	map.put("gname", jsonObject_msg.getString("gname"));
        	    if(JudgeExist.judgeExist(jsonObject_msg, "gnum"))
        	    	map.put("gnum", jsonObject_msg.getString("gnum"));
        	    if(JudgeExist.judgeExist(jsonObject_msg, "keystr"))
        	    	map.put("keystr", jsonObject_msg.getString("keystr"));
        	    if(JudgeExist.judgeExist(jsonObject_msg, "sale_price"))
        	    	map.put("sale_price", jsonObject_msg.getString("sale_price"));
        	    if(JudgeExist.judgeExist(jsonObject_msg, "isscore"))
        	    	map.put("isscore", jsonObject_msg.getString("isscore"));
        	    if(JudgeExist.judgeExist(jsonObject_msg, "rname"))
        	    	map.put("rname", jsonObject_msg.getString("rname"));
        	    
        	    // The list gets this single map only after all the address and item fields are
        	    // read.
        	    list_json.add(map);  
        		
    		}
    		else {
    			// The failure map keeps the raw "state" and "msg" so the caller can tell this case
    			// from a success map by its keys.
    			Map<String, Object> map = new HashMap<String, Object>();
    			
    			if(JudgeExist.judgeExist(jsonObject, "state"))
		    	    map.put("state", jsonObject.getString("state"));
		        if(JudgeExist.judgeExist(jsonObject, "msg"))
		    	    map.put("msg", jsonObject.getString("msg"));
		    	
		        list_json.add(map);
    		}
    	
    	} catch (JSONException e) {
			e.printStackTrace();
			// Null lets the caller tell a parse failure apart from an error reply, which still
			// returns a one-map list.
			list_json = null;
		} 
    	
    	return list_json;
    }
    
    /**
     * Follows the same state test and failure handling as the method above, but copies order id
     * and payment request fields from "msg". Since it reads no nested object, only "msg" itself
     * has to be an object.
     */
    public static List<Map<String, Object>> JsonOrderNumberToList(String jsonString){
    	
    	List<Map<String, Object>> list_json = new ArrayList<Map<String, Object>>();
    	
    	try{
    		
    		JSONObject jsonObject = new JSONObject(jsonString);
    		
    		String status = jsonObject.getString("state");
    		// The same state rule applies as above: "01" counts as success, and a non-numeric
    		// value other than "1" throws NumberFormatException.
    		if((status.equalsIgnoreCase("1")  
    		        || Integer.parseInt(status) == 1)){
    			JSONObject jsonObject_msg = jsonObject.getJSONObject("msg");
    			
    			Map<String, Object> map = new HashMap<String, Object>();
        	    
    			// Each field is stored as the string getString returns, under the same key name it
    			// has in "msg".
    			if(JudgeExist.judgeExist(jsonObject_msg, "orderid"))
		    	    map.put("orderid", jsonObject_msg.getString("orderid"));
		        if(JudgeExist.judgeExist(jsonObject_msg, "appid"))
		    	    map.put("appid", jsonObject_msg.getString("appid"));
		        if(JudgeExist.judgeExist(jsonObject_msg, "partnerid"))
		    	    map.put("partnerid", jsonObject_msg.getString("partnerid"));
		        if(JudgeExist.judgeExist(jsonObject_msg, "prepayid"))
		    	    map.put("prepayid", jsonObject_msg.getString("prepayid"));
		        if(JudgeExist.judgeExist(jsonObject_msg, "timestamp"))
		    	    map.put("timestamp", jsonObject_msg.getString("timestamp"));
		        if(JudgeExist.judgeExist(jsonObject_msg, "package"))
		    	    map.put("package", jsonObject_msg.getString("package"));
		        if(JudgeExist.judgeExist(jsonObject_msg, "noncestr"))
		    	    map.put("noncestr", jsonObject_msg.getString("noncestr"));
		        if(JudgeExist.judgeExist(jsonObject_msg, "sign"))
		    	    map.put("sign", jsonObject_msg.getString("sign"));
        	    
        	    list_json.add(map);  
        		
    		}
    		else {
    			Map<String, Object> map = new HashMap<String, Object>();
    			
    			if(JudgeExist.judgeExist(jsonObject, "state"))
		    	    map.put("state", jsonObject.getString("state"));
		        if(JudgeExist.judgeExist(jsonObject, "msg"))
		    	    map.put("msg", jsonObject.getString("msg"));
		    	
		        list_json.add(map);
    		}
    	
    	} catch (JSONException e) {
			e.printStackTrace();
			// Any JSONException thrown while parsing or reading "msg" ends here, so the caller
			// must check for null.
			list_json = null;
		} 
    	
    	return list_json;
    	
    }
    
}
