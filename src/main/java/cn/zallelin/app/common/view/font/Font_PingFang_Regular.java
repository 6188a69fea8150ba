/*
 * A TextView whose every constructor applies FontUtil.PingFang_Regular and turns off font padding,
 * so layouts get this font without extra code.
 */
package cn.zallelin.app.common.view.font;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.zallelin.app.common.utils.FontUtil;

@SuppressLint("AppCompatCustomView")
public class Font_PingFang_Regular extends TextView {
    public Font_PingFang_Regular(Context context) {
        super(context);
        initViews();

    }

    public Font_PingFang_Regular(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();

    }

    public Font_PingFang_Regular(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();

    }

    /**
     * Runs after the super constructor has read XML attributes, so it replaces any typeface or
     * font padding set in the layout.
     */
    private void initViews() {
        setTypeface(FontUtil.PingFang_Regular);
        setIncludeFontPadding(false);

    }
}
