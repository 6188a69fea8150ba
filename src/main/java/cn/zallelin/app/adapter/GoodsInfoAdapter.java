package cn.zallelin.app.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;
import com.sg.velnoto.adapter.HolderAdapter;
import com.sg.velnoto.bean.GoodInfo;

import java.util.List;

/**
 * 确认订单页的商品列表: 每行为品牌、海报、商品名称、规格、售价(￥)和购买数量
 */
public class GoodsInfoAdapter extends HolderAdapter<GoodInfo, GoodsInfoAdapter.ViewHolder> {

	public GoodsInfoAdapter(Activity context, List<GoodInfo> list) {
		super(list, context);
	}

	@Override
	protected int layoutId() {
		return R.layout.order_details_goodsnfo_ayout;
	}

	@Override
	protected ViewHolder createHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.tv_pinpai = (TextView) convertView.findViewById(R.id.tv_pinpai);
		holder.image_pic = (ImageView) convertView.findViewById(R.id.image_pic);
		holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		holder.tv_attribute = (TextView) convertView.findViewById(R.id.tv_attribute);
		holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
		holder.text_num = (TextView) convertView.findViewById(R.id.text_num);
		return holder;
	}

	@Override
	protected void bind(ViewHolder holder, GoodInfo info) {
		holder.tv_pinpai.setText(info.getRname());
		Glide.with(context).load(info.getPoster()).into(holder.image_pic);
		holder.tv_title.setText(info.getGname());
		holder.tv_attribute.setText(info.getKeystr());
		holder.tv_price.setText(priceText(info));
		holder.text_num.setText("x" + info.getBuynums());
	}

	/** 售价一栏的文字 */
	protected String priceText(GoodInfo info) {
		return "￥" + info.getSale_price();
	}

	class ViewHolder {
		private TextView tv_pinpai;
		private ImageView image_pic;
		private TextView tv_title;
		private TextView tv_attribute;
		private TextView tv_price;
		private TextView text_num;
	}
}
