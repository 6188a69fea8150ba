/*
 * Shows the detail page of a points-mall product and fills it from two HTTP requests that
 * onCreateView starts through initView: product detail (images, brand, name, points price,
 * optional video) and a recommended-goods grid. The product images are tripled into a list of
 * ImageViews behind an effectively endless ViewPager, which starts near the middle so it can be
 * swiped both ways. A Handler advances the pager once after one second and then every four seconds
 * until onDestroyView clears its queue. getTransData must run before onCreateView, because
 * initView builds both URLs from gid and uid. The host activity must be a
 * DetailOfJiFenGoodActivity, since the video and scroll callbacks cast it to that type.
 */
package com.sg.velnoto.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.activity.BrandDetailActivity;
import com.sg.velnoto.activity.DetailOfGoodActivity;
import com.sg.velnoto.activity.DetailOfJiFenGoodActivity;
import com.sg.velnoto.activity.DetailsOfGoodImageActivity;
import com.sg.velnoto.adapter.GridViewAdapter_gooodstuijian;
import com.sg.velnoto.bean.GoodsTuijianInfo;
import com.sg.velnoto.view.MyGridView;
import com.sg.velnoto.view.vertical.VerticalScrollView;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class Fragment_DetailofJifengood extends GoodBaseFragment {

	private TextView good_name;

	private TextView goods_price;

	private VerticalScrollView scrollView1;

	private MyViewPagerAdapter adapter;

	private View goodview;

	private ViewPager viewPager;//viewpager显示图片 及视频

	private Timer mTimer = new Timer();
	private TextView zongshu;
	private TextView xuanze;
	private boolean mIsUserTouched = false;

	private int mBannerPosition = 0;
	private List<ImageView> pagerlist2;
	private BannerAdapter pagerAdapter;
	private RelativeLayout goods_video;
	private MyGridView gridview_tuijian;
	private LinearLayout video;

	private GridViewAdapter_gooodstuijian tuijianAdapter;

	private List<GoodsTuijianInfo> tuijianList;

	private static final int SHOW_NEXT_PAGE = 0;

	/**
	 * Filled by getTransData. gid and uid go into the detail URL, and gid alone into the
	 * recommendation URL.
	 */
	public String gid;

	public String id;

	public String uid;

	private GoodsTuijianInfo articleTuijianInfo;

	/**
	 * Brand id and name from the detail response, sent to BrandDetailActivity when input_goods is
	 * tapped. Both stay null until that response arrives.
	 */
	private String rid;

	private String rname;

	private TextView name_goods;

	private LinearLayout input_goods;

	private ImageView img_goods;

	/**
	 * Original image URLs in server order, one entry per image, with no tripling. They are passed
	 * whole to the full-screen image activity.
	 */
	private List<String> imglist = new ArrayList<String>();

	private int item_viewpager;//设定来回拖动位置 

	private LinearLayout tuijian;

	private String vurl;

	private String status;

	private String attvalueimg;

	private static final int REQUECT_CODE_SDCARD1 = 3;//权限

	private ImageView video_play;

	/**
	 * Inflated without a parent and handed to the host's setVideoPlay, so this fragment never
	 * attaches it itself.
	 */
	View rootView1;


	
	
	/**
	 * Returns the inflated layout after initView has bound the views and fired both requests, so
	 * the data arrives after the view is already shown.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		goodview = inflater.inflate(R.layout.fragment_detailofjifengood, container, false);
				initView();
		return goodview;
	}

	@Override
	public void onDestroyView() {
		// Stops the self-rescheduling auto-advance loop, which would otherwise keep calling
		// viewPager after the view is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		mTimer.cancel();
		super.onDestroy();
	}
	
	
	/**
	 * Must be called before onCreateView. If it is not, the URLs are built with the text "null" in
	 * place of the ids.
	 */
	public void getTransData(Bundle value) {
 
		gid = value.getString("gid");
		id = value.getString("id");
		uid = value.getString("uid");
		
	}
	/**初始化视图
	 * 
	 */
	@SuppressWarnings("unchecked")
	private void initView() {
		img_goods = (ImageView) goodview.findViewById(R.id.img_goods);
		name_goods = (TextView) goodview.findViewById(R.id.name_goods);
		input_goods = (LinearLayout) goodview.findViewById(R.id.input_goods);
		scrollView1 = (VerticalScrollView) goodview
				.findViewById(R.id.scrollView1);
		good_name = (TextView) goodview.findViewById(R.id.good_name);
		goods_price = (TextView) goodview.findViewById(R.id.goods_price);
		goods_video = (RelativeLayout) goodview.findViewById(R.id.goods_video);
		video = (LinearLayout) goodview.findViewById(R.id.video);
		video_play = (ImageView) goodview.findViewById(R.id.video_play);
		tuijian = (LinearLayout) goodview.findViewById(R.id.tuijian);
		
		
		rootView1 = LayoutInflater.from(getActivity()).inflate(  
                R.layout.activity_goods_video, null);  
		pagerlist2 = new ArrayList<ImageView>();
		getpager();
		tuijianList = new ArrayList<GoodsTuijianInfo>(); 

		gridview_tuijian = (MyGridView) goodview
				.findViewById(R.id.gridview_tuijian);
		// The adapter holds this same list instance, and getResult clears and refills it in place.
		// Assigning a new list to tuijianList would leave the grid showing stale data.
		tuijianAdapter = new GridViewAdapter_gooodstuijian(getActivity(), tuijianList);
		gridview_tuijian.setAdapter(tuijianAdapter);
		gridview_tuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						DetailOfGoodActivity.class);
				// The grid position indexes tuijianList directly, so the list and the adapter must
				// stay the same object.
				intent.putExtra("id", tuijianList.get(position).getId());
				intent.putExtra("gid", tuijianList.get(position).getGid());
				intent.putExtra("gname", tuijianList.get(position).getGname());
				intent.putExtra("poster", tuijianList.get(position).getPoster());
				getActivity().startActivity(intent);
			}
		});

		viewPager = (ViewPager) goodview.findViewById(R.id.viewpager);
		zongshu = (TextView) goodview.findViewById(R.id.zongshu);
		xuanze = (TextView) goodview.findViewById(R.id.xuanze);

		initEvent();
		// item_viewpager is still 0 here and no adapter is set yet. The real start page is applied
		// in the getpager callback.
		viewPager.setCurrentItem(item_viewpager);
		Message message = new Message();
		message.what = 1;
		// The first advance fires after one second. handleMessage ignores the message code and
		// schedules each later advance four seconds apart.
		handler.sendEmptyMessageDelayed(1, 1000);//间隔时长        			 
		getResult();
		setListener() ;
		// rid and rname are null if this is tapped before the detail response arrives.
		input_goods.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 
					Intent intent = new Intent( getActivity(),
							BrandDetailActivity.class);
					intent.putExtra("title", rname);
					intent.putExtra("id", rid);
					startActivity(intent);
				 
			}
		});

	}

	/**
	 * 积分商品详情
	 */
	private void getpager() {

		// gid and uid are concatenated without URL encoding.
		String url = "http://app.example:13000/app_interface/user/integralmallspudetail.htm?gid="
				+ gid + "&uid=" + uid;
		Log.e("商品", url);
		HttpUrl.get(url, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String con = new String(arg2); 
				// The response can arrive after the fragment has been detached. getActivity() is
				// then null, and Picasso and the activity cast would fail.
				if (getActivity() == null) {
					return;
				}
				// Both lists are cleared first so that a repeated response replaces the images
				// instead of appending to them.
				pagerlist2.clear();
				imglist.clear();
				try {
					JSONObject objs = new JSONObject(con);
					JSONObject msg = objs.getJSONObject("msg");
					JSONArray images = msg.getJSONArray("images");
					rid = msg.getString("rid");
					rname = msg.getString("rname");
					String rpicture = msg.getString("rpicture");
					name_goods.setText(rname);
					Picasso.with(getActivity()).load(rpicture)
							.error(R.drawable.ic_bitmap) 
							.into(img_goods);
					zongshu.setText("" + images.length());

					for (int j = 0; j < images.length(); j++) {
						String img = (String) images.get(j);
						imglist.add(img);
					}

					// 图片重复三遍，用于循环滑动
					for (int b = 0; b < 3; b++) {
						for (int j = 0; j < images.length(); j++) {
							String img = (String) images.get(j);
							  
							ImageView imageView = new ImageView(getActivity());
							Picasso.with(getActivity()).load(img).into(imageView);
							imageView.setScaleType(ImageView.ScaleType.FIT_XY);
							pagerlist2.add(imageView);
						}
					}
					// With no images, no adapter is set, so onPageSelected never runs and the
					// modulo by pagerlist2.size() there cannot hit zero.
					if (pagerlist2.size() != 0) {
						adapter = new MyViewPagerAdapter(
								getActivity(), pagerlist2);
						viewPager.setAdapter(adapter);

						// The start page is aligned to a multiple of the view count. With 12
						// views: 1073741823 % 12 = 3, so the pager starts at 1073741820, which is
						// view 0 and image 1, with about a billion pages on either side.
						int number2 = Integer.MAX_VALUE / 2;
						int number3 = number2 % pagerlist2.size();
						item_viewpager = number2 - number3;
						adapter.notifyDataSetChanged();
						viewPager.setCurrentItem(item_viewpager, false);
					}
					
					
					String gname = msg.getString("gname");
					String integral_change = msg.getString("integral_change");
					String video_img = msg.getString("video_img");
					
					vurl =  msg.getString("vurl");
					good_name.setText(gname);
					goods_price.setText(integral_change);

					// A blank or whitespace-only vurl hides the video block. Otherwise the host
					// activity sets up playback with the views it needs.
					if (vurl.trim().length() == 0 || vurl.isEmpty()) {
						goods_video.setVisibility(View.GONE);
					} else {
						goods_video.setVisibility(View.VISIBLE);
						((DetailOfJiFenGoodActivity) getActivity()).setVideoPlay(video_img,
								vurl, rootView1, video_play, scrollView1, video);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			// Failures are ignored, and the views keep their layout defaults.
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
			}

		});
	}

	// 每隔4秒自动翻到下一页
	private Handler handler = new Handler() {
		// Each message moves one page forward and posts the next one, so the loop runs until
		// removeCallbacksAndMessages clears it. It can start before any adapter is set.
		public void handleMessage(android.os.Message msg) {
			int currentItem = viewPager.getCurrentItem();
			viewPager.setCurrentItem(currentItem + 1);
			handler.sendEmptyMessageDelayed(2, 4 * 1000);
			super.handleMessage(msg);
		}
	};

	 

	/**
	 * 上滑顶部
	 */
	public void goTop() {
		// Delegates to the scroll view bound in initView, so goTop, goButtom and isTop are only
		// usable after onCreateView.
		scrollView1.goTop();
	}

	/**
	 * 下滑到底部
	 */
	public void goButtom() {
		scrollView1.goButtom();
	}

	/**
	 * 是否到了顶部
	 * 
	 * @return
	 */
	public boolean isTop() {
		return scrollView1.isTop();
	}

	private void initEvent() {

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				// Maps the huge pager index into pagerlist2. setIndicator then reduces it further
				// to an image index.
				position = position % pagerlist2.size();
				setIndicator(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		});

	}

	private void setIndicator(int position) {
		// Dividing the size by 3 gives the image count. Example with 4 images: page 1073741825 %
		// 12 = 5, then 5 % 4 = 1, so xuanze shows "2" out of zongshu's "4".
		position = position % (pagerlist2.size() / 3);
		xuanze.setText("" + (position + 1));
	}

	private class BannerAdapter extends PagerAdapter {

		private Context context;
		private List<ImageView> newsList;

		public BannerAdapter(Context context, List<ImageView> newsList2) {
			this.context = context;
			this.newsList = newsList2;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// getCount is 100 times the list size, and positions wrap back onto the list by
			// modulo.
			position = position % newsList.size();
			ImageView view = newsList.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return newsList.size() * 100;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void finishUpdate(ViewGroup container) {

			// Reads the outer viewPager. At position 0 it jumps to newsList.size(), and at
			// newsList.size() - 1 it jumps to the last page, both without animation.
			int position = viewPager.getCurrentItem();
			if (position == 0) {
				position = newsList.size();
				viewPager.setCurrentItem(position, false);
			} else if (position == newsList.size() - 1) {
				position = newsList.size() * 100 - 1;
				viewPager.setCurrentItem(position, false);
			}
		}

	}
	@SuppressWarnings("rawtypes")
	private void getResult() {
		// Only gid is sent. A "state" of "-1" hides the recommendation section, and any other
		// value is read as a "msg" array of goods.
		String url = "http://app.example:13000/app_interface/boutique/boutiquepage/spupageass.htm?gid="
				+ gid;
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String con = new String(arg2);
				tuijianList.clear();
				try {
					JSONObject objs = new JSONObject(con);
					JSONObject objs2 = new JSONObject(con);
					String state = objs2.getString("state");
					if (state.equals("-1")) {
						tuijian.setVisibility(View.GONE);
					} else {
						tuijian.setVisibility(View.VISIBLE);
						JSONArray list = objs.getJSONArray("msg");

						for (int j = 0; j < list.length(); j++) {
							JSONObject obj = list.getJSONObject(j);
							String id = obj.getString("id");
							String gid = obj.getString("gid");
							String poster = obj.getString("poster");
							String sale_price = obj.getString("sale_price");
							String gname = obj.getString("gname");
							String rname = obj.getString("rname");
							articleTuijianInfo = new GoodsTuijianInfo(id,
									gid, poster, sale_price, gname, rname);
							tuijianList.add(articleTuijianInfo);
						}

						// Tells the grid that the shared list, already refilled in place, has
						// changed.
						tuijianAdapter.notifyDataSetChanged();
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
			}

		});
	}
	/**
	 * 滚动监听
	 */
	private void setListener() {
		scrollView1.setOnScrollViewListener(new VerticalScrollView.ScrollViewListener() {

			@Override
			public void onScrollChanged(View scrollView, int x, int y,
					int oldx, int oldy) {
			}

			@Override
			public void onScroll1(int l, int t, boolean isUp) {
			}

			@Override
			public void onScroll(float y, boolean isUp) {
				float title_height = getResources().getDimension(
						R.dimen.title_height);

				float move_distance = title_height;

				// Only a downward pull reported with a negative y asks the host activity to run
				// setInvisible. title_height is read on every scroll but does not affect that
				// decision.
				if (!isUp && y < 0) {
					// 下拉
					DetailOfJiFenGoodActivity activity = (DetailOfJiFenGoodActivity) getActivity();
					activity.setInvisible();
				}
			}
		});
	}
	
	/**
	 * Serves Integer.MAX_VALUE pages from the tripled view list, mapping each page to a view by
	 * modulo. Because of this, one ImageView instance is reused for many page positions.
	 */
	class MyViewPagerAdapter extends PagerAdapter {

	    private Context context;

	    private List<ImageView> newsList;



	    public MyViewPagerAdapter(Context context, List<ImageView> newsList2) {

	        this.context = context;

	        this.newsList = newsList2;

	    }
	    @Override
	    public int getCount() {

	        return newsList == null ? 0 : Integer.MAX_VALUE;

	    }
	    @Override

	    public boolean isViewFromObject(View arg0, Object arg1) {

	        return arg0 == arg1;

	    }



	    @Override

	    public Object instantiateItem(ViewGroup container, int position) {

	        position = position % newsList.size();
	  final   ImageView view = newsList.get(position);
	        // This is the image index inside imglist. With 4 images, view 9 gives 9 % 4 = 1, which
	        // opens the second image.
	        final  int finalPosition = position%(newsList.size()/3);

		       
		        
		        // The reused view may still be attached from an earlier position whose destroyItem
		        // has not run yet. Adding a child that already has a parent throws
		        // IllegalStateException.
		        ViewParent parent = view.getParent(); 
		        if (parent != null) { 
		            ViewGroup group = (ViewGroup) parent; 
		            group.removeView(view); 
		        } 
		        
	        container.addView(view);

	        view.setOnClickListener(new View.OnClickListener() {
				
		        
				@Override
				public void onClick(View v) {


					Intent intent = new Intent(context,DetailsOfGoodImageActivity.class);
					intent.putExtra("number", finalPosition);
					// imglist is always the ArrayList created at its declaration, so the cast to
					// Serializable holds.
					intent.putExtra("list", (Serializable) imglist);
					startActivity(intent);
				}
			});
	        return view;

	    }

	    @Override

	    public void destroyItem(ViewGroup container, int position, Object object) {

	        // Removes the same view instance that instantiateItem picked for this position, using
	        // the same modulo.
	        int p = position % newsList.size();

	        container.removeView(newsList.get(p));

	    }

	}
}
