/*
 * Collects request addresses as public static final strings; apart from the three base strings,
 * every entry is a base constant joined to a fixed path. Two backends appear: most entries hang
 * off BASEPATHJAVA, whose text already ends in a slash, and the rest hang off BASEPATH. The
 * BASEPATH entries reach a path under index.php either through BASEPATHHEAD or through a literal
 * copy of the same text. A trailing "?" means callers append their own parameters; a trailing
 * "name=" means they append just the value; with no marker the string is a complete address.
 * Nothing here builds or sends a request; the class holds text only.
 */
package com.sg.velnoto.constants;

/**
 * Every field is a constant built only from literals and other constants, so it is a compile-time
 * constant that Java copies into each class that reads it; after editing a base or a path, those
 * reading classes must be recompiled as well, or they keep the old text.
 */
public class Contants {

    /**
     * This base has no trailing slash, so whatever follows it must start with one; BASEPATH +
     * BASEPATHHEAD + "home/star/all_star?" gives the base, then "/index.php/home/star/all_star?",
     * with exactly one slash at each join.
     */
    public static final String BASEPATH = "http://app.media-service.example/jm_interface_1_2";

    /**
     * Unlike BASEPATH, this base names an explicit port and ends with a slash, so every path
     * joined to it starts without one; adding a leading slash to a path below would put a double
     * slash into the final address.
     */
    public static final String BASEPATHJAVA = "http://app.media-service.example:13000/app_interface/";
    /**
     * Slashes at both ends let it sit between BASEPATH and a path that has no leading slash. Only
     * the entries that name it follow an edit here; entries that spell out "/index.php/"
     * themselves do not change.
     */
    public static final String BASEPATHHEAD = "/index.php/";

    /**
     * With the trailing "?", the caller appends the parameters directly, such as "a=1&b=2", with
     * no leading "?" or "&"; a second "?" would become part of the first parameter's text.
     */
    public static final String HOMENEW = BASEPATHJAVA + "home/homepage/waterfall.htm?";//圈子
    /**
     * A fixed parameter is already set here and the text ends with "&", so appended parameters
     * continue that list; starting them with "?" would break the query, and appending nothing
     * leaves a harmless trailing "&".
     */
    public static final String LIVETIXING = BASEPATHJAVA + "home/homepage/addvideoremind.htm?devname=android&";
    /**
     * With no "?" this string is a complete address as it stands; any query string added to it
     * later has to supply its own "?" first.
     */
    public static final String HOMESELECTED = BASEPATHJAVA + "home/homepage/data.htm";
    public static final String WELCOME_SPLASH = BASEPATHJAVA + "home/homepage/welcomePage.htm?";
    public static final String HOMESEACH = BASEPATHJAVA + "miniapps/hotkeywordlist.htm?";
    public static final String HOME_MESSAGE = BASEPATHJAVA + "user/getmymessage.htm?";
    public static final String HOMETAB = BASEPATHJAVA + "home/homepage/firstLevelCate.htm";//首页的分类
    public static final String HOMEARTICLELIST = BASEPATHJAVA + "home/homepage/secondCateArticle.htm?";//time缺省+servername+first_catelevel_id
    public static final String HOMEFASHION = BASEPATHJAVA + "home/homepage/firstCateArticle.htm?";//time缺省+servername+first_catelevel_id
    public static final String JUHEDATA = BASEPATHJAVA + "home/homepage/videoIcon.htm";//首页聚合数据
    public static final String CHOSEINESTEST = BASEPATHJAVA + "home/homepage/taglist.htm";//标签
    public static final String BIAOQIANCHOSE = BASEPATHJAVA + "home/homepage/ischoicetag.htm";//选择标签接口
    public static final String SENDBIAOQIAN = BASEPATHJAVA + "home/homepage/addtag.htm";//送标签接口
    /**
     * Takes the same caller-appended query form as the other "?" entries; this class fixes no
     * parameter names, and the trailing comment is the only hint of which ones the server reads.
     */
    public static final String SHARE = BASEPATHJAVA + "home/homepage/getShareInfo.htm?";//btype appid

    public static final String GIFT = BASEPATHJAVA + "myvideodata/giftList.htm";//礼物列表
    public static final String SENDGIFT = BASEPATHJAVA + "myvideodata/addReward.htm?";
    public static final String ZHUBO = BASEPATHJAVA + "livestreaming/livestreamingpage/anchortokelist.htm?";//主播
    public static final String ALLSAY = BASEPATHJAVA + "livestreaming/livestreamingpage/ourtokelist.htm?";//全部讲话
    public static final String SHOPING = BASEPATHJAVA + "livestreaming/livestreamingpage/videospulist.htm?";//商品
    public static final String OPENLIVE = BASEPATHJAVA + "video/openLive.htm?";//开启直播
    public static final String CLOSELIVE = BASEPATHJAVA + "video/closeLive.htm?";//关闭直播
    public static final String GETROOMID = BASEPATHJAVA + "livestreaming/getroomid.htm?";//获取房间号

    /**
     * This login entry, the code login and the third-party login all end without "?", while the
     * password and verification-code entries beside them end with one, so only the latter accept
     * parameters appended straight onto the text.
     */
    public static final String PHONEWORDLOGIN = BASEPATHJAVA + "userlogin/phonelogin.htm";// 手机密码登录
    public static final String REGISTER_GETYANZHENGMA = BASEPATHJAVA + "userlogin/sendmsg.htm?";// 获取验证码
    public static final String JAVALOGIN = BASEPATHJAVA + "userlogin/validcodelogin.htm";// 验证码登陆
    public static final String SETPASSWORD = BASEPATHJAVA + "user/setpassword.htm?";// 设置密码
    public static final String THIRDREG = BASEPATHJAVA + "userlogin/thirdpartylogin.htm";// 第三方登录
    public static final String REBULE_COMPLETE = BASEPATHJAVA + "user/forgetpwd.htm?";// 忘记密码
    public static final String MYWOHOME = BASEPATHJAVA + "user/userinfohome.htm?";// 我的主页
    public static final String MY_SET_FANKUI = BASEPATHJAVA + "user/feedback.htm?";// 我的主页---设置---反馈
    public static final String REFINEDPRODECT = BASEPATHJAVA + "boutique/boutiquepage/data.htm?";// 首页精选
    public static final String BANBEN = BASEPATHJAVA + "home/homepage/appVersion.htm?";//获取版本号
    public static final String MEDIALIST = BASEPATHJAVA + "home/homepage/medialist.htm";//自媒体列表
    public static final String MEDIAWENZHANG = BASEPATHJAVA + "home/homepage/mediacontent.htm?";//自媒体文章列表 time servicename id
    public static final String DETAILMEDIA = BASEPATHJAVA + "home/homepage/mediadetail.htm?";//自媒体详情
    public static final String MYCOLLECTION = BASEPATHJAVA + "user/userfollowslist.htm?";// 我的关注
    public static final String LIVESTREAMING = BASEPATHJAVA + "livestreaming/livestreamingpage/data.htm?";//直播icon数据
    public static final String SEARCHGOODSKEY = BASEPATHJAVA + "search/searcharticle.htm?";//文章 key roomid time
    /**
     * Resolves to BASEPATH, then "/index.php/", then "home/star/search_star?", which is the same
     * shape the star entries further down spell out with a literal "/index.php/".
     */
    public static final String SEARCHSTAR = BASEPATH + BASEPATHHEAD + "home/star/search_star?";//搜索明星
    public static final String SEARCHGOODSKEY1 = BASEPATHJAVA + "search/searchgoods.htm?";//搜索商品
    public static final String SEARCHGOODSKEY_SHAIXUANBIAOTI = BASEPATHJAVA + "search/catechoice.htm";//搜索筛选标题
    public static final String SEARCHSELF = BASEPATHJAVA + "search/searchmedia.htm?";//搜索自媒体
    public static final String FEATURELIST = BASEPATHJAVA + "livestreaming/livestreamingpage/featurelist.htm?";//频道

    public static final String PARTYHOME = BASEPATHJAVA + "homeicondata/homeparty.htm?";//派对首页
    public static final String PARTYDETAILS = BASEPATHJAVA + "homeicondata/homepartydetail.htm?";//派对详情
    public static final String PARTYPAY = BASEPATHJAVA + "homeicondata/partypaypage.htm?";//派对支付
    public static final String MOREPARTY = BASEPATHJAVA + "homeicondata/homepartymore.htm?";//更多派对
    public static final String ADDCOMMENT = BASEPATHJAVA + "homeicondata/partyaddcomment.htm";//派对评论
    public static final String COMMENTPARTY = BASEPATHJAVA + "homeicondata/partycommentlist.htm?";//评论的派对
    /**
     * Ends in "address=", so the caller appends only the address text. That text lands inside the
     * query, so characters such as spaces, "&" or "#" must be percent-encoded or the value is cut
     * short. The path keeps the capital "Home" exactly as written.
     */
    public static final String DETAILADDRESSMAP = BASEPATH + BASEPATHHEAD + "Home/Party/map?address=";//地址
    public static final String JMCOMMENT = BASEPATHJAVA + "usermedia/usermediacomment.htm?";// 自媒体评论
    public static final String JMTITOL = BASEPATHJAVA + "usermedia/usermediacontent.htm?";// 自媒体内容
    public static final String MYPARTY = BASEPATHJAVA + "homeicondata/getpartylist.htm?";// 查询已报名的派对
    public static final String JMAGREE = BASEPATHJAVA + "usermedia/mediaprotocol.htm";// 自媒体协议

    public static final String MYINFO = BASEPATHJAVA + "user/userinfolist.htm?";// 个人资料
    public static final String GETAVATOR = BASEPATHJAVA + "user/getAvator.htm?";// 获取头像
    public static final String CHANGEHEADIMAGE = BASEPATHJAVA + "user/updateavator.htm?";// 修改头像
    public static final String CHANGEPHONE = BASEPATHJAVA + "user/updatephone.htm?";// 修改电话
    public static final String CHANGEPASSWORD = BASEPATHJAVA + "user/updatepassword.htm?";// 修改密码
    public static final String CHANGENICKNAME = BASEPATHJAVA + "user/updatenickname.htm?";// 修改昵称
    public static final String CHANGESEX = BASEPATHJAVA + "user/updategender.htm?";// 修改性别
    public static final String CHANGEBIRTH = BASEPATHJAVA + "user/updatebirth.htm?";// 修改生日
    public static final String COMMITJMNUMBRE = BASEPATHJAVA + "usermedia/addusermedia.htm";// 注册人民号
    public static final String GETINFORJM = BASEPATHJAVA + "usermedia/usermediaforl.htm?";// 获取人民号信息

    public static final String ISUSERMEDIA = BASEPATHJAVA + "usermedia/isusermedia.htm?";// 判断是否是自媒体人
    public static final String JINGMEINUMBER = BASEPATHJAVA + "usermedia/usermedianums.htm?";// 根据id查询人民号
    public static final String DETAILARTICAL = BASEPATHJAVA + "articledata/articledetailpage.htm?";// 动态详情
    public static final String GETGOODSNUMBS = BASEPATHJAVA + "boutique/boutiquepage/searchstocks.htm?";// 点击加入购物车 里面有规格
    public static final String GOODSSPUINFO = BASEPATHJAVA + "boutique/boutiquepage/spupagedata.htm?";// spu表基本信息
    public static final String GOODSTUIJAIN = BASEPATHJAVA + "boutique/boutiquepage/spupageass.htm?";// spu表推荐商品
    public static final String GOODSWAB = BASEPATHJAVA + "boutique/boutiquepage/spudetail.htm?";// spu详情
    public static final String ADDSHOPPINGCART = BASEPATHJAVA + "boutique/boutiquepage/spudetailattr.htm?";// 加入到购物车
    /**
     * A second cart entry with its own path beside ADDSHOPPINGCART; both stay defined, and nothing
     * in this class picks one over the other.
     */
    public static final String ADDSHOPPINGCART_NEW = BASEPATHJAVA + "boutique/boutiquepage/addcart.htm?";// 加入到购物车new

    public static final String GOODSPUEX = BASEPATHJAVA + "boutique/boutiquepage/spuexplain.htm";// spu属性

    public static final String VIDEOCOMMENTSADDLIST = BASEPATHJAVA + "articledata/articleaddcomment.htm?";// 评论
    public static final String ARTICALCOMMENTSLIST = BASEPATHJAVA + "articledata/articleselectcomment.htm?";// 评论列表
    public static final String ACTIRALPICEURE = BASEPATHJAVA + "articledata/getArticlePicture.htm?";// 分享
    public static final String SUBMITPRAISE = BASEPATHJAVA + "articledata/addarticlepriase.htm?";// 点赞
    public static final String USERMEDIALIVEDETAIL = BASEPATHJAVA + "usermedia/usermedialivedetail.htm?";// 人民号点击进入直播详情
    public static final String USERMEDIALIVEEND = BASEPATHJAVA + "usermedia/usermedialiveend.htm?";// 人民号点击结束直播
    public static final String USERMEDIAADDLIVE = BASEPATHJAVA + "usermedia/usermediaaddlive.htm?";// 人民号点击加入直播
    public static final String ISOPENBUY = BASEPATHJAVA + "video/isopenbuy.htm?";// 验证是否开启购买（一、短视频 二、直播）

    public static final String ARTICLE_ISLOVE = BASEPATHJAVA + "articledata/articlepraisestate.htm?";// 判断喜好
    public static final String LIVEHOMEABLUM = BASEPATHJAVA + "livestreaming/livestreamingpage/albumvideolist.htm?";// 专辑profiel
    public static final String LIVEPINLUN = BASEPATHJAVA + "livestreaming/livestreamingpage/addComment.htm?";// 直播评论
    public static final String LIVEDIANZAN = BASEPATHJAVA + "myvideodata/addpraise.htm?";// 点赞总数
    /**
     * Ends in "vid=", so only the video id is appended; any further parameter must begin with "&",
     * because the "?" is already in place.
     */
    public static final String GITMSMS = BASEPATHJAVA + "myvideodata/videoIsLive.htm?vid=";
    public static final String SHOUCANG = BASEPATHJAVA + "boutique/boutiquepage/addfollow.htm?";// 加入到收藏

    //视频
    public static final String VIDEOFRAGMENT = BASEPATHJAVA + "home/homepage/cateVideo.htm?";//首页的分类  position position+1
    /**
     * Holds exactly the same text as VIDEOFRAGMENT, but the two remain separate fields, so editing
     * the path in one leaves the other as it was.
     */
    public static final String VIDEOLISTFRAGMENT = BASEPATHJAVA + "home/homepage/cateVideo.htm?";//首页的分类  position position+1
    public static final String VIDEOTUIJIAN = BASEPATHJAVA + "video/videodetail.htm?";//推荐视频
    public static final String VIDEOHOMEWATERFALL = BASEPATHJAVA + "myvideodata/myvideohomewaterfall.htm?";//瀑布流
    public static final String SERACHVIDEO = BASEPATHJAVA + "search/searchvideo.htm?";//搜索视频
    public static final String ORIGINALVIDO = BASEPATHJAVA + "home/homepage/videoAlbum.htm?";//专辑列表
    public static final String SELECE_LIVE = BASEPATHJAVA + "home/homepage/albumlist.htm?";//专辑列表

    //我的
    public static final String TIXING = BASEPATHJAVA + "myvideodata/videofeaturelist.htm?";//提醒列表
    public static final String GETGIFTINFO = BASEPATHJAVA + "myvideodata/singleliveGift.htm?";//单个详情
    /**
     * Ends in "uid=", so the user id goes straight after it, in contrast to SCORELIST below, which
     * takes a whole query after its "?".
     */
    public static final String JIFEN = BASEPATHJAVA + "myvideodata/integralList.htm?uid=";//积分明细
    public static final String SYSTEMNEWS = BASEPATHJAVA + "myvideodata/myvideomsg.htm?";//系统消息
    public static final String SYSTEMNEWSCONTENT = BASEPATHJAVA + "myvideodata/noticedetail.htm?";//系统消息详情
    public static final String VIDEOMASTERLIST = BASEPATHJAVA + "myvideodata/myvideomasterlist.htm?";//某个大v发的视频列表
    //积分明商城
    public static final String JIFENSHANGCHENG = BASEPATHJAVA + "user/getmyintegralmall.htm?";//积分商城列表
    public static final String JIFENGOODSSPUINFO = BASEPATHJAVA + "user/integralmallspudetail.htm?";//积分详情列表
    public static final String JIFENGOODSHUXING = BASEPATHJAVA + "user/integralspuattr.htm?";//积分属性列表
    public static final String JIFENGOODSATTRED = BASEPATHJAVA + "user/integralspuattrstock.htm?";//积分属性库存
    public static final String JIFENGOODORDER = BASEPATHJAVA + "user/integralsurespu.htm";//积分订单
    public static final String JIFENGOODDINGDAN = BASEPATHJAVA + "user/integralunifiedorder.htm";//提价积分订单
    /**
     * Recharge and order submission in this group have no "?", unlike the list, detail and stock
     * entries above them.
     */
    public static final String JIFENCHONGZHI = BASEPATHJAVA + "apppay/buyscore.htm";//积分充值

    public static final String SCORELIST = BASEPATHJAVA + "user/userIngegralDetail.htm?";//积分明细
    /**
     * Same text as zhifubao further down, built from the same base and the same path.
     */
    public static final String JIFENzhifubao = BASEPATHJAVA + "apppay/alipayback.htm";//积分支付宝回调
    public static final String SHOP_ITEM_DELETE = BASEPATHJAVA + "miniapps/deleteshopcart.htm?";//购物车删除
    public static final String ADDRLIST = BASEPATHJAVA + "miniapps/useraddrlist.htm?";//收货列表
    public static final String ADDRLIST_DELETE = BASEPATHJAVA + "miniapps/deleteuseraddr.htm?";//收货列表删除
    public static final String ADDRLIST_CHANGE = BASEPATHJAVA + "user/updateaddr.htm?";//收货列表修改
    public static final String ADDRLIST_ADD = BASEPATHJAVA + "miniapps/insertuseraddr.htm?";//收货列表添加
    public static final String ADDRLIST_ITEM = BASEPATHJAVA + "user/seladdr.htm?";//收货单个收货
    public static final String ADDRLIST_SETMOREN = BASEPATHJAVA + "miniapps/setuseraddrdefault.htm?";//设置默认
    public static final String COUPON_LINGQU = BASEPATHJAVA + "user/exchangecoupon.htm?";//兑换优惠卷领取
    public static final String COUPONLIST = BASEPATHJAVA + "user/ordercouponlist.htm?";///可用优惠券列表
    public static final String USECOUPON = BASEPATHJAVA + "user/ordercouponnum.htm?";///可用优惠券个数
    public static final String MYCOUPON = BASEPATHJAVA + "user/mycouponlist.htm?";///我的优惠卷
    public static final String COUPON_GOODS = BASEPATHJAVA + "user/couponspulist.htm?";///优惠券可用商品
    public static final String MAGAZINELIST = BASEPATHJAVA + "homeicondata/homemagazine.htm?";//杂志列表
    public static final String MAGAZINELIST_MY = BASEPATHJAVA + "user/getmymagazine.htm?";//我的杂志列表
    public static final String MAGAZINELIST_MORE = BASEPATHJAVA + "homeicondata/magazinelist.htm?";//杂志更多列表
    public static final String DEL_MAGAZINE = BASEPATHJAVA + "user/delmymagazine.htm?";//删除单个杂志
    public static final String MAGAZINELIST_DESC = BASEPATHJAVA + "user/getmagazinedesc.htm?";//杂志详情
    /**
     * Although grouped with the magazine entries, this one points into the payment path rather
     * than the user or homeicondata paths its neighbours use.
     */
    public static final String MAGAZINELIST_DETAILS = BASEPATHJAVA + "apppay/unifiedmadonwload.htm?";//杂志下载

    public static final String MYCOLLECT = BASEPATHJAVA + "user/collectionnum.htm?";//获取的是收藏商品数量、我的人民号数量

    public static final String WODEDINGYUE = BASEPATHJAVA + "user/getmymedialist.htm?";//我的订阅

    public static final String MYMSG = BASEPATHJAVA + "user/getmymessagelist.htm?";//消息中心--获取消息中心列表

    /**
     * Spells out "/index.php/" instead of using BASEPATHHEAD; the result is the same text today,
     * but an edit to BASEPATHHEAD does not reach this entry.
     */
    public static final String MYSTARCIRCLE = BASEPATH + "/index.php/home/star/my_star?";//我的明星圈

    public static final String MYFEETS = BASEPATHJAVA + "user/userbrowselist.htm?";//我的足迹

    public static final String MUSICASTA = BASEPATH + "/index.php/home/star/star_audio?";//明星声音

    public static final String PRFERENCE = BASEPATH + "/index.php/home/preferential/preferential?";//限时特惠列表

    /**
     * Has no "?", unlike PRFERENCE just above, so it is a complete address on its own.
     */
    public static final String PRFERENCEGOODS = BASEPATH + "/index.php/home/preferential/preferential_time";//限时特惠列表商品列表

    public static final String ISBUYGOODS = BASEPATH + "/index.php/home/preferential/is_receive_goods?";//限时特惠是否购买商品

    public static final String RECEIVEPREFENCEGOODS = BASEPATH + "/index.php/home/preferential/receive_goods?";//限时特惠领取商品

    /**
     * One of two receipt-confirmation entries; this one is on the BASEPATHJAVA backend and
     * SURERECEIVE is on BASEPATH with a different path, so their texts cannot be swapped.
     */
    public static final String SURETHINGS = BASEPATHJAVA + "miniappswechatpay/suregoods.htm?";//确认收货

    public static final String MYSHOPPINGCART = BASEPATHJAVA + "user/shoppcart.htm?";//购物车列表

    public static final String MYORDERNEW = BASEPATHJAVA + "myorder/myorderlist.htm?";//我的订单

    public static final String CLASSIF = BASEPATHJAVA + "boutique/boutiquepage/spuonecategory.htm?";//一级分类

    public static final String CLASSIFYBRAND = BASEPATHJAVA + "boutique/boutiquepage/boutiquedebrandlist.htm?";//一级分类品牌列表

    public static final String STER_CATESPUS = BASEPATHJAVA + "boutique/boutiquepage/sputwocategory.htm?";//二级分类

    public static final String BRANDCATE = BASEPATHJAVA + "boutique/boutiquepage/boutiquececategory.htm?";//二级分类品牌列表  点公司进来

    /**
     * Both order-confirmation entries end without "?", so appending parameters to them directly
     * would merge those parameters into the last path segment.
     */
    public static final String CONFIRMORDER = BASEPATHJAVA + "apppay/sureorderpage.htm";//确认订单详情

    public static final String SUREORDER = BASEPATHJAVA + "apppay/unifiedorder.htm";//确认订单按钮

    public static final String STARHOMEJOINEDLIST = BASEPATHJAVA + "starHome/starHomeJoinedList.htm?";//已经关注明星

    public static final String STARHOME2 = BASEPATH + "/index.php/home/star/star_index_article?";//明星详情

    public static final String RESENDGOODS = BASEPATHJAVA + "miniappswechatpay/remindthing.htm?";//催单：

    public static final String DELETEORDER = BASEPATHJAVA + "miniappswechatpay/deleteorder.htm?";//删除订单
    public static final String NEGOTIATENEWS = BASEPATHJAVA + "myorder/myorderrefuse.htm?";//协商及留言信息

    public static final String DRAWBACKURL = BASEPATHJAVA + "myorder/ordersubmitrefuse.htm?";//提交退款申请

    public static final String GOODCAROFF = BASEPATHJAVA + "boutique/boutiquepage/isoffshelf.htm";//判断是否下架

    /**
     * Built on BASEPATH with no "?" and no "name=" ending, so it is complete as written.
     */
    public static final String ORDERTEHUI = BASEPATH + "/index.php/home/userhome/my_preferential";//我的特惠

    public static final String BRAND_DESC = BASEPATHJAVA + "boutique/boutiquepage/branddetail.htm?";//品牌详情


    public static final String CACELMYORDER = BASEPATHJAVA + "miniappswechatpay/cancleorder.htm?";//取消订单

    public static final String LOGISTICS = BASEPATHJAVA + "miniappswechatpay/looklogistics.htm?";//查看物流信息

    public static final String HOTSPECIAL = BASEPATHJAVA + "home/homepage/hotspecialmore.htm?";//热点专题更多列表
    public static final String HOTSPECIALCONTENT = BASEPATHJAVA + "home/homepage/hotspecialdata.htm?";//热点专题内容
    /**
     * Goes through BASEPATHHEAD, so it follows any edit to that constant, unlike the literal
     * "/index.php/" entries.
     */
    public static final String CLASSIFY_DETAILBRAND = BASEPATH + BASEPATHHEAD + "home/boutique/brand_designer_details?";//一级分类品牌详情

    public static final String CANCELCARESTAR = BASEPATH + BASEPATHHEAD + "home/star/star_del_follow?";//取消关注

    public static final String ADDSTARATTENTOPN = BASEPATH + BASEPATHHEAD + "home/star/star_del_follow?";

    public static final String ALL_STAR = BASEPATH + BASEPATHHEAD + "home/star/all_star?";//全部明星

    public static final String STARHOMELIST = BASEPATHJAVA + "starHome/starHomeList.htm?";//未关注明星

    public static final String HOMESPECIALDESC = BASEPATHJAVA + "boutique/boutiquepage/boutiquedetail.htm?";//精选内容详情

    /**
     * The capital "Home" and "Preferential" segments are sent exactly as written; changing their
     * case changes the path text.
     */
    public static final String SURERECEIVE = BASEPATH + BASEPATHHEAD + "Home/Preferential/confirm_receive";//确认收货

    public static final String MEDIACANCEL = BASEPATHJAVA + "home/homepage/addmedia.htm?";

    public static final String GETINFORECEIVEPRICE = BASEPATHJAVA + "user/luckgetmyaddr.htm?";//得到收货地址

    public static final String CHOUJIANGSHARE = BASEPATHJAVA + "usersignup/shareSignLuck.htm?";//抽奖成功的分享

    public static final String SUCCESSPARTY = BASEPATHJAVA + "homeicondata/partysignsuccess.htm?";//已报名派对成功

    public static final String GETINFORPARTY = BASEPATHJAVA + "homeicondata/partysigninfo.htm?";//派对报名填写数据返回

    public static final String COMMITINFOR = BASEPATHJAVA + "homeicondata/partysignup.htm?";//议题报名提交数据

    public static final String DAYATTENDANCE = BASEPATHJAVA + "usersignup/signuppage.htm?";//每日签到

    public static final String CANCELPARTY = BASEPATHJAVA + "homeicondata/partyCancelSignup.htm?";//取消派对报名

    public static final String ORDERDETAILS = BASEPATHJAVA + "myorder/myorderdesc.htm?";//我的订单详情

    public static final String ORDERPAY = BASEPATHJAVA + "apppay/gopay.htm?";//订单支付

    public static final String PAY_HONGBAOLINGQU = BASEPATHJAVA + "apppay/issharebutton.htm?";//支付后是否显示分享按钮

    /**
     * Lower-case name, but the same value as JIFENzhifubao.
     */
    public static final String zhifubao = BASEPATHJAVA + "apppay/alipayback.htm";//支付宝回调

    /**
     * Also keeps the capital "Home" segment, and uses a literal "/index.php/" rather than
     * BASEPATHHEAD.
     */
    public static final String ORDERSHARE = BASEPATH + "/index.php/Home/coupon/ordersharecou?";//订单分享

    public static final String STER_AUDIO_BUY = BASEPATH + "/index.php/home/audio/audio_buy?";//购买音频

    public static final String STER_AUDIO_RECOMMEND = BASEPATH + "/index.php/home/audio/audio_recommend?";//商品详情 ----- 声音推荐列表

    public static final String STER_AUDIO_DESC = BASEPATH + "/index.php/home/audio/audio_desc?";     //音频详情

    public static final String GETSHAREAPP = BASEPATHJAVA + "home/homepage/shareApp.htm?";//小程序分享

    public static final String FIRSTGIFT = BASEPATHJAVA + "user/openautorecevice.htm?";



    /**
     * Has no "?", so it is complete as written, unlike most entries in this part of the class.
     */
    public static final String HOMESTARSIGN = BASEPATHJAVA + "home/homepage/shareIndexSignup.htm";//首页海报set

    public static final String MYPRIZE = BASEPATHJAVA + "activity/myprize.htm?";//我的奖品
    public static final String RECEIVEPRIZE = BASEPATHJAVA + "activity/receiveprize.htm";//领取奖品
    /**
     * Same value as MY_SET_FANKUI; the two are separate fields, so changing one leaves the other
     * unchanged.
     */
    public static final String FANKUI = BASEPATHJAVA + "user/feedback.htm?";//反馈
    public static final String ACCOUNTINFOR = BASEPATHJAVA + "usermedia/usermediainformation.htm?";//人民号后台资料
    public static final String RECRIVERTANKANG = BASEPATH + "/index.php/home/preferential/receive_coupon?";//领取特殊优惠券




    /**
     * From here the BASEPATH entries again hard-code "/index.php/", so they stay outside the reach
     * of BASEPATHHEAD.
     */
    public static final String STER_LIVEVIDEO = BASEPATH + "/index.php/home/star/star_live_video?";//明星视频

    public static final String LIVE_HONGBAO = BASEPATH + "/index.php/home/live/redpackage?";//获取红包列表

    public static final String LIVE_HONGBAOLINGQU = BASEPATH + "/index.php/home/live/receivepackage?";//领取红包

    public static final String LIVE_VRHONGBAO = BASEPATH + "/index.php/home/live/packageurl?";//红包地址

    public static final String STARHOMEPERSON = BASEPATH + "/index.php/home/star/star_desc?";//明星个人

    public static final String STARGOODS = BASEPATH + "/index.php/home/star/star_spu?";//个人商品

    /**
     * The one entry in this star group without "?", so parameters cannot be appended to it
     * directly.
     */
    public static final String STARHOME = BASEPATH + "/index.php/home/star/star_square";//明星圈接口

    public static final String STARPERSONHOME = BASEPATH + "/index.php/home/star/star_home_index?";//明星圈个人的接口

    public static final String STARPERSONVIDEO = BASEPATH + "/index.php/home/star/star_video?";//明星视频直播

    /**
     * The last two entries return to the BASEPATHJAVA backend and, like the other "?" entries,
     * take a query appended directly after the marker.
     */
    public static final String SEARCH_HISTORY = BASEPATHJAVA + "miniapps/historysearch.htm?";//历史搜索

    public static final String CLEAR_HISTORY_CACHE = BASEPATHJAVA + "miniapps/deletehissearch.htm?";//清空搜索历史


}
