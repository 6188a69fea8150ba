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
 * 直播间的商品列表: 每行为商品海报、名称、售价和"去购买"按钮; 按钮的点击交给 MyClickListener
 */
public class LiveGoodsAdapter extends BaseAdapter {

	private Context context;
	private List<LiveShopingInfo> list;
	private MyClickListener mListener;

	public LiveGoodsAdapter(Context context, List<LiveShopingInfo> list, MyClickListener listener) {
		this.context = context;
		this.list = list;
		this.mListener = listener;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.live_goods_item, null);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_gname = (TextView) convertView.findViewById(R.id.tv_gname);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_pay = (TextView) convertView.findViewById(R.id.tv_pay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LiveShopingInfo info = list.get(position);
		Glide.with(context).load(info.getPoster()).into(holder.iv_img);
		holder.tv_gname.setText(info.getGname());
		holder.tv_price.setText("￥" + info.getSale_price());
		holder.tv_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.myOnClick(position, v);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private ImageView iv_img;
		private TextView tv_gname;
		private TextView tv_price;
		private TextView tv_pay;
	}

	/**
	 * 行内按钮的点击回调
	 */
	public interface MyClickListener {
		void myOnClick(int position, View v);
	}
}
