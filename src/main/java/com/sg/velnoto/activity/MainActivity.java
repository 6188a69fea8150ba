/*
 * Hosts the app's four tabs in a TabHost: home, stars, live and the user's own page. It also
 * creates the Volley request queue that the app shares statically. At startup it asks the server
 * for the current version and hands a download path to UpdateManager when the version differs.
 * Other code can set the static onResume field to choose which tab opens on the next resume.
 * tabChanged highlights the selected tab's title.
 */
package com.sg.velnoto.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;
import cn.zallelin.velnoto.UpdateManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.pelsarix.download.service.TipsDialog;
import com.pelsarix.download.service.UpdateVersionSM;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.utils.TabsUtil;
import com.umeng.analytics.AnalyticsConfig;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
public class MainActivity extends MyTabActivity {
	private Context context;
	static String UPDATE_CHECK = "UPDATE_CHECK";
	
	// Static, so it lives for the whole process; onCreate creates it only while it is still null.
	public static RequestQueue requestQueue = null;
	private StringRequest stringRequest5 = null;
	// Static so that other code can switch tabs.
	public static TabHost mTabHost;
	private static List<Map<String, Object>> list_banbenInfo;
	private String xianzaibanben;
	private String gengxinbanben;
	private String lujing;
	private TipsDialog tipsDialog;
	private ProgressBar progressBar;
	private TextView progressText;
	private UpdateVersionSM itemSm;
	private File file;
	private UpdateManager mUpdateManager;
	private int width;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		setContentView(R.layout.activity_main);
		initTabHost();
		checkUpdate();
		// Logs the distribution channel reported by AnalyticsConfig.
		Log.e("--------------", AnalyticsConfig.getChannel(context));
	}
	// Requested tab for the next resume: values 1 to 4 select tab index 0 to 3, and any other
	// value leaves the current tab unchanged.
	public static int onResume;
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if(onResume==1){
			mTabHost.setCurrentTab(0);
		}else if(onResume==2){
			mTabHost.setCurrentTab(1);
		}else if(onResume==3){
			mTabHost.setCurrentTab(2);
		}else if(onResume==4){
			mTabHost.setCurrentTab(3);
		}
		
		// Reset after each resume, so a request is applied only once.
		onResume = 0;
	}
	private void initTabHost() {
		mTabHost = getTabHost();

		TabsUtil.addTab(this, mTabHost, getString(R.string.tab_main_nav_home), R.drawable.tab_home_selector, 1,
				new Intent(this, HomeActivity.class));
		TabsUtil.addTab(this, mTabHost, getString(R.string.tab_main_nav_mingxing), R.drawable.tab_mingxing_selector, 2,
				new Intent(this, StarsNewActivity.class));
		TabsUtil.addTab(this, mTabHost, getString(R.string.tab_main_nav_zhibo), R.drawable.tab_zhibo_selector, 3,
				new Intent(this, LivesActivity.class));
		TabsUtil.addTab(this, mTabHost, getString(R.string.tab_main_nav_wode), R.drawable.tab_wode_selector, 4,
				new Intent(this, WoActivity.class));
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			
			@Override
			public void onTabChanged(String tabId) {
				// "tab4" is the fourth tab. If neither "id" nor "ids" is stored in the "zallelin"
				// preferences, LoginActivity opens on top of it, and the tab still switches and is
				// highlighted.
				if(tabId.equals("tab4")){
					SharedPreferences sp = getSharedPreferences("zallelin", MODE_PRIVATE);
					if(TextUtils.isEmpty(sp.getString("id", ""))&&TextUtils.isEmpty(sp.getString("ids", ""))){
						Intent intent = new Intent(MainActivity.this, LoginActivity.class);
						startActivity(intent);
					}
				}
				tabChanged(tabId);
			}
		});

		// 默认选中第一个，并设置字体颜色
		this.tabChanged("tab1");
	}
	
	// Checks the ids "tab1" to "tab4", colors the matching tab's title and grays the rest. A tab
	// whose view lookup returns null is skipped.
	public static void tabChanged(String tabId) {
		for (int i = 1; i < 5; i++) {
			String tabId2 = "tab" + i;
			View view = TabsUtil.getTabView(tabId2);
			if (view != null) {
				TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
				if (tabId.equals(tabId2)) {
					tvTitle.setTextColor(0xFFBB996C);
				} else {
					tvTitle.setTextColor(0xFF666666);
				}
			}
		}
	}
	
	void checkUpdate() {
		// Clears the static progress value before the update check.
		loadingProgress=0;

		// 得到屏幕的宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The screen width in pixels is stored here only.
		width = dm.widthPixels;

		Log.d("update", "begin to check if need update");

		banbengengxin();
	}
	public void banbengengxin(){
		// Sends the channel and the installed versionName as query parameters.
		String url = "http://app.example/jm_interface/index.php/Home/index/editions?vendor="+AnalyticsConfig.getChannel(context)+"&version_number="+getPackageInfo(context).versionName;
		HttpUrl.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				
				String con = new String(responseBody);
				JSONObject objs;
				try {
					objs = new JSONObject(con);
					// Only a state of 1 is acted on. Any difference between the version strings
					// triggers UpdateManager, not only a higher server version.
					if(objs.getInt("state")==1){
						JSONObject msg = objs.getJSONObject("msg");
						String version_number = msg.getString("version_number");
						String path = msg.getString("path");
						if(!getPackageInfo(context).versionName.equals(version_number)){
							mUpdateManager = new UpdateManager(context);
							mUpdateManager.checkUpdateInfo(path);
						}
					}
				} catch (JSONException e) {
					// A malformed reply is only logged; the user sees nothing.
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] error, Throwable arg3) {
				// Only a failed request shows a message.
				Toast.makeText(MainActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
			}
		});
	}
	// Returns null if the package lookup throws.
	private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }
	
	public static int loadingProgress;
	private long time = 0;
	// Back pressed twice within 2000 ms finishes the activity; the first press only shows a hint.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (System.currentTimeMillis() - time > 2000) {
				Toast.makeText(MainActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
				time = System.currentTimeMillis();
			} else {
				finish();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
}
