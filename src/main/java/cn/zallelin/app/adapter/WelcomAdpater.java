package cn.zallelin.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 功能引导页：每页一张全屏图片（imgList 里是图片资源 id），点击最后一页的图片通知监听器。
 */
public class WelcomAdpater extends PagerAdapter {
    private Context context;
    private List<Integer> imgList;
    private OnLastItemClickListener onLastItemClickListener;

    public WelcomAdpater(Context context, List<Integer> imgList) {
        this.context = context;
        this.imgList = imgList;
    }

    public void setOnLastItemClickListener(OnLastItemClickListener onLastItemClickListener) {
        this.onLastItemClickListener = onLastItemClickListener;
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(imgList.get(position));
        //最后一页的图片作为进入主页的按钮
        if (position == imgList.size() - 1) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onLastItemClickListener != null) {
                        onLastItemClickListener.onItemClick();
                    }
                }
            });
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnLastItemClickListener {
        void onItemClick();
    }
}
