/*
 * Hosts the main tabbed screen: a custom tab bar swaps fragments in one container, a popup list
 * picks the current subject, and two header buttons open a sliding menu. onCreate takes the
 * customer and category ids from the saved bundle or from CustomerInfo. Only when the network is
 * up does it set the static instance, read the tab index, start SubjectsDataAsyncTask and set up
 * the menu and click listeners. The task's subject list reaches subjectsHandler on the main
 * thread, which fills the parallel subjectId and subjectNames lists and calls SubjectName to build
 * the adapter and the popup toggle. onResume and each subject choice call onTabSelected, which
 * replaces the chosen tab's fragment with a new one; static flags set elsewhere pick the section
 * that fragment opens at.
 */
package com.sydalor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.sydalor.categoryId_1.R;
import com.sydalor.data.FirstScreenJsonData;
import com.sydalor.data.ReturnData;
import com.sydalor.fragment.InformationFragment;
import com.sydalor.fragment.LiveBroadcastFragment;
import com.sydalor.fragment.QuestionBankFragment;
import com.sydalor.fragment.VideoFragment;
import com.sydalor.global.CustomerInfo;
import com.sydalor.global.GlobalProperty;
import com.sydalor.method.CustomTabWidget;
import com.sydalor.method.NoContentDialog;
import com.sydalor.method.ProgressDialogLoader;
import com.sydalor.method.RequestUrl;
import com.sydalor.method.SlidingMenuUtils;
import com.sydalor.utils.FirstScreenJsonDataUtils;
import com.sydalor.utils.IsNetworkConnectedUtils;
import com.sydalor.utils.ParseJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 复合页面
 * 
 */
public class CompositeActivity extends FragmentActivity implements
		CustomTabWidget.OnTabSelectedListener {

	private ListView lv_subjectNames;
	private QuestionBankFragment questionBankFragment;
	private LiveBroadcastFragment liveBroadcastFragment;
	private VideoFragment videoFragment;
	private InformationFragment informationFragment;
	private FragmentManager mManager;
	/**
	 * Index of the current tab. It is saved under "index", but initDatas overwrites it from the
	 * intent extra whenever the network is up.
	 */
	private int mIndex;
	/**
	 * Assigned only when onCreate finds a network connection.
	 */
	public static CompositeActivity instance;
	private List<FirstScreenJsonData> datas;
	private String categoryId;
	private String customerId;

	private List<String> subjectNames;

	private ImageButton ib_navigation, ib_menu_right;
	/**
	 * Static, and set by SlidingMenuUtils.initMenu; ClickListener opens its primary or secondary
	 * menu.
	 */
	private static SlidingMenu slidingMenu;
	private Handler subjectsHandler;
	public static boolean isInstance;
	private CustomTabWidget mTabWidget;
	private ProgressDialogLoader loader;
	private String subjectIdstr;
	/**
	 * Parallel to subjectNames: position i in both refers to the same subject, so a popup row
	 * position yields its id through getSubjectId.
	 */
	private List<String> subjectId;

	public static boolean isCountdownAndScore;
	PopupWindow popupWindow;

	/**
	 * One-shot flags read by onTabSelected for tabs 0 and 2. Each flag that is true sets position
	 * (isSection 0, isTopic 1, isScroll 2, isPay 3) and is then cleared.
	 */
	public static boolean isSection;
	public static boolean isTopic;
	public static boolean isScroll;
   public static boolean isPay;
	/**
	 * Section index handed to each new QuestionBankFragment and InformationFragment. It keeps its
	 * last value when no flag is set.
	 */
	private int position;
	
	private Handler countdownAndScoreHandler;

	private Message message;

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public static boolean isInstance() {
		return isInstance;
	}

	public static void setInstance(boolean isInstance) {
		CompositeActivity.isInstance = isInstance;
	}

	public static boolean isSection() {
		return isSection;
	}

	public static void setSection(boolean isSection) {
		CompositeActivity.isSection = isSection;
	}

	public static boolean isTopic() {
		return isTopic;
	}

	public static void setTopic(boolean isTopic) {
		CompositeActivity.isTopic = isTopic;
	}

	public static boolean isScroll() {
		return isScroll;
	}

	public static void setScroll(boolean isScroll) {
		CompositeActivity.isScroll = isScroll;
	}

	public static boolean isPay() {
		return isPay;
	}

	public static void setPay(boolean isPay) {
		CompositeActivity.isPay = isPay;
	}

	// 点击弹窗外部时关闭弹窗
	View.OnTouchListener touchLis = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returning false leaves the event to the popup's own handling after dismissing it.
			if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				popupWindow.dismiss();
			}
			return false;
		}
	};

	/**
	 * Builds a new 300 by 400 popup listing subjectNameAdapter, shown at the top of the window at
	 * offset 20, 150. Only the click listener that SubjectName installs calls this, so the adapter
	 * exists by then.
	 */
	public void initpopuwindow() {
		View contentView = LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.popupwindow, null);
		popupWindow = new PopupWindow(
				findViewById(R.id.linearLayout_lv_subjectname), 300, 400);
		// Replaces the view given to the constructor as the popup's content.
		popupWindow.setContentView(contentView);
		lv_subjectNames = (ListView) contentView
				.findViewById(R.id.lv_menuleft_subjectname);
		lv_subjectNames.setAdapter(subjectNameAdapter);
		popupWindow.setOutsideTouchable(true);
		Drawable win_bg = getResources().getDrawable(R.drawable.bg);
		popupWindow.setBackgroundDrawable(win_bg);
		popupWindow.showAtLocation(layout_subjectName, Gravity.TOP, 20, 150);
		popupWindow.setTouchInterceptor(touchLis);
	}

	private TextView tv_subject;

	private RelativeLayout layout_subjectName;

	/**
	 * 声明科目名称字符串
	 */
	private String title = "";

	/**
	 * 初始化变量、组件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The tab fragments are built anew by onResume, so the system is not asked to restore the
		// old ones: restored, they would stay untracked under the new ones.
		super.onCreate(null);
		// Because super.onCreate receives null, the bundle is consulted only for these three
		// values.
		if (savedInstanceState != null) {
			categoryId = savedInstanceState.getString("categoryId");
			customerId = savedInstanceState.getString("customerId");
			mIndex = savedInstanceState.getInt("index");

		} else {
			customerId = CustomerInfo.getCustomerId();
			categoryId = CustomerInfo.getCategoryId();
		}
		setContentView(R.layout.composite_layout);
		// Without a network nothing is set up: mManager stays null, which onResume checks, and no
		// subject request is made.
		if (IsNetworkConnectedUtils.isNetworkConnected(CompositeActivity.this)) {
			instance = this;
			setInstance(true);
			initViews();
			initDatas();
			initMenu();
			initOnClick();
		} else {
			new NoContentDialog(CompositeActivity.this).showDialog("操作失败暂无网络连接");
		}
	}

	/**
	 * 加载组件
	 */
	public void initViews() {
		tv_subject = (TextView) findViewById(R.id.textView_subject_name);
		// 初始化ListView
		lv_subjectNames = (ListView) findViewById(R.id.lv_menuleft_subjectname);

		layout_subjectName = (RelativeLayout) findViewById(R.id.relativeLayout_subject_name);
		ib_navigation = (ImageButton) findViewById(R.id.imageButton_navigation);
		ib_menu_right = (ImageButton) findViewById(R.id.imageButton_rightMenu);

		mTabWidget = (CustomTabWidget) findViewById(R.id.firstscreen_tabwidget);
	}

	/**
	 * 科目选择
	 */
	public void SubjectName() {
		subjectNameAdapter = new SubjectNameAdapter(this);
		// subjectNames is not empty here because only non-empty results are posted, and its first
		// name is the subject that SubjectsDataAsyncTask made current.
		tv_subject.setText(subjectNameAdapter.getItem(0).toString());
		layout_subjectName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The layout click toggles the popup. Picking a row clears the field, so the next
				// click builds a new popup.
				if (popupWindow != null) {
					popupWindow.dismiss();
					popupWindow = null;
				} else {
					initpopuwindow();
				}
			}
		});
	}

	/**
	 * 用户点击科目名 （subjectId[0,n...]）
	 * 
	 * @param position
	 *            selected position
	 */
	public String getSubjectId(int position) {

		// position comes from a popup row, and subjectNames and subjectId have the same length, so
		// it is in range.
		subjectIdstr = subjectId.get(position);
		return subjectIdstr;
	}

	/**
	 * 初始化数据
	 */
	@SuppressLint("HandlerLeak")
	public void initDatas() {
		// Takes the tab from the launching intent, with 0 as the default, overwriting any index
		// restored in onCreate.
		mIndex = getIntent().getIntExtra("onTabSelected", 0);
		// 当前Activity中所有fragment的管理者
		mManager = getSupportFragmentManager();
		mTabWidget.setOnTabSelectedListener(this);
		initData();
	}

	/**
	 * 初始化科目数据
	 */
	public void initData() {
		// datas is assigned only in the handler below, so no request is started once a subject
		// list has arrived.
		if (datas == null) {
			subjectsHandler = new Handler() {
				@SuppressWarnings("unchecked")
				@Override
				public void handleMessage(Message msg) {
				    super.handleMessage(msg);
				    // Both lists are rebuilt together in result order, keeping ids and names
				    // aligned.
				    datas = (List<FirstScreenJsonData>) msg.obj;
				    subjectId = new ArrayList<String>();
			    	subjectNames = new ArrayList<String>();      
					for (FirstScreenJsonData firstScreenJsonData : datas) {
					   subjectId.add(firstScreenJsonData.getSubjectId());
					   subjectNames.add(firstScreenJsonData.getSubjectName());
					}
					SubjectName();
				}
			};
            //对话框
			loader = new ProgressDialogLoader(getApplicationContext());
            
			//加载科目数据
			new SubjectsDataAsyncTask().execute();
		}
	}
            //initMenu菜单功能
			private void initMenu() {
				new SlidingMenuUtils();
				FragmentTransaction transaction;
				transaction = getSupportFragmentManager().beginTransaction();
				// The new transaction goes to SlidingMenuUtils.initMenu, whose returned menu is
				// kept in the static field for ClickListener.
				slidingMenu = SlidingMenuUtils.initMenu(this, transaction);
			}

			/**
			 * 监听
			 */
			public void initOnClick() {
				ClickListener clickListener = new ClickListener();
				ib_navigation.setOnClickListener(clickListener);
				ib_menu_right.setOnClickListener(clickListener);

			}

			// 切换新页面的时候会走View的初始化然后走onResume使用上次传过来的int类型
			@Override
			protected void onResume() {
				super.onResume();
				// 没有网络时onCreate没有初始化，没有栏目可显示
				if (mManager != null) {
					// 根据用户哪个tab按钮被点击决定显示哪个fragment
					onTabSelected(mIndex);
					// After the fragment swap, the tab bar is redrawn to mark mIndex as selected.
					mTabWidget.setTabsDisplay(this, mIndex);
				}
			}

			// 自定义TAB按钮。
			@Override
			public void onTabSelected(int index) {
				// 处理fragment
				FragmentTransaction ft = mManager.beginTransaction();
				// 隐藏所有栏
				hideFragments(ft);
				// Tabs 0, 1 and 2 each remove any old fragment and add a new one, so the shown
				// page is rebuilt with the current position and subject. Any other index only
				// hides everything.
				switch (index) {
				case 0:
					// 章节测试题目显示问题
					if (CompositeActivity.isSection()) {
						position = 0;
						CompositeActivity.setSection(false);
					}
					// 专项训练题目显示问题
					if (CompositeActivity.isTopic()) {
						position = 1;
						CompositeActivity.setTopic(false);
					}
					// 综合强化测试显示问题
					if (CompositeActivity.isScroll()) {
						position = 2;
						CompositeActivity.setScroll(false);
					}
					//模拟考试
					if (CompositeActivity.isPay()) {
						position = 3;
						CompositeActivity.setPay(false);
					}
					if (questionBankFragment == null) {

						questionBankFragment = new QuestionBankFragment(
								CompositeActivity.this, position);
						ft.add(R.id.center_layout, questionBankFragment);
					} else {
						ft.remove(questionBankFragment);
						questionBankFragment = new QuestionBankFragment(
								CompositeActivity.this, position);
						ft.add(R.id.center_layout, questionBankFragment);
					}
					break;

				case 1:
					// VideoFragment is built without a position, so the flags are not consulted
					// for this tab.
					if (videoFragment == null) {

						videoFragment = new VideoFragment();
						ft.add(R.id.center_layout, videoFragment);
					} else {
						ft.remove(videoFragment);
						videoFragment = new VideoFragment();
						ft.add(R.id.center_layout, videoFragment);
					}

					break;
				case 2:
					
					// 章节测试题目显示问题
							if (CompositeActivity.isSection()) {
								position = 0;
								CompositeActivity.setSection(false);
							}
							// 专项训练题目显示问题
							if (CompositeActivity.isTopic()) {
								position = 1;
								CompositeActivity.setTopic(false);
							}
							// 综合强化测试显示问题
							if (CompositeActivity.isScroll()) {
								position = 2;
								CompositeActivity.setScroll(false);
							}
							//模拟考试
							if (CompositeActivity.isPay()) {
								position = 3;
								CompositeActivity.setPay(false);
							}
					if (informationFragment == null) {

						informationFragment = new InformationFragment(
								CompositeActivity.this, position);
						ft.add(R.id.center_layout, informationFragment);
					} else {
						ft.remove(informationFragment);
						informationFragment = new InformationFragment(
								CompositeActivity.this, position);
						ft.add(R.id.center_layout, informationFragment);
					}
					break;
				default:
					break;
				}
				// 记录当前选中的位置
				mIndex = index;
				// Unlike commit, this does not throw if it runs after the state has been saved;
				// fragment changes made then may not be kept across a restore.
				ft.commitAllowingStateLoss();
			}

			// 隐藏所有已创建的fragment
			private void hideFragments(FragmentTransaction ft) {
				if (questionBankFragment != null) {
					ft.hide(questionBankFragment);
				}
				if (videoFragment != null) {
					ft.hide(videoFragment);
				}
				if (liveBroadcastFragment != null) {
					ft.hide(liveBroadcastFragment);
				}

				if (informationFragment != null) {
					ft.hide(informationFragment);
				}

			}

			@Override
			protected void onSaveInstanceState(Bundle outState) {
				// The ids are re-read from CustomerInfo first, so the bundle holds the current
				// values rather than those from onCreate.
				outState.putInt("index", mIndex);

				customerId = CustomerInfo.getCustomerId();
				categoryId = CustomerInfo.getCategoryId();

				outState.putString("categoryId", categoryId);
				outState.putString("customerId", customerId);

				super.onSaveInstanceState(outState);
			}

			/**
			 * Left empty without calling super, so the default restore of view state does not run;
			 * onCreate reads the saved values itself.
			 */
			@Override
			protected void onRestoreInstanceState(Bundle savedInstanceState) {
				
			}

			@Override
			protected void onResumeFragments() {
				super.onResumeFragments();
			}

			@Override
			protected void onPause() {
			super.onPause();
			}
        /**
		 * 数据适配器	
		 */
			
			public class SubjectNameAdapter extends BaseAdapter {
				private Context context;

				public SubjectNameAdapter(Context context) {
				this.context = context;
				}

				@Override
				public int getCount() {
					// subjectNames is filled by subjectsHandler before SubjectName creates this
					// adapter.
					return subjectNames.size();
				}

				@Override
				public Object getItem(int position) {
					return subjectNames.get(position);
				}

				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public View getView(final int position, View convertView, ViewGroup parent) {

					ViewHolder viewHolder;
					// A recycled row keeps its holder in the tag; the click listener below is set
					// on every call so the row acts on its current position.
					if (convertView == null) {
						convertView = LayoutInflater.from(
								getApplicationContext()).inflate(
								R.layout.fragment_leftmenu_subjectname_item, null, true);
						viewHolder = new ViewHolder();
						viewHolder.dropdown_txt = (TextView) convertView
								.findViewById(R.id.myspinner_dropdown_txt);
						convertView.setTag(viewHolder);
					} else {
						viewHolder = (ViewHolder) convertView.getTag();
					}

					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Picking a row updates the header and title and stores the subject id
							// in CustomerInfo. It then rebuilds the current tab so the new
							// fragment uses that subject.
							tv_subject.setText(subjectNames.get(position));
							title = subjectNames.get(position);
							CustomerInfo.setSubjectId(getSubjectId(position));
							loader = new ProgressDialogLoader(getApplicationContext());
							// 按新科目刷新当前tab页面
							onTabSelected(mIndex);
                            
							popupWindow.dismiss();
							popupWindow = null;
						}
					});
					viewHolder.dropdown_txt.setText(subjectNames.get(position));
					return convertView;
				}

				class ViewHolder {
					TextView dropdown_txt;
				}
			}
			
			public interface OnArticleSelectedListener {
				public void onArticleSelectedListener(String article);
			}
        
			private SubjectNameAdapter subjectNameAdapter;
			/**
			 * 点击事件
			 *
			 */ 
			
			class ClickListener implements View.OnClickListener {
				@Override
				public void onClick(View v) {
					// Routes the right header button to the secondary menu and the navigation
					// button to the main menu.
					switch (v.getId()) {
					case R.id.imageButton_rightMenu:
						slidingMenu.showSecondaryMenu();
						break;
					case R.id.imageButton_navigation:
						slidingMenu.showMenu();
						break;
					default:
						break;
					}
				}

				private FragmentManager getSupportFragmentManager() {
					return null;
				}
			}

			public class SubjectsDataAsyncTask extends
					AsyncTask<Object, Object, List<FirstScreenJsonData>> {
				@Override
				protected List<FirstScreenJsonData> doInBackground(Object... params) {
					Map<String, Object> data = new HashMap<String, Object>();
					data.put("customerId", customerId);
					data.put("categoryId", categoryId);
					// Both ids are required; otherwise null is returned, the handler never runs,
					// and the subject lists stay unset.
					if (customerId != null && categoryId != null) {
						String result = RequestUrl.sendData(
								GlobalProperty.allSubjectInformation, data);
						if (result != null) {
							ReturnData returnData = ParseJsonUtils.parseJson(result);
							String resultData = returnData.getData();
							List<FirstScreenJsonData> subjects = FirstScreenJsonDataUtils.parseJson(resultData);
							// The first subject becomes current here, on the background thread: the
							// tabs' own tasks run after this one on the same serial executor, so they
							// ask for this subject, and SubjectName shows its name via getItem(0).
							if (subjects.size() > 0) {
								CustomerInfo.setSubjectId(subjects.get(0).getSubjectId());
							}
							return subjects;
						}
					}
					return null;
				}

				@Override
				protected void onPostExecute(List<FirstScreenJsonData> result) {
					super.onPostExecute(result);
					// A null or empty result posts nothing, so SubjectName never runs and the
					// subject header keeps its layout text.
					if (result != null ) {
						if(result.size()>0){ 
						   message = subjectsHandler.obtainMessage();
						   message.obj = result;
						   subjectsHandler.sendMessage(message);
					    }
					}
				}
			}



}
