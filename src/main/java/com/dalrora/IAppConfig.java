/*
 * Settings an application gives AppContext.init: extra entity classes and a metadata resource id.
 */
package com.dalrora;

public interface IAppConfig {
	Class<?>[] getDBEntityClasses();
	int getServiceMetadataResourceId();
}
