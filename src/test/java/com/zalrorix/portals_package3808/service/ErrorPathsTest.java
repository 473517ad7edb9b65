/*
 * The first test covers replies that reach the app but carry an error or break off. The second
 * stops the server and checks what each kind of task delivers when no reply comes at all. Both
 * read results through the base class's run, which returns what postExecute received.
 */
package com.zalrorix.portals_package3808.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Xml;

import com.zalrorix.android.model.ErrorModel;
import com.zalrorix.android.service.helper.DataJsonAsyncTask;
import com.zalrorix.android.service.helper.DataXmlAsyncTask;
import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTask;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.portals_package3808.ServerTestBase;
import com.zalrorix.portals_package3808.parse.industrynews.IndustryNewsParse;
import com.zalrorix.portals_package3808.parse.yellow1_3.YellowParse1_3;
import com.zalrorix.portals_package3808.service.model.UserInfoModel;
import com.zalrorix.portals_package3808.service.net.CricleMainListJsonHelper;
import com.zalrorix.portals_package3808.service.net.NoteListXmlHelper;
import com.zalrorix.portals_package3808.service.net.UserInfoJsonHelper;
import com.zalrorix.portals_package3808.utils.SharedPreferencesUtil;

import java.io.StringReader;

import org.junit.Test;
import org.xmlpull.v1.XmlPullParser;

/** The error paths the screens rest on that the screen tests do not reach. */
public class ErrorPathsTest extends ServerTestBase {

	@Test
	public void refusedAnswerIsAnErrorModelAndBrokenReplyANullEntity() throws Exception {
		SharedPreferencesUtil.saveUserId(app, "");
		CricleMainListJsonHelper list = new CricleMainListJsonHelper(app);
		list.updateData(0, 20, 1);
		// The server's refusal comes back as an ErrorModel carrying its message, not as a null
		// result.
		ErrorModel error = (ErrorModel) run(new DataJsonAsyncTask("t", collector(), list), 0);
		assertTrue(error.isError());
		assertEquals("please log in", error.getMsg());

		XmlPullParser broken = Xml.newPullParser();
		// The reply stops inside an open name element, so parsing hits end of input and myParser
		// returns null instead of a partial entity.
		broken.setInput(new StringReader("<?xml version=\"1.0\"?><dns><enterprisePage_list><enterprise><name>A"));
		assertNull(new YellowParse1_3("3808", "2", "", "1", "").myParser(broken));
	}

	@Test
	public void withoutServerNullResultsOrTheHelpersLocalData() throws Exception {
		server.stop();
		// Clearing the field keeps the base class's stopServer from stopping the server again.
		server = null;
		// Starts non-null so the assertNull below proves the callback ran and was handed null.
		final BaseEntity[] got = { new BaseEntity() };
		NetTask down = new NetTask(new NetTaskResultInterface() {
			@Override
			public void netTaskResultInterface(BaseEntity entity) {
				got[0] = entity;
			}
		}, new IndustryNewsParse("3808", "1", "20"), app);
		// get() waits for the background work; idle() then runs the callback posted to the main
		// looper.
		down.execute(mainUrl()).get();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(got[0]);

		NoteListXmlHelper notes = new NoteListXmlHelper(app);
		notes.updateData(1, 101, 20);
		assertNull(run(new DataXmlAsyncTask("t", collector(), notes), 1));

		UserInfoJsonHelper info = new UserInfoJsonHelper(app);
		info.updateData("1");
		DataJsonAsyncTask offline = new DataJsonAsyncTask("t", collector(), info);
		// The user info helper still delivers a model, with an empty name, and isServerMode being
		// false shows the result did not come from the server.
		assertEquals("", ((UserInfoModel) run(offline, 0)).getName());
		assertFalse(offline.isServerMode());
	}
}
