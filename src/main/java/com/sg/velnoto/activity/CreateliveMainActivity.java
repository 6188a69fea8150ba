/*
 * Shows a live camera preview behind a form where the user enters a title, picks a channel and a
 * cover image, then creates a live room on the server and opens CreateliveActivity with the stream
 * data it returns. On creation it asks the server for the user's media status, and depending on
 * the reply it may show a popup that either finishes this activity or moves to another screen.
 * While either of those popups is showing, touches on the activity are swallowed. The cover goes
 * from the gallery or the camera app through the system crop activity back into onActivityResult,
 * where the cropped bitmap is kept in photo. The camera field is shared by the surface callbacks,
 * the close button, the camera picker and the success handler, and each path that releases it also
 * sets it to null.
 */
package com.sg.velnoto.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.talvalia.headpicselect.Base64Helper;
import com.talvalia.headpicselect.NetWorkHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.utils.UploadUtil;
import com.sg.velnoto.view.MyProgressDialog;
import com.umeng.socialize.UMShareAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  Function: Create room for your live room and upload your cover .
 */
public class CreateliveMainActivity extends MyActivity implements View.OnClickListener,SurfaceHolder.Callback,UploadUtil.OnUploadProcessListener {

    /**
     * Request codes for startActivityForResult. getPhoto and getCamera pass the literals 1 and 2,
     * so these values must stay equal to PHOTO_REQUEST and CAMERA_REQUEST for onActivityResult to
     * match the replies.
     */
    private final static int CAMERA_REQUEST = 2, PHOTO_REQUEST = 1,PHOTO_CLIP = 3;
    private static final int STATE1 = 0;
    /**
     * STATE2 is the what value the upload thread posts to the handler built in toUploadFile, and
     * the only case that handler handles.
     */
    private static final int STATE2 = 1;
    private SurfaceView suf;//预览SurfaceView
    /**
     * surfaceDestroyed clears this flag after stopping the preview, so stopPreview is called at
     * most once per started preview.
     */
    private boolean previewrunning = true;//是否预览
    private SurfaceHolder sufh;
    /**
     * Opened in surfaceCreated. Released and set to null in surfaceDestroyed, by the close button,
     * before the camera app is launched, and after a room is created.
     */
    private Camera camera = null; //声明相机
    private ImageView iv_live_img,iv_close;
    private LinearLayout ll_select;
    private TextView tv_name,tv_start;
    private EditText tv_livename;
    private PopupWindow popupWindow,popupWindow1,mypopupWindow;
    /**
     * Cropped cover bitmap from the crop activity. The start button will not upload while it is
     * null.
     */
    private Bitmap photo;
    /**
     * Channel id returned by SelectLiveActivity and sent as album_id. The start button requires it
     * to be non-empty.
     */
    private String id ;
    private String name;
    /**
     * File that UploadUtil.saveFile writes from photo. The upload itself sends the bitmap, not
     * this file.
     */
    private File filepath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_live_main);
        // FLAG_TRANSLUCENT_STATUS exists only from KITKAT, so older devices keep an opaque status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        suf = (SurfaceView)findViewById(R.id.surface);
        iv_live_img = (ImageView)findViewById(R.id.iv_live_img);
        iv_close = (ImageView)findViewById(R.id.iv_close);
        tv_name = (TextView)findViewById(R.id.tv_name);
        tv_start = (TextView)findViewById(R.id.tv_start);
        ll_select = (LinearLayout)findViewById(R.id.ll_select);
        tv_livename = (EditText)findViewById(R.id.tv_livename);
        // Only registers the surface callback here. The camera opens later, once the surface
        // exists.
        setstartcamera();
        tv_start.setOnClickListener(this);
        ll_select.setOnClickListener(this);
        iv_live_img.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // The status check is asynchronous, so the form stays usable until the reply arrives. On a
        // network failure nothing is shown.
        isRegister();
    }

    /**
     * Sends a GET with the stored user id, which is an empty string if none is stored, and
     * branches on msg.status. "0", "1" and "3" open the confirm popup. "2" stores uniqueid and
     * shows the closing popup unless is_use is "1". Any other status shows nothing.
     */
    public void isRegister() {
        String url = "http://app.livehost.example:13000/app_interface/usermedia/isusermedia.htm?uid=";
        String   userid = getSharedPreferences("zallelin",MODE_PRIVATE).getString("id","");
        String  strurl = url + userid;
        HttpUrl.get(strurl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                String s = new String(binaryData);
                try {
                    JSONObject object = new JSONObject(s);
                    JSONObject msg  = object.getJSONObject("msg");
                    String status = msg.getString("status");
                    if(status.equals("0")){
                        tsPopwindow1(status,"待审核");
                    }else if(status.equals("1")){
                        String reason = msg.getString("reason");
                        tsPopwindow1(status,reason);
                    }else if(status.equals("2")){
                        String uniqueid = msg.getString("uniqueid");
                        // toUploadFile reads this uniqueid back. If this branch never runs, the
                        // upload sends the empty default instead.
                        getSharedPreferences("zallelin",MODE_PRIVATE).edit().putString("uniqueid",uniqueid).commit();
                        String isuse = msg.getString("is_use");
                        // For example, is_use "0" leads to tsPopwindow, whose only button finishes
                        // the activity. Only the exact string "1" keeps the form open.
                        if(!isuse.equals("1")){
                            tsPopwindow();
                        }

                    }else if(status.equals("3")){
                        tsPopwindow1(status,"注册");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CreateliveMainActivity.this,"数据异常",Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
            }

        });
    }

    /**
     * Shows a centered popup with one button that dismisses it and finishes the activity. While it
     * is visible, dispatchTouchEvent blocks the rest of the screen.
     */
    public void tsPopwindow(){
        View popview = LayoutInflater.from(this).inflate(R.layout.dialog_layout,null);
        mypopupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView dialog_confirm_sure = (TextView) popview.findViewById(R.id.dialog_confirm_sure);
        dialog_confirm_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mypopupWindow.dismiss();
                finish();
            }
        });
        //设置SelectPicPopupWindow弹出窗体可点击功能
        mypopupWindow.setTouchable(true);
        // The popup is not focusable and ignores outside touches, so it closes only through its
        // own button.
        mypopupWindow.setFocusable(false);
        mypopupWindow.setOutsideTouchable(false);
        mypopupWindow.showAtLocation(popview, Gravity.CENTER, 0, 0);
    }

    /**
     * status decides where the confirm button leads. "0" opens AuditingJMActivity with a fixed
     * reason text, "1" opens it with the server's reason, and "3" opens AccountStandardActivity
     * with a revise extra. Both buttons close this activity, except that a confirm with any other
     * status only dismisses the popup.
     */
    public void tsPopwindow1(final String status, final String reason){
        //注册
        View popview = LayoutInflater.from(this).inflate(R.layout.dialog_confirm,null);
        popupWindow1 = new PopupWindow(popview, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv_tishi = (TextView) popview.findViewById(R.id.tv_tishi);
        TextView dialog_confirm_title = (TextView) popview.findViewById(R.id.dialog_confirm_title);
        TextView dialog_confirm_sure = (TextView) popview.findViewById(R.id.dialog_confirm_sure);
        TextView dialog_confirm_cancle = (TextView) popview.findViewById(R.id.dialog_confirm_cancle);
        // The popup texts are fixed. The reason parameter is not shown here and is passed only to
        // the next screen.
        tv_tishi.setText("首次发布,请提供身份认证");
        dialog_confirm_title.setText("为了保障用户的权益,保障发布信息的合法性,请提供身份验证,您的资料会得到严密的保护");
        dialog_confirm_sure.setText("开始认证");
        dialog_confirm_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
                if(status.equals("0")){
                    Intent i = new Intent(CreateliveMainActivity.this,AuditingJMActivity.class);
                    i.putExtra("reason","待审核");
                    startActivity(i);
                    finish();
                }else if(status.equals("1")){
                    Intent i = new Intent(CreateliveMainActivity.this,AuditingJMActivity.class);
                    i.putExtra("reason",reason);
                    startActivity(i);
                    finish();
                }else if(status.equals("3")){
                    Intent i = new Intent(CreateliveMainActivity.this,AccountStandardActivity.class);
                    i.putExtra("revise","注册");
                    startActivity(i);
                    finish();
                }
            }
        });
        // Cancel finishes the activity as well, so the user cannot reach the form without going
        // through this popup's flow.
        dialog_confirm_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
                finish();
            }
        });
        //设置SelectPicPopupWindow弹出窗体可点击功能
        popupWindow1.setTouchable(true);
        popupWindow1.setFocusable(false);
        popupWindow1.setOutsideTouchable(false);
        popupWindow1.showAtLocation(popview, Gravity.CENTER, 0, 0);
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returns false for every event while either status popup is visible, so the activity's
        // own views get no touches. The popups are separate windows and still receive their own
        // touches. The cover picker popup is not checked here.
        if (popupWindow1 != null && popupWindow1.isShowing()
                || mypopupWindow != null && mypopupWindow.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    //初始化预览
    private void setstartcamera(){
        // The fixed 720 by 1280 buffer size is the same size later requested for the preview. The
        // callback is added last, and surfaceCreated then opens the camera.
        sufh = suf.getHolder();
        sufh.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        sufh.setFixedSize(720, 1280);
        sufh.addCallback(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_close:
                // The camera may already be null, for example after getCamera released it, hence
                // the check before release.
                if(camera!=null){
                    camera.stopPreview();
                    camera.release();
                    camera = null;
                }
                finish();
                break;
            case R.id.tv_start:
                // isFastDoubleClick skips repeated taps. The checks then run in order on the
                // trimmed title, then the channel id, then the cover, and only the first missing
                // one is reported in a toast.
                if(!CommonUtils.isFastDoubleClick()){
                    if(tv_livename.getText()==null||tv_livename.getText().toString().trim().length()==0){
                        Toast.makeText(this,"请输入直播标题",Toast.LENGTH_SHORT).show();
                    }else if(id==null||id.length()==0){
                        Toast.makeText(this,"请选择直播频道",Toast.LENGTH_SHORT).show();
                    }else {
                        if(photo==null){
                            Toast.makeText(this,"请选择封面图",Toast.LENGTH_SHORT).show();
                        }else{
                            toUploadFile(photo);
                        }
                    }
                }
                break;
            case R.id.ll_select:
                Intent intent = new Intent(this,SelectLiveActivity.class);
                // The reply arrives in onActivityResult under REQUEST_CODE_SELECT, carrying name
                // and id extras.
                startActivityForResult(intent, REQUEST_CODE_SELECT);
                break;
            case R.id.iv_live_img:
                initSelectPhoto();
                break;
        }
    }

    /**
     * Builds the bottom picker with camera, gallery and cancel buttons. Being focusable with a
     * background drawable lets the back key and outside touches dismiss it. 0x90000000 is black
     * with alpha 0x90, a translucent dim.
     */
    private void initSelectPhoto(){

        View contentView = getLayoutInflater().inflate(
                R.layout.select_pic, null);

        popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);

        ColorDrawable dw = new ColorDrawable(0x90000000);

        popupWindow.setBackgroundDrawable(dw);

        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        View btn_take_photo = contentView
                .findViewById(R.id.btn_take_photo);

        btn_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCamera();
            }
        });


        View btn_pick_photo = contentView
                .findViewById(R.id.btn_pick_photo);
        btn_pick_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPhoto();
            }
        });


        View btn_cancel = contentView
                .findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // A tap on the content view outside the three buttons also dismisses the picker.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }



    protected static final int UPLOAD_FILE_DONE = 2; // 上传文件结束
    @Override
    public void onUploadDone(int responseCode, String message) {
        // Listener callback from UploadUtil. It dismisses pd and packs the response code and text
        // into a Message tagged UPLOAD_FILE_DONE.
        pd.dismiss();

        Message msg = Message.obtain();
        msg.what = UPLOAD_FILE_DONE;
        msg.arg1 = responseCode;
        msg.obj = message;
    }

    private static final int UPLOAD_IN_PROCESS = 5; // 上传文件中
    @Override
    public void onUploadProcess(int uploadSize) {
        // Packs the bytes uploaded so far into a Message tagged UPLOAD_IN_PROCESS.
        Message msg = Message.obtain();
        msg.what = UPLOAD_IN_PROCESS;
        msg.arg1 = uploadSize;

    }


    private static final int UPLOAD_INIT_PROCESS = 4;
    @Override
    public void initUpload(int fileSize) {
        // Packs the total file size into a Message tagged UPLOAD_INIT_PROCESS.
        Message msg = Message.obtain();
        msg.what = UPLOAD_INIT_PROCESS;
        msg.arg1 = fileSize;

    }

    private ProgressDialog pd;

    /**
     * 100 is kept apart from the photo codes 1, 2 and 3, so the switch in onActivityResult can
     * tell the replies apart.
     */
    private final static int REQUEST_CODE_SELECT = 100, RESULT_CODE_SELECT = 102;

    private static List<Map<String, Object>> list_getMessages;

    /**
     * Opens the gallery picker. The chosen image's uri comes back under PHOTO_REQUEST and goes
     * straight to cropping.
     */
    private void getPhoto(){
        popupWindow.dismiss();
        Intent intent= new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 1);
    }

    /**
     * Stops and releases the preview camera so the camera app can use the device. The preview
     * resumes only when surfaceCreated opens the camera again.
     */
    private void getCamera(){
        popupWindow.dismiss();
        camera.stopPreview();
        camera.release();
        camera = null;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture is written to hand.jpg in the external storage root. The CAMERA_REQUEST
        // branch reads back the same path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "hand.jpg")));
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the share SDK first, then matched against this activity's
        // own request codes.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PHOTO_REQUEST:
                // A cancelled pick returns null data and is skipped.
                if (data != null) {
                    Uri uri = data.getData();
                    photoClip(uri);
                }
                break;
            case CAMERA_REQUEST:
                // Only RESULT_OK is handled, so a cancelled capture does nothing. The file is
                // checked for existence before cropping.
                switch (resultCode) {
                    case RESULT_OK:
                        File temp = new File(Environment
                                .getExternalStorageDirectory()
                                + "/hand.jpg");
                        Log.e("1111111","3333333");
                        if (temp.exists()) {
                            Log.e("1111111","444444444");
                            photoClip(Uri.fromFile(temp));
                        }
                        break;
                }

                break;
            case PHOTO_CLIP:
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // With return-data set, the crop result comes back inline as the "data"
                        // parcelable rather than as a file.
                        photo = extras.getParcelable("data");
                        try {
                            // Saving overwrites the same hand.jpg the camera wrote. If saving
                            // throws, the bitmap is still shown and can still be uploaded, because
                            // the upload uses photo.
                            filepath = UploadUtil.saveFile(photo, Environment.getExternalStorageDirectory().toString(),"hand.jpg");
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        iv_live_img.setImageBitmap(photo);
                    }
                }
                break;
            case REQUEST_CODE_SELECT:
                // Only a reply carrying a name updates the selection. id is read alongside it and
                // may be null, which the start button then rejects.
                if(data!=null&&data.getStringExtra("name")!=null){
                    name = data.getStringExtra("name");
                    id = data.getStringExtra("id");
                    tv_name.setText(name);
                }
                break;

        }
    }
    /**
     * 图片裁剪
     *
     * @param uri
     */
    private void photoClip(Uri uri) {
        // Asks the system crop activity for a selection frame with a 74 to 79 ratio and an output
        // of 150 by 150 pixels. The result comes back under PHOTO_CLIP.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 74);
        intent.putExtra("aspectY", 79);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTO_CLIP);
    }

    /**
     * Null in, null out. Otherwise the bitmap is compressed to JPEG at quality 100 in memory.
     */
    private static byte[] bitmapToBytes(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    //http请求
    private Handler handler = null;

    /**
     * Encodes the cover as Base64 JPEG and creates the handler on the calling thread, which is the
     * UI thread from onClick, so handleMessage may touch views. It then posts the form from a
     * worker thread and returns the reply as STATE2.
     */
    private void toUploadFile(final Bitmap bitmap) {
        byte[] bys = null;
        bys = bitmapToBytes(bitmap);
        // Replacing '+' with %2B keeps plus signs intact when the server form-decodes the body,
        // where a bare '+' would become a space. For example, "ab+c" is sent as "ab%2Bc", while
        // '/' and '=' pass through unchanged.
        final  String   image1 = Base64Helper.encode(bys).replace("+", "%2B");
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case STATE2:
                        String data = (String) msg.obj;
                        try {
                            JSONObject object = new JSONObject(data);
                            // State "1" carries roomid, url_sd and vid in msg. Any other state
                            // shows the server's error text and leaves the form open.
                            String state = object.getString("state");
                            if (state.equals("1")) {
                                JSONObject msgobject = object.getJSONObject("msg");
                                String roomid = msgobject.getString("roomid");
                                String url_sd = msgobject.getString("url_sd");
                                String vid = msgobject.getString("vid");
                                // The preview camera is released before CreateliveActivity starts,
                                // so the next screen can open the device.
                                if(camera!=null){
                                    camera.stopPreview();
                                    camera.release();
                                    camera = null;
                                }
                                // Closes the shared progress dialog before leaving, then passes
                                // url_sd as url, along with roomid and vid, and finishes this
                                // screen.
                                MyProgressDialog.cancleProgress();
                                Intent i = new Intent(CreateliveMainActivity.this,CreateliveActivity.class);
                                i.putExtra("url",url_sd);
                                i.putExtra("roomid",roomid);
                                i.putExtra("vid",vid);
                                startActivity(i);
                                finish();
                            } else {
                                String error = object.getString("error");
                                Toast.makeText(CreateliveMainActivity.this, error, Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The body is name (URL-encoded as UTF-8), uniqueid from preferences, cover_list
                // as the escaped Base64, album_id as the chosen channel id, and an Address key
                // with an empty value.
                String url = "http://app.livehost.example:13000/app_interface/usermedia/usermediaaddlive.htm?";
                StringBuilder sb = new StringBuilder();
                sb.append("name=");
                try {
                    sb.append(URLEncoder.encode(tv_livename.getText().toString(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                sb.append("&uniqueid=");
                // Reads the uniqueid that isRegister stored when status was "2", or an empty
                // string.
                String   uniqueid = getSharedPreferences("zallelin",MODE_PRIVATE).getString("uniqueid","");
                sb.append(uniqueid);
                sb.append("&cover_list=");
                sb.append(image1);
                sb.append("&album_id=");
                sb.append(id);
                sb.append("&Address=");
                // The call blocks this worker thread. Its result, possibly null, is handed to the
                // UI thread via the handler.
                String result = NetWorkHelper.postImg_Record2(url,sb.toString());
                Message msg = handler.obtainMessage();
                msg.what = STATE2;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any visible status popup so its window does not outlive the activity.
        if (popupWindow1 != null && popupWindow1.isShowing()) {
            popupWindow1.dismiss();
        }
        if (mypopupWindow != null && mypopupWindow.isShowing()) {
            mypopupWindow.dismiss();
        }
        // sufh is assigned in onCreate, so the callback registration is always present to remove
        // here.
        sufh.removeCallback(this); //移除callback
        super.onDestroy();
    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // With exactly two cameras it opens index 1, the value of CAMERA_FACING_FRONT. Otherwise
        // it opens index 0, the value of CAMERA_FACING_BACK. Camera.open takes a camera index.
        int cameraCount = Camera.getNumberOfCameras();
        if(cameraCount==2){
            camera =   Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
        }else {
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK); //打开相机
        }
        // A 90 degree display rotation turns the sensor's landscape image upright for this
        // portrait screen.
        camera.setDisplayOrientation(90);
        //读取窗口管理的默认显示对象
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        //设置摄像头参数。
        Camera.Parameters param = camera.getParameters();
        param.setPreviewSize(720 ,1280);//显示控件宽高
        param.setPictureSize(display.getWidth(), display.getHeight());//拍摄图片宽高
        param.setPreviewFrameRate(5);//预览帧率
        param.setPictureFormat(ImageFormat.JPEG);//设置拍摄照片格式。
        param.set("jpeg-quality", 80);//照片质量
        try
        {
            // An IOException is only logged, and the preview is still started.
            camera.setPreviewDisplay(sufh);//通过surfaceview显示取景画面
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        camera.startPreview();//开始预览
        previewrunning = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        try {
            // Rebinds the holder and restarts the preview after each surface change. If binding
            // fails, the camera is released and set to null.
            camera.setPreviewDisplay(surfaceHolder);//通过surfaceview显示取景画面
            camera.startPreview();
        } catch (IOException e) {
            if(camera  != null )
                camera.release();
            camera =    null;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Runs when the surface goes away, such as when leaving the screen. It stops the preview
        // only if the flag says it is running, then always releases the camera.
        if(camera!=null){
            if(previewrunning){
                camera.stopPreview();
                previewrunning = false;
            }
            camera.release();
            camera = null;
        }
    }
}
