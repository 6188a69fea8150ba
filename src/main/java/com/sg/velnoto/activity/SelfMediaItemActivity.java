/*
 * Shows one author's detail page: avatar, name, a collapsible introduction, a subscribe button,
 * and tabs whose pages come from the server's "relation" list. onCreate reads the author id from
 * the "id" extra, then initView binds the views and starts two independent requests. loadData
 * fills the header and builds the tabs, while initShare caches the share fields. The subscribe
 * button runs calMEd, which needs a stored user id and otherwise opens the login screen. The share
 * button passes the cached fields to SharePopupWindow, and onActivityResult hands results to the
 * share API.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.MyPagerAdapter;
import com.sg.velnoto.bean.BiaoTi;
import com.sg.velnoto.fragment.MediaArtialFragment;
import com.sg.velnoto.fragment.MediaLiveFragment;
import com.sg.velnoto.fragment.MediaVideoFragment;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.utils.SharePopupWindow;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 自媒体  首页详情
public class SelfMediaItemActivity extends MyActivity implements View.OnClickListener {
	private ImageView back_img;
	private TabLayout ti_goods;
	private ViewPager vp_goods;
	private MyPagerAdapter adapter;
	/**
	 * True means the introduction is collapsed. The rl_open click toggles it.
	 */
	private boolean flag = true;
	/**
	 * Every request URL includes this id, and each tab fragment receives it. If the extra is
	 * missing it is null, and string concatenation puts "null" into the URLs.
	 */
	private String id;
	/**
	 * initData replaces this list wholesale whenever tabs are built.
	 */
	private List<Fragment> fragmentList = new ArrayList<>();// Fragment数据源
	private ImageView img_mediaitem;
	private TextView name_mediaitem;
	private TextView order_mediaitem;
	private TextView conent_mediaitem;
	private ImageView open_mediaitem;
	/**
	 * Holds the tab ids and names parsed from "relation". It is cleared on each successful detail
	 * response and handed to the pager adapter together with the fragments.
	 */
	private List<BiaoTi> biaoto = new ArrayList<>();
	private ImageView share_media;
	private View contenView;
	private PopupWindow popupWindow;
	private SharePopupWindow sharePopupWindow;
	/**
	 * title, poster, describes and ashareurl stay null until the initShare response has been
	 * parsed.
	 */
	private String title;
	private String poster;
	private String describes;
	private String ashareurl;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sellfmediaitem);
		id = getIntent().getStringExtra("id");
		sharePopupWindow = new SharePopupWindow(this);
		initView();
		setListener();
	}
	private void setListener() {
		order_mediaitem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// calMEd runs only when CommonUtils.isFastDoubleClick returns false.
				if (!CommonUtils.isFastDoubleClick()){
					calMEd();
				}
			}
		});
		// 分享
		share_media.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// If initShare has not finished yet, null share fields are passed here.
				sharePopupWindow.showPopupWindow(title,describes,ashareurl,poster,SelfMediaItemActivity.this,umShareListener);
			}
		});
	}

	//分享
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is handed to the share API so it can complete the share started from the
		// popup and report through umShareListener.
		UMShareAPI.get( SelfMediaItemActivity.this).onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Shows one toast for each share outcome: success, error or cancel.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(SelfMediaItemActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(SelfMediaItemActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(SelfMediaItemActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};
	// 订阅点击
	public void calMEd() {
		// A missing key defaults to "", which counts as logged out.
		String idd = getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
		if (TextUtils.isEmpty(idd)) {
			Intent intent = new Intent(SelfMediaItemActivity.this, LoginActivity.class);
			startActivity(intent);
		} else {
			String url = "http://app.sample-host.example:13000/app_interface/home/homepage/addmedia.htm?did=" + id + "&uid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
			HttpUrl.get(url, new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int i, Header[] headers, byte[] bytes) {
					String result = new String(bytes);
					try {
						JSONObject json = new JSONObject(result);
						String state = json.getString("state");
						if (state.equals("1")) {
							JSONObject obj = json.getJSONObject("msg");
							String draftBoxStr = obj.getString("follow_type");
							// A follow_type of "1" shows the subscribed style. Any other value
							// shows the unsubscribed style.
							if (draftBoxStr.equals("1")) {
								order_mediaitem.setText("已订阅");
								order_mediaitem.setTextColor(Color.parseColor("#999999"));
								order_mediaitem.setBackgroundResource(R.drawable.bg_gray_3);
								Toast.makeText(SelfMediaItemActivity.this, "订阅成功", Toast.LENGTH_SHORT).show();
							} else {
								order_mediaitem.setText("+ 订阅");
								order_mediaitem.setTextColor(Color.parseColor("#BB996C"));
								order_mediaitem.setBackgroundResource(R.drawable.bg_yellow_3);
								Toast.makeText(SelfMediaItemActivity.this, "取消订阅成功", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(SelfMediaItemActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

				}
			});

		}

	}

	/**
	 * rl_open and back_img both route to this activity's onClick. loadData and initShare run
	 * concurrently, so their responses can arrive in either order.
	 */
	private void initView() {
		share_media = (ImageView) findViewById(R.id.share_media);
		ti_goods = (TabLayout) findViewById(R.id.ti_goods);
		vp_goods = (ViewPager) findViewById(R.id.vp_goods);
		back_img = (ImageView) findViewById(R.id.back_img);
		img_mediaitem = (ImageView) findViewById(R.id.img_mediaitem);
		name_mediaitem = (TextView) findViewById(R.id.name_mediaitem);
		order_mediaitem = (TextView) findViewById(R.id.order_mediaitem);
		RelativeLayout rl_open = (RelativeLayout) findViewById(R.id.rl_open);
		conent_mediaitem = (TextView) findViewById(R.id.conent_mediaitem);
		open_mediaitem = (ImageView) findViewById(R.id.open_mediaitem);
		rl_open.setOnClickListener(this);
		back_img.setOnClickListener(this);
		loadData();
		initShare();
	}
	private void initShare() {
		String url = "http://app.sample-host.example:13000/app_interface/home/homepage/getShareInfo.htm?uid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "") + "&type=" + "10" + "&id=" + id;
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				String result = new String(bytes);
				JSONObject json;
				try {
					json = new JSONObject(result);
					JSONObject jsonOnject = json.getJSONObject("msg");
					title = jsonOnject.getString("title");
					poster = jsonOnject.getString("poster");
					describes = jsonOnject.getString("describes");
					ashareurl = jsonOnject.getString("ashareurl");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

			}
		});
	}
	/**
	 * 网络请求
	 */
	private void loadData() {
		// The user id is sent along so the response can carry is_follow for this user.
		String ulr = "http://app.sample-host.example:13000/app_interface/home/homepage/mediadetail.htm?did=" + id + "&uid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
		HttpUrl.get(ulr, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				String result = new String(bytes);
				Log.i("yurl", result);
				JSONObject json;
				try {
					json = new JSONObject(result);
					BiaoTi biaoti;
					if (biaoto != null) {
						biaoto.clear();
					}
					String state = json.getString("state");
					if (state.equals("1")) {
						JSONObject jsonOnject = json.getJSONObject("msg");
						name_mediaitem.setText(jsonOnject.getString("pen_name"));
						Picasso.with(SelfMediaItemActivity.this).load(jsonOnject.getString("head_img")).error(R.drawable.ic_bitmap).into(img_mediaitem);
						conent_mediaitem.setText(jsonOnject.getString("instruction"));
						String is_follow = jsonOnject.getString("is_follow");
						// An is_follow value other than "1" or "2" leaves the button looking as
						// the layout defines it.
						if (is_follow.equals("1")) {//  1  已订阅    2  未订阅
							order_mediaitem.setText("已订阅");
							order_mediaitem.setTextColor(Color.parseColor("#999999"));
							order_mediaitem.setBackgroundResource(R.drawable.bg_gray_3);
						} else if (is_follow.equals("2")) {
							order_mediaitem.setText("+ 订阅");
							order_mediaitem.setTextColor(Color.parseColor("#BB996C"));
							order_mediaitem.setBackgroundResource(R.drawable.bg_yellow_3);
						}
						JSONArray jsonArray = jsonOnject.getJSONArray("relation");
						for (int j = 0; j < jsonArray.length(); j++) {
							JSONObject jsonOnject2 = jsonArray.getJSONObject(j);
							biaoti = new BiaoTi();
							biaoti.setId(jsonOnject2.getString("id"));
							biaoti.setName(jsonOnject2.getString("name"));
							Log.i("yurl2", jsonOnject2.getString("name"));
							biaoto.add(biaoti);
						}
						// initData creates the adapter, so it must run before the adapter is used.
						// Tabs are only built when state is "1".
						initData();
						adapter.notifyDataSetChanged();

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

			}
		});

	}

	/**
	 * Adds one fragment for each relation entry named exactly "文章", "视频" or "直播", and each
	 * fragment gets the author id and that entry's id. Entries with other names add no fragment.
	 * For example, a relation list of 文章 and 视频 yields an article page and a video page.
	 */
	private void initData() {
		fragmentList = new ArrayList<>();
		for (int i = 0; i < biaoto.size(); i++) {
			if (biaoto.get(i).getName().equals("文章")) {
				fragmentList.add(MediaArtialFragment.newInstance(id, biaoto.get(i).getId()));
			} else if (biaoto.get(i).getName().equals("视频")) {
				fragmentList.add(MediaVideoFragment.newInstance(id, biaoto.get(i).getId()));
			} else if (biaoto.get(i).getName().equals("直播")) {
				fragmentList.add(MediaLiveFragment.newInstance(id, biaoto.get(i).getId()));
			}

		}
		adapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, biaoto);
		vp_goods.setAdapter(adapter);
		// Ties the TabLayout to the pager, so the tabs follow the adapter's pages.
		ti_goods.setupWithViewPager(vp_goods);

	}

	@Override
	public void onClick(View view) {
		if (view != null) {
			switch (view.getId()) {
				case R.id.back_img:
					finish();
					break;
				case R.id.rl_open:// open_details
					// Starting collapsed, the first tap removes the ellipsis and turns off
					// single-line mode so the whole text shows. The next tap brings back an end
					// ellipsis and a two-line limit.
					if (flag) {
						flag = false;
						conent_mediaitem.setEllipsize(null); // 展开
						// flag has just been set to false, so this turns single-line mode off.
						conent_mediaitem.setSingleLine(flag);
						open_mediaitem.setImageResource(R.drawable.details_close);
					} else {
						flag = true;
						conent_mediaitem.setEllipsize(TextUtils.TruncateAt.END); // 收缩
						conent_mediaitem.setMaxLines(2);
						open_mediaitem.setImageResource(R.drawable.details_open);
					}

					break;
				default:
					break;
			}
		}
	}
}
