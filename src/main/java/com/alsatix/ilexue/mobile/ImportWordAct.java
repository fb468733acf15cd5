/*
 * Lists the imported words for the stored book, class and unit levels, read from the local word
 * table. When the query finds none, ImportWordTask is started to load them. Otherwise the words go
 * straight into the adapter. The shared media player is stopped and reset when the screen pauses.
 */
package com.alsatix.ilexue.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alsatix.ilexue.adapter.ImportWordAdapter;
import com.alsatix.ilexue.config.AppConfig;

import java.util.ArrayList;

public class ImportWordAct extends BaseAct implements View.OnClickListener,
		ListView.OnItemClickListener {

	private ListView wordList;
	ImportWordAdapter wordAdapter;
	/**
	 * Replaced in onCreate by the query result.
	 */
	ArrayList words = new ArrayList();

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			startActivity(new Intent(ImportWordAct.this, SetAct.class));
			break;
		default:
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_import_word);
		refreshTitle();

		wordList = ((ListView) findViewById(R.id.import_word_list));
		wordList.setOnItemClickListener(this);
		wordAdapter = new ImportWordAdapter(this);
		wordList.setAdapter(wordAdapter);
		words = ((IlexueApplication) getApplication()).getWordDao()
				.queryWords(AppConfig.getBookLevel(this, loggedIn),
						AppConfig.getClassLevel(this, loggedIn),
						AppConfig.getUnitLevel(this, loggedIn));
		// An empty result means nothing is stored for this level, so the task is responsible for
		// filling the list.
		if (words.size() == 0) {
			new ImportWordTask(this).execute();
		} else
			wordAdapter.setWords(words);

	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		System.out.println("点击项--->" + position);
	}

	public void onPause() {
		super.onPause();

		// Stop then reset, so audio started from a list row does not keep playing after the user
		// leaves.
		wordAdapter.notifyDataSetChanged();
		IlexueApplication.getPlayer().stop();
		IlexueApplication.getPlayer().reset();
	}

}
