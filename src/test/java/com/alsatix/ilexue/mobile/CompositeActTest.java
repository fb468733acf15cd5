/*
 * Exercises the composite screen, where each blank is answered through a popup with an edit field.
 * Blank input is rejected with the popup left open, typed answers are trimmed and counted in the
 * hint, and submission is refused until every blank is filled. After a full submission the server
 * score and the per-row analysis are checked.
 */
package com.alsatix.ilexue.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alsatix.ilexue.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompositeActTest {

	/**
	 * Taps the row at position, which must open the popup, then types answer and confirms with OK;
	 * callers check what the popup did with it.
	 */
	private static void type(CompositeAct act, int position, String answer) {
		ListView list = (ListView) act.findViewById(R.id.compare_listview);
		list.performItemClick(TestSupport.row(list, position), position, position);
		assertTrue(act.inputPopup.isShowing());
		act.inputEdit.setText(answer);
		act.inputPopup.getContentView().findViewById(R.id.popup_ok).performClick();
	}

	@Test
	public void popupAnswersAreSubmittedScoredAndAnalysesShown() {
		String uid = TestSupport.loginNew(1, 1, 1).getUserId();
		CompositeAct act = Robolectric.buildActivity(CompositeAct.class).setup().get();
		TestSupport.waitFor(() -> act.adapter.getCount() == 3);
		assertEquals("未做3题 / 3题", act.hintView.getText().toString());
		ListView list = (ListView) act.findViewById(R.id.compare_listview);

		type(act, 0, "   ");
		assertEquals("您还没有输入答案!", TestSupport.latestToast());
		assertTrue(act.inputPopup.isShowing());
		assertNull(act.answers.get(0).getAnswer());
		act.inputPopup.getContentView().findViewById(R.id.popup_cancel).performClick();

		// Surrounding spaces are trimmed, the popup closes and its edit field is emptied for the
		// next blank.
		type(act, 0, " Name ");
		assertFalse(act.inputPopup.isShowing());
		assertEquals("", act.inputEdit.getText().toString());
		assertEquals("未做2题 / 3题", act.hintView.getText().toString());
		assertEquals("Name", ((TextView) TestSupport.row(list, 0).findViewById(R.id.option_answer)).getText().toString());
		TestSupport.click(act, R.id.submit_paper);
		assertEquals("题还没有做完,不能交卷", TestSupport.latestToast());

		type(act, 1, "meet");
		type(act, 2, "you");
		TestSupport.submitWithServerDown(act);
		TestSupport.click(act, R.id.submit_paper);
		TestSupport.waitFor(() -> act.submitView.getVisibility() == View.GONE);
		// 66 is two correct answers out of three, floored to a whole percent.
		assertEquals("[66]", TestSupport.scores(uid).toString());
		View last = TestSupport.row(list, 2);
		// After submission the analysis block is shown, prefixed with the analysis label and the
		// question text.
		assertEquals(View.VISIBLE, last.findViewById(R.id.option_text_that_layout).getVisibility());
		assertEquals("答案解析: 3. What's ___ phone number? (你的)",
				((TextView) last.findViewById(R.id.option_text_that)).getText().toString());
	}
}
