/*
 * Runs the launch screen. On first run it waits for privacy-policy consent, stored in preferences;
 * once consent exists it initializes app services and, 1.5 seconds later, requests an opening ad,
 * falling back to a recommendation image when the response carries no opening ad data. A Handler
 * drives a one-second countdown on a skip label. When the countdown ends, or the user taps skip or
 * the ad, startGuidePage shows a four-page guide on the first launch or opens MainActivity. The
 * shared isClickJump flag stops pending ticks once the screen has been left, and a video ad pauses
 * the countdown until its clip ends.
 */
package cn.zallelin.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.App;
import cn.zallelin.app.R;
import cn.zallelin.app.adapter.WelcomAdpater;
import cn.zallelin.app.common.api.AdType;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.CommonType;
import cn.zallelin.app.common.api.callback.ApiCallBack;
import cn.zallelin.app.common.base.BaseActivity;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.bean.ContentAdBean;
import cn.zallelin.app.common.bean.ad.AdBean;
import cn.zallelin.app.common.bean.ad.AdDataBean;
import cn.zallelin.app.common.bean.jingxuan.PushBean;
import cn.zallelin.app.common.utils.ActivityUtil;
import cn.zallelin.app.common.utils.AdUtil;
import cn.zallelin.app.common.utils.GlideApp;
import cn.zallelin.app.common.utils.PreferUtil;
import cn.zallelin.app.common.utils.StrUtil;
import cn.zallelin.app.common.view.AdRichTextView;
import cn.zallelin.app.common.view.ResizeImageView;
import cn.zallelin.app.common.view.adplayer.AdPlayerView;
import cn.zallelin.app.common.view.dialog.PrivacyPolicyDialog;
import cn.zallelin.app.common.view.openscreen.OpenScreenPager;

import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity implements WelcomAdpater.OnLastItemClickListener {

    @BindView(R.id.whatsnew_layout)
    ViewPager whatsnew_layout;
    @BindView(R.id.open_layout)
    RelativeLayout open_layout;
    @BindView(R.id.timeCountTv)
    TextView timeCountTv;

    @BindView(R.id.logo_view)
    RelativeLayout logo_view;
    @BindView(R.id.recommend_image)
    ResizeImageView recommend_image;

    /**
     * Containers for the three ad kinds; getAdData makes exactly one of them visible, matching the
     * first ad entry's type.
     */
    @BindView(R.id.ad_open_image_view)
    View ad_open_image_view;
    @BindView(R.id.ad_open_video_view)
    View ad_open_video_view;
    @BindView(R.id.ad_open_code_view)
    View ad_open_code_view;
    @BindView(R.id.ad_open_screen_view)
    View ad_open_screen_view;

    @BindView(R.id.ad_open_image)
    ResizeImageView ad_open_image;
    @BindView(R.id.ad_open_video)
    AdPlayerView ad_open_video;
    @BindView(R.id.ad_open_code)
    AdRichTextView ad_open_code;
    @BindView(R.id.ad_open_screen)
    OpenScreenPager ad_open_screen;

    /**
     * Opening-ad section of the home response; its page and ad ids are logged with every show and
     * click.
     */
    private AdDataBean open;
    private PrivacyPolicyDialog privacyPolicyDialog;

    /**
     * Seconds shown on the skip label. Ticks go one second apart: the label reads 3s, 2s, then 1s,
     * and at the fourth tick count is 0, so the next screen opens and count ends at -1.
     */
    private int count = 3;
    /**
     * Set once the user leaves by tapping skip or an ad, or the screen is destroyed. Pending
     * countdown ticks then do nothing, so the next screen is not opened a second time.
     */
    private boolean isClickJump = false;
    /**
     * Guide page drawables, filled by initViewPager; onItemClick compares the current page against
     * its size.
     */
    private List<Integer> imgList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The no-title feature has to be requested before any content view is set, so it comes
            // ahead of setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            super.onCreate(savedInstanceState);
            // When the launcher starts this activity in a task that already has a root, the
            // activity finishes so the running task is shown instead of the splash restarting.
            if (!isTaskRoot()) {
                Intent intent = getIntent();
                if (intent != null) {
                    String action = intent.getAction();
                    if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                        finish();
                        return;
                    }
                }
            }
            setContentView(R.layout.activity_welcome);
            ButterKnife.bind(this);
            // A missing key reads as false, so a fresh install always sees the dialog before any
            // service is initialized.
            boolean isAgree = (boolean) PreferUtil.getInstance(this).getObject("privacy_policy_agree", false);
            if (isAgree) {
                agreeInit();
            } else {
                privacyPolicyDialog = new PrivacyPolicyDialog.Builder(this).setOnConfirmListener(new PrivacyPolicyDialog.OnConfirmListener() {
                    @Override
                    public void onClick(PrivacyPolicyDialog privacyPolicyDialog) {
                        try {
                            // Consent is saved before initialization, so later launches skip the
                            // dialog.
                            PreferUtil.getInstance(WelcomeActivity.this).putObject("privacy_policy_agree", true);
                            agreeInit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).setOnCancelListener(new PrivacyPolicyDialog.OnCancelListener() {
                    @Override
                    public void onClick(PrivacyPolicyDialog privacyPolicyDialog) {
                        // Declining ends the process, so nothing after the dialog ever runs
                        // without consent.
                        System.exit(0);
                    }
                }).create();
                privacyPolicyDialog.show();
            }
        } catch (Exception e) {
            // Any failure during setup skips the splash and goes straight to the main screen.
            toMainActivity();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the latest intent when the activity is reused.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Resumes video ad playback on return; the call is wrapped because the player may
            // never have been given a video.
            ad_open_video.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            ad_open_video.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Drops the pending countdown tick and delayed request so they cannot open another
            // screen after this one is gone.
            isClickJump = true;
            handler.removeCallbacksAndMessages(null);
            ad_open_video.destory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message 123 is the countdown tick. Each tick either schedules the next one or, once count
     * reaches 0, leaves the screen.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isClickJump) return;
            if (msg.what == 123) {
                // The label is revealed on the first tick that arrives, including after a request
                // failure where nothing else is shown.
                if (timeCountTv.getVisibility() == View.GONE) {
                    timeCountTv.setVisibility(View.VISIBLE);
                }
                if (count > 0) {
                    handler.sendEmptyMessageDelayed(123, 1000);
                    timeCountTv.setText(String.format("%ss跳过", count));
                } else if (!isClickJump) {
                    startGuidePage();
                }
                count--;
            }
        }
    };

    /**
     * Runs only after consent. The ad request is posted on the same handler, so onDestroy's
     * removeCallbacksAndMessages also cancels it if the screen closes within the 1500 ms delay.
     */
    private void agreeInit() {
        App.initUment();
        App.initOkGo();
        App.initSketch();
        // Tapping the label skips the rest of the countdown; setting isClickJump first makes any
        // queued tick a no-op.
        timeCountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClickJump = true;
                startGuidePage();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    getAdData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 1500);
    }

    /**
     * Requests home content and picks the first opening ad entry. When there is no ad block or no
     * entries, it asks for a recommendation instead; any failure starts the countdown with nothing
     * extra shown.
     */
    private void getAdData() {
        Api.getInstance().getContentHome(null, new ApiCallBack() {
            @Override
            public void onSuccess(Response<String> response, BaseBean baseBean) {
                if (baseBean.getStatus() == 1) {
                    AdBean ad = baseBean.getAd();
                    if (ad != null && ad.getOpen() != null) {
                        open = ad.getOpen();
                        if (open.getData() != null && open.getData().size() > 0) {
                            // The countdown starts as soon as ad data exists, whichever kind of ad
                            // is then shown.
                            handler.sendEmptyMessageDelayed(123, 1000);
                            if (timeCountTv.getVisibility() == View.GONE) {
                                timeCountTv.setVisibility(View.VISIBLE);
                            }
                            // Only the first entry is displayed; the rest of the list is ignored.
                            final AdDataBean.Data data = open.getData().get(0);
                            if (data.getAd_type() == AdType.IMAGE.getIndex()) {
                                ad_open_image_view.setVisibility(View.VISIBLE);
                                showAdImage(data);
                            } else if (data.getAd_type() == AdType.VIDEO.getIndex()) {
                                ad_open_video_view.setVisibility(View.VISIBLE);
                                showAdVideo(data);
                            } else if (data.getAd_type() == AdType.CODE.getIndex()) {
                                ad_open_code_view.setVisibility(View.VISIBLE);
                                showAdCode(data);
                            } else {
                                // An unrecognized ad type shows the logo while the countdown still
                                // runs.
                                logo_view.setVisibility(View.VISIBLE);
                            }
                        } else {
                            getRecommendData();
                        }
                    } else {
                        getRecommendData();
                    }
                } else {
                    // A status other than 1 takes the same path as a network failure.
                    onFail(response, null);
                }
            }

            @Override
            public void onFail(Response<String> response, String errorMsg) {
                handler.sendEmptyMessageDelayed(123, 1000);
            }

            @Override
            public void onNotNetwork(String errorMsg) {
                handler.sendEmptyMessageDelayed(123, 1000);
            }
        });
    }

    /**
     * Fallback when no opening ad exists: shows the first push-screen entry as a tappable image.
     */
    private void getRecommendData() {
        Api.getInstance().getContentAd(new ApiCallBack() {
            @Override
            public void onSuccess(Response<String> response, BaseBean baseBean) {
                if (baseBean.getStatus() == 1) {
                    handler.sendEmptyMessageDelayed(123, 1000);
                    if (timeCountTv.getVisibility() == View.GONE) {
                        timeCountTv.setVisibility(View.VISIBLE);
                    }
                    // The countdown has already started, so an empty or missing list below simply
                    // lets it run out to the next screen.
                    ContentAdBean contentAdBean = gson.fromJson(baseBean.getData(), ContentAdBean.class);
                    if (contentAdBean == null || contentAdBean.getPush_screen_ad() == null
                            || contentAdBean.getPush_screen_ad().size() == 0) {
                        return;
                    }
                    final PushBean ad = contentAdBean.getPush_screen_ad().get(0);
                    GlideApp.with(WelcomeActivity.this).load(ad.getPic()).into(recommend_image);
                    recommend_image.setVisibility(View.VISIBLE);
                    recommend_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                if (ad == null) return;
                                // A link-type entry without a link ignores the tap and leaves the
                                // countdown running; other types always proceed.
                                if (ad.getType() == CommonType.LINK.getIndex()) {
                                    if (StrUtil.isEmpty(ad.getLink())) {
                                        return;
                                    }
                                }
                                isClickJump = true;
                                startGuidePage();
                                ActivityUtil.openActivity(WelcomeActivity.this, ad);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    onFail(response, null);
                }
            }

            @Override
            public void onFail(Response<String> response, String errorMsg) {
                handler.sendEmptyMessageDelayed(123, 1000);
            }

            @Override
            public void onNotNetwork(String errorMsg) {
                handler.sendEmptyMessageDelayed(123, 1000);
            }
        });
    }

    /**
     * Logs the impression first, then loads the picture; a tap goes through clickJump, which logs
     * the click and opens the target.
     */
    private void showAdImage(final AdDataBean.Data data) {
        AdUtil.saveAdLog("ad_show", open.getPage_id(), open.getId(), data.getId());
        GlideApp.with(this).load(data.getPic()).into(ad_open_image);
        ad_open_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickJump(data);
            }
        });
    }

    private void showAdVideo(final AdDataBean.Data data) {
        AdUtil.saveAdLog("ad_show", open.getPage_id(), open.getId(), data.getId());
        ad_open_video.init(data.getVideo(), data.getPic());
        ad_open_video.start();
        ad_open_video.setOnPlayListener(new AdPlayerView.OnPlayListener() {
            @Override
            public void onBegin(AdPlayerView view) {
                // The countdown freezes while the clip plays; onEnd resumes it from the current
                // count, so the skip label only counts down after playback.
                handler.removeMessages(123);
            }

            @Override
            public void onEnd(AdPlayerView view) {
                handler.sendEmptyMessageDelayed(123, 1000);
            }
        });
        ad_open_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickJump(data);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showAdCode(final AdDataBean.Data data) {
        AdUtil.saveAdLog("ad_show", open.getPage_id(), open.getId(), data.getId());
        ad_open_code.setRichText(data.getCode());
        ad_open_code.setAdInfo(open.getPage_id(), open.getId(), data.getId());
    }

    /**
     * Converts the tapped ad entry into a PushBean for ActivityUtil, after logging the click.
     */
    private void clickJump(final AdDataBean.Data data) {
        try {
            AdUtil.saveAdLog("ad_click", open.getPage_id(), open.getId(), data.getId());
            PushBean push = new PushBean();
            push.setShare_pic(data.getPic());
            push.setType(data.getLink_type());
            push.setName(data.getName());
            push.setLink(data.getLink());
            try {
                // An empty link marks the target with type -1. The link is then parsed as a
                // numeric id: a link of 42 sets id 42, while a URL or empty link throws, is
                // caught, and leaves the id unset.
                if (StrUtil.isEmpty(data.getLink())) {
                    push.setType(-1);
                }
                push.setId(Integer.parseInt(data.getLink()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The flag is set before navigating so a tick already queued cannot open the next
            // screen again.
            isClickJump = true;
            startGuidePage();
            ActivityUtil.openActivity(this, push);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startGuidePage() {
        // The key defaults to true and is set to false right away, so the guide appears only on
        // the first launch; later calls go straight to MainActivity.
        boolean mIsFirstOpen = (boolean) PreferUtil.getInstance(this).getObject("key_is_open_guide_page", true);
        //如果是第一次启动，则先进入功能引导页
        if (mIsFirstOpen) {
            PreferUtil.getInstance(this).putObject("key_is_open_guide_page", false);
            // Hides the splash layer so the guide pager underneath is visible.
            open_layout.setVisibility(View.GONE);
            initViewPager();
        } else {
            toMainActivity();
        }
    }

    private void initViewPager() {
        whatsnew_layout.setVisibility(View.VISIBLE);
        imgList.add(R.drawable.welcome_one);
        imgList.add(R.drawable.welcome_two);
        imgList.add(R.drawable.welcome_three);
        imgList.add(R.drawable.welcome_four);
        // The adapter reports taps on the last guide image through onItemClick.
        WelcomAdpater adpater = new WelcomAdpater(this, imgList);
        whatsnew_layout.setAdapter(adpater);
        //设置最后一页图片按钮的监听器
        adpater.setOnLastItemClickListener(this);
    }

    private void toMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash from the back stack, so pressing back from the main screen
        // does not return here.
        this.finish();
    }

    @Override
    public void onItemClick() {
        // Only a tap while the last guide page is showing leaves for the main screen; taps on
        // earlier pages do nothing.
        if (whatsnew_layout.getCurrentItem() == (imgList.size() - 1)) {
            //如果是最后一个页面，进入主页面
            toMainActivity();
        }
    }
}
