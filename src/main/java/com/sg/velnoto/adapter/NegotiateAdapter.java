package com.sg.velnoto.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.bean.NegotiateBean;

import java.util.List;

/**
 * 退款协商记录: 每行为处理方、处理内容、驳回原因和时间
 */
public class NegotiateAdapter extends HolderAdapter<NegotiateBean, NegotiateAdapter.ViewHolder> {

	public NegotiateAdapter(Activity context, List<NegotiateBean> list) {
		super(list, context);
	}

	@Override
	protected int layoutId() {
		return R.layout.item_negotiate;
	}

	@Override
	protected ViewHolder createHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
		holder.tv_reson = (TextView) convertView.findViewById(R.id.tv_reson);
		holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		return holder;
	}

	@Override
	protected void bind(ViewHolder holder, NegotiateBean info) {
		holder.tv_name.setText(info.getUser_service());
		holder.tv_content.setText(info.getOperation());
		holder.tv_reson.setText(info.getRejected());
		holder.tv_time.setText(info.getCtime());
	}

	class ViewHolder {
		private TextView tv_name;
		private TextView tv_content;
		private TextView tv_reson;
		private TextView tv_time;
	}
}
