/*
 * Activity that adds nothing to the WBShareCallBackActivity it extends from the Umeng library.
 */
package com.sg.velnoto.wxapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
