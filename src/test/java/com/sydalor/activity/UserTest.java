/*
 * Covers the user centre, the profile, changing the password and the about screen, logging a
 * different account into TestServer for each test. confirm checks the latest alert's message,
 * presses its positive button, runs the main looper and returns the intent the activity started,
 * or null. waitForToast waits for a server reply shown as a toast. The profile test holds the
 * profile load on a paused executor to check that submit does nothing before the data arrives,
 * then walks through the verification-code steps. The password test checks that the new password
 * works on the server and is saved locally.
 */
package com.sydalor.activity;

import static com.sydalor.TestServer.click;
import static com.sydalor.TestServer.login;
import static com.sydalor.TestServer.shown;
import static com.sydalor.TestServer.started;
import static com.sydalor.TestServer.type;
import static com.sydalor.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydalor.TestServer;
import com.sydalor.categoryId_1.R;
import com.sydalor.fragment.UserAlterActivity;
import com.sydalor.fragment.UserInfosActivity;
import com.sydalor.method.AccountSave;
import com.sydalor.method.ImageCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The user centre, the profile, changing the password and about. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

    private static Intent confirm(Activity activity, String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the button's handler run and record its startActivity before the intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's getNextStartedActivity returns and removes the oldest recorded start, so
        // each call sees a new intent.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void waitForToast(String text) throws InterruptedException {
        // Only an exact match ends the wait; any other toast keeps it waiting.
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void userCentreRowsCacheUpdateGradeAndExit() throws Exception {
        login("zhangsan", "123456");
        UserActivity user = Robolectric.buildActivity(UserActivity.class).setup().get();
        click(user, R.id.layout_user_info);
        started(user, UserInfosActivity.class);
        click(user, R.id.layout_user_amend);
        started(user, UserAlterActivity.class);
        click(user, R.id.layout_user_about);
        started(user, AboutUsActivity.class);

        // External storage is marked mounted before the cache directory is asked for, and a file
        // is created in it so the first clean has something to remove.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File cache = new ImageCacheManager(user).getPlacardFileCache();
        assertTrue(new File(cache, "picture").createNewFile());
        click(user, R.id.layout_user_clean);
        assertEquals("缓存清理完成！", ShadowToast.getTextOfLatestToast());
        // After cleaning, the cache directory's parent is expected to be gone as well, and a
        // second clean then reports that there is no cache.
        assertFalse(cache.getParentFile().exists());
        click(user, R.id.layout_user_clean);
        assertEquals("还没有缓存哟！", ShadowToast.getTextOfLatestToast());

        click(user, R.id.layout_user_updata);
        waitFor("the update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Intent download = confirm(user, "发现新版本，是否更新？");
        // The download address is expected to be the sydalor.server system property followed by
        // app/latest.apk, so it follows whichever server the property names.
        assertEquals(System.getProperty("sydalor.server") + "app/latest.apk", download.getDataString());

        click(user, R.id.layout_user_grade);
        Intent market = confirm(user, "喜欢就给我们评个分吧！");
        assertEquals("market://details?id=com.sydalor.categoryId_1", market.getDataString());

        click(user, R.id.button_user_exit);
        started(user, LoginActivity.class);
        // Logging out is expected to leave an empty user name stored, not null, unlike the failed
        // login in StartAndLoginTest, which leaves nothing saved.
        assertEquals("", AccountSave.getLoginInfo(user).getProperty("userName"));
        assertTrue(user.isFinishing());
    }

    @Test
    public void profileBindsAMobileWithItsCode() throws Exception {
        login("zhaoliu", "222222");
        // the profile is held back until submit has been tapped
        PausedExecutorService background = new PausedExecutorService();
        // overrideExecutor makes AsyncTasks queue on this executor without running, so the profile
        // has not loaded when submit is tapped, and submit is expected to show no dialog.
        ShadowPausedAsyncTask.overrideExecutor(background);
        UserInfosActivity infos = Robolectric.buildActivity(UserInfosActivity.class).setup().get();
        click(infos, R.id.button_personal_infos_submit);
        assertNull(ShadowDialog.getLatestDialog());
        // The default executor is restored before the held tasks run, so later tasks run normally;
        // runAll then lets the profile load.
        ShadowPausedAsyncTask.overrideExecutor(null);
        background.runAll();
        LinearLayout qq = (LinearLayout) infos.findViewById(R.id.layout_personal_infos_qq);
        // When loaded, each editable row holds a label and an edit box at index 1; two children in
        // the QQ row is taken as the sign that the profile is filled in.
        waitFor("the profile", () -> qq.getChildCount() == 2);
        EditText email = (EditText) ((LinearLayout) infos.findViewById(R.id.layout_personal_infos_email)).getChildAt(1);
        EditText mobile = (EditText) ((LinearLayout) infos.findViewById(R.id.layout_personal_infos_mobile)).getChildAt(1);
        assertTrue(shown(infos.findViewById(R.id.layout_verificationCode)));
        Button codeButton = (Button) infos.findViewById(R.id.button_personal_infos_phoneNumber);

        // Three numbers walk the checks in turn: a too-short one is refused on the device, one
        // already bound is refused by the server, and a new one gets a code.
        mobile.setText("1390000");
        codeButton.performClick();
        waitForToast("请输入正确的手机号");
        mobile.setText("13800000002");
        codeButton.performClick();
        waitForToast("手机号已存在");

        mobile.setText("13900001111");
        codeButton.performClick();
        waitForToast("验证码已发送");
        // The code button stays unclickable while its countdown runs.
        assertFalse(codeButton.isClickable());
        // Robolectric leaves the window's visibility GONE; a device shows it, so the countdown runs.
        infos.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // The countdown shows 59 seconds at the start, and one second of main-looper time later it
        // shows 58, one step per second.
        assertEquals("59秒后重新获取", codeButton.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("58秒后重新获取", codeButton.getText().toString());

        // The wrong code is chosen so it always differs from the real one: 222222 if the code is
        // 111111, otherwise 111111.
        String code = TestServer.code("13900001111");
        email.setText("zhaoliu@example.com");
        type(infos, R.id.editText_personal_infos_verificationCode_box, code.equals("111111") ? "222222" : "111111");
        click(infos, R.id.button_personal_infos_submit);
        waitForToast("验证码错误");

        type(infos, R.id.editText_personal_infos_verificationCode_box, code);
        click(infos, R.id.button_personal_infos_submit);
        waitForToast("修改成功");
        TextView shownMobile = (TextView) infos.findViewById(R.id.textview_personal_infos_mobile);
        waitFor("the bound mobile", () -> shownMobile.getText().toString().equals("注册手机：13900001111"));
        // After binding, the QQ row still has two children but the mobile row has one, so only the
        // bound mobile loses its edit box.
        assertEquals(2, qq.getChildCount());
        assertEquals(1, ((LinearLayout) infos.findViewById(R.id.layout_personal_infos_mobile)).getChildCount());
        assertEquals("注册邮箱：zhaoliu@example.com",
                ((TextView) infos.findViewById(R.id.textview_personal_infos_email)).getText().toString());
    }

    /**
     * Fills the old, new and repeated password fields, then taps submit; each field is typed anew
     * on every call.
     */
    private static void alter(UserAlterActivity alter, String oldPassWord, String newPassWord, String repeat) {
        type(alter, R.id.editText_alter_oldPassWord, oldPassWord);
        type(alter, R.id.editText_alter_newPassWord, newPassWord);
        type(alter, R.id.editText_alter_repeatPassWord, repeat);
        click(alter, R.id.button_alter_submit);
    }

    @Test
    public void passwordChangeIsStoredOnTheServerAndLocally() throws Exception {
        login("sunqi", "333333");
        UserAlterActivity alter = Robolectric.buildActivity(UserAlterActivity.class).setup().get();
        alter(alter, "333333", "444444", "444445");
        // A mismatched repeat is refused on the device, so the toast can be read at once, while
        // the wrong old password needs the server's reply and is waited for.
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        alter(alter, "wrong", "444444", "444444");
        waitForToast("原密码错误");

        alter(alter, "333333", "444444", "444444");
        waitForToast("修改成功");
        assertTrue(alter.isFinishing());
        assertEquals("444444", AccountSave.getLoginInfo(alter).getProperty("passWord"));
        assertEquals("sunqi", AccountSave.getLoginInfo(alter).getProperty("userName"));
        // Logging in again with the new password checks that the server stored the change.
        login("sunqi", "444444");
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // The about screen is built without a login and is expected to show the name and version
        // text.
        assertEquals("题库学习 版本 1.0", ((TextView) about.findViewById(R.id.textView_about_version)).getText().toString());
    }
}
