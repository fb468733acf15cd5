/*
 * Streams a file from a URL to disk on a background thread and reports back on the UI thread.
 * doInBackground copies 4 KB chunks and publishes a percentage only when it rises.
 * onProgressUpdate shows it, and onPostExecute sends the result message. The streams and the
 * connection are closed in finally whatever happens.
 */
package com.alsatix.ilexue.task;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Downloads the installation package: params are dir, fileName and url; the file is written to
 * dir + fileName. The percentage goes to the bar and the text ("NN%"); the handler gets what 1
 * when the file is complete, -1 on failure.
 */
public final class DownloadApkTask extends AsyncTask<String, Integer, Boolean> {

	private final TextView percentView;
	private final ProgressBar progressBar;
	private final Handler handler;

	public DownloadApkTask(TextView percentView, ProgressBar progressBar, Handler handler) {
		this.percentView = percentView;
		this.progressBar = progressBar;
		this.handler = handler;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// dir and fileName are joined without a separator, so dir must end with one: "a/" and
		// "b.apk" give "a/b.apk".
		String dir = params[0];
		String fileName = params[1];
		HttpURLConnection conn = null;
		InputStream in = null;
		FileOutputStream out = null;
		try {
			// The result of mkdirs is not checked. If the folder could not be made, the
			// FileOutputStream fails below and the task returns false.
			new File(dir).mkdirs();
			conn = (HttpURLConnection) new URL(params[2]).openConnection();
			in = conn.getInputStream();
			// -1 when the server sends no length; the bar then stays at 0 until the end
			long total = conn.getContentLength();
			out = new FileOutputStream(dir + fileName);
			byte[] buffer = new byte[4096];
			long done = 0;
			int percent = 0;
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
				done += count;
				// done * 100 stays in long arithmetic, so large files cannot overflow int. With
				// total 1000, reading 10 bytes gives 1, so 1 is published. Later reads publish
				// only when the whole percent grows.
				if (total > 0 && done * 100 / total > percent) {
					percent = (int) (done * 100 / total);
					publishProgress(percent);
				}
			}
			out.flush();
			// Sent even when the length was unknown, so on success the bar always ends at 100.
			publishProgress(100);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Close errors are only printed; they do not change the value already returned.
			try {
				if (out != null)
					out.close();
				if (in != null)
					in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (conn != null)
				conn.disconnect();
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		progressBar.setProgress(values[0]);
		percentView.setText(values[0] + "%");
	}

	@Override
	protected void onPostExecute(Boolean done) {
		handler.sendEmptyMessage(done ? 1 : -1);
	}
}
