package cn.zallelin.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.ImageInfo;

import com.bumptech.glide.Glide;
import com.sg.velnoto.adapter.HolderAdapter;

import java.util.List;

/**
 * 首页图片宫格: 每格为海报和标题
 */
public class ImageAdapter extends HolderAdapter<ImageInfo, ImageAdapter.ViewHolder> {

	public ImageAdapter(Context context, List<ImageInfo> list) {
		super(list, context);
	}

	@Override
	protected int layoutId() {
		return R.layout.image_grid_item;
	}

	@Override
	protected ViewHolder createHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
		holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		return holder;
	}

	@Override
	protected void bind(ViewHolder holder, ImageInfo info) {
		Glide.with(context).load(info.getPoster()).into(holder.iv_img);
		holder.tv_title.setText(info.getTitle());
	}

	class ViewHolder {
		private ImageView iv_img;
		private TextView tv_title;
	}
}
