/*
 * Starts the app through StartApp against a local Backend with a worker id already stored, then
 * switches between the bottom tabs and checks which fragments MainActivity holds. The backend must
 * be running before the app starts. It is stopped in the finally block, so a failing assertion
 * does not leave it bound to its port.
 */
package com.selnetix.cloudassistantclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioGroup;

import com.selnetix.cloudassistantclient.MainProject.Fragment.FunctionFragment;
import com.selnetix.cloudassistantclient.MainProject.Fragment.HomePageFragment;
import com.selnetix.cloudassistantclient.MainProject.Fragment.UserFragment;
import com.selnetix.cloudassistantclient.comment.CommentUtil.sql.SqlBean;
import com.selnetix.cloudassistantclient.comment.CommentUtil.sql.SqlHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** The app's start, as its host runs it. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    @Test
    public void firstStartReachesMainActivityWithItsThreeTabs() throws Exception {
        Backend backend = Backend.start(Backend.PORT);
        try {
            // A worker who logged in before: MainActivity reads the stored id.
            new SqlHelper(RuntimeEnvironment.getApplication(), 1).saveUserInfor(new SqlBean("W100001"));
            // The result is cast to FragmentActivity because the checks below need its support
            // fragment manager.
            FragmentActivity main = (FragmentActivity) StartApp.startToMain(false);
            StartApp.waitFor(1000);
            RadioGroup tabs = main.findViewById(R.id.rg_bottom);
            // Checking the function tab and the second tab before returning to the first makes
            // each tab's fragment get attached, which the count of 3 below relies on.
            tabs.check(R.id.rb_item_function);
            tabs.check(R.id.rb_item2);
            tabs.check(R.id.rb_item1);
            List<Class<?>> shown = new ArrayList<>();
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                // Each fragment the manager holds must live in fragmentcontainer, so none attached
                // elsewhere can slip into the count.
                assertEquals(R.id.fragmentcontainer, fragment.getId());
                shown.add(fragment.getClass());
                // Back on the home tab, only the home page shows.
                assertEquals(fragment instanceof HomePageFragment, fragment.isVisible());
            }
            // Together with the contains check, a total of exactly three means each tab class
            // appears once.
            assertEquals(3, shown.size());
            assertTrue(shown.contains(HomePageFragment.class) && shown.contains(FunctionFragment.class) && shown.contains(UserFragment.class));
        } finally {
            backend.stop();
        }
    }
}
