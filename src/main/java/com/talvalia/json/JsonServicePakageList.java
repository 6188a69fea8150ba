/*
 * Converts service-package, package-type, header and doctor responses, already parsed into
 * JSONObject, into string maps for display. Each method reads the top-level data node, copies a
 * key only when has() finds it, and stores its getString value. The list builders skip elements
 * whose map ends up empty, so list positions need not match the JSON array. A JSONException is
 * printed and whatever was collected before it is returned, so a list or map may be partial or
 * empty but is not null.
 */
package com.talvalia.json;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonServicePakageList {
	/**
	 * 服务套餐列表的首页两个套餐显示
	 * @param response
	 */
	public static ArrayList<Map<String, String>> getShouyeServcieTwoPackage(JSONObject response){
		ArrayList<Map<String, String>> list_shouye_servciepackage = new ArrayList<Map<String,String>>();
		try {
				// If data is absent or not an array, the catch returns the still-empty list.
				JSONArray data = response.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					JSONObject productInfo = data.getJSONObject(i);
					Map<String, String> mapchild = new HashMap<String, String>(); 
					if(productInfo.has("merchant_id")){//商家id
						mapchild.put("merchant_id", productInfo.getString("merchant_id"));
					}
					if(productInfo.has("merchant_name")){//商家名称
						mapchild.put("merchant_name", productInfo.getString("merchant_name"));
					}
					if(productInfo.has("distance")){//商家距离
						mapchild.put("distance", productInfo.getString("distance"));
					}
					if(productInfo.has("product_type_name")){//套餐分类名称
						mapchild.put("product_type_name", productInfo.getString("product_type_name"));
					}
					// Without a product object the map holds only merchant fields, and it is still
					// added if any of them was present.
					if(productInfo.has("product")){//从这开始就是套餐的数据
						JSONObject product = productInfo.getJSONObject("product");
						if(product.has("name")){//套餐名称
							mapchild.put("package_name", product.getString("name"));
						}
						if(product.has("price")){//套餐价格
							mapchild.put("package_price", product.getString("price"));
						}
						if(product.has("product_for")){//套餐分类id
							mapchild.put("product_for", product.getString("product_for"));
						}
						if(product.has("product_id")){//套餐id
							mapchild.put("package_product_id", product.getString("product_id"));
						}
						if(product.has("divide")){//套餐是否分期
							mapchild.put("package_divide", product.getString("divide"));
						}
						if(product.has("fee1")){//fee1
							mapchild.put("package_fee1", product.getString("fee1"));
						}
						if(product.has("fee2")){//fee2
							mapchild.put("package_fee2", product.getString("fee2"));
						}
						if(product.has("fee3")){//fee3
							mapchild.put("package_fee3", product.getString("fee3"));
						}
						if(product.has("fee4")){//fee4
							mapchild.put("package_fee4", product.getString("fee4"));
						}
						if(product.has("fee3")){//fee3
							mapchild.put("package_fee3", product.getString("fee3"));
						}
						if(product.has("deleted")){//是否删除
							mapchild.put("package_deleted", product.getString("deleted"));
						}
						
						if(product.has("image1")){//image1
							mapchild.put("package_image1", product.getString("image1"));
						}
						if(product.has("image2")){//image2
							mapchild.put("package_image2", product.getString("image2"));
						}
						
						if(product.has("image3")){//image3
							mapchild.put("package_image3", product.getString("image3"));
						}
						
						if(product.has("image4")){//image4
							mapchild.put("package_image4", product.getString("image4"));
						}
						
						if(product.has("des1")){//des1
							mapchild.put("package_des1", product.getString("des1"));
						}
						if(product.has("des2")){//des2
							mapchild.put("package_des2", product.getString("des2"));
						}
						
						if(product.has("des3")){//des3
							mapchild.put("package_des3", product.getString("des3"));
						}
						
						if(product.has("des4")){//des4
							mapchild.put("package_des4", product.getString("des4"));
						}
						if(product.has("detail_url")){//套餐图文介绍
							mapchild.put("detail_url", product.getString("detail_url"));
						}
						
					}
					// An entry with none of the keys is dropped, so index i in data need not equal
					// the entry's index in the result.
					if(mapchild.size()>0){//如果有数据
						list_shouye_servciepackage.add(mapchild);
					}
					
				}
		} catch (JSONException e) {
			// Maps added before a failing element stay in the returned list.
			e.printStackTrace();
		}
		return list_shouye_servciepackage;
		
	}
	/**
	 * 获取客户服务界面的套餐分类列表
	 * @param response
	 * @return
	 */
	public static ArrayList<HashMap<String, String>> getServiceProductType(JSONObject response){
		ArrayList<HashMap<String, String>> productType = new ArrayList<HashMap<String,String>>();
		try {
			JSONArray data = response.getJSONArray("data");
			for (int s = 0; s < data.length(); s++) {
				HashMap<String, String> map = new HashMap<String, String>();
				JSONObject json = data.getJSONObject(s);
				if(json.has("deleted")){//是否delted
					map.put("product_type_deleted", json.getString("deleted"));
				}
				if(json.has("name")){//套餐分类的name
					map.put("product_type_name", json.getString("name"));
				}
				if(json.has("product_type_id")){//套餐分类的id
					map.put("product_type_id", json.getString("product_type_id"));
				}
				
				// Elements with none of the three keys are skipped, so the list may be shorter
				// than data.
				if(map.size()>0){//如果有数据就添加
					productType.add(map);
				}
			}
			return productType;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return productType;
	}
	/**
	 * 获取服务套餐列表数据接口中点击历史汇总的数据
	 * @param response
	 * @return
	 */
	public static HashMap<String, String> getServiceListHeaderData(JSONObject response){
		HashMap<String, String> productType = new HashMap<String, String>();
		try {
			JSONObject data = response.getJSONObject("data");
			if(data.has("doctor_count")){
				productType.put("doctor_count", data.getString("doctor_count"));
			}
			if(data.has("id")){
				productType.put("id", data.getString("id"));
			}
			if(data.has("image_url")){
				productType.put("image_url", data.getString("image_url"));
			}
			if(data.has("type")){
				productType.put("type", data.getString("type"));
			}
			if(data.has("type_desc")){
				productType.put("type_desc", data.getString("type_desc"));
			}
			return productType;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return productType;
	}
	/**
	 * 获取主治医生的主治介绍
	 * @param response
	 * @return
	 */
	public static ArrayList<HashMap<String, String>> getServiceListDoctorData(JSONObject response){
		ArrayList<HashMap<String, String>> doctorInfoList = new ArrayList<HashMap<String,String>>();
		try {
			JSONArray data = response.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				JSONObject doctor = data.getJSONObject(i);
				HashMap<String, String> doctorInfo = new HashMap<String, String>();
				if(doctor.has("address")){//地址
					doctorInfo.put("address", doctor.getString("address"));
				}
				if(doctor.has("des")){//描述
					doctorInfo.put("des", doctor.getString("des"));
				}
				if(doctor.has("doctor_id")){//医生id
					doctorInfo.put("doctor_id", doctor.getString("doctor_id"));
				}
				if(doctor.has("hospital")){//医院
					doctorInfo.put("hospital", doctor.getString("hospital"));
				}
				if(doctor.has("image_header")){//头像
					doctorInfo.put("image_header", doctor.getString("image_header"));
				}
				if(doctor.has("name")){//医生姓名
					doctorInfo.put("name", doctor.getString("name"));
				}
				if(doctor.has("str_office")){//科室
					doctorInfo.put("str_office", doctor.getString("str_office"));
				}
				if(doctor.has("str_spec")){//特点
					doctorInfo.put("str_spec", doctor.getString("str_spec"));
				}
				if(doctor.has("str_title")){//职称
					doctorInfo.put("str_title", doctor.getString("str_title"));
				}
				if(doctor.has("type")){//医生身份
					doctorInfo.put("doctor_type", doctor.getString("type"));
				}
				
				// Doctors with none of the ten keys are left out, so list positions may differ
				// from the data array.
				if(doctorInfo.size()>0){
					doctorInfoList.add(doctorInfo);
				}
				
			}
			return doctorInfoList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return doctorInfoList;
	}
}
