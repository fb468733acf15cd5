/*
 * Fill-in-the-blank exercise screen. onCreate binds an ArticleAdapter to an empty question list
 * and starts LoadBlanksTask, and each answer reported through onAnswered can refresh the
 * unanswered counter. A submit tap is accepted only when every question is answered and a network
 * is present; it then stops the timer and runs SubmitBlanksTask with the counts. showResultDialog
 * shows the time, accuracy and a letter rank.
 */
package com.alsatix.ilexue.mobile;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ListView;
import android.widget.TextView;

import com.alsatix.ilexue.adapter.AnswerCallback;
import com.alsatix.ilexue.adapter.ArticleAdapter;
import com.alsatix.ilexue.entity.Paper;
import com.alsatix.ilexue.entity.Question;

import java.util.ArrayList;

public class BlankAct extends BaseAct implements View.OnClickListener, AdapterView.OnItemClickListener, AnswerCallback {
	private Button rightButton;
	Chronometer timer;
	TextView countHint;
	ListView listView;
	View submitView;
	Paper paper;
	ArticleAdapter adapter;
	ArrayList questions = new ArrayList();
	/**
	 * Accuracy uses integer maths and rounds down, so 7 of 9 correct gives 700/9 = 77%, rank C.
	 * Ranks step every 10 points, from A at 90 down to E below 60.
	 */
	static void showResultDialog(BlankAct act, String time, int correctCount, int totalCount) {
		AlertDialog dialog = new AlertDialog.Builder(act).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_result);
		TextView timeView = (TextView)window.findViewById(R.id.dialog_time);
		TextView accuracyView = (TextView)window.findViewById(R.id.dialog_accuracy);
		TextView rankView = (TextView)window.findViewById(R.id.dialog_rank);
		Button confirmButton = (Button)window.findViewById(R.id.dialog_confirm);
		timeView.setText(time);
		int accuracy = correctCount * 100 / totalCount;
		accuracyView.setText(String.format("%d%%", accuracy));
		rankView.setText(accuracy >= 90 ? "A" : accuracy >= 80 ? "B" : accuracy >= 70 ? "C" : accuracy >= 60 ? "D" : "E");
		confirmButton.setOnClickListener(new BlankRetryClickListener(act, dialog));
		((Button)window.findViewById(R.id.dialog_cancel)).setOnClickListener(new BlankDialogCancelListener(act, dialog));
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
	    	case R.id.btn_right:
	    		this.startActivity(new Intent(this, SetAct.class));
	    		break;
	    	case R.id.submit_paper:
	    		// counts holds [unanswered, total, correct]; submission is refused while any
	    		// question is unanswered or while getNetworkType reports a negative value.
	    		int[] counts = countQuestions(adapter.getQuestions());
	    		if(counts[0] != 0){
	    			showToast("题还没有做完,不能交卷");
	    			return;
	    		}
	    		if(this.getNetworkType() < 0){
	    			showToast("您得网络似乎没有连接...");
	    			return;
	    		}
	    		// The timer stops before the task starts, so the elapsed time no longer grows
	    		// during submission.
	    		timer.stop();
	    		new SubmitBlanksTask(this, counts).execute();
	    		
	    }
		

	}
	/**
	 * The correct-answer test runs first, and a question counts as unanswered only when its user
	 * answer is null. A wrong answer lands in neither count, so 10 questions with 6 right, 1 wrong
	 * and 3 blank give [3, 10, 6].
	 */
	private static int[] countQuestions(ArrayList questions){
		int[] counts = new int[3];
		int unanswered = 0;
		int correct = 0;
		for(int i=0; i<questions.size(); i++){
			Question question = (Question)questions.get(i);
			if(question.getCorrectAnswer().equals(question.getUserAnswer())){
				correct ++;
			}
			else if(question.getUserAnswer()==null){
				unanswered ++;
			}
		}
		counts[0] = unanswered;
		counts[1] = questions.size();
		counts[2] = correct;
		return counts;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.act_blank);
		refreshTitle();
		rightButton = (Button)findViewById(R.id.btn_right);
		timer = (Chronometer)findViewById(R.id.chron_timer);
		countHint = (TextView)findViewById(R.id.count_hint);
		listView = (ListView)findViewById(R.id.blank_listview);
		submitView = findViewById(R.id.submit_paper);
		
		rightButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		submitView.setOnClickListener(this);
		adapter = new ArticleAdapter(this, this);
		listView.setAdapter(adapter);
		adapter.setTitle("");
		// The adapter receives the same list object the field holds, before any questions are
		// loaded.
		adapter.setQuestions(questions);
		new LoadBlanksTask(this, (byte)0).execute();
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		adapter.toggleSelected(position);
	}
	@Override
	public final void onAnswered(boolean isFirst) {
		if(isFirst){
			int[] counts = countQuestions(adapter.getQuestions());
			countHint.setText(String.format("未做%d题 / %d题", counts[0],counts[1]));
		}
	}

}
