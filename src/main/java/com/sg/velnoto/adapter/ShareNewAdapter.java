package com.sg.velnoto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

/**
 * 分享面板: 依次为微信好友、微信朋友圈、新浪微博、QQ好友、复制链接, 与各页面 onItemClick 的 case 0-4 对应
 */
public class ShareNewAdapter extends BaseAdapter {

	private static final int[] ICONS = {R.drawable.img_weixin, R.drawable.img_circleoffriend,
			R.drawable.img_weibo, R.drawable.img_qq, R.drawable.img_link};
	private static final String[] NAMES = {"微信好友", "微信朋友圈", "新浪微博", "QQ好友", "复制链接"};

	private Activity context;

	public ShareNewAdapter(Activity context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return ICONS.length;
	}

	@Override
	public Object getItem(int position) {
		return NAMES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_item, null);
		}
		((ImageView) convertView.findViewById(R.id.image_grid)).setImageResource(ICONS[position]);
		((TextView) convertView.findViewById(R.id.tv_names)).setText(NAMES[position]);
		return convertView;
	}
}
