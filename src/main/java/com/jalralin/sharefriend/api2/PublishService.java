/*
 * Publishes a discover post after turning its images into uploaded addresses.
 * uploadImagesAndPublish drops null paths and queues a DiscoverImageUploadThread on a
 * single-thread executor. That thread uploads each local image with uploadFile and then calls
 * publishDiscover, which sends the post and reports to the Handler. Both uploadFile and
 * publishDiscover use requestSync and read its returned body, so they hold the calling thread
 * until the reply is in hand.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;
import android.text.TextUtils;

import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.network.HttpClient;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.model.OptionItem;
import com.jalralin.sharefriend.model.UserProfile;
import com.jalralin.sharefriend.util.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public final class PublishService
  extends BaseService
{
  private static PublishService instance;
  /**
   * One worker thread and a queue of 20 pending jobs: uploads run one at a time in submit order.
   * With the default rejection policy, a submission that arrives while one job runs and 20 wait
   * throws RejectedExecutionException.
   */
  private ThreadPoolExecutor uploadExecutor = new ThreadPoolExecutor(1, 1, 10L, TimeUnit.SECONDS, new LinkedBlockingDeque(20));
  
  private PublishService() {}
  
  public static PublishService getInstance()
  {
    if (instance == null) {
      instance = new PublishService();
    }
    return instance;
  }
  
  /**
   * Uploads one file under files[] with a fresh HttpClient and returns the file field when ret is
   * 0 or absent. A non-zero ret, a parse failure or any other exception yields null, and an
   * exception also shows its message.
   */
  public static String uploadFile(String paramString, HttpCallback paramHttpCallback)
  {
    RequestParams localRequestParams = new RequestParams();
    localRequestParams.putFile("files[]", new File(paramString));
    String str = new HttpClient(MyApplication.getInstance()).requestSync(ApiUrls.albumUploadUrl, localRequestParams, paramHttpCallback);
    try
    {
      JSONObject localJSONObject = new JSONObject(str);
      if (localJSONObject.optInt("ret") == 0) {
        str = localJSONObject.optString("file");
      } else {
        str = null;
      }
    }
    catch (Exception localException)
    {
      AppUtils.showMessage(localException.getLocalizedMessage());
      localException.printStackTrace();
      str = null;
    }
    return str;
  }
  
  public final void publishDiscover(Handler paramHandler, UserProfile paramUserProfile)
  {
    try
    {
      RequestParams localRequestParams = AppUtils.createParams();
      // The profile's fields are sent as paired here: remark as user_id, author as content and
      // tags as files. The upload thread sets the tags to the uploaded addresses just before this
      // call.
      localRequestParams.put("user_id", paramUserProfile.getRemark());
      localRequestParams.put("content", paramUserProfile.getAuthor());
      localRequestParams.put("files", paramUserProfile.getTags());
      HttpClient localHttpClient = new HttpClient(MyApplication.getInstance());
      PublishCallback localPublishCallback = new PublishCallback(this, paramHandler);
      // The callback gets a CallbackWrapper around itself before the request, as
      // uploadImagesAndPublish also does for its callback.
      localPublishCallback.setCallbackWrapper(new HttpClient.CallbackWrapper(localPublishCallback));
      String str = localHttpClient.requestSync(ApiUrls.discoversPublishUrl, localRequestParams, localPublishCallback);
      // An empty body sends nothing from this method, and neither does a non-zero ret or a
      // JSONException.
      if (!TextUtils.isEmpty(str))
      {
        try
        {
          JSONObject localJSONObject1 = parseJson(str);
          if (localJSONObject1.optInt("ret") == 0)
          {
            int i = localJSONObject1.optInt("total");
            JSONObject localJSONObject = localJSONObject1.optJSONObject("data");
            ArrayList localArrayList = new ArrayList();
            if (localJSONObject != null)
            {
              // One OptionItem is made per key of data, each from publish_status, fail_info and
              // discover_id; the list is sent with the reply's total under the publish success
              // code.
              int j = localJSONObject.length();
              int k = 0;
              while (k < j)
              {
                OptionItem localOptionItem = new OptionItem();
                localOptionItem.setId(localJSONObject.optString("publish_status"));
                localOptionItem.setValue(localJSONObject.optString("fail_info"));
                localOptionItem.setLabel(localJSONObject.optString("discover_id"));
                localArrayList.add(localOptionItem);
                k += 1;
              }
            }
            sendResult(paramHandler, MessageCodes.PUBLISH_SUCCESS, i, 0, localArrayList);
          }
        }
        catch (JSONException localJSONException)
        {
          localJSONException.printStackTrace();
        }
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
  
  public final void uploadImagesAndPublish(Handler paramHandler, UserProfile paramUserProfile, ArrayList paramArrayList, int paramInt)
  {
    PublishServiceNoopCallback localNoopCallback = new PublishServiceNoopCallback(this);
    localNoopCallback.setCallbackWrapper(new HttpClient.CallbackWrapper(localNoopCallback));
    // The profile's image URL is passed to the upload thread as its key argument, and the index
    // argument is 0.
    String str = paramUserProfile.getImageUrl();
    ArrayList localArrayList = new ArrayList();
    int i = 0;
    // Null entries are skipped so the upload thread can call startsWith on every path; for [a,
    // null, b] the thread gets [a, b].
    while (i < paramArrayList.size())
    {
      if (paramArrayList.get(i) != null) {
        localArrayList.add((String)paramArrayList.get(i));
      }
      i += 1;
    }
    this.uploadExecutor.execute(new DiscoverImageUploadThread(this, localArrayList, localNoopCallback, paramUserProfile, paramHandler, 0, str));
  }
}
