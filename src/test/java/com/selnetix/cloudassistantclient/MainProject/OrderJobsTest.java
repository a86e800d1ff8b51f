/*
 * Drives the worker's order screens (my-order list, order detail, auction list and detail,
 * evaluation, complaint) with Robolectric against the test server, checking rows, toasts, dialogs
 * and the intents each screen starts. Each test builds its activities with open and then waits
 * with until, because the server's answers arrive asynchronously. Screens opened by a click are
 * not launched automatically: the test takes the started intent, builds the next activity from it,
 * and hands any result back with receiveResult. The click and confirm helpers answer the app's
 * warning dialogs by matching their question text. Server data, the MyApp connection flag and
 * Robolectric's latest dialog and toast are shared across the steps of a test.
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
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selnetix.cloudassistantclient.CustomDialog.ImageDialog;
import com.selnetix.cloudassistantclient.MainProject.Activity.AuctionOrderActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.AuctionOrderDetailActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.ComplaintActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.EvaluateActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.MyOrderActivity;
import com.selnetix.cloudassistantclient.MainProject.Activity.OrderDetailActivity;
import com.selnetix.cloudassistantclient.MainProject.Bean.MyOrderListBean;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** My orders, order detail, auction orders, evaluating and complaining, on their screens against the server. */
public class OrderJobsTest extends ServerBacked {
    /** Each test starts from the seed. */
    @Before
    public void restartServer() throws Exception {
        // Stopping before starting gives every test the seed data again; the tests take, cancel
        // and delete orders, and those changes would otherwise carry into the next test.
        stopServer();
        startServer();
    }

    /** The device's geocoder finding the searched address at Weigongcun. */
    @Implements(Geocoder.class)
    public static class FindingGeocoder {
        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            Address found = new Address(Locale.CHINA);
            found.setLatitude(39.963);
            found.setLongitude(116.301);
            found.setFeatureName(name);
            listener.onGeocode(Collections.singletonList(found));
        }
    }

    // ---- my orders ----

    @Test
    public void myOrderTabsListTheWorkersOrdersRefreshAndPage() throws Exception {
        // Worker W100001 takes eight more orders (type=1) before the screen opens. The all-orders
        // list then holds 11 orders, more than the first page of 10, so a load-more step can be
        // seen.
        for (String order : new String[]{"01", "02", "03", "04", "05", "06", "07", "08"}) {
            post("UpdateOrderStatus", "userid=W100001&usertype=0&type=1&orderno=D20261200" + order);
        }
        main("W100001");
        // With type "-1" the list covers every tab: its 11 orders match the 9 running, 1 completed
        // and 1 cancelled orders that tabs 1 to 3 show below.
        MyOrderActivity mine = open(MyOrderActivity.class, new Intent().putExtra("type", "-1"));
        ListView list = mine.findViewById(R.id.lv_orders);
        until(() -> list.getCount() == 10);
        // Scrolled to its end and pulled up, the list loads the next page; offline it fails with a toast, and the same page comes back online.
        list.setSelection(9);
        waitFor(200);
        // With the connection flag off, the page request fails with the network toast and the
        // count stays 10. Turning the flag back on lets the same drag bring in row 11.
        MyApp.getInstance().setConnect(false);
        drag(mine.findViewById(R.id.xrefreshview), 300, 100);
        assertToast("网络异常");
        MyApp.getInstance().setConnect(true);
        drag(mine.findViewById(R.id.xrefreshview), 300, 100);
        until(() -> list.getCount() == 11);
        tab(mine, 2);
        until(() -> orders(list).equals(asList("D2026120021")));
        // Keeps a completed-tab row to pass as the recycled view later. The running tab must then
        // rebind it, showing 取消 rather than the completed row's button.
        View completed = list.getAdapter().getView(0, null, list);
        tab(mine, 3);
        until(() -> orders(list).equals(asList("D2026120023")));
        // The employer cancels a running order; pulling the running tab down shows it gone.
        tab(mine, 1);
        until(() -> list.getCount() == 9);
        assertEquals("取消", ((TextView) list.getAdapter().getView(0, completed, list).findViewById(R.id.tv_button)).getText().toString());
        // The employer E100003 (usertype 1) cancels with type 5 on the server. The open screen is
        // not told, so only a pull-down refresh drops the order and brings the count from 9 to 8.
        post("UpdateOrderStatus", "userid=E100003&usertype=1&type=5&orderno=D2026120022");
        // Scrolls back to the top first, so the downward drag from 100 to 400 counts as a refresh
        // and not as a scroll.
        list.setSelection(0);
        waitFor(200);
        drag(mine.findViewById(R.id.xrefreshview), 100, 400);
        until(() -> list.getCount() == 8 && !orders(list).contains("D2026120022"));
    }

    @Test
    public void aRunningOrderIsSetOutCalledCancelledAndDeletedFromTheList() throws Exception {
        main("W100001");
        MyOrderActivity mine = open(MyOrderActivity.class, new Intent().putExtra("type", "1"));
        ListView list = mine.findViewById(R.id.lv_orders);
        until(() -> orders(list).equals(asList("D2026120022")));
        // Setting out asks for confirmation first. Afterwards the row's process becomes 1 and its
        // set-out button is hidden.
        click(row(list, 0, R.id.tv_set_out), "确认出发?");
        assertToast("已出发");
        until(() -> list.getCount() == 1 && item(list, 0).getProcess() == 1);
        assertEquals(View.GONE, row(list, 0, R.id.tv_set_out).getVisibility());

        // Granting CALL_PHONE makes the confirmed call go straight to ACTION_CALL. The test below
        // leaves the permission out and gets the settings route instead.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        click(row(list, 0, R.id.tv_user2), "确认拨打电话");
        Intent call = started(mine, null);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Only the prefix is fixed, so the check does not depend on which four final digits the
        // server returns.
        assertTrue(call.getData().toString().matches("tel:1707000\\d{4}"));

        // Once the worker cancels, the running tab empties and the cancelled tab lists D2026120022
        // ahead of the seed's D2026120023.
        click(row(list, 0, R.id.tv_button), "确认取消订单?");
        assertToast("订单已取消");
        until(() -> list.getCount() == 0);
        tab(mine, 3);
        until(() -> orders(list).equals(asList("D2026120022", "D2026120023")));
        assertEquals(View.GONE, row(list, 0, R.id.tv_button).getVisibility());
        // Calls the long-press listener directly with the first child to start deletion.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        confirm("确定删除订单?");
        assertToast("删除成功");
        until(() -> orders(list).equals(asList("D2026120023")));
    }

    @Test
    public void settingOutOnAnOrderTheEmployerCancelledMeanwhileIsRefused() throws Exception {
        main("W100001");
        MyOrderActivity mine = open(MyOrderActivity.class, new Intent().putExtra("type", "1"));
        ListView list = mine.findViewById(R.id.lv_orders);
        until(() -> list.getCount() == 1);
        // The cancel happens after the list has loaded, so the row still shows set-out. The server
        // refuses the stale action with the status-changed toast.
        post("UpdateOrderStatus", "userid=E100003&usertype=1&type=5&orderno=D2026120022");
        click(row(list, 0, R.id.tv_set_out), "确认出发?");
        assertToast("订单状态已变更，请刷新");
        // Without the phone permission a call leads to the app's settings instead.
        click(row(list, 0, R.id.tv_user2), "确认拨打电话");
        // This test never grants the call permission, so a dialog offers the settings instead.
        // Confirming it opens a package: URI for the app.
        confirm("去设置中打开权限");
        assertEquals("package:com.selnetix.cloudassistantclient", started(mine, null).getData().toString());
    }

    // ---- order detail ----

    @Test
    @Config(shadows = FindingGeocoder.class)
    public void theDetailShowsTheOrderItsPhotoAndMapAndSetsOut() throws Exception {
        main("W100001");
        MyOrderActivity mine = open(MyOrderActivity.class, new Intent().putExtra("type", "1"));
        ListView list = mine.findViewById(R.id.lv_orders);
        until(() -> list.getCount() == 1);
        // Clicking a row only records the detail intent. The test builds OrderDetailActivity from
        // that intent itself, so it can hand the result back later.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent opened = started(mine, OrderDetailActivity.class);
        OrderDetailActivity detail = open(OrderDetailActivity.class, opened);
        until(() -> text(detail, R.id.tv_order_No).equals("D2026120022"));
        // The total is the daily wage times the days: 380.00 × 2.0 = 760.00.
        assertEquals(asList("进行中", "橱柜安装", "个人订单", "2027-01-03 08:00:00", "2.0天", "¥  380.00", "¥  760.00", "赵立新  "),
                asList(text(detail, R.id.tv_order_static), text(detail, R.id.tv_order_name), text(detail, R.id.tv_order_type),
                        text(detail, R.id.tv_order_time), text(detail, R.id.tv_useTime), text(detail, R.id.tv_oneDayWages),
                        text(detail, R.id.tv_allWages), text(detail, R.id.tv_user2)));
        AdapterView<?> photos = detail.findViewById(R.id.gv_picturre);
        assertEquals("Upload/Order/D2026120022-1.png", photos.getItemAtPosition(0));
        // Tapping a photo's image view opens it in an ImageDialog. The dialog is dismissed so that
        // later latest-dialog lookups find the map dialog.
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.civ_photo).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // The address on a map: an app not installed is offered for download, an installed one opens.
        detail.findViewById(R.id.tv_addr).performClick();
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_gould) != null);
        Dialog map = ShadowDialog.getLatestDialog();
        map.findViewById(R.id.tv_gould).performClick();
        // While the map package is not installed, the same button asks whether to download it.
        // Confirming starts a market URI.
        confirm(app.getString(R.string.loadgould));
        assertEquals("market://details?id=com.autonavi.minimap", started(detail, null).getData().toString());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        // Registering the package with the shadow package manager makes it count as installed. The
        // same map dialog then opens the app directly with the geocoded coordinates.
        shadowOf(app.getPackageManager()).installPackage(amap);
        map.findViewById(R.id.tv_gould).performClick();
        Intent shown = started(detail, null);
        assertEquals("com.autonavi.minimap", shown.getPackage());
        assertTrue(shown.getDataString(), shown.getDataString().contains("&lat=39.963&lon=116.301"));

        detail.findViewById(R.id.tv_finished).performClick();
        confirm("确定出发?");
        // Setting out from the detail screen finishes it with result code 10. Passing that code to
        // the list makes it reload and show process 1.
        until(detail::isFinishing);
        assertEquals(10, shadowOf(detail).getResultCode());
        shadowOf(mine).receiveResult(opened, 10, null);
        until(() -> list.getCount() == 1 && item(list, 0).getProcess() == 1);
    }

    @Test
    public void anUnknownOrderClosesTheDetailWithTheServersMessage() throws Exception {
        main("W100001");
        // D0 is not in the seed. During setup the detail screen toasts the server's message and
        // finishes.
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("orderno", "D0"));
        assertToast("订单不存在");
        assertTrue(detail.isFinishing());
    }

    // ---- auction orders ----

    @Test
    public void auctionTabsShowTheBidsAndABidIsWithdrawnInTheListOrDetailThenDeleted() throws Exception {
        // W100003 bids on D2026120020 (9 people, payMoney 140000) before the screen opens, so it
        // heads the list ahead of the seed bids on D2026120015 and D2026120016.
        post("gongrenAuction", "userID=W100003&puserID=E100002&orderno=D2026120020&peopleNum=9&payMoney=140000");
        main("W100003");
        AuctionOrderActivity auctions = open(AuctionOrderActivity.class, new Intent());
        ListView list = auctions.findViewById(R.id.lv_orders);
        until(() -> orders(list).equals(asList("D2026120020", "D2026120015", "D2026120016")));
        assertEquals(asList("竞拍中", "竞拍中", "竞拍失败"), asList(rowText(list, 0, R.id.tv_static), rowText(list, 1, R.id.tv_static), rowText(list, 2, R.id.tv_static)));
        tab(auctions, 2);
        // Tab 2 has no orders here, so the list is empty and the no_data view is shown.
        until(() -> list.getCount() == 0 && auctions.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        tab(auctions, 3);
        until(() -> orders(list).equals(asList("D2026120016")));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent lost = started(auctions, AuctionOrderDetailActivity.class);
        // A lost bid opens its detail with type "5". That detail hides the cancel button and lists
        // both bidders, the winner first.
        assertEquals("5", lost.getStringExtra("type"));
        AuctionOrderDetailActivity detail = open(AuctionOrderDetailActivity.class, lost);
        until(() -> text(detail, R.id.tv_order_static).equals("竞拍失败"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_cancel).getVisibility());
        ListView bidders = detail.findViewById(R.id.lv_user);
        assertEquals(2, bidders.getCount());
        View winner = bidders.getAdapter().getView(0, null, bidders);
        assertEquals("刘卫东", ((TextView) winner.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("已中标", ((TextView) winner.findViewById(R.id.tv_submit)).getText().toString());

        tab(auctions, 1);
        // Tab 1 holds the two open bids. Withdrawing row 0 (D2026120020) in the list leaves
        // D2026120015, which is then withdrawn from its detail screen instead.
        until(() -> list.getCount() == 2);
        click(row(list, 0, R.id.tv_cancel), "确认取消订单?");
        assertToast("已取消竞拍");
        until(() -> orders(list).equals(asList("D2026120015")));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent bidding = started(auctions, AuctionOrderDetailActivity.class);
        AuctionOrderDetailActivity open = open(AuctionOrderDetailActivity.class, bidding);
        until(() -> open.findViewById(R.id.tv_cancel).getVisibility() == View.VISIBLE);
        click(open.findViewById(R.id.tv_cancel), "确认取消订单?");
        until(open::isFinishing);
        // Whatever code the detail screen finishes with is handed back to the list, which reloads
        // and comes up empty.
        shadowOf(auctions).receiveResult(bidding, shadowOf(open).getResultCode(), null);
        until(() -> list.getCount() == 0);

        tab(auctions, 4);
        // Both withdrawn bids show as 已取消 in tab 4. Deleting the first leaves D2026120015.
        until(() -> list.getCount() == 2 && rowText(list, 0, R.id.tv_static).equals("已取消"));
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        confirm("确定删除订单?");
        assertToast("删除成功");
        until(() -> orders(list).equals(asList("D2026120015")));
    }

    @Test
    public void withdrawingABidAlreadyWithdrawnIsRefused() throws Exception {
        main("W100003");
        AuctionOrderActivity auctions = open(AuctionOrderActivity.class, new Intent());
        ListView list = auctions.findViewById(R.id.lv_orders);
        until(() -> list.getCount() == 2);
        // The bid is withdrawn on the server first, so the list's row is stale when its cancel is
        // confirmed.
        post("UpdateOrderStatus", "userid=W100003&usertype=0&type=5&orderno=D2026120015");
        click(row(list, 0, R.id.tv_cancel), "确认取消订单?");
        assertToast("订单状态已变更，请刷新");
        // The progress dialog shown for the request is still the latest dialog, but after the
        // refusal it is no longer showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- evaluating and complaining ----

    @Test
    public void theEmployerIsRatedFromTheListAfterZeroStarsAreRefusedAndTheOrderShowsEvaluated() throws Exception {
        main("W100001");
        MyOrderActivity mine = open(MyOrderActivity.class, new Intent().putExtra("type", "2"));
        ListView list = mine.findViewById(R.id.lv_orders);
        until(() -> orders(list).equals(asList("D2026120021")));
        // On a completed row the button opens the evaluation screen for the employer, passed as
        // BillUserID.
        row(list, 0, R.id.tv_button).performClick();
        Intent opened = started(mine, EvaluateActivity.class);
        assertEquals("E100001", opened.getStringExtra("BillUserID"));
        EvaluateActivity evaluate = open(EvaluateActivity.class, opened);
        until(() -> text(evaluate, R.id.tv_name).equals("王建国"));
        ((RatingBar) evaluate.findViewById(R.id.ratingbar)).setRating(0);
        click(evaluate.findViewById(R.id.tv_submit), null);
        assertToast("请选择评分");
        ((RatingBar) evaluate.findViewById(R.id.ratingbar)).setRating(4);
        click(evaluate.findViewById(R.id.tv_submit), null);
        until(evaluate::isFinishing);
        shadowOf(mine).receiveResult(opened, shadowOf(evaluate).getResultCode(), null);
        until(() -> list.getCount() == 1 && item(list, 0).getPJOrNot().equals("1"));
        assertEquals(View.GONE, row(list, 0, R.id.tv_button).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aComplaintAboutTheEmployerCarriesThreePhotosFromCameraAndGallery() throws Exception {
        main("W100001");
        OrderDetailActivity detail = open(OrderDetailActivity.class, new Intent().putExtra("orderno", "D2026120021"));
        until(() -> detail.findViewById(R.id.tv_complaint).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.tv_complaint).performClick();
        Intent opened = started(detail, ComplaintActivity.class);
        assertEquals("E100001", opened.getStringExtra("puserid"));
        ComplaintActivity complaint = open(ComplaintActivity.class, opened);
        AdapterView<?> grid = complaint.findViewById(R.id.gv_picturre);
        // A solid 64×48 bitmap is encoded to PNG once. The camera answers use the bitmap as the
        // "data" extra, and the gallery answer uses the PNG bytes as content.
        Bitmap shot = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        shot.eraseColor(Color.rgb(200, 60, 40));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.PNG, 100, png);
        for (int i = 0; i < 3; i++) {
            // Photos 0 and 2 come from the camera and photo 1 from the gallery.
            boolean camera = i != 1;
            // Clicking cell i, the empty add cell, opens a popup whose first child picks the
            // camera and whose second picks the gallery.
            grid.performItemClick(null, i, i);
            View choice = ((ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView()).getChildAt(camera ? 0 : 1);
            choice.performClick();
            Intent asked = started(complaint, null);
            assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, asked.getAction());
            Intent answer = new Intent();
            if (camera) {
                answer.putExtra("data", shot);
            } else {
                Uri picked = Uri.parse("content://media/external/images/media/7");
                // Registers the PNG bytes under the picked URI, so that the screen's content
                // resolver can read the gallery image.
                shadowOf(app.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
                answer.setData(picked);
            }
            shadowOf(complaint).receiveResult(asked, Activity.RESULT_OK, answer);
            int photos = i + 1;
            // Each photo fills cell photos-1 and adds an empty add cell, but the grid stops at 3
            // cells. After photo 1 there are 2 cells, after photo 2 there are 3, and after photo 3
            // there are min(4, 3) = 3 cells with none empty.
            until(() -> grid.getCount() == Math.min(photos + 1, 3) && !"".equals(grid.getItemAtPosition(photos - 1)));
        }
        assertTrue(!grid.getItemAtPosition(2).equals(""));

        // Submitting without complaint text is refused with a toast. With text, the screen
        // finishes after the success toast.
        click(complaint.findViewById(R.id.tv_submit), null);
        assertToast("请输入投诉内容");
        ((TextView) complaint.findViewById(R.id.tv_complaint_content)).setText("完工后未按约定结算");
        click(complaint.findViewById(R.id.tv_submit), null);
        assertToast("投诉已提交");
        assertTrue(complaint.isFinishing());
        // The backend records each filed complaint, and the last entry is this one.
        List<JsonObject> filed = backend.complaintsFiled();
        JsonObject last = filed.get(filed.size() - 1);
        assertEquals(asList("W100001", "E100001", "D2026120021", "完工后未按约定结算"), asList(last.get("userid").getAsString(),
                last.get("puserid").getAsString(), last.get("orderno").getAsString(), last.get("content").getAsString()));
        // The images field holds semicolon-separated paths relative to BASE_URL. All three are
        // downloaded back and decoded.
        String[] images = last.get("images").getAsString().split(";");
        assertEquals(3, images.length);
        for (String image : images) {
            byte[] served = new OkHttpClient().newCall(new Request.Builder().url(Constants.BASE_URL + image).build()).execute().body().bytes();
            Bitmap back = BitmapFactory.decodeByteArray(served, 0, served.length);
            assertEquals(64, back.getWidth());
            int pixel = back.getPixel(32, 24);
            // The centre pixel (32, 24) must lie within a total channel distance of 20 from (200,
            // 60, 40), allowing for re-encoding on the server.
            assertTrue(Math.abs(Color.red(pixel) - 200) + Math.abs(Color.green(pixel) - 60) + Math.abs(Color.blue(pixel) - 40) < 20);
        }
        // Deleting the first photo shifts the other two left and brings back an empty add cell at
        // the end.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.civ_delete).performClick();
        assertEquals(asList(images[1], images[2], ""), asList(grid.getItemAtPosition(0), grid.getItemAtPosition(1), grid.getItemAtPosition(2)));
    }

    // ---- helpers ----

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass points the intent at the screen being built. setup() then takes the activity
        // through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** A vertical drag from y0 to y1 on the view. */
    private static void drag(View view, float y0, float y1) throws InterruptedException {
        // Calls the inherited drag at x 100 with the distance y1 - y0. For example, 300 to 100
        // gives -200 (an upward pull that loads more), and 100 to 400 gives +300 (a downward pull
        // that refreshes). The pause after it lets the refresh view react.
        drag(view, 100, y0, y1 - y0, 5);
        waitFor(100);
    }

    /**
     * Casts the adapter item to the order bean, so it throws if the adapter holds anything else.
     */
    private static MyOrderListBean.ReturnDataBean.DataBean item(ListView list, int position) {
        return (MyOrderListBean.ReturnDataBean.DataBean) list.getItemAtPosition(position);
    }

    /**
     * Reads every adapter item, not just the visible rows, so comparisons cover the whole loaded
     * list in adapter order.
     */
    private static List<String> orders(ListView list) {
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            numbers.add(item(list, i).getOrderNo());
        }
        return numbers;
    }

    /** A view of the shown row at this position. */
    private static View row(ListView list, int position, int view) throws InterruptedException {
        // A ListView has children only for visible rows. The adapter position is therefore offset
        // by the first visible position: after scrolling so that row 4 is first, position 5 is
        // child 1. The wait lets the rows be laid out first.
        until(() -> list.getChildCount() > position - list.getFirstVisiblePosition());
        return list.getChildAt(position - list.getFirstVisiblePosition()).findViewById(view);
    }

    private static String rowText(ListView list, int position, int view) {
        // The inherited row helper returns the text of that row's view.
        return ServerBacked.row(list, position, view);
    }

    /** Clicks the view and, when a question is given, confirms the warning dialog asking it. */
    private static void click(View view, String question) throws InterruptedException {
        // Clears the toasts shown so far, so that the next toast check sees what this click
        // produced.
        ShadowToast.reset();
        view.performClick();
        if (question != null) {
            confirm(question);
        }
    }

    private static void confirm(String question) {
        // Takes the latest dialog to be the one just opened. Checking its question before pressing
        // confirm makes a wrong dialog fail the test rather than be confirmed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(question, ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
    }
}
