package com.jalralin.sharefriend.seller;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.jalralin.sharefriend.api2.GoodsPublisher;
import com.jalralin.sharefriend.api2.UserPageApi;
import com.jalralin.sharefriend.backend.Backend;
import com.jalralin.sharefriend.model.UserProfile;
import com.jalralin.sharefriend.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchSellerTest {
    @Test
    public void publish() throws Exception {
        Backend.start();
        File dir = new File(StorageUtils.getImageDir()); dir.mkdirs();
        File f = new File(System.getProperty("java.io.tmpdir"), "p" + System.nanoTime() + ".jpg");
        Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(f); b.compress(Bitmap.CompressFormat.JPEG, 90, out); out.close();
        System.out.println("file " + f + " " + f.length());
        final Message[] got = {null};
        Handler h = new Handler(Looper.getMainLooper(), m -> { got[0] = Message.obtain(m); return true; });
        UserProfile p = new UserProfile();
        p.setRemark("77"); p.setSource("名字"); p.setCategory("1"); p.setType("广东-深圳"); p.setState("desc"); p.setLink("规格");
        ArrayList<String> list = new ArrayList<String>(); list.add(f.getPath()); list.add(null);
        GoodsPublisher.getInstance().publishGoodsWithImages(h, p, list, 0);
        for (int i = 0; i < 300 && got[0] == null; i++) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("msg " + (got[0] == null ? null : got[0].what + " " + got[0].obj));
        System.out.println("goods " + Backend.table("goods"));
        got[0] = null;
        UserPageApi.getInstance().fetchUserPage(h, "77", "1");
        for (int i = 0; i < 300 && got[0] == null; i++) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("msg " + (got[0] == null ? null : got[0].what + " " + got[0].obj));
    }
}
