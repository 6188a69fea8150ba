/*
 * Carries the service method name and the cookies a response set back to the listener. setCookies
 * scans every Set-Cookie and Set-Cookie2 header, parses it with HttpCookie and keeps each name and
 * value. Request calls it before the result is delivered.
 */
package com.dalrora.service;

import com.dalrora.tools.StringHelper;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public class ServiceContext {
	
	/**
	 * One shared empty array is the default, so getCookies gives an empty array, not null, when no
	 * cookies were set.
	 */
	private static Cookie[] emptyCookies = new Cookie[0];
	
	private String methodName;
	private Cookie[] cookies = emptyCookies;
	
	public ServiceContext(String methodName) {
		this.methodName = methodName;
	}
	
	public String getMethodName() {
		return methodName;
	}
	
	public Cookie[] getCookies() {
		return cookies;
	}
	
	void setCookies(HttpResponse response) {
		ArrayList<HttpCookie> httpCookies = null;
		
		for(Header header : response.getAllHeaders()) {
			if(StringHelper.equals(header.getName(), "Set-Cookie") || StringHelper.equals(header.getName(), "Set-Cookie2")) {
				if(httpCookies == null) {
					httpCookies = new ArrayList<HttpCookie>();
				}
				
				try {
					// One header may yield several cookies; attributes such as path and expiry are
					// dropped when copied below.
					List<HttpCookie> currentCookies = HttpCookie.parse(header.getValue());
					httpCookies.addAll(currentCookies);
				} catch (Exception ex) {
					ex.printStackTrace();
					// A header that fails to parse is skipped, and the remaining headers are still
					// read.
					continue;
				}
			}
		}
		
		if(httpCookies == null || httpCookies.size()  == 0) {
			return;
			
		} else {
			this.cookies = new Cookie[httpCookies.size()];
			for(int i=0; i<=httpCookies.size()-1; i++) {
				HttpCookie httpCookie = httpCookies.get(i);
				this.cookies[i] = new Cookie(httpCookie.getName(), httpCookie.getValue());
			}
		}
	}

}
