/*
 * Sends one configured service call over HTTP and delivers the parsed result to a listener. send
 * routes a call whose last argument is a File to an UploadTask. Otherwise sendRequest runs
 * requestEntity on an AsyncTask, which builds the URL, body, headers and cookies, executes the
 * request and parses the response; onPostExecute then reports success or failure. Exclusive
 * methods go through RequestTracker, which lets one run at a time, shows the wait box and calls
 * abort on timeout. Headers and cookies set before send are added on top of the global header.
 */
package com.dalrora.service;

import android.os.AsyncTask;
import android.util.Log;

import com.dalrora.filetransfer.UploadTask;
import com.dalrora.lib.L;
import com.dalrora.task.TaskPool;
import com.dalrora.tools.StringHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Request {
	
	public final static String LOG_TAG = "Dandelion Http";
	
	/**
	 * Kept so abort can cancel the request in flight; set only once requestEntity builds it.
	 */
	private HttpRequest request;
	/**
	 * Set by abort; the background step and onPostExecute both check it, so a response arriving
	 * after abort is dropped and the listener is not told twice.
	 */
	private boolean isAborted;
	
	private ServiceMethod serviceMethod;
	
	public ServiceMethod getServiceMethod() {
		return serviceMethod;
	}
	
	public Request(ServiceMethod serviceMethod) {
		this.serviceMethod = serviceMethod;
	}
	
	public void setHeader(String name, String value) {
		// Created lazily and enabled explicitly, because a new collection starts disabled and
		// apply would skip its headers.
		if(header == null) {
			header = new HttpHeaderCollection();
			header.setEnabled(true);
		}
		
		header.setHeader(name, value);
	}
	
	public void setCookie(String name, String value) {
		if(this.requestCookies == null) {
			this.requestCookies = new RequestCookies();
		}
		
		this.requestCookies.addCookie(name, value);
	}
	
	private void postFileWithUploadTask(final ServiceShellListener listener, Object... parameters) {
		String url = serviceMethod.createUrlWithQueryString(parameters);
		
		// The last argument is the file to upload, while the whole argument array, file included,
		// is passed for the URL.
		final UploadTask task = new UploadTask(serviceMethod.getResponseType(), url, (File)parameters[parameters.length-1]);
		
		// Without a listener the upload still runs, just with no callbacks.
		if(listener != null) {
			task.setSuccessCallback(new Runnable() {
				public void run() {
					listener.completed(new ServiceContext(serviceMethod.getName()), task.getReturnedData());
				}
			});
			
			task.setFailCallback(new Runnable() {
				public void run() {
					listener.failed(serviceMethod.getName(), task.getErrorMessage());
				}
			});
		}
		
		TaskPool.obtainConcurrent().addTask(task);
	}
	
	/**
	 * Set by send and cleared after the result is delivered or on abort.
	 */
	private ServiceShellListener listener;
	
	private void sendRequest(final Object... parameters) {
		
		// While an exclusive request is pending, a new exclusive call is dropped: nothing is sent
		// and its listener is never called.
		if(this.serviceMethod.getIsExclusive()) {
			if(RequestTracker.getIsPending()) {
				return;
			} else {
				RequestTracker.track(this);
			}
		}
		
		// The task result is an Object[3]: the ServiceContext, the parsed data and an error
		// message; a null result means the request was aborted.
		new AsyncTask<Void, Void, Object>() {
			
			@Override
			protected Object doInBackground(Void... params) {
				Object[] results;
				
				try {
					HttpResponse response = Request.this.requestEntity(parameters);
					
					ServiceContext context = new ServiceContext(Request.this.serviceMethod.getName());
					context.setCookies(response);
					
					HttpEntity entity = response.getEntity();
					String responseText = EntityUtils.toString(entity, "utf-8");
					// Closes the content stream once the text has been read.
					consume(entity);
					
					if(Request.this.serviceMethod.isLoggingEnabled()) {
						Log.v(Request.LOG_TAG, responseText);
					}
					
					if(Request.this.isAborted) {
						results = null;
					} else {
						results = new Object[3];
						results[0] = context;
						results[1] = ResponseParser.parseResponseText(responseText, Request.this.serviceMethod.getResponseType());
					}
					
				} catch(Exception e) {
					e.printStackTrace();
					results = new Object[3];
					// Any exception, including the one requestEntity throws for a non-200 status,
					// becomes the error message, falling back to toString when it has no message.
					results[2] = e.getMessage() != null ? e.getMessage() : e.toString();
				}

				return results;
			}
			
			@Override
			protected void onPostExecute(Object result) {
				if(!Request.this.isAborted && result != null) {
					ServiceContext context = (ServiceContext)((Object[])result)[0];
					Object data = ((Object[])result)[1];
					String message = (String)((Object[])result)[2];
					
					ServiceMetadata.getHttpActivityPresenter().remove();
					
					if(message == null) {
						
						// Clears the tracked request so the next exclusive call can go out.
						RequestTracker.release();
						if(listener != null) {
							listener.completed(context, data);
						}
						
					} else {
						
						RequestTracker.release();
						if(Request.this.serviceMethod.getShowError()) {
							L.dialog.showMessage(message);
						}
						if(listener != null) {
							listener.failed(Request.this.serviceMethod.getName(), message);
						}
					}
					
					listener = null;
					
				} else {
					
					listener = null;
				}
			}
			
		}.execute();
		
	}
	
	public void send(ServiceShellListener listener, Object... parameters) {
		// The upload path neither stores the listener nor goes through RequestTracker.
		if(parameters != null && parameters.length > 0 && parameters[parameters.length-1] instanceof File) {
			postFileWithUploadTask(listener, parameters);
		} else {
			this.listener = listener;
			sendRequest(parameters);
		}
	}
	
	private static void consume(HttpEntity entity) throws IOException {
        // Only a streaming entity holds an open stream that needs closing.
        if (entity == null || !entity.isStreaming()) return;
        
        InputStream instream = entity.getContent();
        if (instream != null) instream.close();
	}
	
	private HttpHeaderCollection header;
	private RequestCookies requestCookies;
	
	private HttpResponse requestEntity(Object... values) throws Exception {
		if(values == null) {
			values = new Object[0];
		}
		
		HttpClient client = new DefaultHttpClient();
		
		String url = serviceMethod.createUrlWithQueryString(values);
		
		if(serviceMethod.isLoggingEnabled()) {
			Log.v(LOG_TAG, String.format("%s %s", serviceMethod.getMethod(), url));
		}
		
		request = new HttpRequest(url);
		request.setMethod(serviceMethod.getMethod());
		
		if(serviceMethod.getPerformHttpPost()) {
			
			String[] postParameters = serviceMethod.getPostParameters();
			
			if(postParameters == null) {
				postParameters = new String[0];
			}
			
			// Leading arguments fill the query string and the rest are post values, matched to
			// post parameter names by position; e.g. with 2 query-string parameters and arguments
			// (a, b, c, d), postValues is (c, d).
			Object[] postValues = new Object[values.length - serviceMethod.getQyeryStringParameterCount()];
			
			for(int i=0; i<=postValues.length-1; i++) {
				postValues[i] = values[serviceMethod.getQyeryStringParameterCount() + i];
			}
			
			if(ServiceMetadata.getEncoder().getContentType() != null) {
				this.request.setHeader("content-type", ServiceMetadata.getEncoder().getContentType());
			}
			
			// a single "~" parameter sends the first post value as the whole body
			Object body;
			if(postParameters.length == 1 && StringHelper.equals(postParameters[0], "~")) {
				body = postValues[0];
			} else {
				HashMap<String, Object> hashMap = new HashMap<String, Object>();
				// Each name takes the value at the same index, so there must be at least as many
				// post values as names.
				for(int i=0; i<=postParameters.length-1; i++) {
					hashMap.put(postParameters[i], postValues[i]);
				}
				body = hashMap;
			}
			
			String postBody = ServiceMetadata.getEncoder().encode(body);
			
			if(this.serviceMethod.isLoggingEnabled()) {
				Log.v(LOG_TAG, "http body:");
				Log.v(LOG_TAG, postBody);
			}
			
			this.request.setEntity(new StringEntity(postBody, "utf-8"));
		}
		
		if(this.serviceMethod.isLoggingEnabled()) {
			ServiceMetadata.getGlobalHeader().printLogging("global header");
			if(header != null) {
				header.printLogging("request header");
			}
		}
		
		// Global headers go first so that per-request headers with the same name replace them.
		ServiceMetadata.getGlobalHeader().apply(request);
		
		if(header != null) {
			header.apply(this.request);
		}
		
		if(requestCookies != null) {
			requestCookies.setLoggingEnabled(this.serviceMethod.isLoggingEnabled());
			requestCookies.apply(this.request);
		}
		
		HttpResponse response = client.execute(this.request);
		// Any status other than 200 becomes an exception whose message is the response body, which
		// sendRequest reports through the failure path.
		if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			String message = EntityUtils.toString(response.getEntity(), "utf-8");
			throw new Exception(message);
		}

		return response;
	}
	
	public boolean getIsAborted() {
		return isAborted;
	}
	
	public void abort() {
		// Marked before cancelling, so the background task discards whatever response still
		// arrives; the failure is then reported with the timeout message.
		this.isAborted = true;
		request.abort();
		
		ServiceMetadata.getHttpActivityPresenter().remove();
		
		if(serviceMethod.getShowError()) {
			L.dialog.showMessage(serviceMethod.getTimeoutMessage());
		}
		
		if(listener != null) {
			listener.failed(serviceMethod.getName(), serviceMethod.getTimeoutMessage());
		}
		
		listener = null;
	}
	
}
