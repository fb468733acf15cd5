/*
 * Lists grammar sections for the learner's current book, class and unit, read through the
 * application's unit DAO. When that local query returns nothing, GrammarLoadTask is started
 * instead. Tapping a row toggles its expanded state in GrammarAdapter.
 */
package com.alsatix.ilexue.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alsatix.ilexue.adapter.GrammarAdapter;
import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.entity.ExerciseSection;

import java.util.ArrayList;

public class GrammerAct extends BaseAct implements View.OnClickListener, AdapterView.OnItemClickListener{

	ArrayList grammars;

	ExerciseSection selectedGrammar;
	
	private ListView grammerList;
	
	GrammarAdapter adapter;

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.btn_right:
			startActivity(new Intent(this, SetAct.class));
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_grammer);
		
		refreshTitle();
		
		grammerList = (ListView) findViewById(R.id.grammer_list);
		grammerList.setOnItemClickListener(this);
		// The book, class and unit levels are all read from AppConfig with the loggedIn flag.
		grammars = ((IlexueApplication) getApplication()).getUnitProgrammerDao().queryUnitProgrammers(
				AppConfig.getBookLevel(this, loggedIn), AppConfig.getClassLevel(this, loggedIn), AppConfig.getUnitLevel(this, loggedIn));
		adapter = new GrammarAdapter(this, grammars);
		grammerList.setAdapter(adapter);
		
		// With local rows, the first becomes selectedGrammar. Otherwise selectedGrammar stays null
		// and the adapter holds the empty list while the task runs.
		if(grammars.size() > 0){
			selectedGrammar = (ExerciseSection) grammars.get(0);
		} else {
			new GrammarLoadTask(this, (byte)0).execute();
		}
	}
	
	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		adapter.toggleExpanded(position);
	}

}
