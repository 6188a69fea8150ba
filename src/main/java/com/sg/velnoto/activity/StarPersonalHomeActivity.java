/*
 * Shows a star's profile page. On create it reads the star id from the launching Intent, binds the
 * views and requests the star's details. It then builds a six-page ViewPager of fragments, each
 * given that id, and binds a tab strip to it. The details response fills the avatar, name and
 * weekly rank badge, and sets falg, which decides whether a tap on the follow label calls
 * addattention. Page selection updates post and the "more" icon together, so the icon's click
 * opens the list activity that matches pages 2 to 4.
 */
package com.sg.velnoto.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.MyPagerAdapter;
import com.sg.velnoto.bean.BiaoTi;
import com.sg.velnoto.fragment.StarGoodsFragment;
import com.sg.velnoto.fragment.StarInformationFragment;
import com.sg.velnoto.fragment.StarMusicFragment;
import com.sg.velnoto.fragment.StarPersonHomeFragment;
import com.sg.velnoto.fragment.StarVideoFragment;
import com.sg.velnoto.fragment.StarliveVideoFragment;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.utils.TabPageIndicator1;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 明星个人详情
 */

public class StarPersonalHomeActivity extends MyActivity {

    private TextView top_starperson, top_starperson1, name_starperson;

    private ImageView imgtop_starperson, back_startop, img_starperson,img_more_party;
    /**
     * True only after the details response reports the star as not followed; it gates the follow
     * click. It starts false, so taps before the response arrives do nothing, and it goes back to
     * false after a successful follow.
     */
    private boolean falg = false;
    /**
     * Rank string from the details response, reused in the label text after following.
     * addattention only runs once falg is true, and falg is set in the same response after torder,
     * so torder is filled by then.
     */
    private String torder;
    private String id;
    private TabPageIndicator1 indicator;
    private ViewPager viewPager;
    private List<Fragment> fragmentList;
    /**
     * Indexed by page position minus 2: page 2 uses img[0], page 3 uses img[1] and page 4 uses
     * img[2].
     */
    private int[] img={R.drawable.morelive_star,R.drawable.morevideo_star,R.drawable.moremusic_star};
    /**
     * Last selected page among 2 to 4, read by the "more" icon's click. Selecting any other page
     * leaves it unchanged but hides the icon.
     */
    private int post=0;
    /**
     * Supplies the tab strip's count and titles; a tab's index must match the page index in
     * fragmentList.
     */
    private static final String[] CHANNELS = new String[]{"首页", "资讯", "直播", "视频", "音频", "明星商品"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
private TabLayout title_tab;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starperson);
        // If the extra is missing, id is null and is concatenated into URLs as the text "null".
        id = getIntent().getStringExtra("id");
        // initView must run first, because setonListener attaches listeners to the views it finds.
        initView();
        setonListener();



    }

    private void setonListener() {

        back_startop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(v!=null){
                    finish();
                }
            }
        });

        top_starperson1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v!=null){
                    // Follows only when the last response said the star is not followed; otherwise
                    // the tap is ignored.
                    if(falg){
                        addattention();
                    }
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example: swiping to page 3 sets post to 3 and shows img[1]; a later swipe to
                // page 5 hides the icon while post stays 3.
                if(position==2){
                        post = 2;
                        img_more_party.setImageResource(img[0]);
                    img_more_party.setVisibility(View.VISIBLE);

                }else if(position==3){
                        post = 3;
                        img_more_party.setImageResource(img[1]);
                    img_more_party.setVisibility(View.VISIBLE);

                }else if(position==4) {
                        post = 4;
                        img_more_party.setImageResource(img[2]);
                    img_more_party.setVisibility(View.VISIBLE);
                }else{
                    img_more_party.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        img_more_party.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v!=null){
                    // Opens the list that matches the page recorded in post; with post at its
                    // initial 0, a tap does nothing.
                    if(post==2){
                        startActivity(new Intent(StarPersonalHomeActivity.this,MoreStarLiveActivity.class));
                    }else if(post==3){
                        startActivity(new Intent(StarPersonalHomeActivity.this,MoreStarVideoActivity.class));
                    }else if(post==4){
                        startActivity(new Intent(StarPersonalHomeActivity.this,MoreStarMusicActivity.class));
                    }
                }
            }
        });
    }

    private void initView() {
        title_tab = (TabLayout) findViewById(R.id.title_tab);
        img_more_party = (ImageView) findViewById(R.id.img_more_party);

        top_starperson = (TextView) findViewById(R.id.top_starperson);
        top_starperson1 = (TextView) findViewById(R.id.top_starperson1);
        imgtop_starperson = (ImageView) findViewById(R.id.imgtop_starperson);
        name_starperson = (TextView) findViewById(R.id.name_starperson);
        back_startop = (ImageView) findViewById(R.id.back_startop);
        img_starperson = (ImageView) findViewById(R.id.img_starperson);

        indicator = (TabPageIndicator1) findViewById(R.id.title_home);
        viewPager = (ViewPager) findViewById(R.id.viewpager_home);

        // Starts the async details request before the pager exists; its callback fills the header
        // views whenever it arrives.
        getImage();

        // Page titles for MyPagerAdapter, wrapped in BiaoTi objects below; they repeat CHANNELS
        // and must stay in the same order.
        List<String> titleList = new ArrayList<>();
        titleList.add("首页");
        titleList.add("资讯");
        titleList.add("直播");
        titleList.add("视频");
        titleList.add("音频");
        titleList.add("明星商品");

        List<BiaoTi> biaoto = new ArrayList<>();
        fragmentList = new ArrayList<>();

        for (int i = 0; i < titleList.size(); i++) {
            BiaoTi bi = new BiaoTi();
            bi.setName(titleList.get(i));
            biaoto.add(bi);
        }

        // The order of these adds fixes page indices 0 to 5, which both the tab strip and
        // onPageSelected rely on.
        fragmentList.add(StarPersonHomeFragment.newInstance(id));
        fragmentList.add(StarInformationFragment.newInstance(id));
        fragmentList.add(StarVideoFragment.newInstance(id));
        fragmentList.add(StarliveVideoFragment.newInstance(id));

        fragmentList.add(StarMusicFragment.newInstance(id));
        fragmentList.add(StarGoodsFragment.newInstance(id));

        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, biaoto);
        viewPager.setAdapter(adapter);

        initMagicIndicator4();
    }





    private void initMagicIndicator4() {
        // Builds one title view per entry in mDataList; tapping a title jumps the pager to the
        // same index.
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator4);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each colour-transition title is wrapped in a BadgePagerTitleView, so a badge can
                // be attached to it later.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#111111"));
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(Color.parseColor("#B0A377"));
                linePagerIndicator.setLineHeight(4.0F);
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // The ColorDrawable has no colour set, so it draws nothing. It acts only as a 15dp gap
        // between titles, because LinearLayout sizes dividers from getIntrinsicWidth.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(StarPersonalHomeActivity.this, 15);
            }
        });
        // Links pager scrolling and selection to the indicator, so its underline follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    private void setTabPagerIndicator() {
        indicator.setIndicatorMode(TabPageIndicator1.IndicatorMode.MODE_WEIGHT_NOEXPAND_NOSAME);
        indicator.setDividerPadding(1);
        indicator.setDividerPadding(CommonUtils.dip2px(StarPersonalHomeActivity.this, 10));
        indicator.setIndicatorColor(Color.parseColor("#B0A377"));
        indicator.setTextColorSelected(Color.parseColor("#111111"));
        indicator.setTextColor(Color.parseColor("#999999"));
        indicator.setUnderlineHeight(2);
        indicator.setUnderlineColor(Color.parseColor("#EEEEEE"));
    }

    /**
     * 加载明星信息、本周排名和关注状态
     */


    public void getImage() {
        // The uid is the logged-in user id from shared preferences, or an empty string when
        // absent, so the server can report the follow status.
        String url = "http://app.example/jm_interface_1_2/index.php/home/star/star_desc?star_id=" + id + "&uid=" + getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "");
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Decoded with the platform's default charset.
                String josn = new String(bytes);
                try {

                    JSONObject jsonObject = new JSONObject(josn);
                    // A missing key throws JSONException, which is only printed. Views set before
                    // that point keep their new values; for example, if is_follow is missing, the
                    // avatar and name are set but falg stays false.
                    JSONObject json = jsonObject.getJSONObject("msg");

                    String img = json.getString("img");
                    torder = json.getString("torder");
                    final String name = json.getString("name");
                    String is_follow = json.getString("is_follow");
                    Picasso.with(StarPersonalHomeActivity.this).load(img).error(R.drawable.ic_bitmap).into(img_starperson);
                    name_starperson.setText(name);
                    // Only ranks "1" to "3" get a badge image. For example, "2" shows topstar_2,
                    // while "10" or any other value hides the badge.
                    if (torder.equals("1")) {
                        imgtop_starperson.setVisibility(View.VISIBLE);
                        imgtop_starperson.setImageResource(R.drawable.topstar_1);
                    } else if (torder.equals("2")) {
                        imgtop_starperson.setVisibility(View.VISIBLE);
                        imgtop_starperson.setImageResource(R.drawable.topstar_2);
                    } else if (torder.equals("3")) {
                        imgtop_starperson.setVisibility(View.VISIBLE);
                        imgtop_starperson.setImageResource(R.drawable.topstar_3);
                    } else {
                        imgtop_starperson.setVisibility(View.INVISIBLE);
                    }


                    // "1" means already followed: show the rank label and hide the follow label.
                    // Any other value shows the follow label and allows addattention.
                    if (is_follow.equals("1")) {
                        falg = false;
                        top_starperson.setText("本周排行NO." + torder);
                        top_starperson.setBackgroundResource(R.drawable.bg_star_fff);
                        top_starperson.setTextColor(Color.parseColor("#ffffff"));
                        top_starperson.setVisibility(View.VISIBLE);
                        top_starperson1.setVisibility(View.GONE);
                    } else {
                        falg = true;
                        top_starperson1.setVisibility(View.VISIBLE);
                        top_starperson.setVisibility(View.GONE);
                    }




                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request changes nothing, so falg stays false and the follow label does
            // nothing.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });


    }

    /**
     * 添加关注
     */
    public void addattention() {
        String uid = getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "");
        // With no stored user id, the login screen opens instead of sending the request.
        if (TextUtils.isEmpty(uid)) {
            startActivity(new Intent(StarPersonalHomeActivity.this, LoginActivity.class));

        } else {
            // Sends the user id, the star id and type=2; the same preference is read again here
            // rather than reusing uid.
            String url = "http://app.example/jm_interface_1_2/index.php/home/star/star_del_follow?uid=" + getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString("id", "") + "&star_id=" + id + "&type=2";
            HttpUrl.get(url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    String json = new String(bytes);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        String state = jsonObject.getString("state");
                        // A state of "1" switches to the same followed layout that getImage uses
                        // for is_follow "1", and clears falg so further taps are ignored.
                        if (state.equals("1")) {
                            falg = false;
                            top_starperson.setVisibility(View.VISIBLE);
                            top_starperson1.setVisibility(View.GONE);
                            top_starperson.setText("本周排行NO." + torder);
                            top_starperson.setTextColor(Color.parseColor("#ffffff"));
                            top_starperson.setBackgroundResource(R.drawable.bg_star_fff);
                            Toast.makeText(StarPersonalHomeActivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(StarPersonalHomeActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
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
    }
}
