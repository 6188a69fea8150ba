/*
 * Shows a goods list for one search key, brand or category and re-queries it by sort order, by
 * price, by sales or through a filter popup. onCreate reads the title, key and type extras and the
 * stored uid, then builds the list and preloads the filter categories. The sort buttons and pull
 * gestures call reqNetData, and the popup's confirm button and later filter-mode pulls call
 * choiseQuery. Both send the key through keyParams and write into the shared goodList and page
 * fields. The tag field records the last chosen query, so a later pull-down or pull-up repeats the
 * same kind of request.
 */
package com.sg.velnoto.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.app.bean.GoodsKindsInfo;
import cn.zallelin.velnoto.HttpUrl;
import cn.zallelin.velnoto.NetUtil;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sg.velnoto.adapter.CouponGoodsAdpater;
import com.sg.velnoto.bean.GoodsInfo;
import com.sg.velnoto.view.MyProgressDialog;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索商品界面
 */
public class ClassifySearchGoodsActivity extends MyActivity implements View.OnClickListener {
    private View topLineTv;
    /**
     * Adapter bound to goodList. Every response handler changes goodList first and then notifies
     * this adapter.
     */
    private CouponGoodsAdpater goodsSearchAdapter;
    private List<GoodsInfo> goodList;
    private Context context;
    private String key;

    private TextView radioOne, sale_nums;//综合和销量
    private TextView mSelect;//筛选
    private ImageView prices_jiantou2;
    /**
     * Price toggle. When true, the next price click requests isprice=2 and sets it to false; when
     * false, the click requests 1 and sets it back to true. A refresh reads the current value, so
     * after a click that sent 2 the flag is false and a refresh sends 2 again.
     */
    private boolean isPrice = true;
    private ListView mListView;//商品数据列表
    private PullToRefreshListView listView;
    private TextView mSure;//popwindow中确定
    private EditText onePrice;//最低价
    private EditText twoPrice;//最高价
    private RadioGroup radio_group;
    private RadioButton radioOnes;//包邮
    private RadioButton radioTwo;//不包邮
    private GridView myGridview;//分类的girdview
    private PopupWindow popupWindow;//商品分类的弹窗

    private String title;
    private LinearLayout popupLL;

    private TextView mPrice;//价格
    private PopupAdapter popupAdapter;

    /**
     * Highest page asked for so far. A sort click, a pull-down or a filter confirm resets it to 1,
     * a pull-up raises it by one, and a failed reply for the newest page lowers it again.
     */
    private int page = 1;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private String uid;

    /**
     * Intent extra that picks the parameter name in keyParams: "品牌" sends brandname, "key" sends
     * key, and anything else sends cid.
     */
    private String type;//判断是搜索还是分类标识

    /**
     * Filled by screenData with one parsed reply per successful call. popWindow only reads element
     * 0.
     */
    private List<GoodsKindsInfo> goodsKindsList = new ArrayList<GoodsKindsInfo>();
    private GoodsKindsInfo goodsKindsInfo;
    private Gson gson = new Gson();
    /**
     * Category id taken from the popup grid and added to the filter query.
     */
    private String cateId;
    private String free;//点击按钮时候的标识
    private String eprice;
    private String sprice;
    private boolean filterConfirmed;//筛选是否已确认

    /**
     * Filled by getScreenPixels in onCreate; popWindow sizes the filter panel from them.
     */
    public int screenW, screenH;// 屏幕宽和高
    /**
     * 1 for the default sort, 2 for price, 3 for sales, 4 for the filter. Any other value falls
     * back to the default query on refresh.
     */
    private int tag = 1;//判断当前状态是查询的哪个类型，为了刷新合理。

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classify_searchgoods_layout);
        context = this;
        setTitle(getIntent().getStringExtra("title"));
        key = getIntent().getStringExtra("key");
        title = getIntent().getStringExtra("title");
        // An empty uid is used when nothing is stored, and it is still sent as the uid query
        // value.
        SharedPreferences store = getSharedPreferences("zallelin", Context.MODE_PRIVATE);
        uid = store.getString("id", "");
        type = getIntent().getStringExtra("type");
        setTitleLeftImg(R.drawable.ico_back);

        // initView goes first because it creates listView and goodList, which setData and every
        // response handler use. The screen size is read before the popup can open, and screenData
        // preloads the categories that the filter button needs.
        initView();
        getScreenPixels();
        screenData();
    }

    /**
     * Wires the four sort and filter buttons, sets up the pull-to-refresh list and its adapter,
     * and then registers the refresh listener through setData.
     */
    private void initView() {
        topLineTv = findViewById(R.id.rule_line_tv);
        radioOne = (TextView) findViewById(R.id.radio_one);//综合
        mPrice = (TextView) findViewById(R.id.goods_prices);//价格
        sale_nums = (TextView) findViewById(R.id.sale_nums);//销量
        mSelect = (TextView) findViewById(R.id.radio_select);//筛选
        prices_jiantou2 = (ImageView) findViewById(R.id.prices_jiantou2);

        radioOne.setOnClickListener(this);
        mPrice.setOnClickListener(this);
        sale_nums.setOnClickListener(this);
        mSelect.setOnClickListener(this);

        listView = (PullToRefreshListView) findViewById(R.id.goods_listview);

        // Starts the first load. Which query a pull-down sends is decided by the listener that
        // setData attaches.
        listView.doPullRefreshing(true, 500);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();

        mListView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setDividerHeight(0);
        // A plain white selector, so tapped rows show no coloured highlight.
        mListView.setSelector(new ColorDrawable(Color.WHITE));

        goodList = new ArrayList<GoodsInfo>();
        goodsSearchAdapter = new CouponGoodsAdpater(goodList, context);
        mListView.setAdapter(goodsSearchAdapter);

        setData();

    }

    /**
     * Each branch sets tag and resets page to 1 so that later pulls repeat this query, empties
     * goodList, sends page 1 and scrolls to the top. Only the active button is drawn in the
     * border_b2 colour.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.radio_one:
                tag = 1;
                page = 1;
                // Clearing first means the page-1 reply fills an empty list instead of adding to
                // the old results.
                goodList.clear();
                //综合查询(默认排序)
                radioOne.setTextColor(getResources().getColor(R.color.border_b2));
                prices_jiantou2.setImageResource(R.drawable.jiage_weixuanzhong);
                mPrice.setTextColor(getResources().getColor(R.color.text_grey));
                sale_nums.setTextColor(getResources().getColor(R.color.text_grey));
                mSelect.setTextColor(getResources().getColor(R.color.text_grey));

                // The default-sort branch opens no progress dialog, unlike the sales and price
                // branches.
                reqNetData(1, "综合", "0");
                mListView.setSelection(0);

                break;

            case R.id.sale_nums:
                //显示进度
                MyProgressDialog.progressDialog(context);
                tag = 3;
                page = 1;
                goodList.clear();
                //销量
                reqNetData(1, "销量", "0");
                mListView.setSelection(0);
                radioOne.setTextColor(getResources().getColor(R.color.text_grey));
                mPrice.setTextColor(getResources().getColor(R.color.text_grey));
                sale_nums.setTextColor(getResources().getColor(R.color.border_b2));
                mSelect.setTextColor(getResources().getColor(R.color.text_grey));

                prices_jiantou2.setImageResource(R.drawable.jiage_weixuanzhong);

                break;
            case R.id.goods_prices:
                //显示进度
                MyProgressDialog.progressDialog(context);
                tag = 2;
                page = 1;
                goodList.clear();
                // The arrow image and the isprice value change together. For example, the first
                // price click shows the jiangxu arrow, sends "2" and leaves isPrice false.
                if (isPrice) {
                    prices_jiantou2.setImageResource(R.drawable.jiage_jiangxu);
                    reqNetData(1, "价格", "2");
                    mListView.setSelection(0);
                    isPrice = false;
                } else {
                    prices_jiantou2.setImageResource(R.drawable.jiage_shengxu);
                    reqNetData(1, "价格", "1");
                    mListView.setSelection(0);
                    isPrice = true;
                }
                radioOne.setTextColor(getResources().getColor(R.color.text_grey));
                mPrice.setTextColor(getResources().getColor(R.color.border_b2));
                sale_nums.setTextColor(getResources().getColor(R.color.text_grey));
                mSelect.setTextColor(getResources().getColor(R.color.text_grey));

                break;
            case R.id.radio_select:
                // With no categories loaded yet, it fetches them again and only shows a toast. tag
                // and page stay as they were, so the popup does not open until a later click after
                // the reply arrives.
                if (goodsKindsList.isEmpty()) {
                    screenData();
                    Toast.makeText(context, "分类加载中", Toast.LENGTH_SHORT).show();
                    break;
                }
                // tag becomes 4 before the popup is built, so a pull right after opening already
                // takes the filter path. choiseQuery reads the popup's price fields, which
                // popWindow assigns on this same call.
                tag = 4;
                page = 1;
                popWindow();
                prices_jiantou2.setImageResource(R.drawable.jiage_weixuanzhong);

                radioOne.setTextColor(getResources().getColor(R.color.text_grey));
                mPrice.setTextColor(getResources().getColor(R.color.text_grey));
                sale_nums.setTextColor(getResources().getColor(R.color.text_grey));
                mSelect.setTextColor(getResources().getColor(R.color.border_b2));
                break;
        }
    }

    /**
     * Registers the refresh listener. Both callbacks dispatch on tag and isPrice in the same way,
     * and they differ only in resetting page to 1 versus raising it by one.
     */
    private void setData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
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
                    // free is set only once a postage radio in the filter popup has been checked.
                    // Before that, unless the filter has been confirmed, a filter-mode refresh
                    // falls back to the default 综合 query.
                    if (free != null || filterConfirmed) {
                        choiseQuery(page);
                    } else {
                        reqNetData(page, "综合", "0");
                    }
                } else {
                    reqNetData(page, "综合", "0");
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is raised before the request. If the request fails, its failure handler
                // lowers page again, as long as no newer request has moved it.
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
                    if (free != null || filterConfirmed) {
                        choiseQuery(page);
                    } else {
                        reqNetData(page, "综合", "0");
                    }
                } else {
                    reqNetData(page, "综合", "0");
                }
                // Called right after the request is sent, without waiting for the reply. The reply
                // handler then either ends the load again or sets hasMoreData to false.
                listView.onPullUpRefreshComplete();
            }
        });
        // The label shows when the listener was attached, in MM-dd HH:mm form. Nothing else in
        // this class updates it.
        setLastUpdateTime();
    }

    /**
     * i is the page to fetch and search is one of the labels "综合", "价格" or "销量"; every caller
     * passes one of these, so reqUrl is always set. type2 is sent as isprice only for the price
     * label. The three type branches build the same URLs, and type only matters in keyParams.
     */
    private void reqNetData(int i, final String search, String type2) {
        String reqUrl = null;

        // type is dereferenced directly here, so this method depends on the "type" extra being
        // present.
        if (type.equals("品牌")) {
            if (search.contains("综合")) {
                reqUrl = "http://app.shop.example:13000/app_interface/search/searchgoods.htm" + "?isnew=0&uid=" + uid + "&page=" + i;
            } else if (search.contains("价格")) {
                reqUrl = "http://app.shop.example:13000/app_interface/search/searchgoods.htm" + "?uid=" + uid + "&isprice=" + type2 + "&page=" + i;
            } else if (search.contains("销量")) {
                reqUrl = "http://app.shop.example:13000/app_interface/search/searchgoods.htm" + "?salesort=1&uid=" + uid + "&page=" + i;
            }
        } else if (type.equals("key")) {
            if (search.contains("综合")) {
                reqUrl = "http://app.shop.example:13000/app_interface/search/searchgoods.htm" + "?isnew=0&uid=" + uid + "&page=" + i;
            } else if (search.contains("价格")) {
                reqUrl = "http://app.shop.example:13000/app_interface/search/searchgoods.htm" + "?uid=" + uid + "&isprice=" + type2 + "&page=" + i;
            } else if (search.contains("销量")) {
                reqUrl = "http://app.shop.example:13000/app_interface/search/searchgoods.htm" + "?salesort=1&uid=" + uid + "&page=" + i;
            }
        } else {
            if (search.contains("综合")) {
                reqUrl = "http://app.shop.example:13000/app_interface/search/searchgoods.htm" + "?isnew=0&uid=" + uid + "&page=" + i;
            } else if (search.contains("价格")) {
                reqUrl = "http://app.shop.example:13000/app_interface/search/searchgoods.htm" + "?uid=" + uid + "&isprice=" + type2 + "&page=" + i;
            } else if (search.contains("销量")) {
                reqUrl = "http://app.shop.example:13000/app_interface/search/searchgoods.htm" + "?salesort=1&uid=" + uid + "&page=" + i;
            }
        }
        // The requested page is captured so the async reply can be compared with the page field,
        // which may have changed while the request was in flight.
        final int reqPage = i;
        HttpUrl.getAsyncHttpClient().get(reqUrl, keyParams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                String con = new String(responseBody);
                // A reply for a page past the current one is stale (paging was reset) and is
                // dropped. This tests the page field when the response arrives, not the page the
                // request was made for. A page-1 reply replaces the list and any later page is appended.
                if (reqPage > page) {
                    return;
                }
                listView.onPullDownRefreshComplete();
                // On page 1 the reply replaces the list and clears it again, because a pull-down
                // never empties goodList itself.
                if (page == 1) {
                    goodList.clear();
                }
                try {
                    //关闭加载
                    MyProgressDialog.cancleProgress();
                    JSONObject objs = new JSONObject(con);
                    // On a later page, state "-1" marks the end of the results and stops further
                    // pull-up loading. Otherwise the pull-up spinner is ended. The page-1 result
                    // is never marked as the end.
                    if (page != 1 && objs.getString("state").equals("-1")) {
                        listView.setHasMoreData(false);
                    } else {
                        listView.onPullUpRefreshComplete();
                    }
                    JSONArray msg = objs.getJSONArray("msg");
                    // Each element of msg becomes one GoodsInfo with seven string fields. If a
                    // field is missing, a JSONException ends the loop; it is only printed, and
                    // items added before it stay in goodList.
                    for (int i = 0; i < msg.length(); i++) {
                        JSONObject jsonObject = msg.getJSONObject(i);
                        GoodsInfo info = new GoodsInfo();
                        info.setGid(jsonObject.getString("gid"));
                        info.setGname(jsonObject.getString("gname"));
                        info.setId(jsonObject.getString("id"));
                        info.setSale_price(jsonObject.getString("sale_price"));//商品的价格
                        info.setPoster(jsonObject.getString("poster"));
                        info.setRname(jsonObject.getString("rname"));
                        info.setSpu_change_links(jsonObject.getString("spu_change_links"));

                        goodList.add(info);
                    }
                    goodsSearchAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                listView.onPullDownRefreshComplete();
                // This undoes the page++ from a pull-up. For example, page 2 was requested and
                // failed while page is still 2, so page goes back to 1 and the next pull-up asks
                // for 2 again. A failed page 1, or a reply overtaken by a reset, leaves page
                // unchanged.
                if (reqPage > 1 && reqPage == page) {
                    page = reqPage - 1;
                }
                MyProgressDialog.cancleProgress();
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** key goes as a parameter, so that the client sends it whole whatever it holds. */
    private RequestParams keyParams() {
        // One parameter carries key. Its name depends on type: "品牌" gives brandname, "key" gives
        // key, and anything else, including null, gives cid.
        return new RequestParams("品牌".equals(type) ? "brandname" : "key".equals(type) ? "key" : "cid", key);
    }

    /**
     * Sends the filter query for page pisition. The URL takes the price range from the popup's two
     * text fields, store=1 or store=2, and cateid. Every branch on type builds the same URL.
     */
    private void choiseQuery(int pisition) {
        String reqUrl = "";
        if (type != null && type.equals("品牌")) {//如果是从品牌跳转到该界面
            // store=1 only when the checked postage radio's text equals "包邮". Any other text, or
            // no choice yet (free is null), sends store=2.
            if (free != null && free.equals("包邮")) {
                reqUrl = "http://app.shop.example:13000/app_interface/search/searchgoods.htm" + "?sprice=" + onePrice.getText().toString()
                        + "&eprice=" + twoPrice.getText().toString() + "&store=1" + "&cateid=" + cateId + "&page=" + pisition;

            } else {
                reqUrl = "http://app.shop.example:13000/app_interface/search/searchgoods.htm" + "?sprice=" + onePrice.getText().toString()
                        + "&eprice=" + twoPrice.getText().toString() + "&store=2" + "&cateid=" + cateId + "&page=" + pisition;
            }
        } else if (type != null && type.equals("key")) {//如果是从搜索跳转到该界面
            if (free != null && free.equals("包邮")) {
                reqUrl = "http://app.shop.example:13000/app_interface/search/searchgoods.htm" + "?sprice=" + onePrice.getText().toString()
                        + "&eprice=" + twoPrice.getText().toString() + "&store=1" + "&cateid=" + cateId + "&page=" + pisition;

            } else {
                reqUrl = "http://app.shop.example:13000/app_interface/search/searchgoods.htm" + "?sprice=" + onePrice.getText().toString()
                        + "&eprice=" + twoPrice.getText().toString() + "&store=2" + "&cateid=" + cateId + "&page=" + pisition;
            }
        } else {
            if (free != null && free.equals("包邮")) {
                reqUrl = "http://app.shop.example:13000/app_interface/search/searchgoods.htm" + "?sprice=" + onePrice.getText().toString()
                        + "&eprice=" + twoPrice.getText().toString() + "&store=1" + "&cateid=" + cateId + "&page=" + pisition;

            } else {
                reqUrl = "http://app.shop.example:13000/app_interface/search/searchgoods.htm" + "?sprice=" + onePrice.getText().toString()
                        + "&eprice=" + twoPrice.getText().toString() + "&store=2" + "&cateid=" + cateId + "&page=" + pisition;
            }
        }
        Log.d("筛选查询", reqUrl);
        // Same paging rules as reqNetData. A reply for a page above the current one is ignored,
        // and page 1 replaces the list.
        final int reqPage = pisition;
        HttpUrl.getAsyncHttpClient().get(reqUrl, keyParams(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String con = new String(responseBody);
                if (reqPage > page) {
                    return;
                }
                listView.onPullDownRefreshComplete();
                if (page == 1) {
                    goodList.clear();
                }
                try {
                    MyProgressDialog.cancleProgress();
                    JSONObject objs = new JSONObject(con);
                    if (page != 1 && objs.getString("state").equals("-1")) {
                        listView.setHasMoreData(false);
                    } else {
                        listView.onPullUpRefreshComplete();
                    }
                    // Only state 1 fills the list. State -1 shows a
                    // "no goods" toast on any page, including page 1.
                    int state = objs.getInt("state");
                    if (state == 1) {
                        MyProgressDialog.cancleProgress();
                        JSONArray msg = objs.getJSONArray("msg");
                        for (int i = 0; i < msg.length(); i++) {
                            JSONObject jsonObject = msg.getJSONObject(i);
                            GoodsInfo info = new GoodsInfo();
                            info.setGid(jsonObject.getString("gid"));
                            info.setGname(jsonObject.getString("gname"));
                            info.setId(jsonObject.getString("id"));
                            info.setSale_price(jsonObject.getString("sale_price"));
                            info.setPoster(jsonObject.getString("poster"));
                            info.setRname(jsonObject.getString("rname"));
                            info.setSpu_change_links(jsonObject.getString("spu_change_links"));
                            goodList.add(info);
                        }
                        goodsSearchAdapter.notifyDataSetChanged();
                    } else if (state == -1) {
                        Toast.makeText(context, "暂无商品", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                listView.onPullDownRefreshComplete();
                // This failure handler only restores the page. It shows no toast and does not
                // close the progress dialog that the confirm button opened.
                if (reqPage > 1 && reqPage == page) {
                    page = reqPage - 1;
                }
            }
        });

    }

    /**
     * Loads the category choices that the filter popup offers. Each successful reply is parsed
     * with Gson into one GoodsKindsInfo and added to goodsKindsList. Without a network nothing is
     * sent, and failures are ignored, so the list stays empty and the filter button keeps
     * retrying.
     */
    private void screenData() {

        String reqUrl = "http://app.shop.example:13000/app_interface/search/catechoice.htm";
        Log.d("筛选", reqUrl);
        if (NetUtil.isNetwork(context)) {
            HttpUrl.get(reqUrl, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String con = new String(responseBody);
                    try {
                        JSONObject jsonObject = new JSONObject(con);
                        JSONObject msg = jsonObject.getJSONObject("msg");
                        goodsKindsInfo = gson.fromJson(msg.toString(), GoodsKindsInfo.class);
                        // goodsKindsInfo keeps the most recently parsed reply, and the popup
                        // grid's click handler reads category ids from it.
                        goodsKindsList.add(goodsKindsInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                }
            });
        }
    }

    //设置更新时间
    private void setLastUpdateTime() {
        // Formats the current time with mDateFormat. For example, 14:05 on 3 March gives "03-03
        // 14:05".
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    //格式化时间
    private String formatDateTime(long time) {
        // A zero time returns an empty label instead of a formatted epoch date.
        if (0 == time) return "";
        return mDateFormat.format(new Date(time));
    }

    /**
     * Inflates a new filter popup on each call, replacing the references to the price fields,
     * radios and grid. The postage choice in free and the chosen cateId stay in their fields from
     * earlier popups. The popup needs goodsKindsList to be non-empty, which the filter button
     * checks before calling.
     */
    private void popWindow() {
        View contenView = LayoutInflater.from(context).inflate(R.layout.top_popup, null);
        mSure = (TextView) contenView.findViewById(R.id.tv_sure);
        onePrice = (EditText) contenView.findViewById(R.id.et_price_one);
        twoPrice = (EditText) contenView.findViewById(R.id.et_price_two);
        radio_group = (RadioGroup) contenView.findViewById(R.id.radio_group);
        radioOnes = (RadioButton) contenView.findViewById(R.id.radio_one);
        radioTwo = (RadioButton) contenView.findViewById(R.id.goods_prices);
        myGridview = (GridView) contenView.findViewById(R.id.pop_grid);
        popupLL = (LinearLayout) contenView.findViewById(R.id.popup_layout);
        RelativeLayout.LayoutParams lpPopup = (RelativeLayout.LayoutParams) popupLL.getLayoutParams();
        // The panel takes the right three quarters of the screen. For example, screenW 1080 gives
        // a width of 810 and a left margin of 270, and the panel is as tall as the screen.
        lpPopup.width = (int) (screenW * 3.0 / 4);
        lpPopup.height = screenH;
        lpPopup.setMargins((int) (screenW * 1.0 / 4), 0, 0, 0);
        popupLL.setLayoutParams(lpPopup);

        // Marks the checked radio with the service_two background and the other with service_one,
        // and stores the checked radio's text in free for choiseQuery.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_one:
                        radioOnes.setBackgroundResource(R.drawable.service_two);
                        radioTwo.setBackgroundResource(R.drawable.service_one);
                        free = radioOnes.getText().toString().trim();//记录选中的邮费选项
                        break;
                    case R.id.goods_prices:
                        radioTwo.setBackgroundResource(R.drawable.service_two);
                        radioOnes.setBackgroundResource(R.drawable.service_one);
                        free = radioTwo.getText().toString();
                        break;
                    default:
                        break;
                }
            }
        });

        // The grid shows the categories from the first loaded reply.
        popupAdapter = new PopupAdapter(context, goodsKindsList.get(0).getCate());
        myGridview.setAdapter(popupAdapter);
        myGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));


        myGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the tapped category's id. changeSelected only records the position, so
                // the adapter has to be notified to redraw the highlight.
                cateId = goodsKindsInfo.getCate().get(position).getId();
                popupAdapter.changeSelected(position);
                popupAdapter.notifyDataSetChanged();
            }
        });

        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming resets paging to page 1 and sets filterConfirmed, so later pulls in
                // tag 4 keep using choiseQuery even without a postage choice.
                page = 1;
                filterConfirmed = true;
                goodList.clear();
                choiseQuery(page);
                mListView.setSelection(0);
                popupWindow.dismiss();
                MyProgressDialog.progressDialog(context);
            }
        });

        popupWindow = new PopupWindow(contenView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        //点击外部popueWindow消失
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // A half-transparent black background dims everything outside the panel.
        ColorDrawable dw = new ColorDrawable(0x80000000);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.showAsDropDown(topLineTv, 0, 0);
    }

    //获取手机屏幕的像素
    public void getScreenPixels() {
        // Reads the default display's size in pixels into screenW and screenH.
        DisplayMetrics metrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        screenW = metrics.widthPixels;
        screenH = metrics.heightPixels;
    }

    @Override
    protected void onLeftImageViewClick(View view) {
        // When the screen was opened with a "splash" extra, it sets MainHomeActivity's index to
        // HOME_FRAGMENT and starts that activity before finishing, instead of just finishing.
        if (getIntent().getExtras().getString("splash") != null) {
            MainHomeActivity.setindex("HOME_FRAGMENT");

            Intent intent = new Intent(ClassifySearchGoodsActivity.this, MainHomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();

        }
        super.onLeftImageViewClick(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled, using the same splash rule as the title-bar back
        // button, and it is reported as consumed. Repeated key events and other keys go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (getIntent().getExtras().getString("splash") != null) {
                MainHomeActivity.setindex("HOME_FRAGMENT");
                Intent intent = new Intent(ClassifySearchGoodsActivity.this, MainHomeActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * popuwindow条目的适配器
     */
    public class PopupAdapter extends BaseAdapter {

        /**
         * Grid adapter for the popup's category names. It highlights one chosen position.
         */
        private Context myContext;
        private List<GoodsKindsInfo.CateBean> myItems;
        private LayoutInflater inflater;
        /**
         * -1 means no category is chosen, so every cell gets the service_one background.
         */
        int mSelect = -1; //选中项

        public PopupAdapter(Context context, List<GoodsKindsInfo.CateBean> items) {
            this.myContext = context;
            this.myItems = items;

            inflater = LayoutInflater.from(myContext);
        }

        @Override
        public int getCount() {
            return myItems.size();
        }

        //改变选中项
        public void changeSelected(int positon) {
            // Only stores the position. The caller has to call notifyDataSetChanged for getView to
            // redraw the cells.
            if (positon != mSelect) {
                mSelect = positon;
            }
        }

        @Override
        public GoodsKindsInfo.CateBean getItem(int position) {
            return myItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0. The grid's click handler uses the position instead.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PopupHolder holder = null;
            // Recycled cells reuse the holder stored in their tag, so the lookup by id runs only
            // once per new cell.
            if (convertView == null) {
                holder = new PopupHolder();
                convertView = inflater.inflate(R.layout.top_popup_item, null);

                holder.itemNameTv = (TextView) convertView.findViewById(R.id.popup_tv);

                convertView.setTag(holder);
            } else {
                holder = (PopupHolder) convertView.getTag();
            }

            // The background is set in both branches, so a recycled cell never keeps the highlight
            // from a position it showed before.
            if (mSelect == position) {
                holder.itemNameTv.setBackgroundResource(R.drawable.service_two);
            } else {
                holder.itemNameTv.setBackgroundResource(R.drawable.service_one);
            }
            holder.itemNameTv.setText(myItems.get(position).getCname());
            return convertView;
        }

        private class PopupHolder {
            TextView itemNameTv;
        }
    }
}
