/*
 * Turns a list of product maps into grid cells, each inflated from
 * fashion_reporst_stars_gridview_goods and holding an image, a name, keywords, a stock count and a
 * price. Child views are looked up once for each new cell and cached in a ViewHolder kept as the
 * view's tag. The image comes from DrawableCache, which returns a drawable at once and may later
 * pass another to a listener that checks the view's tag before applying it.
 */
package com.sg.velnoto.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zallelin.app.R;

import com.guahua.common.cache.DrawableCache;
import com.guahua.common.cache.DrawableDownloadCacheListener;

import java.util.List;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class StarsFashionReporstGoodsListAdapter extends BaseAdapter {

	private Context context;
	/** 单品 */
	public static final int FASHION_REPORST_ITEM_TYPE = 0;
	private List<Map<String, Object>> list;
	private LayoutInflater inflater;

	public StarsFashionReporstGoodsListAdapter(Context context,
			List<Map<String, Object>> list) {
		inflater = LayoutInflater.from(context);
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
	public int getItemViewType(int position) {
		// Every position is type 0, so the type check in getView always passes and each cell is
		// bound the same way.
		return FASHION_REPORST_ITEM_TYPE;
	}
	@Override
	public int getViewTypeCount() {

		// With one type there is one recycle pool, so any recycled view already has the goods
		// layout and a filled holder.
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
				convertView = inflater
						.inflate(R.layout.fashion_reporst_stars_gridview_goods, null);
				holder.imageView_fashion_stars_goods = (ImageView) convertView
						.findViewById(R.id.imageView_fashion_stars_goods);
				holder.textView_fashion_stars_goods_name = (TextView) convertView
						.findViewById(R.id.textView_fashion_stars_goods_name);
				holder.textView_fashion_stars_goods_des = (TextView) convertView
						.findViewById(R.id.textView_fashion_stars_goods_des);
				holder.textView__fashion_stars_goods_have = (TextView) convertView
						.findViewById(R.id.textView__fashion_stars_goods_have);
				holder.textView_fashion_stars_goods_price = (TextView) convertView
						.findViewById(R.id.textView_fashion_stars_goods_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

			if (getItemViewType(position)==FASHION_REPORST_ITEM_TYPE) {
				final ViewHolder finalHolder = holder;
				final String poster = list.get(position).get("poster").toString();
				// A recycled cell gets a new tag here, so a download that finishes for its
				// previous product no longer matches and is ignored.
				holder.imageView_fashion_stars_goods.setTag(poster);
				// The returned drawable is shown at once. The listener later sets the drawable
				// it is handed only if the captured holder still shows the same poster.
				holder.imageView_fashion_stars_goods.setImageDrawable(DrawableCache.getDrawableNew(poster, context, context.getCacheDir().getAbsolutePath(), new DrawableDownloadCacheListener(){
					@Override
					public void returnDrawable(Drawable drawable,Object... object) {
						if (poster.equals(finalHolder.imageView_fashion_stars_goods.getTag())) {
							finalHolder.imageView_fashion_stars_goods.setImageDrawable(drawable);
						}
					}
				}));
				holder.textView_fashion_stars_goods_name.setText(list.get(position).get("gname").toString());
				holder.textView_fashion_stars_goods_des.setText(list.get(position).get("keywords").toString());
				// For example, a "nums" of 12 shows as "库存 : 12件" and a "sale_price" of 59.00 as
				// "￥59.00". Values are inserted as their toString text, and a missing key throws
				// NullPointerException.
				holder.textView__fashion_stars_goods_have.setText("库存 : "+list.get(position).get("nums").toString()+"件");
				holder.textView_fashion_stars_goods_price.setText("￥"+list.get(position).get("sale_price").toString());
		}
		
		return convertView;
	}

	private class ViewHolder {
		ImageView imageView_fashion_stars_goods;
		TextView textView_fashion_stars_goods_name;
		TextView textView_fashion_stars_goods_des;
		TextView textView__fashion_stars_goods_have;
		TextView textView_fashion_stars_goods_price;
		
	}
}
