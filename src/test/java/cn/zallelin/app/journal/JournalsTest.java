package cn.zallelin.app.journal;

import android.content.Intent;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;

import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;
import cn.zallelin.app.TestUi;
import cn.zallelin.app.activity.MainActivity;
import cn.zallelin.app.activity.journal.JournalDetailActivity;
import cn.zallelin.app.activity.journal.JournalViewActivity;
import cn.zallelin.app.activity.mine.LoginActivity;
import cn.zallelin.app.common.base.VideoBaseFragment;
import cn.zallelin.app.common.bean.journal.JournalContentInfo;
import cn.zallelin.app.common.bean.journal.JournalDetailBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Journals: the 小刊 tab's list, an issue's cover screen and reading it page by page. */
@RunWith(RobolectricTestRunner.class)
public class JournalsTest {

    static final String VIEW = "{\"info\":{\"id\":\"7\",\"name\":\"春季刊\",\"pic_view_bg\":[\"https://api.example/bg1.png\",\"https://api.example/bg2.png\"],"
            + "\"share_yes\":0,\"buy_type\":1,\"h5\":\"\"},\"button\":{\"read\":{\"status\":1},\"buy\":{\"status\":-1},\"share\":{\"status\":-1}}}";

    /** one page of every kind the reader knows */
    static final String PAGES = "[{\"type\":1,\"id\":\"1\",\"pic\":\"https://api.example/p1.png\"},"
            + "{\"type\":2,\"id\":\"2\",\"pic\":\"https://api.example/p2.png\"},"
            + "{\"type\":3,\"id\":\"3\",\"name\":\"编者的话\",\"info\":{\"name\":\"编者的话\",\"content_array\":[{\"type\":1,\"content\":\"<p>春天</p>\"}]}},"
            + "{\"type\":4,\"id\":\"4\",\"name\":\"全屏视频\",\"video\":\"https://api.example/v.mp4\"},"
            + "{\"type\":5,\"id\":\"5\",\"name\":\"留言视频\",\"video\":\"https://api.example/v.mp4\"},"
            + "{\"type\":6,\"id\":\"6\",\"name\":\"主编语音\",\"music\":\"https://api.example/a.mp3\"},"
            + "{\"type\":9,\"id\":\"9\",\"pic\":\"https://api.example/p9.png\"},"
            + "{\"type\":10,\"id\":\"10\",\"palaces\":[{\"palaces\":\"1\",\"pic\":\"https://api.example/s1.png\"}]},"
            + "{\"type\":11,\"id\":\"11\",\"info\":{\"id\":101,\"type\":1,\"name\":\"关联图文\",\"content_array\":[]}},"
            + "{\"type\":12,\"id\":\"12\",\"info\":{\"id\":201,\"type\":2,\"name\":\"关联视频\",\"author\":{\"name\":\"编辑部\"},\"video\":\"https://api.example/v.mp4\"}},"
            + "{\"type\":13,\"id\":\"13\",\"info\":{\"id\":302,\"type\":3,\"name\":\"关联直播\",\"status\":1}},"
            + "{\"type\":21,\"id\":\"21\",\"talk\":[{\"order\":\"1\",\"talk_type\":\"1\",\"talk_location\":\"1\",\"text\":\"今年春装有什么关键词？\"}]}]";

    static void serveRead(LocalServer s, String pages) {
        s.on("journal_v1.read", c -> LocalServer.envelope(1, "", "{\"info\":{\"id\":\"7\",\"name\":\"春季刊\",\"share_yes\":\"1\"},\"content\":"
                + ("1".equals(c.params.get("pg")) ? pages : "[]") + "}", "{\"total\":0}"));
    }

    static Intent viewIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), JournalViewActivity.class).putExtra("key.param.id", "7");
    }

    @Test
    public void journalTabListsIssuesOpensOneAndReadsEveryPage() throws Exception {
        TestUi.login("42");
        try (LocalServer s = LocalServer.https()) {
            s.ok("journal_v1.getList", "{\"cateList\":[{\"id\":\"3\",\"name\":\"时尚\"}],\"journal\":[{\"id\":7,\"name\":\"春季刊\",\"num_ding\":12}]}");
            s.ok("journal_v1.view", VIEW);
            serveRead(s, PAGES);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestUi.tap(main.getWindow().getDecorView(), "小刊");
            TestUi.until(() -> TestUi.text(main.getWindow().getDecorView(), "12订阅") != null);
            assertNotNull(TestUi.text(main.getWindow().getDecorView(), "时尚"));
            View card = TestUi.text(main.getWindow().getDecorView(), "春季刊");
            while (card.getId() != R.id.card_view) card = (View) card.getParent();
            TestUi.click(card);

            JournalViewActivity view = Robolectric.buildActivity(JournalViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
            ViewPager covers = view.findViewById(R.id.view_pager);
            TestUi.until(() -> covers.getAdapter() != null);
            assertEquals(2, covers.getAdapter().getCount());
            TestUi.click(view.findViewById(R.id.read_btn));

            Intent read = shadowOf(view).getNextStartedActivity();
            assertEquals(JournalDetailActivity.class.getName(), read.getComponent().getClassName());
            JournalDetailActivity detail = Robolectric.buildActivity(JournalDetailActivity.class, read).setup().get();
            ViewPager pages = detail.findViewById(R.id.viewPager);
            TestUi.until(() -> pages.getAdapter() != null);
            assertEquals("7", s.last("journal_v1.read").params.get("id"));
            assertEquals(13, pages.getAdapter().getCount()); // the guide page, then the 12 pages
            for (int i = 0; i < pages.getAdapter().getCount(); i++) {
                pages.setCurrentItem(i, false);
                TestUi.idle();
                Fragment page = ((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(i);
                assertNotNull(page.getClass().getSimpleName(), page.getView());
            }
            assertEquals("P12", ((android.widget.TextView) detail.findViewById(R.id.pageNumTv)).getText().toString());
            assertNotNull(TestUi.text(detail.getWindow().getDecorView(), "今年春装有什么关键词？"));
        }
    }

    @Test
    public void reboundJournalGridShowsEachCardOnce() throws Exception {
        TestUi.login("42");
        try (LocalServer s = LocalServer.https()) {
            s.ok("journal_v1.getList", "{\"cateList\":[{\"id\":\"3\",\"name\":\"时尚\"}],\"journal\":[{\"id\":7,\"name\":\"春季刊\",\"num_ding\":12}]}");
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestUi.tap(main.getWindow().getDecorView(), "小刊");
            TestUi.until(() -> TestUi.text(main.getWindow().getDecorView(), "12订阅") != null);
            View grid = TestUi.text(main.getWindow().getDecorView(), "春季刊");
            while (grid.getId() != R.id.journal_view) grid = (View) grid.getParent();
            View list = grid;
            while (!(list instanceof android.support.v7.widget.RecyclerView)) list = (View) list.getParent();
            ((android.support.v7.widget.RecyclerView) list).getAdapter().notifyDataSetChanged(); // as when the row scrolls back
            TestUi.idle();
            assertEquals(1, ((android.view.ViewGroup) grid).getChildCount());
        }
    }

    @Test
    public void loggedOutReaderIsSentToLogin() throws Exception {
        TestUi.logout();
        try (LocalServer s = LocalServer.https()) {
            s.ok("journal_v1.view", VIEW);
            JournalViewActivity view = Robolectric.buildActivity(JournalViewActivity.class, viewIntent()).setup().get();
            TestUi.until(() -> s.last("journal_v1.view") != null);
            TestUi.idle();
            TestUi.click(view.findViewById(R.id.read_btn));
            assertEquals(LoginActivity.class.getName(), shadowOf(view).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void failedReplyShowsRetryThatLoadsAgain() throws Exception {
        try (LocalServer s = LocalServer.https()) {
            JournalViewActivity view = Robolectric.buildActivity(JournalViewActivity.class, viewIntent()).setup().get();
            TestUi.until(() -> TestUi.text(view.getWindow().getDecorView(), "加载失败，请重试") != null);
            s.ok("journal_v1.view", VIEW);
            View retry = TestUi.text(view.getWindow().getDecorView(), "重新加载");
            TestUi.click(retry);
            ViewPager covers = view.findViewById(R.id.view_pager);
            TestUi.until(() -> covers.getAdapter() != null);
            assertFalse(view.findViewById(R.id.qmui_empty_view).isShown());
        }
    }

    @Test
    public void secondPortraitSwitchKeepsTheVideoInItsRow() throws Exception {
        try (LocalServer s = LocalServer.https()) {
            serveRead(s, "[{\"type\":5,\"id\":\"5\",\"name\":\"留言视频\",\"video\":\"https://api.example/v.mp4\"}]");
            JournalDetailBean bean = new JournalDetailBean();
            bean.id = "7";
            JournalDetailActivity detail = Robolectric.buildActivity(JournalDetailActivity.class,
                    new Intent().putExtra(JournalDetailActivity.KEY_PARAM_ID, bean)).setup().get();
            ViewPager pages = detail.findViewById(R.id.viewPager);
            TestUi.until(() -> pages.getAdapter() != null);
            pages.setCurrentItem(1, false);
            TestUi.idle();
            VideoBaseFragment page = (VideoBaseFragment) ((android.support.v4.app.FragmentPagerAdapter) pages.getAdapter()).getItem(1);
            android.support.v7.widget.RecyclerView list = page.getView().findViewById(R.id.movie_video_view);
            TestUi.until(() -> list.findViewHolderForAdapterPosition(0) != null);
            TestUi.click(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.full_screen_image));
            Configuration turned = new Configuration(detail.getResources().getConfiguration());
            turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
            page.onConfigurationChanged(turned);
            turned.orientation = Configuration.ORIENTATION_PORTRAIT;
            page.onConfigurationChanged(turned);
            page.onConfigurationChanged(turned); // a second portrait switch
            assertEquals(page.mCurViewHolder, page.mCurVideoView.getParent());
        }
    }

    @Test
    public void audioBroadcastsPauseAndResumeBackgroundMusic() throws Exception {
        String music = "https://api.example/bg.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music), new ShadowMediaPlayer.MediaInfo(60000, 0));
        try (LocalServer s = LocalServer.https()) {
            serveRead(s, PAGES);
            JournalDetailBean bean = new JournalDetailBean();
            bean.id = "7";
            bean.bgmusic = music;
            JournalDetailActivity detail = Robolectric.buildActivity(JournalDetailActivity.class,
                    new Intent().putExtra(JournalDetailActivity.KEY_PARAM_ID, bean)).setup().get();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // the loading bar, then the music
            assertTrue(detail.audioIsPlaying());
            detail.sendBroadcast(new Intent("zallelin.journal.detail.audio.pause"));
            TestUi.idle();
            assertFalse(detail.audioIsPlaying());
            detail.sendBroadcast(new Intent("zallelin.journal.detail..audio.resume"));
            TestUi.idle();
            assertTrue(detail.audioIsPlaying());
        }
    }

    @Test
    public void aFourSquaresPageCanBeSerialized() throws Exception {
        JournalContentInfo page = new Gson().fromJson("{\"type\":10,\"palaces\":[{\"palaces\":\"1\",\"pic\":\"https://api.example/s1.png\"}]}", JournalContentInfo.class);
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(page); // as when passed as a serializable extra
    }
}
