/*
 * Shared helpers for Robolectric tests that drive the app against a local stub server. startServer
 * launches the server at most once per JVM. The login and register helpers call its endpoints
 * directly through HttpUtil and put the user into the application. The UI helpers click views,
 * pick popup rows and run the main looper so that background results reach the screen.
 * withServerDown swaps the configured host for a free local port by reflection and restores it
 * afterwards. Checked failures become AssertionError, so the calling test fails.
 */
package com.alsatix.ilexue;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.entity.LoginResult;
import com.alsatix.ilexue.mobile.IlexueApplication;
import com.alsatix.ilexue.mobile.R;
import com.alsatix.ilexue.net.HttpUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.HashMap;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Helpers shared by the Robolectric tests: the stub server, waiting for tasks, a logged-in user. */
public final class TestSupport {
	/**
	 * Credentials that login and loginDemo send to checkLogin.
	 */
	public static final String DEMO_USER = "demo2024";
	public static final String DEMO_PASSWORD = "demo123456";
	/**
	 * The launched stub process. It is null until startServer launches one, and it keeps the
	 * server from being launched twice.
	 */
	private static Process server;

	private TestSupport() {
	}

	/** Starts stubs/server/server.py when nothing listens on the port of service_host; it ends with the JVM. */
	public static synchronized void startServer() {
		try {
			URL host = new URL(AppConfig.getServiceHost());
			// A server already listening, whether started here or outside the tests, is reused.
			if (server != null || listening(host))
				return;
			// python3 must be on the path. The script runs from the working directory, gets the
			// port of service_host as its only argument, and its output is discarded.
			server = new ProcessBuilder("python3", "stubs/server/server.py", String.valueOf(host.getPort()))
					.redirectOutput(ProcessBuilder.Redirect.DISCARD).redirectErrorStream(true)
					.directory(new File(System.getProperty("user.dir"))).start();
			// Destroyed when the JVM exits, not after each test.
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			// Waits through at most 200 rounds of 50 ms, at least ten seconds of sleep in all. If
			// the server never listens, the method still returns, and later requests fail.
			for (int i = 0; i < 200 && !listening(host); i++)
				Thread.sleep(50);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	private static boolean listening(URL host) {
		try (Socket socket = new Socket()) {
			// 200 ms connect timeout. Any failure, refused or timed out, counts as not listening.
			socket.connect(new InetSocketAddress(host.getHost(), host.getPort()), 200);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/** Runs the action while service_host points at a port of this machine where nothing listens, as when the server can't be reached. */
	public static void withServerDown(Runnable action) {
		try {
			// AppConfig keeps service_host in a private static Properties field named properties.
			// Code that reads the host from that object during the action sees the changed port.
			Field field = AppConfig.class.getDeclaredField("properties");
			field.setAccessible(true);
			Properties properties = (Properties) field.get(null);
			String host = properties.getProperty("service_host");
			URL url = new URL(host);
			int port;
			// Binding port 0 lets the system choose a free port. The socket is closed straight
			// away, so nothing listens there afterwards.
			try (ServerSocket socket = new ServerSocket(0)) {
				port = socket.getLocalPort();
			}
			// Same protocol and host, the free port, and an empty path.
			properties.setProperty("service_host", new URL(url.getProtocol(), url.getHost(), port, "").toString());
			try {
				action.run();
			} finally {
				// Restored in finally, so a failing action does not leave the host pointing at the
				// dead port.
				properties.setProperty("service_host", host);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Taps submit while the server can't be reached and waits until the screen says the submit failed. */
	public static void submitWithServerDown(Activity activity) {
		withServerDown(() -> {
			click(activity, R.id.submit_paper);
			// The toast text must match the app's message exactly.
			waitFor(() -> "提交失败!请稍后重试!".equals(latestToast()));
		});
	}

	/** Runs the main looper until the condition holds (background tasks post their results there). */
	public static void waitFor(BooleanSupplier condition) {
		// 15 second limit. Each round runs the queued main-looper work, checks the condition, then
		// sleeps 20 ms so background threads can progress.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("condition not met in time");
	}

	public static IlexueApplication app() {
		return (IlexueApplication) RuntimeEnvironment.getApplication();
	}

	/** Logs in through the server's checkLogin, as LoginTask does, and keeps the user in the application. */
	public static LoginResult login(String username, String password) {
		startServer();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("password", password);
		// Posts to the same path the app uses. Whatever LoginResult.parse returns, even after a
		// failed post or a refused login, is stored as the user.
		LoginResult user = LoginResult.parse(HttpUtil.httpPost(AppConfig.getServiceHost() + "/Aapp/user/checkLogin", params, "UTF-8"));
		app().setUser(user);
		return user;
	}

	/** The demo user, with book, class and unit chosen as SetSaveTask stores them. */
	public static LoginResult loginDemo(int book, int classLevel, int unit) {
		LoginResult user = login(DEMO_USER, DEMO_PASSWORD);
		AppConfig.setBookLevel(app(), book);
		AppConfig.setClassLevel(app(), classLevel);
		AppConfig.setUnitLevel(app(), unit);
		return user;
	}

	/** Registers a new account with a unique name through checkReg and returns its name. */
	public static String register(String password, int grade) {
		startServer();
		// nanoTime modulo 10^8 written in base 36 adds at most six characters; 123456789 %
		// 100000000 = 23456789, for example, gives five.
		String name = "user" + Long.toString(System.nanoTime() % 100000000L, 36);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("username", name);
		// The key here is passwords, while login sends password.
		params.put("passwords", password);
		params.put("email", name + "@example.com");
		params.put("grade", String.valueOf(grade));
		params.put("userflag", "1");
		params.put("has_card", "0");
		params.put("cardno", "");
		params.put("cardpasswd", "");
		// The reply is ignored; a failed registration shows up at the login that follows.
		HttpUtil.httpPost(AppConfig.getServiceHost() + "/Aapp/user/checkReg", params, "UTF-8");
		return name;
	}

	public static String latestToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits until the activity has started another one and returns that Intent. */
	public static Intent nextStarted(Activity activity) {
		// peek leaves the Intent in place while polling; get then takes it off the queue.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
		// Runs the work the click handler posted before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Scrolls the list to the position and returns that row's view. */
	public static View row(ListView list, int position) {
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		// The child index is relative to the first visible row; getChildAt gives null if the row
		// is still not on screen.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Opens the popup list behind the button and taps the row that shows the given text. */
	public static void pick(Activity activity, int buttonId, String text) {
		click(activity, buttonId);
		// Takes the popup the application showed last, so the click above must be what opened it.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built anew from the adapter rather than taken from the list, and must be
			// a TextView. The matching row is clicked with its position also used as id.
			View row = list.getAdapter().getView(i, null, list);
			if (text.equals(((TextView) row).getText().toString())) {
				list.performItemClick(row, i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		fail("no row " + text);
	}

	private static JSONObject serverGet(String path, String uid) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("uid", uid);
		try {
			// uid goes as the only parameter; a reply that is not a JSON object fails the test.
			return new JSONObject(HttpUtil.httpGetWithParams(AppConfig.getServiceHost() + path, params));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The user as the server keeps it (getUserinfo), to check what a screen saved. */
	public static JSONObject serverUser(String uid) {
		return serverGet("/Aapp/user/getUserinfo", uid);
	}

	/** The scores the server keeps for the user, oldest first (pointslist of getEvaReport). */
	public static JSONArray scores(String uid) {
		try {
			return serverGet("/Aapp/practice/getEvaReport", uid).getJSONArray("pointslist");
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** A newly registered grade-1 user, logged in, with book, class and unit chosen (for tests that submit). */
	public static LoginResult loginNew(int book, int classLevel, int unit) {
		// Registers, then logs in with the same password; the new account has grade 1.
		LoginResult user = login(register("secret12", 1), "secret12");
		AppConfig.setBookLevel(app(), book);
		AppConfig.setClassLevel(app(), classLevel);
		AppConfig.setUnitLevel(app(), unit);
		return user;
	}
}
