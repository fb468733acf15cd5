/*
 * Drives the study list adapters with rows built in a Robolectric activity. Each check re-reads
 * the row through getView, passing the old row as convertView, because a click changes adapter or
 * database state and only a rebind shows it. Tapping collect must change both the icon's selection
 * and the flag stored through the DAO. The vocabulary and key-word adapters give that flag
 * opposite meanings, and the grammar adapter keeps at most one row expanded.
 */
package com.alsatix.ilexue.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.alsatix.ilexue.TestSupport;
import com.alsatix.ilexue.entity.ExerciseSection;
import com.alsatix.ilexue.entity.WordDetail;
import com.alsatix.ilexue.entity.WordItem;
import com.alsatix.ilexue.mobile.ImportWordAct;
import com.alsatix.ilexue.mobile.R;
import com.alsatix.ilexue.mobile.VocabularyAct;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudyAdaptersTest {

	@Test
	public void vocabularyCollectTogglesAndPersistsAndPlayAgainDeselects() {
		WordItem stored = new WordItem();
		stored.setWid(1);
		stored.setTitle("name");
		stored.setBookVersion(1);
		stored.setClassLevel(1);
		stored.setUnitLevel(1);
		// The word is saved first so that the adapter is filled from what the DAO returns for book
		// 1, class 1, unit 1.
		TestSupport.app().getVocabularyDao().saveVocabulary(stored);
		VocabularyAct act = Robolectric.buildActivity(VocabularyAct.class).setup().get();
		VocabularyAdapter adapter = new VocabularyAdapter(act);
		adapter.setWords(TestSupport.app().getVocabularyDao().queryVocabularies(1, 1, 1));
		FrameLayout parent = new FrameLayout(act);
		View row = adapter.getView(0, null, parent);
		// The first click stores flag 1 and selects the collect icon, and the second stores 0 and
		// clears it.
		for (int flag : new int[] { 1, 0 }) {
			row.findViewById(R.id.word_collect).performClick();
			row = adapter.getView(0, row, parent);
			assertEquals(flag == 1, row.findViewById(R.id.word_collect).isSelected());
			assertEquals(flag, ((WordItem) TestSupport.app().getVocabularyDao().queryVocabularies(1, 1, 1).get(0)).getWordFlag());
		}
		// selectedPosition is set directly to mark row 0 as playing. Clicking play on that row
		// resets it to -1, and the rebound row drops the selection.
		adapter.selectedPosition = 0;
		row = adapter.getView(0, row, parent);
		assertTrue(row.findViewById(R.id.word_play).isSelected());
		row.findViewById(R.id.word_play).performClick();
		assertEquals(-1, adapter.selectedPosition);
		assertFalse(adapter.getView(0, row, parent).findViewById(R.id.word_play).isSelected());
	}

	@Test
	public void keyWordCollectTogglesAndPersists() {
		WordDetail stored = new WordDetail();
		stored.setWid(2);
		stored.setWord("meet");
		stored.setBookVersion(1);
		stored.setClassLevel(1);
		stored.setUnitLevel(1);
		// Saved with flag 1, which this adapter shows as not collected.
		stored.setFlag(1);
		TestSupport.app().getWordDao().saveWord(stored);
		ImportWordAct act = Robolectric.buildActivity(ImportWordAct.class).setup().get();
		ImportWordAdapter adapter = new ImportWordAdapter(act);
		adapter.setWords(TestSupport.app().getWordDao().queryWords(1, 1, 1));
		FrameLayout parent = new FrameLayout(act);
		View row = adapter.getView(0, null, parent);
		assertFalse(row.findViewById(R.id.word_collect).isSelected());
		// The mapping is inverted here: the first click stores 0 and selects the icon, and the
		// second stores 1 and clears it.
		for (int flag : new int[] { 0, 1 }) {
			row.findViewById(R.id.word_collect).performClick();
			row = adapter.getView(0, row, parent);
			assertEquals(flag == 0, row.findViewById(R.id.word_collect).isSelected());
			assertEquals(flag, ((WordDetail) TestSupport.app().getWordDao().queryWords(1, 1, 1).get(0)).getFlag());
		}
	}

	@Test
	public void grammarKeepsAtMostOneRowExpandedAndShowsTheRemarkByLesson() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// Lesson numbers 0 and 1 decide the remark visibility checked below: it is hidden for 0
		// and shown for 1.
		ArrayList items = new ArrayList();
		for (int i = 0; i < 2; i++) {
			ExerciseSection s = new ExerciseSection();
			s.setTitle("g" + i);
			s.setLessonNo(i);
			items.add(s);
		}
		GrammarAdapter adapter = new GrammarAdapter(act, items);
		FrameLayout parent = new FrameLayout(act);
		View first = adapter.getView(0, null, parent);
		View second = adapter.getView(1, null, parent);
		assertEquals(View.GONE, first.findViewById(R.id.grammer_remarker).getVisibility());
		assertEquals(View.VISIBLE, second.findViewById(R.id.grammer_remarker).getVisibility());
		// Each entry is the tapped position, then the expected detail visibility of rows 0 and 1.
		// Tapping row 1 collapses row 0, and tapping row 1 again leaves no row open.
		int[][] taps = { { 0, View.VISIBLE, View.GONE }, { 1, View.GONE, View.VISIBLE }, { 1, View.GONE, View.GONE } };
		for (int[] tap : taps) {
			adapter.toggleExpanded(tap[0]);
			assertEquals(tap[1], adapter.getView(0, first, parent).findViewById(R.id.grammer_detail).getVisibility());
			assertEquals(tap[2], adapter.getView(1, second, parent).findViewById(R.id.grammer_detail).getVisibility());
			// Row 1's expand marker is selected exactly when its detail is shown.
			assertEquals(tap[2] == View.VISIBLE, second.findViewById(R.id.grammer_expand_marker).isSelected());
		}
	}
}
