package cn.zallelin.app.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zallelin.app.R;
import cn.zallelin.app.activity.content.SearchActivity;
import cn.zallelin.app.adapter.JingXuanAdapter;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.callback.ApiCallBack;
import cn.zallelin.app.common.base.BaseBean;
import cn.zallelin.app.common.base.BaseFragment;
import cn.zallelin.app.common.bean.jingxuan.MenuBean;
import cn.zallelin.app.common.utils.FontUtil;
import cn.zallelin.app.common.view.CustomPagerIndicator;
import cn.zallelin.app.common.view.QMUIEmptyView;

import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 精选：顶部是菜单标签和搜索入口，下面的 ViewPager 每个菜单一页（JingXuanAdapter 建页）。
 * 菜单来自 content.home 返回的 menu 数组（每项 id、name）。
 */
public class JingXuanFragment extends BaseFragment {

    private MagicIndicator mMagicIndicator;
    private ViewPager mContentViewPager;
    private QMUIEmptyView mEmptyView;

    private JingXuanAdapter mPagerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jingxuan, null);
        mMagicIndicator = view.findViewById(R.id.magic_indicator);
        mContentViewPager = view.findViewById(R.id.contentViewPager);
        mEmptyView = view.findViewById(R.id.qmui_empty_view);

        //搜索入口
        view.findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SearchActivity.class));
            }
        });

        loadData();
        return view;
    }

    /**
     * 请求菜单并重建各页；底部导航双击“精选”时也会调用
     */
    public void loadData() {
        mEmptyView.show(true);
        HashMap<String, String> params = new HashMap<>();
        params.put("pg", "1");
        Api.getInstance().getContentHome(params, new ApiCallBack() {
            @Override
            public void onSuccess(Response<String> response, BaseBean baseBean) {
                if (baseBean.getStatus() == 1) {
                    try {
                        JSONArray menus = new JSONObject(baseBean.getData()).getJSONArray("menu");
                        List<MenuBean> list = new ArrayList<>();
                        List<String> names = new ArrayList<>();
                        for (int i = 0; i < menus.length(); i++) {
                            JSONObject menu = menus.getJSONObject(i);
                            list.add(mGson.fromJson(menu.toString(), MenuBean.class));
                            names.add(menu.optString("name"));
                        }
                        mEmptyView.hide();
                        initMenuList(list, names);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onFail(response, baseBean.getMsg());
                    }
                } else {
                    onFail(response, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Response<String> response, String msg) {
                mEmptyView.show(R.drawable.icon_kongyemian, getString(R.string.load_fail_try_again));
                mEmptyView.setButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadData();
                    }
                });
            }

            @Override
            public void onNotNetwork(String msg) {
                mEmptyView.show(R.drawable.icon_wuwangluo, getString(R.string.net_error));
                mEmptyView.setButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadData();
                    }
                });
            }
        });
    }

    /**
     * 标签与页一一对应：第 i 个标签显示 names[i]，点它切到第 i 页
     */
    private void initMenuList(List<MenuBean> list, final List<String> names) {
        mPagerAdapter = new JingXuanAdapter(getChildFragmentManager(), list);
        mContentViewPager.setAdapter(mPagerAdapter);
        mContentViewPager.setCurrentItem(0, false);

        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return names.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setTypeface(FontUtil.PingFang_Medium);
                simplePagerTitleView.setIncludeFontPadding(false);
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setText(names.get(index));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContentViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                CustomPagerIndicator indicator = new CustomPagerIndicator(context);
                indicator.setFillColor(Color.parseColor("#D1171A"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mContentViewPager);
    }
}
