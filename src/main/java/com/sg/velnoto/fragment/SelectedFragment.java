/*
 * Builds a scrolling home feed: a pull-to-refresh list whose header holds a banner carousel, an
 * icon row, four video slots, a live carousel, a featured fashion article with more fashion rows,
 * content and review lists, an author block and a row of recommended authors, followed by paged
 * waterfall items. A pull-down sets a counter of two pending requests, then calls loadData for the
 * header sections and LoadData2 for waterfall page 1. Each success or failure callback lowers that
 * counter, and the wrapper's refresh indicator stops when it reaches zero. Both loaders cache each
 * response body under its request url, and on network failure they run the cached body through the
 * same parsing. Parsed items stay in fields that the listeners from setListener read at tap time,
 * and these route each tap to a detail, player or web screen by field values and url substrings.
 */
package com.sg.velnoto.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.netease.neliveplayerdemo.live2.LiveDetailActivity2;
import com.netease.neliveplayerdemo.live2.LiveDetailVRActivity2;
import com.sg.velnoto.activity.ClassifySearchGoodsActivity;
import com.sg.velnoto.activity.DetailOfGoodActivity;
import com.sg.velnoto.activity.DetailsOfArticleImageActivity;
import com.sg.velnoto.activity.DetailsOfArticleNewActivity;
import com.sg.velnoto.activity.DetailsPartyActivity;
import com.sg.velnoto.activity.LivePortraitActivity;
import com.sg.velnoto.activity.MainHomeActivity;
import com.sg.velnoto.activity.SelfMediaHomeActivity;
import com.sg.velnoto.activity.SelfMediaItemActivity;
import com.sg.velnoto.activity.SpecialActivity;
import com.sg.velnoto.activity.SpecialContentActivity;
import com.sg.velnoto.activity.ThematicContentActivity;
import com.sg.velnoto.activity.VideoActivity;
import com.sg.velnoto.activity.WebGoodActivity;
import com.sg.velnoto.activity.WebLiveGoodActivity;
import com.sg.velnoto.adapter.AutherGridViewAdapter;
import com.sg.velnoto.adapter.AutherIconAdapter;
import com.sg.velnoto.adapter.CateRecommandAdapter;
import com.sg.velnoto.adapter.ColumnGridViewAdpater;
import com.sg.velnoto.adapter.ContentAdapter;
import com.sg.velnoto.adapter.IconAdapter;
import com.sg.velnoto.adapter.SelectFragmentAdapter;
import com.sg.velnoto.adapter.Spu_specialAdapter;
import com.sg.velnoto.bean.AutherBean;
import com.sg.velnoto.bean.Banner;
import com.sg.velnoto.bean.Banner2;
import com.sg.velnoto.bean.Cate_recommand;
import com.sg.velnoto.bean.Column;
import com.sg.velnoto.bean.FashionBean;
import com.sg.velnoto.bean.PreferenceGoods;
import com.sg.velnoto.bean.Seeding;
import com.sg.velnoto.bean.SelectItemt;
import com.sg.velnoto.bean.Special;
import com.sg.velnoto.bean.Spu_SpecialBean;
import com.sg.velnoto.bean.Star_Recommend;
import com.sg.velnoto.bean.Video_Selected;
import com.sg.velnoto.net.CacheUtils;
import com.sg.velnoto.utils.FragmentInterListener;
import com.sg.velnoto.view.BannerLayout;
import com.sg.velnoto.view.BounceBackViewPager;
import com.sg.velnoto.view.MyGridView;
import com.sg.velnoto.view.NoScrollListView;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshListView;
import com.sg.velnoto.viewpager.MZBannerView;
import com.sg.velnoto.viewpager.MZHolderCreator;
import com.sg.velnoto.viewpager.MZViewHolder;
import com.velrefen.ui.Pano360ConfigBundle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the parsed sections in instance fields, so listeners attached once in setListener can find
 * the item behind a tapped position even after later reloads have cleared and refilled those lists
 * in place.
 */
public class SelectedFragment extends Fragment {

    /**
     * Root view from selected_layout_list, returned by onCreateView; initView finds the
     * pull-to-refresh wrapper and the back-to-top button inside it.
     */
    private View inflate;
    private FragmentInterListener listener;
    /**
     * Back-to-top button: a tap jumps the list to row 0, and the home loader's success path makes
     * it visible.
     */
    private ImageView back_top;
    /**
     * Pull-to-refresh wrapper; its refresh listener starts both loaders, and onRefreshRequestDone
     * ends its pull-down state once both have answered.
     */
    private PullToRefreshListView listView;
    private RecyclerView auther_rl;

    /**
     * Static, so one field is shared by all instances of this fragment; initView points it at the
     * ListView inside the current wrapper, and the header added there sits at position 0.
     */
    private static ListView mListView;

    /**
     * Icon row items from the icon array; cleared and refilled on each parsed home response, then
     * handed to a newly built IconAdapter.
     */
    private List<PreferenceGoods> iconData = new ArrayList<PreferenceGoods>();
    private List<SelectItemt> list_selected_pull = new ArrayList<SelectItemt>();
    /**
     * Holds the same Seeding objects as list_seeding, added in the same loop and order. The live
     * carousel's page listener reads captions from this list while click handlers read
     * list_seeding, so the two must stay index-aligned.
     */
    private List<Seeding> seedingData = new ArrayList<Seeding>();
    private ImageView image1_gradview;
    private ImageView image2_gradview;
    private ImageView image3_gradview;
    private ImageView image4_gradview;
    private RecyclerView fashion_gridview;

    private BannerLayout bannerLayout;
    private LinearLayout contentviiew;
    private RecyclerView icon_selected;
    private TextView content1_gradview;
    private TextView content2_gradview;
    private TextView content3_gradview;
    private TextView content4_gradview;
    /**
     * Live items from the seeding array, indexed by the live carousel's click position and by
     * GroupBuyPageAdapter's page index.
     */
    private List<Seeding> list_seeding = new ArrayList<>();
    private List<ImageView> view = new ArrayList<ImageView>();
    private MZBannerView video_banner;
    private TextView vp_content;
    private TextView state_select;
    private BounceBackViewPager mViewPager;
    private GroupBuyPageAdapter mViewPagerAdapter;
    /**
     * Shared formatter for the last-updated label, giving month-day and hour:minute.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private List<Special> list_special = new ArrayList<>();
    private TextView brand_artical_selectcate0;
    private TextView name_artical_selectcate0;
    private TextView fashon_more_select;
    private List<Special> list2_special = new ArrayList<>();
    private List<Special> list3_special = new ArrayList<>();
    private List<Column> column1_list = new ArrayList<>();
    private List<Column> column2_list = new ArrayList<>();
    private List<Column> column3_list = new ArrayList<>();
    private List<Column> column4_list = new ArrayList<>();
    private List<Column> column5_list = new ArrayList<>();
    private List<Column> column6_list = new ArrayList<>();
    private List<Column> column1_list1 = new ArrayList<>();
    private List<Column> column2_list1 = new ArrayList<>();
    private List<Column> column3_list1 = new ArrayList<>();
    /**
     * Banner items in response order. The banner click position indexes this list, and urls gets
     * the matching image url in the same loop, so both lists line up index for index.
     */
    private List<Banner> list = new ArrayList<>();
    private TextView zhibo_more_select;
    private TextView video_more_select;
    private List<Banner2> banner_list = new ArrayList<>();
    private RelativeLayout rl_voide;
    private RelativeLayout rl_live;
    private RelativeLayout rl_fasion;

    /**
     * Waterfall page number: set to 1 on pull-down, incremented on pull-up and passed to LoadData2
     * as the page query value; loadData receives the same number.
     */
    private int page = 0;
    private List<FashionBean> fashList = new ArrayList<>();
    private MyGridView fashion_gridview3;

    private NoScrollListView fashion_gridview2;
    private List<Spu_SpecialBean> spuSpecialBeanList = new ArrayList<>();
    private List<Video_Selected> video_List = new ArrayList<>();
    private TextView tv_line1;
    private TextView tv_line2;
    /**
     * Banner image urls; created in initView and cleared and refilled by the home loaders before
     * they are passed to bannerLayout.
     */
    private List<String> urls;
    private TextView content_play_select;
    private ImageView img_article_select;
    /**
     * Id, image-article flag and poster url of the featured fashion item. The home loaders set
     * these three from the first fashion item before removing it from fashList, and the
     * img_article_select click reads them.
     */
    private String img_article_id;
    private String img_article_isimge;
    private String img_article_imgurl;
    private TextView author_more_select;
    /**
     * Author id from the auther object, sent as the id extra when the author avatar is tapped; it
     * stays null until a home response has been parsed.
     */
    private String did;
    private SimpleDraweeView img_star_circle;
    private ImageView img_autor;
    private RelativeLayout home_show_rl;
    private MyGridView autor_gridview;
    /**
     * Panorama settings rebuilt in each VR branch of the click handlers just before being put into
     * the intent; each such tap overwrites the previous bundle.
     */
    private Pano360ConfigBundle configBundle;
    private ImageView content_img;
    private TextView content_tv;
    private SelectFragmentAdapter fragmentAdapter;
    private GridView gridView;

    /**
     * Page views inflated from viewpager_select, one per seeding item and in list_seeding order;
     * cleared with the other section lists on each parsed home response.
     */
    private List<View> viewListiew = new ArrayList<>();
    private boolean IsShow = false;
    /**
     * Number of seeding items from the last parsed home response. GroupBuyPageAdapter maps its
     * large positions onto real pages with position % number, so this value must be non-zero there
     * and match the size of the page list it was given.
     */
    private int number;
    private List<Spu_SpecialBean> contentList = new ArrayList<>();
    private View inflate1;
    private List<Star_Recommend> auther_Data = new ArrayList<>();
    private CateRecommandAdapter adapter1;
    /**
     * Waterfall items shown through adapter1. The adapter is bound to this list once in setData,
     * so the loaders clear and append in place and never assign a new list.
     */
    private List<Cate_recommand> cateList = new ArrayList<>();
    private List<AutherBean> mAuterBean = new ArrayList<>();
    /**
     * Display height in pixels, filled by initScreenHeight during onCreateView; it holds 0 before
     * that call.
     */
    int mScreenHeight = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private int lastVisibleItemPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root layout params are not resolved against
        // container; the fragment attaches the returned view itself.
        inflate = LayoutInflater.from(getActivity()).inflate(R.layout.selected_layout_list, null);
        initScreenHeight();
        initView();
        setData();
        setListener();
        return inflate;
    }

    /**
     * 获取屏幕高度
     */
    private void initScreenHeight() {
        // Reads the metrics of the hosting activity's default display, so getActivity must be
        // non-null when this runs.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenHeight = dm.heightPixels;
    }

    /**
     * Attaches click and page listeners to the header views and the list. Handlers read the
     * section fields when a tap happens, so they act on whatever the most recent parse stored
     * rather than on values present when they were attached.
     */
    private void setListener() {

        zhibo_more_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    // The tab key is stored through MainHomeActivity.setindex before the intent is
                    // started, so the key is already in place when that activity is launched.
                    MainHomeActivity.setindex("LIVE_FRAGMENT");
                    Intent intent = new Intent(getActivity(), MainHomeActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Routes a tapped banner in two stages. A non-empty url_sd means a video and is sent to a
        // player chosen by url and video_type; otherwise burl is tested against substrings in a
        // fixed order, and its query parameters become intent extras. position indexes list, which
        // was filled in the same order as the urls that bannerLayout shows.
        bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // An empty url_sd sends the banner to the burl checks instead of the player
                // branches; equals is called on the value, so url_sd must be a string, even an
                // empty one.
                if (!list.get(position).getUrl_sd().equals("")) {
                    // A url containing vrgost opens the panorama player with a config bundle built
                    // from that url; the return keeps the video_type check below from launching a
                    // second screen.
                    if (list.get(position).getUrl().contains("vrgost")) {
                        int mimeType = 513;
                        configBundle = Pano360ConfigBundle.newInstance()
                                .setFilePath(list.get(position).getUrl())
                                .setMimeType(mimeType)
                                .setRemoveHotspot(false);
                        Intent intent = new Intent(getActivity(), LiveDetailVRActivity2.class);
                        intent.putExtra("media_type", "videoondemand");
                        intent.putExtra("decode_type", "software");
                        intent.putExtra("cover_list", list.get(position).getBimage());
                        intent.putExtra("videoPath", list.get(position).getUrl());
                        intent.putExtra("vid", list.get(position).getVid());
                        intent.putExtra("is_open_buy", list.get(position).getIs_open_buy());
                        intent.putExtra("rtitle", list.get(position).getName());
                        intent.putExtra("roomid", list.get(position).getRoomid());
                        intent.putExtra("liveroomid", list.get(position).getLiveroomid());
                        intent.putExtra("configBundle", configBundle);
                        startActivity(intent);
                        return;
                    }
                    // video_type "5" opens LivePortraitActivity, any other value opens
                    // LiveDetailActivity2; both play url_sd, while the VR branch above plays url.
                    if (list.get(position).getVideo_type().equals("5")) {//竖屏直播
                        Intent intent = new Intent(getActivity(), LivePortraitActivity.class);
                        intent.putExtra("media_type", "videoondemand");
                        intent.putExtra("decode_type", "software");
                        intent.putExtra("cover_list", list.get(position).getBimage());
                        intent.putExtra("videoPath", list.get(position).getUrl_sd());
                        intent.putExtra("vid", list.get(position).getVid());
                        intent.putExtra("rtitle", list.get(position).getName());
                        intent.putExtra("roomid", list.get(position).getRoomid());
                        intent.putExtra("liveroomid", list.get(position).getLiveroomid());
                        intent.putExtra("isvideo", list.get(position).getIsvideo());
                        startActivity(intent);
                    } else {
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
                } else if (list.get(position).getBurl().contains("article")) {//文章
                    // The isimagearticle substring picks the image article screen; otherwise the
                    // standard article screen gets the same rid.
                    if (list.get(position).getBurl().contains("isimagearticle")) {
                        Intent intent = new Intent(getActivity(), DetailsOfArticleImageActivity.class);

                        Uri uri = Uri.parse(list.get(position).getBurl());
                        String str = uri.getQueryParameter("rid");
                        intent.putExtra("rid", str);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), DetailsOfArticleNewActivity.class);

                        Uri uri = Uri.parse(list.get(position).getBurl());
                        String str = uri.getQueryParameter("rid");
                        intent.putExtra("rid", str);
                        startActivity(intent);
                    }
                } else if (list.get(position).getBurl().contains("Goods") || list.get(position).getBurl().contains("goods")) {//单品
                    Intent intent = new Intent(getActivity(), DetailOfGoodActivity.class);

                    Uri uri = Uri.parse(list.get(position).getBurl());
                    String id = uri.getQueryParameter("id");
                    String gid = uri.getQueryParameter("gid");
                    intent.putExtra("id", id);
                    intent.putExtra("gid", gid);
                    startActivity(intent);
                } else if (list.get(position).getBurl().contains("videodec") && list.get(position).getBurl().contains("roomid")) {
                    Intent intent = new Intent(getActivity(), LiveDetailActivity2.class);
                    intent.putExtra("media_type", "videoondemand");
                    intent.putExtra("decode_type", "software");

                    Uri uri = Uri.parse(list.get(position).getBurl());
                    String roomid = uri.getQueryParameter("roomid");
                    String videoPath = uri.getQueryParameter("vurl");
                    String vid = uri.getQueryParameter("vid");
                    String liveroomid = uri.getQueryParameter("liveroomid");

                    String rtitle = uri.getQueryParameter("vname");
                    intent.putExtra("videoPath", videoPath);
                    intent.putExtra("vid", vid);
                    intent.putExtra("rtitle", rtitle);
                    intent.putExtra("roomid", roomid);
                    intent.putExtra("liveroomid", liveroomid);
                    startActivity(intent);
                } else if (list.get(position).getBurl().contains("live") && !list.get(position).getBurl().contains("videodec")) { //直播
                    Intent intent = new Intent(getActivity(), VideoActivity.class);
                    intent.putExtra("media_type", "videoondemand");
                    intent.putExtra("decode_type", "software");
                    Uri uri = Uri.parse(list.get(position).getBurl());
                    String videoPath = uri.getQueryParameter("vurl");
                    String vid = uri.getQueryParameter("vid");
                    String rtitle = uri.getQueryParameter("vname");
                    intent.putExtra("videoPath", videoPath);
                    intent.putExtra("vid", vid);
                    intent.putExtra("rtitle", rtitle);
                    startActivity(intent);
                } else if (list.get(position).getBurl().contains("brand")) {
                    Intent intent = new Intent(getActivity(), ClassifySearchGoodsActivity.class);
                    Uri uri = Uri.parse(list.get(position).getBurl());
                    String key = uri.getQueryParameter("brandname");
                    intent.putExtra("key", key);
                    intent.putExtra("title", key);
                    intent.putExtra("type", "品牌");
                    startActivity(intent);
                } else if (list.get(position).getBurl().contains("hotspecial/specialdetail")) {
                    Intent intent = new Intent(getActivity(), SpecialContentActivity.class);
                    Uri uri = Uri.parse(list.get(position).getBurl());
                    String id = uri.getQueryParameter("id");
                    String ctime = uri.getQueryParameter("ctime");
                    String name = uri.getQueryParameter("name");
                    String img = uri.getQueryParameter("img");
                    intent.putExtra("id", id);
                    intent.putExtra("ctime", ctime);
                    intent.putExtra("name", name);
                    intent.putExtra("img", img);

                    startActivity(intent);

                } else if (list.get(position).getBurl().contains("special")) {
                    Intent intent = new Intent(getActivity(), ThematicContentActivity.class);
                    Uri uri = Uri.parse(list.get(position).getBurl());
                    String s = uri.getQueryParameter("id");
                    String name = uri.getQueryParameter("name");
                    intent.putExtra("id", s);
                    intent.putExtra("name", name);
                    startActivity(intent);
                } else if (list.get(position).getBurl().contains("party/party_desc")) {
                    Intent intent = new Intent(getActivity(), DetailsPartyActivity.class);
                    Uri uri = Uri.parse(list.get(position).getBurl());
                    String s = uri.getQueryParameter("id");
                    intent.putExtra("id", s);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), WebGoodActivity.class);
                    intent.putExtra("url", list.get(position).getBurl());
                    startActivity(intent);
                }
            }
        });
        // Passes a key string to HomeFragment.changFragment; the section switch itself happens in
        // that method.
        video_more_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    HomeFragment.changFragment("2106");
                }
            }
        });
        // Opens the author home list with no extras.
        author_more_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    Intent intent = new Intent(getContext(), SelfMediaHomeActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
        // All three callbacks are empty, so page changes of mViewPager start no work in this
        // fragment.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Keeps the caption under the live carousel in step with its selected page.
        video_banner.addPageChangeLisnter(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.i("positionvideo1", "postion11==" + position);
                // The position reported by video_banner is used directly as an index into
                // seedingData; with three items, selecting position 2 shows the third item's
                // intro.
                vp_content.setText(seedingData.get(position).getIntro());

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Hides the live carousel's indicator.
        video_banner.setIndicatorVisible(false);//设置指示器是否可见

        // Routes a tapped waterfall row by attach_type: "1" opens an article, "2" a live or VR
        // stream, and any other value a plain video.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The header added in initView counts as row 0, so the first waterfall item
                // arrives as i = 1 and maps to cateList.get(0).
                if (cateList.get(i - 1).getAttach_type().equals("1")) {
                    // isimagearticle "1" opens the image article screen with the item id as rid.
                    if (cateList.get(i - 1).getIsimagearticle().equals("1")) {
                        Intent intent = new Intent(getContext(), DetailsOfArticleImageActivity.class);
                        intent.putExtra("rid", cateList.get(i - 1).getId());
                        getActivity().startActivity(intent);
                    } else {
                        // display_type picks which view inside the tapped row is passed to
                        // startAction as the shared image: img_img_selectcate0 for "1",
                        // img_starper_item for other values, both looked up in that row's view.
                        if (cateList.get(i - 1).getDisplay_type().equals("1")) {
                            DetailsOfArticleNewActivity.startAction(getActivity(),
                                    view.findViewById(R.id.img_img_selectcate0),
                                    cateList.get(i - 1).getId(), cateList.get(i - 1).getPoster());
                        } else {
                            DetailsOfArticleNewActivity.startAction(getActivity(),
                                    view.findViewById(R.id.img_starper_item),
                                    cateList.get(i - 1).getId(), cateList.get(i - 1).getPoster());
                        }
                    }
                } else if (cateList.get(i - 1).getAttach_type().equals("2")) {
                    // A vrgost url selects the panorama player; the item id is sent as vid and the
                    // poster as cover_list.
                    if (cateList.get(i - 1).getUrl().contains("vrgost")) {
                        int mimeType = 513;
                        configBundle = Pano360ConfigBundle.newInstance()
                                .setFilePath(cateList.get(i - 1).getUrl())
                                .setMimeType(mimeType)
                                .setRemoveHotspot(false);
                        Intent intent = new Intent(getActivity(), LiveDetailVRActivity2.class);
                        intent.putExtra("media_type", "videoondemand");
                        intent.putExtra("decode_type", "software");
                        intent.putExtra("cover_list", cateList.get(i - 1).getPoster());
                        intent.putExtra("videoPath", cateList.get(i - 1).getUrl());
                        intent.putExtra("vid", cateList.get(i - 1).getId());
                        intent.putExtra("is_open_buy", cateList.get(i - 1).getIs_open_buy());
                        intent.putExtra("rtitle", cateList.get(i - 1).getTitle());
                        intent.putExtra("roomid", cateList.get(i - 1).getRoomid());
                        intent.putExtra("liveroomid", cateList.get(i - 1).getLiveroomid());
                        intent.putExtra("configBundle", configBundle);
                        startActivity(intent);
                    } else {
                        // Non-VR streams play url_sd in LiveDetailActivity2 with the room ids and
                        // the buy flag.
                        Intent intent = new Intent(getActivity(), LiveDetailActivity2.class);
                        intent.putExtra("media_type", "videoondemand");
                        intent.putExtra("decode_type", "software");
                        intent.putExtra("videoPath", cateList.get(i - 1).getUrl_sd());
                        intent.putExtra("vid", cateList.get(i - 1).getId());
                        intent.putExtra("rtitle", cateList.get(i - 1).getTitle());
                        intent.putExtra("roomid", cateList.get(i - 1).getRoomid());
                        intent.putExtra("liveroomid", cateList.get(i - 1).getLiveroomid());
                        intent.putExtra("cover_list", cateList.get(i - 1).getPoster());
                        intent.putExtra("is_open_buy", cateList.get(i - 1).getIs_open_buy());
                        startActivity(intent);
                    }
                } else {
                    // Any attach_type other than "1" and "2" plays url_sd in VideoActivity with
                    // the poster and title.
                    Intent intent = new Intent(getActivity(), VideoActivity.class);
                    intent.putExtra("media_type", "videoondemand");
                    intent.putExtra("decode_type", "software");
                    intent.putExtra("cover_list", cateList.get(i - 1).getPoster());
                    intent.putExtra("rtitle", cateList.get(i - 1).getTitle());
                    intent.putExtra("vid", cateList.get(i - 1).getId());
                    intent.putExtra("videoPath", cateList.get(i - 1).getUrl_sd());
                    startActivity(intent);
                }
            }
        });
        // Tapped author product: a non-empty spu_change_links opens that link in
        // WebLiveGoodActivity, otherwise the goods detail screen gets id, gid, gname and poster.
        autor_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The null test comes first so length() is never called on null, and an empty
                // string counts as no link.
                if (mAuterBean.get(position).getSpu_change_links() != null && mAuterBean.get(position).getSpu_change_links().length() > 0) {
                    Intent intent = new Intent(getActivity(), WebLiveGoodActivity.class);
                    intent.putExtra("url", mAuterBean.get(position).getSpu_change_links());
                    getActivity().startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), DetailOfGoodActivity.class);
                    intent.putExtra("id", mAuterBean.get(position).getId());
                    intent.putExtra("gid", mAuterBean.get(position).getGid());
                    intent.putExtra("gname", mAuterBean.get(position).getGname());
                    intent.putExtra("poster", mAuterBean.get(position).getPoster());
                    getActivity().startActivity(intent);
                }

            }
        });
        // Opens the author page for did, the value from the last parsed auther object.
        img_star_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    Intent intent = new Intent(getActivity(), SelfMediaItemActivity.class);
                    intent.putExtra("id", did);
                    startActivity(intent);
                }
            }
        });
        fashon_more_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    Intent intent = new Intent(getContext(), SpecialActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
        // Opens the featured fashion article whose fields the home loader stored when it split the
        // first item off fashList.
        img_article_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Depends on a home load having set img_article_isimge from a non-empty fashion
                // array; "1" selects the image article screen.
                if (img_article_isimge.equals("1")) {
                    Intent intent = new Intent(getActivity(), DetailsOfArticleImageActivity.class);
                    intent.putExtra("rid", img_article_id);
                    startActivity(intent);
                } else {
                    // view is the tapped img_article_select, and findViewById on a view returns
                    // the view itself when its id matches, so the shared element is this same
                    // image.
                    DetailsOfArticleNewActivity.startAction(getActivity(),
                            view.findViewById(R.id.img_article_select),
                            img_article_id, img_article_imgurl);
                }

            }
        });
        back_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setSelection(0) jumps the inner list to its first row, which is the header.
                mListView.setSelection(0);
            }
        });
        // The four video slots map to video_List indexes 0 to 3; a slot's handler expects the list
        // to hold its index when tapped, and the loader fills a slot only when that index exists.
        image1_gradview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra("media_type", "videoondemand");
                intent.putExtra("decode_type", "software");
                intent.putExtra("cover_list", video_List.get(0).getCover_list());
                intent.putExtra("rtitle", video_List.get(0).getName());
                intent.putExtra("vid", video_List.get(0).getId());
                intent.putExtra("videoPath", video_List.get(0).getUrl_sd());
                startActivity(intent);
            }
        });
        // Second slot, backed by video_List index 1.
        image2_gradview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra("media_type", "videoondemand");
                intent.putExtra("decode_type", "software");
                intent.putExtra("cover_list", video_List.get(1).getCover_list());
                intent.putExtra("rtitle", video_List.get(1).getName());
                intent.putExtra("vid", video_List.get(1).getId());
                intent.putExtra("videoPath", video_List.get(1).getUrl_sd());
                startActivity(intent);
            }
        });
        // Third slot, backed by video_List index 2.
        image3_gradview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra("media_type", "videoondemand");
                intent.putExtra("decode_type", "software");
                intent.putExtra("cover_list", video_List.get(2).getCover_list());
                intent.putExtra("rtitle", video_List.get(2).getName());
                intent.putExtra("vid", video_List.get(2).getId());
                intent.putExtra("videoPath", video_List.get(2).getUrl_sd());
                startActivity(intent);
            }
        });
        // Fourth slot, backed by video_List index 3.
        image4_gradview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra("media_type", "videoondemand");
                intent.putExtra("decode_type", "software");
                intent.putExtra("cover_list", video_List.get(3).getCover_list());
                intent.putExtra("rtitle", video_List.get(3).getName());
                intent.putExtra("vid", video_List.get(3).getId());
                intent.putExtra("videoPath", video_List.get(3).getUrl_sd());
                startActivity(intent);
            }
        });

        // Live carousel tap: finalPosition indexes list_seeding, and routing matches the banner
        // video branch, with a vrgost url going to the VR player, video_type "5" to
        // LivePortraitActivity and anything else to LiveDetailActivity2.
        video_banner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int finalPosition) {
                // The VR path plays url while the other two play url_sd; the return stops the
                // video_type check from launching a second screen.
                if (list_seeding.get(finalPosition).getUrl().contains("vrgost")) {
                    int mimeType = 513;
                    configBundle = Pano360ConfigBundle.newInstance()
                            .setFilePath(list_seeding.get(finalPosition).getUrl())
                            .setMimeType(mimeType)
                            .setRemoveHotspot(false);
                    Intent intent = new Intent(getActivity(), LiveDetailVRActivity2.class);
                    intent.putExtra("media_type", "videoondemand");
                    intent.putExtra("decode_type", "software");
                    intent.putExtra("cover_list", list_seeding.get(finalPosition).getCover_list());
                    intent.putExtra("videoPath", list_seeding.get(finalPosition).getUrl());
                    intent.putExtra("vid", list_seeding.get(finalPosition).getId());
                    intent.putExtra("is_open_buy", list_seeding.get(finalPosition).getIs_open_buy());
                    intent.putExtra("rtitle", list_seeding.get(finalPosition).getName());
                    intent.putExtra("roomid", list_seeding.get(finalPosition).getRoomid());
                    intent.putExtra("liveroomid", list_seeding.get(finalPosition).getLiveroomid());
                    intent.putExtra("isvideo", list_seeding.get(finalPosition).getIsvideo());
                    intent.putExtra("configBundle", configBundle);
                    startActivity(intent);
                    return;
                }
                if (list_seeding.get(finalPosition).getVideo_type().equals("5")) {//竖屏直播
                    Intent intent = new Intent(getActivity(), LivePortraitActivity.class);
                    intent.putExtra("media_type", "videoondemand");
                    intent.putExtra("decode_type", "software");
                    intent.putExtra("cover_list", list_seeding.get(finalPosition).getCover_list());
                    intent.putExtra("videoPath", list_seeding.get(finalPosition).getUrl_sd());
                    intent.putExtra("vid", list_seeding.get(finalPosition).getId());
                    intent.putExtra("rtitle", list_seeding.get(finalPosition).getName());
                    intent.putExtra("roomid", list_seeding.get(finalPosition).getRoomid());
                    intent.putExtra("liveroomid", list_seeding.get(finalPosition).getLiveroomid());
                    intent.putExtra("isvideo", list_seeding.get(finalPosition).getIsvideo());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), LiveDetailActivity2.class);
                    intent.putExtra("media_type", "videoondemand");
                    intent.putExtra("decode_type", "software");
                    intent.putExtra("rtitle", list_seeding.get(finalPosition).getName());
                    intent.putExtra("cover_list", list_seeding.get(finalPosition).getCover_list());
                    intent.putExtra("videoPath", list_seeding.get(finalPosition).getUrl_sd());
                    intent.putExtra("vid", list_seeding.get(finalPosition).getId());
                    // play_num is passed only on the LiveDetailActivity2 path.
                    intent.putExtra("play_num", list_seeding.get(finalPosition).getPlay_num());
                    intent.putExtra("roomid", list_seeding.get(finalPosition).getRoomid());
                    intent.putExtra("liveroomid", list_seeding.get(finalPosition).getLiveroomid());
                    intent.putExtra("is_open_buy", list_seeding.get(finalPosition).getIs_open_buy());
                    intent.putExtra("isvideo", list_seeding.get(finalPosition).getIsvideo());
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Endless pager adapter over prepared page views: it reports a huge page count and maps each
     * position back onto the view list with a modulo, reattaching the same view objects as the
     * pager moves. Taps on a page route that page's seeding item the same way as the live
     * carousel.
     */
    public class GroupBuyPageAdapter extends PagerAdapter {

        private List<View> mData;

        public GroupBuyPageAdapter(List<View> data) {
            mData = data;
        }

        @Override
        public int getCount() {
            // Integer.MAX_VALUE lets the pager keep moving past the real page count; a null list
            // reports no pages.
            return mData == null ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Example: with number = 3, position 7 gives 7 % 3 = 1, so view 1 is shown. number
            // must be non-zero and no larger than mData.size() for the lookup below to succeed.
            int i = position % number;
            // Java's % keeps the sign of the dividend, so a negative position such as -1 with
            // three views gives -1 and is shifted to 2 here.
            if (i < 0) {
                i = i + mData.size();
            }
            View viewData = mData.get(i);
            // Positions with the same remainder share one view object, so it is detached from its
            // previous parent first; addView throws IllegalStateException for a child that already
            // has a parent.
            ViewParent parent = viewData.getParent();
            if (parent != null) {
                ViewGroup P1 = (ViewGroup) parent;
                P1.removeView(viewData);
            }
            // Copied into a final local so the click listener captures the real list index rather
            // than the large pager position.
            final int finalPosition = i;
            viewData.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v != null) {
                        // Same routing as the live carousel click in setListener, keyed by
                        // list_seeding at the real page index.
                        if (list_seeding.get(finalPosition).getUrl().contains("vrgost")) {
                            int mimeType = 513;
                            configBundle = Pano360ConfigBundle.newInstance()
                                    .setFilePath(list_seeding.get(finalPosition).getUrl())
                                    .setMimeType(mimeType)
                                    .setRemoveHotspot(false);
                            Intent intent = new Intent(getActivity(), LiveDetailVRActivity2.class);
                            intent.putExtra("media_type", "videoondemand");
                            intent.putExtra("decode_type", "software");
                            intent.putExtra("cover_list", list_seeding.get(finalPosition).getCover_list());
                            intent.putExtra("videoPath", list_seeding.get(finalPosition).getUrl());
                            intent.putExtra("vid", list_seeding.get(finalPosition).getId());
                            intent.putExtra("is_open_buy", list_seeding.get(finalPosition).getIs_open_buy());
                            intent.putExtra("rtitle", list_seeding.get(finalPosition).getName());
                            intent.putExtra("roomid", list_seeding.get(finalPosition).getRoomid());
                            intent.putExtra("liveroomid", list_seeding.get(finalPosition).getLiveroomid());
                            intent.putExtra("isvideo", list_seeding.get(finalPosition).getIsvideo());
                            intent.putExtra("configBundle", configBundle);
                            startActivity(intent);
                            return;
                        }
                        if (list_seeding.get(finalPosition).getVideo_type().equals("5")) {//竖屏直播
                            Intent intent = new Intent(getActivity(), LivePortraitActivity.class);
                            intent.putExtra("media_type", "videoondemand");
                            intent.putExtra("decode_type", "software");
                            intent.putExtra("cover_list", list_seeding.get(finalPosition).getCover_list());
                            intent.putExtra("videoPath", list_seeding.get(finalPosition).getUrl_sd());
                            intent.putExtra("vid", list_seeding.get(finalPosition).getId());
                            intent.putExtra("rtitle", list_seeding.get(finalPosition).getName());
                            intent.putExtra("roomid", list_seeding.get(finalPosition).getRoomid());
                            intent.putExtra("liveroomid", list_seeding.get(finalPosition).getLiveroomid());
                            intent.putExtra("isvideo", list_seeding.get(finalPosition).getIsvideo());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getActivity(), LiveDetailActivity2.class);
                            intent.putExtra("media_type", "videoondemand");
                            intent.putExtra("decode_type", "software");
                            intent.putExtra("rtitle", list_seeding.get(finalPosition).getName());
                            intent.putExtra("cover_list", list_seeding.get(finalPosition).getCover_list());
                            intent.putExtra("videoPath", list_seeding.get(finalPosition).getUrl_sd());
                            intent.putExtra("vid", list_seeding.get(finalPosition).getId());
                            intent.putExtra("play_num", list_seeding.get(finalPosition).getPlay_num());
                            intent.putExtra("roomid", list_seeding.get(finalPosition).getRoomid());
                            intent.putExtra("liveroomid", list_seeding.get(finalPosition).getLiveroomid());
                            intent.putExtra("is_open_buy", list_seeding.get(finalPosition).getIs_open_buy());
                            intent.putExtra("isvideo", list_seeding.get(finalPosition).getIsvideo());
                            startActivity(intent);
                        }
                    }
                }
            });
            // The view itself is the page key returned to the pager, and isViewFromObject compares
            // it by identity.
            container.addView(mData.get(i));
            return mData.get(i);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    /**
     * Holder for live carousel pages: createView inflates one page and keeps its image and status
     * label, and onBind fills them from a Seeding item. Being static, it holds no reference to the
     * fragment.
     */
    public static class BannerViewHolder implements MZViewHolder<Seeding> {
        private SimpleDraweeView image_viewpager;
        private TextView state_select1;

        @Override
        public View createView(Context context) {
            // 返回页面布局
            View viewPagerData = LayoutInflater.from(context).inflate(R.layout.viewpager_select, null);
            // Both views are kept in fields so onBind can fill them without looking them up again.
            state_select1 = viewPagerData.findViewById(R.id.state_select);
            image_viewpager = viewPagerData.findViewById(R.id.image_viewpager);
            return viewPagerData;
        }

        @Override
        public void onBind(Context context, final int position, final Seeding data) {
            // 数据绑定
            image_viewpager.setImageURI(Uri.parse(data.getCover_list()));
            // The label is set only for isvideo "0", "1" and "2"; any other value leaves the text
            // that the layout or an earlier bind gave it.
            if (data.getIsvideo().equals("0")) {//预告
                state_select1.setText("预告");

            }
            if (data.getIsvideo().equals("1")) {//直播中
                state_select1.setText("直播中");

            }
            if (data.getIsvideo().equals("2")) {//回放
                state_select1.setText("回放");

            }
        }
    }

    private boolean scrollFlag = false;// 标记是否滑动

    /**
     * Binds adapter1 to cateList once; the waterfall loaders then change cateList in place and
     * call notifyDataSetChanged on this adapter.
     */
    private void setData() {
        adapter1 = new CateRecommandAdapter(cateList, getContext());
        mListView.setAdapter(adapter1);
    }

    /**
     * Finds the wrapper and its inner ListView, inflates the header layout and collects its views
     * into fields, adds the header, then attaches the refresh listener through setlistViewData.
     */
    private void initView() {
        back_top = inflate.findViewById(R.id.back_top);
        listView = inflate.findViewById(R.id.select_list222);
        // Requests a pull-down refresh from code with a 500 delay argument; the listener that does
        // the loading is attached by setlistViewData at the end of this method.
        listView.doPullRefreshing(true, 500);
        // Pull-up gestures are turned off on the wrapper and scroll loading is turned on.
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        // The real ListView inside the wrapper; the adapter, header and item clicks are set on it
        // rather than on the wrapper.
        mListView = listView.getRefreshableView();
        mListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mListView.setVerticalScrollBarEnabled(false);//隐藏滚动条
        // Pressed rows draw the white color, and no divider is drawn between rows.
        mListView.setSelector(R.color.white);
        mListView.setDividerHeight(0);

        // This local, not the field with the same name, holds the header layout whose views are
        // looked up below.
        View inflate1 = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_selected, null);

        rl_voide = inflate1.findViewById(R.id.rl_voide);
        rl_live = inflate1.findViewById(R.id.rl_live);
        rl_fasion = inflate1.findViewById(R.id.rl_fasion);
        tv_line1 = inflate1.findViewById(R.id.tv_line1);
        tv_line2 = inflate1.findViewById(R.id.tv_line2);

        fashon_more_select = inflate1.findViewById(R.id.fashon_more_select);
        // A fresh list is created here; the home loaders clear and refill it before passing it to
        // bannerLayout.
        urls = new ArrayList<String>();
        bannerLayout = inflate1.findViewById(R.id.bannerLayout);
        contentviiew = inflate1.findViewById(R.id.contentviiew);
        image1_gradview = inflate1.findViewById(R.id.image1_gradview);

        image2_gradview = inflate1.findViewById(R.id.image2_gradview);

        image3_gradview = inflate1.findViewById(R.id.image3_gradview);
        image4_gradview = inflate1.findViewById(R.id.image4_gradview);

        content1_gradview = inflate1.findViewById(R.id.content1_gradview);
        content2_gradview = inflate1.findViewById(R.id.content2_gradview);
        content3_gradview = inflate1.findViewById(R.id.content3_gradview);
        content4_gradview = inflate1.findViewById(R.id.content4_gradview);

        video_more_select = inflate1.findViewById(R.id.video_more_select);
        icon_selected = inflate1.findViewById(R.id.icon_selected);
        video_banner = inflate1.findViewById(R.id.video_banner);
        vp_content = inflate1.findViewById(R.id.vp_content);
        state_select = inflate1.findViewById(R.id.state_select);
        mViewPager = inflate1.findViewById(R.id.vp_groupBuy_ad);
        zhibo_more_select = inflate1.findViewById(R.id.zhibo_more_select);
        fashion_gridview = inflate1.findViewById(R.id.fashion_gridview);
        img_article_select = inflate1.findViewById(R.id.img_article_select);
        brand_artical_selectcate0 = inflate1.findViewById(R.id.brand_artical_selectcate0);
        name_artical_selectcate0 = inflate1.findViewById(R.id.name_artical_selectcate0);
        fashion_gridview3 = inflate1.findViewById(R.id.fashion_gridview3);
        fashion_gridview2 = inflate1.findViewById(R.id.fashion_gridview2);
        // No divider height for the review list inside the header.
        fashion_gridview2.setDividerHeight(0);
        img_autor = inflate1.findViewById(R.id.img_autor);
        home_show_rl = inflate1.findViewById(R.id.home_show_rl);
        autor_gridview = inflate1.findViewById(R.id.autor_gridview);
        auther_rl = inflate1.findViewById(R.id.auther_rl);
        img_star_circle = inflate1.findViewById(R.id.img_star_circle);
        author_more_select = inflate1.findViewById(R.id.author_more_select);

        // Added before setData attaches the adapter, as older ListView versions require; it shifts
        // item positions by one, which is why the item click subtracts one.
        mListView.addHeaderView(inflate1);
        setlistViewData();

    }


    /**
     * Fetches the home header sections and rebuilds the header from them. On success the body is
     * cached under the request url and parsed; on failure a cached body, if present, goes through
     * the same parse. Both paths clear the section lists first and then fill sections in a fixed
     * order, so a JSONException stops at the failing section with the earlier sections already
     * shown and the later ones empty.
     */
    public void loadData(int page) {

        String url = "http://api.host.example:13000/app_interface/home/homepage/data.htm";

        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Counted before the detach check, so a pull-down still finishes even when the
                // fragment has already left its activity.
                onRefreshRequestDone();
                // The callback can arrive after the fragment has left its activity; the parsing
                // below needs the activity for the cache, the inflater and Glide.
                if (getActivity() == null) {
                    return;
                }
                back_top.setVisibility(View.VISIBLE);
                // Decoded with the platform default charset, which is UTF-8 on Android.
                String json = new String(bytes);
                // The raw body is cached before parsing, keyed by the request url, so onFailure
                // can replay it later.
                CacheUtils.writeDataToLocal(getActivity(), json, url);
                // Lists are cleared before parsing, so a refresh replaces the previous sections
                // instead of adding to them.
                list_seeding.clear();
                seedingData.clear();
                list.clear();
                viewListiew.clear();
                urls.clear();
                video_List.clear();
                spuSpecialBeanList.clear();
                contentList.clear();
                fashList.clear();
                iconData.clear();
                mAuterBean.clear();
                auther_Data.clear();

                try {
                    JSONObject object = new JSONObject(json);
                    // All sections are read from the msg object; getJSONArray, getJSONObject and
                    // getString throw JSONException when a key is missing, which ends the parse at
                    // that point.
                    JSONObject msg = object.getJSONObject("msg");
                    JSONArray banner = msg.getJSONArray("banner");//横向轮播图
                    for (int j = 0; j < banner.length(); j++) {
                        JSONObject jsonObject = banner.getJSONObject(j);
                        Banner banners = new Banner();
                        banners.setId(jsonObject.getString("id"));
                        banners.setBimage(jsonObject.getString("bimage"));
                        urls.add(jsonObject.getString("bimage"));
                        banners.setBurl(jsonObject.getString("burl"));
                        banners.setVid(jsonObject.getString("vid"));
                        banners.setUrl_sd(jsonObject.getString("url_sd"));
                        banners.setName(jsonObject.getString("name"));
                        banners.setRoomid(jsonObject.getString("roomid"));
                        banners.setLiveroomid(jsonObject.getString("liveroomid"));
                        banners.setIs_open_buy(jsonObject.getString("is_open_buy"));
                        banners.setUrl(jsonObject.getString("url"));
                        banners.setVideo_type(jsonObject.getString("video_type"));
                        list.add(banners);
                    }
                    // With an empty banner array bannerLayout keeps the urls it was given last,
                    // while list is now empty.
                    if (banner.length() > 0) {
                        bannerLayout.setViewUrls(urls);
                    }
                    JSONArray icon = msg.getJSONArray("icon");
                    for (int j = 0; j < icon.length(); j++) {
                        JSONObject iconObject = icon.getJSONObject(j);
                        PreferenceGoods goods = new PreferenceGoods();
                        goods.setImage(iconObject.getString("image"));
                        goods.setName(iconObject.getString("name"));
                        iconData.add(goods);
                    }
                    tv_line1.setVisibility(View.VISIBLE);
                    tv_line2.setVisibility(View.VISIBLE);
                    // A new adapter and horizontal layout manager are set on each parse rather
                    // than notifying an earlier adapter.
                    final IconAdapter adapter = new IconAdapter(getActivity(), iconData);
                    final LinearLayoutManager manager3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    icon_selected.setLayoutManager(manager3);
                    icon_selected.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    //精选视频
                    rl_voide.setVisibility(View.VISIBLE);
                    JSONArray video = msg.getJSONArray("video");
                    for (int j = 0; j < video.length(); j++) {
                        JSONObject jsonObject = video.getJSONObject(j);
                        Video_Selected videoSelected = new Video_Selected();
                        videoSelected.setId(jsonObject.getString("id"));
                        videoSelected.setName(jsonObject.getString("name"));
                        videoSelected.setCover_list(jsonObject.getString("cover_list"));
                        videoSelected.setUrl_sd(jsonObject.getString("url_sd"));
                        video_List.add(videoSelected);
                    }
                    contentviiew.setVisibility(View.VISIBLE);
                    // Each of the four fixed slots is filled only if the response has that many
                    // videos; with two videos, slots three and four keep whatever they showed
                    // before.
                    if (video_List.size() > 0) {
                        Glide.with(getActivity()).load(video_List.get(0).getCover_list())
                                .placeholder(R.drawable.ic_bitmap).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image1_gradview);
                        // Names are trimmed before display; a missing name key would already have
                        // ended the parse above.
                        content1_gradview.setText(video_List.get(0).getName().trim());
                    }

                    if (video_List.size() > 1) {
                        Glide.with(getActivity()).load(video_List.get(1).getCover_list())
                                .placeholder(R.drawable.ic_bitmap).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image2_gradview);
                        content2_gradview.setText(video_List.get(1).getName().trim());
                    }
                    if (video_List.size() > 2) {
                        Glide.with(getActivity()).load(video_List.get(2).getCover_list())
                                .placeholder(R.drawable.ic_bitmap).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image3_gradview);
                        content3_gradview.setText(video_List.get(2).getName().trim());
                    }

                    if (video_List.size() > 3) {
                        Glide.with(getActivity()).load(video_List.get(3).getCover_list())
                                .placeholder(R.drawable.ic_bitmap).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image4_gradview);
                        content4_gradview.setText(video_List.get(3).getName().trim());
                    }

                    rl_live.setVisibility(View.VISIBLE);
                    JSONArray seeding = msg.getJSONArray("seeding");//播种直播
                    // Stored before the loop so that number matches the count of pages built
                    // below.
                    number = seeding.length();
                    for (int j = 0; j < seeding.length(); j++) {
                        JSONObject jsonObject = seeding.getJSONObject(j);
                        Seeding seeding1 = new Seeding();
                        seeding1.setUrl_sd(jsonObject.getString("url_sd"));
                        seeding1.setPlay_num(jsonObject.getString("play_num"));
                        seeding1.setName(jsonObject.getString("name"));
                        seeding1.setCover_list(jsonObject.getString("cover_list"));
                        seeding1.setId(jsonObject.getString("id"));
                        seeding1.setIntro(jsonObject.getString("intro"));
                        seeding1.setRoomid(jsonObject.getString("roomid"));
                        seeding1.setLiveroomid(jsonObject.getString("liveroomid"));
                        seeding1.setIsvideo(jsonObject.getString("isvideo"));
                        seeding1.setUrl_hd(jsonObject.getString("url_hd"));
                        seeding1.setIs_open_buy(jsonObject.getString("is_open_buy"));
                        seeding1.setUrl(jsonObject.getString("url"));
                        seeding1.setVideo_type(jsonObject.getString("video_type"));
                        list_seeding.add(seeding1);
                        seedingData.add(seeding1);
                        // Returning here skips the rest of the seeding loop and the later
                        // sections.
                        if (getActivity() == null) {
                            return;
                        }
                        View viewPagerData = LayoutInflater.from(getActivity()).inflate(R.layout.viewpager_select, null);
                        TextView state_select1 = viewPagerData.findViewById(R.id.state_select);
                        SimpleDraweeView image_viewpager = viewPagerData.findViewById(R.id.image_viewpager);
                        // Each page view is filled with its cover and status label the same way
                        // BannerViewHolder.onBind does, then kept in viewListiew.
                        image_viewpager.setImageURI(Uri.parse(list_seeding.get(j).getCover_list()));
                        if (list_seeding.get(j).getIsvideo().equals("0")) {
                            state_select1.setText("预告");

                        }
                        if (list_seeding.get(j).getIsvideo().equals("1")) {
                            state_select1.setText("直播中");

                        }
                        if (list_seeding.get(j).getIsvideo().equals("2")) {
                            state_select1.setText("回放");

                        }
                        viewListiew.add(viewPagerData);
                    }
                    // The caption starts with the first live item's intro; the page listener from
                    // setListener updates it afterwards.
                    if (!list_seeding.isEmpty()) {
                        vp_content.setText(list_seeding.get(0).getIntro());
                    }
                    // video_banner gets the seeding items and builds its own pages through
                    // BannerViewHolder.
                    video_banner.setPages(list_seeding, new MZHolderCreator() {
                        @Override
                        public MZViewHolder createViewHolder() {
                            return new BannerViewHolder();
                        }
                    });

                    //品牌风尚
                    JSONArray fashionlist = msg.getJSONArray("fashion");
                    for (int j = 0; j < fashionlist.length(); j++) {
                        JSONObject object_fash = fashionlist.getJSONObject(j);
                        FashionBean fashionBean = new FashionBean();
                        fashionBean.setCid(object_fash.getString("cid"));
                        fashionBean.setRname(object_fash.getString("rname"));
                        fashionBean.setRid(object_fash.getString("rid"));
                        fashionBean.setRtitle(object_fash.getString("rtitle"));
                        fashionBean.setPoster(object_fash.getString("poster"));
                        fashionBean.setBrowsenum(object_fash.getString("browsenum"));
                        fashionBean.setPraisenum(object_fash.getString("praisenum"));
                        fashionBean.setIsimagearticle(object_fash.getString("isimagearticle"));
                        fashList.add(fashionBean);
                    }

                    // The first fashion item becomes the featured article: its poster, #rname tag
                    // and title are shown, the fields the image click reads are stored, and it is
                    // removed so the list below shows the rest. Example: five items give one
                    // featured article and four list rows.
                    if (!fashList.isEmpty()) {
                        Glide.with(getActivity()).load(fashList.get(0).getPoster()).
                                error(R.drawable.ic_bitmap).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(img_article_select);

                        brand_artical_selectcate0.setText("#" + fashList.get(0).getRname() + "");

                        name_artical_selectcate0.setText("  |  " + fashList.get(0).getRtitle());

                        img_article_id = fashList.get(0).getRid();
                        img_article_isimge = fashList.get(0).getIsimagearticle();
                        img_article_imgurl = fashList.get(0).getPoster();
                        fashList.remove(0);
                    }
                    // The remaining fashion items are laid out by a vertical LinearLayoutManager.
                    ColumnGridViewAdpater fashionAdapter = new ColumnGridViewAdpater(fashList, getActivity());
                    final LinearLayoutManager manager = new LinearLayoutManager(getContext());
                    fashion_gridview.setLayoutManager(manager);
                    fashion_gridview.setAdapter(fashionAdapter);
                    fashionAdapter.notifyDataSetChanged();

                    JSONArray content_sper = msg.getJSONArray("content_special");//现场、美文
                    for (int j = 0; j < content_sper.length(); j++) {
                        JSONObject objectJon = content_sper.getJSONObject(j);
                        // content_special items carry ctime in addition to id, img and name; the
                        // spu_special loop below leaves ctime unset.
                        Spu_SpecialBean conten = new Spu_SpecialBean();
                        conten.setId(objectJon.getString("id"));
                        conten.setImg(objectJon.getString("img"));
                        conten.setName(objectJon.getString("name"));
                        conten.setCtime(objectJon.getString("ctime"));
                        contentList.add(conten);
                    }
                    ContentAdapter contentAdapter = new ContentAdapter(getActivity(), contentList);
                    fashion_gridview3.setAdapter(contentAdapter);
                    contentAdapter.notifyDataSetChanged();
                    JSONArray spu_special = msg.getJSONArray("spu_special");//测评
                    for (int j = 0; j < spu_special.length(); j++) {
                        JSONObject object_spu = spu_special.getJSONObject(j);
                        Spu_SpecialBean spu_Bean = new Spu_SpecialBean();
                        spu_Bean.setId(object_spu.getString("id"));

                        spu_Bean.setImg(object_spu.getString("img"));
                        spu_Bean.setName(object_spu.getString("name"));
                        spuSpecialBeanList.add(spu_Bean);
                    }

                    Spu_specialAdapter spu_specialAdapter = new Spu_specialAdapter(getActivity(), spuSpecialBeanList);
                    fashion_gridview2.setAdapter(spu_specialAdapter);
                    spu_specialAdapter.notifyDataSetChanged();
                    JSONObject auther = msg.getJSONObject("auther");
                    // did is kept for the avatar click, head_img loads into the avatar and
                    // back_image into the background image.
                    did = auther.getString("did");
                    // The author block is made visible here; the cached path in onFailure leaves
                    // this visibility unchanged.
                    home_show_rl.setVisibility(View.VISIBLE);
                    img_star_circle.setImageURI(Uri.parse(auther.getString("head_img")));
                    Glide.with(getContext()).load(auther.getString("back_image"))
                            .error(R.drawable.ic_bitmap).into(img_autor);


                    JSONArray spu = auther.getJSONArray("spu");
                    for (int j = 0; j < spu.length(); j++) {
                        JSONObject jsonJect = spu.getJSONObject(j);
                        AutherBean auterBean = new AutherBean();
                        auterBean.setId(jsonJect.getString("id"));
                        auterBean.setGid(jsonJect.getString("gid"));
                        auterBean.setGname(jsonJect.getString("gname"));
                        auterBean.setPoster(jsonJect.getString("poster"));
                        auterBean.setSale_price(jsonJect.getString("sale_price"));
                        auterBean.setRname(jsonJect.getString("rname"));
                        // spu_change_links is read with getString, so the key must be present; the
                        // click listener treats an empty value as no link.
                        auterBean.setSpu_change_links(jsonJect.getString("spu_change_links"));
                        mAuterBean.add(auterBean);
                    }

                    AutherGridViewAdapter adapterAuther = new AutherGridViewAdapter(mAuterBean, getContext());
                    autor_gridview.setAdapter(adapterAuther);
                    adapterAuther.notifyDataSetChanged();
                    JSONArray auther_list = msg.getJSONArray("auther_list");
                    for (int j = 0; j < auther_list.length(); j++) {
                        JSONObject jsonObject = auther_list.getJSONObject(j);
                        Star_Recommend recommend = new Star_Recommend();
                        recommend.setId(jsonObject.getString("did"));
                        recommend.setHead_img(jsonObject.getString("head_img"));
                        recommend.setName(jsonObject.getString("pen_name"));
                        auther_Data.add(recommend);
                    }
                    AutherIconAdapter adapterAuther1 = new AutherIconAdapter(getContext(), auther_Data);
                    // Recommended authors are laid out three per row on this path; the cached path
                    // uses a horizontal list instead.
                    final GridLayoutManager manager2 = new GridLayoutManager(getActivity(), 3);
                    rl_fasion.setVisibility(View.VISIBLE);
                    auther_rl.setLayoutManager(manager2);
                    auther_rl.setAdapter(adapterAuther1);
                    adapterAuther1.notifyDataSetChanged();

                } catch (JSONException e) {
                    // Parse errors are only printed; the header keeps everything built before the
                    // failing section.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Network failure still lowers the refresh counter before anything else.
                onRefreshRequestDone();
                if (getActivity() == null) {
                    return;
                }
                // 网络失败时读取本地缓存
                String json = CacheUtils.getDataFromLocal(getActivity(), url);
                // A null or empty cache skips everything, including the clears, so the header
                // keeps the sections it already showed.
                if (json != null && json.length() > 0) {
                    list_seeding.clear();
                    seedingData.clear();
                    list.clear();
                    viewListiew.clear();
                    urls.clear();
                    video_List.clear();
                    spuSpecialBeanList.clear();
                    contentList.clear();
                    fashList.clear();
                    iconData.clear();
                    mAuterBean.clear();
                    auther_Data.clear();

                    try {
                        JSONObject object = new JSONObject(json);
                        JSONObject msg = object.getJSONObject("msg");
                        // From here the cached body is parsed section by section exactly as in
                        // onSuccess.
                        JSONArray banner = msg.getJSONArray("banner");//横向轮播图
                        for (int j = 0; j < banner.length(); j++) {
                            JSONObject jsonObject = banner.getJSONObject(j);
                            Banner banners = new Banner();
                            banners.setId(jsonObject.getString("id"));
                            banners.setBimage(jsonObject.getString("bimage"));
                            urls.add(jsonObject.getString("bimage"));
                            banners.setBurl(jsonObject.getString("burl"));
                            banners.setVid(jsonObject.getString("vid"));
                            banners.setUrl_sd(jsonObject.getString("url_sd"));
                            banners.setName(jsonObject.getString("name"));
                            banners.setRoomid(jsonObject.getString("roomid"));
                            banners.setLiveroomid(jsonObject.getString("liveroomid"));
                            banners.setIs_open_buy(jsonObject.getString("is_open_buy"));
                            banners.setUrl(jsonObject.getString("url"));
                            banners.setVideo_type(jsonObject.getString("video_type"));
                            list.add(banners);
                        }
                        if (banner.length() > 0) {
                            bannerLayout.setViewUrls(urls);
                        }
                        JSONArray icon = msg.getJSONArray("icon");
                        for (int j = 0; j < icon.length(); j++) {
                            JSONObject iconObject = icon.getJSONObject(j);
                            PreferenceGoods goods = new PreferenceGoods();
                            goods.setImage(iconObject.getString("image"));
                            goods.setName(iconObject.getString("name"));
                            iconData.add(goods);
                        }
                        tv_line1.setVisibility(View.VISIBLE);
                        tv_line2.setVisibility(View.VISIBLE);
                        final IconAdapter adapter = new IconAdapter(getActivity(), iconData);
                        final LinearLayoutManager manager3 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        icon_selected.setLayoutManager(manager3);
                        icon_selected.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        //精选视频
                        rl_voide.setVisibility(View.VISIBLE);
                        JSONArray video = msg.getJSONArray("video");
                        for (int j = 0; j < video.length(); j++) {
                            JSONObject jsonObject = video.getJSONObject(j);
                            Video_Selected videoSelected = new Video_Selected();
                            videoSelected.setId(jsonObject.getString("id"));
                            videoSelected.setName(jsonObject.getString("name"));
                            videoSelected.setCover_list(jsonObject.getString("cover_list"));
                            videoSelected.setUrl_sd(jsonObject.getString("url_sd"));
                            video_List.add(videoSelected);
                        }
                        contentviiew.setVisibility(View.VISIBLE);
                        if (video_List.size() > 0) {
                            Glide.with(getActivity()).load(video_List.get(0).getCover_list())
                                    .placeholder(R.drawable.ic_bitmap).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image1_gradview);
                            content1_gradview.setText(video_List.get(0).getName().trim());
                        }

                        if (video_List.size() > 1) {
                            Glide.with(getActivity()).load(video_List.get(1).getCover_list())
                                    .placeholder(R.drawable.ic_bitmap).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image2_gradview);
                            content2_gradview.setText(video_List.get(1).getName().trim());
                        }
                        if (video_List.size() > 2) {
                            Glide.with(getActivity()).load(video_List.get(2).getCover_list())
                                    .placeholder(R.drawable.ic_bitmap).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image3_gradview);
                            content3_gradview.setText(video_List.get(2).getName().trim());
                        }

                        if (video_List.size() > 3) {
                            Glide.with(getActivity()).load(video_List.get(3).getCover_list())
                                    .placeholder(R.drawable.ic_bitmap).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image4_gradview);
                            content4_gradview.setText(video_List.get(3).getName().trim());
                        }

                        rl_live.setVisibility(View.VISIBLE);
                        JSONArray seeding = msg.getJSONArray("seeding");//播种直播
                        // As in onSuccess, the page count is stored before the seeding pages are
                        // built.
                        number = seeding.length();
                        for (int j = 0; j < seeding.length(); j++) {
                            JSONObject jsonObject = seeding.getJSONObject(j);
                            Seeding seeding1 = new Seeding();
                            seeding1.setUrl_sd(jsonObject.getString("url_sd"));
                            seeding1.setPlay_num(jsonObject.getString("play_num"));
                            seeding1.setName(jsonObject.getString("name"));
                            seeding1.setCover_list(jsonObject.getString("cover_list"));
                            seeding1.setId(jsonObject.getString("id"));
                            seeding1.setIntro(jsonObject.getString("intro"));
                            seeding1.setRoomid(jsonObject.getString("roomid"));
                            seeding1.setLiveroomid(jsonObject.getString("liveroomid"));
                            seeding1.setIsvideo(jsonObject.getString("isvideo"));
                            seeding1.setUrl_hd(jsonObject.getString("url_hd"));
                            seeding1.setIs_open_buy(jsonObject.getString("is_open_buy"));
                            seeding1.setUrl(jsonObject.getString("url"));
                            seeding1.setVideo_type(jsonObject.getString("video_type"));
                            list_seeding.add(seeding1);
                            seedingData.add(seeding1);
                            // Returning here skips the rest of the cached seeding loop and the
                            // later sections.
                            if (getActivity() == null) {
                                return;
                            }
                            View viewPagerData = LayoutInflater.from(getActivity()).inflate(R.layout.viewpager_select, null);
                            TextView state_select1 = viewPagerData.findViewById(R.id.state_select);
                            SimpleDraweeView image_viewpager = viewPagerData.findViewById(R.id.image_viewpager);
                            image_viewpager.setImageURI(Uri.parse(list_seeding.get(j).getCover_list()));
                            if (list_seeding.get(j).getIsvideo().equals("0")) {
                                state_select1.setText("预告");
                            }
                            if (list_seeding.get(j).getIsvideo().equals("1")) {
                                state_select1.setText("直播中");
                            }
                            if (list_seeding.get(j).getIsvideo().equals("2")) {
                                state_select1.setText("回放");
                            }
                            viewListiew.add(viewPagerData);
                        }
                        if (!list_seeding.isEmpty()) {
                            vp_content.setText(list_seeding.get(0).getIntro());
                        }
                        video_banner.setPages(list_seeding, new MZHolderCreator() {
                            @Override
                            public MZViewHolder createViewHolder() {
                                return new BannerViewHolder();
                            }
                        });

                        //品牌风尚
                        JSONArray fashionlist = msg.getJSONArray("fashion");
                        for (int j = 0; j < fashionlist.length(); j++) {
                            JSONObject object_fash = fashionlist.getJSONObject(j);
                            FashionBean fashionBean = new FashionBean();
                            fashionBean.setCid(object_fash.getString("cid"));
                            fashionBean.setRname(object_fash.getString("rname"));
                            fashionBean.setRid(object_fash.getString("rid"));
                            fashionBean.setRtitle(object_fash.getString("rtitle"));
                            fashionBean.setPoster(object_fash.getString("poster"));
                            fashionBean.setBrowsenum(object_fash.getString("browsenum"));
                            fashionBean.setPraisenum(object_fash.getString("praisenum"));
                            fashionBean.setIsimagearticle(object_fash.getString("isimagearticle"));
                            fashList.add(fashionBean);
                        }

                        // Same featured-article split as in onSuccess: the first fashion item
                        // fills the feature fields and is then removed.
                        if (!fashList.isEmpty()) {
                            Glide.with(getActivity()).load(fashList.get(0).getPoster()).
                                    error(R.drawable.ic_bitmap).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(img_article_select);
                            brand_artical_selectcate0.setText("#" + fashList.get(0).getRname() + "");

                            name_artical_selectcate0.setText("  |  " + fashList.get(0).getRtitle());

                            img_article_id = fashList.get(0).getRid();
                            img_article_isimge = fashList.get(0).getIsimagearticle();
                            img_article_imgurl = fashList.get(0).getPoster();
                            fashList.remove(0);
                        }
                        ColumnGridViewAdpater fashionAdapter = new ColumnGridViewAdpater(fashList, getActivity());
                        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
                        fashion_gridview.setLayoutManager(manager);
                        fashion_gridview.setAdapter(fashionAdapter);
                        fashionAdapter.notifyDataSetChanged();

                        JSONArray content_sper = msg.getJSONArray("content_special");//现场、美文
                        for (int j = 0; j < content_sper.length(); j++) {
                            JSONObject objectJon = content_sper.getJSONObject(j);
                            Spu_SpecialBean conten = new Spu_SpecialBean();
                            conten.setId(objectJon.getString("id"));
                            conten.setImg(objectJon.getString("img"));
                            conten.setName(objectJon.getString("name"));
                            conten.setCtime(objectJon.getString("ctime"));
                            contentList.add(conten);
                        }
                        ContentAdapter contentAdapter = new ContentAdapter(getActivity(), contentList);
                        fashion_gridview3.setAdapter(contentAdapter);
                        contentAdapter.notifyDataSetChanged();
                        JSONArray spu_special = msg.getJSONArray("spu_special");//测评
                        for (int j = 0; j < spu_special.length(); j++) {
                            JSONObject object_spu = spu_special.getJSONObject(j);
                            Spu_SpecialBean spu_Bean = new Spu_SpecialBean();
                            spu_Bean.setId(object_spu.getString("id"));
                            spu_Bean.setImg(object_spu.getString("img"));
                            spu_Bean.setName(object_spu.getString("name"));
                            spuSpecialBeanList.add(spu_Bean);
                        }
                        Spu_specialAdapter spu_specialAdapter = new Spu_specialAdapter(getActivity(), spuSpecialBeanList);
                        fashion_gridview2.setAdapter(spu_specialAdapter);
                        spu_specialAdapter.notifyDataSetChanged();

                        // Unlike onSuccess, this branch does not set home_show_rl visible.
                        JSONObject auther = msg.getJSONObject("auther");
                        did = auther.getString("did");
                        img_star_circle.setImageURI(Uri.parse(auther.getString("head_img")));
                        Glide.with(getContext()).load(auther.getString("back_image")).error(R.drawable.ic_bitmap).into(img_autor);

                        JSONArray spu = auther.getJSONArray("spu");
                        for (int j = 0; j < spu.length(); j++) {
                            JSONObject jsonJect = spu.getJSONObject(j);
                            AutherBean auterBean = new AutherBean();
                            auterBean.setId(jsonJect.getString("id"));
                            auterBean.setGid(jsonJect.getString("gid"));
                            auterBean.setGname(jsonJect.getString("gname"));
                            auterBean.setPoster(jsonJect.getString("poster"));
                            auterBean.setSale_price(jsonJect.getString("sale_price"));
                            auterBean.setRname(jsonJect.getString("rname"));
                            auterBean.setSpu_change_links(jsonJect.getString("spu_change_links"));
                            mAuterBean.add(auterBean);
                        }

                        AutherGridViewAdapter adapterAuther = new AutherGridViewAdapter(mAuterBean, getContext());
                        autor_gridview.setAdapter(adapterAuther);
                        adapterAuther.notifyDataSetChanged();
                        JSONArray auther_list = msg.getJSONArray("auther_list");
                        for (int j = 0; j < auther_list.length(); j++) {
                            JSONObject jsonObject = auther_list.getJSONObject(j);
                            Star_Recommend recommend = new Star_Recommend();
                            recommend.setId(jsonObject.getString("did"));
                            recommend.setHead_img(jsonObject.getString("head_img"));
                            recommend.setName(jsonObject.getString("pen_name"));
                            auther_Data.add(recommend);
                        }
                        AutherIconAdapter adapterAuther1 = new AutherIconAdapter(getContext(), auther_Data);
                        // Horizontal list here, versus the three-column grid in onSuccess.
                        final LinearLayoutManager manager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                        rl_fasion.setVisibility(View.VISIBLE);
                        auther_rl.setLayoutManager(manager2);
                        auther_rl.setAdapter(adapterAuther1);
                        adapterAuther1.notifyDataSetChanged();

                    } catch (JSONException e) {
                        // As in onSuccess, a parse error is printed and later cached sections stay
                        // empty.
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Stamps the wrapper's last-updated label with the current time; setlistViewData is its only
     * caller, so the label shows when the listener was attached.
     */
    private void setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        listView.setLastUpdatedLabel(text);
    }

    /**
     * A time of 0 yields an empty string; any other value is rendered by mDateFormat in the
     * default time zone.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }

    /**
     * Requests of the current pull-down that have not yet answered; set to 2 on pull-down and
     * lowered by onRefreshRequestDone.
     */
    private int refreshPending;

    private void onRefreshRequestDone() {
        // Example: a pull-down sets 2, the home response lowers it to 1 and the waterfall response
        // to 0, which ends the pull-down. On pull-up the counter is not set, so at 0 the first
        // test fails and nothing is lowered or completed.
        if (refreshPending > 0 && --refreshPending == 0) {
            listView.onPullDownRefreshComplete();
        }
    }

    //上拉加载，下拉刷新
    private void setlistViewData() {
        // Pull-down reloads from page 1 and pull-up fetches the next page; both also reload the
        // header through loadData.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉
                // Page 1 makes LoadData2 clear cateList before adding items.
                page = 1;
                // Two, one per request started next; the pull-down ends only when both callbacks
                // have run.
                refreshPending = 2;
                loadData(page);
                LoadData2(page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉
                // Example: after a pull-down page is 1, so the first pull-up requests page 2 and
                // appends its items, while loadData rebuilds the header again.
                page++;
                loadData(page);
                LoadData2(page);
                // The pull-up state is ended at once, before either response; LoadData2 ends it
                // again or marks the end of data when its response arrives.
                listView.onPullUpRefreshComplete();

            }
        });
        setLastUpdateTime();
    }


    /**
     * Fetches one page of waterfall items into cateList: page 1 replaces the list and later pages
     * append. The page is part of the url, so each page has its own cache entry, and on failure
     * the cached copy of that page is parsed instead.
     */
    private void LoadData2(final int page) {
        final String url = "http://api.host.example:13000/app_interface/home/homepage/waterfall.htm?page=" + page;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Lowered before the detach check, as in loadData, so the pull-down counter
                // reaches zero even if the fragment is gone.
                onRefreshRequestDone();
                if (getActivity() == null) {
                    return;
                }

                String json = new String(bytes);
                // Cached under the full url including the page number, before parsing.
                CacheUtils.writeDataToLocal(getActivity(), json, url);

                // Only the first page clears, so a refresh starts the waterfall over while later
                // pages add to it.
                if (page == 1) {
                    cateList.clear();
                }
                try {
                    JSONObject object1 = new JSONObject(json);
                    String state1 = new JSONObject(json).getString("state");
                    // A state of "-1" tells the wrapper there is no more data; any other state
                    // just ends its pull-up loading state.
                    if (state1.equals("-1")) {
                        listView.setHasMoreData1(false);
                    } else {
                        listView.onPullUpRefreshComplete();
                    }
                    JSONArray msg1 = object1.getJSONArray("msg");
                    // Items are appended in response order after the existing ones; with 20 items
                    // from page 1 and 10 from page 2, cateList ends with 30.
                    for (int j = 0; j < msg1.length(); j++) {
                        Cate_recommand cateBean = new Cate_recommand();
                        JSONObject jsonObject = msg1.getJSONObject(j);
                        cateBean.setDisplay_type(jsonObject.getString("display_type"));
                        cateBean.setId(jsonObject.getString("id"));
                        cateBean.setTitle(jsonObject.getString("title"));
                        cateBean.setPoster(jsonObject.getString("poster"));
                        cateBean.setRname(jsonObject.getString("rname"));
                        cateBean.setAir_time(jsonObject.getString("air_time"));
                        cateBean.setPlay_num(jsonObject.getString("play_num"));
                        cateBean.setIs_open_buy(jsonObject.getString("is_open_buy"));
                        cateBean.setRoomid(jsonObject.getString("roomid"));
                        cateBean.setLiveroomid(jsonObject.getString("liveroomid"));
                        cateBean.setIsvideo(jsonObject.getString("isvideo"));
                        cateBean.setUrl_sd(jsonObject.getString("url_sd"));
                        cateBean.setIsimagearticle(jsonObject.getString("isimagearticle"));
                        cateBean.setUrl(jsonObject.getString("url"));
                        cateBean.setBrowsenum(jsonObject.getString("browsenum"));
                        cateBean.setPraisenum(jsonObject.getString("praisenum"));
                        cateBean.setAttach_type(jsonObject.getString("attach_type"));
                        cateList.add(cateBean);
                    }
                    // adapter1 still holds cateList, so notifying it is enough to show the new
                    // rows.
                    adapter1.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Notified even after a parse error so the items added before the failing key
                    // are shown.
                    adapter1.notifyDataSetChanged();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                onRefreshRequestDone();
                if (getActivity() == null) {
                    return;
                }
                // Reads the cached body stored for this exact page url; nothing happens when no
                // copy exists.
                String json = CacheUtils.getDataFromLocal(getActivity(), url);
                if (json != null && json.length() > 0) {
                    // page is the final parameter captured by this callback, so a cached page 1
                    // also clears the list before refilling.
                    if (page == 1) {
                        cateList.clear();
                    }
                    try {

                        JSONObject object1 = new JSONObject(json);
                        String state1 = new JSONObject(json).getString("state");
                        // Same end-of-data handling as in onSuccess, applied to the cached body.
                        if (state1.equals("-1")) {

                            listView.setHasMoreData1(false);
                        } else {
                            listView.onPullUpRefreshComplete();
                        }
                        JSONArray msg1 = object1.getJSONArray("msg");
                        for (int j = 0; j < msg1.length(); j++) {
                            Cate_recommand cateBean = new Cate_recommand();
                            JSONObject jsonObject = msg1.getJSONObject(j);
                            cateBean.setDisplay_type(jsonObject.getString("display_type"));
                            cateBean.setId(jsonObject.getString("id"));
                            cateBean.setTitle(jsonObject.getString("title"));
                            cateBean.setPoster(jsonObject.getString("poster"));
                            cateBean.setRname(jsonObject.getString("rname"));
                            cateBean.setAir_time(jsonObject.getString("air_time"));
                            cateBean.setPlay_num(jsonObject.getString("play_num"));
                            cateBean.setIs_open_buy(jsonObject.getString("is_open_buy"));
                            cateBean.setRoomid(jsonObject.getString("roomid"));
                            cateBean.setLiveroomid(jsonObject.getString("liveroomid"));
                            cateBean.setIsvideo(jsonObject.getString("isvideo"));
                            cateBean.setUrl_sd(jsonObject.getString("url_sd"));
                            cateBean.setIsimagearticle(jsonObject.getString("isimagearticle"));
                            cateBean.setUrl(jsonObject.getString("url"));
                            cateBean.setBrowsenum(jsonObject.getString("browsenum"));
                            cateBean.setPraisenum(jsonObject.getString("praisenum"));
                            cateBean.setAttach_type(jsonObject.getString("attach_type"));
                            // Cached items are appended after the existing ones in the same way as
                            // fresh ones.
                            cateList.add(cateBean);
                        }
                        adapter1.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // As in onSuccess, rows parsed before an error are still shown.
                        adapter1.notifyDataSetChanged();
                    }
                }
            }
        });
    }

}
