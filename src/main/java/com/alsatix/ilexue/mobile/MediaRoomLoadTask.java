/*
 * Downloads the picture-class entry for the stored book, class and unit levels, saves it through
 * the application's PicClass DAO, then reads the entry for those levels back from the DAO. The
 * activity's mediaItem field is shared state: it is written in doInBackground and read in
 * onPostExecute to fill the title and the English and Chinese web views. The Boolean result says
 * only whether the reloaded entry is non-null.
 */
package com.alsatix.ilexue.mobile;

import android.os.AsyncTask;

import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.config.HtmlFormatter;
import com.alsatix.ilexue.entity.PicClass;
import com.alsatix.ilexue.net.HttpUtil;

import java.util.HashMap;

final class MediaRoomLoadTask extends AsyncTask {
	final MediaRoomAct activity;

	MediaRoomLoadTask(MediaRoomAct activity) {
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
		String response = HttpUtil.httpGetWithParams(String.format("%s/Aapp/words/getPicClass", AppConfig.getServiceHost()), map);
		this.activity.mediaItem = PicClass.parse(response, map);
		// A null parse skips the save; the DAO lookup below runs either way and alone decides the
		// result.
		if(this.activity.mediaItem != null) {
			((IlexueApplication)this.activity.getApplication()).getPicClassDao().savePicClass(this.activity.mediaItem);
		}

		this.activity.mediaItem = ((IlexueApplication)this.activity.getApplication()).getPicClassDao().queryPicClass(AppConfig.getBookLevel(this.activity, this.activity.loggedIn), AppConfig.getClassLevel(this.activity, this.activity.loggedIn), AppConfig.getUnitLevel(this.activity, this.activity.loggedIn));
		if(this.activity.mediaItem != null) {
			return Boolean.valueOf(true);
		} else {
			return Boolean.valueOf(false);
		}
	}

	@Override
	protected final void onProgressUpdate(Object ... values) {
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean loaded = (Boolean)result;
		this.activity.loadingDialog.dismiss();
		if(loaded.booleanValue()) {
			this.activity.titleView.setText(this.activity.mediaItem.getTitle());
			// Each view is loaded with an empty URL, then with its text wrapped by
			// HtmlFormatter.wrapHtml as UTF-8 HTML; String.format with %s turns a null text into
			// the string "null".
			this.activity.enContent.loadUrl("");
			String enHtml = HtmlFormatter.wrapHtml(String.format("%s", this.activity.mediaItem.getEnText()));
			this.activity.enContent.loadData(enHtml, "text/html; charset=UTF-8", null);
			this.activity.cnContent.loadUrl("");
			String cnHtml = HtmlFormatter.wrapHtml(String.format("%s", this.activity.mediaItem.getCnText()));
			this.activity.cnContent.loadData(cnHtml, "text/html; charset=UTF-8", null);
		} else {
			this.activity.showToast("请求失败!");
		}
	}
}
