package cn.zallelin.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.KindsInfo;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 首页分类宫格: 每格为分类图标和分类名称
 */
public class KindsAdapter extends BaseAdapter {

	private Context context;
	private List<KindsInfo> list;

	public KindsAdapter(Context context, List<KindsInfo> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.kinds_grid_item, null);
			holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		KindsInfo info = list.get(position);
		Glide.with(context).load(info.getCate_img()).into(holder.img_icon);
		holder.tv_name.setText(info.getName());
		return convertView;
	}

	class ViewHolder {
		private ImageView img_icon;
		private TextView tv_name;
	}
}
