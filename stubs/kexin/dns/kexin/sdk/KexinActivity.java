/*
 * Stand-in for the launch SDK's KexinActivity (not the real SDK): when isBeginCloseThisAcitivity()
 * is true it calls doNext() at once; otherwise it shows a plain launch view whose tap calls doNext().
 */
package dns.kexin.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public abstract class KexinActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isBeginCloseThisAcitivity()) {
			doNext();
			return;
		}
		TextView launch = new TextView(this);
		launch.setText(getApplicationInfo().loadLabel(getPackageManager()));
		launch.setTextColor(Color.WHITE);
		launch.setBackgroundColor(Color.rgb(30, 90, 160));
		launch.setGravity(Gravity.CENTER);
		launch.setTextSize(28);
		launch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doNext();
			}
		});
		setContentView(launch);
	}

	protected abstract boolean isBeginCloseThisAcitivity();

	protected abstract void doNext();
}
