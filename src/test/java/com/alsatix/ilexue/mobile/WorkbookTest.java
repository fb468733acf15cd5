/*
 * Checks that each WorkbookAct tile starts its exercise screen for the demo user, pairing tiles[i]
 * with screens[i] in order.
 */
package com.alsatix.ilexue.mobile;

import static org.junit.Assert.assertEquals;

import com.alsatix.ilexue.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkbookTest {

	@Test
	public void eachTileOpensItsExercise() {
		TestSupport.loginDemo(1, 1, 1);
		WorkbookAct act = Robolectric.buildActivity(WorkbookAct.class).setup().get();
		int[] tiles = { R.id.workbook_listen, R.id.workbook_single, R.id.workbook_reader, R.id.workbook_clause, R.id.workbook_comprehensive };
		Class<?>[] screens = { ListenAct.class, SingleChoiceAct.class, ReaderAct.class, BlankAct.class, CompositeAct.class };
		for (int i = 0; i < tiles.length; i++) {
			TestSupport.click(act, tiles[i]);
			assertEquals(screens[i].getName(), TestSupport.nextStarted(act).getComponent().getClassName());
		}
	}
}
