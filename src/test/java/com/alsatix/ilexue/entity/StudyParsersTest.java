/*
 * Checks the study-content parsers, which take book, class and unit levels from the request
 * parameters rather than from the JSON. A list parser gives an empty list when unit_level is
 * absent or the input is not a list. Word parsers build each audio URL from the title.
 */
package com.alsatix.ilexue.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alsatix.ilexue.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudyParsersTest {

	/**
	 * Builds the parameter map the parsers read. A null unit leaves unit_level out entirely, which
	 * the tests use to make a parser return nothing.
	 */
	private static HashMap<String, String> levels(String book, String cls, String unit) {
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("book_version", book);
		p.put("class_level", cls);
		if (unit != null)
			p.put("unit_level", unit);
		return p;
	}

	@Test
	public void wordItemsTakeLevelsFromTheQueryAndAudioFromTheTitle() {
		String json = "[{\"wid\":1104,\"title\":\"don't know\",\"correctanswer\":\"不知道\",\"sound\":\"[s]\",\"word_type\":\"v.\"},"
				+ "{\"wid\":1105,\"correctanswer\":\"无词\"}]";
		ArrayList words = WordItem.parseList(json, levels("3", "4", "2"));
		assertEquals(2, words.size());
		WordItem w = (WordItem) words.get(0);
		assertEquals(1104, w.getWid());
		assertEquals("不知道", w.getCorrectAnswer());
		assertEquals("v.", w.getWordType());
		// The audio URL is the service host, a fixed words path, then the title with its space and
		// apostrophe removed: "don't know" becomes dontknow.mp3.
		assertEquals(AppConfig.getServiceHost() + "/Access/Audio/words/dontknow.mp3", w.getAudioUrl());
		assertEquals(3, w.getBookVersion());
		assertEquals(4, w.getClassLevel());
		assertEquals(2, w.getUnitLevel());
		WordItem noTitle = (WordItem) words.get(1);
		assertEquals("无词", noTitle.getCorrectAnswer());
		// Without a title there is no audio URL, but the levels still come from the query.
		assertNull(noTitle.getAudioUrl());
		assertEquals(2, noTitle.getUnitLevel());

		assertEquals(0, WordItem.parseList(json, levels("3", "4", null)).size());
		assertEquals(0, WordItem.parseList("{\"status\":0}", levels("3", "4", "2")).size());
	}

	@Test
	public void keyWordsAreFlaggedAndTakeLevelsFromTheQuery() {
		String json = "[{\"wid\":2101,\"word\":\"ice cream\",\"wordmeaning\":\"<p>n.</p>\",\"wordsame\":\"s\",\"sampleclause\":\"c\","
				+ "\"examtips\":\"t\",\"wordexpend\":\"e\",\"normalphrase\":\"np\"}]";
		WordDetail w = (WordDetail) WordDetail.parseList(json, levels("1", "1", "2")).get(0);
		assertEquals(2101, w.getWid());
		assertEquals("<p>n.</p>", w.getWordMeaning());
		assertEquals("s", w.getWordSame());
		assertEquals("c", w.getSampleClause());
		assertEquals("t", w.getExamTips());
		assertEquals("e", w.getWordExpend());
		assertEquals("np", w.getNormalPhrase());
		// Every parsed key word gets flag 1, which the JSON does not carry.
		assertEquals(1, w.getFlag());
		assertEquals(AppConfig.getServiceHost() + "/Access/Audio/words/icecream.mp3", w.getAudioUrl());
		assertEquals(2, w.getUnitLevel());
		assertEquals(0, WordDetail.parseList(json, levels("1", "1", null)).size());
	}

	@Test
	public void clausesKeepTitleAsParaphraseAndNeedEveryLevel() {
		String json = "[{\"sid\":3101,\"title\":\"<b>p</b>\",\"content\":\"What's your name?\"},{\"sid\":3102,\"content\":\"Hi!\"}]";
		ArrayList<Clause> clauses = Clause.parseList(json, levels("1", "2", "1"));
		assertEquals(2, clauses.size());
		assertEquals(3101, clauses.get(0).getSid());
		// The JSON title is kept as the paraphrase, and a clause without one has a null
		// paraphrase.
		assertEquals("<b>p</b>", clauses.get(0).getParaphrase());
		assertEquals("What's your name?", clauses.get(0).getContent());
		assertEquals(2, clauses.get(0).getClassLevel());
		assertNull(clauses.get(1).getParaphrase());
		assertEquals(0, Clause.parseList(json, levels("1", "2", null)).size());
		assertEquals(0, Clause.parseList(null, levels("1", "2", "1")).size());
	}

	@Test
	public void grammarSectionsStopAtTheFirstBadElement() {
		// The 7 ends the parse, so the well-formed section after it is never read.
		String json = "[{\"sid\":4101,\"title\":\"be\",\"contents\":\"<p>am</p>\"},7,{\"sid\":4103}]";
		ArrayList sections = ExerciseSection.parseList(json, levels("1", "1", "1"));
		assertEquals(1, sections.size());
		ExerciseSection s = (ExerciseSection) sections.get(0);
		assertEquals(4101, s.getSid());
		assertEquals("be", s.getTitle());
		assertEquals("<p>am</p>", s.getContents());
		assertEquals(1, s.getUnitLevel());
		assertEquals(0, ExerciseSection.parseList(json, levels("1", "1", null)).size());
	}

	@Test
	public void lessonIsNullWithoutPidAndKeepsItsTextsWithoutLevels() {
		String json = "{\"pid\":5101,\"title\":\"Pleased to meet you\",\"cntext\":\"<p>你好</p>\",\"entext\":\"<p>Hello</p>\","
				+ "\"words\":\"name\",\"video\":\"/Access/Video/5101.mp4\"}";
		PicClass p = PicClass.parse(json, levels("3", "4", "2"));
		assertEquals(5101, p.getPid());
		assertEquals("Pleased to meet you", p.getTitle());
		assertEquals("<p>你好</p>", p.getCnText());
		assertEquals("<p>Hello</p>", p.getEnText());
		assertEquals("/Access/Video/5101.mp4", p.getVideo());
		assertEquals(2, p.getUnitLevel());
		// Unlike the list parsers, a missing unit_level does not drop the lesson: its texts are
		// kept and the unit stays 0.
		PicClass noUnit = PicClass.parse(json, levels("3", "4", null));
		assertEquals("Pleased to meet you", noUnit.getTitle());
		assertEquals(4, noUnit.getClassLevel());
		assertEquals(0, noUnit.getUnitLevel());
		// A lesson without pid, or a list instead of an object, parses to null.
		assertNull(PicClass.parse("{}", levels("3", "4", "2")));
		assertNull(PicClass.parse("[]", levels("3", "4", "2")));
	}
}
