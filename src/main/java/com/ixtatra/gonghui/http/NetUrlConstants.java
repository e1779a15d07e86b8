/*
 * Holds the server endpoints as static string constants, each either a full literal or a host
 * prefix joined to a path, plus two helpers that turn relative server paths into absolute ones.
 * The constants span several hosts: the app member service behind HTTPPREFIX, the card member
 * service behind HTTPPREFIX1 to HTTPPREFIX3, a union information host, a vote front end and two
 * image hosts. Every initializer is a constant expression, so the compiler inlines these values
 * into callers, and changing one means recompiling the code that uses it. HELP_AND_HELP and
 * APP_TZGG_DETAIL end in a parameter name and an equals sign, so callers append the value.
 */
package com.ixtatra.gonghui.http;

import com.ixtatra.gonghui.utils.TextUtil;

/**
 * 网络URL管理类
 */
public class NetUrlConstants {

    /**
     * HTTPPREFIX1 and HTTPPREFIX2 hold the same text, so paths built on either reach the same card
     * service base. HTTPPREFIX3 is that host without the service path, so HTTPPREFIX3 +
     * "/vun-member" + path equals HTTPPREFIX1 + path.
     */
    public static final String HTTPPREFIX1 = "http://card.unionportal.example/vun-member";
    public static final String HTTPPREFIX2 = "http://card.unionportal.example/vun-member";
    public static final String HTTPPREFIX3 = "http://card.unionportal.example";
    public static final String HTTPPREFIX4 = "http://wechat.unionportal.example/NJSZGHPhone";
    /**
     * From here on, many card-service endpoints are full literals rather than HTTPPREFIX1 plus a
     * path. They start with the same base, so moving that service means editing each literal as
     * well as the prefix.
     */
    public static final String ADDRESS_AREA="http://card.unionportal.example/vun-member/sys/commodity/area";//工会积分商城地区信息
    public static final String ADD_ADDRESS="http://card.unionportal.example/vun-member/sys/useraddress/update";//保存/更新地址信息
    public static final String ADD_GOODS_TO_GWC="http://card.unionportal.example/vun-member/sys/consumecart/insertcart";// 添加商品到购物车
    public static final String ADD_GOODS_TO_ORDER="http://card.unionportal.example/vun-member/sys/commodity/newcommodityconsum";//添加订单(兑换商品)
    public static final String BACK_ORDER="http://card.unionportal.example/vun-member/sys/consume/list";//撤销订单
    /**
     * These activity cancel, delete and signup entries are literals that equal HTTPPREFIX plus a
     * path under /sys/activity, written out in full instead of concatenated.
     */
    public static final String CANCEL_EXERCISE = "http://app.unionportal.example/vp-member/sys/activity/cacelActById";
    public static final String CHECK_ALL_SHOP = "http://card.unionportal.example/vun-member/seller/seller/queryall";//全部优惠
    public static final String COMPLAIN_CONTENT = "http://card.unionportal.example/vun-member/sys/complain/selIsDispose";//投诉内容
    public static final String COMPLAIN_SHOP = "http://card.unionportal.example/vun-member/sys/complain/addComplain";//投诉商家
    public static final String CONFIRM_GET_GOODS="http://card.unionportal.example/vun-member/sys/consume/confirmOrder";//确认收货
    public static final String ChANGE_GOODS_COUNT_FROM_GWC="http://card.unionportal.example/vun-member/sys/consumecart/cartcount";//改变商品数量
    public static final String DELETE_GOODS_FROM_GWC="http://card.unionportal.example/vun-member/sys/consumecart/deletecart";//从购物车删除商品
    public static final String COUPON="http://card.unionportal.example/vun-member/sys/coupon/grabticket";//领取优惠卷
    public static final String COUPON_NUM="http://card.unionportal.example/vun-member/sys/usercoupon/getcouponNum";//获取优惠劵数量
    public static final String CONFIRM_ORDER_POINT_GOODS="http://card.unionportal.example/vun-member/Integral/orderPoints";//创建积分商品订单
    /**
     * Only the prefix plus a trailing slash, so callers append a path that has no leading slash.
     */
    public final static String Build_MEMBER_UNION = HTTPPREFIX4 + "/";
    public final static String CONFIRM="http://app.unionportal.example/vp-member/sys/activityApply/save";//报名
    public static final String COUPON_CONTENT="http://card.unionportal.example/vun-member/sys/usercoupon/couponlist";// 获取优惠卷
    public static final String COUPON_DELETE = "http://card.unionportal.example/vun-member/sys/usercoupon/delusercoupon";// 删除优惠券
    public final static String DEL_EXERCISE = "http://app.unionportal.example/vp-member/sys/activity/delActById";
    public static final String EB_LIST = "http://card.unionportal.example/vun-member/seller/seller/getSeller";
    public static final String ELECTRON_VIPCARD_ACTIVITY = "http://card.unionportal.example/vun-member/sys/active";// 我的活动
    public static final String ELECTRON_VIPCARD_CONSUME = "http://card.unionportal.example/vun-member/sys/consumption/list";// 最近消费
    public static final String ELECTRON_VIPCARD_CONSUME_DETIAL = "http://card.unionportal.example/vun-member/sys/consumption/detail";// 账单详情
    public static final String ELECTRON_VIPCARD_CONSUME_REMIND = "http://card.unionportal.example/vun-member/sys/consumption/consumpeTip";// 新消费提醒
    public static final String EXCHANGE_POINT_GOODS="http://card.unionportal.example/vun-member/Integral/conversionIntegral";//积分商城兑换商品
    public static final String FINDPWD_IDENTIFYCODE = "http://app.unionportal.example/vp-member/sys/forget/sendMessage";// 找回密码发送验证码
    public static final String FINDPWD_MODIFY = "http://app.unionportal.example/vp-member/sys/forget/second";// 找回密码提交修改
    public static final String FINDPWD_VALIDINFO = "http://app.unionportal.example/vp-member/sys/forget/first";// 找回密码提交验证数据
    public static final String FILTER_POINT_SHOP="http://card.unionportal.example/vun-member/Integral/IntegralClassify";//多次筛选
    public static final String FILTER_MULTIPLE_SORT="http://card.unionportal.example/vun-member/sys/sort/multiplesort";//多重筛选接口
    public static final String GET_ADDRESS="http://card.unionportal.example/vun-member/sys/useraddress";//获取地址
    public static final String GET_COMPLAIN_SHOP = "http://card.unionportal.example/vun-member/sys/complain/getInstitution";//被投诉商家
    public static final String GET_COUPON_DATA="http://card.unionportal.example/vun-member/sys/usercoupon/list";//获取优惠劵
    public static final String GET_COUPON_GOODS="http://card.unionportal.example/vun-member/sys/commodity/getcommoditylist";//优惠券列表
    public static final String GET_GOODS_FROM_ORDER="http://card.unionportal.example/vun-member/sys/commodity/getcommodity";//增加订单(兑换商品)
    public static final String GET_GOODS_GWC="http://card.unionportal.example/vun-member/sys/consumecart";//获取购物车数据
    public static final String HOT_SEARCH_KEY = "http://card.unionportal.example/vun-member/seller/keyword/popularquery";//热门搜素关键字
    public static final String HOT_YH = "http://card.unionportal.example/vun-member/seller/orginfo/populardiscount";//热力优惠
    /**
     * Base for image paths that already contain the standweb segment. handlePicUrl adds a slash
     * when joining because this value does not end with one.
     */
    public static final String HTTPBASEURL = "http://admin.unionportal.example";
    /**
     * Base for the app member service. It has no trailing slash, so every path joined to it,
     * including the ones handleRequestUrl adds, must start with a slash.
     */
    public static final String HTTPPREFIX = "http://app.unionportal.example/vp-member";
    /**
     * The explicit port is part of the prefix, so GET_UNION_LIST and GET_UNION_SECOND_LIST carry
     * it too. QUERY_INTO_UNION_INFO and SUBMIT_INTO_UNION_INFO repeat the same host and port as
     * literals.
     */
    public static final String HTTPPREFIX_UNION_INFO = "http://app.orgdept.example:443";
    /**
     * Front-end base that the questionnaire and vote endpoints near the end of the class are built
     * on.
     */
    public static final String HTTPPREFIX_VOTE = "http://www.unionportal.example/vp-front";
    public static final String HTTPPREFIX_VOTE_PIC = "http://admin.unionportal.example/vp-standweb";
    /**
     * GET_UNION_MAP_LIST starts with exactly this text but is written as its own literal, so a
     * change here must be repeated there.
     */
    public static final String HTTPUNIONMAP = "http://wechat.unionportal.example//wchatmgr";
    //工会互助网址
    public static final String HELP_AND_HELP ="http://wechat.unionportal.example/NJSZGHPhone/helpEachOtherEnterPage?IdNum=";
    /**
     * The information list, banner and tab title entries, like the login, registration and resume
     * groups below, are HTTPPREFIX plus a path starting with a slash.
     */
    public static final String INFORMATION_LIST_CONTENT = HTTPPREFIX + "/sys/info/newlist";
    public static final String INFORMATION_SHUFFLINGIMA = HTTPPREFIX + "/sys/info/banner";
    public static final String INFORMATION_TAB_Title = HTTPPREFIX + "/sys/info/newinfonavigation";
    public static final String LOGIN_LOGIN = HTTPPREFIX + "/sys/logintwo";// 登录
    public static final String LOGIN_PHONE_BIND = HTTPPREFIX + "/sys/shortmess/bind";//手机号码绑定
    public static final String LOGIN_PHONEYZM = HTTPPREFIX + "/sys/shortmess/sendMessage";// 注册发送验证码
    public static final String LOGIN_REGIST = HTTPPREFIX + "/sys/register/step2";// 注册提交基本信息
    public static final String LOGIN_UNLOGIN = HTTPPREFIX + "/sys/logout";// 登出
    /**
     * Unlike the other login entries, this one is built on HTTPPREFIX2, so user info comes from
     * the card service, not the app member service.
     */
    public static final String LOGIN_USER_INFO = HTTPPREFIX2 + "/sys/getmember/thismember";// 用户信息请求
    public static final String LOGIN_VALID_INFO = HTTPPREFIX + "/sys/register/checktwo";// 注册验证基本信息
    /**
     * Same value as HTTPPREFIX + "/sys/mental/list", but written out as a literal.
     */
    public static final String MIND_LIST = "http://app.unionportal.example/vp-member/sys/mental/list";
    public static final String MODIFY_PWD_FIRST = HTTPPREFIX + "/sys/mine/step1";// 修改密码发送验证码
    public static final String MODIFY_PWD_SECOND = HTTPPREFIX + "/sys/mine/step2";// 修改密码提交修改
    public static final String MY_COUPON="http://card.unionportal.example/vun-member/sys/mycoupon/list";//我的优惠卷
    public static final String MY_CREDIT_LIST = HTTPPREFIX + "/sys/loan/listloans";//工会互助 我的贷款列表
    public static final String MY_EXERCISE = HTTPPREFIX + "/sys/activity/getMyActivity";
    public static final String MY_MESSAGE = HTTPPREFIX + "/sys/app/msgsend/list";//我的消息
    public final static String NOW_BUY="http://card.unionportal.example/vun-member/sys/consumecart/gwccart";//立即购买
    /**
     * ONE_AREA and ONE_CATEGROY use HTTPPREFIX1. SHOP_AREA and SHOP_CATEGROY further down use
     * different paths under the same card base.
     */
    public static final String ONE_AREA = HTTPPREFIX1 + "/sys/classify/area";//点击查询区域
    public static final String ONE_CATEGROY = HTTPPREFIX1 + "/sys/classify/type";//点击查询分类
    public static final String ORDER_DELETE="http://card.unionportal.example/vun-member/sys/consume/delorder";//删除订单
    /**
     * Same value as ELECTRON_VIPCARD_CONSUME_DETIAL, so both names reach one endpoint.
     */
    public static final String ORDER_DETAIL="http://card.unionportal.example/vun-member/sys/consumption/detail";//订单详情
    public static final String ORDER_GENERATE = "http://card.unionportal.example/vun-member/sys/discount/orderTrue";//生成支付订单
    public static final String ORDER_STATUS = "http://card.unionportal.example/vun-member/sys/consume/consumetime";// 修改订单列表
    public static final String PAY_WAY_ISSTART = "http://card.unionportal.example/vun-member/sys/paysetting/getpaysetting";//支付方式是否开启
    /**
     * Image base with a trailing slash, on a different host from HTTPBASEURL. handlePicUrl uses it
     * for relative paths that lack the standweb segment.
     */
    public static final String PIC_HTTPPREFIX = "http://demo.unionweb.example/vp-standweb/";
    public static final String POINT_DATA_BY_MONTH = "http://card.unionportal.example/vun-member/sys/point/querybymonth";//获取每月的积分
    public static final String POINT_GOODS="http://card.unionportal.example/vun-member/Integral/IntegralCommodity";//兑换积分详情
    public static final String POINT_GOODS_ADDTO_GWC="http://card.unionportal.example/vun-member/Integral/integralInsertcart";//加入积分购物车
    public static final String POSITION_APPLICATION = HTTPPREFIX + "/sys/recruit/apply";//申请职位
    public static final String POSITION_AREA = HTTPPREFIX + "/sys/recruit/areaCount";//查找所有地区
    public static final String POSITION_INTRODUCE = HTTPPREFIX + "/sys/recruit/listOcc";//查找职务类型列表
    public static final String POSITION_TIME = HTTPPREFIX + "/sys/support/reportTime";//查找工作经验
    public static final String QUERY_INTO_UNION_INFO = "http://app.orgdept.example:443/gonhuitest/orgmgr/smDept_GongHuiSearch.do";
    public static final String RECEIVE_POINT_ORDER="http://card.unionportal.example/vun-member/sys/consume/confirmIntegral";//确认兑换
    public static final String RESUE_RESIDENCE = HTTPPREFIX + "/sys/support/address";//查找居住地
    public static final String RESUME_BASIC = HTTPPREFIX + "/sys/support/getCategory";//基本信息
    public static final String RESUME_CREATE = HTTPPREFIX + "/sys/resume/addAndUpdate";//一键生成
    public static final String RESUME_DELETE = HTTPPREFIX + "/sys/resume/delete";//删除简历
    public static final String RESUME_DETIAL = HTTPPREFIX + "/sys/resume/look";//查看简历
    public static final String RESUME_EDUCATION_PROJECT = HTTPPREFIX + "/sys/support/major";//查找教育经历专业类型
    public static final String RESUME_INDUSTRY = HTTPPREFIX + "/sys/support/industry";//查找行业
    public static final String RESUME_LIST = HTTPPREFIX + "/sys/resume/list";//模板简历列表
    public static final String RESUME_WORKADDRESS = HTTPPREFIX + "/sys/support/liveAddress";//查找工作地点
    /**
     * SCAN_DISCOUNT is built from HTTPPREFIX3 and the next two entries from HTTPPREFIX2, yet all
     * three resolve under the same card service base.
     */
    public static final String SCAN_DISCOUNT = HTTPPREFIX3 + "/vun-member/sys/discount";// 扫码获取优惠
    public static final String SCAN_PAY_ORDER = HTTPPREFIX2 + "/sys/consumption/update"; // 扫码支付提交支付宝订单
    public static final String SCAN_PAY_SUCCESS = HTTPPREFIX2 + "/sys/consumption/checkUpAli"; // 扫码支付成功返回
    public static final String SEARCH_SHOP = "http://card.unionportal.example/vun-member/seller/orginfo/querycondition";//精确查找
    public static final String SEND_COMMENT="http://card.unionportal.example/vun-member/membercard/comment/sendcomm";//发布评论
    public static final String SERVICE_COUPON_LIST="http://card.unionportal.example/vun-member/sys/coupons/list";//领券中心
    /**
     * SERVICE_LIST_CONTENT is on the app member host, while SERVICE_TAB_Title is on the card host.
     * The service list and its tabs therefore come from different services.
     */
    public static final String SERVICE_LIST_CONTENT = HTTPPREFIX + "/sys/service/list";
    public static final String SERVICE_TAB_Title = HTTPPREFIX3 + "/vun-member/sys/service/servicenavigation3";
    public static final String SHARE_COUPON="http://card.unionportal.example/vun-member/sys/coupons/sharecoupon";//分享优惠券
    /**
     * Share entries use the www host with the member service path, not the app host used by the
     * other activity and info endpoints.
     */
    public static final String SHARE_EXERCISE = "http://www.unionportal.example/vp-member/sys/activity/share";
    public static final String SHARE_INFO = "http://www.unionportal.example/vp-member/sys/info/share";
    public static final String SHARE_POSITION = "http://www.unionportal.example/vp-member/sys/recruit/share";
    public static final String SHOP_AREA = "http://card.unionportal.example/vun-member/sys/classify/areaseller";//动态获取区域
    public static final String SHOP_CATEGROY = "http://card.unionportal.example/vun-member/sys/classify/typeseller";//商戶分類
    public static final String SHOP_DETAIL_BY_ID = "http://card.unionportal.example/vun-member/seller/orginfo/querybysellerid";//商家详情
    public static final String SIGN_UP = "http://app.unionportal.example/vp-member/sys/activity/getActById";
    public static final String SUBMIT_INTO_UNION_INFO = "http://app.orgdept.example:443/gonhuitest/orgmgr/smDept_GongHuiSubmit.do";
    public static final String TOP_BANNER = HTTPPREFIX + "/sys/getbanner";
    public static final String TOTAL_POINT_DATA="http://card.unionportal.example/vun-member/sys/point/accupointsnum";//获取所有积分数值
    public final static String TRAIN_CONFIRM="http://app.unionportal.example/vp-member/sys/activityApply/saveTraApl";//确认培训
    public final static String TRAIN_FILE_UPLOAD="http://app.unionportal.example/vp-member/sys/activityApply/fileUpload";//上传文件
    /**
     * TRAIN_FILE_UPLOAD1 and UPLOAD_USERIMG share the upload path but sit on different bases,
     * HTTPPREFIX1 and HTTPPREFIX respectively.
     */
    public final static String TRAIN_FILE_UPLOAD1 = HTTPPREFIX1 + "/simplefileupload/upload";//上传文件
    public static final String UPDATE_USER_INFO = "http://card.unionportal.example/vun-member/sys/logintwo/saveMember";// 更新用户信息
    public static final String UPLOAD_USERIMG = HTTPPREFIX + "/simplefileupload/upload";// 用户头像上传
    public final static String USER_IS_SIGN="http://card.unionportal.example/vun-member/sys/point/signstatus";//判断用户是否已经签到
    public final static String USER_SIGN="http://card.unionportal.example/vun-member/sys/point/sign";//签到获取积分
    public static final String USER_TOTAL_COMMENT="http://card.unionportal.example/vun-member/seller/sellercomment/totalcomment";//获取商家评论
    public static final String VERSION_UPDATE = "http://app.unionportal.example/vp-member/sys/app/version/getversion";// 更新
    public static final String WAIT_COMMENT="http://card.unionportal.example/vun-member/sys/consume/sum";//获取待评价数量
    public static final String WORK_LAST_TREE_LIST = HTTPPREFIX + "/sys/organization/list";
    public static final String WORK_LIST_CONTENT = HTTPPREFIX + "/sys/work/list";
    public static final String WORK_SHUFFLINGIMA = HTTPPREFIX + "/sys/work/banner";
    public static final String WORK_TAB_Title = HTTPPREFIX + "/sys/organization/worknavigation";
    /**
     * Card-service counterpart of LOGIN_PHONEYZM: it has the same path but is built on HTTPPREFIX1
     * instead of HTTPPREFIX.
     */
    public static final String ACTIVEYZM_ELECTRON_VIPCARD = HTTPPREFIX1 + "/sys/shortmess/sendMessage";//电子会员卡发送验证码
    public static final String GET_UNION_LIST = HTTPPREFIX_UNION_INFO + "/gonhuitest/orgmgr/smDept_GongHuiUnion.do";
    public static final String GET_UNION_SECOND_LIST = HTTPPREFIX_UNION_INFO + "/gonhuitest/orgmgr/smDept_GetGongHuiUnion.do";
    public static final String GET_UNION_MAP_LIST = "http://wechat.unionportal.example//wchatmgr" + "/meetingmgr/meeting_getMapList.do";
    public static final String ACTIVITY_LISTDATA = HTTPPREFIX + "/sys/activity/queryByFilter";
    public static final String ACTIVITY_TYPE = HTTPPREFIX + "/sys/activity/getCategoryNumber";//模块类型
    public static final String ACTIVITY_TYPE_AREA = HTTPPREFIX + "/sys/activity/getAddressNumber";//地区 用户所在地区
    public static final String ACTIVITY_TYPE_TIME = HTTPPREFIX + "/sys/activity/getStaticsByDate2";//时间 当前月份
    //活动详情
    public static final String ACTIVITY_INFOS = HTTPPREFIX + "/sys/activity/getById";
    public static final String APP_SEARCH = HTTPPREFIX + "/sys/info/search";//APP搜索
    public static final String APP_TZGG_LIST = HTTPPREFIX + "/sys/info/notification";//通用通知列表
    /**
     * Ends with "?id=", so the caller appends the id; an id of 42 gives HTTPPREFIX +
     * "/sys/info/detailInfo?id=42".
     */
    public static final String APP_TZGG_DETAIL = HTTPPREFIX + "/sys/info/detailInfo?id=";//通用通知详情
    /**
     * The questionnaire and vote entries from here on are all HTTPPREFIX_VOTE plus a path.
     */
    public static final String APP_QUESTION_LIST = HTTPPREFIX_VOTE + "/sys/questionnaire/appquestionlist";//问卷列表
    public static final String APP_QUESTION_DETAIL = HTTPPREFIX_VOTE + "/sys/questionnaire/appquestiondetail";//投票调查详情
    public static final String APP_QUESTION_START = HTTPPREFIX_VOTE + "/sys/questionnaire/appvotestart";//问卷调查按钮开启
    public static final String APP_QUESTION_START_ANSWER = HTTPPREFIX_VOTE + "/sys/questionnaire/appvotestartanswer";//问卷回答
    public static final String APP_VOTE_END = HTTPPREFIX_VOTE + "/sys/questionnaire/appvoteend";//投票调查结束
    public static final String APP_VALIDATE_ANSWER = HTTPPREFIX_VOTE + "/sys/questionnaire/appvalidateAnswer";//验证回答
    /**
     * Same /sys/loan path family as MY_CREDIT_LIST, on HTTPPREFIX.
     */
    public static final String ASK_CREDIT_LIST = HTTPPREFIX + "/sys/loan/add";

    //相对地址补全为完整请求地址
    public static String handleRequestUrl(String url) {
        if (TextUtil.stringIsNotNull(url) && !url.contains("http://")) {
            // Example: "/sys/logout" becomes the same string as LOGIN_UNLOGIN. A path without a
            // leading slash would be glued straight onto the prefix.
            url = HTTPPREFIX + url;
        }
        return url;
    }

    //相对图片地址补全为完整地址
    public static String handlePicUrl(String pic) {
        // Same absolute test as handleRequestUrl; rejected or absolute values fall to the else
        // branch and come back as given.
        if (TextUtil.stringIsNotNull(pic) && !pic.contains("http://")) {
            // Paths containing the standweb segment go to HTTPBASEURL, which has no trailing
            // slash, hence the added "/": "vp-standweb/a.jpg" becomes HTTPBASEURL +
            // "/vp-standweb/a.jpg".
            if (pic.contains("vp-standweb/")) {
                pic = HTTPBASEURL + "/" + pic;
            } else {
                // Other relative paths are appended to PIC_HTTPPREFIX, whose trailing slash
                // supplies the separator, so "upload/a.jpg" becomes PIC_HTTPPREFIX +
                // "upload/a.jpg". A leading slash here would produce a double slash.
                pic = PIC_HTTPPREFIX + pic;
            }
            return pic;
        } else {
            return pic;
        }
    }


}
