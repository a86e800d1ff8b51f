/*
 * Calls the order presenters directly against the server. Each presenter is attached to its real
 * model and to a view of the named interface, and the tests read what it passes to the named view
 * callback through first, call or refused. The tests cover searching open orders, taking and
 * working an order, status changes by worker and employer, rating, deletion, bidding and
 * phone-number binding. Server state carries from one call to the next within a test, so the steps
 * depend on their order. For example, an order is taken before it can be set out or cancelled.
 */
package com.selnetix.cloudassistantclient.MainProject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static java.util.Arrays.asList;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.selnetix.cloudassistantclient.MainProject.Bean.MyOrderListBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.OrderDetailBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.PhoneBindBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.User;
import com.selnetix.cloudassistantclient.MainProject.Bean.WillOrderListBean;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.AuctionOrderDetailModelImp;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.EvaluateModleImp;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.HomePageModelImpl;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.MyOrderModelImp;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.OrderDetailModelImp;
import com.selnetix.cloudassistantclient.MainProject.MyView.AuctionOrderDetailView;
import com.selnetix.cloudassistantclient.MainProject.MyView.EvaluateView;
import com.selnetix.cloudassistantclient.MainProject.MyView.HomePageView;
import com.selnetix.cloudassistantclient.MainProject.MyView.MyOrderView;
import com.selnetix.cloudassistantclient.MainProject.MyView.OrderDetailView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.AuctionOrderDetailPresenter;
import com.selnetix.cloudassistantclient.MainProject.Presenter.EvaluatePresenter;
import com.selnetix.cloudassistantclient.MainProject.Presenter.HomePagePresenter;
import com.selnetix.cloudassistantclient.MainProject.Presenter.MyOrderPresenter;
import com.selnetix.cloudassistantclient.MainProject.Presenter.OrderDetailPresenter;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.CommentUtil.OkHttpUtil.MyObservable;
import com.selnetix.cloudassistantclient.comment.mvp.ResultImp;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Open orders, taking and working an order, bids (HomePage, MyOrder, OrderDetail, AuctionOrderDetail, Evaluate). */
public class OrderPresentersTest extends ServerBacked {
    /**
     * JUnit makes a new test instance for each method, so every test gets freshly attached
     * presenters.
     */
    private final HomePagePresenter home = attach(new HomePagePresenter(), new HomePageModelImpl(), HomePageView.class);
    private final MyOrderPresenter mine = attach(new MyOrderPresenter(), new MyOrderModelImp(), MyOrderView.class);
    private final OrderDetailPresenter detail = attach(new OrderDetailPresenter(), new OrderDetailModelImp(), OrderDetailView.class);

    /** The open-order request of HomePageFragment, filters empty, from Wangjing. */
    private static Map<String, String> open(String type, String city, String pageindex) {
        // Fixed coordinates, a page size of 10 and blank filters. The tests set single filters
        // with put or putAll on the returned map.
        return map("type", type, "identity", "0", "longitude", "116.48", "latitude", "39.99", "minPrice", "", "maxPrice", "", "minTime", "",
                "maxTime", "", "province0", "", "city0", city, "district", "", "bigWork", "", "smallWork", "", "pagesize", "10",
                "pageindex", pageindex, "province", "", "city", "", "district1", "", "timeorder", "", "priceorder", "");
    }

    private List<WillOrderListBean.ReturnDataBean.DataBean> willOrders(Map<String, String> request) throws InterruptedException {
        // Returns what the presenter hands to GetWillOrderListSuccess for this request.
        return first(() -> home.GetWillOrderList(request), "GetWillOrderListSuccess");
    }

    private static List<String> numbers(List<?> orders) {
        // Accepts both order bean types, which share getOrderNo but no common type here. Any other
        // element throws a ClassCastException.
        return orders.stream().map(o -> o instanceof MyOrderListBean.ReturnDataBean.DataBean ? ((MyOrderListBean.ReturnDataBean.DataBean) o).getOrderNo()
                : ((WillOrderListBean.ReturnDataBean.DataBean) o).getOrderNo()).collect(Collectors.toList());
    }

    private List<MyOrderListBean.ReturnDataBean.DataBean> myOrders(String user, String type, String ordertype) throws InterruptedException {
        // ordertype "1" is what the bid tests pass, and "0" is what the plain order tests pass.
        // type selects the tab.
        return first(() -> mine.GetMyOrderList(map("userid", user, "pageindex", "1", "type", type, "usertype", "1", "ordertype", ordertype)),
                "GetMyOrderListSuccess");
    }

    private Map<String, String> status(String user, String order, String type) {
        // type is the requested status change. In these tests 1 takes an order, 2 sets out, 3 and
        // 4 are employer steps after which the order is completed, and 5 cancels or withdraws.
        return map("userid", user, "usertype", "1", "orderno", order, "type", type);
    }

    private OrderDetailBean.ReturnDataBean.DataBean detail(String user, String order) throws InterruptedException {
        return first(() -> detail.GetOrderDetailByOrderNo(map("userID", user, "orderno", order, "type", "1")), "GetOrderDetailByOrderNo");
    }

    private int ordering(String user) throws InterruptedException {
        // Counts the worker's running orders. This count goes up by one when W100001 takes an
        // order and down again when the order is cancelled.
        return first(() -> home.getOderingCount(map("userid", user, "pageindex", "1", "type", "0", "usertype", "0", "ordertype", "0")),
                "GetMyOrderingCountSuccess");
    }

    @Test
    public void openOrdersAreFilteredSortedAndPaged() throws Exception {
        List<WillOrderListBean.ReturnDataBean.DataBean> page1 = willOrders(open("0", "北京市", "1"));
        List<WillOrderListBean.ReturnDataBean.DataBean> page2 = willOrders(open("0", "北京市", "2"));
        assertEquals(10, page1.size());
        assertEquals(2, page2.size());
        List<String> all = new ArrayList<>(numbers(page1));
        all.addAll(numbers(page2));
        // Pages 1 and 2 hold 10 and 2 orders with no overlap, giving 12 distinct open orders.
        assertEquals(12, all.stream().distinct().count());
        for (int i = 1; i < page1.size(); i++) {
            // With no sort field set, orders come nearest first from the Wangjing point. Each one
            // is of type "0" and in the city asked for.
            assertTrue(page1.get(i - 1).getDistance() <= page1.get(i).getDistance());
            assertEquals("0", page1.get(i).getType());
            assertEquals("北京市", page1.get(i).getCity());
        }

        Map<String, String> filtered = open("0", "北京市", "1");
        filtered.putAll(map("district", "朝阳区", "bigWork", "装修工程", "minPrice", "0", "maxPrice", "9999999"));
        assertEquals(asList("D2026120001"), numbers(willOrders(filtered)));
        // Clearing the district widens the search again, while the price range and the date window
        // narrow it. With priceorder "0", D2026120003 comes before D2026120001.
        filtered.putAll(map("district", "", "minPrice", "500", "maxPrice", "2000", "minTime", "2027-01-01 00:00:00", "maxTime", "2027-01-09 23:59:59",
                "priceorder", "0"));
        assertEquals(asList("D2026120003", "D2026120001"), numbers(willOrders(filtered)));
        Map<String, String> cheapFirst = open("0", "北京市", "1");
        cheapFirst.put("priceorder", "1");
        assertEquals(asList("D2026120012", "D2026120005", "D2026120004"), numbers(willOrders(cheapFirst)).subList(0, 3));
        // Setting timeorder on top of priceorder puts a different order first.
        cheapFirst.put("timeorder", "0");
        assertEquals("D2026120010", numbers(willOrders(cheapFirst)).get(0));
        assertEquals(asList("D2026120020"), numbers(willOrders(open("3", "上海", "1"))));
        // An empty type is refused with the server's message.
        assertEquals("请选择订单类型", refused(() -> home.GetWillOrderList(open("", "北京市", "1")), "GetWillOrderListSuccess"));
    }

    @Test
    public void aTakenOrderLeavesTheOpenListAndIsWorkedOrGivenBack() throws Exception {
        assertEquals(1, ordering("W100001"));
        // Taking D2026120017 removes it from the Shanghai open list and raises W100001's running
        // count from 1 to 2. The employer's contact number becomes visible on the taken order.
        call(() -> home.UpdateOrderStatus(status("W100001", "D2026120017", "1")), "UpdateOrderStatusSuccess");
        assertEquals(asList("D2026120018"), numbers(willOrders(open("0", "上海市", "1"))));
        assertEquals(2, ordering("W100001"));
        MyOrderListBean.ReturnDataBean.DataBean taken = myOrders("W100001", "1", "0").get(0);
        assertEquals("D2026120017", taken.getOrderNo());
        assertEquals(1, taken.getStatus());
        assertEquals("13900000002", taken.getContractWay());

        // Three refusals: the order is already taken, W100004's account is unverified, and
        // W100003's identity cannot take this kind of order.
        assertEquals("该订单已被抢", refused(() -> home.UpdateOrderStatus(status("W100002", "D2026120017", "1")), "UpdateOrderStatusSuccess"));
        assertEquals("您的账号未认证，请先完善个人资料", refused(() -> home.UpdateOrderStatus(status("W100004", "D2026120018", "1")), "UpdateOrderStatusSuccess"));
        assertEquals("该账号身份不能接此类订单", refused(() -> home.UpdateOrderStatus(status("W100003", "D2026120019", "1")), "UpdateOrderStatusSuccess"));

        // Setting out returns "2" and moves the order to process 1. Sending the same step again is
        // refused as a stale status.
        assertEquals("2", first(() -> detail.UpdateOrderStatus(status("W100001", "D2026120017", "2")), "UpdateOrderStatusSuccess"));
        assertEquals(1, detail("W100001", "D2026120017").getProcess());
        assertEquals("订单状态已变更，请刷新", refused(() -> detail.UpdateOrderStatus(status("W100001", "D2026120017", "2")), "UpdateOrderStatusSuccess"));

        call(() -> mine.UpdateOrderStatus(status("W100001", "D2026120017", "5")), "UpdateOrderStatusSuccess");
        // The list closed while its next update is on its way: the answer finds no screen and is dropped.
        List<Throwable> crashes = new ArrayList<>();
        // Collects errors that RxJava cannot deliver. The presenter is detached before its answer
        // arrives, and any such error would land here.
        RxJavaPlugins.setErrorHandler(crashes::add);
        MyOrderPresenter closed = attach(new MyOrderPresenter(), new MyOrderModelImp(), MyOrderView.class);
        closed.UpdateOrderStatus(status("W100001", "D2026120017", "5"));
        closed.detach();
        // Runs the main looper for up to 100 rounds of 10 ms, so a late answer is handled before
        // the check. The loop stops early if an error arrives.
        for (int i = 0; i < 100 && crashes.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        RxJavaPlugins.reset();
        assertEquals(Collections.emptyList(), crashes);
        // After the cancel, the order is open again alongside D2026120018. The list is sorted
        // before comparing, so the check does not depend on the server's ordering.
        assertEquals(asList("D2026120017", "D2026120018"), numbers(willOrders(open("0", "上海市", "1"))).stream().sorted().collect(Collectors.toList()));
        MyOrderListBean.ReturnDataBean.DataBean given = myOrders("W100001", "3", "0").stream().filter(o -> o.getOrderNo().equals("D2026120017")).findFirst().get();
        assertEquals(3, given.getStatus());
        assertFalse(given.getCancelDate1().isEmpty());
        assertEquals(1, ordering("W100001"));
        assertEquals("订单不存在", first(() -> detail.GetOrderDetailByOrderNo(map("userID", "W100001", "orderno", "D0", "type", "1")), "GetOrderDetailByOrderNoFail"));
    }

    @Test
    public void aFinishedOrderPaysTheWorkerIsRatedOnceAndCanBeDeleted() throws Exception {
        EvaluatePresenter evaluate = attach(new EvaluatePresenter(), new EvaluateModleImp(), EvaluateView.class);
        // The worker takes the order and sets out, but may not do step 3. Once the employer has
        // done step 3, the worker can no longer cancel, and the employer's step 4 completes the
        // order.
        call(() -> detail.UpdateOrderStatus(status("W100001", "D2026120013", "1")), "UpdateOrderStatusSuccess");
        call(() -> detail.UpdateOrderStatus(status("W100001", "D2026120013", "2")), "UpdateOrderStatusSuccess");
        assertEquals("订单状态已变更，请刷新", refused(() -> detail.UpdateOrderStatus(status("W100001", "D2026120013", "3")), "UpdateOrderStatusSuccess"));
        call(() -> detail.UpdateOrderStatus(status("E100001", "D2026120013", "3")), "UpdateOrderStatusSuccess");
        assertEquals("订单状态已变更，请刷新", refused(() -> mine.UpdateOrderStatus(status("W100001", "D2026120013", "5")), "UpdateOrderStatusSuccess"));
        call(() -> detail.UpdateOrderStatus(status("E100001", "D2026120013", "4")), "UpdateOrderStatusSuccess");
        assertTrue(numbers(myOrders("W100001", "2", "0")).contains("D2026120013"));
        User worker = first(() -> evaluate.GetUserInfoByUserID(map("userID", "W100001")), "GetUserInfoSuccess");
        // The balance read back is 680.5 + 1200 = 1880.5, and 13 completed orders are reported.
        assertEquals(680.5 + 1200, worker.getBalance(), 0.001);
        assertEquals(13, worker.getCompletedOrderNum());

        Map<String, String> rating = map("userid", "W100001", "type", "1", "orderno", "D2026120013", "evascore", "5");
        call(() -> evaluate.OrderEvaluate(rating), "OrderEvaluateSuccess");
        // A second rating of the same order is refused, and so is rating the running order
        // D2026120022.
        assertEquals("该订单已评价", refused(() -> evaluate.OrderEvaluate(rating), "OrderEvaluateSuccess"));
        assertEquals("订单未完成，不能评价", refused(() -> evaluate.OrderEvaluate(map("userid", "W100001", "orderno", "D2026120022", "evascore", "4")), "OrderEvaluateSuccess"));
        assertEquals("1", detail("W100001", "D2026120013").getPJOrNot());
        assertEquals(100, ((User) first(() -> evaluate.GetUserInfoByUserID(map("userID", "E100001")), "GetUserInfoSuccess")).getCreditWorthiness(), 0.001);
        assertEquals("该用户不存在", refused(() -> evaluate.GetUserInfoByUserID(map("userID", "U0")), "GetUserInfoSuccess"));

        call(() -> mine.DeleteOrderInfo(map("userID", "W100001", "orderNo", "D2026120013")), "DeleteOrderInfoSuccess");
        assertFalse(numbers(myOrders("W100001", "-1", "0")).contains("D2026120013"));
        // A finished order can be deleted and then leaves the all-orders list. A running one
        // cannot be deleted.
        assertEquals("进行中的订单不能删除", refused(() -> mine.DeleteOrderInfo(map("userID", "W100001", "orderNo", "D2026120022")), "DeleteOrderInfoSuccess"));
    }

    @Test
    public void aBidIsRecordedShownInTheBiddersListsAndCanBeWithdrawn() throws Exception {
        AuctionOrderDetailPresenter auction = attach(new AuctionOrderDetailPresenter(), new AuctionOrderDetailModelImp(), AuctionOrderDetailView.class);
        Map<String, String> bid = map("userID", "W100002", "puserID", "E100001", "orderno", "D2026120015", "peopleNum", "6", "payMoney", "72000",
                "province", "", "city", "", "district", "");
        // W100002's bid is added as the order's second bidding record, after the one already
        // present.
        call(() -> home.gongrenAuction(bid), "gongrenAuctionSuccess");
        OrderDetailBean.ReturnDataBean.DataBean order = first(() -> auction.GetOrderDetailByOrderNo(map("userID", "W100002", "orderno", "D2026120015")),
                "GetOrderDetailByOrderNo");
        assertEquals(1, order.getStatus());
        assertEquals(2, order.getBiddingRecords().size());
        assertEquals("刘卫东", order.getBiddingRecords().get(1).getAlternateField4());
        assertEquals(6, order.getBiddingRecords().get(1).getPeopleNum());
        // The repeat bid goes through the detail presenter but is refused the same way. W100001 is
        // refused for its identity.
        assertEquals("您已参与该订单的竞拍", refused(() -> detail.gongrenAuction(bid), "gongrenAuctionSuccess"));
        bid.put("userID", "W100001");
        assertEquals("该账号身份不能接此类订单", refused(() -> detail.gongrenAuction(bid), "gongrenAuctionSuccess"));

        assertEquals(asList("D2026120015"), numbers(myOrders("W100002", "1", "1")));
        assertEquals(asList("D2026120016"), numbers(myOrders("W100002", "4", "1")));
        assertEquals(asList("D2026120016"), numbers(myOrders("W100003", "5", "1")));

        // Withdrawing the bid moves the order to W100002's tab 3, records W100002 as the
        // cancelling user, and leaves one bidding record.
        call(() -> auction.UpdateOrderStatus(status("W100002", "D2026120015", "5")), "UpdateOrderStatusSuccess");
        MyOrderListBean.ReturnDataBean.DataBean withdrawn = myOrders("W100002", "3", "1").get(0);
        assertEquals("W100002", withdrawn.getCancleUserID());
        assertEquals(1, withdrawn.getBiddingRecords().size());
        assertEquals(Collections.emptyList(), numbers(myOrders("W100002", "1", "1")));
        assertEquals("订单不存在", refused(() -> auction.GetOrderDetailByOrderNo(map("userID", "W100002", "orderno", "D0")), "GetOrderDetailByOrderNo"));
    }

    @Test
    public void callingAnEmployerBindsTheSameVirtualNumber() throws Exception {
        List<PhoneBindBean> answers = new ArrayList<>();
        for (String phone : new String[]{"13900000001", "13900000001", "13000000000"}) {
            // The request is built by hand, without a presenter. Its callback parses each answer
            // into a PhoneBindBean.
            MyObservable request = new MyObservable();
            request.setMap(map("phone", phone));
            request.setUrl(Constants.BASE_URL + "WebServiceInterface.asmx/PhoneBindAXN");
            request.setResultImp(new ResultImp<String>() {
                @Override
                public void Result(String value) {
                    answers.add(new Gson().fromJson(value, PhoneBindBean.class));
                }
            });
            int before = answers.size();
            request.load();
            // Waits up to 500 rounds of 10 ms for the current request's answer before sending the
            // next, so the answers are added in request order.
            for (int i = 0; i < 500 && answers.size() == before; i++) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        }
        // The same phone number gets the same 11-digit number both times. The third phone is
        // answered with code 300.
        String number = answers.get(0).getReturnData().get(0).getData().get(0).getSecretBindDTO().getSecretNo();
        assertTrue(number.matches("\\d{11}"));
        assertEquals(number, answers.get(1).getReturnData().get(0).getData().get(0).getSecretBindDTO().getSecretNo());
        assertEquals("300", answers.get(2).getReturnCode());
    }
}
