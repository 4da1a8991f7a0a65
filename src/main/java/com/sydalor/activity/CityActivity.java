/*
 * Lets the user pick a region from a list the server supplies, then saves that choice to the
 * server before returning to MainActivity. onCreate wires the views and then starts
 * CitysDataAsyncTask. That task's result is posted through cityHandler into the parallel lists
 * list_c and list_i, which CityAdapter draws. Tapping a row records cityName and cityId. The OK
 * button then builds updateCityHandler and runs UpdateCityDataAsyncTask, and only a posted status
 * of 200 moves on to MainActivity. The back button returns without saving.
 */
package com.sydalor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydalor.categoryId_1.R;
import com.sydalor.data.CityData;
import com.sydalor.data.ReturnData;
import com.sydalor.global.CustomerInfo;
import com.sydalor.global.GlobalProperty;
import com.sydalor.method.NoContentDialog;
import com.sydalor.method.RequestUrl;
import com.sydalor.utils.CityDataJsonDataUtils;
import com.sydalor.utils.ParseJsonUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CityActivity extends Activity {
	/**
	 * list_c holds names and list_i holds ids, kept in step so that index i of each refers to the
	 * same city and one row position indexes both.
	 */
	private List<String> list_c;
	private List<String> list_i;
	private ListView list_city;
	private Message message;
	private CityAdapter cityAdapter;
	private Map<String, Object> data;
	private ImageButton img_back;
	private Button btn_OK;
	/**
	 * Set only by a row tap, so cityName and cityId stay null until the user picks a row, and the
	 * OK button checks for that.
	 */
	private String cityName;
	private String cityId;
	/**
	 * Created anew on each OK press that has a selection; UpdateCityDataAsyncTask.onPostExecute
	 * reads it, so it must exist before that task is started.
	 */
	private Handler updateCityHandler;
	private Message cityUmessage;
    private ImageView lastCheckedOption;
    private Handler cityHandler;
    private String name;
    private String id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.city_layout);
		Toast.makeText(getApplicationContext(),"该项目需要先选择地区，",Toast.LENGTH_SHORT).show();
		
		// initView must come first because initDatas calls setAdapter on list_city, which initView
		// looks up.
		initView();
		initDatas();
	}
	
	/**
	 * 初始化数据
	 */
	private void initDatas() {
		list_c = new LinkedList<String>();
		list_i = new LinkedList<String>();
		// Created in onCreate, so it handles messages on the main thread. Entries are appended in
		// server order, except the one named "国家公务员", which is held in name and id and then
		// inserted at index 0 of both lists. Example: results A, 国家公务员, B give list_c [国家公务员, A,
		// B].
		cityHandler = new Handler() {

			@Override
		public void handleMessage(Message msg) {
				//“国家公务员”作为默认城市放在首位
				List<CityData> result = (List<CityData>) msg.obj;
				for (CityData cityData : result) {
					if(cityData.getName().equals("国家公务员")){
						name = cityData.getName();
						id = cityData.getId();
					}else{
						list_c.add(cityData.getName());
						list_i.add(cityData.getId());
					}
				}
				// If no entry matched, name and id stay null and nothing is inserted at the front.
				if(name!=null&&id!=null){
					list_c.add(0, name);
					list_i.add(0, id);
				}
				// The adapter reads list_c directly, so this notification alone makes the new rows
				// appear.
				cityAdapter.notifyDataSetChanged();
			};
		};
		
		cityAdapter = new CityAdapter();
		list_city.setAdapter(cityAdapter);
		//为Listview添加单击事件
		list_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// The adapter keeps the selected index; invalidating redraws every row so the
				// check mark shows on the tapped row only.
				cityAdapter.setSelectedPosition(position);
				cityAdapter.notifyDataSetInvalidated();
				
				// Because the two lists are kept in step, the name and id taken here belong to the
				// same city.
				cityName = list_c.get(position);
				cityId = list_i.get(position);
				
			}
		});
		
		//加载城市数据的异步
		new CitysDataAsyncTask().execute();
	}

	private void initView() {
		img_back = (ImageButton)findViewById(R.id.imageButton_city_back);
		btn_OK = (Button)findViewById(R.id.btn_city_ok);
		list_city = (ListView)findViewById(R.id.lv_city);
		
		img_back.setOnClickListener(listener);
		btn_OK.setOnClickListener(listener);
	}
	
	/**
	 * Shared by the back and OK buttons and dispatched on the clicked view's id.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@SuppressLint("HandlerLeak")
		@Override
		public void onClick(View v) {
				switch (v.getId()) {
				case R.id.imageButton_city_back:
					Intent in = new Intent(CityActivity.this,MainActivity.class);
					startActivity(in);
					CityActivity.this.finish();
					break;
					
				case R.id.btn_city_ok:
					if(cityName ==null ||cityId==null){
						new NoContentDialog(CityActivity.this).showDialog("请先选择城市");
					}else{
					updateCityHandler = new Handler(){

						@Override
						public void handleMessage(Message msg) {
							int status=(Integer)msg.obj;
							// A status other than 200 leaves the user on this screen; a null
							// result posts nothing at all.
							if(status==200){
								  Intent in = new Intent(CityActivity.this,MainActivity.class);
								  startActivity(in);
								  CityActivity.this.finish();
							}
						}
					};
					
					//更换城市的异步
					new UpdateCityDataAsyncTask().execute();
					}
					break;

				default:
					break;
				}
			}
		};
		
		//加载城市的数据的ListView适配器
		public class CityAdapter extends BaseAdapter{
            
			/**
			 * -1 means no row is selected, so no position matches in getView and every check mark
			 * starts hidden.
			 */
			private int selectedPosition = -1;
               
            public int getSelectedPosition() {
				return selectedPosition;
			}

			public void setSelectedPosition(int selectedPosition) {
				this.selectedPosition = selectedPosition;
			}

			@Override
			public int getCount() {
				return list_c.size();
			}

			@Override
			public Object getItem(int position) {
				return list_c.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
			View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.city_listview_item, null, true);
			
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.tv_city = (TextView)view.findViewById(R.id.city_name);
			viewHolder.lastCheckedOption = (ImageView) view.findViewById(R.id.cityTrue);
			view.setTag(viewHolder);
			viewHolder.lastCheckedOption = (ImageView) view.findViewById(R.id.cityTrue);
			// Only the row whose position equals selectedPosition shows the check mark; all others
			// are set invisible.
			if (selectedPosition == position) {
				viewHolder.lastCheckedOption.setVisibility(View.VISIBLE);
			    } else{
				viewHolder.lastCheckedOption.setVisibility(View.INVISIBLE);
			       }
			
			viewHolder.tv_city.setText(list_c.get(position));
			return view;
		}
			class ViewHolder
			{
				TextView tv_city;
				ImageView lastCheckedOption;
			}
	}		
		/**
		 * 更改城市的AsyncTask
		 */
		public class UpdateCityDataAsyncTask extends AsyncTask<Object, Object, ReturnData>{
			@Override
			protected ReturnData doInBackground(Object... params) {
				Map<String, Object> data = new HashMap<String,Object>();
				data.put("customerId", CustomerInfo.getCustomerId());
				data.put("cityId", cityId);
				// Both ids are required; otherwise no request is made, null is returned, and
				// onPostExecute posts nothing.
				if(CustomerInfo.getCustomerId()!=null&&cityId!=null){
					String result = RequestUrl.sendData(GlobalProperty.cityUpdate, data);
				if (result != null) {
					ReturnData returnData = ParseJsonUtils.parseJson(result);
				     return returnData;
					}
				}
				return null;
			}
			@Override
			protected void onPostExecute(ReturnData result) {
				super.onPostExecute(result);
				if (result != null) {
					cityUmessage = updateCityHandler.obtainMessage();
					// The code from getC() becomes the message object, which the handler casts to
					// Integer and compares with 200.
					cityUmessage.obj = result.getC();
					updateCityHandler.sendMessage(cityUmessage);
				}
			}
		}
		
		
		 /**
		 * 加载城市信息异步
		 */
		public class CitysDataAsyncTask extends AsyncTask<Object, Object, List<CityData>>{
			@Override
			protected List<CityData> doInBackground(Object... params) {
				Map<String, Object> data = new HashMap<String, Object>();
				List<CityData> list = null;
				String categoryId = CustomerInfo.getCategoryId();
				
				data.put("categoryId", categoryId);
				String result = RequestUrl.sendData(GlobalProperty.cityList, data);
				// If the request returns null, list stays null, so onPostExecute posts nothing and
				// the list view stays empty.
				if (result != null) {
					ReturnData returnData = ParseJsonUtils.parseJson(result);
					String resultData = returnData.getData();
					list = CityDataJsonDataUtils.parseJson(resultData);
				}
				return list;
			}
			@Override
			protected void onPostExecute(List<CityData> result) {
				if (result != null) {
					// An empty list is also not posted, so the adapter keeps showing zero rows.
					if(result.size()>0){
					Message msg = cityHandler.obtainMessage();
					msg.obj = result;
					cityHandler.sendMessage(msg);
					}
				}
			}
		}
	}
