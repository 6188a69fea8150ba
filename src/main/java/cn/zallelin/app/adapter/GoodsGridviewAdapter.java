package cn.zallelin.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.GoodsSearchInfo;

import java.util.List;

/**
 * 商品搜索结果宫格: 每格为商品名称
 */
public class GoodsGridviewAdapter extends BaseAdapter {

	private Context context;
	private List<GoodsSearchInfo> list;

	public GoodsGridviewAdapter(Context context, List<GoodsSearchInfo> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.goods_search_grid_item, null);
			holder.tv_gname = (TextView) convertView.findViewById(R.id.tv_gname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GoodsSearchInfo info = list.get(position);
		holder.tv_gname.setText(info.getGname());
		return convertView;
	}

	class ViewHolder {
		private TextView tv_gname;
	}
}
