/*
 * Fetches the full category list and converts its JSON "data" array into SettingsEntry objects.
 * fetchCategories sends a request with only the common parameters. On success, CategoryCallback
 * calls parseCategories on this same instance and forwards the list to the Handler. The last
 * parsed array is kept in a field, so each parse replaces it.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.network.RequestParams;
import com.jalralin.sharefriend.model.SettingsEntry;
import com.jalralin.sharefriend.util.AppUtils;
import com.jalralin.sharefriend.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CategoryApi extends BaseService {
    private static CategoryApi INSTANCE = null;
    /**
     * Holds the "data" array from the most recent parseCategories call; it is null when that reply
     * had none.
     */
    private JSONArray categories;
    private CategoryApi(){
    }
    public static CategoryApi getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new CategoryApi();
        }
        return INSTANCE;
    }
    public final ArrayList<SettingsEntry> parseCategories(JSONObject response) {
        ArrayList<SettingsEntry> responseList = new ArrayList<>();
        if (response != null) {
            categories = response.optJSONArray("data");
            int itemCount = categories == null ? 0 : categories.length();
            for (int j = 0; j < itemCount; j++) {
                JSONObject item = categories.optJSONObject(j);
                SettingsEntry category = new SettingsEntry();
                // The id goes to name, name goes to value and image goes to hint; missing keys
                // become empty strings through optString.
                category.setName(item.optString("id"));
                category.setValue(item.optString("name"));
                category.setHint(item.optString("image"));
                responseList.add(category);
            }
        }
        return responseList;
    }
    public final void fetchCategories(Handler handler){
        try{
            RequestParams requestParams = AppUtils.createParams();
            Logger.debug("Params:", requestParams.toString());
            client.request(ApiUrls.goodsAllTypeUrl, requestParams, new CategoryCallback(this, handler));
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
}
