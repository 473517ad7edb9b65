/*
 * Each screen is built from the intent its predecessor started, so the walk follows one chain of
 * screens rather than every activity. The looper is advanced in fake 16 ms frames with short real
 * sleeps, so replies from background requests can land before the screen is read. The server is
 * stopped in finally, so a failing screen does not leave the port taken.
 */
package com.zalrorix.portals_package3808;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import portalstub.PortalServer;

/**
 * The start command (README), not run by mvn test: starts the server stand-in on the sample data,
 * launches the manifest's launcher activity in Robolectric, follows each started activity to the
 * main screen, and prints and screenshots (target/screens/) what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		android.app.Application app = RuntimeEnvironment.getApplication();
		PortalServer server = new PortalServer(new File("stubs/server/portal-data.txt"));
		// Listening on main_url's port lets the app's requests reach this server without changing
		// any address.
		server.start(Uri.parse(app.getString(R.string.main_url)).getPort());
		try {
			Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			// i only numbers the screenshot files; the walk ends when a screen started nothing.
			for (int i = 0; intent != null; i++) {
				Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				Activity screen = Robolectric.buildActivity(cls, intent).setup().get();
				// 100 frames move the looper clock 1.6 s, and the 10 ms sleeps give background
				// threads about 1 s of real time.
				for (int frame = 0; frame < 100; frame++) {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
					Thread.sleep(10);
				}
				System.out.println("== " + cls.getSimpleName());
				printTexts(screen.getWindow().getDecorView());
				screenshot(screen, new File("target/screens/" + i + "-" + cls.getSimpleName() + ".png"));
				// Takes only the first activity this screen started.
				intent = shadowOf(screen).getNextStartedActivity();
			}
		} finally {
			server.stop();
		}
	}

	private static void printTexts(View view) {
		// A hidden view is skipped with its whole subtree, whether it is INVISIBLE or GONE.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static void screenshot(Activity screen, File png) throws Exception {
		View root = screen.getWindow().getDecorView();
		// Uses the laid-out size of the decor view; NATIVE graphics mode makes draw fill the
		// bitmap with real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Creates target/screens when missing; the result is ignored because an existing directory
		// also returns false.
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  screenshot: " + png);
	}
}
