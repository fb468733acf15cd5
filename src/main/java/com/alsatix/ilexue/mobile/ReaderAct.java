/*
 * Runs a timed quiz. onCreate binds an ArticleAdapter to the activity's initially empty questions
 * list and then starts ReaderLoadTask. Row taps toggle selection in the adapter, and each first
 * answer reported through onAnswered refreshes the unanswered and total hint. Submitting needs
 * every question answered and a network; only then does it stop the chronometer and pass the
 * counts to ReaderSubmitTask. showResultDialog shows the score and hangs reset and cancel
 * listeners on its two buttons.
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

public class ReaderAct
extends BaseAct
implements View.OnClickListener, AdapterView.OnItemClickListener, AnswerCallback {
    ArrayList questions = new ArrayList();
    Paper paper;
    Chronometer timer;
    TextView countHint;
    ListView listView;
    ArticleAdapter questionAdapter;
    private Button rightButton;
    View submitButton;

    // Shows the elapsed time, the accuracy and a grade letter for the submitted paper.
    static void showResultDialog(ReaderAct act, String time, int correct, int total) {
        // The dialog is shown before its window content is replaced, because showing it first runs
        // the dialog's own setup, which would otherwise install its default layout over the custom
        // one.
        AlertDialog dialog = new AlertDialog.Builder(act).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_result);
        TextView timeText = (TextView)window.findViewById(R.id.dialog_time);
        TextView accuracyText = (TextView)window.findViewById(R.id.dialog_accuracy);
        TextView rankText = (TextView)window.findViewById(R.id.dialog_rank);
        Button confirmButton = (Button)window.findViewById(R.id.dialog_confirm);
        timeText.setText(time);
        // Integer percent, rounded down. For example, 7 correct of 9 gives 700 / 9 = 77.
        int accuracy = correct * 100 / total;
        accuracyText.setText(String.format("%d%%", accuracy));
        // Ten-point bands from 90 down, so 77 gets C, and anything below 60 gets E.
        rankText.setText(accuracy >= 90 ? "A" : accuracy >= 80 ? "B" : accuracy >= 70 ? "C" : accuracy >= 60 ? "D" : "E");
        confirmButton.setOnClickListener(new ReaderResetClickListener(act, dialog));
        ((Button)window.findViewById(R.id.dialog_cancel)).setOnClickListener(new ReaderCancelClickListener(act, dialog));
    }

    // Returns {unanswered count, total count, correct count}.
    private static int[] getAnswerStats(ArrayList questions) {
        int[] stats = new int[3];
        int correct = 0;
        int unanswered = 0;
        // A question is correct when its correct answer equals the user's answer. Otherwise it
        // counts as unanswered only when the user answer is null, so wrong answers fall in neither
        // count. With 10 questions, 6 right, 3 wrong and 1 blank, the result is {1, 10, 6}.
        for (int i = 0; i < questions.size(); i++) {
            Question question = (Question)questions.get(i);
            if (question.getCorrectAnswer().equals(question.getUserAnswer())) {
                ++correct;
            } else if (question.getUserAnswer() == null) {
                ++unanswered;
            }
        }
        stats[0] = unanswered;
        stats[1] = questions.size();
        stats[2] = correct;
        return stats;
    }

    @Override
    public final void onAnswered(boolean firstAnswer) {
        if (firstAnswer) {
            int[] stats = ReaderAct.getAnswerStats(this.questionAdapter.getQuestions());
            this.countHint.setText(String.format("未做%d题 / %d题", stats[0], stats[1]));
        }
    }

    @Override
    public void onClick(View view) {
        // The submit id falls out of the switch to the submit checks after it; other ids except
        // btn_right do nothing.
        switch (view.getId()) {
            default: {
                return;
            }
            case R.id.btn_right: {
                this.startActivity(new Intent(this, SetAct.class));
                return;
            }
            case R.id.submit_paper: 
        }
        // Submitting is refused until stats[0], the unanswered count, is zero.
        int[] stats = ReaderAct.getAnswerStats(this.questionAdapter.getQuestions());
        if (stats[0] != 0) {
            this.showToast("题还没有做完,不能交卷");
            return;
        }
        // A negative getNetworkType() is reported as no network connection.
        if (this.getNetworkType() < 0) {
            this.showToast("您得网络似乎没有连接...");
            return;
        }
        // The clock stops only after both checks pass, so a refused submit keeps timing.
        this.timer.stop();
        // The stats computed above, once, are the ones handed to the submit task.
        new ReaderSubmitTask(this, stats).execute(new String[0]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_reader);
        this.refreshTitle();
        this.rightButton = (Button)this.findViewById(R.id.btn_right);
        this.timer = (Chronometer)this.findViewById(R.id.chron_timer);
        this.countHint = (TextView)this.findViewById(R.id.count_hint);
        this.listView = (ListView)this.findViewById(R.id.reader_listview);
        this.submitButton = this.findViewById(R.id.submit_paper);
        this.rightButton.setOnClickListener(this);
        this.listView.setOnItemClickListener(this);
        this.submitButton.setOnClickListener(this);
        // This activity is passed twice: it is a context and also implements AnswerCallback.
        this.questionAdapter = new ArticleAdapter(this, this);
        this.listView.setAdapter(this.questionAdapter);
        // The adapter is given the activity's own questions list, which is empty at this point.
        // The load task starts last, once the adapter is in place.
        this.questionAdapter.setQuestions(this.questions);
        this.questionAdapter.setTitle("");
        new ReaderLoadTask(this).execute(new String[0]);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // A row tap only toggles that position's selection in the adapter.
        this.questionAdapter.toggleSelected(position);
    }
}
