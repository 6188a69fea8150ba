package com.talvalia.headpicselect;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求工具（须在子线程中调用）
 */
public class NetWorkHelper {
	private static final int TIMEOUT = 30000;

	/**
	 * 以POST方式提交表单参数（如上传Base64编码的图片）
	 * 
	 * @param url 请求地址
	 * @param params 已拼好的参数，如 "uid=1&upload=..."
	 * @return 服务器返回的文本；请求失败时返回null
	 */
	public static String postImg_Record2(String url, String params) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			byte[] body = params.getBytes("UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream os = conn.getOutputStream();
			os.write(body);
			os.flush();
			os.close();

			// 状态码400以上时getInputStream抛出异常，按失败处理
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			while ((count = is.read(buffer)) != -1) {
				result.write(buffer, 0, count);
			}
			is.close();
			return new String(result.toByteArray(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
