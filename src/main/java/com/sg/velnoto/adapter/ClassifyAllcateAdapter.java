/*
 * Lists categories as alternating rows: a heading row, then a grid row for the same section. Even
 * positions show a heading string from list1, and odd positions show a MyGridView of that
 * section's entries from list. Both rows of a section share index position / 2. Tapping a grid
 * cell opens ClassifySearchGoodsActivity with the tapped entry's id and cname.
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
import android.widget.TextView;

import cn.zallelin.app.R;

import com.sg.velnoto.activity.ClassifySearchGoodsActivity;
import com.sg.velnoto.bean.ClassifyAllcateInfo;
import com.sg.velnoto.bean.ClassifyAllcateLISTInfo;
import com.sg.velnoto.view.MyGridView;

import java.util.List;

public class ClassifyAllcateAdapter extends BaseAdapter {
	/**
	 * View-type codes returned by getItemViewType: TYPE_0 is a heading row and TYPE_1 is a grid
	 * row. They must stay within 0 to getViewTypeCount() - 1.
	 */
	final int TYPE_0 = 0;
	final int TYPE_1 = 1;

	// 声明上下文
	private Context context;

	private int selectIndex;

	/**
	 * list holds the grid data and list1 holds the heading text for each section. Both are read at
	 * index position / 2, so the two lists are expected to line up, one heading for each section.
	 */
	private List<ClassifyAllcateLISTInfo> list;
	private List<String> list1;

	public ClassifyAllcateAdapter(List<ClassifyAllcateLISTInfo> list,
			List<String> list1, Context context, int selectIndex) {
		super();
		this.list = list;
		this.list1 = list1;
		this.context = context;
		this.selectIndex = selectIndex;
	}

	/**
	 * With n headings and n sections this gives 2n rows. For example, 3 and 3 give 6 rows,
	 * positions 0 to 5.
	 */
	@Override
	public int getCount() {
		// 这个getcount就是list里面有的
		return list.size() + list1.size();
	}

	@Override
	public Object getItem(int position) {
		// Even positions map to headings and odd positions to grids. For example, position 4
		// returns list1.get(2) and position 5 returns list.get(2).
		return position % 2 == 0 ? list1.get(position / 2) : list.get(position / 2);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		int type;
		// Uses the same parity rule as getItem, so a row's type always agrees with the object it
		// shows.
		if (position % 2 == 0) {
			type = TYPE_0;
		} else {
			type = TYPE_1;
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// Two types give the ListView a separate recycle pool for each layout. That is why the
		// casts from getTag below always meet the holder class matching that row's type.
		return 2;
	}

	class ViewHolder {
		private MyGridView gridview;
	}

	class ViewHolder1 {
		private TextView fenlei;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		ViewHolder1 viewHolder1 = null;

		int type = getItemViewType(position);
		if (view == null) {

			switch (type) {
			case TYPE_0:
				viewHolder1 = new ViewHolder1();
				view = LayoutInflater
						.from(context)
						.inflate(R.layout.item_classifyallcate_feilei, null);
				viewHolder1.fenlei = (TextView) view.findViewById(R.id.fenlei);
				view.setTag(viewHolder1);
				break;
			case TYPE_1:
				viewHolder = new ViewHolder();
				view = LayoutInflater.from(context).inflate(
						R.layout.goods_classify_allcate, null);
				viewHolder.gridview = (MyGridView) view
						.findViewById(R.id.goods_allcate_gridview);
				view.setTag(viewHolder);
				break;
			}

		} else {

			switch (type) {
			case TYPE_0:
				viewHolder1 = (ViewHolder1) view.getTag();
				break;
			case TYPE_1:
				viewHolder = (ViewHolder) view.getTag();
				break;
			}

		}
		// Binds on every call, whether the view is new or recycled, so a reused row never keeps
		// the previous row's content.
		switch (type) {
		case TYPE_0:
			viewHolder1.fenlei.setText(list1.get(position / 2));

			break;
		case TYPE_1:
			// 这个position是所有的，可以理解为listview的个数，然后我就是把view的个数减半，因为view乘了2
			viewHolder.gridview.setAdapter(new ClassifyAllcateGridviewAdapter(
					context, list.get(position / 2).getAllcateList()));

			// A solid white selector is set in place of the grid's default press highlight.
			viewHolder.gridview.setSelector(new ColorDrawable(0xffffffff));
			viewHolder.gridview
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int itemPosition, long id) {

							// position here is the outer row index captured by the listener, and
							// itemPosition is the cell index inside the grid. The extras carry the
							// cell's id as "key", the cell's cname as "title", and a fixed "type"
							// string.
							Intent intent = new Intent(context,
									ClassifySearchGoodsActivity.class);
							intent.putExtra("key",
									list.get(position / 2).getAllcateList()
											.get(itemPosition).getId());
							intent.putExtra("type", "商品");
							intent.putExtra("title",
									list.get(position / 2).getAllcateList()
											.get(itemPosition).getCname());
							context.startActivity(intent);
						}
					});
			break;
		}

		return view;
	}

	public void setIndex(int selectIndex) {
		this.selectIndex = selectIndex;
	}

}
