package cn.zallelin.app.common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * Glide 入口（手写，代替 Glide 4 注解处理器生成的 GlideApp），调用转给 Glide 3.7。
 * 与 Glide 4 一样默认不做过渡动画，只有 transition(DrawableTransitionOptions.withCrossFade())
 * 时才淡入。
 */
public final class GlideApp {

    private GlideApp() {
    }

    public static Glide get(Context context) {
        return Glide.get(context);
    }

    public static GlideRequests with(Context context) {
        return new GlideRequests(Glide.with(context));
    }

    /**
     * 某个页面的请求管理
     */
    public static final class GlideRequests {

        private final RequestManager mRequestManager;

        GlideRequests(RequestManager requestManager) {
            mRequestManager = requestManager;
        }

        /**
         * model 一般是图片地址（String）；Glide 按它的实际类型选择加载方式
         */
        public GlideRequest load(Object model) {
            return new GlideRequest(mRequestManager.load(model));
        }

        public void pauseRequests() {
            mRequestManager.pauseRequests();
        }

        public void resumeRequests() {
            mRequestManager.resumeRequests();
        }
    }

    /**
     * 一次图片加载请求
     */
    public static final class GlideRequest {

        private final DrawableRequestBuilder<?> mBuilder;
        private boolean mCrossFade;

        GlideRequest(DrawableRequestBuilder<?> builder) {
            mBuilder = builder;
        }

        public GlideRequest centerCrop() {
            mBuilder.centerCrop();
            return this;
        }

        public GlideRequest placeholder(int resId) {
            mBuilder.placeholder(resId);
            return this;
        }

        public GlideRequest error(int resId) {
            mBuilder.error(resId);
            return this;
        }

        public GlideRequest transition(DrawableTransitionOptions options) {
            mCrossFade = true;
            return this;
        }

        public void into(ImageView imageView) {
            if (mCrossFade) {
                mBuilder.crossFade();
            } else {
                mBuilder.dontAnimate();
            }
            mBuilder.into(imageView);
        }
    }
}
