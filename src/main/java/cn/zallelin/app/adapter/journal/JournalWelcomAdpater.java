/*
 * Pages through a list of image URLs in a ViewPager, one full-screen image per page.
 * instantiateItem inflates a page, starts loading its image with a placeholder, adds the page to
 * the container and returns the page view itself as the key. isViewFromObject and destroyItem rely
 * on that key being the view.
 */
package cn.zallelin.app.adapter.journal;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.zallelin.app.R;
import cn.zallelin.app.common.utils.GlideApp;
import cn.zallelin.app.common.utils.ScreenUtil;

import java.util.List;

public class JournalWelcomAdpater extends PagerAdapter {
    private Context context;
    private List<String> imgList;
    private int screenWidth ;


    public JournalWelcomAdpater(Context context, List<String> imgList) {
        this.imgList = imgList;
        this.context = context;
        this.screenWidth = ScreenUtil.getScreenWidth(context);
    }


    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Compares by identity, which works because instantiateItem returns the page view as its
        // key object.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated with no parent and then added by hand, so the ViewPager supplies
        // its layout params when it adds the page.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_journal_welcome_item, null);
        ImageView imageView = (ImageView) rootView.findViewById(R.id.image);
        GlideApp.with(context).load(imgList.get(position)).placeholder(R.drawable.pic_zhanweitu_quanpingtu).into(imageView);
        // The pager expects instantiateItem to add the page to the container itself, and
        // destroyItem undoes this.
        container.addView(rootView);
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast relies on the key being the page view returned by instantiateItem.
        container.removeView((View) object);
    }


}
