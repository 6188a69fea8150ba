package com.sg.velnoto;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;

import com.sg.velnoto.activity.SearchActivity;
import com.sg.velnoto.activity.SearchGoodsActivity;
import com.sg.velnoto.activity.SearchHomeActivity;
import com.sg.velnoto.view.load.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;

import static com.sg.velnoto.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Search: goods, articles, videos, self-media, history; and the older PHP search screen. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

    static final String J = "/app_interface/";

    static void search(android.app.Activity a, String key) {
        EditText field = (EditText) a.findViewById(R.id.et_search);
        field.setText(key);
        field.requestFocus();
        shadowOf(a).setCurrentFocus(field);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void keyIsSearchedInArticlesGoodsVideosAndSelfMedia() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "miniapps/hotkeywordlist.htm", c -> "{\"state\":\"1\",\"msg\":[{\"name\":\"衬衫\"}]}")
                    .on(J + "miniapps/historysearch.htm", c -> "{\"msg\":[{\"hissearch_content\":\"丝巾\"}]}")
                    .on(J + "search/searcharticle.htm", c -> "{\"state\":\"1\",\"msg\":[{\"id\":\"a1\",\"poster\":\"http://photos.example/a.jpg\",\"title\":\"亚麻的夏天\","
                            + "\"ctime\":\"2024-05-01\",\"isimagearticle\":\"0\"}]}")
                    .on(J + "search/searchgoods.htm", c -> "{\"state\":\"1\",\"msg\":[{\"gid\":\"g1\",\"gname\":\"亚麻衬衫\",\"id\":\"11\",\"sale_price\":\"199.00\","
                            + "\"poster\":\"http://photos.example/1.jpg\",\"rname\":\"北岸\",\"spu_change_links\":\"\"}]}")
                    .on(J + "search/searchvideo.htm", c -> "{\"state\":\"1\",\"msg\":[{\"id\":\"v1\",\"name\":\"亚麻怎么洗\",\"cover_list\":\"http://photos.example/v.jpg\","
                            + "\"url_sd\":\"http://media.example/v.mp4\",\"time_length\":\"03:10\",\"play_num\":\"88\",\"torforiginal\":\"1\"}]}")
                    .on(J + "search/searchmedia.htm", c -> "{\"state\":\"1\",\"msg\":[{\"did\":\"d1\",\"pen_name\":\"织物研究所\",\"head_img\":\"http://photos.example/h.jpg\","
                            + "\"instruction\":\"\",\"follow_num\":\"5\",\"article_num\":\"9\"}]}");
            SearchHomeActivity home = open(SearchHomeActivity.class, null);
            shows(home, "衬衫");
            shows(home, "丝巾");
            search(home, "亚麻");

            SearchGoodsActivity results = follow(home, SearchGoodsActivity.class);
            shows(results, "亚麻的夏天");
            assertEquals("亚麻", s.last(J + "search/searcharticle.htm").params.get("key"));
            click(results, R.id.text_video);
            shows(results, "亚麻衬衫");
            assertEquals("u1", s.last(J + "search/searchgoods.htm").params.get("uid"));
            click(results, R.id.text_article);
            shows(results, "亚麻怎么洗");
            click(results, R.id.text_star);
            shows(results, "织物研究所");
            assertEquals("亚麻", s.last(J + "search/searchmedia.htm").params.get("key"));
        }
    }

    @Test
    public void keyWithAmpersandIsSentWhole() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "search/searcharticle.htm", c -> "{\"state\":\"1\",\"msg\":[]}")
                    .on(J + "search/searchgoods.htm", c -> "{\"state\":\"1\",\"msg\":[]}");
            SearchGoodsActivity results = open(SearchGoodsActivity.class, new Intent().putExtra("key", "H&M"));
            until(() -> s.last(J + "search/searcharticle.htm") != null);
            assertEquals("H&M", s.last(J + "search/searcharticle.htm").params.get("key"));
            click(results, R.id.text_video);
            until(() -> s.last(J + "search/searchgoods.htm") != null);
            assertEquals("H&M", s.last(J + "search/searchgoods.htm").params.get("key"));
        }
    }

    @Test
    public void aVideoPageThatFailedToLoadIsAskedForAgain() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            String videos = J + "search/searchvideo.htm";
            LocalServer.Handler page = c -> "{\"state\":\"1\",\"msg\":[{\"id\":\"v1\",\"name\":\"亚麻第" + c.params.get("page") + "页\",\"cover_list\":\"\","
                    + "\"url_sd\":\"\",\"time_length\":\"03:10\",\"play_num\":\"88\",\"torforiginal\":\"1\"}]}";
            s.on(J + "search/searcharticle.htm", c -> "{\"state\":\"1\",\"msg\":[]}").on(videos, page);
            SearchGoodsActivity results = open(SearchGoodsActivity.class, new Intent().putExtra("key", "亚麻"));
            click(results, R.id.text_article);
            shows(results, "亚麻第1页");
            PullToRefreshListView list = (PullToRefreshListView) results.findViewById(R.id.article_listview);
            s.on(videos, null); // unanswered: 404
            list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE); // scrolled to the end
            until(() -> s.calls.stream().filter(c -> c.path.equals(videos)).count() == 2);
            run(300);
            s.on(videos, page);
            list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            until(() -> s.calls.stream().filter(c -> c.path.equals(videos)).count() == 3);
            assertEquals("2", s.last(videos).params.get("page"));
            shows(results, "亚麻第2页");
        }
    }

    @Test
    public void goodsFilterOpensBeforeCategoriesArrive() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(J + "search/searchgoods.htm", c -> "{\"state\":\"1\",\"msg\":[]}");
            SearchGoodsActivity results = open(SearchGoodsActivity.class, new Intent().putExtra("key", "亚麻"));
            click(results, R.id.text_video);
            until(() -> s.last(J + "search/catechoice.htm") != null);
            run(300);
            click(results, R.id.radio_select);
            popup();
        }
    }

    @Test
    public void emptyKeyIsRefusedAndHistoryIsCleared() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(13000)) {
            boolean[] cleared = {false};
            s.on(J + "miniapps/historysearch.htm", c -> cleared[0] ? "{\"msg\":[]}" : "{\"msg\":[{\"hissearch_content\":\"丝巾\"}]}")
                    .on(J + "miniapps/deletehissearch.htm", c -> {
                        cleared[0] = true;
                        return "{\"state\":\"1\",\"msg\":\"\"}";
                    });
            SearchHomeActivity home = open(SearchHomeActivity.class, null);
            shows(home, "丝巾");
            // the history is asked for in onCreate and again in onResume: both answers are in before it is cleared
            until(() -> s.calls.stream().filter(c -> c.path.endsWith("miniapps/historysearch.htm")).count() == 2);
            run(500);
            search(home, "  ");
            assertEquals("请输入有效的商品名称", lastToast());
            assertNull(shadowOf(home).getNextStartedActivity());

            click(home, R.id.LinearLayout_clear_searchhistory);
            toast("清除成功");
            assertEquals("u1", s.last(J + "miniapps/deletehissearch.htm").params.get("uid"));
            until(() -> find(root(home), "丝巾", true) == null);
        }
    }

    @Test
    public void olderSearchScreenOffersHotWordsAndHistory() throws Exception {
        login("u1");
        try (LocalServer s = LocalServer.http(80)) {
            s.on("/jm_interface/index.php/home/index/keywordsearch", c -> "{\"state\":\"1\",\"msg\":[{\"id\":\"1\",\"name\":\"风衣\",\"sortorder\":\"1\",\"addtime\":\"\",\"edittime\":\"\"}]}")
                    .on("/jm_interface/index.php/home/user/hissearch", c -> "{\"msg\":[{\"hissearch_id\":\"3\",\"hissearch_content\":\"草帽\",\"uid\":\"u1\",\"hissearch_ctime\":\"\"}]}");
            SearchActivity search = open(SearchActivity.class, null);
            tap(search, "风衣");
            Intent hot = shadowOf(search).getNextStartedActivity();
            assertEquals(SearchGoodsActivity.class.getName(), hot.getComponent().getClassName());
            assertEquals("风衣", hot.getStringExtra("key"));
            tap(search, "草帽");
            assertEquals("草帽", shadowOf(search).getNextStartedActivity().getStringExtra("key"));
        }
    }
}
