/*
 * Shows three banner widgets on one screen: a horizontal and a vertical OpenScreenPager, each fed
 * three ad entries from getMockData, and a Banner fed an image, a video and an HTML code entry
 * from getMockData2. onCreate binds the views first, since every setup method uses the bound
 * fields. onPause and onResume pass the lifecycle on to all three widgets, pausing and resuming
 * them while the screen is hidden.
 */
package cn.zallelin.app.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zallelin.app.R;
import cn.zallelin.app.common.api.AdType;
import cn.zallelin.app.common.api.CommonType;
import cn.zallelin.app.common.base.BaseActivity;
import cn.zallelin.app.common.bean.ad.AdDataBean;
import cn.zallelin.app.common.view.banner2.Banner;
import cn.zallelin.app.common.view.banner2.BannerBean;
import cn.zallelin.app.common.view.banner2.BannerImageLoader;
import cn.zallelin.app.common.view.banner2.Transformer;
import cn.zallelin.app.common.view.openscreen.OpenScreenAdapter;
import cn.zallelin.app.common.view.openscreen.OpenScreenLayoutManager;
import cn.zallelin.app.common.view.openscreen.OpenScreenPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： WangXinActivity
 */
public class WangXinActivity extends BaseActivity {
    @BindView(R.id.bp_h_view)
    OpenScreenPager bp_h_view;
    @BindView(R.id.bp_v_view)
    OpenScreenPager bp_v_view;
    @BindView(R.id.banner)
    Banner banner;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wangxin);
        // Must follow setContentView so bp_h_view, bp_v_view and banner are found before the setup
        // methods dereference them.
        ButterKnife.bind(this);
        testHBanner();
        testVBanner();
        testHBanner2();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null checks cover calls made after unbind clears the fields. Each widget is paused
        // on its own, so one null view does not stop the others.
        if (bp_h_view!=null){
            bp_h_view.pause();
        }
        if (bp_v_view!=null){
            bp_v_view.pause();
        }
        if (banner!=null){
            banner.pauseVideo();
        }
    }

    @Override
    protected void onResume() {
        // Mirrors onPause, resuming each widget when the activity returns to the foreground.
        super.onResume();
        if (bp_h_view!=null){
            bp_h_view.resume();
        }
        if (bp_v_view!=null){
            bp_v_view.resume();
        }
        if (banner!=null){
            banner.resumeVideo();
        }
    }

    /**
     * Configures the Banner with three typed entries. Style and indicator gravity are passed as
     * raw numbers whose meaning is defined inside Banner.
     */
    private void testHBanner2(){
        List<BannerBean> mockData = getMockData2();
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new BannerImageLoader());
        //设置图片集合
        banner.setImages(mockData);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Horizontal pager: the layout manager gets orientation HORIZONTAL and 150 as its third
     * argument, and is set before the adapter that holds the entries.
     */
    private void testHBanner(){
        List<AdDataBean.Data> mockData = getMockData();
        bp_h_view.setLayoutManager(new OpenScreenLayoutManager(this, LinearLayoutManager.HORIZONTAL,150));
        OpenScreenAdapter adapter = new OpenScreenAdapter(this);
        adapter.setData(mockData);
        bp_h_view.setBannerAdapter(adapter);
    }

    private void testVBanner(){
        // Same as testHBanner but VERTICAL. Calling getMockData again gives this pager its own
        // list and Data objects, so the two adapters share no entries.
        List<AdDataBean.Data> mockData = getMockData();
        bp_v_view.setLayoutManager(new OpenScreenLayoutManager(this, LinearLayoutManager.VERTICAL,150));
        OpenScreenAdapter adapter = new OpenScreenAdapter(this);
        adapter.setData(mockData);
        bp_v_view.setBannerAdapter(adapter);
    }

    /**
     * Builds three ad entries in display order, each with a picture URL, a click link and link
     * type AD_LINK.
     */
    private List<AdDataBean.Data> getMockData(){
        List<AdDataBean.Data> mockData = new ArrayList<>();

        AdDataBean.Data data = new AdDataBean.Data();
        data.setPic("https://tpc.googlesyndication.com/simgad/4056001285984451952?sqp=4sqPyQQ7QjkqNxABHQAAtEIgASgBMAk4A0DwkwlYAWBfcAKAAQGIAQGdAQAAgD-oAQGwAYCt4gS4AV_FAS2ynT4&rs=AOga4qm9T8gm-yvcq15L5CikNsWmrJQGmg");
        data.setLink("https://www.baidu.com");
        data.setLink_type(CommonType.AD_LINK.getIndex());

        AdDataBean.Data data2 = new AdDataBean.Data();
        data2.setPic("https://desk-fd.zol-img.com.cn/t_s208x130c5/g5/M00/01/0E/ChMkJ1bKwYeIX2fUAAiuu_mEKkgAALGZgNRy6AACK7T964.jpg");
        data2.setLink("https://www.taobao.com");
        data2.setLink_type(CommonType.AD_LINK.getIndex());

        AdDataBean.Data data3 = new AdDataBean.Data();
        data3.setPic("https://desk-fd.zol-img.com.cn/t_s208x130c5/g5/M00/01/0E/ChMkJ1bKwXaIXdnDAAjG6xki36wAALGYgPXmb0ACMcD412.jpg");
        data3.setLink("https://www.jd.com");
        data3.setLink_type(CommonType.AD_LINK.getIndex());

        mockData.add(data);
        mockData.add(data2);
        mockData.add(data3);

        return mockData;
    }

    private List<BannerBean> getMockData2(){
        // Each entry's type is an AdType index. The IMAGE entry sets only imgUrl and link, VIDEO
        // also sets videoUrl, and CODE also sets an HTML string through setCode.
        BannerBean mockIMG = new BannerBean();
        mockIMG.setType(AdType.IMAGE.getIndex());
        mockIMG.setImgUrl("https://tpc.googlesyndication.com/simgad/4056001285984451952?sqp=4sqPyQQ7QjkqNxABHQAAtEIgASgBMAk4A0DwkwlYAWBfcAKAAQGIAQGdAQAAgD-oAQGwAYCt4gS4AV_FAS2ynT4&rs=AOga4qm9T8gm-yvcq15L5CikNsWmrJQGmg");
        mockIMG.setLink("https://www.baidu.com");

        BannerBean mockVideo = new BannerBean();
        mockVideo.setType(AdType.VIDEO.getIndex());
        //用于封面，可以使用视频第一帧
        mockVideo.setImgUrl("https://desk-fd.zol-img.com.cn/t_s208x130c5/g5/M00/01/0E/ChMkJ1bKwYeIX2fUAAiuu_mEKkgAALGZgNRy6AACK7T964.jpg");
        mockVideo.setVideoUrl("http://media.example/banner.mp4");
        mockVideo.setLink("https://www.taobao.com");

        BannerBean mockCode = new BannerBean();
        mockCode.setType(AdType.CODE.getIndex());
        mockCode.setImgUrl("https://desk-fd.zol-img.com.cn/t_s208x130c5/g5/M00/01/0E/ChMkJ1bKwXaIXdnDAAjG6xki36wAALGYgPXmb0ACMcD412.jpg");
        mockCode.setLink("https://www.jd.com");
        mockCode.setCode("<div style='color:red;'>中华人民共和国</div>");

        // The list order (image, video, code) is the order handed to banner.setImages.
        List<BannerBean> mockData = new ArrayList<>();
        mockData.add(mockIMG);
        mockData.add(mockVideo);
        mockData.add(mockCode);

        return mockData;
    }
}
