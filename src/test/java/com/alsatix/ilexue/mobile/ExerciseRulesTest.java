/*
 * Checks rules shared by the five question screens against the demo unit. These cover answer
 * string formats, result-dialog accuracy and rank bands, and the dialog's confirm and cancel
 * buttons. They also cover the unanswered-count hint, the audio play toggle and how the composite
 * screen splits blanks. Every screen is opened and fully loaded in open before each test, and
 * parallel arrays indexed by screen let one loop apply the same check to all five.
 */
package com.alsatix.ilexue.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alsatix.ilexue.TestSupport;
import com.alsatix.ilexue.entity.ListenQuestion;
import com.alsatix.ilexue.entity.MultiOption;
import com.alsatix.ilexue.entity.Question;
import com.alsatix.ilexue.entity.SingleChoiceQuestion;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ExerciseRulesTest {
	/**
	 * Wraps each screen's static showResultDialog so the same correct and total values can be
	 * shown on all five.
	 */
	interface Result {
		void show(int correct, int total);
	}

	private ListenAct listen;
	private SingleChoiceAct single;
	private TestAct test;
	private ReaderAct reader;
	private BlankAct blank;

	@Before
	public void open() {
		TestSupport.loginDemo(1, 1, 1);
		listen = Robolectric.buildActivity(ListenAct.class).setup().get();
		single = Robolectric.buildActivity(SingleChoiceAct.class).setup().get();
		test = Robolectric.buildActivity(TestAct.class).setup().get();
		reader = Robolectric.buildActivity(ReaderAct.class).setup().get();
		blank = Robolectric.buildActivity(BlankAct.class).setup().get();
		// The demo unit gives three questions on each screen except the reader, which has two.
		TestSupport.waitFor(() -> listen.adapter.getCount() == 3 && single.adapter.getCount() == 3
				&& test.adapter.getCount() == 3 && reader.questionAdapter.getCount() == 2 && blank.adapter.getCount() == 3);
	}

	private Result[] results() {
		return new Result[] { (c, t) -> ListenAct.showResultDialog(listen, "01:05", c, t),
				(c, t) -> SingleChoiceAct.showResultDialog(single, "01:05", c, t),
				(c, t) -> TestAct.showResultDialog(test, "01:05", c, t),
				(c, t) -> ReaderAct.showResultDialog(reader, "01:05", c, t),
				(c, t) -> BlankAct.showResultDialog(blank, "01:05", c, t) };
	}

	/**
	 * Items are either Question or SingleChoiceQuestion; any other type fails the cast with
	 * ClassCastException.
	 */
	private static String answerOf(Object question) {
		return question instanceof Question ? ((Question) question).getUserAnswer() : ((SingleChoiceQuestion) question).getUserAnswer();
	}

	private static String correctOf(Object question) {
		return question instanceof Question ? ((Question) question).getCorrectAnswer() : ((SingleChoiceQuestion) question).getCorrectAnswer();
	}

	/**
	 * Clicks the radio for letter in the row at position; a letter outside A to D gives index -1
	 * and throws ArrayIndexOutOfBoundsException.
	 */
	private static void choose(ListView list, int position, String letter) {
		int[] ids = { R.id.option_radio_a, R.id.option_radio_b, R.id.option_radio_c, R.id.option_radio_d };
		TestSupport.row(list, position).findViewById(ids["ABCD".indexOf(letter)]).performClick();
	}

	@Test
	public void answerStringOfEachScreen() {
		HashMap<String, String> levels = new HashMap<String, String>();
		levels.put("book_version", "1");
		levels.put("class_level", "1");
		levels.put("unit_level", "1");
		// Listen items are joined as wid#answer~ with a trailing tilde, and an unanswered one is
		// written as null; an empty list gives an empty string.
		ArrayList<ListenQuestion> heard = ListenQuestion.parseList("[{\"wid\":3},{\"wid\":7}]", null);
		heard.get(0).setUserAnswer("A");
		assertEquals("3#A~7#null~", ListenAct.buildAnswerString(heard));
		assertEquals("", ListenAct.buildAnswerString(new ArrayList<ListenQuestion>()));

		ArrayList<SingleChoiceQuestion> chosen = SingleChoiceQuestion.parseList(
				"{\"sid\":9,\"practicelist\":[{\"wid\":3},{\"wid\":7}]}", levels);
		chosen.get(0).setUserAnswer("A");
		chosen.get(1).setUserAnswer("C");
		// Single choice joins wid#answer with ~ and no trailing separator. TestAct builds a JSON
		// object whose keys questionofchoice0, questionofchoice1 follow list order and whose
		// values are wid~answer; an empty list gives an empty object.
		assertEquals("3#A~7#C", SingleChoiceAct.formatAnswers(chosen));
		assertEquals("{\"questionofchoice0\":\"3~A\",\"questionofchoice1\":\"7~C\"}", TestAct.formatAnswers(chosen));
		chosen.remove(1);
		assertEquals("3#A", SingleChoiceAct.formatAnswers(chosen));
		assertEquals("{\"questionofchoice0\":\"3~A\"}", TestAct.formatAnswers(chosen));
		chosen.clear();
		assertEquals("", SingleChoiceAct.formatAnswers(chosen));
		assertEquals("{}", TestAct.formatAnswers(chosen));
	}

	@Test
	public void resultDialogShowsTimeFlooredAccuracyAndRankBands() {
		// Each case is correct, total and the shown percent; the percent is floored, so 2 of 3
		// shows 66 rather than 67.
		int[][] cases = { { 9, 10, 90 }, { 89, 100, 89 }, { 4, 5, 80 }, { 79, 100, 79 }, { 7, 10, 70 }, { 69, 100, 69 },
				{ 3, 5, 60 }, { 59, 100, 59 }, { 2, 3, 66 }, { 0, 4, 0 } };
		// One letter per case: 90 gives A, 80 to 89 B, 70 to 79 C, 60 to 69 D and anything lower
		// E, so 66 is D and 59 is E.
		String ranks = "ABBCCDDEDE";
		for (Result result : results())
			for (int i = 0; i < cases.length; i++) {
				result.show(cases[i][0], cases[i][1]);
				Dialog dialog = ShadowDialog.getLatestDialog();
				assertEquals("01:05", ListenActTest.text(dialog, R.id.dialog_time));
				assertEquals(cases[i][2] + "%", ListenActTest.text(dialog, R.id.dialog_accuracy));
				assertEquals(ranks.substring(i, i + 1), ListenActTest.text(dialog, R.id.dialog_rank));
				dialog.dismiss();
			}
	}

	@Test
	public void confirmResetsAnswersAndAnalysesWhileCancelKeepsThem() {
		Result[] results = results();
		ListView[] lists = { listen.listView, single.choiceListView, test.choiceListView, reader.listView, blank.listView };
		BaseAdapter[] adapters = { listen.adapter, single.adapter, test.adapter, reader.questionAdapter, blank.adapter };
		Runnable[] showAnswers = { listen.adapter::showAnswers, single.adapter::showAnswers, test.adapter::showAnswers,
				reader.questionAdapter::showAnswers, blank.adapter::showAnswers };
		for (int s = 0; s < results.length; s++) {
			ListView list = lists[s];
			int count = adapters[s].getCount();
			for (int i = 0; i < count; i++)
				choose(list, i, "B");
			// Analyses are turned on so the test can see whether cancel keeps them and confirm
			// hides them.
			showAnswers[s].run();
			results[s].show(1, count);
			Dialog dialog = ShadowDialog.getLatestDialog();
			// Cancel only closes the dialog; answers and analyses stay as they were.
			dialog.findViewById(R.id.dialog_cancel).performClick();
			assertFalse(dialog.isShowing());
			View first = TestSupport.row(list, 0);
			assertTrue(first.findViewById(R.id.option_radio_b).isSelected());
			assertEquals(View.VISIBLE, first.findViewById(R.id.option_text_that_layout).getVisibility());

			// The last row is requested before confirming, so the later check that position 0 is
			// first visible follows a request for the far end of the list.
			TestSupport.row(list, count - 1);
			results[s].show(1, count);
			dialog = ShadowDialog.getLatestDialog();
			dialog.findViewById(R.id.dialog_confirm).performClick();
			// Idling the main looper lets any work queued by the confirm run before the checks.
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(dialog.isShowing());
			assertEquals(0, list.getFirstVisiblePosition());
			// Confirm clears every answer to null, deselects the radios and hides the analyses
			// again.
			for (int i = 0; i < count; i++)
				assertNull(answerOf(adapters[s].getItem(i)));
			first = TestSupport.row(list, 0);
			assertFalse(first.findViewById(R.id.option_radio_b).isSelected());
			assertEquals(View.GONE, first.findViewById(R.id.option_text_that_layout).getVisibility());
		}
	}

	@Test
	public void hintCountsBlankQuestionsOnlyAndRefreshesOnFirstAnswers() {
		ListView[] lists = { listen.listView, single.choiceListView, test.choiceListView, reader.listView, blank.listView };
		BaseAdapter[] adapters = { listen.adapter, single.adapter, test.adapter, reader.questionAdapter, blank.adapter };
		TextView[] hints = { listen.countHint, single.countHint, test.countHint, reader.countHint, blank.countHint };
		for (int s = 0; s < lists.length; s++) {
			int count = adapters[s].getCount();
			String right = correctOf(adapters[s].getItem(0));
			String wrong = "A".equals(right) ? "B" : "A";
			choose(lists[s], 0, wrong);
			// The first answer, even a wrong one, lowers the undone count by one.
			assertEquals("未做" + (count - 1) + "题 / " + count + "题", hints[s].getText().toString());
			// Blanking the hint shows whether changing an answer already given rewrites it; it
			// must not.
			hints[s].setText("");
			choose(lists[s], 0, right);
			assertEquals(right, answerOf(adapters[s].getItem(0)));
			assertEquals("", hints[s].getText().toString());
			choose(lists[s], 1, "A");
			// Answering a second question refreshes the hint, now two below the total.
			assertEquals("未做" + (count - 2) + "题 / " + count + "题", hints[s].getText().toString());
		}
	}

	@Test
	public void secondPlayTapStopsTheAudio() {
		ListenQuestion first = listen.questions.get(0);
		// Registers a 3000 ms duration for the first question's audio URL with no preparation
		// delay, so the shadow player can prepare and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first.getAudioUrl()), new ShadowMediaPlayer.MediaInfo(3000, 0));
		TestSupport.row(listen.listView, 0).findViewById(R.id.adapter_listen_play).performClick();
		TestSupport.waitFor(IlexueApplication.getPlayer()::isPlaying);
		TestSupport.row(listen.listView, 0).findViewById(R.id.adapter_listen_play).performClick();
		// A second tap on the same button stops the shared player and clears the button's selected
		// state.
		assertFalse(IlexueApplication.getPlayer().isPlaying());
		assertFalse(TestSupport.row(listen.listView, 0).findViewById(R.id.adapter_listen_play).isSelected());
	}

	@Test
	public void compositeSplitsBlanksAndCountsEmptyAnswersAsUndone() {
		CompositeAct act = Robolectric.buildActivity(CompositeAct.class).setup().get();
		TestSupport.waitFor(() -> act.adapter.getCount() == 3);
		act.answers.clear();
		// itemtext holds three ;-separated pieces with an empty middle one and a trailing ;, and
		// it must yield three answers, with the empty piece giving an empty analysis.
		MultiOption paper = (MultiOption) MultiOption.parseList("[{\"id\":5,\"content\":\"c\",\"itemtext\":\"one;;three;\"}]", null).get(0);
		CompositeAct.showPaper(act, paper);
		assertEquals(3, act.answers.size());
		assertEquals("", act.answers.get(1).getAnalysis());
		assertEquals("未做3题 / 3题", act.hintView.getText().toString());

		ListView list = (ListView) act.findViewById(R.id.compare_listview);
		list.performItemClick(TestSupport.row(list, 2), 2, 2);
		act.inputEdit.setText("kept?");
		// Cancel discards typed text: the popup closes, the field is emptied and the answer stays
		// null.
		act.inputPopup.getContentView().findViewById(R.id.popup_cancel).performClick();
		assertFalse(act.inputPopup.isShowing());
		assertEquals("", act.inputEdit.getText().toString());
		assertNull(act.answers.get(2).getAnswer());

		act.answers.get(0).setAnswer("x");
		act.answers.get(1).setAnswer("");
		// An empty string counts as undone just like null, so after this refresh the hint gives 2
		// undone of 3.
		act.onAnswerEmptyChanged(true);
		assertEquals("未做2题 / 3题", act.hintView.getText().toString());
		TestSupport.click(act, R.id.submit_paper);
		assertEquals("题还没有做完,不能交卷", TestSupport.latestToast());
	}
}
