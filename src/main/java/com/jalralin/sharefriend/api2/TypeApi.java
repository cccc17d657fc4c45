/*
 * Requests the goods type list and flattens a reply made of several named arrays into one list of
 * Notice objects. fetchTypes sends the request with the common parameters and hands the reply to
 * SearchKeysCallback. parseTypes walks the arrays named in typeKeys, so that field must be set
 * before parsing.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.model.Notice;
import com.jalralin.sharefriend.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TypeApi extends BaseService {
    private static TypeApi INSTANCE = null;
    // each entry names an array of types in the response
    JSONArray typeKeys;
    private TypeApi(){
    }
    /**
     * Entries keep the order of typeKeys, then array order within each key. A key missing from the
     * response makes getJSONArray throw a JSONException, which propagates to the caller.
     */
    public final ArrayList<Notice> parseTypes(JSONObject response) throws JSONException{
        ArrayList<Notice> responseList = new ArrayList<>();
        if (response != null) {
            for(int j =0;j < typeKeys.length(); j++){
                JSONArray typesArray = response.getJSONArray(typeKeys.getString(j));
                for(int k = 0; k < typesArray.length();k++) {
                    JSONObject data = typesArray.optJSONObject(k);
                    Notice notice = new Notice();
                    // image, type_name and id map to time, url and content, and the title records
                    // which key the entry came from.
                    notice.setTime(data.optString("image"));
                    notice.setUrl(data.optString("type_name"));
                    notice.setContent(data.optString("id"));
                    notice.setTitle(typeKeys.getString(j));
                    responseList.add(notice);
                }
            }
        }
        return responseList;
    }
    public final void fetchTypes(Handler handler){
        try{
            RequestParams requestParams = AppUtils.createParams();
            client.request(ApiUrls.goodsTypeListUrl, requestParams, new SearchKeysCallback(this, handler));
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    public static TypeApi getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new TypeApi();
        }
        return INSTANCE;
    }
}
