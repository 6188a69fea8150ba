/*
 * Shows the home screen: it fetches the top-level category list over HTTP, caches the raw response
 * under the request URL, and builds one ViewPager page per category with a TabPageIndicator as the
 * tab strip. If the request fails, the same pages are rebuilt from the cached response. The
 * category list, pager and indicator are static, so the static methods act on whichever instance
 * last ran initView. setInvisible dereferences the indicator, so it needs a view to have been
 * created first. onResume and onHiddenChanged reload whenever the list is still empty. Share
 * requests open a SharePopupWindow that reports back through toast callbacks.
 */
package com.sg.velnoto.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.activity.SearchHomeActivity;
import com.sg.velnoto.adapter.MyPagerAdapter;
import com.sg.velnoto.application.App;
import com.sg.velnoto.bean.BiaoTi;
import com.sg.velnoto.net.CacheUtils;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.utils.FragmentInterListener;
import com.sg.velnoto.utils.ShareListener;
import com.sg.velnoto.utils.SharePopupWindow;
import com.sg.velnoto.utils.TabPageIndicator;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.m.permission.MPermissions;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements FragmentInterListener, ShareListener {
	
	private View view;
	private ImageView home_ar;
	/**
	 * Static and shared by every instance. initView assigns it, and setInvisible, setInvisible2
	 * and initData use it.
	 */
	private static TabPageIndicator indicator;
	private LinearLayout home_seacher;
	private static ViewPager viewPager;
	private ImageView home_news;
	private MyPagerAdapter mAapter;
	private PopupWindow popupWindow;
	private View contenView;
	private int count;
	/**
	 * Requested with request code 3 when the AR button is tapped.
	 */
	private static String[] PERMISSIONS_STORAGE={Manifest.permission.CAMERA,Manifest.permission.
			WRITE_EXTERNAL_STORAGE,Manifest.permission.RECORD_AUDIO};
	/**
	 * Static list where entry i backs pager page i and tab i. Entry 0 always becomes the
	 * SelectedFragment page.
	 */
	private static List<BiaoTi> biaoti_list = new ArrayList<>();
	private long time = 0;
	private TabLayout titles;
	private SharePopupWindow sharePopupWindow;
	/**
	 * Handed to SharePopupWindow in getShare. Each outcome only shows a toast.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA share_media) {
			Toast.makeText(getActivity()," 分享成功啦",Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onError(SHARE_MEDIA share_media, Throwable throwable) {
			Toast.makeText(getActivity()," 分享失败啦",Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onCancel(SHARE_MEDIA share_media) {
			Toast.makeText(getActivity()," 分享取消了",Toast.LENGTH_SHORT).show();
		}
	};
	public static HomeFragment newInstance(){
		return new HomeFragment();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_home2, null);
		// The share window is created on every view creation, before listeners that may trigger
		// sharing are set.
		sharePopupWindow = new SharePopupWindow(getActivity());
		initView();
		setListener();
		return view;
	}

	/**
	 * Despite its name, this makes the indicator visible. setInvisible2 hides it with GONE, so it
	 * also gives up its layout space.
	 */
	public static void setInvisible(){
		indicator.setVisibility(View.VISIBLE);

	}
	public static void setInvisible2(){
		indicator.setVisibility(View.GONE);

	}

	private void setListener() {
		home_ar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v!=null && App.mainActivity!=null){
					// The request is made on App.mainActivity, so that activity receives the
					// result, not this fragment.
					MPermissions.requestPermissions(App.mainActivity,3, HomeFragment.PERMISSIONS_STORAGE);
				}
			}
		});
		home_news.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v!=null && App.mainActivity!=null){
					// The permission is requested with code 6 only when this rationale check
					// returns false.
					if(!MPermissions.shouldShowRequestPermissionRationale(
							App.mainActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE,6)){
						MPermissions.requestPermissions(App.mainActivity,6, Manifest.permission.WRITE_EXTERNAL_STORAGE);
					}
				}

			}
		});
		home_seacher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(view!=null){
					Intent intent = new Intent(getActivity(), SearchHomeActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	private void initView() {
		home_seacher = (LinearLayout)view.findViewById(R.id.home_seacher);
		home_ar = (ImageView)view.findViewById(R.id.home_ar);
		home_news = (ImageView)view.findViewById(R.id.home_news);
		indicator = (TabPageIndicator) view. findViewById(R.id.title_home);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager_home);
		ioadData();
	}
	private void ioadData() {
		// On success the body is cached under the URL and then parsed. On failure, the cached copy
		// from an earlier success is parsed instead.
		HttpUrl.get("http://api.example:13000/app_interface/home/homepage/firstLevelCate.htm", new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				// If the fragment is detached, there is no context for caching or building pages,
				// so the response is dropped.
				if (getActivity() == null) {
					return;
				}
				// The list is cleared before refilling so that repeated loads do not duplicate
				// tabs.
				if (biaoti_list != null) {
					biaoti_list.clear();
				}
				String msg = new String(bytes);
				if(getActivity()!=null){
					CacheUtils.writeDataToLocal(getActivity(),msg,"http://api.example:13000/app_interface/home/homepage/firstLevelCate.htm");
				}
				try {
					JSONObject jsonObject = new JSONObject(msg);
					JSONArray msg1 = jsonObject.getJSONArray("msg");
					// Each entry must have "id" and "name". A missing key throws a JSONException,
					// which is swallowed, so the list is left half filled and no pages are
					// rebuilt.
					for (int j = 0; j < msg1.length(); j++) {
						BiaoTi biaoti = new BiaoTi();
						JSONObject jsonObject1 = msg1.getJSONObject(j);
						biaoti.setId(jsonObject1.getString("id"));
						biaoti.setName(jsonObject1.getString("name"));
						biaoti_list.add(biaoti);
					}
					// initData replaces mAapter, so this notifies the new adapter.
					initData();
					mAapter.notifyDataSetChanged();
				} catch (JSONException e) {
				}


			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				// fall back to the cached category list
				if (getActivity() != null) {
					String msg = CacheUtils.getDataFromLocal(getActivity(), "http://api.example:13000/app_interface/home/homepage/firstLevelCate.htm");
					// With no cache, nothing is shown and the list stays empty. onResume or
					// onHiddenChanged then retries the request.
					if (msg != null && msg.length() >  0) {
						if (biaoti_list != null) {
							biaoti_list.clear();
						}
						try {
							JSONObject jsonObject = new JSONObject(msg);
							JSONArray msg1 = jsonObject.getJSONArray("msg");
							for (int j = 0; j < msg1.length(); j++) {
								BiaoTi biaoti = new BiaoTi();
								JSONObject jsonObject1 = msg1.getJSONObject(j);
								biaoti.setId(jsonObject1.getString("id"));
								biaoti.setName(jsonObject1.getString("name"));
								biaoti_list.add(biaoti);
							}
							initData();
							mAapter.notifyDataSetChanged();
						}catch (JSONException e){
						}

					}
				}

			}
		});
	}
	/**
	 * Position 0 gets a SelectedFragment, and each later category gets a page chosen by its name;
	 * no categories give no pages.
	 */
	private void initData() {

		List<Fragment> fragment_list = new ArrayList<>();
				// Example: categories [A, 视频, B] give SelectedFragment(A), VideoFragment(视频),
				// LatestfashionFragment(B). Each page receives its category id under the "id"
				// argument.
				if (biaoti_list.size() > 0) {
					SelectedFragment fragment = new SelectedFragment();
					Bundle bundle = new Bundle();
					bundle.putString("id", biaoti_list.get(0).getId());
					fragment.setArguments(bundle);
					fragment_list.add(fragment);
				}
				for (int i = 1; i < biaoti_list.size(); i++) {
					// The name must match exactly for a video page to be used.
					if (biaoti_list.get(i).getName().equals("视频")) {
						VideoFragment videoFragment = new VideoFragment();
						Bundle bundle1 = new Bundle();
						bundle1.putString("id", biaoti_list.get(i).getId());
						videoFragment.setArguments(bundle1);
						fragment_list.add(videoFragment);
					} else {
						LatestfashionFragment latestfashionFragment = new LatestfashionFragment();
						Bundle bundle1 = new Bundle();
						bundle1.putString("id", biaoti_list.get(i).getId());
						latestfashionFragment.setArguments(bundle1);
						fragment_list.add(latestfashionFragment);
					}
				}

			// The same list supplies both pages and titles, so tab positions line up with pages.
			mAapter = new MyPagerAdapter(getChildFragmentManager(),fragment_list,biaoti_list);
			viewPager.setAdapter(mAapter);
			viewPager.setCurrentItem(0);
			// The indicator is bound only after the adapter is set, so it reads the current page
			// count.
			indicator.setViewPager(viewPager);
		setTabPagerIndicator();
		}


			private void setTabPagerIndicator() {
				indicator.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_NOSAME);
				indicator.setDividerPadding(1);
				// This call overrides the padding of 1 set just above, using 10dp converted to
				// pixels.
				indicator.setDividerPadding(CommonUtils.dip2px(getActivity(), 10));
				indicator.setIndicatorColor(Color.parseColor("#bb996c"));
				indicator.setTextColorSelected(Color.parseColor("#111111"));
				indicator.setTextColor(Color.parseColor("#999999"));
				indicator.setUnderlineHeight(2);
				indicator.setUnderlineColor(Color.parseColor("#dddddd"));
			}

	public static void changFragment(String id) {
		// The search starts at 1, so the first category can never be selected by id. The loop does
		// not break, so with duplicate ids the last match wins.
		for (int i = 1; i < biaoti_list.size(); i++) {
			if (id.equals(biaoti_list.get(i).getId())) {
				viewPager.setCurrentItem(i);
			}
		}
	}

	@Override
	public void replaceFragment(String topicID) {
		// Same lookup as changFragment, reached through FragmentInterListener. An unknown id
		// leaves the current page unchanged.
		for (int i = 1; i < biaoti_list.size(); i++) {
			if (topicID.equals(biaoti_list.get(i).getId())) {
				viewPager.setCurrentItem(i);
			}
		}
	}

	@Override
	public void onResume() {
		// An empty list means no load has succeeded yet, for example after a failed request with
		// no cache, so the request is retried.
		if (biaoti_list.size() == 0 || biaoti_list == null) {
			ioadData();
		}
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// The same retry runs when the fragment is shown or hidden.
		if (biaoti_list.size() == 0 || biaoti_list == null) {
			ioadData();
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void getShare(final String shareTitle, final String shareDescribes, final String shareAshareurl, final String sharePoster) {
		sharePopupWindow.showPopupWindow(shareTitle,shareDescribes,shareAshareurl,sharePoster,getActivity(),umShareListener);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is also passed to UMShareAPI after the default handling.
		UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
	}
}
