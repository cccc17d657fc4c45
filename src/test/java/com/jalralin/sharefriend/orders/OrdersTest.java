/*
 * Robolectric tests of the cart, checkout, the buyer's and seller's order lists, the order detail
 * and the pay result screen, run against the local Backend. The @Before method adds a seller and a
 * buyer, puts two goods on the seller's shelf and signs in as the buyer; tests that act as the
 * seller sign in again. order() writes orders straight into the backend in a chosen state, so a
 * test starts where it needs without going through checkout. The tap helpers find a view by its
 * shown text, climb to the nearest ancestor that holds a clickable view, and return the intent the
 * tap started.
 */
package com.jalralin.sharefriend.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jalralin.sharefriend.TestHelper.find;
import static com.jalralin.sharefriend.TestHelper.next;
import static com.jalralin.sharefriend.TestHelper.shown;
import static com.jalralin.sharefriend.TestHelper.signIn;
import static com.jalralin.sharefriend.TestHelper.start;
import static com.jalralin.sharefriend.TestHelper.started;
import static com.jalralin.sharefriend.TestHelper.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jalralin.sharefriend.activity.AddressActivity;
import com.jalralin.sharefriend.activity.MainActivity;
import com.jalralin.sharefriend.activity.OrderActivity;
import com.jalralin.sharefriend.activity.OrderDetailsActivity;
import com.jalralin.sharefriend.activity.OrderManagementActivity;
import com.jalralin.sharefriend.activity.SettlementActivity;
import com.jalralin.sharefriend.activity.ShoppingActivity;
import com.jalralin.sharefriend.activity.WebViewActivity;
import com.jalralin.sharefriend.api.ApiUrls;
import com.jalralin.sharefriend.backend.Backend;
import com.jalralin.sharefriend.backend.OrdersRoutes;
import com.jalralin.wzh.R;
import com.jalralin.wzh.wxapi.WXPayEntryActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The cart, checkout, buyer and seller orders, the order detail and the WeChat pay result, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
    /**
     * Set afresh before each test. scarf and socks hold the model rows, so their goods id is under
     * goods_id.
     */
    JSONObject seller, buyer, scarf, socks;

    @Before
    public void shopWithTwoGoods() throws Exception {
        Backend.start();
        // Both users get ids from Backend.nextId, and their mobile numbers are built from those
        // ids.
        String s = Backend.nextId(), b = Backend.nextId();
        // the seller's shop is paid for a month (大麦 expiry)
        seller = new JSONObject().put("user_id", s).put("mobile_no", "139" + s).put("nickname", "小麦店")
                .put("provilege", new JSONObject().put("im", "0").put("xiaomai", "0")
                        .put("damai", String.valueOf(System.currentTimeMillis() / 1000 + 30 * 86400)));
        // The buyer's balance of 50.00 and vbalance of 20 are what checkout shows and spends.
        buyer = new JSONObject().put("user_id", b).put("mobile_no", "138" + b).put("nickname", "买家")
                .put("balance", "50.00").put("vbalance", "20");
        Backend.table("users").add(seller);
        Backend.table("users").add(buyer);
        // The scarf costs 60.00 with 10 postage; the socks cost 15.00 with none.
        scarf = goods("羊毛围巾", "红色", "60.00", "10");
        socks = goods("棉袜", "白色", "15.00", "0");
        // Every test starts signed in as the buyer.
        signIn(buyer);
    }

    /** A goods on the seller's shelf with one model; returns the model. */
    JSONObject goods(String name, String model, String price, String post) throws Exception {
        // Unlike the goods row, the model keeps remain_num as the number 10.
        String id = Backend.nextId();
        Backend.table("goods").add(new JSONObject().put("gId", id).put("user_id", seller.getString("user_id"))
                .put("goods_name", name).put("goods_status", "1").put("goods_image", new JSONArray()));
        JSONObject row = new JSONObject().put("id", Backend.nextId()).put("goods_id", id).put("name", model)
                .put("market_price", "99").put("wsy_price", price).put("remain_num", 10).put("post_price", post).put("images", "");
        Backend.table("goods_models").add(row);
        return row;
    }

    /**
     * Adds one cart row of the buyer for the model, with the seller as business_id.
     */
    void cart(JSONObject model, int num) throws Exception {
        Backend.table("carts").add(new JSONObject().put("cart_id", Backend.nextId()).put("user_id", buyer.getString("user_id"))
                .put("goods_id", model.getString("goods_id")).put("detail_id", model.getString("id")).put("num", num)
                .put("business_id", seller.getString("user_id")));
    }

    /** An order of the buyer at the seller: two scarves, in the given state. */
    String order(String status, String rejectStatus) throws Exception {
        // Two scarves at 60.00 plus 10 postage make the 130.00 that the checkout and detail tests
        // read. Returns the order number, which is the id with an M before it.
        String id = Backend.nextId();
        JSONObject detail = new JSONObject().put("goods_id", scarf.getString("goods_id")).put("detail_id", scarf.getString("id"))
                .put("amount", 2).put("price", "60.00").put("market_price", "99").put("goods_name", "羊毛围巾")
                .put("images", "").put("goods_type", "红色");
        Backend.table("orders").add(new JSONObject().put("id", id).put("order_num", "M" + id).put("user_id", buyer.getString("user_id"))
                .put("business_id", seller.getString("user_id")).put("shopname", "小麦店").put("amount", 2)
                .put("post_price", "10").put("order_status", status).put("reject_status", rejectStatus)
                .put("details", new JSONArray().put(detail)));
        return "M" + id;
    }

    /**
     * Walks a copy of the table's row list and returns the first row whose value under the key,
     * read as a string, equals the given one; returns null if none does. The returned object is
     * the stored row, so putting into it changes the backend's data.
     */
    static JSONObject row(String table, String key, String value) {
        for (JSONObject row : new ArrayList<JSONObject>(Backend.table(table))) {
            if (row.optString(key).equals(value)) {
                return row;
            }
        }
        return null;
    }

    static boolean shows(Activity activity, String text) {
        return shown(activity, text) != null;
    }

    /** The list row that shows the text. */
    static View rowWith(ViewGroup list, String text) {
        // Looks only at the direct children of the list and returns the first one whose subtree
        // shows the text, or null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the content area of the first order row showing the text; returns the intent it starts. */
    static Intent tapRow(Activity screen, String text) throws Exception {
        // Climbs from the view showing the text to the first ancestor that contains item_content
        // and clicks that content area. The returned intent is the next one started, taken off the
        // queue.
        waitFor(() -> find(screen.getWindow().getDecorView(), text) != null);
        View row = find(screen.getWindow().getDecorView(), text);
        while (row.findViewById(R.id.item_content) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.item_content).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The main screen on one of its tabs. */
    static MainActivity mainTab(int tab) throws Exception {
        // Starts the main screen, switches to the tab and idles the main looper so the tab's
        // posted work has run.
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the view showing the text, or the nearest clickable view around it; returns the intent it starts. */
    static Intent tap(Activity screen, String text) throws Exception {
        tap(screen.getWindow().getDecorView(), text);
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Climbs from the view showing the text until clickable() finds a view with a listener in that
     * ancestor's subtree. That view may be a sibling of the text, such as a row's button,
     * whichever comes first in a depth-first walk.
     */
    static void tap(View root, String text) throws Exception {
        waitFor(() -> find(root, text) != null);
        View view = find(root, text);
        while (clickable(view) == null) {
            view = (View) view.getParent();
        }
        clickable(view).performClick();
    }

    /**
     * Walks depth-first: the view itself, then each child in order. Returns null when nothing in
     * the subtree has a click listener.
     */
    static View clickable(View view) {
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void cartTotalsTheCheckedGoodsDeletesAndChecksOutOneOrderPerShop() throws Exception {
        // the socks are another shop's
        String other = Backend.nextId();
        // Moving the socks to a second shop makes the cart show two shops.
        Backend.table("users").add(new JSONObject().put("user_id", other).put("nickname", "袜子店"));
        // row() returns the stored goods row, so setting user_id here changes the socks' seller on
        // the backend.
        row("goods", "gId", socks.getString("goods_id")).put("user_id", other);
        cart(scarf, 2);
        cart(socks, 1);
        MainActivity main = mainTab(R.id.setting_radio);
        waitFor(() -> main.findViewById(R.id.my_shopping) != null);
        main.findViewById(R.id.my_shopping).performClick();
        ShoppingActivity cart = next(main, ShoppingActivity.class);
        ViewGroup list = (ViewGroup) cart.findViewById(R.id.shopping_list);
        waitFor(() -> shows(cart, "小麦店") && shows(cart, "羊毛围巾") && shows(cart, "棉袜"));

        cart.findViewById(R.id.shopping_submit).performClick();
        // With nothing checked, submitting only shows the toast.
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());

        cart.findViewById(R.id.shopping_all).performClick();
        // Checking all gives 2 × 60.00 + 1 × 15.00 = 135.00; postage is not in the total.
        waitFor(() -> ((TextView) cart.findViewById(R.id.shopping_total)).getText().toString().equals("总计：135.00元"));

        rowWith(list, "棉袜").findViewById(R.id.item_close).performClick();
        // The delete asks for confirmation in a dialog before the row goes.
        latestDialog().findViewById(R.id.popup_determine).performClick();
        waitFor(() -> !shows(cart, "棉袜") && shows(cart, "羊毛围巾"));
        // Two children remain: the shop header and its one item. The socks' shop header is gone
        // along with its only item.
        assertEquals(2, list.getChildCount()); // the shop and its one item, once
        // Only one cart row of the buyer is left on the backend.
        assertEquals(1, Backend.table("carts").stream().filter(c -> c.optString("user_id").equals(buyer.optString("user_id"))).count());

        rowWith(list, "羊毛围巾").findViewById(R.id.item_alls).performClick();
        // After this tap the total must read 120.00, the two scarves at 60.00.
        waitFor(() -> ((TextView) cart.findViewById(R.id.shopping_total)).getText().toString().equals("总计：120.00元"));
        cart.findViewById(R.id.shopping_submit).performClick();
        Intent next = started(cart, null);
        assertEquals(SettlementActivity.class.getName(), next.getComponent().getClassName());
        // The orderNum extra holds the batch_no of the orders made, so the order is looked up by
        // batch_no, not by order_num.
        JSONObject order = row("orders", "batch_no", next.getStringExtra("orderNum"));
        // "pendding" is the unpaid state as the backend stores it.
        assertEquals("pendding", order.getString("order_status"));
        assertEquals(2, order.getJSONArray("details").getJSONObject(0).getInt("amount"));
    }

    @Test
    public void checkoutAsksForAnAddressTakesPointsAndBalanceAndOpensThePayPage() throws Exception {
        // A default address of the buyer, which the address book lists for picking.
        Backend.table("addresses").add(new JSONObject().put("id", Backend.nextId()).put("user_id", buyer.getString("user_id"))
                .put("name", "张三").put("mobile", "13800000000").put("address", "北京市朝阳区").put("is_default", "1"));
        String no = order("pendding", "0");
        SettlementActivity settle = start(SettlementActivity.class, new Intent().putExtra("orderNum", no));
        // A started screen here means the order has loaded and the settlement, finding no address
        // on the order, has opened the address book.
        waitFor(() -> shadowOf(settle).peekNextStartedActivity() != null);
        // 130.00 = 2 × 60.00 + 10 postage. 20 is the buyer's vbalance, and the balance "50.00"
        // shows as ￥50.0.
        assertEquals("130.00", ((TextView) settle.findViewById(R.id.settlement_totals)).getText().toString());
        assertEquals("20", ((TextView) settle.findViewById(R.id.settlement_maili)).getText().toString());
        assertEquals("￥50.0", ((TextView) settle.findViewById(R.id.settlement_balance)).getText().toString());

        // no address yet: the address book opens; the buyer picks one
        Intent pick = shadowOf(settle).getNextStartedActivity();
        // isplay "false" is the extra the settlement passes when it opens the address book.
        assertEquals("false", pick.getStringExtra("isplay"));
        AddressActivity book = start(AddressActivity.class, pick);
        ViewGroup addresses = (ViewGroup) book.findViewById(R.id.address_list);
        waitFor(() -> rowWith(addresses, "张三") != null);
        // Picking a row writes the address to the order: the toast, the settlement's address field
        // and the order's consignee all change.
        rowWith(addresses, "张三").findViewById(R.id.item_layouts).performClick();
        waitFor(() -> "地址修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("北京市朝阳区", ((TextView) settle.findViewById(R.id.settlement_address)).getText().toString());
        assertEquals("张三", row("orders", "order_num", no).getString("consignee"));

        ((EditText) settle.findViewById(R.id.settlement_recommend)).setText(seller.getString("mobile_no"));
        // With the seller's mobile entered as recommender, tapping settlement_layout must hide it.
        settle.findViewById(R.id.settlement_layout).performClick();
        waitFor(() -> settle.findViewById(R.id.settlement_layout).getVisibility() == View.GONE);

        // Submitting records the balance and points used on the order but leaves it pendding.
        // Payment then continues in the web page at goodsCheckPayUrl plus the order number.
        settle.findViewById(R.id.submit_btn).performClick();
        Intent pay = started(settle, null);
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(ApiUrls.goodsCheckPayUrl + no, pay.getStringExtra("url"));
        assertEquals("50.0", row("orders", "order_num", no).getString("balance"));
        assertEquals("20", row("orders", "order_num", no).getString("vmoney"));
        assertEquals("pendding", row("orders", "order_num", no).getString("order_status"));

        // an order the server does not hold: the screen says so and closes
        SettlementActivity missing = start(SettlementActivity.class, new Intent().putExtra("orderNum", "no-such-order"));
        // An unknown order number shows 订单加载失败 and finishes the screen.
        waitFor(() -> "订单加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(missing.isFinishing());
    }

    @Test
    public void buyerPaysFromThePendingTabSeesItPaidAndConfirmsReceiptOfASentOrder() throws Exception {
        // One unpaid order and one sent order, both the buyer's.
        String pending = order("pendding", "0");
        String sent = order("send", "0");
        MainActivity main = mainTab(R.id.setting_radio);
        waitFor(() -> main.findViewById(R.id.my_order) != null);
        main.findViewById(R.id.my_order).performClick();
        OrderActivity orders = next(main, OrderActivity.class);
        // 付款 on the unpaid order opens the pay page for its number.
        assertEquals(ApiUrls.goodsCheckPayUrl + pending, tap(orders, "付款").getStringExtra("url"));

        // The order is paid on the backend side, and a new list screen is started so the orders
        // load again.
        OrdersRoutes.pay(pending);
        OrderActivity again = start(OrderActivity.class, new Intent());
        again.findViewById(R.id.order_payment).performClick();
        waitFor(() -> shows(again, "已付款  等待卖家发货"));

        again.findViewById(R.id.order_delivered).performClick();
        // 确认收货 asks for confirmation. Once confirmed, the button leaves the list and the order
        // becomes successed.
        tap(again, "确认收货");
        latestDialog().findViewById(R.id.popup_determine).performClick();
        waitFor(() -> !shows(again, "确认收货"));
        assertEquals("successed", row("orders", "order_num", sent).getString("order_status"));
    }

    /** My orders, made again by the system (as after its process was stopped), shows the sent order on its tab again. */
    @Test
    public void myOrdersShowTheirTabAgainWhenTheScreenIsMadeAgain() throws Exception {
        order("send", "0");
        ActivityController<OrderActivity> orders = Robolectric.buildActivity(OrderActivity.class, new Intent()).setup();
        orders.get().findViewById(R.id.order_delivered).performClick();
        waitFor(() -> shows(orders.get(), "确认收货"));
        // recreate() destroys the screen and builds it again through the restore path. The sent
        // order must show again without the tab being tapped a second time.
        orders.recreate();
        waitFor(() -> shows(orders.get(), "确认收货"));
    }

    @Test
    public void sellerShipsAPaidOrderWithATrackingNumberAndAcceptsAReturn() throws Exception {
        // A paid order to ship, and a rejected one whose return is still applying.
        String paid = order("paid", "0");
        String returned = order("rejected", "applying");
        signIn(seller);
        // tap returns the intent that 订单管理 on the seller tab started, and that intent starts the
        // order management screen.
        OrderManagementActivity manage = start(OrderManagementActivity.class, tap(mainTab(R.id.tuan_radio), "订单管理"));
        View all = manage.findViewById(R.id.orderall_list);
        // tap() clicks the first clickable view near the 发货 text, and the dialog it opens takes
        // the tracking number.
        tap(all, "发货");
        Dialog ship = latestDialog();
        ((EditText) ship.findViewById(R.id.order_number)).setText("SF1234567");
        ship.findViewById(R.id.popup_determine).performClick();
        // After shipping, the row's state text changes and the tracking number is stored as
        // shipping_number.
        waitFor(() -> find(all, "已发货  等待买家确认收货") != null);
        assertEquals("SF1234567", row("orders", "order_num", paid).getString("shipping_number"));

        // 确认 accepts the return, and reject_status goes from applying to rejected.
        tap(all, "确认");
        latestDialog().findViewById(R.id.popup_determine).performClick();
        waitFor(() -> find(all, "已退货") != null);
        assertEquals("rejected", row("orders", "order_num", returned).getString("reject_status"));
    }

    @Test
    public void orderDetailLetsTheBuyerRemindAndAskForAReturnAndTheSellerAcceptIt() throws Exception {
        String no = order("paid", "0");
        OrderActivity orders = start(OrderActivity.class, new Intent());
        orders.findViewById(R.id.order_payment).performClick();
        // tapRow gives the intent of the row's content area, which is started here as the detail.
        OrderDetailsActivity detail = start(OrderDetailsActivity.class, tapRow(orders, "羊毛围巾"));
        waitFor(() -> shows(detail, "130.00"));
        // The remind button disables itself once the reminder is sent.
        detail.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> !detail.findViewById(R.id.submit_btn).isEnabled());
        assertEquals("已成功提醒卖家发货！", ShadowToast.getTextOfLatestToast());

        // Asking for a return shows a toast and goes back to the buyer's orders.
        detail.findViewById(R.id.orderdetails_button).performClick();
        waitFor(() -> "已申请退货，等待卖家确认".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(OrderActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // As the seller, the same order's detail offers 确认退货, and confirming sets reject_status to
        // rejected.
        signIn(seller);
        OrderDetailsActivity sellerDetail = start(OrderDetailsActivity.class, tapRow(start(OrderManagementActivity.class, new Intent()), "羊毛围巾"));
        waitFor(() -> shows(sellerDetail, "买家申请退货") && shows(sellerDetail, "确认退货") && shows(sellerDetail, "130.00"));
        sellerDetail.findViewById(R.id.submit_btn).performClick();
        latestDialog().findViewById(R.id.popup_determine).performClick();
        waitFor(() -> "确认退货成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("rejected", row("orders", "order_num", no).getString("reject_status"));
    }

    /** The return button of a paid order's detail, tapped before the detail has loaded (screen created, answer not yet
     *  handled), does nothing: the order stays paid, and the detail then loads. */
    @Test
    public void orderDetailReturnButtonTappedBeforeTheDetailLoadsDoesNothing() throws Exception {
        String no = order("paid", "0");
        OrderActivity orders = start(OrderActivity.class, new Intent());
        orders.findViewById(R.id.order_payment).performClick();
        // Only create() runs, so the screen exists but its detail answer has not been handled when
        // the return button is tapped.
        OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, tapRow(orders, "羊毛围巾")).create().get();
        detail.findViewById(R.id.orderdetails_button).performClick();
        waitFor(() -> shows(detail, "130.00"));
        // The early tap leaves order_status as paid.
        assertEquals("paid", row("orders", "order_num", no).getString("order_status"));
    }

    @Test
    public void payResultShowsPaidOrCancelledAndGoesToTheOrders() throws Exception {
        // The pay result arrives as intent extras: with command type 5, errcode 0 shows the paid
        // title and -2 shows the cancelled one.
        WXPayEntryActivity paid = start(WXPayEntryActivity.class, new Intent()
                .putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", 0));
        assertEquals("您已成功完成付款", ((TextView) paid.findViewById(R.id.pay_title)).getText().toString());
        // Moves the main looper's clock 4 seconds ahead so the delayed move to the orders screen
        // runs; the result screen then finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(OrderActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
        assertTrue(paid.isFinishing());

        WXPayEntryActivity cancelled = start(WXPayEntryActivity.class, new Intent()
                .putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", -2));
        assertEquals("您已取消支付", ((TextView) cancelled.findViewById(R.id.pay_title)).getText().toString());
        // The cancelled result offers 查看订单.
        assertEquals("查看订单", ((TextView) cancelled.findViewById(R.id.pay_buttons)).getText().toString());
    }
}
