/*
 * Robolectric tests that drive the goods-browsing screens against the local Backend, whose tables
 * seed() empties and refills before each test. Each test builds or reaches a screen and uses
 * waitFor to poll until an adapter filled in the background has rows. It then follows the started
 * intent with next() to the following screen and reads row texts through text(), which inflates a
 * fresh row view from the adapter. openDetail chains the search, results and detail screens, and
 * settle drains the request pool and the main looper so a test can assert that nothing more
 * arrives.
 */
package com.jalralin.sharefriend.goods;

import static com.jalralin.sharefriend.TestHelper.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jalralin.sharefriend.TestHelper.next;
import static com.jalralin.sharefriend.TestHelper.signIn;
import static com.jalralin.sharefriend.TestHelper.started;
import static com.jalralin.sharefriend.TestHelper.stopAtTheEnd;
import static com.jalralin.sharefriend.TestHelper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalralin.sharefriend.activity.ClassificationActivity;
import com.jalralin.sharefriend.activity.CommodityActivity;
import com.jalralin.sharefriend.activity.CommoditysActivity;
import com.jalralin.sharefriend.activity.CommoditysDetailsActivity;
import com.jalralin.sharefriend.activity.MainActivity;
import com.jalralin.sharefriend.activity.SearchActivity;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.backend.Backend;
import com.jalralin.sharefriend.backend.OrdersRoutes;
import com.jalralin.sharefriend.network.ExecutorHolder;
import com.jalralin.sharefriend.view.SnappingStepper;
import com.jalralin.wzh.R;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Browsing goods: category tabs, a category's goods, the old category grid, search, the goods detail. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    /**
     * Runs before every test, so each one starts from the same two sellers and four goods whatever
     * ran before it. Only 7004 has status "2": the list and search counts rely on it being left
     * out, and the last test opens it directly to see the gone view.
     */
    @Before
    public void seed() throws Exception {
        // The backend has to be running before its tables are cleared or filled.
        Backend.start();
        // Clearing each table the tests read or write keeps the goods, carts and orders of one
        // test from changing the counts asserted in another.
        for (String table : new String[] {"goods", "goods_models", "users", "carts", "orders"}) {
            Backend.table(table).clear();
        }
        // Only seller 5001 gets a privilege object, with is_vip "true". Seller 5002 gets none,
        // because user() skips the key on null. The VIP list therefore counts only 7001 and 7002;
        // 7004 is also 5001's but is off the shelf.
        user("5001", "小美服饰", new JSONObject().put("is_brand", "false").put("is_vip", "true").put("is_im", "false")
                .put("is_special", "1").put("money", "500"));
        user("5002", "阿强数码", null);
        // Arguments run id, seller, name, type, status, sold, loved, model id, price and stock.
        // The sold counts decide the 销量 sort and the prices decide the price sort.
        goods("7001", "5001", "碎花连衣裙", "11", "1", 30, 3, "8001", "99.00", 5);
        goods("7002", "5001", "纯棉T恤", "12", "1", 50, 9, "8002", "39.00", 20);
        goods("7003", "5002", "蓝牙耳机", "23", "1", 10, 20, "8003", "199.00", 8);
        goods("7004", "5001", "旧款连衣裙", "11", "2", 0, 0, "8004", "9.00", 1);
    }

    /** Job 1: the category tabs (from the home tab); a tab shows its goods types, a type opens its goods. */
    @Test
    public void categoryTabsOpenAGoodsType() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the home tab to attach its click listener, because performClick on a view
        // without one does nothing and next() would find no started screen.
        waitFor(() -> main.findViewById(R.id.home_classification).hasOnClickListeners());
        main.findViewById(R.id.home_classification).performClick();
        // next(main) yields the screen the click started. The cast makes the test fail with a
        // ClassCastException if another screen opened.
        CommoditysActivity tabs = (CommoditysActivity) next(main);
        AdapterView<?> kinds = tabs.findViewById(R.id.lv_commo_kinds);
        AdapterView<?> types = tabs.findViewById(R.id.gv_commo_kindsdatail);
        // Only the types grid is waited on; its having rows is taken as the sign that the kinds
        // list is filled too.
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() > 0);
        assertEquals("女装", text(kinds, 0, R.id.tv_commo_kinds));
        assertEquals("连衣裙", text(types, 0, R.id.iv_commo_coomodityname));

        // Picks the eighth kind with a null view and id 7. The assertion right after has no wait,
        // so the types grid must switch its contents during the click itself.
        kinds.performItemClick(null, 7, 7);
        assertEquals("耳机", text(types, 0, R.id.iv_commo_coomodityname));
        // Opening the first type passes its name as the list title, and the list holds only the
        // goods of type "23", which is 7003.
        types.performItemClick(null, 0, 0);
        ClassificationActivity list = (ClassificationActivity) next(tabs);
        AdapterView<?> grid = list.findViewById(R.id.classification_shangpin);
        waitFor(() -> grid.getAdapter().getCount() > 0);
        assertEquals("耳机", ((TextView) list.findViewById(R.id.title)).getText().toString());
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("蓝牙耳机", text(grid, 0, R.id.item_title));
        // The price cell shows the model's wsy_price string after a ￥ sign, as stored.
        assertEquals("￥199.00", text(grid, 0, R.id.item_price));
    }

    /** Job 2: a home section's goods, sorted by price both ways and paged 10 at a time; off-shelf goods never show. */
    @Test
    public void categoryGoodsSortAndPage() throws Exception {
        // Adds nine coats of type "13" from seller 5002, sold 0 to 8 and priced 60.00 to 68.00;
        // for example i = 3 gives id 713, model 813 and price 63.00. With 7001 and 7002 the
        // section then holds 11 on-shelf goods: a page of 10 and a second page of 1. If 7004 were
        // listed, the second page would hold 2.
        for (int i = 0; i < 9; i++) {
            goods("71" + i, "5002", "外套" + i, "13", "1", i, 0, "81" + i, (60 + i) + ".00", 3);
        }
        // The section is picked by the id extra alone; no typeId is passed, unlike the jewellery
        // list in the sales test.
        ClassificationActivity list = Robolectric.buildActivity(ClassificationActivity.class,
                new Intent().putExtra("id", 1).putExtra("name", "女装")).setup().get();
        AdapterView<?> grid = list.findViewById(R.id.classification_shangpin);
        waitFor(() -> grid.getAdapter().getCount() == 10);

        // The first tap sorts by price ascending, so 纯棉T恤 at 39.00 leads the 39.00 to 99.00 range.
        // The second tap reverses the order, so 碎花连衣裙 at 99.00 leads.
        list.findViewById(R.id.classification_price).performClick();
        waitFor(() -> "纯棉T恤".equals(text(grid, 0, R.id.item_title)));
        list.findViewById(R.id.classification_price).performClick();
        waitFor(() -> "碎花连衣裙".equals(text(grid, 0, R.id.item_title)));

        // Reaching the end of the grid once is expected to load exactly one more page.
        stopAtTheEnd(grid, 1);
        waitFor(() -> grid.getAdapter().getCount() == 11);
        // After the descending sort the eleventh goods is the cheapest, 纯棉T恤, so the second page
        // follows the sort chosen before it was loaded.
        assertEquals("纯棉T恤", text(grid, 10, R.id.item_title));
    }

    /** Job 2: 大麦V (from the home tab) lists only the goods of VIP shops. */
    @Test
    public void vipListHoldsOnlyVipShopsGoods() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.home_area).hasOnClickListeners());
        // The 大麦V entry opens the same list screen as the categories, with its own title and
        // filter.
        main.findViewById(R.id.home_area).performClick();
        ClassificationActivity list = (ClassificationActivity) next(main);
        AdapterView<?> grid = list.findViewById(R.id.classification_shangpin);
        waitFor(() -> grid.getAdapter().getCount() > 0);
        assertEquals("大麦V", ((TextView) list.findViewById(R.id.title)).getText().toString());
        // Two rows: 7001 and 7002, both from VIP seller 5001.
        assertEquals(2, grid.getAdapter().getCount());
        // By 销量, 纯棉T恤 with 50 sold comes before 碎花连衣裙 with 30.
        list.findViewById(R.id.classification_sales).performClick();
        waitFor(() -> "纯棉T恤".equals(text(grid, 0, R.id.item_title)));
    }

    /** Job 3: the old grid of all categories opens a parent category's goods. */
    @Test
    public void oldCategoryGridOpensACategory() throws Exception {
        // There is no wait before reading the tiles, so the grid's adapter must be set and filled
        // by the time setup() returns.
        CommodityActivity all = Robolectric.buildActivity(CommodityActivity.class).setup().get();
        AdapterView<?> tiles = all.findViewById(R.id.commodity_list);
        // Builds the eighth tile's view and clicks its inner item_layout, so the click goes
        // through the tile's own listener rather than through performItemClick.
        tiles.getAdapter().getView(7, null, tiles).findViewById(R.id.item_layout).performClick();
        ClassificationActivity list = (ClassificationActivity) next(all);
        AdapterView<?> grid = list.findViewById(R.id.classification_shangpin);
        waitFor(() -> grid.getAdapter().getCount() > 0);
        // The eighth parent category is expected to cover type "23", so 蓝牙耳机 is its first goods.
        assertEquals("蓝牙耳机", text(grid, 0, R.id.item_title));
    }

    /** Job 4: a goods search keeps the keyword in the history and lists the matches; no match shows the empty view. */
    @Test
    public void searchGoodsKeepsHistory() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.findViewById(R.id.home_search).hasOnClickListeners());
        main.findViewById(R.id.home_search).performClick();
        SearchActivity search = (SearchActivity) next(main);
        // Each search opens a new results screen, which next() picks up.
        search(search, "连衣裙");
        Activity results = next(search);
        AdapterView<?> grid = results.findViewById(R.id.search_shangpin);
        waitFor(() -> grid.getAdapter().getCount() > 0);
        // Both 碎花连衣裙 and 旧款连衣裙 hold 连衣裙, but only the first is on the shelf, so the count is 1.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("碎花连衣裙", text(grid, 0, R.id.item_title));

        // A second search from the same screen also goes into the history.
        search(search, "袜子");
        Activity none = next(search);
        AdapterView<?> empty = none.findViewById(R.id.search_shangpin);
        // A wait for rows would never end here, so settle() lets the request finish and its result
        // post before the count of 0 is read.
        settle();
        assertEquals(0, empty.getAdapter().getCount());
        // search_prompt is the empty view, shown when nothing matched.
        assertEquals(View.VISIBLE, none.findViewById(R.id.search_prompt).getVisibility());

        // A new search screen reads the kept history. The newer keyword 袜子 is at position 1 and
        // 连衣裙 at position 2, so from there the history runs newest first.
        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AdapterView<?> history = again.findViewById(R.id.search_list);
        assertEquals("袜子", text(history, 1, R.id.item_content));
        assertEquals("连衣裙", text(history, 2, R.id.item_content));
    }

    /** Job 4: stopping twice at the end of the search results before the next page is in loads that page once. */
    @Test
    public void searchResultsLoadEachNextPageOnce() throws Exception {
        // 25 goods named 外套0 to 外套24 all match 外套, enough for pages of 10, 10 and 5.
        for (int i = 0; i < 25; i++) {
            goods("72" + i, "5002", "外套" + i, "13", "1", i, 0, "82" + i, "60.00", 3);
        }
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(search, "外套");
        Activity results = next(search);
        AdapterView<?> grid = results.findViewById(R.id.search_shangpin);
        waitFor(() -> grid.getAdapter().getCount() == 10);
        // Two stops at the end before page two arrives must not request page two twice.
        stopAtTheEnd(grid, 2);
        waitFor(() -> grid.getAdapter().getCount() >= 20);
        // settle() gives any second request time to land. A page two loaded twice would leave 30
        // rows instead of 20.
        settle();
        assertEquals(20, grid.getAdapter().getCount());
    }

    /** Job 4: a shop search lists the shops whose name holds the keyword. */
    @Test
    public void searchShops() throws Exception {
        AdapterView<?> list = shopSearch("数码").findViewById(R.id.shops_list);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // Of the two seeded sellers, only 阿强数码 has 数码 in its name.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("阿强数码", text(list, 0, R.id.item_name));
    }

    /** Job 4: stopping twice at the end of the shops found before the next page is in loads that page once. */
    @Test
    public void shopSearchLoadsEachNextPageOnce() throws Exception {
        // Adds 25 shops, 数码店0 to 数码店24, each with one on-shelf goods of type "23" (ids 730 to
        // 7324).
        for (int i = 0; i < 25; i++) {
            user("53" + i, "数码店" + i, null);
            goods("73" + i, "53" + i, "耳机" + i, "23", "1", 0, 0, "83" + i, "99.00", 1);
        }
        // The keyword 数码店 leaves out 阿强数码, so exactly the 25 new shops match, in pages of 10, 10
        // and 5.
        AdapterView<?> list = shopSearch("数码店").findViewById(R.id.shops_list);
        waitFor(() -> list.getAdapter().getCount() == 10);
        stopAtTheEnd(list, 2);
        waitFor(() -> list.getAdapter().getCount() >= 20);
        settle();
        assertEquals(20, list.getAdapter().getCount());
    }

    /** Job 5: the detail shows the goods; add to cart with a quantity, then the cart count shows. */
    @Test
    public void detailAddsToCart() throws Exception {
        // Adding to the cart is done as a signed-in user.
        signIn("13600006001");
        CommoditysDetailsActivity detail = openDetail("纯棉T恤");
        assertEquals("纯棉T恤", ((TextView) detail.findViewById(R.id.mmtitle)).getText().toString());
        assertEquals("￥39.00", ((TextView) detail.findViewById(R.id.comm_price)).getText().toString());

        // Add to cart opens a popup, which is then the application's latest popup window.
        detail.findViewById(R.id.comm_addcart).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        SnappingStepper stepper = popup.findViewById(R.id.stepper);
        // The stepper's child at index 2 is expected to raise the quantity to 2.
        stepper.getChildAt(2).performClick();
        assertEquals(2, stepper.getValue());
        popup.findViewById(R.id.comm_list_yes).performClick();
        TextView badge = detail.findViewById(R.id.comm_unread);
        // The badge counts cart rows, so it reads 1 even though the quantity is 2.
        waitFor(() -> "1".equals(badge.getText().toString()));
        // The single cart row carries the quantity 2, model 8002 and the goods' seller 5001.
        JSONObject cart = Backend.table("carts").get(0);
        assertEquals(2, cart.getInt("num"));
        assertEquals("8002", cart.getString("detail_id"));
        assertEquals("5001", cart.getString("business_id"));
    }

    /** Job 5: dragging the upper page up opens the lower page, the goods' web page. */
    @Test
    public void detailDragOpensLowerPage() throws Exception {
        CommoditysDetailsActivity detail = openDetail("蓝牙耳机");
        View drag = detail.findViewById(R.id.comm_layout);
        // The view is measured and laid out at 480 by 800 so the touch positions below fall inside
        // it.
        drag.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        drag.layout(0, 0, 480, 800);
        long t = SystemClock.uptimeMillis();
        // A press at y 700, five moves of 120 pixels each up to y 100, and a release there: a
        // 600-pixel upward drag over 60 ms.
        drag.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 700, 0));
        for (int i = 1; i <= 5; i++) {
            drag.onTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 200, 700 - i * 120, 0));
        }
        drag.onTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 200, 100, 0));
        WebView page = detail.findViewById(R.id.comm_webview);
        // The lower page loads goodsPhotoListUrl with the goods id 7003 appended.
        assertEquals(ApiUrls.goodsPhotoListUrl + "7003", shadowOf(page).getLastLoadedUrl());
    }

    /** Job 5: buy now builds an order and opens the settlement of that order. */
    @Test
    public void detailBuyNowOpensSettlement() throws Exception {
        signIn("13600006001");
        CommoditysDetailsActivity detail = openDetail("碎花连衣裙");
        // Buy now opens a quantity popup; confirming without changing it orders the default
        // quantity.
        detail.findViewById(R.id.comm_buy).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.comm_list_yes).performClick();
        // started(detail, null) gives the intent the detail started, here the settlement screen.
        Intent settlement = started(detail, null);
        assertEquals("com.jalralin.sharefriend.activity.SettlementActivity", settlement.getComponent().getClassName());
        JSONObject order = Backend.table("orders").get(0);
        // The settlement is given the new order's order_num, and the order's one detail line keeps
        // the model's price 99.00.
        assertEquals(order.getString("order_num"), settlement.getStringExtra("orderNum"));
        assertEquals("99.00", order.getJSONArray("details").getJSONObject(0).getString("price"));
    }

    /** Job 5: a paid sale counts: the detail shows 销量：1 and the 销量 sort puts the sold goods first. */
    @Test
    public void paidSaleShowsInTheSalesAndTheirSort() throws Exception {
        // Two jewellery goods of type "25", both with 0 sold, so only the sale made below can
        // change their order.
        goods("7101", "5002", "银手链", "25", "1", 0, 0, "8101", "59.00", 5);
        goods("7102", "5002", "珍珠项链", "25", "1", 0, 0, "8102", "89.00", 5);
        signIn("6001");
        CommoditysDetailsActivity detail = openDetail("珍珠项链");
        detail.findViewById(R.id.comm_buy).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.comm_list_yes).performClick();
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity can still
        // take it on the next line.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // Paying on the backend side marks the order paid without going through the pay screens.
        // The detail opened afterwards shows the one sale.
        OrdersRoutes.pay(shadowOf(detail).getNextStartedActivity().getStringExtra("orderNum"));
        assertEquals("销量：1", ((TextView) openDetail("珍珠项链").findViewById(R.id.comm_sales)).getText().toString());

        // The jewellery list is picked by id 14 and typeId "25".
        ClassificationActivity list = start(ClassificationActivity.class,
                new Intent().putExtra("id", 14).putExtra("typeId", "25").putExtra("name", "首饰"));
        AdapterView<?> grid = list.findViewById(R.id.classification_shangpin);
        waitFor(() -> grid.getAdapter().getCount() == 2);
        // With equal sales 银手链 comes first; the 销量 sort then moves 珍珠项链, which has one paid sale,
        // to the top.
        assertEquals("银手链", text(grid, 0, R.id.item_title));
        list.findViewById(R.id.classification_sales).performClick();
        waitFor(() -> "珍珠项链".equals(text(grid, 0, R.id.item_title)));
    }

    /** Job 5: a guest who taps buy is sent to log in; a goods taken off the shelf shows as gone. */
    @Test
    public void detailAsksGuestToLogInAndShowsGoneGoods() throws Exception {
        // There is no signIn here, so the detail is opened as a guest.
        CommoditysDetailsActivity detail = openDetail("蓝牙耳机");
        detail.findViewById(R.id.comm_buy).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.comm_list_yes).performClick();
        assertEquals("com.jalralin.sharefriend.activity.LoginActivity",
                shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // The guest's tap leaves the orders table empty.
        assertTrue(Backend.table("orders").isEmpty());

        // Off-shelf goods do not appear in search results, so the detail of 7004 is opened
        // directly with its id and title as extras.
        CommoditysDetailsActivity gone = Robolectric.buildActivity(CommoditysDetailsActivity.class,
                new Intent().putExtra("goodsId", "7004").putExtra("title", "旧款连衣裙")).setup().get();
        // comm_down becoming visible marks the goods as gone, while the title still shows.
        waitFor(() -> gone.findViewById(R.id.comm_down).getVisibility() == View.VISIBLE);
        assertEquals("旧款连衣裙", ((TextView) gone.findViewById(R.id.mmtitle)).getText().toString());
    }

    // --- helpers ---

    /** Searches the keyword as goods, opens the result, taps the goods with that name. */
    private CommoditysDetailsActivity openDetail(String name) throws Exception {
        // Clicks the first result, so the name must be one whose search puts that goods first.
        // Each name used here matches only one on-shelf goods.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(search, name);
        Activity results = next(search);
        AdapterView<?> grid = results.findViewById(R.id.search_shangpin);
        waitFor(() -> grid.getAdapter().getCount() > 0);
        // The click goes to the row's item_shop view built by getView, not through
        // performItemClick.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.item_shop).performClick();
        CommoditysDetailsActivity detail = (CommoditysDetailsActivity) next(results);
        // Waiting for the title to match the name ensures the goods detail has loaded before the
        // caller reads it.
        waitFor(() -> name.equals(((TextView) detail.findViewById(R.id.mmtitle)).getText().toString()));
        return detail;
    }

    /**
     * Sets the keyword and fires the keyboard's search action, which the search screen handles as
     * a submit.
     */
    private static void search(SearchActivity search, String keyword) {
        EditText input = search.findViewById(R.id.key_input);
        input.setText(keyword);
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The search screen, switched to shops, searched for the keyword: the shops found. */
    private static Activity shopSearch(String keyword) throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Tapping search_layout opens a popup of search kinds. search_shop in that popup switches
        // the screen to shops before the keyword is sent.
        search.findViewById(R.id.search_layout).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.search_shop).performClick();
        search(search, keyword);
        return next(search);
    }

    /**
     * Inflates a new row view for the position with no recycled view. It therefore reads the
     * adapter's data even when the AdapterView has laid out no children.
     */
    private static String text(AdapterView<?> list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** Waits until no request is running, then runs what they posted. */
    private static void settle() throws Exception {
        // Polls every 5 ms, at most 3000 times (about 15 seconds), while the pool has a running or
        // queued task. It then idles the main looper so the callbacks those tasks posted run. On
        // time-out it goes on without failing.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ExecutorHolder.getExecutor();
        for (int i = 0; i < 3000 && (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()); i++) {
            Thread.sleep(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * photo is always an empty string, and the privilege object is added only when one is given.
     */
    private static void user(String userId, String nickname, JSONObject privilege) throws Exception {
        JSONObject user = new JSONObject().put("user_id", userId).put("nickname", nickname).put("photo", "");
        if (privilege != null) {
            user.put("privilege", privilege);
        }
        Backend.table("users").add(user);
    }

    /** A goods as a seller publishes it, with one model. */
    private static void goods(String id, String seller, String name, String type, String status, int sold, int loved,
                              String modelId, String price, int stock) throws Exception {
        // The goods row starts with 0 views, the given loves as love_num and the given sold count
        // as buy_num.
        Backend.table("goods").add(new JSONObject().put("gId", id).put("user_id", seller).put("goods_name", name)
                .put("type_id", type).put("area", "广州").put("goods_desc", name).put("goods_image", new JSONArray())
                .put("goods_status", status).put("view_count", 0).put("love_num", loved).put("buy_num", sold));
        // The single model keeps a 199.00 market price, no postage, and the stock as a string.
        Backend.table("goods_models").add(new JSONObject().put("id", modelId).put("goods_id", id).put("name", "均码")
                .put("market_price", "199.00").put("wsy_price", price).put("remain_num", String.valueOf(stock))
                .put("post_price", "0").put("images", ""));
    }
}
