/*
 * Turns a response body into the type the service method expects. Strings pass through, and
 * Integer, Float, Double and Boolean are parsed directly. Any other type goes to the configured
 * decoder and, when that type carries LogicModel, is wrapped by LogicModelGenerator.
 */
package com.dalrora.service;

public class ResponseParser {
	
	public static Object parseResponseText(String text, Class<?> type) throws Exception {
		String content = text.startsWith("\uFEFF") ? text.substring(1) : text;
		content = content.replace("\r\n", "");
		
		Object returnObject = content;
		
		if(!type.equals(String.class)) {
			if(type.equals(Integer.class)) {
				
				// A non-numeric body throws here, and Request reports that as a failure.
				returnObject = Integer.valueOf(content);
				
			} else if(type.equals(Float.class)) {
				
				returnObject = Float.valueOf(content);
				
			} else if(type.equals(Double.class)) {
				
				returnObject = Double.valueOf(content);
				
			} else if(type.equals(Boolean.class)) {
				
				returnObject = Boolean.valueOf(content);
				
			} else {
				
				// For decoder types, an empty body gives null without calling the decoder.
				if(content.length() == 0) {
					returnObject = null;
				} else {
					Object sm = ServiceMetadata.getDecoder().parse(content, type);
					returnObject = sm;
					
					LogicModelGenerator lmg = new LogicModelGenerator(type, sm);
					if(lmg.getIsAnnotatedWithLogicModel()) {
						returnObject = lmg.createLogicModel();
					}
				}
			}
		}
		
		return returnObject;
	}
}
