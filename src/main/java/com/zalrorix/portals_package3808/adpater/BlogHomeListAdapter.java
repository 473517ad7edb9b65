/*
 * Binds a list of BlogInfo posts to rows showing avatar, nickname, level badge, date, text, an
 * attached picture, an optional forwarded post, source and counts. Each image is looked up on disk
 * in the FileManager directory first. A missing file is passed to executeTask, which adds a
 * NewsImageBack to the shared netTasks list and runs it through a MultiNetConnection. When a
 * download succeeds, multiImgBack calls notifyDataSetChanged on the adapter field, so getView runs
 * again and finds the saved file. picUrlCache records image keys already queued, so the avatar and
 * attached-picture branches queue a missing image only once.
 */
package com.zalrorix.portals_package3808.adpater;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrorix.framework.multi.MultiNetConnection;
import com.zalrorix.framework.multi.MultiNetResultInterface;
import com.zalrorix.framework.multi.NetTask;
import com.zalrorix.framework.multi.NewsImageBack;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.constants.Constants;
import com.zalrorix.portals_package3808.entity.share.BlogInfo;
import com.zalrorix.portals_package3808.utils.FileManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 微博首页适配器
 * 
 */
public class BlogHomeListAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<BlogInfo> blogInfoList;
	/** 图片URL列表缓存 */
	private Vector<String> picUrlCache = new Vector<String>();

	/**
	 * Runs the queued downloads; an AsyncTask can run only once, so executeTask replaces this with
	 * a new instance after it finishes.
	 */
	private MultiNetConnection multiImgDown = null;
	/**
	 * The same list object is handed to multiImgDown, so executeTask adds to it and clears it
	 * before building a new connection.
	 */
	private List<NetTask> netTasks = null;
	/**
	 * Receives notifyDataSetChanged from multiImgBack; it is this adapter unless setAdapter puts
	 * another in its place.
	 */
	private BlogHomeListAdapter adapter = this;
	private FileManager blogHomeImgFM = null;

	public BlogHomeListAdapter(Activity activity, ArrayList<BlogInfo> blogInfoList) {
		this.activity = activity;
		this.blogInfoList = blogInfoList;
		netTasks = new ArrayList<NetTask>(3);
		multiImgDown = new MultiNetConnection(multiImgBack, netTasks,
				activity);

		blogHomeImgFM = new FileManager("portals_package3808/blog/home");
	}
	
	public void setBlogInfoList(ArrayList<BlogInfo> blogInfoList){
		this.blogInfoList = blogInfoList;
	}
	
	public void setAdapter(BlogHomeListAdapter adapter){
		this.adapter = adapter;
	}

	@Override
	public int getCount() {
		// A null or empty list still yields one row, which getView fills with the no-data layout.
		if (blogInfoList == null || blogInfoList.size() <= 0) {
			return 1;
		} else {
			return blogInfoList.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return blogInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View mItemView = null;
		// A null list gets the network-error text and icon; an empty list keeps the no-data
		// layout's own text.
		if (blogInfoList == null || blogInfoList.size() == 0) {
			mItemView = activity.getLayoutInflater().inflate(R.layout.nodata,
					null);
			if (blogInfoList == null) {
				TextView tv = (TextView) mItemView
						.findViewById(R.id.nodatatext);
				tv.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.networkimg, 0, 0);
				tv.setText(R.string.neterror2);
			}
		} else {

			// A new row is inflated on every call and convertView is not used.
			mItemView = activity.getLayoutInflater().inflate(
					R.layout.blog_home_list_item, null);
			// 用户头像
			final BlogInfo mBlogInfo = blogInfoList.get(position);
			final ImageView userIcon = (ImageView) mItemView
					.findViewById(R.id.user_icon);
			String headIconUrl = mBlogInfo.getUserPic();
			// An empty avatar URL falls through to the default user_icon drawable.
			if (!headIconUrl.equals("")) {
				String headIconDir = blogHomeImgFM.getFileName(headIconUrl);
				String path = blogHomeImgFM.getDirPath() + "/" + headIconDir;

				File file = new File(path);
				// For a missing avatar, only the first bind of this URL queues a download; later
				// binds show the default icon until a success callback refreshes the list.
				if (!file.exists()) {
					if (picUrlCache.indexOf(headIconUrl) < 0) {
						picUrlCache.add(headIconUrl);
						NewsImageBack netTask = new NewsImageBack(
								headIconDir, headIconUrl,
								null, blogHomeImgFM);
						executeTask(netTask);
					} else {
						userIcon.setImageDrawable(activity.getResources()
								.getDrawable(R.drawable.user_icon));
					}
				} else {
					Bitmap bitmap = Constants.getLoacalBitmap(path);
					if (bitmap != null) {
						userIcon.setImageBitmap(bitmap);
					} else {
						// A file that exists but does not decode is downloaded again, without a
						// picUrlCache check.
						NewsImageBack netTask = new NewsImageBack(
								headIconDir, headIconUrl,
								null, blogHomeImgFM);
						executeTask(netTask);
					}
				}
			} else {
				userIcon.setImageDrawable(activity.getResources().getDrawable(
						R.drawable.user_icon));
			}

			// 用户昵称
			TextView userName = (TextView) mItemView
					.findViewById(R.id.user_name);
			userName.setText(blogInfoList.get(position).getNickName());

			// 用户等级
			ImageView userLevel = (ImageView) mItemView
					.findViewById(R.id.user_level);
			final String vipString = blogInfoList.get(position).getVip_level();
			// Only "person" and "enter" set a badge; any other level leaves the layout's default
			// image.
			if (vipString.equals("person")) {
				userLevel.setImageDrawable(activity.getResources().getDrawable(
						R.drawable.v_orange));
			} else if (vipString.equals("enter")) {
				userLevel.setImageDrawable(activity.getResources().getDrawable(
						R.drawable.v_blue));
			}

			// 日期
			TextView publishDate = (TextView) mItemView
					.findViewById(R.id.publish_date);
			publishDate.setText(blogInfoList.get(position).getPublishDate());

			// 内容
			TextView publishContent = (TextView) mItemView
					.findViewById(R.id.publish_content);
			publishContent.setText(blogInfoList.get(position).getContent());

			// 图片
			final ImageView publishImg = (ImageView) mItemView
					.findViewById(R.id.publish_img);
			String publishImgUrl = mBlogInfo.getUrl();
			if (publishImgUrl == null || publishImgUrl.equals("")) {
				publishImg.setVisibility(View.GONE);
			} else {
				// The local file name and cache key are the URL with each slash turned into an
				// underscore, e.g. "img/a.jpg" becomes "img_a.jpg", while the download uses
				// SERVER_IP_BLOGATTACH plus the unchanged URL.
				publishImgUrl = publishImgUrl.replace("/", "_");
				final String picPath = blogHomeImgFM.getDirPath() + "/" + publishImgUrl;
			
						
				File file = new File(picPath);
				if (!file.exists()) {
					if (picUrlCache.indexOf(publishImgUrl) < 0) {
						picUrlCache.add(publishImgUrl);
						NewsImageBack netTask = new NewsImageBack(
								publishImgUrl, Constants.SERVER_IP_BLOGATTACH
										+ mBlogInfo.getUrl(), null, blogHomeImgFM);
						executeTask(netTask);
					} else {
						publishImg.setImageDrawable(activity.getResources().getDrawable(
								R.drawable.publish_img));
					}
					// The picture view is shown while its download is pending, with the
					// placeholder drawable once the key is already cached.
					publishImg.setVisibility(View.VISIBLE);
				} else {
					Bitmap bitmap = Constants.getLoacalBitmap(picPath);
					if (bitmap != null) {
						publishImg.setImageBitmap(bitmap);
					} else {
						publishImg.setImageDrawable(activity.getResources().getDrawable(
								R.drawable.publish_img));
					}
					publishImg.setVisibility(View.VISIBLE);
				}
			}

			// 转发
			TextView referOtherBlog = (TextView) mItemView
					.findViewById(R.id.refer_other_blog);
			String referUserName = blogInfoList.get(position).getReferNickName().trim();
			final String referUserContentID = blogInfoList.get(position).getReferContentID().trim();
			final String referContent = blogInfoList.get(position).getReferContent();
			LinearLayout refer_frame = (LinearLayout) mItemView
					.findViewById(R.id.refer_frame);
			// The forwarded block appears only when the trimmed forwarded content ID is non-empty.
			if (!referUserContentID.equals("")) {
				refer_frame.setVisibility(View.VISIBLE);
				referUserName = "@" + referUserName + ":";
				String content = referUserName + referContent;
				referOtherBlog.setVisibility(View.VISIBLE);
				SpannableString ss = new SpannableString(content);
				// Only the "@name:" prefix is blue: for a name "Li" the prefix "@Li:" has length
				// 4, so the span covers characters 0 to 4 of the joined text.
				ss.setSpan(new ForegroundColorSpan(Color.BLUE), 0,
						referUserName.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				referOtherBlog.setText(ss);
				
				ImageView refer_img = (ImageView) mItemView.findViewById(R.id.refer_publish_img);
				String referImgUrl = mBlogInfo.getReferUrl();
				if(referImgUrl != null && !referImgUrl.equals("")) {
					// The forwarded image is stored under the FileManager file name, while the
					// slash-replaced URL goes into picUrlCache; a download is queued whenever the
					// file is missing, whether or not the key was already cached.
					final String referImgName = blogHomeImgFM.getFileName(referImgUrl);
					final String path = blogHomeImgFM.getDirPath() + "/" + referImgName;
					
					referImgUrl = referImgUrl.replace("/", "_");
					final String picPath = Constants.SERVER_IP_BLOGATTACH + mBlogInfo.getReferUrl();
					if(!new File(path).exists()) {
						if (picUrlCache.indexOf(referImgUrl) < 0) {
							picUrlCache.add(referImgUrl);
						}
						NewsImageBack netTask = new NewsImageBack(
								referImgName, picPath, null, blogHomeImgFM);
						executeTask(netTask);
						refer_img.setVisibility(View.VISIBLE);
					} else {
						final Bitmap bitmap = Constants.getLoacalBitmap(path);
						if (bitmap != null) {
							refer_img.setImageBitmap(bitmap);
							refer_img.setVisibility(View.VISIBLE);
						}
					}
				}else {
					refer_img.setVisibility(View.GONE);
				}
			}else {
				refer_frame.setVisibility(View.GONE);
			}
			

			// 来自于
			TextView publishFrom = (TextView) mItemView
					.findViewById(R.id.publish_from);
			publishFrom.setText(activity
					.getString(R.string.from)
					+ blogInfoList.get(position).getPublishType());

			// 转发
			TextView referTimes = (TextView) mItemView
					.findViewById(R.id.refer_times);
			String rft = blogInfoList.get(position).getReferTimes();
			// Empty forward and reply counts are shown as "0".
			if (rft.equals(""))
				rft = "0";
			referTimes.setText(activity.getString(R.string.referstr) + rft);

			// 评论
			TextView replyTimes = (TextView) mItemView
					.findViewById(R.id.reply_times);
			String rt = blogInfoList.get(position).getReplyTimes();
			if (rt.equals(""))
				rt = "0";
			replyTimes.setText(activity.getString(R.string.replystr) + rt);
		}
		return mItemView;
	}

	/**
	 * 后台图片下载或者更新线程池回调接口 */
	private MultiNetResultInterface multiImgBack = new MultiNetResultInterface() {
		/**
		 * 成功回调方法
		 * 
		 * @param successTask
		 */
		@Override
		public void NetResultSuccessInterface(NetTask successTask) {
			// Each successful download refreshes the whole list, so rows rebind and read the newly
			// saved file.
			if (successTask != null) {
				adapter.notifyDataSetChanged();
			}
		}

		/**
		 * 一次请求中未成功的网络请求
		 * 
		 * @param failTask
		 */
		@Override
		public void NetResultOverInterface(List<NetTask> failTask) {
		}
	};

	/**
	 * 后台启动线程请求网络接口下载图片
	 * 
	 * @param netTask
	 */
	private void executeTask(NewsImageBack netTask) {
		// The task is always added to the list; while the connection is RUNNING, this is the only
		// action taken.
		netTasks.add(netTask);
		// PENDING means this connection has never been started, so it can be executed now.
		if (multiImgDown.getStatus().equals(AsyncTask.Status.PENDING)) {
			multiImgDown.execute("");
		} else if (multiImgDown.getStatus().equals(AsyncTask.Status.FINISHED)) {
			// A finished AsyncTask cannot be executed again, so the list is reset to just this
			// task and a new MultiNetConnection is built on it.
			netTasks.clear();
			netTasks.add(netTask);
			multiImgDown = new MultiNetConnection(multiImgBack, netTasks,
					activity);
			multiImgDown.execute("");
		}
	}

}
