/*
 * Loads the stored user's messages of type 3 and shows them in a list. onCreate sets up the screen
 * and the shared request queue, then calls loadData. The Volley reply is parsed into the list
 * field, which is handed to initcate. initcate binds it to MymessageAdapter and sends taps to an
 * article or goods detail screen, chosen by message type. The target's parameters are read from
 * the message's msgurl. Both the queue and the latest request sit in static fields, so every
 * instance of this activity shares them.
 */
package cn.zallelin.velnoto;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.Messageinfo;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sg.velnoto.activity.DetailOfGoodActivity;
import com.sg.velnoto.activity.DetailsOfArticleNewActivity;
import com.sg.velnoto.activity.MyActivity;
import com.sg.velnoto.adapter.MymessageAdapter;
import com.sg.velnoto.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SystemActivity extends MyActivity {
	private static StringRequest stringRequest_banner = null;
	public static RequestQueue requestQueue = null;
	private ListView listView;
	private List<Messageinfo> list = new ArrayList<Messageinfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remind);

		// The queue is built only once, on the application context, so it outlives this activity
		// and later instances reuse it.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		listView = (ListView) this.findViewById(R.id.remind_listview);

		this.setTitle(getIntent().getStringExtra("title"));
		this.setTitleLeftImg(R.drawable.ico_back);
		MyProgressDialog.progressDialog(this);
		this.loadData();
	}

	private void loadData() {
		// The user id is the "id" entry of the "zallelin" preferences. With no id stored, the uid
		// parameter is sent empty.
		SharedPreferences zallelin = getSharedPreferences("zallelin", MODE_PRIVATE);
		String url = "http://app.example:13000/app_interface/user/getmymessagelist.htm" + "?uid="
				+ zallelin.getString("id", "") + "&type=3";
		MyProgressDialog.progressDialog(this);

		stringRequest_banner = new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The dialog is dismissed before any check. A reply of "[]" or one that
						// fails to parse therefore ends with no spinner and no toast.
						MyProgressDialog.cancleProgress();
						if (!response.equalsIgnoreCase("[]")) {
							if (response != null) {
								try {
									// The state is compared as text, so a numeric 1 and a string
									// "1" both pass. Any other state shows the "没有提醒" toast
									// instead of the list.
									if (new JSONObject(response).get("state").toString().equalsIgnoreCase("1")) {
										JSONArray jsonArray = new JSONObject(response).getJSONArray("msg");
										for (int i = 0; i < jsonArray.length(); i++) {
											// getString throws JSONException if an item lacks any
											// of the six keys. The catch then skips initcate, so
											// items added before the bad one stay in list but are
											// never shown.
											JSONObject jsonObject = jsonArray.getJSONObject(i);
											Messageinfo messageinfo = new Messageinfo();
											messageinfo.setCtime(jsonObject.getString("ctime"));
											messageinfo.setId(jsonObject.getString("id"));
											messageinfo.setMsg(jsonObject.getString("msg"));
											messageinfo.setMsgtype(jsonObject.getString("msgtype"));
											messageinfo.setMsgurl(jsonObject.getString("msgurl"));
											messageinfo.setImgurl(jsonObject.getString("imgurl"));
											list.add(messageinfo);
										}
										// 显示数据
										initcate(list);
									}else {
										Toast.makeText(SystemActivity.this, "没有提醒", Toast.LENGTH_SHORT).show();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						MyProgressDialog.cancleProgress();
						Toast.makeText(SystemActivity.this,
								"数据加载异常...", Toast.LENGTH_SHORT).show();
					}
				});
		requestQueue.add(stringRequest_banner);
	}

	/**
	 * The adapter gets the same list object that the click listener reads, so a tapped position
	 * indexes the row's own data.
	 */
	private void initcate(List<Messageinfo> fashionReporsts) {
		MymessageAdapter adapter = new MymessageAdapter(this, fashionReporsts);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (parent == listView) {
					// Type "1" opens the article screen with the rid query parameter of msgurl.
					// For example, a URL ending in "?rid=42" passes "42", and a URL without rid
					// passes null.
					if (position != list.size()
							&& list.get(position).getMsgtype().equals("1")) {
						Intent intent = new Intent();
						intent.setClass(SystemActivity.this,
								DetailsOfArticleNewActivity.class);
						String url = list.get(position).getMsgurl();
						Uri uri = Uri.parse(url);
						String rid = uri.getQueryParameter("rid");

						intent.putExtra("rid", rid);
						startActivity(intent);
					} else if (position != list.size()
							&& list.get(position).getMsgtype().equals("2")) {
						// Type "2" copies both the id and gid query parameters of msgurl into the
						// goods detail intent; either is null when absent.
						Intent intent = new Intent();
						intent.setClass(SystemActivity.this,
								DetailOfGoodActivity.class);
						String url = list.get(position).getMsgurl();
						Uri uri = Uri.parse(url);
						String goodsId = uri.getQueryParameter("id");
						String gid = uri.getQueryParameter("gid");
						intent.putExtra("id", goodsId);
						intent.putExtra("gid", gid);
						startActivity(intent);
					} else if (position != list.size()
							&& list.get(position).getMsgtype().equals("0")) {
					}

				}
			}
		});
	}
}
