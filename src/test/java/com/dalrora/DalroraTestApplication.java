package com.dalrora;

import android.app.Application;

/**
 * The application the framework tests run in: an app using com.dalrora implements IAppConfig on
 * its Application and calls AppContext.init with it.
 */
public class DalroraTestApplication extends Application implements IAppConfig {
    @Override
    public Class<?>[] getDBEntityClasses() {
        return null;
    }

    @Override
    public int getServiceMetadataResourceId() {
        return 0;
    }
}
