/*
 * Converts the managed-goods page reply into GroupInfo records. When "ret" is 0, each element of
 * the "list" array becomes one record: its image array is collected into a string list, and its
 * optional "detail" block is either copied or replaced by fixed defaults. The list is sent under
 * GOODS_MANAGE_SUCCESS. Any other outcome shows a fixed message to the user and sends
 * GOODS_MANAGE_FAILURE with that same message rather than the reply text.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.GroupInfo;
import com.jalralin.sharefriend.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UserPageCallback extends HttpCallback {
    final UserPageApi owner;
    private final Handler handler;
    UserPageCallback(UserPageApi owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }
    @Override
    public final void onSuccess(int statusCode, String content){
        try{
            JSONObject response = owner.parseJson(content);
            int responseCode = response.optInt("ret");
            if(responseCode == 0){
                // The count passed to the handler comes from "ref" and defaults to 0.
                int total = response.optInt("ref");
                JSONArray goodsItems = response.optJSONArray("list");
                ArrayList<GroupInfo> serverResponse = new ArrayList<GroupInfo>();
                // A missing "list" array yields an empty list, which is still reported as success.
                if(goodsItems != null) {
                    int len = goodsItems.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject item = goodsItems.optJSONObject(i);
                        GroupInfo share = new GroupInfo();

                        ArrayList<String> images = new ArrayList<String>();
                        share.setGroupId(item.optString("gId"));
                        share.setGroupName(item.optString("goods_name"));
                        share.setGroupAvatar(item.optString("type_id"));
                        share.setOwnerId(item.optString("area"));
                        share.setAnnouncement(item.optString("goods_desc"));
                        JSONArray imagesArray = item.optJSONArray("goods_image");
                        // Each image URL is stored into the create time field and then read back
                        // into the list. After the loop that field holds the last image; when
                        // there are no images, this loop does not set it.
                        for (int j = 0; imagesArray != null && j < imagesArray.length(); j++) {
                            share.setCreateTime(imagesArray.optString(j));
                            images.add(share.getCreateTime());
                        }
                        share.setGroupMembers(images);
                        share.setMemberCount(item.optString("goods_status"));
                        share.setMaxMembers(item.optString("goods_format"));
                        JSONObject category = item.optJSONObject("detail");
                        // Without a detail block, the record gets the literal string "null" for
                        // join type, region and status, and "0" for tag line, not Java null.
                        if (category != null) {
                            share.setJoinType(category.optString("max"));
                            share.setRegion(category.optString("min"));
                            share.setTagLine(category.optString("detail_count"));
                            share.setStatus(category.optString("remain_count"));
                        } else {
                            share.setJoinType("null");
                            share.setRegion("null");
                            share.setTagLine("0");
                            share.setStatus("null");
                        }
                        serverResponse.add(share);
                    }
                }
                owner.sendResult(handler, MessageCodes.GOODS_MANAGE_SUCCESS, total, 0, serverResponse);
                return;
            }
        }catch(JSONException ex){
            ex.printStackTrace();
        }
        onFailure(content);
    }

    @Override
    public final void onFailure(String content){
        // The reply text is discarded here; both the shown message and the message object use the
        // same fixed string.
        AppUtils.showMessage("\u6ca1\u6709\u66f4\u591a\u5185\u5bb9");
        owner.sendResult(handler, MessageCodes.GOODS_MANAGE_FAILURE, 0, 0, "\u6ca1\u6709\u66f4\u591a\u5185\u5bb9");
    }
}
