package cn.zallelin.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.NewStandInfo;

import com.bumptech.glide.Glide;
import com.sg.velnoto.adapter.HolderAdapter;

import java.util.List;

/**
 * 明星写真列表: 每行为一张大图和标题
 */
public class StarPhotoAdapter extends HolderAdapter<NewStandInfo, StarPhotoAdapter.ViewHolder> {

	public StarPhotoAdapter(Context context, List<NewStandInfo> list) {
		super(list, context);
	}

	@Override
	protected int layoutId() {
		return R.layout.star_photo_item;
	}

	@Override
	protected ViewHolder createHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.iv_picture = (ImageView) convertView.findViewById(R.id.iv_picture);
		holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
		return holder;
	}

	@Override
	protected void bind(ViewHolder holder, NewStandInfo info) {
		Glide.with(context).load(info.getPoster()).into(holder.iv_picture);
		holder.tv_title.setText(info.getRtitle());
	}

	class ViewHolder {
		private ImageView iv_picture;
		private TextView tv_title;
	}
}
