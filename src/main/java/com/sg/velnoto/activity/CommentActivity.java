/*
 * Shows the paged comment list for one item, whose id arrives as the "rid" intent extra, and lets
 * a logged-in user post a new comment. Pull-down loads page 1 and replaces the list, while pull-up
 * loads the next page and appends it. Both go through getComments, which fills mData and hands it
 * to the adapter through initComments. Posting starts at the publish button, which first requests
 * write-storage permission with code 2. Only the grant callback reads the text field and calls
 * submitFabu, and a successful post reloads page 1.
 */
package com.sg.velnoto.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;
import cn.zallelin.velnoto.NetUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.ArticleCommentlistAdapter;
import com.sg.velnoto.bean.ArticleCommontInfo;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshListView;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends MyActivity {

    /**
     * Sent as cid when posting and as aid when listing comments; it is null if the extra is
     * absent.
     */
    private String rid;
    private static List<Map<String,Object>> list_comments;		//评论数据
    private static List<Map<String,Object>> list_fabu;
    private LinearLayout linearlayout_fabu;
    private EditText et_livedetail_content;
    private PullToRefreshListView lv_livelist_comment;
    private ArticleCommentlistAdapter liveListCommentAdapter;
    /**
     * Current page for pull-up paging; pull-down resets it to 1.
     */
    private int page = 1;
    /**
     * getComments changes this same list in place rather than replacing it, and initComments then
     * notifies the adapter built over it.
     */
    private List<ArticleCommontInfo> mData = new ArrayList<ArticleCommontInfo>();
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private ListView mListView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        rid=getIntent().getStringExtra("rid");
        Log.i("rid","rid=="+rid);
        initView();
        setlistViewData();
        // Keeps the soft keyboard closed when the screen opens, even though the layout has an
        // input field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    private void initView(){
        lv_livelist_comment = (PullToRefreshListView) findViewById(R.id.lv_livelist_comment);
        linearlayout_fabu = (LinearLayout) findViewById(R.id.linearlayout_fabu);
        et_livedetail_content = (EditText) findViewById(R.id.et_livedetail_content);

        // Starts a refresh with a delay argument of 500. Comments are only requested by the
        // refresh listener installed in setlistViewData and after a successful post, so that
        // listener supplies the first page.
        lv_livelist_comment.doPullRefreshing(true, 500);
        lv_livelist_comment.setPullLoadEnabled(false);
        lv_livelist_comment.setScrollLoadEnabled(true);
        mListView = lv_livelist_comment.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white);
        mListView.setDividerHeight(0);
    }
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.title_left_img:
                    finish();
                    break;
                case R.id.linearlayout_fabu:


                    // When the library takes the rationale path, whyNeedSdCard shows a message and
                    // makes the request itself, so this call covers only the other branch. In both
                    // cases the comment is sent from requestSdcardSuccess, not from this click
                    // handler.
                    if(!MPermissions.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 2)){
                            MPermissions.requestPermissions(this, 2,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                    mListView.setSelection(lv_livelist_comment.getBottom());
                    hideKeyboard(v.getWindowToken());// 隐藏键盘
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * A null token, meaning the view has no window, is skipped.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @ShowRequestPermissionRationale(2)
    public void whyNeedSdCard() {
        Toast.makeText(this, "I need write news to sdcard!", Toast.LENGTH_SHORT).show();
        MPermissions.requestPermissions(this, 2, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Runs once permission code 2 is granted. The stored "id" preference serves as the login
     * check: if it is empty, the user is sent to LoginActivity. Otherwise empty text gets a prompt
     * and non-empty text is submitted.
     */
    @PermissionGrant(2)
    public void requestSdcardSuccess() {



        SharedPreferences sp=getSharedPreferences("zallelin", MODE_PRIVATE);

        String name=sp.getString("id","");
        if(TextUtils.isEmpty(name)){
            Toast.makeText(CommentActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
            Intent  intent1 = new Intent(CommentActivity.this,LoginActivity.class);
            startActivity(intent1);
        }else{
            if(et_livedetail_content.getText().toString().equals("")){
                Toast.makeText(CommentActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
            }else {
                String input = et_livedetail_content.getText().toString();
                submitFabu(input);
                // The field is cleared as soon as the request is queued, before any reply, and
                // submitFabu's failure handler writes the text back.
                et_livedetail_content.setText("");
            }
        }
    }

    @PermissionDenied(2)
    public void requestSdcardFailed() {

        Toast.makeText(this, "请开启SD卡权限!", Toast.LENGTH_SHORT).show();
    }
    /**
     * Sends nothing when NetUtil reports no network. The form carries the stored user id, type
     * "0", the item id and the text.
     */
    private void submitFabu(final String input) {
        String urlString = "http://api.example:13000/app_interface/articledata/articleaddcomment.htm?";

        if(NetUtil.isNetwork(context)) {
            Map<String,String> map=new HashMap<>();
            map.put("uid",getSharedPreferences("zallelin",MODE_PRIVATE).getString("id",""));
            map.put("types","0");
            map.put("cid",rid);
            map.put("content", input);

            HttpUrl.post(urlString, map, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    String con = new String(bytes);
                    try {
                        JSONObject objs = new JSONObject(con);
                        // State "-1" only shows the server's message, and state "1" also reloads
                        // the first page so the new comment appears. Other states are ignored.
                        if (new JSONObject(con).getString("state").equals("-1")) {
                            String msg = objs.getString("msg");

                            Toast.makeText(MyActivity.context,msg,Toast.LENGTH_SHORT).show();

                        } else if (new JSONObject(con).getString("state").equals("1")) {
                            String msg = objs.getString("msg");
                            Toast.makeText(MyActivity.context,msg,Toast.LENGTH_SHORT).show();
                            getComments(1);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    et_livedetail_content.setText(input);
                }
            });
        }
    }
    private void setlistViewData(){
        lv_livelist_comment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getComments(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                getComments(page);
                // The pull-up footer is completed as soon as the request starts, not when its
                // reply arrives.
                lv_livelist_comment.onPullUpRefreshComplete();
            }
        });
        setLastUpdateTime();
    }

    private void getComments(final int pages){
        String urlString = "http://api.example:13000/app_interface/articledata/articleselectcomment.htm?aid="+rid+"&page="+pages;
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                lv_livelist_comment.onPullDownRefreshComplete();
                // Only a page-1 reply clears the list, so later pages append; page 1 with 10 items
                // followed by page 2 with 10 leaves 20 entries.
                if(pages==1){
                    mData.clear();
                }
                String con = new String(bytes);
                try {
                    JSONObject objs = new JSONObject(con);
                    // State "-1" means the end of the data: scroll loading is switched off, and an
                    // existing adapter is refreshed so that a cleared first page shows as empty.
                    if (new JSONObject(con).getString("state").equals("-1")) {
                        lv_livelist_comment.setHasMoreData(false);
                        if (liveListCommentAdapter != null) {
                            liveListCommentAdapter.notifyDataSetChanged();
                        }
                    } else if (new JSONObject(con).getString("state").equals("1")) {
                        JSONArray msg=objs.getJSONArray("msg");
                        // Each comment needs all four keys. getString throws on a missing one,
                        // which stops the loop and leaves the items added so far in mData without
                        // notifying the adapter.
                        for (int j = 0; j <msg.length() ; j++) {
                            JSONObject msginfo=msg.getJSONObject(j);
                            ArticleCommontInfo commontInfo=new ArticleCommontInfo();
                            commontInfo.setNick_name(msginfo.getString("nick_name"));//用户呢称
                            commontInfo.setContent(msginfo.getString("content"));//内容
                            commontInfo.setCtime(msginfo.getString("ctime"));//时间
                            commontInfo.setAvator(msginfo.getString("avator"));//头像
                            mData.add(commontInfo);
                        }
                        initComments();
                        lv_livelist_comment.onPullDownRefreshComplete();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                lv_livelist_comment.onPullDownRefreshComplete();

            }
        });
    }
    /**
     * Creates and attaches the adapter the first time a state "1" reply arrives; after that it
     * only notifies the adapter, since mData stays the same list object.
     */
    protected void initComments() {
        if (liveListCommentAdapter == null) {
            liveListCommentAdapter = new ArticleCommentlistAdapter(CommentActivity.this, mData);
            mListView.setAdapter(liveListCommentAdapter);
        } else {
            liveListCommentAdapter.notifyDataSetChanged();
        }
    }
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        lv_livelist_comment.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero time gives an empty label; any other value is formatted as month-day hour:minute
        // in the device's default time zone.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }
}
