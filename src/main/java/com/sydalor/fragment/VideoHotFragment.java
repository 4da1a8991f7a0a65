/*
 * Shows a list of hot videos supplied through the two-argument constructor, or a "暂无视频" dialog
 * when that list is null or empty. When there are items, onCreateView calls initData, which builds
 * an image loader from the ImageCacheManager caches and binds the list through VideoHotAdapter.
 * Tapping a row stores that video's id in CustomerInfo and then starts VideoActivity. The
 * no-argument constructor leaves context and listHots null, so a fragment built that way always
 * takes the dialog path.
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
import com.sydalor.data.VideoHotData;
import com.sydalor.global.CustomerInfo;
import com.sydalor.method.AsyncImageLoader;
import com.sydalor.method.ImageCacheManager;
import com.sydalor.method.NoContentDialog;

import java.util.List;

public class VideoHotFragment extends Fragment {
	private Context context;
	private List<VideoHotData> listHots;
	private ListView lv_VideoHot;
	private Intent intent;
	private AsyncImageLoader imageLoader;
	
	public VideoHotFragment(){
	}
	
	public VideoHotFragment(Context context, List<VideoHotData> listHots){
		this.context = context;
		this.listHots = listHots;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.video_listview, container, false);
		lv_VideoHot = (ListView) view.findViewById(R.id.listView_video);
		// A transparent cache hint keeps the ListView from painting a solid background behind rows
		// while it scrolls.
		lv_VideoHot.setCacheColorHint(Color.TRANSPARENT); 
		
		// Both null and a zero-size list count as empty, so initData and the adapter only ever see
		// a non-empty list.
		if (listHots == null || listHots.size() <= 0){
			new NoContentDialog(getActivity()).showDialog("暂无视频");
		}else{
			initData();
		}
		
		return view;
	}
	
	/**
	 * 加载数据
	 */
	private void initData(){
		// The loader must exist before setAdapter, because getView calls imageLoader for every
		// visible row.
		ImageCacheManager cacheMgr = new ImageCacheManager(context);
        imageLoader = new AsyncImageLoader(context, cacheMgr.getMemoryCache(), cacheMgr.getPlacardFileCache());
		
		VideoHotAdapter videoHotAdapter = new VideoHotAdapter();
		videoHotAdapter.notifyDataSetChanged();
		lv_VideoHot.setAdapter(videoHotAdapter);
		
		lv_VideoHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chosen video's id goes through the global CustomerInfo rather than as an
				// Intent extra, so it is set before the activity starts.
				CustomerInfo.setCourseId(listHots.get(position).getId());
				intent = new Intent(context,VideoActivity.class);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * ListViewAdapter
	 *
	 */
	private class VideoHotAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return listHots.size();
        }

        @Override
        public Object getItem(int position) {
            return listHots.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so the id passed to onItemClick equals position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
        	ViewHolder mHolder;
        	// Rows are recycled: a new row is inflated and its child views are looked up only
        	// once, then reused through the ViewHolder stored as the row's tag.
        	if(convertView==null)
        	{
        		mHolder=new ViewHolder();
        		convertView=LayoutInflater.from(context).inflate(R.layout.video_hot_item, null, true);
        		
        		mHolder.iv_ico = (ImageView) convertView.findViewById(R.id.imageView_video_ico);
        		mHolder.tv_title = (TextView) convertView.findViewById(R.id.textview_video_title);
        		mHolder.tv_price = (TextView) convertView.findViewById(R.id.textView_video_price2);
                
        		convertView.setTag(mHolder);
        	}else{
        		mHolder=(ViewHolder) convertView.getTag();
        	}	
        	
        	//异步加载图片
            String imageUrl = listHots.get(position).getPicurl();
            // Tagging the image view with its current URL records which item a recycled view was
            // last bound to.
            mHolder.iv_ico.setTag(imageUrl);
            Bitmap bmp = imageLoader.loadBitmap(mHolder.iv_ico, imageUrl, true);
            // When the loader returns no bitmap, the placeholder R.drawable.temp is set, so a
            // recycled row never keeps the previous item's picture.
            if (bmp == null){
            	mHolder.iv_ico.setImageResource(R.drawable.temp);
            }else{
            	mHolder.iv_ico.setImageBitmap(bmp);
            }
            
            //获取数据
            mHolder.tv_title.setText(listHots.get(position).getName());
            mHolder.tv_price.setText(listHots.get(position).getPrice());
            
            return convertView;
        }
        
        /**
         * Holds a row's icon, title and price views, so getView skips findViewById on reused rows.
         */
        class ViewHolder{
            private ImageView iv_ico;
            private TextView tv_title;
            private TextView tv_price;
        }
		
	}

}
