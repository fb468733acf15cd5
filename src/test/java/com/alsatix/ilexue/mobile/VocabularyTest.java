/*
 * Checks VocabularyAct for the demo user. Words for unit 1, 1, 1 come from the server, are stored
 * through the vocabulary DAO and are shown as rows. Playing a word marks its button until the
 * media ends, and collecting a word sets its flag. A second open is served without a loading
 * dialog and keeps the collected flag. A unit with no words only gives a toast.
 */
package com.alsatix.ilexue.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alsatix.ilexue.TestSupport;
import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.entity.WordItem;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VocabularyTest {

	@Test
	public void wordsComeFromServerAreCachedAndPlayAndCollectWork() {
		TestSupport.loginDemo(1, 1, 1);
		VocabularyAct act = Robolectric.buildActivity(VocabularyAct.class).setup().get();
		TestSupport.waitFor(() -> act.wordAdapter.getCount() == 4);
		ListView list = (ListView) act.findViewById(R.id.word_list);
		View row = list.getChildAt(0);
		assertEquals("name", ((TextView) row.findViewById(R.id.word_name)).getText().toString());
		assertEquals("名字", ((TextView) row.findViewById(R.id.word_mean)).getText().toString());
		// The same four words are now in the DAO under the demo settings.
		assertEquals(4, TestSupport.app().getVocabularyDao().queryVocabularies(1, 1, 1).size());

		String url = AppConfig.getServiceHost() + "/Access/Audio/words/name.mp3";
		// MediaInfo(800, 0) gives the word's audio an 800 ms duration with no preparation delay.
		// Idling the main looper for 1000 ms therefore runs past the end and clears the play
		// button's selection.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(800, 0));
		View play = row.findViewById(R.id.word_play);
		play.performClick();
		TestSupport.waitFor(() -> IlexueApplication.getPlayer().isPlaying());
		assertTrue(play.isSelected());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertFalse(play.isSelected());

		row.findViewById(R.id.word_collect).performClick();
		// After idling, the row is fetched again because the list redraws it, and the collect
		// button on the redrawn row must be selected.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(list.getChildAt(0).findViewById(R.id.word_collect).isSelected());

		VocabularyAct again = Robolectric.buildActivity(VocabularyAct.class).setup().get();
		assertFalse(again.loadingDialog.isShowing());
		assertEquals(4, again.wordAdapter.getCount());
		// The reopened screen reports flag 1 for the word that was collected.
		assertEquals(1, ((WordItem) again.wordAdapter.getItem(0)).getWordFlag());
	}

	@Test
	public void unitWithoutWordsGivesItsToast() {
		// Settings 2, 3, 2 have no words, so the adapter stays empty and the no-data toast
		// appears.
		TestSupport.loginDemo(2, 3, 2);
		VocabularyAct act = Robolectric.buildActivity(VocabularyAct.class).setup().get();
		TestSupport.waitFor(() -> "当前设置没有数据".equals(TestSupport.latestToast()));
		assertEquals(0, act.wordAdapter.getCount());
	}
}
