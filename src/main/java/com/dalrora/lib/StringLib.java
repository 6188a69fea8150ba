package com.dalrora.lib;

import com.dalrora.AppContext;
import com.dalrora.tools.StringHelper;

public class StringLib {
	public boolean equals(String value1, String value2) {
		return StringHelper.equals(value1, value2);
	}

	/**
	 * Looks up a string resource by its id through the application.
	 */
	public String id(int id) {
		return AppContext.getApplication().getString(id);
	}
}
