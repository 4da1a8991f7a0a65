/*
 * Drives the home screen and the region picker with Robolectric after a TestServer login, checking
 * the first exam-plan row, which activity each tap starts, and what a newly built home screen
 * lists. Both tests use examPlanRow, which waits for the exam-plan list to fill, renders row 0
 * through the adapter and joins three of its text fields with "|". The first test also checks the
 * update offer and that a recreated activity lists the plans again. The second checks that OK with
 * no region chosen is refused, and that picking the first region changes the plans shown.
 */
package com.sydalor.activity;

import static com.sydalor.TestServer.click;
import static com.sydalor.TestServer.login;
import static com.sydalor.TestServer.started;
import static com.sydalor.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydalor.categoryId_1.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Home (MainActivity) and choosing a region (CityActivity). */
@RunWith(RobolectricTestRunner.class)
public class MainAndCityTest {

    private static String examPlanRow(MainActivity main) throws InterruptedException {
        // The list is filled asynchronously, so the test waits for both the view and a non-zero
        // count; asking an empty adapter for row 0 would fail.
        waitFor("the exam plans", () -> main.findViewById(R.id.listView_examPlan) != null
                && ((ListView) main.findViewById(R.id.listView_examPlan)).getCount() > 0);
        ListView list = (ListView) main.findViewById(R.id.listView_examPlan);
        // Passing a null convertView makes the adapter inflate a fresh row, so the text read does
        // not depend on which rows the ListView has laid out.
        View row = list.getAdapter().getView(0, null, list);
        // The "|" join lets callers compare the whole row at once, or split it and keep field 0,
        // the plan's title.
        return ((TextView) row.findViewById(R.id.textView_examPlan_number)).getText() + "|"
                + ((TextView) row.findViewById(R.id.textView_examPlan_examStartTime)).getText() + "|"
                + ((TextView) row.findViewById(R.id.textView_examPlan_applyStartTime)).getText();
    }

    @Test
    public void homeOpensEachScreenAndListsTheCustomersExamPlans() throws Exception {
        login("zhangsan", "123456");
        WelcomeActivity.setUpdata(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals("2027年北京市公务员考试|考试时间：2027年03月28日|报名时间：2026年12月20日", examPlanRow(main));
        waitFor("the update offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("发现新版本，是否更新？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(WelcomeActivity.isUpdata());

        // Order matters here: each entry's array index is the tab number expected in the
        // "onTabSelected" extra, so question bank is 0, video 1 and information 2.
        int[] entries = {R.id.textView_main_questionBank, R.id.textView_main_video, R.id.textView_main_information};
        for (int tab = 0; tab < entries.length; tab++) {
            click(main, entries[tab]);
            // The -1 default makes a missing extra fail, since every expected index is 0 or more.
            assertEquals(tab, started(main, CompositeActivity.class).getIntExtra("onTabSelected", -1));
        }
        click(main, R.id.textView_main_city);
        started(main, CityActivity.class);
        click(main, R.id.textView_main_user);
        started(main, UserActivity.class);

        // recreate replaces the activity, so controller.get() returns the new instance, whose list
        // is filled again from scratch and has to be waited for once more.
        controller.recreate();
        // split takes a regular expression, so the pipe is escaped; field 0 is the plan's title.
        assertEquals("2027年北京市公务员考试", examPlanRow(controller.get()).split("\\|")[0]);
    }

    @Test
    public void aChosenRegionIsStoredAndItsExamPlansShow() throws Exception {
        login("lisi", "654321");
        CityActivity city = Robolectric.buildActivity(CityActivity.class).setup().get();
        ListView list = (ListView) city.findViewById(R.id.lv_city);
        // The region list is filled asynchronously, so the test waits for exactly three entries
        // before reading positions 0 and 1.
        waitFor("the regions", () -> list.getCount() == 3);
        assertEquals("国家公务员", list.getItemAtPosition(0));
        assertEquals("北京", list.getItemAtPosition(1));

        // With nothing selected, OK is expected to produce a dialog rather than start an activity.
        click(city, R.id.btn_city_ok);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请先选择城市", shadowOf(dialog).getMessage().toString());

        shadowOf(list).performItemClick(0);
        click(city, R.id.btn_city_ok);
        started(city, MainActivity.class);
        // A new MainActivity is built instead of using the recorded intent, so only state kept by
        // the choice at position 0 can change the title from the Beijing plan to the national one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("2027年国家公务员考试", examPlanRow(main).split("\\|")[0]);
    }
}
