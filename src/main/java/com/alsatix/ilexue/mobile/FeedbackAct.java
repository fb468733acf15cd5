/*
 * Collects user feedback: a drop-down popup picks the type, and the title, content and an optional
 * email are read on submit. onCreate turns the feedback_type string array into BookItems whose ids
 * equal their indexes, then shows them through SimpleTextAdapter in typesPopup. The form is
 * checked on submit, and SubmitFeedbackTask receives the four values as strings.
 */
package com.alsatix.ilexue.mobile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alsatix.ilexue.adapter.SimpleTextAdapter;
import com.alsatix.ilexue.entity.BookItem;

import java.util.ArrayList;

public class FeedbackAct extends BaseAct implements View.OnClickListener{
	Button typesButton;
	ArrayList<BookItem> types;
	
	private EditText titleEdit;
	private EditText adviseEdit;
	private EditText emailEdit;
	Button submitButton;
	
	PopupWindow typesPopup;
	private ListView typesList;
	
	private InputMethodManager inputManager;
	
	/**
	 * Index of the chosen type; 0 counts as no choice, so the first array entry can never be
	 * submitted.
	 */
	int typeIndex = 0;
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.feedback_types:
			// The popup is created with width 0, so before each drop-down it and its list take the
			// button's current width.
			typesPopup.setWidth(view.getWidth());
			typesList.setLayoutParams(new RelativeLayout.LayoutParams(view.getWidth(), RelativeLayout.LayoutParams.WRAP_CONTENT));
			typesPopup.showAsDropDown(view, 0, 0);
			break;
		case R.id.advise_submit:
			// Hides the keyboard before any validation toast or submission.
			if(inputManager.isActive()){
				inputManager.hideSoftInputFromWindow(adviseEdit.getWindowToken(), 0);
			}
			String title = titleEdit.getText().toString().trim();
			String content = adviseEdit.getText().toString().trim();
			String email = emailEdit.getText().toString().trim();
			// The checks run in the order type, title, content, and only the first failure is
			// shown; the email may stay empty.
			if(typeIndex == 0){
				showToast("您必须选择一个反馈类型!");
			} else if("".equals(title)){
				showToast("标题不能为空!");
			} else if("".equals(content)){
				showToast("内容不能为空!");
			} else {
				// typeIndex is sent as its decimal text, so 2 becomes "2".
				new SubmitFeedbackTask(this, (byte)0).execute(typeIndex + "", title, content, email);
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_feedback);
		
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		typesButton = (Button) findViewById(R.id.feedback_types);
		titleEdit = (EditText) findViewById(R.id.feedback_title);
		adviseEdit = (EditText) findViewById(R.id.advise_input);
		emailEdit = (EditText) findViewById(R.id.advise_email);
		submitButton = (Button) findViewById(R.id.advise_submit);
		
		submitButton.setOnClickListener(this);
		typesButton.setOnClickListener(this);
		
		types = new ArrayList();
		String[] titles = getResources().getStringArray(R.array.feedback_type);
		for(int i = 0; i < titles.length; i++){
			BookItem item = new BookItem();
			// Each id equals the item's position in the string array.
			item.setId(i);
			item.setName(titles[i]);
			types.add(item);
		}
		
		SimpleTextAdapter adapter = new SimpleTextAdapter(this, types);
		
		typesList = (ListView) LayoutInflater.from(this).inflate(R.layout.listview_popup, null);
		typesList.setAdapter(adapter);
		typesList.setOnItemClickListener(new FeedbackTypeItemClickListener(this));
		ColorDrawable cd = new ColorDrawable(Color.TRANSPARENT);
		// The true makes the popup focusable; onClick replaces the width of 0 every time the popup
		// opens.
		typesPopup = new PopupWindow(typesList, 0, RelativeLayout.LayoutParams.WRAP_CONTENT,true);
		typesPopup.setAnimationStyle(R.style.input_animation);
		typesPopup.setFocusable(true);
		typesPopup.setTouchable(true);
		typesPopup.setOutsideTouchable(true);
		typesPopup.setBackgroundDrawable(cd);
	}

}
