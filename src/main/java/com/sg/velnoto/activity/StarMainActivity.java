/*
 * Runs a bottom-tab screen that swaps four fragments in the fragment_change container: square,
 * find, fashion and news. initFragment creates all four but adds only the square one, and
 * mFragment tracks which fragment is showing. Tab clicks update the title and icons, then call
 * switchFragment, which hides the current fragment and either adds the target on first use or
 * shows it afterward. The release tab only shows a toast, the avatar opens the personal home, and
 * back opens the main home and finishes this activity.
 */
package com.sg.velnoto.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sg.velnoto.fragment.MainFashionFragment;
import com.sg.velnoto.fragment.MainFindFragment;
import com.sg.velnoto.fragment.MainNewsFragment;
import com.sg.velnoto.fragment.MainSquareFragment;

import java.util.List;

public class StarMainActivity extends MyActivity implements View.OnClickListener {
    private FrameLayout fragment_change;
    private TextView tv_title, tv_back;
    private MainSquareFragment squareFragment;
    private MainFindFragment findFragment;
    private MainFashionFragment fashionFragment;
    private MainNewsFragment newsFragment;
    /**
     * Fragment currently visible in fragment_change; switchFragment hides it before showing
     * another.
     */
    private Fragment mFragment;
    private ImageView main_square, main_find, main_release, main_fashion, main_news;
    private SimpleDraweeView img_star;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starmain);
        initView();
        initFragment();
    }

    private void initFragment() {
        squareFragment = new MainSquareFragment();
        findFragment = new MainFindFragment();
        fashionFragment = new MainFashionFragment();
        newsFragment = new MainNewsFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // After the activity is recreated, the fragment manager can still hold fragments from the
        // earlier instance in fragment_change. They are removed in the same transaction that adds
        // the new square fragment, so only one fragment is attached there. The returned list may
        // contain null entries, hence the null check.
        List<Fragment> restored = fm.getFragments();
        if (restored != null) {
            for (Fragment f : restored) {
                if (f != null && f.getId() == R.id.fragment_change) {
                    ft.remove(f);
                }
            }
        }
        ft.add(R.id.fragment_change, squareFragment).commit();
        // mFragment must start as the square fragment so that the first switchFragment call hides
        // it.
        mFragment = squareFragment;
    }

    private void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_star = (SimpleDraweeView) findViewById(R.id.img_star);
        fragment_change = (FrameLayout) findViewById(R.id.fragment_change);
        main_square = (ImageView) findViewById(R.id.main_square_chose);
        main_find = (ImageView) findViewById(R.id.main_find_star_unchose);
        main_release = (ImageView) findViewById(R.id.main_release);
        main_fashion = (ImageView) findViewById(R.id.main_fashion_unchose);
        main_news = (ImageView) findViewById(R.id.main_news_unchose);
        LinearLayout ll_main_square = (LinearLayout) findViewById(R.id.ll_main_square);
        LinearLayout ll_main_find = (LinearLayout) findViewById(R.id.ll_main_find);
        LinearLayout ll_main_release = (LinearLayout) findViewById(R.id.ll_main_release);
        LinearLayout ll_main_fashon = (LinearLayout) findViewById(R.id.ll_main_fashon);
        LinearLayout ll_main_news = (LinearLayout) findViewById(R.id.ll_main_news);
        ll_main_square.setOnClickListener(this);
        ll_main_find.setOnClickListener(this);
        ll_main_release.setOnClickListener(this);
        ll_main_fashon.setOnClickListener(this);
        ll_main_news.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        img_star.setOnClickListener(this);
        // The avatar image is loaded from a fixed remote URI.
        img_star.setImageURI(Uri.parse("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1512443415&di=6aa619a6a58d62cf8afde5dc0befabd1&imgtype=jpg&er=1&src=http%3A%2F%2Fimg4.duitang.com%2Fuploads%2Fitem%2F201508%2F10%2F20150810182053_HNBrW.jpeg"));
    }

    @Override
    public void onClick(View v) {
        // Each tab case sets its own icon to the chosen drawable and the other three to unchosen
        // before switching, so exactly one icon is highlighted. The release tab changes neither
        // the icons nor the fragment.
        if (v != null) {
            switch (v.getId()) {
                case R.id.img_star:
                    startActivity(new Intent(StarMainActivity.this, PersonalHomeActivity.class));
                    break;
                case R.id.tv_back:
                    startActivity(new Intent(StarMainActivity.this, MainHomeActivity.class));
                    finish();
                    break;
                case R.id.ll_main_square:
                    tv_title.setText("明星");
                    main_square.setImageResource(R.drawable.main_square_chose);
                    main_find.setImageResource(R.drawable.main_find_star_unchose);
                    main_fashion.setImageResource(R.drawable.main_fashion_unchose);
                    main_news.setImageResource(R.drawable.main_news_unchose);
                    switchFragment(squareFragment);
                    break;
                case R.id.ll_main_find:
                    tv_title.setText("发现");
                    main_square.setImageResource(R.drawable.main_square_unchose);
                    main_find.setImageResource(R.drawable.main_find_star_chose);
                    main_fashion.setImageResource(R.drawable.main_fashion_unchose);
                    main_news.setImageResource(R.drawable.main_news_unchose);
                    switchFragment(findFragment);
                    break;
                case R.id.ll_main_release:
                    Toast.makeText(StarMainActivity.this, "发布视频", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.ll_main_fashon:
                    tv_title.setText("时尚购");
                    main_square.setImageResource(R.drawable.main_square_unchose);
                    main_find.setImageResource(R.drawable.main_find_star_unchose);
                    main_fashion.setImageResource(R.drawable.main_fashion_chose);
                    main_news.setImageResource(R.drawable.main_news_unchose);
                    switchFragment(fashionFragment);
                    break;
                case R.id.ll_main_news:
                    tv_title.setText("消息");
                    main_square.setImageResource(R.drawable.main_square_unchose);
                    main_find.setImageResource(R.drawable.main_find_star_unchose);
                    main_fashion.setImageResource(R.drawable.main_fashion_unchose);
                    main_news.setImageResource(R.drawable.main_news_chose);
                    switchFragment(newsFragment);
                    break;
            }
        }
    }

    /**
     * Does nothing when the target is already showing. Example: the first tap on find hides square
     * and adds find; tapping square then hides find and shows square, which is already added, so
     * no fragment is added twice.
     */
    private void switchFragment(Fragment targetFragment) {
        if (mFragment != targetFragment) {
            if (!targetFragment.isAdded()) {//如果目标fragment还没有被添加进当前Activity
                getSupportFragmentManager().beginTransaction().hide(mFragment)//隐藏当前显示的fragment
                        .add(R.id.fragment_change, targetFragment).commit()
                ;
            } else {
                getSupportFragmentManager().beginTransaction().hide(mFragment).show(targetFragment).commit();
            }
            // Updating mFragment after the commit makes the next call hide the fragment that is
            // actually visible.
            mFragment = targetFragment;
        }
    }
}
