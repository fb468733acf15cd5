/*
 * On click, flips a word's flag, stamps it with the current time in milliseconds, saves it through
 * the application's word DAO and redraws the list.
 */
package com.alsatix.ilexue.adapter;

import android.view.View;

import com.alsatix.ilexue.entity.WordDetail;
import com.alsatix.ilexue.mobile.IlexueApplication;

import java.util.Date;

final class ImportWordCollectListener implements View.OnClickListener {
    final ImportWordAdapter adapter;
    private final WordDetail word;

    ImportWordCollectListener(ImportWordAdapter adapter, WordDetail word) {
        super();
        this.adapter = adapter;
        this.word = word;
    }

    @Override
    public final void onClick(View view) {
        // Toggle the collected flag and persist it
        word.setFlag(word.getFlag() == 0 ? 1 : 0);
        word.setTimestamp(new Date().getTime());
        IlexueApplication app = (IlexueApplication) adapter.activity.getApplication();
        app.getWordDao().updateWord(word);
        // The redraw lets getView show the new flag on the collect button.
        adapter.notifyDataSetChanged();
    }
}
