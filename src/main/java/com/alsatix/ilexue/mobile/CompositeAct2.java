/*
 * Runs the same timed composite exercise as a form. The passage is rendered from HTML into
 * contentView, and each semicolon-separated item gets its own EditText in multiLayout. Each
 * field's Composite2AnswerWatcher is given the activity and that field's ClozeItem.
 * onAnswerEmptyChanged recounts blanks straight from answers. Submit starts SubmitComposite2Task
 * only when no item is blank and a network is present, and onCreate starts LoadComposite2Task.
 */
package com.alsatix.ilexue.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsatix.ilexue.adapter.AnswerChangeListener;
import com.alsatix.ilexue.entity.ClozeItem;
import com.alsatix.ilexue.entity.MultiOption;

import java.util.ArrayList;

public class CompositeAct2 extends BaseAct implements View.OnClickListener, AdapterView.OnItemClickListener, AnswerChangeListener{

	private Button rightButton;
	
	private LinearLayout multiLayout;
	private TextView contentView;
	private View submitView;
	
	Chronometer timer;
	TextView hintView;
	
	ArrayList<ClozeItem> answers = new ArrayList<ClozeItem>();
	MultiOption paper;
	
	//把试卷的题目（分号分隔）填入列表并开始计时
	static void showPaper(CompositeAct2 act, MultiOption paper){
		// Html.fromHtml turns the markup in the content into styled text.
		act.contentView.setText(Html.fromHtml(paper.getContent()));
		// The ClozeItems and the EditTexts are created in the same loop, so the field order
		// matches the item order in answers.
		for (String text : paper.getItemText().split(";")) {
			ClozeItem item = new ClozeItem();
			item.setContent(text);
			act.answers.add(item);
			// One answer field per item, showing the item's text until an answer is typed.
			EditText answerEdit = new EditText(act);
			answerEdit.setHint(text);
			answerEdit.addTextChangedListener(new Composite2AnswerWatcher(act, item));
			act.multiLayout.addView(answerEdit);
		}
		// Both numbers start out equal to the item count.
		act.hintView.setText(String.format("未做%d题 / %d题", act.answers.size(), act.answers.size()));
		act.timer.start();
	}
	
	//获取未做题数，题数
	private static int[] countUnanswered(ArrayList answers){
		// Returns {blank, total}; only a null or "" answer counts as blank.
		int[] nums = new int[2];
		int count = 0;
		for (int i = 0; i < answers.size(); i++) {
			ClozeItem item = (ClozeItem) answers.get(i);
			if (item.getAnswer() == null || "".equals(item.getAnswer())) {
				count++;
			}
		}
		nums[0] = count;
		nums[1] = answers.size();
		return nums;
	}
	
	@Override
	public final void onAnswerEmptyChanged(boolean wasEmpty){
		if(wasEmpty){
			// With no adapter in this screen, the blanks are counted from answers itself.
			int[] counts = countUnanswered(answers);
			hintView.setText(String.format("未做%d题 / %d题", counts[0], counts[1]));
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_right:
			startActivity(new Intent(this, SetAct.class));
			break;
		case R.id.submit_paper:
			// The blank check, the network check and the timer stop work as in CompositeAct, but
			// here they read the answers list.
			int[] counter = countUnanswered(answers);
			if(counter[0] != 0){
				showToast("题还没有做完,不能交卷");
				return;
			}
			if(getNetworkType() < 0){
				showToast("您得网络似乎没有连接...");
				return;
			}
			timer.stop();
			new SubmitComposite2Task(this).execute();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_composite2);
		
		this.refreshTitle();
		
		rightButton = (Button) findViewById(R.id.btn_right);
		
		timer = (Chronometer) findViewById(R.id.chron_timer);
		hintView = (TextView) findViewById(R.id.count_hint);
		
		contentView = (TextView) findViewById(R.id.composite_content);
		multiLayout = (LinearLayout) findViewById(R.id.composite_multi_lay);
		submitView = findViewById(R.id.submit_paper);
		
		rightButton.setOnClickListener(this);
		submitView.setOnClickListener(this);
		
		new LoadComposite2Task(this, (byte)0).execute();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		
	}
}
