package cn.zallelin.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * 循环播放 GIF 动画的视图；GIF 可以来自资源或 assets 文件。读不到或不是 GIF 时什么也不画。
 */
public class GifView extends View {

    private Movie mMovie;
    private long mMovieStart;
    private int mCurrentTime;
    private boolean mPaused;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovieResource(int resId) {
        try {
            InputStream in = getResources().openRawResource(resId);
            setMovie(Movie.decodeStream(in));
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            setMovie(null);
        }
    }

    /**
     * @param assetName assets 目录下的文件名，如 "audio.gif"
     */
    public void setMovieResource(String assetName) {
        try {
            InputStream in = getContext().getAssets().open(assetName);
            setMovie(Movie.decodeStream(in));
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            setMovie(null);
        }
    }

    /**
     * 暂停时停在当前帧
     */
    public void setPaused(boolean paused) {
        mPaused = paused;
        if (!paused) {
            mMovieStart = SystemClock.uptimeMillis() - mCurrentTime;
        }
        invalidate();
    }

    private void setMovie(Movie movie) {
        mMovie = movie;
        mMovieStart = 0;
        mCurrentTime = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie == null || mMovie.width() <= 0 || mMovie.height() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(mMovie.width(), widthMeasureSpec), resolveSize(mMovie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null || mMovie.width() <= 0 || mMovie.height() <= 0) {
            return;
        }
        if (!mPaused) {
            long now = SystemClock.uptimeMillis();
            if (mMovieStart == 0) {
                mMovieStart = now;
            }
            int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
            mCurrentTime = (int) ((now - mMovieStart) % duration);
        }
        mMovie.setTime(mCurrentTime);
        float scale = Math.min((float) getWidth() / mMovie.width(), (float) getHeight() / mMovie.height());
        canvas.save();
        canvas.scale(scale, scale);
        mMovie.draw(canvas, (getWidth() / scale - mMovie.width()) / 2f, (getHeight() / scale - mMovie.height()) / 2f);
        canvas.restore();
        if (!mPaused && getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
