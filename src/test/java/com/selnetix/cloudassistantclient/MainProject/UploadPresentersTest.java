/*
 * Uploads a 1x1 PNG as Base64 through three presenters, checks that the server serves the returned
 * path back byte for byte, and then uses such paths in certification, profile and complaint
 * requests. Each uploaded path goes into a later JSON or form request, so the upload has to
 * succeed before the step that names it. The shared upload presenter also reads users back, which
 * is how the certification state is checked.
 */
package com.selnetix.cloudassistantclient.MainProject;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.selnetix.cloudassistantclient.MainProject.Bean.UploadImageBean;
import com.selnetix.cloudassistantclient.MainProject.Bean.User;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.ComplaintModelImp;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.UpLoadModelImp;
import com.selnetix.cloudassistantclient.MainProject.ModelImpl.UserInforModelImp;
import com.selnetix.cloudassistantclient.MainProject.MyView.ComplaintView;
import com.selnetix.cloudassistantclient.MainProject.MyView.UpLoadView;
import com.selnetix.cloudassistantclient.MainProject.MyView.UserInforView;
import com.selnetix.cloudassistantclient.MainProject.Presenter.ComplaintPresenter;
import com.selnetix.cloudassistantclient.MainProject.Presenter.UpLoadPresenter;
import com.selnetix.cloudassistantclient.MainProject.Presenter.UserInforPresenter;
import com.selnetix.cloudassistantclient.comment.Base.Constants;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Base64;

/** Images uploaded as Base64 and served back, certification, the profile, complaints (UpLoad, UserInfor, Complaint). */
public class UploadPresentersTest extends ServerBacked {
    /** A 1x1 PNG. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==";
    /**
     * JUnit builds a new test instance for each test method, so this initializer gives every test
     * its own presenter.
     */
    private final UpLoadPresenter upload = attach(new UpLoadPresenter(), new UpLoadModelImp(), UpLoadView.class);

    /**
     * Sends the PNG under the given type code and returns only the image path from the success
     * data.
     */
    private String upload(String type) throws InterruptedException {
        return this.<UploadImageBean.ReturnDataBean.DataBean>first(() -> upload.UploadImage(map("type", type, "base64str", PNG)), "UploadImageSuccess").getImagePath();
    }

    /**
     * Reads a user by id, sending empty province, city and district parameters.
     */
    private User user(String id) throws InterruptedException {
        return first(() -> upload.GetUserInfoByUserID(map("userID", id, "province", "", "city", "", "district", "")), "GetUserInfoSuccess");
    }

    @Test
    public void anUploadedImageIsServedAtItsPath() throws Exception {
        String path = upload("3");
        // The returned path is relative, so it is joined to BASE_URL to fetch the image straight
        // from the server.
        HttpURLConnection image = (HttpURLConnection) new URL(Constants.BASE_URL + path).openConnection();
        assertEquals("image/png", image.getContentType());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = image.getInputStream()) {
            // Copies one byte at a time until read returns -1 at the end of the stream.
            for (int b; (b = in.read()) >= 0; ) {
                bytes.write(b);
            }
        }
        // Comparing against the decoded constant proves the stored file holds exactly the uploaded
        // bytes, which the content type alone would not show.
        assertArrayEquals(Base64.getDecoder().decode(PNG), bytes.toByteArray());
        // A Base64 payload that is not a valid image is refused with the format message.
        assertEquals("图片格式不正确", refused(() -> upload.UploadImage(map("type", "3", "base64str", "bm90IGFuIGltYWdl")), "UploadImageSuccess"));
    }

    @Test
    public void certificationTakesTheUploadedIdPhotosAndIsThenUnderReview() throws Exception {
        // Three separate uploads give three paths, for the front, back and in-hand photos.
        String front = upload("3"), back = upload("3"), hand = upload("3");
        // The three %s slots take the front, back and hand paths in that order, and the licence
        // and qualification fields stay empty.
        String proof = "[{\"UserID\":\"W100004\",\"Name\":\"周敏\",\"CardID\":\"31010419900307002X\",\"FrontCardImg\":\"%s\",\"ReverseCardImg\":\"%s\","
                + "\"HandCardImg\":\"%s\",\"LicencePhoto\":\"\",\"QuaCertificate\":\"\"}]";
        // With the hand photo empty the proof is refused, and the user's certification value stays
        // at 0.
        assertEquals("请上传身份证照片", refused(() -> upload.UploadProof(map("userID", "W100004", "json", String.format(proof, front, back, ""))), "UploadProofSuccess"));
        assertEquals(0, user("W100004").getIsCertification());
        call(() -> upload.UploadProof(map("userID", "W100004", "json", String.format(proof, front, back, hand))), "UploadProofSuccess");
        User certified = user("W100004");
        // A complete submission sets certification to 2, which the test treats as under review,
        // and stores the given image path and card number.
        assertEquals(2, certified.getIsCertification());
        assertEquals(front, certified.getFrontCardImg());
        assertEquals("31010419900307002X", certified.getCardID());
        // An unknown user id is refused even when the proof itself is complete.
        assertEquals("该用户不存在", refused(() -> upload.UploadProof(map("userID", "X1", "json", String.format(proof, front, back, hand))), "UploadProofSuccess"));
    }

    @Test
    public void theProfileTakesANewHeadImageAndName() throws Exception {
        UserInforPresenter profile = attach(new UserInforPresenter(), new UserInforModelImp(), UserInforView.class);
        // The profile presenter uploads under type 2, and the path it returns becomes HeadImg.
        String head = this.<UploadImageBean.ReturnDataBean.DataBean>first(() -> profile.UploadImage(map("type", "2", "base64str", PNG)), "UploadImageSuccess").getImagePath();
        // %s is left open for the user id, so one body serves both the existing user and the
        // unknown one.
        String json = "[{\"UserID\":\"%s\",\"HeadImg\":\"" + head + "\",\"Name\":\"陈海生\",\"Phone\":\"13800000003\",\"UserType\":1,\"UserIdentity\":1}]";
        call(() -> profile.UpdateUserInfo(String.format(json, "W100003")), "UpdateUserSuccess");
        User changed = first(() -> profile.GetUserInfoByUserID(map("userID", "W100003")), "GetUserInfoSuccess");
        assertEquals(head, changed.getHeadImg());
        assertEquals("陈海生", changed.getName());
        assertEquals("该用户不存在", refused(() -> profile.UpdateUserInfo(String.format(json, "X1")), "UpdateUserSuccess"));
        assertEquals("该用户不存在", refused(() -> profile.GetUserInfoByUserID(map("userID", "X1")), "GetUserInfoSuccess"));
    }

    @Test
    public void aComplaintNeedsContentAndItsUploadedPhotos() throws Exception {
        ComplaintPresenter complaint = attach(new ComplaintPresenter(), new ComplaintModelImp(), ComplaintView.class);
        String photo = this.<UploadImageBean.ReturnDataBean.DataBean>first(() -> complaint.UploadImage(map("type", "1", "base64str", PNG)), "UploadImageSuccess").getImagePath();
        // Keys and values alternate in the array, so index 5 is orderno, 7 is content and 9 is
        // images; later requests change these entries in place.
        String[] request = {"userid", "W100001", "puserid", "E100001", "orderno", "D2026120021", "content", "完工后未按约定结算", "images", photo};
        call(() -> complaint.OrderComplaints(map(request)), "setOrderComplaintsSuccess");
        // Each step breaks one more field to show the check order. A missing image alone gives the
        // image message, an empty content then replaces it, and an unknown order replaces both. So
        // the order is checked before the content, and the content before the images.
        request[9] = "Upload/Complaint/none.jpg";
        assertEquals("图片不存在，请重新上传", refused(() -> complaint.OrderComplaints(map(request)), "setOrderComplaintsSuccess"));
        request[7] = "";
        assertEquals("请输入投诉内容", refused(() -> complaint.OrderComplaints(map(request)), "setOrderComplaintsSuccess"));
        request[5] = "D2026120001";
        assertEquals("订单不存在", refused(() -> complaint.OrderComplaints(map(request)), "setOrderComplaintsSuccess"));
    }
}
