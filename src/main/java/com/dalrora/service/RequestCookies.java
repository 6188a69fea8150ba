/*
 * Collects cookies to send and writes them, in the order added, into one Cookie header when
 * applied. An empty collection adds no header, and duplicate names are kept as separate entries.
 */
package com.dalrora.service;

import android.util.Log;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpUriRequest;

public class RequestCookies {
	
	private boolean loggingEnabled;
	
	private ArrayList<Cookie> cookies = new ArrayList<Cookie>();
	
	public void setLoggingEnabled(boolean loggingEnabled) {
		this.loggingEnabled = loggingEnabled;
	}
	
	public void addCookie(String name, String value) {
		this.cookies.add(new Cookie(name, value));
	}
	
	public void apply(HttpUriRequest request) {
		
		if(this.cookies.size() > 0) {
			
			String headerValue = serializeCookiesAsHeaderValue();
			// addHeader appends, so a Cookie header already on the request is kept alongside this
			// one.
			request.addHeader("Cookie", headerValue);
			
			if(loggingEnabled) {
				Log.v("Dandelion Http", String.format("Cookie %s:\r\n", headerValue));
			}
		}
		
	}
	
	private String serializeCookiesAsHeaderValue() {
		StringBuilder b = new StringBuilder();
		
		int index = 0;
		for(Cookie cookie : cookies) {
			b.append(cookie.getName()).append("=").append(cookie.getValue());
			// The separator goes only between entries; e.g. a=1 and b=2 give "a=1; b=2".
			if(index < cookies.size()-1) {
				b.append("; ");
			}
			index++;
		}
		
		return b.toString();
	}
	
}
