/*
 * Shows a course catalogue three levels deep: parts, their chapters, and each chapter's sections.
 * The outer pinned-header list uses ExpandableListAdapter, with one group per part and one child
 * row per chapter. Each child row is a freshly built nested ExpandableListView whose
 * TreeViewAdapter holds that one chapter as its only group and its sections as children. The
 * isUnfold and isShrink flags pass expand and collapse events from a nested list's listeners to
 * the next chapter row that gets drawn. Tapping a section's pay button parses the section URL into
 * video and user ids, stores them in CustomerInfo and opens VideoPlayActivity.
 */
package com.sydalor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.sydalor.activity.VideoPlayActivity;
import com.sydalor.categoryId_1.R;
import com.sydalor.data.VideoParticularsChapterData;
import com.sydalor.data.VideoParticularsPartData;
import com.sydalor.data.VideoParticularsSectionData;
import com.sydalor.global.CustomerInfo;
import com.sydalor.method.DownloadService;
import com.sydalor.method.NoContentDialog;
import com.sydalor.method.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 三级列表——课程目录
 */
public class VideoParticularsCatalogue extends Fragment implements ExpandableListView.OnChildClickListener,
		ExpandableListView.OnGroupClickListener, PinnedHeaderExpandableListView.OnHeaderUpdateListener {

	/**
	 * One-shot flags shared by all nested lists. The expand and collapse listeners set them, and
	 * the next TreeViewAdapter.getGroupView call reads them and clears them, so only the first
	 * chapter row drawn afterwards changes its icons.
	 */
	private boolean isUnfold,isShrink;
	private FragmentActivity activity;
	private Context context;
	/**
	 * Static, so it holds the list view from whichever instance ran onCreateView most recently,
	 * and the static accessors below return that view.
	 */
	private static PinnedHeaderExpandableListView lv_catalogue;
	private ExpandableListAdapter adapter;
	private LayoutInflater inflater;
	private List<VideoParticularsPartData> listPart;
	/**
	 * Compared against the exact, case-sensitive string "Yes" when section rows are bound, so it
	 * must be non-null by then.
	 */
	private String isBuy;
	int[] definitionMapKeys;
	HashMap<Integer, String> hm;
	
	// 下载调用
	private Intent service;
	private DownloadedReceiver receiver;
	private DownloadService.DownloadBinder binder;
	private ListView downloadListView;
	private Downloader downloader;
	private String[] downloadVideoIds = {};
	private String videoId;
	private String title;
	
	/**
	 * Keeps the caller's list object itself, not a copy, and both adapters read it directly on
	 * every call.
	 */
	public VideoParticularsCatalogue(List<VideoParticularsPartData> listPart,String isBuy) {
		this.listPart = listPart;
		this.isBuy=isBuy;
		System.out.println("isBuy....."+isBuy);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.video_catalogue_listview, container, false);
		lv_catalogue = (PinnedHeaderExpandableListView) view
				.findViewById(R.id.expandablelist);
		lv_catalogue.setCacheColorHint(Color.TRANSPARENT); // 防止点击时背景为黑色，而是透明色


		activity = this.getActivity();
		context = activity.getApplicationContext();
		
		// A non-empty list builds the adapter and registers the listeners. An empty one only shows
		// a dialog, so the list gets no adapter and the header callbacks are never registered.
		if (listPart.size() > 0 && listPart != null) {
			initData();
		}else {
			new NoContentDialog(context).showDialog("暂无视频");
		}

		view.setVerticalScrollBarEnabled(false);
		view.setHorizontalScrollBarEnabled(false);

		return view;
	}

	private void initData() {

		inflater = LayoutInflater.from(context);
		adapter = new ExpandableListAdapter();
		lv_catalogue.setAdapter(adapter);

		// Read once before the loop, while every group is still collapsed, so it equals the number
		// of parts. For example, with 3 parts, groups 0 to 2 get expanded. Re-reading getCount
		// inside the loop would also count the child rows that each expansion adds.
		final int count = lv_catalogue.getCount();
		for (int i = 0; i < count; i++) {
			lv_catalogue.expandGroup(i);
		}

		lv_catalogue.setOnHeaderUpdateListener(this);
		lv_catalogue.setOnChildClickListener(this);
		lv_catalogue.setOnGroupClickListener(this);
	}

	/** 重写悬浮头部父项方法 */
	@Override
	public View getPinnedHeader() {

		// 得到悬浮头部View
		ViewGroup headerView = (ViewGroup) inflater.inflate(
				R.layout.video_particulars_catalogue_item_group, null);
		// 设置布局参数
		headerView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// Uses the same layout as a group row, so updatePinnedHeader can find the same TextView
		// id. It relies on the inflater field that initData sets.
		return headerView;
	}

	/** 重写悬浮头部父项更新方法 */
	@Override
	public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {

		// The header always shows the name of the part at the top of the visible area.
		VideoParticularsPartData firstVisibleData = (VideoParticularsPartData) adapter.getGroup(firstVisibleGroupPos);
		// 显示悬浮头部父项对应更新数据
		TextView textView = (TextView) headerView
				.findViewById(R.id.textview_video_particulars_catalogue_item_Group);
		textView.setText(firstVisibleData.getName());
	}

	/** 重写组项或子项点击方法时需要监听悬浮头部父项滚动事件 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Returning false leaves the click unhandled, so the list does its default expand or
		// collapse toggle.
		return false;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Returning false means the click is not consumed here; section taps are handled by the
		// buttons bound in TreeViewAdapter.
		return false;
	}
	
	/**
	 * Returns the static field, which is null until some instance has created its view.
	 */
	public static PinnedHeaderExpandableListView getLv_catalogue() {
		return lv_catalogue;
	}
	
	public static void setLv_catalogue(
			PinnedHeaderExpandableListView lv_catalogue) {
		VideoParticularsCatalogue.lv_catalogue = lv_catalogue;
	}

	
	// 一级列表adapter
	public class ExpandableListAdapter extends BaseExpandableListAdapter {

		// 定义自己的布局服务对象
		private LayoutInflater inflater = LayoutInflater.from(context);

		/**
		 * Builds a new nested list for every call, sized full width with wrap-content height;
		 * setListviewItem later replaces that height.
		 */
		public ExpandableListView getExpandableListView() {
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			ExpandableListView superTreeView = new ExpandableListView(context);
			superTreeView.setLayoutParams(lp);
			return superTreeView;
		}

		/** 获得组的数量 子项数组的大小 */
		@Override
		public int getGroupCount() {
			return listPart.size();
		}

		/** 获得指定组包含子项的数量 */
		@Override
		public int getChildrenCount(int groupPosition) {
			// The children of a part are its chapters, so this count decides how many nested lists
			// the part shows.
			return listPart.get(groupPosition).getChapter().size();
		}

		/** 获取指定组 */
		@Override
		public Object getGroup(int groupPosition) {
			return listPart.get(groupPosition);
		}

		/** 获取组合内的子项 */
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return listPart.get(groupPosition).getChapter().get(childPosition);
		}

		/** 获取组和项的id(必须在复用为false情况下) */
		@Override
		public long getGroupId(int groupPosition) {
			// Ids are plain positions. Child ids repeat across groups, for example the first
			// chapter of every part has id 0.
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		/** 判断组与项是否有稳定的ID */
		@Override
		public boolean hasStableIds() {
			return true;
		}

		/** 设置组容器内容 */
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// The row layout is inflated once and its views are cached in a GroupHolder in the
			// tag; a reused row only gets its text rebound.
			GroupHolder groupHolder;
			if (convertView == null) {
				groupHolder = new GroupHolder();
				convertView = inflater
						.inflate(
								R.layout.video_particulars_catalogue_item_group,
								null);
				groupHolder.textView = (TextView) convertView
						.findViewById(R.id.textview_video_particulars_catalogue_item_Group);
				groupHolder.imagView = (ImageView) convertView
						.findViewById(R.id.imageview_video_particulars_catalogue_item_Group);
				convertView.setTag(groupHolder);
				
			} else {
				groupHolder = (GroupHolder)convertView.getTag();
			}
			groupHolder.textView.setText(listPart.get(groupPosition).getName());
			return convertView;
		}

		/** 给展开的项设置内容子列表 */
		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			
			
			// convertView is ignored here, so every bind creates a new nested list and a new
			// adapter. The adapter's list holds exactly one chapter, the one at this position. For
			// example, a part with 4 chapters produces 4 nested lists with one group each.
			final ExpandableListView treeView = getExpandableListView();
			// 设置组表箭头不可见
			treeView.setGroupIndicator(null);
			treeView.setDivider(null);
			TreeViewAdapter treeViewAdapter = new TreeViewAdapter();
			List<VideoParticularsChapterData> tmp = treeViewAdapter.getTreeNode();
			VideoParticularsChapterData treeNode = listPart.get(groupPosition)
					.getChapter().get(childPosition);
			tmp.add(treeNode);
			treeViewAdapter.upDateTreeNode(tmp);
			treeView.setAdapter(treeViewAdapter);
			
			// 当该三级孩子列表打开之后，就需要动态的设置该Item的大小,因为需要全部显示所以通过计算显示所有的SubTree
			treeView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
				public void onGroupExpand(int groupPosition1) {
					// A nested list inside a row does not size itself to its expanded content.
					// Setting an explicit height here lets all section rows show, and isUnfold
					// makes the next chapter row drawn switch to the open icons.
					setListviewItem(treeView);
					isUnfold=true;
				}
			});
			// 收起时恢复默认高度
			treeView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
				public void onGroupCollapse(int groupPosition1) {
					AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT,
							AbsListView.LayoutParams.WRAP_CONTENT);
					// Restores wrap-content height. notifyDataSetChanged here belongs to the outer
					// ExpandableListAdapter, so the outer list rebinds its child rows, and
					// getChildView builds new nested lists for them.
					treeView.setLayoutParams(lp);
					isShrink=true;
					notifyDataSetChanged();
				}
			});
			treeView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v,
						int groupPosition1, long id) {
					return false;
				}
			});
			return treeView;
		}

		/** 判断选中的项是否能够获取大焦点 */
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		// 当设置的单条目里面的内容要去填充个整间listview的时候就是使用该方法
		private void setListviewItem(ListView listView) {

			// Adds up the natural heights of all rows the adapter currently reports, then adds one
			// divider per gap. For example, rows of 60, 50 and 50 with a divider height of 2 give
			// 160 + 2 × 2 = 164. Without an adapter, nothing changes.
			ListAdapter listAdapter = listView.getAdapter(); // 获取ListView对应的Adapter
			if (listAdapter != null) {
				int totalHeight = 0; // 总体的高度
				for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
					View listItem = listAdapter.getView(i, null, listView);
					// measure(0, 0) passes unspecified width and height, so each row reports its
					// unconstrained natural size.
					listItem.measure(0, 0); // 计算子项View 的宽高
					totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
				}

				ViewGroup.LayoutParams params = listView.getLayoutParams();
				params.height = totalHeight + listView.getDividerHeight()
						* (listAdapter.getCount() - 1);
				// listView.getDividerHeight()获取子项间分隔符占用的高度
				// params.height最后得到整个ExpandableListView的高度
				listView.setLayoutParams(params);
			}
		}
		
		/**
		 * Caches the views of a part row so a reused row needs no further lookups.
		 */
		private class GroupHolder {
			private TextView textView;
			private ImageView imagView;
		}
	}
	// 二级列表adapter
	public class TreeViewAdapter extends BaseExpandableListAdapter {

		// 主要实现树结构功能
		List<VideoParticularsChapterData> treeNodes = new ArrayList<VideoParticularsChapterData>();

		// 获取treeNodes
		public List<VideoParticularsChapterData> getTreeNode() {
			// Returns the live list, so adding to it changes what the adapter shows.
			return this.treeNodes;
		}

		// 更新treeNode结构数组树
		public void upDateTreeNode(List<VideoParticularsChapterData> nodes) {
			// Replaces the list reference; getChildView passes back the same list it got from
			// getTreeNode.
			this.treeNodes = nodes;
		}

		/** 获得组的数量 子项数组的大小 */
		@Override
		public int getGroupCount() {
			// As used here, the list holds one chapter, so each nested list has a single group.
			return treeNodes.size();
		}

		/** 获得指定组包含子项的数量 */
		@Override
		public int getChildrenCount(int groupPosition) {
			return treeNodes.get(groupPosition).getSection().size();
		}

		/** 获取指定组 */
		@Override
		public Object getGroup(int groupPosition) {
			return treeNodes.get(groupPosition);
		}

		/** 获取组合内的子项 */
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return treeNodes.get(groupPosition).getSection().get(childPosition);
		}

		/** 获取组和项的id(必须在复用为false情况下) */
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		/** 判断组与项是否有稳定的ID */
		@Override
		public boolean hasStableIds() {
			return true;
		}

		/** 设置组容器内容 */
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			// Draws the chapter row. The line and the lock, pay and download buttons are hidden
			// only when the row is freshly inflated; a reused row keeps whatever state it last
			// had.
			ChildHolder childHolder;
			if (convertView == null) {
				childHolder = new ChildHolder();
				convertView = inflater.inflate(
						R.layout.video_particulars_catalogue_item_child, null);
				childHolder.catalogue_ico = (ImageView) convertView
						.findViewById(R.id.imageview_video_catalogue_ico);
				childHolder.catalogue_title = (TextView) convertView
						.findViewById(R.id.textview_catalogue_title);
				childHolder.catalogue_direction = (ImageButton) convertView
						.findViewById(R.id.imageview_catalogue_direction);

				childHolder.catalogue_lock = (ImageButton) convertView
						.findViewById(R.id.imageview_catalogue_lock);
				childHolder.catalogue_pay = (ImageButton) convertView
						.findViewById(R.id.imageview_catalogue_pay);
				childHolder.catalogue_download = (ImageButton) convertView
						.findViewById(R.id.imageview_catalogue_download);

				childHolder.catalogue_line = (LinearLayout) convertView
						.findViewById(R.id.layout_catalogue_line);
				// 长的线
				childHolder.catalogue_line_up = (LinearLayout) convertView
						.findViewById(R.id.layout_catalogue_line_up);
				// 短的线
				childHolder.catalogue_line_down = (LinearLayout) convertView
						.findViewById(R.id.layout_catalogue_line_down);

				// 初始化
				childHolder.catalogue_line.setVisibility(View.GONE);
				childHolder.catalogue_lock.setVisibility(View.GONE);
				childHolder.catalogue_pay.setVisibility(View.GONE);
				childHolder.catalogue_download.setVisibility(View.GONE);

				convertView.setTag(childHolder);
			} else {
				childHolder = (ChildHolder) convertView.getTag();
			}

			// 展开显示的图片变化
			if (isUnfold) {
				childHolder.catalogue_ico
						.setImageResource(R.drawable.catalogue_ico_2);
				// 展开隐藏第一条长线
				childHolder.catalogue_line.setVisibility(View.VISIBLE);
				childHolder.catalogue_line_up.setVisibility(View.INVISIBLE);
				childHolder.catalogue_direction
						.setImageResource(R.drawable.catalogue_down);
				isUnfold = false;
			}
			// 关闭时显示的图片变化
			if (isShrink) {
				// This branch runs only for the first chapter row drawn after a collapse, and it
				// clears the flag. It restores the closed icon and the up arrow, and hides the
				// line.
				childHolder.catalogue_ico
						.setImageResource(R.drawable.catalogue_ico_1);
				// 关闭时隐藏线
				childHolder.catalogue_line.setVisibility(View.GONE);
				childHolder.catalogue_direction
						.setImageResource(R.drawable.catalogue_up);
				isShrink = false;
			}
			childHolder.catalogue_title.setText(treeNodes.get(groupPosition)
					.getChapter_name());
			return convertView;
		}

		/** 给展开的项设置内容子列表 */
		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			// Draws one section row, using the same layout as a chapter row. On a fresh inflate it
			// fixes the icon and hides the expand arrow, since sections have no children.
			ChildHolder childHolder;
			if (convertView == null) {
				childHolder = new ChildHolder();
				convertView = inflater.inflate(
						R.layout.video_particulars_catalogue_item_child, null);
				childHolder.catalogue_ico = (ImageView) convertView
						.findViewById(R.id.imageview_video_catalogue_ico);
				childHolder.catalogue_title = (TextView) convertView
						.findViewById(R.id.textview_catalogue_title);
				childHolder.catalogue_direction = (ImageButton) convertView
						.findViewById(R.id.imageview_catalogue_direction);

				childHolder.catalogue_lock = (ImageButton) convertView
						.findViewById(R.id.imageview_catalogue_lock);
				childHolder.catalogue_pay = (ImageButton) convertView
						.findViewById(R.id.imageview_catalogue_pay);
				childHolder.catalogue_download = (ImageButton) convertView
						.findViewById(R.id.imageview_catalogue_download);
				childHolder.progressBar = (ProgressBar) convertView
						.findViewById(R.id.progress);

				childHolder.catalogue_line = (LinearLayout) convertView
						.findViewById(R.id.layout_catalogue_line);
				// 长的线
				childHolder.catalogue_line_up = (LinearLayout) convertView
						.findViewById(R.id.layout_catalogue_line_up);
				// 短的线
				childHolder.catalogue_line_down = (LinearLayout) convertView
						.findViewById(R.id.layout_catalogue_line_down);

				childHolder.catalogue_ico
						.setImageResource(R.drawable.catalogue_ico_2);
				childHolder.catalogue_direction.setVisibility(View.GONE);

				convertView.setTag(childHolder);
			} else {
				childHolder = (ChildHolder) convertView.getTag();
			}

			// Only the last section hides the lower line segment, so the connecting line stops
			// there. For example, with 3 sections, rows 0 and 1 show it and row 2 does not.
			if (childPosition == treeNodes.get(groupPosition).getSection()
					.size() - 1) {
				childHolder.catalogue_line_down.setVisibility(View.INVISIBLE);
			} else {
				childHolder.catalogue_line_down.setVisibility(View.VISIBLE);
			}
			
			
			// Buttons are only ever hidden here, never made visible. What shows otherwise depends
			// on the layout defaults: a bought course hides the lock, and an unbought one hides
			// pay and download.
			if (isBuy.equals("Yes")) { // 已购买调用
				childHolder.catalogue_lock.setVisibility(View.GONE); // 不显示锁图片
			} else { // 未购买调用
				childHolder.catalogue_pay.setVisibility(View.GONE);
				childHolder.catalogue_download.setVisibility(View.GONE);
			}

			// 暂无下载功能
			childHolder.catalogue_download
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							// Tapping download only shows a dialog saying download is not
							// available.
							new NoContentDialog(getActivity()).showDialog("暂无法下载");
						}
					});

			// 从小节地址中解析视频ID和用户ID后播放
			childHolder.catalogue_pay
					.setOnClickListener(new View.OnClickListener() {
						// Reads the URL when tapped, not when bound, using the positions captured
						// at bind time.
						public void onClick(View v) {
							String audition_url = treeNodes.get(groupPosition)
									.getSection().get(childPosition).getSection_url();
							System.out.println("audition_url   '' " + audition_url);
							System.out.println(groupPosition + " -0-" + childPosition);
							// A null or empty URL shows a "cannot play" dialog and does not start
							// the player.
							if (audition_url != null && !audition_url.isEmpty()) {
								// Keeps the text from "videoID=" up to the next "&", or to the end
								// when none follows. "videoID=" must be present, or substring
								// throws StringIndexOutOfBoundsException. Example:
								// "...?videoID=U1_V9&k=1" becomes "videoID=U1_V9".
								int videoIdStart = audition_url.lastIndexOf("videoID=");
								int videoIdEnd = audition_url.indexOf("&", videoIdStart);
								audition_url = audition_url.substring(videoIdStart,
										videoIdEnd < 0 ? audition_url.length() : videoIdEnd);
								System.out.println(audition_url);
								// On the "videoID=" text, VideoID is everything after the last "_"
								// and UserID is the part between the last "=" and the last "_".
								// For example, "videoID=U1_V9" gives VideoID "V9" and UserID "U1".
								// Text without "_" makes the UserID substring throw, because its
								// end index is -1.
								CustomerInfo.setVideoID(audition_url.substring(
										audition_url.lastIndexOf("_") + 1,
										audition_url.length()));
								CustomerInfo.setUserID(audition_url.substring(
										audition_url.lastIndexOf("=") + 1,
										audition_url.lastIndexOf("_")));
								System.out.println("VideoID: " + CustomerInfo.getVideoID());
								System.out.println("UserID:  " + CustomerInfo.getUserID());
								// Both ids are written to CustomerInfo before the activity starts,
								// so anything that reads them at launch sees this section's
								// values.
								startActivity(new Intent(context,
										VideoPlayActivity.class));
							} else {
								new NoContentDialog(getActivity()).showDialog("暂无法播放");
							}
						}
					});

			// 标题写入
			childHolder.catalogue_title.setText(treeNodes.get(groupPosition)
					.getSection().get(childPosition).getSection_name());

			return convertView;
		}

		/** 判断选中的项是否能够获取大焦点 */
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			// 在现在只实现3级树的情况下，如果还需要实现下面的子树，则可以获取焦点
			return true;
		}
		// 由内部类ChildHolder进行内部项目控件的编写
		public class ChildHolder {

			// 创建目录ico图片
			private ImageView catalogue_ico;
			// 创建目录标题
			private TextView catalogue_title;
			// 创建目录图片控件
			private ImageButton catalogue_direction;

			/**
			 * The lock, pay and download buttons are shown or hidden depending on whether the
			 * course was bought.
			 */
			private ImageButton catalogue_lock;
			private ImageButton catalogue_pay;
			private ImageButton catalogue_download;
			private ProgressBar progressBar;
			
			/**
			 * Segments of the vertical line that links rows: a container, a long upper part and a
			 * short lower part.
			 */
			private LinearLayout catalogue_line;
			private LinearLayout catalogue_line_up;
			private LinearLayout catalogue_line_down;
		}
	}
	
	
	/**接收下载错误消息*/
	private class DownloadedReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra yields -1. Only the three matching error codes show a toast; any
			// other code is ignored.
			int errorCode = intent.getIntExtra("errorCode", -1);
			if(errorCode == ErrorCode.NETWORK_ERROR.Value()){
				Toast.makeText(context, "网络异常，请检查", Toast.LENGTH_SHORT).show();
			}else if(errorCode == ErrorCode.PROCESS_FAIL.Value()){
				Toast.makeText(context, "下载失败，请重试", Toast.LENGTH_SHORT).show();
			}else if(errorCode == ErrorCode.INVALID_REQUEST.Value()){
				Toast.makeText(context, "下载失败，视频信息出错", Toast.LENGTH_SHORT).show();
			}
		}
		
	}

}
