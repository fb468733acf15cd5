/*
 * Runs the clause download for ClauseAct. onPreExecute shows the loading dialog. doInBackground
 * fetches and stores the clauses, then fills activity.clauses from ClauseDao. onPostExecute then
 * either updates the buttons and shows the clause at activity.index, or toasts that the current
 * settings have no data.
 */
package com.alsatix.ilexue.mobile;

import android.os.AsyncTask;

import com.alsatix.ilexue.entity.Clause;
import com.alsatix.ilexue.net.HttpUtil;
import com.alsatix.ilexue.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Downloads clauses for the configured book, class and unit, saves each one through ClauseDao,
 * then reads the list back from the database.
 */
final class LoadClausesTask extends AsyncTask {
	final ClauseAct activity;
	
	private LoadClausesTask(ClauseAct activity) {
		this.activity = activity;
	}
	
	// package-visible entry to the private constructor
	LoadClausesTask(ClauseAct activity, byte marker) {
		this(activity);
	}

	@Override
	protected Object doInBackground(Object... params) {
		int book_version = AppConfig.getBookLevel(activity, activity.loggedIn);
		int class_level = AppConfig.getClassLevel(activity, activity.loggedIn);
		int unit_level = AppConfig.getUnitLevel(activity, activity.loggedIn);
		
		HashMap<String, String> query = new HashMap<String, String>();
		query.put("book_version", "" + book_version);
		query.put("class_level", "" + class_level);
		query.put("unit_level", "" + unit_level);
		
		String url = String.format("%s/Aapp/words/getImportantClauselist", AppConfig.getServiceHost());
		String data = HttpUtil.httpGetWithParams(url, query);
		// The query map is handed to Clause.parseList together with the response text.
		ArrayList<Clause> clauses = Clause.parseList(data, query);
		int total = clauses.size();
		for (int i = 0; i < clauses.size(); i++) {
			Clause current = clauses.get(i);
			((IlexueApplication) activity.getApplication()).getClauseDao().insertClause(current);
			// Progress goes out as {index, total}, but onProgressUpdate is empty, so nothing on
			// screen reacts to it.
			publishProgress(new Integer[]{i, total});
		}
		// The activity's list comes from the database, not directly from the parsed response.
		activity.clauses = ((IlexueApplication) activity.getApplication()).getClauseDao().queryClauses(AppConfig.getBookLevel(activity, activity.loggedIn), AppConfig.getClassLevel(activity, activity.loggedIn), AppConfig.getUnitLevel(activity, activity.loggedIn));
		// The result is true whenever the database query returns at least one clause, so clauses
		// stored by an earlier run still count as data even if this download yielded none.
		return activity.clauses.size() > 0 ? true : false;
	}

	@Override
	protected void onPostExecute(Object result) {
		boolean hasData = (Boolean) result;
		activity.loadingDialog.dismiss();
		
		if (hasData) {
			activity.updateButtons();
			// activity.index must already be a valid position in activity.clauses; this task does
			// not reset it.
			activity.current = (Clause) activity.clauses.get(activity.index);
			activity.showClause(activity.current);
		} else {
			activity.showToast("当前设置没有数据!请设置其他单元");
		}
	}

	@Override
	protected void onPreExecute() {
		activity.loadingDialog.show();
	}

	@Override
	protected void onProgressUpdate(Object... params) {

	}
	
}
