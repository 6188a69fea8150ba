package com.sg.velnoto.activity;

import android.app.Dialog;
import android.widget.EditText;

import com.netease.neliveplayerdemo.live2.LiveDetailVRActivity2;

import cn.zallelin.app.LocalServer;
import cn.zallelin.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.sg.velnoto.OldScreens.*;
import static org.junit.Assert.assertEquals;

/** Reading an article with its comments, liking, collecting and commenting on it. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobTest {

    static final String API = "/app_interface/";

    @Test
    public void articleShowsCommentsAndTakesLikesCollectsAndComments() throws Exception {
        signIn("42");
        allowPermissions();
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(API + "articledata/articlepraisestate.htm", c -> q("{'state':1,'msg':{'follow_type':'0','praise_type':'0','praise_num':'12'}}"));
            s.on(API + "articledata/articleselectcomment.htm", c -> q("{'state':'1','msg':[{'nick_name':'阿青','content':'好看','ctime':'05-02','avator':'~'}]}"));
            s.on(API + "home/homepage/getShareInfo.htm", c -> q("{'state':1,'msg':{'title':'早春外套指南','describes':'','poster':'~','ashareurl':''}}"));
            s.on(API + "articledata/articledetailpage.htm", c -> "<html><body>早春外套指南</body></html>");
            s.on(API + "articledata/addarticlepriase.htm", c -> q("{'state':1,'msg':{'praise_type':'1','praise_num':'13'}}"));
            s.on(API + "boutique/boutiquepage/addfollow.htm", c -> q("{'state':'1','msg':'收藏成功'}"));
            s.on(API + "articledata/articleaddcomment.htm", c -> q("{'state':'1','msg':'评论成功'}"));

            DetailsOfArticleNewActivity article = open(DetailsOfArticleNewActivity.class, "rid", "31", "img", PIC);
            until(() -> shows(article, "好看") && shows(article, "12"));
            article.findViewById(R.id.iv_praise).performClick();
            until(() -> shows(article, "13"));
            article.findViewById(R.id.iv_love).performClick();
            until(() -> "收藏成功".equals(toast()));
            assertEquals("31", s.last(API + "boutique/boutiquepage/addfollow.htm").params.get("sid"));

            article.findViewById(R.id.iv_comment).performClick();
            Dialog box = dialog();
            first(box, EditText.class).setText("想要同款");
            tap(box, "发表");
            until(() -> "评论成功".equals(toast()));
            LocalServer.Call comment = s.last(API + "articledata/articleaddcomment.htm");
            assertEquals("31", comment.params.get("cid"));
            assertEquals("想要同款", comment.params.get("content"));
            until(() -> s.calls.stream().filter(c -> c.path.endsWith("articleselectcomment.htm")).count() == 2);
        }
    }

    @Test
    public void pictureArticleShowsItsPagesAndTakesCommentsOnTheCommentScreen() throws Exception {
        signIn("42");
        allowPermissions();
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(API + "articledata/getArticlePicture.htm", c -> q("{'state':'1','msg':[{'image':'~','text':'第一页说明','title':'机场街拍','head_img':'','did':''}]}"));
            s.on(API + "articledata/articleselectcomment.htm", c -> q("{'state':'1','msg':[{'nick_name':'阿青','content':'好看','ctime':'05-02','avator':'~'}]}"));
            s.on(API + "articledata/articleaddcomment.htm", c -> q("{'state':'1','msg':'评论成功'}"));

            DetailsOfArticleImageActivity pictures = open(DetailsOfArticleImageActivity.class, "rid", "32");
            until(() -> shows(pictures, "第一页说明"));
            pictures.findViewById(R.id.iv_comment).performClick();
            CommentActivity comments = open(CommentActivity.class, started(pictures, CommentActivity.class));
            until(() -> shows(comments, "好看"));
            ((EditText) comments.findViewById(R.id.et_livedetail_content)).setText("收藏了");
            tap(comments, "发布");
            until(() -> "评论成功".equals(toast()));
            assertEquals("32", s.last(API + "articledata/articleaddcomment.htm").params.get("cid"));
        }
    }

    @Test
    public void topicsAndCategoriesOpenTheirArticles() throws Exception {
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(API + "home/homepage/hotspecialmore.htm", c -> q("{'state':'1','msg':[{'id':'4','name':'春日专题','ctime':'05-01','img':'~'}]}"));
            s.on(API + "home/homepage/hotspecialdata.htm", c -> q("{'state':'1','msg':[{'id':'33','attach_type':'1','title':'专题里的图文','poster':'~','rname':'编辑部','air_time':'','play_num':'0',"
                    + "'is_open_buy':'0','roomid':'','liveroomid':'','isvideo':'0','url_sd':'','isimagearticle':'1','url':''}]}"));
            s.on(API + "home/homepage/secondCateArticle.htm", c -> q("{'state':'1','msg':[{'rid':'34','rtitle':'分类里的图文','poster':'~','isimagearticle':'1','browsenum':'1','praisenum':'1','torforiginal':'1'}]}"));

            SpecialActivity topics = open(SpecialActivity.class);
            until(() -> shows(topics, "春日专题"));
            tap(topics, "春日专题");
            SpecialContentActivity topic = open(SpecialContentActivity.class, started(topics, SpecialContentActivity.class));
            until(() -> shows(topic, "专题里的图文"));
            assertEquals("4", s.last(API + "home/homepage/hotspecialdata.htm").params.get("id"));
            tap(topic, "专题里的图文");
            assertEquals("33", started(topic, DetailsOfArticleImageActivity.class).getStringExtra("rid"));

            ThematicActivity category = open(ThematicActivity.class, "catename", "时装", "cid", "5", "biaotIid", "3");
            until(() -> shows(category, "分类里的图文"));
            assertEquals("5", s.last(API + "home/homepage/secondCateArticle.htm").params.get("small_id"));
            tap(category, "分类里的图文");
            assertEquals("34", started(category, DetailsOfArticleImageActivity.class).getStringExtra("rid"));
        }
    }

    @Test
    public void aPanoramaLiveInATopicOpensItsOwnLiveRoom() throws Exception {
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(API + "home/homepage/hotspecialdata.htm", c -> q("{'state':'1','msg':[{'id':'35','attach_type':'2','title':'全景直播','poster':'~','rname':'编辑部','air_time':'','play_num':'0',"
                    + "'is_open_buy':'0','roomid':'r35','liveroomid':'l35','isvideo':'1','url_sd':'','isimagearticle':'0','url':'http://app.example/vrgost/35.mp4'}]}"));
            SpecialContentActivity topic = open(SpecialContentActivity.class, "id", "4", "ctime", "05-01", "name", "春日专题", "img", PIC);
            until(() -> shows(topic, "全景直播"));
            tap(topic, "全景直播");
            assertEquals("l35", started(topic, LiveDetailVRActivity2.class).getStringExtra("liveroomid"));
        }
    }

    @Test
    public void aBlankCommentIsRefusedAndARefusedOneShowsTheServersWord() throws Exception {
        signIn("42");
        allowPermissions();
        try (LocalServer s = LocalServer.http(13000)) {
            s.on(API + "articledata/articleaddcomment.htm", c -> q("{'state':'-1','msg':'评论太频繁'}"));
            DetailsOfArticleNewActivity article = open(DetailsOfArticleNewActivity.class, "rid", "31", "img", PIC);
            article.findViewById(R.id.iv_comment).performClick();
            first(dialog(), EditText.class).setText("   ");
            tap(dialog(), "发表");
            assertEquals("评论不能为空", toast());
            assertEquals(null, s.last(API + "articledata/articleaddcomment.htm"));
            first(dialog(), EditText.class).setText("好文");
            tap(dialog(), "发表");
            until(() -> "评论太频繁".equals(toast()));
        }
    }
}
