package com.sg.velnoto.bean;

/**
 * 兴趣分类, flag 为是否选中
 */
public class CateBean {
	private String cid;
	private String catename;
	private String cateimg;
	private int img;
	private boolean flag;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCatename() {
		return catename;
	}

	public void setCatename(String catename) {
		this.catename = catename;
	}

	public String getCateimg() {
		return cateimg;
	}

	public void setCateimg(String cateimg) {
		this.cateimg = cateimg;
	}

	public int getImg() {
		return img;
	}

	public void setImg(int img) {
		this.img = img;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
