/*
 * Tests the evaluation report screen against the test server. The user header, the score chart,
 * the per-word summary list, the avatar and pull-to-refresh in both directions must match the
 * server's getEvaReport answer. A second test covers a user without settings, a user id the server
 * does not know, and a server that cannot be reached. The chart is reached through private fields
 * by name, so renaming them breaks this test.
 */
package com.alsatix.ilexue.mobile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsatix.ilexue.TestSupport;
import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.entity.LoginResult;
import com.alsatix.ilexue.net.HttpUtil;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EvaTest {

	/**
	 * Reads a field by name via reflection; getDeclaredField looks only at the runtime class
	 * itself, so a field inherited from a superclass throws NoSuchFieldException.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * Fetches the report straight from the server, so expectations come from the same data the
	 * screen loaded.
	 */
	private static JSONObject report(String uid) throws Exception {
		HashMap<String, String> query = new HashMap<String, String>();
		query.put("uid", uid);
		return new JSONObject(HttpUtil.httpGetWithParams(AppConfig.getServiceHost() + "/Aapp/practice/getEvaReport", query));
	}

	@Test
	public void showsTheUserTheChartOfScoresAndTheReportAndRefreshesOnAPull() throws Exception {
		TestSupport.loginDemo(1, 1, 1);
		AppConfig.setUnitName(TestSupport.app(), "Unit 1 My name's Gina");
		EvaAct act = Robolectric.buildActivity(EvaAct.class).setup().get();
		TestSupport.waitFor(() -> act.summaryAdapter.getCount() > 0);
		JSONObject report = report("1");

		assertEquals("张小明", text(act.nameView));
		assertEquals("初中英语A版", text(act.versionView));
		assertEquals("七年级", text(act.gradeView));
		assertEquals("Unit 1 My name's Gina", text(act.unitView));

		JSONArray points = report.getJSONArray("pointslist");
		double[] expected = new double[points.length()];
		for (int i = 0; i < expected.length; i++)
			expected[i] = points.getInt(i);
		Object chart = field(act.chartView, "chart");
		com.wallinter.chartengine.b.c dataset = (com.wallinter.chartengine.b.c) field(chart, "dataset");
		// Points arrive as integers but are compared as doubles with zero tolerance, and one date
		// is expected per point.
		assertArrayEquals(expected, dataset.getValues(0), 0);
		assertEquals(expected.length, dataset.getDates(0).length);

		JSONArray learn = report.getJSONArray("learnlist");
		assertEquals(learn.length(), act.summaryAdapter.getCount());
		View row = act.summaryAdapter.getView(0, null, null);
		// Each summary row shows title and counts as sent, and the error rate with a percent sign
		// appended.
		assertEquals(learn.getJSONObject(0).getString("title"), text(row.findViewById(R.id.adapter_summary_word)));
		assertEquals(learn.getJSONObject(0).getString("counts"), text(row.findViewById(R.id.adapter_summary_count)));
		assertEquals(learn.getJSONObject(0).getString("errrates") + "%", text(row.findViewById(R.id.adapter_summary_errrates)));

		// The avatar loads asynchronously; only the top-left pixel is compared with the image
		// decoded from the server.
		TestSupport.waitFor(() -> act.headView.getDrawable() instanceof BitmapDrawable);
		Bitmap avatar = ((BitmapDrawable) act.headView.getDrawable()).getBitmap();
		Bitmap served = BitmapFactory.decodeStream(
				new URL(AppConfig.getServiceHost() + "/Tpl/201404blue/images/avatar/avata3.gif").openStream());
		assertEquals(served.getPixel(0, 0), avatar.getPixel(0, 0));

		ViewGroup pull = (ViewGroup) act.findViewById(R.id.user_summary_listview);
		// Dragging the list from y 10 down to 200 pulls from the top; child 0 of the pull layout
		// is the refresh label.
		drag(pull.getChildAt(1), 10, 60, 120, 200);
		TextView label = (TextView) pull.getChildAt(0);
		assertEquals(View.VISIBLE, label.getVisibility());
		assertEquals("下拉刷新", text(label));
		// The label hides again when the refresh finishes, which also brings the loaded toast.
		TestSupport.waitFor(() -> label.getVisibility() == View.GONE);
		assertEquals("加载完成!", TestSupport.latestToast());

		// Clearing toasts keeps the next latestToast check from seeing the first refresh's toast.
		ShadowToast.reset();
		drag(pull.getChildAt(1), 200, 150, 80, 0);
		// An upward drag from 200 to 0 moves the same label to the last child position, so it
		// serves as the footer for a pull from the bottom.
		assertEquals(label, pull.getChildAt(pull.getChildCount() - 1));
		assertEquals(View.VISIBLE, label.getVisibility());
		TestSupport.waitFor(() -> label.getVisibility() == View.GONE);
		assertEquals("加载完成!", TestSupport.latestToast());
	}

	private static void drag(View list, float... ys) {
		// Sends one ACTION_DOWN and then ACTION_MOVE events at the given heights, with x fixed at
		// 10 and each event a millisecond later; no ACTION_UP is sent.
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i < ys.length; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 10, ys[i], 0));
	}

	@Test
	public void aNewUserGetsPlaceholdersAndNoChartAndAnUnknownOneAToast() throws Exception {
		TestSupport.login(TestSupport.register("secret123", 1), "secret123");
		EvaAct act = Robolectric.buildActivity(EvaAct.class).setup().get();
		TestSupport.waitFor(() -> act.userInfo != null && !act.loadingDialog.isShowing());
		assertEquals("未设置版本", text(act.versionView));
		assertEquals("未设置年级", text(act.gradeView));
		assertEquals("未设置单元", text(act.unitView));
		// With no report data, no chart object is created at all.
		assertNull(field(act.chartView, "chart"));
		assertEquals(0, act.summaryAdapter.getCount());
		TestSupport.click(act, R.id.btn_right);
		assertEquals(UserSetAct.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

		// An id the server does not know makes the report fetch fail, and the right button then
		// has no user data to go on.
		TestSupport.app().setUser(LoginResult.parse("{\"status\":1,\"data\":{\"userid\":\"999999\"}}"));
		EvaAct unknown = Robolectric.buildActivity(EvaAct.class).setup().get();
		TestSupport.waitFor(() -> !unknown.loadingDialog.isShowing());
		assertEquals("评测报告获取失败!", TestSupport.latestToast());
		TestSupport.click(unknown, R.id.btn_right);
		assertEquals("获取用户信息失败!", TestSupport.latestToast());
		assertNull(shadowOf(unknown).getNextStartedActivity());

		TestSupport.withServerDown(() -> {
			Robolectric.buildActivity(EvaAct.class).setup();
			TestSupport.waitFor(() -> "评测报告获取失败!".equals(TestSupport.latestToast()));
		});
	}
}
