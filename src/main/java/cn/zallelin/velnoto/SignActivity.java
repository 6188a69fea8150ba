/*
 * Shows the user's messages for type 0, fetched with Volley. onCreate creates the static request
 * queue once from the application context, then calls loadData. Its listener parses the JSON "msg"
 * array into the list field and then calls initcate, which attaches the adapter and item click
 * handling. A toast is shown when state is not "1", and imgurl is not copied into the entries.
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
import com.sg.velnoto.adapter.SignMsgAdapter;
import com.sg.velnoto.view.MyProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignActivity extends MyActivity {
    /**
     * Static and replaced by each loadData call.
     */
    private static StringRequest stringRequest_banner = null;
    /**
     * Created once from the application context and reused by later instances of this screen.
     */
    public static RequestQueue requestQueue = null;
    private ListView listView;
    private List<Messageinfo> list= new ArrayList<Messageinfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind);
        // Only the first instance creates the queue; the application context keeps it from holding
        // any one activity.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        listView = (ListView) findViewById(R.id.remind_listview);
        setTitle(this.getIntent().getStringExtra("title"));
        setTitleLeftImg(R.drawable.ico_back);

        MyProgressDialog.progressDialog(this);
        loadData();

    }

    private void loadData(){
        SharedPreferences sp = getSharedPreferences("zallelin",MODE_PRIVATE);
        String id = sp.getString("id","");
        // uid falls back to an empty string when no id is stored, and type is fixed at 0 here.
        String urlString = "http://app.messages.example:13000/app_interface/user/getmymessagelist.htm?uid="+id+"&type="+0;
        MyProgressDialog.progressDialog(this);
        stringRequest_banner = new StringRequest(urlString, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                // Cancelled before any check, so the dialog closes even when the body is "[]" or
                // cannot be parsed.
                MyProgressDialog.cancleProgress();
                if (!response.equalsIgnoreCase("[]")) {
                    if (response != null) {
                        try {
                            // The body is parsed twice, once for state and once for msg; any state
                            // other than "1" shows the toast instead.
                            if (new JSONObject(response).get("state").toString().equalsIgnoreCase("1")) {
                                JSONArray jsonArray = new JSONObject(response).getJSONArray("msg");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    Messageinfo messageinfo = new Messageinfo();
                                    messageinfo.setCtime(jsonObject.getString("ctime"));
                                    messageinfo.setId(jsonObject.getString("id"));
                                    messageinfo.setMsg(jsonObject.getString("msg"));
                                    messageinfo.setMsgtype(jsonObject.getString("msgtype"));
                                    // imgurl is not copied into these entries.
                                    messageinfo.setMsgurl(jsonObject.getString("msgurl"));
                                    list.add(messageinfo);
                                }
                                // A JSON error earlier in the loop skips this call, so no adapter
                                // is set even if some items were added.
                                initcate(list);
                            } else {
                                Toast.makeText(SignActivity.this, "没有提醒", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyProgressDialog.cancleProgress();
                Toast.makeText(SignActivity.this, "数据加载异常...", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(stringRequest_banner);
    }

    private void initcate(List<Messageinfo> fashionReporsts) {
        // Receives the same list field, so adapter rows and the indices in the click handler line
        // up.
        SignMsgAdapter adapter = new SignMsgAdapter(SignActivity.this,fashionReporsts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (parent == listView) {
                    // Type "1" opens the article detail with rid from msgurl; type "2" opens the
                    // goods detail with id and gid; type "0" does nothing. A position equal to the
                    // list size is skipped before list.get.
                    if (position!=list.size()&&list.get(position).getMsgtype().equals("1")){
                        Intent intent = new Intent(SignActivity.this,DetailsOfArticleNewActivity.class);
                        String url = list.get(position).getMsgurl();
                        String rid = Uri.parse(url).getQueryParameter("rid");
                        intent.putExtra("rid",rid);
                        startActivity(intent);
                    }else if (position!=list.size()&&list.get(position).getMsgtype().equals("2")){
                        Intent intent = new Intent(SignActivity.this,DetailOfGoodActivity.class);
                        String url = list.get(position).getMsgurl();
                        String goodsId = Uri.parse(url).getQueryParameter("id");
                        String gid = Uri.parse(url).getQueryParameter("gid");
                        intent.putExtra("id",goodsId);
                        intent.putExtra("gid",gid);
                        startActivity(intent);
                    }else if (position!=list.size()&&list.get(position).getMsgtype().equals("0")){

                    }
                }
            }
        });
    }
}
