/*
 * Runs TestAct for a new user at settings 1, 1, 1. The test answers all three questions, is
 * refused while one is still open, then submits and checks the score in the dialog and in the
 * recorded scores.
 */
package com.alsatix.ilexue.mobile;

import static org.junit.Assert.assertEquals;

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
public class TestActTest {

	@Test
	public void evaluationIsAnsweredSubmittedAndScored() {
		String uid = TestSupport.loginNew(1, 1, 1).getUserId();
		TestAct act = Robolectric.buildActivity(TestAct.class).setup().get();
		TestSupport.waitFor(() -> act.adapter.getCount() == 3);
		assertEquals("未做3题 / 3题", act.countHint.getText().toString());
		// The questions list is not typed as SingleChoiceQuestion, so each element has to be cast
		// to read its word id.
		assertEquals(7101, ((SingleChoiceQuestion) act.questions.get(0)).getWordId());

		TestSupport.row(act.choiceListView, 0).findViewById(R.id.option_radio_a).performClick();
		TestSupport.click(act, R.id.submit_paper);
		assertEquals("题还没有做完,不能交卷", TestSupport.latestToast());
		TestSupport.row(act.choiceListView, 1).findViewById(R.id.option_radio_b).performClick();
		TestSupport.row(act.choiceListView, 2).findViewById(R.id.option_radio_b).performClick();
		assertEquals("未做0题 / 3题", act.countHint.getText().toString());

		TestSupport.submitWithServerDown(act);
		TestSupport.click(act, R.id.submit_paper);
		TestSupport.waitFor(() -> act.submitButton.getVisibility() == View.GONE);
		Dialog result = ShadowDialog.getLatestDialog();
		// 66% means two of the three chosen answers are right. 2/3 is truncated rather than
		// rounded up to 67, that accuracy ranks D, and 66 is the value recorded.
		assertEquals("66%", ListenActTest.text(result, R.id.dialog_accuracy));
		assertEquals("D", ListenActTest.text(result, R.id.dialog_rank));
		assertEquals("[66]", TestSupport.scores(uid).toString());
	}
}
