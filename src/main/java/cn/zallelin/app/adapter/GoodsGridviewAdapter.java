package cn.zallelin.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.GoodsSearchInfo;
import com.sg.velnoto.adapter.HolderAdapter;

import java.util.List;

/**
 * 商品搜索结果宫格: 每格为商品名称
 */
public class GoodsGridviewAdapter extends HolderAdapter<GoodsSearchInfo, GoodsGridviewAdapter.ViewHolder> {

	public GoodsGridviewAdapter(Context context, List<GoodsSearchInfo> list) {
		super(list, context);
	}

	@Override
	protected int layoutId() {
		return R.layout.goods_search_grid_item;
	}

	@Override
	protected ViewHolder createHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.tv_gname = (TextView) convertView.findViewById(R.id.tv_gname);
		return holder;
	}

	@Override
	protected void bind(ViewHolder holder, GoodsSearchInfo info) {
		holder.tv_gname.setText(info.getGname());
	}

	class ViewHolder {
		private TextView tv_gname;
	}
}
