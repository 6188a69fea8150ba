/*
 * Serves one ImageDetailFragment for each ArticleImageInfo in a ViewPager, and passes each page
 * its image, text, title, index and the total page count. As a FragmentStatePagerAdapter it builds
 * pages on demand in getItem. In destroyItem it asks the outgoing fragment to cancel its work
 * before the base class removes the fragment and saves its state.
 */
package com.sg.velnoto.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.sg.velnoto.bean.ArticleImageInfo;
import com.sg.velnoto.fragment.ImageDetailFragment;

import java.util.List;

public class ImagePagerAdapter extends FragmentStatePagerAdapter {

    private List<ArticleImageInfo> mlist;

    public ImagePagerAdapter(FragmentManager fm, List<ArticleImageInfo> mlist) {
        super(fm);
        this.mlist=mlist;
    }

    @Override
    public int getCount() { return mlist.size();
    }

    @Override
    public Fragment getItem(int position) {
        return ImageDetailFragment.newInstance(mlist.get(position).getImage(), mlist.get(position).getText(), mlist.get(position).getTitle(), position, mlist.size());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageDetailFragment fragment = (ImageDetailFragment) object;
        fragment.cancelWork();
        super.destroyItem(container, position, object);
    }
}
