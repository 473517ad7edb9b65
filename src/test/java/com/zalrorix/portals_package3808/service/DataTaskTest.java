package com.zalrorix.portals_package3808.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalrorix.android.model.ErrorModel;
import com.zalrorix.android.service.helper.DataJsonAsyncTask;
import com.zalrorix.android.service.helper.DataXmlAsyncTask;
import com.zalrorix.framework.entity.BaseEntity;
import com.zalrorix.framework.net.NetTask;
import com.zalrorix.framework.net.NetTaskResultInterface;
import com.zalrorix.portals_package3808.ServerTestBase;
import com.zalrorix.portals_package3808.constants.Constants;
import com.zalrorix.portals_package3808.entity.industrynews.IndustryNews;
import com.zalrorix.portals_package3808.login.LoginResult;
import com.zalrorix.portals_package3808.parse.industrynews.IndustryNewsParse;
import com.zalrorix.portals_package3808.service.model.CricleMainListModel;
import com.zalrorix.portals_package3808.service.model.FriendModel;
import com.zalrorix.portals_package3808.service.model.NoteModelList;
import com.zalrorix.portals_package3808.service.model.ResultModel;
import com.zalrorix.portals_package3808.service.model.UserInfoModel;
import com.zalrorix.portals_package3808.service.net.AttentionJsonHelper;
import com.zalrorix.portals_package3808.service.net.CommentListXmlHelper;
import com.zalrorix.portals_package3808.service.net.CricleMainListJsonHelper;
import com.zalrorix.portals_package3808.service.net.DeleteWeiboJsonHelper;
import com.zalrorix.portals_package3808.service.net.NoteListXmlHelper;
import com.zalrorix.portals_package3808.service.net.PublishMoodJsonHelper;
import com.zalrorix.portals_package3808.service.net.SearchFriendJsonHelper;
import com.zalrorix.portals_package3808.service.net.UserInfoJsonHelper;
import com.zalrorix.portals_package3808.utils.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The helpers' requests through the task pool against the server stand-in, and their error paths. */
public class DataTaskTest extends ServerTestBase {

	@Test
	public void commentsPageAndAPostedCommentComesFirst() throws Exception {
		NoteListXmlHelper notes = new NoteListXmlHelper(app);
		notes.updateData(1, 101, 2);
		NoteModelList first = (NoteModelList) run(new DataXmlAsyncTask("t", collector(), notes), 1);
		assertEquals(2, first.getNoteList().size());
		assertTrue(first.hasNext());
		notes.updateData(1, 101, 2, first.getPage() + 1);
		NoteModelList second = (NoteModelList) run(new DataXmlAsyncTask("t", collector(), notes), 2);
		assertEquals("comment 3", second.getNoteList().get(0).changeToEntityGenTie(second.getNoteList().get(0)).getPub_content());
		assertFalse(second.hasNext());

		CommentListXmlHelper post = new CommentListXmlHelper(app);
		Map<String, String> map = new HashMap<String, String>();
		map.put("section_id", "1");
		map.put("id", "101");
		map.put("content", "well said");
		post.update(1, map);
		Constants.mobileNumber = "";
		assertEquals("no", ((LoginResult) run(new DataXmlAsyncTask("t", collector(), post))).getResult());
		Constants.mobileNumber = "13800000001";
		assertEquals("yes", ((LoginResult) run(new DataXmlAsyncTask("t", collector(), post))).getResult());
		notes.updateData(1, 101, 2);
		NoteModelList reloaded = (NoteModelList) run(new DataXmlAsyncTask("t", collector(), notes), 1);
		assertEquals("Alice", reloaded.getNoteList().get(0).getUserName());
	}

	@Test
	public void circleListsPublishFollowAndSearch() throws Exception {
		SharedPreferencesUtil.saveUserId(app, "1");
		CricleMainListJsonHelper list = new CricleMainListJsonHelper(app);
		list.updateData(0, 2, 1);
		CricleMainListModel hot = (CricleMainListModel) run(new DataJsonAsyncTask("t", collector(), list), 0);
		assertEquals("Alice", hot.getUserName());
		assertEquals(2, hot.getWeiboList().size());
		assertTrue(hot.isHasMore());
		list.updateData(0, 20, 2);
		CricleMainListModel followed = (CricleMainListModel) run(new DataJsonAsyncTask("t", collector(), list), 0);
		assertEquals(1, followed.getWeiboList().size());
		assertEquals("Nice", followed.getWeiboList().get(0).getCommentList().get(0).getDetail());
		assertTrue(followed.getWeiboList().get(0).getImages().get(0).endsWith("/files/news.png"));

		PublishMoodJsonHelper publish = new PublishMoodJsonHelper(app);
		publish.updateData("fresh news", "");
		assertEquals("yes", ((ResultModel) run(new DataJsonAsyncTask("t", collector(), publish), 6)).getRs());
		assertEquals("fresh news", server.getStore().all("weibo").get(0).get("detail"));

		DeleteWeiboJsonHelper delete = new DeleteWeiboJsonHelper(app);
		delete.updateData("1");
		assertTrue(((ErrorModel) run(new DataJsonAsyncTask("t", collector(), delete), 8)).isError());

		AttentionJsonHelper attention = new AttentionJsonHelper(app);
		attention.updateData(0, "3");
		run(new DataJsonAsyncTask("t", collector(), attention), 3);
		attention.updateData(1, "2");
		run(new DataJsonAsyncTask("t", collector(), attention), 4);
		SearchFriendJsonHelper search = new SearchFriendJsonHelper(app);
		search.updateData("Bob");
		@SuppressWarnings("unchecked")
		List<FriendModel> friends = (List<FriendModel>) run(new DataJsonAsyncTask("t", collector(), search), 0);
		assertEquals(2, friends.size());
		assertFalse(friends.get(0).isFollow());
		assertTrue(friends.get(1).isFollow());
	}

	@Test
	public void notLoggedInIsAnErrorModel() throws Exception {
		SharedPreferencesUtil.saveUserId(app, "");
		CricleMainListJsonHelper list = new CricleMainListJsonHelper(app);
		list.updateData(0, 20, 1);
		ErrorModel error = (ErrorModel) run(new DataJsonAsyncTask("t", collector(), list), 0);
		assertTrue(error.isError());
		assertEquals("please log in", error.getMsg());
	}

	@Test
	public void withoutServerLocalDataOrNull() throws Exception {
		UserInfoJsonHelper info = new UserInfoJsonHelper(app);
		info.updateData("1");
		DataJsonAsyncTask online = new DataJsonAsyncTask("t", collector(), info);
		assertEquals("Alice", ((UserInfoModel) run(online, 0)).getName());
		assertTrue(online.isServerMode());

		server.stop();
		server = null;
		DataJsonAsyncTask offline = new DataJsonAsyncTask("t", collector(), info);
		assertEquals("", ((UserInfoModel) run(offline, 0)).getName());
		assertFalse(offline.isServerMode());
		NoteListXmlHelper notes = new NoteListXmlHelper(app);
		notes.updateData(1, 101, 20);
		assertNull(run(new DataXmlAsyncTask("t", collector(), notes), 1));
	}

	@Test
	public void netTaskDeliversEntityOrNullOnTheMainThread() throws Exception {
		final BaseEntity[] got = new BaseEntity[2];
		NetTaskResultInterface into = new NetTaskResultInterface() {
			@Override
			public void netTaskResultInterface(BaseEntity entity) {
				got[got[0] == null ? 0 : 1] = entity == null ? new BaseEntity() : entity;
			}
		};
		NetTask ok = new NetTask(into, new IndustryNewsParse("3808", "1", "20"), app);
		ok.execute(mainUrl()).get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, ((IndustryNews) got[0]).getInfo_list().size());
		server.stop();
		server = null;
		NetTask down = new NetTask(into, new IndustryNewsParse("3808", "1", "20"), app);
		down.execute(mainUrl()).get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(BaseEntity.class, got[1].getClass());
	}
}
