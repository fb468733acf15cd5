/*
 * Checks that SyncCoachAct's bottom buttons select the matching tab, content screen and label for
 * the demo user at settings 1, 1, 1.
 */
package com.alsatix.ilexue.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;

import com.alsatix.ilexue.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class SyncCoachTest {

	@Test
	public void bottomBarSwitchesTheFiveTabs() {
		TestSupport.loginDemo(1, 1, 1);
		SyncCoachAct act = Robolectric.buildActivity(SyncCoachAct.class).setup().get();
		ShadowTabHost host = shadowOf(act.getTabHost());
		int[] tabs = { R.id.tab_ImportWord, R.id.tab_Juxin, R.id.tab_Grammer, R.id.tab_MediaRoom, R.id.tab_WordPrepare };
		Class<?>[] screens = { ImportWordAct.class, ClauseAct.class, GrammerAct.class, MediaRoomAct.class, VocabularyAct.class };
		String[] labels = { "重点单词", "句型总结", "语法精讲", "媒体教室", "词汇预习" };
		// The host opens on VocabularyAct at index 0. The buttons in tabs map to host indexes 1 to
		// 4 and then 0, so the expected index is (i + 1) % 5: for example i = 0 gives 1 and i = 4
		// gives 0.
		assertEquals(VocabularyAct.class.getName(), shownScreen(host));
		for (int i = 0; i < tabs.length; i++) {
			TestSupport.click(act, tabs[i]);
			assertEquals((i + 1) % 5, act.getTabHost().getCurrentTab());
			assertEquals(screens[i].getName(), shownScreen(host));
			assertEquals(labels[i], shadowOf(host.getCurrentTabSpec()).getIndicatorLabel());
		}
	}

	/**
	 * The screen shown is identified by the class name in the current tab spec's content intent.
	 */
	private static String shownScreen(ShadowTabHost host) {
		TabHost.TabSpec spec = host.getCurrentTabSpec();
		return shadowOf(spec).getContentAsIntent().getComponent().getClassName();
	}
}
