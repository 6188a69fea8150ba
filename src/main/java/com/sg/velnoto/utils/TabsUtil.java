package com.sg.velnoto.utils;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import cn.zallelin.app.R;

/**
 * 底部导航: 添加图标加文字的标签页, 标签 id 为 "tab" + 序号
 */
public class TabsUtil {

    private static final Map<String, View> tabViews = new HashMap<String, View>();

    public static void addTab(Context context, TabHost tabHost, String title, int iconRes, int index, Intent intent) {
        String tabId = "tab" + index;
        View view = LayoutInflater.from(context).inflate(R.layout.tab_main_indicator, null);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(iconRes);
        ((TextView) view.findViewById(R.id.tvTitle)).setText(title);
        tabViews.put(tabId, view);
        tabHost.addTab(tabHost.newTabSpec(tabId).setIndicator(view).setContent(intent));
    }

    /**
     * 标签的指示视图, 未添加时为 null
     */
    public static View getTabView(String tabId) {
        return tabViews.get(tabId);
    }
}
