/*
 * Base activity that registers each instance with App for its lifetime, sets a light status bar,
 * and prepares a shared loading dialog and Gson. Subclasses call initTitle after their layout is
 * set, because it looks up the top bar by id. The overload that takes a listener adds a right-side
 * button that runs the listener for logged-in users and otherwise opens the login screen. Share
 * results reach the sharing SDK from onActivityResult only after userShare has been called.
 */
package cn.zallelin.app.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zallelin.app.App;
import cn.zallelin.app.R;
import cn.zallelin.app.activity.MainActivity;
import cn.zallelin.app.activity.mine.LoginActivity;
import cn.zallelin.app.common.manager.UserUtil;
import cn.zallelin.app.common.utils.FontUtil;
import cn.zallelin.app.common.utils.PreferUtil;
import cn.zallelin.app.common.view.Loadding;

import com.google.gson.Gson;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.umeng.socialize.UMShareAPI;

public class BaseActivity extends AppCompatActivity {

    public QMUITipDialog mLoadingDialog;
    public Gson gson;
    public QMUITopBarLayout mTopBar;
    public View mTopBarRightView;
    public TextView titleTv;
    /**
     * Set by userShare and never cleared, so forwarding stays on for the rest of the activity's
     * life.
     */
    private boolean isUseShare;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with delActivity in onDestroy, so App's list holds only live activities; the back
        // button's hasActivity check relies on this.
        App.addActivity(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        mLoadingDialog = Loadding.createSimpleDialog(this);
        gson = new Gson();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.delActivity(this);
    }

    /**
     * Rebuilds the top bar each time: both sides are cleared first, so repeated calls don't stack
     * buttons, and then a 48dp-wide back button is added and the title is styled.
     */
    public QMUITopBarLayout initTitle(String title) {

        mTopBar = findViewById(R.id.topbar);
        mTopBar.removeAllLeftViews();
        mTopBar.removeAllRightViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 48), ViewGroup.LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_topbar_left, null);
        mTopBar.addLeftView(view, R.id.title_left_icon, params);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When the privacy policy was agreed and no MainActivity is alive, MainActivity is
                // started before finishing, so closing this screen still leaves a main screen
                // behind.
                boolean value = (boolean) PreferUtil.getInstance(BaseActivity.this).getObject("privacy_policy_agree", false);
                if (value && !App.hasActivity(MainActivity.class)) {
                    startActivity(new Intent(getApplication(), MainActivity.class));
                }
                finish();
            }
        });
        // A null or empty title becomes an empty string.
        titleTv = mTopBar.setTitle(TextUtils.isEmpty(title) ? "" : title);
        // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX rather than sp.
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.title_tx_size));
        titleTv.setTypeface(FontUtil.PingFang_Medium);
        titleTv.setIncludeFontPadding(false);
        return mTopBar;
    }

    /**
     * Calls the one-argument initTitle first, which clears the right side, and then adds the right
     * view; the listener must be non-null because it is invoked on a tap by a logged-in user.
     */
    public void initTitle(String title, View.OnClickListener rightShareClickListener) {
        mTopBar = initTitle(title);
        mTopBarRightView = LayoutInflater.from(this).inflate(R.layout.layout_topbar_right, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(QMUIDisplayHelper.dp2px(this, 48), ViewGroup.LayoutParams.MATCH_PARENT);
        mTopBar.addRightView(mTopBarRightView, R.id.title_right_icon, params);
        mTopBarRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (UserUtil.isLogin(getApplicationContext())) {
                    rightShareClickListener.onClick(view);
                } else {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                }
            }
        });
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests no special hide behaviour.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void userShare() {
        isUseShare = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isUseShare) {
            UMShareAPI.get(BaseActivity.this).onActivityResult(requestCode, resultCode, data);
        }
    }

}
