/*
 * Holds the app's custom push-receive permission name as a constant for code to reference.
 */
package cn.zallelin.app;

/**
 * 此类记录AndroidManifest.xml文件中的标签属性或其属性值，通常在引用android项目中使用。
 * 
 *
 */
public final class Manifest {

	public static final class permission {
	    public static final String MIPUSH_RECEIVE = "cn.zallelin.app.permission.MIPUSH_RECEIVE";
	}
    
}
