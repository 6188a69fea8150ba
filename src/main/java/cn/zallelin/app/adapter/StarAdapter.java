package cn.zallelin.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.StarInfo;

import com.bumptech.glide.Glide;
import com.sg.velnoto.adapter.HolderAdapter;

import java.util.List;

/**
 * 首页明星列表: 每行为海报、标题、来源、关注数和分享数
 */
public class StarAdapter extends HolderAdapter<StarInfo, StarAdapter.ViewHolder> {

	public StarAdapter(Context context, List<StarInfo> list) {
		super(list, context);
	}

	@Override
	protected int layoutId() {
		return R.layout.star_list_item;
	}

	@Override
	protected ViewHolder createHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.iv_poster = (ImageView) convertView.findViewById(R.id.iv_poster);
		holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder.tv_follow_num = (TextView) convertView.findViewById(R.id.tv_follow_num);
		holder.tv_number_share = (TextView) convertView.findViewById(R.id.tv_number_share);
		return holder;
	}

	@Override
	protected void bind(ViewHolder holder, StarInfo info) {
		Glide.with(context).load(info.getPoster()).into(holder.iv_poster);
		holder.tv_title.setText(info.getTitle());
		holder.tv_name.setText(info.getStar_step());
		holder.tv_follow_num.setText("关注 " + info.getFollows_num());
		holder.tv_number_share.setText("分享 " + info.getShare_num());
	}

	class ViewHolder {
		private ImageView iv_poster;
		private TextView tv_title;
		private TextView tv_name;
		private TextView tv_follow_num;
		private TextView tv_number_share;
	}
}
