/*
 * Draws one post row in a feed list: the post text, a formatted date, up to two comment previews
 * and up to three thumbnails that load in the background. initView inflates the layout and wires
 * every click listener once. Each later updateView call stores the bound UserWeiboModel and its id
 * in fields, and the listeners read those fields at tap time, so a tap acts on the post bound most
 * recently. Thumbnails show a placeholder until the loader's callback, posted through mHandler,
 * confirms that the view's tag still equals the loaded URL. URLs whose bitmaps were shown are
 * collected in urlMap and passed to the loader, with the last TAG, when the view leaves the
 * window.
 */
package com.zalrorix.portals_package3808.ui.adapter.element;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrorix.android.util.AsyncTaskLoaderImage;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.service.model.UserWeiboModel;
import com.zalrorix.portals_package3808.service.model.WeiboCommentModel;
import com.zalrorix.portals_package3808.ui.ShowPicActivity;
import com.zalrorix.portals_package3808.ui.TransmitCommentActivity;
import com.zalrorix.portals_package3808.ui.WeiboCommentActivity;
import com.zalrorix.portals_package3808.utils.MyTimeUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendPageItemElement extends LinearLayout implements ListElement {

	private UserWeiboModel userWeiboModel;
	private TextView detail;
	private TextView date;
	private TextView weiboName1;
	private TextView weiboName2;
	private TextView comment1;
	private TextView comment2;
	private ImageView img1;
	private ImageView img2;
	private ImageView img3;
	private Button commentBtn;
	private Button transmitBtn;
	private RelativeLayout commentLayout1;
	private RelativeLayout commentLayout2;
	
	/**
	 * Text form of the bound post's id, sent as the "weibo_id" extra by both action buttons.
	 */
	private String weiboId;
    private Handler mHandler = new Handler();
	private Context context;
	
	/**
	 * TAG from the latest updateView call, kept so onDetachedFromWindow can pass the same value to
	 * the loader.
	 */
	private String TAG;
	/**
	 * URLs whose bitmaps were actually put on screen, each mapped to true. Entries are only added,
	 * never removed, so the map grows across rebinds of a reused row until the view is detached.
	 */
	private Map<String, Boolean> urlMap;

	public FriendPageItemElement(Context context) {
		super(context);
		// initView runs before this.context is set; that works because it uses the parameter and
		// getContext(), while the field is first read in updateView.
		initView(context);
		this.context = context;
		urlMap = new HashMap<String, Boolean>();
	}

	@Override
	public void initView(Context context) {
     	// attachToRoot is true, so the layout's views become children of this LinearLayout and the
     	// returned view is this element itself, which initViews searches.
     	View convertView = LayoutInflater.from(context).inflate(R.layout.friend_page_item_element, this, true);
		initViews(convertView);
		// These listeners read userWeiboModel and weiboId when tapped, not when created, so
		// updateView must have run before any tap.
		commentBtn.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), TransmitCommentActivity.class);
				// Both buttons open the same activity with the same extras; only submit_type tells
				// it apart, 1 here and 2 for the forward button.
				intent.putExtra("submit_type", 1);
				intent.putExtra("weibo_id", weiboId);
				intent.putExtra("weibo_comment", userWeiboModel.getPost());
				intent.putExtra("weibo_detail", userWeiboModel.getDetail());
				intent.putExtra("weibo_name", userWeiboModel.getName());
				getContext().startActivity(intent);
			}
		});
		
		transmitBtn.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), TransmitCommentActivity.class);
				intent.putExtra("submit_type", 2);
				intent.putExtra("weibo_id", weiboId);
				intent.putExtra("weibo_comment", userWeiboModel.getPost());
				intent.putExtra("weibo_detail", userWeiboModel.getDetail());
				intent.putExtra("weibo_name", userWeiboModel.getName());
				getContext().startActivity(intent);
			}
		});
		
		img1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), ShowPicActivity.class);
				// img1 is GONE, and so cannot be tapped, unless the image list had at least one
				// entry at bind time, which keeps index 0 in range; img2 and img3 depend on sizes
				// above 1 and 2 in the same way.
				intent.putExtra("show_pic", userWeiboModel.getImages().get(0));
				getContext().startActivity(intent);
			}
		});
		
		img2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), ShowPicActivity.class);
				intent.putExtra("show_pic", userWeiboModel.getImages().get(1));
				getContext().startActivity(intent);
			}
		});
		
		img3.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), ShowPicActivity.class);
				intent.putExtra("show_pic", userWeiboModel.getImages().get(2));
				getContext().startActivity(intent);
			}
		});
		
		commentLayout1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), WeiboCommentActivity.class);
				// The whole model goes in as an extra, so UserWeiboModel must be a type putExtra
				// accepts, such as Serializable or Parcelable.
				intent.putExtra("weibo_model", userWeiboModel);
				getContext().startActivity(intent);
			}
		});
		
		commentLayout2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
			    Intent intent = new Intent(getContext(), WeiboCommentActivity.class);
				intent.putExtra("weibo_model", userWeiboModel);
				getContext().startActivity(intent);
			}
		});
	}

	/**
	 * Caches the child views in fields; this must run before initView attaches listeners to them.
	 */
	public void initViews(View convertView) {
		detail = (TextView) convertView.findViewById(R.id.weibo_detail_text);
		date = (TextView) convertView.findViewById(R.id.weibo_date_text);
		weiboName1 = (TextView) convertView.findViewById(R.id.weibo_comment1_name_text);
		weiboName2 = (TextView) convertView.findViewById(R.id.weibo_comment2_name_text);
		comment1 = (TextView) convertView.findViewById(R.id.weibo_comment1_detail_text);
		comment2 = (TextView) convertView.findViewById(R.id.weibo_comment2_detail_text);
		img1 = (ImageView) convertView.findViewById(R.id.weibo_pic1_img);
		img2 = (ImageView) convertView.findViewById(R.id.weibo_pic2_img);
		img3 = (ImageView) convertView.findViewById(R.id.weibo_pic3_img);
		commentBtn = (Button)convertView.findViewById(R.id.weibo_comment_btn);
		transmitBtn = (Button)convertView.findViewById(R.id.weibo_transmit_btn);
		commentLayout1 = (RelativeLayout) convertView.findViewById(R.id.weibo_comment1_layout);
		commentLayout2 = (RelativeLayout) convertView.findViewById(R.id.weibo_comment2_layout);
	}

	@Override
	public void updateView(Object object, final String TAG) {
		this.TAG = TAG;
		UserWeiboModel weiboModel = (UserWeiboModel)object;
		
		userWeiboModel = weiboModel;
		// String concatenation turns the id into text, e.g. an id of 42 becomes "42".
		weiboId = "" + weiboModel.getId();
		detail.setText(weiboModel.getDetail());
		date.setText(MyTimeUtil.getString(weiboModel.getDate()));
		
		// Both previews are hidden first so a reused row bound to a post with fewer comments does
		// not keep the previous post's comments on screen.
		commentLayout1.setVisibility(View.GONE);
		commentLayout2.setVisibility(View.GONE);
		List<WeiboCommentModel> commentList = weiboModel.getCommentList();
		if(commentList != null){
		    if(commentList.size() > 0){
		        commentLayout1.setVisibility(View.VISIBLE);
		        // The commenter's name is followed by the cricle_comment_sign string resource.
		        weiboName1.setText(commentList.get(0).getName() + context.getString(R.string.cricle_comment_sign));
		        comment1.setText(commentList.get(0).getDetail());
		    }
		    // For a list of two or more, both branches run and this one rewrites the first preview
		    // with the same values; a list of exactly one runs only the branch above.
		    if(commentList.size() > 1){
		        commentLayout1.setVisibility(View.VISIBLE);
		        commentLayout2.setVisibility(View.VISIBLE);
		        weiboName1.setText(commentList.get(0).getName() + context.getString(R.string.cricle_comment_sign));
                weiboName2.setText(commentList.get(1).getName() + context.getString(R.string.cricle_comment_sign));
		        comment1.setText(commentList.get(0).getDetail());
		        comment2.setText(commentList.get(1).getDetail());
		    }
		}
		// Same reset as for the comments: all three thumbnails are hidden, then only those with a
		// URL are shown again.
		img1.setVisibility(View.GONE);
		img2.setVisibility(View.GONE);
		img3.setVisibility(View.GONE);
		// final so the loader callbacks below can read it.
		final List<String> imgList = weiboModel.getImages();
		if(imgList != null){
		    if(imgList.size() > 0){
		        img1.setVisibility(View.VISIBLE);
		        // The placeholder goes in first so a recycled row does not show the previous
		        // post's bitmap while the new one loads.
		        img1.setImageResource(R.drawable.default_75_57);
		        // The URL stored as the tag is compared in the callback; a late result for a URL
		        // this row no longer shows fails that check and is dropped.
		        img1.setTag(imgList.get(0));
	            AsyncTaskLoaderImage.getInstance(context).loadAsync(TAG, imgList.get(0), new AsyncTaskLoaderImage.BitmapImageCallback(){
	                @Override
	                public void onImageLoaded(final Bitmap bitmap, final String url) {
	                    if (bitmap != null) {
	                        // Posting through mHandler runs the view update on the thread that
	                        // built this element rather than on the loader's callback thread.
	                        mHandler.post(new Runnable() {
	                            @Override
	                            public void run() {
	                                if (url.equals(img1.getTag().toString())) {
	                                    // Only bitmaps that passed the tag check are recorded, so
	                                    // the map lists just the URLs this row displayed.
	                                    urlMap.put(imgList.get(0), true);
	                                    img1.setImageBitmap(bitmap);   //可以回收bitmap
	                                }
	                            }
	                        });
	                    } else {
	                        img1.setImageResource(R.drawable.default_75_57);
	                    }
	                }
	            });
		    }
		    
		    // Same pattern as img1, using index 1.
		    if(imgList.size() > 1){
		        img2.setVisibility(View.VISIBLE);
		        img2.setImageResource(R.drawable.default_75_57);
		        img2.setTag(imgList.get(1));
	            AsyncTaskLoaderImage.getInstance(context).loadAsync(TAG, imgList.get(1), new AsyncTaskLoaderImage.BitmapImageCallback(){
	                @Override
	                public void onImageLoaded(final Bitmap bitmap, final String url) {
	                    if (bitmap != null) {
	                        mHandler.post(new Runnable() {
	                            @Override
	                            public void run() {
	                                if (url.equals(img2.getTag().toString())) {
	                                    urlMap.put(imgList.get(1), true);
	                                    img2.setImageBitmap(bitmap);   //可以回收bitmap
	                                }
	                            }
	                        });
	                    } else {
	                        img2.setImageResource(R.drawable.default_75_57);
	                    }
	                }
	            });
		    }
		    
		    // Same pattern as img1, using index 2.
		    if(imgList.size() > 2){
		        img3.setVisibility(View.VISIBLE);
		        img3.setImageResource(R.drawable.default_75_57);
		        img3.setTag(imgList.get(2));
	            AsyncTaskLoaderImage.getInstance(context).loadAsync(TAG, imgList.get(2), new AsyncTaskLoaderImage.BitmapImageCallback(){
	                @Override
	                public void onImageLoaded(final Bitmap bitmap, final String url) {
	                    if (bitmap != null) {
	                        mHandler.post(new Runnable() {
	                            @Override
	                            public void run() {
	                                if (url.equals(img3.getTag().toString())) {
	                                    urlMap.put(imgList.get(2), true);
	                                    img3.setImageBitmap(bitmap);   //可以回收bitmap
	                                }
	                            }
	                        });
	                    } else {
	                        img3.setImageResource(R.drawable.default_75_57);
	                    }
	                }
	            });
		    }
		}
		
	}

	@Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AsyncTaskLoaderImage.getInstance(context).recycleBooleanBitmaps(TAG, urlMap);
    }
}
