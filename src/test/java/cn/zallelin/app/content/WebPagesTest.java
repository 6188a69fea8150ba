package cn.zallelin.app.content;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import cn.zallelin.app.R;
import cn.zallelin.app.activity.WebActivity;
import cn.zallelin.app.common.api.Api;
import cn.zallelin.app.common.api.CommonType;
import cn.zallelin.app.common.bean.WebInfo;
import cn.zallelin.app.common.bean.jingxuan.PushBean;
import cn.zallelin.app.common.utils.ActivityUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages: WebActivity opens the app's pages and the links ActivityUtil hands it, with the shares a page asks for. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    static WebActivity open(Intent intent) {
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @After
    public void logout() {
        Ui.logout();
    }

    @Test
    public void linkOpensWebPageWithTitleShareAndPageShare() {
        Ui.login();
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        PushBean link = new PushBean();
        link.setType(CommonType.LINK.getIndex());
        link.setName("春季活动");
        link.setLink("https://api.example/wonderful/main/?l=page&key=about");
        link.setShare_pic("https://api.example/static/img/a_320x180.png");
        ActivityUtil.openActivity(feed, link);
        WebActivity web = open(Ui.started(feed, WebActivity.class));
        WebView page = web.findViewById(R.id.webview);
        assertEquals("https://api.example/wonderful/main/?l=page&key=about", shadowOf(page).getLastLoadedUrl());
        assertNotNull(Ui.text(web.getWindow().getDecorView(), "春季活动"));

        web.findViewById(R.id.title_right_icon).performClick();
        Dialog titleShare = ShadowDialog.getLatestDialog();
        assertTrue(titleShare.isShowing() && titleShare.findViewById(R.id.share_wechat_view) != null);

        web.share("春季活动", "来看看", "", "https://api.example/a");
        Ui.run(100);
        Dialog pageShare = ShadowDialog.getLatestDialog();
        assertNotSame(titleShare, pageShare);
        assertTrue(pageShare.isShowing());
        pageShare.findViewById(R.id.share_sina_view).performClick();
        Ui.run(100);
        assertEquals(web.getString(R.string.share_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageTitleReplacesTheGivenOneUnlessShowTitleIsSet() {
        WebInfo help = new WebInfo("帮助中心", Api.getInstance().getApi("/wonderful/main/?l=page&key=help_1"));
        WebInfo terms = new WebInfo("JSTYLE精美服务条款", Api.getInstance().getApi("/wonderful/main/?l=page&key=service"));
        terms.setShowTitle(true);
        for (WebInfo info : new WebInfo[]{help, terms}) {
            WebActivity web = open(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("extra_key_webinfo", info));
            WebView page = web.findViewById(R.id.webview);
            assertEquals(info.getUrl(), shadowOf(page).getLastLoadedUrl());
            shadowOf(page).getWebChromeClient().onReceivedTitle(page, "网页标题");
            assertEquals(info == terms ? "JSTYLE精美服务条款" : "网页标题", web.titleTv.getText().toString());
        }
    }
}
