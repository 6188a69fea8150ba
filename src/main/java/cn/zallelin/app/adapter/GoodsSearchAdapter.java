/*
 * Shows all search results as a single list row that holds a grid. getView inflates the row and
 * fills its grid with a GoodsGridviewAdapter over the whole list. A tap on the grid opens
 * DetailOfGoodsActivity with that item's id, gid and gname.
 */
package cn.zallelin.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.GoodsSearchInfo;

import com.sg.velnoto.activity.DetailOfGoodsActivity;
import com.sg.velnoto.view.MyGridView;

import java.util.List;

public class GoodsSearchAdapter extends BaseAdapter {

	Context context;
	List<GoodsSearchInfo> list;
	final int TYPE_0 = 0;
	final int TYPE_1 = 1;
	
	public GoodsSearchAdapter(Context context, List<GoodsSearchInfo> list) {
		this.context = context;
		this.list = list;
	}

	/**
	 * There is always one row, whatever the list size, because the grid inside it lays out the
	 * items.
	 */
	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class ViewHolder {
		private MyGridView gridview;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.goods_search_adapter_layout, null);
			holder.gridview = (MyGridView) convertView.findViewById(R.id.goods_search_gridview);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A fresh grid adapter is set on each getView call, so a recycled row shows the current
		// list.
		holder.gridview.setAdapter(new GoodsGridviewAdapter(context, list));
		holder.gridview.setSelector(new ColorDrawable(Color.WHITE));
		holder.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(context, DetailOfGoodsActivity.class);
				// arg2 is the tapped grid position and indexes list directly, which holds because
				// the grid adapter is built from this same list.
				intent.putExtra("id", list.get(arg2).getId());
				intent.putExtra("gid", list.get(arg2).getGid());
				intent.putExtra("gname", list.get(arg2).getGname());
				context.startActivity(intent);
			}

		});
		return convertView;
	}

}
