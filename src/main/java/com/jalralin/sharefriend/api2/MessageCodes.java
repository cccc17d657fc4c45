/*
 * Central table of the int codes that API callbacks put in Message.what and that screens compare
 * against, plus the broadcast action strings. Each base code has a distinct value. The alias
 * groups give each screen its own name for a base code, so several names can share one number. A
 * handler cannot tell aliases of the same value apart, and two aliases of one value cannot both be
 * case labels in the same switch, because that is a duplicate label.
 */
package com.jalralin.sharefriend.api2;

/**
 * Handler 消息码 (msg.what) 与广播 action。
 * 回调发送的名字与界面等待的名字不同时，界面的名字取回调名字的值（见下方各组）。
 * 取值避开 1-20（HomeFragment 倒计时）和服务器原样转发的 ret（420、250）。
 */
public final class MessageCodes {

    // 广播 action
    public static final String ACTION_FOLLOWED = "ACTION_FOLLOWED";
    /**
     * Each action string equals its constant's name. Senders and receivers must use the same
     * constant, since an intent filter matches the exact string.
     */
    public static final String ACTION_FOLLOW_CHANGED = "ACTION_FOLLOW_CHANGED";
    public static final String ACTION_HISTORY_CHANGED = "ACTION_HISTORY_CHANGED";
    public static final String ACTION_UNFOLLOWED = "ACTION_UNFOLLOWED";
    public static final String EXPRESS_CHANGED_ACTION = "EXPRESS_CHANGED_ACTION";

    // 消息码
    public static final int ALBUM_DELETE_FAILED = 3001;
    /**
     * Base codes run from 3001 to 3198 with no gaps, one per line in name order, with the all-caps
     * names before the camel-case ones. A new base code needs an unused value, since reusing one
     * would make two replies indistinguishable.
     */
    public static final int ALBUM_DELETE_SUCCESS = 3002;
    public static final int ALBUM_UPLOAD_FAILED = 3003;
    public static final int ALBUM_UPLOAD_SUCCESS = 3004;
    public static final int ALL_TYPE_FAILURE = 3005;
    public static final int ALL_TYPE_SUCCESS = 3006;
    public static final int APPLY_STATUS_FAILURE = 3007;
    public static final int APPLY_STATUS_SUCCESS = 3008;
    public static final int BANNER_FAILURE = 3009;
    public static final int BANNER_LIST_FAILURE = 3010;
    public static final int BANNER_LIST_SUCCESS = 3011;
    public static final int BANNER_SUCCESS = 3012;
    public static final int BLOCK_LIST_FAILURE = 3013;
    public static final int BLOCK_LIST_SUCCESS = 3014;
    public static final int BONUS2_SUCCESS = 3015;
    public static final int BONUS3_SUCCESS = 3016;
    public static final int BONUS_COUNT_FAILURE = 3017;
    public static final int BONUS_COUNT_SUCCESS = 3018;
    public static final int BONUS_FAILURE = 3019;
    public static final int BONUS_SUCCESS = 3020;
    public static final int BRAND_DETAIL_FAILURE = 3021;
    public static final int BRAND_DETAIL_SUCCESS = 3022;
    public static final int BUSINESS_ORDER_LIST_FAIL = 3023;
    public static final int BUSINESS_ORDER_LIST_SUCCESS = 3024;
    public static final int CANCEL_PRAISE_FAIL = 3025;
    public static final int CANCEL_PRAISE_SUCCESS = 3026;
    public static final int CART_COUNT_FAILED = 3027;
    public static final int CART_COUNT_SUCCESS = 3028;
    public static final int CART_DELETE_FAILURE = 3029;
    public static final int CART_DELETE_SUCCESS = 3030;
    public static final int CART_ERROR = 3031;
    /**
     * ShoppingActivity rebuilds its cart list when this code arrives.
     */
    public static final int CART_SUCCESS = 3032;
    public static final int CHECK_MOBILE_FAILURE = 3033;
    public static final int CHECK_MOBILE_SUCCESS = 3034;
    public static final int DETAIL_ERROR = 3035;
    public static final int DETAIL_FAILED = 3036;
    /**
     * Also named ORDER_CREATED below; ShoppingActivity opens settlement on this code after
     * building an order from the cart.
     */
    public static final int DETAIL_SUCCESS = 3037;
    public static final int DISCOVER_DETAIL_FAILURE = 3038;
    public static final int DISCOVER_DETAIL_SUCCESS = 3039;
    public static final int DISCOVER_LIST_FAILURE = 3040;
    public static final int DISCOVER_LIST_SUCCESS = 3041;
    public static final int EXPRESS_ADD_FAILURE = 3042;
    public static final int EXPRESS_ADD_SUCCESS = 3043;
    public static final int EXPRESS_DELETE_FAILURE = 3044;
    public static final int EXPRESS_DELETE_SUCCESS = 3045;
    public static final int EXPRESS_LIST_FAILURE = 3046;
    public static final int EXPRESS_LIST_SUCCESS = 3047;
    public static final int FANS_LIST_FAILED = 3048;
    public static final int FANS_LIST_SUCCESS = 3049;
    public static final int FANS_PAGE_FAILED = 3050;
    public static final int FANS_PAGE_SUCCESS = 3051;
    public static final int FEEDBACK_FAILURE = 3052;
    public static final int FEEDBACK_SUCCESS = 3053;
    public static final int FOLLOW_LIST_FAILED = 3054;
    public static final int FOLLOW_LIST_SUCCESS = 3055;
    public static final int FOLLOW_PAGE_FAILED = 3056;
    public static final int FOLLOW_PAGE_SUCCESS = 3057;
    public static final int FRIEND_COUNT_FAILURE = 3058;
    public static final int FRIEND_COUNT_SUCCESS = 3059;
    public static final int FRIEND_LIST_ERROR = 3060;
    /**
     * ShopsActivity receives its shop search pages under this code.
     */
    public static final int FRIEND_LIST_SUCCESS = 3061;
    public static final int FRIEND_NOTE_FAILURE = 3062;
    public static final int FRIEND_NOTE_SUCCESS = 3063;
    public static final int GOODS_BY_TYPE_FAILURE = 3064;
    public static final int GOODS_BY_TYPE_SUCCESS = 3065;
    public static final int GOODS_CANCEL_LOVE_FAILURE = 3066;
    public static final int GOODS_CANCEL_LOVE_SUCCESS = 3067;
    public static final int GOODS_DELETE_FAILURE = 3068;
    public static final int GOODS_DELETE_SUCCESS = 3069;
    public static final int GOODS_DETAIL_FAILURE = 3070;
    public static final int GOODS_DETAIL_SUCCESS = 3071;
    public static final int GOODS_LIST_FAILURE = 3072;
    public static final int GOODS_LIST_SUCCESS = 3073;
    public static final int GOODS_LOVE_FAILURE = 3074;
    public static final int GOODS_LOVE_SUCCESS = 3075;
    public static final int GOODS_MANAGE_FAILURE = 3076;
    public static final int GOODS_MANAGE_SUCCESS = 3077;
    public static final int GOODS_PUBLISH_ERROR = 3078;
    public static final int GOODS_PUBLISH_FAILED = 3079;
    public static final int GOODS_PUBLISH_FAILURE = 3080;
    public static final int GOODS_PUBLISH_SUCCESS = 3081;
    public static final int GOODS_RELEASE_ERROR = 3082;
    public static final int GOODS_RELEASE_RESULT = 3083;
    public static final int GOODS_SAVE_FAILED = 3084;
    public static final int GOODS_SAVE_SUCCESS = 3085;
    public static final int GOODS_SEARCH_FAILED = 3086;
    public static final int GOODS_SEARCH_SUCCESS = 3087;
    public static final int GOODS_STATUS_FAILURE = 3088;
    public static final int GOODS_STATUS_SUCCESS = 3089;
    public static final int GOODS_TYPES_FAILED = 3090;
    public static final int GOODS_TYPES_SUCCESS = 3091;
    public static final int HISTORY_LOADING = 3092;
    public static final int IMAGE_UPLOAD_ERROR = 3093;
    public static final int IMAGE_UPLOAD_SUCCESS = 3094;
    public static final int INIT_FAILURE = 3095;
    public static final int INIT_SUCCESS = 3096;
    public static final int INSERT_CART_FAILURE = 3097;
    public static final int INSERT_CART_SUCCESS = 3098;
    public static final int INVITE_LIST_FAILED = 3099;
    public static final int INVITE_LIST_SUCCESS = 3100;
    public static final int ITEM_FAILURE = 3101;
    public static final int ITEM_SUCCESS = 3102;
    public static final int KINDS_FAIL = 3103;
    /**
     * LOGIN_ERROR has no alias below; the login aliases point at 3105 and 3106 instead.
     */
    public static final int LOGIN_ERROR = 3104;
    public static final int LOGIN_FAILURE = 3105;
    public static final int LOGIN_SUCCESS = 3106;
    public static final int MOBILE_CHECK_START = 3107;
    public static final int NETWORK_ERROR = 3108;
    public static final int NOTICE_ERROR = 3109;
    public static final int NOTICE_SUCCESS = 3110;
    public static final int ORDER_DETAIL_FAILED = 3111;
    public static final int ORDER_DETAIL_SUCCESS = 3112;
    public static final int ORDER_INFO_FAIL = 3113;
    public static final int ORDER_INFO_SUCCESS = 3114;
    public static final int ORDER_PAYMENT_FAILED = 3115;
    public static final int ORDER_PAYMENT_SUCCESS = 3116;
    public static final int PAGE_LIST_FAILURE = 3117;
    public static final int PAGE_LIST_SUCCESS = 3118;
    public static final int PAYLOAD_FAILURE = 3119;
    public static final int PAYLOAD_SUCCESS = 3120;
    public static final int PHOTO_DOWNLOAD = 3121;
    public static final int PRAISE_FAIL = 3122;
    public static final int PRAISE_SUCCESS = 3123;
    public static final int PREPAY_ERROR = 3124;
    /**
     * WebViewActivity turns this reply into a WeChat payment request; PREPAY_ERROR above makes it
     * show a toast.
     */
    public static final int PREPAY_SUCCESS = 3125;
    public static final int PROFILE_FAILURE = 3126;
    public static final int PROFILE_SUCCESS = 3127;
    public static final int PUBLISH_FAIL = 3128;
    public static final int PUBLISH_SUCCESS = 3129;
    public static final int RECEIVED_ORDER_FAILURE = 3130;
    public static final int RECEIVED_ORDER_SUCCESS = 3131;
    public static final int RECOMMEND_FAIL = 3132;
    public static final int RECOMMEND_FAILED = 3133;
    public static final int RECOMMEND_SUCCESS = 3134;
    public static final int REGISTER_FAILURE = 3135;
    public static final int REGISTER_SUCCESS = 3136;
    public static final int REJECT_FAILURE = 3137;
    public static final int REJECT_ORDER_FAILURE = 3138;
    public static final int REJECT_ORDER_SUCCESS = 3139;
    public static final int REJECT_SUCCESS = 3140;
    public static final int RETURN_ORDER = 3141;
    public static final int SAVE_LIST_FAILED = 3142;
    public static final int SAVE_LIST_SUCCESS = 3143;
    public static final int SEARCH_USERS_FAILURE = 3144;
    public static final int SEARCH_USERS_SUCCESS = 3145;
    public static final int SECONDARY_BANNER_FAILURE = 3146;
    public static final int SECONDARY_BANNER_SUCCESS = 3147;
    public static final int SET_PASSWORD_FAILURE = 3148;
    public static final int SET_PASSWORD_SUCCESS = 3149;
    public static final int SHARE_LIST_FAILED = 3150;
    public static final int SHARE_LIST_SUCCESS = 3151;
    public static final int SHIPPING_NUMBER_FAILURE = 3152;
    public static final int SHIPPING_NUMBER_SUCCESS = 3153;
    public static final int SHOP_DETAIL_FAILED = 3154;
    public static final int SHOP_DETAIL_SUCCESS = 3155;
    public static final int SHOP_GOODS_FAILED = 3156;
    public static final int SHOP_GOODS_SUCCESS = 3157;
    public static final int SHOP_IMAGE_FAIL = 3158;
    public static final int SHOP_IMAGE_SUCCESS = 3159;
    public static final int SHOP_INFO_FAILED = 3160;
    public static final int SHOP_LIST_FAILURE = 3161;
    public static final int SHOP_LIST_SUCCESS = 3162;
    public static final int SMS_VERIFY_FAILURE = 3163;
    public static final int SMS_VERIFY_SUCCESS = 3164;
    public static final int STATUS_FAILURE = 3165;
    public static final int STATUS_SUCCESS = 3166;
    public static final int TYPE_KEYS_SUCCESS = 3167;
    public static final int TYPE_LIST_FAILED = 3168;
    public static final int TYPE_LIST_FAILURE = 3169;
    public static final int TYPE_LIST_SUCCESS = 3170;
    public static final int UPDATE_USER_FAILURE = 3171;
    public static final int UPDATE_USER_SUCCESS = 3172;
    public static final int UPLOAD_FAILED = 3173;
    public static final int UPLOAD_SUCCESS = 3174;
    public static final int USER_COUNT_FAILURE = 3175;
    public static final int USER_COUNT_SUCCESS = 3176;
    public static final int USER_DATA_FAIL = 3177;
    public static final int USER_DATA_SUCCESS = 3178;
    public static final int USER_DETAIL_FAILURE = 3179;
    public static final int USER_DETAIL_SUCCESS = 3180;
    public static final int USER_DISCOVERS_FAILURE = 3181;
    public static final int USER_DISCOVERS_SUCCESS = 3182;
    public static final int USER_INFO_FAILURE = 3183;
    public static final int USER_INFO_SUCCESS = 3184;
    public static final int USER_LIST_FAILURE = 3185;
    public static final int USER_LIST_SUCCESS = 3186;
    public static final int USER_ORDER_LIST_FAIL = 3187;
    public static final int USER_ORDER_LIST_SUCCESS = 3188;
    /**
     * WebViewActivity shows a payment-failed toast for this code.
     */
    public static final int alipayMessageCode = 3189;
    /**
     * bonusPopupUnknown, newRedBagPopupAltUnknown and newRedBagPopupUnknown have values of their
     * own. They do not equal the bonusPopup, newRedBagPopupAlt and newRedBagPopup aliases, which
     * are 3020, 3016 and 3015.
     */
    public static final int bonusPopupUnknown = 3190;
    public static final int finishPage = 3191;
    public static final int newRedBagPopupAltUnknown = 3192;
    public static final int newRedBagPopupUnknown = 3193;
    public static final int popupListFailed = 3194;
    public static final int popupListLoaded = 3195;
    public static final int shareSuccess = 3196;
    public static final int shareSuccessUnknown = 3197;
    public static final int unknownCode = 3198;

    // LoginActivity/MainActivity (loginWithActivity -> LoginCallback)
    public static final int LOGIN_FAILED = LOGIN_FAILURE;
    /**
     * loginSuccess is 3106 and LOGIN_FAILED is 3105; LOGIN_ERROR (3104) is a different code.
     */
    public static final int loginSuccess = LOGIN_SUCCESS;

    // RegisterActivity (register -> SignUpCallback; requestSmsCode -> SmsVerifyCallback)
    public static final int registerSuccess = REGISTER_SUCCESS;
    /**
     * registerSuccess is 3136 and registerFail is 3135. vcodeSent (3164) and vcodeFail (3163) are
     * the same values as the SEND_VCODE pair used when resetting a password.
     */
    public static final int registerFail = REGISTER_FAILURE;
    public static final int vcodeSent = SMS_VERIFY_SUCCESS;
    public static final int vcodeFail = SMS_VERIFY_FAILURE;

    // ForgetActivity (resetPassword -> RegisterCallback; requestSmsCode -> SmsVerifyCallback)
    public static final int RESET_PASSWORD_SUCCESS = SET_PASSWORD_SUCCESS;
    /**
     * Reset results use the set-password codes, 3149 on success and 3148 on failure, while the
     * code-sending pair is 3164 and 3163, as in the register group.
     */
    public static final int RESET_PASSWORD_FAILED = SET_PASSWORD_FAILURE;
    public static final int SEND_VCODE_SUCCESS = SMS_VERIFY_SUCCESS;
    public static final int SEND_VCODE_FAILED = SMS_VERIFY_FAILURE;

    // PhoneNumberActivity, FeedBackActivity, BlackListActivity (SmsCodeCallback, FeedbackCallback, BlockListCallback)
    public static final int MOBILE_CHECK_RESULT = CHECK_MOBILE_SUCCESS;
    /**
     * Only the mobile check success (3034) has an alias here; its failure has only the base name
     * CHECK_MOBILE_FAILURE (3033). FEEDBACK_SUBMITTED is 3053, BLACKLIST_SUCCESS is 3014 and
     * BLACKLIST_FAILED is 3013.
     */
    public static final int FEEDBACK_SUBMITTED = FEEDBACK_SUCCESS;
    public static final int BLACKLIST_SUCCESS = BLOCK_LIST_SUCCESS;
    public static final int BLACKLIST_FAILED = BLOCK_LIST_FAILURE;

    // MyFragment (WalletCallback), MoneyFragment (NoticeCallback)
    public static final int WALLET_SUCCESS = USER_COUNT_SUCCESS;
    /**
     * Wallet results reuse the user count codes, 3176 on success and 3175 on failure. NOTICE_FAIL
     * is 3109; the success side has only the base name NOTICE_SUCCESS (3110).
     */
    public static final int WALLET_FAIL = USER_COUNT_FAILURE;
    public static final int NOTICE_FAIL = NOTICE_ERROR;

    // Home/HomeV2/HomeFragment/Setting/Goods screens (fetchNotices/checkNotices -> FlashConfigCallback)
    public static final int VERSION_CHECKED = INIT_SUCCESS;
    /**
     * Four success names share 3096 and two failure names share 3095, so a screen that checks
     * CHECK_UPDATE also matches a reply meant as GOODS_LOADED.
     */
    public static final int CHECK_UPDATE = INIT_SUCCESS;
    public static final int CHECK_UPDATE_SUCCESS = INIT_SUCCESS;
    public static final int GOODS_LOADED = INIT_SUCCESS;
    public static final int VERSION_CHECK_FAILED = INIT_FAILURE;
    public static final int CHECK_UPDATE_FAIL = INIT_FAILURE;

    // MainActivity (fetchProfile -> BonusCallback), PopupMessageHandler (fetchBonus -> ProfileCallback)
    public static final int bonusPopup = BONUS_SUCCESS;
    /**
     * bonusPopup is 3020, newRedBagPopup is 3015, newRedBagPopupAlt is 3016, popupDataLoaded is
     * 3127 and popupDataFailed is 3126.
     */
    public static final int newRedBagPopup = BONUS2_SUCCESS;
    public static final int newRedBagPopupAlt = BONUS3_SUCCESS;
    public static final int popupDataLoaded = PROFILE_SUCCESS;
    public static final int popupDataFailed = PROFILE_FAILURE;

    // FansListActivity (fetchUserList -> FansListCallback2); HistoryActivity unfollow (FansListCallback)
    public static final int FANS_LIST_LOADED = FANS_LIST_SUCCESS;
    /**
     * Loading fans and unfollowing share 3049 on success and 3048 on failure, so a handler that
     * sends both requests cannot tell from the code which one replied.
     */
    public static final int FANS_LIST_FAILURE = FANS_LIST_FAILED;
    public static final int UNFOLLOW_SUCCESS = FANS_LIST_SUCCESS;
    public static final int UNFOLLOW_FAILED = FANS_LIST_FAILED;

    // SearchUserActivity (UserListCallback), SearchUserFragment (UserListCallback2), EditUserFragment (UpdateUserCallback)
    public static final int SEARCH_USER_SUCCESS = SEARCH_USERS_SUCCESS;
    /**
     * Keyword search gives 3145 or 3144, and filtering gives 3186 or 3185. UPDATE_USER_FAIL is
     * 3171; the success side has no alias, and its base value is 3172.
     */
    public static final int SEARCH_USER_FAIL = SEARCH_USERS_FAILURE;
    public static final int FILTER_USERS_SUCCESS = USER_LIST_SUCCESS;
    public static final int FILTER_USERS_FAIL = USER_LIST_FAILURE;
    public static final int UPDATE_USER_FAIL = UPDATE_USER_FAILURE;

    // IMUserDetailActivity (UserApi, UserInfoLoader), MainAddFenActivity (ApplyStatusCallback)
    public static final int USER_INFO = USER_INFO_SUCCESS;
    /**
     * USER_INFO (3184) and USER_BRAND (3022) are the values WebViewActivity checks as
     * USER_INFO_SUCCESS and BRAND_DETAIL_SUCCESS. USER_DISCOVERS is 3182, USER_VIP is 3180 and
     * submitUserFlag is 3008.
     */
    public static final int USER_DISCOVERS = USER_DISCOVERS_SUCCESS;
    public static final int USER_VIP = USER_DETAIL_SUCCESS;
    public static final int USER_BRAND = BRAND_DETAIL_SUCCESS;
    public static final int submitUserFlag = APPLY_STATUS_SUCCESS;

    // AddBusiness/BusinessDetail/History, RegisterBussiness (ApiClient callbacks)
    public static final int BUSINESS_LIST_LOADED = FOLLOW_PAGE_SUCCESS;
    /**
     * Business list results use the follow page codes (3057 and 3056), while follow results use
     * the follow list codes (3055 and 3054). brandInfo uses the goods type codes 3091 and 3090,
     * and apply uses the upload codes 3174 and 3173.
     */
    public static final int BUSINESS_LIST_FAILED = FOLLOW_PAGE_FAILED;
    public static final int FOLLOW_SUCCESS = FOLLOW_LIST_SUCCESS;
    public static final int FOLLOW_FAILED = FOLLOW_LIST_FAILED;
    public static final int brandInfoSuccess = GOODS_TYPES_SUCCESS;
    public static final int brandInfoFail = GOODS_TYPES_FAILED;
    public static final int applySuccess = UPLOAD_SUCCESS;
    public static final int applyFail = UPLOAD_FAILED;

    // Home screens (BannerCacheCallback, SecondaryBannerCacheCallback, RecommendCallback, ShopListCallback)
    public static final int BANNERS_LOADED = BANNER_SUCCESS;
    /**
     * BANNER_LIST is 3012 (BANNER_SUCCESS), not BANNER_LIST_SUCCESS (3011), which belongs to the
     * address list. Both failure names share 3009, and the secondary banners use 3147 and 3146.
     * HOME_SECTIONS is 3134. GOODS_LIST is SHOP_LIST_SUCCESS (3162), not GOODS_LIST_SUCCESS
     * (3073).
     */
    public static final int BANNER_LIST = BANNER_SUCCESS;
    public static final int BANNERS_FAILED = BANNER_FAILURE;
    public static final int BANNER_LIST_FAIL = BANNER_FAILURE;
    public static final int SECONDARY_BANNERS_LOADED = SECONDARY_BANNER_SUCCESS;
    public static final int SECONDARY_BANNERS_FAILED = SECONDARY_BANNER_FAILURE;
    public static final int HOME_SECTIONS = RECOMMEND_SUCCESS;
    public static final int GOODS_LIST = SHOP_LIST_SUCCESS;

    // AddressActivity/EditAddressActivity (AddressApi; BannerListCallback is the address list)
    public static final int ADDRESS_LIST = BANNER_LIST_SUCCESS;
    /**
     * The address list arrives under the banner list codes, 3011 and 3010. Setting the default
     * address and updating one share 3166, deleting is 3102 and adding is 3120.
     */
    public static final int ADDRESS_LIST_FAILED = BANNER_LIST_FAILURE;
    public static final int ADDRESS_DELETED = ITEM_SUCCESS;
    public static final int ADDRESS_DEFAULT_SET = STATUS_SUCCESS;
    public static final int ADDRESS_UPDATED = STATUS_SUCCESS;
    public static final int ADDRESS_ADDED = PAYLOAD_SUCCESS;

    // CommodityActivity (CategoryCallback), CommoditysActivity (SearchKeysCallback)
    public static final int CATEGORIES_SUCCESS = ALL_TYPE_SUCCESS;
    /**
     * Categories use 3006 and 3005. KINDS_SUCCESS is 3167 and has no failure alias. KIND_ITEMS
     * uses 3170 and TYPE_LIST_FAILURE (3169), not TYPE_LIST_FAILED (3168).
     */
    public static final int CATEGORIES_FAILED = ALL_TYPE_FAILURE;
    public static final int KINDS_SUCCESS = TYPE_KEYS_SUCCESS;
    public static final int KIND_ITEMS_SUCCESS = TYPE_LIST_SUCCESS;
    public static final int KIND_ITEMS_FAIL = TYPE_LIST_FAILURE;

    // ClassificationActivity (GoodsListCallback2, GoodsListCallback, PageListCallback), SearchsActivity (GoodsSearchCallback)
    public static final int VIP_GOODS_SUCCESS = GOODS_LIST_SUCCESS;
    /**
     * VIP goods share 3073 and 3072 with the seller's GOODS_DETAIL_LIST pair. Goods by type are
     * 3065 and 3064, category goods are 3118 and 3117, and search is 3087 and 3086.
     */
    public static final int VIP_GOODS_FAILED = GOODS_LIST_FAILURE;
    public static final int TYPE_GOODS_SUCCESS = GOODS_BY_TYPE_SUCCESS;
    public static final int TYPE_GOODS_FAILED = GOODS_BY_TYPE_FAILURE;
    public static final int CATEGORY_GOODS_SUCCESS = PAGE_LIST_SUCCESS;
    public static final int CATEGORY_GOODS_FAILED = PAGE_LIST_FAILURE;
    public static final int SEARCH_GOODS_SUCCESS = GOODS_SEARCH_SUCCESS;
    public static final int SEARCH_GOODS_FAIL = GOODS_SEARCH_FAILED;

    // CommoditysDetailsActivity (GoodsInfoCallback, ShopInfoCallback, OrderSubmitCallback, DetailCallback)
    public static final int GOODS_INFO = GOODS_DETAIL_SUCCESS;
    /**
     * GOODS_INFO is 3071, CART_COUNT is 3028 and CART_ADDED is 3098. ORDER_CREATED is 3037, the
     * same DETAIL_SUCCESS value that ShoppingActivity handles.
     */
    public static final int CART_COUNT = CART_COUNT_SUCCESS;
    public static final int CART_ADDED = INSERT_CART_SUCCESS;
    public static final int ORDER_CREATED = DETAIL_SUCCESS;

    // CommodityAdministrationActivity/ModelActivity (seller goods list, delete, shelf)
    public static final int USER_GOODS_SUCCESS = GOODS_MANAGE_SUCCESS;
    /**
     * The seller goods list uses 3077 and 3076. Delete failure has two names on 3068, with
     * DELETE_MODEL_SUCCESS on 3069. Shelf changes have four names: 3089 on success and 3088 on
     * failure.
     */
    public static final int USER_GOODS_FAIL = GOODS_MANAGE_FAILURE;
    public static final int GOODS_DELETE_FAIL = GOODS_DELETE_FAILURE;
    public static final int DELETE_MODEL_SUCCESS = GOODS_DELETE_SUCCESS;
    public static final int DELETE_MODEL_FAILURE = GOODS_DELETE_FAILURE;
    public static final int GOODS_SHELF_SUCCESS = GOODS_STATUS_SUCCESS;
    public static final int GOODS_SHELF_FAIL = GOODS_STATUS_FAILURE;
    public static final int SHELF_SUCCESS = GOODS_STATUS_SUCCESS;
    public static final int SHELF_FAILURE = GOODS_STATUS_FAILURE;
    public static final int GOODS_DETAIL_LIST_SUCCESS = GOODS_LIST_SUCCESS;
    public static final int GOODS_DETAIL_LIST_FAILURE = GOODS_LIST_FAILURE;

    // ReleaseGoodsActivity (TypeListCallback, GoodsSaveCallback), AddModelActivity (GoodsPublisherCallback, ModelSaveCallback)
    public static final int CATEGORY_LIST_RESULT = TYPE_LIST_SUCCESS;
    /**
     * CATEGORY_LIST_ERROR is TYPE_LIST_FAILED (3168), unlike KIND_ITEMS_FAIL. Editing goods and
     * adding a model both succeed on 3081 but fail on different codes: GOODS_EDIT_ERROR is 3080
     * and ADD_MODEL_FAILED is 3078. EDIT_MODEL is 3085 and EDIT_MODEL_FAILED is 3084.
     */
    public static final int CATEGORY_LIST_ERROR = TYPE_LIST_FAILED;
    public static final int GOODS_EDIT_RESULT = GOODS_PUBLISH_SUCCESS;
    public static final int GOODS_EDIT_ERROR = GOODS_PUBLISH_FAILURE;
    public static final int ADD_MODEL = GOODS_PUBLISH_SUCCESS;
    public static final int ADD_MODEL_FAILED = GOODS_PUBLISH_ERROR;
    public static final int EDIT_MODEL = GOODS_SAVE_SUCCESS;
    public static final int EDIT_MODEL_FAILED = GOODS_SAVE_FAILED;

    // Order fragments (OrderListService: UserOrderListCallback, OrderHistoryCallback)
    public static final int ORDER_LIST = USER_ORDER_LIST_SUCCESS;
    /**
     * Buyer order lists use 3188 under two names and seller order history uses 3024 under two
     * names; neither pair has a failure alias.
     */
    public static final int ORDER_LIST_LOADED = USER_ORDER_LIST_SUCCESS;
    public static final int ORDER_HISTORY_LIST = BUSINESS_ORDER_LIST_SUCCESS;
    public static final int ORDER_HISTORY_LOADED = BUSINESS_ORDER_LIST_SUCCESS;

    // OrderDetailsActivity/SettlementActivity (OrderDetailService, ReferralManager)
    public static final int ORDER_DETAIL = ORDER_DETAIL_SUCCESS;
    /**
     * ORDER_DETAIL and GET_ORDER_LIST share 3112, and GET_ORDER_LIST_FAIL is 3111. SUBMIT_ORDER is
     * 3116, BIND_REFERRER is 3059 and EDIT_ADDRESS is 3018.
     */
    public static final int GET_ORDER_LIST = ORDER_DETAIL_SUCCESS;
    public static final int GET_ORDER_LIST_FAIL = ORDER_DETAIL_FAILED;
    public static final int SUBMIT_ORDER = ORDER_PAYMENT_SUCCESS;
    public static final int BIND_REFERRER = FRIEND_COUNT_SUCCESS;
    public static final int EDIT_ADDRESS = BONUS_COUNT_SUCCESS;

    // OrderService calls from OrderDetailsActivity, order adapters and OrderDialog
    public static final int REMIND_SELLER = ORDER_INFO_SUCCESS;
    /**
     * REMIND_SELLER is 3114 and REFUND_REQUEST is 3139. Receipt and send-order changes share 3131;
     * refund confirmation, status change and return confirmation share 3140; the three shipping
     * names share 3153. Only success codes have aliases in this group.
     */
    public static final int REFUND_REQUEST = REJECT_ORDER_SUCCESS;
    public static final int RECEIPT_CONFIRMED = RECEIVED_ORDER_SUCCESS;
    public static final int SEND_ORDER_CHANGED = RECEIVED_ORDER_SUCCESS;
    public static final int REFUND_CONFIRMED = REJECT_SUCCESS;
    public static final int ORDER_STATUS_CHANGED = REJECT_SUCCESS;
    public static final int CONFIRM_RETURN = REJECT_SUCCESS;
    public static final int DELIVERY_SUCCESS = SHIPPING_NUMBER_SUCCESS;
    public static final int ORDER_SHIPPED = SHIPPING_NUMBER_SUCCESS;
    public static final int SHIP_ORDER = SHIPPING_NUMBER_SUCCESS;

    // FoundFragment (DiscoverListCallback2, ArticleListCallback), MyFoundActivity (MyDiscoverListCallback), Like/CancelLike
    public static final int FOUND_LIST_LOADED = DISCOVER_LIST_SUCCESS;
    /**
     * Both discover list pairs share 3041 and 3040. CONTACT_LOADED is 3134, the same value as
     * HOME_SECTIONS. Praise succeeds on 3123 and has two failure names on 3122; cancelling
     * succeeds on 3026 and has two on 3025.
     */
    public static final int FOUND_LIST_FAILED = DISCOVER_LIST_FAILURE;
    public static final int MY_DISCOVERS_SUCCESS = DISCOVER_LIST_SUCCESS;
    public static final int MY_DISCOVERS_FAILURE = DISCOVER_LIST_FAILURE;
    public static final int CONTACT_LOADED = RECOMMEND_SUCCESS;
    public static final int PRAISE_OK = PRAISE_SUCCESS;
    public static final int PRAISE_FAILED = PRAISE_FAIL;
    public static final int PRAISE_FAILURE = PRAISE_FAIL;
    public static final int CANCEL_PRAISE_OK = CANCEL_PRAISE_SUCCESS;
    public static final int CANCEL_PRAISE_FAILED = CANCEL_PRAISE_FAIL;
    public static final int CANCEL_PRAISE_FAILURE = CANCEL_PRAISE_FAIL;

    // ReleaseActivity (PublishService, PackageInfoCallback), InvitationActivity/NotPaidListFragment (InviteListCallback)
    public static final int RELEASE_SUCCESS = PUBLISH_SUCCESS;
    /**
     * Release uses 3129 and 3128, and release info uses 3178 and 3177. INVITE_COUNT and
     * INVITEE_LIST share 3100.
     */
    public static final int RELEASE_FAIL = PUBLISH_FAIL;
    public static final int RELEASE_INFO_SUCCESS = USER_DATA_SUCCESS;
    public static final int RELEASE_INFO_FAIL = USER_DATA_FAIL;
    public static final int INVITE_COUNT = INVITE_LIST_SUCCESS;
    public static final int INVITEE_LIST = INVITE_LIST_SUCCESS;

    // ShopFragment (ShopDetailCallback), RoofActivity (ReferralCallback, ImageUploadCallback)
    public static final int SHOP_INFO_SUCCESS = SHOP_DETAIL_SUCCESS;
    /**
     * SHOP_INFO_SUCCESS is 3155. The cover screen gets its info on 3159 or 3158 and its upload
     * results on 3094 or 3093.
     */
    public static final int ROOF_INFO_SUCCESS = SHOP_IMAGE_SUCCESS;
    public static final int ROOF_INFO_FAIL = SHOP_IMAGE_FAIL;
    public static final int ROOF_UPLOAD_SUCCESS = IMAGE_UPLOAD_SUCCESS;
    public static final int ROOF_UPLOAD_FAIL = IMAGE_UPLOAD_ERROR;

    // FedexListActivity/MyShareFragment (ExpressManager callbacks)
    public static final int EXPRESS_LIST_LOADED = EXPRESS_LIST_SUCCESS;
    /**
     * The express list uses 3047 or 3046. EXPRESS_DELETED is 3045 and EXPRESS_ADDED is 3043, and
     * neither has a failure alias.
     */
    public static final int EXPRESS_LIST_FAILED = EXPRESS_LIST_FAILURE;
    public static final int EXPRESS_DELETED = EXPRESS_DELETE_SUCCESS;
    public static final int EXPRESS_ADDED = EXPRESS_ADD_SUCCESS;

    // HistoryActivity/HistoryFragment (AlbumManager: ShareListCallback, CancelShareCallback, PhotoDownloader)
    public static final int SHARE_LIST_LOADED = SHARE_LIST_SUCCESS;
    /**
     * Both share-list success names are 3151, and HISTORY_FAILED is 3150. HISTORY_REFRESHED is
     * ALBUM_DELETE_SUCCESS (3002), and both save names are PHOTO_DOWNLOAD (3121).
     */
    public static final int HISTORY_PAGE_LOADED = SHARE_LIST_SUCCESS;
    public static final int HISTORY_FAILED = SHARE_LIST_FAILED;
    public static final int HISTORY_REFRESHED = ALBUM_DELETE_SUCCESS;
    public static final int SAVE_SHARE = PHOTO_DOWNLOAD;
    public static final int SAVE_IMAGE = PHOTO_DOWNLOAD;
}
