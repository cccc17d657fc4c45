/*
 * Parses one page of express entries and syncs them into the local fedex table through
 * ExpressManager's shared DAO. It then posts the complete cached list to the handler. The page
 * string from fetchExpressPage decides whether the table is cleared first, so loading page 1 and
 * then page 2 leaves rows from both pages cached.
 */
package com.jalralin.sharefriend.api2;

import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.jalralin.sharefriend.dao.FedexDao;
import com.jalralin.sharefriend.network.HttpCallback;
import com.jalralin.sharefriend.model.ItemInfo;

final class ExpressListCallback extends HttpCallback {
    final ExpressManager manager;
    private final Handler handler;
    /**
     * Compared against the exact text "1"; any other value adds rows to the existing table.
     */
    private final String page;
    
    ExpressListCallback(ExpressManager expressmanager, Handler handler1, String s)
    {
        super();
    	manager = expressmanager;
        handler = handler1;
        page = s;
    }

    @Override
    public final void onSuccess(int status, String s)
    {
        try
        {
            JSONObject jsonObject = ExpressManager.parseJson(s);
            if (jsonObject.optInt("ret") == 0)
            {
                // Server-side count, sent as the first int of the result. It is separate from the
                // size of the list that is posted.
                int total = jsonObject.optInt("total");
                JSONArray jsonarray = jsonObject.optJSONArray("data");
                ArrayList arraylist = new ArrayList();
                if (jsonarray != null)
                {
                    int i = 0;
                    for (int j = jsonarray.length(); i < j; i++)
                    {
                        // Fields go into ItemInfo setters by position: express_no to setPrice,
                        // add_time to setStock, express_id to setBrand and remarks to setBarcode.
                        // Readers of these items must use the same mapping.
                        JSONObject jsonobject = jsonarray.optJSONObject(i);
                        ItemInfo iteminfo = new ItemInfo();
                        iteminfo.setPrice(jsonobject.optString("express_no"));
                        iteminfo.setStock(jsonobject.optString("add_time"));
                        iteminfo.setBrand(jsonobject.optString("express_id"));
                        iteminfo.setBarcode(jsonobject.optString("remarks"));
                        arraylist.add(iteminfo);
                    }

                }
                // the first page replaces everything cached so far
                if ("1".equals(page))
                {
                    // Clearing runs in its own transaction before the insert. A first page of 3
                    // items therefore leaves exactly those 3 rows, while a later page of 2 items
                    // adds to what is already stored.
                    FedexDao fedexdao = manager.expressDao;
                    fedexdao.db = fedexdao.database.getWritableDatabase();
                    fedexdao.db.beginTransaction();
                    fedexdao.db.delete("fedex", null, null);
                    fedexdao.db.setTransactionSuccessful();
                    fedexdao.db.endTransaction();
                }
                manager.expressDao.insertAll(arraylist);
                // The payload is everything in the table, not just this page.
                ArrayList arraylist1 = manager.expressDao.getAll();
                ExpressManager.sendResult(handler, MessageCodes.EXPRESS_LIST_SUCCESS, total, 0, arraylist1);
                return;
            }
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
        onFailure(s);
    }

    @Override
    public final void onFailure(String s)
    {
        ExpressManager.sendResult(handler, MessageCodes.EXPRESS_LIST_FAILURE, 0, 0, s);
    }
}
