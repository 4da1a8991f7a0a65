/*
 * Checks the splash and login screens against TestServer, which setUp starts before each test.
 * startWith optionally saves credentials through AccountSave and then builds WelcomeActivity. That
 * covers three cases: a saved good login, a saved wrong password and nothing saved. The login
 * tests check the ids CustomerInfo holds and what AccountSave keeps afterwards.
 */
package com.sydalor.activity;

import static com.sydalor.TestServer.click;
import static com.sydalor.TestServer.login;
import static com.sydalor.TestServer.started;
import static com.sydalor.TestServer.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sydalor.TestServer;
import com.sydalor.categoryId_1.R;
import com.sydalor.global.CustomerInfo;
import com.sydalor.method.AccountSave;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start (WelcomeActivity) and logging in (LoginActivity). */
@RunWith(RobolectricTestRunner.class)
public class StartAndLoginTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private WelcomeActivity startWith(String userName, String passWord) {
        // A null user name stands for a device with nothing saved; any non-null name saves both
        // fields, even when the password is wrong.
        if (userName != null) {
            AccountSave.saveLoginInfo(RuntimeEnvironment.getApplication(), userName, passWord);
        }
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @Test
    public void savedLoginLogsInAfterTheSplashAndOpensHome() throws Exception {
        WelcomeActivity welcome = startWith("zhangsan", "123456");
        // The category id is checked before waiting for MainActivity, so it must already be set
        // when setup returns; the customer id and category name are checked only after home has
        // started.
        assertEquals("1", CustomerInfo.getCategoryId());
        started(welcome, MainActivity.class);
        assertEquals("1001", CustomerInfo.getCustomerId());
        assertEquals("公务员考试", CustomerInfo.getCategoryName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void wrongSavedPasswordOrNothingSavedOpensLogin() throws Exception {
        started(startWith(null, null), LoginActivity.class);
        // Nothing saved leads to the login screen with no toast, unlike the wrong saved password
        // below, which shows the server's message.
        assertNull(ShadowToast.getTextOfLatestToast());

        started(startWith("zhangsan", "wrong"), LoginActivity.class);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginSavesTheAccountAndOpensHome() throws Exception {
        login("zhangsan", "123456");
        assertEquals("1001", CustomerInfo.getCustomerId());
        assertEquals("zhangsan", AccountSave.getLoginInfo(RuntimeEnvironment.getApplication()).getProperty("userName"));
        assertEquals("123456", AccountSave.getLoginInfo(RuntimeEnvironment.getApplication()).getProperty("passWord"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndEmptyFieldsSendNothing() throws Exception {
        // LoginActivity is built directly, so the category id is set by hand, matching the value
        // the splash sets in the first test.
        CustomerInfo.setCategoryId("1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.editText_login_userName, "zhangsan");
        click(login, R.id.button_login);
        // With only the user name filled in, the login is refused on the device before any request
        // is made.
        assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());

        type(login, R.id.editText_login_passWord, "bad");
        click(login, R.id.button_login);
        // The server's reply arrives later, so the test waits until the toast is no longer the
        // local empty-field message.
        TestServer.waitFor("the reply", () -> !"用户名和密码不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // Running the main looper's queued work makes sure any start posted after the reply would
        // appear in getNextStartedActivity.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        // A null here means a failed login leaves nothing saved.
        assertNull(AccountSave.getLoginInfo(login));
    }
}
