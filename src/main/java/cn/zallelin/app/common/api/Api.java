/*
 * Builds the app's server requests: each public method packs its arguments into a string-to-string
 * map under the server's parameter names and passes it, with a path constant from ApiConfig and
 * the caller's callback, to the inherited call. The methods return nothing, so any result must
 * come back through that callback. One eagerly created instance is shared through getInstance.
 * Numeric arguments such as page numbers are turned into decimal strings first. Some methods add
 * fixed values, some pass a caller-built map straight through, and four send null in place of a
 * map.
 */
package cn.zallelin.app.common.api;

import android.content.Context;

import cn.zallelin.app.common.api.callback.ApiCallBack;
import cn.zallelin.app.common.api.callback.BaseCallBack;
import cn.zallelin.app.common.api.callback.FileUploadCallBack;
import cn.zallelin.app.common.base.BaseApi;
import cn.zallelin.app.common.bean.UserBean;
import cn.zallelin.app.common.utils.StrUtil;

import com.lzy.okgo.model.HttpMethod;

import java.util.HashMap;

public class Api extends BaseApi {

    /**
     * Created when the class loads, so getInstance never returns null and every caller gets the
     * same object.
     */
    private static Api api = new Api();

    /**
     * Private, so other classes reach Api only through getInstance.
     */
    private Api() {
    }

    public static Api getInstance() {
        return api;
    }

    /**
     * Both getApi overrides only delegate to BaseApi, so path resolution behaves exactly as the
     * superclass defines it.
     */
    @Override
    public String getApi(String urlStr) {
        return super.getApi(urlStr);
    }

    @Override
    public String getApi(String urlStr, boolean hostOnly) {
        return super.getApi(urlStr, hostOnly);
    }

    /**
     * 功能描述: <br/>
     * 获取验证码
     */
    public void getVerifyCode(String phoneNo, ApiCallBack mApiCallBack) {
        // The number goes under "mobile", the same key doLogin and bindPhone use for the phone.
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phoneNo);
        call(ApiConfig.url_getMCode, map, mApiCallBack);
    }

    /**
     * 功能描述: <br/>
     * 登录
     */
    public void doLogin(String phoneNo, String verificode, ApiCallBack mApiCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phoneNo);
        map.put("mcode", verificode);
        call(ApiConfig.url_login, map, mApiCallBack);
    }

    /**
     * 功能描述: <br/>
     * 绑定手机号
     */
    public void bindPhone(String phoneNo, String verificode, ApiCallBack mApiCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phoneNo);
        map.put("mcode", verificode);
        call(ApiConfig.url_bind_mobile, map, mApiCallBack);
    }

    /**
     * 功能描述: <br/>
     * 绑定手机号
     */
    public void bindPhone(String phoneNo, String verificode, UserBean userBean, ApiCallBack mApiCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phoneNo);
        map.put("mcode", verificode);
        // With a null userBean this overload sends the same two fields as the shorter bindPhone;
        // otherwise it also adds the user's signature and uid, to the same endpoint.
        if(userBean != null){
            map.put("signature",userBean.signature);
            map.put("uid",userBean.uid);
        }
        call(ApiConfig.url_bind_mobile, map, mApiCallBack);
    }

    /**
     * 功能描述: <br/>
     * 获取消息列表
     */
    public void getMessageList(int pageNum, BaseCallBack mApiCallBack) {
        HashMap<String, String> map = new HashMap<>();
        // Page numbers go out under "pg" as decimal text, e.g. pageNum 2 becomes "2"; every paged
        // method in this class uses the same key and conversion.
        map.put("pg", String.valueOf(pageNum));
        call(ApiConfig.url_get_my_msg, map, mApiCallBack);
    }

    /**
     * 功能描述: <br/>
     * 获取我喜欢的
     */
    public void getILikedList(int pageNum, BaseCallBack mApiCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pg", String.valueOf(pageNum));
        call(ApiConfig.url_get_my_liked, map, mApiCallBack);
    }

    /**
     * Sends the caller's map unchanged, so the caller picks every parameter; getJournalList,
     * wechatLogin and logOffUser forward their maps the same way.
     */
    public void getContentHome(HashMap<String, String> map, BaseCallBack mApiCallBack) {
        call(ApiConfig.url_content_home, map, mApiCallBack);
    }

    public void getContentNews(HashMap<String, String> map, BaseCallBack mApiCallBack) {
        // Uses the four-argument call to request with HttpMethod.GET explicitly, as
        // getContentSearch and getVideoContent also do.
        call(ApiConfig.url_content_news, map, mApiCallBack, HttpMethod.GET);
    }

    public void getContentSearch(HashMap<String, String> map, BaseCallBack mApiCallBack) {
        // Same path and method as getContentNews; ApiConfig marks that list path as also serving
        // search, so the two differ only in the map the caller builds.
        call(ApiConfig.url_content_news, map, mApiCallBack, HttpMethod.GET);
    }

    /**
     * 功能描述: <br/>
     * 我的评论
     */
    public void getMyCommentList(int pageNum, BaseCallBack mApiCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pg", String.valueOf(pageNum));
        call(ApiConfig.url_my_comment, map, mApiCallBack);
    }

    /**
     * 功能描述: <br/>
     * 获取小刊列表
     */
    public void getJournalList(HashMap<String, String> map, BaseCallBack mApiCallBack) {
        call(ApiConfig.url_journal_v1_list, map, mApiCallBack);
    }


    /**
     * 功能描述: <br/>
     * 文件上传
     */
    public void uploadFile(String path, FileUploadCallBack mApiCallBack) {
        // Hands the path straight to the inherited uploadAvatar, so a general upload goes through
        // the avatar upload.
        uploadAvatar(path, mApiCallBack);
    }


    /**
     * 功能描述: <br/>
     * 更新用户信息
     */
    public void updateUserData(UserBean userBean, BaseCallBack mApiCallBack) {
        // userBean must not be null, since each field is read from it directly; its sex field goes
        // out under the key "gender".
        HashMap<String, String> map = new HashMap<>();
        map.put("username", userBean.username);
        map.put("avatar", userBean.avatar);
        map.put("gender", userBean.sex);
        map.put("city", userBean.city);
        map.put("province", userBean.province);
        map.put("country", userBean.country);
        map.put("country", userBean.country);
        map.put("uid", userBean.uid);
        call(ApiConfig.url_update_user_info, map, mApiCallBack);
    }

    /**
     * 功能描述: <br/>
     * 获取小刊详情
     */
    public void getJournalView(String id, BaseCallBack mApiCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        call(ApiConfig.url_journal_v1_view, map, mApiCallBack);
    }


    /**
     * 功能描述:
     * 小刊阅读详情
     */
    public void xiaokanReadDetailInfo(Context context, String id, int pageNum, BaseCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pg", String.valueOf(pageNum));
        map.put("id", id);
        call(ApiConfig.url_journal_v1_read, map, callBack);
    }

    /**
     * 功能描述: <br/>
     * 获取小刊精选列表
     */
    public void getJournalJingXuan(int pageNum, BaseCallBack mApiCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pg", String.valueOf(pageNum));
        call(ApiConfig.url_journal_jingxuan, map, mApiCallBack);
    }

    /**
     * 功能描述: <br/>
     * 提交小刊订单号
     */
    public void commitJournalOrderCode(String journalid, String ordercode, BaseCallBack mApiCallBack) {
        HashMap<String, String> map = new HashMap<>();
        // The server keys differ from the argument names: journalid is sent as "journal_id" and
        // ordercode as "code".
        map.put("journal_id", journalid);
        map.put("code", ordercode);
        call(ApiConfig.url_act_order_code, map, mApiCallBack);
    }

    /**
     * 功能描述: <br/>
     * 根据视频的id获取视频的地址
     */
    public void getVideoContent(String ID, BaseCallBack mApiCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", ID);
        // Requests with GET explicitly; the id string is sent as given, with no conversion.
        call(ApiConfig.url_get_video_content, map, mApiCallBack, HttpMethod.GET);
    }

    /**
     * 功能描述: <br/>
     * 获取我的喜欢
     */
    public void getContentUp(Context context, int pageNum, BaseCallBack mApiCallBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pg", String.valueOf(pageNum));
        call(ApiConfig.url_content_up, map, mApiCallBack);
    }


    /**
     * 功能描述:
     * <p>
     * 获取评论接口
     */
    public void getViewComment(Context context, String id, String type, int pageNum, BaseCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pg", String.valueOf(pageNum));
        map.put("id", id);
        map.put("type", type);
        call(ApiConfig.url_view_comment, map, callBack);
    }

    /**
     * 功能描述:
     * <p>
     * 点赞接口
     */
    public void doDianZan(Context context, String id, BaseCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        // The type is fixed to CommonType.COMMENT, whose index 11 is sent as "11"; doXiHuan uses
        // the same endpoint but takes the type from the caller.
        map.put("type", String.valueOf(CommonType.COMMENT.getIndex()));
        map.put("id", id);
        call(ApiConfig.url_user_submit_up, map, callBack);
    }

    /**
     * 功能描述: <br/>
     * 喜欢
     */
    public void doXiHuan(Context context, String id, String type, BaseCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("id", id);
        call(ApiConfig.url_user_submit_up, map, callBack);
    }

    /**
     * 功能描述:
     * <p>
     * 获取海报
     */
    public void getPoster(int type, String id, String urls, BaseCallBack callBack) {
        // type becomes decimal text, e.g. 3 becomes "3", and urls is sent under the key "path".
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("id", String.valueOf(id));
        map.put("path", urls);
        call(ApiConfig.url_user_poster, map, callBack);
    }

    /**
     * 功能描述:
     * <p>
     * 获取直播内容详情
     */
    public void getLiveContent(Context context, int id, BaseCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        call(ApiConfig.url_view_live, map, callBack);
    }

    /**
     * 功能描述:
     * <p>
     * 获取图文内容详情
     */
    public void getArticleContent(Context context, int id, BaseCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        call(ApiConfig.url_view_article, map, callBack);
    }

    /**
     * 功能描述:
     * <p>
     * 获取专题内容详情
     */
    public void getSpecialContent(Context context, int id, BaseCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        call(ApiConfig.url_view_feature, map, callBack);
    }

    /**
     * Both ints become decimal text, e.g. type 1 and id 42 send "1" and "42".
     */
    public void userSubmitNote(int type, int id, BaseCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("id", String.valueOf(id));
        call(ApiConfig.url_user_submit_note, map, callBack);
    }

    /**
     * 功能描述: <br/>
     * 提交评论
     */
    public void submitCommentInfo(String type, String id, String content, BaseCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("id", id);
        map.put("content", content);
        call(ApiConfig.url_submit_commnet, map, callBack);
    }

    /**
     * 功能描述: <br/>
     * 获取刊物信息
     * @param id  刊物id
     */
    public void journalBuyInfo(String id, BaseCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        call(ApiConfig.url_journal_v1_buy, map, callBack);
    }

    /**
     * 功能描述: <br/>
     * 购买小刊
     *
     * @param journal_id 小刊id
     * @param buy_id     套餐id
     */
    public void requestPayAction(String journal_id, String buy_id, String star_id, BaseCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("journal_id", journal_id);
        map.put("buy_id", buy_id);

        // star_id is added only when StrUtil.isEmpty returns false, so a value it treats as empty
        // leaves the key out instead of being sent.
        if(!StrUtil.isEmpty(star_id)){
            map.put("star_id", star_id);
        }

        call(ApiConfig.url_act_order_pay, map, callBack);
    }


    /**
     * 功能描述: <br/>
     * 微信登录
     */
    public void wechatLogin(HashMap<String, String> map, BaseCallBack callBack) {
        call(ApiConfig.url_wechat_reg, map, callBack);
    }

    /**
     * 功能描述: <br/>
     * 获取反馈类型
     */
    public void getFeedbackType(BaseCallBack callBack) {
        // Passes null in place of a map, as getUserInfo, getContentAd and checkVersion also do, so
        // no parameters are supplied from here.
        call(ApiConfig.url_get_feedback_type, null, callBack);
    }


    /**
     * 功能描述: <br/>
     * 意见反馈
     *
     * @param typeId  意见反馈类型id
     * @param contact 联系方式
     * @param content 意见反馈
     */
    public void submitFeedback(String typeId, String contact, String content, BaseCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type_id", typeId);
        map.put("contact", contact);
        map.put("content", content);
        call(ApiConfig.url_submit_feedback, map, callBack);
    }


    /**
     * 功能描述: <br/>
     * 获取用户信息
     */
    public void getUserInfo(BaseCallBack callBack) {
        call(ApiConfig.url_getuserinfo, null, callBack);
    }


    /**
     * 功能描述: <br/>
     * 分享
     */
    public void submitShare(String type, String id, BaseCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("id", id);
        call(ApiConfig.url_user_submit_share, map, callBack);
    }


    /**
     * 功能描述: <br/>
     * 切屏广告
     */
    public void getContentAd(BaseCallBack callBack) {
        call(ApiConfig.url_get_content_ad, null, callBack);
    }

    /**
     * 功能描述: <br/>
     * 检查版本
     */
    public void checkVersion(BaseCallBack callBack) {
        // The version path already carries source_type and json in its query string, so those
        // values reach the server without a map.
        call(ApiConfig.url_check_version, null, callBack);
    }

    /**
     * 功能描述: <br/>
     * 获取刊物信息
     */
    public void getJournalTop(String id, BaseCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        call(ApiConfig.url_journal_v1_top, map, callBack);
    }

    /**
     * 功能描述: <br/>
     * 获取订单列表
     */
    public void getOrderList(int page, BaseCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pg", String.valueOf(page));
        // "system" is fixed at "-1" on every order-list request; only the page varies.
        map.put("system", "-1");
        call(ApiConfig.url_act_order_list, map, callBack);
    }


    /**
     * 功能描述: <br/>
     * 获取激活码列表
     *
     * @param page    当前页码
     * @param orderid 订单id
     */
    public void getCodeList(int page, String orderid, BaseCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pg", String.valueOf(page));
        // Paged like getOrderList, but with orderid sent under the key "order_id".
        map.put("order_id", orderid);

        call(ApiConfig.url_act_order_codelist, map, callBack);
    }


    /**
     * 功能描述: 获取主播信息
     */
    public void getStarList(String id, BaseCallBack callBack) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        call(ApiConfig.url_star, map, callBack);
    }

    public void saveLogForAd(HashMap<String, String> params, BaseCallBack callBack) {
        // Writes into the caller's map rather than a copy, so afterwards params holds source,
        // system "2" and ck_mobile "1", replacing any values the caller had under those keys;
        // params must not be null.
        params.put("source", "jingmei");
        params.put("system", "2");
        params.put("ck_mobile", "1");
        call(ApiConfig.url_log_api_push, params, callBack);
    }

    public void logOffUser(HashMap<String, String> params, BaseCallBack callBack){
        // Forwards params untouched; unlike saveLogForAd it adds no fixed fields.
        call(ApiConfig.url_log_off_user, params, callBack);
    }
}
