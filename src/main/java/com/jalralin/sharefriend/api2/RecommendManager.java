/*
 * Singleton that requests home-page recommendations for a user and turns the reply into one
 * MediaLists that groups three arrays. recommend_type entries become TagInfo in the video list,
 * recommend_shop entries become LinkInfo2 in the image list, and recommend_goods entries become
 * AddressInfo in the audio list. RecommendCallback calls parseRecommend and sends the result to
 * the caller's Handler.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.model.AddressInfo;
import com.jalralin.sharefriend.model.LinkInfo2;
import com.jalralin.sharefriend.model.MediaLists;
import com.jalralin.sharefriend.model.TagInfo;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecommendManager extends BaseService {
	private static RecommendManager instance;
	/**
	 * Holds whichever array parseRecommend read last; it is overwritten on each of the three
	 * passes and on every call.
	 */
	private JSONArray currentArray;

	private RecommendManager() {
	}

	public static RecommendManager getInstance() {
		if (instance == null)
			instance = new RecommendManager();
		return instance;
	}

	/**
	 * Returns a one-element list for a non-null result and an empty list for null. Each of the
	 * three arrays is expected to be present, because its length is read directly.
	 */
	public final ArrayList parseRecommend(JSONObject result) {
		ArrayList list = new ArrayList();
		ArrayList images = new ArrayList();
		ArrayList audios = new ArrayList();
		ArrayList videos = new ArrayList();
		MediaLists medias = new MediaLists();

		if (result != null) {
			this.currentArray = result.optJSONArray("recommend_type");
			int n0 = this.currentArray.length();
			for (int i0 = 0; i0 < n0; ++i0) {
				JSONObject item0 = this.currentArray.optJSONObject(i0);
				TagInfo tag = new TagInfo();
				// Fields are kept under the setter names as they stand: type_id, type_name, link
				// and image go to code, name, color and sort order.
				tag.setCode(item0.optString("type_id"));
				tag.setName(item0.optString("type_name"));
				tag.setColor(item0.optString("link"));
				tag.setSortOrder(item0.optString("image"));
				videos.add(tag);
			}
			medias.setVideos(videos);

			this.currentArray = result.optJSONArray("recommend_shop");
			n0 = this.currentArray.length();
			for (int i0 = 0; i0 < n0; ++i0) {
				JSONObject item0 = this.currentArray.optJSONObject(i0);
				LinkInfo2 info = new LinkInfo2();
				info.setName(item0.optString("title"));
				info.setUrl(item0.optString("time"));
				info.setIcon(item0.optString("link"));
				info.setType(item0.optString("image"));
				images.add(info);
			}
			medias.setImages(images);

			this.currentArray = result.optJSONArray("recommend_goods");
			n0 = this.currentArray.length();
			for (int i0 = 0; i0 < n0; ++i0) {
				JSONObject item0 = this.currentArray.optJSONObject(i0);
				AddressInfo addr = new AddressInfo();
				addr.setProvince(item0.optString("goods_id"));
				addr.setCity(item0.optString("goods_name"));
				addr.setDistrict(item0.optString("type_id"));
				addr.setStreet(item0.optString("area"));
				addr.setZipCode(item0.optString("goods_image"));
				addr.setReceiverName(item0.optString("user_id"));
				addr.setLandmark(item0.optString("is_special"));
				addr.setHouse(item0.optString("link"));
				// buy_num and price are nested objects, and only their count and wsy_price strings
				// are kept.
				addr.setFloor(item0.optJSONObject("buy_num").optString("count"));
				addr.setLabel(item0.optJSONObject("price").optString("wsy_price"));
				audios.add(addr);
			}
			medias.setAudios(audios);

			list.add(medias);
		}

		return list;
	}

	public final void fetchRecommend(Handler handler, String userId) {
		try {
			RequestParams params = AppUtils.newParams();
			params.put("user_id", userId);
			Logger.debug("Params:", params.toString());
			this.client.post(ApiUrls.goodsHomeDataUrl, params, new RecommendCallback(this, handler));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
