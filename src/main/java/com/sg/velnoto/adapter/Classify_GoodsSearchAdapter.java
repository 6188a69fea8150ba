/*
 * Shows a whole list of goods as a single ListView row that holds a MyGridView. Each bind gives
 * the grid a Classify_Serach_goodsGridViewAdapter over the full list. Tapping a grid cell opens
 * DetailOfGoodActivity for the good in that cell.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.zallelin.app.R;

import com.sg.velnoto.activity.DetailOfGoodActivity;
import com.sg.velnoto.bean.GoodsTuijianInfo;
import com.sg.velnoto.view.MyGridView;

import java.util.List;

public class Classify_GoodsSearchAdapter extends BaseAdapter {

	Context context;
	List<GoodsTuijianInfo> list;

	final int TYPE_0 = 0;
	final int TYPE_1 = 1;

	public Classify_GoodsSearchAdapter(Context context,
			List<GoodsTuijianInfo> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// Always a single row, whatever the list size. The whole list is shown by the grid inside
		// it, not by separate rows.
		return 1;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	class ViewHolder {
		private MyGridView gridview;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.classify_goodssearch_adapter_layout, null);
			viewHolder.gridview = (MyGridView) view
					.findViewById(R.id.goods_search_gridview);
			view.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// The grid adapter and click listener are replaced on every bind, so a recycled row always
		// shows the current list.
		viewHolder.gridview.setAdapter(new Classify_Serach_goodsGridViewAdapter(
				context, list));
		viewHolder.gridview.setSelector(new ColorDrawable(0xffffffff));

		viewHolder.gridview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// This position is the grid cell index, which shadows getView's row
						// position. The id, gid, gname and poster of the tapped good go into the
						// intent extras.
						Intent intent = new Intent(context,
								DetailOfGoodActivity.class);
						intent.putExtra("id", list.get(position).getId());
						intent.putExtra("gid", list.get(position).getGid());
						intent.putExtra("gname", list.get(position).getGname());
						intent.putExtra("poster", list.get(position).getPoster());
						context.startActivity(intent);
					}
				});

		return view;
	}

}
