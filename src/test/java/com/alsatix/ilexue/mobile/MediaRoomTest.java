/*
 * Checks the media room screen. For a unit with a lesson, the title and the English and Chinese
 * texts shown match the fetched media item. Play then starts a video view intent on the service
 * host. For a unit without a lesson, loading ends in a failure toast, and play gives a no-data
 * toast and starts nothing.
 */
package com.alsatix.ilexue.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alsatix.ilexue.TestSupport;
import com.alsatix.ilexue.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaRoomTest {

	@Test
	public void lessonFromServerAndPlayOpensTheUnitsVideo() {
		// Different units lead to different videos, and the lesson for 3,4,2 is stored through the
		// pic class DAO with book version 3.
		assertEquals("/Access/Video/5201.mp4", playedVideo(1, 1, 2));
		assertEquals("/Access/Video/5401.mp4", playedVideo(3, 4, 2));
		assertEquals(3, TestSupport.app().getPicClassDao().queryPicClass(3, 4, 2).getBookVersion());
	}

	/** Opens the media room for the unit, checks its lesson and returns the path of the video that play opens. */
	private static String playedVideo(int book, int classLevel, int unit) {
		TestSupport.loginDemo(book, classLevel, unit);
		MediaRoomAct act = Robolectric.buildActivity(MediaRoomAct.class).setup().get();
		// A non-empty title marks the asynchronous load as done.
		TestSupport.waitFor(() -> act.titleView.getText().length() > 0);
		assertEquals(act.mediaItem.getTitle(), act.titleView.getText().toString());
		assertTrue(shadowOf(act.enContent).getLastLoadData().data.contains(act.mediaItem.getEnText()));
		assertTrue(shadowOf(act.cnContent).getLastLoadData().data.contains(act.mediaItem.getCnText()));

		TestSupport.click(act, R.id.video_play);
		Intent video = TestSupport.nextStarted(act);
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("video/*", video.getType());
		String url = video.getData().toString();
		assertTrue(url.startsWith(AppConfig.getServiceHost()));
		// Removing the host leaves only the path, so callers compare paths.
		return url.substring(AppConfig.getServiceHost().length());
	}

	@Test
	public void unitWithoutLessonGivesItsToasts() {
		TestSupport.loginDemo(2, 1, 2);
		MediaRoomAct act = Robolectric.buildActivity(MediaRoomAct.class).setup().get();
		// The failure toast comes from the load; play afterwards neither finds an item nor starts
		// an activity.
		TestSupport.waitFor(() -> "请求失败!".equals(TestSupport.latestToast()));
		TestSupport.click(act, R.id.video_play);
		assertEquals("当前没有数据!", TestSupport.latestToast());
		assertNull(shadowOf(act).getNextStartedActivity());
	}
}
