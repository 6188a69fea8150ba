/*
 * Shows the goods of an order as list rows, one GoodInfo per position, with each row's views
 * recycled through a ViewHolder stored as the view's tag. getView fills brand, title, attribute
 * text, quantity and price, and Picasso loads the poster image. The price text depends on
 * isscorespu: for "1" the sale price is shown as given, and otherwise a ￥ sign is added unless the
 * price already has one.
 */
package cn.zallelin.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.bean.GoodInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OrderdetailsGoodsInfoAdapter extends BaseAdapter {

	Context context;
	List<GoodInfo> list;
	/**
	 * Only compared with "1" in getView; any other value switches the price to the ￥-prefixed
	 * form.
	 */
	String isscorespu;

	public OrderdetailsGoodsInfoAdapter(Context context, List<GoodInfo> list, String isscorespu) {
		this.context = context;
		this.list = list;
		this.isscorespu = isscorespu;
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
		return 0;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		// Inflation and findViewById run only when no recycled view is passed in, and the holder
		// is stored as the tag so that reused rows skip the lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_details_goodsnfo_ayout, null);
			holder.tv_pinpai = (TextView) convertView
					.findViewById(R.id.tv_pinpai);
			holder.image_pic = (ImageView) convertView
					.findViewById(R.id.image_pic);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.tv_attribute = (TextView) convertView
					.findViewById(R.id.tv_attribute);
			holder.tv_price = (TextView) convertView
					.findViewById(R.id.tv_price);
			holder.text_num = (TextView) convertView.findViewById(R.id.text_num);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder that the first branch attached.
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tv_pinpai.setText(list.get(position).getRname());
		// Picasso loads asynchronously into the image view, and a reused row gets a new request
		// for its current position.
		Picasso.with(context).load(list.get(position).getPoster()).into(holder.image_pic);
		holder.tv_title.setText(list.get(position).getGname());
		holder.tv_attribute.setText(list.get(position).getKeystr());
		// Quantity gets an x prefix, so a buynums of "3" is shown as "x3".
		holder.text_num.setText("x"+list.get(position).getBuynums());
		if (isscorespu.equals("1")) {
			holder.tv_price.setText(list.get(position).getSale_price());
		}else{
			// Prevents a doubled sign: "￥12.00" is shown unchanged, while "12.00" becomes
			// "￥12.00".
			if (list.get(position).getSale_price().contains("￥")) {
				holder.tv_price.setText(list.get(position).getSale_price());
			}else{
				holder.tv_price.setText("￥"+list.get(position).getSale_price());
			}
		}
		return convertView;
	}

	/**
	 * Caches the six child views of one inflated row so binding needs no repeated lookups.
	 */
	class ViewHolder {
		private TextView tv_pinpai;
		private ImageView image_pic;
		private TextView tv_title;
		private TextView tv_attribute;
		private TextView tv_price;
		private TextView text_num;
	}
}
