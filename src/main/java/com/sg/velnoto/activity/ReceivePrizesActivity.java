/*
 * Shows a won prize and lets the user confirm a delivery address before claiming it. The prize id,
 * image URL and title arrive as intent extras, and onCreate binds the views, fills the prize area
 * and at once asks the server for the user's saved address, keyed by the user id kept in shared
 * preferences. The user may instead pick an address in MyAddrActivity, whose result overwrites the
 * same province, city, county and address fields. submitData then posts the prize id, the user id,
 * the name and phone shown on screen, and whichever address was written last.
 */
package com.sg.velnoto.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceivePrizesActivity extends MyActivity implements View.OnClickListener {
    private LinearLayout linear_addr;
    private TextView tv_name, tv_mobile, tv_addr, sure_receive;
    private ImageView title_left_img;
    private SimpleDraweeView image_prize;
    private TextView title_prize;
    /**
     * Prize id from the launching intent; it is sent unchanged as the "id" parameter of the claim
     * request.
     */
    private String id;
    private String addrs;
    /**
     * The address parts are shared by getInfo, onActivityResult and submitData. Both writers set
     * these fields together with tv_addr, so the fields always match the address line last shown,
     * and the later writer wins. rname and mobile only hold the picked values; the claim reads
     * name and phone back from the text views.
     */
    private String address, province, city, county, mobile, rname, img, img_title;
    /**
     * Tags the MyAddrActivity launch; onActivityResult accepts a result only when it carries both
     * this request code and RESULT_CODE.
     */
    private static final int REQUEST_CODE = 100;
    private static final int RESULT_CODE = 102;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiveprize_new);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        img = intent.getStringExtra("img");
        img_title = intent.getStringExtra("img_title");
        initView();
        setData();
    }

    private void setData() {
        title_prize.setText(img_title);
        // Fresco loads the prize picture from the URL passed in the "img" extra.
        image_prize.setImageURI(Uri.parse(img));
    }

    private void initView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_addr = (TextView) findViewById(R.id.tv_addr);
        linear_addr = (LinearLayout) findViewById(R.id.linear_addr);
        sure_receive = (TextView) findViewById(R.id.sure_receive);
        title_left_img = (ImageView) findViewById(R.id.title_left_img);
        image_prize = (SimpleDraweeView) findViewById(R.id.image_prize);
        title_prize = (TextView) findViewById(R.id.title_prize);
        sure_receive.setOnClickListener(this);
        title_left_img.setOnClickListener(this);
        linear_addr.setOnClickListener(this);
        // Called last so every view the response handler writes to is already bound.
        getInfo();
    }

    /**
     * Loads the user's saved address. The user id comes from shared preferences, or is empty if
     * absent, and is appended to the query string. Only a reply whose "state" is "1" updates the
     * fields and views; any other state, or a body that does not parse, leaves them as they were.
     */
    private void getInfo() {
        SharedPreferences sp = getSharedPreferences("zallelin", Context.MODE_PRIVATE);
        String uId = sp.getString("id", "");
        String url = "http://service.example:13000/app_interface/user/luckgetmyaddr.htm?uid=" + uId;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset before parsing.
                String data = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String state = jsonObject.getString("state");
                    if (state.equals("1")) {
                        JSONObject object = jsonObject.getJSONObject("msg");
                        String phone = object.getString("phone");
                        String uname = object.getString("uname");
                        address = object.getString("address");
                        province = object.getString("province");
                        city = object.getString("city");
                        county = object.getString("county");
                        tv_name.setText(uname);
                        tv_mobile.setText(phone);
                        // The display line is a fixed label followed by province, city, county and
                        // street with no separators, so parts A, B, C and D show as the label then
                        // ABCD.
                        tv_addr.setText("收货地址：" + province + city + county + address);
                    }

                } catch (JSONException ignored) {
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Back finishes the screen, the address row opens the address picker and the confirm button
     * submits the claim.
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.title_left_img:
                    finish();
                    break;
                case R.id.linear_addr:
                    Intent intent = new Intent(ReceivePrizesActivity.this, MyAddrActivity.class);
                    // The int extra "type" set to 1 is the only input the picker gets from this
                    // screen.
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, REQUEST_CODE);
                    break;
                case R.id.sure_receive:
                    submitData();
                    break;
            }
        }
    }

    /**
     * Sends the claim only when the name, phone and address views are all non-blank after
     * trimming; otherwise a toast asks the user to complete the address and nothing is sent.
     */
    private void submitData() {
        String url = "http://service.example:13000/app_interface/activity/receiveprize.htm";
        if (!TextUtils.isEmpty(tv_name.getText().toString().trim())
                && !TextUtils.isEmpty(tv_mobile.getText().toString().trim())
                && !TextUtils.isEmpty(tv_addr.getText().toString().trim())) {
            RequestParams params = new RequestParams();
            params.add("id", id);
            SharedPreferences sp = getSharedPreferences("zallelin", Context.MODE_PRIVATE);
            String uid = sp.getString("id", "");
            params.add("uid", uid);
            // Name and phone come from the views, while the address parts come from the fields,
            // which stay in step with tv_addr.
            params.add("rname", tv_name.getText().toString().trim());
            params.add("mobile", tv_mobile.getText().toString().trim());
            params.add("address", address);
            params.add("province", province);
            params.add("city", city);
            params.add("county", county);
            HttpUrl.post(url, params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String data = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // Both branches show the server's "msg" text, so success and refusal
                        // differ only in wording, and either one then closes the screen.
                        if (jsonObject.getString("state").equals("1")) {
                            Toast.makeText(ReceivePrizesActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ReceivePrizesActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    } catch (JSONException ignored) {
                        // A body that is not JSON, or that lacks "state" or "msg", keeps the
                        // screen open with a retry toast.
                        Toast.makeText(ReceivePrizesActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A network or HTTP failure also keeps the screen open, so the user can tap
                    // confirm again.
                    Toast.makeText(ReceivePrizesActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                }
            });
            // The screen closes once the server has answered, after its message toast is shown.
        } else {
            Toast.makeText(ReceivePrizesActivity.this, "请完善地址信息", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result intent, as when the picker closes without returning data, changes nothing.
        if (data != null) {
            if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
                rname = data.getStringExtra("rname");
                mobile = data.getStringExtra("phone");
                String pro = data.getStringExtra("province");
                String cit = data.getStringExtra("city");
                String cou = data.getStringExtra("county");
                addrs = data.getStringExtra("addr");
                // The picked parts go into the shared fields, so a later submitData sends this
                // address and not the one loaded by getInfo.
                province = pro;
                city = cit;
                county = cou;
                address = addrs;
                tv_name.setText(rname);
                tv_mobile.setText(mobile);
                tv_addr.setText("收货地址：" + pro + cit + cou + addrs);
            }
        }
    }
}
