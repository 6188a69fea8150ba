package com.sg.velnoto.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.bumptech.glide.Glide;
import com.dou361.ijkplayer.bean.VideoijkBean;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.widget.PlayerView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.constants.Contants;
import com.sg.velnoto.fragment.Fragment_Detailofgood;
import com.sg.velnoto.fragment.Fragment_GoodWebView;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.utils.SharePopupWindow;
import com.sg.velnoto.view.AutoFlow.AutoFlowLayout;
import com.sg.velnoto.view.MyProgressDialog;
import com.sg.velnoto.view.vertical.VerticalScrollView;
import com.sg.velnoto.view.vertical.VerticalSlide;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情: 上页为商品信息(Fragment_Detailofgood), 上拉为图文详情(Fragment_GoodWebView), 第三个标签为商品说明。
 * 可加入购物车或立即购买; 商品页里的视频由 setVideoPlay 播放。
 */
public class DetailOfGoodActivity extends MyActivity implements OnClickListener {
	private String id;
	private String gid;
	private LinearLayout good_tab;
	private VerticalSlide verticalSlide;
	private FrameLayout frameLayout;
	private WebView webView;
	private View tab_shangpin_view, tab_xiangqing_view, tab_shuopming_view;
	private LinearLayout live_more_ll;
	private Fragment_Detailofgood topFragment;
	private Fragment_GoodWebView bottomFragment;
	private PlayerView player1;
	private SharePopupWindow sharePopupWindow;
	private String shareTitle, shareDescribes, shareAshareurl, sharePoster;

	//规格弹窗
	private PopupWindow popupWindow;
	private ImageView pic;
	private TextView price, num, tv_count;
	private AutoFlowLayout[] rowViews = new AutoFlowLayout[3];
	private TextView[] rowNames = new TextView[3];
	private List<List<String>> rows = new ArrayList<List<String>>();
	private String[] selected = new String[3];
	private String rname, supplyid, gnames, prices, poster;
	private int stock;
	private int count = 1;

	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(DetailOfGoodActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(DetailOfGoodActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(DetailOfGoodActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detailofgood);
		id = getIntent().getStringExtra("id");
		gid = getIntent().getStringExtra("gid");
		sharePopupWindow = new SharePopupWindow(this);
		initView();
		getfragment();
		getShare();
	}

	private void initView() {
		good_tab = (LinearLayout) findViewById(R.id.good_tab);
		verticalSlide = (VerticalSlide) findViewById(R.id.dragLayout);
		frameLayout = (FrameLayout) findViewById(R.id.frameLayout);
		webView = (WebView) findViewById(R.id.webview);
		tab_shangpin_view = findViewById(R.id.tab_shangpin_view);
		tab_xiangqing_view = findViewById(R.id.tab_xiangqing_view);
		tab_shuopming_view = findViewById(R.id.tab_shuopming_view);
		live_more_ll = (LinearLayout) findViewById(R.id.live_more_ll);
		int[] clickIds = {R.id.id_tab_shangpin, R.id.id_tab_xiangqing, R.id.id_tab_shuoming, R.id.title_left_img,
				R.id.title_right_img, R.id.title_right_right_img, R.id.comment_button, R.id.goods_more_main,
				R.id.goods_more_news, R.id.goods_more_fankui, R.id.goods_more_wo, R.id.ll_detail_kefu,
				R.id.ll_detail_cart, R.id.ll_detail_buy};
		for (int clickId : clickIds) {
			findViewById(clickId).setOnClickListener(this);
		}
		webView.loadUrl(Contants.GOODSPUEX + "?gid=" + gid);
		//滑到下一页时切换到详情标签, 回到顶部时切换到商品标签
		verticalSlide.setOnShowNextPageListener(new VerticalSlide.OnShowNextPageListener() {
			@Override
			public void onShowNextPage() {
				setSelect(1, false);
			}
		});
		verticalSlide.setOnShowTopPageListener(new VerticalSlide.OnShowtopPageListener() {
			@Override
			public void onShowtopPage() {
				setSelect(0, false);
			}
		});
	}

	private void getfragment() {
		Bundle bundle = new Bundle();
		bundle.putString("gid", gid);
		bundle.putString("uid", getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", ""));
		bundle.putString("id", id);
		topFragment = new Fragment_Detailofgood();
		topFragment.getTransData(bundle);
		bottomFragment = new Fragment_GoodWebView();
		bottomFragment.getTransData(bundle);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.first, topFragment);
		transaction.replace(R.id.second, bottomFragment);
		transaction.commit();
	}

	/**
	 * 商品页向下滑动时显示标签栏
	 */
	public void setInvisible() {
		good_tab.setVisibility(View.VISIBLE);
	}

	/**
	 * 商品视频: vurl 为空时隐藏视频区域, 否则把播放器放进 video, 点击 video_play 开始播放
	 */
	public void setVideoPlay(final String video_img, final String vurl, final View rootView1, final ImageView video_play, final VerticalScrollView scrollView1, final LinearLayout video) {
		if (vurl.isEmpty()) {
			video.setVisibility(View.GONE);
			return;
		}
		video.addView(rootView1);
		video.setVisibility(View.VISIBLE);
		List<VideoijkBean> list = new ArrayList<VideoijkBean>();
		VideoijkBean bean = new VideoijkBean();
		bean.setUrl(vurl);
		list.add(bean);
		player1 = new PlayerView(this, rootView1).hideHideTopBar(true)
				.setScaleType(1)
				.hideSteam(true)
				.hideCenterPlayer(true)
				.showThumbnail(new OnShowThumbnailListener() {
					@Override
					public void onShowThumbnail(ImageView ivThumbnail) {
						Glide.with(DetailOfGoodActivity.this).load(video_img).placeholder(R.color.cl_default).error(R.color.cl_error).into(ivThumbnail);
					}
				})
				.setPlaySource(list);
		player1.getFullScreenView().setVisibility(View.GONE);
		video_play.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				video_play.setVisibility(View.GONE);
				player1.startPlay();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_tab_shangpin:
			setSelect(0, true);
			break;
		case R.id.id_tab_xiangqing:
			setSelect(1, true);
			break;
		case R.id.id_tab_shuoming:
			setSelect(2, true);
			break;
		case R.id.title_left_img:
			goBack();
			break;
		case R.id.title_right_img:
			sharePopupWindow.showPopupWindow(shareTitle, shareDescribes, shareAshareurl, sharePoster, this, umShareListener);
			break;
		case R.id.title_right_right_img:
			live_more_ll.setVisibility(live_more_ll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.goods_more_main:
			MainHomeActivity.setindex("HOME_FRAGMENT");
			startActivity(new Intent(this, MainHomeActivity.class));
			break;
		case R.id.goods_more_wo:
			MainHomeActivity.setindex("MYSELF_FRAGMENT");
			startActivity(new Intent(this, MainHomeActivity.class));
			break;
		case R.id.goods_more_news:
			if (isLogin()) {
				startActivity(new Intent(this, HomeMessageActivity.class));
			}
			break;
		case R.id.goods_more_fankui:
			if (isLogin()) {
				startActivity(new Intent(this, SuggestionActivity.class));
			}
			break;
		case R.id.comment_button:
			if (isLogin()) {
				startActivity(new Intent(this, ShoppingCartActivity.class));
			}
			break;
		case R.id.ll_detail_kefu:
			Intent icall = new Intent(Intent.ACTION_DIAL);
			icall.setData(Uri.parse("tel:" + "400-0000-000"));
			startActivity(icall);
			break;
		case R.id.ll_detail_cart:
			if (isLogin() && !CommonUtils.isFastDoubleClick()) {
				showDetailofGoods(v, false);
			}
			break;
		case R.id.ll_detail_buy:
			if (isLogin() && !CommonUtils.isFastDoubleClick()) {
				showDetailofGoods(v, true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 未登录时去登录
	 */
	private boolean isLogin() {
		if (TextUtils.isEmpty(getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", ""))) {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
			return false;
		}
		return true;
	}

	/**
	 * 切换标签; scroll 为 true 时(点击标签)同时滚动到对应页
	 */
	private void setSelect(int i, boolean scroll) {
		verticalSlide.setVisibility(i == 2 ? View.GONE : View.VISIBLE);
		frameLayout.setVisibility(i == 2 ? View.VISIBLE : View.GONE);
		tab_shangpin_view.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
		tab_xiangqing_view.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
		tab_shuopming_view.setVisibility(i == 2 ? View.VISIBLE : View.GONE);
		if (player1 != null) {
			player1.stopPlay();
		}
		if (scroll && i == 0) {
			bottomFragment.goTop();
			verticalSlide.goTop(new VerticalSlide.OnGoTopListener() {
				@Override
				public void goTop() {
					topFragment.goTop();
				}
			});
		} else if (scroll && i == 1) {
			topFragment.goButtom();
			verticalSlide.goButtom(null);
		}
	}

	/**
	 * 分享内容
	 */
	private void getShare() {
		String url = Contants.SHARE + "type=1&id=" + gid + "&uid=" + getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "");
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				try {
					JSONObject obj = new JSONObject(new String(bytes)).getJSONObject("msg");
					shareTitle = obj.getString("title");
					shareDescribes = obj.getString("describes");
					sharePoster = obj.getString("poster");
					shareAshareurl = obj.getString("ashareurl");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
			}
		});
	}

	/**
	 * 规格弹窗: 选择规格和数量后加入购物车(buy 为 false)或立即购买
	 */
	private void showDetailofGoods(View view, final boolean buy) {
		final View contenView = LayoutInflater.from(this).inflate(R.layout.shoppingcart_spudetailattr_new, null);
		TextView sure = (TextView) contenView.findViewById(R.id.textView_shoppingcart_addcart);
		TextView cancel = (TextView) contenView.findViewById(R.id.textView_shoppingcart_exit);
		pic = (ImageView) contenView.findViewById(R.id.imageView_shoppingcart_img);
		price = (TextView) contenView.findViewById(R.id.textView_shoppingcart_price);
		num = (TextView) contenView.findViewById(R.id.textView_shoppingcart_nums);
		tv_count = (TextView) contenView.findViewById(R.id.textView_count);
		rowNames[0] = (TextView) contenView.findViewById(R.id.textView_shoppingcart_name);
		rowNames[1] = (TextView) contenView.findViewById(R.id.textView_shoppingcart_color);
		rowNames[2] = (TextView) contenView.findViewById(R.id.textView_shoppingcart_size);
		rowViews[0] = (AutoFlowLayout) contenView.findViewById(R.id.good_name);
		rowViews[1] = (AutoFlowLayout) contenView.findViewById(R.id.gv_gridview);
		rowViews[2] = (AutoFlowLayout) contenView.findViewById(R.id.flowlayout_size);
		final RelativeLayout linear2 = (RelativeLayout) contenView.findViewById(R.id.linearLayout3);
		final RelativeLayout linear3 = (RelativeLayout) contenView.findViewById(R.id.linearLayout2);
		sure.setText(buy ? "立即购买" : "加入购物车");
		count = 1;
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		contenView.findViewById(R.id.imageView3).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (count > 1) {
					count--;
					tv_count.setText("" + count);
				} else {
					Toast.makeText(DetailOfGoodActivity.this, "数量不能小于1", Toast.LENGTH_SHORT).show();
				}
			}
		});
		contenView.findViewById(R.id.imageView4).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (count < stock) {
					count++;
					tv_count.setText("" + count);
				} else {
					Toast.makeText(DetailOfGoodActivity.this, "超出库存量", Toast.LENGTH_SHORT).show();
				}
			}
		});
		sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CommonUtils.isFastDoubleClick() || prices == null) {
					return;
				}
				if (stock <= 0) {
					Toast.makeText(DetailOfGoodActivity.this, "库存不足，请选择其他商品", Toast.LENGTH_SHORT).show();
				} else if (buy) {
					buyNow();
					popupWindow.dismiss();
				} else {
					addShopCar();
					popupWindow.dismiss();
				}
			}
		});
		popupWindow = new PopupWindow(contenView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
		popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
		reqNetData(linear2, linear3);
	}

	/**
	 * 获取规格数据: msg 里数字键成对出现, 偶数键为规格名, 奇数键为该规格的取值
	 */
	private void reqNetData(final View linear2, final View linear3) {
		String url = Contants.ADDSHOPPINGCART + "gid=" + gid + "&uid=" + getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "");
		MyProgressDialog.progressDialog(this);
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				MyProgressDialog.cancleProgress();
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					if (!obj.getString("state").equals("1")) {
						return;
					}
					JSONObject msg = obj.getJSONObject("msg");
					poster = msg.getString("img");
					prices = msg.getString("sale_price");
					rname = msg.getString("rname");
					supplyid = msg.getString("supplyid");
					gnames = msg.getString("gname");
					setStock(msg.getString("nums"));
					Picasso.with(DetailOfGoodActivity.this).load(poster).into(pic);
					price.setText("￥" + prices);
					int keys = 0;
					Iterator<String> iterator = msg.keys();
					while (iterator.hasNext()) {
						if (DetailOfJiFenGoodActivity.isNumeric(iterator.next())) {
							keys++;
						}
					}
					rows.clear();
					for (int r = 0; r < keys / 2 && r < 3; r++) {
						rowNames[r].setText(msg.getJSONArray("" + (2 * r)).get(0).toString());
						JSONArray values = msg.getJSONArray("" + (2 * r + 1));
						List<String> row = new ArrayList<String>();
						for (int j = 0; j < values.length(); j++) {
							row.add(values.get(j).toString());
						}
						rows.add(row);
						addChips(r);
					}
					linear2.setVisibility(rows.size() > 1 ? View.VISIBLE : View.GONE);
					linear3.setVisibility(rows.size() > 2 ? View.VISIBLE : View.GONE);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				MyProgressDialog.cancleProgress();
			}
		});
	}

	/**
	 * 一行规格的选项, 默认选中第一个
	 */
	private void addChips(final int r) {
		final List<String> row = rows.get(r);
		for (String value : row) {
			View view = LayoutInflater.from(this).inflate(R.layout.home_two_category_item, null, false);
			((TextView) view.findViewById(R.id.tv_item)).setText(value);
			rowViews[r].addView(view);
		}
		if (row.size() > 0) {
			rowViews[r].getChildAt(0).setSelected(true);
			selected[r] = row.get(0);
		}
		rowViews[r].setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
			@Override
			public void onItemClick(int position, View view) {
				for (int i = 0; i < row.size(); i++) {
					rowViews[r].getChildAt(i).setSelected(i == position);
				}
				selected[r] = row.get(position);
				updateStoke(getKeystr());
			}
		});
	}

	/**
	 * 所选规格, 逗号分隔
	 */
	private String getKeystr() {
		StringBuilder keystr = new StringBuilder();
		for (int r = 0; r < rows.size(); r++) {
			if (r > 0) {
				keystr.append(",");
			}
			keystr.append(selected[r]);
		}
		return keystr.toString();
	}

	private void setStock(String nums) {
		stock = CommonUtils.isInt(nums) ? Integer.parseInt(nums) : 0;
		num.setText("库存" + nums + "件");
		if (count > stock) {
			count = Math.max(stock, 1);
			tv_count.setText("" + count);
		}
	}

	/**
	 * 获取所选规格的库存和价格
	 */
	private void updateStoke(String attvalue) {
		String url = Contants.GETGOODSNUMBS + "gid=" + gid + "&attvalue=" + Uri.encode(attvalue);
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject msg = new JSONObject(new String(responseBody)).getJSONObject("msg");
					setStock(msg.getString("nums"));
					prices = msg.getString("sale_price");
					price.setText("￥" + prices);
					if (!TextUtils.isEmpty(msg.optString("poster"))) {
						poster = msg.getString("poster");
						Picasso.with(DetailOfGoodActivity.this).load(poster).into(pic);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}

	/**
	 * 加入购物车
	 */
	private void addShopCar() {
		String url = Contants.ADDSHOPPINGCART_NEW + "uid=" + getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "")
				+ "&gid=" + gid + "&num=" + count + "&keystr=" + Uri.encode(getKeystr());
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					JSONObject obj = new JSONObject(new String(responseBody));
					Toast.makeText(DetailOfGoodActivity.this, obj.getString("state").equals("1") ? "购物车添加成功" : obj.getString("msg"), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Toast.makeText(DetailOfGoodActivity.this, "添加购物车失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 立即购买: 与购物车结算相同, 把商品作为一项交给确认订单
	 */
	private void buyNow() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("gid", gid);
		map.put("rname", rname);
		map.put("supplyid", supplyid);
		map.put("sale_price", prices);
		map.put("poster", poster);
		map.put("goodnumber", "" + count);
		map.put("gname", gnames);
		map.put("keystr", getKeystr());
		Intent intent = new Intent(this, OrderConfirmActivity.class);
		intent.putExtra("nums", "" + count);
		intent.putExtra("totalPrice", "" + count * Double.parseDouble(prices));
		intent.putExtra("goodss", "[" + new Gson().toJson(map) + "]");
		startActivity(intent);
	}

	/**
	 * 从启动页进入时返回首页
	 */
	private void goBack() {
		if (getIntent().getStringExtra("splash") != null) {
			MainHomeActivity.setindex("HOME_FRAGMENT");
			startActivity(new Intent(this, MainHomeActivity.class));
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (player1 != null && player1.onBackPressed()) {
				return true;
			}
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (player1 != null) {
			player1.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (player1 != null) {
			player1.onResume();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (player1 != null) {
			player1.onDestroy();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (player1 != null) {
			player1.onConfigurationChanged(newConfig);
		}
	}
}
