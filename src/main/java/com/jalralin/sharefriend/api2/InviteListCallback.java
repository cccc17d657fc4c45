/*
 * Turns an invitee-list reply into a list of Attachment records and posts it as
 * INVITE_LIST_SUCCESS, with the total count as arg1 and the requested page as arg2. A non-zero
 * ret, a parse error or a failure reported by the client all end in onFailure. That method shows a
 * fixed message and posts it in place of the server's reply.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.Attachment;
import com.jalralin.sharefriend.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class InviteListCallback extends HttpCallback    
{
	private final Handler handler;
	private final String page;

	InviteListCallback(InviteManager inviteManager, Handler handler, String page)
	{
		this.handler = handler;
		this.page = page;
	}

	@Override
	public final void onSuccess(int statusCode, String responseString)
	{
		try
		{
			JSONObject json = InviteManager.parseJson(responseString);

			if (json.optInt("ret") == 0)
			{
				JSONObject data = json.optJSONObject("data");
				int totalCount = data.optJSONObject("invite_count").optInt("ref");
				
				JSONArray array = data.optJSONArray("invite_user");
				ArrayList<Attachment> users = new ArrayList<Attachment>();
				if (array != null) {
					for (int i=0,n=array.length();i<n;i++) {
						JSONObject arrayItem = array.optJSONObject(i);
						Attachment item = new Attachment();
						// Fields are stored under the setters as they stand: user_id in the file
						// name, nickname in the file path and photo in the MIME type.
						item.setFileName(arrayItem.optString("user_id"));
						item.setFilePath(arrayItem.optString("nickname"));
						item.setMimeType(arrayItem.optString("photo"));
						users.add(item);
					}
				}
				InviteManager.sendResult(this.handler, MessageCodes.INVITE_LIST_SUCCESS, totalCount, AppUtils.toInt(this.page), users);
				return;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		onFailure(responseString);
	}

	@Override
	public final void onFailure(String result)
	{
		AppUtils.showMessage("没有更多内容");
		// The posted text is fixed, so the raw response never reaches the Handler.
		InviteManager.sendResult(this.handler, MessageCodes.INVITE_LIST_FAILED, 0, 0, "没有更多内容");
	}
}
