package cn.zallelin.app.common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 页面上的操作引导图：show() 后闪烁显示，几秒后或点击时消失
 */
public class ImageGuideView extends AppCompatImageView {

    private static final long SHOW_DURATION = 3000;

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public ImageGuideView(Context context) {
        this(context, null);
    }

    public ImageGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    /**
     * 显示引导
     *
     * @return 引导已经显示
     */
    public boolean show() {
        setVisibility(VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(1f, 0.3f);
        animation.setDuration(600);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        startAnimation(animation);
        removeCallbacks(mHideRunnable);
        postDelayed(mHideRunnable, SHOW_DURATION);
        return true;
    }

    public void hide() {
        removeCallbacks(mHideRunnable);
        clearAnimation();
        setVisibility(GONE);
    }
}
