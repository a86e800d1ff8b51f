/*
 * Drives MainActivity's home tab and the screens it opens through Robolectric against the server.
 * It checks listing, paging, filters, city changes, grabbing, bidding, calling and the order
 * detail. BeijingGeocoder shadows the platform geocoder so that any fix or name resolves to one
 * Beijing address. home() stores a worker, grants location, injects a fix there and waits for the
 * first orders. The helpers find rows by order number, drive the latest dialog through
 * ShadowDialog, and read started intents from activity shadows, consuming them in order. Several
 * tests post straight to the server to change state the way another worker would.
 */
package com.selnetix.cloudassistantclient.MainProject;

import static com.selnetix.cloudassistantclient.StartApp.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.CustomDialog.ImageDialog;
import com.selnetix.cloudassistantclient.CustomDialog.MapDialog;
import com.selnetix.cloudassistantclient.MainProject.Activity.MainActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.SearchCityActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.TakeOrderDetailActivity;
import com.selnetix.cloudassistantclient.MainProject.Bean.WillOrderListBean;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.StartUp.ModelImpl.FirstModelImp;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;
import com.selnetix.cloudassistantclient.comment.CommentUtil.sql.SqlBean;
import com.selnetix.cloudassistantclient.comment.CommentUtil.sql.SqlHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The home tab's jobs as a worker does them on its screens, located in Beijing, against the server replacement. */
@Config(shadows = HomeJobsTest.BeijingGeocoder.class)
public class HomeJobsTest extends ServerBacked {
    /** Android's Geocoder as it answers in Wangjing, Beijing, for a fix or an address. */
    @Implements(Geocoder.class)
    public static class BeijingGeocoder {
        /**
         * Ignores the coordinates and max, so whatever fix a test injects resolves to one Wangjing
         * address in Chaoyang district, whose locality 北京市 is the city the home tab shows.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address a = new Address(Locale.CHINA);
            a.setAdminArea("北京市");
            a.setLocality("北京市");
            a.setSubLocality("朝阳区");
            a.setAddressLine(0, "望京街");
            a.setLatitude(39.99);
            a.setLongitude(116.47);
            return Collections.singletonList(a);
        }

        /**
         * The listener overload exists from API 33, hence minSdk; it ignores the name and answers
         * at once with the same single Beijing address.
         */
        @Implementation(minSdk = 33)
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            listener.onGeocode(getFromLocation(0, 0, max));
        }
    }

    // ---- 1. the order list; 8. the install referrer ----

    @Test
    public void listShowsTheLocatedCitysOrdersPagesRefreshesAndLeadsToRunningOrdersAndDetail() throws Exception {
        // A referrer id is set before start, and MainActivity is expected to consume it, leaving
        // SHARE_USERID empty.
        Constants.SHARE_USERID = "W100002";
        MainActivity main = home("W100001");
        assertEquals("", Constants.SHARE_USERID);
        // No toast means the first location lookup and order load both went through.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("北京市", text(main, R.id.tv_title));
        ListView list = main.findViewById(R.id.lv_orders);
        assertEquals(10, list.getCount());
        // Loading the home tab for this worker also opens MyOrderActivity with type "1"; started()
        // consumes that intent.
        assertEquals("1", started(main, "MyOrderActivity").getStringExtra("type"));
        // Selecting the last of the 10 rows and scrolling puts the list at its end, so the upward
        // drag loads more; growing to 12 means page two holds two orders.
        list.setSelection(9);
        waitFor(100);
        list.scrollListBy(50);
        drag(main, -300);
        until(() -> list.getCount() == 12);
        // Tab 3 narrows the list to a single order, and tab 0 restores the 10-order first page.
        tab(main, 3);
        until(() -> orders(list).equals(asList("D2026120015")));
        tab(main, 0);
        until(() -> list.getCount() == 10);
        assertTrue(orders(list).contains("D2026120008"));
        // Another worker takes D2026120008 on the server, so only a reload can drop it from this
        // list.
        post("UpdateOrderStatus", "userid=W100002&usertype=0&orderno=D2026120008&type=1");
        // Back at the top, a downward drag starts a refresh rather than a load-more.
        list.setSelection(0);
        // A refresh that fails offline lets the next one through.
        MyApp.getInstance().setConnect(false);
        drag(main, 400);
        assertToast("网络异常");
        MyApp.getInstance().setConnect(true);
        drag(main, 400);
        // The refreshed page is still 10 long, since one open order fewer still leaves more than a
        // page, but the taken order is gone.
        until(() -> list.getCount() == 10 && !orders(list).contains("D2026120008"));
        list.performItemClick(null, 0, 0);
        assertEquals(orders(list).get(0), started(main, "TakeOrderDetailActivity").getStringExtra("orderno"));
    }

    @Test
    public void withoutLocationPermissionTheHomeTabSendsToTheSettings() throws Exception {
        // Location is not granted here, unlike in home(), so the home tab asks for it in the
        // settings instead of loading orders.
        new SqlHelper(app, 1).saveUserInfor(new SqlBean("W100001"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(500);
        assertEquals("去设置中打开权限,并重新登录", dialogText());
        // Confirming opens the app-details settings screen and closes MainActivity.
        confirm();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started(main, "android.settings.APPLICATION_DETAILS_SETTINGS").getAction());
        assertTrue(main.isFinishing());
    }

    // ---- 2. filters ----

    @Test
    public void filtersOrderAndNarrowTheListTheServerReturns() throws Exception {
        // Loads the city-to-district map that the address filter needs; the wait below blocks
        // until MyApp holds it.
        new FirstModelImp().getCityName(app);
        MainActivity main = home("W100001");
        until(() -> MyApp.getInstance().getCityMap() != null);
        ListView list = main.findViewById(R.id.lv_orders);
        // Each sort box reloads from the server; until() waits for the first two rows expected for
        // that sort, and the size guard keeps subList from failing on a shorter list.
        main.findViewById(R.id.cb_price).performClick();
        until(() -> list.getCount() > 1 && orders(list).subList(0, 2).equals(asList("D2026120012", "D2026120005")));
        main.findViewById(R.id.cb_time).performClick();
        until(() -> list.getCount() > 1 && orders(list).subList(0, 2).equals(asList("D2026120012", "D2026120004")));
        // The distance sort is checked row by row: every distance must be no smaller than the
        // next.
        main.findViewById(R.id.cb_distance).performClick();
        for (int i = 1; i < list.getCount(); i++) {
            assertTrue(order(list, i - 1).getDistance() >= order(list, i).getDistance());
        }

        main.findViewById(R.id.cb_screen).performClick();
        View panel = main.findViewById(R.id.ic_screen);
        // Choosing a sub-category before a main category is refused with a toast.
        panel.findViewById(R.id.tv_smallwork).performClick();
        assertToast("请选择工种大类");
        // Index 0 in each list gives 装修工程 and then 瓦工, as the check below shows.
        pickInList(panel, R.id.tv_bigwork, "工种大类", 0);
        pickInList(panel, R.id.tv_smallwork, "工种小类", 0);
        assertEquals("装修工程 瓦工", text(panel, R.id.tv_bigwork) + " " + text(panel, R.id.tv_smallwork));
        // The district field opens a popup window rather than a dialog; the loop scans its adapter
        // for 朝阳区.
        panel.findViewById(R.id.tv_addr).performClick();
        ListView districts = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.dialog_pop_lv);
        int chaoyang = 0;
        while (!"朝阳区".equals(districts.getAdapter().getItem(chaoyang))) {
            chaoyang++;
        }
        districts.performItemClick(null, chaoyang, chaoyang);
        ((TextView) panel.findViewById(R.id.ed_min_price)).setText("500");
        ((TextView) panel.findViewById(R.id.ed_max_price)).setText("2000");
        // Months count from 0, so 0 is January; date() also confirms each picker.
        date(panel, R.id.tv_start_time, 2027, 0, 1);
        date(panel, R.id.tv_end_time, 2027, 0, 28);
        assertEquals("2027-01-01 2027-01-28", text(panel, R.id.tv_start_time) + " " + text(panel, R.id.tv_end_time));
        // Submitting the panel reloads the list with every filter applied; only D2026120001
        // matches, and the panel is hidden again.
        panel.findViewById(R.id.tv_interval).performClick();
        until(() -> orders(list).equals(asList("D2026120001")));
        assertEquals(View.GONE, main.findViewById(R.id.ic_screen).getVisibility());
    }

    // ---- 3. changing city ----

    @Test
    public void aCityChosenByHotListSideBarOrLocationComesBackAndTheListReloadsForIt() throws Exception {
        MainActivity main = home("W100001");
        ListView list = main.findViewById(R.id.lv_orders);
        // The picker first shows the located city, which the geocoder shadow makes 北京市.
        SearchCityActivity search = searchCity(main);
        until(() -> text(search, R.id.position).equals("北京市"));
        ListView cities = search.findViewById(R.id.cityslist);
        String[] all = app.getResources().getStringArray(R.array.citys);
        int q = asList(all).indexOf("Q");
        View bar = search.findViewById(R.id.layout);
        // The side bar is treated as 26 equal letter slots; Q is the 17th letter, index 16, so
        // 16.5/26 of the height hits the middle of its slot (a 260 px bar gives y = 165).
        float y = bar.getHeight() * 16.5f / 26;
        // Down, move and up at that point select the letter: the overlay shows Q and the city list
        // jumps to the Q header.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, y, 0));
        waitFor(100);
        assertEquals("Q", text(search, R.id.tv_show));
        assertEquals(q, cities.getFirstVisiblePosition());
        // Row q is the letter header itself, so clicking it leaves the picker open; row q + 9 is
        // 青岛市, which finishes it with a result.
        cities.performItemClick(null, q, q);
        assertFalse(search.isFinishing());
        cities.performItemClick(null, q + 9, q + 9);
        assertEquals("青岛市", back(main, search));
        // Qingdao has no open orders, so the list empties and the no-data view shows.
        until(() -> text(main, R.id.tv_title).equals("青岛市") && list.getCount() == 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.no_data).getVisibility());

        // Moves to Shanghai first, so choosing the located city afterwards must reload Beijing's
        // 10 orders.
        shanghai(main);

        SearchCityActivity here = searchCity(main);
        until(() -> text(here, R.id.position).equals("北京市"));
        // Tapping the located city returns it like any other choice.
        here.findViewById(R.id.position).performClick();
        assertEquals("北京市", back(main, here));
        until(() -> list.getCount() == 10);
    }

    // ---- 4. grabbing ----

    @Test
    public void grabbingAnOrderTakesItOffTheOpenListIntoTheWorkersOrders() throws Exception {
        MainActivity main = home("W100001");
        // Consumes the MyOrderActivity start caused by loading, so the second call below can only
        // match one started after the grab.
        started(main, "MyOrderActivity");
        ListView list = shanghai(main);
        // Grabbing asks for confirmation; once confirmed, the order leaves the open list and the
        // server lists it among the worker's orders.
        takeButton(list, "D2026120017").performClick();
        assertEquals("确定接该订单?", dialogText());
        confirm();
        until(() -> !orders(list).contains("D2026120017"));
        started(main, "MyOrderActivity");
        assertTrue(post("GetMyOrderList", "userid=W100001&type=1&ordertype=0&pageindex=1").contains("D2026120017"));
    }

    @Test
    public void grabbingSendsALoggedOutUserToLoginAndIsRefusedForAnOrderTakenMeanwhile() throws Exception {
        // With no worker stored, the take button sends to LoginActivity and closes MainActivity.
        MainActivity out = home(null);
        takeButton(out.findViewById(R.id.lv_orders), "D2026120001").performClick();
        started(out, "LoginActivity");
        assertTrue(out.isFinishing());

        ListView list = shanghai(home("W100001"));
        // Another worker takes D2026120018 after this list was loaded, so the row still shows it
        // but the server refuses the grab.
        post("UpdateOrderStatus", "userid=W100002&usertype=0&orderno=D2026120018&type=1");
        takeButton(list, "D2026120018").performClick();
        confirm();
        assertToast("该订单已被抢");
    }

    // ---- 5. bidding ----

    @Test
    public void biddingOnAnAuctionRecordsTheBidAfterRefusingEmptyAndInvalidFields() throws Exception {
        // W100003 bids on auction D2026120020, reached through tab 3.
        MainActivity main = home("W100003");
        ListView list = shanghai(main);
        tab(main, 3);
        until(() -> orders(list).equals(asList("D2026120020")));
        takeButton(list, "D2026120020").performClick();
        Dialog bid = ShadowDialog.getLatestDialog();
        // Submits pass through the checks in order: people empty, then money empty, then a zero
        // amount refused with the combined message.
        bid.findViewById(R.id.tv_submit).performClick();
        assertToast("请输入竞拍人数");
        ((TextView) bid.findViewById(R.id.auction_people)).setText("9");
        bid.findViewById(R.id.tv_submit).performClick();
        assertToast("请输入竞拍金额");
        ((TextView) bid.findViewById(R.id.auction_money)).setText("0");
        bid.findViewById(R.id.tv_submit).performClick();
        assertToast("请输入竞拍人数和金额");
        // A fresh dialog from the take button carries the valid bid of 9 people and 140000.
        takeButton(list, "D2026120020").performClick();
        bid = ShadowDialog.getLatestDialog();
        ((TextView) bid.findViewById(R.id.auction_people)).setText("9");
        ((TextView) bid.findViewById(R.id.auction_money)).setText("140000");
        bid.findViewById(R.id.tv_submit).performClick();
        assertToast("竞拍成功");
        // The server lists D2026120020 among this worker's orders of ordertype 1 once the bid is
        // recorded.
        assertTrue(post("GetMyOrderList", "userid=W100003&type=-1&ordertype=1&pageindex=1").contains("D2026120020"));
    }

    // ---- 6. calling the employer ----

    @Test
    public void callingTheEmployerDialsTheBoundNumberOnceCallsAreAllowed() throws Exception {
        MainActivity main = home("W100001");
        started(main, "MyOrderActivity");
        ListView list = main.findViewById(R.id.lv_orders);
        // The employer name in a row calls after a confirmation; without CALL_PHONE granted,
        // confirming only leads to the settings dialog.
        rowOf(list, "D2026120001").findViewById(R.id.tv_user).performClick();
        assertEquals("确认拨打电话", dialogText());
        confirm();
        assertEquals("去设置中打开权限", dialogText());

        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // The app dials a number bound through PhoneBindAXN; the test fetches the same one by
        // posting directly and cutting the SecretNo digits out of the JSON reply with a regex.
        String bound = "tel:" + post("PhoneBindAXN", "phone=13900000001").replaceAll(".*\"SecretNo\":\"(\\d+)\".*", "$1");
        rowOf(list, "D2026120001").findViewById(R.id.tv_user).performClick();
        confirm();
        assertEquals(bound, started(main, Intent.ACTION_CALL).getData().toString());

        // The detail screen's employer name dials the same bound number.
        TakeOrderDetailActivity detail = detail("D2026120001");
        detail.findViewById(R.id.tv_user).performClick();
        confirm();
        assertEquals(bound, started(detail, Intent.ACTION_CALL).getData().toString());
    }

    // ---- 7. taking an order from its detail ----

    @Test
    public void theDetailShowsPhotosAndAddressOnMapAppsAndTakesOrBids() throws Exception {
        home("W100002");
        TakeOrderDetailActivity detail = detail("D2026120019");
        // D2026120019 is not an auction, so its button reads 接单.
        assertEquals("D2026120019 商场夜间电路抢修 接单", text(detail, R.id.tv_order_No) + " "
                + text(detail, R.id.tv_order_name) + " " + text(detail, R.id.tv_take));
        ViewGroup photos = detail.findViewById(R.id.gv_picturre);
        // Two photos give two grid children; tapping one opens it in an ImageDialog.
        assertEquals(2, photos.getChildCount());
        photos.getChildAt(1).findViewById(R.id.civ_photo).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageDialog);

        // The address opens a MapDialog once located; the map-app button asks to install the app,
        // and confirming opens its store page.
        detail.findViewById(R.id.tv_addr).performClick();
        until(() -> ShadowDialog.getLatestDialog() instanceof MapDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tencent).performClick();
        assertEquals(app.getString(R.string.loadtencent), dialogText());
        confirm();
        assertEquals("market://details?id=com.tencent.map", started(detail, Intent.ACTION_VIEW).getData().toString());

        // Taking from the detail confirms, shows a success toast and closes the screen.
        detail.findViewById(R.id.tv_take).performClick();
        assertEquals("确定接单", dialogText());
        confirm();
        assertToast("接单成功");
        assertTrue(detail.isFinishing());

        // D2026120015 is an auction, so the same button opens the bid dialog, and a valid bid also
        // closes the screen.
        TakeOrderDetailActivity auction = detail("D2026120015");
        auction.findViewById(R.id.tv_take).performClick();
        Dialog bid = ShadowDialog.getLatestDialog();
        ((TextView) bid.findViewById(R.id.auction_people)).setText("6");
        ((TextView) bid.findViewById(R.id.auction_money)).setText("72000");
        bid.findViewById(R.id.tv_submit).performClick();
        until(auction::isFinishing);
        // Both outcomes are checked on the server: the bid under ordertype 1, the taken order
        // under ordertype 0.
        String mine = post("GetMyOrderList", "userid=W100002&type=-1&ordertype=1&pageindex=1");
        assertTrue(mine.contains("D2026120015") && post("GetMyOrderList", "userid=W100002&type=-1&ordertype=0&pageindex=1").contains("D2026120019"));
    }

    @Test
    public void theDetailClosesOnAnUnknownOrderAndRefusesAnUncertifiedWorker() throws Exception {
        home("W100004");
        // An order number the server does not know closes the screen with a toast.
        TakeOrderDetailActivity unknown = detail("D0000000000");
        until(unknown::isFinishing);
        assertToast("订单不存在");
        TakeOrderDetailActivity detail = detail("D2026120019");
        // W100004 is refused as uncertified, and the screen stays open.
        detail.findViewById(R.id.tv_take).performClick();
        assertToast("您的账号未认证，请先完善个人资料");
        assertFalse(detail.isFinishing());
    }

    // ---- helpers ----

    /** MainActivity with the worker stored (none: logged out), location allowed and a fix in Wangjing, its list loaded. */
    private MainActivity home(String user) throws Exception {
        // Granted before the activity is built, so the home tab goes on to locate instead of
        // sending to the settings.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        if (user != null) {
            new SqlHelper(app, 1).saveUserInfor(new SqlBean(user));
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until MyApp holds the stored worker; for null the condition is true at once, as &&
        // binds tighter than ||.
        until(() -> user == null || MyApp.getInstance().getUserInfor() != null && user.equals(MyApp.getInstance().getUserInfor().getUserID()));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.99);
        fix.setLongitude(116.47);
        // The injected fix is the point the geocoder shadow reports; the wait after it returns
        // once at least one order shows.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        ListView list = main.findViewById(R.id.lv_orders);
        until(() -> list.getCount() > 0);
        return main;
    }

    /** 上海市 picked from the hot cities comes back to the home tab; its reloaded list, Shanghai's orders. */
    private ListView shanghai(MainActivity main) throws Exception {
        ListView list = main.findViewById(R.id.lv_orders);
        // Item 1 of the hot-city grid, clicked next, is 上海市; the click finishes the picker with a
        // result.
        SearchCityActivity search = searchCity(main);
        ((GridView) search.findViewById(R.id.hotCity)).performItemClick(null, 1, 1);
        assertEquals("上海市", back(main, search));
        // Waits for Shanghai rows, so rows left from the previous city do not end the wait.
        until(() -> list.getCount() > 0 && order(list, 0).getCity().equals("上海市"));
        assertEquals("上海市", text(main, R.id.tv_title));
        return list;
    }

    private SearchCityActivity searchCity(MainActivity main) {
        // The title bar opens the city picker for a result; peek leaves that start queued so that
        // back() can consume it later.
        main.findViewById(R.id.ll_title).performClick();
        return Robolectric.buildActivity(SearchCityActivity.class, shadowOf(main).peekNextStartedActivityForResult().intent).setup().get();
    }

    /** Hands the picker's result back to the home tab; the address it carried. */
    private static String back(MainActivity main, SearchCityActivity search) {
        Intent result = shadowOf(search).getResultIntent();
        // The picker must answer with result code 10; back() hands that code and intent to
        // MainActivity's onActivityResult.
        assertEquals(10, shadowOf(search).getResultCode());
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, 10, result);
        return result.getStringExtra("address");
    }

    private TakeOrderDetailActivity detail(String orderNo) throws Exception {
        TakeOrderDetailActivity detail = Robolectric.buildActivity(TakeOrderDetailActivity.class,
                new Intent(app, TakeOrderDetailActivity.class).putExtra("orderno", orderNo)).setup().get();
        // An unknown order finishes the screen instead of showing its number, so either outcome
        // ends the wait.
        until(() -> detail.isFinishing() || text(detail, R.id.tv_order_No).equals(orderNo));
        return detail;
    }

    /** A pull of dy pixels on the list (down: refresh at the top; up: load more at the end). */
    private static void drag(MainActivity main, float dy) throws Exception {
        waitFor(100);
        View refresh = main.findViewById(R.id.xrefreshview);
        // The gesture starts 50 px from the left, 10 px below the top for a pull down or 10 px
        // above the bottom for a pull up.
        drag(refresh, 50, dy > 0 ? 10 : refresh.getHeight() - 10, dy, 1);
    }

    private static WillOrderListBean.ReturnDataBean.DataBean order(ListView list, int i) {
        // Rows of the order adapter are DataBean items; orders(), rowOf() and the sort checks
        // build on this cast.
        return (WillOrderListBean.ReturnDataBean.DataBean) list.getAdapter().getItem(i);
    }

    private static List<String> orders(ListView list) {
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            numbers.add(order(list, i).getOrderNo());
        }
        return numbers;
    }

    /** The row of the order as the list shows it. */
    private static View rowOf(ListView list, String orderNo) {
        // Selecting the row and forcing a measure and layout at the list's size makes the list
        // create that row's view; its child index is its position minus the first visible
        // position.
        int i = orders(list).indexOf(orderNo);
        list.setSelection(i);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    private static View takeButton(ListView list, String orderNo) {
        // The take button inside a row serves both to grab and to open the bid dialog.
        return rowOf(list, orderNo).findViewById(R.id.tv_take_order);
    }

    /** Picks the item at index in the ListDialog the field opens, and submits it. */
    private static void pickInList(View screen, int field, String title, int index) throws Exception {
        screen.findViewById(field).performClick();
        // Waits until the latest dialog is showing with this title, so an older dialog is never
        // picked from.
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.list)).performItemClick(null, index, index);
        // The click only marks the item; tv_submit applies it to the field.
        dialog.findViewById(R.id.tv_submit).performClick();
    }

    /** Sets the date picker the field opens to year, month (from 0), day, and confirms it. */
    private static void date(View screen, int field, int year, int month, int day) {
        screen.findViewById(field).performClick();
        List<View> views = new ArrayList<>();
        // The wheels are found by walking the dialog's whole view tree; the first three are taken
        // as year, month and day.
        all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        List<NumberPicker> wheels = new ArrayList<>();
        for (View v : views) {
            if (v instanceof NumberPicker) {
                wheels.add((NumberPicker) v);
            }
        }
        // The year wheel counts from 1900 and the day wheel from 0, so 2027 is set as 127 and day
        // 28 as 27; the month is already 0-based.
        wheels.get(0).setValue(year - 1900);
        wheels.get(1).setValue(month);
        wheels.get(2).setValue(day - 1);
        for (View v : views) {
            // The confirm button is matched by its text 确定, and every such button is clicked.
            if (v instanceof Button && ((Button) v).getText().toString().equals("确定")) {
                v.performClick();
            }
        }
    }

    /**
     * Collects the view and all its descendants depth-first, each parent before its children.
     */
    private static void all(View view, List<View> into) {
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    /** The next started activity of that class name or action, waited for, earlier ones passed over. */
    private static Intent started(Activity screen, String what) throws Exception {
        // Polls up to 100 times, 50 ms apart, about five seconds, before failing.
        for (int n = 0; n < 100; n++, waitFor(50)) {
            // Each pass drains the queue, so intents that do not match are consumed and lost to
            // later calls; this is how earlier starts are passed over.
            for (Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null; ) {
                // Matches an action exactly, or a component whose class name ends in a dot plus
                // the given simple name.
                if (what.equals(i.getAction()) || i.getComponent() != null && i.getComponent().getClassName().endsWith("." + what)) {
                    return i;
                }
            }
        }
        throw new AssertionError(what + " was not started");
    }

    private static String dialogText() {
        // Reads the content text of the latest dialog; confirm() clicks that same dialog's confirm
        // button.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString();
    }

    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
    }
}
