package com.sg.velnoto.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.bean.OrderGoodInfo;
import com.sg.velnoto.bean.OrderitemInfo;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单(售后): 列出申请了退款或退货的订单, 点击进入协商页面
 */
public class AfterSaleActivity extends MyActivity {
	private int page = 1;
	private PullToRefreshListView xListView;
	private LinearLayout kongbai;
	private List<OrderitemInfo> mData = new ArrayList<OrderitemInfo>();
	private AfterSaleAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aftersale);
		setTitle("售后");
		setTitleLeftImg(R.drawable.ico_back);
		kongbai = (LinearLayout) findViewById(R.id.kongbai);
		xListView = (PullToRefreshListView) findViewById(R.id.xListView);
		xListView.setPullLoadEnabled(false);
		xListView.setScrollLoadEnabled(true);
		ListView mListView = xListView.getRefreshableView();
		mListView.setDividerHeight(0);
		adapter = new AfterSaleAdapter(this);
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				OrderitemInfo info = mData.get(position);
				Intent intent = new Intent(AfterSaleActivity.this, NegotiateActivity.class);
				intent.putExtra("orderid", info.getOrderid());
				intent.putExtra("amount", info.getAmount());
				intent.putExtra("fee", info.getFee());
				//待发货的订单为仅退款, 其余为退货退款
				intent.putExtra("apply", "1".equals(info.getCate()) ? "协商仅退款" : "退货退款");
				startActivity(intent);
			}
		});
		xListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				page = 1;
				loadData(page);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				++page;
				loadData(page);
				xListView.onPullUpRefreshComplete();
			}
		});
		xListView.doPullRefreshing(true, 500);
	}

	/**
	 * 获取售后订单列表(t=4)
	 */
	private void loadData(final int pages) {
		String url = "http://app.shop.example:13000/app_interface/myorder/myorderlist.htm?t=4&uid="
				+ getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "") + "&page=" + pages;
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int i, Header[] headers, byte[] bytes) {
				xListView.onPullDownRefreshComplete();
				if (pages == 1) {
					mData.clear();
				}
				try {
					JSONObject object = new JSONObject(new String(bytes));
					if (object.getString("state").equals("-1")) {
						xListView.setHasMoreData(false);
					} else {
						JSONArray orderlist = object.getJSONObject("msg").getJSONArray("list");
						for (int j = 0; j < orderlist.length(); j++) {
							JSONObject orderbean = orderlist.getJSONObject(j);
							OrderitemInfo orderitemInfo = new OrderitemInfo();
							orderitemInfo.setOrderid(orderbean.getString("orderid"));
							orderitemInfo.setStatus(orderbean.getString("status"));
							orderitemInfo.setCate(orderbean.getString("cate"));
							orderitemInfo.setAmount(orderbean.getString("amount"));
							orderitemInfo.setFee(orderbean.getString("fee"));
							JSONObject goods = orderbean.getJSONObject("goods");
							OrderGoodInfo orderGoodInfo = new OrderGoodInfo();
							orderGoodInfo.setGname(goods.getString("gname"));
							orderGoodInfo.setPoster(goods.getString("poster"));
							orderitemInfo.setOrderGoodInfo(orderGoodInfo);
							mData.add(orderitemInfo);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				kongbai.setVisibility(mData.size() == 0 ? View.VISIBLE : View.GONE);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				xListView.onPullDownRefreshComplete();
				if (pages > 1 && page == pages) {
					page--;
				}
			}
		});
	}

	private class AfterSaleAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		AfterSaleAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_aftersale, parent, false);
			}
			OrderitemInfo info = mData.get(position);
			ImageView iv_poster = (ImageView) convertView.findViewById(R.id.iv_poster);
			TextView tv_gname = (TextView) convertView.findViewById(R.id.tv_gname);
			TextView tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			TextView tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			Picasso.with(AfterSaleActivity.this).load(info.getOrderGoodInfo().getPoster()).error(R.drawable.ic_bitmap).into(iv_poster);
			tv_gname.setText(info.getOrderGoodInfo().getGname());
			tv_money.setText("￥" + info.getAmount());
			//状态 53 为退款完成, 其余为处理中
			tv_status.setText("53".equals(info.getStatus()) ? "退款完成" : "退款中");
			return convertView;
		}
	}
}
