/*
 * Shows a single image loaded from a fixed server address into a SimpleDraweeView, with a back
 * icon that closes the screen. onCreate must call initView first, because initData and setListener
 * use the fields that initView assigns.
 */
package com.sg.velnoto.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.zallelin.app.R;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 积分量 页面
 */
public class IntegralDetailActivity extends MyActivity {

    private ImageView  back_mall;
    private SimpleDraweeView image_goods_wo;
  

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_detail);
        initView();
        initData();
        setListener();
    }

    private void setListener() {
        back_mall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v!=null) {
                  // The back icon is the only view with this listener, so a tap here always closes
                  // the screen.
                  finish();
                }
            }
        });
    }

    private void initData() {
        // The drawee loads the image itself from the parsed URI; this method does not wait for the
        // load or handle its errors.
        image_goods_wo.setImageURI(Uri.parse("http://app.example/jm_interface_1_2/upimage/jfmx.png"));
    }

    private void initView() {
        back_mall = (ImageView) findViewById(R.id.back_mall);
        image_goods_wo = (SimpleDraweeView) findViewById(R.id.image_goods_wo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
