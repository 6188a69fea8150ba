/*
 * Shows an article's pictures in a swipeable pager and lets the user save, share, like, follow and
 * comment on it. onCreate reads the article id, then sends three independent HTTP GETs: one fills
 * the picture list and pager adapter, one fills the share texts, and one sets the follow and like
 * icons and the like count. A click on a toolbar icon opens another screen, sends a further
 * request that redraws the same icons, or starts a storage-permission request. The result of that
 * permission request comes back through MPermissions to requestSdcardSuccess1, which saves the
 * picture at the current pager position. Response callbacks write straight into fields and views,
 * so the views must be bound before any request is sent.
 */
package com.sg.velnoto.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;
import cn.zallelin.velnoto.NetUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.ImagePagerAdapter;
import com.sg.velnoto.bean.ArticleImageInfo;
import com.sg.velnoto.net.SaveImageDown;
import com.sg.velnoto.utils.SharePopupWindow;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailsOfArticleImageActivity extends MyActivity implements View.OnClickListener {
    /**
     * Request code for the storage permission; the annotations below and the permission proxy both
     * dispatch on this value, so all three must match.
     */
    private static final int REQUECT_CODE_SDCARD1 = 3;
    private ViewPager mPager;
    private ImagePagerAdapter mAdapter;
    private RelativeLayout biaoti;
    private ImageView back_button;
    /**
     * Holds the last item built while parsing; each parsed item is also appended to
     * articleimageList.
     */
    private ArticleImageInfo articleimageInfo;
    /**
     * Picture items in server order, shared with the pager adapter, so index i is pager page i;
     * emptied and refilled on each successful load.
     */
    private List<ArticleImageInfo> articleimageList = new ArrayList<>();
    private ImageView down_button;//下载
    private RelativeLayout botton;
    private TextView number1;
    private ImageView xiazai;//下载图片
    /**
     * Index of the selected page, which picks the picture to save; it starts at 0 and only
     * onPageSelected changes it.
     */
    private int mposition = 0;
    private SharePopupWindow sharePopupWindow;
    private ImageView share_button;
    private View contenView;
    private PopupWindow popupWindow;
    /**
     * Article id taken from the launching intent; it is sent with every request and passed on to
     * the comment screen.
     */
    private String rid;
    private ImageView iv_pinlun=null;
    private ImageView iv_comment=null;
    private ImageView iv_love=null;
    private ImageView iv_praise=null;
    private RelativeLayout article_talk;
    /**
     * Share texts filled by getShare; they stay null until that request succeeds and are read at
     * the moment the share icon is clicked.
     */
    private String shareTitle;
    private String shareDescribes;
    private String sharePoster;
    private String shareAshareurl;
    private TextView text_praise_num;
    /**
     * Author id taken from the first picture item and opened when the avatar is tapped.
     */
    private String did;
    private SimpleDraweeView head_self;

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_of_articleimage);
        //初始化分享弹窗
        sharePopupWindow = new SharePopupWindow(this);
        // initView must run first because it binds the views the response callbacks write to and
        // reads rid, which every request URL includes.
        initView();
        getResult();
        getShare();
        isLove();
        // Only onPageSelected does work: it records the current index and redraws the counter.
        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, with five pictures, selecting the third page gives position 2, and
                // the counter shows 3/5.
                mposition = position;
                if (articleimageList != null && articleimageList.size() > 0){
                    number1.setText(mposition + 1 + "/" + articleimageList.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initView() {
        mPager = (ViewPager) findViewById(R.id.pager);
        biaoti= (RelativeLayout) findViewById(R.id.biaoti);
        back_button= (ImageView) findViewById(R.id.back_button);
        share_button= (ImageView) findViewById(R.id.share_button);
        down_button= (ImageView) findViewById(R.id.down_button);
        botton= (RelativeLayout) findViewById(R.id.botton);
        number1= (TextView) findViewById(R.id.number1);
        xiazai= (ImageView) findViewById(R.id.xiazai);
        head_self= (SimpleDraweeView) findViewById(R.id.head_self);
        // The bottom bar starts hidden; Content swaps it with the title bar.
        botton.setVisibility(View.GONE);
        rid = getIntent().getStringExtra("rid");
        iv_comment=(ImageView) findViewById(R.id.iv_comment);
        iv_pinlun=(ImageView) findViewById(R.id.iv_pinlun);
        iv_love=(ImageView) findViewById(R.id.iv_love);
        text_praise_num=(TextView) findViewById(R.id.text_praise_num);
        iv_praise=(ImageView) findViewById(R.id.iv_praise);
        // Icons start in their off state; isLove replaces them once the server state arrives.
        iv_comment.setImageResource(R.drawable.white_pinlunkuang);
        iv_pinlun.setImageResource(R.drawable.white_pinlun);
        iv_love.setImageResource(R.drawable.white_xing);
        iv_praise.setImageResource(R.drawable.white_love);
        iv_praise.setOnClickListener(this);
        iv_love.setOnClickListener(this);
        iv_pinlun.setOnClickListener(this);
        iv_comment.setOnClickListener(this);
        back_button.setOnClickListener(this);
        share_button.setOnClickListener(this);
        down_button.setOnClickListener(this);
        xiazai.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_button:
                finish();
                break;
            case R.id.share_button:
                // The share texts may still be null if getShare has not returned yet.
                sharePopupWindow.showPopupWindow(shareTitle,shareDescribes,shareAshareurl,sharePoster,this,umShareListener);
                break;
            case R.id.down_button:
                // A save is only attempted after the picture list has loaded.
                if (articleimageList != null && articleimageList.size() > 0) {
                    // A request is sent here only when no rationale is due; otherwise
                    // whyNeedSdCard1 shows the reason and sends the request itself.
                    if (!MPermissions.shouldShowRequestPermissionRationale(DetailsOfArticleImageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUECT_CODE_SDCARD1)) {
                        MPermissions.requestPermissions(DetailsOfArticleImageActivity.this, REQUECT_CODE_SDCARD1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }
                break;
            case R.id.xiazai:
                // Same permission flow as the download button but without the list check;
                // requestSdcardSuccess1 still returns early when there is no picture at mposition.
                if (!MPermissions.shouldShowRequestPermissionRationale(DetailsOfArticleImageActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUECT_CODE_SDCARD1)) {
                    MPermissions.requestPermissions(DetailsOfArticleImageActivity.this, REQUECT_CODE_SDCARD1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case R.id.iv_praise:
                submitPraise();
                break;
            case R.id.iv_comment:
                // Both comment icons open the comment screen for the same article id.
                Intent intent = new Intent(DetailsOfArticleImageActivity.this,CommentActivity.class);
                intent.putExtra("rid",rid);
                startActivity(intent);
                break;
            case R.id.iv_love:
                // Following needs a logged-in user: an empty stored id sends the user to the login
                // screen instead of sending the request.
                SharedPreferences preferences3 = getSharedPreferences("zallelin",MODE_PRIVATE);
                String uuid = preferences3.getString("id","");
                if (TextUtils.isEmpty(uuid)) {
                    Toast.makeText(DetailsOfArticleImageActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent4 = new Intent(DetailsOfArticleImageActivity.this,LoginActivity.class);
                    startActivity(intent4);
                } else {
                    submitLove();
                }
                break;
            case R.id.iv_pinlun:
                Intent intent1 = new Intent(DetailsOfArticleImageActivity.this,CommentActivity.class);
                intent1.putExtra("rid",rid);
                startActivity(intent1);
                break;

        }

    }
    private void getResult(){
        // uid is the stored user id, or empty when none is saved.
        String urlString = "http://app.sample.example:13000/app_interface/articledata/getArticlePicture.htm?"
                + "rid="+rid
                +"&uid="+getSharedPreferences("zallelin", MODE_PRIVATE).getString("id","");
        Log.i("ssyrres",urlString);
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Clearing first keeps a repeated load from appending duplicates.
                articleimageList.clear();
                String con = new String (responseBody);
                try {
                    JSONObject objs = new JSONObject(con);
                    JSONObject object = new JSONObject(con);
                    String state = object.getString("state");
                    // A state of -1 leaves the list empty and sets no adapter.
                    if (!state.equals("-1")) {
                        // msg is read as an array of picture objects, and each object must have
                        // image, text and title keys.
                        JSONArray msg = objs.getJSONArray("msg");
                        for (int i = 0; i < msg.length(); i++) {
                            JSONObject obj = msg.getJSONObject(i);
                            String image = obj.getString("image");
                            String text = obj.getString("text");
                            String title = obj.getString("title");
                            // Only the first item decides whether the author avatar is shown.
                            if (i == 0) {
                                // The avatar appears when head_img is neither the text null nor
                                // empty; did is kept so the click handler opens that author's
                                // page.
                                if (!obj.getString("head_img").equals("null") && obj.getString("head_img") != null && !obj.getString("head_img").equals("")) {
                                    head_self.setVisibility(View.VISIBLE);
                                    did = obj.getString("did");
                                    head_self.setImageURI(Uri.parse(obj.getString("head_img")));
                                    head_self.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            if (view != null) {
                                                Intent intent = new Intent(DetailsOfArticleImageActivity.this, SelfMediaItemActivity.class);
                                                intent.putExtra("id", did);
                                                startActivity(intent);
                                            }
                                        }
                                    });
                                } else {
                                    head_self.setVisibility(View.GONE);
                                }
                            }
                            articleimageInfo = new ArticleImageInfo(image, text, title);
                            articleimageList.add(articleimageInfo);
                        }
                        // A new adapter is built on every load so the pager picks up the refilled
                        // list.
                        mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), articleimageList);
                        mPager.setAdapter(mAdapter);
                    }
                } catch (JSONException e) {
                    // A missing key or a malformed body stops the load and shows the load-failed
                    // toast; items parsed before the error stay in the list, but no adapter is
                    // set.
                    e.printStackTrace();
                    Toast.makeText(DetailsOfArticleImageActivity.this, "图片加载失败", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On an HTTP failure the same toast appears and the list keeps its earlier
                // contents.
                Toast.makeText(DetailsOfArticleImageActivity.this, "图片加载失败", Toast.LENGTH_SHORT).show();

            }
        });
    }
    /**
     * Shows the title bar and hides the bottom bar when isopen is true, and the reverse when it is
     * false; it is public so code outside this class can switch the overlay.
     */
    public void Content(boolean isopen){
        if(isopen){
            biaoti.setVisibility(View.VISIBLE);
            botton.setVisibility(View.GONE);
        }else {
            biaoti.setVisibility(View.GONE);
            botton.setVisibility(View.VISIBLE);
        }

    }
    private void getShare(){

        // Sends type 0 with the article id as id; the like requests below send the same type
        // value.
        String urlString = "http://app.sample.example:13000/app_interface/home/homepage/getShareInfo.htm?"
                + "type="+0
                +"&id="+rid
                +"&uid="+getSharedPreferences("zallelin", MODE_PRIVATE).getString("id","");
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String con = new String(bytes);
                try {
                    // The title, describes, poster and ashareurl keys of the msg object feed the
                    // share popup; a parse error leaves the earlier values in place.
                    JSONObject object = new JSONObject(con);
                    JSONObject msg = object.getJSONObject("msg");
                    for (int j = 0;j<msg.length();j++) {
                        shareTitle = msg.getString("title");
                        shareDescribes = msg.getString("describes");
                        sharePoster = msg.getString("poster");
                        shareAshareurl= msg.getString("ashareurl");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // A failed request leaves the share fields unchanged.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }
    /**
     * Sends a follow request for this article; the reply's state picks the star icon.
     */
    private void submitLove(){
        String urlString = "http://app.sample.example:13000/app_interface/boutique/boutiquepage/addfollow.htm?"
                +"&uid="+getSharedPreferences("zallelin", MODE_PRIVATE).getString("id","")
                +"&types="+0
                +"&sid="+rid;
        HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String con = new String (responseBody);
                try {
                    JSONObject objs = new JSONObject(con);
                    JSONObject object = new JSONObject(con);
                    String state = object.getString("state");
                    // State -1 sets the white star and state 1 the red star, each after showing
                    // the server's message; any other state changes nothing on screen.
                    if (state.equals("-1")){
                        String msg = objs.getString("msg");
                        Toast.makeText(DailyAttendanceActivity.context, msg,Toast.LENGTH_SHORT).show();
                        iv_love.setImageResource(R.drawable.white_xing);
                    }else if (state.equals("1")){
                        String msg = objs.getString("msg");
                        Toast.makeText(DailyAttendanceActivity.context, msg,Toast.LENGTH_SHORT).show();
                        iv_love.setImageResource(R.drawable.red_star);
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
    /**
     * Loads the follow state, the like state and the like count, sending both the stored id and
     * the stored uuid.
     */
    private void isLove() {
        String urlString = "http://app.sample.example:13000/app_interface/articledata/articlepraisestate.htm?"
                + "type=" + 0
                + "&rid=" + rid
                + "&uid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "")
                + "&uuid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("uuid", "");
        Log.e("11111111",urlString);

        // With no network the request is skipped, and the icons keep the defaults set in initView.
        if (NetUtil.isNetwork(context)) {
            HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String con = new String (responseBody);
                    try {
                        JSONObject object = new JSONObject(con);
                        JSONObject msg = object.getJSONObject("msg");
                        String follow_type = msg.getString("follow_type");
                        String praise_type = msg.getString("praise_type");
                        String praise_num = msg.getString("praise_num");
                        // Values other than 0 or 1 leave the icon as it was.
                        if (follow_type.equals("0")){
                            iv_love.setImageResource(R.drawable.white_xing);
                        }else if (follow_type.equals("1")){
                            iv_love.setImageResource(R.drawable.red_star);
                        }
                        if(praise_type.equals("0")){
                            iv_praise.setImageResource(R.drawable.white_love);
                        }else if (praise_type.equals("1")) {
                            iv_praise.setImageResource(R.drawable.red_shoucang);
                        }
                    // Counts above 10000 are shown in units of ten thousand, rounded half-up to
                    // one decimal: 12345 becomes 1.2345, then 1.2, shown as 1.2万. A count of
                    // exactly 10000 is shown unchanged.
                    if (Double.parseDouble(praise_num)>10000){
                        double num1 = Double.parseDouble(praise_num)/10000;
                        double f1 = BigDecimal.valueOf(num1).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                        text_praise_num.setText(f1+"万");
                    }else {
                        text_praise_num.setText(praise_num);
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
    /**
     * Sends a like toggle and redraws the like icon and count from the reply, using the same rules
     * as isLove.
     */
    private void submitPraise() {
        String urlString = "http://app.sample.example:13000/app_interface/articledata/addarticlepriase.htm?"
                + "type=" + 0
                + "&rid=" + rid
                + "&uid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("id", "")
                + "&uuid=" + getSharedPreferences("zallelin", MODE_PRIVATE).getString("uuid", "");
        // With no network nothing is sent, and the icon and count stay as they were.
        if (NetUtil.isNetwork(context)) {
            HttpUrl.get(urlString, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String con = new String (responseBody);
                    try {
                        JSONObject object = new JSONObject(con);
                        JSONObject msg = object.getJSONObject("msg");
                        String praise_type = msg.getString("praise_type");
                        String praise_num = msg.getString("praise_num");
                        if(praise_type.equals("0")){
                            Log.e("1111111","111");
                            iv_praise.setImageResource(R.drawable.white_love);
                        }else if (praise_type.equals("1")) {
                            Log.e("1111111","2222");
                            iv_praise.setImageResource(R.drawable.red_shoucang);
                        }
                    if (Double.parseDouble(praise_num)>10000){
                        double num1 = Double.parseDouble(praise_num)/10000;
                        double f1 = BigDecimal.valueOf(num1).setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                        text_praise_num.setText(f1+"万");
                    }else {
                        text_praise_num.setText(praise_num);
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
    /**
     * Created along with the activity, so it already exists when a share click hands it to the
     * popup.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(DetailsOfArticleImageActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(DetailsOfArticleImageActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(DetailsOfArticleImageActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK, which needs them to finish shares that open
        // another app and to report back to umShareListener.
        UMShareAPI. get(this ).onActivityResult(requestCode, resultCode, data);
    }
    //提示解释权限
    @ShowRequestPermissionRationale(REQUECT_CODE_SDCARD1)
    public void whyNeedSdCard1() {
        // Shows the reason and then requests anyway; the grant or denial arrives through
        // onRequestPermissionsResult.
        Toast.makeText(this, "需要开启SD卡权限!", Toast.LENGTH_SHORT).show();
        MPermissions.requestPermissions(this, REQUECT_CODE_SDCARD1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
    //请求SD卡权限成功
    @PermissionGrant(REQUECT_CODE_SDCARD1)
    public void requestSdcardSuccess1() {
        //图片列表尚未加载时不下载
        if (mposition >= articleimageList.size()) {
            // For example, with an empty list, mposition 0 gives 0 >= 0, so nothing is saved.
            return;
        }
        //下载图片的请求
        SaveImageDown saveImageDown = new SaveImageDown(DetailsOfArticleImageActivity.this,articleimageList.get(mposition).getImage());
        // Uses the page shown when the permission is granted, not when the button was tapped.
        saveImageDown.execute();
    }
    //请求SD卡权限失败
    @PermissionDenied(REQUECT_CODE_SDCARD1)
    public void requestSdcardFailed1() {

        // No retry is made; the user must tap the download icon again.
        Toast.makeText(this, "请开启SD卡权限!", Toast.LENGTH_SHORT).show();

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // MPermissions matches the request code and, through the permission proxy, calls
        // requestSdcardSuccess1 or requestSdcardFailed1.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
