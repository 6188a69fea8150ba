package com.sg.velnoto.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.MyPagerAdapter;
import com.sg.velnoto.bean.BiaoTi;
import com.sg.velnoto.constants.Contants;
import com.sg.velnoto.fragment.PreferenceGoodsFragment;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.utils.PrefenceGoodsListener;
import com.sg.velnoto.utils.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 限时特惠: 每个时段(开始、结束时间和头图)一页, 页内是该时段的特惠商品; 点"立即抢"进入领取页
 */
public class PreferenceGoodsActivity extends MyActivity implements PrefenceGoodsListener {
	private TabPageIndicator ti_goods;
	private ViewPager vp_goods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycollect);
		setTitle("限时特惠");
		setTitleLeftImg(R.drawable.ico_back);
		ti_goods = (TabPageIndicator) findViewById(R.id.ti_goods);
		vp_goods = (ViewPager) findViewById(R.id.vp_goods);
		initData();
	}

	private void initData() {
		HttpUrl.get(Contants.PRFERENCEGOODS, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				String json = new String(bytes);
				try {
					JSONArray msg = new JSONObject(json).getJSONArray("msg");
					List<BiaoTi> biaoto = new ArrayList<>();
					List<Fragment> fragmentList = new ArrayList<>();
					for (int j = 0; j < msg.length(); j++) {
						JSONObject object = msg.getJSONObject(j);
						String start_time = object.getString("start_time");
						BiaoTi bi = new BiaoTi();
						// 标题为时段的开始时刻(yyyy-MM-dd HH:mm:ss 中的 HH:mm)
						bi.setName(start_time.length() >= 16 ? start_time.substring(11, 16) : start_time);
						biaoto.add(bi);
						PreferenceGoodsFragment fragment = new PreferenceGoodsFragment();
						Bundle bundle = new Bundle();
						bundle.putString("start_time", start_time);
						bundle.putString("end_time", object.getString("end_time"));
						bundle.putString("image", object.getString("image"));
						fragment.setArguments(bundle);
						fragmentList.add(fragment);
					}
					MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, biaoto);
					vp_goods.setAdapter(adapter);
					ti_goods.setViewPager(vp_goods);
					setTabPagerIndicator();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				Toast.makeText(PreferenceGoodsActivity.this, "加载失败, 请检查网络后重试", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 设置导航栏的样式以及颜色
	 */
	private void setTabPagerIndicator() {
		ti_goods.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_SAME);
		ti_goods.setDividerColor(Color.parseColor("#DDDDDD"));
		ti_goods.setDividerPadding(CommonUtils.dip2px(this, 10));
		ti_goods.setIndicatorColor(Color.parseColor("#B0A377"));
		ti_goods.setTextColorSelected(Color.parseColor("#111111"));
		ti_goods.setTextColor(Color.parseColor("#999999"));
		ti_goods.setUnderlineColor(Color.parseColor("#EEEEEE"));
	}

	/**
	 * 列表里点"立即抢"(特惠商品的适配器把点击交给页面): 进入领取页, 商品 id 和类型交给领取接口
	 */
	@Override
	public void goodsListener(String goodsId, String type, int position) {
		Intent intent = new Intent(this, OrderPrefenceActivity.class);
		intent.putExtra("id", goodsId);
		intent.putExtra("type", type);
		startActivity(intent);
	}
}
