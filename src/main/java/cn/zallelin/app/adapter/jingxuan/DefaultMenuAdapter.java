/*
 * Drives a feed list from a flat list of RecyclerViewItemData whose getDataType values are
 * ITEM_TYPE ordinals; that value picks both the layout in onCreateViewHolder and the bind method
 * in onBindViewHolder. Each bind method casts getT() to the payload its type carries: a BannerBean
 * list, a PushBean list, a String, or a NewsBean. Every click is turned into a call on the single
 * OnEventListener, and clicks are dropped while none is set. The banner is kept across binds:
 * setData raises isRefreshData so the next banner bind rebuilds it once, and the start and stop
 * methods act on that retained banner.
 */
package cn.zallelin.app.adapter.jingxuan;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.common.api.AdType;
import cn.zallelin.app.common.api.CommonType;
import cn.zallelin.app.common.base.RecyclerViewItemData;
import cn.zallelin.app.common.bean.ad.AdDataBean;
import cn.zallelin.app.common.bean.jingxuan.NewsBean;
import cn.zallelin.app.common.bean.jingxuan.PushBean;
import cn.zallelin.app.common.utils.AdUtil;
import cn.zallelin.app.common.utils.FontUtil;
import cn.zallelin.app.common.utils.GlideApp;
import cn.zallelin.app.common.utils.ScreenUtil;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.view.AdRichTextView;
import cn.zallelin.app.common.view.ResizeImageView;
import cn.zallelin.app.common.view.adplayer.AdPlayerView;
import cn.zallelin.app.common.view.banner2.Banner;
import cn.zallelin.app.common.view.banner2.BannerBean;
import cn.zallelin.app.common.view.banner2.BannerImageLoader;
import cn.zallelin.app.common.view.banner2.Transformer;
import cn.zallelin.app.common.view.banner2.listener.OnBannerListener;
import cn.zallelin.app.common.view.recyclerviewdivider.DividerGridItemDecoration;

import com.qmuiteam.qmui.alpha.QMUIAlphaLinearLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class DefaultMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

	/**
	 * Raised by setData and lowered by the first banner bind that follows, so scrolling the banner
	 * row back into view does not rebuild or restart it.
	 */
	private volatile boolean isRefreshData = false;

	/**
	 * Item types are matched by ordinal, so reordering these constants changes which layout and
	 * bind method every existing data type maps to.
	 */
	public enum ITEM_TYPE{
		FOCUS,
		ICON,
		AD,
		RECOMMEND,
		NEWS_TITLE,
		NEWS_LIST
	}

	private Context mContext;
	private List<RecyclerViewItemData> mList;
	private OnEventListener mOnEventListener;
	private LayoutInflater mLayoutInflater;
	/**
	 * One two-column grid manager, created once and reused for every recommend row.
	 */
	private GridLayoutManager mGridLayoutManager;
	private LinearLayoutManager mLinearLayoutManager;
	/**
	 * One recommend adapter shared by all recommend binds; each bind replaces its data and click
	 * listener.
	 */
	private RecommendAdapter mRecommendAdapter;
	/**
	 * The banner found in the row most recently rebuilt; it stays null until the first refresh
	 * reaches a banner row.
	 */
	private Banner mBannerView;
	
	public DefaultMenuAdapter(Context context) {
		mContext = context;
		mList = new ArrayList<RecyclerViewItemData>();
		mLayoutInflater = LayoutInflater.from(mContext);
		mGridLayoutManager = new GridLayoutManager(mContext, 2);
		mLinearLayoutManager = new LinearLayoutManager(mContext);
		mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecommendAdapter = new RecommendAdapter(mContext);
	}

	/**
	 * A null list is ignored and leaves the current items. The flag is raised after notify, which
	 * is still in time because the rebinding happens on a later layout pass.
	 */
	public void setData(List<RecyclerViewItemData> list) {
		if(list != null){
			mList.clear();
			mList.addAll(list);
			notifyDataSetChanged();
			isRefreshData = true;
		}
	}

	/**
	 * Adds items without raising the refresh flag, so the running banner is left as it is even
	 * though every row is rebound.
	 */
	public void appendNews(List<RecyclerViewItemData> list) {
		if(list != null){
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Does nothing until a banner row has been rebuilt at least once.
	 */
	public void stopAutoPlayForBanner(){
		if(mBannerView != null){
			mBannerView.stopAutoPlay();
			mBannerView.pauseVideo();
		}
	}
	public void startAutoPlayForBanner(){
		if(mBannerView != null){
			mBannerView.startAutoPlay();
			mBannerView.resumeVideo();
		}
	}
	
	@Override
	public int getItemViewType(int position) {
		// The raw data type is used as the view type, so it must be one of the ITEM_TYPE ordinals.
		return mList.get(position).getDataType();
	}
	
	@Override
	public int getItemCount() {
		return mList.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Banner, icon, ad and title rows use the bare MyViewHolder and look up their views at
		// bind time; a type outside ITEM_TYPE gets null.
		if(viewType == ITEM_TYPE.FOCUS.ordinal()){
			View view = mLayoutInflater.inflate(R.layout.fragment_jingxuan_default_banner, parent, false);
			return new MyViewHolder(view);
		}else if(viewType == ITEM_TYPE.ICON.ordinal()){
			View view = mLayoutInflater.inflate(R.layout.fragment_jingxuan_default_icon, parent, false);
			return new MyViewHolder(view);
		}else if(viewType == ITEM_TYPE.AD.ordinal()){
			View view = mLayoutInflater.inflate(R.layout.fragment_jingxuan_default_ad, parent, false);
			return new MyViewHolder(view);
		}else if(viewType == ITEM_TYPE.RECOMMEND.ordinal()){
			View view = mLayoutInflater.inflate(R.layout.fragment_jingxuan_default_recommend, parent, false);
			return new ViewHolderRecommend(view);
		}else if(viewType == ITEM_TYPE.NEWS_TITLE.ordinal()){
			View view = mLayoutInflater.inflate(R.layout.fragment_jingxuan_default_news_title, parent, false);
			return new MyViewHolder(view);
		}else if(viewType == ITEM_TYPE.NEWS_LIST.ordinal()){
			View view = mLayoutInflater.inflate(R.layout.layout_jingxuan_item, parent, false);
			return new ViewHolderNews(view);
		}
		return null;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Each branch casts the holder to the class created for the same type in
		// onCreateViewHolder.
		if(getItemViewType(position) == ITEM_TYPE.FOCUS.ordinal()){
			onBindViewBanner((MyViewHolder)holder, position);
		}else if(getItemViewType(position) == ITEM_TYPE.ICON.ordinal()){
			onBindViewIcon((MyViewHolder)holder, position);
		}else if(getItemViewType(position) == ITEM_TYPE.AD.ordinal()){
			onBindViewAd((MyViewHolder)holder, position);
		}else if(getItemViewType(position) == ITEM_TYPE.RECOMMEND.ordinal()){
			onBindViewRecommend((ViewHolderRecommend)holder, position);
		}else if(getItemViewType(position) == ITEM_TYPE.NEWS_TITLE.ordinal()){
			onBindViewNewsTitle((MyViewHolder)holder, position);
		}else if(getItemViewType(position) == ITEM_TYPE.NEWS_LIST.ordinal()){
			onBindViewNewsList((ViewHolderNews)holder, position);
		}
	}
	
	public void onBindViewBanner(MyViewHolder holder, int position){
		List<BannerBean> list = (List<BannerBean>) mList.get(position).getT();
		// Without a pending refresh this bind does nothing, so the banner keeps its current page
		// and playback.
		if(isRefreshData){
			isRefreshData = false;
			if(mBannerView != null){
				// The old banner is released before the field is pointed at the view in this
				// holder, even when both are the same view.
				mBannerView.releaseBanner();
			}
			mBannerView = holder.itemView.findViewById(R.id.banner_view);
			// An empty or null list hides the banner after the flag is already cleared; the field
			// still points at it, so the start and stop calls still reach it.
			if(list == null || list.size() == 0){
				mBannerView.setVisibility(View.GONE);
				return;
			}else{
				mBannerView.setVisibility(View.VISIBLE);
			}
			ViewGroup.LayoutParams mLayoutParams = mBannerView.getLayoutParams();
			// The height keeps a 750:380 ratio to the screen width; for a 1080 px screen,
			// 1080*380/750 = 547 after integer division.
			mLayoutParams.height = ScreenUtil.getScreenWidth(mContext)*380/750;
			mBannerView.setLayoutParams(mLayoutParams);
			//设置banner样式
			mBannerView.setBannerStyle(1);
			//设置图片加载器
			mBannerView.setImageLoader(new BannerImageLoader());
			//设置图片集合
			mBannerView.setImages(list);
			//设置banner动画效果
			mBannerView.setBannerAnimation(Transformer.Default);
			//设置指示器位置（当banner模式中有指示器时）
			mBannerView.setIndicatorGravity(7);
			//设置点击监听
			mBannerView.setOnBannerListener(new MyBannerListener(list));
			//banner设置方法全部调用完毕时最后调用
			mBannerView.start();
		}
	}

	public void onBindViewIcon(MyViewHolder holder, int position){
		RecyclerView recyclerView = holder.itemView.findViewById(R.id.icon_grid_view);
		// The grid sits inside the outer list, so it does not scroll on its own.
		recyclerView.setNestedScrollingEnabled(false);

		List<PushBean> subList = (List<PushBean>) mList.get(position).getT();
		// An empty icon list hides the grid and skips the adapter setup.
		if(subList.size() <= 0){
			recyclerView.setVisibility(View.GONE);
			return;
		}else{
			recyclerView.setVisibility(View.VISIBLE);
		}
		// Column count is the icon count capped at 4: three icons give three columns, and seven
		// icons give four columns over two rows.
		recyclerView.setLayoutManager(new GridLayoutManager(mContext, (subList.size() > 4 ? 4 : subList.size())));
		// The decoration added on an earlier bind is kept in the grid's tag under its own id, so a
		// reused row removes it first instead of adding one more per bind.
		Object oldDecoration = recyclerView.getTag(R.id.icon_grid_view);
		if(oldDecoration instanceof RecyclerView.ItemDecoration){
			recyclerView.removeItemDecoration((RecyclerView.ItemDecoration) oldDecoration);
			recyclerView.setTag(R.id.icon_grid_view, null);
		}
		// Spacing is added only when the icons wrap onto a second row.
		if(subList.size() > 4){
			RecyclerView.ItemDecoration decoration = new DividerGridItemDecoration(mContext, 30, R.color.transparent);
			recyclerView.addItemDecoration(decoration);
			recyclerView.setTag(R.id.icon_grid_view, decoration);
		}
		// A new adapter is built on each bind, and its clicks are forwarded to the listener.
		IconAdapter iconAdapter = new IconAdapter(mContext, subList);
		iconAdapter.setOnIconClickListener(new IconAdapter.OnIconClickListener() {
			@Override
			public void onIconClick(PushBean pushBean) {
				if(mOnEventListener != null){
					mOnEventListener.onIconClick(pushBean);
				}
			}
		});
		recyclerView.setAdapter(iconAdapter);
	}

	public void onBindViewAd(MyViewHolder holder, int position){
		List<PushBean> list = (List<PushBean>) mList.get(position).getT();
		LinearLayout rootView = holder.itemView.findViewById(R.id.root_ad_view);
		if(list == null || list.size() == 0){
			rootView.setVisibility(View.GONE);
			return;
		}else{
			rootView.setVisibility(View.VISIBLE);
		}
		// Only the first PushBean of the list is shown.
		final PushBean bean  = list.get(0);
		QMUIAlphaLinearLayout my_item_view = holder.itemView.findViewById(R.id.my_item_view);

		QMUIRadiusImageView ad_view = holder.itemView.findViewById(R.id.ad_view);
		GlideApp.with(mContext).load(bean.getPic()).centerCrop().into(ad_view);
		//调整大小
		ViewGroup.LayoutParams mLayoutPrams = ad_view.getLayoutParams();
		// The width is the screen width less 30 dp, and the height keeps a 691:122 ratio; on a
		// 1080 px screen at 3x density, (1080-90)*122/691 = 174.
		mLayoutPrams.width = ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dip2px(mContext, 30.0F);
		mLayoutPrams.height = mLayoutPrams.width*122/691;
		ad_view.setLayoutParams(mLayoutPrams);
		// The click target is the wrapping layout, and the captured bean is forwarded as is.
		my_item_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnEventListener != null){
					mOnEventListener.onAdClick(bean);
				}
			}
		});
	}

	public void onBindViewRecommend(ViewHolderRecommend holder, int position){
		List<PushBean> list = (List<PushBean>) mList.get(position).getT();
		if(list == null || list.size() == 0){
			holder.root_recommend_view.setVisibility(View.GONE);
			return;
		}else{
			holder.root_recommend_view.setVisibility(View.VISIBLE);
		}
		// The shared manager and adapter are attached before the data is replaced; the listener
		// set below replaces the one from any earlier bind.
		holder.recommend_list_view.setLayoutManager(mGridLayoutManager);
		holder.recommend_list_view.setAdapter(mRecommendAdapter);
		mRecommendAdapter.setData(list);
		mRecommendAdapter.setOnImgClickListener(new RecommendAdapter.OnImgClickListener() {
			@Override
			public void onImgClick(PushBean bean) {
				if(mOnEventListener != null){
					mOnEventListener.onRecommendClick(bean);
				}
			}
		});
		holder.find_more_view.setTypeface(FontUtil.PingFang_Medium);
		holder.find_more_view.setIncludeFontPadding(false);
		// The "more" button carries no item, so only the section-level callback fires.
		holder.find_more_view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnEventListener != null){
					mOnEventListener.onRecommendMoreClick();
				}
			}
		});
	}

	public void onBindViewNewsTitle(MyViewHolder holder, int position){
		TextView textView = holder.itemView.findViewById(R.id.news_title_view);
		// The payload of a title row is a String.
		String text = (String) mList.get(position).getT();
		textView.setText(StrUtil.parseEmpty(text));
	}

	public void onBindViewNewsList(final ViewHolderNews holder, int position){
		final NewsBean item = (NewsBean) mList.get(position).getT();
		// Holders are reused, so each branch sets both the ad and the content container's
		// visibility rather than relying on the constructor's defaults.
		if(item.isAd()){
			final AdDataBean.Data adData = item.getAdData();
			holder.item_ad_view.setVisibility(View.VISIBLE);
			holder.item_content_view.setVisibility(View.GONE);

			//调整大小
			ViewGroup.LayoutParams mLayoutPrams = holder.item_ad_view.getLayoutParams();
			// The ad row spans the full screen width at a 750:160 ratio: 1080*160/750 = 230.
			mLayoutPrams.width = QMUIDisplayHelper.getScreenWidth(mContext);
			mLayoutPrams.height = mLayoutPrams.width*160/750;
			holder.item_ad_view.setLayoutParams(mLayoutPrams);

			// Exactly one of the three ad containers is shown per ad type; an unknown type hides
			// the whole ad view, leaving the row with neither ad nor content.
			if(adData.getAd_type() == AdType.IMAGE.getIndex()){
				holder.more_ad_image.setVisibility(View.VISIBLE);
				holder.more_ad_video.setVisibility(View.GONE);
				holder.more_ad_code.setVisibility(View.GONE);

				GlideApp.with(mContext).load(adData.getPic()).centerCrop().placeholder(R.drawable.pic_zhanweitu_banner).into(holder.banner_image);
			}else if(adData.getAd_type() == AdType.VIDEO.getIndex()){
				holder.more_ad_image.setVisibility(View.GONE);
				holder.more_ad_video.setVisibility(View.VISIBLE);
				holder.more_ad_code.setVisibility(View.GONE);

				holder.banner_player.init(adData.getVideo(), adData.getPic());
				holder.banner_player.start();
			}else if(adData.getAd_type() == AdType.CODE.getIndex()){
				holder.more_ad_image.setVisibility(View.GONE);
				holder.more_ad_video.setVisibility(View.GONE);
				holder.more_ad_code.setVisibility(View.VISIBLE);

				holder.banner_code.setAdInfo(adData.getPage_id(), adData.getInfo_id(), adData.getId());
				holder.banner_code.setRichText(adData.getCode());
			}else{
				holder.item_ad_view.setVisibility(View.GONE);
			}
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if(mOnEventListener != null){
							PushBean bean = new PushBean();
							bean.setType(adData.getLink_type());
							bean.setName(adData.getName());
							bean.setLink(adData.getLink());
							// An empty link first sets the type to -1, and then parseInt throws
							// and is caught, so no id is set. A numeric link such as "42" becomes
							// the id, while other links keep the link type and set no id.
							try{
								if(StrUtil.isEmpty(adData.getLink())){
									bean.setType(-1);
								}
								bean.setId(Integer.parseInt(adData.getLink()));
							}catch (Exception e){
								e.printStackTrace();
							}
							mOnEventListener.onAdClick(bean);
							// The click log is written only after the listener handles the click,
							// so nothing is logged when no listener is set; any exception from
							// either call is printed and swallowed.
							AdUtil.saveAdLog("ad_click", adData.getPage_id(), adData.getInfo_id(), adData.getId());
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			});
		}else{
			holder.item_ad_view.setVisibility(View.GONE);
			holder.item_content_view.setVisibility(View.VISIBLE);

			GlideApp.with(mContext).load(item.getPic_cover_169()).centerCrop().placeholder(R.drawable.pic_zhanweitu_list).into(holder.pic_cover_view);
			holder.name_view.setText(item.getName());
			holder.author_view.setText(item.getAuthor_name());
			holder.pdate_view.setText(item.getPdate());
			// The play badge shows for both video and live items and is hidden for all others.
			if(CommonType.VIDEO.getIndex() == item.getType() || CommonType.LIVE.getIndex() == item.getType()){
				holder.video_view.setVisibility(View.VISIBLE);
			}else{
				holder.video_view.setVisibility(View.GONE);
			}
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(mOnEventListener != null){
						// An article click passes the whole NewsBean rather than a PushBean.
						mOnEventListener.onFindMoreClick(item);
					}
				}
			});
		}
	}
	
	class MyViewHolder extends RecyclerView.ViewHolder{
		public MyViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**
	 * Keeps the list the banner was started with, and the click position indexes into that list.
	 */
	class MyBannerListener implements OnBannerListener {
		private List<BannerBean> list;
		public MyBannerListener(List<BannerBean> list){
			this.list = list;
		}
		@Override
		public void OnBannerClick(int position) {
			try {
				if(mOnEventListener != null){
					BannerBean bannerBean = list.get(position);

						PushBean bean = new PushBean();
						bean.setShare_content(bannerBean.getShare_content());
						bean.setShare_link(bannerBean.getShare_link());
						bean.setShare_pic(bannerBean.getShare_pic());
						bean.setShare_title(bannerBean.getDesc());
						bean.setName(bannerBean.getDesc());
						// The id starts as the share id and is overwritten only when the link
						// parses as an integer, so a non-numeric link keeps the share id, and an
						// empty link also sets the type to -1.
						bean.setId(bannerBean.getShare_id());
						bean.setType(bannerBean.getLink_type());
						bean.setName(bannerBean.getDesc());
						bean.setLink(bannerBean.getLink());
						try{
							if(StrUtil.isEmpty(bannerBean.getLink())){
								bean.setType(-1);
							}
							bean.setId(Integer.parseInt(bannerBean.getLink()));
						}catch (Exception e){
							e.printStackTrace();
						}
						mOnEventListener.onBannerClick(bean);
					// Unlike ad rows, banner clicks log the banner's data_id as the third id.
					AdUtil.saveAdLog("ad_click", bannerBean.getPage_id(), bannerBean.getInfo_id(), bannerBean.getData_id());
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}
	class ViewHolderRecommend extends RecyclerView.ViewHolder{
		@BindView(R.id.root_recommend_view)
		LinearLayout root_recommend_view;
		@BindView(R.id.recommend_list_view)
		RecyclerView recommend_list_view;
		@BindView(R.id.find_more_view)
		Button find_more_view;
		public ViewHolderRecommend(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
	class ViewHolderNews extends RecyclerView.ViewHolder{
		@BindView(R.id.item_ad_view)
		RelativeLayout item_ad_view;
		@BindView(R.id.item_content_view)
		LinearLayout item_content_view;
		@BindView(R.id.pic_cover_view)
		QMUIRadiusImageView pic_cover_view;
		@BindView(R.id.name_view)
		TextView name_view;
		@BindView(R.id.author_view)
		TextView author_view;
		@BindView(R.id.pdate_view)
		TextView pdate_view;
		@BindView(R.id.video_view)
		ImageView video_view;

		@BindView(R.id.banner_image)
		ResizeImageView banner_image;
		@BindView(R.id.banner_player)
		AdPlayerView banner_player;
		@BindView(R.id.banner_code)
		AdRichTextView banner_code;

		@BindView(R.id.more_ad_image)
		View more_ad_image;
		@BindView(R.id.more_ad_video)
		View more_ad_video;
		@BindView(R.id.more_ad_code)
		View more_ad_code;

		/**
		 * A new holder starts in article mode; onBindViewNewsList switches it for ad items.
		 */
		public ViewHolderNews(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
			item_ad_view.setVisibility(View.GONE);
            item_content_view.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Every callback is reached only through a null check on the listener field.
	 */
	public interface OnEventListener{
		void onBannerClick(PushBean bean);
		void onIconClick(PushBean bean);
		void onAdClick(PushBean bean);
		void onRecommendMoreClick();
		void onRecommendClick(PushBean bean);
		void onFindMoreClick(NewsBean item);
	}
	/**
	 * The click handlers read the field at click time, so setting or replacing the listener also
	 * affects rows that are already bound.
	 */
	public void setOnEventListener(OnEventListener onEventListener){
		mOnEventListener = onEventListener;
	}
	
}
