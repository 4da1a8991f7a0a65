/*
 * Keeps the most recently created instance in a static field so other code can test it with
 * isInstance. The field is never cleared here, so isInstance stays true once any instance has been
 * created.
 */
package com.sydalor.activity;

import android.app.Activity;
import android.os.Bundle;

public class GradeActivity extends Activity {

    public static GradeActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    public static boolean isInstance() {
        return instance != null;
    }
}
