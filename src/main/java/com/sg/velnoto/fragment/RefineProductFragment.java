/*
 * Builds the featured home tab: a pull-to-refresh list whose header holds a banner carousel, a
 * horizontal column strip and a label, all filled from one paged JSON response. onCreateView runs
 * initView, setData and setListener in that order, because the last two use the views and the
 * inner ListView that initView finds. Pull-down and scroll-to-end call initData, which fetches a
 * page, caches the raw body under its URL and parses it; on a failed request it parses the cached
 * body for that URL instead. The lists shared with the adapters are cleared only for page 1, so
 * later pages append. A banner tap picks its target screen from the banner's url_sd and burl
 * strings.
 */
package com.sg.velnoto.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.netease.neliveplayerdemo.live2.LiveDetailActivity2;
import com.sg.velnoto.activity.BrandDetailActivity;
import com.sg.velnoto.activity.DetailOfGoodActivity;
import com.sg.velnoto.activity.DetailsOfArticleNewActivity;
import com.sg.velnoto.activity.StarGoodActivity;
import com.sg.velnoto.activity.ThematicContentActivity;
import com.sg.velnoto.activity.VideoActivity;
import com.sg.velnoto.activity.WebGoodActivity;
import com.sg.velnoto.adapter.RefinedColumnAdapter;
import com.sg.velnoto.adapter.RefinedSpecialAdapter;
import com.sg.velnoto.application.App;
import com.sg.velnoto.bean.Banner;
import com.sg.velnoto.bean.RefinedColumn;
import com.sg.velnoto.bean.RefinedDayBean;
import com.sg.velnoto.bean.RefinedSpecial;
import com.sg.velnoto.bean.RefinedSpulist;
import com.sg.velnoto.net.CacheUtils;
import com.sg.velnoto.view.BounceBackViewPager;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshListView;
import com.sg.velnoto.viewpager.MZBannerView;
import com.sg.velnoto.viewpager.MZHolderCreator;
import com.sg.velnoto.viewpager.MZViewHolder;
import com.squareup.picasso.Picasso;
import com.zhy.m.permission.MPermissions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RefineProductFragment extends Fragment {
    private View view;
    // 首页标题头布局控件
    private ImageView title_left_img;
    private ImageView title_right_right_img;
    // 精选头布局
    private MZBannerView mMZBanner;
    private TextView tv_linse;
    private RecyclerView rv_refind;
    private BounceBackViewPager mViewPager;
    private ListView mListView;
    /**
     * Two-digit month and day, then 24-hour hour and minute, used for the pull header's
     * last-updated label.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private PullToRefreshListView listView;

    /**
     * Built once in setData over specialList and dailyrideList, so those lists are changed in
     * place and never reassigned, and each parse ends with a notify on this adapter.
     */
    private RefinedSpecialAdapter adater2;

    private Intent intent;
    /**
     * Current page. Pull-down resets it to 1, which makes initData clear the lists; scroll-load
     * increments it, which makes initData append.
     */
    private int page = 1;
    private int number;
    /**
     * Requested together, with request code 3, when the left title icon is tapped.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO};

    /**
     * Each is filled by initData: cleared for page 1 and appended to for later pages. bannerList's
     * order matches the carousel pages, so a click position indexes it directly.
     */
    private List<Banner> bannerList = new ArrayList<>();
    private List<RefinedColumn> columnList = new ArrayList<>();
    private List<RefinedSpecial> specialList = new ArrayList<>();
    /**
     * Reassigned to a new list for each special item during parsing, so each RefinedSpecial keeps
     * its own item list and later items do not overwrite it.
     */
    private List<RefinedSpulist> spulistList;
    private List<RefinedDayBean> dailyrideList = new ArrayList<>();

    private List<View> mView = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the layout's root layout_ attributes are not applied from a
        // container here.
        view = inflater.inflate(R.layout.fragment_refineproduct, null);
        initView();
        setData();
        setListener();
        return view;
    }

    /**
     * Takes no arguments. The fragment loads all its content itself once its view is created.
     */
    public static RefineProductFragment newInstance() {
        return new RefineProductFragment();
    }

    /**
     * Needs initView to have run first, because it sets listeners on the title icons and the
     * carousel that initView finds.
     */
    private void setListener() {
        title_left_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks only when the app-wide activity reference is set; otherwise the tap does
                // nothing. The request is made through that activity, so the result goes to it and
                // not to this fragment.
                if (App.mainActivity != null) {
                    MPermissions.requestPermissions(App.mainActivity, 3, PERMISSIONS_STORAGE);
                }
            }
        });
        // Opens StarGoodActivity without extras.
        title_right_right_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), StarGoodActivity.class));
            }
        });
        //banner点击事件
        mMZBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            // Branches are tested in order and the first match wins. Every check after the first
            // is a plain substring test on burl. For example, a burl that contains both "goods"
            // and "brand" opens the goods detail. A burl containing "videodec" but not "roomid"
            // also skips the "live" branch, and so falls through to brand, special or the web
            // page.
            @Override
            public void onPageClick(View view, int finalPosition) {
                // A non-empty url_sd means the banner carries its own video. That video is played
                // on demand with software decoding, and every field passed comes from the banner
                // object rather than from burl.
                if (!bannerList.get(finalPosition).getUrl_sd().equals("")&&bannerList.get(finalPosition).getUrl_sd()!=null){
                    intent = new Intent(getActivity(), LiveDetailActivity2.class);
                    //videoondemand 点播   livestream  直播
                    intent.putExtra("media_type", "videoondemand");
                    //software 软件解码   hardware 硬件解码
                    intent.putExtra("decode_type", "software");
                    intent.putExtra("videoPath", bannerList.get(finalPosition).getUrl_sd());
                    intent.putExtra("vid", bannerList.get(finalPosition).getVid());
                    intent.putExtra("rtitle", bannerList.get(finalPosition).getName());
                    intent.putExtra("roomid", bannerList.get(finalPosition).getRoomid());
                    intent.putExtra("liveroomid", bannerList.get(finalPosition).getLiveroomid());
                    intent.putExtra("cover_list", bannerList.get(finalPosition).getBimage());
                    intent.putExtra("is_open_buy", bannerList.get(finalPosition).getIs_open_buy());
                    startActivity(intent);
                }else if(bannerList.get(finalPosition).getBurl().contains("article")){
                    intent=new Intent(getActivity(), DetailsOfArticleNewActivity.class);
                    String url2=bannerList.get(finalPosition).getBurl();
                    Uri uri=Uri.parse(url2);
                    intent.putExtra("rid",uri.getQueryParameter("rid"));
                    startActivity(intent);
                }else if(bannerList.get(finalPosition).getBurl().contains("Goods")||bannerList.get(finalPosition).getBurl().contains("goods")){
                    intent=new Intent(getActivity(),DetailOfGoodActivity.class);
                    String url2=bannerList.get(finalPosition).getBurl();
                    Uri uri=Uri.parse(url2);
                    String id = uri.getQueryParameter("id");
                    String gid = uri.getQueryParameter("gid");
                    intent.putExtra("id", id);
                    intent.putExtra("gid", gid);
                    startActivity(intent);
                }else if(bannerList.get(finalPosition).getBurl().contains("videodec")&&bannerList.get(finalPosition).getBurl().contains("roomid")){
                    intent = new Intent(getActivity(), LiveDetailActivity2.class);
                    //videoondemand 点播   livestream  直播
                    intent.putExtra("media_type", "videoondemand");
                    //software 软件解码   hardware 硬件解码
                    intent.putExtra("decode_type", "software");
                    intent.putExtra("videoPath", Uri.parse(bannerList.get(finalPosition).getBurl()).getQueryParameter("vurl"));
                    intent.putExtra("vid", Uri.parse(bannerList.get(finalPosition).getBurl()).getQueryParameter("vid"));
                    intent.putExtra("rtitle", Uri.parse(bannerList.get(finalPosition).getBurl()).getQueryParameter("vname"));
                    intent.putExtra("roomid", Uri.parse(bannerList.get(finalPosition).getBurl()).getQueryParameter("roomid"));
                    intent.putExtra("liveroomid", Uri.parse(bannerList.get(finalPosition).getBurl()).getQueryParameter("liveroomid"));
                    startActivity(intent);
                }else if(bannerList.get(finalPosition).getBurl().contains("live")&&!bannerList.get(finalPosition).getBurl().contains("videodec")){
                    intent = new Intent(getActivity(), VideoActivity.class);
                    intent.putExtra("media_type", "videoondemand");
                    intent.putExtra("decode_type", "software");
                    intent.putExtra("videoPath", Uri.parse(bannerList.get(finalPosition).getBurl()).getQueryParameter("vurl"));
                    intent.putExtra("vid", Uri.parse(bannerList.get(finalPosition).getBurl()).getQueryParameter("vid"));
                    intent.putExtra("rtitle", Uri.parse(bannerList.get(finalPosition).getBurl()).getQueryParameter("vname"));
                    startActivity(intent);
                }else if(bannerList.get(finalPosition).getBurl().contains("brand")){
                    intent=new Intent(getActivity(),BrandDetailActivity.class);
                    intent.putExtra("title",Uri.parse(bannerList.get(finalPosition).getBurl()).getQueryParameter("brandname"));
                    intent.putExtra("id",Uri.parse(bannerList.get(finalPosition).getBurl()).getQueryParameter("id"));
                    startActivity(intent);
                }else if(bannerList.get(finalPosition).getBurl().contains("special")){
                    intent=new Intent(getActivity(),ThematicContentActivity.class);
                    intent.putExtra("id",Uri.parse(bannerList.get(finalPosition).getBurl()).getQueryParameter("id"));
                    intent.putExtra("name",Uri.parse(bannerList.get(finalPosition).getBurl()).getQueryParameter("name"));
                    startActivity(intent);
                }else{
                    // Fallback for any burl that matched nothing above: the whole burl is opened
                    // as a web page.
                    intent=new Intent(getActivity(),WebGoodActivity.class);
                    intent.putExtra("url",bannerList.get(finalPosition).getBurl());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * mListView must already exist, so this runs after initView. It also runs after the header was
     * added there, so the header precedes setAdapter, which older ListView versions require.
     */
    private void setData() {
        adater2 = new RefinedSpecialAdapter(specialList, getActivity(), dailyrideList);
        mListView.setAdapter(adater2);
    }

    //精选的listview
    private void initView() {
        // Left icon asks for permissions; right icon opens the search-style goods screen wired in
        // setListener.
        title_left_img = (ImageView) view.findViewById(R.id.title_left_img);
        title_left_img.setImageResource(R.drawable.ar1);
        title_right_right_img = (ImageView) view.findViewById(R.id.title_right_right_img);
        title_right_right_img.setImageResource(R.drawable.ico_fdjhome);
        //ListView
        listView = (PullToRefreshListView) view.findViewById(R.id.rp_list);
        // This starts the first load, after a 500 ms delay. The listener that turns a pull-down
        // into initData(1) is registered only at the end of initView, so the first load depends on
        // the refresh firing after that delay.
        listView.doPullRefreshing(true, 500);
        // The pull-up gesture is off; more pages load when the list is scrolled to its end, which
        // calls onPullUpToRefresh.
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        // The header view and the adapter go on this inner ListView, not on the pull-to-refresh
        // wrapper.
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white);
        mListView.setDividerHeight(0);

        //listview头布局
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.head_refined, null);
        // The carousel, column strip and label live in the list header, so they scroll away with
        // the list. They are filled by initData, not here.
        mMZBanner = (MZBannerView) inflate.findViewById(R.id.banner);
        mMZBanner.setIndicatorVisible(false);
        rv_refind = (RecyclerView) inflate.findViewById(R.id.rv_refind);
        tv_linse = (TextView) inflate.findViewById(R.id.tv_linse);
        // Added while the list has no adapter yet; setData attaches the adapter after initView
        // returns.
        mListView.addHeaderView(inflate);

        setlistViewData();
    }

    /**
     * Called once when the listener is registered, so the label shows the setup time rather than
     * the time of each refresh.
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    private String formatDateTime(long time) {
        // A zero timestamp yields an empty label instead of a formatted epoch time.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    private void setlistViewData() {
        // Both callbacks go through initData with the updated page field. Only initData's page-1
        // branch decides whether lists are replaced or extended.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Back to the first page, so the next response replaces all header and list data.
                page = 1;
                initData(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The field is incremented before the request. Pulling down later resets it to 1.
                ++page;
                initData(page);
                // The load-more footer is closed as soon as the async request starts; the response
                // callbacks close it again or mark the end of data.
                listView.onPullUpRefreshComplete();
            }
        });
        setLastUpdateTime();
    }

    /**
     * The page parameter hides the field and is captured by both callbacks, so a response is
     * handled as the page it requested even if the field has changed meanwhile. The handler is
     * made on the UI thread, so its callbacks run there and may touch views.
     */
    private void initData(final int page) {
        // The page goes into the query, so page 3 ends in "?page=3". The same string is the cache
        // key, so each page is cached on its own.
        final String urlString = "http://app.shop.example:13000/app_interface/boutique/boutiquepage/data.htm?page=" + page;
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                //请求成功
                //数据解析
                listView.onPullDownRefreshComplete();
                // Decoded with the platform default charset, which is UTF-8 on Android.
                String parseDate = new String(bytes);
                //缓存数据
                CacheUtils.writeDataToLocal(getActivity(), parseDate, urlString);
                // Only the first page resets state. For page 2 every section, banners and columns
                // included, is appended to what page 1 left, and the carousel and strip are
                // rebuilt from the whole lists.
                if (page == 1) {
                    bannerList.clear();
                    columnList.clear();
                    specialList.clear();
                    mView.clear();
                    dailyrideList.clear();
                }
                try {
                    JSONObject rootJsonObject = new JSONObject(parseDate);
                    JSONObject msgJsonObject = rootJsonObject.getJSONObject("msg");
                    //加载更多是否有数据
                    JSONArray special = msgJsonObject.getJSONArray("special");
                    // An empty special array marks the end of paging and stops further
                    // scroll-loads. Otherwise the load-more footer is just closed.
                    if (special.length() == 0) {
                        listView.setHasMoreData(false);
                    } else {
                        listView.onPullUpRefreshComplete();
                    }

                    JSONArray banner = msgJsonObject.getJSONArray("banner");
                    number = banner.length();
                    for (int j = 0; j < banner.length(); j++) {
                        // getString throws JSONException when a key is missing, which jumps to the
                        // catch. Items already appended stay. For example, if the third banner
                        // lacks "vid", two banners are kept and the columns, specials and daily
                        // items of this response are not parsed.
                        final JSONObject jsonObject = banner.getJSONObject(j);
                        Banner b1 = new Banner();
                        b1.setBimage(jsonObject.getString("bimage"));
                        b1.setBurl(jsonObject.getString("burl"));
                        b1.setId(jsonObject.getString("id"));
                        b1.setIs_open_buy(jsonObject.getString("is_open_buy"));
                        b1.setIsvideo(jsonObject.getString("isvideo"));
                        b1.setLiveroomid(jsonObject.getString("liveroomid"));
                        b1.setName(jsonObject.getString("name"));
                        b1.setRoomid(jsonObject.getString("roomid"));
                        b1.setUrl_sd(jsonObject.getString("url_sd"));
                        b1.setVid(jsonObject.getString("vid"));
                        bannerList.add(b1);
                    }
                    // With no banners the carousel is left as it was and not reset.
                    if (bannerList != null && bannerList.size() > 0) {
                        mMZBanner.setPages(bannerList, new MZHolderCreator() {
                            @Override
                            public MZViewHolder createViewHolder() {
                                // Each carousel page needs its own holder, because a holder keeps
                                // the single ImageView it created.
                                return new BannerViewHolder();
                            }
                        });
                    }
                    // Shown only once a response has got past banner parsing; the label stays
                    // hidden until then.
                    tv_linse.setVisibility(View.VISIBLE);
                    //栏目
                    JSONArray column = msgJsonObject.getJSONArray("column");
                    // Columns take only id, img and name.
                    for (int j = 0; j < column.length(); j++) {
                        final JSONObject jsonObject = column.getJSONObject(j);
                        RefinedColumn refinedColumn = new RefinedColumn();
                        refinedColumn.setId(jsonObject.getString("id"));
                        refinedColumn.setImg(jsonObject.getString("img"));
                        refinedColumn.setName(jsonObject.getString("name"));
                        columnList.add(refinedColumn);
                    }
                    // A new layout manager and adapter are made on each response, both over the
                    // shared columnList, so the strip redraws the whole accumulated list.
                    LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    rv_refind.setLayoutManager(linearLayoutManager2);
                    RefinedColumnAdapter adapter2 = new RefinedColumnAdapter(columnList, getActivity());
                    rv_refind.setAdapter(adapter2);
                    adapter2.notifyDataSetChanged();

                    //精选集合
                    JSONArray special1 = msgJsonObject.getJSONArray("special");
                    for (int j = 0; j < special1.length(); j++) {
                        // A new inner list for each special item, so each one is handed its own
                        // list.
                        spulistList = new ArrayList<RefinedSpulist>();
                        final JSONObject jsonObject = special1.getJSONObject(j);
                        RefinedSpecial refinedSpecial = new RefinedSpecial();
                        refinedSpecial.setId(jsonObject.getString("id"));
                        refinedSpecial.setImg(jsonObject.getString("img"));
                        refinedSpecial.setName(jsonObject.getString("name"));
                        // 精选集合对象里面存集合 外层集合的个数等于上面special数组的个数
                        JSONArray spulist = jsonObject.getJSONArray("spulist");
                        // Each nested entry must have all seven keys, or the whole special item is
                        // dropped along with everything after it.
                        for (int k = 0; k < spulist.length(); k++) {
                            final JSONObject jsonObject1 = spulist.getJSONObject(k);
                            RefinedSpulist refinedSpulist = new RefinedSpulist();
                            refinedSpulist.setGid(jsonObject1.getString("gid"));
                            refinedSpulist.setGname(jsonObject1.getString("gname"));
                            refinedSpulist.setId(jsonObject1.getString("id"));
                            refinedSpulist.setPoster(jsonObject1.getString("poster"));
                            refinedSpulist.setRname(jsonObject1.getString("rname"));
                            refinedSpulist.setSale_price(jsonObject1.getString("sale_price"));
                            refinedSpulist.setSpu_change_links(jsonObject1.getString("spu_change_links"));
                            spulistList.add(refinedSpulist);
                        }
                        refinedSpecial.setSpulists(spulistList);
                        // Read after the nested items, so a failure inside spulist leaves this
                        // special item unset and not added.
                        refinedSpecial.setType(jsonObject.getString("type"));
                        refinedSpecial.setVice_name(jsonObject.getString("vice_name"));
                        specialList.add(refinedSpecial);
                    }

                    //每日推荐分类
                    JSONArray dailyride = msgJsonObject.getJSONArray("dailyride");
                    // Parsed last, so an exception in any earlier section skips the daily items
                    // for this response.
                    for (int j = 0; j < dailyride.length(); j++) {
                        final JSONObject jsonbject = dailyride.getJSONObject(j);
                        RefinedDayBean refinedDayBean = new RefinedDayBean();
                        refinedDayBean.setId(jsonbject.getString("id"));
                        refinedDayBean.setGid(jsonbject.getString("gid"));
                        refinedDayBean.setGname(jsonbject.getString("gname"));
                        refinedDayBean.setPoster(jsonbject.getString("poster"));
                        refinedDayBean.setSale_price(jsonbject.getString("sale_price"));
                        refinedDayBean.setRname(jsonbject.getString("rname"));
                        refinedDayBean.setBrandimg(jsonbject.getString("brandimg"));
                        refinedDayBean.setTop_img(jsonbject.getString("top_img"));
                        refinedDayBean.setLeft_img(jsonbject.getString("left_img"));
                        refinedDayBean.setSpu_change_links(jsonbject.getString("spu_change_links"));
                        dailyrideList.add(refinedDayBean);
                    }
                    // A single notify, after all four sections, refreshes the main list, which
                    // shows both the specials and the daily items.
                    adater2.notifyDataSetChanged();
                } catch (JSONException e) {
                    // The notify in the catch still shows whatever was appended before the failing
                    // key.
                    e.printStackTrace();
                    adater2.notifyDataSetChanged();
                }
            }

            // Falls back to the cached body of the same URL. With no cache, only the pull-down
            // indicator is closed and the lists stay as they were.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                //请求失败
                //是否有缓存
                listView.onPullDownRefreshComplete();
                // A cache for this page exists only if an earlier successful response for the same
                // page URL wrote one.
                String cache = CacheUtils.getDataFromLocal(getActivity(), urlString);
                // A null or empty cache leaves everything untouched.
                if (cache != null && cache.length() > 0) {
                    // The cached page follows the same rule: page 1 replaces the lists and later
                    // pages append.
                    if (page == 1) {
                        bannerList.clear();
                        columnList.clear();
                        specialList.clear();
                        mView.clear();
                        dailyrideList.clear();
                    }
                    try {
                        // Same parsing as in onSuccess, so any change to the response format has
                        // to be made in both callbacks.
                        JSONObject rootJsonObject = new JSONObject(cache);
                        JSONObject msgJsonObject = rootJsonObject.getJSONObject("msg");
                        //加载更多是否有数据
                        JSONArray special = msgJsonObject.getJSONArray("special");
                        if (special.length() == 0) {
                            listView.setHasMoreData(false);
                        } else {
                            listView.onPullUpRefreshComplete();
                        }

                        JSONArray banner = msgJsonObject.getJSONArray("banner");
                        number = banner.length();
                        for (int j = 0; j < banner.length(); j++) {
                            final JSONObject jsonObject = banner.getJSONObject(j);
                            Banner b1 = new Banner();
                            b1.setBimage(jsonObject.getString("bimage"));
                            b1.setBurl(jsonObject.getString("burl"));
                            b1.setId(jsonObject.getString("id"));
                            b1.setIs_open_buy(jsonObject.getString("is_open_buy"));
                            b1.setIsvideo(jsonObject.getString("isvideo"));
                            b1.setLiveroomid(jsonObject.getString("liveroomid"));
                            b1.setName(jsonObject.getString("name"));
                            b1.setRoomid(jsonObject.getString("roomid"));
                            b1.setUrl_sd(jsonObject.getString("url_sd"));
                            b1.setVid(jsonObject.getString("vid"));
                            bannerList.add(b1);
                        }
                        // Unlike the success path, setPages runs here even when no banners were
                        // parsed.
                        mMZBanner.setPages(bannerList, new MZHolderCreator() {
                            @Override
                            public MZViewHolder createViewHolder() {
                                return new BannerViewHolder();
                            }
                        });
                        tv_linse.setVisibility(View.VISIBLE);
                        //栏目
                        JSONArray column = msgJsonObject.getJSONArray("column");
                        for (int j = 0; j < column.length(); j++) {
                            final JSONObject jsonObject = column.getJSONObject(j);
                            RefinedColumn refinedColumn = new RefinedColumn();
                            refinedColumn.setId(jsonObject.getString("id"));
                            refinedColumn.setImg(jsonObject.getString("img"));
                            refinedColumn.setName(jsonObject.getString("name"));
                            columnList.add(refinedColumn);
                        }
                        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        rv_refind.setLayoutManager(linearLayoutManager2);
                        // A fresh column adapter over the shared columnList, as in the success
                        // path.
                        RefinedColumnAdapter adapter2 = new RefinedColumnAdapter(columnList, getActivity());
                        rv_refind.setAdapter(adapter2);
                        adapter2.notifyDataSetChanged();

                        //精选集合
                        JSONArray special1 = msgJsonObject.getJSONArray("special");
                        // Each cached special item again gets its own new spulistList.
                        for (int j = 0; j < special1.length(); j++) {
                            spulistList = new ArrayList<RefinedSpulist>();
                            final JSONObject jsonObject = special1.getJSONObject(j);
                            RefinedSpecial refinedSpecial = new RefinedSpecial();
                            refinedSpecial.setId(jsonObject.getString("id"));
                            refinedSpecial.setImg(jsonObject.getString("img"));
                            refinedSpecial.setName(jsonObject.getString("name"));
                            // 精选集合对象里面存集合 外层集合的个数等于上面special数组的个数
                            JSONArray spulist = jsonObject.getJSONArray("spulist");
                            for (int k = 0; k < spulist.length(); k++) {
                                final JSONObject jsonObject1 = spulist.getJSONObject(k);
                                RefinedSpulist refinedSpulist = new RefinedSpulist();
                                refinedSpulist.setGid(jsonObject1.getString("gid"));
                                refinedSpulist.setGname(jsonObject1.getString("gname"));
                                refinedSpulist.setId(jsonObject1.getString("id"));
                                refinedSpulist.setPoster(jsonObject1.getString("poster"));
                                refinedSpulist.setRname(jsonObject1.getString("rname"));
                                refinedSpulist.setSale_price(jsonObject1.getString("sale_price"));
                                refinedSpulist.setSpu_change_links(jsonObject1.getString("spu_change_links"));
                                spulistList.add(refinedSpulist);
                            }
                            refinedSpecial.setSpulists(spulistList);
                            refinedSpecial.setType(jsonObject.getString("type"));
                            refinedSpecial.setVice_name(jsonObject.getString("vice_name"));
                            specialList.add(refinedSpecial);
                        }

                        //每日推荐分类
                        JSONArray dailyride = msgJsonObject.getJSONArray("dailyride");
                        for (int j = 0; j < dailyride.length(); j++) {
                            final JSONObject jsonbject = dailyride.getJSONObject(j);
                            RefinedDayBean refinedDayBean = new RefinedDayBean();
                            refinedDayBean.setId(jsonbject.getString("id"));
                            refinedDayBean.setGid(jsonbject.getString("gid"));
                            refinedDayBean.setGname(jsonbject.getString("gname"));
                            refinedDayBean.setPoster(jsonbject.getString("poster"));
                            refinedDayBean.setSale_price(jsonbject.getString("sale_price"));
                            refinedDayBean.setRname(jsonbject.getString("rname"));
                            refinedDayBean.setBrandimg(jsonbject.getString("brandimg"));
                            refinedDayBean.setTop_img(jsonbject.getString("top_img"));
                            refinedDayBean.setLeft_img(jsonbject.getString("left_img"));
                            refinedDayBean.setSpu_change_links(jsonbject.getString("spu_change_links"));
                            dailyrideList.add(refinedDayBean);
                        }
                        // A single notify covers both the specials and the daily items.
                        adater2.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Still shows whatever the cached body yielded before the failing key.
                        adater2.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Static, so it keeps no link to the fragment. createView makes the page view and keeps its
     * ImageView, and onBind then loads the banner's bimage into that same view.
     */
    public static class BannerViewHolder implements MZViewHolder<Banner> {
        private ImageView mImageView;

        /**
         * Inflated with no parent, like the fragment's own layout.
         */
        @Override
        public View createView(Context context) {
            // 返回页面布局
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            // Kept in the field because onBind, called later on the same holder, has no view
            // argument to look it up from.
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        /**
         * Loads the image asynchronously by the bimage URL. Position is not used; the data item
         * alone decides the image.
         */
        @Override
        public void onBind(Context context, int position, Banner data) {
            // 数据绑定
            Picasso.with(context).load(data.getBimage()).into(mImageView);
        }
    }
}
