/*
 * Feeds a list view with rows built from string-keyed maps, each row showing a cover image, title,
 * subtitle and two counts, with the image alternating between left and right layouts. The "state"
 * value in the first map of a second list decides whether position 2 is a banner row instead of an
 * ordinary row. getView asks getItemViewType for row versus banner and getItemViewTypePosition for
 * left versus right. It keeps the side in a ViewHolder tag and fills views from map keys, while
 * cover images come from DrawableCache and may arrive later through a listener.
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
 * 品鉴时光列表的Adapter
 */
@SuppressLint("SimpleDateFormat") 
public class TastingTimeListAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	// 数据源
	private List<Map<String, Object>> list;
	/**
	 * Only element 0 is read, and its "state" must be present; "1" turns on the banner at position
	 * 2.
	 */
	private List<Map<String, Object>> list_guanggao;
	private Context context;
	/**
	 * Both pairs of constants use the values 0 and 1: the first pair is the list's view type, the
	 * second the image side stored in ViewHolder.side.
	 */
	public static final int FASHION_REPORST_ITEM_TYPE = 0;// 时尚报告列表项视图类型
	public static final int FASHION_REPORST_MORE_TYPE = 1;// 时尚报告列表加载更多视图类型

	public static final int LIVE_LEFT_IMG_TYPE = 0;// 直播列表图片在左边布局
	public static final int LIVE_RIGTH_IMG_TYPE = 1;// 直播列表图片在右边布局

	public TastingTimeListAdapter(Context context,final List<Map<String, Object>> list,List<Map<String, Object>> list_guanggao) {
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.list_guanggao = list_guanggao;
		this.context = context;
	}

	@Override
	public int getCount() {
		// When the banner is shown it takes a slot in list itself, so the map at index 2 must hold
		// a "bimage" value.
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
		// Position 2 is reported as the banner type whatever the state is, but getView only
		// consults this when state is "1".
		if (position == 2) {
			return FASHION_REPORST_MORE_TYPE;
		} else {
			return FASHION_REPORST_ITEM_TYPE;
		}
	}
	
	/**
	 * With the banner on, positions before 2 go even-right and odd-left, and position 2 gets
	 * right. Later positions flip parity so the alternation carries on past the banner: 0 right, 1
	 * left, 3 right, 4 left. With the banner off, even positions are right and odd ones left.
	 */
	public int getItemViewTypePosition(int position) {
		if (list_guanggao.get(0).get("state").toString().equals("1")) {
			if (position < 2) {
				if (position % 2 == 0) {
					return LIVE_RIGTH_IMG_TYPE;
				} else {
					return LIVE_LEFT_IMG_TYPE;
				}
			} else {
				if (position > 2) {
					if (position % 2 == 0) {
						return LIVE_LEFT_IMG_TYPE;
					} else {
						return LIVE_RIGTH_IMG_TYPE;
					}
				} else {
					return LIVE_RIGTH_IMG_TYPE;
				}

			}
		} else {
			if (position % 2 == 0) {
				return LIVE_RIGTH_IMG_TYPE;
			} else {
				return LIVE_LEFT_IMG_TYPE;
			}
		}

		
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		// A recycled row whose stored side differs from this position's side has the wrong layout,
		// so it is dropped and a fresh one is inflated.
		if (convertView != null
				&& ((ViewHolder) convertView.getTag()).side != getItemViewTypePosition(position)) {
			convertView = null;
		}
		if (convertView == null) {
			holder = new ViewHolder();
			if (list_guanggao.get(0).get("state").toString().equals("1")) {
				switch (getItemViewType(position)) {
				case FASHION_REPORST_ITEM_TYPE:
					if (getItemViewTypePosition(position) == LIVE_LEFT_IMG_TYPE) {
						convertView = inflater.inflate(
								R.layout.tasting_time_left_img_item, null);
					} else {
						convertView = inflater.inflate(
								R.layout.tasting_time_rigth_img_item, null);
					}
					holder.iv_cover = (ImageView) convertView
							.findViewById(R.id.iv_cover);
					holder.iv_praise = (ImageView) convertView
							.findViewById(R.id.iv_praise);
					holder.tv_title = (TextView) convertView
							.findViewById(R.id.tv_title);
					holder.tv_content = (TextView) convertView
							.findViewById(R.id.tv_content);
					holder.tv_praise = (TextView) convertView
							.findViewById(R.id.tv_praise);
					holder.tv_msg = (TextView) convertView
							.findViewById(R.id.tv_msg);
					break;
				// The banner layout only provides iv_banner_2, so the row fields stay null in this
				// holder.
				case FASHION_REPORST_MORE_TYPE:
					convertView = inflater.inflate(
							R.layout.guanggao_item, null);
					holder.iv_banner_2 = (ImageView) convertView
							.findViewById(R.id.iv_banner_2);
					break;

				default:
					break;
				}
			} else {
				if (getItemViewTypePosition(position) == LIVE_LEFT_IMG_TYPE) {
					convertView = inflater.inflate(
							R.layout.tasting_time_left_img_item, null);
				} else {
					convertView = inflater.inflate(
							R.layout.tasting_time_rigth_img_item, null);
				}

				holder.iv_cover = (ImageView) convertView
						.findViewById(R.id.iv_cover);
				holder.iv_praise = (ImageView) convertView
						.findViewById(R.id.iv_praise);
				holder.tv_title = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.tv_content = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.tv_praise = (TextView) convertView
						.findViewById(R.id.tv_praise);
				holder.tv_msg = (TextView) convertView
						.findViewById(R.id.tv_msg);

			}

			// Storing the side lets the check at the top of getView decide later whether this view
			// can be reused for another position.
			holder.side = getItemViewTypePosition(position);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (list_guanggao.get(0).get("state").toString().equals("1")) {
			switch (getItemViewType(position)) {
			case FASHION_REPORST_ITEM_TYPE:
				final ViewHolder holder1 = holder;
				final String poster1 = list.get(position).get("poster").toString();
				// The tag records which poster this ImageView currently belongs to. The listener
				// sets the downloaded image only if the tag still matches, because by the time the
				// download ends a recycled row may show another item.
				holder.iv_cover.setTag(poster1);
				// The drawable returned here is shown at once, and the listener may replace it
				// when a download completes.
				holder.iv_cover.setImageDrawable(DrawableCache.getDrawableNew(
						poster1, context,
						context.getCacheDir().getAbsolutePath(),
						new DrawableDownloadCacheListener() {
							public void returnDrawable(Drawable image,
									Object... params) {
								if (poster1.equals(holder1.iv_cover.getTag())) {
									holder1.iv_cover.setImageDrawable(image);
								}
							}
						}));
				holder.tv_title.setText(list.get(position).get("rtitle")
						.toString());
				holder.tv_praise.setText(list.get(position).get("follows_num")
						.toString());
				holder.tv_msg.setText(list.get(position).get("share_num")
						.toString());
				holder.tv_content.setText(list.get(position).get("rname")
						.toString());
				holder.iv_praise.setImageResource(R.drawable.ico_praise);
				break;
			case FASHION_REPORST_MORE_TYPE:
				final ViewHolder holder2 = holder;
				// The banner image is keyed by the map's "bimage" value, and its listener sets
				// whatever arrives without comparing tags.
				holder.iv_banner_2.setImageDrawable(DrawableCache
						.getDrawableNew(list.get(position).get("bimage")
										.toString(), context, context
										.getCacheDir().getAbsolutePath(),
								new DrawableDownloadCacheListener() {
									public void returnDrawable(Drawable image,
											Object... params) {
										holder2.iv_banner_2
												.setImageDrawable(image);
									}
								}));
				break;

			default:
				break;
			}
		} else {
			// This is the same binding as the ordinary-row case above, used for every position
			// when the banner is off.
			final ViewHolder holder2 = holder;
			final String poster2 = list.get(position).get("poster").toString();
			holder.iv_cover.setTag(poster2);
			holder.iv_cover.setImageDrawable(DrawableCache.getDrawableNew(
					poster2, context, context
					.getCacheDir().getAbsolutePath(),
					new DrawableDownloadCacheListener() {
						public void returnDrawable(Drawable image,
								Object... params) {
							if (poster2.equals(holder2.iv_cover.getTag())) {
								holder2.iv_cover.setImageDrawable(image);
							}
						}
					}));
			holder.tv_title.setText(list.get(position).get("rtitle").toString());
			holder.tv_praise.setText(list.get(position).get("follows_num")
					.toString());
			holder.tv_msg
					.setText(list.get(position).get("share_num").toString());
			holder.tv_content
					.setText(list.get(position).get("rname").toString());
			holder.iv_praise.setImageResource(R.drawable.ico_praise);
		}

		return convertView;
	}

	private class ViewHolder {
		/**
		 * Holds LIVE_LEFT_IMG_TYPE or LIVE_RIGTH_IMG_TYPE, matching the layout this holder was
		 * inflated with.
		 */
		public int side;
		public ImageView iv_cover;
		public ImageView iv_banner_2;
		public ImageView iv_praise;
		public TextView tv_title;
		public TextView tv_content;
		public TextView tv_praise;
		public TextView tv_msg;
	}
}
