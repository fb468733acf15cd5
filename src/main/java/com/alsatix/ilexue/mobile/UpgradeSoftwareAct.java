/*
 * Downloads an APK from a url passed as an intent extra, and provides a static helper that opens a
 * downloaded file for installation. DownloadApkTask receives the percent text view, the progress
 * bar and a handler tied to this activity.
 */
package com.alsatix.ilexue.mobile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.task.DownloadApkTask;

import java.io.File;

/**
 * 软件的更新下载
 * 
 */

public class UpgradeSoftwareAct extends BaseAct {
	private ProgressBar progressBar;
	private TextView percentView;
	/**
	 * Created when the activity is constructed, wrapping this activity, and passed to the download
	 * task.
	 */
	Handler handler    = new UpgradeHandler(this);
	/**
	 * 打开下载好的安装包进行安装
	 * */
	static void installApk(UpgradeSoftwareAct act, String dir, String fileName) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// dir and fileName are joined with no separator added, so dir must end with one.
		// ACTION_VIEW with the package-archive type hands the file to the system installer.
		intent.setDataAndType(Uri.fromFile(new File(dir + fileName)),
				"application/vnd.android.package-archive");
		act.startActivity(intent);
	}
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_upgrade_software);
		refreshTitle();
		progressBar   = (ProgressBar)findViewById(R.id.upgrade_pb);
		percentView   = (TextView)findViewById(R.id.upgrade_precent);
		String url = getIntent().getStringExtra("url");
		// The task arguments are, in order, the cache directory, the APK file name and the url.
		new DownloadApkTask(percentView, progressBar, handler).execute(AppConfig.getAppCacheDir(),  AppConfig.getApkFilename(), url);
	}
}
