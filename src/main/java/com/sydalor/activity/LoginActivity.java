/*
 * Collects a user name and password, refuses empty input with a toast, and otherwise posts both
 * with the category id to the login address on a background task. On a 200 result the credentials
 * are saved through AccountSave, the returned customer id and category name go into the static
 * CustomerInfo, MainActivity is started and this screen finishes. Any other result shows the
 * server's message. The click handler writes userName and passWord and the task reads them later,
 * so they hold the values from the latest click.
 */
package com.sydalor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sydalor.categoryId_1.R;
import com.sydalor.data.LoginJsonData;
import com.sydalor.data.ReturnData;
import com.sydalor.global.CustomerInfo;
import com.sydalor.global.GlobalProperty;
import com.sydalor.method.AccountSave;
import com.sydalor.method.RequestUrl;
import com.sydalor.utils.LoginJsonDataUtils;
import com.sydalor.utils.ParseJsonUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登入界面
 */
public class LoginActivity extends Activity {

    private EditText et_userName, et_passWord;
    private Button bt_login;
    private String userName, passWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_layout);
        et_userName = (EditText) findViewById(R.id.editText_login_userName);
        et_passWord = (EditText) findViewById(R.id.editText_login_passWord);
        bt_login = (Button) findViewById(R.id.button_login);
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so input made only of spaces counts as empty and is
                // refused below.
                userName = et_userName.getText().toString().trim();
                passWord = et_passWord.getText().toString().trim();
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord)) {
                    Toast.makeText(LoginActivity.this, "用户名和密码不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    new LoginTask().execute();
                }
            }
        });
    }

    /**
     * 登入网络请求
     */
    private class LoginTask extends AsyncTask<String, Void, ReturnData> {

        @Override
        protected ReturnData doInBackground(String... params) {
            Map<String, Object> data = new HashMap<>();
            data.put("userName", userName);
            data.put("passWord", passWord);
            data.put("categoryId", CustomerInfo.getCategoryId());
            // A null response becomes a null result, which onPostExecute reports as a network
            // error.
            String result = RequestUrl.sendData(GlobalProperty.login, data);
            if (result != null) {
                return ParseJsonUtils.parseJson(result);
            }
            return null;
        }

        @Override
        protected void onPostExecute(ReturnData result) {
            if (result == null) {
                Toast.makeText(LoginActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
            } else if (result.getC() == 200) {
                LoginJsonData loginJsonData = LoginJsonDataUtils.parseJson(result.getData());
                AccountSave.saveLoginInfo(LoginActivity.this, userName, passWord);
                // MainActivity's exam plan request reads the customer id from CustomerInfo, so it
                // has to be set before that activity is started.
                CustomerInfo.setCustomerId(loginJsonData.getCustomerId());
                CustomerInfo.setCategoryName(loginJsonData.getCategoryName());
                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                finish();
            } else {
                Toast.makeText(LoginActivity.this, result.getM(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
