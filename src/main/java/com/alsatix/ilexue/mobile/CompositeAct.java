/*
 * Runs a timed composite exercise. A passage and its items are shown in a list through
 * CompositeAdapter, tapping an item opens a popup text field for its answer, and a hint shows how
 * many items are still blank. onCreate builds the views and the popup, then starts
 * LoadCompositeTask. showPaper fills answers and starts the Chronometer, and onAnswerEmptyChanged
 * keeps the hint current. The submit button starts SubmitCompositeTask only when every item has an
 * answer and a network is present.
 */
package com.alsatix.ilexue.mobile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alsatix.ilexue.adapter.AnswerChangeListener;
import com.alsatix.ilexue.adapter.CompositeAdapter;
import com.alsatix.ilexue.entity.ClozeItem;
import com.alsatix.ilexue.entity.MultiOption;

import java.util.ArrayList;

public class CompositeAct extends BaseAct implements View.OnClickListener, AdapterView.OnItemClickListener, AnswerChangeListener{

	private View rootView;
	private Button rightButton;
	
	private ListView listView;
	CompositeAdapter adapter;
	Chronometer timer;
	TextView hintView;
	
	View submitView;
	
	/**
	 * Popup that holds inputEdit and the OK and Cancel buttons; onCreate gives its listeners this
	 * activity.
	 */
	PopupWindow inputPopup;
	EditText inputEdit;
	private Button popupOkButton;
	private Button popupCancelButton;
	
	/**
	 * Row last tapped in the list, written by onItemClick just before the popup opens.
	 */
	int selectedPosition;
	
	/**
	 * Holds one ClozeItem per semicolon-separated item; showPaper hands this same list to the
	 * adapter through setItems.
	 */
	ArrayList<ClozeItem> answers = new ArrayList<ClozeItem>();
	MultiOption paper;
	
	//获取未做题数，题数
	private static int[] countUnanswered(ArrayList answers){
		// Returns {blank, total}. An answer counts as blank only when it is null or the empty
		// string, so an answer of spaces counts as done. Every element must be a ClozeItem, or the
		// cast throws. Example: answers "b", null and "" give {2, 3}.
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
	
	//把试卷的题目（分号分隔）填入列表并开始计时
	static void showPaper(CompositeAct act, MultiOption paper){
		act.adapter.setArticle(paper.getContent());
		// String.split drops trailing empty pieces, so "a;b;" yields two items while "" yields one
		// item with empty content. Items are appended, and answers is not cleared first.
		for (String text : paper.getItemText().split(";")) {
			ClozeItem item = new ClozeItem();
			item.setContent(text);
			act.answers.add(item);
		}
		act.adapter.setItems(act.answers);
		// Nothing is answered yet, so both numbers equal the item count; three items show 未做3题 /
		// 3题.
		act.hintView.setText(String.format("未做%d题 / %d题", act.answers.size(), act.answers.size()));
		act.timer.start();
	}
	
	@Override
	public final void onAnswerEmptyChanged(boolean wasEmpty){
		// The hint is recounted only when the flag is true; a false callback leaves the hint
		// unchanged.
		if(wasEmpty){
			int[] counts = countUnanswered(adapter.getItems());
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
			int[] counter = countUnanswered(adapter.getItems());
			// A submit needs zero blank items first and then a network type of at least 0. Either
			// failure shows a toast and leaves the timer running.
			if(counter[0] != 0){
				showToast("题还没有做完,不能交卷");
				return;
			}
			if(getNetworkType() < 0){
				showToast("您得网络似乎没有连接...");
				return;
			}
			// The timer stops only after both checks pass, just before the submit task starts.
			timer.stop();
			new SubmitCompositeTask(this).execute();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(this);
		rootView = inflater.inflate(R.layout.act_composite, null);
		setContentView(rootView);
		
		this.refreshTitle();
		
		rightButton = (Button) findViewById(R.id.btn_right);
		
		timer = (Chronometer) findViewById(R.id.chron_timer);
		hintView = (TextView) findViewById(R.id.count_hint);
		listView = (ListView) findViewById(R.id.compare_listview);
		submitView = findViewById(R.id.submit_paper);
		
		// The activity fills both constructor arguments, as the Context and as the
		// AnswerChangeListener it implements.
		adapter = new CompositeAdapter(this, this);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(this);
		
		View popupRootView = inflater.inflate(R.layout.popup_input, null);
		// The final true makes the popup focusable so inputEdit can take keyboard input;
		// setFocusable below sets the same flag.
		inputPopup = new PopupWindow(popupRootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		inputPopup.setAnimationStyle(R.style.popup_animation);
		inputPopup.setFocusable(true);
		inputPopup.setTouchable(true);
		inputPopup.setOutsideTouchable(true);
		// The background is transparent so it cannot be seen. PopupWindow needs a background
		// drawable before outside touches can dismiss it on older Android releases.
		inputPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		inputEdit = (EditText) popupRootView.findViewById(R.id.popup_input);
		
		popupOkButton = (Button) popupRootView.findViewById(R.id.popup_ok);
		popupCancelButton = (Button) popupRootView.findViewById(R.id.popup_cancel);
		
		popupOkButton.setOnClickListener(new SubmitAnswerClickListener(this));
		popupCancelButton.setOnClickListener(new ClearInputClickListener(this));
		inputPopup.setOnDismissListener(new InputDismissListener(this));
		rightButton.setOnClickListener(this);
		submitView.setOnClickListener(this);
		
		new LoadCompositeTask(this, (byte)0).execute();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Stores the row and scrolls the list to it. It then shows the popup centred on the screen
		// and raised 100 px, and forces the soft keyboard up for inputEdit.
		selectedPosition = position;
		listView.setSelection(position);
		inputPopup.showAtLocation(view, Gravity.CENTER, 0, -100);
		inputEdit.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
	}
}
