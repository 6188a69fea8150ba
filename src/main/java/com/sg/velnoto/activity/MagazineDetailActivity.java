/*
 * Shows one magazine's detail screen and routes the user to reading, buying or paying for it.
 * onCreate reads the magazine id from the intent and requests its details. initview runs only when
 * that reply parses, so until then the views, click listeners and the name, poster, type, isfree,
 * gid and file_url fields are unset. initview loads the poster and picks which purchase rows show
 * from type and isfree. Clicks open the goods page, the PDF reader or the login screen, or request
 * an order and hand it to the payment screen.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.utils.CommonUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class MagazineDetailActivity extends MyActivity implements View.OnClickListener {

    private ImageView iv_img;
    private RelativeLayout rv_dianzi,rv_shiti;
    /**
     * These fields are filled from the detail reply in reqNetDataid; id alone comes from the
     * starting intent.
     */
    private String id,name,poster,type,isfree,mag_price,gid,file_url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_magazinedetail);
        id=getIntent().getStringExtra("id");
        reqNetDataid();
    }

    private void initview() {
        setTitle(name);
        setTitleLeftImg(R.drawable.ico_back);
        iv_img= (ImageView) findViewById(R.id.iv_img);
        rv_dianzi=(RelativeLayout) findViewById(R.id.rv_dianzi);
        rv_shiti=(RelativeLayout) findViewById(R.id.rv_shiti);
        iv_img.setOnClickListener(this);
        rv_dianzi.setOnClickListener(this);
        rv_shiti.setOnClickListener(this);
        Glide.with(this).load(poster).error(R.drawable.ic_bitmap)
                .into(iv_img);

        // The checks are substring matches tried in order. A type containing both "1" and "2"
        // therefore takes the "1" branch: physical row shown, electronic row hidden.
        if(type.contains("1")){
            rv_dianzi.setVisibility(View.GONE);
            rv_shiti.setVisibility(View.VISIBLE);
        }else if(type.contains("2")){
            // For types "2" and "3", the electronic row shows only when isfree contains "3".
            // Values "1" or "2" hide it, and any other value leaves the layout default.
            if(isfree.contains("1")){
                rv_dianzi.setVisibility(View.GONE);
            }else if(isfree.contains("2")){
                rv_dianzi.setVisibility(View.GONE);
            }else if(isfree.contains("3")){
                rv_dianzi.setVisibility(View.VISIBLE);
            }
            // Type "2" hides the physical row and type "3" shows it. A type matching none of the
            // three leaves both rows at their layout defaults.
            rv_shiti.setVisibility(View.GONE);
        }else if(type.contains("3")){
            if(isfree.contains("1")){
                rv_dianzi.setVisibility(View.GONE);
            }else if(isfree.contains("2")){
                rv_dianzi.setVisibility(View.GONE);
            }else if(isfree.contains("3")){
                rv_dianzi.setVisibility(View.VISIBLE);
            }
            rv_shiti.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_img:
                // Poster clicks do nothing until file_url has been set from the detail reply.
                if(file_url!=null){
                    // Type "1" opens the goods page by gid. Any other type opens the PDF reader
                    // with the file URL, free flag, id and name.
                    if(type.contains("1")){
                        intent = new Intent(MagazineDetailActivity.this, DetailOfGoodActivity.class);
                        intent.putExtra("gid",gid);
                        startActivity(intent);
                    }else{
                        intent = new Intent(MagazineDetailActivity.this, PdfActivity.class);
                        intent.putExtra("file_url",file_url);
                        intent.putExtra("isfree",isfree);
                        intent.putExtra("id",id);
                        intent.putExtra("name",name);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.rv_dianzi:
                // 判断登录
                    if (!CommonUtils.isFastDoubleClick()) {
                        // The user counts as logged in when the stored id is non-empty. That same
                        // id is sent as uid in both requests.
                        SharedPreferences sp = getSharedPreferences("zallelin",MODE_PRIVATE);
                        String uid = sp.getString("id", "");
                        if (TextUtils.isEmpty(uid)) {
                            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                            intent = new Intent(this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            // Reached only for a logged-in user, and only when isFastDoubleClick
                            // returns false.
                            reqNetData();
                        }
                    }
                break;
            case R.id.rv_shiti:
                intent = new Intent(MagazineDetailActivity.this, DetailOfGoodActivity.class);
                intent.putExtra("gid",gid);
                startActivity(intent);
                break;
        }
    }

    /**
     * Asks the server to create an order for this magazine and user. It then opens the payment
     * screen with the order id, amount, creation time, way, goods name and magazine id.
     */
    private void reqNetData() {
        SharedPreferences sp = getSharedPreferences("zallelin",MODE_PRIVATE);
        String url = "http://app.magazine.example:13000/app_interface/apppay/unifiedmadonwload.htm?uid=" + sp.getString("id", "") + "&id=" + id ;
        Log.e("111111111", url);
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String con = new String(responseBody);
                try {
                    JSONObject joo = new JSONObject(con);
                    JSONObject jsonObject = joo.getJSONObject("msg");
                    String orderid=jsonObject.getString("orderid");
                    String amount=jsonObject.getString("amount");
                    String ctime=jsonObject.getString("ctime");
                    String way=jsonObject.getString("way");
                    String gname=jsonObject.getString("gname");
                    Intent intent=new Intent(MagazineDetailActivity.this, OrderPayActivity.class);
                    intent.putExtra("amount",amount);
                    intent.putExtra("orderid",orderid);
                    intent.putExtra("way",way);
                    intent.putExtra("gname",gname);
                    intent.putExtra("ctime",ctime);
                    intent.putExtra("id",id);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    private void reqNetDataid() {
        SharedPreferences sp = getSharedPreferences("zallelin",MODE_PRIVATE);
        // When no user is stored, uid is sent as an empty string.
        String url = "http://app.magazine.example:13000/app_interface/user/getmagazinedesc.htm?uid=" + sp.getString("id", "") + "&id=" + id;
        Log.e("111111111", url);
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String con = new String(responseBody);
                try {
                    JSONObject joo = new JSONObject(con);
                    JSONObject jsonObject = joo.getJSONObject("msg");
                    // getString throws on a missing key, so all seven keys must be present for
                    // initview to run. Fields assigned before the failing key keep their new
                    // values.
                    name=jsonObject.getString("name");
                    poster=jsonObject.getString("poster");
                    gid=jsonObject.getString("gid");
                    type=jsonObject.getString("type");
                    isfree=jsonObject.getString("isfree");
                    mag_price=jsonObject.getString("mag_price");
                    file_url=jsonObject.getString("file_url");
                    initview();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse failure the toast shows and the screen stays without contents,
                    // because initview never ran.
                    Toast.makeText(MagazineDetailActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }
}
