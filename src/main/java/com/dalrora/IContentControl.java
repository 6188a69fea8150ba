/*
 * Contract for controls that hold and display a single content object.
 */
package com.dalrora;

public interface IContentControl {
	Object getContent();
	void setContent(Object content);
}
