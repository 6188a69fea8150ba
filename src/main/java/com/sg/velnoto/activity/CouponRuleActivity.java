/*
 * Shows the coupon rules from a static layout, and tapping the back_mall image finishes the
 * activity.
 */
package com.sg.velnoto.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.zallelin.app.R;

/**
 * 优惠券规则
 */
public class CouponRuleActivity  extends MyActivity {
    private ImageView back_mall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_couponrule);
        // back_mall must exist in activity_couponrule; otherwise findViewById returns null and
        // setting the listener throws.
        back_mall = (ImageView) findViewById(R.id.back_mall);
        back_mall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    finish();
                }
            }
        });
    }
}
