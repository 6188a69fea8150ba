/*
 * Shows one party's details: its page in a WebView, the comment list, the collect icon and a
 * sign-up button. Each of these is filled by its own asynchronous HTTP call, keyed by the party id
 * taken from the "id" intent extra. onCreate runs initView, which starts the page load, a type "3"
 * state query, the share-info fetch and the first comment page; setData then attaches the adapter
 * to the shared mData list. Response handlers write into fields and views later; the sign-up state
 * they store in isJoin gates the join button, and the share fields feed the share popup. Login is
 * judged by a non-empty "id" in the "zallelin" preferences, read anew at each use.
 */
package com.sg.velnoto.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;
import cn.zallelin.velnoto.NetUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.netease.neliveplayerdemo.live2.CommentFun;
import com.sg.velnoto.adapter.CommentPartyAdapter;
import com.sg.velnoto.bean.CommentBean;
import com.sg.velnoto.utils.SharePopupWindow;
import com.sg.velnoto.view.NoScrollListView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailsPartyActivity extends MyActivity implements View.OnClickListener {
    private WebView webView_party;
    private ImageView back_phone;
    private ImageView share_party_deatil;
    private ImageView shoucang_party;
    private ImageView pinglun_party;
    private NoScrollListView listview;
    private int pageSize = 10;
    private int currentPage = 1;
    private String partyID;
    /**
     * Backing list shared with the adapter. initData appends to it in place and clears it on a
     * page 1 load, so the adapter must be notified after each change.
     */
    private List<CommentBean> mData = new ArrayList<>();
    private CommentPartyAdapter adapter;
    private View contenView;
    private boolean isBottom;
    private PopupWindow popupWindow;
    private SharePopupWindow sharePopupWindow;
    /**
     * Share title, description, poster and link, filled by the initShare response and null until
     * it arrives; the share button passes them to the popup as they are.
     */
    private String shareTitle;
    private String shareDescribes;
    private String sharePoster;
    private String shareAshareurl;
    private TextView join_party;
    /**
     * Becomes true only when the type "3" state query reports "0", meaning sign-up is open; a tap
     * on the join button does nothing while it is false.
     */
    private boolean isJoin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailsparty);
        sharePopupWindow = new SharePopupWindow(this);
        // Party id used in every request URL and form below.
        partyID = getIntent().getStringExtra("id");
        initView();
        // Runs after initView, so the first initData call sees a null adapter; the comment request
        // started there is answered asynchronously.
        setData();
    }


    private void setData() {
        adapter = new CommentPartyAdapter(this, mData);
        listview.setAdapter(adapter);
    }

    private void initView() {
        webView_party = (WebView) findViewById(R.id.webView_party);
        back_phone = (ImageView) findViewById(R.id.back_phone);
        share_party_deatil = (ImageView) findViewById(R.id.share_party_deatil);
        shoucang_party = (ImageView) findViewById(R.id.shoucang_party_details);
        pinglun_party = (ImageView) findViewById(R.id.pinglun_party);
        listview = (NoScrollListView) findViewById(R.id.listview);
        join_party = (TextView) findViewById(R.id.join_party);
        join_party.setOnClickListener(this);
        back_phone.setOnClickListener(this);
        share_party_deatil.setOnClickListener(this);
        shoucang_party.setOnClickListener(this);
        pinglun_party.setOnClickListener(this);
        listview.setDividerHeight(0);
        initWeb();
        // Type "3" asks the praise endpoint for the current state without any user action; its
        // response sets both the collect icon and the sign-up button.
        likeSuccess("3");
        initShare();
        initData(currentPage);
    }

    private void initShare() {
        // Type 9 and the party id select the share data; uid is the logged-in user id, or empty
        // when logged out.
        String urlString = "http://api.example:13000/app_interface/home/homepage/getShareInfo.htm?type=9&id=" + partyID + "&uid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String con = new String(bytes);
                try {
                    JSONObject objs = new JSONObject(con);
                    JSONObject msg = objs.getJSONObject("msg");
                    // Every pass reads the same four keys of the msg object, so the fields get
                    // those values whenever msg has at least one key; an empty msg leaves them
                    // unset.
                    for (int j = 0; j < msg.length(); j++) {
                        shareTitle = msg.getString("title");
                        shareDescribes = msg.getString("describes");
                        sharePoster = msg.getString("poster");
                        shareAshareurl = msg.getString("ashareurl");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request is ignored, so sharing then uses whatever share fields are set,
            // null if none.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * Receives the outcome from the share SDK and toasts success, failure or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(DetailsPartyActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(DetailsPartyActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(DetailsPartyActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the UMeng share SDK, which needs it to finish shares done through
        // other apps and report them to umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The parameter shadows the field of the same name. The field is only ever 1 here, so reloads
     * from submitFabu also restart at page one.
     */
    private void initData(int currentPage) {
        String url = "http://api.example:13000/app_interface/homeicondata/partycommentlist.htm?id=" + partyID + "&page=" + currentPage;
        // A first-page load replaces the list: it is cleared and redrawn at once, then refilled
        // when the response arrives. The adapter null check covers the call from initView, which
        // runs before setData.
        if (currentPage == 1) {
            mData.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                try {
                    JSONObject object = new JSONObject(json);
                    // Any state other than "1" leaves the list as cleared. Every comment must
                    // carry all five keys, or getString throws and parsing stops, keeping the
                    // comments already added.
                    if (object.getString("state").equals("1")) {
                        JSONArray msg = object.getJSONArray("msg");
                        for (int j = 0; j < msg.length(); j++) {
                            JSONObject jsonObject = msg.getJSONObject(j);
                            CommentBean comment = new CommentBean();
                            comment.setId(jsonObject.getString("id"));
                            comment.setContent(jsonObject.getString("content"));
                            comment.setCtime(jsonObject.getString("ctime"));
                            comment.setNick_name(jsonObject.getString("nick_name"));
                            comment.setAvator(jsonObject.getString("avator"));
                            mData.add(comment);
                        }
                        // One notify after the whole page is appended, rather than one per item.
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    private void initWeb() {
        // The page URL carries the party id and the user id, which is empty when logged out.
        String url = "http://api.example:13000/app_interface/homeicondata/homepartydetail.htm?id=" + partyID + "&uid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
        WebSettings settings = webView_party.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        // No cached copy is used, so each open fetches the page again.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Used to decode pages that declare no charset.
        webView_party.getSettings().setDefaultTextEncodingName("gb2312");
        webView_party.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView_party.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Lets the layout behind show through where the page itself draws no background.
        webView_party.setBackgroundColor(Color.TRANSPARENT);
        webView_party.setWebViewClient(new WebViewClient() {
            // Returning true stops every link inside the page from loading in this WebView. Only
            // for the one party id compared below does a tap open WebGoodImageActivity with that
            // URL and close this screen; for any other party the tap does nothing.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("111111111111", url);
                if (partyID.equals("5581114ce99411e7bf4400163e3276ba")) {
                    Intent intent = new Intent(DetailsPartyActivity.this, WebGoodImageActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("partyID", partyID);
                    startActivity(intent);
                    finish();
                }
                return true;

            }
        });
        // Loaded after the client is set, so its link handling applies from the first page.
        webView_party.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.back_phone:
                    finish();
                    break;
                // Sharing and collecting need a login; without one the user is sent to
                // LoginActivity and nothing else happens.
                case R.id.share_party_deatil:
                    if (TextUtils.isEmpty(getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", ""))) {
                        Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(this, LoginActivity.class));
                    } else {
                        sharePopupWindow.showPopupWindow(shareTitle, shareDescribes, shareAshareurl, sharePoster, this, umShareListener);
                    }
                    break;
                case R.id.shoucang_party_details:
                    if (TextUtils.isEmpty(getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", ""))) {
                        Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(this, LoginActivity.class));
                    } else {
                        // Type "2" sends the collect action. The response swaps the icon by
                        // praise_type and leaves the join button alone, because type is not "3".
                        likeSuccess("2");
                    }
                    break;
                case R.id.pinglun_party:
                    comment();
                    break;
                case R.id.join_party:
                    // isJoin stays false until the state query reports open sign-up, so early taps
                    // and taps on closed parties are ignored.
                    if (isJoin) {
                        joinParty();
                    }
                    break;
            }
        }
    }

    /**
     * Sends a praise request of the given type for this party and updates the icon from the reply,
     * plus the join button for type "3". Nothing is sent when NetUtil reports no network, and
     * failures are ignored, leaving the views unchanged.
     */
    public void likeSuccess(final String type) {
        String urlString = "http://api.example:13000/app_interface/articledata/addarticlepriase.htm?type=" + type + "&rid=" + partyID + "&uid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "") + "&uuid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("uuid", "");
        if (NetUtil.isNetwork(context)) {
            HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    String con = new String(bytes);
                    try {
                        JSONObject objs = new JSONObject(con);
                        JSONObject msg = objs.getJSONObject("msg");
                        String praise_type = msg.getString("praise_type");
                        // for type "3" this carries the sign-up state of the party
                        String praise_num = msg.getString("praise_num");
                        // praise_type "0" and "1" pick the two collect icons; any other value
                        // keeps the current one.
                        if (praise_type.equals("0")) {
                            shoucang_party.setImageResource(R.drawable.party_sc);
                        } else if (praise_type.equals("1")) {
                            shoucang_party.setImageResource(R.drawable.party_dianzan);
                        }
                        if (type.equals("3")) {
                            // Example: praise_num "0" makes the button red with white text and
                            // enables joinParty; "1" through "6" grey it with a status text and
                            // disable it; any other value leaves the text, colour and isJoin as
                            // before.
                            if (praise_num.equals("0")) {
                                isJoin = true;
                                join_party.setText("立即报名");
                                join_party.setBackgroundColor(Color.parseColor("#E93B39"));
                                join_party.setTextColor(Color.parseColor("#ffffff"));
                            } else if (praise_num.equals("1")) {
                                isJoin = false;
                                join_party.setText("报名成功");
                                join_party.setBackgroundColor(Color.parseColor("#dddddd"));
                            } else if (praise_num.equals("2")) {
                                isJoin = false;
                                join_party.setText("活动取消");
                                join_party.setBackgroundColor(Color.parseColor("#dddddd"));
                            } else if (praise_num.equals("3")) {
                                isJoin = false;
                                join_party.setText("活动结束");
                                join_party.setBackgroundColor(Color.parseColor("#dddddd"));
                            } else if (praise_num.equals("4")) {
                                join_party.setText("活动进行中");
                                join_party.setBackgroundColor(Color.parseColor("#dddddd"));
                                isJoin = false;
                            } else if (praise_num.equals("5")) {
                                join_party.setText("报名取消");
                                join_party.setBackgroundColor(Color.parseColor("#dddddd"));
                                isJoin = false;
                            } else if (praise_num.equals("6")) {
                                join_party.setText("名额已满");
                                join_party.setBackgroundColor(Color.parseColor("#dddddd"));
                                isJoin = false;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {

                }
            });
        }
    }

    /**
     * Opens the shared comment input dialog. An empty or whitespace-only entry only shows a toast
     * and keeps the dialog open. Otherwise the box is cleared, the dialog closed, the join button
     * shown and the text posted.
     */
    public void comment() {
        CommentFun.showInputComment(this, "请输入评论内容", new CommentFun.CommentDialogListener() {
            @Override
            public void onClickPublish(Dialog dialog, EditText input, TextView btn) {
                String content = input.getText().toString().trim();
                if (content.equals("")) {
                    Toast.makeText(DetailsPartyActivity.this, "评论不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    input.setText("");
                    dialog.dismiss();
                    join_party.setVisibility(View.VISIBLE);
                    submitFabu(content);
                }
            }

            @Override
            public void onShow(int[] inputViewCoordinatesOnScreen) {

            }

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Posts uid, party id and text as form fields. The server's state picks the reply: "-1" and
     * "1" both toast its msg, and only "1" reloads the comments from page one so the new comment
     * appears; other states and failures do nothing.
     */
    private void submitFabu(String content) {
        String addurl = "http://api.example:13000/app_interface/homeicondata/partyaddcomment.htm";
        Map<String, String> map = new HashMap<>();
        map.put("uid", getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", ""));
        map.put("id", partyID);
        map.put("comment", content);
        HttpUrl.post(addurl, map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String con = new String(bytes);
                try {
                    JSONObject objs = new JSONObject(con);
                    if (new JSONObject(con).getString("state").equals("-1")) {
                        String msg = objs.getString("msg");
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    } else if (new JSONObject(con).getString("state").equals("1")) {
                        String msg = objs.getString("msg");
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        initData(currentPage);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * Checks login, then asks for the party's sign-up info. With state "1" it passes
     * msg.parameter_type and the party id to JoinPartyActivity and closes this screen; otherwise
     * it stays put.
     */
    public void joinParty() {
        if (TextUtils.isEmpty(getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", ""))) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            String url = "http://api.example:13000/app_interface/homeicondata/partysigninfo.htm?id=" + partyID;
            Log.i("joinpaty", url);
            HttpUrl.get(url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    String json = new String(bytes);
                    try {
                        JSONObject object = new JSONObject(json);
                        if (object.getString("state").equals("1")) {
                            JSONObject parameter_type = object.getJSONObject("msg");
                            String parameter = parameter_type.getString("parameter_type");
                            Intent intent = new Intent(DetailsPartyActivity.this, JoinPartyActivity.class);
                            intent.putExtra("parameter_type", parameter);
                            intent.putExtra("id", partyID);
                            startActivity(intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                }
            });
        }
    }
}
