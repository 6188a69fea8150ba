package cn.zallelin.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.GoodsCollectInfo;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 收藏(或足迹)的资讯: 每行为资讯海报(id collect_image, 点击时作为共享元素)、标题和时间
 */
public class InfoCollectAdapter extends BaseAdapter {

	Context context;
	List<GoodsCollectInfo> list;

	public InfoCollectAdapter(Context context, List<GoodsCollectInfo> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.info_collect_item, null);
			holder.collect_image = (ImageView) convertView.findViewById(R.id.collect_image);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GoodsCollectInfo info = list.get(position);
		Glide.with(context).load(info.getPoster()).into(holder.collect_image);
		holder.tv_title.setText(info.getTitle());
		holder.tv_time.setText(info.getCtime());
		return convertView;
	}

	class ViewHolder {
		private ImageView collect_image;
		private TextView tv_title;
		private TextView tv_time;
	}
}
