/*
 * Hosts two swipeable tabs, a star plaza page and a followed-stars page, built in initData from a
 * title list and a matching fragment list that are handed to MyPagerAdapter and bound to the
 * TabPageIndicator. As the StarCircleListener, the activity receives unfollow requests:
 * cancelStarCircle opens a confirmation popup, and confirming it calls canncel, which sends the
 * unfollow request and, on success, asks the followed-stars fragment to reload. fragmentList is
 * shared between initData and canncel, and canncel casts index 1 to StarCircleFragment, so the
 * order in which fragments are added matters. Leaving with the back key takes two presses within
 * two seconds.
 */
package com.sg.velnoto.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.zallelin.app.R;
import cn.zallelin.velnoto.HttpUrl;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sg.velnoto.adapter.MyPagerAdapter;
import com.sg.velnoto.bean.BackTop;
import com.sg.velnoto.bean.BiaoTi;
import com.sg.velnoto.fragment.StarCircleFragment;
import com.sg.velnoto.fragment.StarPlazaFragment;
import com.sg.velnoto.utils.ActivityManager;
import com.sg.velnoto.utils.CommonUtils;
import com.sg.velnoto.utils.StarCircleListener;
import com.sg.velnoto.utils.TabPageIndicator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class StarHomeActivity extends MyActivity implements StarCircleListener {

    private ViewPager vp_goods;
    private TabPageIndicator ti_goods;
    private List<Fragment> fragmentList;
    private ImageView search_star;
    /**
     * Time of the last back press that showed the exit prompt; it is 0 until then, so the first
     * press always shows the prompt.
     */
    private long time = 0;
    /**
     * Most recently shown unfollow popup; the button listeners dismiss whatever this field holds
     * when they run.
     */
    PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starhome);
        // Posts a BackTop event carrying "hidde" to EventBus subscribers right after the layout is
        // set, before any views are bound.
        EventBus.getDefault().post(new BackTop("hidde"));
        initView();
        setListener();

    }

    private void setListener() {
        search_star.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    startActivity(new Intent(StarHomeActivity.this, SearchHomeActivity.class));
                }
            }
        });
    }

    private void initView() {
        ti_goods = (TabPageIndicator) findViewById(R.id.ti_goods);
        vp_goods = (ViewPager) findViewById(R.id.vp_goods);
        search_star = (ImageView) findViewById(R.id.search_star);
        // initData uses the pager and indicator looked up above, so it must run after these
        // findViewById calls.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //初始化标题
        List<String> titleList = new ArrayList<>();
        titleList.add("明星广场");
        titleList.add("我的关注");
        //创建BiaoTi列表
        List<BiaoTi> biaoto = new ArrayList<>();

        //初始化Fragment的数据源
        fragmentList = new ArrayList<>();
        //给TabIndicator的标题数据源赋值
        for (int i = 0; i < titleList.size(); i++) {
            //初始化BiaoTi的信息
            BiaoTi bi = new BiaoTi();
            //设置TabIndicator的数据源
            bi.setName(titleList.get(i));
            //把新建的bi添加到biaoto中
            biaoto.add(bi);
        }
        //设置ViewPager的数据源
        fragmentList.add(new StarPlazaFragment());
        // StarCircleFragment must stay at index 1, because canncel casts fragmentList.get(1) to it
        // after a successful unfollow.
        fragmentList.add(new StarCircleFragment());
        //新建一个适配器，并传入相应数据
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragmentList, biaoto);

        //给ViewPager添加适配器
        vp_goods.setAdapter(adapter);
        //把TabIndicator和ViewPager绑定
        ti_goods.setViewPager(vp_goods);
        //给TabIndicator设置样式
        setTabPagerIndicator();
    }


    /**
     * 设置TabPagerIndicator样式
     */
    private void setTabPagerIndicator() {
        /** 指示器模式*/
        ti_goods.setIndicatorMode(TabPageIndicator.IndicatorMode.MODE_WEIGHT_NOEXPAND_SAME);
        //分割线的颜色
        ti_goods.setDividerColor(Color.parseColor("#DDDDDD"));
        //分割线的内边距
        ti_goods.setDividerPadding(1);
        // 分割线的内边距(按10dp换算)
        ti_goods.setDividerPadding(CommonUtils.dip2px(this, 10));
        // 设置指示器颜色
        ti_goods.setIndicatorColor(Color.parseColor("#B0A377"));
        //设置选中时候的文字颜色
        ti_goods.setTextColorSelected(Color.parseColor("#111111"));
        //设置未选中时候的文字颜色
        ti_goods.setTextColor(Color.parseColor("#999999"));
        //设置下划线的高度
        ti_goods.setUnderlineHeight(2);
        //设置下划线的颜色
        ti_goods.setUnderlineColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    public void cancelStarCircle(String id) {
        dischargePopWind(id);
    }

    /**
     * Builds the unfollow GET from the user id saved under "id" in the "zallelin" preferences (an
     * empty string if none is stored) and the given star id. Whatever state comes back, the
     * server's msg is shown as a toast; only state "1" makes the followed-stars fragment refresh.
     * Unparsable JSON is only printed, and network failures do nothing.
     */
    public void canncel(String id) {
        SharedPreferences sp = getSharedPreferences("zallelin", Context.MODE_PRIVATE);
        String simpleid = sp.getString("id", "");
        String url = "http://app.service.example/jm_interface_1_2/index.php/home/star/star_del_follow?uid="
                + simpleid + "&star_id=" + id;
        HttpUrl.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int state, Header[] headers, byte[] bytes) {
                // Decodes the response body with the platform default charset.
                String json = new String(bytes);
                try {
                    JSONObject jo = new JSONObject(json);
                    if (jo.getString("state").equals("1")) {
                        Toast.makeText(StarHomeActivity.this, jo.getString("msg") + "", Toast.LENGTH_SHORT).show();
                        ((StarCircleFragment) fragmentList.get(1)).frash();
                        ((StarCircleFragment) fragmentList.get(1)).notfFrgasj();
                    } else {
                        Toast.makeText(StarHomeActivity.this, jo.getString("msg") + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

            }
        });
    }

    /**
     * Inflates a full-screen, focusable confirmation popup centred over the pager. Cancel only
     * dismisses it, while sure dismisses it and then runs canncel with the id captured in the
     * final parameter.
     */
    public void dischargePopWind(final String id) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_starct, null);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        TextView sure = (TextView) view.findViewById(R.id.sure);
        popupWindow = new PopupWindow(view, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // Translucent dark backdrop that fills the screen behind the dialog content.
        ColorDrawable colorDrawable = new ColorDrawable(0x90000000);
        popupWindow.setBackgroundDrawable(colorDrawable);
        popupWindow.showAtLocation(vp_goods, Gravity.CENTER, 0, 0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    popupWindow.dismiss();
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v != null) {
                    popupWindow.dismiss();
                    canncel(id);
                }
            }
        });
    }


    /**
     * Example: a first back press at t=10000 ms with time=0 gives 10000 > 2000, so the prompt
     * shows and time becomes 10000. A second press at 11500 gives 1500, which finishes this
     * activity and calls ActivityManager.clearActivity. The back key returns false either way, and
     * other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //双击退出
        boolean b = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (System.currentTimeMillis() - time > 2000) {
                    Toast.makeText(StarHomeActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
                    time = System.currentTimeMillis();
                } else {
                    StarHomeActivity.this.finish();
                    ActivityManager.clearActivity();
                }
                break;
            default:
                b = super.onKeyDown(keyCode, event);
                break;
        }
        return b;
    }

}
