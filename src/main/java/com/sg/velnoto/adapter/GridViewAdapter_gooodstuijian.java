package com.sg.velnoto.adapter;

import android.content.Context;

import com.sg.velnoto.bean.GoodsTuijianInfo;

import java.util.List;

/**
 * 商品详情页的推荐商品宫格: 每格为海报、名称和售价(同分类搜索)
 */
public class GridViewAdapter_gooodstuijian extends Classify_Serach_goodsGridViewAdapter {

	public GridViewAdapter_gooodstuijian(Context context, List<GoodsTuijianInfo> list) {
		super(context, list);
	}
}
