package com.sg.velnoto.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.melretia.velnoto.cycle.HistorySearchInfo;

import java.util.List;

/**
 * 历史搜索: 每行为一条搜索词
 */
public class SearchHistoryListAdapter extends BaseAdapter {

	private Context context;
	private List<HistorySearchInfo> list;

	public SearchHistoryListAdapter(Activity context, List<HistorySearchInfo> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, null);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HistorySearchInfo info = list.get(position);
		holder.tv_content.setText(info.getHissearch_content());
		return convertView;
	}

	class ViewHolder {
		private TextView tv_content;
	}
}
