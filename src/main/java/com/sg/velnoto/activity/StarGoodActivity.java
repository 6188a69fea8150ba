/*
 * Builds the boutique browsing screen: a left column of top-level categories and, on the right,
 * either an A–Z brand list or a pull-to-refresh list of subcategories. Loading starts with the
 * top-level category request; its reply picks entry 1, binds the refresh listener to that entry's
 * id, loads its subcategory page, and fetches the brand list. Tapping a left entry swaps the right
 * pane: position 0 shows the pinyin-sorted brand list with a letter side bar, and any other
 * position reloads the subcategory page for that entry's id. Every response handler clears and
 * refills shared lists, then notifies the adapter that wraps them, so the lists must keep their
 * identity.
 */
package com.sg.velnoto.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.netease.neliveplayerdemo.live2.LiveDetailActivity2;
import com.sg.velnoto.adapter.BrandAdapter;
import com.sg.velnoto.adapter.ClassifyAdapter1;
import com.sg.velnoto.adapter.ClassifyPingpaiAdapter;
import com.sg.velnoto.adapter.Start_Goods_Adapter;
import com.sg.velnoto.bean.ClassifyAllcateInfo;
import com.sg.velnoto.bean.ClassifyGoodsInfo;
import com.sg.velnoto.bean.ClassifyInfo;
import com.sg.velnoto.bean.ClassifyPinpaiModel;
import com.sg.velnoto.bean.StarGoodsInfo;
import com.sg.velnoto.view.MyGridView;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshListView;
import com.sg.velnoto.view.pinyin.PinyinComparator;
import com.sg.velnoto.view.pinyin.PinyinUtils;
import com.sg.velnoto.view.pinyin.SideBar;
import com.sg.velnoto.view.pinyin.ZimuComparator;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields shared by the network callbacks and the click listeners: recoList
 * feeds the left column, allcateLists and brandList feed the right list and its header, and
 * pinpaiList feeds SourceDateList for the brand pane.
 */
public class StarGoodActivity extends MyActivity {

    private Start_Goods_Adapter adapter2;
    private Context context;
    private ClassifyInfo brandInfo;
    private ClassifyInfo classifyInfo;
    private ClassifyInfo classifyInfo2;
    private ClassifyAllcateInfo allcateInfo;
    private ListView mListView;
    private List<ClassifyInfo> pinpaiList;
    private EditText editText;
    private TextView dialog;
    private SideBar sideBar;
    private ImageView iv_back;
    private ClassifyPingpaiAdapter adapter3;
    private String burl;

    private List<ClassifyGoodsInfo> goodList;
    private List<ClassifyInfo> brandList;
    private List<ClassifyInfo> recoList;
    private MyGridView classify_head_grid;
    /**
     * Labels the pull-to-refresh "last updated" text as month-day hour:minute.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private PullToRefreshListView listView;
    //左侧listview
    private ListView mListView1;
    private ClassifyAdapter1 adapter1;
    //二级界面listview
    private ListView mListView2;
    /**
     * Index of the selected left entry. It starts at 1 because position 0 is the brand pane and
     * the first reply loads entry 1. The brand reply builds its list only while this is 0.
     */
    private int selectIndex = 1;
    private FrameLayout pinpai_fl;
    private View mHeadview;
    private LinearLayout remenpinpai;
    private SimpleDraweeView classify_head_img;
    /**
     * Reset to 1 on pull-down and passed to the subcategory request.
     */
    private int page = 1;
    private List<ClassifyPinpaiModel> SourceDateList;
    private BrandAdapter brandAdapter;
    private long time = 0;
    private List<StarGoodsInfo> allcateLists;

    /**
     * 精品
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The category request is sent before the views are bound. Its reply is handled in a
        // callback that fills recoList and notifies adapter1, both created in initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stargood);
        context = this;
        reqNetData();
        initView();


    }

    /**
     * Binds the views and builds the header (banner image plus hot-brand grid) for the subcategory
     * list. It creates every list once and hands each to its adapter, so later code refills these
     * same objects instead of replacing them.
     */
    private void initView() {
        mListView1 = (ListView) findViewById(R.id.list_item_1);
        listView = (PullToRefreshListView) findViewById(R.id.list_item_2);
        pinpai_fl = (FrameLayout) findViewById(R.id.pinpai_fl);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        mListView = (ListView) findViewById(R.id.list_item_3);
        editText = (EditText) findViewById(R.id.et_search);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        mHeadview = LayoutInflater.from(this).inflate(R.layout.classify_headview_layout, null);

        classify_head_img = (SimpleDraweeView) mHeadview.findViewById(R.id.classify_head_img);
        remenpinpai = (LinearLayout) mHeadview.findViewById(R.id.remenpinpai);
        classify_head_grid = (MyGridView) mHeadview.findViewById(R.id.classify_head_grid);

        // Starts the pull-down indicator. The subcategory response handler closes it with
        // onPullDownRefreshComplete on success, parse error or failure.
        listView.doPullRefreshing(true, 500);

        // Pull-up loading is turned off and loading on scroll is turned on. The subcategory
        // handler calls setHasMoreData(false) after each successful parse.
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView2 = listView.getRefreshableView();
        mListView2.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView2.setVerticalScrollBarEnabled(false);
        mListView2.setDividerHeight(0);
        mListView2.setSelector(new ColorDrawable(Color.WHITE));
        recoList = new ArrayList<>();
        pinpaiList = new ArrayList<>();
        goodList = new ArrayList<>();
        brandList = new ArrayList<>();
        allcateLists = new ArrayList<>();

        // Both adapters get selectIndex, initially 1, so entry 1 is highlighted before any tap.
        adapter1 = new ClassifyAdapter1(recoList, this, selectIndex);
        adapter2 = new Start_Goods_Adapter(allcateLists, this, selectIndex);

        // The subcategory pane is shown first and the brand pane stays hidden until position 0 is
        // tapped.
        pinpai_fl.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        mListView1.setAdapter(adapter1);
        mListView2.setAdapter(adapter2);
        // The banner and hot-brand header sits above the subcategory rows in the same scrolling
        // list.
        mListView2.addHeaderView(mHeadview);
        initEvents();
    }

    /**
     * 一级接口调用
     */
    public void reqNetData() {
        // Top-level category request. The reply's "msg" array holds objects with "id" and "cname",
        // one per left-column entry.
        String url = "http://app.shop.example:13000/app_interface/boutique/boutiquepage/spuonecategory.htm?";
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String con = new String(responseBody);
                // Cleared before parsing, so a repeated request (for example from onResume) does
                // not append duplicates.
                recoList.clear();
                try {
                    JSONObject json = new JSONObject(con);
                    JSONArray jsonArray = json.getJSONArray("msg");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String id = obj.getString("id");//id
                        String cname = obj.getString("cname");
                        classifyInfo = new ClassifyInfo(id, cname);
                        recoList.add(classifyInfo);
                    }
                    // Entry 1 is opened by default, matching selectIndex. The refresh listener is
                    // bound to its id first, then its subcategory page is requested, then the
                    // brand list is fetched for the brand pane.
                    setData(recoList.get(1).getId());
                    reqNetFromPriceData(1, recoList.get(1).getId());
                    pinpaiReqNetData();

                    adapter1.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse error the adapter is still notified, so it shows whatever entries
                    // were added before the failing one.
                    adapter1.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Installs a refresh listener that captures this id. Every later pull on the list reloads this
     * category until setData is called again with another id.
     */
    private void setData(final String id) {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets page to 1 and requests the captured id again. The response
                // handler clears and rebuilds the lists rather than appending to them.
                page = 1;
                reqNetFromPriceData(page, id);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                reqNetFromPriceData(page, id);
                // The pull-up footer is closed right away, without waiting for the asynchronous
                // reply.
                listView.onPullUpRefreshComplete();

            }
        });
        setLastUpdateTime();
    }

    /**
     * Loads one category's page. The id goes into the query string, and the pages argument is not
     * part of the request.
     */
    private void reqNetFromPriceData(int pages, String id) {
        String url = "http://app.shop.example:13000/app_interface/boutique/boutiquepage/sputwocategory.htm?id=" + id;

        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String con = new String(responseBody);
                // All three lists are emptied before parsing. When state is "-1" they stay empty,
                // so the list shows only the header with its parts hidden.
                goodList.clear();
                brandList.clear();
                allcateLists.clear();
                try {
                    JSONObject json = new JSONObject(con);
                    // A "state" of "-1" hides the banner and the hot-brand row. Any other value
                    // expects "msg" to hold "banner", "brand" and "allcate".
                    if (json.getString("state").equals("-1")) {
                        classify_head_img.setVisibility(View.GONE);
                        remenpinpai.setVisibility(View.GONE);
                    } else {
                        JSONObject msg = json.getJSONObject("msg");

                        JSONObject banner = msg.getJSONObject("banner");
                        String banner_img = banner.getString("banner_img");
                        // Kept final so the click listener below can read the link for this
                        // response.
                        final String burl = banner.getString("burl");


                        if (banner_img != null) {
                            classify_head_img.setVisibility(View.VISIBLE);
                            classify_head_img.setImageURI(Uri.parse(banner_img));
                            classify_head_img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The link is routed by the first substring it contains,
                                    // checked in this order: goods, brand, article, videodec plus
                                    // roomid, live without videodec, special, else a web page. For
                                    // example, a link with "brand" and "?id=5&brandname=X" opens
                                    // BrandDetailActivity with title X and id 5. A link holding
                                    // both "goods" and "brand" opens the goods page.
                                    if (burl.contains("goods")||burl.contains("Goods")){
                                        Intent intent = new Intent(context, DetailOfGoodActivity.class);
                                        intent.putExtra("id", Uri.parse(burl).getQueryParameter("id"));
                                        intent.putExtra("gid", Uri.parse(burl).getQueryParameter("gid"));
                                        startActivity(intent);
                                    }else if (burl.contains("brand")){
                                        Intent intent = new Intent(StarGoodActivity.this, BrandDetailActivity.class);
                                        intent.putExtra("title",Uri.parse(burl).getQueryParameter("brandname"));
                                        intent.putExtra("id",Uri.parse(burl).getQueryParameter("id"));
                                        startActivity(intent);
                                    }else if (burl.contains("article")){
                                        Intent intent = new Intent(StarGoodActivity.this, DetailsOfArticleNewActivity.class);
                                        intent.putExtra("rid",Uri.parse(burl).getQueryParameter("rid"));
                                        startActivity(intent);
                                    }else if (burl.contains("videodec") && burl.contains("roomid")){
                                        Intent intent = new Intent(StarGoodActivity.this, LiveDetailActivity2.class);
                                        intent.putExtra("media_type", "videoondemand");
                                        intent.putExtra("decode_type", "software");
                                        intent.putExtra("videoPath", Uri.parse(burl).getQueryParameter("vurl"));
                                        intent.putExtra("vid",Uri.parse(burl).getQueryParameter("vid"));
                                        intent.putExtra("rtitle",Uri.parse(burl).getQueryParameter("vname"));
                                        intent.putExtra("roomid",Uri.parse(burl).getQueryParameter("roomid"));
                                        intent.putExtra("liveroomid",Uri.parse(burl).getQueryParameter("liveroomid"));
                                        startActivity(intent);
                                    }else if (burl.contains("live") && !burl.contains("videodec")){
                                        Intent intent = new Intent(StarGoodActivity.this, VideoActivity.class);
                                        intent.putExtra("media_type", "videoondemand");
                                        intent.putExtra("decode_type", "software");
                                        intent.putExtra("videoPath", Uri.parse(burl).getQueryParameter("vurl"));
                                        intent.putExtra("vid",Uri.parse(burl).getQueryParameter("vid"));
                                        intent.putExtra("rtitle",Uri.parse(burl).getQueryParameter("vname"));

                                        startActivity(intent);
                                    }else if (burl.contains("special")){
                                        Intent intent = new Intent(StarGoodActivity.this, ThematicContentActivity.class);
                                        intent.putExtra("id",Uri.parse(burl).getQueryParameter("id"));
                                        intent.putExtra("name",Uri.parse(burl).getQueryParameter("name"));
                                        startActivity(intent);
                                    }else {
                                        Intent intent = new Intent(StarGoodActivity.this, WebGoodActivity.class);
                                        intent.putExtra("url",burl);
                                        startActivity(intent);
                                    }

                                }
                            });
                        } else {
                            classify_head_img.setVisibility(View.GONE);
                        }
                        // Each "brand" entry becomes a ClassifyInfo carrying bid, name, picture
                        // and link settings. The grid click handler reads is_jump_links and
                        // official_links from it.
                        JSONArray brand = msg.getJSONArray("brand");
                        for (int j = 0; j < brand.length(); j++) {
                            JSONObject objs = brand.getJSONObject(j);
                            String bid = objs.getString("bid");
                            String rname = objs.getString("rname");
                            String picture = objs.getString("picture");
                            String official_links = objs.getString("official_links");
                            String is_jump_links = objs.getString("is_jump_links");
                            brandInfo = new ClassifyInfo(bid, rname, picture, official_links, is_jump_links);
                            brandList.add(brandInfo);
                        }

                        // The hot-brand row is shown only when at least one brand came back. A new
                        // BrandAdapter is set on the grid each time, wrapping the refilled
                        // brandList.
                        if (brand.length() > 0) {
                            remenpinpai.setVisibility(View.VISIBLE);
                            brandAdapter = new BrandAdapter(context, brandList);
                            classify_head_grid.setAdapter(brandAdapter);
                            brandAdapter.notifyDataSetChanged();
                        } else {
                            remenpinpai.setVisibility(View.GONE);
                        }
                        // Two levels: each "allcate" entry becomes a StarGoodsInfo group (id, img,
                        // cname), and its "cate_list" children become ClassifyAllcateInfo items
                        // kept on the group.
                        JSONArray allcate = msg.getJSONArray("allcate");

                        for (int i = 0; i < allcate.length(); i++) {
                            JSONObject objbrand = allcate.getJSONObject(i);
                            StarGoodsInfo brandheadInfo = new StarGoodsInfo();
                            brandheadInfo.setId(objbrand.getString("id"));
                            brandheadInfo.setImg(objbrand.getString("img"));
                            brandheadInfo.setName(objbrand.getString("cname"));
                            List<ClassifyAllcateInfo> branditemlist = new ArrayList<>();

                            JSONArray cate_list = objbrand.getJSONArray("cate_list");
                            for (int j = 0; j < cate_list.length(); j++) {
                                JSONObject obj = cate_list.getJSONObject(j);
                                String id = obj.getString("id");//id
                                String cname = obj.getString("cname");
                                String pid = obj.getString("pid");
                                String img = obj.getString("img");//图片

                                allcateInfo = new ClassifyAllcateInfo(id, cname, pid, img);
                                branditemlist.add(allcateInfo);
                            }
                            brandheadInfo.setBranditemList(branditemlist);
                            allcateLists.add(brandheadInfo);

                        }

                        adapter2.notifyDataSetChanged();

                    }

                    // Reached on both the "-1" and normal paths. It refreshes the rows, closes the
                    // pull-down indicator and marks that no further page exists.
                    adapter2.notifyDataSetChanged();
                    listView.onPullDownRefreshComplete();
                    listView.setHasMoreData(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // brandAdapter stays null until a response with brands arrives, hence the
                    // check. On a parse error the list keeps the entries parsed so far.
                    if (brandAdapter != null) {
                        brandAdapter.notifyDataSetChanged();
                    }
                    adapter2.notifyDataSetChanged();
                    listView.onPullDownRefreshComplete();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a network failure only the indicator is closed, and the lists keep their
                // previous contents.
                listView.onPullDownRefreshComplete();
            }
        });

    }

    /**
     * Fetches the full brand list for the position-0 pane. Each "msg" entry becomes a ClassifyInfo
     * with id, name, link and jump flag.
     */
    private void pinpaiReqNetData() {
        String url = "http://app.shop.example:13000/app_interface/boutique/boutiquepage/boutiquedebrandlist.htm?";
        Log.e("1111111111", url);
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String con = new String(responseBody);
                pinpaiList.clear();
                try {
                    JSONObject json = new JSONObject(con);
                    JSONArray jsonArray = json.getJSONArray("msg");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String id = obj.getString("id");//id
                        String rname = obj.getString("rname");//品牌名称
                        String is_jump_links = obj.getString("is_jump_links");
                        String official_links = obj.getString("official_links");
                        classifyInfo2 = new ClassifyInfo(id, rname, official_links, is_jump_links);
                        pinpaiList.add(classifyInfo2);
                    }
                    // The sorted list and its adapter are rebuilt only while the brand pane is
                    // selected. Otherwise pinpaiList is stored and sorted later, when position 0
                    // is tapped.
                    if (selectIndex == 0) {
                        SourceDateList = filledData(pinpaiList);
                        Collections.sort(SourceDateList, new PinyinComparator());// 根据a-z进行排序源数据
                        adapter3 = new ClassifyPingpaiAdapter(StarGoodActivity.this, SourceDateList);
                        mListView.setAdapter(adapter3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * 为ListView填充数据
     */
    private List<ClassifyPinpaiModel> filledData(List<ClassifyInfo> date) {
        // Converts each ClassifyInfo into a ClassifyPinpaiModel and files it under the first
        // letter of its name's pinyin. indexString collects the distinct letters for the side bar.
        List<ClassifyPinpaiModel> mSortList = new ArrayList<>();
        ArrayList<String> indexString = new ArrayList<>();
        for (int i = 0; i < date.size(); i++) {
            ClassifyPinpaiModel sortModel = new ClassifyPinpaiModel();
            sortModel.setName(date.get(i).getCname());
            sortModel.setId(date.get(i).getId());
            sortModel.setIs_jump_links(date.get(i).getIs_jump_links());
            sortModel.setOfficial_links(date.get(i).getOfficial_links());
            //汉字转换成拼音
            String pinyin = PinyinUtils.getPingYin(date.get(i).getCname());
            // Only the first character of the pinyin is used, upper-cased. For example, pinyin
            // "bao" gives "B", and a name whose pinyin starts with "3" gives "3".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
                if (!indexString.contains(sortString)) {
                    indexString.add(sortString);
                }
            } else {
                sortModel.setSortLetters("#");
                if (!indexString.contains("#")) {
                    indexString.add("#");
                }
            }

            mSortList.add(sortModel);
        }

        // The side bar gets the ordered letters only when at least one item exists, so an empty
        // list leaves its previous letters in place.
        Collections.sort(indexString, new ZimuComparator());
        if (indexString.size() > 0) {
            sideBar.setIndexText(indexString);
        }
        return mSortList;
    }

    /**
     * Wires the left-column taps, the brand and hot-brand taps, the search box, the letter side
     * bar and the back button.
     */
    private void initEvents() {
        mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goodList.clear();
                // selectIndex is updated before pinpaiReqNetData is called, so the brand reply
                // sees position 0 and builds the sorted adapter.
                selectIndex = position;
                adapter1.setIndex(position);
                adapter1.notifyDataSetChanged();
                if (position == 0) {
                    pinpai_fl.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    // The brand request is asynchronous. The lines below sort the pinpaiList
                    // already held so the pane fills at once, and the reply rebuilds it with fresh
                    // data.
                    pinpaiReqNetData();
                    sideBar.setTextView(dialog);
                    SourceDateList = filledData(pinpaiList);
                    Collections.sort(SourceDateList, new PinyinComparator());// 根据a-z进行排序源数据
                    adapter3 = new ClassifyPingpaiAdapter(StarGoodActivity.this, SourceDateList);
                    mListView.setAdapter(adapter3);

                } else {
                    pinpai_fl.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    adapter2.setIndex(position);
                    // The refresh listener is rebound to the tapped entry's id before its page is
                    // requested. Later pulls then reload this category and not the previous one.
                    setData(recoList.get(position).getId());
                    reqNetFromPriceData(1, recoList.get(position).getId());
                    mListView2.setAdapter(adapter2);
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A jump flag containing "2" opens the native brand detail screen with the brand's
                // name and id. Any other value opens the brand's official link in
                // WebLiveGoodActivity.
                if (SourceDateList.get(position).getIs_jump_links().contains("2")) {
                    Intent intent = new Intent(StarGoodActivity.this, BrandDetailActivity.class);
                    intent.putExtra("title", SourceDateList.get(position).getName());
                    intent.putExtra("id", SourceDateList.get(position).getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(StarGoodActivity.this, WebLiveGoodActivity.class);
                    intent.putExtra("url", SourceDateList.get(position).getOfficial_links());
                    startActivity(intent);

                }
            }
        });
        classify_head_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same routing rule as the A–Z list, applied to the hot-brand grid in the header.
                // It indexes brandList, which backs the grid's adapter.
                if (brandList.get(position).getIs_jump_links().contains("2")) {
                    Intent intent = new Intent(StarGoodActivity.this, BrandDetailActivity.class);
                    intent.putExtra("title", brandList.get(position).getRname());
                    intent.putExtra("id", brandList.get(position).getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(StarGoodActivity.this, WebLiveGoodActivity.class);
                    intent.putExtra("url", brandList.get(position).getOfficial_links());
                    startActivity(intent);

                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean flag = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Intent intent = new Intent(StarGoodActivity.this, ClassifySearchGoodsActivity.class);
                    // Empty or whitespace-only input shows a toast and returns false. Otherwise
                    // the trimmed text is sent as both key and title with type "key".
                    if ("".equals(editText.getText().toString()) || editText.getText().toString().trim().length() == 0) {
                        Toast.makeText(context, "请输入有效的商品名称", Toast.LENGTH_SHORT).show();
                    } else {
                        intent.putExtra("key", editText.getText().toString().trim());
                        intent.putExtra("title", editText.getText().toString().trim());
                        intent.putExtra("type", "key");
                        startActivity(intent);
                        // After launching the search the box is cleared and the keyboard hidden.
                        // The hide call's result becomes the handler's return value.
                        editText.getText().clear();
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        flag = imm.hideSoftInputFromWindow(StarGoodActivity.this.getCurrentFocus().getWindowToken(), 0);
                    }
                }
                return flag;
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter3.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }

            }
        });
        //返回
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setLastUpdateTime() {
        // The label always shows the current time. formatDateTime returns an empty string only for
        // a time of 0.
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    /**
     * Formats a millisecond timestamp with mDateFormat, as month-day hour:minute. A value of 0
     * gives an empty string instead of a date.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    @Override
    protected void onResume() {
        // Requests the top-level categories again when none have arrived yet, for example after
        // the first request failed, since its failure handler does nothing.
        if (recoList.size() == 0 || recoList == null) {
            reqNetData();
        }

        super.onResume();
    }
}
