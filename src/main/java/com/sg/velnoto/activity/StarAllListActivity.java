/*
 * Shows a brand screen with a header list of brand categories, each holding its own brand items,
 * above a flat brand list sorted by pinyin with a letter side bar for jumping. A pull down resets
 * page to 1 and sends the request. On success the handler clears and refills the shared pinpaiList
 * and mData, and setData rebuilds both adapters and the side bar index. Item taps and side bar
 * touches read SourceDateList and brandadapter, which stay null until the first response arrives,
 * so both handlers return early before then.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.BrandActivityAdapter;
import com.sg.velnoto.adapter.Brand_header_Adapter;
import com.sg.velnoto.bean.Brand_item_brandlistInfo;
import com.sg.velnoto.bean.BrandheadInfo;
import com.sg.velnoto.bean.ClassifyInfo;
import com.sg.velnoto.bean.ClassifyPinpaiModel;
import com.sg.velnoto.view.MyGridView;
import com.sg.velnoto.view.MyListview;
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
 * 全部品牌列表
 */
public class StarAllListActivity extends MyActivity {

    /**
     * Pull-to-refresh wrapper; mListView is the ListView inside it, and mHeadview is added to it
     * as a header row, which shifts every item position by one.
     */
    private PullToRefreshListView listView;
    private ListView mListView;
    /**
     * Flat brand entries from the last response, cleared and refilled on each success before
     * filledData converts them.
     */
    private List<ClassifyInfo> pinpaiList = new ArrayList<>();
    /**
     * Sorted view models built from pinpaiList; a list position p maps to index p-1 because of the
     * header row.
     */
    private List<ClassifyPinpaiModel> SourceDateList;
    private SideBar sideBar;
    private TextView dialog;
    private ClassifyInfo classifyInfo2;
    private View mHeadview;
    private MyListview head_listview;
    private Brand_header_Adapter headerAdapter;
    /**
     * Category groups shown by the header list, cleared and refilled together with pinpaiList.
     */
    private List<BrandheadInfo> mData = new ArrayList<BrandheadInfo>();
    private MyGridView gridview_brand;
    /**
     * Page counter, reset to 1 on pull down and incremented on pull up.
     */
    private int page = 1;
    private BrandActivityAdapter brandadapter;
    /**
     * Month-day hour:minute pattern used for the last-updated label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        setTitle("品牌");
        setTitleLeftImg(R.drawable.ico_back);
        // initview must run first, because it creates listView and mListView, which
        // setlistViewData and the listeners below use.
        initview();
        setlistViewData();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view, so taps there, or before any data arrives, are
                // ignored; otherwise a tap at position 3 reads SourceDateList index 2.
                if (SourceDateList == null || position < 1) {
                    return;
                }
                // Entries whose jump flag contains 2 open the in-app brand detail; any other value
                // opens the official link in a web page.
                if (SourceDateList.get(position-1).getIs_jump_links().contains("2")) {
                    Intent intent = new Intent(StarAllListActivity.this, BrandDetailActivity.class);
                    intent.putExtra("title", SourceDateList.get(position-1).getName());
                    intent.putExtra("id", SourceDateList.get(position-1).getId());
                    StarAllListActivity.this.startActivity(intent);
                }else{
                    Intent intent = new Intent(StarAllListActivity.this, WebLiveGoodActivity.class);
                    intent.putExtra("url", SourceDateList.get(position-1).getOfficial_links());
                    StarAllListActivity.this.startActivity(intent);
                }
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                if (brandadapter == null) {
                    return;
                }
                // Looks up the first row for the touched letter; the +1 skips the header row, so a
                // result of -1 gives setSelection(0), which scrolls to the header.
                int position = brandadapter.getPositionForSection(s.charAt(0));

                if(position != -1){
                    mListView.setSelection(position + 1);
                }else{
                    mListView.setSelection(position + 1);
                }
            }
        });
    }

    private void initview() {

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        // Fully transparent background, so only the side bar's letters show over the list.
        sideBar.setBackgroundColor(Color.parseColor("#00000000"));
        listView = (PullToRefreshListView) findViewById(R.id.brand_listview);
        mHeadview = LayoutInflater.from(this).inflate(R.layout.activity_brand_headview, null);
        head_listview = (MyListview) mHeadview.findViewById(R.id.head_listview);
        // Starts the initial pull-down refresh, delayed by 500 ms.
        listView.doPullRefreshing(true, 500);
        // Pull-up loading is switched off and loading on scroll to the end is switched on instead.
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);

        mListView.setSelector(R.color.white);
        mListView.addHeaderView(mHeadview);
        mListView.setDividerHeight(0);
    }

    private void setData() {
        // Both adapters are replaced on every call, so the views always show the lists from the
        // latest parse.
        headerAdapter = new Brand_header_Adapter(mData, this);
        head_listview.setAdapter(headerAdapter);
        sideBar.setTextView(dialog);

        // filledData also resets the side bar letter index, so the side bar matches the new data.
        SourceDateList = filledData(pinpaiList);
        Collections.sort(SourceDateList, new PinyinComparator());
        brandadapter = new BrandActivityAdapter(this, SourceDateList);
        mListView.setAdapter(brandadapter);
    }

    private void setlistViewData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull down always starts again from page 1.
                page = 1;
                pinpaiReqNetData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                pinpaiReqNetData(page);
                // Ends the pull-up state right away, without waiting for the response.
                listView.onPullUpRefreshComplete();
            }
        });
        // The label is set once, with the current time, when the listener is installed, not after
        // each refresh.
        setLastUpdateTime();
    }

    /**
     * 请求网络数据
     */
    private void pinpaiReqNetData(int pager) {
        String url = "http://app.shopapp.example:13000/app_interface/boutique/boutiquepage/boutiquececategory.htm?";
        // Each success replaces both lists as a whole, so a later page overwrites the rows rather
        // than adding to them.
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The refresh indicator is cleared before parsing, so it stops even if parsing
                // throws.
                listView.onPullDownRefreshComplete();
                // Decodes the bytes with the platform default charset.
                String con = new String(responseBody);
                pinpaiList.clear();
                mData.clear();
                try {
                    JSONObject objs = new JSONObject(con);
                    // Any missing key throws JSONException. The lists are then already cleared and
                    // setData rebuilds the views from what was parsed.
                    JSONObject msg = objs.getJSONObject("msg");

                    // Each category has its own nested brandlist, and every field read with
                    // getString must be present.
                    JSONArray brandcate = msg.getJSONArray("brandcate");
                    for (int i = 0; i < brandcate.length(); i++) {
                        JSONObject objbrand = brandcate.getJSONObject(i);
                        BrandheadInfo brandheadInfo = new BrandheadInfo();
                        brandheadInfo.setId(objbrand.getString("id"));
                        brandheadInfo.setImg(objbrand.getString("img"));
                        brandheadInfo.setName(objbrand.getString("name"));
                        List<Brand_item_brandlistInfo> branditemlist = new ArrayList<>();
                        JSONArray brandlist = objbrand.getJSONArray("brandlist");
                        for(int j=0;j<brandlist.length();j++){
                            JSONObject obj1 = brandlist.getJSONObject(j);
                            Brand_item_brandlistInfo classifyInfo1 = new Brand_item_brandlistInfo();
                            classifyInfo1.setId(obj1.getString("id"));
                            classifyInfo1.setPicture(obj1.getString("picture"));
                            classifyInfo1.setRname(obj1.getString("rname"));
                            classifyInfo1.setIs_jump_links(obj1.getString("is_jump_links"));
                            classifyInfo1.setOfficial_links(obj1.getString("official_links"));
                            classifyInfo1.setIcon_img(obj1.getString("icon_img"));
                            branditemlist.add(classifyInfo1);
                        }
                        brandheadInfo.setBranditemList(branditemlist);
                        mData.add(brandheadInfo);
                    }

                    // Flat array that feeds the sorted main list; each object must have id, rname,
                    // is_jump_links and official_links.
                    JSONArray brand = msg.getJSONArray("brand");
                    for (int i = 0; i < brand.length(); i++) {
                        JSONObject obj = brand.getJSONObject(i);
                        String id = obj.getString("id");
                        String rname = obj.getString("rname");
                        String is_jump_links = obj.getString("is_jump_links");
                        String official_links = obj.getString("official_links");
                        // classifyInfo2 holds only the latest entry; pinpaiList keeps each one.
                        classifyInfo2 = new ClassifyInfo(id, rname, official_links, is_jump_links);
                        pinpaiList.add(classifyInfo2);
                    }
                    setData();
                    listView.onPullDownRefreshComplete();
                    // Marks that there are no further pages, so scroll loading stops after this
                    // response.
                    listView.setHasMoreData(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Views are still rebuilt, so any rows parsed before the failure are shown.
                    setData();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the lists and adapters keep their previous contents, and only the
                // refresh indicator stops.
                listView.onPullDownRefreshComplete();

            }
        });
    }

    /**
     * Turns each ClassifyInfo into a ClassifyPinpaiModel whose sort letter is the upper-cased
     * first character of the name's pinyin, and collects the distinct letters for the side bar. A
     * letter from A to Z is kept and anything else becomes #. For example, names whose pinyin
     * starts with b and with 1 give B and #.
     */
    private List<ClassifyPinpaiModel> filledData(List<ClassifyInfo> list) {
        List<ClassifyPinpaiModel> mSortList = new ArrayList<ClassifyPinpaiModel>();
        ArrayList<String> indexString = new ArrayList<String>();

        for (int i = 0; i < list.size(); i++) {
            ClassifyPinpaiModel sortModel = new ClassifyPinpaiModel();
            sortModel.setName(list.get(i).getCname());
            sortModel.setId(list.get(i).getId());
            sortModel.setIs_jump_links(list.get(i).getIs_jump_links());
            sortModel.setOfficial_links(list.get(i).getOfficial_links());
            String sortString = PinyinUtils.getPingYin(list.get(i).getCname()).substring(0, 1).toUpperCase();
            // 热 is added once whenever the list has at least one item, and ZimuComparator decides
            // where it sorts.
            if (!indexString.contains("热")) {
                indexString.add("热");
            }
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
        Collections.sort(indexString, new ZimuComparator());
        // With an empty input the index stays empty, and the side bar keeps its previous letters.
        if (indexString.size() > 0) {
            sideBar.setIndexText(indexString);
        }
        return mSortList;
    }

    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero timestamp gives an empty label instead of a formatted epoch time.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }


}
