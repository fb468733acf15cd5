/*
 * Runs SingleChoiceAct for a new user whose settings give a three-question unit. The test answers
 * the questions row by row through the list, checks the unanswered-count hint and the refusal of
 * an incomplete paper, submits the full paper, reads the result dialog and the recorded scores,
 * and closes the dialog.
 */
package com.alsatix.ilexue.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;

import com.alsatix.ilexue.TestSupport;
import com.alsatix.ilexue.entity.SingleChoiceQuestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SingleChoiceActTest {

	@Test
	public void unitQuestionsAreAnsweredSubmittedScoredAndReset() {
		String uid = TestSupport.loginNew(3, 4, 1).getUserId();
		SingleChoiceAct act = Robolectric.buildActivity(SingleChoiceAct.class).setup().get();
		TestSupport.waitFor(() -> act.adapter.getCount() == 3);
		assertEquals("未做3题 / 3题", act.countHint.getText().toString());
		assertEquals(6301, act.questions.get(0).getWordId());

		TestSupport.row(act.choiceListView, 0).findViewById(R.id.option_radio_b).performClick();
		TestSupport.row(act.choiceListView, 1).findViewById(R.id.option_radio_a).performClick();
		// The hint counts unanswered questions: two answered out of three leaves 1.
		assertEquals("未做1题 / 3题", act.countHint.getText().toString());
		TestSupport.click(act, R.id.submit_paper);
		// An incomplete paper is refused with a toast only, and nothing is sent.
		assertEquals("题还没有做完,不能交卷", TestSupport.latestToast());

		TestSupport.row(act.choiceListView, 2).findViewById(R.id.option_radio_b).performClick();
		TestSupport.submitWithServerDown(act);
		TestSupport.click(act, R.id.submit_paper);
		// The submit button hides once the result is in, and the dialog then shows 100% and rank
		// A. scores(uid) holds exactly that one result.
		TestSupport.waitFor(() -> act.submitButton.getVisibility() == View.GONE);
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals("100%", ListenActTest.text(result, R.id.dialog_accuracy));
		assertEquals("A", ListenActTest.text(result, R.id.dialog_rank));
		assertEquals("[100]", TestSupport.scores(uid).toString());

		// Confirming closes the dialog and clears every stored answer and radio selection, so the
		// paper can be taken again.
		result.findViewById(R.id.dialog_confirm).performClick();
		assertFalse(result.isShowing());
		for (SingleChoiceQuestion question : act.questions)
			assertNull(question.getUserAnswer());
		assertFalse(TestSupport.row(act.choiceListView, 2).findViewById(R.id.option_radio_b).isSelected());
	}
}
