/*
 * Runs a reading paper for a new user. Paper 8200 loads two questions, with the article shown only
 * above the first, and the first question's fourth option is hidden. An early submission is
 * refused. A full submission made while the server is unreachable still gives a result dialog, and
 * the score can then be read back through TestSupport.scores.
 */
package com.alsatix.ilexue.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.alsatix.ilexue.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReaderActTest {

	@Test
	public void articleAndQuestionsAreAnsweredSubmittedAndScored() {
		String uid = TestSupport.loginNew(1, 1, 2).getUserId();
		ReaderAct act = Robolectric.buildActivity(ReaderAct.class).setup().get();
		// The questions load asynchronously, so both rows must exist before the hint and rows are
		// read.
		TestSupport.waitFor(() -> act.questionAdapter.getCount() == 2);
		assertEquals(8200, act.paper.getId());
		assertEquals("未做2题 / 2题", act.countHint.getText().toString());
		View first = TestSupport.row(act.listView, 0);
		// Only the first row shows the article layout; the second row hides it.
		assertEquals(View.VISIBLE, first.findViewById(R.id.adapter_article_layout).getVisibility());
		assertTrue(((TextView) first.findViewById(R.id.adapter_listen_article)).getText().toString()
				.contains("These are my parents."));
		// The first question shows no fourth option.
		assertEquals(View.GONE, first.findViewById(R.id.option_radio_d).getVisibility());
		first.findViewById(R.id.option_radio_b).performClick();
		assertEquals("未做1题 / 2题", act.countHint.getText().toString());
		TestSupport.click(act, R.id.submit_paper);
		assertEquals("题还没有做完,不能交卷", TestSupport.latestToast());

		View second = TestSupport.row(act.listView, 1);
		assertEquals(View.GONE, second.findViewById(R.id.adapter_article_layout).getVisibility());
		second.findViewById(R.id.option_radio_a).performClick();
		// The server is made unreachable before the final submission, and the result still appears
		// once the submit button hides.
		TestSupport.submitWithServerDown(act);
		TestSupport.click(act, R.id.submit_paper);
		TestSupport.waitFor(() -> act.submitButton.getVisibility() == View.GONE);
		Dialog result = ShadowDialog.getLatestDialog();
		// With two questions, 50% can only be 1 of 2 correct; the rank is E and 50 is the stored
		// score.
		assertEquals("50%", ListenActTest.text(result, R.id.dialog_accuracy));
		assertEquals("E", ListenActTest.text(result, R.id.dialog_rank));
		assertEquals("[50]", TestSupport.scores(uid).toString());
	}
}
