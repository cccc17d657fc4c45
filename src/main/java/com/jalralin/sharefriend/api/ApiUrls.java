/*
 * Holds the server endpoint addresses used by the app as public static strings, each built once
 * when the class is first initialized. The two base addresses come from JVM system properties and
 * fall back to built-in defaults. Almost every other field appends a fixed path to one of those
 * two bases, so overriding a property moves that whole group of endpoints at once. The
 * concatenations run in declaration order during class initialization. The properties must
 * therefore be set before anything first touches this class, and reassigning a base field later
 * does not change the endpoint strings already built.
 */
package com.jalralin.sharefriend.api;

public final class ApiUrls {
    // 服务器地址可由系统属性指定（测试时指向本机的后台替身），默认为正式地址
    public static String httpApiBase = System.getProperty("sharefriend.httpApiBase", "http://api.shopapp.example");
    public static String httpsApiBase = System.getProperty("sharefriend.httpsApiBase", "https://api.shopapp.example");
    //分享web端
    public static String shareWebBase = "http://share.shopapp.example/m/ashare/";

    //用户接口
    public static String userLoginUrl = httpsApiBase + "/v1/user/login";                 //用户登录
    /**
     * The whole user group is built on the HTTPS base. Overriding sharefriend.httpsApiBase
     * redirects all of these user endpoints together, while sharefriend.httpApiBase has no effect
     * on them.
     */
    public static String userRegisterUrl = httpsApiBase + "/v1/user/regist";            //用户注册
    public static String userSetPasswordUrl = httpsApiBase + "/v1/user/setpwd";         //设置密码
    public static String userUpdateUrl = httpsApiBase + "/v1/user/update";              //更新用户资料
    public static String userPasswordUrl = httpsApiBase + "/v1/user/password";          //更新密码
    public static String userApplyUrl = httpsApiBase + "/v1/user/apply";                //申请成为商户
    public static String userFollowUrl = httpsApiBase + "/v1/user/follow";              //关注会员
    public static String userUnfollowUrl = httpsApiBase + "/v1/user/unfollow";          //取消关注会员
    public static String userVipUrl = httpsApiBase + "/v1/user/vip";                    //会员中心
    public static String userListUrl = httpsApiBase + "/v1/user/list";                  //会员列表
    public static String userGetVipUrl = httpsApiBase + "/v1/user/getvip";              //获取会员信息
    public static String userSaveVipUrl = httpsApiBase + "/v1/user/savevip";            //保存会员信息
    //用户订单接口
    public static String orderSubmitUrl = httpsApiBase + "/v1/order/submit";            //提交满减订单
    /**
     * Order payment shares the HTTPS base with order submission, so both follow the same property
     * override.
     */
    public static String orderPayUrl = httpsApiBase + "/v1/order/pay";                  //支付订单
    //商品订单接口
    public static String userOrderListUrl = httpsApiBase + "/v1/goodsapiv2/getuserorderlist";                //获取用户订单列表
    /**
     * This string is equal to goodsOrderDetailUrl in the V2 goods group. Because they are separate
     * non-final fields, reassigning one at runtime leaves the other pointing at the old address.
     */
    public static String orderDetailUrl = httpsApiBase + "/v1/goodsapiv2/getorderdetail";                    //获取订单详情
    //商品地址接口
    public static String addressListUrl = httpsApiBase + "/v1/goodsapiv2/getaddresslist";                     //获取收货地址列表
    public static String addressInsertUrl = httpsApiBase + "/v1/goodsapiv2/insertaddress";                    //添加收货地址
    public static String addressEditUrl = httpsApiBase + "/v1/goodsapiv2/editaddress";                        //编辑收货地址
    public static String addressDeleteUrl = httpsApiBase + "/v1/goodsapiv2/deleteaddress";                    //删除收货地址
    //会员个人相册接口
    public static String albumUploadUrl = httpApiBase + "/v1/album/upload";             //相册上传
    public static String albumUpdateUrl = httpsApiBase + "/v1/album/update";            //相册更新
    public static String albumShareListUrl = httpsApiBase + "/v1/album/list/share";     //我分享的晒图
    public static String albumSaveListUrl = httpsApiBase + "/v1/album/list/save";       //我收藏的晒图
    public static String albumHitUrl = httpsApiBase + "/v1/album/hit";                  //点赞晒图
    public static String albumDeleteUrl = httpsApiBase + "/v1/album/delete";            //删除晒图
    //商户设置接口
    public static String shopSettingUrl = httpApiBase + "/v1/business/shopsetting";     //获取商户设置数据
    //商户订单管理接口
    public static String shopOrderManagerUrl = httpApiBase + "/v1/shoporder/manager";   //订单管理
    //商户账户情况
    public static String accountHomeUrl = httpApiBase + "/v2/account/home";             //首页
    /**
     * The account total address is a prefix of the other account paths around it. Each of those is
     * still concatenated separately from the base, so changing this field does not change them.
     */
    public static String accountUrl = httpApiBase + "/v2/account";                      //账户总额
    public static String accountBillsRefUrl = httpApiBase + "/v2/account/bills/ref";    //推广奖励
    public static String accountRechargeUrl = httpApiBase + "/v2/account/recharge";     //充值
    public static String accountExchangeUrl = httpApiBase + "/v2/account/exchange";     //提现
    //公共接口
    public static String commonInitUrl = httpsApiBase + "/v1/common/init";                    //获取公共参数
    public static String commonSmsUrl = httpsApiBase + "/v1/common/sms";                      //获取短信验证码
    public static String commonFeedbackUrl = httpsApiBase + "/v1/common/feedback";            //意见反馈
    public static String aboutPageUrl = httpsApiBase + "/v1/page/about";                      //关于
    public static String commonAdIndexUrl = httpsApiBase + "/v1/common/ad/index";             //左侧广告
    public static String commonAdIndexMmhUrl = httpsApiBase + "/v1/common/ad/indexmmh";       //左侧广告
    /**
     * The banner and express carousel ad endpoints sit on the HTTPS base beside the two index ad
     * paths.
     */
    public static String commonAdSbannerUrl = httpsApiBase + "/v1/common/ad/sbanner";             //首页轮播
    public static String commonAdExpressUrl = httpsApiBase + "/v1/common/ad/express";         //物流轮播
    //红包接口
    public static String bonusGetUrl = httpsApiBase + "/v1/bonus/get";                  //领取红包
    public static String bonusOpenUrl = httpsApiBase + "/v1/bonus/open";                //打开红包
    public static String bonusDropUrl = httpsApiBase + "/v1/bonus/drop";                //丢弃红包
    //商品接口
    public static String goodsListUrl = httpApiBase + "/v1/goods/goodslist";              //商品列表
    public static String goodsMoreListUrl = httpApiBase + "/v1/goods/goodsmorelist";    //热力商品列表
    //粉丝接口
    public static String fansFindUrl = httpsApiBase + "/v1/fans/find";                  //查找粉丝
    public static String fansProfileUrl = httpsApiBase + "/v1/fans/profile";            //粉丝简介
    public static String fansApplyUrl = httpsApiBase + "/v1/fans/apply";                //申请粉丝关系
    //商户接口
    public static String shopsIndexUrl = httpApiBase + "/v1/shops/index";               //商户列表（搜索专用接口）
    public static String businessAddressListUrl = httpApiBase + "/v1/business/addresslist";     //商户地址列表
    public static String businessGoodsCartUrl = httpApiBase + "/v1/business/goodscart";         //商户购物袋
    /**
     * Publish and verify have no inline description but follow the same /v1/business pattern on
     * the plain-HTTP base as the address list and cart above.
     */
    public static String businessPublishUrl = httpApiBase + "/v1/business/publish";
    public static String businessVerifyUrl = httpApiBase + "/v1/business/verify";

    public static String loveGoodsListUrl = httpApiBase + "/v1/business/lovegoodslist"; //心爱宝贝


    //商城商品接口
    public static String goodsTypeUrl = httpsApiBase + "/v1/goodsapi/getGoodsType";       //获取所有分类
    public static String goodsPublishUrl = httpsApiBase + "/v1/goodsapi/publishGoods"; //发布商品
    public static String goodsDataUrl = httpsApiBase + "/v1/goodsapi/getgoodsdata";     //获取商品简要信息
    public static String goodsSaveDataUrl = httpsApiBase + "/v1/goodsapi/savegoodsdata"; //保存商品信息
    public static String goodsManageUrl = httpsApiBase + "/v1/goodsapi/goodsManage";    //商城商品管理页面
    public static String goodsDeleteUrl = httpsApiBase + "/v1/goodsapi/delgoods";       //商品删除
    public static String goodsShowUrl = httpsApiBase + "/v1/goodsapi/showgoods";        //展示商品在商城页
    public static String goodsInsertTypeUrl = httpsApiBase + "/v1/goodsapi/insertgoodstype";           //添加商品分类
    public static String goodsDetailManageUrl = httpsApiBase + "/v1/goodsapi/detailmanage";                 //商品管理
    public static String goodsChangeTypeUrl = httpsApiBase + "/v1/goodsapi/changetype";                     //调整商品分类
    public static String goodsDeleteTypeUrl = httpsApiBase + "/v1/goodsapi/deltype";                     //删除商品分类
    public static String goodsSaveTypeUrl = httpsApiBase + "/v1/goodsapi/savetype";                    //更新分类名称
    public static String goodsSetShopUrl = httpsApiBase + "/v1/goodsapi/setshop";                             // 设置商户信息
    public static String goodsShopImageUrl = httpsApiBase + "/v1/goodsapi/getshopimage";                      //商圈图片管理
    public static String goodsHomeDataUrl = httpsApiBase + "/v1/goodsapi/gethomedata";              //获取商户信息数据
    public static String goodsCheckMobileUrl = httpsApiBase + "/v1/goodsapi/checkmobile";                  //查看号码是否注册
    public static String goodsIncomeDetailUrl = httpsApiBase + "/v1/goodsapi/getincomedetail";   //获取商户收入明细
    /**
     * This field and goodsShopDetailV2Url share the getshopdetail action name but differ in path
     * segment, goodsapi versus goodsapiv2, so they are distinct addresses.
     */
    public static String goodsShopDetailUrl = httpsApiBase + "/v1/goodsapi/getshopdetail";       //获取商户基本信息
    //商城商品接口V2
    public static String goodsHomeGoodsListUrl = httpsApiBase + "/v1/goodsapiv2/gethomegoodslist";                     //获取推荐商品列表
    public static String goodsByKeywordUrl = httpsApiBase + "/v1/goodsapiv2/getgoodslistbykeyword";                     //搜索商品列表
    public static String goodsRecommendListUrl = httpsApiBase + "/v1/goodsapiv2/getrecommendlist";                         //获取商品推荐列表
    public static String goodsVipListUrl = httpsApiBase + "/v1/goodsapiv2/getviplist";                                   //获取官方推荐商品列表
    public static String goodsByTypeUrl = httpsApiBase + "/v1/goodsapiv2/getgoodsbytype";                                //根据商品分类来获取商品列表
    public static String goodsTypeListUrl = httpsApiBase + "/v1/goodsapiv2/gettypelist";                             //获取商城首页分类
    public static String goodsAllTypeUrl = httpsApiBase + "/v1/goodsapiv2/getalltype";                               //获取所有父类
    public static String goodsDetailUrl = httpsApiBase + "/v1/goodsapiv2/goodsdetail";                              //获取商品详情页
    public static String goodsCartByUserUrl = httpsApiBase + "/v1/goodsapiv2/getGoodsCartByUser";                  //获取用户购物车
    public static String goodsInsertCartUrl = httpsApiBase + "/v1/goodsapiv2/insertgoodstocart";                       //将商品加入购物车
    public static String goodsCartCountUrl = httpsApiBase + "/v1/goodsapiv2/getcartcount";                           //获取购物车商品数量
    public static String goodsBuildOrderUrl = httpsApiBase + "/v1/goodsapiv2/buildorder";                           //生成商品订单
    public static String goodsPhotoListUrl = httpApiBase + "/v1/goodsapiv2/photolist?goods_id=";                     //获取商品相册
    public static String goodsOrderDetailUrl = httpsApiBase + "/v1/goodsapiv2/getorderdetail";                       //获取订单详情
    public static String goodsDeleteFromCartUrl = httpsApiBase + "/v1/goodsapiv2/deletegoodsfromcart";               //删除购物车中的商品
    public static String goodsBuildOrderFromCartUrl = httpsApiBase + "/v1/goodsapiv2/buildorderfromcart";           //从购物车提交商品订单
    public static String goodsUpdateReferrerUrl = httpsApiBase + "/v1/goodsapiv2/updatereferrer";                    //推荐人工具
    /**
     * The trailing slash means a further path segment is expected to be appended rather than a
     * query string. This is the same form as bonusRechargeUrl, managerIndexUrl and
     * shopOrderWxPayUrl below.
     */
    public static String goodsCheckPayUrl = httpApiBase + "/v1/goodsapiv2/checkpay/";                                //检查支付
    public static String goodsLoveUrl = httpsApiBase + "/v1/goodsapiv2/lovegoods";                                   //喜爱按钮
    public static String goodsUpdateAddressForOrderUrl = httpsApiBase + "/v1/goodsapiv2/updateaddressfororder";       //订单修改地址
    public static String goodsCancelLoveUrl = httpsApiBase + "/v1/goodsapiv2/cancellovegoods";                      //取消喜爱
    public static String goodsBusinessOrderListUrl = httpsApiBase + "/v1/goodsapiv2/getbusinessorderlist";           //获取商户订单列表
    public static String goodsUpdateShippingNumberUrl = httpsApiBase + "/v1/goodsapiv2/updateshippingnumber";       //修改物流单号
    public static String goodsRejectOrderUrl = httpsApiBase + "/v1/goodsapiv2/rejectorder";                         //获取退款单
    public static String goodsReceivedOrderUrl = httpsApiBase + "/v1/goodsapiv2/recivedorder";                       //确认收货
    public static String goodsSetOrderPaymentUrl = httpsApiBase + "/v1/goodsapiv2/setorderpayment";                  //订单打款明细
    public static String goodsSendOrderNotifyUrl = httpsApiBase + "/v1/goodsapiv2/sendordernotify";                  //买家验货
    public static String goodsRejectUrl = httpsApiBase + "/v1/goodsapiv2/reject";                                     //同意退款
    public static String goodsByShopUrl = httpsApiBase + "/v1/goodsapiv2/getgoodsbyshop";                            //获取店铺商品列表
    public static String goodsShopDetailV2Url = httpsApiBase + "/v1/goodsapiv2/getshopdetail";                       //获取店铺详情
    public static String goodsShopByKeyUrl = httpsApiBase + "/v1/goodsapiv2/getshopbykey";                           //店铺搜索
    //充值接口
    public static String bonusRechargeUrl = httpApiBase + "/v1/bonus/recharge/";                  //充值
    //商家后台
    public static String managerIndexUrl = httpApiBase + "/v1/manager/index/";

    //商城商家订单
    public static String shopOrderUrl = httpApiBase + "/v1/shoporder";
    //微信支付
    public static String shopOrderWxPayUrl = httpsApiBase + "/v1/shoporder/wxpay/";

    //用户中心
    public static String userGetUrl = httpsApiBase + "/v1/user/get";
    /**
     * The user center fetch and count endpoints share the /v1/user prefix and HTTPS base with the
     * user group at the top.
     */
    public static String userCountUrl = httpsApiBase + "/v1/user/count";

    //晒图点赞
    public static String discoversPraiseUrl = httpsApiBase + "/v1/discovers/praise";//点赞
    /**
     * Cancel-praise keeps an underscore in its path segment, unlike the other endpoints, so it
     * must be matched exactly as written.
     */
    public static String discoversCancelPraiseUrl = httpsApiBase + "/v1/discovers/cancel_praise";//取消点赞

    //黑名单列表
    public static String imBlockListUrl = httpsApiBase + "/v1/im/blocklist";

    /**
     * The note endpoint is another /v1/user path on the HTTPS base, placed apart from the main
     * user group.
     */
    public static String userNoteUrl = httpsApiBase + "/v1/user/note";

    /**
     * The discover list, invite data and personal list all live under /v1/discovers on the HTTPS
     * base. The recommend-related discovers paths in the web page section use the plain-HTTP base
     * instead.
     */
    public static String discoversListUrl = httpsApiBase + "/v1/discovers/getdiscoverlist";
    public static String discoversInviteDataUrl = httpsApiBase + "/v1/discovers/getinvitedata";
    public static String discoversMyUrl = httpsApiBase + "/v1/discovers/getmydiscovers";
    public static String discoverDetailUrl = httpsApiBase + "/v1/discovers/discoverdetail";//晒图详情


    /**
     * Publishing and the per-user data lookup complete the HTTPS discovers endpoints used by the
     * feed screens.
     */
    public static String discoversPublishUrl = httpsApiBase + "/v1/discovers/publishdiscovers";//发布晒图
    public static String discoversUserDataUrl = httpsApiBase + "/v1/discovers/getuserdata";//获取晒图个人信息

    /**
     * 物流接口
     */
    public static String expressBaseUrl = httpApiBase + "/m/express/";//物流主页链接
    /**
     * Save, list and delete use the HTTPS base, while the express home page link just above uses
     * the plain-HTTP base under /m/express/ with a trailing slash for appended segments.
     */
    public static String expressSaveUrl = httpsApiBase + "/v1/express/save";//物流保存接口
    public static String expressListUrl = httpsApiBase + "/v1/express/list";//物流列表接口
    public static String expressDeleteUrl = httpsApiBase + "/v1/express/del";//物流删除


    /**
     * 晒图相关
     **/
    //获取品牌详情
    public static String discoversBrandDetailUrl = httpsApiBase + "/v1/discovers/getbranddetail";
    //粉丝列表
    public static String fansListUrl = httpsApiBase + "/v1/fans/list";


    /**
     * A fixed absolute address that reads neither system property, so no base override redirects
     * it. shareWebBase near the top is also fixed in the same way.
     */
    public static String qqGroupUrl = "http://m.wsq.qq.com/000000000";


    /**
     * Web页面
     **/
    //卖家微群
    public static String pageWeiqunUrl = httpApiBase + "/v1/page/weiqun";
    //新人领赏
    public static String pageTryUrl = httpApiBase + "/v1/page/try";
    //视频面试
    public static String pageInterviewUrl = httpApiBase + "/v1/page/interview";
    //首页
    public static String pageHomeUrl = httpApiBase + "/v1/page/home";
    //新人面试指导
    public static String pageGuideUrl = httpApiBase + "/v1/page/guide";
    //悬赏邀请有礼
    public static String pageInvite2Url = httpApiBase + "/v2/page/invite2";
    //类目悬赏推荐
    public static String discoversRecommendUrl = httpApiBase + "/v1/discovers/getrecommend";
    //类目悬赏推荐列表
    public static String discoversRecommendListUrl = httpApiBase + "/v1/discovers/recommendlist";
    //推荐详情
    public static String discoversRecommendHelpUrl = httpApiBase + "/v1/discovers/recommendhelp";
    //条款细则
    public static String pageTermUrl = httpApiBase + "/v2/page/term";
    //二维码
    public static String pageQrcodeUrl = httpApiBase + "/v2/page/qrcode";
    //手气红包
    public static String pageDrawUrl = httpApiBase + "/v2/page/draw";
    //电子名片
    public static String pageRecommendUrl = httpApiBase + "/v2/page/recommend";

    /**
     * The share pages sit under /m/share on the plain-HTTP base, outside the versioned /v1 and /v2
     * API paths.
     */
    public static String shareBuyerUrl = httpApiBase + "/m/share/buyer";
    public static String shareSellerUrl = httpApiBase + "/m/share/seller";
    public static String shareReferrerUrl = httpApiBase + "/m/share/referrer";

    //商户列表
    public static String shopsTypeListUrl = httpApiBase + "/v1/shops/typelist";
    /**
     * These three shop list endpoints share the /v1/shops prefix and plain-HTTP base with typelist
     * and with shopsIndexUrl earlier.
     */
    public static String shopsVipListUrl = httpApiBase + "/v1/shops/viplist";
    public static String shopsWeallistUrl = httpApiBase + "/v1/shops/weallist";
    public static String shopsSaleListUrl = httpApiBase + "/v1/shops/salelist";
}
