/*
 * Builds the star plaza screen: a pull-to-refresh list whose header holds a banner, a horizontal
 * star recommendation strip, a video grid and a goods strip, with article rows below it.
 * onCreateView looks up the views, then sets the article adapter, then attaches click listeners.
 * Refresh callbacks call initData, which replaces every header list from one endpoint, and
 * initData1, which clears or appends article rows by page. Click handlers read the same list
 * fields that the responses fill, so an item's index in a list must match its position on screen.
 * Taps go to player, article, goods, brand, topic or web screens depending on the item's URL
 * strings.
 */
package com.sg.velnoto.fragment;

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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.netease.neliveplayerdemo.live2.LiveDetailActivity2;
import com.netease.neliveplayerdemo.live2.LiveDetailVRActivity2;
import com.sg.velnoto.activity.ClassifySearchGoodsActivity;
import com.sg.velnoto.activity.DetailOfGoodActivity;
import com.sg.velnoto.activity.DetailsOfArticleImageActivity;
import com.sg.velnoto.activity.DetailsOfArticleNewActivity;
import com.sg.velnoto.activity.StarAllActivity;
import com.sg.velnoto.activity.StarGoodActivity;
import com.sg.velnoto.activity.StarLiveVideoActivity;
import com.sg.velnoto.activity.ThematicContentActivity;
import com.sg.velnoto.activity.VideoActivity;
import com.sg.velnoto.activity.WebGoodActivity;
import com.sg.velnoto.adapter.StarGoodsAdapter;
import com.sg.velnoto.adapter.StarPlazeAdapter;
import com.sg.velnoto.adapter.StarVideoAdapter;
import com.sg.velnoto.adapter.Star_RecommendAdapter;
import com.sg.velnoto.bean.Banner;
import com.sg.velnoto.bean.GoodsInfo;
import com.sg.velnoto.bean.StarBean;
import com.sg.velnoto.bean.Star_Recommend;
import com.sg.velnoto.bean.Star_video;
import com.sg.velnoto.view.BannerLayout;
import com.sg.velnoto.view.MyGridView;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshListView;
import com.velrefen.ui.Pano360ConfigBundle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StarPlazaFragment extends Fragment {
    /**
     * Pull-to-refresh wrapper; its inner ListView is kept in mListView and receives the header and
     * the article adapter.
     */
    private PullToRefreshListView listView;
    private ListView mListView;
    private RelativeLayout zixun_star, tuijian_star, goods_star, live_star;
    private BannerLayout bannerLayout;
    private RecyclerView icon_selected, icon_star;
    private MyGridView starVideo_gridview;
    private TextView all_starplaza, tv_stargoods_more, tv_live_move;
    /**
     * Banner image URLs handed to bannerLayout; they are filled in the same loop as list, so index
     * i of both refers to the same banner.
     */
    private List<String> urls;
    private StarPlazeAdapter plazeAdapter;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * Current page of the article feed: pull down resets it to 1, pull up increments it, and a
     * failed page request can roll it back.
     */
    private int page = 1;
    /**
     * Banners read by the banner click handler; cleared and refilled on each successful header
     * response.
     */
    private List<Banner> list = new ArrayList<>();
    private List<Star_Recommend> recommednList = new ArrayList<>();
    private List<GoodsInfo> star_spuList = new ArrayList<>();
    private List<Star_video> liveList = new ArrayList<>();
    /**
     * Article rows shown by plazeAdapter, which is built over this same list instance, so the list
     * is changed in place rather than replaced.
     */
    private List<StarBean> starBeanList = new ArrayList<>();
    /**
     * Built anew on each VR tap and passed as an intent extra; only the most recent tap's value is
     * kept here.
     */
    private Pano360ConfigBundle configBundle;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null root, so no parent supplies layout parameters for the root. The
        // three calls below must keep this order, because setData and setListener use views that
        // initView looks up.
        View view = inflater.inflate(R.layout.fragment_starplaza, null);
        initView(view);
        setData();
        setListener();
        return view;
    }

    /**
     * Attaches tap handling for the banner, the three "more" links and the video grid. Handlers
     * read list and liveList at tap time, so they see whatever the latest initData response put
     * there.
     */
    private void setListener() {
        bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A non-empty url_sd marks a banner that plays video directly; an empty one sends
                // the tap down the burl checks below.
                if (!list.get(position).getUrl_sd().equals("")) {
                    // A url containing vrgost opens the VR player with a panorama bundle built
                    // from that url, and this branch passes url as videoPath rather than url_sd.
                    if (list.get(position).getUrl().contains("vrgost")) {
                        configBundle = Pano360ConfigBundle.newInstance().setFilePath(
                                list.get(position).getUrl()).setMimeType(513).setRemoveHotspot(false);
                        Intent intent2 = new Intent(getActivity(), LiveDetailVRActivity2.class);
                        intent2.putExtra("media_type", "videoondemand");
                        intent2.putExtra("decode_type", "software");
                        intent2.putExtra("cover_list", list.get(position).getBimage());
                        intent2.putExtra("videoPath", list.get(position).getUrl());
                        intent2.putExtra("vid", list.get(position).getVid());
                        intent2.putExtra("is_open_buy", list.get(position).getIs_open_buy());
                        intent2.putExtra("rtitle", list.get(position).getName());
                        intent2.putExtra("roomid", list.get(position).getRoomid());
                        intent2.putExtra("liveroomid", list.get(position).getLiveroomid());
                        intent2.putExtra("configBundle", configBundle);

                        startActivity(intent2);

                    } else {
                        // Non-VR banners play url_sd in the standard player with the same room,
                        // cover and purchase extras.
                        Intent intent = new Intent(getActivity(), LiveDetailActivity2.class);
                        intent.putExtra("media_type", "videoondemand");
                        intent.putExtra("decode_type", "software");
                        intent.putExtra("videoPath", list.get(position).getUrl_sd());
                        intent.putExtra("vid", list.get(position).getVid());
                        intent.putExtra("rtitle", list.get(position).getName());
                        intent.putExtra("roomid", list.get(position).getRoomid());
                        intent.putExtra("liveroomid", list.get(position).getLiveroomid());
                        intent.putExtra("cover_list", list.get(position).getBimage());
                        intent.putExtra("is_open_buy", list.get(position).getIs_open_buy());
                        startActivity(intent);
                    }
                } else {
                    // The burl checks run top to bottom and the first match wins, so their order
                    // decides routing: a burl containing both article and goods opens an article
                    // screen. Values come from the burl's query string, and Uri.getQueryParameter
                    // gives null for a missing parameter.
                    if (list.get(position).getBurl().contains("article")) {
                        // Image articles and regular articles get different detail screens; both
                        // receive only the rid query parameter.
                        if (list.get(position).getBurl().contains("isimagearticle")) {
                            Intent intent = new Intent(getActivity(), DetailsOfArticleImageActivity.class);
                            String bardCodeStr = list.get(position).getBurl();
                            Uri mBdCodeUri = Uri.parse(bardCodeStr);
                            String rid = mBdCodeUri.getQueryParameter("rid");
                            intent.putExtra("rid", rid);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), DetailsOfArticleNewActivity.class);
                            String bardCodeStr = list.get(position).getBurl();
                            Uri mBdCodeUri = Uri.parse(bardCodeStr);
                            String rid = mBdCodeUri.getQueryParameter("rid");
                            intent.putExtra("rid", rid);
                            startActivity(intent);
                        }
                    } else if (list.get(position).getBurl().contains("Goods") || list.get(position).getBurl().contains("goods")) {
                        Intent intent = new Intent(getActivity(), DetailOfGoodActivity.class);
                        String bardCodeStr = list.get(position).getBurl();
                        Uri mBdCodeUri = Uri.parse(bardCodeStr);
                        String id = mBdCodeUri.getQueryParameter("id");
                        String gid = mBdCodeUri.getQueryParameter("gid");
                        intent.putExtra("id", id);
                        intent.putExtra("gid", gid);
                        startActivity(intent);
                    } else if (list.get(position).getBurl().contains("videodec") && list.get(position).getBurl().contains("roomid")) {
                        Intent intent = new Intent(getActivity(), LiveDetailActivity2.class);
                        intent.putExtra("media_type", "videoondemand");
                        intent.putExtra("decode_type", "software");
                        String bardCodeStr = list.get(position).getBurl();
                        Uri mBdCodeUri = Uri.parse(bardCodeStr);
                        String videoPath = mBdCodeUri.getQueryParameter("vurl");
                        String vid = mBdCodeUri.getQueryParameter("vid");
                        String rname = mBdCodeUri.getQueryParameter("vname");
                        String roomid = mBdCodeUri.getQueryParameter("roomid");
                        String liveroomid = mBdCodeUri.getQueryParameter("liveroomid");
                        intent.putExtra("videoPath", videoPath);
                        intent.putExtra("vid", vid);
                        intent.putExtra("rtitle", rname);
                        intent.putExtra("roomid", roomid);
                        intent.putExtra("liveroomid", liveroomid);
                        startActivity(intent);
                    } else if (list.get(position).getBurl().contains("live") && !list.get(position).getBurl().contains("videodec")) {
                        Intent intent = new Intent(getActivity(), VideoActivity.class);
                        intent.putExtra("media_type", "videoondemand");
                        intent.putExtra("decode_type", "software");
                        String bardCodeStr = list.get(position).getBurl();
                        Uri mBdCodeUri = Uri.parse(bardCodeStr);
                        String videoPath = mBdCodeUri.getQueryParameter("vurl");
                        String vid = mBdCodeUri.getQueryParameter("vid");
                        String rname = mBdCodeUri.getQueryParameter("vname");
                        intent.putExtra("videoPath", videoPath);
                        intent.putExtra("vid", vid);
                        intent.putExtra("rtitle", rname);
                        startActivity(intent);
                    } else if (list.get(position).getBurl().contains("brand")) {
                        Intent intent = new Intent(getActivity(), ClassifySearchGoodsActivity.class);
                        String bardCodeStr = list.get(position).getBurl();
                        Uri mBdCodeUri = Uri.parse(bardCodeStr);
                        String brandname = mBdCodeUri.getQueryParameter("brandname");
                        intent.putExtra("key", brandname);
                        intent.putExtra("title", brandname);
                        intent.putExtra("type", "品牌");
                        startActivity(intent);
                    } else if (list.get(position).getBurl().contains("special")) {
                        Intent intent = new Intent(getActivity(), ThematicContentActivity.class);
                        String bardCodeStr = list.get(position).getBurl();
                        Uri mBdCodeUri = Uri.parse(bardCodeStr);
                        String id = mBdCodeUri.getQueryParameter("id");
                        String name = mBdCodeUri.getQueryParameter("name");
                        intent.putExtra("id", id);
                        intent.putExtra("name", name);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), WebGoodActivity.class);
                        intent.putExtra("url", list.get(position).getBurl());
                        startActivity(intent);
                    }
                }
            }
        });
        // 全部情报
        all_starplaza.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started through getContext() rather than the fragment itself; the same pattern
                // repeats in the two handlers below.
                if (v != null) {
                    Intent intent = new Intent(getContext(), StarAllActivity.class);
                    getContext().startActivity(intent);
                }

            }
        });
        //直播回看
        tv_live_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v!=null){
                    Intent intent = new Intent(getContext(), StarLiveVideoActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });
        //明星好物
        tv_stargoods_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v!=null){
                    Intent intent = new Intent(getContext(),StarGoodActivity.class);
                    getContext().startActivity(intent);
                }
            }
        });
       // Grid positions map directly to liveList because initData builds the grid adapter over
       // that list.
       starVideo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // Unlike the banner, VR is detected here from the cover image URL, and the VR
               // player gets url_m3u8 while the plain player gets url_sd; both branches also pass
               // isvideo.
               if (liveList.get(position).getCover_list().contains("vrgost")) {
                   configBundle = Pano360ConfigBundle.newInstance().setFilePath(
                           liveList.get(position).getUrl_m3u8()).setMimeType(513).setRemoveHotspot(false);
                   Intent intent2 = new Intent(getContext(), LiveDetailVRActivity2.class);
                   intent2.putExtra("media_type", "videoondemand");
                   intent2.putExtra("decode_type", "software");
                   intent2.putExtra("cover_list", liveList.get(position).getCover_list());
                   intent2.putExtra("videoPath", liveList.get(position).getUrl_m3u8());
                   intent2.putExtra("vid", liveList.get(position).getId());
                   intent2.putExtra("is_open_buy", liveList.get(position).getIs_open_buy());
                   intent2.putExtra("rtitle", liveList.get(position).getName());
                   intent2.putExtra("roomid", liveList.get(position).getRoomid());
                   intent2.putExtra("liveroomid", liveList.get(position).getLiveroomid());
                   intent2.putExtra("isvideo", liveList.get(position).getIsvideo());
                   intent2.putExtra("configBundle", configBundle);
                   startActivity(intent2);

               } else {
                   Intent intent = new Intent(getContext(), LiveDetailActivity2.class);
                   intent.putExtra("media_type", "videoondemand");
                   intent.putExtra("decode_type", "software");
                   intent.putExtra("cover_list", liveList.get(position).getCover_list());
                   intent.putExtra("videoPath", liveList.get(position).getUrl_sd());
                   intent.putExtra("vid", liveList.get(position).getId());
                   intent.putExtra("is_open_buy", liveList.get(position).getIs_open_buy());
                   intent.putExtra("rtitle", liveList.get(position).getName());
                   intent.putExtra("roomid", liveList.get(position).getRoomid());
                   intent.putExtra("liveroomid", liveList.get(position).getLiveroomid());
                   intent.putExtra("isvideo", liveList.get(position).getIsvideo());
                   startActivity(intent);
               }
           }
       });
    }

    /**
     * Must run after initView so that mListView exists; initView has already added the header, so
     * the adapter is set after addHeaderView, which older ListView versions require.
     */
    private void setData() {
        plazeAdapter = new StarPlazeAdapter(starBeanList, getContext());
        mListView.setAdapter(plazeAdapter);
    }

    /**
     * Finds the list, inflates the header with its section containers and links, and registers
     * refresh handling. The header is a separate inflated layout, so its children are looked up on
     * head rather than on the fragment view.
     */
    private void initView(View view) {
        listView = (PullToRefreshListView) view.findViewById(R.id.fashion_list);
        // Asks the list to start a pull refresh with a delay argument of 500; the refresh listener
        // itself is attached later in this method by setlistViewData.
        listView.doPullRefreshing(true, 500);
        // More articles load by scrolling to the end of the list, not by pulling up.
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        // All list settings and the header go on the inner ListView, not on the wrapper.
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(R.color.white);
        mListView.setDividerHeight(0);//去掉分割线
        View head = LayoutInflater.from(getContext()).inflate(R.layout.head_star, null);
        zixun_star = (RelativeLayout) head.findViewById(R.id.zixun_star);
        goods_star = (RelativeLayout) head.findViewById(R.id.goods_star);
        live_star = (RelativeLayout) head.findViewById(R.id.live_star);
        tuijian_star = (RelativeLayout) head.findViewById(R.id.tuijian_star);
        urls = new ArrayList<>();
        bannerLayout = (BannerLayout) head.findViewById(R.id.bannerLayout);
        //精选热门
        icon_selected = (RecyclerView) head.findViewById(R.id.icon_selected);
        //视频
        starVideo_gridview = (MyGridView) head.findViewById(R.id.goods_search_gridview);
        //明星推荐商品
        icon_star = (RecyclerView) head.findViewById(R.id.icon_star);
        //全部情报
        all_starplaza = (TextView) head.findViewById(R.id.all_starplaza);
        tv_live_move = (TextView) head.findViewById(R.id.tv_live_move);//直播回看
        tv_stargoods_more = (TextView) head.findViewById(R.id.tv_stargoods_more);//明星好物
        // Once the header is added, ListView positions count it, so article rows start one
        // position later.
        mListView.addHeaderView(head);
        setlistViewData();
    }

    /**
     * Registers the pull handlers and sets the last-updated label once; this code does not update
     * the label after later loads.
     */
    private void setlistViewData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Both requests start on every refresh and complete independently. initData's page
                // argument is not part of its URL, so the header reloads the same data each time.
                page = 1;
                initData(page);
                initData1(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: after pages 1 and 2 are loaded, a pull-up sets page to 3 and requests
                // page 3 of articles; if that request fails while page is still 3, initData1 rolls
                // it back to 2.
                page++;
                initData(page);
                initData1(page);
                // Called right after the requests are issued, before either response arrives;
                // initData1 also calls it on a success whose state is not -1.
                listView.onPullUpRefreshComplete();
            }
        });
        setLastUpdateTime();
    }

    /**
     * Fetches one page of articles. The page parameter is final so the callback can compare the
     * requested page against the field, which may have moved on by the time the response arrives.
     */
    private void initData1(final int page) {
        String apiName = "/jm_interface_1_2/index.php/home/star/star_index_article?page=" + page;
        String url = "http://api.example" + apiName;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Decoded with the platform default charset, which is UTF-8 on Android.
                String json = new String(bytes);
                // Page 1 replaces the rows, so the list is cleared before parsing, even when the
                // body later fails to parse; any other page appends.
                if (page == 1){
                    starBeanList.clear();
                    listView.onPullDownRefreshComplete();
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONObject object = new JSONObject(json);
                    // A state of -1 tells the list there is no more data, which stops scroll
                    // loading; any other value just ends the pending pull-up. A missing state key
                    // throws and skips the rest of parsing.
                    String status = object.getString("state");
                    if (status.equals("-1")) {
                        listView.setHasMoreData1(false);
                    } else {
                        listView.onPullUpRefreshComplete();
                    }
                    JSONArray msg = jsonObject.getJSONArray("msg");
                    // Each entry must carry all six keys. getString throws on a missing one, which
                    // ends the loop, keeps the rows added so far and skips the notify below.
                    for (int a = 0; a < msg.length(); a++) {
                        JSONObject object1 = msg.getJSONObject(a);
                        StarBean starBean = new StarBean();
                        starBean.setId(object1.getString("id"));
                        starBean.setTitle(object1.getString("title"));
                        starBean.setPoster(object1.getString("poster"));
                        starBean.setCtime(object1.getString("ctime"));
                        starBean.setRname(object1.getString("rname"));
                        starBean.setIsimagearticle(object1.getString("isimagearticle"));
                        starBeanList.add(starBean);

                    }
                    plazeAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // On failure, page 1 only ends the pull-down spinner. For a later page the shared
                // counter is rolled back only if no newer pull-up has changed it. Example: the
                // request for page 3 fails while page is still 3, so page becomes 2 and the next
                // pull-up asks for 3 again; if page is already 4, it stays 4.
                if (page == 1) {
                    listView.onPullDownRefreshComplete();
                } else if (StarPlazaFragment.this.page == page) {
                    StarPlazaFragment.this.page--;
                }
            }
        });

    }

    //设置最后更新加载时间
    private void setLastUpdateTime() {
        // The label shows month-day and 24-hour time of the moment the listeners were set up.
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    //格式化加载时间
    private String formatDateTime(long time) {
        // A zero timestamp yields an empty label instead of a formatted epoch time.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /*
    * 初始化一些数据
    * */
    private void initData(int page) {
        // Loads the whole header from one endpoint: banners, star recommendations, videos and star
        // goods. Each successful response builds new adapters for the strips and the grid; a
        // failed request leaves the lists and views as they were, because clearing only happens on
        // success.
        String apiName = "/jm_interface_1_2/index.php/home/star/star_square";
        String url = "http://api.example" + apiName;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                // All five header lists are cleared before parsing, so a response that fails to
                // parse leaves them empty, while the banner view keeps the images it already had.
                list.clear();
                urls.clear();
                recommednList.clear();
                star_spuList.clear();
                liveList.clear();
                try {
                    JSONObject object = new JSONObject(json);
                    JSONObject msg = object.getJSONObject("msg");
                    JSONArray banner = msg.getJSONArray("banner");
                    // Each banner must carry every key read below. getString throws on a missing
                    // one, and the rest of the response, including the later sections, is then not
                    // parsed.
                    for (int j = 0; j < banner.length(); j++) {
                        Banner banner1 = new Banner();
                        JSONObject jsonJect = banner.getJSONObject(j);
                        banner1.setId(jsonJect.getString("id"));
                        banner1.setBimage(jsonJect.getString("bimage"));
                        banner1.setBurl(jsonJect.getString("burl"));
                        banner1.setVid(jsonJect.getString("vid"));
                        banner1.setName(jsonJect.getString("name"));
                        banner1.setUrl(jsonJect.getString("url"));
                        banner1.setRoomid(jsonJect.getString("roomid"));
                        banner1.setLiveroomid(jsonJect.getString("liveroomid"));
                        banner1.setIsvideo(jsonJect.getString("isvideo"));
                        banner1.setIs_open_buy(jsonJect.getString("is_open_buy"));
                        banner1.setUrl_sd(jsonJect.getString("url_sd"));
                        // The image URL is added in the same step as the Banner, keeping urls and
                        // list aligned by index for the click handler.
                        urls.add(jsonJect.getString("bimage"));
                        list.add(banner1);
                    }
                    // An empty banner array leaves the banner view as it was instead of passing it
                    // an empty list.
                    if (urls.size() != 0) {
                        bannerLayout.setViewUrls(urls);
                    }
                    //资讯/视频
                    zixun_star.setVisibility(View.VISIBLE);
                    tuijian_star.setVisibility(View.VISIBLE);
                    //精选热门
                    JSONArray star_Recommend = msg.getJSONArray("star_Recommend");
                    for (int j = 0; j < star_Recommend.length(); j++) {
                        JSONObject jsonJect1 = star_Recommend.getJSONObject(j);
                        Star_Recommend recommen = new Star_Recommend();
                        recommen.setId(jsonJect1.getString("id"));
                        recommen.setName(jsonJect1.getString("name"));
                        recommen.setHead_img(jsonJect1.getString("head_img"));
                        recommednList.add(recommen);
                    }
                    Star_RecommendAdapter adapter = new Star_RecommendAdapter(getContext(), recommednList);
                    LinearLayoutManager manager = new LinearLayoutManager(getActivity());
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    icon_selected.setLayoutManager(manager);
                    icon_selected.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    //明星好物
                    goods_star.setVisibility(View.VISIBLE);
                    //视频
                    JSONArray star_video = msg.getJSONArray("star_video");
                    // Videos fill liveList, which backs both the grid adapter and the grid's click
                    // handler.
                    for (int j = 0; j < star_video.length(); j++) {
                        JSONObject jsonvideo = star_video.getJSONObject(j);
                        Star_video video = new Star_video();
                        video.setId(jsonvideo.getString("id"));
                        video.setName(jsonvideo.getString("name"));
                        video.setCover_list(jsonvideo.getString("cover_list"));
                        video.setAir_time(jsonvideo.getString("air_time"));
                        video.setIsvideo(jsonvideo.getString("isvideo"));
                        video.setUrl_sd(jsonvideo.getString("url_sd"));
                        video.setIntro(jsonvideo.getString("intro"));
                        video.setIs_open_buy(jsonvideo.getString("is_open_buy"));
                        video.setRoomid(jsonvideo.getString("roomid"));
                        video.setLiveroomid(jsonvideo.getString("liveroomid"));
                        video.setUrl_m3u8(jsonvideo.getString("url_m3u8"));
                        liveList.add(video);
                    }
                    live_star.setVisibility(View.VISIBLE);
                    StarVideoAdapter videoAdapter = new StarVideoAdapter(getContext(), liveList);
                    starVideo_gridview.setAdapter(videoAdapter);
                    videoAdapter.notifyDataSetChanged();

                    //明星好物商品
                    JSONArray star_spu = msg.getJSONArray("star_spu");
                    for (int j = 0; j < star_spu.length(); j++) {
                        JSONObject jsonStar = star_spu.getJSONObject(j);
                        GoodsInfo goodsInfo = new GoodsInfo();
                        goodsInfo.setId(jsonStar.getString("id"));
                        goodsInfo.setGid(jsonStar.getString("gid"));
                        goodsInfo.setGname(jsonStar.getString("gname"));
                        goodsInfo.setPoster(jsonStar.getString("poster"));
                        goodsInfo.setSale_price(jsonStar.getString("sale_price"));
                        goodsInfo.setSpu_change_links(jsonStar.getString("spu_change_links"));
                        star_spuList.add(goodsInfo);
                    }
                    LinearLayoutManager manager1 = new LinearLayoutManager(getActivity());
                    manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                    icon_star.setLayoutManager(manager1);
                    StarGoodsAdapter starGoodsAdapter = new StarGoodsAdapter(star_spuList, getContext());
                    icon_star.setAdapter(starGoodsAdapter);
                    starGoodsAdapter.notifyDataSetChanged();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // Failure is ignored: the header keeps what the last successful response showed.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {


            }
        });
    }
}
