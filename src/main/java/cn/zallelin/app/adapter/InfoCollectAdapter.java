package cn.zallelin.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.GoodsCollectInfo;

import com.bumptech.glide.Glide;
import com.sg.velnoto.adapter.HolderAdapter;

import java.util.List;

/**
 * 收藏(或足迹)的资讯: 每行为资讯海报(id collect_image, 点击时作为共享元素)、标题和时间
 */
public class InfoCollectAdapter extends HolderAdapter<GoodsCollectInfo, InfoCollectAdapter.ViewHolder> {

	public InfoCollectAdapter(Context context, List<GoodsCollectInfo> list) {
		super(list, context);
	}

	@Override
	protected int layoutId() {
		return R.layout.info_collect_item;
	}

	@Override
	protected ViewHolder createHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.collect_image = (ImageView) convertView.findViewById(R.id.collect_image);
		holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		return holder;
	}

	@Override
	protected void bind(ViewHolder holder, GoodsCollectInfo info) {
		Glide.with(context).load(info.getPoster()).into(holder.collect_image);
		holder.tv_title.setText(info.getTitle());
		holder.tv_time.setText(info.getCtime());
	}

	class ViewHolder {
		private ImageView collect_image;
		private TextView tv_title;
		private TextView tv_time;
	}
}
