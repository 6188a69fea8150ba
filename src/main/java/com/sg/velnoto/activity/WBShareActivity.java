package com.sg.velnoto.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 新浪分享回调
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
