/*
 * Shows the signed-in user's delivery addresses and lets them add, edit, delete, choose a default,
 * or pick one to send back to the screen that started this one. Every server call uses the "id"
 * string stored in the "zallelin" preferences as the user id and goes through one shared Volley
 * queue, tagged with this activity. After a delete or a default change succeeds, loadData runs
 * again, which rebuilds the adapter from the new server list. The adapter reaches the activity
 * through the static MyAddrActivity_2, so that field must be set in onCreate before any list row
 * can call back.
 */
package com.sg.velnoto.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.talvalia.json.JsonMy;
import com.talvalia.json.JsonRegisterSendmessage;
import com.sg.velnoto.view.MyProgressDialog;
import com.sg.velnoto.view.xlist.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class MyAddrActivity extends MyActivity implements XListView.IXListViewListener, View.OnClickListener{

	// Reset to 1 by onRefresh, but no request URL here includes it.
	private int page = 1;
	private XListView xListView;
	private TextView tv_add;
	// Static fields outlive one screen instance, so onDestroy clears them only when the closing
	// instance is still the registered one.
	private static MyAddrAdapter adapter;
	private List<Map<String, Object>> list_getMessages;

	private static List<Map<String, Object>> list_banner;
	private static List<Map<String, Object>> list_cate;
	private static List<Map<String, Object>> list_moren;
	public static RequestQueue requestQueue = null;
	private static StringRequest stringRequest_banner = null;
	private static StringRequest stringRequest_delete = null;
	private static StringRequest stringRequest_SetMoren = null;
	// Points at the live instance. loadData, the adapter and the response callbacks use it as
	// their Context and as the target for row actions.
	public static Activity MyAddrActivity_2 = null;
	// Passed to setResult when a row is picked, so the caller can match the returned address
	// extras.
	private static final int RESULT_CODE = 102 ;//收货地址返回区域码
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_addr_list);
		MyAddrActivity_2 = this;
		// The queue is created once from the application context and reused by later instances,
		// because the field is static.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		setTitle("管理收货地址");
		setTitleLeftImg(R.drawable.ico_back);
		xListView = (XListView) findViewById(R.id.xListView);
		xListView.setXListViewListener(this);
		xListView.setEmptyView(findViewById(R.id.kongbai));
		tv_add = (TextView) findViewById(R.id.tv_add);
		tv_add.setOnClickListener(this);
		// Pull-to-refresh and pull-to-load-more are both turned off, so the list reloads only
		// through loadData calls.
		xListView.setPullRefreshEnable(false);
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, and again on returning from the add or edit
		// screens, so the list is fetched fresh each time the screen shows.
		loadData();
	}

	@Override
	protected void onDestroy() {
		// Cancels only requests tagged with this instance, so a newer instance's requests are left
		// alone.
		requestQueue.cancelAll(this);
		// A newer instance may already have replaced the statics. Clearing them here would break
		// that instance's list.
		if (MyAddrActivity_2 == this) {
			MyAddrActivity_2 = null;
			adapter = null;
			stringRequest_banner = null;
			stringRequest_delete = null;
			stringRequest_SetMoren = null;
		}
		super.onDestroy();
	}

	public void loadData() {
		// A missing "id" preference gives an empty uid in the query instead of an error.
		SharedPreferences sharedPreferences = MyAddrActivity_2.getSharedPreferences("zallelin", Activity.MODE_PRIVATE);
		String url = "http://api.shop.example:13000/app_interface/miniapps/useraddrlist.htm?uid="+sharedPreferences.getString("id", "");
		MyProgressDialog.progressDialog(MyAddrActivity_2);
		/**
		 * 获取收货地址数据
		 */
		stringRequest_banner = new StringRequest(url,new Response.Listener<String>() {
			public void onResponse(String response) {
				MyProgressDialog.cancleProgress();
				// A body of exactly "[]" means no addresses. It takes the else branch and binds an
				// empty list, so the empty view shows.
				if (!response.equalsIgnoreCase("[]") && response != null) {
					Log.i("myaddrsss", response);
					list_cate = JsonMy.JsonaddToList(response);
					initcate(list_cate);
				} else {
					list_cate = new ArrayList<Map<String, Object>>();
					initcate(list_cate);
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError arg0) {
				MyProgressDialog.cancleProgress();
				Toast.makeText(MyAddrActivity_2, "数据加载异常...", Toast.LENGTH_SHORT)
						.show();
			}
		});
		stringRequest_banner.setTag(this);
		requestQueue.add(stringRequest_banner);
	}

	/**
	 * @param fashionReporsts
	 *            收货地址列表
	 */
	private void initcate(List<Map<String, Object>> fashionReporsts) {
		// A new adapter is built on every load rather than reusing the old one. The result is the
		// same as notifying a changed data set.
		adapter = new MyAddrAdapter(MyAddrActivity_2, fashionReporsts);
		xListView.setAdapter(adapter);
		xListView.setPullLoadEnable(false);
		xListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//点击,收货区域省市区默认到下单界面,
				Intent intent = new Intent();
				// The click position is shifted down by one before indexing list_cate, so position
				// 1 reads entry 0. The adapter's own positions, used for delete and default, are
				// not shifted.
				Map<String, Object> map = list_cate.get(position-1);
				intent.putExtra("province",map.get("province").toString());
				// The street and detail address are joined with no separator into a single "addr"
				// extra.
				intent.putExtra("addr", map.get("street").toString()+ map.get("addr").toString());
				intent.putExtra("city",map.get("city").toString());
				intent.putExtra("county",map.get("county").toString());
				intent.putExtra("rname", map.get("uname").toString());
				intent.putExtra("phone", map.get("phone").toString());
				setResult(RESULT_CODE, intent);//数据回传
				// The result is set on every click, but the screen closes only when it was started
				// with extra "type" equal to 1. Otherwise the user stays here to manage addresses.
				if(getIntent().getIntExtra("type", 0)==1){
					finish();
				}
			}
		});
	}

	/**
	 * 设置默认收货地址
	 */
	protected void loadMorenData(final int position2) {
		SharedPreferences sharedPreferences = MyAddrActivity_2.getSharedPreferences("zallelin", Activity.MODE_PRIVATE);
		// position2 comes straight from the adapter's getView position, so it indexes list_cate
		// with no offset.
		String id = list_cate.get(position2).get("id").toString();
		String url = "http://api.shop.example:13000/app_interface/miniapps/setuseraddrdefault.htm?uid="+sharedPreferences.getString("id", "")+"&id="+id;
		MyProgressDialog.progressDialog(MyAddrActivity_2);
		stringRequest_SetMoren = new StringRequest(url,new Response.Listener<String>() {
			public void onResponse(String response) {
				MyProgressDialog.cancleProgress();
				if (!response.equalsIgnoreCase("[]") && response != null) {
					list_moren = JsonMy.JsonMorenToList(response);
					// Shows the server's "msg" from the first parsed entry, then reloads so that
					// exactly the server's default is marked.
					Toast.makeText(MyAddrActivity_2, list_moren.get(0).get("msg").toString(), Toast.LENGTH_SHORT).show();
					loadData();
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError arg0) {
				MyProgressDialog.cancleProgress();
				Toast.makeText(MyAddrActivity_2, "数据加载异常...", Toast.LENGTH_SHORT).show();
			}
		});
		stringRequest_SetMoren.setTag(this);
		requestQueue.add(stringRequest_SetMoren);
	}
	/**
	 * 删除收货地址
	 */
	public void deleteAddr(String addrid){
		SharedPreferences sharedPreferences = MyAddrActivity_2.getSharedPreferences("zallelin", Activity.MODE_PRIVATE);
		String url = "http://api.shop.example:13000/app_interface/miniapps/deleteuseraddr.htm?uid="+sharedPreferences.getString("id", "")+"&addrid="+addrid;
		MyProgressDialog.progressDialog(MyAddrActivity_2);
		stringRequest_delete = new StringRequest(url,new Response.Listener<String>() {
			public void onResponse(String response) {
				MyProgressDialog.cancleProgress();
				if (!response.equalsIgnoreCase("[]") && response != null) {
					// The parsed reply is kept but not inspected. Any non-"[]" reply is treated as
					// success and triggers a reload.
					list_getMessages = JsonRegisterSendmessage.JsonToList(response);
					loadData();
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError arg0) {
				MyProgressDialog.cancleProgress();
				Toast.makeText(MyAddrActivity_2, "数据加载异常...", Toast.LENGTH_SHORT)
						.show();
			}
		});
		stringRequest_delete.setTag(this);
		requestQueue.add(stringRequest_delete);
	}
	@Override
	public void onRefresh() {
		// Both refresh callbacks just reload the whole address list.
		page = 1;
		loadData();
	}

	@Override
	public void onLoadMore() {
		loadData();
	}

	protected void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
	}

	// Binds each address map to a row. It reads the keys uname, phone, province, city, county,
	// street, addr, isdefault and id; a missing key other than street throws on toString.
	public class MyAddrAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private List<Map<String, Object>> list;
		private Context context;

		public MyAddrAdapter(Context context, List<Map<String, Object>> list) {
			this.inflater = LayoutInflater.from(context);
			this.list = list;
			this.context = context;
		}

		@Override
		public int getCount() {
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Standard view recycling: child views are looked up once per inflated row and cached
			// in the tag.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.my_addr_item,null);
				holder = new ViewHolder();
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
				holder.tv_addr = (TextView) convertView.findViewById(R.id.tv_addr);
				holder.textView_myadds_moren = (TextView) convertView.findViewById(R.id.textView_myadds_moren);
				holder.image_myadds_moren =(ImageView) convertView.findViewById(R.id.image_myadds_moren);
				holder.linearLayout_myadds_delete = (LinearLayout) convertView.findViewById(R.id.linearLayout_myadds_delete);
				holder.linearLayout_myadds_bianji = (LinearLayout) convertView.findViewById(R.id.linearLayout_myadds_bianji);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.tv_name.setText("收货人:  "+list.get(position).get("uname").toString());
			holder.tv_mobile.setText(list.get(position).get("phone").toString());
			holder.tv_addr.setText(list.get(position).get("province").toString()
					+ list.get(position).get("city").toString()+ list.get(position).get("county").toString()
					+ list.get(position).get("street") +list.get(position).get("addr").toString());
			// Only the string "1" (any case) marks the default address. Any other value shows the
			// "set as default" state.
			if(list.get(position).get("isdefault").toString().equalsIgnoreCase("1")){
				holder.image_myadds_moren.setImageResource(R.drawable.shopping_xuanzhong);
				holder.textView_myadds_moren.setText("默认地址");
				holder.textView_myadds_moren.setTextColor(context.getResources().getColor(R.color.stars_fashion_reporse));
			}else{
				holder.image_myadds_moren.setImageResource(R.drawable.shopping_chushiquan);
				holder.textView_myadds_moren.setText("设为默认");
				holder.textView_myadds_moren.setTextColor(context.getResources().getColor(R.color.text_grey));
			}
			
			// Listeners are set again on every bind, so a recycled row always acts on its current
			// position.
			holder.linearLayout_myadds_delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					showPhotoDialog5(position);
				}
			});
			final ViewHolder holder1 = holder;
			// Switches the row to the default look before the server answers. The reload after
			// success redraws all rows from server data, which clears the old default's mark.
			holder.image_myadds_moren.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					holder1.image_myadds_moren.setImageResource(R.drawable.shopping_xuanzhong);//设为默认
					holder1.textView_myadds_moren.setText("默认地址");
					((MyAddrActivity) MyAddrActivity_2).loadMorenData(position);
				}
			});
			holder.linearLayout_myadds_bianji.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//编辑地址
					Intent intent = new Intent(context, ChangeAddrActivity.class);
					Bundle bundle = new Bundle();
					// The edit screen receives only the address id under "addrid".
					bundle.putString("addrid", list.get(position).get("id").toString());
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
			return convertView;
		}

		/**
		 * 删除地址确认
		 */
		private void showPhotoDialog5(final int position) {
			// The custom layout is put into the dialog window after show(), replacing the standard
			// dialog content.
			final AlertDialog dlg = new AlertDialog.Builder(context).create();
			dlg.show();
			Window window = dlg.getWindow();
			window.setContentView(R.layout.return_goods);
			TextView text_tishi = (TextView) window.findViewById(R.id.text_tishi);
			TextView mSure = (TextView) window.findViewById(R.id.tv_alert_sure);
			text_tishi.setText("确定要删除该地址吗");
			mSure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					((MyAddrActivity) MyAddrActivity_2).deleteAddr(list.get(position).get("id").toString());
					dlg.cancel();
				}
			});
			TextView mCancel = (TextView) window.findViewById(R.id.tv_alert_cancel);
			mCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dlg.cancel();
				}
			});
		}

		/**
		 * Holds the row's child views so getView skips findViewById on recycled rows.
		 */
		private class ViewHolder {
			TextView tv_name;
			TextView tv_mobile;
			TextView tv_addr,textView_myadds_moren;
			ImageView image_myadds_moren;
			LinearLayout linearLayout_myadds_delete,linearLayout_myadds_bianji;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add:
			// The new address shows up when onResume reloads after this screen returns.
			Intent intent = new Intent(this,AddAddrActivity.class);
			startActivity(intent);

			break;

		default:
			break;
		}
	}
	

}
