/*
 * Binds a two-level list of maps to an expandable list. Group rows show each group map's "name"
 * entry. Child rows show a cover image fetched through DrawableCache, several text fields and a
 * quantity with add and subtract controls. Both row kinds are recycled through holder objects
 * stored as view tags. The group list and the child lists are held by reference, and childs must
 * have a list at every group index that groups has.
 */
package com.sg.velnoto.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.guahua.common.cache.DrawableCache;
import com.guahua.common.cache.DrawableDownloadCacheListener;

import java.util.List;
import java.util.Map;

public class ExpandableListCartAdapter extends BaseExpandableListAdapter {
	/**
	 * Paired by index with childs. A null groups yields zero groups in getGroupCount, so the list
	 * never calls the other group methods.
	 */
	List<Map<String, Object>> groups;
	List<List<Map<String, Object>>> childs;

	private Context context;

	private LayoutInflater mLayoutInflater;

	public ExpandableListCartAdapter(Context context,
			List<Map<String, Object>> groups,
			List<List<Map<String, Object>>> childs) {
		this.groups = groups;
		this.childs = childs;
		this.context = context;
		mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Runs on every call, so each measure or layout pass writes an error-level log line per
		// group.
		Log.e("123", "==childs.get(groupPosition).size():" + childs.get(groupPosition).size());
		return childs.get(groupPosition).size();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childs.get(groupPosition).get(childPosition);
	}

	/**
	 * Child and group ids are plain positions, and hasStableIds returns false, so the list does
	 * not expect an id to follow its item when the data changes.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		// A recycled convertView already carries its ChildViewHolder as a tag, so findViewById
		// runs only when a row is first inflated.
		ChildViewHolder childViewHolder;
		if (convertView == null) {
			childViewHolder = new ChildViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.child, null);

			childViewHolder.cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
			childViewHolder.iv_cover = (ImageView) convertView.findViewById(R.id.iv_cover);
			childViewHolder.iv_praise = (ImageView) convertView.findViewById(R.id.iv_praise);
			childViewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			childViewHolder.tv_praise = (TextView) convertView.findViewById(R.id.tv_praise);
			childViewHolder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
			
			childViewHolder.textView_count = (TextView) convertView
					.findViewById(R.id.textView_count);

			childViewHolder.linearlayout_subtract = (LinearLayout) convertView
					.findViewById(R.id.linearlayout_subtract);

			childViewHolder.linearlayout_add = (LinearLayout) convertView.findViewById(R.id.linearlayout_add);

			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}

		final ChildViewHolder holder = childViewHolder;

		// Each child map needs poster, gname, keywords, sale_price and carnums, or toString throws
		// a NullPointerException. The listener sets the delivered drawable on the holder captured
		// for this bind only while the cover view still shows this poster.
		final String poster = ((Map<String, String>) getChild(groupPosition, childPosition)).get("poster").toString();
		childViewHolder.iv_cover.setTag(poster);
		childViewHolder.iv_cover.setImageDrawable(DrawableCache.getDrawableNew(poster, context, context.getCacheDir().getAbsolutePath(), new DrawableDownloadCacheListener() {

			@Override
			public void returnDrawable(Drawable drawable, Object... params) {
				if (poster.equals(holder.iv_cover.getTag())) {
					holder.iv_cover.setImageDrawable(drawable);
				}
			}
		}));
		
		childViewHolder.tv_msg.setText(((Map<String, String>) getChild(groupPosition, childPosition)).get("gname").toString());
		childViewHolder.tv_content.setText(((Map<String, String>) getChild(groupPosition, childPosition)).get("keywords").toString());
		// The price is shown with a yen sign and a space in front, e.g. sale_price "199" displays
		// as "￥ 199".
		childViewHolder.tv_praise.setText("￥ "+((Map<String, String>) getChild(groupPosition, childPosition)).get("sale_price").toString());
		childViewHolder.textView_count.setText(((Map<String, String>) getChild(groupPosition, childPosition)).get("carnums").toString());
		
		
		// Listeners are set again on every bind, so a recycled row never keeps a handler from an
		// earlier position. They read and write only the holder's count text.
		childViewHolder.linearlayout_subtract.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The count is parsed back from the displayed text, so carnums must hold a decimal
				// integer or parseInt throws NumberFormatException. Subtract stops at zero: "1"
				// becomes "0", then further taps leave "0".
				int count = Integer.parseInt(holder.textView_count.getText().toString());
				if(count > 0){
					count -= 1;
					// The new value lives only in the TextView. The child map's carnums is not
					// updated, so the next bind of this row shows the map value again.
					holder.textView_count.setText(count+"");
				}
			}
		});
		
		childViewHolder.linearlayout_add.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {

						int count = Integer.parseInt(holder.textView_count.getText().toString());
						// Add has no upper limit: "2" becomes "3".
						count += 1;
						holder.textView_count.setText(count+"");
					}
			
		});
		
		return convertView;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups!=null ? groups.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

		GroupViewHolder groupViewHolder;
		if (convertView == null) {
			groupViewHolder = new GroupViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.group, null);

			groupViewHolder.cb_check = (CheckBox) convertView.findViewById(R.id.cb_check);
			groupViewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		// Each group map needs a "name" entry, or toString throws a NullPointerException.
		groupViewHolder.tv_title.setText(groups.get(groupPosition).get("name").toString());

		groupViewHolder.cb_check.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}

		});

		return convertView;
	}

	

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Created once per inflated group row and reused through the view tag.
	 */
	class GroupViewHolder {
		CheckBox cb_check;
		TextView tv_title;
	}

	class ChildViewHolder {
		CheckBox cb_check;
		ImageView iv_cover;
		TextView tv_content;
		ImageView iv_praise;
		TextView tv_praise;
		TextView tv_msg;
		LinearLayout linearlayout_subtract;
		LinearLayout linearlayout_add;
		TextView textView_count;
	}
}
