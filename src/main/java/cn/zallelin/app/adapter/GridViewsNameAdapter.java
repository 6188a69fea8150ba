/*
 * Renders string labels as category cells, highlighting the one at index mSelect. changeSelected
 * only replaces the index, so the highlight moves the next time the cells are bound through
 * getView. Binding the selected cell also puts true under "selector3" in a private preferences
 * file and commits it. All other cells get the plain background.
 */
package cn.zallelin.app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelin.app.R;

import java.util.List;

public class GridViewsNameAdapter extends BaseAdapter {

	Context context;
	/**
	 * Reassigned on every getView call; it holds the holder of whichever cell is being bound at
	 * that moment.
	 */
	Holder h;
	List<String> list;
	/**
	 * Initially 0, so the first label is highlighted by default.
	 */
	int mSelect = 0;
	private final SharedPreferences.Editor edit;

	public GridViewsNameAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
		SharedPreferences prefs = context.getSharedPreferences("select3",
				context.MODE_PRIVATE);
		// The editor is obtained once here and reused for each commit made in getView.
		edit = prefs.edit();
	}

	public void changeSelected(int positon) {
		this.mSelect = positon;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; labels come only from the list given to the
		// constructor.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			h = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.home_two_category_item, null);
			h.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
			convertView.setTag(h);
		} else {
			h = (Holder) convertView.getTag();
		}

		h.tv_item.setText(list.get(position));
		if (mSelect == position) {
			h.tv_item.setBackgroundResource(R.drawable.bg_corner_press);
			// This adapter sets the flag only to true and never clears it; commit writes
			// synchronously each time the selected cell is drawn.
			edit.putBoolean("selector3", true);
			edit.commit();
			h.tv_item.setTextColor(0xffffffff);
		} else {
			h.tv_item.setBackgroundResource(R.drawable.bg_corner);
			// Text is white either way; the background drawable alone distinguishes the selected
			// cell.
			h.tv_item.setTextColor(0xffffffff);
		}

		return convertView;
	}

	class Holder {
		TextView tv_item;
	}

}
