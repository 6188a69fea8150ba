package cn.zallelin.app.content;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;
import cn.zallelin.app.TestUi;
import cn.zallelin.app.activity.content.MoreCommentActivity;
import cn.zallelin.app.activity.content.VideoDetailActivity;
import cn.zallelin.app.activity.mine.LoginActivity;

import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Video: VideoDetailActivity shows view.vod, plays it through the player stand-in, likes it and opens its comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class VideoDetailTest {

    static final String VIDEO = "https://api.example/static/media/201.mp4";
    static final String VOD = "{\"info\":{\"id\":201,\"type\":2,\"name\":\"今春流行色\",\"author\":{\"id\":0,\"name\":\"阿青\"},\"author_name\":\"阿青\","
            + "\"function\":\"1,2\",\"status\":0,\"num_view\":880,\"num_up\":12,\"pdate\":\"2024-04-03\",\"pic_cover_169\":\"\",\"share_yes\":1,"
            + "\"share_title\":\"今春流行色\",\"share_content\":\"三种颜色穿过春天\",\"share_pic\":\"\",\"share_link\":\"https://api.example/c/201\","
            + "\"video\":\"" + VIDEO + "\",\"content\":\"<p>今年春天的三种流行色。</p>\"},"
            + "\"comment\":[{\"id\":\"9\",\"username\":\"木木\",\"avatar\":\"\",\"content\":\"视频节奏很舒服。\",\"time\":\"3小时前\",\"num_up\":0,\"up\":0}],"
            + "\"user_act\":{\"up\":0,\"note\":2},\"relation\":[],\"config\":{\"name\":\"精选\",\"vod_share_name\":\"分享视频\",\"share_content\":\"\",\"android_link\":\"\"}}";

    @After
    public void logout() {
        Ui.logout();
    }

    @Test
    public void playsVideoLikesAndOpensAllComments() throws Exception {
        Ui.login();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(60000, 0));
        try (LocalServer s = LocalServer.https()) {
            s.ok("view.vod", VOD).ok("user.submit_up", "{\"up\":1,\"num_up\":13}");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class)
                    .putExtra("extra_key_id", 201).putExtra("extra_key_title", "今春流行色");
            VideoDetailActivity a = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
            View root = a.getWindow().getDecorView();
            Ui.until(() -> Ui.text(root, "视频节奏很舒服。") != null);
            assertEquals("201", s.last("view.vod").params.get("id"));

            a.findViewById(R.id.cover_image).performClick();
            PLVideoTextureView player = a.findViewById(R.id.video_texture_view);
            Ui.until(player::isPlaying);

            View bottom = a.findViewById(R.id.detail_bottom_view);
            bottom.findViewById(R.id.dianzan_layout).performClick();
            Ui.until(() -> "13".contentEquals(((TextView) bottom.findViewById(R.id.dianzan_num_view)).getText()));
            assertEquals("2", s.last("user.submit_up").params.get("type"));

            Ui.tap(root, "查看全部评论");
            Intent more = Ui.started(a, MoreCommentActivity.class);
            assertEquals("201", more.getStringExtra("MoreCommentActivity_id"));
            assertEquals("2", more.getStringExtra("MoreCommentActivity_type"));

            s.ok("view.comment", "{\"config\":{\"name\":\"全部评论\"},\"comment\":[{\"id\":\"9\",\"username\":\"木木\",\"content\":\"视频节奏很舒服。\",\"time\":\"3小时前\",\"num_up\":0,\"up\":0},"
                    + "{\"id\":\"8\",\"username\":\"阿青\",\"content\":\"今年的流行色好温柔。\",\"time\":\"12小时前\",\"num_up\":4,\"up\":0}]}");
            MoreCommentActivity all = Robolectric.buildActivity(MoreCommentActivity.class, more).setup().get();
            View list = all.getWindow().getDecorView();
            Ui.until(() -> Ui.text(list, "今年的流行色好温柔。") != null);
            assertEquals("201", s.last("view.comment").params.get("id"));
            assertEquals("2", s.last("view.comment").params.get("type"));
            assertNotNull(Ui.text(list, "全部评论"));

            s.ok("user.submit_comment", "{\"id\":\"10\"}").ok("view.comment", "{\"comment\":[{\"id\":\"10\",\"username\":\"小满\",\"content\":\"配色好看\",\"time\":\"刚刚\",\"num_up\":0,\"up\":0}]}");
            TestUi.click(all.findViewById(R.id.comment_view));
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.inputContentEt)).setText("配色好看");
            dialog.findViewById(R.id.commitBtn).performClick();
            Ui.until(() -> Ui.text(list, "配色好看") != null && !dialog.isShowing());
            assertEquals("201", s.last("user.submit_comment").params.get("id"));
            assertEquals("2", s.last("user.submit_comment").params.get("type"));

            Ui.logout();
            all.findViewById(R.id.dianzan_layout).performClick();
            Ui.started(all, LoginActivity.class);
        }
    }
}
