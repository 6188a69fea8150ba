package cn.zallelin.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.KindsInfo;

import com.bumptech.glide.Glide;
import com.sg.velnoto.adapter.HolderAdapter;

import java.util.List;

/**
 * 首页分类宫格: 每格为分类图标和分类名称
 */
public class KindsAdapter extends HolderAdapter<KindsInfo, KindsAdapter.ViewHolder> {

	public KindsAdapter(Context context, List<KindsInfo> list) {
		super(list, context);
	}

	@Override
	protected int layoutId() {
		return R.layout.kinds_grid_item;
	}

	@Override
	protected ViewHolder createHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
		holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		return holder;
	}

	@Override
	protected void bind(ViewHolder holder, KindsInfo info) {
		Glide.with(context).load(info.getCate_img()).into(holder.img_icon);
		holder.tv_name.setText(info.getName());
	}

	class ViewHolder {
		private ImageView img_icon;
		private TextView tv_name;
	}
}
