package com.sg.velnoto.view.vertical;

/**
 * Edge checks and jumps for a vertically scrolling view.
 */
public interface ObservableView {

	/**
	 * 判断是否滚动到顶部
	 * 
	 * @return yes is top
	 */
	boolean isTop();

	/**
	 * 判断是否滚动到底部
	 * 
	 * @return yes is bottom
	 */
	boolean isBottom();

	//跳到顶部
	public void goTop();

	//跳到底部
	public void goButtom();
}
