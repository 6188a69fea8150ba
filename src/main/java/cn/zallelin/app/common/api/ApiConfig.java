/*
 * Holds the server paths that Api's request methods use, each a string constant that starts with
 * "/" and carries the action in its query. Most pick the action through an l= parameter under a
 * few shared bases such as /wonderful/main/, /wonderful/passport/ and /wonderful/act/. A few name
 * the action as a bare query key instead, and some fix extra query values such as json=1. None
 * holds a scheme or host.
 */
package cn.zallelin.app.common.api;

/**
 * Holds only static final constants and keeps no state, so its values never change at run time.
 */
public class ApiConfig {

    /**
     * Success status value, 1; it is the one constant here that is not a path.
     */
    public static final int SUCCESS = 1;
    //获取验证码
    public static final String url_getMCode = "/wonderful/passport/?l=reg.getMCode";

    //登录
    public static final String url_login = "/wonderful/passport/?l=app.login";

    //绑定手机号
    public static final String url_bind_mobile = "/wonderful/passport/?l=app.bind_mobile";

    //获取消息列表
    public static final String url_get_my_msg = "/wonderful/main/?l=user.my_msg";

    //获取我喜欢的内容列表
    public static final String url_get_my_liked = "/wonderful/main/?l=user.my_up";

    //获取内容信息
    public static final String url_content_home = "/wonderful/main/?l=content.home";

    //获取内容列表，也用于搜索
    public static final String url_content_news = "/wonderful/main/?l=content.news";

    //我的评论
    public static final String url_my_comment = "/wonderful/main/?l=user.my_comment";

    //关于我们、隐私政策、服务条款、帮助
    public static final String url_h5_aboutus = "/wonderful/main/?l=page&key=about";
    /**
     * These page paths share l=page and differ only in the key value, e.g. key=about versus
     * key=privance.
     */
    public static final String url_h5_privance = "/wonderful/main/?l=page&key=privance";
    public static final String url_h5_service = "/wonderful/main/?l=page&key=service";
    public static final String url_help_zallelin = "/wonderful/main/?l=page&key=help_1";

    //获取小刊列表
    public static final String url_journal_v1_list = "/wonderful/main/?l=journal_v1.getList";

    // 文件上传
    public static final String url_upload_pic = "/upload/upload/?save.start";

    // 更新用户信息
    public static final String url_update_user_info = "/wonderful/passport/?l=app.update";

    // 获取小刊详情
    public static final String url_journal_v1_view = "/wonderful/main/?l=journal_v1.view";

    //小刊精选
    public static final String url_journal_jingxuan = "/wonderful/main/?l=journal.jingxuan";

    //小刊阅读详情
    public static final String url_journal_v1_read = "/wonderful/main/?l=journal_v1.read";

    //获取小刊评分信息
    public static final String url_journal_score = "/wonderful/main/?l=journal.score";

    //提交订单码
    public static final String url_act_order_code = "/wonderful/act/?l=order.code";

    // 获取视频地址
    public static final String url_get_video_content = "/wonderful/main/?l=view.vod";

    //获取我的点赞列表
    public static final String url_content_up = "/wonderful/main/?l=content.up";

    //获取评论列表
    public static final String url_view_comment = "/wonderful/main/?l=view.comment";

    //点赞、喜欢
    public static final String url_user_submit_up = "/wonderful/main/?l=user.submit_up";

    //获取 海报
    public static final String url_user_poster = "/wonderful/main/?l=user.poster";

    //获取直播内容详情
    public static final String url_view_live = "/wonderful/main/?l=view.live";

    //获取图文内容详情
    public static final String url_view_article = "/wonderful/main/?l=view.article";

    //获取专题内容详情
    public static final String url_view_feature = "/wonderful/main/?l=view.feature";

    /**
     * Api.userSubmitNote sends its type and id to this path as decimal text.
     */
    public static final String url_user_submit_note = "/wonderful/main/?l=user.submit_note";

    //提交评论
    public static final String url_submit_commnet = "/wonderful/main/?l=user.submit_comment";

    //购买小刊，获取刊物信息
    public static final String url_journal_v1_buy = "/wonderful/main/?l=journal_v1.buy";

    //购买小刊，提交支付
    public static final String url_act_order_pay = "/wonderful/act/?l=order.pay";

    //微信登录
    public static final String url_wechat_reg = "/wonderful/passport/?l=app.wechat_reg";

    //意见反馈类型列表
    public static final String url_get_feedback_type = "/wonderful/main/?l=user.get_feedback_type";

    //提交意见反馈
    public static final String url_submit_feedback = "/wonderful/main/?l=user.submit_feedback";

    //获取用户信息
    public static final String url_getuserinfo = "/wonderful/main/?l=user.my";

    //小刊活动
    public static final String url_journal_v1_active = "/wonderful/main/?l=journal_v1.active";

    //小刊订阅
    public static final String url_subscribe = "/wonderful/main/?l=journal_v1.subscribe";

    //分享
    public static final String url_user_submit_share = "/wonderful/main/?l=user.submit_share";

    //切屏广告
    public static final String url_get_content_ad = "/wonderful/main/?l=content.ad";


    //检查券码
    public static final String url_checkCode = "/wonderful/main/?l=journal.checkCode";

    //检查更新
    public static final String url_check_version = "/wonderful/main/?l=view.version&source_type=android&json=1";

    //获取小刊信息
    public static final String url_journal_v1_top = "/wonderful/main/?l=journal_v1.top";

    //会员特权
    public static final String url_vip = "/wonderful/vip/?home";

    //获取订单列表
    public static final String url_act_order_list = "/wonderful/act/?l=order.getMyList";

    //获取激活码列表
    public static final String url_act_order_codelist = "/wonderful/act/?l=order.getMyCodeList";

    //获取主播信息
    public static final String url_star = "/wonderful/main/?l=journal_v1.star";


    /**
     * Names its action as a bare query key rather than through l=; Api.saveLogForAd adds fixed
     * source, system and ck_mobile values before sending here.
     */
    public static final String url_log_api_push = "/wonderful/package/log/?api.push";//广告日志上报

    /**
     * Also uses a bare query key, and carries json=1 like url_check_version, so that value goes
     * with every request to this path whatever map Api.logOffUser receives.
     */
    public static final String url_log_off_user = "/wonderful/main/?user.del&json=1";//注销账号
}
