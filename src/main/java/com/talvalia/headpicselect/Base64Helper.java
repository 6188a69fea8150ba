package com.talvalia.headpicselect;

import android.util.Base64;

/**
 * Base64编码工具
 */
public class Base64Helper {
	/**
	 * 标准Base64编码（不换行），如上传图片时把图片字节转为文本
	 * 
	 * @param data 要编码的字节
	 * @return 编码后的文本
	 */
	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
