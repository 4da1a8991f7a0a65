/*
 * Runs the splash screen. onCreate derives the category id from the package name, then a worker
 * thread waits two seconds and messages pauseHandler, which reads the saved login on the main
 * thread. With a non-empty saved user name and password and a live network, WelcomeLoginMainTask
 * posts them to the login endpoint. Its result code is relayed as a message to loadingHandler,
 * which opens MainActivity on 200 and LoginActivity on any other outcome. The static isUpdata flag
 * is raised only on a successful automatic login.
 */
package com.sydalor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.sydalor.categoryId_1.R;
import com.sydalor.data.LoginJsonData;
import com.sydalor.data.ReturnData;
import com.sydalor.global.CustomerInfo;
import com.sydalor.global.GlobalProperty;
import com.sydalor.method.AccountSave;
import com.sydalor.method.NetworkInfoUtils;
import com.sydalor.method.RequestUrl;
import com.sydalor.utils.LoginJsonDataUtils;
import com.sydalor.utils.ParseJsonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * 启动欢迎界面
 */
public class WelcomeActivity extends Activity {

    /**
     * Static, so it outlives this activity and can be read through isUpdata() after the splash
     * screen is gone.
     */
    private static boolean isUpdata;

    private Handler pauseHandler, loadingHandler;
    /**
     * Both the delay thread and the login task reuse this one field, and each assigns a fresh
     * Message before sending.
     */
    private Message message;
    private String userName, passWord;
    /**
     * Built in initDatas and read by the task's doInBackground, so it must be filled before
     * execute() is called.
     */
    private Map<String, Object> data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_layout);

        // Runs first so the category id is already in CustomerInfo when initDatas adds it to the
        // login request.
        getEQPackageName();

        // pauseHandler is assigned just after the thread starts; the thread only touches it after
        // its two-second sleep.
        new Thread(Loading).start();//延时2秒后加载本地用户信息
        pauseHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Dispatches on arg1, not what, matching the delay thread, which sets arg1 to 2.
                switch (msg.arg1) {
                    case 2:
                        // 用户在等待时已退出欢迎界面
                        if (isFinishing()) {
                            break;
                        }
                        initDatas();
                        break;
                    default:
                        break;

                }
            }
        };

    }

    Runnable Loading = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(2000);
                message = new Message();
                message.arg1 = 2;
                pauseHandler.sendMessage(message);
            } catch (InterruptedException e) {
                // If the sleep is interrupted, no message is sent and the splash screen stays up.
                e.printStackTrace();
            }
        }
    };

    /**
     * 获取本地用户信息
     */
    private void initDatas() {
        Properties pro = AccountSave.getLoginInfo(this);
        if (pro != null) {
            userName = pro.getProperty("userName");
            passWord = pro.getProperty("passWord");
            // TextUtils.isEmpty treats null and "" alike, so a missing key and the blank values
            // saved on logout both lead to the login screen.
            if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(passWord)) {


                data = new HashMap<>();
                data.put("userName", userName);
                data.put("passWord", passWord);
                data.put("categoryId", CustomerInfo.getCategoryId());
                if (NetworkInfoUtils.checkNetState(WelcomeActivity.this)) {//判断网络是否连接
                    new WelcomeLoginMainTask().execute();//登入连接
                } else {
                    Toast.makeText(WelcomeActivity.this, "网络未连接,请检查您的网络", Toast.LENGTH_LONG).show();
                    startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                    finish();
                }


                // Created after execute() but still in time: onPostExecute runs on this main
                // thread only after the current message handling returns.
                loadingHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        switch (msg.what) {
                            case 200:
                                WelcomeActivity.setUpdata(true);
                                Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            case 201:
                                // Codes 201 to 203 carry the server's message text in obj, and the
                                // toast shows it.
                                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                                Toast.makeText(WelcomeActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                                finish();
                                break;
                            case 202:
                                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                                Toast.makeText(WelcomeActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                                finish();
                                break;
                            case 203:
                                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                                Toast.makeText(WelcomeActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                                finish();
                                break;
                            // 400 is the local marker for a null reply from the request.
                            case 400:
                                Toast.makeText(WelcomeActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                                finish();
                                break;
                            default:
                                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                                finish();
                                break;
                        }
                    }
                };
            } else {
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    /**
     * 登入网络请求
     */
    private class WelcomeLoginMainTask extends AsyncTask<String, Void, ReturnData> {
        @Override
        protected ReturnData doInBackground(String... params) {

            String result = RequestUrl.sendData(GlobalProperty.login, data);
            if (result != null) {
                ReturnData returnData = ParseJsonUtils.parseJson(result);
                return returnData;
            }

            return null;
        }

        @Override
        protected void onPostExecute(ReturnData result) {
            super.onPostExecute(result);
            message = new Message();
            if (result != null) {
                int c = result.getC();
                String m = result.getM();
                if (c == 200) {
                    String resultData = result.getData();
                    // On success the customer id and category name are stored in CustomerInfo
                    // before MainActivity opens.
                    LoginJsonData loginJsonData = LoginJsonDataUtils.parseJson(resultData);
                    CustomerInfo.setCustomerId(loginJsonData.getCustomerId());
                    CustomerInfo.setCategoryName(loginJsonData.getCategoryName());
                    message.what = 200;
                    loadingHandler.sendMessage(message);


                } else if (c == 201) {

                    message.what = 201;
                    message.obj = m;
                    loadingHandler.sendMessage(message);
                } else if (c == 202) {
                    message.what = 202;
                    message.obj = m;
                    loadingHandler.sendMessage(message);
                } else if (c == 203) {
                    message.what = 203;
                    message.obj = m;
                    loadingHandler.sendMessage(message);
                } else {
                    // 其他返回码：回到登录界面
                    message.what = c;
                    // Because what carries the raw code, a server code of 400 reaches the
                    // network-error case, while a code such as 500 reaches the default case, which
                    // only opens login.
                    loadingHandler.sendMessage(message);
                }
            } else {
                // A null result means sendData returned no reply.
                message.what = 400;
                loadingHandler.sendMessage(message);

            }

        }
    }

    public static boolean isUpdata() {
        return isUpdata;
    }

    public static void setUpdata(boolean isUpdata) {
        WelcomeActivity.isUpdata = isUpdata;
    }

    /**
     * 获得当前APP包名
     */
    private void getEQPackageName() {
        String[] category;
        // The id is the text after the first underscore: a.b.app_7 splits into a.b.app and 7,
        // giving 7. A name with no underscore yields one element, so [1] throws
        // ArrayIndexOutOfBoundsException; with more underscores only the second piece is used.
        String packageName = getPackageName();
        category = packageName.split("_");
        CustomerInfo.setCategoryId(category[1]);//categoryId

    }

}
