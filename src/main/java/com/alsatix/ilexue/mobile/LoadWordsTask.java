/*
 * Downloads the word list for the stored book, class and unit levels, saves each word through the
 * application's vocabulary DAO, and then reloads the words for those levels from the DAO into
 * VocabularyAct. The task returns whether that local query found any words, and onPostExecute
 * either hands them to the word adapter or shows a no-data toast.
 */
package com.alsatix.ilexue.mobile;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.entity.WordItem;
import com.alsatix.ilexue.net.HttpUtil;

final class LoadWordsTask extends AsyncTask {
	final VocabularyAct activity;

	private LoadWordsTask(VocabularyAct activity) {
		this.activity = activity;
	}

	LoadWordsTask(VocabularyAct activity, byte unused) {
		this(activity);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		int bookLevel = AppConfig.getBookLevel(activity, activity.loggedIn);
		int classLevel = AppConfig.getClassLevel(activity, activity.loggedIn);
		int unitLevel = AppConfig.getUnitLevel(activity, activity.loggedIn);
		HashMap<String, String> data = new HashMap<String, String>();
		data.put("book_version", bookLevel + "");
		data.put("class_level", classLevel + "");
		data.put("unit_level", unitLevel + "");
		String result = HttpUtil.httpGetWithParams(String.format("%s/Aapp/words/getWordlist", AppConfig.getServiceHost()), data);
		// The same query map is passed to parseList along with the raw reply.
		ArrayList words = WordItem.parseList(result,data);
		int size = words.size();
		for (int i = 0; i < words.size(); i++) {
			WordItem word = (WordItem) words.get(i);
			((IlexueApplication) activity.getApplication()).getVocabularyDao().saveVocabulary(word);
			// Reports (index, total) after each save, such as 0 and 25 for the first of 25 words;
			// onProgressUpdate is empty, so nothing is shown.
			publishProgress(new Integer[] { Integer.valueOf(i), Integer.valueOf(size) });
		}
		// The displayed list comes from the local store, not from the parsed reply, so it holds
		// whatever the DAO returns for these levels; it is assigned on the background thread and
		// read in onPostExecute.
		activity.words = ((IlexueApplication) activity.getApplication()).getVocabularyDao().queryVocabularies(AppConfig.getBookLevel(activity, activity.loggedIn), AppConfig.getClassLevel(activity, activity.loggedIn), AppConfig.getUnitLevel(activity, activity.loggedIn));
		return Boolean.valueOf(activity.words.size() > 0);
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean isOk = (Boolean) result;
		activity.loadingDialog.dismiss();
		if (!isOk.booleanValue())
			activity.showToast("当前设置没有数据");
		else
			activity.wordAdapter.setWords(activity.words);
	}

	@Override
	protected final void onPreExecute() {
		activity.loadingDialog.show();
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
	}

}
