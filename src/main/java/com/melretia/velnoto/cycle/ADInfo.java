/*
 * Mutable holder for one url string, null until setUrl runs.
 */
package com.melretia.velnoto.cycle;

public class ADInfo {
		String url;

		public  String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
}
