/*
 * Checks the shared helpers under Robolectric. These are ID card and mobile number validation, the
 * SQLite helper's user and launch-count tables, pinyin initials and readings, decimal rounding,
 * the hot-city adapter's row reuse, and the sort popup's click listener.
 */
package com.selnetix.cloudassistantclient.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selnetix.cloudassistantclient.CustomDialog.ScreenPop;
import com.selnetix.cloudassistantclient.MainProject.Adapter.HotCityAdapter;
import com.selnetix.cloudassistantclient.R;
import com.selnetix.cloudassistantclient.comment.CommentUtil.NumberUtils;
import com.selnetix.cloudassistantclient.comment.CommentUtil.Regular.PanDuanIdCard;
import com.selnetix.cloudassistantclient.comment.CommentUtil.Regular.Regular;
import com.selnetix.cloudassistantclient.comment.CommentUtil.firstLetterUtil.StringHelper;
import com.selnetix.cloudassistantclient.comment.CommentUtil.sql.SqlBean;
import com.selnetix.cloudassistantclient.comment.CommentUtil.sql.SqlHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The rules of the shared parts that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {
    /**
     * Robolectric's application context, used for the database, the adapter and the popup.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void idCardNeedsItsCheckCharacterAndARealBirthDate() {
        PanDuanIdCard check = new PanDuanIdCard();
        // The 18-digit form accepts a final X in either case. Changing only the check character to
        // 1 is refused, and so is the birth date 19490230, a February 30th.
        assertTrue(check.isValidatedAllIdcard("11010519491231002X"));
        assertTrue(check.isValidatedAllIdcard("11010519491231002x"));
        assertFalse(check.isValidatedAllIdcard("110105194912310021"));
        assertFalse(check.isValidatedAllIdcard("110105194902300020"));
        // The 15-digit form is accepted, while 13 digits are refused.
        assertTrue(check.isValidatedAllIdcard("110105491231002"));
        assertFalse(check.isValidatedAllIdcard("1101051949123"));
    }

    @Test
    public void mobileNumbers() {
        assertTrue(Regular.isMobile("13812345678"));
        // A second digit of 2 is refused, as are ten digits.
        assertFalse(Regular.isMobile("12812345678"));
        assertFalse(Regular.isMobile("1381234567"));
    }

    @Test
    public void userTableKeepsTheSavedIdAndCountTableCountsLaunches() {
        SqlHelper users = new SqlHelper(context, 1);
        // Clearing first keeps rows left in the table from an earlier run out of the result.
        users.delete();
        users.saveUserInfor(new SqlBean("U1"));
        assertEquals("U1", users.SelectUserBeans().get(0).getUserID());
        users.delete();
        assertTrue(users.SelectUserBeans().isEmpty());

        // The three-argument constructor names another table, Count_TBLE. In it SelectUserBean
        // returns a count: 0 before any save and 1 after one.
        SqlHelper launches = new SqlHelper(context, 1, "Count_TBLE");
        assertEquals(0, launches.SelectUserBean());
        launches.saveUserInfor(new SqlBean("1"));
        assertEquals(1, launches.SelectUserBean());
    }

    @Test
    public void cityInitialsFollowThePlaceReadings() {
        assertEquals("BJS", StringHelper.getPinYinHeadChar("北京市"));
        assertEquals("CQ", StringHelper.getPinYinHeadChar("重庆"));
        assertEquals("xiamen", StringHelper.getPingYin("厦门"));
    }

    @Test
    public void moneyRoundsHalfUpOnItsDecimalForm() {
        // The double 2.675 is stored just below 2.675, so rounding its binary value would give
        // 2.67. Getting 2.68 shows the rounding is done on the decimal form. 12.5 keeps its
        // trailing zero as 12.50.
        assertEquals("2.68", NumberUtils.getScale(2.675, 2));
        assertEquals("12.50", NumberUtils.getScale(12.5, 2));
        assertEquals("432.10", NumberUtils.getSysScale(432.1, 2));
    }

    @Test
    public void adapterBindsEachRowAndReusesItsView() {
        HotCityAdapter adapter = new HotCityAdapter(context, Arrays.asList("北京", "上海"));
        FrameLayout parent = new FrameLayout(context);
        View row = adapter.getView(1, null, parent);
        assertEquals("上海", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // Passing the row back as convertView must return the same object, rebound to position 0.
        assertEquals(row, adapter.getView(0, row, parent));
        assertEquals("北京", ((TextView) row.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void screenPopHandsTheTappedSortOptionToItsListener() {
        ScreenPop pop = new ScreenPop(context, new View(context));
        StringBuilder picked = new StringBuilder();
        pop.setListent(picked::append);
        for (int option : new int[]{R.id.cb_distance, R.id.cb_price, R.id.cb_time}) {
            pop.getContentView().findViewById(option).performClick();
        }
        // Clicks distance, price and time in that order. The listener receives 2, 0 and 1, which
        // append to 201.
        assertEquals("201", picked.toString());
    }
}
