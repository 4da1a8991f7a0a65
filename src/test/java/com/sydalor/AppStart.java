/*
 * Runs the app under Robolectric by resolving the package's MAIN/LAUNCHER activity, building it
 * through setup, then building each activity the current one starts. The chain ends once an
 * activity starts nothing within three seconds, and the activity reached is printed as a flattened
 * text dump. An optional saved login is written before the first screen so that startup sees it.
 */
package com.sydalor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydalor.method.AccountSave;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app: `mvn -B test -Dtest=AppStart` (add -Dlogin=user:password to start with that login
 * saved, as after a login on an earlier run). It starts stubs/server.py, launches the manifest's launcher
 * activity as Android would, follows the screens it opens and prints the one reached with its texts.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class AppStart {
    @Test
    public void start() throws Exception {
        TestServer.start();
        // With -Dlogin=a:b:c the split is at the first colon, giving user a and password b:c; a
        // value with no colon saves nothing.
        String login = System.getProperty("login", "");
        if (login.contains(":")) {
            AccountSave.saveLoginInfo(RuntimeEnvironment.getApplication(),
                    login.substring(0, login.indexOf(':')), login.substring(login.indexOf(':') + 1));
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The resolved launcher is needed only for the first intent, which names a package but no
        // component.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Activity activity = null;
        while (intent != null) {
            activity = Robolectric.buildActivity(
                    (Class<? extends Activity>) Class.forName(intent.getComponent() != null
                            ? intent.getComponent().getClassName() : launcher.activityInfo.name), intent).setup().get();
            System.out.println("started " + activity.getClass().getSimpleName());
            // The main looper is idled every 20 ms so that background results and posted callbacks
            // get a chance to start the next screen. peek does not consume the intent;
            // getNextStartedActivity below does, and its null ends the loop.
            long until = System.currentTimeMillis() + 3000;
            while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("reached " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Depth-first walk that prints each non-empty TextView text with an indent. A view that is
     * INVISIBLE or GONE is skipped together with all of its children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
