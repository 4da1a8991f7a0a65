/*
 * Changes the logged-in customer's password. The submit handler checks that the old and new values
 * are not empty and that the new one matches its repeat, then a background task posts the customer
 * id with both passwords to the alter-password address. On a 200 result the stored login is
 * rewritten with the saved user name and the new password, a toast confirms, and the screen
 * closes. Otherwise the server message or a network error is shown. The click handler writes
 * oldPassWord and newPassWord, and the task reads them.
 */
package com.sydalor.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.sydalor.categoryId_1.R;
import com.sydalor.data.ReturnData;
import com.sydalor.global.CustomerInfo;
import com.sydalor.global.GlobalProperty;
import com.sydalor.method.AccountSave;
import com.sydalor.method.RequestUrl;
import com.sydalor.utils.ParseJsonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

// 修改密码的Activity
public class UserAlterActivity extends Activity {

	private EditText et_oldPassWord, et_newPassWord, et_repeatPassWord;
	private String oldPassWord, newPassWord;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_alter_layout);
		et_oldPassWord = (EditText) findViewById(R.id.editText_alter_oldPassWord);
		et_newPassWord = (EditText) findViewById(R.id.editText_alter_newPassWord);
		et_repeatPassWord = (EditText) findViewById(R.id.editText_alter_repeatPassWord);
		findViewById(R.id.imageButton_alter_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.button_alter_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				oldPassWord = et_oldPassWord.getText().toString().trim();
				newPassWord = et_newPassWord.getText().toString().trim();
				// The repeat is only compared, never sent, so an empty repeat fails the match
				// whenever the new password is non-empty.
				String repeatPassWord = et_repeatPassWord.getText().toString().trim();
				if (TextUtils.isEmpty(oldPassWord) || TextUtils.isEmpty(newPassWord)) {
					Toast.makeText(UserAlterActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
				} else if (!newPassWord.equals(repeatPassWord)) {
					Toast.makeText(UserAlterActivity.this, "两次输入的新密码不一致", Toast.LENGTH_SHORT).show();
				} else {
					new AlterPassWordTask().execute();
				}
			}
		});
	}

	private class AlterPassWordTask extends AsyncTask<String, Void, ReturnData> {

		@Override
		protected ReturnData doInBackground(String... params) {
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("customerId", CustomerInfo.getCustomerId());
			data.put("oldPassWord", oldPassWord);
			data.put("newPassWord", newPassWord);
			String result = RequestUrl.sendData(GlobalProperty.alterPassword, data);
			if (result != null) {
				return ParseJsonUtils.parseJson(result);
			}
			return null;
		}

		@Override
		protected void onPostExecute(ReturnData result) {
			if (result == null) {
				Toast.makeText(UserAlterActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
			} else if (result.getC() == 200) {
				Properties pro = AccountSave.getLoginInfo(UserAlterActivity.this);
				// If no login info is stored, the user name falls back to an empty string instead
				// of null.
				String userName = pro == null ? "" : pro.getProperty("userName", "");
				// Keeps the stored password in step with the server, so the saved credentials
				// match after the change.
				AccountSave.saveLoginInfo(UserAlterActivity.this, userName, newPassWord);
				Toast.makeText(UserAlterActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				Toast.makeText(UserAlterActivity.this, result.getM(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
