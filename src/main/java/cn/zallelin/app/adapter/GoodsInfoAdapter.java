package cn.zallelin.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.bumptech.glide.Glide;
import com.sg.velnoto.bean.GoodInfo;

import java.util.List;

/**
 * 确认订单页的商品列表: 每行为品牌、海报、商品名称、规格、售价(￥)和购买数量
 */
public class GoodsInfoAdapter extends BaseAdapter {

	private Activity context;
	private List<GoodInfo> list;

	public GoodsInfoAdapter(Activity context, List<GoodInfo> list) {
		this.context = context;
		this.list = list;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.order_details_goodsnfo_ayout, null);
			holder.tv_pinpai = (TextView) convertView.findViewById(R.id.tv_pinpai);
			holder.image_pic = (ImageView) convertView.findViewById(R.id.image_pic);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_attribute = (TextView) convertView.findViewById(R.id.tv_attribute);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.text_num = (TextView) convertView.findViewById(R.id.text_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GoodInfo info = list.get(position);
		holder.tv_pinpai.setText(info.getRname());
		Glide.with(context).load(info.getPoster()).into(holder.image_pic);
		holder.tv_title.setText(info.getGname());
		holder.tv_attribute.setText(info.getKeystr());
		holder.tv_price.setText("￥" + info.getSale_price());
		holder.text_num.setText("x" + info.getBuynums());
		return convertView;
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
