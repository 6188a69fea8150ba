package cn.zallelin.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.GoodsCollectInfo;

import com.bumptech.glide.Glide;
import com.sg.velnoto.adapter.HolderAdapter;

import java.util.List;

/**
 * 收藏(或足迹)的商品: 每行为商品海报、商品名称和售价
 */
public class GoodsCollectAdapter extends HolderAdapter<GoodsCollectInfo, GoodsCollectAdapter.ViewHolder> {

	public GoodsCollectAdapter(Context context, List<GoodsCollectInfo> list) {
		super(list, context);
	}

	@Override
	protected int layoutId() {
		return R.layout.goods_collect_item;
	}

	@Override
	protected ViewHolder createHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.collect_image = (ImageView) convertView.findViewById(R.id.collect_image);
		holder.tv_gname = (TextView) convertView.findViewById(R.id.tv_gname);
		holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
		return holder;
	}

	@Override
	protected void bind(ViewHolder holder, GoodsCollectInfo info) {
		Glide.with(context).load(info.getPoster()).into(holder.collect_image);
		holder.tv_gname.setText(info.getGname());
		holder.tv_price.setText("￥" + info.getSale_price());
	}

	class ViewHolder {
		private ImageView collect_image;
		private TextView tv_gname;
		private TextView tv_price;
	}
}
