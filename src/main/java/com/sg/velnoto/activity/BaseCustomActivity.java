package com.sg.velnoto.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * 用 Fragment 切换页面的基类: onCreate 依次调用 initContentView、initPresenter、initView, 并提供 Fragment 的增加与隐藏
 */
public abstract class BaseCustomActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        initPresenter();
        initView(savedInstanceState);
    }

    /**
     * 设置布局
     */
    public abstract void initContentView();

    /**
     * 初始化数据来源
     */
    public abstract void initPresenter();

    /**
     * 初始化界面, savedInstanceState 不为空说明页面被系统回收后重建
     */
    public abstract void initView(Bundle savedInstanceState);

    public FragmentManager getBaseFragmentManager() {
        return getSupportFragmentManager();
    }

    public FragmentTransaction getFragmentTransaction() {
        return getSupportFragmentManager().beginTransaction();
    }

    /**
     * 把 fragment 以 tag 加到 containerId 的容器里
     */
    public void addFragment(int containerId, Fragment fragment, String tag) {
        getFragmentTransaction().add(containerId, fragment, tag).commit();
    }

    public void hideFragment(Fragment fragment) {
        getFragmentTransaction().hide(fragment).commit();
    }
}
