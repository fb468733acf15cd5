/*
 * Loads the three cascading lists of the settings screen, chosen by mode: 1 for book versions, 2
 * for the classes of a book and 3 for the units of a class. Each successful load picks a default
 * and starts the next mode, so a mode 1 task chains into 2 and then into 3. onPreExecute clears
 * the selections and lists that the coming load makes stale. onPostExecute stores the result in
 * the activity's fields, feeds the matching adapter and updates the button label.
 */
package com.alsatix.ilexue.mobile;

import android.os.AsyncTask;

import java.util.ArrayList;

import com.alsatix.ilexue.entity.BookItem;
import com.alsatix.ilexue.entity.ClassInfo;
import com.alsatix.ilexue.net.ApiClient;
import com.alsatix.ilexue.config.AppConfig;

final class SetLoadTask extends AsyncTask<String, Object, Object> {
	
	/**
	 * Set once in the constructor; any value other than 1, 2 or 3 makes doInBackground return
	 * null, which ends in the failure toast.
	 */
	private int mode;
	final SetAct activity;
	
    public SetLoadTask(SetAct activity,int mode) {
    	this.activity=activity;
        this.mode = mode;
    }

    @Override
    protected void onPreExecute() {
    	this.activity.loadingDialog.show();
        // Mode 3 matches no case, so the current unit list stays in place until its result
        // replaces it.
        switch (mode) {
        case 1:
        	// -1 marks that no class is selected until the class list arrives.
        	this.activity.selectedClass = -1;
        	this.activity.classes.clear();
        	this.activity.classButton.setText("请选择年级");
        	// falls through: reloading the books also clears the units
        case 2:
        	this.activity.selectedUnit = -1;
        	this.activity.units.clear();
        	this.activity.unitButton.setText("请选择单元");
        }
    }
    
    @Override
    protected Object doInBackground(String... params) {
        switch (mode) {
        case 1:
            // Book versions come from local resource arrays rather than the network: grade 4 users
            // get height_book_flag and all others get small_book_flag, and each id's name is read
            // from AppConfig under book_<id>, so id 3 reads book_3.
            if (this.activity.getUser().getGrade()==4) {
            	int book_flags[] = this.activity.getResources().getIntArray(R.array.height_book_flag);
            	ArrayList<BookItem> books=new ArrayList<BookItem>();
            	for(int i=0;i<book_flags.length;i++) {
            		BookItem item=new BookItem();
            		item.setId(book_flags[i]);
            		item.setName(AppConfig.getProperty(String.format("book_%d",book_flags[i])));
            		books.add(item);
            	}            	
            	return books;
            } else {
            	int book_flags[] = this.activity.getResources().getIntArray(R.array.small_book_flag);
            	ArrayList<BookItem> books=new ArrayList<BookItem>();
            	for(int i=0;i<book_flags.length;i++) {
            		BookItem item=new BookItem();
            		item.setId(book_flags[i]);
            		item.setName(AppConfig.getProperty(String.format("book_%d",book_flags[i])));
            		books.add(item);
            	}            	
            	return books;
            }
        case 2:
            // For mode 2, params[0] is the book id; mode 3 expects the book version and then the
            // class level.
            return ApiClient.getClasses(params[0]);
        case 3:
            return ApiClient.getUnits(params[0],params[1]);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
	protected void onPostExecute(Object result) {
    	this.activity.loadingDialog.dismiss();
    	if(result!=null) {
	        switch (mode) {
	        case 1:
	        	this.activity.bookVersions=(ArrayList<BookItem>)result;
	        	this.activity.bookVersionAdapter.setData(this.activity.bookVersions);
	        	if(this.activity.bookVersions.size()>0) {
	        		// selectedBook is read only after initSelectedBook has run against the new
	        		// list.
	        		this.activity.initSelectedBook();
	        		this.activity.bookVersionButton.setText(this.activity.bookVersions.get(this.activity.selectedBook).getName());
	                // Chains the class load for the chosen book's id.
	                new SetLoadTask(this.activity,2).execute(String.valueOf(this.activity.bookVersions.get(this.activity.selectedBook).getId()));
	        	}
	        	break;
	        case 2:
	        	this.activity.classes=(ArrayList<ClassInfo>)result;
	        	this.activity.classAdapter.setData(this.activity.classes);
	        	if(this.activity.classes.size()>0) {
	        		// The first class becomes the default, and its book version and class level
	        		// drive the unit load.
	        		this.activity.selectedClass=0;
	        		ClassInfo selected=this.activity.classes.get(this.activity.selectedClass);
	        		this.activity.classButton.setText(selected.getName());
	                new SetLoadTask(this.activity,3).execute(String.valueOf(selected.getBookVersion()),String.valueOf(selected.getClassLevel()));
	        	}
	        	break;
	        case 3:
	        	this.activity.units=(ArrayList<BookItem>)result;
	        	this.activity.unitAdapter.setData(this.activity.units);
	        	// An empty unit list leaves selectedUnit as it was.
	        	if(this.activity.units.size()>0) {
	        		this.activity.selectedUnit=0;
	        		this.activity.unitButton.setText(this.activity.units.get(this.activity.selectedUnit).getName());
	        	}
	        	break;
	        }
    	} else {
    		// Null from any mode, including an unknown one, shows the failure toast and changes
    		// nothing else.
    		this.activity.showToast("请求失败!");
    	}
    }
    
	@Override
	protected void onProgressUpdate(Object... values) {		
	}
}
