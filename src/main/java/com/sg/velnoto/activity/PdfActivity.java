/*
 * Shows a PDF from external storage once the storage write permission is granted, downloading the
 * file first when it is absent. onCreate reads the URL, display name, free flag and id from the
 * intent and asks for the permission. The grant callback runs initView, which either displays the
 * existing file or starts a download whose completion callback displays it. The isfile field
 * tracks download progress, and onDestroy deletes the file unless isfile reached 1. A broadcast
 * receiver keeps the battery bar and clock current, and the pay button requests an order and opens
 * the payment screen.
 */
package com.sg.velnoto.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnPageChangeListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;
import com.lzy.okhttputils.request.BaseRequest;
import com.sg.velnoto.utils.CommonUtils;
import com.zhy.m.permission.MPermissions;
import com.zhy.m.permission.PermissionDenied;
import com.zhy.m.permission.PermissionGrant;
import com.zhy.m.permission.ShowRequestPermissionRationale;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class PdfActivity extends MyActivity implements OnPageChangeListener {

    private PDFView pdfView;
    private TextView text;
    private String file_url;
    private File file;
    private String name;
    private IntentFilter intentFilter = new IntentFilter();
    private ProgressBar batteryView;
    private TextView tv_time;
    private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
    /**
     * Holds 0 while the file is absent, the download fraction (0 to 1) while downloading, and 1
     * once the file is complete; onDestroy deletes the file whenever this is below 1.
     */
    private float isfile;
    public final int REQUECT_CODE_SDCARD2 = 9;
    private TextView tv_xiazai;
    private String filename;
    String pdfName;
    private String isfree;
    private TextView tv_pay;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        isfile = 0;
        file_url = getIntent().getStringExtra("file_url");
        // Removes a fixed server prefix from the URL so the remaining path becomes the local file
        // name; a URL without that prefix is kept whole.
        filename = file_url.replaceAll("http://app.media-host.example/jm_interface_1_2/upaudio/", "");
        name = getIntent().getStringExtra("name");
        isfree = getIntent().getStringExtra("isfree");
        id = getIntent().getStringExtra("id");
        // The permission is requested here only when no rationale is due; otherwise onCreate makes
        // no request itself.
        if (!MPermissions.shouldShowRequestPermissionRationale(PdfActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUECT_CODE_SDCARD2)) {
            MPermissions.requestPermissions(PdfActivity.this, REQUECT_CODE_SDCARD2, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * Registered only in initView, so it stays unregistered if the permission is never granted.
     */
    private Receiver receiver = new Receiver();

    /**
     * Runs only from the grant callback, so every view lookup and the receiver registration wait
     * on the permission.
     */
    private void initView() {
        pdfView = (PDFView) findViewById(R.id.pdfView);
        text = (TextView) findViewById(R.id.text);
        tv_xiazai = (TextView) findViewById(R.id.tv_xiazai);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        file = null;
        pdfName = Environment
                .getExternalStorageDirectory()
                + "/download";
        // The target is the URL-derived name inside the download directory of external storage.
        file = new File(pdfName, filename);
        // Canonical paths resolve '..' segments and links; a name that lands outside the download
        // directory leaves file null, so nothing is displayed, downloaded or later deleted.
        if (!isInDirectory(new File(pdfName), file)) {
            file = null;
        } else if (fileIsExists()) {
            // An existing file counts as complete, so onDestroy keeps it.
            isfile = 1;
            display(pdfName, false);
        } else {
            // A missing file is fetched; isfile stays 0 until the progress callbacks update it.
            isfile = 0;
            downPdf();
        }
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        registerReceiver(receiver, intentFilter);
        batteryView = (ProgressBar) findViewById(R.id.progreebar_battery);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time.setText(sdf.format(new Date()));
        batteryView.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.seekbar_battery_bg));
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rapid second tap is ignored.
                if (CommonUtils.isFastDoubleClick()) {

                } else {

                    // An empty stored user id means the user is not logged in, so they are sent to
                    // LoginActivity instead of creating an order.
                    if (TextUtils.isEmpty(getSharedPreferences("zallelin",
                            Context.MODE_PRIVATE).getString("id", ""))) {
                        Toast.makeText(PdfActivity.this, "请先登录", Toast.LENGTH_SHORT)
                                .show();
                        Intent intent4 = new Intent(PdfActivity.this,
                                LoginActivity.class);
                        startActivity(intent4);
                    } else {
                        reqNetData();

                    }

                }
            }
        });
    }

    /**
     * Both callers pass false, so pdfName and the title stay unchanged; the PDF always comes from
     * the file field, not from the name argument.
     */
    private void display(String assetFileName, boolean jumpToFirstPage) {
        tv_xiazai.setVisibility(View.GONE);
        pdfView.setVisibility(View.VISIBLE);
        if (jumpToFirstPage) {
            pdfName = assetFileName;
            setTitle(assetFileName);
        }

        pdfView.fromFile(file)
                .defaultPage(1)
                .onPageChange(this)
                .load();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Shows the position as page/total, for example 3/4.
        text.setText((page) + "/" + pageCount);
        // The pay button is hidden on every page change and shown again only under the condition
        // below.
        if (tv_pay.getVisibility() == View.VISIBLE) {
            tv_pay.setVisibility(View.GONE);
        }
        if (isfree != null) {
            // The button appears only when the free flag contains 3 and the document has exactly
            // four pages, and only while page 4 is current.
            if (isfree.contains("3") && pageCount == 4 && page == 4) {


                tv_pay.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the download tagged with this activity, so its callbacks do not run after
        // teardown.
        OkHttpUtils.getInstance().cancelTag(this);
        if (receiver != null) {
            // Unregistering throws when initView never ran, so the exception is swallowed.
            try {

                unregisterReceiver(receiver);
            } catch (Exception e) {
            }
        }
        // A file whose progress is still below 1 is treated as partial and deleted; fully loaded
        // or pre-existing files stay.
        if (isfile < 1) {
            if (file != null) {
                file.delete();
            }

        }
    }

    /**
     * Compares canonical paths with a separator appended to the base, so a sibling such as
     * download2/x does not pass as inside download; any I/O error counts as outside.
     */
    private static boolean isInDirectory(File dir, File target) {
        try {
            String base = dir.getCanonicalPath();
            String path = target.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public boolean fileIsExists() {
        // Reports false instead of throwing when the file field is null or the existence check
        // fails.
        try {
            if (!file.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public void downPdf() {
        // The tag lets onDestroy cancel this request, and the callback writes to the same
        // directory and name that initView checked.
        OkHttpUtils.get(file_url)
                .tag(this)
                .execute(new DownloadFileCallBack(Environment
                        .getExternalStorageDirectory() + "/download", filename));

    }

    private class DownloadFileCallBack extends FileCallback {
        public DownloadFileCallBack(String destFileDir, String destFileName) {
            super(destFileDir, destFileName);
        }

        @Override
        public void onBefore(BaseRequest request) {

        }

        @Override
        public void onResponse(boolean isFromCache, File file, Request request, Response response) {
            // The file parameter shadows the field, and display() uses the field. The PDF
            // is shown once the download completes, and the file is then marked as whole.
            isfile = 1;
            display(pdfName, false);
        }

        @Override
        public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            // Stores the fraction in isfile, so an interrupted download stays below 1 and is
            // deleted on destroy.
            isfile = progress;
            String downloadLength = Formatter.formatFileSize(getApplicationContext(), currentSize);
            String totalLength = Formatter.formatFileSize(getApplicationContext(), totalSize);
            String speed = Formatter.formatFileSize(getApplicationContext(), networkSpeed);
            tv_xiazai.setVisibility(View.VISIBLE);
            // Shows the fraction as a percentage with two decimals: 0.12345 gives round(1234.5) =
            // 1235, and 1235 / 100 gives 12.35, shown as 12.35%.
            tv_xiazai.setText("已加载  " + (Math.round(progress * 10000) * 1.0f) / 100 + "%");
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);

        }
    }

    class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) { // 电池电量
                // The battery level extra, or 0 when it is absent, becomes the progress bar value.
                int level = intent.getIntExtra("level", 0); // 当前电量
                batteryView.setProgress(level);
            } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                // Time ticks arrive once a minute, and each one refreshes the HH:mm clock.
                tv_time.setText(sdf.format(new Date()));
            }
        }
    }

    private void reqNetData() {

        // The order request carries the stored user id and the document id from the intent.
        String url = "http://app.media-host.example:13000"
                + "/app_interface/apppay/unifiedmadonwload.htm?uid="
                + getSharedPreferences("zallelin", Context.MODE_PRIVATE).getString(
                "id", "") + "&id=" + id;
        HttpUrl.get(url,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        String con = new String(responseBody);
                        try {
                            // A missing msg object or field throws JSONException, which is printed
                            // and leaves the user on this screen.
                            JSONObject jsonObj = new JSONObject(con);
                            JSONObject msg = jsonObj.getJSONObject("msg");
                            String orderid = msg.getString("orderid");
                            String amount = msg.getString("amount");
                            String ctime = msg.getString("ctime");
                            String way = msg.getString("way");
                            String gname = msg.getString("gname");
                            // Passes the order fields and the document id on to OrderPayActivity.
                            Intent intent = new Intent(PdfActivity.this, OrderPayActivity.class);
                            intent.putExtra("amount", amount);
                            intent.putExtra("orderid", orderid);
                            intent.putExtra("way", way);
                            intent.putExtra("gname", gname);
                            intent.putExtra("ctime", ctime);
                            intent.putExtra("id", id);
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    // A failed request changes nothing on screen.
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {

                    }
                });
    }

    /**
     * REQUECT_CODE_SDCARD2 must match the case labels in the generated permission proxy.
     */
    @ShowRequestPermissionRationale(REQUECT_CODE_SDCARD2)
    public void whyNeedSdCard3() {
        // Explains the need with a toast, then asks again under the same request code.
        Toast.makeText(this, "需要开启SD卡权限!", Toast.LENGTH_SHORT).show();
        MPermissions.requestPermissions(PdfActivity.this, REQUECT_CODE_SDCARD2, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @PermissionGrant(REQUECT_CODE_SDCARD2)
    public void requestSdcardSuccess3() {

        // Once the permission is granted, this builds the screen and starts either the display or
        // the download.
        initView();
    }

    @PermissionDenied(REQUECT_CODE_SDCARD2)

    public void requestSdcardFailed3() {
        // A denial only shows a toast; initView never runs, so the PDF is never shown.
        Toast.makeText(this, "请开启SD卡权限!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to MPermissions, which reaches this class's annotated methods through
        // the generated proxy for code 9.
        MPermissions.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
