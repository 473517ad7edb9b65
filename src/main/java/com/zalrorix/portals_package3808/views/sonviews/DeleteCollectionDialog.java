/*
 * Asks for confirmation, then removes a favourite from the given DbProvider. Type "1" is removed
 * as an InformationItem by id; any other type is removed as an EnterpriseIntro by enterprise id.
 */
package com.zalrorix.portals_package3808.views.sonviews;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zalrorix.framework.db.DbProvider;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.entity.industrynews.InformationItem;
import com.zalrorix.portals_package3808.parse.yellow1_7.EnterpriseIntro;

/**
 * 确认后取消收藏：type 1为资讯（按id），2为企业（按企业id）
 */
public class DeleteCollectionDialog {

	public interface Result {
		void success(boolean result);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void showDeleteDialog(Context context, String title, final String type, final Object entity,
			final DbProvider db, final Result result) {
		new AlertDialog.Builder(context).setTitle(R.string.delete_collection).setMessage(title)
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if ("1".equals(type)) {
							// A new entity carrying only the key is handed to delete, not the
							// caller's object.
							InformationItem example = new InformationItem();
							example.setId(((InformationItem) entity).getId());
							db.delete(example);
						} else {
							EnterpriseIntro example = new EnterpriseIntro();
							example.setEnterpriseId(((EnterpriseIntro) entity).getEnterpriseId());
							db.delete(example);
						}
						// The provider is closed after the delete; cancel leaves it open and calls
						// nothing.
						db.close();
						// Always reports true once delete returns.
						result.success(true);
					}
				}).setNegativeButton(R.string.cancel, null).show();
	}
}
