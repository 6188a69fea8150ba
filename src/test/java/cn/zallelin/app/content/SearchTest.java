package cn.zallelin.app.content;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;
import cn.zallelin.app.TestUi;
import cn.zallelin.app.activity.content.ArticleDetailActivity;
import cn.zallelin.app.activity.content.SearchActivity;
import cn.zallelin.app.activity.content.SearchResultActivity;
import cn.zallelin.app.common.manager.SearchUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Search: SearchActivity keeps and clears the history, SearchResultActivity lists content.news results for the keywords. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SearchTest {

    @Before
    public void noHistoryYet() {
        SearchUtil.clearHistory(RuntimeEnvironment.getApplication());
    }

    @Test
    public void searchKeepsHistoryListsResultsAndClears() throws Exception {
        try (LocalServer s = LocalServer.https()) {
            s.ok("content.news", "{\"id\":\"\",\"news\":[{\"id\":101,\"type\":1,\"name\":\"春日衬衫的五种穿法\",\"author_name\":\"林夏\"}]}");
            ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class).setup();
            View root = search.get().getWindow().getDecorView();
            EditText edit = search.get().findViewById(R.id.search_edit);
            edit.setText("衬衫");
            edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Intent result = Ui.started(search.get(), SearchResultActivity.class);
            assertEquals("衬衫", result.getStringExtra("extras.key.keywords"));

            SearchResultActivity found = Robolectric.buildActivity(SearchResultActivity.class, result).setup().get();
            View list = found.getWindow().getDecorView();
            Ui.until(() -> Ui.text(list, "春日衬衫的五种穿法") != null);
            assertEquals("衬衫", s.last("content.news").params.get("name"));
            Ui.tap(list, "春日衬衫的五种穿法");
            Ui.started(found, ArticleDetailActivity.class);
            TestUi.click(found.findViewById(R.id.keywords_clear));
            assertEquals("", ((EditText) found.findViewById(R.id.search_edit)).getText().toString());

            search.pause().resume();
            View history = search.get().findViewById(R.id.history_layout);
            assertNotNull(Ui.text(history, "衬衫"));
            search.get().findViewById(R.id.history_clear).performClick();
            assertNull(Ui.text(history, "衬衫"));
            assertNotNull(Ui.text(root, "您还未留下搜索痕迹~"));
        }
    }

    @Test
    public void emptyKeywordIsRefusedOnBothScreens() throws Exception {
        try (LocalServer s = LocalServer.https()) {
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            ((EditText) search.findViewById(R.id.search_edit)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            assertNull(shadowOf(search).getNextStartedActivity());
            assertEquals("搜索关键词不能为空哦！", ShadowToast.getTextOfLatestToast());
            assertNull(SearchUtil.getHistory(search));

            ShadowToast.reset();
            Robolectric.buildActivity(SearchResultActivity.class).setup();
            Ui.run(500);
            assertEquals("搜索关键词不能为空哦！", ShadowToast.getTextOfLatestToast());
            assertNull(s.last("content.news"));
        }
    }
}
