package cn.zallelin.app.mine;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.zallelin.app.App;
import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;
import cn.zallelin.app.TestUi;
import cn.zallelin.app.activity.MainActivity;
import cn.zallelin.app.activity.WebActivity;
import cn.zallelin.app.activity.content.ArticleDetailActivity;
import cn.zallelin.app.activity.mine.FeedBackActivity;
import cn.zallelin.app.activity.mine.GoodsOrderActivity;
import cn.zallelin.app.activity.mine.GoodsOrderDetailActivity;
import cn.zallelin.app.activity.mine.ICommentActivity;
import cn.zallelin.app.activity.mine.JoinActivActivity;
import cn.zallelin.app.activity.mine.LikedActivity;
import cn.zallelin.app.activity.mine.LoginActivity;
import cn.zallelin.app.activity.mine.MessageActivity;
import cn.zallelin.app.activity.mine.UserInfoSettingActivity;
import cn.zallelin.app.common.bean.WebInfo;
import cn.zallelin.app.common.manager.UserUtil;
import cn.zallelin.app.common.view.JmRecyclerView;
import cn.zallelin.app.content.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab with the user from user.my and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class MinePageTest {

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    @Test
    @Config(qualifiers = "h1000dp") // every row on screen
    public void myTabShowsTheUserFromTheServerAndItsRowsOpenTheirScreens() throws Exception {
        TestUi.login("42");
        try (LocalServer s = LocalServer.https()) {
            s.ok("user.my", "{\"user\":{\"username\":\"小林\",\"score\":\"88\",\"vip_state\":\"1\",\"vip_type\":\"1\",\"vip_end\":\"2030-01-01\"},\"user_msg\":3}");
            MainActivity main = open(MainActivity.class, null);
            TestUi.tap(root(main), "我的");
            TestUi.until(() -> TestUi.text(root(main), "小林") != null);
            assertNotNull(TestUi.text(root(main), "积分：88"));
            assertNotNull(TestUi.text(root(main), "VIP会员将于2030-01-01到期"));
            View noticeRow = (View) TestUi.text(root(main), "消息通知").getParent();
            assertTrue(noticeRow.findViewById(R.id.news_msg_view).isShown()); // 3 unread
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                    .anyMatch(i -> "zallelin.unread.message".equals(i.getAction())));
            assertEquals("sig42", UserUtil.getUserInfo(App.mInstance).signature); // the stored credentials are kept

            String[][] rows = {{"消息通知", MessageActivity.class.getName()}, {"我的订单", GoodsOrderActivity.class.getName()},
                    {"我喜欢的", LikedActivity.class.getName()}, {"我评论的", ICommentActivity.class.getName()},
                    {"帮助中心", WebActivity.class.getName()}, {"意见反馈", FeedBackActivity.class.getName()}};
            for (String[] row : rows) {
                TestUi.tap(root(main), row[0]);
                Intent opened = shadowOf(main).getNextStartedActivity();
                assertEquals(row[0], row[1], opened.getComponent().getClassName());
                if (opened.hasExtra("extra_key_webinfo")) {
                    assertTrue(((WebInfo) opened.getSerializableExtra("extra_key_webinfo")).getUrl().endsWith("?l=page&key=help_1"));
                }
            }
            TestUi.click(main.findViewById(R.id.userIcon));
            assertEquals(UserInfoSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void loggedOutUserIsSentToLoginFromTheMyTab() throws Exception {
        TestUi.logout();
        try (LocalServer s = LocalServer.https()) {
            MainActivity main = open(MainActivity.class, null);
            TestUi.tap(root(main), "我的");
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void profileEditingUploadsTheAvatarAndSendsNameSexAndRegion() throws Exception {
        TestUi.login("42");
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new android.content.pm.ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, gallery);
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        try (LocalServer s = LocalServer.https()) {
            s.on("save.start", c -> "{\"status\":1,\"url\":\"https://api.example/static/upload/a.jpg\"}");
            s.ok("app.update", "{\"uid\":\"42\",\"signature\":\"sig42\",\"username\":\"新名字\",\"sex\":\"1\",\"province\":\"北京\",\"city\":\"北京\"}");
            UserInfoSettingActivity edit = open(UserInfoSettingActivity.class, null);

            TestUi.click(edit.findViewById(R.id.avatarLayout));
            TestUi.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_photo));
            Intent asked = shadowOf(edit).getNextStartedActivity();
            shadowOf(edit).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            TestUi.until(() -> s.last("/upload/upload/") != null);
            assertEquals("POST", s.last("/upload/upload/").method);

            ((EditText) edit.findViewById(R.id.nickName)).setText("新名字");
            TestUi.click(edit.findViewById(R.id.sexLayout));
            TestUi.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "男");
            TestUi.click(edit.findViewById(R.id.addressLayout));
            TestUi.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            assertEquals("北京北京", ((TextView) edit.findViewById(R.id.address)).getText().toString());

            TestUi.click(edit.findViewById(R.id.commitBtn));
            TestUi.until(edit::isFinishing);
            LocalServer.Call update = s.last("app.update");
            assertEquals("新名字", update.params.get("username"));
            assertEquals("1", update.params.get("gender"));
            assertEquals("北京", update.params.get("province"));
            assertEquals("https://api.example/static/upload/a.jpg", update.params.get("avatar"));
            assertEquals("新名字", UserUtil.getUserInfo(App.mInstance).username);
        }
    }

    @Test
    public void messagesOpenTheirContentAndALikeCanBeTakenBack() throws Exception {
        TestUi.login("42");
        try (LocalServer s = LocalServer.https()) {
            s.ok("user.my_msg", "{\"msg\":[{\"id\":\"1\",\"name\":\"兑换成功\",\"content\":\"您已兑换《春季刊》\",\"param\":\"{\\\"type\\\":1,\\\"id\\\":101,\\\"name\\\":\\\"春装\\\"}\"}]}");
            s.ok("user.my_up", "{\"like\":[{\"info\":{\"id\":\"101\",\"type\":1,\"name\":\"春装指南\",\"author_name\":\"编辑部\"}}]}");
            s.ok("user.submit_up", "{}");
            s.ok("user.my_comment", "{\"comment\":[{\"content\":\"写得好\",\"type\":1,\"data_id\":101,\"data_name\":\"春装指南\"}]}");
            MessageActivity messages = open(MessageActivity.class, null);
            TestUi.until(() -> TestUi.text(root(messages), "兑换成功") != null);
            TestUi.tap(root(messages), "兑换成功");
            Intent content = shadowOf(messages).getNextStartedActivity();
            assertEquals(ArticleDetailActivity.class.getName(), content.getComponent().getClassName());
            assertEquals(101, content.getIntExtra("extra_key_id", 0));

            LikedActivity liked = open(LikedActivity.class, null);
            TestUi.until(() -> TestUi.text(root(liked), "春装指南") != null);
            TestUi.click(liked.findViewById(R.id.likeIcon));
            TestUi.until(() -> s.last("user.submit_up") != null);
            assertEquals("101", s.last("user.submit_up").params.get("id"));

            ICommentActivity comments = open(ICommentActivity.class, null);
            TestUi.until(() -> TestUi.text(root(comments), "评论：写得好") != null);
            assertNotNull(TestUi.text(root(open(JoinActivActivity.class, null)), "我参与的活动"));
        }
    }

    @Test
    public void aCommentWithoutInfoShowsItsOwnItemNameInAReusedRow() throws Exception {
        TestUi.login("42");
        try (LocalServer s = LocalServer.https()) {
            s.ok("user.my_comment", "{\"comment\":[{\"content\":\"写得好\",\"data_name\":\"春装指南\",\"info\":{\"name\":\"夏装指南\"}}]}");
            ICommentActivity comments = open(ICommentActivity.class, null);
            TestUi.until(() -> TestUi.text(root(comments), "夏装指南") != null);
            s.ok("user.my_comment", "{\"comment\":[{\"content\":\"好看\",\"data_name\":\"秋装指南\"}]}");
            comments.onRefresh();
            TestUi.until(() -> TestUi.text(root(comments), "评论：好看") != null);
            assertNotNull(TestUi.text(root(comments), "秋装指南"));
        }
    }

    @Test
    public void ordersOpenTheirActivationCodesAndAFailedListOffersRetry() throws Exception {
        TestUi.login("42");
        try (LocalServer s = LocalServer.https()) {
            s.ok("order.getMyList", "{\"order\":[{\"order_id\":\"9001\",\"name\":\"夏季刊（单期）\",\"cdate\":\"2024-05-01\",\"buy_num\":\"1\",\"cash\":\"6.00\"}]}");
            GoodsOrderActivity orders = open(GoodsOrderActivity.class, null);
            TestUi.until(() -> TestUi.text(root(orders), "1本　¥6.00") != null);
            TestUi.tap(root(orders), "夏季刊（单期）");
            Intent detail = shadowOf(orders).getNextStartedActivity();
            assertEquals("9001", detail.getStringExtra("order_id"));

            GoodsOrderDetailActivity codes = open(GoodsOrderDetailActivity.class, detail);
            TestUi.until(() -> TestUi.text(root(codes), "加载失败，请重试") != null); // order.getMyCodeList not answered yet
            assertEquals("9001", s.last("order.getMyCodeList").params.get("order_id"));
            s.ok("order.getMyCodeList", "{\"code\":[{\"code\":\"ZL-2024\",\"type\":\"1\"}]}");
            TestUi.tap(root(codes), "重新加载");
            TestUi.until(() -> TestUi.text(root(codes), "兑换码：ZL-2024") != null);
        }
    }

    @Test
    @Config(qualifiers = "h470dp")
    public void anEmptyNextPageOfOrdersKeepsTheLoadedOnesShown() throws Exception {
        TestUi.login("42");
        try (LocalServer s = LocalServer.https()) {
            StringBuilder page = new StringBuilder();
            for (int i = 1; i <= 10; i++) {
                page.append(i > 1 ? "," : "").append("{\"order_id\":\"900").append(i).append("\",\"name\":\"第").append(i)
                        .append("期\",\"cdate\":\"2024-05-01\",\"buy_num\":\"1\",\"cash\":\"6.00\"}");
            }
            s.on("order.getMyList", c -> LocalServer.envelope(1, "", "1".equals(c.params.get("pg"))
                    ? "{\"order\":[" + page + "]}" : "{\"order\":[]}", null));
            GoodsOrderActivity orders = open(GoodsOrderActivity.class, null);
            TestUi.until(() -> TestUi.text(root(orders), "第1期") != null);
            JmRecyclerView list = orders.findViewById(R.id.jmRecycleView);
            list.getmRecyclerView().scrollBy(0, 10000);
            TestUi.until(() -> "2".equals(s.last("order.getMyList").params.get("pg")));
            TestUi.until(() -> Ui.text(list, "没有更多了") != null);
            assertNull(Ui.text(list, "暂无数据"));
            assertEquals(10, list.getmRecyclerView().getAdapter().getItemCount());
        }
    }

    @Test
    public void feedbackNeedsTextContactAndTypeBeforeItIsSent() throws Exception {
        TestUi.login("42");
        try (LocalServer s = LocalServer.https()) {
            s.ok("user.get_feedback_type", "{\"type\":[{\"id\":\"1\",\"name\":\"功能建议\"},{\"id\":\"2\",\"name\":\"内容问题\"}]}");
            s.ok("user.submit_feedback", "{}");
            FeedBackActivity feedback = open(FeedBackActivity.class, null);
            View send = feedback.findViewById(R.id.commitBtn);
            TestUi.click(send);
            assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
            ((EditText) feedback.findViewById(R.id.contentEt)).setText("希望能调大字号");
            TestUi.click(send);
            assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
            ((EditText) feedback.findViewById(R.id.phoneEt)).setText("12345");
            TestUi.click(send);
            assertEquals("请输入正确的联系方式", ShadowToast.getTextOfLatestToast());
            ((EditText) feedback.findViewById(R.id.phoneEt)).setText("13800000000");
            TestUi.click(send);
            assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
            assertNull(s.last("user.submit_feedback"));

            TestUi.click(feedback.findViewById(R.id.feedbackTypeLayout));
            TestUi.until(() -> ShadowDialog.getLatestDialog() != null && TestUi.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "内容问题") != null);
            TestUi.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "内容问题");
            assertEquals("内容问题", ((TextView) feedback.findViewById(R.id.feedbackType)).getText().toString());
            TestUi.click(send);
            TestUi.until(feedback::isFinishing);
            assertEquals("2", s.last("user.submit_feedback").params.get("type_id"));
            assertEquals("希望能调大字号", s.last("user.submit_feedback").params.get("content"));
            assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        }
    }
}
