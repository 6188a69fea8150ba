/*
 * Lets a request carry a body under any HTTP method name; the name is set after construction and
 * must be set before the request is executed.
 */
package com.dalrora.service;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

public class HttpRequest extends HttpEntityEnclosingRequestBase {
	
	private String method;
	
	public HttpRequest(String url) {
		setURI(URI.create(url));
	}
	
	public void setMethod(String method) {
		this.method = method;
	}

	public String getMethod() {
		return method;
	}
	
}
