package com.sg.velnoto.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.melretia.velnoto.cycle.HistorySearchInfo;

import java.util.List;

/**
 * 历史搜索: 每行为一条搜索词
 */
public class SearchHistoryListAdapter extends HolderAdapter<HistorySearchInfo, SearchHistoryListAdapter.ViewHolder> {

	public SearchHistoryListAdapter(Activity context, List<HistorySearchInfo> list) {
		super(list, context);
	}

	@Override
	protected int layoutId() {
		return R.layout.item_search_history;
	}

	@Override
	protected ViewHolder createHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
		return holder;
	}

	@Override
	protected void bind(ViewHolder holder, HistorySearchInfo info) {
		holder.tv_content.setText(info.getHissearch_content());
	}

	class ViewHolder {
		private TextView tv_content;
	}
}
