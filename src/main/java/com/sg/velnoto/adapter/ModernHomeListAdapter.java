/*
 * Builds the home list rows from list, and puts one ad banner in place of a normal row when ads
 * are switched on. getItemViewType marks position 2 as the ad slot and getViewTypeCount reports
 * two types, so the list recycles ad rows and normal rows in separate pools. getView reads the
 * state entry of the first map in list_guanggao twice: once to pick the layout to inflate and once
 * to pick how to bind. Both reads must agree for the holder fields being bound to exist. Normal
 * rows show poster, rtitle, rname, follows_num and share_num; the ad row shows the bimage picture
 * of list's own map at position 2.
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

/**
 * 首页适配
 */
@SuppressLint("SimpleDateFormat")
public class ModernHomeListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<Map<String, Object>> list;// 数据源
	/**
	 * Only the first element's state entry is read; an empty list makes getView throw
	 * IndexOutOfBoundsException.
	 */
	private List<Map<String, Object>> list_guanggao;// 广告数据

	private Context context;
	/**
	 * View type ids returned by getItemViewType; they must stay within 0 to getViewTypeCount()-1.
	 */
	public static final int FASHION_REPORST_ITEM_TYPE = 0;
	public static final int FASHION_REPORST_MORE_TYPE = 1;

	public ModernHomeListAdapter(Context context,
			List<Map<String, Object>> list,List<Map<String, Object>> list_guanggao) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.list_guanggao = list_guanggao;
		this.context = context;
	}

	/**
	 * Counts only list: the ad slot replaces list's item 2 rather than adding a row, so 5 maps
	 * give 5 rows, one of them the banner when ads are on.
	 */
	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions 0, 1, 3, 4 return type 0 (normal row) and position 2 returns type 1 (ad), even
		// when ads are switched off.
		if (position!=2) {
			return FASHION_REPORST_ITEM_TYPE;
		} else {
			return FASHION_REPORST_MORE_TYPE;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType returns, since the list keeps one recycle pool
		// per type index.
		return 2;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			// state must equal the string "1" to turn ads on; any other value, such as "0", takes
			// the else branch, and every position, including 2, gets a normal row.
			if(list_guanggao.get(0).get("state").toString().equals("1")){//广告开启
				switch (getItemViewType(position)) {
				case FASHION_REPORST_ITEM_TYPE://正常列表
					convertView = inflater.inflate(R.layout.modern_home_list_item, null);
					viewHolder.iv_cover = (ImageView) convertView.findViewById(R.id.iv_cover);// 封面
					viewHolder.iv_praise = (ImageView)convertView.findViewById(R.id.iv_praise);// 喜欢
					viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);// 标题
					viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);// 内容
					viewHolder.tv_praise = (TextView) convertView.findViewById(R.id.tv_praise);// 喜欢个数
					viewHolder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);// 评论个数
					break;
				// Only iv_banner_2 is filled for ad rows, so the holder's other fields stay null
				// for this layout.
				case FASHION_REPORST_MORE_TYPE://广告位
					convertView = inflater.inflate(R.layout.guanggao_item, null);
					viewHolder.iv_banner_2 = (ImageView) convertView.findViewById(R.id.iv_banner_2);
					break;
				}
			}else{//广告关闭
				convertView = inflater.inflate(R.layout.modern_home_list_item, null);
				viewHolder.iv_cover = (ImageView) convertView.findViewById(R.id.iv_cover);// 封面
				viewHolder.iv_praise = (ImageView)convertView.findViewById(R.id.iv_praise);// 喜欢
				viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);// 标题
				viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);// 内容
				viewHolder.tv_praise = (TextView) convertView.findViewById(R.id.tv_praise);// 喜欢个数
				viewHolder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);// 评论个数
			}

			convertView.setTag(viewHolder);
		} else {
			// As long as state does not change, recycling by view type means a reused row at
			// position 2 with ads on came from the ad branch and has iv_banner_2.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Checked again because recycled rows skip the inflate branch above; this bind must use
		// the same fields that branch filled.
		if(list_guanggao.get(0).get("state").toString().equals("1")){//广告开启
			//开始加载数据

			switch (getItemViewType(position)) {
			case FASHION_REPORST_ITEM_TYPE:
				// The drawable returned here is shown at once. The listener sets the image again
				// when the cache delivers it, if the row still shows the same poster.
				final String posterUrl = list.get(position).get("poster").toString();
				// The URL tag lets the callback ignore a drawable that arrives after the row has
				// been rebound to a different poster.
				viewHolder.iv_cover.setTag(posterUrl);
				viewHolder.iv_cover.setImageDrawable(DrawableCache
						.getDrawableNew(posterUrl,
								context, context.getCacheDir().getAbsolutePath(),
								new DrawableDownloadCacheListener() {
									public void returnDrawable(Drawable drawable,
															   Object... params) {
										if (posterUrl.equals(viewHolder.iv_cover.getTag())) {
											viewHolder.iv_cover
													.setImageDrawable(drawable);
										}
									}
								}));
				viewHolder.tv_title.setText(list.get(position).get("rtitle").toString());
				viewHolder.tv_praise.setText(list.get(position).get("follows_num").toString());
				viewHolder.tv_msg.setText(list.get(position).get("share_num").toString());
				viewHolder.tv_content.setText(list.get(position).get("rname").toString());
				viewHolder.iv_praise.setImageResource(R.drawable.ico_praise);
				break;
			//开始加载广告位
			case FASHION_REPORST_MORE_TYPE:
				// The banner URL comes from the bimage entry of list at this position, not from
				// list_guanggao, and the callback sets its drawable without any tag check.
				viewHolder.iv_banner_2.setImageDrawable(DrawableCache
						.getDrawableNew(list.get(position).get("bimage").toString(),
								context, context.getCacheDir().getAbsolutePath(),
								new DrawableDownloadCacheListener() {
									public void returnDrawable(Drawable drawable,
															   Object... params) {
										viewHolder.iv_banner_2
												.setImageDrawable(drawable);
									}
								}));
				break;
			}
		}else{//广告关闭
			// With ads off every row uses the normal layout, so this repeats the normal bind, tag
			// guard included, for all positions.
			final String posterUrl = list.get(position).get("poster").toString();
			viewHolder.iv_cover.setTag(posterUrl);
			viewHolder.iv_cover.setImageDrawable(DrawableCache
							.getDrawableNew(posterUrl,
									context, context.getCacheDir().getAbsolutePath(),
									new DrawableDownloadCacheListener() {
										public void returnDrawable(Drawable drawable,
																   Object... params) {
											if (posterUrl.equals(viewHolder.iv_cover.getTag())) {
												viewHolder.iv_cover
														.setImageDrawable(drawable);
											}
										}
									}));
					viewHolder.tv_title.setText(list.get(position).get("rtitle").toString());
					viewHolder.tv_praise.setText(list.get(position).get("follows_num").toString());
					viewHolder.tv_msg.setText(list.get(position).get("share_num").toString());
					viewHolder.tv_content.setText(list.get(position).get("rname").toString());
					viewHolder.iv_praise.setImageResource(R.drawable.ico_praise);
		}

		return convertView;
	}

	private class ViewHolder {

		ImageView iv_cover;// 封面
		ImageView iv_banner_2;// 广告图
		ImageView iv_praise;// 喜欢

		TextView tv_praise;// 喜欢个数
		TextView tv_msg;// 评论个数
		TextView tv_title;// 标题
		TextView tv_content;// 内容描述
	}
}
