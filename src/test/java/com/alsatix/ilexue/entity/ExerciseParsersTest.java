/*
 * Checks the JSON list parsers for exercise entities. Each option object fills the slot named by
 * its letter, a repeated letter overwrites the earlier one and letters outside A to D are dropped.
 * Input that is null, or an object where a list is expected, yields an empty list rather than
 * null.
 */
package com.alsatix.ilexue.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alsatix.ilexue.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExerciseParsersTest {
	/**
	 * Options C, E, A, A again, a bare 7, then B. Parsing gives A=a2 and C=c, while B, which comes
	 * after the 7, stays null, so every parser here expects "a2,null,c,null".
	 */
	private static final String OPTIONS = "\"answers\":[{\"answersnumber\":\"C\",\"answer\":\"c\"},{\"answersnumber\":\"E\",\"answer\":\"e\"},"
			+ "{\"answersnumber\":\"A\",\"answer\":\"a\"},{\"answersnumber\":\"A\",\"answer\":\"a2\"},7,{\"answersnumber\":\"B\",\"answer\":\"b\"}]";

	/**
	 * Joins the four option slots with commas, so a missing option shows as null.
	 */
	private static String options(Question q) {
		return q.getOptionA() + "," + q.getOptionB() + "," + q.getOptionC() + "," + q.getOptionD();
	}

	@Test
	public void paperReadsArticleAndQuestionsUpToAMalformedOne() {
		// The first paper's questions are a full one, a title-only one, the string "bad" and
		// another title-only one. Only the first two are kept, because reading stops at the
		// string. The second paper has no bid, so its id is 0.
		ArrayList<Paper> papers = Paper.parseList("[{\"bid\":4,\"article\":\"<p>text</p>\",\"questions\":["
				+ "{\"qid\":1,\"title\":\"t1\",\"correctanswer\":\"C\",\"analysis\":\"why\"," + OPTIONS + "},"
				+ "{\"title\":\"t2\"},\"bad\",{\"title\":\"t4\"}]},{\"article\":\"second\"}]", null, 2);
		assertEquals(2, papers.size());
		Paper paper = papers.get(0);
		assertEquals(4, paper.getId());
		assertEquals("<p>text</p>", paper.getArticle());
		assertEquals(2, paper.getQuestions().size());
		Question first = paper.getQuestions().get(0);
		assertEquals("t1", first.getTitle());
		assertEquals("C", first.getCorrectAnswer());
		assertEquals("why", first.getAnalysis());
		assertEquals("a2,null,c,null", options(first));
		assertNull(first.getUserAnswer());
		assertEquals("null,null,null,null", options(paper.getQuestions().get(1)));
		assertEquals(0, papers.get(1).getId());
		assertEquals("second", papers.get(1).getArticle());
		assertTrue(papers.get(1).getQuestions().isEmpty());
		// An object instead of a list gives an empty result.
		assertTrue(Paper.parseList("{\"bid\":4}", null, 1).isEmpty());
		assertTrue(Paper.parseList(null, null, 1).isEmpty());
	}

	@Test
	public void listenQuestionPutsTheHostBeforeItsAudioPath() {
		// Audio paths are joined to AppConfig.getServiceHost(): a leading slash is kept, a missing
		// one is added, and a full http address is used unchanged. An entry without listenfile
		// keeps id 0 and a null audio URL.
		ArrayList<ListenQuestion> list = ListenQuestion.parseList("[{\"wid\":3,\"title\":\"t\",\"correctanswer\":\"B\","
				+ "\"listenfile\":\"/Access/Audio/listen/3.mp3\"," + OPTIONS + "},{\"wid\":4,\"listenfile\":\"Access/4.mp3\"},"
				+ "{\"wid\":5,\"listenfile\":\"http://cdn.example/5.mp3\"},{\"title\":\"no audio\"}]", new HashMap<String, String>());
		String host = AppConfig.getServiceHost();
		assertEquals(4, list.size());
		assertEquals(3, list.get(0).getId());
		assertEquals("B", list.get(0).getCorrectAnswer());
		assertEquals("a2,null,c,null", options(list.get(0)));
		assertEquals(host + "/Access/Audio/listen/3.mp3", list.get(0).getAudioUrl());
		assertEquals(host + "/Access/4.mp3", list.get(1).getAudioUrl());
		assertEquals("http://cdn.example/5.mp3", list.get(2).getAudioUrl());
		assertEquals(0, list.get(3).getId());
		assertNull(list.get(3).getAudioUrl());
		assertTrue(ListenQuestion.parseList("{\"status\":0}", null).isEmpty());
		assertTrue(ListenQuestion.parseList(null, null).isEmpty());
	}

	@Test
	public void multiOptionReadsIdContentAndBlankTexts() {
		ArrayList<MultiOption> list = MultiOption.parseList("[{\"id\":10100,\"content\":\"<p>c</p>\",\"itemtext\":\"a;b\","
				+ "\"answers\":\"x|y\"},{\"content\":\"only\"}]", null);
		assertEquals(2, list.size());
		assertEquals(10100, list.get(0).getId());
		assertEquals("<p>c</p>", list.get(0).getContent());
		assertEquals("a;b", list.get(0).getItemText());
		assertEquals(0, list.get(1).getId());
		assertNull(list.get(1).getItemText());
		// A list whose first element is a plain number gives nothing.
		assertTrue(MultiOption.parseList("[1]", null).isEmpty());
		assertTrue(MultiOption.parseList(null, null).isEmpty());
	}

	@Test
	public void singleChoiceQuestionTakesTheSetSidAndStopsAtBadLevels() {
		HashMap<String, String> levels = new HashMap<String, String>();
		levels.put("book_version", "3");
		levels.put("class_level", "4");
		levels.put("unit_level", "1");
		// The outer sid is copied onto every question in practicelist. A non-numeric wid reads as
		// 0 without dropping its question.
		ArrayList<SingleChoiceQuestion> list = SingleChoiceQuestion.parseList("{\"sid\":6300,\"practicelist\":["
				+ "{\"wid\":6301,\"title\":\"t\",\"correctanswer\":\"B\",\"analysis\":\"not read\"," + OPTIONS + "},"
				+ "{\"wid\":\"x\",\"title\":\"t2\"}]}", levels);
		assertEquals(2, list.size());
		SingleChoiceQuestion first = list.get(0);
		assertEquals(6301, first.getWordId());
		assertEquals(6300, first.getSid());
		assertEquals(6300, list.get(1).getSid());
		assertEquals("B", first.getCorrectAnswer());
		assertEquals("a2,null,c,null", first.getOptionA() + "," + first.getOptionB() + "," + first.getOptionC() + "," + first.getOptionD());
		assertNull(first.getUserAnswer());
		assertEquals(0, list.get(1).getWordId());
		assertEquals("t2", list.get(1).getTitle());
		// Without practicelist, or with a bare list instead of the wrapping object, the result is
		// empty.
		assertTrue(SingleChoiceQuestion.parseList("{\"sid\":1}", levels).isEmpty());
		assertTrue(SingleChoiceQuestion.parseList("[]", levels).isEmpty());
		// An empty unit level also empties the result, even with a question present.
		levels.put("unit_level", "");
		assertTrue(SingleChoiceQuestion.parseList("{\"sid\":1,\"practicelist\":[{\"wid\":2}]}", levels).isEmpty());
	}
}
