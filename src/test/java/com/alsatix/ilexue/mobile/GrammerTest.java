/*
 * Loads a two-item grammar list for the demo unit. Clicking an item must expand it, with its
 * contents in a WebView and a selected marker, while the other item collapses. A reopened screen
 * must have both items at once.
 */
package com.alsatix.ilexue.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alsatix.ilexue.TestSupport;
import com.alsatix.ilexue.entity.ExerciseSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GrammerTest {

	@Test
	public void grammarListLoadsAndAnItemExpands() {
		TestSupport.loginDemo(1, 1, 2);
		GrammerAct act = Robolectric.buildActivity(GrammerAct.class).setup().get();
		TestSupport.waitFor(() -> act.adapter.getCount() == 2);
		ListView list = (ListView) act.findViewById(R.id.grammer_list);
		// Idling the main looper lets the ListView lay out its rows before getChildAt is used.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(act.selectedGrammar.getTitle(), ((TextView) list.getChildAt(0).findViewById(R.id.grammer_title)).getText().toString());
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.grammer_detail).getVisibility());

		shadowOf(list).performItemClick(1);
		shadowOf(Looper.getMainLooper()).idle();
		View second = list.getChildAt(1);
		assertEquals(View.VISIBLE, second.findViewById(R.id.grammer_detail).getVisibility());
		assertTrue(second.findViewById(R.id.grammer_expand_marker).isSelected());
		String html = shadowOf((WebView) second.findViewById(R.id.grammer_content)).getLastLoadData().data;
		assertTrue(html.contains(((ExerciseSection) act.adapter.getItem(1)).getContents()));
		// Only one item stays expanded: the first one is collapsed after the second opens.
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.grammer_detail).getVisibility());

		GrammerAct again = Robolectric.buildActivity(GrammerAct.class).setup().get();
		// There is no wait here, so the reopened screen must have the items right after setup.
		assertEquals(2, again.adapter.getCount());
	}
}
