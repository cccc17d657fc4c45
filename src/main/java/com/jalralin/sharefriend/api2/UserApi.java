/*
 * Lazily created singleton for user requests: searching, filtering and listing users, reading
 * single users, and updating the profile with or without a new photo. Asynchronous calls post to
 * the inherited client with a per-request callback that reports to the caller's Handler, while
 * fetchUserSync and uploadFile block on postSync. Photo updates run on a one-worker executor
 * through FileUploadThread, and parseUser stores each user it parses through the ImUserDao.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.dao.ImUserDao;
import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.network.HttpClient;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.sharefriend.model.ContactInfo2;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

public final class UserApi extends BaseService {
	private static UserApi instance;

	private ThreadPoolExecutor executor;
	private ImUserDao database;

	private UserApi() {
		// One worker runs photo updates one at a time; with it busy and 20 waiting, a further
		// execute throws RejectedExecutionException.
		executor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(20));

		database = new ImUserDao(MyApplication.getInstance());
	}

	public static UserApi getInstance() {
		if (instance == null) {
			instance = new UserApi();
		}
		return instance;
	}

	/**
	 * Blocks on postSync and returns the "file" value when "ret" is 0, or null for any other ret;
	 * FileUploadThread calls it from the executor's worker thread.
	 */
	public static String uploadFile(String filePath, HttpCallback uploadCallback) {
		RequestParams params = new RequestParams();
		File file = new File(filePath);
		params.putFile("files[]", file);

		HttpClient client = new HttpClient(MyApplication.getInstance());
		String content = client.postSync(ApiUrls.albumUploadUrl, params, uploadCallback);

		try {
			JSONObject root = new JSONObject(content);
			int ret = root.optInt("ret");
			if (ret == 0) {
				content = root.optString("file");
			} else {
				content = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return content;
	}

	/**
	 * Returns null, not an empty list, for a null array; otherwise it returns one ContactInfo2 per
	 * element, in array order.
	 */
	public static ArrayList<ContactInfo2> parseUsers(JSONArray array) {
		if (array != null) {
			ArrayList<ContactInfo2> contacts = new ArrayList<ContactInfo2>();
			int len = array.length();
			for (int i = 0; i < len; i++) {
				JSONObject item = array.optJSONObject(i);
				ContactInfo2 contact = parseUserItem(item);
				contacts.add(contact);
			}
			return contacts;
		}
		return null;
	}

	/**
	 * Server keys land in ContactInfo2 setters with other names, e.g. city to birthday, age to
	 * avatarPath, weixin to company, mobile_no to email, and married to hometown.
	 */
	private static ContactInfo2 parseUserItem(JSONObject item) {
		ContactInfo2 contact = new ContactInfo2();
		contact.setBirthday(item.optString("city"));
		contact.setSchool(item.optString("service"));

		String gender = item.optString("sex");
		// Sex "F" and "M" become the Chinese labels for female and male; any other value,
		// including "", is kept as is.
		if ("F".equals(gender)) {
			gender = "女";
		} else if ("M".equals(gender)) {
			gender = "男";
		}
		contact.setGender(gender);

		contact.setPortraitUri(item.optString("photo"));

		String dealer = item.optString("brand");
		// brand "Y" and "N" become Chinese labels for brand owner and agent; other values pass
		// through.
		if ("Y".equals(dealer)) {
			dealer = "品牌商";
		} else if ("N".equals(dealer)) {
			dealer = "代理商";
		}
		contact.setRegion(dealer);

		contact.setAvatarPath(item.optString("age"));
		contact.setCompany(item.optString("weixin"));
		contact.setEmail(item.optString("mobile_no"));

		contact.setNickName(item.optString("nickname"));
		// optString gives the text "null" when sex holds JSON null, and in that case the nickname
		// is replaced with the weixin value.
		if (contact.getGender() == null || contact.getGender().equals("null")) {
			contact.setNickName(contact.getCompany());
		}
		contact.setRemarkName(item.optString("user_id"));
		contact.setUserId(item.optString("user_id"));
		contact.setSignature(item.optString("wish"));
		contact.setDepartment(item.optString("interest"));
		contact.setPosition(item.optString("occupation"));

		String married = item.optString("married");
		// married "Y" and "N" become the Chinese yes and no labels, stored as hometown further
		// down.
		if ("Y".equals(married)) {
			married = "是";
		} else if ("N".equals(married)) {
			married = "否";
		}
		JSONObject userDetail = item.optJSONObject("user_detail");

		contact.setTag(userDetail.optString("is_vip"));
		contact.setNote(userDetail.optString("is_im"));

		contact.setHometown(married);

		return contact;
	}

	/**
	 * Uses the same field mapping as parseUserItem but keeps sex and married raw, skips
	 * user_detail, and saves the contact through the ImUserDao before returning it; a null item
	 * returns null with nothing saved.
	 */
	public ContactInfo2 parseUser(JSONObject item) {
		if (item == null) {
			return null;
		}

		ContactInfo2 contact = new ContactInfo2();
		contact.setBirthday(item.optString("city"));
		contact.setSchool(item.optString("service"));
		contact.setGender(item.optString("sex"));
		contact.setPortraitUri(item.optString("photo"));

		String dealer = item.optString("brand");
		if ("Y".equals(dealer)) {
			dealer = "品牌商";
		} else if ("N".equals(dealer)) {
			dealer = "代理商";
		}
		contact.setRegion(dealer);

		contact.setAvatarPath(item.optString("age"));
		contact.setCompany(item.optString("weixin"));
		contact.setEmail(item.optString("mobile_no"));

		contact.setNickName(item.optString("nickname"));
		if (contact.getGender() == null || contact.getGender().equals("null")) {
			contact.setNickName(contact.getCompany());
		}
		contact.setRemarkName(item.optString("user_id"));
		contact.setUserId(item.optString("user_id"));
		contact.setSignature(item.optString("wish"));
		contact.setHometown(item.optString("married"));
		contact.setDepartment(item.optString("interest"));
		contact.setPosition(item.optString("occupation"));

		database.save(contact);
		return contact;
	}

	public void fetchUserById(final Handler handler, String user_id) {
		// Errors while building or posting are printed and swallowed, so the handler then receives
		// no message.
		try {
			RequestParams params = AppUtils.createParams();
			params.put("user_id", user_id);
			Logger.debug("Params:", params.toString());

			client.post(ApiUrls.fansProfileUrl, params, new ApplyStatusCallback(this, handler));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Page size is fixed at 20, and pageNo is also handed to FansListCallback2.
	 */
	public void fetchUserList(final Handler handler, String userId, String pageNo) {
		try {
			RequestParams params = AppUtils.createParams();
			params.put("user_id", userId);
			params.put("limit", "20");
			params.put("page", pageNo);
			Logger.debug("Params:", params.toString());

			client.post(ApiUrls.fansListUrl, params, new FansListCallback2(this, handler, pageNo));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts to the same endpoint as filterUsers with every filter blank and only the keyword set;
	 * the int page becomes text, e.g. 3 becomes "3".
	 */
	public void searchUsers(final Handler handler, String userId, String key, int pageIndex) {
		try {
			RequestParams params = AppUtils.createParams();
			params.put("user_id", userId);
			params.put("sex", "");
			params.put("city", "");
			params.put("age", "");
			params.put("married", "");
			params.put("dealer", "");
			params.put("brand", "");
			params.put("photo", "");
			params.put("key", key);
			params.put("province", "");
			params.put("limit", "20");
			params.put("page", new StringBuilder().append(pageIndex).toString());
			Logger.debug("Params:", params.toString());

			client.post(ApiUrls.fansFindUrl, params, new UserListCallback(this, handler));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same endpoint as searchUsers but with filters and no key; brand is blank, role is
	 * sent as "photo", and replies go to UserListCallback2.
	 */
	public void filterUsers(final Handler handler, String userId, String pageNo, String gender, String province,
			String city, String years, String married, String dealer, String role) {
		try {
			RequestParams params = AppUtils.createParams();
			params.put("user_id", userId);
			params.put("sex", gender);
			params.put("city", city);
			params.put("age", years);
			params.put("married", married);
			params.put("dealer", dealer);
			params.put("brand", "");
			params.put("photo", role);
			params.put("province", province);
			params.put("limit", "20");
			params.put("page", pageNo);
			Logger.debug("Params:", params.toString());

			client.post(ApiUrls.fansFindUrl, params, new UserListCallback2(this, handler));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parameters are sent under server keys: company as weixin, egs as age, hometown as married,
	 * departmentId as interest, positionId as occupation, photoId as photo and name as nickname.
	 */
	public void updateUserProfile(Handler handler, String userId, String name, String company, String gender,
			String province, String city, String egs, String hometown, String departmentId, String positionId,
			String photoId, String dealer) {
		RequestParams params = AppUtils.createParams();
		params.put("user_id", userId);
		params.put("weixin", company);
		params.put("sex", gender);
		params.put("city", city);
		params.put("age", egs);
		params.put("married", hometown);
		params.put("dealer", dealer);
		params.put("interest", departmentId);
		params.put("occupation", positionId);
		params.put("photo", photoId);
		params.put("nickname", name);
		params.put("province", province);

		client.post(ApiUrls.fansApplyUrl, params, new UpdateUserCallback(this, handler));
	}

	/**
	 * blog is the image path handed to FileUploadThread as filePath; an http or https value, or an
	 * empty one, skips the upload there.
	 */
	public void updateUserProfileWithPhoto(Handler handler, String userId, String name, String company,
			String gender, String province, String city, String egs, String hometown, String departmentId,
			String positionId, String photoId, String blog) {
		HttpCallback callback = new EmptyCallback(this);
		callback.setWrapper(new HttpClient.WrapperCallback(callback));

		/**
		 * 在后台线程中上传图片，然后更新资料
		 */
		executor.execute(new FileUploadThread(this, blog, callback, handler, userId, name, company, gender, province,
				city, egs, hometown, departmentId, positionId, photoId));
	}

	public void fetchReferredUser(Handler handler, String fansId) {
		try {
			RequestParams params = AppUtils.createParams();
			params.put("user_id", fansId);
			// The "refer" value is the current user's getAvatarPath result.
			AccountInfo currentUser = UserManager.getInstance().getCurrentUser();
			params.put("refer", currentUser.getAvatarPath());
			Logger.debug("Params:", params.toString());

			client.post(ApiUrls.userGetUrl, params, new UserInfoCallback(this, handler));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Blocks the calling thread. It returns null when the request throws, when "ret" is nonzero or
	 * when "user" is missing; otherwise it returns the parsed user, which parseUser also saves.
	 */
	public ContactInfo2 fetchUserSync(String userId) {
		ContactInfo2 info = null;
		try {
			HttpCallback callback = new NoopCallback(this);
			callback.setWrapper(new HttpClient.WrapperCallback(callback));

			RequestParams params = AppUtils.createParams();
			params.put("user_id", userId);
			AccountInfo currentUser = UserManager.getInstance().getCurrentUser();
			params.put("refer", currentUser.getAvatarPath());

			HttpClient client = new HttpClient(MyApplication.getInstance());
			String content = client.postSync(ApiUrls.userGetUrl, params, callback);

			JSONObject root = parseJson(content);
			int ret = root.optInt("ret");
			if (ret == 0) {
				JSONObject data = root.optJSONObject("user");
				info = parseUser(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}

	public void fetchUserDiscovers(final Handler handler, String userId) {
		try {
			RequestParams params = AppUtils.createParams();
			params.put("user_id", userId);
			Logger.debug("Params:", params.toString());

			// fetchReferredUser, fetchUserSync, fetchUserDiscovers and fetchUserDetail all post to
			// userGetUrl, and each callback reads a different part of the reply, here "discovers".
			client.post(ApiUrls.userGetUrl, params, new DiscoverListCallback(this, handler));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void fetchUserDetail(final Handler handler, String userId) {
		try {
			RequestParams params = AppUtils.createParams();
			params.put("user_id", userId);
			Logger.debug("Params:", params.toString());

			// UserDetailCallback reads only the "user_detail" object of this same reply.
			client.post(ApiUrls.userGetUrl, params, new UserDetailCallback(this, handler));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
