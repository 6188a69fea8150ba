/*
 * Shows one product's detail page inside its host activity. The host passes ids through
 * getTransData, then onCreateView inflates the layout and initView binds the views and starts
 * three HTTP requests. getpager fills the image carousel, name, price and video section, isLove
 * sets the favourite icon, and getResult fills the recommendation grid. The carousel pages through
 * Integer.MAX_VALUE positions over a list that holds each image's view three times, and a Handler
 * advances it on a timer until the view is destroyed. Tapping the favourite icon, or a storage
 * permission granted through MPermissions, calls collectOfGoods when a login id is stored, and the
 * GoodBaseFragment scroll hooks delegate to the vertical scroll view.
 */
package com.sg.velnoto.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.activity.BrandDetailActivity;
import com.sg.velnoto.activity.DetailOfGoodActivity;
import com.sg.velnoto.activity.DetailsOfGoodImageActivity;
import com.sg.velnoto.activity.LoginActivity;
import com.sg.velnoto.adapter.GridViewAdapter_gooodstuijian;
import com.sg.velnoto.bean.GoodsTuijianInfo;
import com.sg.velnoto.view.MyGridView;
import com.sg.velnoto.view.vertical.VerticalScrollView;
import com.squareup.picasso.Picasso;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fragment_Detailofgood extends GoodBaseFragment implements View.OnClickListener {
    View rootView1;
    private boolean isvisible = false;
    private View goodview;
    private ImageView img_goods, video_play, goods_love;
    private RelativeLayout goods_video;
    private LinearLayout video, live_more_ll, tuijian,input_goods;
    private MyGridView gridview_tuijian;
    private VerticalScrollView scrollView1;
    private MediaController mediaController;
    private int isxiaoping = 1;
    private boolean isplays = false;
    private GoodsTuijianInfo articleTuijianInfo;
    /**
     * getResult clears and refills this list, then notifies tuijianAdapter, which was constructed
     * with it.
     */
    private List<GoodsTuijianInfo> tuijianList;
    private GridViewAdapter_gooodstuijian tuijianAdapter;
    private ViewPager viewPager;
    private List<String> pagerlist;
    /**
     * Carousel pages: each image URL from getpager yields three ImageViews, added copy after copy,
     * so while a context is attached the size is three times the image count.
     */
    private List<ImageView> pagerlist2;
    private MyViewPagerAdapter adapter;
    private Timer mTimer = new Timer();
    private boolean mIsUserTouched = false;
    private int mBannerPosition = 0, item_viewpager;
    private BannerAdapter pagerAdapter;
    /**
     * Request code 3 is the code used by the permission annotations below and the one the proxy's
     * switch matches.
     */
    private static final int SHOW_NEXT_PAGE = 0,REQUECT_CODE_SDCARD1 = 3;
    /**
     * Each message moves the carousel one page forward and schedules another in 4 seconds, so the
     * single message sent from initView starts a loop that runs until onDestroyView removes all
     * pending messages; the message's what value is never checked.
     */
    private Handler handler = new Handler() {                    //使用handdler发送消息
        public void handleMessage(android.os.Message msg) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);      //获取当前页面数
            handler.sendEmptyMessageDelayed(2, 4000);
            super.handleMessage(msg);        //每4秒显示下一张
        }

    };
    private TextView name_goods, zongshu, xuanze, good_name,goods_price;
    /**
     * Filled from getpager's response: rid and rname feed the brand link set up in setListener,
     * and vurl decides whether the video section is shown.
     */
    private String attvalueimg,vurl,status,rid,rname;

    /**
     * One URL per image in server order, without the threefold repetition; it is passed whole to
     * the full-screen viewer, so its indexes match the finalPosition computed in
     * MyViewPagerAdapter.
     */
    private List<String> imglist = new ArrayList<String>();
    private Context context;

    /**
     * Set by getTransData: uid and id go into the favourite requests, and gid goes into the
     * carousel and recommendation requests.
     */
    public String id, uid,gid;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // goodview must be assigned before initView runs, because initView finds every child view
        // inside it.
        goodview = inflater.inflate(R.layout.fragment_detailofgood, container, false);
        initView();
        return goodview;
    }

    /**
     * Must run before onCreateView, because initView builds request URLs from gid and uid
     * immediately.
     */
    public void getTransData(Bundle bundle)
    {
        gid = bundle.getString("gid");
        id = bundle.getString("id");
        uid = bundle.getString("uid");
    }

    private void initView() {
        img_goods = (ImageView) goodview.findViewById(R.id.img_goods);
        name_goods = (TextView) goodview.findViewById(R.id.name_goods);
        input_goods = (LinearLayout) goodview.findViewById(R.id.input_goods);
        scrollView1 = (VerticalScrollView) goodview.findViewById(R.id.scrollView1);
        good_name = (TextView) goodview.findViewById(R.id.good_name);
        goods_price = (TextView) goodview.findViewById(R.id.goods_price);
        goods_love = (ImageView) goodview.findViewById(R.id.goods_love);
        goods_love.setOnClickListener(this);
        goods_video = (RelativeLayout) goodview.findViewById(R.id.goods_video);
        video = (LinearLayout) goodview.findViewById(R.id.video);
        video_play = (ImageView) goodview.findViewById(R.id.video_play);
        tuijian = (LinearLayout) goodview.findViewById(R.id.tuijian);
        // Inflated once without a parent and handed to the host activity's setVideoPlay when the
        // response contains a video URL.
        rootView1 = LayoutInflater.from(getActivity()).inflate(R.layout.activity_goods_video, null);
        pagerlist2 = new ArrayList<>();
        getpager();
        tuijianList = new ArrayList<>();
        gridview_tuijian = (MyGridView) goodview.findViewById(R.id.gridview_tuijian);
        tuijianAdapter = new GridViewAdapter_gooodstuijian(getActivity(), tuijianList);
        gridview_tuijian.setAdapter(tuijianAdapter);
        // Opens another detail screen for the tapped recommendation, passing its id, gid, gname
        // and poster; i indexes tuijianList directly.
        gridview_tuijian.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                Intent intent = new Intent(getActivity(), DetailOfGoodActivity.class);
                intent.putExtra("id", tuijianList.get(i).getId());
                intent.putExtra("gid", tuijianList.get(i).getGid());
                intent.putExtra("gname", tuijianList.get(i).getGname());
                intent.putExtra("poster", tuijianList.get(i).getPoster());
                getActivity().startActivity(intent);
            }
        });
        viewPager = (ViewPager) goodview.findViewById(R.id.viewpager);
        zongshu = (TextView) goodview.findViewById(R.id.zongshu);
        xuanze = (TextView) goodview.findViewById(R.id.xuanze);
        initEvent();
        isLove();
        viewPager.setCurrentItem(item_viewpager);
        Message message = new Message();
        message.what = 1;
        // Starts the autoscroll loop: the first page advance comes after 1 second, and later ones
        // come every 4 seconds from handleMessage.
        handler.sendEmptyMessageDelayed(1, 1000);  //向handdle传送空信息，之后每4秒进行一次切换
        getResult();
        setListener();
    }

    @Override
    public void onAttach(Context context) {
        // Kept so that getpager can create ImageViews; onDetach clears it, and getpager skips
        // building pages while it is null.
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }

    @Override
    public void onDestroyView() {
        // Drops the pending autoscroll message that the Handler keeps re-arming; without this step
        // the loop would keep moving viewPager after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mTimer.cancel();
        super.onDestroy();
    }

    private void getpager() {
        String urlString = "http://api.goods.example:13000/app_interface/boutique/boutiquepage/spupagedata.htm?gid="+gid;
        Log.e("商品",urlString);
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Responses can arrive after the fragment has left its activity, and the rest of
                // this callback needs the activity for Picasso and for the cast to
                // DetailOfGoodActivity, so it stops here.
                if (getActivity() == null) {
                    return;
                }
                String con = new String(bytes);
                // Both lists are cleared before parsing, so a repeated response replaces the pages
                // instead of appending to them.
                pagerlist2.clear();
                imglist.clear();
                try {
                    JSONObject obj = new JSONObject(con);
                    JSONObject msg = obj.getJSONObject("msg");
                    JSONArray objs = msg.getJSONArray("images");
                    // A missing key throws JSONException, which skips every later step of this
                    // callback, including the price and video fields.
                    rid = msg.getString("rid");
                    rname = msg.getString("rname");
                    String rpicture = msg.getString("rpicture");
                    name_goods.setText(rname);
                    Picasso.with(getActivity()).load(rpicture).error(R.drawable.ic_bitmap).into(img_goods);
                    // zongshu shows the number of distinct images, paired with xuanze's current
                    // one-based index.
                    zongshu.setText(objs.length() + "");
                    for (int j = 0; j < objs.length(); j++) {
                        String img = (String) objs.get(j);
                        imglist.add(img);
                    }
                    // 图片重复三份，供无限轮播使用
                    for (int k = 0; k < 3; k++) {
                        for (int j = 0; j < objs.length(); j++) {
                            String img = (String) objs.get(j);
                            if (context != null) {
                                ImageView imageView = new ImageView(context);
                                Picasso.with(getActivity()).load(img).into(imageView);
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                pagerlist2.add(imageView);
                            }

                        }
                    }
                    // The adapter's modulo divides by the list size, so no adapter is installed
                    // for an empty list.
                    if (pagerlist2.size() != 0) {
                        adapter = new MyViewPagerAdapter(getActivity(), pagerlist2);
                        viewPager.setAdapter(adapter);
                        // Starts near the middle of the Integer.MAX_VALUE range on a multiple of
                        // the view count, so position % size is 0 (the first image) and there is
                        // room to swipe in both directions. Example: with 6 views, 1073741823 % 6
                        // = 3, so the start is 1073741820, and 1073741820 % 6 = 0.
                        int divideNumber = 1073741823;
                        int remainNumber = divideNumber % pagerlist2.size();
                        item_viewpager = divideNumber - remainNumber;
                        adapter.notifyDataSetChanged();
                        viewPager.setCurrentItem(item_viewpager, false);
                    }
                    String gname = msg.getString("gname");
                    String sale_price = msg.getString("sale_price");
                    String video_img = msg.getString("video_img");
                    vurl = msg.getString("vurl");
                    status = msg.getString("status");
                    good_name.setText(gname);
                    goods_price.setText("￥" + sale_price);
                    // The video section is shown only for a non-blank vurl; the host activity then
                    // sets up playback with the video views, so the host must be a
                    // DetailOfGoodActivity.
                    if (vurl.trim().length() == 0 || vurl.isEmpty()) {
                        goods_video.setVisibility(View.GONE);
                    } else {
                        goods_video.setVisibility(View.VISIBLE);
                        ((DetailOfGoodActivity) getActivity()).setVideoPlay(video_img, vurl, rootView1, video_play, scrollView1, video);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request leaves the carousel and the text views as they were.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * Looping adapter over a list repeated 100 times: getCount is size * 100, and instantiateItem
     * maps each position back to a view by modulo.
     */
    private class BannerAdapter extends PagerAdapter {

        private List<ImageView> newsList;
        private Context context;

        public BannerAdapter(Context context, List<ImageView> newsList) {
            this.context = context;
            this.newsList = newsList;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // For example, 4 views and position 9 give index 1.
            position = position % newsList.size();
            ImageView imageView = newsList.get(position);
            container.addView(imageView);

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {

            return newsList.size() * 100;

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            int position = viewPager.getCurrentItem();
            // When an update leaves the pager at position 0, it jumps without animation to
            // position size, which maps to the same view by modulo.
            if (position == 0) {
                position = newsList.size();
                viewPager.setCurrentItem(position, false);
            } else if (position == newsList.size() - 1) {
                position = newsList.size() * 100 - 1;
                viewPager.setCurrentItem(position, false);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_love:
                // An empty stored "id" means the user is not logged in, so they are sent to
                // LoginActivity and the favourite request is not made.
                if (TextUtils.isEmpty(getActivity().getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", ""))) {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent4 = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent4);
                } else {
                    collectOfGoods();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sends the favourite request for this item and sets the heart icon from the reply: state -1
     * shows collect_goods1 and state 1 shows collect_goods, each with the server's msg as a toast;
     * any other state changes nothing.
     */
    private void collectOfGoods() {
        String url = "http://api.goods.example:13000/app_interface/boutique/boutiquepage/addfollow.htm?&uid="+uid+"&types=1&sid="+id;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String con = new String(bytes);
                try {
                    JSONObject objs = new JSONObject(con);
                    if (new JSONObject(con).getString("state").equals("-1")) {
                        String msg = objs.getString("msg");
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        goods_love.setImageResource(R.drawable.collect_goods1);
                    } else if (new JSONObject(con).getString("state").equals("1")) {
                        String msg = objs.getString("msg");
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        goods_love.setImageResource(R.drawable.collect_goods);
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
     * Reads the current favourite state. The item id comes from the host activity's intent extra
     * "id", not from the id field, and uuid comes from stored preferences, empty when absent.
     */
    private void isLove() {
        String urlString = "http://api.goods.example:13000/app_interface/articledata/articlepraisestate.htm?";
        urlString += "type=1&rid=" + getActivity().getIntent().getStringExtra("id") + "&uid=" + uid + "&uuid=" + getActivity().getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("uuid", "");
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String con = new String(bytes);
                try {
                    JSONObject objs = new JSONObject(con);
                    // state -1, or state 1 with follow_type 0, shows collect_goods1; follow_type 1
                    // shows collect_goods; other values keep the current icon.
                    if (new JSONObject(con).getString("state").equals("-1")) {
                        goods_love.setImageResource(R.drawable.collect_goods1);
                    } else if (new JSONObject(con).getString("state").equals("1")) {
                        JSONObject msg = objs.getJSONObject("msg");
                        String follow_type = msg.getString("follow_type");
                        if (follow_type.equals("0")) {
                            goods_love.setImageResource(R.drawable.collect_goods1);
                        } else if (follow_type.equals("1")) {
                            goods_love.setImageResource(R.drawable.collect_goods);
                        }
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
     * The three GoodBaseFragment hooks forward to scrollView1, which exists only after
     * onCreateView.
     */
    @Override
    public void goTop() {
        scrollView1.goTop();
    }

    @Override
    public void goButtom() {
        scrollView1.goButtom();
    }

    @Override
    public boolean isTop() {
        return scrollView1.isTop();
    }

    private void initEvent() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //监听页面的变化，来更新指示器的变化
                position = position % pagerlist2.size();
                setIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setIndicator(int i) {
        // pagerlist2 holds three views per image, so size / 3 is the image count and i becomes a
        // zero-based image index; xuanze shows it one-based.
        i = i % (pagerlist2.size() / 3);
        xuanze.setText((i + 1) + "");
    }

    /**
     * Fills the recommendation grid: state -1 hides the tuijian section, otherwise each element of
     * msg becomes a GoodsTuijianInfo.
     */
    private void getResult() {
        String urlString = "http://api.goods.example:13000/app_interface/boutique/boutiquepage/spupageass.htm?gid="+gid;
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String con = new String(bytes);
                // Cleared first so that each response replaces the grid's contents instead of
                // adding to them.
                tuijianList.clear();
                try {
                    JSONObject objs = new JSONObject(con);
                    if (new JSONObject(con).getString("state").equals("-1")) {       //判断是否有推荐商品
                        tuijian.setVisibility(View.GONE);
                    } else {
                        tuijian.setVisibility(View.VISIBLE);
                        JSONArray msg = objs.getJSONArray("msg");
                        for (int j = 0; j < msg.length(); j++) {
                            JSONObject obj = msg.getJSONObject(j);
                            String id = obj.getString("id");
                            String gid = obj.getString("gid");
                            String poster = obj.getString("poster");
                            String sale_price = obj.getString("sale_price");
                            String gname = obj.getString("gname");
                            String rname = obj.getString("rname");
                            articleTuijianInfo = new GoodsTuijianInfo(id, gid, poster, sale_price, gname, rname);
                            tuijianList.add(articleTuijianInfo);
                        }
                        tuijianAdapter.notifyDataSetChanged();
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to MPermissions, which reaches the annotated methods below through the
        // proxy's switch on request code 3.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @ShowRequestPermissionRationale(REQUECT_CODE_SDCARD1)
    public void whyNeedSdCard1() {
        Toast.makeText(getActivity(), "需要开启SD卡权限!", Toast.LENGTH_SHORT).show();
        MPermissions.requestPermissions(getActivity(), REQUECT_CODE_SDCARD1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @PermissionGrant(REQUECT_CODE_SDCARD1)
    public void requestSdcardSuccess1() {
        if (TextUtils.isEmpty(getActivity().getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", ""))) {
            Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
            Intent intent4 = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent4);
        } else {
            collectOfGoods();
        }
    }

    @PermissionDenied(REQUECT_CODE_SDCARD1)
    public void requestSdcardFailed1() {
        Toast.makeText(getActivity(), "请开启SD卡权限!", Toast.LENGTH_SHORT).show();
    }

    private void setListener() {
        // rid and rname are set only after getpager's response has been parsed; a tap before that
        // sends null extras to BrandDetailActivity.
        input_goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BrandDetailActivity.class);
                intent.putExtra("title", rname);
                intent.putExtra("id", rid);
                startActivity(intent);
            }
        });
         scrollView1.setOnScrollViewListener(new VerticalScrollView.ScrollViewListener() {
             @Override
             public void onScrollChanged(View scrollView, int x, int y, int oldx, int oldy)
             {

             }

             @Override
             public void onScroll1(int oldy, int dy, boolean isUp) {

             }

             @Override
             public void onScroll(float dy, boolean isUp) {
                 // A scroll that is not upward and has dy below zero calls setInvisible on the
                 // host, which must be a DetailOfGoodActivity.
                 float title_height = getResources().getDimension(R.dimen.title_height);
                 float move_distance = title_height;
                 if (!isUp && dy < 0) {
                     DetailOfGoodActivity activity = (DetailOfGoodActivity) getActivity();
                     activity.setInvisible();
                 }
             }
         });
    }

    /**
     * Installed by getpager over pagerlist2: getCount reports Integer.MAX_VALUE positions, and
     * each position maps to a view by position % size, so the carousel has no end the user can
     * reach by swiping.
     */
    class MyViewPagerAdapter extends PagerAdapter {
        private Context context;
        private List<ImageView> newsList;

        public MyViewPagerAdapter(Context context, List<ImageView> newsList) {
            this.context = context;
            this.newsList = newsList;
        }


        @Override
        public int getCount() {
            return newsList == null ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            position = position % newsList.size();
            final ImageView imageView = newsList.get(position);
            // Turns a view index into an image index: with 2 images (6 views), view index 4 gives
            // 4 % 2 = 0, the first image, which is where the full-screen viewer opens.
            final int finalPosition =  position % (newsList.size()/3);
            // The same ImageView serves every position with the same remainder, so it may still be
            // attached from an earlier position; addView throws IllegalStateException for a view
            // that already has a parent, so the view is detached first.
            ViewParent vp = imageView.getParent();
            if (vp != null) {
                ViewGroup parent = (ViewGroup) vp;
                parent.removeView(imageView);
            }
            container.addView(imageView);
            // The listener is set again on each instantiation so that it carries this position's
            // finalPosition.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DetailsOfGoodImageActivity.class);
                    intent.putExtra("number",finalPosition);
                    intent.putExtra("list", (Serializable) imglist);
                    startActivity(intent);
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Maps the position the same way instantiateItem does, to find the view to detach.
            position = position % newsList.size();
            container.removeView(newsList.get(position));
        }
    }
}
