package cn.zallelin.app.content;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;
import cn.zallelin.app.activity.content.ArticleDetailActivity;
import cn.zallelin.app.activity.mine.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Article: ArticleDetailActivity shows view.article, likes, comments and shares it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ArticleDetailTest {

    static final String ARTICLE = "{\"info\":{\"id\":101,\"type\":1,\"name\":\"春日衬衫的五种穿法\",\"author\":{\"id\":0,\"name\":\"林夏\"},"
            + "\"author_name\":\"林夏\",\"function\":\"1,2\",\"status\":0,\"num_view\":1507,\"num_up\":30,\"pdate\":\"2024-04-02\",\"share_yes\":1,"
            + "\"share_title\":\"春日衬衫的五种穿法\",\"share_content\":\"一件白衬衫，从通勤到周末都能穿出新意。\",\"share_pic\":\"\",\"share_link\":\"https://api.example/c/101\","
            + "\"content_array\":[{\"type\":1,\"content\":\"<p>白衬衫是衣橱里最容易被低估的单品。</p>\"}]},"
            + "\"comment\":[{\"id\":\"7\",\"username\":\"小鹿\",\"avatar\":\"\",\"content\":\"塞下摆那个方法太实用了\",\"time\":\"1小时前\",\"num_up\":2,\"up\":0}],"
            + "\"user_act\":{\"up\":0,\"note\":2},\"relation\":[{\"id\":104,\"type\":1,\"name\":\"小个子如何选风衣\"}],"
            + "\"config\":{\"name\":\"精选\",\"share_content\":\"下载App，阅读更多精彩内容\",\"android_link\":\"https://api.example/about\",\"article_share_name\":\"分享文章\"}}";

    static ArticleDetailActivity open(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class)
                .putExtra("extra_key_id", id).putExtra("extra_key_title", "春日衬衫的五种穿法");
        return Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
    }

    @After
    public void logout() {
        Ui.logout();
    }

    @Test
    public void showsArticleThenLikesCommentsAndShares() throws Exception {
        Ui.login();
        try (LocalServer s = LocalServer.https()) {
            s.ok("view.article", ARTICLE).ok("user.submit_up", "{\"up\":1,\"num_up\":31}").ok("user.submit_comment", "{\"id\":\"8\"}");
            ArticleDetailActivity a = open(101);
            View root = a.getWindow().getDecorView();
            Ui.until(() -> Ui.text(root, "塞下摆那个方法太实用了") != null);
            assertEquals("101", s.last("view.article").params.get("id"));
            assertNotNull(Ui.text(root, "小个子如何选风衣"));
            WebView rich = a.findViewById(R.id.rich_text_view);
            assertTrue(shadowOf(rich).getLastLoadDataWithBaseURL().data.contains("白衬衫是衣橱里最容易被低估的单品"));

            View bottom = a.findViewById(R.id.detail_bottom_view);
            bottom.findViewById(R.id.dianzan_layout).performClick();
            Ui.until(() -> "31".contentEquals(((TextView) bottom.findViewById(R.id.dianzan_num_view)).getText()));
            assertEquals("1", s.last("user.submit_up").params.get("type"));

            bottom.findViewById(R.id.comment_view).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.inputContentEt)).setText("白衬衫真的百搭");
            dialog.findViewById(R.id.commitBtn).performClick();
            Ui.until(() -> !dialog.isShowing());
            assertEquals("白衬衫真的百搭", s.last("user.submit_comment").params.get("content"));
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

            s.ok("user.poster", "{\"img\":\"https://api.example/static/img/poster_300x500.png\"}");
            a.findViewById(R.id.share_btn).performClick();
            Ui.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.poster_view) != null && ShadowDialog.getLatestDialog().isShowing());
            assertEquals("101", s.last("user.poster").params.get("id"));
            ShadowDialog.getLatestDialog().findViewById(R.id.share_wechat_view).performClick();
            Ui.run(100);
            assertEquals(a.getString(R.string.share_error), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void emptyCommentShowsCommentContentIsNullAndSendsNothing() throws Exception {
        Ui.login();
        try (LocalServer s = LocalServer.https()) {
            s.ok("view.article", ARTICLE);
            ArticleDetailActivity a = open(101);
            Ui.until(() -> Ui.text(a.getWindow().getDecorView(), "塞下摆那个方法太实用了") != null);
            a.findViewById(R.id.detail_bottom_view).findViewById(R.id.comment_view).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.inputContentEt)).setText("   ");
            dialog.findViewById(R.id.commitBtn).performClick();
            Ui.run(300);
            assertEquals(a.getString(R.string.comment_content_is_null), ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
            assertNull(s.last("user.submit_comment"));
        }
    }

    @Test
    public void failedReplyShowsRetryViewAndRetryLoads() throws Exception {
        try (LocalServer s = LocalServer.https()) {
            s.on("view.article", c -> LocalServer.envelope(0, "服务繁忙", "", null));
            ArticleDetailActivity a = open(101);
            View root = a.getWindow().getDecorView();
            Ui.until(() -> Ui.text(root, "重新加载") != null);
            assertNotNull(Ui.text(root, a.getString(R.string.load_fail_try_again)));
            s.ok("view.article", ARTICLE);
            Ui.tap(root, "重新加载");
            Ui.until(() -> Ui.text(root, "塞下摆那个方法太实用了") != null);
            assertNull(Ui.text(root, "重新加载"));
        }
    }

    @Test
    public void articleWithoutContentArrayStillShowsItsTitleAndComments() throws Exception {
        try (LocalServer s = LocalServer.https()) {
            s.ok("view.article", ARTICLE.replace(",\"content_array\":[{\"type\":1,\"content\":\"<p>白衬衫是衣橱里最容易被低估的单品。</p>\"}]", ""));
            ArticleDetailActivity a = open(101);
            View root = a.getWindow().getDecorView();
            Ui.until(() -> Ui.text(root, "塞下摆那个方法太实用了") != null || Ui.text(root, "重新加载") != null);
            assertNull(Ui.text(root, "重新加载"));
            assertNotNull(Ui.text(root, "小个子如何选风衣"));
        }
    }

    @Test
    public void takenDownArticleShowsOnlyTheNotice() throws Exception {
        try (LocalServer s = LocalServer.https()) {
            s.ok("view.article", ARTICLE.replace("\"status\":0", "\"status\":1"));
            ArticleDetailActivity a = open(101);
            View root = a.getWindow().getDecorView();
            Ui.until(() -> Ui.text(root, a.getString(R.string.load_fail_xiajia)) != null);
            assertNull(Ui.text(root, "塞下摆那个方法太实用了"));
        }
    }

    @Test
    public void likeWhenLoggedOutOpensLoginAndSendsNothing() throws Exception {
        try (LocalServer s = LocalServer.https()) {
            s.ok("view.article", ARTICLE);
            ArticleDetailActivity a = open(101);
            Ui.until(() -> Ui.text(a.getWindow().getDecorView(), "塞下摆那个方法太实用了") != null);
            a.findViewById(R.id.detail_bottom_view).findViewById(R.id.dianzan_layout).performClick();
            Ui.run(300);
            assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
            assertNull(s.last("user.submit_up"));
        }
    }
}
