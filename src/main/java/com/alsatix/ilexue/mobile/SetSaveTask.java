/*
 * Sends the selected book, class and unit to the server through ApiClient.saveLearnInfo; when the
 * server accepts, it stores the same values locally in AppConfig and closes SetAct. selectedBook,
 * selectedClass and selectedUnit are read as indexes into the activity's lists, so all three must
 * point at loaded items before execute is called.
 */
package com.alsatix.ilexue.mobile;

import android.os.AsyncTask;

import com.alsatix.ilexue.net.ApiClient;
import com.alsatix.ilexue.config.AppConfig;

final class SetSaveTask extends AsyncTask<Object, Object, Object> {
	
	final SetAct activity;
	
	SetSaveTask(SetAct activity) {
		this.activity=activity;
	}
	
	@Override
	protected void onPreExecute() {
		this.activity.loadingDialog.show();
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return ApiClient.saveLearnInfo(this.activity.getUser().getUserId(), 
				String.valueOf(this.activity.bookVersions.get(this.activity.selectedBook).getId()),
				String.valueOf(this.activity.classes.get(this.activity.selectedClass).getClassLevel()), 
				String.valueOf(this.activity.units.get(this.activity.selectedUnit).getId()));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		Integer ret=(Integer)result;
		this.activity.loadingDialog.dismiss();
		// The result is cast to Integer. A value of 0 means the save was rejected and nothing is
		// stored locally, while any other value persists the book id, class level, unit id and
		// unit name.
		if(ret==0) {
			this.activity.showToast("参数保存失败!");
		}
		else {
			this.activity.showToast("参数保存成功!");
        	AppConfig.setBookLevel(this.activity, this.activity.bookVersions.get(this.activity.selectedBook).getId());
        	AppConfig.setClassLevel(this.activity, this.activity.classes.get(this.activity.selectedClass).getClassLevel());
        	AppConfig.setUnitLevel(this.activity, this.activity.units.get(this.activity.selectedUnit).getId());
        	AppConfig.setUnitName(this.activity, this.activity.units.get(this.activity.selectedUnit).getName());
        	System.out.println("参数--->"+this.activity.bookVersions.get(this.activity.selectedBook).getId()+" "+
        	this.activity.classes.get(this.activity.selectedClass).getClassLevel()+" "+this.activity.units.get(this.activity.selectedUnit).getId());
			this.activity.finish();
		}
	}

}
