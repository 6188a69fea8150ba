/*
 * Shows one brand's header and a paged list of its goods, sorted by one of four modes, and fades
 * the title bar as the page scrolls. onCreate reads the brand id and title from the Intent, binds
 * the views, then starts two requests: one fills the header images, name and details, the other
 * fills the first page of goods. The tag, page and isPrice fields hold the current sort mode, page
 * and price direction. The sort tabs, the filter popup and both scroll-to-bottom paths read these
 * fields and call reqNetData. Responses append to goodList, which the list adapter shares.
 * reqGeneration ties each response to the listing that asked for it.
 */
package com.sg.velnoto.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;
import cn.zallelin.velnoto.NetUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.CouponGoodsAdpater;
import com.sg.velnoto.bean.GoodsInfo;
import com.sg.velnoto.utils.StatusBarUtil;
import com.sg.velnoto.view.MyListview;
import com.sg.velnoto.view.MyProgressDialog;
import com.sg.velnoto.view.StickyScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandDetailActivity extends MyActivity implements StickyScrollView.OnScrollChangedListener, View.OnClickListener {
    private ImageView iv_back;
    private RelativeLayout rv_title;
    private TextView tv_titlename;
    private ImageView iv_picture;
    private ImageView iv_bg_picture;
    private TextView tv_name;
    private TextView tv_details;
    private String id;
    private String picture;
    private String bg_picture;
    private StickyScrollView stickyScrollView;
    private LinearLayout llContent;
    private String details;
    private String title;
    private Context context;
    private int height;
    private TextView radioOne;
    private TextView mPrice;
    private TextView sale_nums;
    private TextView mSelect;
    private ImageView prices_jiantou2;
    private MyListview mListView;
    private View topLineTv;
    /**
     * Backing list shared with goodsSearchAdapter; it is cleared on a sort change or a first-page
     * response, and later pages append to it.
     */
    private List<GoodsInfo> goodList;
    private CouponGoodsAdpater goodsSearchAdapter;
    /**
     * Set by the ListView's onScroll when the last item is visible, and read once the list goes
     * idle to request the next page.
     */
    private boolean isBottom;
    /**
     * Flips on each price-tab tap. When paging, true sends isprice "1" and false sends "2", so
     * later pages keep the direction the last tap asked for.
     */
    private boolean isPrice = true;
    private PopupWindow popupWindow;
    /**
     * Filter bounds. They are assigned only when popWindow inflates the popup, so a filter request
     * (tag 4) needs popWindow to have run first.
     */
    private EditText onePrice, twoPrice;
    private TextView mSure;
    public int screenW;
    public int screenH;
    private ImageView iv_details;
    private String rname;
    private int page = 1;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat(
            "MM-dd HH:mm");
    /**
     * Sort mode: 1 general, 2 price, 3 sales, 4 price-range filter; any other value falls back to
     * general.
     */
    private int tag = 1;
    /**
     * True while the details text is collapsed; the details icon toggles it.
     */
    private Boolean flag = true;
    private int pageSize = 10;
    /**
     * Cleared when a later page answers with state "-1". The scroll-view bottom check then loads
     * no more pages until a first-page response sets it again.
     */
    private boolean isbutton = true;
    /**
     * Bumped only for page-1 requests. Each request captures the value, so responses from an older
     * listing are ignored once the user changes sort.
     */
    private int reqGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_detail_layout);
        // Kept because anonymous handlers and the adapter need a Context that is not the inner
        // class's this.
        context = this;
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");

        // initView sends the header and first-page requests, so id must already be read from the
        // Intent here.
        initView();
        initListeners();
    }

    private void initView() {
        stickyScrollView = (StickyScrollView) findViewById(R.id.scrollView);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        rv_title = (RelativeLayout) findViewById(R.id.rv_title);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_bg_picture = (ImageView) findViewById(R.id.iv_bg_picture);
        iv_picture = (ImageView) findViewById(R.id.iv_picture);
        iv_details = (ImageView) findViewById(R.id.iv_details);
        tv_titlename = (TextView) findViewById(R.id.tv_titlename);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_details = (TextView) findViewById(R.id.tv_details);
        tv_titlename.setText(title);

        iv_details.setOnClickListener(this);
        iv_back.setOnClickListener(this);


        topLineTv = findViewById(R.id.rule_line_tv);

        radioOne = (TextView) findViewById(R.id.radio_one);
        mPrice = (TextView) findViewById(R.id.goods_prices);
        sale_nums = (TextView) findViewById(R.id.sale_nums);
        mSelect = (TextView) findViewById(R.id.radio_select);
        prices_jiantou2 = (ImageView) findViewById(R.id.prices_jiantou2);


        radioOne.setOnClickListener(this);
        mPrice.setOnClickListener(this);
        sale_nums.setOnClickListener(this);
        mSelect.setOnClickListener(this);


        mListView = (MyListview) findViewById(R.id.goods_listview);
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setDividerHeight(0);
        mListView.setSelector(new ColorDrawable(Color.WHITE));
        // Created before setData builds the adapter around it, so the adapter and the response
        // handlers share one list.
        goodList = new ArrayList<>();
        reqNetDataTitle();

        // tag still holds its initial value 1 at this point, so the general branch is the one that
        // runs on creation.
        if (tag == 1) {
            reqNetData(page, "综合", "0");
        } else if (tag == 2) {
            reqNetData(page, "价格", "2");
        } else if (tag == 3) {
            reqNetData(page, "销量", "0");
        } else if (tag == 4) {
            reqNetData(page, "筛选", "0");
        } else {
            reqNetData(page, "综合", "0");
        }
        // Runs after the first request is sent but before any response can arrive on the main
        // thread, so goodsSearchAdapter exists by the time onSuccess notifies it.
        setData();
    }

    private void initListeners() {
        rv_title.setBackgroundResource(R.drawable.article_jianbian);
        stickyScrollView.setOnScrollListener(this);
        StatusBarUtil.setTranslucentForImageView(this, 140, rv_title);
        ViewTreeObserver vto = llContent.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // Cached but unused in this class; the difference between content height and
                // viewport height plus the title height.
                height = llContent.getHeight() - stickyScrollView.getHeight() + rv_title.getHeight();
                // Sticky headers pin just below the title bar plus the status bar, so the pinned
                // tab row is not hidden behind them.
                stickyScrollView.setStickTop(rv_title.getHeight() + StatusBarUtil.getStatusBarHeight(BrandDetailActivity.this));
                // Removed after the first layout pass so the measurement runs once and does not
                // repeat on every relayout.
                llContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        stickyScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_UP:
                        // 当前竖直滑动的距离
                        int scrollY = v.getScrollY();
                        // 获取可视区域高度
                        int height = v.getHeight();
                        // Full height of the scroll view's single child. It equals scrollY plus
                        // the viewport height only when the view is scrolled exactly to the end.
                        int scrollViewMeasuredHeight = stickyScrollView.getChildAt(0).getMeasuredHeight();
                        // 滑到底部时加载下一页
                        if ((scrollY + height) == scrollViewMeasuredHeight) {


                            // page == 1 lets paging resume even after isbutton was cleared. The
                            // page is incremented before the request, so the first bottom reach
                            // asks for page 2.
                            if (isbutton || page == 1) {
                                page = page + 1;
                                if (tag == 1) {
                                    reqNetData(page, "综合", "0");
                                } else if (tag == 2) {
                                    if (isPrice) {
                                        reqNetData(page, "价格", "1");
                                    } else {
                                        reqNetData(page, "价格", "2");
                                    }
                                } else if (tag == 3) {
                                    reqNetData(page, "销量", "0");
                                } else if (tag == 4) {
                                    reqNetData(page, "筛选", "0");
                                } else {
                                    reqNetData(page, "综合", "0");
                                }

                                // Notifies at once with whatever goodList holds. New items show up
                                // later, when onSuccess notifies again.
                                goodsSearchAdapter.notifyDataSetChanged();
                            }
                        }
                        break;
                }
                // Returns false so the scroll view still handles the touch and keeps scrolling
                // normally.
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_details:
                if (flag) {
                    flag = false;
                    tv_details.setEllipsize(null);
                    // Passing false turns single-line mode off, which shows the full details text.
                    tv_details.setSingleLine(flag);
                    iv_details.setImageResource(R.drawable.details_close);
                } else {
                    flag = true;
                    tv_details.setEllipsize(TextUtils.TruncateAt.END);
                    // Collapses back to two lines with a trailing ellipsis.
                    tv_details.setMaxLines(2);
                    iv_details.setImageResource(R.drawable.details_open);
                }
                break;
            case R.id.radio_one:
                tag = 1;
                page = 1;
                // Clearing before the request empties the list straight away. The onSuccess check
                // also clears when page is 1, so stale items never mix in.
                goodList.clear();
                radioOne.setTextColor(getResources().getColor(R.color.border_b2));
                prices_jiantou2.setImageResource(R.drawable.jiage_weixuanzhong);
                mPrice.setTextColor(getResources().getColor(R.color.text_grey));
                sale_nums.setTextColor(getResources().getColor(R.color.text_grey));
                mSelect.setTextColor(getResources().getColor(R.color.text_grey));
                // Always asks for page 1, which bumps reqGeneration and discards any in-flight
                // responses from the previous sort.
                reqNetData(1, "综合", "0");
                stickyScrollView.scrollTo(0, 0);
                break;
            case R.id.sale_nums:
                MyProgressDialog.progressDialog(context);
                tag = 3;
                page = 1;
                goodList.clear();
                reqNetData(1, "销量", "0");
                radioOne.setTextColor(getResources().getColor(R.color.text_grey));
                mPrice.setTextColor(getResources().getColor(R.color.text_grey));
                sale_nums.setTextColor(getResources().getColor(R.color.border_b2));
                mSelect.setTextColor(getResources().getColor(R.color.text_grey));
                prices_jiantou2.setImageResource(R.drawable.jiage_weixuanzhong);
                stickyScrollView.scrollTo(0, 0);
                break;
            case R.id.goods_prices:
                MyProgressDialog.progressDialog(context);
                tag = 2;
                page = 1;
                goodList.clear();
                // The first tap sends "2" and shows the descending arrow. The next tap sends "1"
                // and shows the ascending arrow, and so on alternately.
                if (isPrice) {
                    prices_jiantou2.setImageResource(R.drawable.jiage_jiangxu);
                    reqNetData(1, "价格", "2");
                    isPrice = false;
                } else {
                    prices_jiantou2.setImageResource(R.drawable.jiage_shengxu);
                    reqNetData(1, "价格", "1");
                    isPrice = true;
                }


                radioOne.setTextColor(getResources().getColor(R.color.text_grey));
                mPrice.setTextColor(getResources().getColor(R.color.border_b2));
                sale_nums.setTextColor(getResources().getColor(R.color.text_grey));
                mSelect.setTextColor(getResources().getColor(R.color.text_grey));
                stickyScrollView.scrollTo(0, 0);
                break;
            case R.id.radio_select:
                tag = 4;
                // Only opens the popup; nothing is requested until the popup's confirm button is
                // tapped with both bounds filled in.
                popWindow();
                prices_jiantou2.setImageResource(R.drawable.jiage_weixuanzhong);
                radioOne.setTextColor(getResources().getColor(R.color.text_grey));
                mPrice.setTextColor(getResources().getColor(R.color.text_grey));
                sale_nums.setTextColor(getResources().getColor(R.color.text_grey));
                mSelect.setTextColor(getResources().getColor(R.color.border_b2));
                break;
            default:
                break;
        }
    }

    private void setData() {
        goodsSearchAdapter = new CouponGoodsAdpater(goodList, context);
        mListView.setAdapter(goodsSearchAdapter);
        // Second paging path, driven by the ListView's own scrolling, alongside the touch check on
        // the sticky scroll view.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {


            @Override
            public void onScrollStateChanged(
                    AbsListView absListView, int scrollState) {
                // Fires only when the list comes to rest with its last item visible. isBottom is
                // reset afterwards so one fling loads one page.
                if (isBottom && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    page++;
                    if (tag == 1) {
                        reqNetData(page, "综合", "0");
                    } else if (tag == 2) {
                        if (isPrice) {
                            reqNetData(page, "价格", "1");
                        } else {
                            reqNetData(page, "价格", "2");
                        }
                    } else if (tag == 3) {
                        reqNetData(page, "销量", "0");
                    } else if (tag == 4) {
                        reqNetData(page, "筛选", "0");
                    } else {
                        reqNetData(page, "综合", "0");
                    }

                    goodsSearchAdapter.notifyDataSetChanged();
                    isBottom = false;
                }
            }

            @Override
            public void onScroll(
                    AbsListView absListView, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
                // Example: first visible 5 + 5 visible == 10 total marks the bottom. An empty list
                // (0 + 0 == 0) also counts as bottom.
                isBottom = (firstVisibleItem + visibleItemCount == totalItemCount);
                if (isBottom) {
                }
            }

        });
    }

    private void reqNetData(int pages, String type, String isprice) {
        String url = null;
        // The type text picks the query. General sends only brand id and page; price adds isprice;
        // sales adds salesort=1; filter adds sprice/eprice from the popup fields. Any other type
        // leaves url null.
        if (type.contains("综合")) {
            url = "http://app.shop.example:13000/app_interface/search/searchgoods.htm?bid=" + id + "&page=" + pages;
        } else if (type.contains("价格")) {
            url = "http://app.shop.example:13000/app_interface/search/searchgoods.htm?bid=" + id + "&isprice=" + isprice + "&page=" + pages;
        } else if (type.contains("销量")) {
            url = "http://app.shop.example:13000/app_interface/search/searchgoods.htm?bid=" + id + "&salesort=1" + "&page=" + pages;
        } else if (type.contains("筛选")) {
            url = "http://app.shop.example:13000/app_interface/search/searchgoods.htm?bid=" + id + "&sprice=" + onePrice.getText
                    ().toString() + "&eprice=" + twoPrice.getText().toString() + "&page=" + pages;
        }
        //isPrice == true 是正序isPrice== false是倒序

        if (pages == 1) {
            // Only a page-1 request starts a new listing generation, so later pages of the same
            // listing share one generation with it.
            reqGeneration++;
        }
        final int generation = reqGeneration;
        if (NetUtil.isNetwork(this)) {
            HttpUrl.get(url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                    // Drops the response if a newer page-1 request was sent after this one, for
                    // example after switching sort mid-load.
                    if (generation != reqGeneration) {
                        return;
                    }
                    String con = new String(arg2);
                    // Uses the field page, not the request's pages argument, so a response
                    // arriving while page is 1 resets the list before appending.
                    if (page == 1) {
                        goodList.clear();
                    }
                    try {
                        MyProgressDialog.cancleProgress();
                        JSONObject objs = new JSONObject(con);

                        // For page 1 the items are parsed whatever the state. Later pages stop
                        // (isbutton false) when the server reports "-1".
                        if (page == 1 || !objs.getString("state").equals("-1")) {
                            isbutton = true;
                            JSONArray msg = objs.getJSONArray("msg");
                            // Each entry must have all seven keys. A missing key throws
                            // JSONException, and the entries already added stay in goodList.
                            for (int i = 0; i < msg.length(); i++) {
                                JSONObject jsonObject = msg.getJSONObject(i);
                                GoodsInfo goodsInfo = new GoodsInfo();
                                goodsInfo.setGid(jsonObject.getString("gid"));
                                goodsInfo.setGname(jsonObject.getString("gname"));
                                goodsInfo.setId(jsonObject.getString("id"));
                                goodsInfo.setSale_price(jsonObject.getString("sale_price"));
                                goodsInfo.setPoster(jsonObject.getString("poster"));
                                goodsInfo.setRname(jsonObject.getString("rname"));
                                goodsInfo.setSpu_change_links(jsonObject.getString("spu_change_links"));
                                goodList.add(goodsInfo);
                            }

                            // Refreshes the adapter once per page, after all items from this
                            // response are appended.
                            goodsSearchAdapter.notifyDataSetChanged();
                        } else {
                            isbutton = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                    // The spinner is dismissed whichever way the request ends, including success,
                    // failure and no network, so it never stays up.
                    MyProgressDialog.cancleProgress();


                }
            });
        } else {
            MyProgressDialog.cancleProgress();
        }
    }

    private void reqNetDataTitle() {
        // Header request: posts the brand id and fills the logo, background image, name and
        // details from the response's msg object.
        String url = "http://app.shop.example:13000/app_interface/boutique/boutiquepage/branddetail.htm?";
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        if (NetUtil.isNetwork(this)) {
            HttpUrl.post(url, map, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                    String con = new String(arg2);
                    JSONObject objs = null;
                    try {
                        objs = new JSONObject(con);
                        JSONObject msg = objs.getJSONObject("msg");
                        picture = msg.getString("picture");
                        bg_picture = msg.getString("bg_picture");
                        details = msg.getString("details");
                        rname = msg.getString("rname");
                        // The source image is cached on disk, and ic_bitmap is shown when loading
                        // fails; the background image below is loaded the same way.
                        Glide.with(context)
                                .load(picture)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .error(R.drawable.ic_bitmap)
                                .into(iv_picture);
                        Glide.with(context)
                                .load(bg_picture)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .error(R.drawable.ic_bitmap)
                                .into(iv_bg_picture);
                        tv_name.setText(rname);
                        tv_details.setText(details);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                }
            });
        }
    }

    private void popWindow() {
        // Screen size must be read first, because the panel size below is computed from it.
        getScreenPixels();

        final View contenView = LayoutInflater.from(context).inflate(
                R.layout.shaixuan_popup, null);
        mSure = (TextView) contenView
                .findViewById(R.id.tv_sure);
        onePrice = (EditText) contenView.findViewById(R.id.et_price_one);
        twoPrice = (EditText) contenView.findViewById(R.id.et_price_two);
        RelativeLayout pop_alert_layout = (RelativeLayout) contenView
                .findViewById(R.id.pop_alert_layout);
        RelativeLayout.LayoutParams lpPopup = (RelativeLayout.LayoutParams) pop_alert_layout
                .getLayoutParams();
        // Panel takes the right half of the screen. Example: with screenW 1080 the width is 540
        // and the left margin is 540, leaving the left half as a dimmed gap.
        lpPopup.width = (int) (screenW * 2.0 / 4);
        lpPopup.height = screenH;
        lpPopup.setMargins((int) (screenW * 2.0 / 4), 0, 0, 0);
        pop_alert_layout.setLayoutParams(lpPopup);
        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter request runs only when both bounds are non-blank. The popup closes
                // either way.
                if (onePrice.getText().toString().trim().length() > 0 && twoPrice.getText().toString().trim().length() > 0) {
                    page = 1;
                    goodList.clear();
                    MyProgressDialog.progressDialog(context);
                    reqNetData(1, "筛选", "0");
                    stickyScrollView.scrollTo(0, 0);
                }
                popupWindow.dismiss();

            }
        });

        // Full-screen, focusable popup, so the price fields can take keyboard input; the
        // half-width panel inside it is what shows.
        popupWindow = new PopupWindow(contenView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimTopRight);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the popup window closes it and consumes the event.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                // 点击筛选面板左侧的空白区域时关闭弹窗
                int tempHeight = contenView.findViewById(R.id.pop_alert_layout)
                        .getLeft();
                int temp = (int) event.getX();
                // A tap released left of the panel's left edge, in the dimmed gap, also closes the
                // popup. Touches on the panel pass through.
                if (event.getAction() == MotionEvent.ACTION_UP && temp < tempHeight) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        // Semi-transparent black fill behind the panel dims the page below.
        ColorDrawable dw = new ColorDrawable(0x80000000);
        popupWindow.setBackgroundDrawable(dw);
        // Anchored below the title bar, so the popup starts under it rather than at the top of the
        // screen.
        popupWindow.showAsDropDown(rv_title, 0, 0);
    }

    /**
     * Fills screenW and screenH with the default display's pixel size. popWindow calls it each
     * time so the values match the current orientation.
     */
    public void getScreenPixels() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenW = metrics.widthPixels;
        screenH = metrics.heightPixels;
    }

    @Override
    protected void onLeftImageViewClick(View view) {

        // When the Intent carries a "splash" extra, the activity was opened without the home
        // screen under it. It starts MainHomeActivity on its home tab before finishing.
        if (getIntent().getExtras().getString("splash") != null) {
            MainHomeActivity.setindex("HOME_FRAGMENT");
            Intent intent = new Intent(this, MainHomeActivity.class);
            startActivity(intent);
            finish();

        } else {
            finish();

        }
        super.onLeftImageViewClick(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, so a held key does not repeat. It follows the same
        // splash rule and returns true so the default back handling does not run too.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (getIntent().getExtras().getString("splash") != null) {
                MainHomeActivity.setindex("HOME_FRAGMENT");
                Intent intent = new Intent(this, MainHomeActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // At the top the title bar keeps the gradient, white back icon and status bar alpha 140.
        if (t <= 0) {  //设置标题的背景颜色
            rv_title.setBackgroundResource(R.drawable.article_jianbian);

            iv_back.setImageResource(R.drawable.white_back);
            tv_titlename.setTextColor(getResources().getColor(R.color.cl_error));
            StatusBarUtil.setTranslucentForImageView(this, 140, rv_title);

        } else if (t >= iv_bg_picture.getHeight()) {
            rv_title.setBackgroundColor(Color.argb(255, 255, 255, 255));
            iv_back.setImageResource(R.drawable.ico_back);
            tv_titlename.setTextColor(getResources().getColor(R.color.balck_light));

        } else {

            rv_title.setBackgroundResource(R.drawable.article_jianbian);
            iv_back.setImageResource(R.drawable.white_back);
            tv_titlename.setTextColor(getResources().getColor(R.color.cl_error));
            // Status bar alpha follows scroll progress through the background image. Example:
            // image height 600, t 300 gives alpha 127, so the floor of 140 applies.
            float scale = ((float) t) / iv_bg_picture.getHeight();
            float alphaf = 255 * scale;
            int alpha = (int) alphaf;
            // With t 500 alpha is 212, which is used as is. Past 230 it is fixed at 255, and at
            // 191 or less it stays at 140.
            if (alpha <= 191) {
                StatusBarUtil.setTranslucentForImageView(this, 140, rv_title);
            } else if (alpha > 191 && alpha <= 230) {
                StatusBarUtil.setTranslucentForImageView(this, alpha, rv_title);
            } else {
                StatusBarUtil.setTranslucentForImageView(this, 255, rv_title);
            }
        }

    }
}
