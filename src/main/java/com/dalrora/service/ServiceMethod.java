/*
 * Represents one configured service call: its URL, HTTP verb, query and body parameter names, and
 * its timeout and display settings. The constructor derives the URL through buildUrl, whether the
 * call sends a body from the verb, and a query-string format template through parseParameters.
 * createUrlWithQueryString fills that template with URL-encoded argument values, and createRequest
 * wraps the method in a Request.
 */
package com.dalrora.service;

import com.dalrora.tools.StringHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ServiceMethod {
	/**
	 * Set when the template has no bracketed ID or the provider is a ConfiguredUrlProvider;
	 * otherwise it stays null, and the ID and suffix below are resolved on every getUrl call.
	 */
	private String url;
	private String urlTemplateID;
	private String urlTemplateValue;
	private String queryStringTemplate;
	/**
	 * Stays zero when no query parameters are configured, which makes createUrlWithQueryString
	 * return the bare URL.
	 */
	private int queryStringParameterCount;
	private String[] postParameters;
	private String name;
	private String method;
	private boolean showError;
	private int timeout;
	private boolean performHttpPost;
	private boolean isExclusive;
	private boolean isLoggingEnabled;
	private boolean showWaitBox;
	private String message;
	private Class<?> responseType;
	private String timeoutMessage;
	
	public String getName() {
		return name;
	}
	
	public String getUrl() {
		// With a non-configured provider, the base is fetched on every call, so it can change
		// between calls.
		return url == null ? ServiceMetadata.getUrlProvier().getUrl(urlTemplateID) + urlTemplateValue : url;
	}
	
	public boolean getPerformHttpPost() {
		return performHttpPost;
	}
	
	public String getMethod() {
		return method;
	}
	
	public int getTimeout() {
		return timeout;
	}
	
	public boolean getShowError() {
		return showError;
	}
	
	public boolean getShowWaitBox() {
		return showWaitBox;
	}
	
	
	public String getMessage() {
		return message;
	}
	
	public String getTimeoutMessage() {
		return timeoutMessage;
	}
	
	public boolean getIsExclusive() {
		return isExclusive;
	}
	
	public boolean isLoggingEnabled() {
		return isLoggingEnabled;
	}
	
	public Class<?> getResponseType() {
		return responseType;
	}
	
	public int getQyeryStringParameterCount() {
		return queryStringParameterCount;
	}
	
	public String[] getPostParameters() {
		return postParameters;
	}
	
	public ServiceMethod(String name, String url, String method, String parameters, int timeout, boolean showWaitBox, String message, String timeoutMessage, boolean showError, boolean isExclusive, boolean isLoggingEnabled, Class<?> responseType) {
		this.name = name;
		buildUrl(url);
		this.method = method;
		// True for "POST" or "PUT", the verbs whose listed parameters are posted rather than only
		// put in the query string.
		this.performHttpPost = StringHelper.equals(method, "POST") || StringHelper.equals(method, "PUT");
		parseParameters(parameters);
		this.timeout = timeout;
		this.showWaitBox = showWaitBox;
		this.message = message;
		this.timeoutMessage = timeoutMessage;
		this.showError = showError;
		this.isExclusive = isExclusive;
		this.isLoggingEnabled = isLoggingEnabled;
		this.responseType = responseType;
	}
	
	/**
	 * "[api]/users" splits into ID "api" and suffix "/users"; a template starting with "[" but
	 * lacking "]" makes substring throw.
	 */
	private void buildUrl(String urlTemplate) {
		if(!urlTemplate.startsWith("[")) {
			this.url = urlTemplate;
			return;
		}
		int positionOfRightParenthese = urlTemplate.indexOf("]");
		String urlID = urlTemplate.substring(1, positionOfRightParenthese);
		String actualUrl = urlTemplate.substring(positionOfRightParenthese + 1);
		IServiceUrlProvider p = ServiceMetadata.getUrlProvier();
		if(p instanceof ConfiguredUrlProvider) {
			this.url = p.getUrl(urlID) + actualUrl;
		}
		else {
			this.urlTemplateID = urlID;
			this.urlTemplateValue = actualUrl;
		}
	}
	
	/**
	 * "id,page/name,body" gives the query template "id=%s&page=%s" with a count of 2, and post
	 * names {"name","body"}; "/body" gives only post names.
	 */
	private void parseParameters(String parameters) {
		if(parameters == null || parameters.length() == 0)
			return;
		String queryStringParameters;
		String postParameters;
		int slashPosition = parameters.indexOf("/");
		if(slashPosition == -1) {
			queryStringParameters = parameters;
			postParameters = null;
		}
		else {
			queryStringParameters = parameters.substring(0, slashPosition);
			postParameters = parameters.substring(slashPosition + 1);
		}
		if(queryStringParameters.length() > 0) {
			// split drops trailing empty entries, so "a,b," counts 2 parameters.
			String[] parameterList = queryStringParameters.split(",");
			this.queryStringParameterCount = parameterList.length;
			StringBuilder b = new StringBuilder();
			for(String item : parameterList) {
				b.append(item + "=%s&");
			}
			// Removes the final "&" left by the loop.
			b.delete(b.length() - 1, b.length());
			this.queryStringTemplate = b.toString();
		}
		if(postParameters != null && postParameters.length() > 0)
			this.postParameters = postParameters.split(",");
	}
	
	/**
	 * Needs at least as many arguments as query parameters, or indexing throws; a null argument
	 * becomes an empty value, and extra arguments are ignored by String.format. For example, {7,
	 * "a b"} yields "?id=7&page=a+b".
	 */
	public String createUrlWithQueryString(Object[] parameters) {
		if(this.queryStringParameterCount == 0)
			return getUrl();
		String[] ecodedParameters = new String[parameters.length];
		for(int i = 0; i <= this.queryStringParameterCount - 1; i++) {
			try {
				ecodedParameters[i] = parameters[i] == null ? "" : URLEncoder.encode(parameters[i].toString(), "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return getUrl() + "?" + String.format(queryStringTemplate, ecodedParameters);
	}
	
	public Request createRequest() {
		return new Request(this);
	}
}
