/*
 * Builds request parameters for user, follow, search and shop-application endpoints and hands them
 * to the inherited client. Each request gets a callback object built from this ApiClient and the
 * caller's Handler. Two static helpers stand apart: uploadFile posts one file and pulls the stored
 * file name from the JSON reply, and parseFriends turns a JSON array of user records into
 * FilterCriteria objects. The two background upload methods instead queue a runnable on a private
 * single-thread executor. Each request method prints and swallows its own exceptions.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;
import android.text.TextUtils;

import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.dao.BusinessDao;
import com.jalralin.sharefriend.model.FilterCriteria;
import com.jalralin.sharefriend.model.UserProfile;
import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.network.HttpClient;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiClient extends BaseService {
    private static ApiClient instance;
    /**
     * One worker thread and at most 20 waiting tasks. With one task running and 20 queued, the
     * next execute call is rejected by the default policy, which throws RejectedExecutionException
     * to the caller of the upload method.
     */
    private ThreadPoolExecutor executor = new ThreadPoolExecutor(1,
            1, 10L, TimeUnit.SECONDS,
            new LinkedBlockingDeque(20));

    BusinessDao cache = new BusinessDao(MyApplication.getInstance());

    private ApiClient() {
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /**
     * Sends the file as a multipart field named files[] and returns the server's file name; for
     * example a reply {"ret":0,"file":"a.jpg"} yields a.jpg, while {"ret":1} yields null.
     */
    public static String uploadFile(String filePath, HttpCallback cb) {
        RequestParams domain = new RequestParams();
        domain.addFile("files[]", new File(filePath));
        String file = (new HttpClient(MyApplication.getInstance()))
                .upload(ApiUrls.albumUploadUrl, domain, cb);
        try {
            JSONObject jsObj = new JSONObject(file);
            // optInt gives 0 for a missing ret, so a reply without ret counts as success, and a
            // missing file key then returns an empty string.
            if (jsObj.optInt("ret") == 0) {
                file = jsObj.optString("file");
            } else {
                file = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Returns null when dataArray is null and an empty list for an empty array; otherwise it
     * builds one FilterCriteria per element, in array order.
     */
    public static ArrayList parseFriends(JSONArray dataArray, String income) {
        ArrayList friends = null;
        if (dataArray != null) {
            friends = new ArrayList();
            int length = dataArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject record = dataArray.optJSONObject(i);
                FilterCriteria criteria = new FilterCriteria();
                criteria.setDistrict(record.optString("user_id"));
                criteria.setMinAge(record.optString("name"));
                criteria.setMaxAge(record.optString("photo"));
                criteria.setGender(record.optString("intro"));
                criteria.setEducation(record.optString("wechat_id"));
                criteria.setOccupation(record.optString("at"));
                criteria.setDistanceLimit(record.optString("followers"));
                criteria.setSortKey(record.optString("label"));
                criteria.setRegion(record.optString("pass_time"));
                // The same income string is set on every entry, since it comes from the caller
                // rather than the record.
                criteria.setIncome(income);
                // A UserProfile is attached only when the record carries an album object;
                // otherwise the owner profile is left unset.
                JSONObject albumInfo = record.optJSONObject("album");
                if (albumInfo != null) {
                    UserProfile profile = new UserProfile();
                    profile.setTitle(albumInfo.optString("album_id"));
                    profile.setAuthor(albumInfo.optString("note"));
                    profile.setTime(albumInfo.optLong("date"));
                    profile.setAvatar(albumInfo.optString("intro"));
                    profile.setSummary(albumInfo.optString("cover"));
                    profile.setTime(albumInfo.optLong("add_time"));
                    profile.setRemark(albumInfo.optString("user_id"));
                    profile.setTags(albumInfo.optString("photos"));
                    criteria.setOwnerProfile(profile);
                }
                friends.add(criteria);
            }
        }
        return friends;
    }

    public final void requestUserDetail(Handler handler, String id) {
        try {
            RequestParams params = AppUtils.buildStatParams();
            params.addParam("user_id", id);
            client.request(ApiUrls.userGetVipUrl, params, new OrderDetailCallback(this, handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * followerId goes both into the request and into the callback, so the callback has the
     * followed id when the reply arrives.
     */
    public final void requestFollow(Handler handler, String uid, String followerId) {
        try {
            RequestParams params = AppUtils.buildStatParams();
            params.addParam("user_id", uid);
            params.addParam("follow_id", followerId);
            client.request(ApiUrls.userFollowUrl, params, new FollowListCallback(this, handler, followerId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The page argument is sent as limit and the type argument as offset; type is also handed to
     * FansPageCallback.
     */
    public final void requestFriends(Handler handler, String id, String page, String type) {
        try {
            RequestParams params = AppUtils.buildStatParams();
            params.addParam("user_id", id);
            params.addParam("limit", page);
            params.addParam("offset", type);
            client.request(ApiUrls.userListUrl, params, new FansPageCallback(this, handler, type));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any null argument is dropped by addParam rather than sent empty; page is also given to
     * FollowPageCallback.
     */
    public final void searchUsers(Handler handler, String uid, String key, String limit,
                                  String page, String sortBy, String sort) {
        try {
            RequestParams params = AppUtils.buildStatParams();
            params.addParam("key", key);
            params.addParam("limit", limit);
            params.addParam("page", page);
            params.addParam("user_id", uid);
            params.addParam("sortby", sortBy);
            params.addParam("sort", sort);
            client.request(ApiUrls.userVipUrl, params, new FollowPageCallback(this, handler, page));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the upload on the single-thread executor, off the caller's thread and strictly after
     * any earlier queued upload.
     */
    public final void uploadInBackground(Handler handler, String imgId, String name, String genre,
                                         String des, String craftId, String brand, String prices, String opts) {
        // The callback, its CallbackWrapper and the callback's handler link are all set before
        // execute; EmptyResponseHandler ignores both outcomes.
        HttpCallback anotherCallback = new EmptyResponseHandler(this);
        HttpClient.CallbackWrapper handlerWrapper = new HttpClient.CallbackWrapper(anotherCallback);
        anotherCallback.setHandler(handlerWrapper);
        // prices is passed second, ahead of the callbacks, while the rest follow the Handler in
        // signature order.
        executor.execute(new PhotoSubmitThread(this, prices, anotherCallback, handlerWrapper,
                handler, imgId, name, genre, des, craftId, brand, opts));
    }

    public final void unfollow(Handler handler, String fid, String unfollowId) {
        try {
            RequestParams params = AppUtils.buildStatParams();
            params.addParam("user_id", fid);
            params.addParam("follow_id", unfollowId);
            client.request(ApiUrls.userUnfollowUrl, params, new FansListCallback(this, handler, unfollowId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * updateShopInfo sends the same fields to userSaveVipUrl with a different callback, so any
     * change to the field set belongs in both methods.
     */
    public final void submitShopInfo(Handler handler, String uid, String userName, String userAge,
                                     String bsTag, String bsTitle, String bsDes, String imgName, String boutique) {
        try {
            RequestParams params = AppUtils.buildStatParams();
            params.addParam("user_id", uid);
            params.addParam("name", userName);
            params.addParam("mobile_no", userAge);
            params.addParam("brand", bsTag);
            params.addParam("brand_type", bsTitle);
            params.addParam("weixin", bsDes);
            // photo is sent only when an image name is present; an empty name is left out rather
            // than sent blank.
            if (!TextUtils.isEmpty(imgName)) {
                params.addParam("photo", imgName);
            }
            params.addParam("agents", boutique);
            client.request(ApiUrls.userApplyUrl, params, new PhotoSubmitCallback(this, handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same queuing pattern as uploadInBackground, with NoOpCallback and PhotoUploadThread; des
     * moves ahead of the callbacks in the runnable's arguments.
     */
    public final void uploadShopInfoAsync(Handler handler, String imgName, String name, String mobile, String location,
                                          String stdName, String tags, String des, String craftId) {
        HttpCallback anotherCallback = new NoOpCallback(this);
        HttpClient.CallbackWrapper handlerWrapper = new HttpClient.CallbackWrapper(anotherCallback);
        anotherCallback.setHandler(handlerWrapper);
        executor.execute(new PhotoUploadThread(this, des, anotherCallback, handlerWrapper,
                handler, imgName, name, mobile, location, stdName, tags, craftId));
    }

    public final void updateShopInfo(Handler handler, String uid, String userName, String userAge,
                                     String bsTag, String bsTitle, String bsDes, String photoName, String boutique) {
        try {
            RequestParams params = AppUtils.buildStatParams();
            params.addParam("user_id", uid);
            params.addParam("name", userName);
            params.addParam("mobile_no", userAge);
            params.addParam("brand", bsTag);
            params.addParam("brand_type", bsTitle);
            params.addParam("weixin", bsDes);
            if (!TextUtils.isEmpty(photoName)) {
                params.addParam("photo", photoName);
            }
            params.addParam("agents", boutique);
            client.request(ApiUrls.userSaveVipUrl, params, new PhotoUploadCallback(this, handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
