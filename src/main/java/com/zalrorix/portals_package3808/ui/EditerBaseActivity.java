/*
 * Base for editing screens that attach pictures to numbered slots and then submit. clickImage
 * either clears a filled slot or opens the system picker, using the slot as the request code.
 * onActivityResult copies the chosen content into the cache directory and records its path in
 * pathMap. doSubmite shows a loading dialog, uploads the recorded files off the main thread
 * through ImageJsonHelper, and passes the joined ids to isImageUpdateSuc. Results of tasks run
 * through dataServiceHelper reach updateView.
 */
package com.zalrorix.portals_package3808.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.zalrorix.android.service.helper.DataAsyncTaskPool;
import com.zalrorix.android.service.helper.DataJsonAsyncTask;
import com.zalrorix.android.service.helper.DataServiceHelper;
import com.zalrorix.android.util.ToastUtil;
import com.zalrorix.portals_package3808.R;
import com.zalrorix.portals_package3808.service.net.ImageJsonHelper;
import com.zalrorix.portals_package3808.ui.view.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 编辑页面的基类：为第1到3张图选择图片，提交时先上传图片再交给子类
 */
public abstract class EditerBaseActivity extends BaseMenhuLeftRightActivity {

	protected ImageJsonHelper imageJsonHelper;
	/** 已选图片：位置到文件路径 */
	protected Map<Integer, String> pathMap = new TreeMap<Integer, String>();
	protected DataJsonAsyncTask asyncTask;
	protected DataServiceHelper dataServiceHelper;
	protected DataAsyncTaskPool dataPool;
	protected LoadingDialog loadingDialog;
	private ImageView pickTarget;

	@Override
	protected void initData() {
		imageJsonHelper = new ImageJsonHelper();
		dataPool = new DataAsyncTaskPool();
		dataServiceHelper = new DataServiceHelper() {
			@Override
			public void preExecute() {
			}

			@Override
			public Object doInBackground(Object... params) {
				return null;
			}

			@Override
			public void postExecute(String TAG, Object result, Object... params) {
				// The first task parameter must be an Integer mode. It is unboxed here and passed
				// to updateView.
				updateView(result, (Integer) params[0]);
			}
		};
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initWidgetActions() {
	}

	/** 任务的结果，mode为执行任务时的参数 */
	protected abstract void updateView(Object result, int mode);

	/** 为已选图片时返回true则再次点击是重新选择，否则是去掉 */
	protected boolean notDelBut() {
		return false;
	}

	/** 为第slot张图选择图片 */
	protected void clickImage(int slot, ImageView target) {
		// When notDelBut is false, tapping a filled slot clears it. When a subclass returns true,
		// the tap falls through and picks a replacement instead.
		if (pathMap.containsKey(slot) && !notDelBut()) {
			pathMap.remove(slot);
			target.setImageResource(R.drawable.add_picture);
			getOneImageSuc();
			return;
		}
		// The target view is held in a single field, so only the most recent pick request gets its
		// preview.
		pickTarget = target;
		// The slot also serves as the request code, which onActivityResult uses as the pathMap
		// key.
		startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), slot);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		try {
			// The file name includes the request code, so picking slot 2 again overwrites its own
			// copy, picked2.
			File file = new File(getCacheDir(), "picked" + requestCode);
			InputStream in = getContentResolver().openInputStream(data.getData());
			FileOutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			out.close();
			pathMap.put(requestCode, file.getPath());
			pickTarget.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
			getOneImageSuc();
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.warnMessageById(this, "load_fail");
		}
	}

	/** 选好或去掉一张图片之后 */
	protected void getOneImageSuc() {
	}

	/** 上传已选图片，然后isImageUpdateSuc */
	protected void doSubmite() {
		loadingDialog = new LoadingDialog(this, R.style.dialog2_style, false);
		loadingDialog.show();
		// Paths are copied before the task starts, so later changes to pathMap do not affect this
		// upload.
		final List<String> paths = new ArrayList<String>(pathMap.values());
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				// With no pictures the upload is skipped and "" is delivered, the same value a
				// failed upload gives.
				return paths.isEmpty() ? "" : imageJsonHelper.upload(paths);
			}

			@Override
			protected void onPostExecute(String imageIds) {
				isImageUpdateSuc(imageIds);
			}
		}.execute();
	}

	/** 图片上传之后，imageIds为""时没有图片或上传失败 */
	protected void isImageUpdateSuc(String imageIds) {
	}
}
