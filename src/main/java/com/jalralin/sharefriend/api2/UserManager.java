/*
 * Singleton that holds the signed-in account and issues the user-related HTTP calls. Each call
 * builds parameters with AppUtils.createParams and sends them through the inherited client, with a
 * callback that parses the reply and posts a result message to the caller's Handler. The callbacks
 * read and write the package-visible currentUser, and getCurrentUser rebuilds it from the
 * "user_info" file the login and sign-up callbacks write. It also converts user and contact JSON
 * into model objects, stores splash settings, and answers VIP and balance checks.
 */
package com.jalralin.sharefriend.api2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.sharefriend.model.BonusInfo;
import com.jalralin.sharefriend.model.ContactInfo2;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.HashUtils;
import com.jalralin.sharefriend.util.Logger;
import com.jalralin.sharefriend.util.StorageUtils;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UserManager extends BaseService {
	private static UserManager instance;
	/**
	 * In milliseconds; starts at construction time and is the threshold isVipActive compares
	 * against until setExpiredTime replaces it.
	 */
	private long expiredTime = System.currentTimeMillis();
	/**
	 * Package-visible so the login and sign-up callbacks can assign it directly; null means no
	 * user is loaded yet.
	 */
	AccountInfo currentUser;
	public static String statusApplying="applying";
	public static String statusVip="vip";
	private UserManager() {
	}
	/**
	 * Creates the instance on first use; later calls return the same object.
	 */
	public static UserManager getInstance() {
		if (instance == null) {
			instance = new UserManager();
		}
		return instance;
	}
	public void setExpiredTime(long expiredTime) {
		this.expiredTime = expiredTime;
	}
	/**
	 * Sends the current user's getUrl value as user_id; if no user can be loaded, the
	 * NullPointerException is caught, no request is sent and the Handler receives nothing.
	 */
	public void fetchProfile(Handler handler) {
		try {
			RequestParams params=AppUtils.createParams();
			params.put("user_id", getCurrentUser().getUrl());
			client.request(ApiUrls.bonusGetUrl, params,
					new BonusCallback(this, handler));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * index is carried through FlashConfigCallback and comes back as the first int argument of
	 * INIT_SUCCESS.
	 */
	public void fetchNotices(Handler handler, int index) {
		try {
			RequestParams params=AppUtils.createParams();
			params.put("isup", "1");
			client.request(ApiUrls.commonInitUrl, params,
					new FlashConfigCallback(this, handler,index));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Reads the sub-object named by bonusType and maps the key to a type: "bonus" gives regist,
	 * "bonus2" bills, "bonus3" login; any other key leaves the type unset. A missing sub-object
	 * makes the first optString throw. The single "status" value fills status, claim status and
	 * display status alike.
	 */
	public static BonusInfo parseBonus(JSONObject json, String bonusType) {
		JSONObject obj = json.optJSONObject(bonusType);
		BonusInfo bonus = new BonusInfo();
		bonus.setBonusId(obj.optString("bonus_id"));
		if ("bonus".equals(bonusType)) {
			bonus.setType("regist");
		} else if ("bonus2".equals(bonusType)) {
			bonus.setType("bills");
		} else if ("bonus3".equals(bonusType)) {
			bonus.setType("login");
		}
		bonus.setMoney(obj.optString("money"));
		bonus.setWin(obj.optString("win"));
		bonus.setNote(obj.optString("note"));
		bonus.setShareUrl(obj.optString("share_url"));
		bonus.setShareText(obj.optString("share_text"));
		bonus.setShareTitle(obj.optString("share_title"));
		bonus.setShareImg(obj.optString("share_img"));
		bonus.setStatus((obj.optString("status")));
		bonus.setUserId((obj.optString("user_id")));
		bonus.setClaimStatus((obj.optString("status")));
		bonus.setDisplayStatus(obj.optString("status"));
		return bonus;
	}
	/**
	 * Sends a login with the held user's getCover and getAuthor values, passing pass as the
	 * activity; with no user available nothing is sent.
	 */
	public void fetchFriends(Handler handler, String pass) {
		if (currentUser == null) {
			currentUser = getCurrentUser();
		}
		if (currentUser != null) {
			loginWithActivity(handler, currentUser.getCover(),
					currentUser.getAuthor(), pass);
		}

	}
	/**
	 * user_id comes from the current user, so this needs a loaded user; otherwise the exception is
	 * caught and no request goes out.
	 */
	public void addFriend(Handler handler, String id, String reason) {
		try {
			RequestParams params=AppUtils.createParams();
			params.put("user_id",getCurrentUser().getUrl());
			params.put("friend_id", id);
			params.put("note", reason);
			Logger.debug("Params:", params.toString());
			client.request(ApiUrls.userNoteUrl,params, new FriendRequestCallback(this, handler));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * The password also goes to SignUpCallback, which stores it on the new user and in the saved
	 * reply.
	 */
	public void register(Handler handler, String mobile, String password,String verifyCode,String invitationCode) {
		try {
			RequestParams params=AppUtils.createParams();
			params.put("mobile_no", mobile);
			params.put("password", password);
			params.put("captcha", verifyCode);
			params.put("referrer", invitationCode);
			client.request(ApiUrls.userRegisterUrl,params, new SignUpCallback(this, handler, password));
		} catch (Exception e) {
			e.printStackTrace();
		}

	} 
	/**
	 * mobile and password are handed to the callback so a matching held user receives the new
	 * password.
	 */
	public void resetPassword(Handler handler, String mobile, String password, String code) {
		try {
			RequestParams params=AppUtils.createParams();
			params.put("mobile_no", mobile);
			params.put("password", password);
			params.put("code", code);
			client.request(ApiUrls.userSetPasswordUrl,params, new RegisterCallback(this, handler, mobile, password));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void setCurrentUser(AccountInfo currentUser) {
		this.currentUser = currentUser;
	}
	/**
	 * Sends the same request as fetchNotices with index 0.
	 */
	public void checkNotices(Handler handler){
		fetchNotices(handler,0);
	}
	/**
	 * The reply is handled by SmsVerifyCallback with the given Handler.
	 */
	public void requestSmsCode(Handler handler, String phone) { 
		try {
			RequestParams params=AppUtils.createParams();
			params.put("mobile_no", phone);
			client.request(ApiUrls.commonSmsUrl,params, new SmsVerifyCallback(this, handler));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * company is sent as the "activity" parameter; LoginCallback keeps the password to store on
	 * the user and in "user_info".
	 */
	public void loginWithActivity(Handler handler, String name, String password,
			String company) {
		try {
			RequestParams params=AppUtils.createParams();
			params.put("mobile_no", name);
			params.put("password", password);
			params.put("activity", company);
			client.request(ApiUrls.userLoginUrl,params, new LoginCallback(this, handler, password));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * getRemark supplies the token for the connection; ImConnectCallback saves that same value
	 * when the connection succeeds.
	 */
	public void connectIm(AccountInfo signUp) {
		RongIM.connect(signUp.getRemark(),new ImConnectCallback(this, signUp));

	}
	/**
	 * Builds an AccountInfo with a nested ContactInfo2 from one user object; json must be
	 * non-null, and absent keys come back from optString as empty strings.
	 */
	public AccountInfo parseUser(JSONObject json) {
		AccountInfo user = new AccountInfo();
		user.setUserId(json.optString("user_id"));
		user.setMobileNo(json.optString("mobile_no"));
		user.setScreenName(json.optString("nickname"));
		user.setAuthor(json.optString("password"));
		user.setExpiredTime(json.optString("expired_time"));
		user.setPhoto(json.optString("photo"));
		user.setBalance(json.optString("balance"));
		user.setRole(json.optString("role"));
		user.setIntro(json.optString("intro"));
		user.setVipStatus(json.optString("vip_status"));
		user.setVipLevel(json.optString("vip_level"));
		user.setWeixin(json.optString("weixin"));
		user.setName(json.optString("name"));
		user.setNoteText(json.optString("note"));
		user.setFollowers(json.optString("followers"));
		user.setLogo(json.optString("logo"));
		// Example: a getUrl value of "123" gives "25123"; a null or non-numeric value gives "0".
		user.setDisplayNumber(addNumericStrings(user.getUrl(), "25000") + "");
		user.setImToken(json.optString("imtoken"));
		
		user.setInterest(json.optString("interest"));
		user.setOccupation(json.optString("occupation"));
		user.setHasRef(json.optString("has_ref"));
		user.setIsManager(json.optString("is_manager"));
		
		ContactInfo2 info = new ContactInfo2();
		info.setBirthday(json.optString("city"));
		info.setSchool(json.optString("service"));
		info.setGender(json.optString("sex"));
		info.setPortraitUri(json.optString("photo"));
		String brand = json.optString("brand");
		// "Y" and "N" are replaced by fixed labels; any other value is kept as sent.
		if ("Y".equals(brand)) {
			brand = "\u54c1\u724c\u5546";
		} else if ("N".equals(brand)) {
			brand = "\u4ee3\u7406\u5546";
		}
		info.setRegion(brand);
		info.setAvatarPath(json.optString("age"));
		info.setCompany(json.optString("weixin"));
		info.setNickName(json.optString("nickname"));
		// optString does not return null, so in practice this catches the literal text "null" and
		// falls back to the "weixin" value stored as company.
		if (info.getNickName() == null
				|| info.getNickName().equals("null")) {
			info.setNickName(info.getCompany());
		}
		info.setRemarkName(json.optString("user_id"));
		info.setMobile(json.optString("province"));
		info.setUserId(json.optString("user_id"));
		info.setSignature(json.optString("wish"));
		info.setHometown(json.optString("married")); 
		info.setDepartment(json.optString("interest"));
		info.setPosition(json.optString("occupation")); 
		user.setContactInfo(info);
		return user;
	}

	/**
	 * Returns null for a null array, otherwise one ContactInfo2 per element in order. Sex, brand
	 * and married codes are swapped for fixed labels and other values kept; an element that is not
	 * an object makes optJSONObject return null and the next line throw.
	 */
	public static ArrayList parseUserList(JSONArray jUserInfo) {
		if (jUserInfo != null) {
			ArrayList list = new ArrayList();
			int len = jUserInfo.length();
			for (int i = 0; i < len; i++) {
				JSONObject json = jUserInfo.optJSONObject(i); 
				ContactInfo2 info = new ContactInfo2();
				info.setBirthday(json.optString("city"));
				info.setSchool(json.optString("service"));
				String sex = json.optString("sex");
				if ("F".equals(sex)) {
					sex = "\u5973";
				} else if ("M".equals(sex)) {
					sex = "\u7537";
				}
				info.setGender(sex);
				info.setPortraitUri(json.optString("photo"));
				String brand = json.optString("brand");
				if ("Y".equals(brand)) {
					brand = "\u54c1\u724c\u5546";
				} else if ("N".equals(brand)) {
					brand = "\u4ee3\u7406\u5546";
				}
				info.setRegion(brand);
				info.setAvatarPath(json.optString("age"));
				info.setCompany(json.optString("weixin"));
				info.setEmail(json.optString("mobile_no")); 
				info.setNickName(json.optString("nickname"));
				if (info.getNickName() == null
						|| info.getNickName().equals("null")) {
					info.setNickName(info.getCompany());
				}
				info.setRemarkName(json.optString("user_id"));
				info.setUserId(json.optString("user_id"));
				info.setSignature(json.optString("wish"));
				String married = json.optString("married");
				if ("Y".equals(married)) {
					married = "\u662f";
				} else if ("N".equals(married)) {
					married = "\u5426";
				}
				info.setHometown(married);
				list.add(info);
			}
			return list;
		}
		return null;
	}

	public void fetchBlockList(Handler handler, String id) {
		try {
			RequestParams params=AppUtils.createParams();
			params.put("user_id", id);
			Logger.debug("Params:", params.toString());
			client.request(ApiUrls.imBlockListUrl,params, new BlockListCallback(this, handler));
		} catch (Exception e) {
			e.printStackTrace();
		}

	} 
	/**
	 * Stores picture URL, click URL and expiry in the "init" preferences, each with its own
	 * synchronous commit, then the cache path. The path is the hash of picUrl plus ".jpg", the
	 * name FlashImageDownloader writes, so an existing file means the picture is already cached.
	 */
	public void saveFlashConfig(JSONObject info) {
		String picUrl = info.optString("flash_pic");
		String clickUrl = info.optString("flash_url");
		long expired = info.optLong("flash_expired");
		SharedPreferences sp = MyApplication.getInstance().getSharedPreferences("init", Context.MODE_PRIVATE);
		sp.edit().putString("picUrl", picUrl).commit();
		sp.edit().putString("clickUrl", clickUrl).commit();
		sp.edit().putLong("time", expired).commit();
		String path = StorageUtils.getCacheDir();
		String filename = HashUtils.hash(picUrl) + ".jpg";
		File file = new File(path, filename);
		sp.edit().putString("localPath", file.getAbsolutePath()).commit();
		// download the splash image only when it is not cached yet
		if (!file.exists()) {
			new FlashImageDownloader(this, picUrl).start();
		}
	}

	/**
	 * Reads getAvatar, which the login code sets from the reply's "provilege" "im" value, as a
	 * number; only a positive result returns true. Needs a loaded user.
	 */
	public boolean hasBalance() {
		int level = AppUtils.toInt(getCurrentUser().getAvatar());
		return level > 0;
	}

	/**
	 * Sends the id as bonus_id; the reply is handled by ProfileCallback.
	 */
	public void fetchBonus(Handler handler, String id) {
		try {
			RequestParams params=AppUtils.createParams();
			params.put("bonus_id", id);
			client.request(ApiUrls.bonusDropUrl,params, new ProfileCallback(this, handler));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * The reply goes to FeedbackCallback, which posts the raw body on success and failure alike.
	 */
	public void sendFeedback(Handler handler, String userId,String mobile, String content) {
		try {
			RequestParams params=AppUtils.createParams();
			params.put("user_id", userId);
			params.put("mobile_no", mobile);
			params.put("feedback", content);
			client.request(ApiUrls.commonFeedbackUrl,params, new FeedbackCallback(this, handler));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * getTime is read as seconds and scaled to milliseconds; for example "100" becomes 100000 and
	 * counts as active when it is at or after expiredTime. A null or non-numeric value throws
	 * NumberFormatException, which is not caught here.
	 */
	public boolean isVipActive() {
		boolean vipStatus = false;
		AccountInfo currentUser2 = getCurrentUser();
		long longValue = Long.parseLong(currentUser2.getTime());
		long time = longValue * 1000;

		vipStatus = time >= this.expiredTime;

		return vipStatus;
	}
	/**
	 * When no user is held, rebuilds one from "user_info", adding the "provilege" values and the
	 * reply's "token" as note. Any failure is only logged and leaves currentUser null or, if
	 * parseUser already succeeded, only partly filled.
	 */
	public AccountInfo getCurrentUser() {

		if (currentUser == null) {
			try {
				String jsonString = readFile("user_info");
				JSONObject userJson = new JSONObject(jsonString);
				String jid = null;
				try {
					jid = userJson.optJSONObject("provilege")
							.optString("im");

				} catch (Exception e) {
					e.printStackTrace();
				}
				currentUser = parseUser(userJson.optJSONObject("user"));
				currentUser.setAvatar(jid);
				currentUser.setNickname(userJson.optJSONObject("provilege").optString("xiaomai"));
				currentUser.setGender(userJson.optJSONObject("provilege").optString("damai"));
				currentUser.setNote(userJson.optString("token"));
			 

			} catch (Exception e) {
				e.printStackTrace();
			}

		}  

		// Fills the token and "provilege" fields for a held user whose note is null, such as one
		// assigned by the login or sign-up callbacks, which never call setNote.
		if (currentUser != null && currentUser.getNote() == null) {
			try {
				String jsonString = readFile("user_info");
				JSONObject userJson = new JSONObject(jsonString);
				currentUser.setNote(userJson.optString("token"));
				currentUser.setNickname(userJson.optJSONObject("provilege").optString("xiaomai"));
				currentUser.setGender(userJson.optJSONObject("provilege").optString("damai"));

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return currentUser;
	}
	/**
	 * Returns the sum of two decimal strings, or 0 if either fails to parse; a sum beyond int
	 * range wraps around.
	 */
	private static int addNumericStrings(String a, String b) {
		try {

			return Integer.parseInt(a) + Integer.parseInt(b);
		} catch (Exception e) {
			return 0;
		}
	}
}
