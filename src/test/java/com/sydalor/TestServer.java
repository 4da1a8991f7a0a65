/*
 * Shared helpers for the Robolectric tests. start launches the Python server once and publishes
 * both its base URL and any SMS codes it prints as system properties, which code reads back per
 * mobile. login drives LoginActivity until MainActivity is started. The other helpers type, click,
 * check visibility and wait for started activities. waitFor, and so started and login, deliver
 * asynchronous results on the test thread by idling the main looper between checks.
 */
package com.sydalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.sydalor.activity.LoginActivity;
import com.sydalor.activity.MainActivity;
import com.sydalor.categoryId_1.R;
import com.sydalor.global.CustomerInfo;

import org.robolectric.Robolectric;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts stubs/server.py once per test run and points sydalor.server at it; waits for the app's
 * background work the way a user would, by letting the main looper run.
 */
public final class TestServer {

    /**
     * Groups 1 and 2 of a line of the form "code for <mobile>: <code>" give the mobile and its
     * code, both digits only.
     */
    private static final Pattern CODE = Pattern.compile("code for (\\d+): (\\d+)");

    private TestServer() {
    }

    /** System properties, not statics, so that each Robolectric sandbox sees the one server. */
    public static synchronized void start() throws Exception {
        // A property that is already set means the server is running for this JVM, so later calls,
        // including the one inside login, return at once.
        if (System.getProperty("sydalor.server") != null) {
            return;
        }
        Process process = new ProcessBuilder("python3", "stubs/server.py", "0").redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String first = out.readLine();
        assertNotNull("server.py printed nothing", first);
        System.setProperty("sydalor.server", "http://localhost:" + first.replace("listening on ", "").trim() + "/");
        // Keeps reading the server's merged output for its whole lifetime so the process does not
        // stall on a full pipe. Each code line is recorded as sydalor.code.<mobile>, and a later
        // line for the same mobile overwrites the earlier code.
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null; ) {
                    Matcher m = CODE.matcher(line);
                    if (m.find()) {
                        System.setProperty("sydalor.code." + m.group(1), m.group(2));
                    }
                }
            } catch (Exception ignored) {
            }
        });
        // As a daemon the reader does not keep the JVM alive; the shutdown hook kills the server
        // when the JVM exits.
        reader.setDaemon(true);
        reader.start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
    }

    /** The SMS code that the server printed for this mobile. */
    public static String code(String mobile) {
        // Null until the reader thread has seen the matching line, so a caller may need waitFor
        // first.
        return System.getProperty("sydalor.code." + mobile);
    }

    /**
     * Polls for up to 10 seconds. Each pass idles the main looper, tests the condition, and once
     * past the deadline fails with the description; the 20 ms sleep lets background threads
     * progress. A condition that is already true returns on the first pass without sleeping.
     */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    /** The activity that `from` started, checked to be of the expected class. */
    public static Intent started(Activity from, Class<?> expected) throws InterruptedException {
        waitFor(expected.getSimpleName() + " to start", () -> shadowOf(from).peekNextStartedActivity() != null);
        // Peeking only waited; getting removes the intent, so the next call sees the activity
        // started after this one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    public static boolean shown(View view) {
        // Only the view's own flag counts: INVISIBLE and GONE both give false, and a hidden parent
        // is not checked.
        return view.getVisibility() == View.VISIBLE;
    }

    /** Logs in through LoginActivity, as after the start with nothing saved (category "1"). */
    public static void login(String userName, String passWord) throws Exception {
        start();
        // The category is set before LoginActivity is built, so the login runs for category "1"
        // just like a fresh start.
        CustomerInfo.setCategoryId("1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.editText_login_userName, userName);
        type(login, R.id.editText_login_passWord, passWord);
        click(login, R.id.button_login);
        // Returns only once MainActivity has been started and fails after 10 seconds otherwise, so
        // callers can rely on a logged-in state.
        started(login, MainActivity.class);
    }
}
