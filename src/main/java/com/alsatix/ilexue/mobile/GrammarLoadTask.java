/*
 * Loads the grammar list for the user's current book, class and unit levels. onPreExecute shows
 * the activity's loading dialog. doInBackground fetches the list from the service, saves each
 * entry through the unit DAO and then re-reads the local table. onPostExecute hides the dialog and
 * fills the adapter. The task writes its result into the activity's grammars field, and
 * onPostExecute reads that same field back on the UI thread.
 */
package com.alsatix.ilexue.mobile;

import android.os.AsyncTask;

import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.entity.ExerciseSection;
import com.alsatix.ilexue.net.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;

final class GrammarLoadTask extends AsyncTask {
	final GrammerAct activity;

	private GrammarLoadTask(GrammerAct activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this only delegates to the private constructor.
	 */
	GrammarLoadTask(GrammerAct activity, byte unused) {
		this(activity);
	}

	@Override
	protected final Object doInBackground(Object... params) {
		int bookLevel = AppConfig.getBookLevel(this.activity, this.activity.loggedIn);
		int classLevel = AppConfig.getClassLevel(this.activity, this.activity.loggedIn);
		int unitLevel = AppConfig.getUnitLevel(this.activity, this.activity.loggedIn);
		
		HashMap<String, String> query = new HashMap<String, String>();
		query.put("book_version", String.valueOf(bookLevel));
		query.put("class_level", String.valueOf(classLevel));
		query.put("unit_level", String.valueOf(unitLevel));

		String url = String.format("%s/Aapp/words/getImportantGrammarlist", AppConfig.getServiceHost());
		String response = HttpUtil.httpGetWithParams(url, query);
		
		ArrayList grammars = ExerciseSection.parseList(response, query);
		
		int total = grammars.size();
		System.out.println("语法总数---" + total);
		for (int i = 0; i < grammars.size(); i++) {
			ExerciseSection grammar = (ExerciseSection) grammars.get(i);
			((IlexueApplication) this.activity.getApplication()).getUnitProgrammerDao().saveUnitProgrammer(grammar);
			// Progress is published as (index, total), but onProgressUpdate does nothing with it.
			publishProgress(i, total);
		}

		
		// 先从网络获取语法列表，下载到本地数据库后，再查询本地数据库，然后显示列表
		this.activity.grammars = ((IlexueApplication) this.activity.getApplication()).getUnitProgrammerDao().queryUnitProgrammers(AppConfig.getBookLevel(this.activity, this.activity.loggedIn), AppConfig.getClassLevel(this.activity,
				this.activity.loggedIn), AppConfig.getUnitLevel(this.activity, this.activity.loggedIn));
		
		System.out.println("查询总数--->" + this.activity.grammars.size());
		// Success means the local query returned rows, not that the download did, so entries saved
		// earlier still show when the fetch yields none.
		if (this.activity.grammars.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean success = (Boolean) result;
		// The dialog is dismissed before the result is checked, so it also closes when nothing was
		// found.
		this.activity.loadingDialog.dismiss();
		if (success.booleanValue()) {
			this.activity.selectedGrammar = (ExerciseSection) this.activity.grammars.get(0);
			this.activity.adapter.setItems(this.activity.grammars);
		}
	}

	@Override
	protected final void onPreExecute() {
		this.activity.loadingDialog.show();
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
	}
}
