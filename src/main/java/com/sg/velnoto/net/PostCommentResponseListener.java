/*
 * Callback receiving a response body, or null when HttpResponseUtils reports a failure; it may
 * throw JSONException.
 */
package com.sg.velnoto.net;

import org.json.JSONException;

public interface PostCommentResponseListener{

	void requestCompleted(String json) throws JSONException;
}
