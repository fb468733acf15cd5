/*
 * Runs a timed choice evaluation with the same flow as the single-choice exercise. The questions
 * list is bound to TestAdapter, and LoadEvaluateTask is started at creation with a byte argument
 * of 0. Row taps toggle selections. Submission needs every question answered and a non-negative
 * network type; then the chronometer stops and SaveEvaluateTask gets the tally array.
 * formatAnswers here builds a JSON-shaped object string rather than a delimited list.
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

import com.alsatix.ilexue.adapter.TestAdapter;
import com.alsatix.ilexue.entity.SingleChoiceQuestion;

import java.util.ArrayList;

/**
 * 
 * 选择测评
 * 
 */

public class TestAct extends BaseAct implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * 计时器
	 * */
	Chronometer timer;
	/**
	 * 计数hint
	 * */
	TextView countHint;
	/**
	 * 选项ListView
	 * */
	ListView choiceListView;
	/**
	 * ListView 适配器
	 * */
	TestAdapter adapter;
	/**
	 * 提交按钮 
	 * */
	View submitButton;
	/**
	 * 保存反馈习题的数组
	 * */
	ArrayList questions = new ArrayList();
	private Button rightButton;
	/**
	 * 拼接答案：{"questionofchoice序号":"题号~所选答案",...}
	 * */
	static String formatAnswers(ArrayList questions) {
		StringBuffer buffer = new StringBuffer();
		// Keys are questionofchoice plus a zero-based index, and each value is wordId~userAnswer.
		// Ids 12 and 15 answered A and C give
		// {"questionofchoice0":"12~A","questionofchoice1":"15~C"}.
		buffer.append("{");
		for (int i = 0; i < questions.size(); i++) {
			SingleChoiceQuestion question = (SingleChoiceQuestion) questions.get(i);
			// Only the last pair, found by index, omits the trailing comma. An empty list yields
			// just "{}".
			buffer.append(i == questions.size() - 1
					? String.format("\"questionofchoice%d\":\"%s~%s\"", i, question.getWordId(), question.getUserAnswer())
					: String.format("\"questionofchoice%d\":\"%s~%s\",", i, question.getWordId(), question.getUserAnswer()));
		}
		return buffer.append("}").toString();
	}
	/**
	 * 显示用时、正确率和等级
	 * */
	static void showResultDialog(TestAct act, String time, int correct, int total) {
		AlertDialog dialog = new AlertDialog.Builder(act).create();
		// The dialog is shown before its content view is set, and its views are then found through
		// the dialog's window.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_result);
		TextView timeView     = (TextView)window.findViewById(R.id.dialog_time);
		TextView accuracyView = (TextView)window.findViewById(R.id.dialog_accuracy);
		TextView rankView     = (TextView)window.findViewById(R.id.dialog_rank);
		Button confirmButton  = (Button)window.findViewById(R.id.dialog_confirm);
		timeView.setText(time);
		// The accuracy is truncated by integer division. 18 of 20 gives 90 and rank A, and 17 of
		// 20 gives 85 and rank B.
		int accuracy = correct * 100 / total;
		accuracyView.setText(String.format("%d%%", accuracy));
		rankView.setText(accuracy >= 90 ? "A" : accuracy >= 80 ? "B" : accuracy >= 70 ? "C" : accuracy >= 60 ? "D" : "E");
		confirmButton.setOnClickListener(new ResetButtonListener(act, dialog));
		((Button)window.findViewById(R.id.dialog_cancel)).setOnClickListener(new DialogCancelListener(act, dialog));
	}
	 /** 
     * 统计回答情况 
     * @param questions
     * @return result[0] not answer count  
     *         result[1] total question count
     *         result[2] correct count
     */
	private static int[] countAnswers(ArrayList questions) {
		int correct    = 0;
		int notAnswer  = 0;
		int[] result   = new int[3];
		for (int i = 0; i < questions.size(); i++) {
			SingleChoiceQuestion question = (SingleChoiceQuestion) questions.get(i);
            // A matching answer counts as correct. Otherwise only a null answer counts as
            // unanswered, and wrong non-null answers add to neither tally.
            if(question.getCorrectAnswer().equals(question.getUserAnswer())){
            	correct++;
            }else if(question.getUserAnswer() == null){
            	notAnswer++;
            }
		}
		result[0] = notAnswer;
		result[1] = questions.size();
		result[2] = correct;
		return result;
	}
	/**
	 * @param needCheck 为 true 时刷新未做题数提示
	 * */
	 public final void refreshCountHint(boolean needCheck) {
		 if(needCheck){
			 int[] result = countAnswers(adapter.getItems());
			 // The unanswered count is taken from the adapter's items, while the total is taken
			 // from the questions field.
			 countHint.setText(String.format("未做%d题 / %d题", result[0],questions.size()));
		 }
	}
	@Override
	public void onClick(View v) {
	switch (v.getId()) {
		case R.id.btn_right:
			 startActivity(new Intent(this,SetAct.class));
			break;
		case R.id.submit_paper:
				//统计习题完成情况
				int[] result = countAnswers(adapter.getItems());
				// Any unanswered question blocks submission, and this check runs before the
				// network check.
				if(result[0] != 0){
					showToast("题还没有做完,不能交卷");
				}else{
					if(getNetworkType() < 0){
						showToast("您得网络似乎没有连接...");
				    }else{
				    	// The timer stops before the save task runs, so the time it shows stays
				    	// fixed while saving.
				    	timer.stop();
				    	new SaveEvaluateTask(this,result).execute();
				    }
				}
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_single_choice);
		refreshTitle();
		rightButton   = (Button)findViewById(R.id.btn_right);
		timer         = (Chronometer)findViewById(R.id.chron_timer);
		countHint     = (TextView)findViewById(R.id.count_hint);
		choiceListView = (ListView)findViewById(R.id.choice_listview);
		submitButton = findViewById(R.id.submit_paper);
		rightButton.setOnClickListener(this);
		choiceListView.setOnItemClickListener(this);
		submitButton.setOnClickListener(this);
		adapter        = new TestAdapter(this);
		choiceListView.setAdapter(adapter);
		// The adapter is given the questions list before LoadEvaluateTask starts.
		adapter.setItems(questions);
		new LoadEvaluateTask(this, (byte)0).execute();
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		adapter.toggleSelection(position);
	}
}
