/*
 * Styles a QMUI alpha button as a rounded button. Each constructor forwards to init, which swaps
 * in a QMUIRoundButtonDrawable built from the XML attributes, turns on alpha feedback for the
 * disabled and pressed states, and sets a fixed typeface.
 */
package cn.zallelin.app.common.view.button;

import android.content.Context;
import android.util.AttributeSet;

import cn.zallelin.app.R;
import cn.zallelin.app.common.utils.FontUtil;

import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.util.QMUIViewHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;

/**
 * @description: 自定义圆形QMUI按钮
 */
public class QMUIRoundButton extends QMUIAlphaButton
{
    public QMUIRoundButton(Context context)
    {
        super(context);
        // No attributes are available here, so the drawable is built from null attrs and default
        // style 0.
        init(context, null, 0);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs)
    {
        // The two-argument form falls back to the QMUIButtonStyle theme attribute, for both the
        // superclass and the drawable.
        super(context, attrs, R.attr.QMUIButtonStyle);
        init(context, attrs, R.attr.QMUIButtonStyle);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyle)
    {
        // Padding is kept so that replacing the background does not change the text inset.
        QMUIViewHelper.setBackgroundKeepingPadding(this, QMUIRoundButtonDrawable.fromAttributeSet(context, attrs, defStyle));
        setChangeAlphaWhenDisable(true);
        setChangeAlphaWhenPress(true);
        setTypeface(FontUtil.PingFang_Medium);
        // Drops the extra font padding so the text sits tighter vertically.
        setIncludeFontPadding(false);
    }
}
