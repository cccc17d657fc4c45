/*
 * Background thread that reconciles the weixin table with the share targets found on the device.
 * It loads every row into a map keyed by the packet column, then removes each entry it confirms
 * and inserts rows for confirmed targets that are missing. Those targets are three fixed packages
 * plus any installed package ending in .mm, except com.tencent.mm and names containing aspire.
 * Rows still left in the map are then deleted. The removals must come before the final loop, or
 * rows for confirmed targets would be deleted.
 */
package com.jalralin.sharefriend.util;

import android.content.pm.PackageInfo;
import android.database.Cursor;

import com.jalralin.sharefriend.MyApplication;
import com.jalralin.sharefriend.dao.WeixinDao;
import com.jalralin.sharefriend.model.AppInfo;
import com.jalralin.wzh.R;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 *
 * 描述：初始化数据线程类
 *
 */
public final class InitThread extends Thread
{
    @Override
    public void run()
    {
        WeixinDao dao = new WeixinDao(MyApplication.getInstance());
        dao.db = dao.dbHelper.getReadableDatabase();
        HashMap weixinmap = new HashMap();
        // Rows are read in ascending date order, and the date value is carried in setSize. If two
        // rows share a packet value, the later one replaces the earlier in the map.
        Cursor c = dao.db.query("weixin", null, null, null, null, null, "date asc");
        while (c.moveToNext())
        {
            AppInfo appInfo = new AppInfo();
            appInfo.setId(c.getString(c.getColumnIndex("id")));
            appInfo.setName(c.getString(c.getColumnIndex("name")));
            appInfo.setPath(c.getString(c.getColumnIndex("packet")));
            appInfo.setDescription(c.getString(c.getColumnIndex("localName")));
            appInfo.setSize(c.getLong(c.getColumnIndex("date")));
            weixinmap.put(appInfo.getPath(), appInfo);
        }
        c.close();

        // Removing a fixed package from the map keeps its row out of the delete loop. A missing
        // row is inserted with its icon, name, empty label and size 3, while the two blocks below
        // use 2 and 1.
        AppInfo qqzone = (AppInfo) weixinmap.remove("com.qzone");
        if (qqzone == null)
        {
            qqzone = new AppInfo();
            qqzone.setIcon(MyApplication.getInstance().getResources().getDrawable(R.drawable.qqzone_icon));
            qqzone.setName("QQ\u7a7a\u95f4");
            qqzone.setPath("com.qzone");
            qqzone.setLabel("");
            qqzone.setSize(3L);
            dao.insert(qqzone);
        }

        AppInfo weibo = (AppInfo) weixinmap.remove("com.sina.weibo");
        if (weibo == null)
        {
            weibo = new AppInfo();
            weibo.setIcon(MyApplication.getInstance().getResources().getDrawable(R.drawable.weibo_icon));
            weibo.setName("\u65b0\u6d6a\u5fae\u535a");
            weibo.setPath("com.sina.weibo");
            weibo.setLabel("");
            weibo.setSize(2L);
            dao.insert(weibo);
        }

        AppInfo weixin = (AppInfo) weixinmap.remove("com.tencent.mm");
        if (weixin == null)
        {
            weixin = new AppInfo();
            weixin.setIcon(MyApplication.getInstance().getResources().getDrawable(R.drawable.friendicon));
            weixin.setName("\u5fae\u4fe1");
            weixin.setPath("com.tencent.mm");
            weixin.setLabel("");
            weixin.setSize(1L);
            dao.insert(weixin);
        }

        List<PackageInfo> infoList = MyApplication.getInstance().getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : infoList)
        {
            // A package such as x.y.mm qualifies. If it already has a row it is only removed from
            // the map; otherwise it is inserted with size 1.
            if (info.packageName.endsWith(".mm") && !info.packageName.contains("aspire")
                    && !info.packageName.equals("com.tencent.mm"))
            {
                AppInfo appInfo = new AppInfo();
                appInfo.setIcon(info.applicationInfo.loadIcon(MyApplication.getInstance().getPackageManager()));
                appInfo.setName(info.applicationInfo.loadLabel(MyApplication.getInstance().getPackageManager())
                        .toString());
                appInfo.setPath(info.packageName);
                appInfo.setLabel(info.versionName);
                AppInfo myAppInfo = (AppInfo) weixinmap.remove(info.packageName);
                if (myAppInfo == null)
                {
                    appInfo.setSize(1L);
                    dao.insert(appInfo);
                }
            }
        }
        // 删除已不再安装的应用记录
        for (String key : (Set<String>) weixinmap.keySet())
        {
            dao.db = dao.dbHelper.getWritableDatabase();
            dao.db.beginTransaction();
            dao.db.delete("weixin", "packet = ?", new String[]{key});
            dao.db.setTransactionSuccessful();
            dao.db.endTransaction();
        }
    }
}
