/*
 * Turns a list of JournalCateBean categories into view-pager pages, creating one
 * JournalMenuFragment per category from its id and name in the constructor and returning them by
 * position.
 */
package cn.zallelin.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.zallelin.app.common.base.BaseFragment;
import cn.zallelin.app.common.bean.journal.JournalCateBean;
import cn.zallelin.app.fragment.Journal.JournalMenuFragment;

import java.util.ArrayList;
import java.util.List;

public class JournalAdapter extends FragmentPagerAdapter {

    /**
     * Never changes after construction, so getCount equals the size of the category list passed
     * in, and an empty list gives no pages.
     */
    private List<BaseFragment> mList = new ArrayList<>();

    public JournalAdapter(FragmentManager fm, List<JournalCateBean> list) {
        super(fm);
        for (int i = 0; i < list.size(); i++) {
            JournalCateBean bean = list.get(i);
            mList.add(JournalMenuFragment.newInstance(bean.getId(), bean.getName()));
        }
    }

    @Override
    public Fragment getItem(int i) {
        return mList.get(i);
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
