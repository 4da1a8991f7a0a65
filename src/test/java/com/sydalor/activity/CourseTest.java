/*
 * Exercises VideoActivity's course screen, its nested part-chapter-section catalogue, the player
 * handoff and ProductInfoActivity against the Python server. openCourse logs in, sets the course
 * id in CustomerInfo, and waits until both the title and the catalogue fragment exist. Tests then
 * check which actions start VideoPlayActivity, ProductInfoActivity or a dialer intent, and which
 * only show an alert. Course c1 is bought and c2 is not, which decides whether catalogue rows show
 * a play button or a lock.
 */
package com.sydalor.activity;

import static com.sydalor.TestServer.click;
import static com.sydalor.TestServer.login;
import static com.sydalor.TestServer.shown;
import static com.sydalor.TestServer.started;
import static com.sydalor.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.sydalor.categoryId_1.R;
import com.sydalor.fragment.VideoParticularsCatalogue;
import com.sydalor.global.CustomerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** Course details, its catalogue, playing and the product screen. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    /**
     * Both conditions are needed: the title shows the details arrived, and the catalogue fragment
     * tag shows the catalogue was added.
     */
    private static VideoActivity openCourse(String user, String passWord, String courseId) throws Exception {
        login(user, passWord);
        CustomerInfo.setCourseId(courseId);
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class).setup().get();
        TextView title = (TextView) video.findViewById(R.id.textview_video_particulars_title2);
        waitFor("the course", () -> title.getText().length() > 0
                && video.getSupportFragmentManager().findFragmentByTag("catalogue") != null);
        return video;
    }

    private static String text(VideoActivity video, int id) {
        return ((TextView) video.findViewById(id)).getText().toString();
    }

    /**
     * Waits because a tab's WebView appears only after the looper runs, then returns the HTML that
     * was last passed to loadDataWithBaseURL.
     */
    private static String webText(VideoActivity video) throws InterruptedException {
        waitFor("the tab", () -> video.findViewById(R.id.WebView_video_particulars) != null);
        return shadowOf((WebView) video.findViewById(R.id.WebView_video_particulars)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void courseDetailsTabsAuditionBuyAndPhone() throws Exception {
        VideoActivity video = openCourse("zhangsan", "123456", "c1");
        assertEquals("行测精讲班", text(video, R.id.textview_video_particulars_title2));
        // Every lecturer name is followed by a space, which explains the trailing space after the
        // last one.
        assertEquals("讲师：王老师 李老师 ", text(video, R.id.textview_video_particulars_lecturer));
        assertEquals("课时：40", text(video, R.id.textview_video_particulars_class_hour));
        assertEquals("¥199", text(video, R.id.textview_video_particulars_price));

        ((RadioButton) video.findViewById(R.id.radiobutton_video_particulars_ecturerIntroduce)).setChecked(true);
        assertTrue(webText(video).contains("十年行测教学经验"));
        ((RadioButton) video.findViewById(R.id.radiobutton_video_particulars_detailedIntroduce)).setChecked(true);
        waitFor("the details", () -> video.getSupportFragmentManager().findFragmentByTag("detailedIntroduce") != null);
        assertTrue(webText(video).contains("行测五大模块"));

        // The audition passes the course's video id and the user id on through CustomerInfo before
        // the player starts.
        click(video, R.id.imagebutton_video_particulars_audition);
        started(video, VideoPlayActivity.class);
        assertEquals("V1001", CustomerInfo.getVideoID());
        assertEquals("A1B2C3", CustomerInfo.getUserID());

        click(video, R.id.imagebutton_video_particulars_buy);
        started(video, ProductInfoActivity.class);
        assertTrue(CustomerInfo.isCourse());

        // The looper is idled after the positive button so the posted click handler runs. Its
        // intent dials the number taken from the service_phone resource.
        click(video, R.id.imageButton_video_particulars_phone);
        AlertDialog dial = ShadowAlertDialog.getLatestAlertDialog();
        dial.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:" + video.getString(R.string.service_phone), intent.getDataString());
    }

    @Test
    public void aCourseSurvivesLeavingWhileLoadingAndRecreation() throws Exception {
        login("zhangsan", "123456");
        CustomerInfo.setCourseId("c1");
        // Holds the course request so it completes only after the activity's state is saved and it
        // is stopped; the catalogue must still appear.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class).setup();
        controller.pause().saveInstanceState(new Bundle()).stop();
        ShadowPausedAsyncTask.overrideExecutor(null);
        background.runAll();
        waitFor("the course", () -> controller.get().getSupportFragmentManager().findFragmentByTag("catalogue") != null);
        controller.start().resume();
        ((RadioButton) controller.get().findViewById(R.id.radiobutton_video_particulars_ecturerIntroduce)).setChecked(true);
        // Recreating after switching to the lecturer tab must bring back both the catalogue and
        // the title.
        controller.recreate();
        waitFor("the course again", () -> controller.get().getSupportFragmentManager().findFragmentByTag("catalogue") != null);
        assertEquals("行测精讲班", text(controller.get(), R.id.textview_video_particulars_title2));
    }

    @Test
    public void withoutTheCourseTabsAndButtonsDoNothing() throws Exception {
        login("zhangsan", "123456");
        String server = System.getProperty("sydalor.server");
        // Port 1 on localhost makes the course request fail. The real URL is put back in finally
        // because later tests read the same property.
        System.setProperty("sydalor.server", "http://localhost:1/");
        try {
            VideoActivity video = Robolectric.buildActivity(VideoActivity.class).setup().get();
            waitFor("the failed request", () -> !ShadowDialog.getLatestDialog().isShowing());
            ((RadioButton) video.findViewById(R.id.radiobutton_video_particulars_ecturerIntroduce)).setChecked(true);
            click(video, R.id.imagebutton_video_particulars_buy);
            click(video, R.id.imagebutton_video_particulars_audition);
            // With no course loaded, the audition button only shows the can't-play note. The
            // lecturer tab adds no fragment, and neither buy nor audition starts an activity.
            assertEquals("暂无法播放", dialogMessage());
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(video.getSupportFragmentManager().findFragmentByTag("ecturerIntroduce"));
            assertNull(shadowOf(video).getNextStartedActivity());
        } finally {
            System.setProperty("sydalor.server", server);
        }
    }

    /** A section row of the catalogue: part, chapter, section. */
    private static View section(int part, int chapter, int section) {
        // The child view for part and chapter is itself a nested ExpandableListView. Its group 0
        // is expanded and child section of that group is returned, so chapter picks the nested
        // list rather than a group inside it.
        ExpandableListView parts = VideoParticularsCatalogue.getLv_catalogue();
        ExpandableListView chapters = (ExpandableListView) parts.getExpandableListAdapter()
                .getChildView(part, chapter, false, null, parts);
        chapters.expandGroup(0);
        ExpandableListAdapter sections = chapters.getExpandableListAdapter();
        return sections.getChildView(0, section, false, null, chapters);
    }

    /**
     * Expects that an alert dialog has been shown; unlike CompositeTest's helper, there is no
     * empty fallback.
     */
    private static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void boughtCatalogueSectionsPlayOrSayWhyNot() throws Exception {
        VideoActivity video = openCourse("zhangsan", "123456", "c1");
        ExpandableListView parts = VideoParticularsCatalogue.getLv_catalogue();
        // Course c1 has two parts, and the second starts expanded.
        assertEquals(2, parts.getExpandableListAdapter().getGroupCount());
        assertTrue(parts.isGroupExpanded(1));
        View played = section(0, 0, 0);
        assertEquals("1.1 主旨题", ((TextView) played.findViewById(R.id.textview_catalogue_title)).getText());
        assertFalse(shown(played.findViewById(R.id.imageview_catalogue_lock)));
        played.findViewById(R.id.imageview_catalogue_pay).performClick();
        started(video, VideoPlayActivity.class);
        assertEquals("V1101", CustomerInfo.getVideoID());
        assertEquals("A1B2C3", CustomerInfo.getUserID());

        // The next section of the same chapter cannot be played, and the played row's download
        // button reports that downloading isn't available.
        section(0, 0, 1).findViewById(R.id.imageview_catalogue_pay).performClick();
        assertEquals("暂无法播放", dialogMessage());
        played.findViewById(R.id.imageview_catalogue_download).performClick();
        assertEquals("暂无法下载", dialogMessage());
    }

    @Test
    public void notBoughtSectionsHaveNoPlayButton() throws Exception {
        // For the unbought c2, the lock is shown, play is hidden, and the audition only shows the
        // can't-play note.
        VideoActivity video = openCourse("zhangsan", "123456", "c2");
        View locked = section(0, 0, 0);
        assertFalse(shown(locked.findViewById(R.id.imageview_catalogue_pay)));
        assertTrue(shown(locked.findViewById(R.id.imageview_catalogue_lock)));
        click(video, R.id.imagebutton_video_particulars_audition);
        assertEquals("暂无法播放", dialogMessage());
    }

    @Test
    public void playerIsGivenTheVideoAndUserIds() {
        CustomerInfo.setVideoID("V1201");
        CustomerInfo.setUserID("A1B2C3");
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class).setup().get();
        // Reads the activity's private player field and that player's videoId and userId through
        // reflection; no login or server is needed.
        Object player = ReflectionHelpers.getField(play, "player");
        assertEquals("V1201", ReflectionHelpers.getField(player, "videoId"));
        assertEquals("A1B2C3", ReflectionHelpers.getField(player, "userId"));
    }

    @Test
    public void productShowsTheChosenCourse() throws Exception {
        login("zhangsan", "123456");
        // With the course flag set, the product screen loads the name and price for course c2.
        CustomerInfo.setCourseId("c2");
        CustomerInfo.setCourse(true);
        ProductInfoActivity product = Robolectric.buildActivity(ProductInfoActivity.class).setup().get();
        TextView name = (TextView) product.findViewById(R.id.textView_product_name);
        waitFor("the product", () -> name.getText().length() > 0);
        assertEquals("判断推理专项", name.getText().toString());
        assertEquals("¥99", ((TextView) product.findViewById(R.id.textView_product_price)).getText().toString());
    }
}
