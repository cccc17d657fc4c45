/*
 * Handles the reply to the business order list request from OrderListService.loadBusinessOrders.
 * Each element of a successful reply's data array becomes one ShareRecord per order, carrying a
 * list of DeviceInfo entries built from the order's details array. The finished list is sent with
 * the reply's total to the Handler. Parse errors and a non-zero ret both end in onError, which
 * forwards the raw text with the failure code; UserOrderListCallback does the same mapping for the
 * user order list.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.DeviceInfo;
import com.jalralin.sharefriend.model.ShareRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OrderHistoryCallback
  extends HttpCallback
{
  final OrderListService service;
  private final Handler handler;
  
  OrderHistoryCallback(OrderListService paramOrderListService, Handler paramHandler)
  {
    this.service = paramOrderListService;
    this.handler = paramHandler;
  }
  
  @Override
  public final void onError(String paramString)
  {
    OrderListService.sendResult(this.handler, MessageCodes.BUSINESS_ORDER_LIST_FAIL, 0, 0, paramString);
  }
  
  @Override
  public final void onResponse(int paramInt, String paramString)
  {
    try
    {
      Object localObject = OrderListService.parseJson(paramString);
      if (((JSONObject)localObject).optInt("ret") == 0)
      {
        int i = ((JSONObject)localObject).optInt("total");
        ArrayList localArrayList = new ArrayList();
        // A missing or non-array data field leaves the list empty, yet the success message is
        // still sent with the total.
        JSONArray localJSONArray = ((JSONObject)localObject).optJSONArray("data");
        if (localJSONArray != null)
        {
          int j = localJSONArray.length();
          int k = 0;
          while (k < j)
          {
            // Order fields go into ShareRecord setters as the code pairs them: order_num into
            // title, batch_no into content, business_id into author, amount into avatar,
            // total_price into link, post_price into date, order_status into tags and
            // reject_status into extra. optString gives an empty string for any missing field.
            localObject = localJSONArray.optJSONObject(k);
            ArrayList localArrayList2 = new ArrayList();
            ShareRecord localShareRecord = new ShareRecord();
            localShareRecord.setId(((JSONObject)localObject).optString("id"));
            localShareRecord.setTitle(((JSONObject)localObject).optString("order_num"));
            localShareRecord.setContent(((JSONObject)localObject).optString("batch_no"));
            localShareRecord.setAuthor(((JSONObject)localObject).optString("business_id"));
            localShareRecord.setAvatar(((JSONObject)localObject).optString("amount"));
            localShareRecord.setLink(((JSONObject)localObject).optString("total_price"));
            localShareRecord.setDate(((JSONObject)localObject).optString("post_price"));
            localShareRecord.setTags(((JSONObject)localObject).optString("order_status"));
            localShareRecord.setExtra(((JSONObject)localObject).optString("reject_status"));
            JSONArray localJSONArray2 = ((JSONObject)localObject).optJSONArray("details");
            int m = 0;
            // A missing details array gives the order an empty image list rather than null.
            while (localJSONArray2 != null && m < localJSONArray2.length())
            {
              JSONObject localJSONObject = localJSONArray2.optJSONObject(m);
              DeviceInfo localDeviceInfo = new DeviceInfo();
              // Each detail's goods fields land in DeviceInfo setters: goods_id as device id,
              // detail_id as model, amount as OS version, price as brand, market_price as IMEI,
              // goods_name as resolution, images as language and goods_type as timezone.
              localDeviceInfo.setDeviceId(localJSONObject.optString("goods_id"));
              localDeviceInfo.setModel(localJSONObject.optString("detail_id"));
              localDeviceInfo.setOsVersion(localJSONObject.optString("amount"));
              localDeviceInfo.setBrand(localJSONObject.optString("price"));
              localDeviceInfo.setImei(localJSONObject.optString("market_price"));
              localDeviceInfo.setResolution(localJSONObject.optString("goods_name"));
              localDeviceInfo.setLanguage(localJSONObject.optString("images"));
              localDeviceInfo.setTimezone(localJSONObject.optString("goods_type"));
              localArrayList2.add(localDeviceInfo);
              m += 1;
            }
            localShareRecord.setImages(localArrayList2);
            localShareRecord.setLocation(((JSONObject)localObject).optString("shopname"));
            localArrayList.add(localShareRecord);
            k += 1;
          }
        }
        OrderListService.sendResult(this.handler, MessageCodes.BUSINESS_ORDER_LIST_SUCCESS, i, 0, localArrayList);
        return;
      }
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
    onError(paramString);
  }
}
