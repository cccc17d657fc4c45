/*
 * Builds the goods detail result from the server reply. When "ret" is 0 it reads the "data" object
 * and fills a single ShareRecord2 from its nested "goods", "price", "detail", "goods_detail" and
 * "shop" parts, attaching one StatusInfo per goods_detail entry. The record is wrapped in a list
 * and sent under GOODS_DETAIL_SUCCESS. A reply without "data" still succeeds, with an empty list.
 * Nonzero codes and parse errors go to onFailure with the raw text.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.ShareRecord2;
import com.jalralin.sharefriend.model.StatusInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GoodsInfoCallback extends HttpCallback {
        final GoodsInfoApi owner;
        private final Handler handler;
        GoodsInfoCallback(GoodsInfoApi owner, Handler handler) {
            this.owner = owner;
            this.handler = handler;
        }
        @Override
        public final void onSuccess(int statusCode, String content){
                try{
                    JSONObject response = owner.parseJson(content);
                    int responseCode = response.optInt("ret");
                    if(responseCode == 0){
                        int total = response.optInt("total");
                        JSONObject goodsItem = response.optJSONObject("data");
                        // The list holds at most one record, so receivers read index 0 when it is
                        // not empty.
                        ArrayList<ShareRecord2> serverResponse = new ArrayList<>();
                        ArrayList<StatusInfo> statusList = new ArrayList<>();
                        if(goodsItem != null) {
                            ShareRecord2 share = new ShareRecord2();
                            JSONObject goodsData = goodsItem.optJSONObject("goods");
                            // gId, goods_name, type_id, area, goods_image and user_id go into the
                            // id, title, desc, url, createdAt and updatedAt setters, in that
                            // order.
                            share.setShareId(goodsData.optString("gId"));
                            share.setShareTitle(goodsData.optString("goods_name"));
                            share.setShareDesc(goodsData.optString("type_id"));
                            share.setShareUrl(goodsData.optString("area"));
                            share.setCreatedAt(goodsData.optString("goods_image"));
                            share.setUpdatedAt(goodsData.optString("user_id"));
                            // The market and wsy prices from the nested "price" object are stored
                            // in the share type and share platform fields.
                            JSONObject priceData = goodsData.optJSONObject("price");
                            share.setShareType(priceData.optString("market_price"));
                            share.setSharePlatform(priceData.optString("wsy_price"));

                            // From "detail", count goes to status and post_price goes to view
                            // count.
                            JSONObject detail = goodsData.optJSONObject("detail");
                            share.setStatus(detail.optString("count"));
                            share.setViewCount(detail.optString("post_price"));
                            // The variant entries sit beside "goods" in the data object, not
                            // inside it.
                            JSONArray goodsDetails = goodsItem.optJSONArray("goods_detail");
                            int goodsDetailCount = goodsDetails.length();
                            // Each entry becomes a StatusInfo: id, name, market_price, wsy_price,
                            // remain_num and images map to title, subtitle, message, code, reason
                            // and detail.
                            for(int j =0;j<goodsDetailCount;j++) {
                                JSONObject gd = goodsDetails.optJSONObject(j);
                                StatusInfo status = new StatusInfo();
                                status.setTitle(gd.optString("id"));
                                status.setSubtitle(gd.optString("name"));
                                status.setMessage(gd.optString("market_price"));
                                status.setCode(gd.optString("wsy_price"));
                                status.setReason(gd.optString("remain_num"));
                                status.setDetail(gd.optString("images"));
                                // only the first entry starts out active
                                if(j==0) {
                                    status.setActive(true);
                                }else{
                                    status.setActive(false);
                                }
                                statusList.add(status);
                            }
                            share.setImages(statusList);
                            // For the seller, nickname and photo come from shop.user_profile,
                            // while is_special and money are read from shop itself.
                            JSONObject shopData = goodsItem.optJSONObject("shop");
                            JSONObject shopDetails = shopData.optJSONObject("user_profile");
                            share.setTags(shopDetails.optString("nickname"));
                            share.setLocation(shopDetails.optString("photo"));
                            share.setCategory(shopData.optString("is_special"));
                            share.setKeywords(shopData.optString("money"));
                            // The remaining flags and counts are read straight from the data
                            // object as strings through optString, so a numeric is_love of 1
                            // arrives as "1".
                            share.setRemark(goodsItem.optString("user_type"));
                            share.setDescription(goodsItem.optString("is_love"));
                            share.setCoverUrl(goodsItem.optString("cart_count"));
                            share.setExtraInfo(goodsItem.optString("is_brand"));
                            share.setAuthor(goodsItem.optString("share_link"));
                            serverResponse.add(share);
                        }
                        // total comes from the top level of the reply, not from data; optInt
                        // yields 0 when it is absent.
                        owner.sendResult(handler, MessageCodes.GOODS_DETAIL_SUCCESS, total, 0, serverResponse);
                        return;
                    }
                }catch(JSONException ex){
                    ex.printStackTrace();
                }
                onFailure(content);
        }

        @Override
        public final void onFailure(String content){
                owner.sendResult(handler, MessageCodes.GOODS_DETAIL_FAILURE, 0, 0, content);
        }
}
