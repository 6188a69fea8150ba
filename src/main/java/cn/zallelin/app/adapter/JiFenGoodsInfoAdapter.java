package cn.zallelin.app.adapter;

import android.app.Activity;

import com.sg.velnoto.bean.GoodInfo;

import java.util.List;

/**
 * 积分商品确认订单页的商品: 每行为品牌、海报、商品名称、规格、所需积分和兑换数量
 */
public class JiFenGoodsInfoAdapter extends GoodsInfoAdapter {

	public JiFenGoodsInfoAdapter(Activity context, List<GoodInfo> list) {
		super(context, list);
	}

	@Override
	protected String priceText(GoodInfo info) {
		return info.getSale_price() + "积分";
	}
}
