/*
 * Steps through a list of Clause entries one at a time. onCreate reads book, class and unit levels
 * from AppConfig and queries matching clauses from the application's DAO. It shows the first
 * clause, or starts LoadClausesTask when none are stored. The previous and next buttons move
 * index, show the clause at that position and update which buttons are enabled.
 */
package com.alsatix.ilexue.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.config.HtmlFormatter;
import com.alsatix.ilexue.entity.Clause;

import java.util.ArrayList;

public class ClauseAct extends BaseAct implements View.OnClickListener {
	private Button preButton;
	private Button nextButton;
	private Button knowButton;
	private Button unknownButton;
	int index;
	Clause current;
	ArrayList clauses;
	private TextView progressView;
	private TextView contentView;
	private WebView paraphraseView;
	private TextView analysisView;
	private TextView expandView;
	/**
	 * Progress is one-based, so index 0 of 12 reads "1/12", and the paraphrase is rendered as a
	 * wrapped HTML page.
	 */
	void showClause(Clause clause){
		//progress
		this.progressView.setText(String.format("%d/%d", this.index+1, this.clauses.size()));
		//content
		this.contentView.setText(clause.getContent());
		//paraphrase
		String data = HtmlFormatter.wrapHtml(clause.getParaphrase());
		System.out.println("html==="+data);
		this.paraphraseView.loadUrl("");
		this.paraphraseView.loadData(data, "text/html; charset=UTF-8", null);
		// pageUp(true) jumps to the top, so a new clause does not open at the previous one's
		// scroll position.
		this.paraphraseView.pageUp(true);
	}
	/**
	 * With 5 clauses, index 0 disables only previous and index 4 disables only next. An empty list
	 * disables both, since 0 >= -1.
	 */
	void updateButtons(){
		if(index>0){
			preButton.setEnabled(true);
		}
		else{
			preButton.setEnabled(false);
		}
		
		if(index>=clauses.size()-1){
			nextButton.setEnabled(false);
		}
		else{
			nextButton.setEnabled(true);
		}
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.clause_pre:
				// The null and bound checks keep index inside the list, so get never receives an
				// out-of-range position.
				if(clauses==null || index <= 0){
					showToast("当前为第一题");
				}
				else{
					index --;
					current = (Clause)clauses.get(index);
					showClause(current);
					updateButtons();
				}
				break;
			case R.id.clause_next:
				if(clauses==null || index >= clauses.size()-1){
					showToast("已经是最后一题");
				}
				else{
					index ++;
					current = (Clause)clauses.get(index);
					showClause(current);
					updateButtons();
				}
				break;
	    	case R.id.btn_right:
	    		this.startActivity(new Intent(this, SetAct.class));
	    		break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_clause);
		refreshTitle();
		// The top bar title view is reused for the progress text, so it replaces the title that
		// refreshTitle just set once a clause is shown.
		this.progressView = (TextView)findViewById(R.id.top_bar_title);
		this.contentView = (TextView)findViewById(R.id.clause_content);
		this.paraphraseView = (WebView)findViewById(R.id.clause_paraphrase);
		this.analysisView = (TextView)findViewById(R.id.clause_analysis);
		this.expandView = (TextView)findViewById(R.id.clause_expand);
		
		this.preButton = (Button)findViewById(R.id.clause_pre);
		this.nextButton = (Button)findViewById(R.id.clause_next);
		this.knowButton = (Button)findViewById(R.id.clause_know);
		this.unknownButton = (Button)findViewById(R.id.clause_unknow);
		
		paraphraseView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		paraphraseView.getSettings().setDefaultTextEncodingName("utf-8");
		this.preButton.setOnClickListener(this);
		this.nextButton.setOnClickListener(this);
		this.knowButton.setOnClickListener(this);
		this.unknownButton.setOnClickListener(this);
		// Levels follow AppConfig's rules: all 1 when signed out, and the stored values, or 0 if
		// unset, when signed in.
		int bookLevel = AppConfig.getBookLevel(this, loggedIn);
		int classLevel = AppConfig.getClassLevel(this, loggedIn);
		int unitLevel = AppConfig.getUnitLevel(this, loggedIn);
		this.clauses = ((IlexueApplication)this.getApplication()).getClauseDao().queryClauses(bookLevel, classLevel, unitLevel);
		// The DAO result is used directly, so it must not be null; an empty list starts a load
		// task instead of showing a clause.
		if(this.clauses.size()==0){
			new LoadClausesTask(this, (byte)0).execute();
		}
		else{
			index = 0;
			current = (Clause)clauses.get(index);
			showClause(current);
		}
		
	}

}
