/*
 * Handler subclass that only stores a Context and overrides no message handling.
 */
package cn.zallelin.app.bean;

import android.content.Context;
import android.os.Handler;

public class CycleViewPagerHandler extends Handler{
    Context context;
    public CycleViewPagerHandler(Context context){
        this.context = context;
    }
}
