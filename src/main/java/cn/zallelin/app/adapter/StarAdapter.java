package cn.zallelin.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.StarInfo;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 首页明星列表: 每行为海报、标题、来源、关注数和分享数
 */
public class StarAdapter extends BaseAdapter {

	private Context context;
	private List<StarInfo> list;

	public StarAdapter(Context context, List<StarInfo> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.star_list_item, null);
			holder.iv_poster = (ImageView) convertView.findViewById(R.id.iv_poster);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_follow_num = (TextView) convertView.findViewById(R.id.tv_follow_num);
			holder.tv_number_share = (TextView) convertView.findViewById(R.id.tv_number_share);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		StarInfo info = list.get(position);
		Glide.with(context).load(info.getPoster()).into(holder.iv_poster);
		holder.tv_title.setText(info.getTitle());
		holder.tv_name.setText(info.getStar_step());
		holder.tv_follow_num.setText("关注 " + info.getFollows_num());
		holder.tv_number_share.setText("分享 " + info.getShare_num());
		return convertView;
	}

	class ViewHolder {
		private ImageView iv_poster;
		private TextView tv_title;
		private TextView tv_name;
		private TextView tv_follow_num;
		private TextView tv_number_share;
	}
}
