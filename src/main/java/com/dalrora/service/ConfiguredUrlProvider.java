/*
 * Builds a map from service ids to URLs out of XML elements, reading each element's Name and Value
 * attributes once in the constructor.
 */
package com.dalrora.service;

import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ConfiguredUrlProvider implements IServiceUrlProvider {
	
	private HashMap<String, String> urls = new HashMap<String, String>();
	
	public ConfiguredUrlProvider(NodeList urlItems) {
		
		for(int i=0; i<=urlItems.getLength()-1; i++) {
			Element urlItem = (Element)urlItems.item(i);
			urls.put(urlItem.getAttribute("Name"), urlItem.getAttribute("Value"));
		}
		
	}
	
	@Override
	public String getUrl(String id) {
		// Returns null for an id that no element named.
		return urls.get(id);
	}
	
}
