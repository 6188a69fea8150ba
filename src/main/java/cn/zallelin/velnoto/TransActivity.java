/*
 * Loads the stored user's messages of type 0 into a list shown through TransMsgAdapter. Taps on a
 * row open an article or goods detail screen. onCreate builds the view and a fresh request queue,
 * then calls loadData. The Volley listener parses the JSON reply into the list field and passes it
 * to initcate, which binds the adapter and routes taps by message type using query parameters from
 * msgurl. onDestroy cancels the pending request and stops the queue. Unlike the imgurl-reading
 * variant, items here keep only five fields.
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
import com.sg.velnoto.adapter.TransMsgAdapter;
import com.sg.velnoto.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransActivity extends MyActivity {
	private static StringRequest stringRequest_banner = null;
	public static RequestQueue requestQueue = null;
	private ListView listView;
	private List<Messageinfo> list = new ArrayList<Messageinfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remind);

		// Every onCreate replaces the static queue with a new one bound to this activity.
		// onDestroy stops it, so each screen runs on its own queue.
		requestQueue = Volley.newRequestQueue(this);
		listView = (ListView) this.findViewById(R.id.remind_listview);

		this.setTitle(getIntent().getStringExtra("title"));
		this.setTitleLeftImg(R.drawable.ico_back);
		MyProgressDialog.progressDialog(this);
		this.loadData();
	}

	@Override
	protected void onDestroy() {
		// Volley delivers no callbacks for a cancelled request, so a late reply cannot touch this
		// destroyed activity's views or show a toast for it.
		if (stringRequest_banner != null) {
			stringRequest_banner.cancel();
			stringRequest_banner = null;
		}
		if (requestQueue != null) {
			// The static reference is left set after stopping; the next onCreate overwrites it
			// with a new queue.
			requestQueue.stop();
		}
		super.onDestroy();
	}

	private void loadData() {
		// The uid comes from the "id" entry of the "zallelin" preferences and is sent empty when
		// none is stored.
		SharedPreferences zallelin = getSharedPreferences("zallelin", MODE_PRIVATE);
		String url = "http://app.example:13000/app_interface/user/getmymessagelist.htm" + "?uid="
				+ zallelin.getString("id", "") + "&type=0";
		MyProgressDialog.progressDialog(this);

		stringRequest_banner = new StringRequest(url,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// The progress dialog is dismissed first. A reply that is exactly "[]"
						// (any case) then does nothing more.
						MyProgressDialog.cancleProgress();
						if (!response.equalsIgnoreCase("[]")) {
							if (response != null) {
								try {
									// The state is matched as the text "1", whether the JSON holds
									// a number or a string. Other states give the "没有提醒" toast.
									if (new JSONObject(response).get("state").toString().equalsIgnoreCase("1")) {
										JSONArray jsonArray = new JSONObject(response).getJSONArray("msg");
										for (int i = 0; i < jsonArray.length(); i++) {
											// If any item is missing ctime, id, msg, msgtype or
											// msgurl, a JSONException ends the loop. Earlier items
											// remain in list, but initcate is never reached, so
											// nothing is displayed.
											JSONObject jsonObject = jsonArray.getJSONObject(i);
											Messageinfo messageinfo = new Messageinfo();
											messageinfo.setCtime(jsonObject.getString("ctime"));
											messageinfo.setId(jsonObject.getString("id"));
											messageinfo.setMsg(jsonObject.getString("msg"));
											messageinfo.setMsgtype(jsonObject.getString("msgtype"));
											messageinfo.setMsgurl(jsonObject.getString("msgurl"));

											list.add(messageinfo);
										}
										// 显示数据
										initcate(list);
									}else {
										Toast.makeText(TransActivity.this, "没有提醒", Toast.LENGTH_SHORT).show();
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
						Toast.makeText(TransActivity.this,
								"数据加载异常...", Toast.LENGTH_SHORT).show();
					}
				});
		requestQueue.add(stringRequest_banner);
	}

	/**
	 * The listener below reads the list field rather than this parameter. Both are the same
	 * object, so rows and data stay aligned.
	 */
	private void initcate(List<Messageinfo> fashionReporsts) {
		TransMsgAdapter adapter = new TransMsgAdapter(this, fashionReporsts);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (parent == listView) {
					// For type "1", the rid query parameter of msgurl is passed to the article
					// screen; for example, "?rid=7" gives "7".
					if (position != list.size()
							&& list.get(position).getMsgtype().equals("1")) {
						Intent intent = new Intent();
						intent.setClass(TransActivity.this,
								DetailsOfArticleNewActivity.class);
						String url = list.get(position).getMsgurl();
						Uri uri = Uri.parse(url);
						String rid = uri.getQueryParameter("rid");

						intent.putExtra("rid", rid);
						startActivity(intent);
					} else if (position != list.size()
							&& list.get(position).getMsgtype().equals("2")) {
						// For type "2", the id and gid query parameters are passed on; a missing
						// one becomes a null extra.
						Intent intent = new Intent();
						intent.setClass(TransActivity.this,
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
