/*
 * Holds HTTP headers by name, loaded from an XML element or set one at a time, and copies them
 * onto outgoing requests. One enabled flag gates both apply and printLogging, so a disabled
 * collection neither sends nor logs its headers.
 */
package com.dalrora.service;

import android.util.Log;

import java.util.HashMap;

import org.apache.http.client.methods.HttpUriRequest;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class HttpHeaderCollection {
	
	private HashMap<String, String> headers = new HashMap<String, String>();
	private boolean isEnabled;
	
	public void inflate(Element root) {
		// A missing IsEnabled attribute means enabled; Boolean.valueOf gives true only for "true"
		// in any case, so any other value disables the collection.
		isEnabled = root.hasAttribute("IsEnabled") ? Boolean.valueOf(root.getAttribute("IsEnabled")) : true;
		NodeList headetItems = root.getElementsByTagName("HeaderItem");
		
		for(int i=0; i<=headetItems.getLength()-1; i++) {
			Element headerItem = (Element)headetItems.item(i);
			// A later HeaderItem with the same Name overwrites the earlier value.
			headers.put(headerItem.getAttribute("Name"), headerItem.getAttribute("Value"));
		}
	}
	
	public boolean isEnabled() {
		return isEnabled;
	}
	
	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}
	
	public void setHeader(String name, String value) {
		// A null value is stored as an empty string.
		headers.put(name, value == null ? "" : value);
	}
	
	public void printLogging(String title) {
		if(isEnabled) {
			Log.v("Dandelion Http", String.format("%s:\r\n", title));
			for (String name: headers.keySet()){
				Log.v("Dandelion Http", String.format("name:%s value:%s\r\n", name, headers.get(name)));
			}
		}
	}
	
	/**
	 * setHeader replaces any header of the same name already on the request, so whichever
	 * collection is applied last wins for that name.
	 */
	public void apply(HttpUriRequest request) {
		if(isEnabled) {
			for (String name: headers.keySet()) {
				request.setHeader(name, headers.get(name));
			}
		}
	}
	
}
