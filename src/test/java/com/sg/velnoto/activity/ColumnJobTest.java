package com.sg.velnoto.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;

import static com.sg.velnoto.OldScreens.*;
import static org.junit.Assert.assertEquals;

/** A column page (PHP era) lists its articles; an article opens DetailOfColumnsActivity with goods, comments, commenting and liking. */
@RunWith(RobolectricTestRunner.class)
public class ColumnJobTest {

    static final String PHP = "/jm_interface/index.php/";

    /** A 1x1 BMP; its bytes are all below 0x80, so the server's UTF-8 reply keeps them. */
    static final String BMP = "BM:\0\0\0\0\0\0\0" + "6\0\0\0(\0\0\0\1\0\0\0\1\0\0\0\1\0\30\0" + "\0\0\0\0\4\0\0\0" + "\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0\0" + "\0\177\0\0";

    /** A server of its own answering /p.bmp with {@link #BMP} once the other pictures are asked for too. */
    static LocalServer picture(int port, CyclicBarrier together) throws Exception {
        return LocalServer.http(port).on("/p.bmp", c -> {
            try {
                together.await(10, TimeUnit.SECONDS);
            } catch (Exception e) {
                // fewer asked: answer alone
            }
            return BMP;
        });
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command runs: images are really decoded
    public void columnListsArticlesAndTheArticleTakesCommentsAndLikes() throws Exception {
        signIn("42");
        CyclicBarrier together = new CyclicBarrier(3); // the three goods' pictures arrive at once
        try (LocalServer s = LocalServer.http(80); LocalServer p1 = picture(12001, together); LocalServer p2 = picture(12002, together);
             LocalServer p3 = picture(12003, together)) {
            s.on(PHP + "Home/Index/cate", c -> q("{'state':1,'msg':{'banner':[],'dec':[{'rid':'77','ctime':'05-01','poster':'~','rtitle':'一周穿搭','follows_num':'4','share_num':'2'}]}}"));
            s.on(PHP + "home/index/banner2", c -> q("{'state':1,'msg':[]}"));
            s.on(PHP + "Home/index/goods", c -> q("{'state':'1','msg':[{'id':'1','gid':'9','gname':'丝巾','poster':'http://app.example:12001/p.bmp','sale_price':'199'},"
                    + "{'id':'2','gid':'8','gname':'手袋','poster':'http://app.example:12002/p.bmp','sale_price':'899'},{'id':'3','gid':'7','gname':'腰带','poster':'http://app.example:12003/p.bmp','sale_price':'99'}]}"));
            s.on(PHP + "home/index/articlecomment", c -> q("{'state':'1','msg':[{'content':'好看','userid':'7','ctime':'05-02','nick_name':'阿青','avator':'~'}]}"));
            s.on(PHP + "home/index/catespec", c -> q("{'state':'0','msg':''}"));
            s.on(PHP + "home/user/addcomment", c -> q("{'state':'1','msg':'评论成功'}"));
            s.on(PHP + "home/goods/addfollow", c -> q("{'state':'1','msg':'已喜欢'}"));

            NewStandActivity column = open(NewStandActivity.class, "position", 0, "id", "2", "titles", "时尚播报");
            until(() -> shows(column, "一周穿搭"));
            assertEquals("2", s.last(PHP + "Home/Index/cate").params.get("cid"));
            tap(column, "一周穿搭");

            DetailOfColumnsActivity article = open(DetailOfColumnsActivity.class, started(column, DetailOfColumnsActivity.class));
            until(() -> shows(article, "好看") && shows(article, "丝巾"));
            ImageView cover = (ImageView) ((View) text(article, "丝巾").getParent()).findViewById(R.id.iv_cover);
            until(() -> cover.getDrawable() != null);
            ((EditText) article.findViewById(R.id.et_livedetail_content)).setText("想要同款");
            article.findViewById(R.id.linearlayout_fabu).performClick();
            until(() -> "评论成功".equals(toast()));
            LocalServer.Call comment = s.last(PHP + "home/user/addcomment");
            assertEquals("77", comment.params.get("cid"));
            assertEquals("想要同款", comment.params.get("content"));
            article.findViewById(R.id.title_right_img).performClick();
            until(() -> "已喜欢".equals(toast()));
            assertEquals("77", s.last(PHP + "home/goods/addfollow").params.get("sid"));
        }
    }

    /** One article; every column list shows its follows_num, 31. */
    static final String ARTICLE = "{'id':'1','cid':'2','type':'1','rname':'编辑部','rid':'78','rtitle':'本周专栏','poster':'~','torder':'1','ishome':'1','follows_num':'31','share_num':'0','ctime':'05-03','video_url':''}";

    @Test
    public void everyColumnHomeListsItsArticles() throws Exception {
        try (LocalServer s = LocalServer.http(80)) {
            s.on(PHP + "Home/Index/cate", c -> q("{'state':'1','msg':{'banner':[{'id':'1','name':'广告','bimage':'~','burl':''}],'dec':[" + ARTICLE + "]}}"));
            s.on(PHP + "home/index/reporting", c -> q("{'state':'1','msg':{'banner':[{'id':'1','name':'广告','bimage':'~','burl':''}],'report':[" + ARTICLE + "]}}"));
            s.on(PHP + "home/index/banner2", c -> q("{'state':'0','msg':[]}"));
            for (Class<? extends Activity> page : Arrays.asList(ModernHomeActivity.class, NecommerceSelection.class, StreetStarActivity.class,
                    TastingTimeActivity.class, BeautyClassActivity.class, CollocationDivisionActivity.class, EvaluationActivity.class, FashionReporstActivity.class)) {
                Activity shown = open(page, "id", "2");
                until(() -> shows(shown, "31"));
            }
        }
    }

    @Test
    public void anEmptyAdReplyStillListsTheArticles() throws Exception {
        try (LocalServer s = LocalServer.http(80)) {
            s.on(PHP + "Home/Index/cate", c -> q("{'state':'1','msg':{'banner':[{'id':'1','name':'广告','bimage':'~','burl':''}],'dec':[" + ARTICLE + "]}}"));
            s.on(PHP + "home/index/banner2", c -> "[]");
            for (Class<? extends Activity> page : Arrays.asList(ModernHomeActivity.class, NecommerceSelection.class, StreetStarActivity.class,
                    TastingTimeActivity.class, BeautyClassActivity.class, CollocationDivisionActivity.class, EvaluationActivity.class)) {
                Activity shown = open(page, "id", "2");
                until(() -> shows(shown, "31"));
            }
        }
    }

    @Test
    public void aFailedAdRequestStillListsTheArticles() throws Exception {
        try (LocalServer s = LocalServer.http(80)) {
            s.on(PHP + "Home/Index/cate", c -> q("{'state':'1','msg':{'banner':[{'id':'1','name':'广告','bimage':'~','burl':''}],'dec':[" + ARTICLE + "]}}"));
            // no reply for home/index/banner2: the ad request fails with a 404
            for (Class<? extends Activity> page : Arrays.asList(ModernHomeActivity.class, TastingTimeActivity.class, BeautyClassActivity.class,
                    NecommerceSelection.class, StreetStarActivity.class, CollocationDivisionActivity.class, EvaluationActivity.class)) {
                Activity shown = open(page, "id", "2");
                until(() -> shows(shown, "31"));
            }
        }
    }

    @Test
    public void articleCommentsMustBeSignedInAndNotEmptyAndAFailedReplyIsShown() throws Exception {
        try (LocalServer s = LocalServer.http(80)) {
            s.on(PHP + "home/user/addcomment", c -> q("{'state':'0','msg':'评论含有敏感词'}"));
            DetailOfColumnsActivity article = open(DetailOfColumnsActivity.class, "rid", "77");
            article.findViewById(R.id.linearlayout_fabu).performClick();
            assertEquals("请先登录", toast());
            started(article, LoginActivity.class);

            signIn("42");
            article.findViewById(R.id.linearlayout_fabu).performClick();
            assertEquals("请输入评论内容", toast());
            idle(100); // ButterKnife re-arms its one-tap guard on the next looper turn
            ((EditText) article.findViewById(R.id.et_livedetail_content)).setText("敏感词");
            article.findViewById(R.id.linearlayout_fabu).performClick();
            until(() -> "评论含有敏感词".equals(toast()));
        }
    }

    @Test
    public void aStreetStarPageOpensItsOwnReportAfterAnotherCategoryLoaded() throws Exception {
        signIn("42");
        try (LocalServer s = LocalServer.http(80)) {
            s.on(PHP + "Home/Index/cate", c -> q("{'state':1,'msg':{'banner':[],'dec':[{'rid':'7" + c.params.get("cid") + "','poster':'~','rtitle':'街拍" + c.params.get("cid")
                    + "','follows_num':'1','share_num':'0'}]}}"));
            s.on(PHP + "home/index/banner2", c -> q("{'state':'0','msg':''}"));
            StreetStarActivity first = open(StreetStarActivity.class, "id", "1");
            until(() -> shows(first, "街拍1"));
            StreetStarActivity second = open(StreetStarActivity.class, "id", "2");
            until(() -> shows(second, "街拍2"));
            tap(first, "街拍1");
            assertEquals("71", started(first, DetailOfColumnsActivity.class).getStringExtra("rid"));
        }
    }
}
