/*
 * Shows a brand or designer detail page: a header with a picture, name and expandable description
 * sits above a paged list of goods loaded from the server, and a popup offers sharing the page.
 * The intent extras id, name and type drive everything: onCreate sets the title, builds the list
 * and header, and starts a separate share-info request. A pull-down requests page 1, which fills
 * the header fields and replaces the rows, while later pages append their rows. The share title,
 * description, poster and link come from getShare's response and are read at click time by the
 * popup's grid items and by copy.
 */
package com.sg.velnoto.activity;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.Goods_twolistAdapter;
import com.sg.velnoto.adapter.ShareNewAdapter;
import com.sg.velnoto.bean.Goods_wo;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshListView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailOfBrandActivity extends MyActivity {
    private PullToRefreshListView listView;
    private ListView mListView;
    /**
     * Backing list held by the adapter; getNetData changes it in place and then calls
     * notifyDataSetChanged, so it must stay the same instance.
     */
    private List<Goods_wo> mdata = new ArrayList<>();
    private Goods_twolistAdapter adapter;
    private SimpleDraweeView brand_img, designer_img, open_img;
    /**
     * Month-day and hour:minute, e.g. 14:30 on the fifth of March shows as 03-05 14:30.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private View inflate;
    /**
     * Latest page requested: pull-down resets it to 1, pull-up increments it before requesting,
     * and a failed page above 1 steps it back.
     */
    private int page = 1;
    private String id;
    /**
     * "1" puts the header picture in brand_img; any other value uses designer_img.
     */
    private String type;
    private TextView text_name,details_jianjie, details_all;
    private LinearLayout ll_details, ll_all;
    /**
     * True while the short description is meant to show; the open_img click handler flips it on
     * every tap.
     */
    private boolean isopen = true;
    /**
     * Header values taken from the page-1 response; setviewdata reads them, so it runs only after
     * they are assigned.
     */
    private String rname, details, picture;
    private String name;
    private View contenView;
    private PopupWindow popupWindow;
    //分享地址
    private String shareAshareurl;
    //分享标题
    private String shareTitle;
    //分享描述
    private String shareDescribes;
    //分享图片
    private String sharePoster;
    private UMImage image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailofbrand);
        Intent intent = getIntent();
        // Both request URLs are built from id, and the list request also from type.
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        type = intent.getStringExtra("type");
        setTitle(name);
        setTitleLeftImg(R.drawable.ico_back);
        initView();
        // Runs independently of the list requests; until its response arrives the share fields
        // stay null.
        getShare();
    }

    private void initView() {
        listView = (PullToRefreshListView) findViewById(R.id.home_listview);
        // Schedules the first pull-down refresh, which loads page 1; the listener it triggers is
        // installed by setData at the end of this method.
        listView.doPullRefreshing(true, 500L);
        // Further pages come from scroll loading rather than from dragging up.
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        inflate = LayoutInflater.from(this).inflate(R.layout.head_detailofbrand, null);
        brand_img = (SimpleDraweeView) inflate.findViewById(R.id.brand_img);
        designer_img = (SimpleDraweeView) inflate.findViewById(R.id.designer_img);
        ll_details = (LinearLayout) inflate.findViewById(R.id.ll_details);
        ll_all = (LinearLayout) inflate.findViewById(R.id.ll_all);
        open_img = (SimpleDraweeView) inflate.findViewById(R.id.open_img);


        text_name = (TextView) inflate.findViewById(R.id.text_name);
        details_jianjie = (TextView) inflate.findViewById(R.id.details_jianjie);
        details_all = (TextView) inflate.findViewById(R.id.details_all);
        // The header occupies list position 0, so adapter rows start at position 1 in ListView
        // terms.
        mListView.addHeaderView(inflate, null, true);
        mListView.setHeaderDividersEnabled(false);
        mListView.setDividerHeight(0);
        // The adapter holds mdata itself, so later list changes need only notifyDataSetChanged.
        adapter = new Goods_twolistAdapter(this, mdata);
        mListView.setAdapter(adapter);
        setData();
    }

    private void setviewdata() {
        // When both picture and details are blank after trimming, the whole ll_all block is
        // hidden, name included.
        if (picture.trim().length() == 0 && details.trim().length() == 0) {
            ll_all.setVisibility(View.GONE);
        } else {
            ll_all.setVisibility(View.VISIBLE);
            // A blank picture hides both image views; otherwise type picks one, e.g. type "1" with
            // a non-blank URL shows brand_img and hides designer_img.
            if (picture.trim().length() == 0) {
                brand_img.setVisibility(View.GONE);
                designer_img.setVisibility(View.GONE);
            } else {
                if (type.equals("1")) {
                    brand_img.setVisibility(View.VISIBLE);
                    designer_img.setVisibility(View.GONE);
                    brand_img.setImageURI(Uri.parse(picture));
                } else {
                    brand_img.setVisibility(View.GONE);
                    designer_img.setVisibility(View.VISIBLE);
                    designer_img.setImageURI(Uri.parse(picture));
                }
            }
            // The same text goes into the short and the full view; the first tap shows details_all
            // because isopen starts true.
            if (details.trim().length() == 0) {
                ll_details.setVisibility(View.GONE);
            } else {
                ll_details.setVisibility(View.VISIBLE);
                details_jianjie.setText(details);
                details_all.setText(details);
                // Set again on each page-1 response, replacing the earlier listener, while isopen
                // keeps its current value.
                open_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isopen) {
                            details_jianjie.setVisibility(View.GONE);
                            details_all.setVisibility(View.VISIBLE);
                            // The arrow icon is swapped through the Fresco placeholder image
                            // rather than by loading a URL.
                            open_img.getHierarchy().setPlaceholderImage(R.drawable.close_brand);
                            isopen = false;
                        } else {
                            details_jianjie.setVisibility(View.VISIBLE);
                            details_all.setVisibility(View.GONE);
                            open_img.getHierarchy().setPlaceholderImage(R.drawable.open_brand);
                            isopen = true;
                        }
                    }
                });
            }
            // The name is only set when the header block is visible.
            text_name.setText(rname);
        }
    }


    private void setData() {
        // Pull-down restarts from page 1; pull-up increments page first, so page always names the
        // last page asked for.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                page = 1;
                getNetData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载
                page++;
                getNetData(page);
                listView.onPullUpRefreshComplete();
            }
        });
        // Sets the label once, to the time the listener was installed.
        setLastUpdateTime();
    }

    private void getNetData(final int pages) {
        // pages is final so both callbacks compare against the page this request asked for, not
        // the current value of the field.
        String url = "http://app.lumina.example/jm_interface_1_2/index.php/home/boutique/brand_designer_details?type=" + type + "&id=" + id + "&page=" + pages;
        Log.e("品牌详情", url);
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Ends the pull-down indicator on every successful response, including appended
                // pages.
                listView.onPullDownRefreshComplete();
                String json = new String(bytes);
                try {
                    // Everything sits under msg; a malformed body or missing key throws
                    // JSONException, which is only printed and skips notifyDataSetChanged.
                    JSONObject msg = new JSONObject(json).getJSONObject("msg");
                    // Only the page-1 response refreshes the header; later pages only add rows.
                    if (pages == 1) {
                        picture = msg.getString("picture");
                        rname = msg.getString("rname");
                        details = msg.getString("details");
                        setviewdata();
                    }

                    JSONArray spulist = msg.getJSONArray("spulist");
                    // The old rows are cleared only when page 1 arrives, just before it is added.
                    if (pages == 1) {
                        mdata.clear();
                    }
                    // An empty spulist stops further loading: if page 3 returns no items,
                    // setHasMoreData(false) is called and the rows from pages 1 and 2 stay.
                    if (spulist.length() == 0) {
                        listView.setHasMoreData(false);
                    } else {
                        Goods_wo specialBean;
                        for (int j = 0; j < spulist.length(); j++) {
                            // Each item becomes a new Goods_wo filled with six string fields; a
                            // missing key in any item aborts the rest of that page.
                            specialBean = new Goods_wo();
                            JSONObject jsonObject = spulist.getJSONObject(j);
                            specialBean.setId(jsonObject.getString("id"));
                            specialBean.setGid(jsonObject.getString("gid"));
                            specialBean.setGname(jsonObject.getString("gname"));
                            specialBean.setPoster(jsonObject.getString("poster"));
                            specialBean.setSale_price(jsonObject.getString("sale_price"));
                            specialBean.setRname(jsonObject.getString("rname"));
                            mdata.add(specialBean);
                        }
                    }
                    // Runs for appended pages too, so the adapter sees cleared and added rows
                    // alike.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                listView.onPullDownRefreshComplete();
                // Rolls back a failed page so the next scroll requests it again: if page 2 fails
                // while page is still 2, page becomes 1 and the next pull-up asks for 2. A failed
                // page 1, or a failure after page has moved on, leaves page unchanged.
                if (pages > 1 && page == pages) {
                    page--;
                }
            }
        });
    }


    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    /**
     * Zero yields an empty label; any other time is formatted with mDateFormat.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }


    private void getShare() {
        String urlString = "http://app.lumina.example:13000/app_interface/home/homepage/getShareInfo.htm?type=5&id=" + id;
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String con = new String(bytes);
                try {
                    // Takes title, describes, poster and ashareurl from msg; a missing key throws
                    // JSONException, which is only printed, leaving the fields at their earlier
                    // values.
                    JSONObject msg = new JSONObject(con).getJSONObject("msg");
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

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });

    }


    /**
     * 分享平台弹出框
     */
    public void showPopupWindow(View view) {
        // The content and popupWindow are rebuilt on every call, so the listeners below act on the
        // newest window.
        contenView = LayoutInflater.from(context).inflate(R.layout.popup_window, null);
        GridView gridview = (GridView) contenView.findViewById(R.id.grid_layouts);
        LinearLayout mCancel = (LinearLayout) contenView.findViewById(R.id.btn_cancel);

        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Grid positions 0 to 4 map to the cases below; any other position only dismisses the
        // popup.
        gridview.setAdapter(new ShareNewAdapter(this));
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                                    long id) {

                //分享标题+描述
                String text0 = shareTitle;
                String text1 = shareDescribes;
                String text3 = text0 + "\n" + text1;
                // Turns each literal space, backslash, n sequence in the joined text into a real
                // line break.
                String text = text3.replace(" \\n", "\n");
                //分享网址
                String url = shareAshareurl;
                //分享图片
                image = new UMImage(DetailOfBrandActivity.this, sharePoster);
                switch (position) {
                    case 0:
                        new ShareAction(DetailOfBrandActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(umShareListener)
                                .withMedia(image)
                                .withText(text)
                                .withTargetUrl(url)
                                .share();
                        break;
                    // Unlike the other share cases, this one also sets the title, using the same
                    // combined text.
                    case 1:
                        new ShareAction(DetailOfBrandActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(umShareListener)
                                .withMedia(image)
                                .withText(text)
                                .withTitle(text)
                                .withTargetUrl(url)
                                .share();
                        break;
                    // Appends fixed attribution text and a download link to the shared text.
                    case 2:
                        new ShareAction(DetailOfBrandActivity.this).setPlatform(SHARE_MEDIA.SINA)
                                .setCallback(umShareListener)
                                .withText(text + "来自@LUMINA" + " " + "想看更多？下载LuminaAPP" + "http://app.lumina.example/jm_interface/index.php/home/index/appdown")
                                .withMedia(image)
                                .withTargetUrl(url)
                                .share();
                        break;
                    case 3:
                        new ShareAction(DetailOfBrandActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(umShareListener)
                                .withText(text)
                                .withMedia(image)
                                .withTargetUrl(url)
                                .share();
                        break;
                    // Copies the link instead of sharing.
                    case 4:
                        copy(itemView);
                        break;
                }
                // Runs after every item, the copy item included.
                popupWindow.dismiss();
            }
        });

        // 创建PopupWindow实例，宽高均为MATCH_PARENT
        popupWindow = new PopupWindow(contenView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        // 点击弹出内容上方的区域时，popupwindow消失
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // An ACTION_UP above the top of pop_alert_layout (y less than its top) dismisses
                // the popup; returning false lets every touch still reach the popup's own views.
                View popView = contenView.findViewById(R.id.pop_alert_layout);
                int top = popView.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        popupWindow.dismiss();
                    }
                }
                return false;
            }
        });
        // 半透明背景
        ColorDrawable dw = new ColorDrawable(0x80000000);
        popupWindow.setBackgroundDrawable(dw);
        // 设置好参数之后再show
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);
    }

    @SuppressLint("NewApi")
    public void copy(View view) {
        ClipData myClip;
        String text = "text";
        // Puts shareAshareurl on the clipboard under the label "text"; it stays null until
        // getShare has succeeded.
        myClip = ClipData.newPlainText(text, shareAshareurl);
        ClipboardManager myClipboard;
        myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        myClipboard.setPrimaryClip(myClip);
        Toast.makeText(getApplicationContext(), "链接复制成功", Toast.LENGTH_SHORT).show();
    }


    /**
     * Shared by every ShareAction started from the popup; each outcome only shows a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(DetailOfBrandActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(DetailOfBrandActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(DetailOfBrandActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 将回调交给友盟分享SDK处理
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
