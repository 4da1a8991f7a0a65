/*
 * Lets the user fill in missing contact details. On creation a background task loads the
 * customer's email, mobile and QQ, and its onPostExecute adds an input box only for an email or
 * mobile that is still empty, plus an editable QQ box. Submitting posts customerInfoData in a
 * second task, whose onPostExecute turns the server code into a message for the handler that the
 * submit click set up; a success reloads the profile. An unbound mobile also gets a code button
 * that runs a plain thread, which reports to a second handler that starts a 60-second chronometer
 * countdown.
 */
package com.sydalor.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.Chronometer.OnChronometerTickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydalor.categoryId_1.R;
import com.sydalor.data.ReturnData;
import com.sydalor.data.UserMainData;
import com.sydalor.global.CustomerInfo;
import com.sydalor.global.GlobalProperty;
import com.sydalor.method.ProgressDialogLoader;
import com.sydalor.method.RequestUrl;
import com.sydalor.utils.ParseJsonUtils;
import com.sydalor.utils.UserMainJsonDataUtils;

import java.util.HashMap;
import java.util.Map;

// 完善个人信息的Activity
public class UserInfosActivity extends Activity {

	private Button infos_submit, bt_phoneNumber; // 完善信息按钮、手机验证码按钮
	private ImageButton ib_back; // 完善信息页面返回按钮
	private TextView tv_email, tv_mobile; // 注册邮箱、注册手机
	private EditText et_email, et_mobile, et_qq, et_verificationCode; // 邮箱、手机、QQ、验证码编辑框
	private LinearLayout layout_email, layout_mobile, layout_qq, layout_verificationCode; // 各种params容器
    /**
     * handler is reassigned by each submit click and phoneNumberHandler by each code-button click.
     * Both are created on the UI thread, so messages sent to them from background work are handled
     * there.
     */
    private Handler handler, phoneNumberHandler; // 提交信息结果的handler、获取手机验证码的handler
	/**
	 * Only the bind task uses this, and it creates a fresh Message for each result, so an earlier
	 * message is never resent.
	 */
	private Message message; // handler数据载体
	private ProgressDialogLoader loader; // 加载进度条的loader
	/**
	 * Set from the mobile box just before the code thread starts; phoneNumberRunnable reads it on
	 * that thread.
	 */
	private String mobile; // 手机号码
	private Chronometer ch_time; // 计时器
	/**
	 * Seconds left in the countdown, lowered by one on each chronometer tick.
	 */
	private long totalTime = 0; // 获取验证码后,限制60秒还原
	/**
	 * Static, so these three are shared by every instance. Each successful profile load sets them,
	 * and whether one is empty decides which box is built and which value customerInfoData
	 * submits.
	 */
	private static String tempEmail; // 注册邮箱
	private static String tempMobile; // 注册手机
	private static String tempQQ; // 注册QQ

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center_layout_infos);
		// 初始化控件
		initViews();
		// 完善信息页面数据
		initDatas();
	}

	// 初始化控件
	private void initViews() {

		tv_email = (TextView) findViewById(R.id.textview_personal_infos_email); // 邮箱
		tv_mobile = (TextView) findViewById(R.id.textview_personal_infos_mobile); // 手机
		infos_submit = (Button) findViewById(R.id.button_personal_infos_submit); // 提交按钮
		ib_back = (ImageButton) findViewById(R.id.imageButton_personal_infos_back); // 返回按钮
		// Shown on submit and dismissed by the onPostExecute of both tasks.
		loader = new ProgressDialogLoader(this);
	}

	// 完善信息页面数据
	private void initDatas() {

		// 初始化Email、Mobile和QQ数据
		new UserMainGetCustomerBaseInfoTask().execute();

		// 返回按钮点击事件
		ib_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

		// 提交按钮点击事件
		infos_submit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// 个人信息加载完成前没有可提交的内容
				if (et_qq == null) {
					return;
				}
				loader.showProgressDialog();
				new UserMainBindCustomerInfoTask().execute();

				// Assigning the handler after execute() still works: onPostExecute runs on this UI
				// thread, so it cannot run until this click returns.
				handler = new Handler() {

					@Override
					public void handleMessage(Message msg) {

						super.handleMessage(msg);
						// The bind task maps server codes to these values: 200 to 200, 201 to -10,
						// 202 to 201, 203 to 500, 204 to -5, 205 to -1 and 206 to -11. For -1 and
						// -11 no obj is set, so a fixed text is shown. The other failures show the
						// server message from obj. For example, server code 205 becomes -1 and
						// shows the fixed mobile toast.
						switch (msg.what) {
							case -11:
								// 邮箱已存在
								Toast.makeText(UserInfosActivity.this, "\u90ae\u7bb1\u5df2\u5b58\u5728", Toast.LENGTH_SHORT).show();
								break;
							case -10:
								Toast.makeText(UserInfosActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
								break;
							case -5:
								Toast.makeText(UserInfosActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
								break;
							case -1:
								// 手机号已存在
								Toast.makeText(UserInfosActivity.this, "\u624b\u673a\u53f7\u5df2\u5b58\u5728", Toast.LENGTH_SHORT).show();
								break;
							case 200:
								// 重新获取个人信息数据
								new UserMainGetCustomerBaseInfoTask().execute();
								Toast.makeText(UserInfosActivity.this, "\u4fee\u6539\u6210\u529f", Toast.LENGTH_SHORT).show();
								break;
							case 201:
								// 修改失败
								Toast.makeText(UserInfosActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
								break;
							case 500:
								// 修改失败
								Toast.makeText(UserInfosActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
								break;
						}
					}
				};
			}
		});
	}

	// 获取手机验证码线程Runnable
	Runnable phoneNumberRunnable = new Runnable() {

		@Override
		public void run() {

			Map<String, Object> data = new HashMap<String, Object>();
			data.put("phoneNumber", mobile);

			Message message = new Message();
			// Only the length is checked. For example, a 10-character entry takes the last branch
			// and posts -4 without any request.
			if (mobile.length() == 11) {
				// A blocking call, which stays off the UI thread because the code button runs this
				// runnable on its own Thread.
				String result = RequestUrl.sendData(GlobalProperty.phoneNumber, data);
				if (result != null) {
					ReturnData returnData = ParseJsonUtils.parseJson(result);
					int c = returnData.getC();
					String m = returnData.getM();
					// Server codes other than 200 and 201 post nothing, so no toast appears.
					if (c == 200) {
						// 发送验证码请求成功
						message.what = 200;
						message.obj = m;
						phoneNumberHandler.sendMessage(message);
					} else if (c == 201) {
						// 手机已存在
						message.what = -1;
						message.obj = m;
						phoneNumberHandler.sendMessage(message);
					}
				} else {
					// 获取验证码失败
					message.what = 400;
					phoneNumberHandler.sendMessage(message);
				}
			} else if (mobile.length() != 11) {
				// 手机参数err
				message.what = -4;
				phoneNumberHandler.sendMessage(message);
			}
		}
	};

	// 获取手机验证码后,设置返回计时
	public void initTimerSubtract(long timer) {

		// Each call resets the count and replaces the tick listener. The caller has already
		// started the chronometer.
		totalTime = timer;
		ch_time.setOnChronometerTickListener(new OnChronometerTickListener() {

			@Override
			public void onChronometerTick(Chronometer chronometer) {

				// 限制60秒还原
				if (totalTime > 0) {
					totalTime--;
					refreshTimeLeft();
				} else {
					ch_time.stop();// 时间到，停止计数
					// 还原手机验证码按钮
					bt_phoneNumber.setText("\u83b7\u53d6\u624b\u673a\u9a8c\u8bc1\u7801");
					bt_phoneNumber.setClickable(true);
				}
			}
		});
	}

	/**
	 * 倒计时显示
	 */
	private void refreshTimeLeft() {

		// The label is the remaining seconds followed by a fixed suffix.
		bt_phoneNumber.setText(totalTime + "\u79d2\u540e\u91cd\u65b0\u83b7\u53d6");
	}

	// 完善信息参数Params
	private Map<String, Object> customerInfoData() {

		// Runs inside the bind task's doInBackground. An unbound email or mobile is read from the
		// box built for it, and a bound one is resent as loaded. This relies on a completed load,
		// which the submit guard on et_qq ensures.
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("customerId", CustomerInfo.getCustomerId());
		if (tempEmail.equals("")) {
			data.put("email", et_email.getText().toString().trim());
		} else {
			data.put("email", tempEmail);
		}
		if (tempMobile.equals("")) {
			data.put("mobile", et_mobile.getText().toString().trim());
			// A verification code is sent only with a newly entered mobile; a bound mobile goes
			// with an empty code.
			data.put("phoneCode", et_verificationCode.getText().toString().trim());
		} else {
			data.put("mobile", tempMobile);
			data.put("phoneCode", "");
		}
		// Overwrites the static QQ with the box's current text, so what is sent is what the user
		// has typed now.
		tempQQ = et_qq.getText().toString();
		if (tempQQ.equals("")) {
			String qqText = et_qq.getText().toString().trim();
			data.put("qq", qqText);
		} else {
			data.put("qq", tempQQ);
		}
		return data;
	}

	/**************************************************************************************************************************
	 ********************** 个人信息页面、数据 ***********************
	 ***************************************************************************************************************************/
	private class UserMainGetCustomerBaseInfoTask extends AsyncTask<String, Void, UserMainData> {

		@Override
		protected UserMainData doInBackground(String... params) {

			Map<String, Object> data = new HashMap<String, Object>();
			// The profile is requested by customer id alone.
			data.put("customerId", CustomerInfo.getCustomerId());

			String result = RequestUrl.sendData(GlobalProperty.getCustomerBaseInfo, data);
			if (result != null) {
				ReturnData returnData = ParseJsonUtils.parseJson(result);
				// Only the data part of the response is parsed into the profile fields.
				String resultData = returnData.getData();
				UserMainData userMainData = UserMainJsonDataUtils.parseJson(resultData);

				return userMainData; // >>>>>onPostExecute
			}
			// A null result makes onPostExecute only dismiss the dialog.
			return null;
		}

		@Override
		protected void onPostExecute(UserMainData result) {

			super.onPostExecute(result);

			// 请求失败时没有数据可显示
			if (result == null) {
				loader.dismissProgressDialog();
				return;
			}

			// These values decide both the boxes built below and the values that customerInfoData
			// submits later.
			tempMobile = result.getMobile();
			tempEmail = result.getEmail();
			tempQQ = result.getQq();

			// 重新加载时去掉上次加的输入框
			((ViewGroup) tv_email.getParent()).removeView(et_email);
			((ViewGroup) tv_mobile.getParent()).removeView(et_mobile);

			// 判断注册是否绑定邮箱
			if (tempEmail.equals("")) {
				// A new email box is added only while no email is bound; otherwise the bound email
				// is shown as text.
				layout_email = (LinearLayout) findViewById(R.id.layout_personal_infos_email);
				et_email = new EditText(UserInfosActivity.this);
				et_email.setWidth(layout_email.getWidth());
				et_email.setHeight(layout_email.getHeight());
				et_email.setHint("\u8bf7\u8f93\u5165\u60a8\u7684\u90ae\u7bb1");
				et_email.setBackgroundResource(R.drawable.layout_border_cathetus);
				et_email.setTextSize(16);
				et_email.setTextColor(Color.BLUE);
				et_email.setSingleLine(true);
				layout_email.addView(et_email);
			} else {
				tv_email.setText("\u6ce8\u518c\u90ae\u7bb1\uff1a" + tempEmail);
			}

			// 判断注册是否绑定手机
			if (tempMobile.equals("")) {
				layout_mobile = (LinearLayout) findViewById(R.id.layout_personal_infos_mobile);
				et_mobile = new EditText(UserInfosActivity.this);
				et_mobile.setWidth(layout_mobile.getWidth());
				et_mobile.setHeight(layout_mobile.getHeight());
				et_mobile.setHint("\u8bf7\u8f93\u5165\u60a8\u7684\u624b\u673a");
				et_mobile.setBackgroundResource(R.drawable.layout_border_cathetus);
				et_mobile.setTextSize(16);
				et_mobile.setTextColor(Color.BLUE);
				et_mobile.setSingleLine(true);
				layout_mobile.addView(et_mobile);

				// The code row appears only for an unbound mobile. Only in this case are
				// bt_phoneNumber, ch_time and et_verificationCode looked up, and the countdown
				// methods and the code parameter depend on them.
				layout_verificationCode = (LinearLayout) findViewById(R.id.layout_verificationCode);
				layout_verificationCode.setVisibility(View.VISIBLE);
				ch_time = (Chronometer) findViewById(R.id.chronometer_personal_infos_time);
				bt_phoneNumber = (Button) findViewById(R.id.button_personal_infos_phoneNumber);
				et_verificationCode = (EditText) findViewById(R.id.editText_personal_infos_verificationCode_box);
				bt_phoneNumber.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 手机
						mobile = et_mobile.getText().toString().trim();

						// A new handler is made on the UI thread before the thread starts, so the
						// runnable always finds one to post to.
						phoneNumberHandler = new Handler() {

							@Override
							public void handleMessage(Message msg) {

								super.handleMessage(msg);
								switch (msg.what) {
									case -4:
										Toast.makeText(UserInfosActivity.this, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7", Toast.LENGTH_SHORT)
												.show();
										break;
									case -1:
										// 手机已存在
										Toast.makeText(UserInfosActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT)
												.show();
										break;
									case 200:
										// 发送验证码成功
										Toast.makeText(UserInfosActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT)
												.show();

										// 倒计时期间按钮不可用
										bt_phoneNumber.setClickable(false);
										// The chronometer's ticks drive the countdown that
										// initTimerSubtract(60) sets up on the next line.
										ch_time.start();
										// 限制60秒后还原
										initTimerSubtract(60);
										break;
									case 400:
										// 获取验证码失败
										Toast.makeText(UserInfosActivity.this, "\u7f51\u7edc\u5f02\u5e38", Toast.LENGTH_SHORT).show();
								}
							}
						};
						new Thread(phoneNumberRunnable).start();
					}
				});
			} else {
				tv_mobile.setText("\u6ce8\u518c\u624b\u673a\uff1a" + tempMobile);
			}

			// QQ
			layout_qq = (LinearLayout) findViewById(R.id.layout_personal_infos_qq);
			// Removes the QQ box left by the previous load, so a reload after a successful submit
			// still leaves one box.
			layout_qq.removeView(et_qq);
			et_qq = new EditText(UserInfosActivity.this);
			et_qq.setWidth(layout_qq.getWidth());
			et_qq.setHeight(layout_qq.getHeight());
			et_qq.setHint("\u8bf7\u8f93\u5165\u60a8\u7684QQ");
			et_qq.setBackgroundResource(R.drawable.layout_border_cathetus);
			et_qq.setTextSize(16);
			et_qq.setTextColor(Color.BLUE);
			et_qq.setSingleLine(true);
			// Restricts the keyboard to numbers; the box is prefilled with the loaded QQ.
			et_qq.setInputType(InputType.TYPE_CLASS_NUMBER); // QQ输入框,定义键盘类型
			et_qq.setText(tempQQ);
			layout_qq.addView(et_qq);

			loader.dismissProgressDialog();
		}
	}

	private class UserMainBindCustomerInfoTask extends AsyncTask<String, Void, ReturnData> {

		@Override
		protected ReturnData doInBackground(String... params) {

			// customerInfoData is built here on the background thread from the boxes and the
			// static values.
			String result = RequestUrl.sendData(GlobalProperty.bindCustomerInfo, customerInfoData());
			if (result != null) {
				ReturnData returnData = ParseJsonUtils.parseJson(result);

				return returnData; // >>>>>onPostExecute
			}
			return null;
		}

		@Override
		protected void onPostExecute(ReturnData result) {

			super.onPostExecute(result);

			// A null result sends no message, so the user sees only the dialog close.
			if (result != null) {
				int c = result.getC();
				String m = result.getM();
				message = new Message();
				// Any server code from 200 to 206 becomes one handler value. Any other code sends
				// nothing.
				if (c == 200) {
					// 完善信息成功
					message.what = 200;
					handler.sendMessage(message);
				} else if (c == 201) {
					message.what = -10;
					message.obj = m;
					handler.sendMessage(message);
				} else if (c == 202) {
					// 信息失败
					message.what = 201;
					message.obj = m;
					handler.sendMessage(message);
				} else if (c == 203) {
					// 注册失败
					message.what = 500;
					message.obj = m;
					handler.sendMessage(message);
				} else if (c == 204) {
					message.what = -5;
					message.obj = m;
					handler.sendMessage(message);
				} else if (c == 205) {
					// 手机已被绑定
					message.what = -1;
					handler.sendMessage(message);
				} else if (c == 206) {
					// 邮箱已被绑定
					message.what = -11;
					handler.sendMessage(message);
				}
			}
			// Runs in every case, including null results and unknown codes.
			loader.dismissProgressDialog();
		}
	}
}
