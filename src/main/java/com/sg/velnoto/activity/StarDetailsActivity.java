/*
 * Opens the star detail screen and, on KitKat and later, makes the status bar translucent so the
 * layout draws underneath it.
 */
package com.sg.velnoto.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import cn.zallelin.app.R;

/**
 * 明星详情
 */

public class StarDetailsActivity extends MyActivity {

    /**
     * Starts this screen from any context, with the given id stored under the did extra.
     */
    public static void startAction(Context mContext, String did) {
        Intent intent = new Intent(mContext, StarDetailsActivity.class);
        intent.putExtra("did", did);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stardetail);

        // 使android状态透明化
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
