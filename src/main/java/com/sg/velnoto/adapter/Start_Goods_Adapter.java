package com.sg.velnoto.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.sg.velnoto.bean.StarGoodsInfo;
import com.sg.velnoto.view.MyGridView;

import java.util.List;

/**
 * 一级分类下的二级分类: 每行为分类名和其下三级分类的宫格, 点击宫格中的分类打开该分类的商品搜索
 */
public class Start_Goods_Adapter extends BaseAdapter {

	private List<StarGoodsInfo> list;
	private Activity context;
	private int selectIndex;

	public Start_Goods_Adapter(List<StarGoodsInfo> list, Activity context, int selectIndex) {
		this.list = list;
		this.context = context;
		this.selectIndex = selectIndex;
	}

	public void setIndex(int selectIndex) {
		this.selectIndex = selectIndex;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_title_grid, null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.gv_gridview = (MyGridView) convertView.findViewById(R.id.gv_gridview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final List<ClassifyAllcateInfo> items = list.get(position).getBranditemList();
		holder.tv_title.setText(list.get(position).getName());
		holder.gv_gridview.setSelector(new ColorDrawable(Color.WHITE));
		holder.gv_gridview.setAdapter(new ClassifyAllcateGridviewAdapter(context, items));
		holder.gv_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
				Intent intent = new Intent(context, ClassifySearchGoodsActivity.class);
				intent.putExtra("key", items.get(itemPosition).getId());
				intent.putExtra("type", "商品");
				intent.putExtra("title", items.get(itemPosition).getCname());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		private TextView tv_title;
		private MyGridView gv_gridview;
	}
}
