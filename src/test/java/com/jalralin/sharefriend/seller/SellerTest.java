/*
 * Robolectric tests drive the seller screens against an in-process Backend whose tables ("users",
 * "goods", "goods_models", "orders", "shops", "brands") hold plain JSONObjects. Most tests sign a
 * seller in, seed rows with the goods and model helpers, start a screen, tap its views and then
 * check both the screen and the stored rows. Screen work often finishes asynchronously, so the
 * tests wait on conditions or let the main looper run before they assert. Photos reach the screens
 * as "mmh.register.edituser" broadcasts that carry either a file list or cropped JPEG bytes. The
 * shared fields app and sellerId are reset in setUp and by signInSeller, which must run before any
 * helper that stamps rows with sellerId.
 */
package com.jalralin.sharefriend.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static com.jalralin.sharefriend.TestHelper.find;
import static com.jalralin.sharefriend.TestHelper.next;
import static com.jalralin.sharefriend.TestHelper.signIn;
import static com.jalralin.sharefriend.TestHelper.start;
import static com.jalralin.sharefriend.TestHelper.started;
import static com.jalralin.sharefriend.TestHelper.stopAtTheEnd;
import static com.jalralin.sharefriend.TestHelper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalralin.sharefriend.activity.AddModelActivity;
import com.jalralin.sharefriend.activity.ClassificationActivity;
import com.jalralin.sharefriend.activity.CommodityAdministrationActivity;
import com.jalralin.sharefriend.activity.CommoditysActivity;
import com.jalralin.sharefriend.activity.GoodsActivity;
import com.jalralin.sharefriend.activity.LoginActivity;
import com.jalralin.sharefriend.activity.MainActivity;
import com.jalralin.sharefriend.activity.ModelActivity;
import com.jalralin.sharefriend.activity.RegisterBussinessActivity;
import com.jalralin.sharefriend.activity.ReleaseGoodsActivity;
import com.jalralin.sharefriend.activity.RoofActivity;
import com.jalralin.sharefriend.activity.ShopActivity;
import com.jalralin.sharefriend.activity.ShopDecorationActivity;
import com.jalralin.sharefriend.api2.UserManager;
import com.jalralin.sharefriend.backend.Backend;
import com.jalralin.sharefriend.dao.LoginDao;
import com.jalralin.sharefriend.model.AccountInfo;
import com.jalralin.sharefriend.model.StateValue;
import com.jalralin.sharefriend.photos.PhotosTest;
import com.jalralin.sharefriend.util.FileUtils;
import com.jalralin.wzh.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The shop tab, a shop's page, the shop cover, publishing and managing goods and models, brands (the seller area). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // a tall screen, so that the tool grids lay out all their rows
public class SellerTest {
    /**
     * The Robolectric application, used to build intents, send the photo broadcasts and reach the
     * latest popup window.
     */
    private Application app;
    /**
     * Id of the seller last signed in by signInSeller. The goods helper writes it into each goods
     * row it creates, and the assertions use it to find that seller's rows.
     */
    private String sellerId;

    /**
     * Runs before every test. It gets the backend going, points the environment at a mounted SD
     * card and drops the broadcast singleton, so each test starts from the same footing.
     */
    @Before
    public void setUp() throws Exception {
        // Its return value serves elsewhere as the base of image URLs, so stored picture links
        // point at this backend and served() can fetch them.
        Backend.start();
        app = RuntimeEnvironment.getApplication();
        // the phone's SD card with the app's picture folder (set once per process), where cropped pictures go
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // mkdirs only reports false when the folder already exists, so the result is ignored and
        // repeat runs are harmless.
        new File(FileUtils.saveDir).mkdirs();
        // the screens an earlier test left open listen no more, as Robolectric does for the app's own receivers
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    // ---- helpers -------------------------------------------------------------------------------------------

    /** A seller whose shop is paid (damai) logs in, as LoginActivity does. */
    private void signInSeller(String mobile) throws Exception {
        // provilege is the key as the backend stores it. damai holds a Unix time in seconds one
        // year ahead: currentTimeMillis()/1000 plus 86400 seconds a day times 365, so the paid
        // shop stays valid for the whole test. shop_status "2" and the other privileges "0" are
        // stored as given.
        JSONObject user = new JSONObject().put("user_id", Backend.nextId()).put("mobile_no", mobile).put("password", "pw123456")
                .put("nickname", "小李").put("province", "广东").put("city", "深圳").put("shop_status", "2")
                .put("provilege", new JSONObject().put("im", "0").put("xiaomai", "0")
                        .put("damai", String.valueOf(System.currentTimeMillis() / 1000 + 86400 * 365)));
        // The user must be in the table before signIn, so the backend can answer for this user
        // once the app asks.
        Backend.table("users").add(user);
        // The id signIn returns becomes sellerId, which later seeded rows and lookups rely on.
        sellerId = signIn(user);
    }

    /**
     * Lets background work and the main thread catch up. Each of ten rounds sleeps 10 ms so other
     * threads can progress, then runs everything queued on the main looper, about 100 ms in all.
     */
    private static void idle() throws Exception {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(10);
            // Broadcast delivery and results posted back to the UI only run when the paused main
            // looper is idled.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A row of a list, laid out. */
    private static View row(ListView list, int position) {
        // A ListView creates no row views until it is measured and laid out. A fixed 480 by 4000
        // px frame gives it room for many rows, so positions used by the tests are likely to exist
        // as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // getChildAt counts from the first visible row, so the adapter position is shifted by
        // getFirstVisiblePosition. For example, position 10 with first visible 0 is child 10. The
        // result is null if that row was not laid out.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * A 40 by 40 blank bitmap compressed as JPEG at quality 90 gives small but valid image bytes
     * for uploads and crop results.
     */
    private static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** A photo the album picker hands back (PhotosActivity's broadcast). */
    private String photoFile() throws Exception {
        // nanoTime in the name gives each call its own file, so several photos in one test don't
        // overwrite each other.
        File file = new File(app.getCacheDir(), "photo" + System.nanoTime() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(jpeg());
        out.close();
        // The path is what the album picker's broadcast carries, not the bytes.
        return file.getPath();
    }

    /**
     * The varargs are copied into an ArrayList because putStringArrayListExtra takes only that
     * type. With no paths, an empty list is sent.
     */
    private void pickPhotos(String... paths) {
        Intent picked = new Intent("mmh.register.edituser");
        ArrayList<String> list = new ArrayList<String>();
        for (String path : paths) {
            list.add(path);
        }
        picked.putStringArrayListExtra("EXTRA_IMAGE_LIST", list);
        // Sent through the application, so any registered screen receives it once the looper runs.
        // Callers follow it with idle().
        app.sendBroadcast(picked);
    }

    /** The cropped picture ClippingActivity hands back. */
    private void cropPhoto() {
        // The same action as pickPhotos, but it carries the JPEG bytes under "bitmap" instead of a
        // path list. The receiving screen tells the two apart by which extra is present.
        app.sendBroadcast(new Intent("mmh.register.edituser").putExtra("bitmap", jpeg()));
    }

    /** Fills in the publish screen (the type at this place of the wheel, one photo) and sends it. */
    private ReleaseGoodsActivity publish(String name, int type) throws Exception {
        // Starts a fresh publish screen for the signed-in seller and fills it as a seller would,
        // ending with the submit tap. The returned activity lets callers check its fields and
        // follow where it navigates.
        ReleaseGoodsActivity release = start(ReleaseGoodsActivity.class, new Intent(app, ReleaseGoodsActivity.class));
        // The category text is empty until the screen has loaded its default category. Opening the
        // picker before then could find no choices on the wheel.
        waitFor(() -> ((TextView) release.findViewById(R.id.goods_category)).getText().length() > 0);
        ((EditText) release.findViewById(R.id.goods_specifications)).setText("均码");
        ((EditText) release.findViewById(R.id.goods_name)).setText(name);
        ((EditText) release.findViewById(R.id.goods_text)).setText("夏季新款");
        // Tapping the category row opens a popup wheel. The type argument is the wheel index, not
        // a stored type id: in these tests index 1 shows 男装 and is stored as type_id "2", while
        // index 10 shows 连衣裙.
        release.findViewById(R.id.goods_categorys).performClick();
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.show_province)).setCurrentItem(type);
        // The confirm button copies the wheel's current item into the form.
        picker.findViewById(R.id.address_yes).performClick();
        // The photo is chosen before submitting, and idle() lets the broadcast land so the photo
        // counts as part of the goods.
        pickPhotos(photoFile());
        idle();
        release.findViewById(R.id.submit_btn).performClick();
        return release;
    }

    /** The texts of one view in each item of a grid. */
    private static List<String> texts(GridView grid, int id) {
        // Each item view is built fresh through the adapter with a null convertView. This needs no
        // layout, unlike row(), and reads every item whether or not it would be on screen.
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            texts.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Collects the goods rows owned by userId, in table order.
     */
    private List<JSONObject> goodsOf(String userId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        // The loop runs over a copy, so rows the backend adds or removes at the same time don't
        // disturb it.
        for (JSONObject goods : new ArrayList<JSONObject>(Backend.table("goods"))) {
            if (goods.optString("user_id").equals(userId)) {
                list.add(goods);
            }
        }
        return list;
    }

    /**
     * Seeds a goods row directly in the table for the current seller, skipping the publish screen.
     * Status "2" is the off-shelf state (the shelving tests turn it to "1"), and type_id "2" shows
     * as 男装 on the edit screen.
     */
    private JSONObject goods(String name, String status) throws Exception {
        JSONObject goods = new JSONObject().put("gId", Backend.nextId()).put("user_id", sellerId).put("goods_name", name)
                .put("type_id", "2").put("area", "广东-深圳").put("goods_desc", name + "的介绍").put("goods_format", "均码")
                .put("goods_image", new JSONArray().put(Backend.start() + "/v1/album/file?name=x.jpg"))
                .put("goods_status", status).put("view_count", 0).put("love_num", 0).put("buy_num", 0);
        // The caller gets the very object stored in the table. Tests later read it again to see
        // changes the app made through the backend.
        Backend.table("goods").add(goods);
        return goods;
    }

    /**
     * Seeds a model of the given goods, linked through goods_id equal to the goods' gId. Stock and
     * status are strings, as the backend stores them. A goods can only be shelved once it has a
     * model with stock.
     */
    private JSONObject model(JSONObject goods, String name, String stock, String status) throws Exception {
        JSONObject model = new JSONObject().put("id", Backend.nextId()).put("goods_id", goods.optString("gId")).put("name", name)
                .put("market_price", "99").put("wsy_price", "59").put("bonus_num", "6.49").put("remain_num", stock)
                .put("post_price", "0").put("status", status).put("images", Backend.start() + "/v1/album/file?name=m.jpg");
        Backend.table("goods_models").add(model);
        return model;
    }

    // ---- job 1: the shop tab ---------------------------------------------------------------------------------

    @Test
    public void shopTabShowsTheShopAndOpensItsTools() throws Exception {
        // The seller needs a paid shop for the shop tab to show its details.
        signInSeller("13900000001");
        // A paid order addressed to this seller as business is what the tab reports as today's
        // takings, 88.00.
        Backend.table("orders").add(new JSONObject().put("business_id", sellerId).put("order_status", "paid")
                .put("total_price", "88.00"));
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        // tuan_layout is the tab button that switches MainActivity to the shop tab.
        main.findViewById(R.id.tuan_layout).performClick();
        // The tab loads asynchronously. Its title is the nickname followed by 的店铺, so this
        // condition also proves the seller's profile arrived.
        waitFor(() -> "小李的店铺".equals(((TextView) main.findViewById(R.id.tv_shop_name)).getText().toString()));
        assertEquals("88.00", ((TextView) main.findViewById(R.id.tv_shop_today_takein)).getText().toString());

        main.findViewById(R.id.shop_store).performClick();
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        // The shop page is opened for the seller's own id, passed as the "userid" extra.
        assertEquals(sellerId, shop.getStringExtra("userid"));

        main.findViewById(R.id.shop_pinpai).performClick();
        assertEquals(RegisterBussinessActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // tools and screens are parallel arrays: entry i's label should open entry i's activity.
        String[] tools = {"添加商品", "商品管理", "店铺装修"};
        Class<?>[] screens = {ReleaseGoodsActivity.class, CommodityAdministrationActivity.class, ShopDecorationActivity.class};
        for (int i = 0; i < tools.length; i++) {
            // A tool is found by its label. The clickable item_comm view is a sibling under the
            // label's parent, not the label itself.
            View tool = find(main.findViewById(R.id.content), tools[i]);
            ((ViewGroup) tool.getParent()).findViewById(R.id.item_comm).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Signed out, the shop tab's tools ask to log in first. */
    @Test
    public void signedOutShopToolsOpenTheLogInScreen() throws Exception {
        UserManager.getInstance().setCurrentUser(null); // as 注销 leaves it
        // The saved login state is set as the app stores it after signing out, next to the cleared
        // current user.
        new LoginDao(app).saveLogin(new StateValue("2"));
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        main.findViewById(R.id.tuan_layout).performClick();
        // Waiting on the first tool label makes sure the grid is built before its items are
        // clicked.
        waitFor(() -> find(main.findViewById(R.id.content), "添加商品") != null);
        // 订单管理 is checked here as well; signed out, each of these four tools must lead to
        // LoginActivity.
        for (String tool : new String[] {"添加商品", "商品管理", "订单管理", "店铺装修"}) {
            ((ViewGroup) find(main.findViewById(R.id.content), tool).getParent()).findViewById(R.id.item_comm).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // ---- job 4: publish goods --------------------------------------------------------------------------------

    @Test
    public void sellerPublishesGoodsWithAPhoto() throws Exception {
        signInSeller("13900000002");
        // Wheel index 1 is chosen, which the assertions below expect to show as 男装.
        ReleaseGoodsActivity release = publish("格子衬衫", 1);
        // The province is filled from the seller's profile, not typed in the form.
        assertEquals("广东", ((TextView) release.findViewById(R.id.goods_province)).getText().toString());
        assertEquals("男装", ((TextView) release.findViewById(R.id.goods_category)).getText().toString());

        // A successful publish moves on to goods management.
        CommodityAdministrationActivity admin = next(release, CommodityAdministrationActivity.class);
        JSONObject goods = goodsOf(sellerId).get(0);
        assertEquals("格子衬衫", goods.optString("goods_name"));
        // The wheel index 1 chosen above is stored as type_id "2", so index and id are not the
        // same number.
        assertEquals("2", goods.optString("type_id"));
        // The area is stored as province and city joined by "-", both from the seller's profile.
        assertEquals("广东-深圳", goods.optString("area"));
        assertEquals(1, goods.optJSONArray("goods_image").length());
        // Newly published goods start off the shelf (status "2").
        assertEquals("2", goods.optString("goods_status"));
        ListView list = (ListView) admin.findViewById(R.id.comm_list);
        // The management list loads asynchronously, so the test waits for its single row before
        // reading it.
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("格子衬衫", ((TextView) row(list, 0).findViewById(R.id.item_name)).getText().toString());
    }

    /**
     * Checks the name rule: with only the specification filled, submitting shows 商品名称不可以为空！ (the
     * goods name may not be empty) and nothing is stored.
     */
    @Test
    public void goodsWithoutANameAreNotSent() throws Exception {
        signInSeller("13900000003");
        ReleaseGoodsActivity release = start(ReleaseGoodsActivity.class, new Intent(app, ReleaseGoodsActivity.class));
        waitFor(() -> ((TextView) release.findViewById(R.id.goods_category)).getText().length() > 0);
        ((EditText) release.findViewById(R.id.goods_specifications)).setText("均码");
        release.findViewById(R.id.submit_btn).performClick();
        assertEquals("商品名称不可以为空！", ShadowToast.getTextOfLatestToast());
        // The looper and backend get time to run before the table is checked, so a request sent
        // late would still be caught.
        idle();
        assertTrue(goodsOf(sellerId).isEmpty());
    }

    /** Two dresses published and shelved show under the tabs' 女装 › 连衣裙 and on the goods screen. */
    @Test
    public void publishedGoodsShowUnderTheirTabTypeAndOnTheGoodsScreen() throws Exception {
        // Publishes two dresses, shelves both, then finds them by type on the tabs screen and on
        // the goods screen.
        signInSeller("13900000022");
        for (String name : new String[] {"雪纺连衣裙", "真丝连衣裙"}) {
            // Wheel index 10 selects the 连衣裙 type.
            ReleaseGoodsActivity release = publish(name, 10);
            assertEquals("连衣裙", ((TextView) release.findViewById(R.id.goods_category)).getText().toString());
            next(release, CommodityAdministrationActivity.class);
            // Each new goods gets one shelvable model (stock 3, status "1"), because goods without
            // stock cannot be shelved. The last of the seller's goods is the one just published.
            model(goodsOf(sellerId).get(goodsOf(sellerId).size() - 1), "M", "3", "1");
        }
        CommodityAdministrationActivity admin = start(CommodityAdministrationActivity.class, new Intent(app, CommodityAdministrationActivity.class));
        ListView list = (ListView) admin.findViewById(R.id.comm_list);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Rows 0 and 1 are the two dresses; item_up shelves each.
        row(list, 0).findViewById(R.id.item_up).performClick();
        row(list, 1).findViewById(R.id.item_up).performClick();
        // Both must reach status "1" (on sale) before the buyer-facing screens are read.
        waitFor(() -> goodsOf(sellerId).stream().allMatch(goods -> "1".equals(goods.optString("goods_status"))));

        CommoditysActivity tabs = start(CommoditysActivity.class, new Intent(app, CommoditysActivity.class));
        GridView types = (GridView) tabs.findViewById(R.id.gv_commo_kindsdatail);
        // The type grid is checked for 连衣裙 by text; the click below then opens its first item.
        waitFor(() -> texts(types, R.id.iv_commo_coomodityname).contains("连衣裙"));
        types.performItemClick(null, 0, 0);
        // next() follows to the ClassificationActivity the click started, whose grid lists the
        // goods of that type.
        GridView dresses = (GridView) next(tabs, ClassificationActivity.class).findViewById(R.id.classification_shangpin);
        waitFor(() -> texts(dresses, R.id.item_title).containsAll(List.of("雪纺连衣裙", "真丝连衣裙")));

        // GoodsActivity's grid is expected to show both shelved dresses.
        GridView shelved = (GridView) start(GoodsActivity.class, new Intent(app, GoodsActivity.class)).findViewById(R.id.goods);
        waitFor(() -> texts(shelved, R.id.item_goods_grid_text).containsAll(List.of("雪纺连衣裙", "真丝连衣裙")));
    }

    // ---- job 5: goods management (edit, shelve, unshelve, delete) --------------------------------------------

    @Test
    public void sellerEditsGoodsFromTheList() throws Exception {
        // Edits a seeded goods from the list and checks that the rename reaches the stored row.
        signInSeller("13900000004");
        JSONObject goods = goods("衬衫", "2");
        CommodityAdministrationActivity admin = start(CommodityAdministrationActivity.class, new Intent(app, CommodityAdministrationActivity.class));
        ListView list = (ListView) admin.findViewById(R.id.comm_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // item_edit opens the publish screen in edit mode for that row.
        row(list, 0).findViewById(R.id.item_edit).performClick();

        ReleaseGoodsActivity edit = next(admin, ReleaseGoodsActivity.class);
        // The edit form is filled asynchronously from the stored goods, so the test waits for the
        // name before changing it.
        waitFor(() -> "衬衫".equals(((EditText) edit.findViewById(R.id.goods_name)).getText().toString()));
        // type_id "2" and area "广东-深圳" come back as 男装 and city 深圳, the reverse of what publishing
        // stores.
        assertEquals("男装", ((TextView) edit.findViewById(R.id.goods_category)).getText().toString());
        assertEquals("深圳", ((TextView) edit.findViewById(R.id.goods_city)).getText().toString());
        ((EditText) edit.findViewById(R.id.goods_name)).setText("格子衬衫");
        edit.findViewById(R.id.submit_btn).performClick();
        next(edit, CommodityAdministrationActivity.class);
        // goods is the object kept in the table, so the backend's update is visible on it
        // directly.
        assertEquals("格子衬衫", goods.optString("goods_name"));
    }

    /** Editing goods where the seller only adds a photo is submitted (not refused as unchanged): the goods holds the new photo. */
    @Test
    public void addingOnlyAPhotoToGoodsIsSubmitted() throws Exception {
        // The seeded goods has one image; adding a photo should make it two.
        signInSeller("13900000030");
        JSONObject goods = goods("衬衫", "2");
        CommodityAdministrationActivity admin = start(CommodityAdministrationActivity.class, new Intent(app, CommodityAdministrationActivity.class));
        ListView list = (ListView) admin.findViewById(R.id.comm_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        row(list, 0).findViewById(R.id.item_edit).performClick();

        ReleaseGoodsActivity edit = next(admin, ReleaseGoodsActivity.class);
        waitFor(() -> "衬衫".equals(((EditText) edit.findViewById(R.id.goods_name)).getText().toString()));
        // The photo comes in through the picker broadcast. idle() lets the edit screen receive it
        // before submit.
        pickPhotos(photoFile());
        idle();
        edit.findViewById(R.id.submit_btn).performClick();
        // 未修改，无需提交 is the unchanged notice that submit must not show here.
        assertNotEquals("未修改，无需提交", ShadowToast.getTextOfLatestToast());
        next(edit, CommodityAdministrationActivity.class);
        // The old image is kept and the new one is appended at index 1.
        assertEquals(2, goods.optJSONArray("goods_image").length());
        // The new image URL must actually serve bytes, which proves the photo was uploaded and not
        // just linked.
        assertTrue(served(goods.optJSONArray("goods_image").optString(1)).length > 0);
    }

    /**
     * Walks one goods through shelve, a refused edit and unshelve, and deletes a second goods
     * through its confirm dialog.
     */
    @Test
    public void sellerShelvesUnshelvesAndDeletesGoods() throws Exception {
        signInSeller("13900000005");
        JSONObject onSale = goods("T恤", "2");
        // Only onSale gets a model with stock, so only it can be shelved.
        model(onSale, "白色", "5", "1");
        JSONObject other = goods("外套", "2");
        CommodityAdministrationActivity admin = start(CommodityAdministrationActivity.class, new Intent(app, CommodityAdministrationActivity.class));
        ListView list = (ListView) admin.findViewById(R.id.comm_list);
        waitFor(() -> list.getAdapter().getCount() == 2);

        // Row 0 is onSale, the first goods seeded; the list is expected in that order.
        row(list, 0).findViewById(R.id.item_up).performClick();
        waitFor(() -> "1".equals(onSale.optString("goods_status")));
        // Once shelved, the same button reads 下架 (take down), so the next tap unshelves.
        waitFor(() -> "下架".equals(((TextView) row(list, 0).findViewById(R.id.item_up)).getText().toString()));
        assertEquals("上架成功！", ShadowToast.getTextOfLatestToast());
        row(list, 0).findViewById(R.id.item_edit).performClick();
        // Shelved goods refuse editing with a notice instead of opening the edit screen.
        assertEquals("上架中不能修改，请先下架后在进行操作", ShadowToast.getTextOfLatestToast());

        row(list, 1).findViewById(R.id.item_delete).performClick();
        // Deleting asks first; popup_determine is the confirm button of that dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_determine).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The row is gone from the backend table, not only from the list.
        assertFalse(Backend.table("goods").contains(other));

        // After the delete, onSale is the only row, and tapping its button again returns it to
        // status "2".
        row(list, 0).findViewById(R.id.item_up).performClick();
        waitFor(() -> "2".equals(onSale.optString("goods_status")));
    }

    /** The names shown in a list's rows. */
    private static List<String> names(ListView list) {
        // Like texts(), each row view is built fresh through the adapter, so every row counts,
        // laid out or not.
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_name)).getText().toString());
        }
        return names;
    }

    /** A list of 12 rows: its next page loaded, its first row deleted, then read to its empty last page. */
    private static void deleteAfterTheNextPageThenReachTheEnd(ListView list) throws Exception {
        // The first load shows 10 of the 12 rows, one page.
        waitFor(() -> list.getAdapter().getCount() == 10);
        // Scrolling to the end asks for the next page, which holds the remaining 2 rows.
        stopAtTheEnd(list, 1);
        waitFor(() -> list.getAdapter().getCount() == 12);
        row(list, 0).findViewById(R.id.item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_determine).performClick();
        // The delete is confirmed by its toast before the list is checked again.
        waitFor(() -> "删除成功!".equals(ShadowToast.getTextOfLatestToast()));
        // After the delete the list starts again from its first page: 11 rows remain, so 10 show.
        // The distinct check proves no row from the old pages is left doubled.
        waitFor(() -> names(list).size() == 10 && names(list).stream().distinct().count() == 10);
        stopAtTheEnd(list, 1);
        // The next page now holds only the 11th row.
        waitFor(() -> list.getAdapter().getCount() == 11);
        stopAtTheEnd(list, 1);
        // One more page request finds nothing. The screen says 没有更多内容 (no more content) and must
        // keep its 11 rows instead of clearing them.
        waitFor(() -> "没有更多内容".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, list.getAdapter().getCount());
    }

    /** A delete after the next page shows the list from its first page again, and an empty last page keeps the rows. */
    @Test
    public void goodsAndModelListsKeepTheirRowsAfterADeleteAndAtTheirEnd() throws Exception {
        // Runs the same paging check twice, first on the goods list, then on one goods' model
        // list.
        signInSeller("13900000015");
        JSONObject shoes = null;
        // Twelve goods, each with one off-shelf model. shoes ends as the last one created, 鞋11.
        for (int i = 0; i < 12; i++) {
            shoes = goods("鞋" + i, "2");
            model(shoes, "款" + i, "1", "2");
        }
        CommodityAdministrationActivity admin = start(CommodityAdministrationActivity.class, new Intent(app, CommodityAdministrationActivity.class));
        ListView list = (ListView) admin.findViewById(R.id.comm_list);
        // After this, 11 goods remain, since 鞋0 was deleted.
        deleteAfterTheNextPageThenReachTheEnd(list);

        // Eleven more models give shoes 12 in total, one more than a page plus a row, the same
        // shape as the goods list.
        for (int i = 0; i < 11; i++) {
            model(shoes, "色" + i, "1", "2");
        }
        // Row 10, the eleventh and last row, is taken to be shoes; item_admin opens its model
        // list.
        row(list, 10).findViewById(R.id.item_admin).performClick();
        ModelActivity models = next(admin, ModelActivity.class);
        deleteAfterTheNextPageThenReachTheEnd((ListView) models.findViewById(R.id.model_list));
    }

    /**
     * Goods without any model have no stock, so shelving is refused and the status stays "2".
     */
    @Test
    public void goodsWithoutAModelCannotBeShelved() throws Exception {
        signInSeller("13900000006");
        JSONObject goods = goods("裤子", "2");
        CommodityAdministrationActivity admin = start(CommodityAdministrationActivity.class, new Intent(app, CommodityAdministrationActivity.class));
        ListView list = (ListView) admin.findViewById(R.id.comm_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        row(list, 0).findViewById(R.id.item_up).performClick();
        // The toast says that goods with stock 0 cannot be shelved until the stock is changed.
        assertEquals("库存为0不能上架，请先修改库存后在进行操作！", ShadowToast.getTextOfLatestToast());
        assertEquals("2", goods.optString("goods_status"));
    }

    // ---- job 6: models ---------------------------------------------------------------------------------------

    /** The goods list (one goods), its 添加型号 tapped: the add-model screen. */
    private AddModelActivity addModelScreen() throws Exception {
        // Requires exactly one goods for the seller, because it waits for a count of 1 and taps
        // row 0.
        CommodityAdministrationActivity admin = start(CommodityAdministrationActivity.class, new Intent(app, CommodityAdministrationActivity.class));
        ListView list = (ListView) admin.findViewById(R.id.comm_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        row(list, 0).findViewById(R.id.item_add_model).performClick();
        return next(admin, AddModelActivity.class);
    }

    @Test
    public void sellerAddsAModelThenShelvesAndDeletesIt() throws Exception {
        // Adds a model with a cropped photo, checks what was stored, then toggles its shelf state
        // and deletes it.
        signInSeller("13900000007");
        JSONObject goods = goods("运动鞋", "2");
        AddModelActivity add = addModelScreen();
        // The cropped picture is the model's thumbnail; idle() lets the add screen take it.
        cropPhoto();
        idle();
        ((EditText) add.findViewById(R.id.addmodel_model)).setText("42码");
        ((EditText) add.findViewById(R.id.addmodel_market)).setText("399");
        ((EditText) add.findViewById(R.id.addmodel_discount)).setText("299");
        ((EditText) add.findViewById(R.id.addmodel_stock)).setText("8");
        // The commission is worked out on screen from the entered prices as they are typed; for
        // 399 and 299 the test expects 32.89元.
        assertEquals("32.89元", ((TextView) add.findViewById(R.id.addmodel_commission)).getText().toString());
        add.findViewById(R.id.submit_btn).performClick();

        ModelActivity models = next(add, ModelActivity.class);
        // The new model is found by its goods_id matching the goods' gId.
        JSONObject model = Backend.table("goods_models").stream()
                .filter(m -> m.optString("goods_id").equals(goods.optString("gId"))).findFirst().get();
        assertEquals("42码", model.optString("name"));
        // The 优惠 price field (addmodel_discount) is stored as wsy_price.
        assertEquals("299", model.optString("wsy_price"));
        // The photo was uploaded, so its link points at the backend.
        assertTrue(model.optString("images").startsWith(Backend.start()));
        // The header shows the goods' stock total with the 件 unit.
        assertEquals("8件", ((TextView) models.findViewById(R.id.model_stock)).getText().toString());
        ListView modelList = (ListView) models.findViewById(R.id.model_list);
        waitFor(() -> modelList.getAdapter().getCount() == 1);

        // On a new model item_up moves it to status "2", shown as 未上架 (not on the shelf).
        row(modelList, 0).findViewById(R.id.item_up).performClick();
        waitFor(() -> "2".equals(model.optString("status")));
        waitFor(() -> "未上架".equals(((TextView) row(modelList, 0).findViewById(R.id.item_articulator)).getText().toString()));

        row(modelList, 0).findViewById(R.id.item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_determine).performClick();
        waitFor(() -> modelList.getAdapter().getCount() == 0);
        assertFalse(Backend.table("goods_models").contains(model));
        // The model total in the header drops to 0 with the last model.
        assertEquals("0", ((TextView) models.findViewById(R.id.model_total)).getText().toString());
    }

    /** A model's photo taken with the camera is uploaded, and is still its photo once the model is edited;
     *  an edit that changes nothing is not sent, and the goods' stock total keeps its unit. */
    @Test
    public void aModelsCameraPhotoStaysWhenTheModelIsEdited() throws Exception {
        // Covers the camera path: the photo is written where the camera was told to save it,
        // uploaded, and kept when the model is later edited.
        signInSeller("13900000011");
        JSONObject goods = goods("帆布鞋", "2");
        AddModelActivity add = addModelScreen();
        // The camera path goes through the media store, so a test provider stands in under the
        // "media" authority.
        Robolectric.setupContentProvider(PhotosTest.MediaStorePhotos.class, "media"); // the phone's media store
        add.findViewById(R.id.addmodel_photo).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        // The camera intent is captured instead of run, and its "output" extra gives the file the
        // app expects the photo in.
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra("output")).getPath());
        out.write(jpeg());
        out.close();
        // A camera that was given an output file returns RESULT_OK with no data, so the screen
        // must read the photo from that file.
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        ((EditText) add.findViewById(R.id.addmodel_model)).setText("39码");
        ((EditText) add.findViewById(R.id.addmodel_market)).setText("199");
        ((EditText) add.findViewById(R.id.addmodel_discount)).setText("99");
        ((EditText) add.findViewById(R.id.addmodel_stock)).setText("5");
        add.findViewById(R.id.submit_btn).performClick();
        ModelActivity models = next(add, ModelActivity.class);
        JSONObject model = Backend.table("goods_models").stream()
                .filter(m -> m.optString("goods_id").equals(goods.optString("gId"))).findFirst().get();
        // The stored model's image URL serves bytes, so the camera photo was uploaded.
        assertTrue(served(model.optString("images")).length > 0);

        ListView modelList = (ListView) models.findViewById(R.id.model_list);
        waitFor(() -> modelList.getAdapter().getCount() == 1);
        // The model is taken off the shelf first, because shelved items cannot be edited.
        row(modelList, 0).findViewById(R.id.item_up).performClick(); // off the shelf, to edit it
        waitFor(() -> "未上架".equals(((TextView) row(modelList, 0).findViewById(R.id.item_articulator)).getText().toString()));
        row(modelList, 0).findViewById(R.id.item_edit).performClick();
        AddModelActivity edit = next(models, AddModelActivity.class);
        // The image link is saved before editing, to prove the edit keeps it.
        String image = model.optString("images");
        edit.findViewById(R.id.submit_btn).performClick();
        // Submitting without changes is refused with 内容未修改无需提交！ and nothing is sent.
        assertEquals("内容未修改无需提交！", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.addmodel_stock)).setText("6");
        edit.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> "型号修改成功".equals(ShadowToast.getTextOfLatestToast()));
        ModelActivity edited = next(edit, ModelActivity.class);
        // Only the stock changed; the image link must stay the same as before.
        assertEquals("6", model.optString("remain_num"));
        assertEquals(image, model.optString("images"));
        // The refreshed header still shows the unit, 6件.
        assertEquals("6件", ((TextView) edited.findViewById(R.id.model_stock)).getText().toString());
    }

    /** A camera closed without a photo leaves the new model without one. */
    @Test
    public void aCancelledCameraGivesANewModelNoPhoto() throws Exception {
        // Sets up the add screen with a camera that returns no photo.
        signInSeller("13900000016");
        goods("拖鞋", "2");
        AddModelActivity add = addModelScreen();
        Robolectric.setupContentProvider(PhotosTest.MediaStorePhotos.class, "media"); // the phone's media store
        add.findViewById(R.id.addmodel_photo).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
        // A cancelled camera returns RESULT_CANCELED with no data, so no photo is set.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        ((EditText) add.findViewById(R.id.addmodel_model)).setText("40码");
        ((EditText) add.findViewById(R.id.addmodel_market)).setText("59");
        ((EditText) add.findViewById(R.id.addmodel_discount)).setText("39");
        ((EditText) add.findViewById(R.id.addmodel_stock)).setText("3");
        add.findViewById(R.id.submit_btn).performClick();
        // Without a thumbnail, submit stops with 型号缩略图不能为空！ (the model thumbnail may not be
        // empty).
        assertEquals("型号缩略图不能为空！", ShadowToast.getTextOfLatestToast());
    }

    /** Back on a new model with its photo asks first, and the photo stays while the user may still stay and submit. */
    @Test
    public void backOnANewModelKeepsItsPhotoWhileItAsks() throws Exception {
        // Checks that pressing back on an unsaved model does not delete its cropped photo before
        // the user answers the dialog.
        signInSeller("13900000014");
        goods("板鞋", "2");
        AddModelActivity add = addModelScreen();
        cropPhoto();
        idle();
        // selectedImagePaths is a static list on AddModelActivity; its last entry is the file the
        // cropped picture was saved to.
        File photo = new File((String) AddModelActivity.selectedImagePaths.get(AddModelActivity.selectedImagePaths.size() - 1));
        assertTrue(photo.exists());
        add.onBackPressed();
        // Back does not leave at once but shows a confirmation dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue("the photo is gone before the user chose to leave", photo.exists());
    }

    /** The bytes the backend serves at an image URL (none for a file it does not hold). */
    private static byte[] served(String url) throws Exception {
        // try-with-resources closes the stream even when reading fails. readAllBytes reads to the
        // end of the stream.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /**
     * Two models are listed; deleting the first (红色) must leave 蓝色 as the only row.
     */
    @Test
    public void deletingOneOfTwoModelsLeavesTheOtherListed() throws Exception {
        signInSeller("13900000012");
        JSONObject goods = goods("卫衣", "2");
        model(goods, "红色", "3", "2");
        model(goods, "蓝色", "4", "2");
        CommodityAdministrationActivity admin = start(CommodityAdministrationActivity.class, new Intent(app, CommodityAdministrationActivity.class));
        ListView list = (ListView) admin.findViewById(R.id.comm_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        row(list, 0).findViewById(R.id.item_admin).performClick();

        ModelActivity models = next(admin, ModelActivity.class);
        ListView modelList = (ListView) models.findViewById(R.id.model_list);
        waitFor(() -> modelList.getAdapter().getCount() == 2);
        row(modelList, 0).findViewById(R.id.item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_determine).performClick();
        // Both the count and the remaining row's text are checked, so a list that only lost its
        // last row would fail.
        waitFor(() -> modelList.getAdapter().getCount() == 1 && find(row(modelList, 0), "蓝色") != null);
        // model_total counts the models left, here 1.
        assertEquals("1", ((TextView) models.findViewById(R.id.model_total)).getText().toString());
    }

    // ---- job 2: a shop's page --------------------------------------------------------------------------------

    @Test
    public void shopPageShowsOnlyGoodsOnSaleByCategory() throws Exception {
        // The shop page lists only goods on sale (status "1"), so 外套, left at "2", is expected to
        // stay hidden.
        signInSeller("13900000008");
        model(goods("衬衫", "1"), "L", "3", "1");
        JSONObject dress = goods("连衣裙", "1");
        // The dress's type is changed on the stored object after seeding, so the two sale goods
        // fall into two categories.
        dress.put("type_id", "1");
        model(dress, "M", "2", "1");
        goods("外套", "2");
        ShopActivity shop = start(ShopActivity.class, new Intent(app, ShopActivity.class).putExtra("userid", sellerId));
        android.widget.GridView grid = (android.widget.GridView) shop.findViewById(R.id.shop_goods);
        // Two goods are on sale: 衬衫 and the dress.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        assertEquals("小李的店铺", ((TextView) shop.findViewById(R.id.shop_name)).getText().toString());

        shop.findViewById(R.id.shop_class).performClick();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ListView classes = (ListView) popup.findViewById(R.id.shop_class_list);
        // The category popup offers one entry per category of goods on sale, here 2.
        assertEquals(2, classes.getAdapter().getCount());
        // Choosing the entry at position 1 filters the grid down to the single goods of that
        // category.
        classes.performItemClick(null, 1, 1);
        waitFor(() -> grid.getAdapter().getCount() == 1);

        // 全部 again, with more goods than a page: its next page is of all goods too
        for (int i = 0; i < 9; i++) {
            goods("外套" + i, "1");
        }
        shop.findViewById(R.id.shop_class).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.shop_class_all).performClick();
        // 全部 (all) reloads the first page of all goods, 10 items.
        waitFor(() -> grid.getAdapter().getCount() == 10);
        stopAtTheEnd(grid, 1);
        // The next page must continue across all goods and not in the earlier category, so one
        // more item arrives, 11.
        waitFor(() -> grid.getAdapter().getCount() == 11);
    }

    // ---- job 3: shop decoration, the cover -------------------------------------------------------------------

    @Test
    public void sellerSetsTheShopCover() throws Exception {
        // Sets the shop cover from a cropped picture and checks the link stored in the seller's
        // shop row.
        signInSeller("13900000009");
        ShopDecorationActivity decoration = start(ShopDecorationActivity.class, new Intent(app, ShopDecorationActivity.class));
        decoration.findViewById(R.id.decoration_roof).performClick();
        RoofActivity roof = next(decoration, RoofActivity.class);
        // The cover screen loads first; idle() lets that finish before the crop broadcast is sent.
        idle();
        cropPhoto();
        idle();
        roof.findViewById(R.id.submit_btn).performClick();
        // After submitting, the screen moves on to the shop page.
        Intent shop = started(roof, null);
        assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
        JSONObject cover = Backend.table("shops").stream().filter(s -> s.optString("user_id").equals(sellerId)).findFirst().get();
        // The cover was uploaded, so shop_img points at the backend.
        assertTrue(cover.optString("shop_img").startsWith(Backend.start()));
    }

    /** The cover screen whose picture did not load, and whose camera was closed without a photo, has nothing to send and leaves. */
    @Test
    public void shopCoverScreenWithoutItsPictureLeaves() throws Exception {
        signInSeller("13900000017");
        // route swaps in a handler that fails the cover request and returns the previous handler,
        // which the finally block puts back for later tests.
        Backend.Route image = Backend.route("/v1/goodsapi/getshopimage", request -> Backend.fail(1, "暂无"));
        try {
            RoofActivity roof = start(RoofActivity.class, new Intent(app, RoofActivity.class));
            Robolectric.setupContentProvider(PhotosTest.MediaStorePhotos.class, "media"); // the phone's media store
            idle();
            roof.findViewById(R.id.roof_photo).performClick();
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.item_popupwindows_camera).performClick();
            // The camera is cancelled, so the screen still has neither a loaded nor a new picture.
            shadowOf(roof).receiveResult(shadowOf(roof).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
            roof.findViewById(R.id.submit_btn).performClick();
            // With no picture, submit has nothing to send and says so (内容未修改无需上传！).
            assertEquals("内容未修改无需上传！", ShadowToast.getTextOfLatestToast());
            roof.onBackPressed();
            // Back from the cover screen opens ShopDecorationActivity.
            assertEquals(ShopDecorationActivity.class.getName(), shadowOf(roof).getNextStartedActivity().getComponent().getClassName());
        } finally {
            Backend.route("/v1/goodsapi/getshopimage", image);
        }
    }

    // ---- job 7: brand application ----------------------------------------------------------------------------

    @Test
    public void sellerAppliesForABrand() throws Exception {
        // Fills in the brand application with a cropped photo and checks both the stored brand row
        // and the refreshed user.
        signInSeller("13900000010");
        RegisterBussinessActivity brand = start(RegisterBussinessActivity.class, new Intent(app, RegisterBussinessActivity.class));
        ((EditText) brand.findViewById(R.id.prod)).setText("小李服饰");
        ((EditText) brand.findViewById(R.id.type)).setText("原创女装");
        ((EditText) brand.findViewById(R.id.weixin)).setText("xiaoli_wx");
        ((EditText) brand.findViewById(R.id.pronum)).setText("20");
        cropPhoto();
        idle();
        // The current user object is kept so the test can tell when a new one has been loaded from
        // the server.
        AccountInfo before = UserManager.getInstance().getCurrentUser();
        // btn_login is the submit button of this form.
        brand.findViewById(R.id.btn_login).performClick();
        // layout_aplying is shown once the application is in.
        waitFor(() -> brand.findViewById(R.id.layout_aplying).getVisibility() == View.VISIBLE);
        // A reference comparison: the user object is replaced, not edited in place, after the
        // submit.
        waitFor(() -> UserManager.getInstance().getCurrentUser() != before); // the user as the server now has it
        JSONObject applied = Backend.table("brands").stream().filter(b -> b.optString("user_id").equals(sellerId)).findFirst().get();
        assertEquals("小李服饰", applied.optString("name"));
        assertEquals("xiaoli_wx", applied.optString("wechat_id"));
        // The brand photo was uploaded, so its link points at the backend.
        assertTrue(applied.optString("photo").startsWith(Backend.start()));
        // The reloaded user's level now reads applying.
        assertEquals("applying", UserManager.getInstance().getCurrentUser().getLevel());
    }
}
