/*
 * Static application-wide holder for the Application, an activity conductor that tracks the
 * current activity, a storage resolver and a conductor-mode flag. getApplication returns null
 * until init runs. init ensures storage directories exist and registers database entity classes.
 * It then opens the database, starts a startup cleanup script through the DomainShell and
 * registers service metadata.
 */
package com.dalrora;

import android.app.Activity;
import android.app.Application;

import com.dalrora.db.Database;
import com.dalrora.db.EntityRepository;
import com.dalrora.filetransfer.SysDownloadingFileDB;
import com.dalrora.lib.UI;
import com.dalrora.model.ActivityConductor;
import com.dalrora.scripts.ClearIncompleteDownloadings;
import com.dalrora.service.ServiceMetadata;
import com.dalrora.storage.DefaultStorageResolver;
import com.dalrora.storage.StorageResolver;

import java.util.ArrayList;

public class AppContext {
	private static ActivityConductor activityConductor = new ActivityConductor();
	private static StorageResolver storageResolver = new DefaultStorageResolver();
	
	public static ActivityConductor getActivityConductor() { return activityConductor; }
	public static StorageResolver getStorageResolver() { return storageResolver; }
		
	private static Application _application;
	public static Application getApplication() {
		return _application;
	}
	
	public static Activity getCurrentActivity() {
		return activityConductor.getCurrentActivity();
	}	
	
	public static Activity getContext() {
		return activityConductor.getCurrentActivity();
	}
	
	public static boolean isConductorModeEnabled() { return _isConductorModeEnabled; }
	public static void setIsConductorModeEnabled(boolean isConductorModeEnabled) { 
		_isConductorModeEnabled = isConductorModeEnabled; 
	}
	private static boolean _isConductorModeEnabled = false;

	public static void init(IAppConfig appConfig) {
		// The config object is cast to Application, so the IAppConfig passed in must be the
		// Application subclass itself or a ClassCastException is thrown.
		_application = (Application)appConfig;
		checkStartAppCriteria();
		
		ArrayList<Class<?>> entityClasses = new ArrayList<Class<?>>();
		// The framework's download entity is always registered first, ahead of the app's classes;
		// a null array from getDBEntityClasses registers it alone.
		entityClasses.add(SysDownloadingFileDB.class);
		Class<?>[] entityList = appConfig.getDBEntityClasses();
		if (entityList != null) for (Class<?> entityClass : entityList) entityClasses.add(entityClass);
		Class<?>[] entityClassArray = new Class<?>[entityClasses.size()];
		entityClasses.toArray(entityClassArray);
		EntityRepository.register(entityClassArray);
		// Entity classes are registered before the database is opened with the application
		// context.
		Database.open(_application);
		
		// The queued cleanup script only starts when go() hands the pending tasks to the serial
		// pool.
		DomainShell.getInstance().schedule(new ClearIncompleteDownloadings());			
		DomainShell.getInstance().go();
		
		int serviceMetadataResourceId = appConfig.getServiceMetadataResourceId();
		// A resource id of zero or below skips metadata registration entirely.
		if (serviceMetadataResourceId > 0) ServiceMetadata.register(_application.getResources().openRawResource(serviceMetadataResourceId));
	}

	private static void checkStartAppCriteria() {
		try {
			getStorageResolver().ensureDirectoriesExist();
		} catch(Exception ex) {
			// A failure to create storage directories does not abort init; its message is only
			// shown as a toast.
			UI.showToast(ex.getMessage());
		}		
	}
}
