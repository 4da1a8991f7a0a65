/*
 * Exercises CompositeActivity against the Python server. Each test except the no-network one logs
 * in first, opens the screen on a tab chosen through the onTabSelected extra, then waits on the
 * main looper for server data. Covered are subject switching, the tab widget and both sliding
 * menus, question-bank pages per subject and kind, hot and bought video lists, and the information
 * pages. Screens stopped or recreated while loading are also covered. CustomerInfo and
 * CompositeActivity's static setters carry state across steps and tests, so each test sets what it
 * depends on first.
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

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.sydalor.categoryId_1.R;
import com.sydalor.fragment.InformationFragment;
import com.sydalor.fragment.QuestionBankFragment;
import com.sydalor.fragment.VideoFragment;
import com.sydalor.fragment.WebViewFragment;
import com.sydalor.global.CustomerInfo;
import com.sydalor.method.CustomTabWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

/** Subjects and tabs (CompositeActivity), question bank, videos, information. */
@RunWith(RobolectricTestRunner.class)
public class CompositeTest {

    /**
     * The extra picks the starting tab: 0 is the question bank, 1 the videos and 2 information, as
     * the tests use them. Returning only once the subject name is filled means the subject list
     * has arrived.
     */
    private static CompositeActivity open(int tab) throws Exception {
        Intent intent = new Intent().putExtra("onTabSelected", tab);
        CompositeActivity composite = Robolectric.buildActivity(CompositeActivity.class, intent).setup().get();
        TextView subject = (TextView) composite.findViewById(R.id.textView_subject_name);
        waitFor("the subjects", () -> subject.getText().length() > 0);
        return composite;
    }

    /**
     * The first fragment that is added, not hidden and placed in center_layout. Null entries and
     * fragments in other containers are skipped, and null is returned if none qualifies.
     */
    private static Fragment shownFragment(CompositeActivity composite) {
        for (Fragment fragment : composite.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isAdded() && !fragment.isHidden() && fragment.getId() == R.id.center_layout) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Gives empty text rather than null when no alert dialog has appeared yet, so waitFor
     * conditions can call equals on the result.
     */
    private static String dialogMessage() {
        return ShadowAlertDialog.getLatestAlertDialog() == null ? ""
                : shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void subjectsPopupTabsAndMenus() throws Exception {
        login("zhangsan", "123456");
        CompositeActivity composite = open(1);
        // zhangsan's first subject is shown by default with id 101, and the fragment under it is
        // resumed.
        assertEquals("行政职业能力测验", ((TextView) composite.findViewById(R.id.textView_subject_name)).getText());
        assertEquals("101", CustomerInfo.getSubjectId());
        assertTrue(shownFragment(composite).isResumed());

        click(composite, R.id.relativeLayout_subject_name);
        assertTrue(composite.popupWindow.isShowing());
        ListView subjects = (ListView) composite.popupWindow.getContentView().findViewById(R.id.lv_menuleft_subjectname);
        assertEquals(2, subjects.getAdapter().getCount());
        // Clicking the row view fires the listener the adapter put on that row. The second row
        // switches to subject 102 and both closes and clears the popup field.
        subjects.getAdapter().getView(1, null, subjects).performClick();
        assertEquals("申论", ((TextView) composite.findViewById(R.id.textView_subject_name)).getText());
        assertEquals("102", CustomerInfo.getSubjectId());
        assertNull(composite.popupWindow);
        // the video tab is rebuilt for the new subject, which has no courses
        waitFor("暂无视频", () -> dialogMessage().equals("暂无视频"));

        // Tab children are picked by index: 2 is information and 0 is the question bank.
        CustomTabWidget tabs = (CustomTabWidget) composite.findViewById(R.id.firstscreen_tabwidget);
        tabs.getChildAt(2).performClick();
        waitFor("the information tab", () -> shownFragment(composite) instanceof InformationFragment);
        tabs.getChildAt(0).performClick();
        waitFor("the question bank tab", () -> shownFragment(composite) instanceof QuestionBankFragment);

        ViewGroup content = (ViewGroup) composite.findViewById(android.R.id.content);
        // The SlidingMenu is the last child under the content view. Opening the secondary menu
        // must close the primary one.
        SlidingMenu menu = (SlidingMenu) content.getChildAt(content.getChildCount() - 1);
        click(composite, R.id.imageButton_navigation);
        assertTrue(menu.isMenuShowing());
        click(composite, R.id.imageButton_rightMenu);
        assertTrue(menu.isSecondaryMenuShowing());
        assertFalse(menu.isMenuShowing());
    }

    @Test
    public void withoutANetworkOnlyTheNoteShows() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, setup alone shows the note; no login and no looper idling are
        // needed before the check.
        shadowOf(network).setActiveNetworkInfo(null);
        Robolectric.buildActivity(CompositeActivity.class).setup();
        assertEquals("操作失败暂无网络连接", dialogMessage());
    }

    @Test
    public void aRecreatedScreenShowsItsTabOnce() throws Exception {
        login("zhangsan", "123456");
        // With setSection(true) and no tab extra, the screen opens on the question bank with three
        // questions.
        CompositeActivity.setSection(true);
        ActivityController<CompositeActivity> controller = Robolectric.buildActivity(CompositeActivity.class).setup();
        questions(controller.get(), 3);
        // After recreation, the restored question-bank fragment must not get a second copy beside
        // it, so the count over all managed fragments must be exactly one.
        controller.recreate();
        page(questions(controller.get(), 3), 0);
        int banks = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            banks += fragment instanceof QuestionBankFragment ? 1 : 0;
        }
        assertEquals(1, banks);
    }

    /**
     * Selects the page, takes the adapter's fragment for that index, and waits until the
     * fragment's view exists before returning it.
     */
    private static View page(ViewPager pager, int index) throws InterruptedException {
        pager.setCurrentItem(index);
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, index);
        waitFor("page " + index, () -> fragment.getView() != null);
        return fragment.getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int colour(View page, int id) {
        return ((TextView) page.findViewById(id)).getCurrentTextColor();
    }

    /**
     * The pager is looked up again on each pass because the view can be replaced when the kind
     * changes or the screen is recreated. The wait passes only when the adapter holds exactly
     * count pages.
     */
    private static ViewPager questions(CompositeActivity composite, int count) throws InterruptedException {
        waitFor(count + " questions", () -> {
            View view = composite.findViewById(R.id.vPager_question);
            return view != null && ((ViewPager) view).getAdapter() != null && ((ViewPager) view).getAdapter().getCount() == count;
        });
        return (ViewPager) composite.findViewById(R.id.vPager_question);
    }

    @Test
    public void questionBankShowsTheAnalysesOfTheSubjectAndKind() throws Exception {
        login("zhangsan", "123456");
        CompositeActivity.setSection(true);
        CompositeActivity composite = open(0);
        ViewPager pager = questions(composite, 3);
        int green = composite.getResources().getColor(R.color.green);
        int red = composite.getResources().getColor(R.color.red);

        // Page 0 is answered correctly, so the user's answer matches the correct one and is green.
        // Page 1 (AB) is wrong and page 2 is unanswered ("空"); both are red.
        View right = page(pager, 0);
        assertEquals("1", text(right, R.id.textView_analysis_vPager_currentNumber));
        assertEquals("/3题", text(right, R.id.textView_analysis_vPager_CompletedSum));
        assertEquals("【单选题】", text(right, R.id.textView_analysis_vPager_examQuestionType));
        assertEquals("正确答案：A", text(right, R.id.textview_analysis_answer));
        assertEquals("您的答案：A", text(right, R.id.textview_analysis_customer_answer));
        assertEquals(green, colour(right, R.id.textview_analysis_customer_answer));
        assertEquals(2, ((ViewGroup) right.findViewById(R.id.layout_analysis_answer)).getChildCount());
        assertEquals("平均错误率35%", text(right, R.id.textView_analysis_statistics));

        View wrong = page(pager, 1);
        assertEquals("您的答案：AB", text(wrong, R.id.textview_analysis_customer_answer));
        assertEquals(red, colour(wrong, R.id.textview_analysis_customer_answer));
        View unfinished = page(pager, 2);
        assertEquals("您的答案：空", text(unfinished, R.id.textview_analysis_customer_answer));
        assertEquals(red, colour(unfinished, R.id.textview_analysis_customer_answer));
    }

    @Test
    public void askQuestionMaterialAndB0PagesAndAnEmptyKind() throws Exception {
        login("zhangsan", "123456");
        CompositeActivity.setSection(true);
        CompositeActivity composite = open(0);
        questions(composite, 3);

        // The topic kind holds a single ask question. Both answer lines are hidden, the ask layout
        // is shown, and its WebView receives the question text through loadDataWithBaseURL.
        click(composite, R.id.textView_question_topic);
        assertTrue(CompositeActivity.isTopic());
        View ask = page(questions(composite, 1), 0);
        assertEquals("【问答题】", text(ask, R.id.textView_analysis_vPager_examQuestionType));
        assertFalse(shown(ask.findViewById(R.id.textview_analysis_answer)));
        assertFalse(shown(ask.findViewById(R.id.textview_analysis_customer_answer)));
        assertTrue(shown(ask.findViewById(R.id.layout_analysis_AskQuestion)));
        assertTrue(shadowOf((android.webkit.WebView) ask.findViewById(R.id.WebView_analysis_vPager_AskQuestion))
                .getLastLoadDataWithBaseURL().data.contains("言语理解"));

        // The scroll kind gives two pages. The first is a material page whose answer layout starts
        // with a sub-question's type label and has five children; the second is a B0 page whose
        // answer layout is empty.
        click(composite, R.id.textView_question_scroll);
        ViewPager pager = questions(composite, 2);
        View material = page(pager, 0);
        assertEquals("【材料】", text(material, R.id.textView_analysis_vPager_examQuestionType));
        ViewGroup answer = (ViewGroup) material.findViewById(R.id.layout_analysis_answer);
        assertEquals("【单选题】", ((TextView) answer.getChildAt(0)).getText());
        assertEquals(2 + 3, answer.getChildCount());
        ShadowWebView title = shadowOf((android.webkit.WebView) material.findViewById(R.id.WebView_analysis_vPager_examQuestionTitle));
        assertTrue(title.getLastLoadDataWithBaseURL().data.contains("1.2万亿元"));
        View b0 = page(pager, 1);
        assertEquals("【B型题】", text(b0, R.id.textView_analysis_vPager_examQuestionType));
        assertEquals(0, ((ViewGroup) b0.findViewById(R.id.layout_analysis_answer)).getChildCount());

        // Subject 102 has no questions for the section kind, so clicking that kind brings up the
        // no-questions dialog.
        CustomerInfo.setSubjectId("102");
        click(composite, R.id.textView_question_section);
        waitFor("暂无题目", () -> dialogMessage().equals("暂无题目"));
    }

    /**
     * Same polling idea as questions: the list view is looked up each pass until it exists and has
     * an adapter.
     */
    private static ListView videos(CompositeActivity composite) throws InterruptedException {
        waitFor("the video list", () -> {
            View view = composite.findViewById(R.id.listView_video);
            return view != null && ((ListView) view).getAdapter() != null;
        });
        return (ListView) composite.findViewById(R.id.listView_video);
    }

    @Test
    public void videosListHotAndBoughtCoursesAndOpenOne() throws Exception {
        login("zhangsan", "123456");
        CompositeActivity composite = open(1);
        ListView hot = videos(composite);
        assertEquals(2, hot.getCount());
        View row = hot.getAdapter().getView(0, null, hot);
        assertEquals("行测精讲班", ((TextView) row.findViewById(R.id.textview_video_title)).getText());
        assertEquals("¥199", ((TextView) row.findViewById(R.id.textView_video_price2)).getText());
        // performItemClick goes through the list's item listener. Row 1 is course c2, which
        // becomes the current course id.
        shadowOf(hot).performItemClick(1);
        started(composite, VideoActivity.class);
        assertEquals("c2", CustomerInfo.getCourseId());

        click(composite, R.id.imageButton_video_navigation_right);
        // The bought list replaces the hot ListView, so waiting for a different instance shows
        // that the switch has happened. The single bought row is c1 and also sets the
        // particulars-hide flag.
        waitFor("the bought list", () -> composite.findViewById(R.id.listView_video) != hot);
        ListView bought = videos(composite);
        assertEquals(1, bought.getCount());
        shadowOf(bought).performItemClick(0);
        started(composite, VideoActivity.class);
        assertEquals("c1", CustomerInfo.getCourseId());
        assertTrue(CustomerInfo.isVideoParticularsHide());
    }

    @Test
    public void videosArriveWhileTheScreenIsStopped() throws Exception {
        login("zhangsan", "123456");
        // Background AsyncTask work is queued instead of run, so the screen can be paused, have
        // its state saved and be stopped before the video request completes.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<CompositeActivity> controller = Robolectric.buildActivity(CompositeActivity.class,
                new Intent().putExtra("onTabSelected", 1)).setup();
        controller.pause().saveInstanceState(new Bundle()).stop();
        // Resetting the executor first lets later tasks run normally. runAll then completes the
        // held request while the activity is stopped, and the wait lasts until its progress dialog
        // has closed.
        ShadowPausedAsyncTask.overrideExecutor(null);
        background.runAll();
        waitFor("the video request", () -> !ShadowDialog.getLatestDialog().isShowing());
        // After start and resume, the list must show the two hot courses that were delivered while
        // the screen was stopped.
        controller.start().resume();
        assertEquals(2, videos(controller.get()).getCount());
    }

    @Test
    public void nothingBoughtShowsANote() throws Exception {
        // lisi has no purchases, so switching to the bought view shows the visible note text
        // instead of a list.
        login("lisi", "654321");
        CompositeActivity composite = open(1);
        videos(composite);
        click(composite, R.id.imageButton_video_navigation_right);
        waitFor("暂无购买记录", () -> {
            View none = composite.findViewById(R.id.textview_none);
            return none != null && shown(none) && "暂无购买记录".equals(((TextView) none).getText().toString());
        });
        // Back on this screen finishes the activity.
        composite.onBackPressed();
        assertTrue(composite.isFinishing());
    }

    @Test
    public void informationPagesComeFromTheServersBaseUrl() throws Exception {
        login("zhangsan", "123456");
        CompositeActivity composite = open(2);
        waitFor("the information pages", () -> {
            View view = composite.findViewById(R.id.vvPager);
            return view != null && ((ViewPager) view).getAdapter() != null;
        });
        ViewPager pager = (ViewPager) composite.findViewById(R.id.vvPager);
        assertEquals(4, pager.getAdapter().getCount());
        // Information URLs are the server property plus "info/" and the category id, which is 1
        // after login.
        String base = System.getProperty("sydalor.server") + "info/1";
        assertEquals(base + "/introduce.htm", shadowOf((android.webkit.WebView) page(pager, 0)).getLastLoadedUrl());

        // Each title both selects its page and sets one of CompositeActivity's static flags.
        // Choosing zixun turns isTopic back off, so only the latest choice is set.
        click(composite, R.id.textView_time);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(CompositeActivity.isTopic());
        assertEquals(base + "/testtime.htm", shadowOf((android.webkit.WebView) page(pager, 1)).getLastLoadedUrl());
        click(composite, R.id.textView_zixun);
        assertTrue(CompositeActivity.isPay());
        assertFalse(CompositeActivity.isTopic());
        pager.setCurrentItem(2);
        click(composite, R.id.textView_dagang);
        assertTrue(CompositeActivity.isScroll());
        // The pages are plain WebViews; no WebViewFragment is held by the fragment manager.
        for (Fragment fragment : composite.getSupportFragmentManager().getFragments()) {
            assertFalse(fragment instanceof WebViewFragment);
        }
    }

    @Test
    public void informationWithoutAUrlClosesItsDialog() throws Exception {
        login("zhangsan", "123456");
        // Category 9 has no information URL. The wait passes once a dialog has been shown and then
        // closed.
        CustomerInfo.setCategoryId("9");
        try {
            Robolectric.buildActivity(CompositeActivity.class, new Intent().putExtra("onTabSelected", 2)).setup();
            waitFor("the dialog to close", () -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // CustomerInfo is static, so the category goes back to 1 even when the wait fails,
            // which keeps later tests running for category 1.
            CustomerInfo.setCategoryId("1");
        }
    }
}
