/*
 * Handles the recommendation reply. On ret 0 it posts RECOMMEND_SUCCESS with the total as arg1 and
 * the list from parseRecommend as the object. Otherwise, and on a parse error, onFailure posts
 * RECOMMEND_FAILED with the raw response.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.network.HttpCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

final class RecommendCallback extends HttpCallback    
{
	private final RecommendManager recommendManager;
	private final Handler handler;

	RecommendCallback(RecommendManager recommendManager, Handler handler)
	{
		this.recommendManager = recommendManager;
		this.handler = handler;
	}

	@Override
	public final void onSuccess(int statusCode, String responseString)
	{
		try
		{
			JSONObject json = RecommendManager.parseJson(responseString);

			if (json.optInt("ret") == 0)
			{
				int totalCount = json.optInt("total");
				// For a non-null reply, parseRecommend returns a list that holds one MediaLists
				// entry.
				ArrayList medias = this.recommendManager.parseRecommend(json);
				RecommendManager.sendResult(this.handler, MessageCodes.RECOMMEND_SUCCESS, totalCount, 0, medias);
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
		RecommendManager.sendResult(this.handler, MessageCodes.RECOMMEND_FAILED, 0, 0, result);
	}
}
