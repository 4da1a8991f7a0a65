/*
 * Shows the user's purchased videos passed in through the two-argument constructor, or an inline
 * "暂无购买记录" message when that list is null or empty. Only the non-empty path looks up the ListView,
 * builds the image loader and VideoMyAdapter, and sets the click listener. A tap sets the
 * VideoParticularsHide flag and the course id in CustomerInfo, then starts VideoActivity. Unlike
 * the hot list, an empty result uses the layout's own textview_none instead of a dialog.
 */
package com.sydalor.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sydalor.activity.VideoActivity;
import com.sydalor.categoryId_1.R;
import com.sydalor.data.VideoMyData;
import com.sydalor.global.CustomerInfo;
import com.sydalor.method.AsyncImageLoader;
import com.sydalor.method.ImageCacheManager;

import java.util.List;

public class VideoMyFragment extends Fragment {
	private Context context;
	private List<VideoMyData> listMy;
	private ListView lv_VideoMy;
	private Intent intent;
	private AsyncImageLoader imageLoader;
	
	public VideoMyFragment(){
	}
	
	public VideoMyFragment(Context context, List<VideoMyData> listMy){
		this.context = context;
		this.listMy = listMy;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.video_listview, container, false);
		
		// In this branch lv_VideoMy stays null and initData is never called, so nothing else may
		// touch the list or the loader when there are no purchases.
		if (listMy == null || listMy.size() <= 0){
			//无课程记录
			TextView tv_none = (TextView)view.findViewById(R.id.textview_none);
			tv_none.setText("暂无购买记录");
			tv_none.setVisibility(TextView.VISIBLE);
		}else{
			lv_VideoMy = (ListView) view.findViewById(R.id.listView_video);
			lv_VideoMy.setCacheColorHint(Color.TRANSPARENT); 
			
			initData();
		}
		return view;
	}

	private void initData(){
		// Created before the adapter is set, since every getView call depends on imageLoader.
		ImageCacheManager cacheMgr = new ImageCacheManager(context);
        imageLoader = new AsyncImageLoader(context, cacheMgr.getMemoryCache(), cacheMgr.getPlacardFileCache());

		VideoMyAdapter videomyAdapter = new VideoMyAdapter();
		lv_VideoMy.setAdapter(videomyAdapter);
		
		lv_VideoMy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Both CustomerInfo values are set before startActivity, so they are already in
				// place when VideoActivity is launched.
				CustomerInfo.setVideoParticularsHide(true);
				CustomerInfo.setCourseId(listMy.get(position).getId());
				intent = new Intent(context,VideoActivity.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * ListViewAdapter
	 *
	 */
	private class VideoMyAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return listMy.size();
        }

        @Override
        public Object getItem(int position) {
            return listMy.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, matching the index used with listMy in the click listener.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	ViewHolder mHolder;
        	// Only the icon and title are looked up, because each purchased row shows just a
        	// picture and a name.
        	if(convertView==null)
        	{
        		mHolder=new ViewHolder();
        		convertView=LayoutInflater.from(context).inflate(R.layout.video_my_item, null, true);
        		
        		mHolder.iv_ico = (ImageView) convertView.findViewById(R.id.imageView_video_my_ico);
        		mHolder.tv_title = (TextView) convertView.findViewById(R.id.textview_video_my_title);
        		
        		convertView.setTag(mHolder);
        	}else{
        		mHolder=(ViewHolder) convertView.getTag();
        	}	
        	
        	//异步加载图片
            String imageUrl = listMy.get(position).getPicurl();
            // The URL tag marks which item a reused image view currently shows.
            mHolder.iv_ico.setTag(imageUrl);
            Bitmap bmp = imageLoader.loadBitmap(mHolder.iv_ico, imageUrl, true);
            // With no bitmap returned, the placeholder R.drawable.temp replaces whatever image the
            // recycled row last held.
            if (bmp == null){
            	mHolder.iv_ico.setImageResource(R.drawable.temp);
            }else{
            	mHolder.iv_ico.setImageBitmap(bmp);
            }
            
            //获取数据
            mHolder.tv_title.setText(listMy.get(position).getName());
            
            return convertView;
        }
        
        /**
         * Caches the row's child views; it is stored as the convertView tag and read back when the
         * row is reused.
         */
        class ViewHolder{
            private ImageView iv_ico;
            private TextView tv_title;
            private TextView tv_class;
        }
		
	}

}
