/*
 * Binds one list row per LivesInfo entry, showing its play count, cover image, name, rtitle and
 * air time.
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
import cn.zallelin.app.bean.LivesInfo;

import com.squareup.picasso.Picasso;

import java.util.List;

public class LivesAdapter extends BaseAdapter{
	
	Context context;
	List<LivesInfo> list;
	
	public LivesAdapter(Context context, List<LivesInfo> list) {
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
		return 0;
	}

	/**
	 * Holds the row's views, which are found once when the row is inflated and kept as its tag, so
	 * recycled rows skip the findViewById lookups.
	 */
	class ViewHolder{
		private TextView tv_lives;
		private ImageView lives_image;
		private TextView lives_name;
		private TextView lives_rtitle;
		private TextView lives_time;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.lives_adapter_layout, null);
			holder.tv_lives = (TextView) convertView.findViewById(R.id.tv_lives);
			holder.lives_image = (ImageView) convertView.findViewById(R.id.lives_image);
			holder.lives_name = (TextView) convertView.findViewById(R.id.lives_name);
			holder.lives_rtitle = (TextView) convertView.findViewById(R.id.lives_rtitle);
			holder.lives_time = (TextView) convertView.findViewById(R.id.lives_time);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Each getter returns a String, so setText shows it as text. Every field is rebound on
		// each call because a recycled row still holds the previous entry's values.
		holder.tv_lives.setText(list.get(position).getPlay_num());
		// cover_list is the image source. Picasso loads it asynchronously and replaces any earlier
		// request aimed at the same ImageView. With no placeholder, the old image stays until the
		// new one arrives.
		Picasso.with(context).load(list.get(position).getCover_list()).into(holder.lives_image);
		holder.lives_name.setText(list.get(position).getName());
		holder.lives_rtitle.setText(list.get(position).getRtitle());
		holder.lives_time.setText(list.get(position).getAir_time());
		return convertView;
	}

}
