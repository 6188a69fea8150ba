/*
 * Receives push broadcasts and hands custom messages to a static handler method on the push shell
 * class from ServiceMetadata. The JPush action and extra names are read by reflection at run time.
 * Any failure along the way, such as a missing class, bad JSON or a missing handler, is printed
 * and swallowed.
 */
package com.dalrora.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalrora.tools.StringHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// JPush constants are read via reflection
			Class<?> pushClass = Class.forName("cn.jpush.android.api.JPushInterface");
			Field ACTION_MESSAGE_RECEIVED = pushClass.getField("ACTION_MESSAGE_RECEIVED");
			
			if(StringHelper.equals(intent.getAction(), (String)ACTION_MESSAGE_RECEIVED.get(null))) {
				String extra = intent.getStringExtra((String)pushClass.getField("EXTRA_EXTRA").get(null));
				JSONObject extraJson = new JSONObject(extra);
				String title = null;
				if(extraJson.has("TITLE")) {
					title = extraJson.getString("TITLE");
				}
				
				String message = intent.getStringExtra((String)pushClass.getField("EXTRA_MESSAGE").get(null));
				
				// A message with no TITLE, or with no push shell class set, is ignored.
				if(title != null) {
					if(ServiceMetadata.getPushShellClass() != null) {
						// The title picks the handler by capitalising its first letter, e.g.
						// "order" calls onPushOrder(String) with the message text. An empty title
						// makes substring throw, which the catch absorbs.
						String methodName = String.format("onPush%s",
								new StringBuilder().append(title.substring(0, 1).toUpperCase()).append(title.substring(1)).toString());
						Method method = ServiceMetadata.getPushShellClass().getMethod(methodName, String.class);
						method.invoke(null, message);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
