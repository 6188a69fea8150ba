package cn.zallelin.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.NewStandInfo;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 明星写真列表: 每行为一张大图和标题
 */
public class StarPhotoAdapter extends BaseAdapter {

	private Context context;
	private List<NewStandInfo> list;

	public StarPhotoAdapter(Context context, List<NewStandInfo> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.star_photo_item, null);
			holder.iv_picture = (ImageView) convertView.findViewById(R.id.iv_picture);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NewStandInfo info = list.get(position);
		Glide.with(context).load(info.getPoster()).into(holder.iv_picture);
		holder.tv_title.setText(info.getRtitle());
		return convertView;
	}

	class ViewHolder {
		private ImageView iv_picture;
		private TextView tv_title;
	}
}
