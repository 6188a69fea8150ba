/*
 * Plays one on-demand video whose path, cover, id and title arrive as intent extras. Around the
 * player it shows the author, intro, play count, a favorite toggle, a share panel and a list of
 * recommended videos. onCreate reads the extras first, because three async HTTP calls use the id:
 * share info, detail plus recommendations, and favorite state. It then builds the views and starts
 * the player only when a path was passed. The share fields and tuijianList are filled by those
 * responses and read later by click handlers. isshuping, set by the player's orientation toggle,
 * chooses between a bottom popup grid and an inline share bar. A screen wake lock is taken at
 * player setup, released on pause or back, and taken again on resume.
 */
package com.sg.velnoto.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;
import cn.zallelin.velnoto.NetUtil;

import com.bumptech.glide.Glide;
import com.dou361.ijkplayer.bean.VideoijkBean;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;
import com.dou361.ijkplayer.widget.PlayerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.netease.neliveplayerdemo.ijkplayer.MediaUtils;
import com.sg.velnoto.adapter.ShareAdapter;
import com.sg.velnoto.adapter.VideoTuijianAdapter;
import com.sg.velnoto.application.App;
import com.sg.velnoto.bean.VideoThemticBean;
import com.sg.velnoto.utils.FastBlurUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
*@Explain 视频界面
*/
public class VideoActivity extends MyActivity implements View.OnClickListener {
    /**
     * The activity itself, set in onCreate. Glide and the audio-focus helper use it as their
     * Context.
     */
    private Context mContext;
    /**
     * Created only in setijkplayer1, so it stays null when no videoPath extra was passed. That is
     * why the lifecycle callbacks check it before use.
     */
    private PlayerView player1;
    private String mVideoPath;
    /**
     * Intro expand flag. It starts false, so the first tap on the arrow takes the else branch: the
     * intro is hidden, the icon becomes open_video and the flag flips to true.
     */
    private boolean more = false;
    /**
     * Parsed to the int 12 inside the blur thread and passed as the second argument of
     * FastBlurUtil.GetUrlBitmap.
     */
    private String pattern = "12";
    private ImageView play_jieshao_img;
    private PowerManager.WakeLock wakeLock;
    /**
     * Play source list handed to the player. setijkplayer1 fills it with exactly one bean carrying
     * mVideoPath.
     */
    private List<VideoijkBean> list;
    private TextView play_video_name, time_video, number_video, xiangguan, play_video_jieshao,
            play_video_jieshao_more, play_num_text, video_name, lines_video;
    private SimpleDraweeView head_self;
    private ImageView play_share_img, play_shoucang_img, background_void, close_share;
    private RelativeLayout share, weixin, pengyouquan, qq, weibo, copy, next, background_void1;
    private PopupWindow popupWindow;
    private RelativeLayout video;
    //获取竖屏高度用于判断手机虚拟键是否显示
    View rootView1;
    /**
     * Starts true. toggleProcessDurationOrientation sets it to false or true, and onClick, the
     * info listener and onKeyDown read it to choose between portrait and landscape behaviour.
     */
    private boolean isshuping = true;//正竖屏

    //分享
    private String sharePoster, shareAshareurl, shareTitle, shareDescribes, shareIsvideo;
    private ListView tuijian_list;
    /**
     * The same list instance is given to tuijianAdapter, so getTuiJian clears and refills it in
     * place rather than replacing it.
     */
    private List<VideoThemticBean> tuijianList;//视频推荐
    private VideoTuijianAdapter tuijianAdapter;
    /**
     * Copied from the intent extras cover_list, rtitle and vid in onCreate.
     */
    private String cover_list, name, vid;//推荐封面列表图片，视频标题名称，id
    /**
     * Content view of the latest share popup, kept as a field so the touch interceptor can find
     * pop_alert_layout in it.
     */
    private View contenView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.activity_video);
        //初始化传进来的数据
        mVideoPath = getIntent().getStringExtra("videoPath");
        cover_list = getIntent().getStringExtra("cover_list");
        vid = getIntent().getStringExtra("vid");
        name = getIntent().getStringExtra("rtitle");
        // Only starts the request. The share fields are written later on the response callback, so
        // a share tapped very early sees nulls.
        getShare();//获取分享内容
        initView();
        // setijkplayer1 needs rootView1, video and the share views that initView creates, so it
        // must run after initView.
        if (mVideoPath != null) {
            setijkplayer1();
        }
        // Both calls return at once when NetUtil reports no network, leaving the list empty and
        // the favorite icon as laid out.
        getTuiJian();//推荐
        isLove();//是否收藏
    }

    private void initView() {
        head_self = (SimpleDraweeView) findViewById(R.id.head_self);
        lines_video = (TextView) findViewById(R.id.lines_video);
        background_void = (ImageView) findViewById(R.id.background_void);
        // Final local copy so the background thread can read the cover URL.
        final String url = cover_list;
        // GetUrlBitmap takes a URL, so the call runs on a new thread. Only the resulting bitmap is
        // posted back to the UI thread to be shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Trace: pattern is "12" and not empty. pattern1 is still 0, so the else branch
                // parses "12" and passes 12 to GetUrlBitmap.
                int pattern1 = 0;
                if (TextUtils.isEmpty(pattern)) {
                    pattern1 = 0;
                } else {
                    if (pattern1 < 0) {
                        pattern1 = 10;
                    } else {
                        pattern1 = Integer.parseInt(pattern);
                    }
                }
                final Bitmap blurBitmap = FastBlurUtil.GetUrlBitmap(url, pattern1);
                // The ImageView may only be changed on the UI thread, so the blurred bitmap is
                // applied through App.runOnUIThread.
                App.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        background_void.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        background_void.setImageBitmap(blurBitmap);
                    }
                });
            }
        }).start();
        // Views looked up through rootView1 (close, share bar, platform buttons, next, title) live
        // inside the player layout. The plain findViewById calls find the page views of
        // activity_video.
        rootView1 = LayoutInflater.from(this).inflate(R.layout.activity_video_shipin, null);
        video = (RelativeLayout) findViewById(R.id.video);
        close_share = (ImageView) rootView1.findViewById(R.id.close_share);
        background_void1 = (RelativeLayout) rootView1.findViewById(R.id.background_void1);
        share = (RelativeLayout) rootView1.findViewById(R.id.share);
        // Attaching rootView1 here puts the player layout and its share bar inside the page's
        // video container.
        video.addView(rootView1);
        weixin = (RelativeLayout) rootView1.findViewById(R.id.weixin);
        pengyouquan = (RelativeLayout) rootView1.findViewById(R.id.pengyouquan);
        qq = (RelativeLayout) rootView1.findViewById(R.id.qq);
        weibo = (RelativeLayout) rootView1.findViewById(R.id.weibo);
        copy = (RelativeLayout) rootView1.findViewById(R.id.copy);
        next = (RelativeLayout) rootView1.findViewById(R.id.next);
        video_name = (TextView) rootView1.findViewById(R.id.video_name);
        // Puts an opening corner bracket before the title from the rtitle extra.
        video_name.setText("「" + name);
        time_video = (TextView) findViewById(R.id.time_video);
        number_video = (TextView) findViewById(R.id.number_video);
        play_shoucang_img = (ImageView) findViewById(R.id.play_shoucang_img);
        play_share_img = (ImageView) findViewById(R.id.play_share_img);
        play_video_name = (TextView) findViewById(R.id.play_video_name);
        xiangguan = (TextView) findViewById(R.id.xiangguan);
        play_video_jieshao_more = (TextView) findViewById(R.id.play_video_jieshao_more);
        play_jieshao_img = (ImageView) findViewById(R.id.play_jieshao_img);
        tuijian_list = (ListView) findViewById(R.id.tuijian_list);
        // Every button here routes to this activity's onClick, which tells them apart by view id.
        close_share.setOnClickListener(this);
        share.setOnClickListener(this);
        weixin.setOnClickListener(this);
        pengyouquan.setOnClickListener(this);
        qq.setOnClickListener(this);
        weibo.setOnClickListener(this);
        copy.setOnClickListener(this);
        next.setOnClickListener(this);
        play_shoucang_img.setOnClickListener(this);
        play_share_img.setOnClickListener(this);
        play_jieshao_img.setOnClickListener(this);

        // Created before the adapter so the adapter and getTuiJian share one list.
        tuijianList = new ArrayList<>();
        tuijian_list.setOverScrollMode(View.OVER_SCROLL_NEVER);//取消listview的滑动蓝色条
        tuijian_list.setVerticalScrollBarEnabled(false);//隐藏listview滑动条
        tuijian_list.setSelector(new ColorDrawable(Color.TRANSPARENT));
        tuijian_list.setDividerHeight(0);//ListView的item设置间隔
        tuijianAdapter = new VideoTuijianAdapter(tuijianList, this);
        tuijian_list.setAdapter(tuijianAdapter);
        // Opens the tapped recommendation in a fresh VideoActivity using the same extra keys
        // onCreate reads. media_type and decode_type are also put but are not read in this class.
        // finish() then removes the current screen so the new one replaces it.
        tuijian_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {//点了之后刷新当前页面并重新加载新的视频和数据
                Intent intent = new Intent(VideoActivity.this, VideoActivity.class);
                intent.putExtra("media_type", "videoondemand");
                intent.putExtra("decode_type", "software");
                intent.putExtra("cover_list", tuijianList.get(position).getCover_list());
                intent.putExtra("rtitle", tuijianList.get(position).getName());
                intent.putExtra("vid", tuijianList.get(position).getId());
                intent.putExtra("videoPath", tuijianList.get(position).getUrl_sd());
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Pauses playback first. In portrait it shows the dimmer and popup mode 1 (five
            // options, no next). In landscape it swaps the two buttons for the inline share bar
            // with next hidden.
            case R.id.play_share_img://分享
                player1.pausePlay();
                if (isshuping) {
                    background_void1.setVisibility(View.VISIBLE);
                    showPopupWindow(v, 1);//点击获取pop的分享模式
                } else {
                    play_share_img.setVisibility(View.GONE);
                    play_shoucang_img.setVisibility(View.GONE);
                    share.setVisibility(View.VISIBLE);
                    next.setVisibility(View.GONE);
                }
                break;
            // Each platform case builds the text as title, newline, describes. The Java literal "
            // \\n" is a space, a backslash and n, so a server description such as "a \n b" written
            // as literal characters becomes "a", a real line break, then " b".
            case R.id.weixin:
                String title1 = shareTitle;
                String describes1 = shareDescribes;
                String text1 = title1 + "\n" + describes1;
                text1 = text1.replace(" \\n", "\n");//分享内容的描述
                UMImage image1 = new UMImage(this, sharePoster);//分享图片的网络地址
                // share() only starts the share. Success, failure or cancel is reported later
                // through umShareListener as a toast.
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .withMedia(image1)
                        .withText(text1)//分享内容的描述
                        .withTargetUrl(shareAshareurl)//分享内容URL
                        .share();
                // Right after the share starts, the side buttons come back and the landscape share
                // bar hides.
                play_share_img.setVisibility(View.VISIBLE);
                play_shoucang_img.setVisibility(View.VISIBLE);
                share.setVisibility(View.GONE);
                break;
            case R.id.pengyouquan:
                String title2 = shareTitle;
                String describes2 = shareDescribes;
                String text2 = title2 + "\n" + describes2;
                text2 = text2.replace(" \\n", "\n");
                UMImage image2 = new UMImage(this, sharePoster);//分享图片的网络地址
                // Same as the SHARE_MEDIA.WEIXIN case, except the combined text is also used as
                // the title.
                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .withMedia(image2)
                        .withText(text2)//分享内容的描述
                        .withTitle(text2)
                        .withTargetUrl(shareAshareurl)//分享内容URL
                        .share();
                play_share_img.setVisibility(View.VISIBLE);
                play_shoucang_img.setVisibility(View.VISIBLE);
                share.setVisibility(View.GONE);
                break;
            case R.id.qq:
                String title3 = shareTitle;
                String describes3 = shareDescribes;
                String text3 = title3 + "\n" + describes3;
                text3 = text3.replace(" \\n", "\n");
                UMImage image3 = new UMImage(this, sharePoster);//分享图片的网络地址
                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .withMedia(image3)
                        .withText(text3)//分享内容的描述
                        .withTargetUrl(shareAshareurl)//分享内容URL
                        .share();
                play_share_img.setVisibility(View.VISIBLE);
                play_shoucang_img.setVisibility(View.VISIBLE);
                share.setVisibility(View.GONE);
                break;
            // For SHARE_MEDIA.SINA a fixed promotional suffix is added to the text, and the media
            // is set after the text.
            case R.id.weibo:
                String title4 = shareTitle;
                String describes4 = shareDescribes;
                String text4 = title4 + "\n" + describes4;
                text4 = text4.replace(" \\n", "\n");
                UMImage image4 = new UMImage(this, sharePoster);//分享图片的网络地址
                new ShareAction(this).setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .withText(text4 + "来自@示例应用 想看更多？下载示例应用APPhttp://app.example/jm_interface/index.php/home/index/appdown")
                        .withMedia(image4)
                        .withTargetUrl(shareAshareurl)
                        .share();
                play_share_img.setVisibility(View.VISIBLE);
                play_shoucang_img.setVisibility(View.VISIBLE);
                share.setVisibility(View.GONE);
                break;
            // Toggles the intro. When more is true the intro and its divider line are shown with
            // the close icon and the flag is cleared; otherwise both are hidden with the open
            // icon.
            case R.id.play_jieshao_img://简介点击显示更多
                if (more) {
                    play_video_jieshao_more.setVisibility(View.VISIBLE);
                    lines_video.setVisibility(View.VISIBLE);
                    play_jieshao_img.setImageResource(R.drawable.close_video);
                    more = false;
                } else {
                    play_video_jieshao_more.setVisibility(View.GONE);
                    lines_video.setVisibility(View.GONE);
                    play_jieshao_img.setImageResource(R.drawable.open_video);
                    more = true;
                }
                break;
            case R.id.play_shoucang_img://收藏
                //先验证用户uid是否为空，有没有登录过
                String id = getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
                if (!TextUtils.isEmpty(id)) {//已经有id，去判断是否可收藏
                    collectOfVideo();//收藏的功能
                } else {//没有id重新定位到登录页
                    // Without an id no request is sent. The user sees a toast and LoginActivity is
                    // opened on top.
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivity(loginIntent);
                }
                break;
            // Closes the landscape share bar and restores the share and favorite buttons without
            // sharing.
            case R.id.close_share://关闭按钮
                play_share_img.setVisibility(View.VISIBLE);
                play_shoucang_img.setVisibility(View.VISIBLE);
                share.setVisibility(View.GONE);
                break;
            // Copies the share URL, then restores the same buttons as a finished share.
            case R.id.copy://复制链接
                getcopy(copy);
                play_share_img.setVisibility(View.VISIBLE);
                play_shoucang_img.setVisibility(View.VISIBLE);
                share.setVisibility(View.GONE);
                break;
            // Opens the first recommended video. The info listener shows this button only when
            // tuijianList had entries, and get(0) depends on that. Unlike the list click, this
            // path does not call finish(), so the current screen stays on the back stack.
            case R.id.next://下一素材
                //实现下一素材的点击跳转
                Intent intent = new Intent(this, VideoActivity.class);
                intent.putExtra("media_type", "videoondemand");
                intent.putExtra("decode_type", "software");
                intent.putExtra("cover_list", tuijianList.get(0).getCover_list());
                intent.putExtra("rtitle", tuijianList.get(0).getName());
                intent.putExtra("vid", tuijianList.get(0).getId());
                intent.putExtra("videoPath", tuijianList.get(0).getUrl_sd());
                startActivity(intent);
                play_share_img.setVisibility(View.VISIBLE);
                play_shoucang_img.setVisibility(View.VISIBLE);
                share.setVisibility(View.GONE);
                break;
        }
    }

    //播放界面复制链接操作
    @SuppressLint("NewApi")
    public void getcopy(View v) {
        // Puts shareAshareurl on the clipboard as plain text labelled "text" and confirms with a
        // toast. The argument v is not read.
        ClipData myClip;
        String text = shareAshareurl;
        myClip = ClipData.newPlainText("text", text);

        ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        myClipboard.setPrimaryClip(myClip);
        Toast.makeText(getApplicationContext(), "链接复制成功", Toast.LENGTH_SHORT).show();
    }

    //获取分享内容
    private void getShare() {
        // The query carries the content type 6, the vid extra and the stored uid, which is an
        // empty string when the user is not logged in.
        String url = "http://app.example:13000/app_interface/home/homepage/getShareInfo.htm?type=6&id=" + vid + "&uid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "");
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform default charset before JSON parsing.
                String con = new String(responseBody);
                try {
                    JSONObject objs = new JSONObject(con);
                    JSONObject msg = objs.getJSONObject("msg");
                    // Each pass reads the same five keys from msg. If a key is missing,
                    // JSONException ends parsing there: fields set earlier keep their values and
                    // later ones stay as they were.
                    for (int j = 0; j < msg.length(); j++) {
                        //获取分享内容
                        shareTitle = msg.getString("title");
                        shareDescribes = msg.getString("describes");
                        sharePoster = msg.getString("poster");
                        shareAshareurl = msg.getString("ashareurl");
                        shareIsvideo = msg.getString("isvideo");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed request is ignored, so the share fields remain null.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    private void setijkplayer1() {
        // Watches each layout pass. Example: root height 1920 and rootView1 height 600 gives 1320,
        // above 100, so the navigation bar is shown. When rootView1 fills nearly the whole window,
        // as in full screen, the difference is 100 or less and navigation is hidden.
        rootView1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightDiff = rootView1.getRootView().getHeight() - rootView1.getHeight();
                if (heightDiff > 100) { // 大小超过100时，一般为显示虚拟键盘事件
                    video.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                } else {
                    video.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                }
            }
        });
        // A SCREEN_BRIGHT wake lock keeps the screen on while this screen is in use.
        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        //"liveTAG"，可随便写
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "liveTAG");    //保持屏幕常亮
        // Not reference counted, so the repeated acquire calls in onResume do not stack, and one
        // release frees the lock.
        wakeLock.setReferenceCounted(false);
        wakeLock.acquire();
        list = new ArrayList<VideoijkBean>();
        // The player gets a single source: a bean whose URL is the videoPath extra.
        VideoijkBean m2 = new VideoijkBean();
        m2.setUrl(mVideoPath);
        list.add(m2);
        // Built on rootView1 so the player's controls come from that layout. The anonymous
        // subclass hooks the orientation toggle to keep this activity's share UI in step.
        player1 = new PlayerView(this, rootView1) {
            @Override
            public PlayerView toggleProcessDurationOrientation() {//视频横竖屏切换
                // Passes true to hideSteam only when getScreenOrientation() returns 1.
                hideSteam(getScreenOrientation() == 1 ? true : false);
                // Orientation 0 is handled as landscape: isshuping is cleared, the dimmer hides
                // and any open popup is dismissed. Other values restore the portrait buttons and
                // hide the inline share bar.
                if (getScreenOrientation() == 0) {//横屏
                    isshuping = false;
                    play_share_img.setVisibility(View.VISIBLE);
                    background_void1.setVisibility(View.GONE);
                    if (popupWindow != null) {
                        popupWindow.dismiss();//关闭popwindow布局
                    }
                } else {//竖屏
                    isshuping = true;
                    play_share_img.setVisibility(View.VISIBLE);
                    play_shoucang_img.setVisibility(View.VISIBLE);
                    share.setVisibility(View.GONE);
                }
                if (getScreenOrientation() == 1) {
                }
                // Returns the PlayerView from setProcessDurationOrientation(1) so the override
                // still fits the builder-style return type.
                return setProcessDurationOrientation(1);
            }

            @Override
            public PlayerView setPlaySource(List<VideoijkBean> list) {
                // Delegates unchanged to PlayerView's own setPlaySource.
                return super.setPlaySource(list);
            }
        }.setTitle("")
                .setProcessDurationOrientation(1)
                .setScaleType(1)
                .forbidTouch(false)
                .hideSteam(true)
                .hideCenterPlayer(true)
                .hideMenu(true)
                .showThumbnail(new OnShowThumbnailListener() {//封面的显示
                    @Override
                    public void onShowThumbnail(ImageView ivThumbnail) {
                        // Loads cover_list into the player's thumbnail with Glide, using the
                        // cl_default colour while loading and cl_error if loading fails.
                        Glide.with(mContext)
                                .load(cover_list)
                                .placeholder(R.color.cl_default)
                                .error(R.color.cl_error)
                                .into(ivThumbnail);
                    }
                })
                .setPlaySource(list)
                .startPlay();
        /**
         * 监听器的配置
         */
        player1.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // Only info code 336 is handled and reported as consumed by returning true. Every
                // other code returns false.
                switch (what) {
                    case 336:
                        // In portrait it pauses, shows the dimmer and opens popup mode 2 (six
                        // options including next) if recommendations exist, otherwise mode 1.
                        if (isshuping) {//竖屏状态下
                            player1.pausePlay();
                            background_void1.setVisibility(View.VISIBLE);
                            // size() is an int compared with 0.0 after promotion to double, so
                            // this simply tests for at least one entry.
                            if (tuijianList != null && tuijianList.size() > 0.0) {
                                showPopupWindow(rootView1, 2);//点击获取pop的分享模式
                            } else {
                                showPopupWindow(rootView1, 1);//点击获取pop的分享模式
                            }

                        } else {//横屏的状态下
                            // In landscape it pauses and shows the inline share bar instead. next
                            // is shown only when there is a first recommendation to open.
                            player1.pausePlay();
                            play_share_img.setVisibility(View.GONE);
                            share.setVisibility(View.VISIBLE);
                            if (tuijianList != null && tuijianList.size() > 0.0) {
                                next.setVisibility(View.VISIBLE);
                            } else {
                                next.setVisibility(View.GONE);
                            }
                        }
                        return true;
                }
                return false;
            }
        });
    }

    //收藏功能
    private void collectOfVideo() {
        // The request carries the stored uid, the fixed types=2 and the vid extra as sid. The
        // server's reply, not local state, decides the resulting icon.
        String url = "http://app.example:13000/app_interface/boutique/boutiquepage/addfollow.htm?&uid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "")
                + "&types=2&sid=" + getIntent().getStringExtra("vid");
        //判断网络是否可用
        if (NetUtil.isNetwork(context)) {
            // Nothing is sent when NetUtil reports no network, and the user gets no message.
            HttpUrl.get(url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String con = new String(responseBody);
                    JSONObject objs;
                    try {
                        objs = new JSONObject(con);
                        // state "-1" shows the server's msg and sets the not-collected icon. state
                        // "1" shows msg and sets the red icon. Any other state changes nothing.
                        if (new JSONObject(con).getString("state").equals("-1")) {
                            String msg = objs.getString("msg");
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            play_shoucang_img.setImageResource(R.drawable.collect_video);
                        } else if (new JSONObject(con).getString("state").equals("1")) {
                            String msg = objs.getString("msg");
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                            play_shoucang_img.setImageResource(R.drawable.red_shoucang);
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
    }

    //判短是否已经收藏过
    private void isLove() {
        // Asks for the favorite state of the vid extra using both the stored uid and uuid. Either
        // may be an empty string.
        String url = "http://app.example:13000/app_interface/articledata/articlepraisestate.htm?type=2&rid=" + getIntent().getStringExtra("vid") + "&uid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "") + "&uuid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("uuid", "");
        //判断网络是否可用
        if (NetUtil.isNetwork(context)) {
            HttpUrl.get(url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String con = new String(responseBody);
                    JSONObject objs;
                    try {
                        objs = new JSONObject(con);
                        // state "-1" means not collected. For state "1", msg.follow_type "1" gives
                        // the red icon and "0" the plain one. Other values leave the icon as it
                        // is.
                        if (new JSONObject(con).getString("state").equals("-1")) {
                            play_shoucang_img.setImageResource(R.drawable.collect_video);
                        } else if (new JSONObject(con).getString("state").equals("1")) {
                            JSONObject msg = objs.getJSONObject("msg");
                            String result = msg.getString("follow_type");
                            if (result.equals("0")) {
                                play_shoucang_img.setImageResource(R.drawable.collect_video);
                            } else if (result.equals("1")) {
                                play_shoucang_img.setImageResource(R.drawable.red_shoucang);
                            }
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
    }

    //自定义PopupWindow
    public void showPopupWindow(View view, int pattern) {
        // 获取自定义布局文件popup_window_share的视图
        contenView = LayoutInflater.from(context).inflate(R.layout.popup_window_share, null);
        // The pattern parameter shadows the field. 1 gives five columns backed by obj1, and 2
        // gives six columns backed by obj, whose last cell is next. Any other value leaves the
        // grid without an adapter.
        GridView gridview = (GridView) contenView.findViewById(R.id.grid_layouts);
        if (pattern == 1) {
            gridview.setNumColumns(5);//设置每列的列数
            gridview.setAdapter(new ShareAdapter(VideoActivity.this, obj1));
        } else if (pattern == 2) {
            gridview.setNumColumns(6);//设置每列的列数
            gridview.setAdapter(new ShareAdapter(VideoActivity.this, obj));
        }
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // Positions follow the row order of obj1 and obj: 0 SHARE_MEDIA.WEIXIN, 1
            // SHARE_MEDIA.WEIXIN_CIRCLE, 2 SHARE_MEDIA.SINA, 3 SHARE_MEDIA.QQ, 4 copy, 5 next.
            // Position 5 exists only in mode 2.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String title = shareTitle;
                String describes = shareDescribes;
                String text = title + "\n" + describes;
                text = text.replace(" \\n", "\n");
                String url = shareAshareurl;
                // Each tap builds the image from sharePoster, which stays null until getShare has
                // answered.
                image = new UMImage(VideoActivity.this, sharePoster);//分享图片的网络地址
                switch (position) {
                    case 0:
                        new ShareAction(VideoActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .setCallback(umShareListener)
                                .withMedia(image)
                                .withText(text)//分享内容的描述
                                .withTargetUrl(url)//分享内容的URL
                                .share();
                        break;
                    case 1:
                        new ShareAction(VideoActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                .setCallback(umShareListener)
                                .withMedia(image)
                                .withText(text)
                                .withTitle(text)
                                .withTargetUrl(url)
                                .share();
                        break;
                    case 2:
                        new ShareAction(VideoActivity.this).setPlatform(SHARE_MEDIA.SINA)
                                .setCallback(umShareListener)
                                .withText(text + "来自@示例应用 想看更多？下载示例应用APPhttp://app.example/jm_interface/index.php/home/index/appdown")
                                .withMedia(image)
                                .withTargetUrl(url)
                                .share();
                        break;
                    case 3:
                        new ShareAction(VideoActivity.this).setPlatform(SHARE_MEDIA.QQ)
                                .setCallback(umShareListener)
                                .withText(text)
                                .withMedia(image)
                                .withTargetUrl(url)
                                .share();
                        break;
                    case 4:
                        //实现通过系统剪切面板copy文本
                        getcopy(view);
                        break;
                    // Opens the first recommendation. Mode 2, the only mode that shows this cell,
                    // is chosen only when tuijianList is non-empty.
                    case 5:
                        Intent intent = new Intent(VideoActivity.this, VideoActivity.class);
                        intent.putExtra("media_type", "videoondemand");
                        intent.putExtra("decode_type", "software");
                        intent.putExtra("cover_list", tuijianList.get(0).getCover_list());
                        intent.putExtra("rtitle", tuijianList.get(0).getName());
                        intent.putExtra("vid", tuijianList.get(0).getId());
                        intent.putExtra("videoPath", tuijianList.get(0).getUrl_sd());
                        startActivity(intent);
                        break;
                }
                // After any choice the popup closes and the dimmer that the callers made visible
                // is hidden again.
                popupWindow.dismiss();
                background_void1.setVisibility(View.GONE);
            }
        });
        // 创建PopupWindow实例
        popupWindow = new PopupWindow(contenView,
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);//动画效果
        //点击除了本popupwindow以外的区域可以让他消失
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int top = contenView.findViewById(R.id.pop_alert_layout).getTop();
                int y = (int) event.getY();//点击的点相对当前的位置
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        popupWindow.dismiss();
                        background_void1.setVisibility(View.GONE);
                    }
                }
                int bottom = contenView.findViewById(R.id.pop_alert_layout).getBottom();
                int y1 = (int) event.getY();//点击的点相对当前的位置
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y1 > bottom) {
                        popupWindow.dismiss();
                        background_void1.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });
        // 实例化一个ColorDrawable颜色为全透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置PopupWindow弹出窗体的背景
        popupWindow.setBackgroundDrawable(dw);
        // 设置好参数之后再show
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.FILL_HORIZONTAL, 0, 0);//在底部显示
    }

    //视频推荐数据请求
    private void getTuiJian() {
        // One request supplies both the detail texts and the recommendation list for this vid.
        String url = "http://app.example:13000/app_interface/video/videodetail.htm?vid=" + vid;
        if (NetUtil.isNetwork(context)) {
            HttpUrl.get(url, new AsyncHttpResponseHandler() {
                // The author id from the last response, read by the avatar click listener created
                // in the same callback.
                private String did;

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String con = new String(responseBody);
                    // Cleared before parsing so a repeated response does not append duplicates to
                    // the shared list.
                    tuijianList.clear();
                    try {
                        JSONObject objs = new JSONObject(con);
                        JSONObject msg = objs.getJSONObject("msg");
                        String playname = msg.getString("name");
                        String playintro = msg.getString("intro");
                        String playplay_num = msg.getString("play_num");
                        String pay_length = msg.getString("time_length");
                        String aname = msg.getString("aname");
                        String head_img = msg.getString("head_img");
                        did = msg.getString("did");
                        // The avatar is shown and made clickable only when head_img is neither
                        // empty nor the text "null". The click opens SelfMediaItemActivity with
                        // the author id.
                        if (!head_img.equals("null") && head_img != null && !head_img.equals("")) {
                            head_self.setVisibility(View.VISIBLE);
                            head_self.setImageURI(Uri.parse(head_img));//作者头像链接
                            head_self.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (v != null) {
                                        Intent intent = new Intent(VideoActivity.this, SelfMediaItemActivity.class);
                                        intent.putExtra("id", did);
                                        startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            head_self.setVisibility(View.GONE);
                        }


                        // An empty video array hides the related header and leaves the list empty.
                        // Otherwise every entry becomes a VideoThemticBean and the adapter is told
                        // to refresh.
                        JSONArray video = msg.getJSONArray("video");
                        if (video.length() == 0) {
                            xiangguan.setVisibility(View.GONE);
                        } else {
                            xiangguan.setVisibility(View.VISIBLE);
                            for (int j = 0; j < video.length(); j++) {
                                JSONObject jsonObject = video.getJSONObject(j);
                                VideoThemticBean videoThemticBean = new VideoThemticBean();
                                videoThemticBean.setId(jsonObject.getString("id"));//内容id
                                videoThemticBean.setName(jsonObject.getString("name"));//内容标题名称
                                videoThemticBean.setCover_list(jsonObject.getString("cover_list"));//封面图
                                videoThemticBean.setUrl_sd(jsonObject.getString("url_sd"));//视频地址
                                videoThemticBean.setTime_length(jsonObject.getString("time_length"));//视频播放时长
                                videoThemticBean.setPlay_num(jsonObject.getString("play_num"));//视频播放次数
                                videoThemticBean.setAname(jsonObject.getString("aname"));//作者
                                tuijianList.add(videoThemticBean);
                            }
                            tuijianAdapter.notifyDataSetChanged();
                        }
                        // These texts are set only after the list is parsed, so a missing key
                        // anywhere above leaves them unset.
                        play_video_name.setText(aname + " " + playname);
                        // Shows the length followed by a slash, and the play count fills the next
                        // view.
                        time_video.setText(pay_length + "   / ");
                        number_video.setText("" + playplay_num);
                        play_video_jieshao_more.setText("简介：" + playintro);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                }
            });
        }
    }

    /*  Media Controller  */
    @Override
    protected void onPause() {
        // Pauses playback, frees the wake lock only if it is held, and mutes audio focus through
        // MediaUtils while the screen is hidden.
        super.onPause();
        if (player1 != null) {
            player1.pausePlay();
        }
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        MediaUtils.muteAudioFocus(mContext, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Undoes onPause: it unmutes audio focus and takes the wake lock again. wakeLock is null
        // when no video path started the player.
        MediaUtils.muteAudioFocus(mContext, false);
        if (wakeLock != null) {
            wakeLock.acquire();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player. If the launch intent had a "splash" extra, it first sets
        // MainHomeActivity's index to HOME_FRAGMENT and opens that activity.
        super.onDestroy();
        if (player1 != null) {
            player1.onDestroy();
        }
        if (getIntent().getExtras().getString("splash") != null) {
            MainHomeActivity.setindex("HOME_FRAGMENT");
            Intent intent = new Intent(this, MainHomeActivity.class);
            startActivity(intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first. Only when it does not consume it does the default
        // back run and the wake lock get released.
        if (player1 == null || !player1.onBackPressed()) {
            super.onBackPressed();
            if (wakeLock != null) {
                wakeLock.release();
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes rotations on to the player so it can adjust its own layout.
        if (player1 != null) {
            player1.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back key event, not repeats. In landscape it leaves full screen.
        // In portrait it closes the screen, opening MainHomeActivity first when a "splash" extra
        // is present. It returns true so the key counts as handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (!isshuping) {
                player1.toggleFullScreen();
            } else {
                if (getIntent().getExtras().getString("splash") != null) {
                    MainHomeActivity.setindex("HOME_FRAGMENT");
                    Intent intent = new Intent(this, MainHomeActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Image for the popup shares, rebuilt on every grid tap.
     */
    private UMImage image;
    /**
     * Rows of icon resource and empty label for ShareAdapter in popup mode 1. Their order must
     * match the position cases in showPopupWindow.
     */
    private Object[][] obj1 = {
            {R.drawable.white_weixin, ""},
            {R.drawable.white_pengyouquan, ""},
            {R.drawable.white_weibo, ""},
            {R.drawable.white_qq, ""},
            {R.drawable.white_copy, ""},
    };
    /**
     * Same rows as obj1 plus the next icon, used in popup mode 2 when there is a recommendation to
     * open.
     */
    private Object[][] obj = {
            {R.drawable.white_weixin, ""},
            {R.drawable.white_pengyouquan, ""},
            {R.drawable.white_weibo, ""},
            {R.drawable.white_qq, ""},
            {R.drawable.white_copy, ""},
            {R.drawable.white_next, ""}
    };
    /**
     * Shared by every share call. It only toasts success, failure or cancel and does not change
     * any views.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        //分享成功的回调
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(VideoActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();//成功
        }

        //分享失败的回调
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(VideoActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();//失败
        }

        //分享取消的回调
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(VideoActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();//取消
        }
    };

    //回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI so the share library can finish share flows it
        // started through other activities.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
