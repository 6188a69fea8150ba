/*
 * Search screen that swaps one of four result fragments into the add_fragment container according
 * to the tapped tab. Every fragment gets the same kind of bundle: the search "key" from the
 * launching intent and the "uid" from shared preferences, handed over through getTransData before
 * the replace transaction is committed. ArticleFragment is shown at start. Each tab click restyles
 * all four radio buttons, then reuses or creates the fragment for that tab.
 */
package com.sg.velnoto.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import cn.zallelin.app.R;
import cn.zallelin.app.fragment.ArticleFragment;
import cn.zallelin.app.fragment.GoodsFragment;

import com.sg.velnoto.fragment.SearchSelfitemFragment;
import com.sg.velnoto.fragment.SerachVideoFragment;

public class SearchGoodsActivity extends MyActivity implements View.OnClickListener {


    /**
     * Back arrow; a tap finishes the activity.
     */
    private ImageView imageView;
    /**
     * The tab-to-fragment mapping, by code: text_goods shows ArticleFragment, text_article shows
     * SerachVideoFragment, text_video shows GoodsFragment and text_star shows
     * SearchSelfitemFragment.
     */
    private RadioButton goods, artivle, video, text_star;
    /**
     * At most one of these four fields is non-null at a time. Creating a fragment nulls the other
     * three, so a non-null field always belongs to the fragment now shown, and it is reused only
     * when its own tab is tapped again.
     */
    private GoodsFragment goodsFragment;
    private ArticleFragment articleFragment;
    private SerachVideoFragment videoFragment;
    private SearchSelfitemFragment starFragment;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchgoods);
        context = this;
        initView();
        setDefaultFragment();//设置默认显示的Fragment

    }

    private void initView() {
        imageView = (ImageView) findViewById(R.id.article_image);
        goods = (RadioButton) findViewById(R.id.text_goods);
        artivle = (RadioButton) findViewById(R.id.text_article);
        video = (RadioButton) findViewById(R.id.text_video);
        text_star = (RadioButton) findViewById(R.id.text_star);

        goods.setOnClickListener(this);
        artivle.setOnClickListener(this);
        imageView.setOnClickListener(this);
        video.setOnClickListener(this);
        text_star.setOnClickListener(this);
    }


    /**
     * Runs once from onCreate and fills articleFragment, which the goods tab then reuses if it is
     * tapped first; the other three fields stay null.
     */
    private void setDefaultFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        articleFragment = new ArticleFragment();
        Bundle bundle = new Bundle();
        // With no "key" extra in the intent this stores null; a missing uid becomes an empty
        // string.
        bundle.putString("key", getIntent().getStringExtra("key"));
        SharedPreferences sp = getSharedPreferences("zallelin", Context.MODE_PRIVATE);
        bundle.putString("uid", sp.getString("id", ""));
        // getTransData is called before commit, and commit attaches the fragment asynchronously,
        // so the data is set before the fragment is attached.
        articleFragment.getTransData(bundle);
        transaction.replace(R.id.add_fragment, articleFragment);
        transaction.commit();

    }

    @Override
    public void onClick(View v) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Bundle bundle = null;
        // Each tab branch follows the same order: restyle the tabs, make sure the fragment exists,
        // build a new bundle, hand it over, then replace and commit.
        switch (v.getId()) {
            case R.id.text_goods:
                artivle.setBackgroundResource(R.drawable.frag_video_unchose);
                artivle.setTextColor(Color.parseColor("#111111"));
                // The selected tab gets a filled background and white text, and the other tabs get
                // their unselected drawable and dark text.
                goods.setBackgroundResource(R.drawable.frag_circle_bgs);
                goods.setTextColor(Color.WHITE);
                video.setBackgroundResource(R.drawable.frag_video_unchose);
                video.setTextColor(Color.parseColor("#111111"));
                // text_star has its own drawable pair, frag_circle_bg_t when unselected and
                // frag_circle_bg_ts when selected, unlike the other three tabs.
                text_star.setBackgroundResource(R.drawable.frag_circle_bg_t);
                text_star.setTextColor(Color.parseColor("#111111"));
                // Tapping the goods tab again reuses the existing ArticleFragment and only
                // refreshes its bundle.
                if (articleFragment == null) {
                    articleFragment = new ArticleFragment();
                    goodsFragment = null;
                    videoFragment = null;
                    starFragment = null;
                }
                // A fresh bundle on each click, so the key and uid are read again from the intent
                // and the preferences each time.
                bundle = new Bundle();
                bundle.putString("key", getIntent().getStringExtra("key"));
                SharedPreferences sp = getSharedPreferences("zallelin", Context.MODE_PRIVATE);
                bundle.putString("uid", sp.getString("id", ""));
                articleFragment.getTransData(bundle);
                transaction.replace(R.id.add_fragment, articleFragment);
                transaction.commit();
                break;
            case R.id.text_article:
                goods.setBackgroundResource(R.drawable.frag_circle_bg);
                goods.setTextColor(Color.parseColor("#111111"));
                video.setBackgroundResource(R.drawable.frag_video_unchose);
                video.setTextColor(Color.parseColor("#111111"));
                artivle.setBackgroundResource(R.drawable.frag_video_chose);
                artivle.setTextColor(Color.WHITE);
                text_star.setBackgroundResource(R.drawable.frag_circle_bg_t);
                text_star.setTextColor(Color.parseColor("#111111"));
                // Tapping the article tab swaps in the video search fragment.
                if (videoFragment == null) {
                    videoFragment = new SerachVideoFragment();
                    goodsFragment = null;
                    articleFragment=null;
                    starFragment = null;
                }
                bundle = new Bundle();
                bundle.putString("key", getIntent().getStringExtra("key"));
                SharedPreferences sp1 = getSharedPreferences("zallelin", Context.MODE_PRIVATE);
                bundle.putString("uid", sp1.getString("id", ""));
                videoFragment.getTransData(bundle);
                transaction.replace(R.id.add_fragment, videoFragment);
                transaction.commit();
                break;
            case R.id.text_video:
                video.setBackgroundResource(R.drawable.frag_video_chose);
                video.setTextColor(Color.WHITE);
                goods.setBackgroundResource(R.drawable.frag_circle_bg);
                goods.setTextColor(Color.parseColor("#111111"));
                artivle.setBackgroundResource(R.drawable.frag_video_unchose);
                artivle.setTextColor(Color.parseColor("#111111"));
                text_star.setBackgroundResource(R.drawable.frag_circle_bg_t);
                text_star.setTextColor(Color.parseColor("#111111"));
                // Tapping the video tab swaps in GoodsFragment.
                if (goodsFragment == null) {
                    goodsFragment = new GoodsFragment();
                    articleFragment = null;
                    videoFragment=null;
                    starFragment = null;
                }
                bundle = new Bundle();
                bundle.putString("key", getIntent().getStringExtra("key"));
                SharedPreferences sp2 = getSharedPreferences("zallelin", Context.MODE_PRIVATE);
                bundle.putString("uid", sp2.getString("id", ""));
                goodsFragment.getTransData(bundle);
                transaction.replace(R.id.add_fragment, goodsFragment);
                transaction.commit();
                break;
            // The back arrow shares this listener; it finishes the screen without touching the
            // fragments.
            case R.id.article_image:
                finish();
                break;
            case R.id.text_star:
                goods.setBackgroundResource(R.drawable.frag_circle_bg);
                goods.setTextColor(Color.parseColor("#111111"));
                artivle.setBackgroundResource(R.drawable.frag_video_unchose);
                artivle.setTextColor(Color.parseColor("#111111"));
                video.setBackgroundResource(R.drawable.frag_video_unchose);
                text_star.setTextColor(Color.WHITE);
                text_star.setBackgroundResource(R.drawable.frag_circle_bg_ts);
                video.setTextColor(Color.parseColor("#111111"));
                // The star tab shows SearchSelfitemFragment with the same key and uid bundle.
                if (starFragment == null) {
                    starFragment = new SearchSelfitemFragment();
                    goodsFragment = null;
                    articleFragment=null;
                    videoFragment = null;
                }
                bundle = new Bundle();
                bundle.putString("key", getIntent().getStringExtra("key"));
                SharedPreferences sp3 = getSharedPreferences("zallelin", Context.MODE_PRIVATE);
                bundle.putString("uid", sp3.getString("id", ""));
                starFragment.getTransData(bundle);
                transaction.replace(R.id.add_fragment, starFragment);
                transaction.commit();
                break;
        }

    }
}
