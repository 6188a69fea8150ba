package cn.zallelin.app.bean;

import java.util.List;

/**
 * 商品分类(由 Gson 解析), cate 为其下的子分类
 */
public class GoodsKindsInfo {
	private List<CateBean> cate;

	public List<CateBean> getCate() {
		return cate;
	}

	public static class CateBean {
		private String id;
		private String cname;

		public String getId() {
			return id;
		}

		public String getCname() {
			return cname;
		}
	}
}
