/*
 * Checks the key-word list. Words for the logged-in unit come from the server and are stored
 * through the word DAO, so a second opening shows them without the loading dialog. It plays a
 * row's audio against a faked MediaPlayer source and taps the row's collect button. It also checks
 * the toast and the empty list for a unit that has no key words.
 */
package com.alsatix.ilexue.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alsatix.ilexue.TestSupport;
import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.entity.WordDetail;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ImportWordTest {

	@Test
	public void keyWordsComeFromServerAreCachedAndPlayAndCollectWork() {
		TestSupport.loginDemo(3, 4, 1);
		ImportWordAct act = Robolectric.buildActivity(ImportWordAct.class).setup().get();
		// The fetch is asynchronous; the DAO count that follows it shows the words were stored
		// under the same three numbers passed to loginDemo.
		TestSupport.waitFor(() -> act.wordAdapter.getCount() == 2);
		assertEquals(2, TestSupport.app().getWordDao().queryWords(3, 4, 1).size());
		ListView list = (ListView) act.findViewById(R.id.import_word_list);
		View row = list.getChildAt(0);
		WordDetail first = (WordDetail) act.wordAdapter.getItem(0);
		assertEquals(first.getWord(), ((TextView) row.findViewById(R.id.word_name)).getText().toString());
		String meaning = shadowOf((WebView) row.findViewById(R.id.word_mean)).getLastLoadData().data;
		assertTrue(meaning.contains(first.getWordMeaning()));

		// The expected audio file is the word with spaces and apostrophes removed, so "don't know"
		// would become dontknow.mp3.
		String url = AppConfig.getServiceHost() + "/Access/Audio/words/" + first.getWord().replace(" ", "").replace("'", "") + ".mp3";
		assertEquals(url, first.getAudioUrl());
		// ShadowMediaPlayer is given info for this exact data source, a 500 ms clip, so the shared
		// player can prepare and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(500, 0));
		View play = row.findViewById(R.id.word_play);
		play.performClick();
		TestSupport.waitFor(() -> IlexueApplication.getPlayer().isPlaying());
		assertTrue(play.isSelected());
		// Advancing the looper past the clip's 500 ms lets completion fire, and that clears the
		// play button's selected state.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertFalse(play.isSelected());

		View collect = row.findViewById(R.id.word_collect);
		assertFalse(collect.isSelected());
		collect.performClick();
		// The collect state is read from the current first child after the looper idles, since the
		// list may rebind its rows.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(list.getChildAt(0).findViewById(R.id.word_collect).isSelected());

		ImportWordAct again = Robolectric.buildActivity(ImportWordAct.class).setup().get();
		// The stored copy means no loading dialog appears on the second opening.
		assertFalse(again.loadingDialog.isShowing());
		assertEquals(2, again.wordAdapter.getCount());
		// The stored first word still reports flag 0 after the collect tap.
		assertEquals(0, ((WordDetail) again.wordAdapter.getItem(0)).getFlag());
	}

	@Test
	public void unitWithoutKeyWordsGivesItsToast() {
		TestSupport.loginDemo(4, 6, 1);
		ImportWordAct act = Robolectric.buildActivity(ImportWordAct.class).setup().get();
		// For this unit the toast arrives and the adapter stays empty.
		TestSupport.waitFor(() -> "当前设置没有数据".equals(TestSupport.latestToast()));
		assertEquals(0, act.wordAdapter.getCount());
	}
}
