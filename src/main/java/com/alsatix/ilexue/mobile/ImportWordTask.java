/*
 * Downloads the word list for the book, class and unit levels kept in AppConfig, saves each word
 * through the application's word DAO, then reloads the words for those levels from the DAO into
 * the activity. onPreExecute shows the loading dialog, doInBackground does the network and storage
 * work off the UI thread, and onPostExecute dismisses the dialog and either shows a toast or hands
 * the list to the adapter. The activity's words field is shared state: it is written on the
 * background thread and read back on the UI thread.
 */
package com.alsatix.ilexue.mobile;

import android.os.AsyncTask;

import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.entity.WordDetail;
import com.alsatix.ilexue.net.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;

final class ImportWordTask extends AsyncTask {
	final ImportWordAct activity;

	ImportWordTask(ImportWordAct activity) {
		this.activity = activity;
	}

	@Override
	protected final void onPreExecute() {
		this.activity.loadingDialog.show();
	}

	@Override
	protected final Object doInBackground(Object ... params) {
		int bookLevel = AppConfig.getBookLevel(this.activity, this.activity.loggedIn);
		int classLevel = AppConfig.getClassLevel(this.activity, this.activity.loggedIn);
		int unitLevel = AppConfig.getUnitLevel(this.activity, this.activity.loggedIn);
		HashMap map = new HashMap();
		map.put("book_version", String.valueOf(bookLevel));
		map.put("class_level", String.valueOf(classLevel));
		map.put("unit_level", String.valueOf(unitLevel));
		String response = HttpUtil.httpGetWithParams(String.format("%s/Aapp/words/getImportantWordlist", AppConfig.getServiceHost()), map);
		ArrayList words = WordDetail.parseList(response, map);
		int size = words.size();
		System.out.println("数量--->" + words.size());

		for(int i = 0; i < words.size(); ++i) {
			WordDetail word = (WordDetail)words.get(i);
			((IlexueApplication)this.activity.getApplication()).getWordDao().saveWord(word);
			this.publishProgress(new Integer[]{Integer.valueOf(i), Integer.valueOf(size)});
		}

		this.activity.words = ((IlexueApplication)this.activity.getApplication()).getWordDao().queryWords(AppConfig.getBookLevel(this.activity, this.activity.loggedIn), AppConfig.getClassLevel(this.activity, this.activity.loggedIn), AppConfig.getUnitLevel(this.activity, this.activity.loggedIn));
		Boolean hasData;
		// hasData is true when the reloaded list holds at least one word; an empty list leads to
		// the no-data toast in onPostExecute instead of an adapter update.
		if(this.activity.words.size() > 0) {
			hasData = Boolean.valueOf(true);
		} else {
			hasData = Boolean.valueOf(false);
		}

		return hasData;
	}

	@Override
	protected final void onProgressUpdate(Object ... values) {
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean hasData = (Boolean)result;
		this.activity.loadingDialog.dismiss();
		if(!hasData.booleanValue()) {
			this.activity.showToast("当前设置没有数据");
		} else {
			this.activity.wordAdapter.setWords(this.activity.words);
		}
	}

}
