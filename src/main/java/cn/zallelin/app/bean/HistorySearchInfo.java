/*
 * Holds the text of one past search entry as a single string.
 */
package cn.zallelin.app.bean;

/**
 * 历史搜索
 *
 */
public class HistorySearchInfo {
	private String hissearch_content;

	public String getHissearch_content() {
		return hissearch_content;
	}

	public void setHissearch_content(String hissearch_content) {
		this.hissearch_content = hissearch_content;
	}
}
