/*
 * Application-wide holder that starts NetworkMonitorService when the process starts and gives
 * activities shared objects: one static MediaPlayer, one static Toast, the logged-in user and
 * lazily built DAOs. Each DAO getter builds its object on the first call and returns that same
 * instance afterwards, so all screens share one DAO of each kind. Activities reach this object by
 * casting getApplication(). Screens that play audio stop and reset the shared player in their
 * onPause.
 */
package com.alsatix.ilexue.mobile;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.widget.Toast;

import com.alsatix.ilexue.database.ClauseDao;
import com.alsatix.ilexue.database.PicClassDao;
import com.alsatix.ilexue.database.UnitProgrammerDao;
import com.alsatix.ilexue.database.VocabularyDao;
import com.alsatix.ilexue.database.WordDao;
import com.alsatix.ilexue.entity.LoginResult;
import com.alsatix.ilexue.service.NetworkMonitorService;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class IlexueApplication extends Application {

	/**
	 * Public, so code that reads the field directly sees null until getPlayer() has been called
	 * once.
	 */
	public static MediaPlayer player;

	/**
	 * Runs at most 10 threads at once. The SynchronousQueue stores no tasks, so when all 10
	 * threads are busy, CallerRunsPolicy runs the new task on the thread that submitted it. Idle
	 * threads above the core 5 end after 30 seconds.
	 */
	private static ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 10,
			30, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
			new ThreadPoolExecutor.CallerRunsPolicy());

	public static MediaPlayer getPlayer() {
		// Built on the first call with looping off. Later calls return the same player in whatever
		// state the last caller left it.
		if (player == null) {
			player = new MediaPlayer();
			player.setLooping(false);
		}
		return player;
	}

	private LoginResult user;
	private VocabularyDao vocabularyDao;
	private ClauseDao clauseDao;
	private UnitProgrammerDao unitProgrammerDao;
	private WordDao wordDao;
	private PicClassDao picClassDao;
	public int networkType;

	public final void setUser(LoginResult user) {
		this.user = user;
	}

	private static Toast toast;

	public final void showToast(String text) {
		// One static Toast is reused. A new text replaces the toast already on screen instead of
		// queuing another one.
		if (toast == null)
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		else
			toast.setText(text);
		toast.show();
	}

	public final LoginResult getUser() {
		return user;
	}

	public final VocabularyDao getVocabularyDao() {
		// Built with the application as its context and kept for the life of the process.
		if (vocabularyDao == null)
			vocabularyDao = new VocabularyDao(this);
		return vocabularyDao;
	}

	public final ClauseDao getClauseDao() {
		if (clauseDao == null)
			clauseDao = new ClauseDao(this);
		return clauseDao;
	}

	public final UnitProgrammerDao getUnitProgrammerDao() {
		if (unitProgrammerDao == null)
			unitProgrammerDao = new UnitProgrammerDao(this);
		return unitProgrammerDao;
	}

	public final WordDao getWordDao() {
		if (wordDao == null)
			wordDao = new WordDao(this);
		return wordDao;
	}

	public final PicClassDao getPicClassDao() {
		if (picClassDao == null)
			picClassDao = new PicClassDao(this);
		return picClassDao;
	}

	public final int getVersionCode() {
		try {
			// Flags 0 ask for no extra package data. Only the version fields are read.
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Falls back to 1 if this app's own package can't be found.
			return 1;
		}
	}

	public final String getVersionName() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "1.0";
		}
	}

	public void onCreate() {
		super.onCreate();
		Intent intent = new Intent();
		intent.setClass(this, NetworkMonitorService.class);
		startService(intent);

	}

}
