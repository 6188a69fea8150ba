/*
 * Renders rows from a two-dimensional Object array, where each outer element describes one row as
 * an image resource id followed by a title. getView inflates homemsg_layout once per row view and
 * caches the views in a ViewHolder stored as the tag. It then sets the image from index 0 and the
 * title from index 1 of that row.
 */
package cn.zallelin.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

/**
 * @Description:首页
 */
public class HomeMsgAdapter extends BaseAdapter {

	/**
	 * Each inner array needs an Integer drawable id at index 0 and, at index 1, any object whose
	 * toString is the title.
	 */
	private Object[][] list = null;
	Context context;

	public HomeMsgAdapter(Context context, Object[][] list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// One row per outer array element.
		return list.length;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the total row count for every position rather than that row's data.
		return list.length;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.homemsg_layout, null);
			holder.homemsg_img = (ImageView) convertView
					.findViewById(R.id.homemsg_img);
			holder.homemsg_title = (TextView) convertView
					.findViewById(R.id.homemsg_title);
			holder.homemsg_msg = (TextView) convertView
					.findViewById(R.id.homemsg_msg);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Unboxing cast: a non-Integer at index 0 throws ClassCastException, and null throws
		// NullPointerException.
		holder.homemsg_img.setImageResource((Integer) list[position][0]);
		holder.homemsg_title.setText(list[position][1].toString());

		return convertView;
	}

	class ViewHolder {
		private ImageView homemsg_img;
		private TextView homemsg_title;
		private TextView homemsg_msg;
	}
}
