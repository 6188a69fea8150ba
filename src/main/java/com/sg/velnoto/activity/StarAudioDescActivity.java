/*
 * Shows the details of one audio item, plays it through the shared PlayService, offers download or
 * purchase depending on the server's buy state, and lists paged recommendations under a header
 * view. onCreate only reads the item id and the stored user id, then asks for storage permission.
 * A grant leads to checkService, which starts and binds the service if none is cached. Once the
 * service is ready it runs initView and getAudioDesc. The detail fields filled by getAudioDesc are
 * shared state that play, downloadmusic, getifdownload and reqNetData all read. PlayService then
 * drives the seek bar, time labels and CD view through the OnPlayerEventListener callbacks.
 */
package com.sg.velnoto.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.StarMusicCommtAdapter;
import com.sg.velnoto.application.App;
import com.sg.velnoto.application.music.AppCache;
import com.sg.velnoto.bean.StarMusicBean;
import com.sg.velnoto.bean.music.Music;
import com.sg.velnoto.bean.music.OnlineMusic;
import com.sg.velnoto.bean.music.StarBaseActivity;
import com.sg.velnoto.engine.DownloadOnlineMusic;
import com.sg.velnoto.engine.PlayOnlineMusic;
import com.sg.velnoto.service.music.EventCallback;
import com.sg.velnoto.service.music.OnPlayerEventListener;
import com.sg.velnoto.service.music.PlayService;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.utils.FastBlurUtil;
import com.sg.velnoto.utils.music.CoverLoader;
import com.sg.velnoto.utils.music.FileUtils;
import com.sg.velnoto.utils.music.ImageTools;
import com.sg.velnoto.utils.music.ImageUtils;
import com.sg.velnoto.utils.music.SystemUtils;
import com.sg.velnoto.utils.music.ToastUtils;
import com.sg.velnoto.view.load.PullToRefreshBase;
import com.sg.velnoto.view.load.PullToRefreshListView;
import com.sg.velnoto.view.music.CDView;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StarAudioDescActivity extends StarBaseActivity implements View.OnClickListener , SeekBar.OnSeekBarChangeListener, OnPlayerEventListener {
    /**
     * Comes from the intent extra "id" and is replaced when a recommendation is tapped. It is sent
     * as the audio_id of the detail and recommendation requests.
     */
    private String audio_id;//音频id
    /**
     * Set from the detail response. It is used as the song id for play and download and as the
     * audio_id of the purchase request, not audio_id.
     */
    private String id;
    private String name;
    private String head_img;
    private String audio;
    private String price;
    private String description;
    private String play_num;
    private String ctime;
    private String time_length;
    /**
     * Set by getAudioDesc and tested with contains: "1" and "2" both lead to download, and "3"
     * leads to purchase.
     */
    private String buy_state;
    /**
     * Read from the "zallelin" preferences key "id"; it is an empty string when nothing is stored,
     * and it is sent with the detail request.
     */
    private String uid;


    private ImageView iv_back;
    private TextView tv_name,tv_fuhao,tv_price,tv_numb,tv_time,tv_description;
    private TextView tv_type;//按钮文字
    private RelativeLayout rv_pross;
    private View mHeadview;
    private ListView tuijian_listview;

    private ServiceConnection mPlayServiceConnection;//服务连接

    private Context mContext;
    private SeekBar mPlaySeekBar;//播放进度条
    private TextView tvCurrentTime;
    private TextView tvTotalTime;//进度文字
    private ImageView mStartPlayButton;//播放按钮图片
    /**
     * Progress in milliseconds at which tvCurrentTime was last rewritten, so onPublish updates the
     * label at most once per second. Seeking and loading a new track reset it.
     */
    private int mLastProgress;

    private CDView mCdView;
    private ImageView ivPlayingBg;//背景图片;

    private List<StarMusicBean> mData = new ArrayList<StarMusicBean>();
    private PullToRefreshListView tuijian_list;//推荐的listview
    private StarMusicCommtAdapter tuijianAdapter;//推荐的adapter

    /**
     * Formats the pull-to-refresh "last updated" label as month-day hour:minute.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");//时间格式
    /**
     * Written by the cover-download thread in setViewDate and read by runnableUi1 once it runs on
     * the main thread.
     */
    private Bitmap bmp;
    /**
     * Created only after the play service is ready. setViewDate posts runnableUi1 on it, and
     * onDestroy removes both runnables from it.
     */
    private Handler handler = null;

    /**
     * Must match the code handled in StarAudioDescActivity$$PermissionProxy and the values in the
     * three permission annotations below.
     */
    public final int REQUECT_CODE_SDCARD2 = 8;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are not looked up here; initView runs only after the permission is granted and the
        // play service is available.
        mContext = this;
        setContentView(R.layout.activity_staraudiodesc);
        audio_id = getIntent().getStringExtra("id");
        SharedPreferences settings = getSharedPreferences("zallelin", 0);
        uid = settings.getString("id", "");
        // The request is made only when MPermissions.shouldShowRequestPermissionRationale returns
        // false for WRITE_EXTERNAL_STORAGE.
        if (!MPermissions.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUECT_CODE_SDCARD2)) {
            MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD2,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);

        }
    }

    /**
     * There are two paths to the same setup. A cached service is used at once. Otherwise the
     * service is started, bound after a delay, and the setup continues from PlayServiceConnection
     * and scanMusic.
     */
    private void checkService() {
        if (AppCache.getPlayService() == null) {
            startService();
            // Binding waits 1000 ms after startService is issued.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bindService();
                }
            }, 1000);
        } else {
        	// Registers this activity for player callbacks and stops whatever the service is
        	// currently playing before the page loads its own item.
        	getPlayService().setOnPlayEventListener(StarAudioDescActivity.this);
        	getPlayService().stop();
            initView();
            getAudioDesc();
            // Exists before setViewDate runs from the detail response, which posts runnableUi1 on
            // it.
            handler = new Handler();
        }
    }
    private void startService() {
        Intent intent = new Intent(this, PlayService.class);
        startService(intent);
    }

    private void bindService() {
        Intent intent = new Intent();
        intent.setClass(this, PlayService.class);
        mPlayServiceConnection = new PlayServiceConnection();
        bindService(intent, mPlayServiceConnection, BIND_AUTO_CREATE);
    }
    /**
     * On connect it unwraps the binder, caches the service in AppCache so later getPlayService
     * calls find it, and starts scanMusic. Disconnection is ignored.
     */
    private class PlayServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PlayService playService = ((PlayService.PlayBinder) service).getService();
            AppCache.setPlayService(playService);
            scanMusic(playService);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    /**
     * Waits for the service's music list update to finish, then runs the same setup steps as
     * checkService's cached-service branch.
     */
    private void scanMusic(PlayService playService) {
        playService.updateMusicList(new EventCallback<Void>() {
            @Override
            public void onEvent(Void aVoid) {
                getPlayService().setOnPlayEventListener(StarAudioDescActivity.this);
                getPlayService().stop();
                initView();
                getAudioDesc();
                handler = new Handler();
            }
        });
    }
    private void initView(){
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_name = (TextView) findViewById(R.id.tv_name);
        ivPlayingBg = (ImageView) findViewById(R.id.iv_play_page_bg);
        tv_type = (TextView) findViewById(R.id.tv_type);
        rv_pross = (RelativeLayout) findViewById(R.id.rv_pross);
        mPlaySeekBar= (SeekBar) findViewById(R.id.sb_play_progress);
        mStartPlayButton = (ImageView) findViewById(R.id.ib_play_start);
        tvCurrentTime = (TextView) findViewById(R.id.tvCurrentTime);
        tvTotalTime = (TextView) findViewById(R.id.tvTotalTime);

        mCdView = (CDView) findViewById(R.id.play_cdview);


        // The header is inflated before initTuijian because initTuijian adds mHeadview to the
        // list. The price, count, time and description views live inside this header, not in the
        // activity layout.
        mHeadview = LayoutInflater.from(this).inflate(R.layout.activity_staraudiodesc_head, null);
        tv_fuhao = (TextView) mHeadview.findViewById(R.id.tv_fuhao);
        tv_price = (TextView) mHeadview.findViewById(R.id.tv_price);
        tv_numb = (TextView) mHeadview.findViewById(R.id.tv_numb);
        tv_time = (TextView) mHeadview.findViewById(R.id.tv_time);
        tv_description = (TextView) mHeadview.findViewById(R.id.tv_description);

        initTuijian();

        iv_back.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        mStartPlayButton.setOnClickListener(this);
        mPlaySeekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // The play button follows the service state. While preparing, it stops and resets the
        // button. While playing or paused, it toggles with playPause, and onPlayerPause or
        // onPlayerResume update the icon. When idle, play() fetches and starts this page's item.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ib_play_start:
                if (getPlayService().isPreparing()) {
                    getPlayService().stop();
                    mCdView.pause();
                    mStartPlayButton.setSelected(false);
                } else if (getPlayService().isPlaying()) {
                    getPlayService().playPause();
                } else if (getPlayService().isPausing()) {
                    getPlayService().playPause();
                } else {
                    play();
                    mStartPlayButton.setSelected(true);
                }
                break;
            case R.id.tv_type:
                // States "1" and "2" both download. "3" opens the purchase flow. Because contains
                // is used, a value such as "13" matches the "1" branch first, and any other value
                // does nothing.
                if (buy_state.contains("1")){
                    downloadmusic();
                }
                else if (buy_state.contains("2")){
                    downloadmusic();

                }
                else if(buy_state.contains("3")){
                    buymusic();

                }

                break;
        }
    }

    @Override
    public void onPublish(int progress) {
        mPlaySeekBar.setProgress(progress);
        if (progress - mLastProgress >= 1000) {
            tvCurrentTime.setText(formatTime(progress));
            mLastProgress = progress;
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }


    @Override
    public void onChange(Music music) {
    	 if(music.getPath().contains(audio)){    		 
    		 onPlay(music);
    		 mStartPlayButton.setSelected(false);
    		 
    	 }else{
    		 getPlayService().stop();
		      mCdView.pause();

    	 }
       
    }
    @Override
    public void onPlayerPause() {
        Log.e("111111111","onPlayerPause");
        mStartPlayButton.setSelected(false);
        mCdView.pause();
    }


    @Override
    public void onPlayerResume() {
        Log.e("111111111","onPlayerResume");
        mStartPlayButton.setSelected(true);
        mCdView.start();
    }


    @Override
    public void onTimer(long remain) {

    }

    @Override
    public void onMusicListUpdate() {
        Log.e("111111111","onMusicListUpdate");
    }
    public void onPlay(Music music) {
        if (music == null) {
            return;
        }
        // Resets the bar and labels for a new track. The maximum is the track duration, in the
        // same milliseconds that onPublish reports.
        mPlaySeekBar.setProgress(0);
        mPlaySeekBar.setSecondaryProgress(0);
        mPlaySeekBar.setMax((int) music.getDuration());
        mLastProgress = 0;
        tvCurrentTime.setText("00:00");
        tvTotalTime.setText(formatTime(music.getDuration()));

        CoverLoader.getInstance().loadThumbnail(music);
        // The button shows the playing state while the service is playing or still preparing.
        if (getPlayService().isPlaying() || getPlayService().isPreparing()) {

            mStartPlayButton.setSelected(true);
        } else {

            mStartPlayButton.setSelected(false);
        }
    	mPlaySeekBar.setMax((int) music.getDuration());
        mPlaySeekBar.setProgress(0);

    }

    //购买音频
    private void buymusic() {
        // Repeated fast clicks are ignored through CommonUtils.isFastDoubleClick. Without a stored
        // user id it shows a login prompt and opens LoginActivity instead of ordering.
        if (!CommonUtils.isFastDoubleClick()){
            SharedPreferences settings = getSharedPreferences("zallelin", 0);
            String state_l = settings.getString("id", "");
            if (TextUtils.isEmpty(state_l)){
                Toast.makeText(this,"请先登录",Toast.LENGTH_SHORT).show();
                Intent intent_a = new Intent(this, LoginActivity.class);
                startActivity(intent_a);
            }
            else{
                reqNetData();
            }
        }

    }
    /**
     * Requests a purchase order for the loaded item's server id and the current user id. On
     * success the order fields under "msg" are forwarded as extras to OrderPayActivity. A JSON
     * error shows a purchase-failed toast, and a network failure does nothing.
     */
    private void reqNetData() {
        String url = "http://app.audio-store.example/jm_interface_1_2/index.php/home/audio/audio_buy?audio_id=" + id + "&uid=" + getSharedPreferences("zallelin", 0).getString("id", "");
        Log.e("111111111", url);
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String con = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(con);
                    JSONObject data_array = jsonObject.getJSONObject("msg");
                    String orderid = data_array.getString("orderid");
                    String amount = data_array.getString("amount");
                    String ctime = data_array.getString("ctime");
                    String way = data_array.getString("way");
                    String gname = data_array.getString("gname");
                    Intent intent = new Intent(StarAudioDescActivity.this, OrderPayActivity.class);
                    intent.putExtra("amount", amount);
                    intent.putExtra("orderid", orderid);
                    intent.putExtra("way", way);
                    intent.putExtra("gname", gname);
                    intent.putExtra("ctime", ctime);
                    intent.putExtra("id", id);
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(StarAudioDescActivity.this, "购买失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }
    //下载音频
    private void downloadmusic() {
        // The OnlineMusic is built from the loaded detail fields. Only the sanitized title decides
        // the local file name.
        OnlineMusic item = new OnlineMusic();
        item.setTitle(toFileTitle(name));
        item.setAudio(audio);
        item.setHead_img(head_img);
        item.setSong_id(id);
        item.setTime_length(time_length);

        // The same path is computed in getifdownload, so the button label and this check agree on
        // whether the file exists.
        String fileName = FileUtils.getMusicDir()
                + FileUtils.getMp3FileName("", item.getTitle());
        File file = new File(fileName);
        if (file.exists()){
            ToastUtils.show("已下载");
        }else{
            download(item);

        }
    }

    /**
     * Runs DownloadOnlineMusic for the item. Success shows a toast naming the title being
     * downloaded, and failure shows a cannot-download toast; onPrepare does nothing.
     */
    private void download(final OnlineMusic onlineMusic) {
        new DownloadOnlineMusic(this, onlineMusic) {

            @Override
            public void onPrepare() {
            }

            @Override
            public void onExecuteSuccess(Void aVoid) {
                ToastUtils.show("正在下载" + onlineMusic.getTitle());
            }

            @Override
            public void onExecuteFail(Exception e) {
                ToastUtils.show("无法下载");
            }
        }.execute();
    }


    // 播放音乐
    private void play() {
        // Builds the item from the current detail fields, the same way downloadmusic does.
        OnlineMusic item = new OnlineMusic();
        item.setTitle(toFileTitle(name));
        item.setAudio(audio);
        item.setHead_img(head_img);
        item.setSong_id(id);
        item.setTime_length(time_length);
        new PlayOnlineMusic(this, item) {

            @Override
            public void onPrepare() {
            }

            @Override
            public void onExecuteSuccess(Music music) {
                getPlayService().play(music);
                mCdView.start();
            }

            @Override
            public void onExecuteFail(Exception e) {
                // On failure the CD stops and the button returns to the not-playing state.
                mCdView.pause();
                mStartPlayButton.setSelected(false);
                ToastUtils.show("无法播放");
            }
        }.execute();
    }
    //获取音频详情
    private void getAudioDesc(){
        // Detail request for audio_id and uid; the response is logged under the tag "推荐".
        String urlString = "http://app.audio-store.example/jm_interface_1_2/index.php/home/audio/audio_desc?audio_id="+audio_id +"&uid="+uid;
        Log.e("推荐",urlString);
        HttpUrl.get(urlString,new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String con = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(con);
                    JSONObject data_array = jsonObject.getJSONObject("msg");
                    // The fields are assigned in order. If a key is missing, the JSONException
                    // leaves earlier fields updated and later ones unchanged, and setViewDate is
                    // skipped.
                    id = data_array.getString("id");
                    name = data_array.getString("name");
                    head_img = data_array.getString("head_img");
                    audio = data_array.getString("audio");
                    price = data_array.getString("price");
                    description = data_array.getString("description");
                    play_num = data_array.getString("play_num");
                    ctime = data_array.getString("ctime");
                    time_length = data_array.getString("time_length");
                    buy_state = data_array.getString("buy_state");
                    setViewDate();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }
    private void setViewDate(){
        tv_name.setText(name);
        // time_length arrives in seconds and is turned into milliseconds for formatTime: "185"
        // becomes 185000, shown as "03:05".
        tvTotalTime.setText(formatTime(Integer.parseInt(time_length) * 1000));
        // For states "1" and "2" the button reads already-downloaded or download-now, depending on
        // whether the local file exists, and the progress row is shown. For "3" the button reads
        // buy-now and the progress row is hidden. Other values leave both as they were.
        if (buy_state.contains("1")){
            tv_type.setVisibility(View.VISIBLE);
            if (getifdownload()){
                tv_type.setText("已下载");
            }
            else{
                tv_type.setText("立即下载");
            }
            rv_pross.setVisibility(View.VISIBLE);
        }
        else if(buy_state.contains("2")){
            tv_type.setVisibility(View.VISIBLE);
            if (getifdownload()){
                tv_type.setText("已下载");
            }
            else{
                tv_type.setText("立即下载");
            }
            rv_pross.setVisibility(View.VISIBLE);

        }
        else if (buy_state.contains("3")){
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setText("立即购买");
            rv_pross.setVisibility(View.GONE);

        }
        // The currency-symbol view is hidden when the price text contains the word for free.
        if (price.contains("免费")){
            tv_fuhao.setVisibility(View.GONE);
        }else{
            tv_fuhao.setVisibility(View.VISIBLE);

        }
        tv_price.setText(price);
        if (!TextUtils.isEmpty(play_num)){
            // Counts of 10000 or more are shown in units of ten thousand, rounded half-up to one
            // decimal. 12345 becomes 1.2345, shown as "1.2万次", and 12500 becomes 1.25, shown as
            // "1.3万次". Smaller counts are shown as the raw count plus "次".
            if (Integer.parseInt(play_num) >= 10000) {
                double num1 = Double.parseDouble(play_num) / 10000.0;
                BigDecimal b1 = BigDecimal.valueOf(num1);
                double f1 = b1.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                tv_numb.setText(f1 + "万次");

            }
            else{
                tv_numb.setText(play_num + "次");
            }
        }
        tv_time.setText(ctime);
        tv_description.setText(description);

        // With no cover URL, the launcher icon scaled to a quarter of the screen width is used.
        // Otherwise one thread downloads the cover and posts runnableUi1, and a second thread
        // fetches a blurred copy for the page background. The second thread applies it on the UI
        // thread only when the result is non-null.
        if (head_img == null || head_img.length() == 0) {
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            mCdView.setImage(ImageTools.scaleBitmap(bmp, (int) (App.sScreenWidth * 0.25)));
        } else {
            new Thread(new Runnable() {
                public void run() {
                    bmp = ImageUtils.getbitmap(head_img);
                    handler.post(runnableUi1);
                }
            }).start();
            if (head_img != null){
                new Thread(new Runnable() {
                    public void run() {
                        final Bitmap blurBitmap2 = FastBlurUtil.GetUrlBitmap(head_img, 2);
                        if (blurBitmap2 != null) {
                            App.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    ivPlayingBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    ivPlayingBg.setImageBitmap(blurBitmap2);
                                }
                            });
                        }
                    }
                }).start();
            }
        }
    }
    /**
     * Uses the same music directory and mp3 file-name rule as downloadmusic, so true means the
     * download target already exists.
     */
    private boolean getifdownload(){
        OnlineMusic item = new OnlineMusic();
        item.setTitle(toFileTitle(name));
        item.setAudio(audio);
        item.setHead_img(head_img);
        item.setSong_id(id);
        item.setTime_length(time_length);
        String fileName = FileUtils.getMusicDir()+ FileUtils.getMp3FileName("", item.getTitle());
        File file = new File(fileName);
        if (file.exists()){
            return true;
        }else{
            return false;
        }

    }

    /**
     * Shows the time saved in mLastProgress. onDestroy removes it from handler.
     */
    Runnable runnableUi = new  Runnable()  {
        @Override
        public void run() {
            tvCurrentTime.setText(formatTime(mLastProgress));
        }
    };
    Runnable runnableUi1 = new  Runnable()  {
        @Override
        public void run() {
            // If the cover download produced no bitmap, the launcher icon is used, scaled the same
            // way to a quarter of the screen width.
            if (bmp != null) {

                mCdView.setImage(ImageTools.scaleBitmap(bmp, (int) (App.sScreenWidth * 0.25)));
            } else {
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                mCdView.setImage(ImageTools.scaleBitmap(bmp, (int) (App.sScreenWidth * 0.25)));
            }

        }
    };
    /**
     * Callers pass milliseconds; the pattern prints minutes and seconds only.
     */
    private String formatTime(long time) {
        return SystemUtils.formatTime("mm:ss", time);
    }
    /**
     * Turns slashes and backslashes into underscores so the title can serve as a file name:
     * "a/b\c" becomes "a_b_c". A null title is returned as null.
     */
    private static String toFileTitle(String title) {
        if (title == null) {
            return null;
        }
        return title.replace('/', '_').replace('\\', '_');
    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seeking is applied only while the service is playing or paused; otherwise the thumb snaps
     * back to 0. Updating mLastProgress restarts the one-second label throttle in onPublish from
     * the seek point.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == mPlaySeekBar) {
            if (getPlayService().isPlaying() || getPlayService().isPausing()) {
                int progress = seekBar.getProgress();
                getPlayService().seekTo(progress);
                tvCurrentTime.setText(formatTime(progress));
                mLastProgress = progress;
            } else {
                seekBar.setProgress(0);
            }
        }
    }
    @Override
    public void onBackPressed() {
    	 super.onBackPressed();
    	
    }


    private int page = 1;
    private void initTuijian(){
        tuijian_list = (PullToRefreshListView) findViewById(R.id.tuijian_list);
        // Pull-up loading is turned off and scroll-to-bottom loading is turned on, so later pages
        // arrive through onPullUpToRefresh.
        tuijian_list.doPullRefreshing(true, 500);
        tuijian_list.setPullLoadEnabled(false);
        tuijian_list.setScrollLoadEnabled(true);
        tuijian_listview = tuijian_list.getRefreshableView();
        tuijian_listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
        tuijian_listview.setVerticalScrollBarEnabled(false);
        tuijian_listview.setSelector(new ColorDrawable(Color.WHITE));
        // The header is added before setTuijianAdapter runs, so header position 0 comes before the
        // list items.
        tuijian_listview.addHeaderView(mHeadview);
        tuijian_listview.setDividerHeight(0);
        setData();
        setTuijianAdapter();
    }
    private void setData(){
        // Pulling down resets to page 1. Each pull-up asks for the next page by incrementing the
        // shared page counter before the request.
        tuijian_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                page = 1;
                getTuiJian(page);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                page++;
                getTuiJian(page);
                tuijian_list.onPullUpRefreshComplete();
            }
        });
        setLastUpdateTime();
    }
    /**
     * The pages argument only builds the URL; clearing depends on the field page. A state of "-1"
     * marks the last page. Each entry of "msg" is appended to mData and the adapter is refreshed.
     * A JSON error leaves mData as it was after any clearing.
     */
    private void getTuiJian(final int pages){
        String urlString = "http://app.audio-store.example/jm_interface_1_2/index.php/home/audio/audio_recommend?audio_id="+audio_id +"&page="+pages;
        Log.e("推荐",urlString);
        HttpUrl.get(urlString,new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                tuijian_list.onPullDownRefreshComplete();
                String con = new String(bytes);
                // Page 1 replaces the list instead of appending to it.
                if (page == 1) {
                    mData.clear();
                }
                try {
                    JSONObject jsonObject = new JSONObject(con);
                    String state = new JSONObject(con).getString("state");
                    if (state.equals("-1")) {
                        tuijian_list.setHasMoreData1(false);
                    } else {
                        tuijian_list.onPullUpRefreshComplete();
                    }
                    JSONArray jsonArray = jsonObject.getJSONArray("msg");
                    for (int j = 0;j<jsonArray.length();j++){
                        JSONObject data_array = jsonArray.getJSONObject(j);
                        StarMusicBean videoBean = new StarMusicBean();
                        videoBean.setId(data_array.getString("id"));
                        videoBean.setName(data_array.getString("name"));
                        videoBean.setBackground_img(data_array.getString("background_img"));
                        videoBean.setTime_length(data_array.getString("time_length"));
                        videoBean.setPrice(data_array.getString("price"));
                        mData.add(videoBean);
                    }
                    tuijianAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                tuijian_list.onPullDownRefreshComplete();
            }
        });
    }
    private void setLastUpdateTime(){
        String text = formatDateTime(System.currentTimeMillis());
        tuijian_list.setLastUpdatedLabel(text);
    }
    private String formatDateTime(long time) {
        // A time of 0 yields an empty label.
        if (0 == time) {
            return "";
        }
        return mDateFormat.format(new Date(time));
    }
    private void setTuijianAdapter(){
        // The adapter and the page callbacks share mData, so notifyDataSetChanged in getTuiJian
        // shows the new rows.
        tuijianAdapter = new StarMusicCommtAdapter(mData,this);
        tuijian_listview.setAdapter(tuijianAdapter);
        tuijian_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position < 1) {
                    return;
                }
                // List positions are shifted by one for the header: tapping position 3 loads
                // mData.get(2). The page then reloads details for the new id, stops playback and
                // resets the progress UI.
                audio_id = mData.get(position-1).getId();
                getAudioDesc();
                getPlayService().stop();
                mCdView.pause();
                mPlaySeekBar.setProgress(0);
                mPlaySeekBar.setSecondaryProgress(0);
                mLastProgress = 0;
                tvCurrentTime.setText("00:00");
                tvTotalTime.setText("00:00");
                mStartPlayButton.setSelected(false);
            }
        });
    }
    @Override
    protected void onResume() {
    	// mStartPlayButton is null until initView has run, so the button is synced with the
    	// playing state only after the page is set up.
    	if(AppCache.getPlayService()!=null){
    		if (mStartPlayButton != null) {
    			mStartPlayButton.setSelected(getPlayService().isPlaying());
    		}
    		Log.e("111111111","onResume");
    	}
        Log.e("22222","onResume");
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        Log.e("111111111","onDestroy");
    	super.onDestroy();
        // Removes any pending runnables before the service is released.
        if (handler != null && runnableUi != null) {
            handler.removeCallbacks(runnableUi);
        }if (handler != null && runnableUi1 != null) {
            handler.removeCallbacks(runnableUi1);

        }
        PlayService playService = AppCache.getPlayService();
        if (playService != null) {
            // The listener is cleared before the binding is dropped and the service is told to
            // quit. mPlayServiceConnection is non-null only when this activity did the binding.
            playService.setOnPlayEventListener(null);
        }
        if (mPlayServiceConnection != null) {
            unbindService(mPlayServiceConnection);
        }
        if (playService != null) {
            playService.quit();
        }
        finish();


    }


    /**
     * Shows why storage access is needed and requests the permission again with the same code.
     */
    @ShowRequestPermissionRationale(REQUECT_CODE_SDCARD2)
    public void whyNeedSdCard3() {
        Toast.makeText(this, "播放音乐需要开启SD卡权限!", Toast.LENGTH_SHORT).show();
        MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD2, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    /**
     * The only path from a granted permission to service setup, views and data loading.
     */
    @PermissionGrant(REQUECT_CODE_SDCARD2)
    public void requestSdcardSuccess3() {
        checkService();
    }

    /**
     * A denial only shows a toast; the views and data are not loaded.
     */
    @PermissionDenied(REQUECT_CODE_SDCARD2)
    public void requestSdcardFailed3() {
        Toast.makeText(this, "请开启SD卡权限!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions dispatches the result; for code 8 the matching calls are made in
        // StarAudioDescActivity$$PermissionProxy.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


}
