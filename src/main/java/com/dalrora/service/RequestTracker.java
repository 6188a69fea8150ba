/*
 * Holds at most one pending exclusive Request in static state. track records it, shows the wait
 * box if the method asks for one, and schedules a timeout; release clears it when the request
 * finishes, and abort cancels it. requestID ties each timeout message to the request it was
 * scheduled for.
 */
package com.dalrora.service;

import android.os.Handler;
import android.os.Message;

public class RequestTracker {
	
	private static Request current;
	private static int requestID;
	
	public static void track(Request current) {
		requestID++;
		RequestTracker.current = current;
		if(RequestTracker.current.getServiceMethod().getShowWaitBox()) {
			ServiceMetadata.getHttpActivityPresenter().show(RequestTracker.current.getServiceMethod().getMessage());
		}
		
		// aborts the request if it is still the tracked one when the timeout elapses
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				// A timeout acts only if its id equals the latest requestID; e.g. once request 4
				// is tracked, the message carrying 3 is ignored.
				if(RequestTracker.current != null && message.arg1 == requestID) {
					RequestTracker.abort();
				}
			}
		};
		
		Message message = Message.obtain();
		message.arg1 = requestID;
		
		// The delay is the method's timeout in milliseconds; new Handler() binds to the calling
		// thread's Looper, so track must run on a thread that has one.
		handler.sendMessageDelayed(message, current.getServiceMethod().getTimeout());
	}
	
	public static void release() {
		current = null;
	}
	
	public static boolean getIsPending() {
		return current != null;
	}
	
	public static void abort() {
		if(current != null) {
			current.abort();
			current = null;
		}
	}
	
}
