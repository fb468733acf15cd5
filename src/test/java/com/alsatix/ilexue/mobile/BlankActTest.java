/*
 * Drives the fill-in-the-blank screen end to end against the test server. A fresh user loads a
 * two-question passage and is refused submission while questions are blank. The user then answers
 * both and submits again after an attempt with the server down. The result dialog and the score
 * stored on the server are read back, so the chain from radio taps to scoring is checked.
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
public class BlankActTest {

	@Test
	public void passageAndQuestionsAreAnsweredSubmittedAndScored() {
		String uid = TestSupport.loginNew(3, 4, 2).getUserId();
		BlankAct act = Robolectric.buildActivity(BlankAct.class).setup().get();
		// The adapter fills asynchronously, so rows are read only once both questions are present.
		TestSupport.waitFor(() -> act.adapter.getCount() == 2);
		assertEquals(9400, act.paper.getId());
		View first = TestSupport.row(act.listView, 0);
		assertTrue(((TextView) first.findViewById(R.id.adapter_listen_article)).getText().toString()
				.contains("English is an __1__ language in India."));
		assertEquals("A. official", ((TextView) first.findViewById(R.id.option_text_a)).getText().toString());
		TestSupport.click(act, R.id.submit_paper);
		assertEquals("题还没有做完,不能交卷", TestSupport.latestToast());

		first.findViewById(R.id.option_radio_a).performClick();
		TestSupport.row(act.listView, 1).findViewById(R.id.option_radio_b).performClick();
		assertEquals("未做0题 / 2题", act.countHint.getText().toString());
		// A single stored score of 100 after this try and the retry below shows that the
		// down-server attempt recorded nothing.
		TestSupport.submitWithServerDown(act);
		TestSupport.click(act, R.id.submit_paper);
		TestSupport.waitFor(() -> act.submitView.getVisibility() == View.GONE);
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals("100%", ListenActTest.text(result, R.id.dialog_accuracy));
		assertEquals("A", ListenActTest.text(result, R.id.dialog_rank));
		assertEquals("[100]", TestSupport.scores(uid).toString());
	}
}
