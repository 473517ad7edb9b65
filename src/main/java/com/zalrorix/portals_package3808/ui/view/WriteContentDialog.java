/*
 * A comment dialog with a title and one input field; the send button hands the current text to an
 * OnPostingListener.
 */
package com.zalrorix.portals_package3808.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrorix.portals_package3808.R;

/**
 * 写评论对话框
 */
public class WriteContentDialog extends Dialog {

	public enum ShareType {
		SHARE_BY_NONE
	}

	public interface OnPostingListener {
		void posting(String content);
	}

	private OnPostingListener onPostingListener;

	public WriteContentDialog(Context context, int theme, String title, Object shareContent, ShareType shareType) {
		super(context, theme);
		setContentView(R.layout.write_content_dialog);
		((TextView) findViewById(R.id.write_title)).setText(title);
		final EditText input = (EditText) findViewById(R.id.write_input);
		findViewById(R.id.write_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onPostingListener != null) {
					// The text is passed untrimmed, even when empty, and the dialog stays open;
					// the listener decides whether to dismiss it.
					onPostingListener.posting(input.getText().toString());
				}
			}
		});
	}

	/**
	 * Without a listener, send does nothing.
	 */
	public void setOnPostingListener(OnPostingListener listener) {
		this.onPostingListener = listener;
	}
}
