/*
 * Drives seven presenters against the test server, each joined by attach to its model
 * implementation and a view of the given class, and checks what reaches the view. Each step names
 * the view callback it waits for. As the tests use them, first yields the delivered value, call
 * the whole argument array, and refused the failure message. Some failures are forced by changing
 * shared state: the MyApp connection flag, or the static Constants.BASE_URL, which is put back in
 * a finally block so later requests reach the server again.
 */
package com.selnetix.cloudassistantclient.MainProject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static java.util.Arrays.asList;

import com.selnetix.cloudassistantclient.MainProject.Bean.BannerInfo;
import com.selnetix.cloudassistantclient.MainProject.Bean.EmployInfoBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.GetWorkTypeBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.MessageListBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.User;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.CommonProblemModleImp;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.FunctionModelImpl;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.LeavingMessageModleImp;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.MessageModelImp;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.RankingModelImp;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.RecruitModelImpl;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.WorkTypeModelImp;
import com.selnetix.cloudassistantclient.MainProject.MyView.CommonProblemView;
import com.selnetix.cloudassistantclient.MainProject.MyView.FunctionView;
import com.selnetix.cloudassistantclient.MainProject.MyView.LeavingMessageView;
import com.selnetix.cloudassistantclient.MainProject.MyView.MessageView;
import com.selnetix.cloudassistantclient.MainProject.MyView.RankingCountView;
import com.selnetix.cloudassistantclient.MainProject.MyView.RecruitView;
import com.selnetix.cloudassistantclient.MainProject.MyView.WorkTypeView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.CommonProblemPresenter;
import com.selnetix.cloudassistantclient.MainProject.Presenter.FunctionPresenter;
import com.selnetix.cloudassistantclient.MainProject.Presenter.LeavingMessagePresenter;
import com.selnetix.cloudassistantclient.MainProject.Presenter.MessagePresenter;
import com.selnetix.cloudassistantclient.MainProject.Presenter.RankingPresenter;
import com.selnetix.cloudassistantclient.MainProject.Presenter.RecruitPresenter;
import com.selnetix.cloudassistantclient.MainProject.Presenter.WorkTypePresenter;
import com.selnetix.cloudassistantclient.StartUp.Bean.GetCommonProblemsList;
import com.selnetix.cloudassistantclient.comment.Base.Constants;
import com.selnetix.cloudassistantclient.comment.Base.MyApp;

import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** Messages, job posts, ranking, common problems and feedback, work types, ads. */
public class ServicePresentersTest extends ServerBacked {

    @Test
    public void aDeletedMessageLeavesTheList() throws Exception {
        // The same request map is used for both reads, before and after the delete, so the deleted
        // message is the only difference between them.
        MessagePresenter messages = attach(new MessagePresenter(), new MessageModelImp(), MessageView.class);
        Map<String, String> list = map("userid", "W100001", "pageindex", "1");
        List<MessageListBean.ReturnDataBean.DataBean> all = first(() -> messages.GetMessageList(list), "GetMessageList");
        // The four seeded messages come back with the highest id first, so index 2 below is the
        // message with id 2, the one deleted next.
        assertEquals(asList("4", "3", "2", "1"), all.stream().map(MessageListBean.ReturnDataBean.DataBean::getID).collect(Collectors.toList()));
        MessageListBean.ReturnDataBean.DataBean cancelled = all.get(2);
        assertEquals("D2026120023", cancelled.getOrderNo());
        assertEquals("3", cancelled.getStatus());
        assertEquals("王建国", cancelled.getBillName());
        assertTrue(cancelled.getAddress().startsWith("北京市朝阳区"));

        // Deleting id 2 for W100001 is reported through DeletePushMessageSuccess, and the next
        // read shows ids 4, 3, 1 with their order otherwise kept.
        call(() -> messages.DeletePushMessages(map("userid", "W100001", "id", "2")), "DeletePushMessageSuccess");
        List<MessageListBean.ReturnDataBean.DataBean> left = first(() -> messages.GetMessageList(list), "GetMessageList");
        assertEquals(asList("4", "3", "1"), left.stream().map(MessageListBean.ReturnDataBean.DataBean::getID).collect(Collectors.toList()));
        // Deleting the same id again and deleting id 5, which was never listed, fail with the same
        // not-found message, so a removed message and an unknown one look alike.
        assertEquals("消息不存在", refused(() -> messages.DeletePushMessages(map("userid", "W100001", "id", "2")), "DeletePushMessageSuccess"));
        assertEquals("消息不存在", refused(() -> messages.DeletePushMessages(map("userid", "W100001", "id", "5")), "DeletePushMessageSuccess"));
    }

    @Test
    public void aJobPostIsAddedOnTopAndDeleted() throws Exception {
        RecruitPresenter works = attach(new RecruitPresenter(), new RecruitModelImpl(), RecruitView.class);
        // The list request sends an empty creator, and the seed answers with three posts ordered
        // from the highest id.
        Map<String, String> list = map("pageindex", "1", "pagesize", "10", "creator", "");
        // The explicit type witness is needed because the result goes straight into a stream
        // chain, where Java cannot infer the generic type of first.
        assertEquals(asList(3, 2, 1), this.<List<EmployInfoBean>>first(() -> works.getRecruitList(list), "GetEmployerListSuccess").stream()
                .map(EmployInfoBean::getId).collect(Collectors.toList()));
        Map<String, String> post = map("org", "望京装饰队", "obj", "木工", "address", "北京市朝阳区", "money", "450元/天", "count", "3", "apt", "",
                "contact", "张强", "phone", "13800000001", "expire", "2027-03-01", "remark", "", "creator", "W100001");
        // The new post is expected at index 0 of the next listing, ahead of the three seeded ones.
        call(() -> works.addRecruitInfo(post), "GetAddEmlpoyerSucess");
        List<EmployInfoBean> posts = first(() -> works.getRecruitList(list), "GetEmployerListSuccess");
        assertEquals(4, posts.size());
        assertEquals("望京装饰队", posts.get(0).getOrg());
        // The map returned by map is mutable, so clearing phone reuses the same post, and the
        // refusal shows that the phone number is required.
        post.put("phone", "");
        assertEquals("请填写招聘单位、对象、联系人和手机号", refused(() -> works.addRecruitInfo(post), "GetAddEmlpoyerSucess"));

        // The delete map is built once and sent twice: the first call removes the new top post,
        // and the second finds nothing and is refused.
        Map<String, String> delete = map("id", "" + posts.get(0).getId(), "creator", "W100001");
        call(() -> works.deleteById(delete), "delEmployerSucess");
        assertEquals(3, this.<List<EmployInfoBean>>first(() -> works.getRecruitList(list), "GetEmployerListSuccess").size());
        assertEquals("招工信息不存在", refused(() -> works.deleteById(delete), "delEmployerSucess"));
    }

    @Test
    public void workersAreRankedByCompletedOrdersAndByCredit() throws Exception {
        RankingPresenter ranking = attach(new RankingPresenter(), new RankingModelImp(), RankingCountView.class);
        // Type 0 ranks by completed orders and type 1 by credit, and for this seed the second
        // order is the first one reversed.
        List<User> byCount = first(() -> ranking.GetPersonOrderList(map("type", "0")), "GetPersonOrderListSuccess");
        assertEquals(asList("W100002", "W100001", "W100003", "W100004"), byCount.stream().map(User::getUserID).collect(Collectors.toList()));
        // Users in the ranking come back without a password.
        assertEquals(null, byCount.get(0).getPassword());
        List<User> byCredit = first(() -> ranking.GetPersonOrderList(map("type", "1")), "GetPersonOrderListSuccess");
        assertEquals(asList("W100004", "W100003", "W100001", "W100002"), byCredit.stream().map(User::getUserID).collect(Collectors.toList()));
        // A type of 2 is refused as a parameter error.
        assertEquals("参数错误", refused(() -> ranking.GetPersonOrderList(map("type", "2")), "GetPersonOrderListSuccess"));
        // With the app's connection flag off, the same valid request fails with the network
        // message.
        MyApp.getInstance().setConnect(false);
        assertEquals("网络异常", refused(() -> ranking.GetPersonOrderList(map("type", "0")), "GetPersonOrderListSuccess"));
    }

    @Test
    public void problemsAreListedAndFeedbackNeedsContent() throws Exception {
        CommonProblemPresenter problems = attach(new CommonProblemPresenter(), new CommonProblemModleImp(), CommonProblemView.class);
        // An empty parameter map is enough to list the common problems, and four come back.
        List<GetCommonProblemsList.ReturnDataBean.DataBean> list = first(() -> problems.GetCommonProblemsList(map()), "GetCommonProblemsList");
        assertEquals(4, list.size());
        assertEquals("怎样才能接单？", list.get(0).getTitle());
        // BASE_URL is a static field read by every later request, so its value is saved here and
        // restored in finally even if the assertion fails, keeping the feedback calls below
        // pointed at the real server.
        String address = Constants.BASE_URL;
        // Port 9 on the loopback address is expected to refuse the connection, and the presenter
        // reports that as the connection error, not the offline-flag message.
        Constants.BASE_URL = "http://127.0.0.1:9/";
        try {
            assertEquals("网络连接异常，请检查您的网络状态！", refused(() -> problems.GetCommonProblemsList(map()), "GetCommonProblemsList"));
        } finally {
            Constants.BASE_URL = address;
        }

        LeavingMessagePresenter feedback = attach(new LeavingMessagePresenter(), new LeavingMessageModleImp(), LeavingMessageView.class);
        // The feedback body is a one-element JSON array whose %s takes the content, so one
        // template builds both the accepted and the empty submission.
        String json = "[{\"UserID\":\"W100001\",\"Contract\":\"张强\",\"ContractWay\":\"13800000001\",\"Content\":\"%s\"}]";
        Object[] done = call(() -> feedback.SubmitSuggestion(map("json", String.format(json, "希望增加夜间订单筛选"), "userID", "W100001")), "SubmitSuggestionSuccess");
        // The success callback carries no arguments, so call returns an empty array.
        assertEquals(0, done.length);
        // An empty Content is refused even though the user and contact fields are filled.
        assertEquals("请输入反馈内容", refused(() -> feedback.SubmitSuggestion(map("json", String.format(json, ""), "userID", "W100001")), "SubmitSuggestionSuccess"));
    }

    @Test
    public void workTypesComeBigThenSmallAndANewOneIsAppliedForOnce() throws Exception {
        WorkTypePresenter types = attach(new WorkTypePresenter(), new WorkTypeModelImp(), WorkTypeView.class);
        // Type 1 with an empty parentid asks for the top-level types, and for this request the
        // callback's second argument comes back empty.
        Object[] big = call(() -> types.GetWorkType(map("type", "1", "parentid", "")), "GetWorkTypeSuccess");
        assertEquals("", big[1]);
        assertEquals(asList("装修工程", "水电安装", "搬运装卸", "家政保洁"), names(big[0]));
        // Type 2 asks for the types under parentid 1.
        Object[] small = call(() -> types.GetWorkType(map("type", "2", "parentid", "1")), "GetWorkTypeSuccess");
        assertEquals(asList("瓦工", "木工", "油漆工"), names(small[0]));
        // An empty type is refused.
        assertEquals("参数错误", refused(() -> types.GetWorkType(map("type", "", "parentid", "")), "GetWorkTypeSuccess"));

        String apply = "[{\"UserID\":\"W100001\",\"BWorkName\":\"装修工程\",\"SWorkName\":\"%s\"}]";
        // Accepted and refused applications both arrive through ToastMessage, so the text alone
        // separates them. A new name is accepted once, the same name again is refused, and so is
        // 木工, which already exists as a small type.
        assertEquals("提交成功，请等待审核", first(() -> types.SubmitWorkApplyn(map("userID", "W100001", "json", String.format(apply, "美缝工"))), "ToastMessage"));
        assertEquals("该工种已存在或已申请", first(() -> types.SubmitWorkApplyn(map("userID", "W100001", "json", String.format(apply, "美缝工"))), "ToastMessage"));
        assertEquals("该工种已存在或已申请", first(() -> types.SubmitWorkApplyn(map("userID", "W100001", "json", String.format(apply, "木工"))), "ToastMessage"));
    }

    /**
     * Reads the work-type names from a callback argument that call hands back as a plain Object,
     * hence the unchecked cast; the server's order is kept.
     */
    @SuppressWarnings("unchecked")
    private static List<String> names(Object types) {
        return ((List<GetWorkTypeBean.ReturnDataBean.DataBean>) types).stream().map(GetWorkTypeBean.ReturnDataBean.DataBean::getWorkName).collect(Collectors.toList());
    }

    @Test
    public void adsAreListedWithFullImageAddresses() throws Exception {
        FunctionPresenter ads = attach(new FunctionPresenter(), new FunctionModelImpl(), FunctionView.class);
        // The method reference works because getBannerList takes no arguments.
        List<BannerInfo.DataDTO.AdverstsDTO> banners = first(ads::getBannerList, "setBanner");
        assertEquals(3, banners.size());
        // The image path arrives as a full address, BASE_URL followed by the upload path, while
        // the link path is an absolute https address.
        assertEquals(Constants.BASE_URL + "Upload/Adverst/ad1.png", banners.get(0).getImagePath());
        assertTrue(banners.get(0).getLinkPath().startsWith("https://"));
        // Offline, the banner request fails with the network message.
        MyApp.getInstance().setConnect(false);
        assertEquals("网络异常", refused(ads::getBannerList, "setBanner"));
    }
}
