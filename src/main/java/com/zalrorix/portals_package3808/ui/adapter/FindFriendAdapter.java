/*
 * List adapter for members that shows each name with a follow or unfollow button. refresh replaces
 * the backing list with a copy and redraws. A button tap reports the member id to the registered
 * AttentionListener, with mode 4 for a followed member and 3 otherwise.
 */
package com.zalrorix.portals_package3808.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.service.model.FriendModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员列表，每行有关注（3）或取消关注（4）按钮
 */
public class FindFriendAdapter extends BaseMenhuAdapter {

	public interface AttentionListener {
		void attention(int mode, String userId);
	}

	private List<FriendModel> list = new ArrayList<FriendModel>();
	private AttentionListener attentionListener;

	public FindFriendAdapter(Context context, String TAG) {
		super(context);
	}

	public void setAttentionListener(AttentionListener attentionListener) {
		this.attentionListener = attentionListener;
	}

	public void refresh(List<FriendModel> l) {
		// Because the list is copied, later changes to the caller's list do not show until refresh
		// is called again.
		list = new ArrayList<FriendModel>(l);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public FriendModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are reused through convertView, so the text and the click listener are set
			// again on every call.
			convertView = LayoutInflater.from(context).inflate(R.layout.find_friend_item, null);
		}
		final FriendModel friend = list.get(position);
		((TextView) convertView.findViewById(R.id.friend_name)).setText(friend.getName());
		Button follow = (Button) convertView.findViewById(R.id.friend_follow_btn);
		follow.setText(friend.isFollow() ? R.string.cricle_unfollow : R.string.cricle_follow);
		follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (attentionListener != null) {
					// The follow state is read when the button is tapped, not when the row was
					// bound. With no listener set, the tap does nothing.
					attentionListener.attention(friend.isFollow() ? 4 : 3, friend.getId());
				}
			}
		});
		return convertView;
	}
}
