package com.dalrora.tools;

import com.dalrora.AppContext;

public class AppInfo {

    /**
     * The package name of the application given to AppContext.init.
     */
    public static String getPackageName() {
        return AppContext.getApplication().getPackageName();
    }
}
