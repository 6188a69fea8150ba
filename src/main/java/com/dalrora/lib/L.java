package com.dalrora.lib;

/**
 * 常用功能库的入口, 如 L.dialog.showMessage(...), L.string.equals(...).
 */
public class L {
	public static final DialogLib dialog = new DialogLib();
	public static final StringLib string = new StringLib();
}
