/*
 * Shows the word list for the stored book, class and unit levels. onCreate fills the adapter from
 * the local vocabulary database or, when that returns no words, starts LoadWordsTask instead.
 * onPause stops and resets the app-wide player.
 */
package com.alsatix.ilexue.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alsatix.ilexue.adapter.VocabularyAdapter;
import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.widget.LoadingMaskDialog;

import java.util.ArrayList;

/**
 * 词库界面
 */
public class VocabularyAct extends BaseAct implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private ListView wordList; // 单词列表

	VocabularyAdapter wordAdapter; // 单词列表适配器

	ArrayList words = new ArrayList(); // 单词列表

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_right:
			// 跳转到设置页面
			startActivity(new Intent(this, SetAct.class));
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_word_prepare);
		refreshTitle();

		wordList = (ListView) findViewById(R.id.word_list);
		wordList.setOnItemClickListener(this);

		// The adapter starts with no words; setWords supplies them below.
		wordAdapter = new VocabularyAdapter(this);
		wordList.setAdapter(wordAdapter);

		loadingDialog = new LoadingMaskDialog(this);

		// Words are read from the local database first, keyed by the stored book, class and unit
		// levels.
		words = ((IlexueApplication) getApplication()).getVocabularyDao()
				.queryVocabularies(AppConfig.getBookLevel(this, loggedIn),
						AppConfig.getClassLevel(this, loggedIn),
						AppConfig.getUnitLevel(this, loggedIn));

		// Only an empty local result starts LoadWordsTask; otherwise the stored words go straight
		// to the adapter.
		if (words.size() == 0) {
			new LoadWordsTask(this, (byte)0).execute();
		} else { // 从本地读入列表当中
			wordAdapter.setWords(words);
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Item clicks only log the position; no screen opens.
		System.out.println("点击项--->" + position);
	}

	@Override
	public void onPause() {
		super.onPause();
		wordAdapter.notifyDataSetChanged();
		// Stops and then resets the app-wide player when the screen leaves the foreground.
		IlexueApplication.getPlayer().stop();
		IlexueApplication.getPlayer().reset();
	}
}
