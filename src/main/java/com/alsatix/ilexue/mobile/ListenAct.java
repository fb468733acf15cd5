/*
 * Listening quiz screen. ListenListTask loads the questions, and tapping a row toggles its
 * selection in the adapter. Submitting first checks that every question is answered and that a
 * network is present. Only then does it stop the chronometer and start ListenSubmitTask with the
 * counts. The static helpers build the answer string and the result dialog, whose two buttons hand
 * control to the reset and cancel listeners. Shared audio stops on pause.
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

import com.alsatix.ilexue.adapter.ListenAdapter;
import com.alsatix.ilexue.entity.ListenQuestion;

import java.util.ArrayList;

public class ListenAct extends BaseAct implements View.OnClickListener,
		ListView.OnItemClickListener {

	private Button rightButton;
	Chronometer timer;
	TextView countHint;
	ListView listView;
	View submitButton;
	ListenAdapter adapter;
	ArrayList<ListenQuestion> questions = new ArrayList<ListenQuestion>();

	// Joins the answers as "id#answer~" pairs
	static String buildAnswerString(ArrayList<ListenQuestion> list) {
		// Example: ids 3 and 7 with answers "A" and null give "3#A~7#null~". An empty list gives
		// "".
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < list.size(); i++) {
			ListenQuestion question = list.get(i);
			buffer.append(String.format("%s#%s~", question.getId(), question.getUserAnswer()));
		}
		return buffer.toString();
	}

	static void showResultDialog(ListenAct act, String time, int correct, int total) {
		AlertDialog dialog = new AlertDialog.Builder(act).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_result);
		TextView timeView = (TextView) window.findViewById(R.id.dialog_time);
		TextView accuracyView = (TextView) window.findViewById(R.id.dialog_accuracy);
		TextView rankView = (TextView) window.findViewById(R.id.dialog_rank);
		Button confirmButton = (Button) window.findViewById(R.id.dialog_confirm);
		timeView.setText(time);
		// Integer division truncates. For example, 17 correct of 20 gives 85, shown as "85%".
		int accuracy = correct * 100 / total;
		accuracyView.setText(String.format("%d%%", accuracy));
		// 90 and up is A, 80–89 is B, 70–79 is C, 60–69 is D, and anything lower is E. So 85 gives
		// "B".
		rankView.setText(accuracy >= 90 ? "A" : accuracy >= 80 ? "B" : accuracy >= 70 ? "C" : accuracy >= 60 ? "D" : "E");
		confirmButton.setOnClickListener(new ListenResetClickListener(act, dialog));
		((Button) window.findViewById(R.id.dialog_cancel))
				.setOnClickListener(new ListenCancelClickListener(act, dialog));
	}

	private static int[] countAnswers(ArrayList<ListenQuestion> list) {
		// Layout of the result: [0] unanswered, [1] total, [2] correct.
		int[] result = new int[3];
		int correct = 0;
		int undone = 0;
		for (int i = 0; i < list.size(); i++) {
			ListenQuestion question = list.get(i);
			// A null user answer never equals the correct one, so it falls through to the undone
			// count. Example: one right answer, one null and one wrong answer give [1, 3, 1].
			if (question.getCorrectAnswer().equals(question.getUserAnswer()))
				correct++;
			else if (question.getUserAnswer() == null)
				undone++;
		}
		result[0] = undone;
		result[1] = list.size();
		result[2] = correct;
		return result;
	}

	public final void updateCountHint(boolean needRefresh) {
		// Passing false leaves the hint text as it was.
		if (needRefresh) {
			int[] count = countAnswers(adapter.getQuestions());
			countHint.setText(String.format("未做%d题 / %d题", count[0],
					adapter.getQuestions().size()));
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_right:
			startActivity(new Intent(ListenAct.this, SetAct.class));
			break;
		case R.id.submit_paper:
			int[] counts = countAnswers(adapter.getQuestions());
			// Any unanswered question blocks submission.
			if (counts[0] != 0) {
				showToast("题还没有做完,不能交卷");
				return;
			}
			if (getNetworkType() < 0) {
				showToast("您得网络似乎没有连接...");
				return;
			}
			// The chronometer stops only once submission goes ahead. The early returns above leave
			// it running.
			timer.stop();
			new ListenSubmitTask(this, counts).execute();
			break;
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_listen);
		refreshTitle();
		rightButton = ((Button) findViewById(R.id.btn_right));
		timer = ((Chronometer) findViewById(R.id.chron_timer));
		countHint = ((TextView) findViewById(R.id.count_hint));
		listView = ((ListView) findViewById(R.id.listen_listview));
		submitButton = findViewById(R.id.submit_paper);
		rightButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		submitButton.setOnClickListener(this);
		adapter = new ListenAdapter(this);
		listView.setAdapter(adapter);
		// The adapter starts with the empty list, and ListenListTask supplies the questions later.
		adapter.setQuestions(questions);
		new ListenListTask(this).execute();

	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		adapter.toggleSelected(position);
	}

	@Override
	public void onPause() {
		super.onPause();
		IlexueApplication.getPlayer().stop();
		IlexueApplication.getPlayer().reset();
	}

}
