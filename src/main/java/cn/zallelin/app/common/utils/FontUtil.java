/*
 * Loads two font files from assets once, when the class is first used, into static Typeface fields
 * for TextViews to share. The static block reads App.mInstance, so it must already be set. If
 * loading throws, the error is printed and the fields stay null.
 */
package cn.zallelin.app.common.utils;

import android.graphics.Typeface;
import android.widget.TextView;

import cn.zallelin.app.App;

public class FontUtil {

    public static Typeface PingFang_Medium;
    public static Typeface PingFang_Regular;

    static {
        Typeface medium, regular;
        //try用于捕获加载字体是出现的异常
        try {
            //获取字体文件
            medium = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/PingFang-Medium.ttf");
            regular = Typeface.createFromAsset(App.mInstance.getAssets(), "fonts/PingFang-Regular.ttf");

            PingFang_Medium = Typeface.create(medium, Typeface.NORMAL);
            PingFang_Regular = Typeface.create(regular, Typeface.NORMAL);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void test(){
        TextView textView = new TextView(App.mInstance);
        //设置字体
        textView.setTypeface(PingFang_Medium);
    }
}
