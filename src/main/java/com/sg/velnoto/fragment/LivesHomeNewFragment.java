/*
 * Builds the live-video home screen: a pull-to-refresh list of videos below a header that holds a
 * looping banner pager, a scrolling notice of upcoming broadcasts and a grid of featured albums.
 * The header and each list page come from GET requests whose URL carries the user id from shared
 * preferences. A cached copy keyed by that URL is shown first, replaced when the response arrives,
 * and reused when the request fails. The header parser fills the album, notice and banner lists
 * and then rebuilds the pager. List pages are appended under one page counter, which pull-down
 * resets to 1 and pull-up increments. Banner taps open a player, article or web screen chosen from
 * the banner's fields.
 */
package com.sg.velnoto.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.ADInfo;
import cn.zallelin.app.bean.CycleInfo2;
import cn.zallelin.app.bean.CycleViewPager;
import cn.zallelin.app.bean.Live_FeatureInfo;
import cn.zallelin.app.bean.PublicNoticeView;
import cn.zallelin.app.bean.ViewFactory;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.netease.neliveplayerdemo.live2.LiveDetailActivity2;
import com.netease.neliveplayerdemo.live2.LiveDetailVRActivity2;
import com.netease.neliveplayerdemo.live2.LiveFeatureActivity;
import com.sg.velnoto.activity.DetailsOfArticleNewActivity;
import com.sg.velnoto.activity.LivePortraitActivity;
import com.sg.velnoto.activity.WebGoodActivity;
import com.sg.velnoto.adapter.LiveAlbumAdapter;
import com.sg.velnoto.adapter.LiveHomeListAdapter;
import com.sg.velnoto.application.App;
import com.sg.velnoto.bean.LiveHomeAlbumInfo;
import com.sg.velnoto.bean.LiveHomeListInfo;
import com.sg.velnoto.net.CacheUtils;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshListView;
import com.velrefen.ui.Pano360ConfigBundle;
import com.zhy.m.permission.MPermissions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener only for the album expand/collapse row; every other click uses an
 * anonymous listener.
 */
public class LivesHomeNewFragment extends Fragment implements View.OnClickListener{
	private PullToRefreshListView listView;// 刷新控件
	private ListView mListView; 
	private LiveHomeListAdapter livesAdapter;
	private List<LiveHomeListInfo> liveList;
	private List<CycleInfo2> bannerlist;//轮播视频列表
	private List<Live_FeatureInfo> featurelist;//预告列表
	private PublicNoticeView mAutoTextView;//轮播的view	
	//头轮播模块
	private List<ImageView> views=new ArrayList<ImageView>();
	/**
	 * One entry per banner image; views holds the same images plus a copy of the last in front and
	 * of the first at the end.
	 */
	private List<ADInfo> infos = new ArrayList<ADInfo>();
	private CycleViewPager cycleViewPager;
	private CycleInfo2 cycleInfo;
	//预告模块
	private LinearLayout feature_live;
	private Live_FeatureInfo featureinfo;
	//精选视频
	private List<LiveHomeAlbumInfo> videoalbumlist;
	/**
	 * Holds at most the first four albums, the set shown while the grid is collapsed.
	 */
	private List<LiveHomeAlbumInfo> showData=new ArrayList<LiveHomeAlbumInfo>();
	//精选
	private LinearLayout ll_show;
	private TextView tv_more_item ;
	private ImageView img_up_item;
	private RecyclerView icon_selected;
	/**
	 * True while the grid shows only the first four albums; onClick flips it on each tap.
	 */
	private boolean isShow=true;
	/**
	 * Last list page requested; the response callbacks compare it with their own page number to
	 * spot replies made stale by a newer pull-down.
	 */
	private int page=1;
	private View mHeadview;//顶部轮播图
	private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
	 private Pano360ConfigBundle configBundle;
	//申请相机权限
		private static String[] PERMISSIONS_STORAGE = {
			       "android.permission.CAMERA",
			       "android.permission.WRITE_EXTERNAL_STORAGE",
			       "android.permission.RECORD_AUDIO"};
		private ImageView left_img;

	public static LivesHomeNewFragment newInstance() {
		return new LivesHomeNewFragment();
	}

	private View view;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_live_home, null);
		initView();
		return view;
	}

	private void initView() {
		left_img = (ImageView) view.findViewById(R.id.left_img);
		mHeadview = LayoutInflater.from(getActivity()).inflate(R.layout.activity_live_headview_new, null);
		// The banner pager is looked up through the activity's framework fragment manager, so it
		// must be hosted by the activity's layout, not by this fragment's view.
		cycleViewPager = (CycleViewPager) getActivity().getFragmentManager().findFragmentById(R.id.headview_new_stand);
		img_up_item = (ImageView) mHeadview.findViewById(R.id.img_up_item);
		ll_show = (LinearLayout) mHeadview.findViewById(R.id.ll_show);
		tv_more_item = (TextView) mHeadview.findViewById(R.id.tv_more_item);
		icon_selected = (RecyclerView) mHeadview.findViewById(R.id.icon_selected);

		mAutoTextView = (PublicNoticeView) mHeadview.findViewById(R.id.notice_view);
		feature_live = (LinearLayout) mHeadview.findViewById(R.id.feature_live);

		ll_show.setOnClickListener(this);

		listView = (PullToRefreshListView) view.findViewById(R.id.lives_listview);
		listView.doPullRefreshing(true,500);
		listView.setPullLoadEnabled(false);
		listView.setScrollLoadEnabled(true);
		mListView = listView.getRefreshableView();
		mListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);//去掉滑动到顶部或底部的阴影效果
		// 设置是否显示右侧滚动条
		mListView.setVerticalScrollBarEnabled(false); // 不显示右侧滚动条
		mListView.setDivider(new ColorDrawable(Color.parseColor("#F8F8F8")));
		mListView.setSelector(new ColorDrawable(Color.WHITE));
		// The header is added before setAdapter below, an order older platform versions require
		// for header views.
		mListView.addHeaderView(mHeadview);

		// These lists must exist before reqNetDatabaner runs, because a cached header response is
		// parsed synchronously inside it and fills them.
		liveList = new ArrayList<LiveHomeListInfo>();
		videoalbumlist = new ArrayList<LiveHomeAlbumInfo>();
		bannerlist = new ArrayList<CycleInfo2>();
		featurelist = new ArrayList<Live_FeatureInfo>();


		reqNetDatabaner();
		setData();
		// The adapter shares liveList, so initjson changes that list in place and then notifies
		// the adapter.
		livesAdapter = new LiveHomeListAdapter(getActivity(), liveList);
		mListView.setAdapter(livesAdapter);

		feature_live.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), LiveFeatureActivity.class);
				intent.putExtra("titles","直播预告");
				startActivity(intent);
			}
		});

		left_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(App.mainActivity!=null){
					// Asks for camera, storage and audio permissions with request code 7; nothing
					// happens while App.mainActivity is null.
					MPermissions.requestPermissions(App.mainActivity, 7, PERMISSIONS_STORAGE);
				}
			}
		});
	}

	private void setData(){
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {		
				// Pull-down starts over at page 1 and also reloads the header, so banners, albums
				// and notices refresh together with the list.
				page=1;
				reqNetData(page);
				reqNetDatabaner();
			}
			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				// Pull-up requests the next page; if that request fails without a cached copy,
				// onFailure moves the counter back so the same page is retried.
				page=page+1;
				reqNetData(page);
				listView.onPullUpRefreshComplete();
			}
		});	
		setLastUpdateTime();
	}

	//轮播
	private void reqNetDatabaner() {
		SharedPreferences sp = getActivity(). getSharedPreferences("zallelin", Context.MODE_PRIVATE);
		// The user id is empty when none is stored; the full URL also serves as the cache key, so
		// each user has a separate cached header.
		final String url = "http://app.example:13000/app_interface/"
				+ "livestreaming/"
				+ "livestreamingpage/"
				+ "data.htm?&uid="+sp.getString("id", "");
		// Drawing the cached copy first fills the header before the network reply; the reply then
		// redraws it.
		String json = CacheUtils.getDataFromLocal(getActivity(), url);
		if (json != null && json.length()>0) {
			initjsonbanner(json);
		}
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] header, byte[] bytes) {
				String con=new String(bytes);
				// The raw reply is cached before parsing, so even a reply that fails to parse
				// replaces the earlier cached copy.
				CacheUtils.writeDataToLocal(getActivity(), con, url);
				initjsonbanner(con);
			}

			@Override
			public void onFailure(int i, Header[] header, byte[] bytes, Throwable throwable) {
				// On failure the cached copy is parsed again, redrawing the header that was
				// already drawn from it before the request.
				String json = CacheUtils.getDataFromLocal(getActivity(), url);
				if (json != null && json.length()>0) {
					initjsonbanner(json);
				}
			}

		});
	}
	//轮播视频
	private void initjsonbanner(final String con) {
		// Banners go into a fresh list and replace bannerlist only after all three arrays parse,
		// so a JSONException keeps the old banners, though the album and notice lists are already
		// cleared.
		List<CycleInfo2> newBannerList = new ArrayList<CycleInfo2>();
		videoalbumlist.clear();
		featurelist.clear();
		showData.clear();
		try {
			JSONObject objs = new JSONObject(con);
			JSONObject msg = objs.getJSONObject("msg");
			JSONArray banner = msg.getJSONArray("banner");
			for (int i = 0; i <banner.length(); i++) {
				JSONObject obj=banner.getJSONObject(i);
				String id=obj.getString("id");
				String bimage=obj.getString("bimage");				
				String url_sd=obj.getString("url_sd");
				String burl=obj.getString("burl");
				String vid=obj.getString("vid");
				String name=obj.getString("name");
				String roomid=obj.getString("roomid");
				String liveroomid=obj.getString("liveroomid");
				String isvideo=obj.getString("isvideo");
				String is_open_buy=obj.getString("is_open_buy");
				String video_type=obj.getString("video_type");
				cycleInfo=new CycleInfo2(id, bimage, url_sd, vid, name, roomid, liveroomid, isvideo, burl, is_open_buy,video_type);
				newBannerList.add(cycleInfo);
			}
			//精选合集
			JSONArray video = msg.getJSONArray("album");
			for (int i = 0; i <video.length(); i++) {
				JSONObject obj=video.getJSONObject(i);
				LiveHomeAlbumInfo videoalbuminfo=new LiveHomeAlbumInfo();
				videoalbuminfo.setId(obj.getString("id"));
				videoalbuminfo.setName(obj.getString("name"));
				videoalbuminfo.setBgimg(obj.getString("bgimg"));
				videoalbumlist.add(videoalbuminfo);
				// Only the first four albums enter showData, the set shown while the grid is
				// collapsed.
				if(i<4) {
					showData.add(videoalbuminfo);
				}
			}
			// The expand row appears only when albums are hidden: with 6 albums showData holds 4
			// and the row shows; with exactly 4 it is gone.
			if(videoalbumlist.size()>4){
				ll_show.setVisibility(View.VISIBLE);
			}else{
				ll_show.setVisibility(View.GONE);
			}
			getvideo(showData);


			//预告列表
			JSONArray feature = msg.getJSONArray("feature");
			for (int i = 0; i <feature.length(); i++) {
				JSONObject obj=feature.getJSONObject(i);
				Live_FeatureInfo featureinfo=new Live_FeatureInfo();
				featureinfo.setName(obj.getString("name"));
				featureinfo.setAir_time(obj.getString("air_time"));
				featureinfo.setId(obj.getString("id"));
				featureinfo.setIs_remind(obj.getString("is_remind"));
				featurelist.add(featureinfo);
			}
			// An empty feature array leaves the notice view showing its earlier notices.
			if(featurelist!=null && featurelist.size()>0){
				mAutoTextView.setPublicNotices(featurelist);
			}

			bannerlist.clear();
			bannerlist.addAll(newBannerList);
			// initialize reads the first and last banner, so it runs only when at least one banner
			// exists.
			if(bannerlist.size()!=0){
				views.clear();
				infos.clear();
				initialize();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 精选合集
	 * @param mData
	 */
	private void getvideo(List<LiveHomeAlbumInfo> mData) {
		LiveAlbumAdapter adapter = new LiveAlbumAdapter(getActivity(), mData);
		// Each call builds a new adapter and a two-column grid, so switching between the full and
		// collapsed album lists just swaps the data set.
		icon_selected.setLayoutManager(new GridLayoutManager(getActivity(), 2));
		icon_selected.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void reqNetData(final int pages){
		SharedPreferences sp = getActivity(). getSharedPreferences("zallelin", Context.MODE_PRIVATE);
		final String url = "http://app.example:13000/app_interface/"
				+ "myvideodata/"
				+ "myvideohomewaterfall.htm?page="+pages+"&uid="+sp.getString("id", "");
		String json = CacheUtils.getDataFromLocal(getActivity(), url);
		// Cached data is shown only for page 1; later pages wait for the network, since appending
		// a cached page could repeat rows.
		if (json != null && json.length()>0 && pages==1) {
			initjson(json);
		}
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] header, byte[] bytes) {
				String con=new String(bytes);
				CacheUtils.writeDataToLocal(getActivity(), con, url);
				// The reply is cached, then dropped if a pull-down reset the counter while it was
				// pending: a page-3 reply arriving after page is back to 1 would otherwise append
				// old rows to the fresh list.
				if (page == 1 && pages != 1) return;
				listView.onPullDownRefreshComplete();
				initjson(con);
			}

			@Override
			public void onFailure(int i, Header[] header, byte[] bytes, Throwable throwable) {
				listView.onPullDownRefreshComplete();
				String json = CacheUtils.getDataFromLocal(getActivity(), url);
				// Cached data is used under the same staleness rule as onSuccess.
				if (json != null && json.length()>0 && !(page == 1 && pages != 1)) {
					initjson(json);
				} else if (pages > 1 && page == pages) {
					page = pages - 1;
				}
			}

		});
	}
	private void initjson(final String con) {
		// Uses the shared counter, not the request's page number, to decide whether to start a
		// fresh list.
		if(page==1){
			liveList.clear();
			livesAdapter.notifyDataSetChanged();
		}
		try {
			JSONObject objs = new JSONObject(con);
			// Rows are appended only when state is "1"; any other state stops further pull-up
			// loading.
			if(objs.getString("state").equals("1")){
				listView.onPullUpRefreshComplete();
				JSONArray msg = objs.getJSONArray("msg");
				for (int i = 0; i <msg.length(); i++) {
					JSONObject object=msg.getJSONObject(i);
					LiveHomeListInfo livesInfo=new LiveHomeListInfo();
					livesInfo.setName(object.getString("name"));
					livesInfo.setType(object.getString("type"));
					livesInfo.setAname(object.getString("aname"));
					livesInfo.setAlbumid(object.getString("albumid"));
					livesInfo.setIs_open_buy(object.getString("is_open_buy"));
					livesInfo.setAuthor(object.getString("author"));
					livesInfo.setPlay_num(object.getString("play_num"));
					livesInfo.setIsvideo(object.getString("isvideo"));
					livesInfo.setLiveroomid(object.getString("liveroomid"));
					livesInfo.setRoomid(object.getString("roomid"));
					livesInfo.setUrl_sd(object.getString("url_sd"));
					livesInfo.setCover_list(object.getString("cover_list"));
					livesInfo.setId(object.getString("id"));
					liveList.add(livesInfo);
				}
				livesAdapter.notifyDataSetChanged();
			}else{
				listView.setHasMoreData(false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			livesAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 初始化广告栏
	 */
	@SuppressLint("NewApi")
	private void initialize() {
		// infos is cleared by the caller, so after this loop it matches bannerlist one for one.
		for (int i = 0; i < bannerlist.size(); i++) {
			ADInfo info = new ADInfo();
			info.setUrl(bannerlist.get(i).getBimage());
			infos.add(info);
		}
		// 将最后一个ImageView添加进来
		views.add(ViewFactory.getImageView(getActivity(),
				infos.get(bannerlist.size() - 1).getUrl()));
		// With banners A, B, C, views becomes C, A, B, C, A; the copies at both ends let the pager
		// wrap around while infos stays A, B, C.
		for (int i = 0; i < infos.size(); i++) {
			views.add(ViewFactory.getImageView(getActivity(), infos.get(i)
					.getUrl()));
		}
		// 将第一个ImageView添加进来
		views.add(ViewFactory.getImageView(getActivity(), infos.get(0).getUrl()));
		// 设置循环，在调用setData方法前调用
		cycleViewPager.setCycle(true);
		cycleViewPager.setData(views, infos, mAdCycleViewListener);
		// Auto-advance is turned on only when there is more than one banner.
		if(infos.size()>1){
			cycleViewPager.setWheel(true);
		}else{
			cycleViewPager.setWheel(false);
		}
		// 设置轮播时间
		cycleViewPager.setTime(5000);
		// 设置圆点指示图标组居中显示
		cycleViewPager.setIndicatorCenter();
	}
	private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
		@Override
		public void onImageClick(ADInfo info, int position, View imageView) {
			// Clicks are handled only in cycle mode, which initialize always sets.
			if (cycleViewPager.isCycle()) {
				// The code indexes bannerlist with position-1, matching the extra copy of the last
				// banner at the front of views. A non-empty stream URL means a video; an empty one
				// means a link in burl.
				if(!bannerlist.get(position-1).getUrl_sd().equals("")){
					// Stream URLs containing "vrgost" open the panoramic player, which also
					// receives a config bundle built from that URL.
					if (bannerlist.get(position-1).getUrl_sd().contains("vrgost")){
						int mimeType = 513;
						configBundle = Pano360ConfigBundle.newInstance()
								.setFilePath(bannerlist.get(position-1).getUrl_sd())
								.setMimeType(mimeType)
								.setRemoveHotspot(false);
						Intent intent= new Intent(getActivity(), LiveDetailVRActivity2.class);
						intent.putExtra("media_type","videoondemand");
						intent.putExtra("decode_type","software");
						intent.putExtra("videoPath",bannerlist.get(position-1).getUrl_sd());
						intent.putExtra("vid",bannerlist.get(position-1).getVid());
						intent.putExtra("id",bannerlist.get(position-1).getId());
						intent.putExtra("cover_list",bannerlist.get(position-1).getBimage());
						intent.putExtra("rtitle",bannerlist.get(position-1).getName());
						intent.putExtra("roomid",bannerlist.get(position-1).getRoomid());
						intent.putExtra("liveroomid",bannerlist.get(position-1).getLiveroomid());
						intent.putExtra("isvideo",bannerlist.get(position-1).getIsvideo());
						intent.putExtra("is_open_buy",bannerlist.get(position-1).getIs_open_buy());
						intent.putExtra("configBundle",configBundle);
						startActivity(intent);
					}else if (bannerlist.get(position-1).getVideo_type().equals("5")){
						Intent intent= new Intent(getActivity(), LivePortraitActivity.class);
						intent.putExtra("media_type","videoondemand");
						intent.putExtra("decode_type","software");
						intent.putExtra("cover_list",bannerlist.get(position-1).getBimage());
						intent.putExtra("videoPath",bannerlist.get(position-1).getUrl_sd());
						intent.putExtra("vid",bannerlist.get(position-1).getVid());
						intent.putExtra("rtitle",bannerlist.get(position-1).getName());
						intent.putExtra("roomid",bannerlist.get(position-1).getRoomid());
						intent.putExtra("liveroomid",bannerlist.get(position-1).getLiveroomid());
						intent.putExtra("isvideo",bannerlist.get(position-1).getIsvideo());
						startActivity(intent);
					}else{
						Intent intent= new Intent(getActivity(),LiveDetailActivity2.class);
						intent.putExtra("media_type","videoondemand");
						intent.putExtra("decode_type","software");
						intent.putExtra("videoPath",bannerlist.get(position-1).getUrl_sd());
						intent.putExtra("vid",bannerlist.get(position-1).getVid());
						intent.putExtra("id",bannerlist.get(position-1).getId());
						intent.putExtra("cover_list",bannerlist.get(position-1).getBimage());
						intent.putExtra("rtitle",bannerlist.get(position-1).getName());
						intent.putExtra("roomid",bannerlist.get(position-1).getRoomid());
						intent.putExtra("liveroomid",bannerlist.get(position-1).getLiveroomid());
						intent.putExtra("isvideo",bannerlist.get(position-1).getIsvideo());
						intent.putExtra("is_open_buy",bannerlist.get(position-1).getIs_open_buy());
						startActivity(intent);
					}
				}else{
					// Links containing "article" open the article screen with the rid query
					// parameter, which is null when the link has none; all other links open in the
					// web screen.
					if(bannerlist.get(position-1).getBurl().contains("article")){
						Intent intent= new Intent(getActivity(),DetailsOfArticleNewActivity.class);
						intent.putExtra("rid",Uri.parse(bannerlist.get(position-1).getBurl()).getQueryParameter("rid"));
						startActivity(intent);
					}else{
						Intent intent= new Intent(getActivity(),WebGoodActivity.class);
						intent.putExtra("url",bannerlist.get(position-1).getBurl());
						startActivity(intent);
					}
				}
			}
		}
	};

	private void setLastUpdateTime() {
		String text = formatDateTime(System.currentTimeMillis());
		listView.setLastUpdatedLabel(text);
	}

	private String formatDateTime(long time) {
		// A zero time gives an empty label; setLastUpdateTime always passes the current time.
		if (0 == time) {
			return "";
		}
		return mDateFormat.format(new Date(time));
	}

	@Override
	public void onClick(View v) {
		if(v!=null){
			// While collapsed the tap shows every album and switches to the collapse label and
			// icon; the next tap goes back to the first four.
			if(isShow){
				getvideo(videoalbumlist);
				tv_more_item.setText("收起");
				isShow=false;
				img_up_item.setImageResource(R.drawable.video_hide);
			}else{
				isShow=true;
				tv_more_item.setText("查看更多");
				getvideo(showData);
				img_up_item.setImageResource(R.drawable.video_show);
			}
		}
	}
}
