package com.netease.neliveplayerdemo.live2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.Random;

/**
 * 直播点赞的飘心层: 每次 addHeart 从底部中间冒出一颗指定颜色的心, 沿随机曲线向上飘并逐渐消失
 */
public class Mylayout extends RelativeLayout {

    private static final long DURATION = 3000;
    private final Random random = new Random();
    private final int heartSize;

    public Mylayout(Context context) {
        this(context, null);
    }

    public Mylayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        heartSize = (int) (30 * getResources().getDisplayMetrics().density);
    }

    public void addHeart(int color) {
        final ImageView heart = new ImageView(getContext());
        heart.setImageBitmap(drawHeart(color));
        LayoutParams lp = new LayoutParams(heartSize, heartSize);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);

        final int width = getWidth();
        final int height = getHeight();
        final PointF start = new PointF((width - heartSize) / 2f, height - heartSize);
        final PointF end = new PointF(random.nextInt(Math.max(1, width - heartSize)), 0);
        final PointF c1 = new PointF(random.nextInt(Math.max(1, width)), random.nextInt(Math.max(1, height / 2)) + height / 2f);
        final PointF c2 = new PointF(random.nextInt(Math.max(1, width)), random.nextInt(Math.max(1, height / 2)));

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (Float) animation.getAnimatedValue();
                float u = 1 - t;
                // 三阶贝塞尔曲线
                float x = u * u * u * start.x + 3 * u * u * t * c1.x + 3 * u * t * t * c2.x + t * t * t * end.x;
                float y = u * u * u * start.y + 3 * u * u * t * c1.y + 3 * u * t * t * c2.y + t * t * t * end.y;
                heart.setX(x);
                heart.setY(y);
                heart.setAlpha(1 - t);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        animator.start();
    }

    private Bitmap drawHeart(int color) {
        Bitmap bitmap = Bitmap.createBitmap(heartSize, heartSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        float s = heartSize;
        Path path = new Path();
        path.moveTo(s / 2, s * 0.9f);
        path.cubicTo(-s * 0.1f, s * 0.45f, s * 0.15f, -s * 0.05f, s / 2, s * 0.28f);
        path.cubicTo(s * 0.85f, -s * 0.05f, s * 1.1f, s * 0.45f, s / 2, s * 0.9f);
        canvas.drawPath(path, paint);
        return bitmap;
    }
}
