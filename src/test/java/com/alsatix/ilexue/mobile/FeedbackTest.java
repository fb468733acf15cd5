/*
 * Checks the feedback form's validation order and what it sends. A type must be picked, with the
 * prompt entry counting as none, and then title and content must be non-blank. A valid form is
 * sent with the chosen type and the user id.
 */
package com.alsatix.ilexue.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alsatix.ilexue.TestSupport;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

	private static void fill(FeedbackAct act, String title, String content) {
		((EditText) act.findViewById(R.id.feedback_title)).setText(title);
		((EditText) act.findViewById(R.id.advise_input)).setText(content);
		((EditText) act.findViewById(R.id.advise_email)).setText("demo@example.com");
	}

	@Test
	public void sentWithItsTypeWhileTypeZeroTitleAndContentAreChecked() {
		TestSupport.loginDemo(1, 1, 1);
		FeedbackAct act = Robolectric.buildActivity(FeedbackAct.class).setup().get();
		assertEquals(5, act.types.size());
		fill(act, "单词发音", "第一单元的单词没有声音");
		TestSupport.click(act, R.id.advise_submit);
		assertEquals("您必须选择一个反馈类型!", TestSupport.latestToast());
		// The first spinner entry is the prompt, which counts as no type.
		TestSupport.pick(act, R.id.feedback_types, "请选择反馈类型");
		TestSupport.click(act, R.id.advise_submit);
		assertEquals("您必须选择一个反馈类型!", TestSupport.latestToast());

		TestSupport.pick(act, R.id.feedback_types, "内容纠错");
		assertEquals("内容纠错", act.typesButton.getText().toString());
		fill(act, " ", "第一单元的单词没有声音");
		TestSupport.click(act, R.id.advise_submit);
		assertEquals("标题不能为空!", TestSupport.latestToast());
		fill(act, "单词发音", "");
		TestSupport.click(act, R.id.advise_submit);
		assertEquals("内容不能为空!", TestSupport.latestToast());

		fill(act, "单词发音", "第一单元的单词没有声音");
		// System.out is swapped for a buffer because the sent parameters are checked from printed
		// key and value lines; the finally restores it even if the wait fails.
		PrintStream out = System.out;
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		System.setOut(new PrintStream(sent, true));
		try {
			TestSupport.click(act, R.id.advise_submit);
			// The submit button being enabled again marks the end of the send.
			TestSupport.waitFor(() -> act.submitButton.isEnabled());
		} finally {
			System.setOut(out);
		}
		assertEquals("提交成功，感谢您的反馈!", TestSupport.latestToast());
		// The content-correction type is sent as ftype 2, and the demo user as userid 1.
		assertTrue(sent.toString().contains("key=ftype   value=2"));
		assertTrue(sent.toString().contains("key=userid   value=1"));
	}
}
