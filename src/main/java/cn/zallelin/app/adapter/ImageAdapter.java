package cn.zallelin.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.ImageInfo;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 首页图片宫格: 每格为海报和标题
 */
public class ImageAdapter extends BaseAdapter {

	private Context context;
	private List<ImageInfo> list;

	public ImageAdapter(Context context, List<ImageInfo> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.image_grid_item, null);
			holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageInfo info = list.get(position);
		Glide.with(context).load(info.getPoster()).into(holder.iv_img);
		holder.tv_title.setText(info.getTitle());
		return convertView;
	}

	class ViewHolder {
		private ImageView iv_img;
		private TextView tv_title;
	}
}
