package cn.zallelin.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;
import com.sg.velnoto.bean.LiveShopingInfo;

import java.util.List;

/**
 * 直播中的商品宫格: 每格为商品海报、名称和售价
 */
public class LiveGoodsGridViewAdapter extends BaseAdapter {

	private Context context;
	private List<LiveShopingInfo> list;

	public LiveGoodsGridViewAdapter(List<LiveShopingInfo> list, Context context) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.live_goods_grid_item, null);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_gname = (TextView) convertView.findViewById(R.id.tv_gname);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LiveShopingInfo info = list.get(position);
		Glide.with(context).load(info.getPoster()).into(holder.iv_img);
		holder.tv_gname.setText(info.getGname());
		holder.tv_price.setText("￥" + info.getSale_price());
		return convertView;
	}

	class ViewHolder {
		private ImageView iv_img;
		private TextView tv_gname;
		private TextView tv_price;
	}
}
