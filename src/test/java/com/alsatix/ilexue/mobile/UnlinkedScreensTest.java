/*
 * Opens screens that no other screen starts and checks their basic behaviour. open() first asserts
 * that the package manager resolves the explicit intent, which proves the activity is declared,
 * and then builds the screen with that intent. The tests cover CompositeAct2 loading and
 * submitting a fill-in paper, TestCenterAct keeping its nav bar and pager in step, and
 * SingleSelectPagerAct's next button wrapping from the last page to the first.
 */
package com.alsatix.ilexue.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alsatix.ilexue.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnlinkedScreensTest {

	private static <T extends Activity> T open(Class<T> screen) {
		Intent intent = new Intent(TestSupport.app(), screen);
		// resolveActivity returns null for an activity the manifest does not declare.
		assertNotNull(TestSupport.app().getPackageManager().resolveActivity(intent, 0));
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String text(Activity act, int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	@Test
	public void compositeTwoLoadsThePaperAndSubmitsIt() {
		String uid = TestSupport.loginNew(3, 4, 1).getUserId();
		CompositeAct2 act = open(CompositeAct2.class);
		TestSupport.waitFor(() -> act.paper != null);
		assertEquals(10300, act.paper.getId());
		// CompositeAct2 builds one EditText per blank, with the prompt as its hint. Its hint view
		// counts blanks that are still empty.
		assertEquals("未做3题 / 3题", act.hintView.getText().toString());
		assertEquals("根据中文提示写出单词。", text(act, R.id.composite_content).trim());
		LinearLayout fields = (LinearLayout) act.findViewById(R.id.composite_multi_lay);
		assertEquals(3, fields.getChildCount());
		assertEquals("2. Keep ___! (冷静的)", ((EditText) fields.getChildAt(1)).getHint().toString());
		((EditText) fields.getChildAt(0)).setText("ignore");
		((EditText) fields.getChildAt(1)).setText("Calm");
		assertEquals("未做1题 / 3题", act.hintView.getText().toString());
		TestSupport.click(act, R.id.submit_paper);
		assertEquals("题还没有做完,不能交卷", TestSupport.latestToast());
		((EditText) fields.getChildAt(2)).setText("concerned");
		assertEquals("未做0题 / 3题", act.hintView.getText().toString());
		TestSupport.submitWithServerDown(act);
		TestSupport.click(act, R.id.submit_paper);
		// The loading dialog closing marks the end of the submit.
		TestSupport.waitFor(() -> !act.loadingDialog.isShowing());
		assertEquals("[100]", TestSupport.scores(uid).toString());
	}

	@Test
	public void testCenterNavBarAndPagerMoveTogether() {
		TestCenterAct act = open(TestCenterAct.class);
		ViewPager pager = (ViewPager) act.findViewById(R.id.unit_pager);
		RadioGroup bar = act.unitNavBar;
		assertEquals(5, pager.getAdapter().getCount());
		assertEquals(R.id.unit_nav_listen, bar.getCheckedRadioButtonId());
		// There are five pages, so the indicator is one fifth of the screen width.
		assertEquals(act.getResources().getDisplayMetrics().widthPixels / 5,
				act.findViewById(R.id.unit_nav_indicator).getLayoutParams().width);

		// A button click moves the pager and animates the indicator. Paging moves the checked
		// button, so page 4 checks synthesize and page 1 checks single.
		TestSupport.click(act, R.id.unit_nav_reading);
		assertEquals(2, pager.getCurrentItem());
		assertNotNull(act.findViewById(R.id.unit_nav_indicator).getAnimation());
		pager.setCurrentItem(4);
		assertEquals(R.id.unit_nav_synthesize, bar.getCheckedRadioButtonId());
		pager.setCurrentItem(1);
		assertEquals(R.id.unit_nav_single, bar.getCheckedRadioButtonId());
	}

	@Test
	public void singleSelectPagerNextWrapsRound() {
		SingleSelectPagerAct act = open(SingleSelectPagerAct.class);
		ViewPager pager = (ViewPager) act.findViewById(R.id.option_pager);
		assertEquals("单选练习(1/5)", text(act, R.id.top_bar_title));
		assertEquals("句子-->测试1", text(act, R.id.option_sentence));
		act.findViewById(R.id.option_b_radio).performClick();
		// Choosing B swaps that radio's background to ic_radio_true.
		assertEquals(R.drawable.ic_radio_true,
				shadowOf(act.findViewById(R.id.option_b_radio).getBackground()).getCreatedFromResId());

		// Titles count from 1 while pager indexes count from 0, so page 2 is index 1.
		for (int page = 2; page <= 5; page++) {
			TestSupport.click(act, R.id.next_subject);
			assertEquals(page - 1, pager.getCurrentItem());
			assertEquals("单选练习(" + page + "/5)", text(act, R.id.top_bar_title));
		}
		// Pressing next on the fifth page wraps back to index 0 and title 1/5.
		TestSupport.click(act, R.id.next_subject);
		assertEquals(0, pager.getCurrentItem());
		assertEquals("单选练习(1/5)", text(act, R.id.top_bar_title));
		assertEquals("点击下一题", TestSupport.latestToast());
	}
}
