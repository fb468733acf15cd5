/*
 * Runs a listening paper end to end for a new user. Three questions load, and the first one's
 * audio plays through the application's shared MediaPlayer. Answers lower the unanswered count,
 * and an early submission is refused without recording a score. A full submission with the server
 * made unreachable still shows the result dialog, and the score can then be read back through
 * TestSupport.scores. Confirming the dialog clears every answer.
 */
package com.alsatix.ilexue.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import com.alsatix.ilexue.TestSupport;
import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.entity.ListenQuestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ListenActTest {

	/**
	 * Package-visible so that ReaderActTest can reuse it to read the result dialog's fields.
	 */
	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void gradePaperPlaysIsAnsweredSubmittedScoredAndReset() {
		// The fresh account starts with no scores, which is why the score list reads [] until the
		// full submission.
		String uid = TestSupport.loginNew(1, 1, 1).getUserId();
		ListenAct act = Robolectric.buildActivity(ListenAct.class).setup().get();
		TestSupport.waitFor(() -> act.adapter.getCount() == 3);
		assertEquals("未做3题 / 3题", act.countHint.getText().toString());
		assertEquals(11001, act.questions.get(0).getId());

		// The audio path is built from the first question's id, 11001.
		String audio = AppConfig.getServiceHost() + "/Access/Audio/listen/11001.mp3";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(3000, 0));
		TestSupport.row(act.listView, 0).findViewById(R.id.adapter_listen_play).performClick();
		MediaPlayer player = IlexueApplication.getPlayer();
		TestSupport.waitFor(player::isPlaying);
		assertEquals(DataSource.toDataSource(audio), shadowOf(player).getDataSource());
		assertTrue(TestSupport.row(act.listView, 0).findViewById(R.id.adapter_listen_play).isSelected());

		// With two of three questions answered, the hint counts one left.
		TestSupport.row(act.listView, 0).findViewById(R.id.option_radio_b).performClick();
		TestSupport.row(act.listView, 1).findViewById(R.id.option_radio_c).performClick();
		assertEquals("未做1题 / 3题", act.countHint.getText().toString());
		TestSupport.click(act, R.id.submit_paper);
		assertEquals("题还没有做完,不能交卷", TestSupport.latestToast());
		assertEquals(View.VISIBLE, act.submitButton.getVisibility());
		// The refused submission leaves the score list empty.
		assertEquals("[]", TestSupport.scores(uid).toString());

		TestSupport.row(act.listView, 2).findViewById(R.id.option_radio_b).performClick();
		// The full submission is made with the server down, and the button hides and the result is
		// shown anyway.
		TestSupport.submitWithServerDown(act);
		TestSupport.click(act, R.id.submit_paper);
		TestSupport.waitFor(() -> act.submitButton.getVisibility() == View.GONE);
		Dialog result = ShadowDialog.getLatestDialog();
		// With three questions, 66% can only be 2 of 3, so the percentage is cut down from 66.7
		// rather than rounded up; the rank is D and 66 is the stored score.
		assertEquals("66%", text(result, R.id.dialog_accuracy));
		assertEquals("D", text(result, R.id.dialog_rank));
		assertEquals("[66]", TestSupport.scores(uid).toString());

		// Confirming closes the dialog and resets each question's answer and the radio selection.
		result.findViewById(R.id.dialog_confirm).performClick();
		assertFalse(result.isShowing());
		for (ListenQuestion question : act.questions)
			assertNull(question.getUserAnswer());
		assertFalse(TestSupport.row(act.listView, 0).findViewById(R.id.option_radio_b).isSelected());
	}
}
