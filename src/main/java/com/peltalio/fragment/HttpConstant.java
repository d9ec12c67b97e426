/*
 * Holds the server addresses the app calls, most formed by appending a path to the base address
 * BASEUL, plus a few standalone strings. Each derived URL is concatenated once, when the class is
 * first initialized, in the order the fields are declared. Assigning a new value to BASEUL
 * afterwards therefore leaves every derived URL pointing at the old base. Most fields are public
 * and not final, so any code can overwrite a single endpoint at runtime. JINGWEIDU is final and
 * ends in an open query parameter that the caller must complete.
 */
package com.peltalio.fragment;

public class HttpConstant {

	/**
	 * A final field set from a string literal is a compile-time constant, so it is inlined into
	 * every class that reads it. Changing the value means recompiling those callers too.
	 */
	public final static String DESCRIPTOR = "com.umeng.share";

	/**
	 * Also a compile-time constant, inlined into callers the same way as DESCRIPTOR.
	 */
	public final static String MENU_TO_GOODS_LIST = "category_menu";
	/**
	 * Base address that every URL built below begins with. It must stay declared above those
	 * fields, since using it in an earlier initializer is an illegal forward reference.
	 * Reassigning it at runtime does not rebuild the fields: after the class has loaded,
	 * GOODS_LIST still holds the original base followed by its path.
	 */
	public static String BASEUL = "http://erp.shop-api.example/";
	/**
	 * A complete address that does not use BASEUL, so changing the base never redirects it. Being
	 * a final literal, it is also inlined into callers.
	 */
	public final static String test = "http://203.0.113.10:9000/API/Trade/CreatOrder";


	// 获取店铺ID LIST
	public static String DIANPU = BASEUL
			+ "Peltalio/customer/getCustomerByCustomerNameOrder.do";
	// 快捷获取店铺
	public static String KUAIJIE_DIANPU = BASEUL
			+ "Peltalio/customer/getCustomerInfoCategory.do";
	// 获取店铺ID BY hd
	public static String HUODONG_DIANPU = BASEUL
			+ "Peltalio/customer/getCustomerByActivity.do";
	// 获取二级菜单
	public static String STORE_CLASS_LIST = BASEUL
			+ "Peltalio/customer/findGoodsCategory.do";
	// 商品LIST BY类id
	public static String GOODS_LIST = BASEUL
			+ "Peltalio/customer/findGoodsByCategoryidOrActivityid.do";
	// 店铺分类
	public static String DIANPU_CLASS = BASEUL
			+ "Peltalio/customer/getGoodsInfoByCustomeridAI.do";
	// 店铺内搜索
	public static String DIANPU_CLASS_SEARCH = BASEUL
			+ "Peltalio/goods/getGoodsBaseInfoByGoodsName.do";
	// 商品详情
	public static String GOODS_DETAILS = BASEUL
			+ "Peltalio/goods/getGoodsBaseInfoById.do";
	// 收货地址列表
	public static String SHOUHUO_ADDRESS = BASEUL
			+ "Peltalio/user/getUserReceiverAddress.do";
	// 增加收货地址
	public static String ADD_ADDRESS = BASEUL
			+ "Peltalio/user/saveUserReceiverAddress.do";
	// 更新收货地址
	public static String UPDATA_ADDRESS = BASEUL
			+ "Peltalio/user/updateUserReceiverAddress.do";
	// 删除收货地址
	public static String DELETE_ADDRESS = BASEUL
			+ "Peltalio/user/deleteUserReceiverAddress.do";
	// 修改默认收货地址
	public static String DEFAULT_ADDRESS = BASEUL
			+ "Peltalio/user/modifyDefault.do";
	// 购物车列表
	public static String CAR_LIST = BASEUL
			+ "Peltalio/shoppingcart/getShoppingCart.do";
	// 添加购物车
	public static String ADD_CAR = BASEUL
			+ "Peltalio/shoppingcart/saveShoppingCart.do";
	// 获、保存订单
	public static String SAVE_ORDER = BASEUL + "Peltalio/order/saveOrderApp.do";
	/**
	 * Saves activity orders through a separate path from SAVE_ORDER. It falls under the same
	 * order-saving comment above.
	 */
	public static String SAVE_HD_ORDER = BASEUL
			+ "Peltalio/activityOrder/setActivityOrder.do";
	// 更改下单数量
	public static String UPDATE_CAR_NUM = BASEUL
			+ "Peltalio/shoppingcart/updateShoppingCartCount.do";
	// 小店
	// 各级分销商分销记录
	public static String FENXIAO = BASEUL
			+ "Peltalio/distribute/getDistributeList.do";
	// 创建分销
	public static String FENXIAO_BACK = BASEUL
			+ "Peltalio/distribute/createDistribute.do";
	// 查询分销收益
	public static String FENXIAO_EARNINGS = BASEUL
			+ "Peltalio/user/getUseridDistribute.do";
	// 我的积分
	public static String POINTS_LIST = BASEUL
			+ "Peltalio/user/getUseridPoints.do";
	// 我的优惠券
	public static String COUPONS_LIST = BASEUL + "Peltalio/user/getUseridRed.do";
	// 我的订单列表
	public static String ORDER_LIST = BASEUL
			+ "Peltalio/order/getOrderBaseInfoByState.do";
	// 取消、删除、确认订单
	public static String CANCLE_ORDER = BASEUL + "Peltalio/order/deleteOrder.do";
	/**
	 * The confirm entry of the cancel/delete/confirm group. Its path sits under goodsReturns, not
	 * under order like CANCLE_ORDER.
	 */
	public static String CONFIRM_ORDER = BASEUL
			+ "Peltalio/goodsReturns/goodsChange.do";
	// 登录 注册 绑定手机号
	public static String LOGIN = BASEUL + "Peltalio/user/UserLogin2.do";
	/**
	 * WeChat login endpoint, separate from the account login in LOGIN.
	 */
	public static String WX_LOGIN = BASEUL + "Peltalio/user/weixinlogin2.do";
	/**
	 * Links a WeChat identity to an account through the user path.
	 */
	public static String BIND_WX = BASEUL + "Peltalio/user/boundToweixin.do";
	public static String REGISTER = BASEUL + "Peltalio/user/userRegister.do";
	/**
	 * Binds a phone number to an account. The SMS code endpoint that comes next is a separate
	 * address.
	 */
	public static String BINDTEL = BASEUL + "Peltalio/user/boundTophone.do";
	// 获取短信校验码
	public static String SEND_MESSAGE = BASEUL + "Peltalio/user/smsCode.do";
	// 分类LIST
	public static String FENLEI = BASEUL
			+ "Peltalio/customer/getCustomerOwnType.do";
	// 积分商城
	public static String CREDITS_LIST = BASEUL
			+ "Peltalio/activityOrder/getPointMall.do";
	// 微信支付回调
	public static String PAY_CALLBACK = BASEUL + "Peltalio/weixin/notifyUrlApp.do";
	// 上传图片
	public static String UPLOAD_IMAGE = BASEUL
			+ "Peltalio/goods/pictureUpload.do";
	// 更新头像地址
	public static String UPDATA_IMAGE = BASEUL
			+ "Peltalio/user/updateUserPortraiturl.do";
	// 修改密码
	public static String UPDATA_PWD = BASEUL + "Peltalio/user/updatePassword.do";
	// 评价
	public static String PINGJIA = BASEUL
			+ "Peltalio/customerEvaluate/saveCustomerEvaluateInfo.do";
	// 退换货
	public static String TUIHUANHUO = BASEUL
			+ "Peltalio/goodsReturns/goodsReturnsStatus.do";
	// 经纬度
	public final static String JINGWEIDU = BASEUL
			+ "Peltalio/customer/getLongitudeAndDimensionality.do?address=";
	// 修改昵称
	public static String XIUGAINICHENG = BASEUL
			+ "Peltalio/user/updateUserInfo.do";
	// 添加商品浏览记录
	public static String ADD_BROWSE = BASEUL
			+ "Peltalio/focusGoods/addBrowseGoods.do";
	// 关注的商品
	public static String GUANZHUDESHANGPING = BASEUL
			+ "Peltalio/focusGoods/findFocusGoods.do";
	// 关注的店铺
	public static String GUANZHUDEDIANPU = BASEUL
			+ "Peltalio/focusCustomers/findCustomerByUserid.do";
	// 关注商品
	public static String ADD_GUANZHU = BASEUL
			+ "Peltalio/focusGoods/focusGoods.do";
	// 收藏店铺
	public static String SHOUCANGDIANPU = BASEUL
			+ "Peltalio/focusCustomers/focusCustomer.do";
	// 取消收藏
	public static String CANCEL_SHOUCANGDIANPU = BASEUL
			+ "Peltalio/focusCustomers/cancelFocusCustomer.do";
	// 我的页面各个代付款商品的数量
	public static String WODE_NUM = BASEUL
			+ "Peltalio/order/getOrderStateCount.do";
	// 积分商城
	public static String INTEGRAL_STORE = BASEUL + "Peltalio/goods/pointsMall.do";
	// 评价列表
	public static String PINGJIA_LIST = BASEUL
			+ "Peltalio/customerEvaluate/getCustomerEvaluateInfo.do";
	// 领取之前中奖的奖励
	public static String BEFORE_AWARDS = BASEUL
			+ "Peltalio/activityOrder/findPrizeResult.do";
	// 物流信息
	public static String WULIU_LIST = BASEUL
			+ "Peltalio/order/getOrderTrackingInfoByOrderno.do";
	//删除购物车信息
	public static String DELETE_CAR = BASEUL
			+ "Peltalio/shoppingcart/deleteShoppingCart.do";
	//获取钱包里面的信息
	public static String WALLET_INFO = BASEUL + "Peltalio/user/myWallet.do";
	/**
	 * Deletes browse records and pairs with ADD_BROWSE, which adds them. Like the other derived
	 * fields, it keeps whatever BASEUL held when the class was initialized.
	 */
	public static String CLEAN_BROWSE = BASEUL
			+ "Peltalio/focusGoods/deleteBrowseGoods.do";
}
