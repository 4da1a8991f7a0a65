/*
 * Saves and reads the last login user name and password as a properties file in the app's private
 * files directory. saveLoginInfo writes it with keys userName and passWord, and getLoginInfo reads
 * it back.
 */
package com.sydalor.method;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 本地保存登录账号
 */
public class AccountSave {

    private static final String FILE_NAME = "login.properties";

    /**
     * @return 保存的用户名和密码，没有保存时返回 null
     */
    public static Properties getLoginInfo(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        // No file means nothing was saved yet, and that is reported as null rather than as an
        // empty Properties.
        if (!file.exists()) {
            return null;
        }
        Properties pro = new Properties();
        try (FileInputStream in = new FileInputStream(file)) {
            pro.load(in);
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure also yields null, so callers see an unreadable file the same way as
            // an absent one.
            return null;
        }
        return pro;
    }

    public static void saveLoginInfo(Context context, String userName, String passWord) {
        Properties pro = new Properties();
        pro.setProperty("userName", userName);
        pro.setProperty("passWord", passWord);
        // openFileOutput with MODE_PRIVATE replaces any earlier file, so only the latest account
        // is kept.
        try (FileOutputStream out = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE)) {
            pro.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
