package com.sg.velnoto.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.HistorySearchInfo;

import com.sg.velnoto.view.PinnedHeaderExpandableListView;

import java.util.List;

/**
 * 搜索首页: 第 0 组为热门搜索(hotList), 其余组为历史记录(hisList), 组标题取 groups;
 * 组标题视图与列表的吸顶标题同为 item_search_group_head, 吸顶时列表把它作为 convertView 传回来填充
 */
public class SearchHomeExpandableAdapter extends BaseExpandableListAdapter {

	private List<HistorySearchInfo> hotList;
	private List<HistorySearchInfo> hisList;
	private String[] groups;
	private Activity context;
	private PinnedHeaderExpandableListView listView;

	public SearchHomeExpandableAdapter(List<HistorySearchInfo> hotList, List<HistorySearchInfo> hisList,
			String[] groups, Activity context, PinnedHeaderExpandableListView listView) {
		this.hotList = hotList;
		this.hisList = hisList;
		this.groups = groups;
		this.context = context;
		this.listView = listView;
	}

	private List<HistorySearchInfo> childList(int groupPosition) {
		return groupPosition == 0 ? hotList : hisList;
	}

	@Override
	public int getGroupCount() {
		return groups.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childList(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childList(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_group_head, listView, false);
		}
		((TextView) convertView.findViewById(R.id.tv_title)).setText(groups[groupPosition]);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_history, null);
		}
		((TextView) convertView.findViewById(R.id.tv_content)).setText(childList(groupPosition).get(childPosition).getHissearch_content());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
