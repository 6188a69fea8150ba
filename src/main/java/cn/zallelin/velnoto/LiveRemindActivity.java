/*
 * Shows the live-room reminder messages for the user whose id is stored in the "zallelin"
 * preferences. onCreate wires the ListView to an adapter over the list field. loadData then
 * fetches messages through HttpUrl, parses the JSON "msg" array into that same list and tells the
 * adapter to redraw. Tapping an entry reads its msgurl and, by msgtype, opens either the live
 * detail screen with values taken from the URL's query parameters or the image screen.
 */
package cn.zallelin.velnoto;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.LiveRemindMessageinfo;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.netease.neliveplayerdemo.live2.LiveDetailActivity2;
import com.sg.velnoto.activity.LiveRemindImgActivity;
import com.sg.velnoto.activity.MyActivity;
import com.sg.velnoto.adapter.LiveRemindmessageAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间提醒界面
 */
public class LiveRemindActivity extends MyActivity {

    private Context context;
    private ListView listView;
    private LiveRemindmessageAdapter adapter;
    /**
     * Holds only the last item built while parsing; each parsed entry is also added to list, which
     * is what the adapter reads.
     */
    private LiveRemindMessageinfo messageinfo;
    /**
     * Shared with the adapter by reference, so adding items here and calling notifyDataSetChanged
     * is how rows appear.
     */
    private List<LiveRemindMessageinfo> list;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind);
        context = LiveRemindActivity.this;
        listView = (ListView) findViewById(R.id.remind_listview);
        setTitle(this.getIntent().getStringExtra("title"));
        setTitleLeftImg(R.drawable.ico_back);
        list = new ArrayList<LiveRemindMessageinfo>();
        // The adapter is built over the still-empty list before loading starts, so fetched items
        // show up without swapping adapters.
        adapter = new LiveRemindmessageAdapter(this,list);
        listView.setAdapter(adapter);
        loadData();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent == listView) {
                    // A position equal to the list size is skipped before list.get is reached;
                    // msgtype "3" goes to the live detail screen and "5" to the image screen, and
                    // any other type does nothing.
                    if (position != list.size() && list.get(position).getMsgtype().equals("3")) {//跳直播
                        Intent intent = new Intent(LiveRemindActivity.this,LiveDetailActivity2.class);
                        String url = list.get(position).getMsgurl();
                        intent.putExtra("media_type","videoondemand");
                        intent.putExtra("decode_type","software");
                        // Every extra comes from a query parameter of msgurl, and a parameter
                        // absent from the URL yields a null extra.
                        intent.putExtra("videoPath", Uri.parse(url).getQueryParameter("vurl"));
                        intent.putExtra("vid",Uri.parse(url).getQueryParameter("vid"));
                        intent.putExtra("rtitle",Uri.parse(url).getQueryParameter("vname"));
                        intent.putExtra("roomid",Uri.parse(url).getQueryParameter("roomid"));
                        intent.putExtra("liveroomid",Uri.parse(url).getQueryParameter("liveroomid"));
                        LiveRemindActivity.this.startActivity(intent);
                    }else if(position != list.size() && list.get(position).getMsgtype().equals("5")){//跳图片
                        String url = list.get(position).getMsgurl();
                        Intent intent = new Intent(LiveRemindActivity.this, LiveRemindImgActivity.class);
                        intent.putExtra("imgurl", url);
                        // The whole msgurl is passed as imgurl, while its own url query parameter
                        // is passed separately as url.
                        intent.putExtra("url", Uri.parse(url).getQueryParameter("url"));
                        LiveRemindActivity.this.startActivity(intent);
                    }
                }
            }
        });
    }

    private void loadData(){
        SharedPreferences sp = getSharedPreferences("zallelin",MODE_PRIVATE);
        String id = sp.getString("id","");
        // The user id defaults to an empty string when none is stored, and type is fixed at 5 for
        // this screen.
        String urlString = "http://app.messages.example:13000/app_interface/user/getmymessagelist.htm?uid="+id+"&type="+5;
        // When NetUtil.isNetwork returns false, no request is sent and the list stays empty with
        // no message shown.
        if (NetUtil.isNetwork(context)) {
            HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String con = new String(responseBody);
                    try {
                        JSONObject objs = new JSONObject(con);
                        // A state of "-1" only shows a toast and leaves the list as it was; any
                        // other state is read as carrying a msg array.
                        if (objs.getString("state").equals("-1")) {
                            Toast.makeText(LiveRemindActivity.this,"没有提醒",Toast.LENGTH_SHORT).show();
                        }else {
                            JSONArray live = objs.getJSONArray("msg");
                            // Each field is read with getString, so an entry missing any of the
                            // six keys throws and stops the loop, keeping the entries already
                            // added.
                            for (int j = 0; j < live.length(); j++) {
                                JSONObject obj = live.getJSONObject(j);
                                String id = obj.getString("id");
                                String ctime = obj.getString("ctime");
                                String msg = obj.getString("msg");
                                String msgurl = obj.getString("msgurl");
                                String imgurl = obj.getString("imgurl");
                                String msgtype = obj.getString("msgtype");
                                messageinfo = new LiveRemindMessageinfo(id,ctime,msg,msgurl,imgurl,msgtype);
                                list.add(messageinfo);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Refreshes anyway, so items parsed before the failure still become
                        // visible.
                        adapter.notifyDataSetChanged();
                        Toast.makeText(LiveRemindActivity.this,"数据解析失败",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                }
            });
        }
    }



}
