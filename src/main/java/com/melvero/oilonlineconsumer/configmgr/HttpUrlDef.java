/*
 * Collects the server paths, page names and full URLs the app refers to, as string constants with
 * no logic. Most entries are paths without a host and differ in prefix: some start with '/', some
 * with no slash and some with '../'. Others are image folder names ending in '/', or bare .html
 * page names. The only entries with a scheme are shareUrl and the three USER_ constants.
 */
package com.melvero.oilonlineconsumer.configmgr;

/**
 * CATEGORY holds the same path that CategoryRequest writes inline after its host, so changing the
 * constant alone does not move that request.
 */
public class HttpUrlDef {
	/**
	 * 检查更新
	 */
	public static final String CHECK_VERSION = "json/version.json";
	/**
	 * 分享网址
	 */
	public static final String shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.melvero.oilonlineconsumer";

	// 首页
	public static final String INDEX = "/view/index.php";
	// 商品详情
	public static final String DETAIL = "/view/good_detail.php";

	/**
	 * 更新密码
	 */
	public static final String UPDATE_PASS = "/guest/changepwd.php";

	/**
	 * 委托
	 */
	public static final String ENTRUST = "/action/order_create.php";

	/**
	 * 密码
	 */
	public static final String GET_CODE = "/action/pass_code.php";
	/**
	 * 商品列表
	 */
	public static final String CATEGORY = "/view/good_list.php";
	/**
	 * 订单列表
	 */
	public static final String ORDER_LIST = "/view/order_list.php";
	/**
	 * 订单详情
	 */
	public static final String ORDER_DETAIL = "/view/order_detail.php";
	/**
	 * 消息列表
	 */
	public static final String MESSAGE_LIST = "/view/msg_list.php";

	/**
	 * 消息
	 */
	public static final String MSG_INFO = "/view/msg_info.php";
	/**
	 * Uses the leading '/' of the message paths above; when resolved against a base URL, a leading
	 * '/' starts from the host root, while a path with no slash starts from the base's last
	 * directory.
	 */
	public static final String MSG_EDIT = "/action/msg_edit.php";
	/**
	 * 意见与反馈
	 */
	public static final String FEEDBACK = "/action/feedback.php";
	/**
	 * 登录
	 */
	public static final String LOGIN = "/guest/denglu.php";
	/**
	 * 首页行情
	 */
	public static final String HOMEPAGE = "/view/index_add.php";
	/**
	 * 首页-广告横幅
	 */
	public static final String BANNER = "/view/ad_banner.php";
	/**
	 * 注册登录获取验证码
	 */
	public static final String CHECK_CODE_REGISTER = "/guest/reg_code.php";
	/**
	 * 注册
	 */
	public static final String REGISTER = "/guest/register.php";
	/**
	 * 品种检查
	 */
	public static final String CHECK_PRODUCT = "/view/good_check.php";

	/**
	 * 修改密码
	 */
	public static final String CHANGE_PWD = "/action/pass_edit.php";
	/**
	 * 首页-资讯标题
	 */
	public static final String CONSULTING_HEADLINES = "/view/article_list.php";
	/**
	 * 首页-资讯详情
	 */
	public static final String MES_DETAIL = "/view/article_detail.php";
	/**
	 * 首页-图表
	 */
	public static final String KLINE = "/view/oil_index.php";

	/**
	 * 首页-行情
	 */
	public static final String OIL_PRICE = "/view/today_oil.php";
	/**
	 * 登录信息完善
	 */
	public static final String PERFECT_INFO = "/action/coinfo_modify.php";
	/**
	 * 站点首页
	 */
	public static final String STATION_FIRST = "view/home.php";
	/**
	 * 登录
	 */
	public static final String STATION_LOGIN = "guest/login.php";

	/**
	 * 和文章存在一个参数 收藏
	 */
	public static final String COLLECTION = "/view/concern_list.php";

	/**
	 * 检查用户
	 */
	public static final String CHECK_USER = "guest/check_user.php";

	/**
	 * 储油站介绍
	 */
	public static final String OSB_INTRODUCE = "app/staion_propaganda";

	/**
	 * 开票统计
	 */
	public static final String OIL_COUNT = "/view/live_data.php";
	/**
	 * 与文章参数相同 关注
	 */
	public static final String CONCERN = "/action/do_concern.php";

	/**
	 * 用户列表
	 */
	public static final String ACCOUNT_ID_DETAIL = "view/user_list.php";
	// 用户添加
	public static final String ACCOUNT_ID_ADD = "action/user_add.php";

	/**
	 * 用户修改
	 */
	public static final String ACCOUNT_ID_CHANGE = "action/user_edit.php";
	/**
	 * 用户删除
	 */
	public static final String ACCOUNT_ID_DELETE = "action/user_delete.php";
	/**
	 * 重置密码
	 */
	public static final String RAND_PWD = "action/rand_pwd.php";
	/**
	 * 油枪列表
	 */
	public static final String OIL_GUN_LIST = "view/gun_list.php";
	/**
	 * 新增油枪
	 */
	public static final String OIL_GUN_ADD = "action/gun_add.php";
	/**
	 * 修改油枪
	 */
	public static final String OIL_GUN_CHANGE = "action/gun_edit.php";
	/**
	 * 检查油枪
	 */
	public static final String OIL_GUN_CHECK = "view/check_gun.php";
	/**
	 * 油品类型列表
	 */
	public static final String OIL_TYPE_LIST = "view/product_list.php";
	/**
	 * 修改油品类型
	 */
	public static final String OIL_TYPE_CHANGE = "action/product_edit.php";
	/**
	 * 充值密码
	 */
	public static final String RECHARGE_PWD = "view/recharge_pwd.php";
	/**
	 * 修改充值密码
	 */
	public static final String RECHARGE_PWD_EDIT = "action/recharge_pwd_edit.php";

	/**
	 * 充值
	 */
	public static final String PAY_COST = "../recharge/recharge_list.php";
	/**
	 * 异动管理
	 */
	public static final String UNUSUAL_MONTH = "view/unusual_month.php";

	/**
	 * 每日异动
	 */
	public static final String UNUSUAL_DAY = "view/unusual_day.php";

	/**
	 * 油枪异动
	 */
	public static final String UNUSUAL_O_DETAIL = "view/unusual_o_detail.php";

	/**
	 * 油品异动
	 */
	public static final String UNUSUAL_P_DETAIL = "view/unusual_p_detail.php";

	/**
	 * 会员操作
	 */
	public static final String MEB_CHANGE = "../member/action.php";
	/**
	 * 流失会员
	 */
	public static final String LOSE_MEMBER = "view/loss.php";
	/**
	 * 会员贡献
	 */
	public static final String MEMBER_CB = "view/member_contribution.php";

	/**
	 * 会员 - 详细
	 */
	public static final String MEMBER_DETAIL = "view/member_detail.php";
	/**
	 * 会员列表
	 */
	public static final String MEMBER_LIST = "view/member_list.php";
	/**
	 * 回访会员
	 */
	public static final String RECALL_MEMBERS = "view/recall_members.php";

	/**
	 * 回访会员列表
	 */
	public static final String RECALL_MEN = "view/recall_memlist.php";

	/**
	 * 记录列表
	 */
	public static final String RECORD_LIST = "view/record_new_list.php";
	/**
	 * The '../' prefix steps up one directory when resolved against a base, e.g. a base ending in
	 * /x/y/ gives /x/points/point_list.php; PAY_COST and MEB_CHANGE use the same form.
	 */
	public static final String POINT_LIST = "../points/point_list.php";

	/**
	 * 记录详情
	 */
	public static final String RECORD_DETAIL = "view/record_new_detail.php";

	/**
	 * 记录账单
	 */
	public static final String RECORD_BILL = "view/record_bill.php";
	/**
	 * 个人评论
	 */
	public static final String OIL_COMMENT = "/view/oil_comment.php";
	/**
	 * 数据控制
	 */
	public static final String DATA_CONTROL = "view/station_data.php";
	/**
	 * 数据控制设置
	 */
	public static final String DATA_CONTROL_EDIT = "action/station_data_edit.php";

	/**
	 * 回访规则
	 */
	public static final String RECALL_RULE = "view/recall_rule_new.php";

	/**
	 * 数据 会员 活跃度 充值 积分
	 */
	public static final String MemberUrl = "appcount/membercount";
	/**
	 * Second of the four counts named in the comment above MemberUrl; these four share the
	 * appcount/ prefix and have no file extension.
	 */
	public static final String ActCountUrl = "appcount/activitycount";
	/**
	 * Third of those four, matching 充值 in that comment.
	 */
	public static final String CreditUrl = "appcount/creditcount";
	/**
	 * Fourth of those four, matching 积分.
	 */
	public static final String PointUrl = "appcount/pointscount";

	/**
	 * 管理统计 营业量 充值 销量
	 */
	public static final String MANAGE_BUSINESS = "appcount/operation_situation";
	/**
	 * Second of the three named in the comment above MANAGE_BUSINESS, matching 充值.
	 */
	public static final String MANAGE_PAY = "appcount/moneycount";
	/**
	 * Third of those three, matching 销量.
	 */
	public static final String MANAGE_SELL = "appcount/sellcount";

	/**
	 * 每日 充值 金额 积分
	 */
	public static final String DayCreditUrl = "appcount/creditdaycount";
	/**
	 * Second of the daily counts named above DayCreditUrl, matching 金额.
	 */
	public static final String DayPayCostUrl = "appcount/moneydaycount";
	/**
	 * Third of the daily counts, matching 积分.
	 */
	public static final String DayPointUrl = "appcount/pointsdaycount";

	/**
	 * 导出报表
	 */
	public static final String EXPORT_REPORT = "action/record_explode.php";

	/**
	 * 营销活动列表
	 */
	public static final String MARKET_LIST = "view/activity_list.php";

	/**
	 * Placed among the marketing-activity paths without a doc comment; like OSB_INTRODUCE it sits
	 * under app/ with no extension.
	 */
	public static final String DETAIL_PRICE = "app/pricetrend";

	/**
	 * 营销活动详情
	 */
	public static final String MARKET_DETAIL = "view/activity_detail.php";
	/**
	 * 营销活动修改
	 */
	public static final String MARKET_CHANGE = "action/activity_edit.php";
	/**
	 * 营销活动删除
	 */
	public static final String MARKET_DELETE = "action/activity_flag.php";

	/**
	 * 营销活动添加
	 */
	public static final String MARKET_ADD = "action/activity_add.php";
	/**
	 * 优惠券活动列表
	 */
	public static final String COUPON_ACT_LIST = "view/coupon_total_list.php";
	/**
	 * 优惠券活动详情
	 */
	public static final String COUPON_ACT_DETAIL = "view/coupon_total_detail.php";
	/**
	 * 优惠券列表
	 */
	public static final String COUPON_LIST = "view/coupon_list.php";
	/**
	 * 优惠券详情
	 */
	public static final String COUPON_DETAIL = "view/coupon_detail.php";
	/**
	 * 添加优惠券
	 */
	public static final String COUPON_ADD = "action/coupon_add.php";
	/**
	 * 编辑优惠券
	 */
	public static final String COUPON_EDIT = "action/coupon_edit.php";
	/**
	 * 优惠券作废
	 */
	public static final String COUPON_DELETE = "action/coupon_del.php";
	/**
	 * 营销活动排序
	 */
	public static final String MARKET_SORT = "view/activity_sort.php";

	/**
	 * The image folder prefixes end in '/', so appending a file name yields a path directly, e.g.
	 * REFINERY_IMG_URL + "a.png" gives "basic_company_icon/a.png"; none has a leading slash.
	 */
	public static final String REFINERY_IMG_URL = "basic_company_icon/";

	/**
	 * Same trailing-slash folder form as REFINERY_IMG_URL.
	 */
	public static final String ARTICLE_IMG_URL = "article_banner/";

	/**
	 * Same form; appending "b.jpg" gives "ad_banner_img/b.jpg".
	 */
	public static final String BANNER_URL = "ad_banner_img/";

	/**
	 * Same trailing-slash form; dropping the slash would glue the file name onto the folder name.
	 */
	public static final String LUN_IMAGE_URL = "carousel_img/";

	/**
	 * Same trailing-slash rule as the folder prefixes above.
	 */
	public static final String DETAIL_IMG_URL = "basic_company_product_image_image/";

	/**
	 * Unlike the paths above, the three USER_ entries are complete https URLs and need no base
	 * joined to them.
	 */
	public static final String USER_AGREEMENT = "https://www.stationapp.example/agreement.html";
	/**
	 * Same host and folder as USER_AGREEMENT; only the page name differs.
	 */
	public static final String USER_PRIVACY = "https://www.stationapp.example/privacy.html";
	/**
	 * Third page on that host, in the same form.
	 */
	public static final String USER_TIPS = "https://www.stationapp.example/tips.html";

	//   产品释义
	public static final String PIC_TWO = "xxgz.html";
	/**
	 * The PIC_ entries are bare .html page names with no folder or slash, so a base joined to them
	 * by plain concatenation must end in '/'; the series runs from PIC_TWO to PIC_Nine, eight
	 * entries in all.
	 */
	public static final String PIC_Three = "zxzc.html";
	public static final String PIC_Four = "glpx.html";
	public static final String PIC_Five = "zltg.html";
	public static final String PIC_Six = "yzb.html";
	public static final String PIC_Seven = "sbcg.html";
	public static final String PIC_Eight = "fyls.html";
	public static final String PIC_Nine = "wxyy.html";
}
