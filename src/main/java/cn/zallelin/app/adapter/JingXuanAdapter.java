/*
 * Turns a list of MenuBean entries into view-pager pages, one fragment per entry in list order,
 * created once in the constructor and then served by index. The first entry gets a
 * DefaultMenuFragment and each later entry an OhterMenuFragment, both built from the entry's id.
 */
package cn.zallelin.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.zallelin.app.common.base.BaseFragment;
import cn.zallelin.app.common.bean.jingxuan.MenuBean;
import cn.zallelin.app.fragment.jingxuan.DefaultMenuFragment;
import cn.zallelin.app.fragment.jingxuan.OhterMenuFragment;

import java.util.ArrayList;
import java.util.List;

public class JingXuanAdapter extends FragmentPagerAdapter {

    /**
     * Fixed after construction; an empty menu list means zero pages.
     */
    private List<BaseFragment> mList = new ArrayList<>();

    public JingXuanAdapter(FragmentManager fm, List<MenuBean> list) {
        super(fm);
        for (int i = 0; i < list.size(); i++) {
            MenuBean bean = list.get(i);
            if (i == 0) {
                mList.add(DefaultMenuFragment.newInstance(bean.getId()));
            } else {
                mList.add(OhterMenuFragment.newInstance(bean.getId()));
            }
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
