package com.zalrorix.portals_package3808;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.zalrorix.android.service.helper.DataAsyncTask;
import com.zalrorix.android.service.helper.DataAsyncTaskPool;
import com.zalrorix.android.service.helper.DataServiceHelper;
import com.zalrorix.portals_package3808.utils.UrlControlUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portalstub.PortalServer;

/** Starts the server stand-in on the test data, on the port the app's main URL names. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

	protected Application app;
	protected PortalServer server;

	@Before
	public void startServer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		server = new PortalServer(new File("src/test/resources/portal-test-data.txt"));
		server.start(Uri.parse(mainUrl()).getPort());
	}

	@After
	public void stopServer() {
		// Null when a test has already stopped the server itself.
		if (server != null) {
			server.stop();
		}
	}

	protected String mainUrl() {
		return UrlControlUtil.getInstance(app).getMainUrl();
	}

	protected String memberUrl() {
		return UrlControlUtil.getInstance(app).getMemberUrl();
	}

	/** Runs the task through the pool and returns what postExecute received. */
	protected Object run(DataAsyncTask task, Object... params) throws Exception {
		// get() waits for the background work. Idling the main looper then runs postExecute, which
		// fills delivered[0]. This only works for a task built with collector().
		new DataAsyncTaskPool().execute(task, params);
		task.get();
		shadowOf(Looper.getMainLooper()).idle();
		return delivered[0];
	}

	/** Runs the main looper, a frame at a time, until the condition holds (background requests run on real threads). */
	protected void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Up to 500 rounds. That is about 8 s of looper time and at least 5 s of real sleep before
		// the assertion fails.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("condition not reached", condition.getAsBoolean());
	}

	/** The activity that from started last, of the given class, created and resumed. */
	protected <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// setup() takes the activity through create, start and resume.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The body of the address, which must answer 200. */
	protected static String get(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(url, 200, connection.getResponseCode());
		return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** The address at the end of a share's text. */
	protected static String sharedLink(Intent chooser) {
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		// Everything from the last "http" to the end. A text that has no "http" makes substring
		// throw.
		return text.substring(text.lastIndexOf("http"));
	}

	/**
	 * A single slot shared by every run() call. Each call overwrites it, so check the result
	 * before the next run.
	 */
	protected final Object[] delivered = new Object[1];

	protected DataServiceHelper collector() {
		return new DataServiceHelper() {
			@Override
			public void preExecute() {
			}

			@Override
			public Object doInBackground(Object... params) {
				return null;
			}

			@Override
			public void postExecute(String TAG, Object result, Object... params) {
				delivered[0] = result;
			}
		};
	}
}
