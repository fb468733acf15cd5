/*
 * Walks the sentence screen through a demo unit with two sentences, shown one at a time under a
 * position title with a paraphrase in a WebView. The previous and next buttons disable at the ends
 * and answer with a toast when pressed there. A unit with no sentences must show its no-data toast
 * and treat next as already past the end.
 */
package com.alsatix.ilexue.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.alsatix.ilexue.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClauseTest {

	private static String text(ClauseAct act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	@Test
	public void sentencesShowOneByOneAndStopAtTheEnds() {
		TestSupport.loginDemo(1, 1, 1);
		ClauseAct act = Robolectric.buildActivity(ClauseAct.class).setup().get();
		// current is set once the asynchronous load has delivered the first sentence.
		TestSupport.waitFor(() -> act.current != null);
		assertEquals("1/2", text(act, R.id.top_bar_title));
		assertEquals("What's your name?", text(act, R.id.clause_content));
		assertTrue(shadowOf((WebView) act.findViewById(R.id.clause_paraphrase)).getLastLoadData().data.contains("询问姓名"));
		assertFalse(act.findViewById(R.id.clause_pre).isEnabled());

		// Even with the button disabled the click brings the first-question toast, and the
		// position stays at 1/2.
		TestSupport.click(act, R.id.clause_pre);
		assertEquals("当前为第一题", TestSupport.latestToast());
		assertEquals("1/2", text(act, R.id.top_bar_title));

		TestSupport.click(act, R.id.clause_next);
		assertEquals("2/2", text(act, R.id.top_bar_title));
		assertEquals("Nice to meet you!", text(act, R.id.clause_content));
		assertTrue(act.findViewById(R.id.clause_pre).isEnabled());
		assertFalse(act.findViewById(R.id.clause_next).isEnabled());

		TestSupport.click(act, R.id.clause_next);
		assertEquals("已经是最后一题", TestSupport.latestToast());
		assertEquals("2/2", text(act, R.id.top_bar_title));

		TestSupport.click(act, R.id.clause_pre);
		assertEquals("1/2", text(act, R.id.top_bar_title));

		// There is no waitFor here, so a second screen must already hold both sentences right
		// after setup.
		ClauseAct again = Robolectric.buildActivity(ClauseAct.class).setup().get();
		assertEquals(2, again.clauses.size());
		assertEquals("What's your name?", text(again, R.id.clause_content));
	}

	@Test
	public void unitWithoutSentencesGivesItsToast() {
		TestSupport.loginDemo(2, 2, 2);
		ClauseAct act = Robolectric.buildActivity(ClauseAct.class).setup().get();
		TestSupport.waitFor(() -> "当前设置没有数据!请设置其他单元".equals(TestSupport.latestToast()));
		TestSupport.click(act, R.id.clause_next);
		// With no sentences loaded, next answers with the last-question toast.
		assertEquals("已经是最后一题", TestSupport.latestToast());
	}
}
