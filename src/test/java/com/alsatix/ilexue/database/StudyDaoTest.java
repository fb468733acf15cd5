/*
 * Runs each study DAO against a Robolectric application context, saving entities and reading them
 * back by book version, class level and unit level. Vocabulary and key words are upserted by wid:
 * a later save keeps the stored row's collect flag and time and replaces everything else. Grammar
 * sections and lessons are overwritten whole by sid and pid. A query returns only rows whose three
 * levels all match. When nothing matches it gives an empty list, or null for a lesson.
 */
package com.alsatix.ilexue.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alsatix.ilexue.entity.Clause;
import com.alsatix.ilexue.entity.ExerciseSection;
import com.alsatix.ilexue.entity.PicClass;
import com.alsatix.ilexue.entity.WordDetail;
import com.alsatix.ilexue.entity.WordItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StudyDaoTest {

	private static WordItem word(int wid, String title, int unit, int flag) {
		WordItem w = new WordItem();
		w.setWid(wid);
		w.setTitle(title);
		w.setBookVersion(1);
		w.setClassLevel(2);
		w.setUnitLevel(unit);
		w.setWordFlag(flag);
		// The join time is a base plus the flag, so the value read back shows which save's time
		// was kept.
		w.setJoinTime(1765000000000L + flag);
		return w;
	}

	@Test
	public void vocabularyUpsertKeepsTheCollectFlagAndQueriesPerUnit() {
		VocabularyDao dao = new VocabularyDao(RuntimeEnvironment.getApplication());
		dao.saveVocabulary(word(7, "old", 1, 0));
		dao.saveVocabulary(word(8, "other unit", 2, 0));
		// Updating a wid that was never saved returns false.
		assertFalse(dao.updateVocabulary(word(9, "missing", 1, 1)));
		assertTrue(dao.updateVocabulary(word(7, "old", 1, 1)));
		// Trace: saved with flag 0 and time base+0, updated to flag 1 and base+1, then saved again
		// as "new" with flag 0. The read below has the new title but keeps flag 1 and base+1.
		dao.saveVocabulary(word(7, "new", 1, 0));

		ArrayList unit1 = dao.queryVocabularies(1, 2, 1);
		assertEquals(1, unit1.size());
		WordItem read = (WordItem) unit1.get(0);
		assertEquals("new", read.getTitle());
		assertEquals(1, read.getWordFlag());
		assertEquals(1765000000001L, read.getJoinTime());
		assertEquals("other unit", ((WordItem) dao.queryVocabularies(1, 2, 2).get(0)).getTitle());
		// Book version 2 does not match, so the unit-1 row is not returned.
		assertEquals(0, dao.queryVocabularies(2, 2, 1).size());
	}

	private static WordDetail detail(int wid, String word, int unit, int flag) {
		WordDetail w = new WordDetail();
		w.setWid(wid);
		w.setWord(word);
		w.setWordMeaning("<p>" + word + "</p>");
		w.setBookVersion(3);
		w.setClassLevel(4);
		w.setUnitLevel(unit);
		w.setFlag(flag);
		w.setTimestamp(1765000000000L + flag);
		w.setAudioUrl("/a/" + word + ".mp3");
		return w;
	}

	@Test
	public void wordUpsertKeepsTheCollectFlagAndQueriesPerUnit() {
		WordDao dao = new WordDao(RuntimeEnvironment.getApplication());
		dao.saveWord(detail(5, "old", 1, 1));
		dao.saveWord(detail(6, "other unit", 2, 1));
		// Same as the vocabulary case with the flags reversed: saved with 1, updated to 0, saved
		// again with 1. The read keeps flag 0 and base+0, while word, meaning and audio path come
		// from the last save.
		assertFalse(dao.updateWord(detail(9, "missing", 1, 0)));
		assertTrue(dao.updateWord(detail(5, "old", 1, 0)));
		dao.saveWord(detail(5, "new", 1, 1));

		ArrayList unit1 = dao.queryWords(3, 4, 1);
		assertEquals(1, unit1.size());
		WordDetail read = (WordDetail) unit1.get(0);
		assertEquals("new", read.getWord());
		assertEquals("<p>new</p>", read.getWordMeaning());
		assertEquals("/a/new.mp3", read.getAudioUrl());
		assertEquals(0, read.getFlag());
		assertEquals(1765000000000L, read.getTimestamp());
		assertEquals(1, dao.queryWords(3, 4, 2).size());
		assertEquals(0, dao.queryWords(3, 5, 1).size());
	}

	@Test
	public void grammarUpsertOverwritesAndQueriesPerUnit() {
		UnitProgrammerDao dao = new UnitProgrammerDao(RuntimeEnvironment.getApplication());
		ExerciseSection s = new ExerciseSection();
		s.setSid(41);
		s.setTitle("old");
		s.setBookVersion(1);
		s.setClassLevel(1);
		s.setUnitLevel(2);
		dao.saveUnitProgrammer(s);
		s.setTitle("new");
		s.setContents("<p>c</p>");
		s.setLessonNo(1);
		s.setChapter(3);
		// A second save with the same sid replaces the first row's title, contents, lesson and
		// chapter.
		dao.saveUnitProgrammer(s);

		ArrayList read = dao.queryUnitProgrammers(1, 1, 2);
		assertEquals(1, read.size());
		ExerciseSection r = (ExerciseSection) read.get(0);
		assertEquals("new", r.getTitle());
		assertEquals("<p>c</p>", r.getContents());
		assertEquals(1, r.getLessonNo());
		assertEquals(3, r.getChapter());
		assertEquals(0, dao.queryUnitProgrammers(1, 1, 1).size());
	}

	@Test
	public void lessonUpsertByPidAndNullWhenTheUnitHasNone() {
		PicClassDao dao = new PicClassDao(RuntimeEnvironment.getApplication());
		// With nothing saved for the unit, the query returns null.
		assertNull(dao.queryPicClass(1, 1, 1));
		PicClass p = new PicClass();
		p.setPid(51);
		p.setTitle("old");
		p.setBookVersion(1);
		p.setClassLevel(1);
		p.setUnitLevel(1);
		dao.savePicClass(p);
		p.setTitle("new");
		p.setVideo("/Access/Video/51.mp4");
		dao.savePicClass(p);

		PicClass read = dao.queryPicClass(1, 1, 1);
		assertEquals("new", read.getTitle());
		assertEquals("/Access/Video/51.mp4", read.getVideo());
		assertNull(dao.queryPicClass(1, 1, 2));
		// A different pid is stored as a separate lesson for unit 2 and leaves the unit-1 lesson
		// untouched.
		p.setPid(52);
		p.setUnitLevel(2);
		dao.savePicClass(p);
		assertEquals(51, dao.queryPicClass(1, 1, 1).getPid());
		assertEquals(52, dao.queryPicClass(1, 1, 2).getPid());
	}

	@Test
	public void clausesAreReadBackPerUnitWithTheirParaphrase() {
		ClauseDao dao = new ClauseDao(RuntimeEnvironment.getApplication());
		for (int unit = 1; unit <= 2; unit++) {
			Clause c = new Clause();
			c.setSid(30 + unit);
			c.setBookVersion(3);
			c.setClassLevel(4);
			c.setUnitLevel(unit);
			// The title passed to insertClause is what getParaphrase returns on reading.
			c.setTitle("<b>p" + unit + "</b>");
			c.setContent("s" + unit);
			dao.insertClause(c);
		}
		ArrayList read = dao.queryClauses(3, 4, 2);
		assertEquals(1, read.size());
		Clause c = (Clause) read.get(0);
		assertEquals(32, c.getSid());
		assertEquals("s2", c.getContent());
		assertEquals("<b>p2</b>", c.getParaphrase());
		assertEquals(0, dao.queryClauses(4, 4, 2).size());
	}
}
