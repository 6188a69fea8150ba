/*
 * Runs the settings screen. It shows the app version, avatar and cache size, flags a newer
 * version, and dispatches taps on eight rows to web pages, the profile screen, a version check,
 * cache clearing, logout or account deletion. Logout and a successful account deletion end the
 * same way: a broadcast, the stored user cleared, the login screen opened and this activity
 * finished. Cache clearing runs on a single-thread executor that initViews creates and onDestroy
 * shuts down, keeping that work off the main thread. Logout, deletion and cache clearing each ask
 * for confirmation in a ConfirmDialog first.
 */
package cn.zallelin.app.activity.mine;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zallelin.app.R;
import cn.zallelin.app.activity.WebActivity;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.callback.BaseCallBack;
import cn.zallelin.app.common.base.BaseActivity;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.bean.UserBean;
import cn.zallelin.app.common.bean.WebInfo;
import cn.zallelin.app.common.manager.UserUtil;
import cn.zallelin.app.common.utils.AppUtil;
import cn.zallelin.app.common.utils.GlideApp;
import cn.zallelin.app.common.utils.ToastUtil;
import cn.zallelin.app.common.utils.select_pic.FileUtils;
import cn.zallelin.app.common.utils.upgrade.UpgradeHelper;
import cn.zallelin.app.common.utils.upgrade.VersionListener;
import cn.zallelin.app.common.view.dialog.ConfirmDialog;

import com.lzy.okgo.model.Response;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.cache.DiskCache;
import me.panpf.sketch.cache.MemoryCache;

public class SettingActivity extends BaseActivity {

	@BindView(R.id.cache_num_view)
	TextView mCacheNumView;

	@BindView(R.id.userIcon)
	QMUIRadiusImageView mUserIcon;

	@BindView(R.id.news_msg_view)
	TextView news_msg_view;

	@BindView(R.id.versionNameTv)
	TextView versionNameTv;
	/**
	 * Created in initViews. It stays null if onCreate fails before that point, hence the null
	 * check in onDestroy.
	 */
	private ExecutorService singleThreadExecutor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		ButterKnife.bind(this);
		// Any exception during setup, including one from starting the version check, is printed
		// and swallowed, which can leave the screen partly initialised.
		try {
			initTitle("设置");
			initViews();
			new UpgradeHelper(this).checkVersion(new VersionListener() {
				@Override
				public void onNewVersion(boolean hasNew) {
					// The badge is shown only when the check reports a newer version, and hidden
					// otherwise.
					if (hasNew) {
						news_msg_view.setVisibility(View.VISIBLE);
					} else {
						news_msg_view.setVisibility(View.GONE);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (singleThreadExecutor != null) {
			// shutdown rejects new tasks but lets an already queued cache clear run to completion.
			singleThreadExecutor.shutdown();
		}
	}

	private void initViews() {
		// The name is prefixed with V, so version name 1.2.0 shows as V1.2.0.
		versionNameTv.setText("V"+ AppUtil.getAppVersionName(this));
		singleThreadExecutor = Executors.newSingleThreadExecutor();
		UserBean userInfo = UserUtil.getUserInfo(this);
		// With no stored user the icon is left as laid out. Otherwise the avatar loads cropped to
		// its centre, with the default icon shown until it arrives.
		if (userInfo != null) {
			GlideApp.with(this).load(userInfo.avatar).centerCrop().placeholder(R.drawable.icon_touxiang_moren).into(mUserIcon);
		}
		mCacheNumView.setText(FileUtils.getCacheSizeStr(this));
	}

	@OnClick({ R.id.aboutus_view, R.id.info_set_view, R.id.logoff_view, R.id.logout_view, R.id.privacy_policy_view, R.id.service_view,
			R.id.versionLayout, R.id.clear_cache_view })
	public void onSectionClick(View view) {
		// One handler serves all eight rows, chosen by view ID. An ID outside these branches does
		// nothing.
		if (view.getId() == R.id.info_set_view) {
			Intent intent = new Intent(this, UserInfoSettingActivity.class);
			startActivity(intent);
		} else if (view.getId() == R.id.aboutus_view) {
			// The three web rows each open WebActivity with a WebInfo that holds a title and a URL
			// built by Api from a relative path. Only the terms and privacy pages also set
			// showTitle.
			Intent intent = new Intent(this, WebActivity.class);
			WebInfo info = new WebInfo("关于我们", Api.getInstance().getApi("/wonderful/main/?l=page&key=about"));
			intent.putExtra("extra_key_webinfo", info);
			startActivity(intent);
		} else if (view.getId() == R.id.clear_cache_view) {
			showClearCacheDialog();
		} else if (view.getId() == R.id.logout_view) {
			doLogout();
		} else if (view.getId() == R.id.versionLayout) {
			// No listener is passed, so unlike the check in onCreate this one does not update the
			// badge.
			new UpgradeHelper(this).checkVersion(null);
		} else if (view.getId() == R.id.logoff_view) {
			// Confirming calls logoffUser, and declining just closes the dialog.
			new ConfirmDialog(SettingActivity.this, "您确认要注销账号吗？", new ConfirmDialog.OnClickListener() {

				@Override
				public void onYes(View view, Dialog dialog) {
					logoffUser();
				}

				@Override
				public void onNo(View view, Dialog dialog) {
					dialog.cancel();
				}
			});
		} else if (view.getId() == R.id.service_view) {
			Intent intent = new Intent(this, WebActivity.class);
			WebInfo info = new WebInfo("JSTYLE精美服务条款", Api.getInstance().getApi("/wonderful/main/?l=page&key=service"));
			info.setShowTitle(true);
			intent.putExtra("extra_key_webinfo", info);
			startActivity(intent);
		} else if (view.getId() == R.id.privacy_policy_view) {
			Intent intent = new Intent(this, WebActivity.class);
			WebInfo info = new WebInfo("JSTYLE精美隐私政策", Api.getInstance().getApi("/wonderful/main/?l=page&key=privance"));
			info.setShowTitle(true);
			intent.putExtra("extra_key_webinfo", info);
			startActivity(intent);
		}
	}

	private void doLogout() {
		new ConfirmDialog(SettingActivity.this, "您确认要退出账号吗？", new ConfirmDialog.OnClickListener() {

			@Override
			public void onYes(View view, Dialog cancel_dialog) {
				// The steps run in this order: close the dialog, broadcast the navigation action,
				// clear the stored user by saving null, open login, then finish so that Back does
				// not return to settings.
				cancel_dialog.cancel();
				sendBroadcast(new Intent("zallelin.action.to.nav.bar.1"));
				UserUtil.saveUserInfo(SettingActivity.this, null);
				startActivity(new Intent(SettingActivity.this, LoginActivity.class));
				finish();
			}

			@Override
			public void onNo(View view, Dialog cancel_dialog) {
				cancel_dialog.cancel();
			}
		});
	}

	private void logoffUser() {
		HashMap<String, String> params = new HashMap<>();
		params.put("account", "");
		Api.getInstance().logOffUser(params, new BaseCallBack() {

			@Override
			public void onSuccess(Response<String> response, BaseBean baseBean) {
				// Only status 1 counts as deleted. A toast is shown, and then the session is torn
				// down the same way as logout.
				if (baseBean.getStatus() == 1) {
					ToastUtil.showToast(SettingActivity.this, "账号注销成功");
					sendBroadcast(new Intent("zallelin.action.to.nav.bar.1"));
					UserUtil.saveUserInfo(SettingActivity.this, null);
					startActivity(new Intent(SettingActivity.this, LoginActivity.class));
					finish();
				} else {
					// Any other status, a failure or a network error shows the given message and
					// leaves the user signed in.
					ToastUtil.showToast(SettingActivity.this, baseBean.getMsg());
				}
			}

			@Override
			public void onNotNetwork(String message) {
				ToastUtil.showToast(SettingActivity.this, message);
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFail(Response<String> response, String msg) {
				ToastUtil.showToast(SettingActivity.this, msg);
			}
		});
	}

	private void showClearCacheDialog() {
		new ConfirmDialog(this, "确定清除缓存吗？", new ConfirmDialog.OnClickListener() {
			@Override
			public void onYes(View view, Dialog dialog) {
				// The label reads 0B at once, before the background work has run, because
				// clearData only queues it.
				mCacheNumView.setText("0B");
				dialog.cancel();
				clearData();
			}

			@Override
			public void onNo(View view, Dialog dialog) {
				dialog.cancel();
			}
		});
	}

	/**
	 * 清除缓存
	 */
	private void clearData() {
		// Glide requires clearDiskCache to run off the main thread, which is one reason the steps
		// go through the executor.
		singleThreadExecutor.execute(new Runnable() {
			@Override
			public void run() {
				// An exception from any step skips every later step and is only printed. For
				// example, a Glide failure leaves the file and Sketch caches untouched.
				try {
					GlideApp.get(SettingActivity.this).clearDiskCache();
					FileUtils.clearCacheFiles(SettingActivity.this);
					DiskCache diskCache = Sketch.with(SettingActivity.this).getConfiguration().getDiskCache();
					MemoryCache memoryCache = Sketch.with(SettingActivity.this).getConfiguration().getMemoryCache();
					// Either Sketch cache may be unset, so each one is cleared only when present.
					if (diskCache != null)
						diskCache.clear();
					if (memoryCache != null)
						memoryCache.clear();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
