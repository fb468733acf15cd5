/*
 * Shows one sentence with four option buttons as a ViewPager page and reports the chosen option
 * index to the host activity. The sentence travels in the fragment arguments, so it is set in
 * newInstance and read back in onCreate. Views are found in onCreateView and wired in
 * onActivityCreated, which runs after them, so the listeners always find the buttons assigned.
 */
package com.alsatix.ilexue.mobile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 句子选择
 */
public final class SentenceOptionFragment extends Fragment implements View.OnClickListener {
	private TextView sentenceView;
	private Button optionAButton;
	private Button optionBButton;
	private Button optionCButton;
	private Button optionDButton;
	
	private String sentence;
	private LinearLayout optionGroup;

	
	/**
	 * Index 0 to 3 of the last chosen option; it starts at 0 before any click.
	 */
	private int selectedIndex;
	
	public static SentenceOptionFragment newInstance(String sentence) {
		SentenceOptionFragment fragment = new SentenceOptionFragment();
		Bundle bundle = new Bundle();
		// Stored in the arguments Bundle rather than a field, so onCreate can read it back after
		// the fragment is recreated.
		bundle.putString("extra_image_data", sentence);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		optionAButton.setOnClickListener(this);
		optionBButton.setOnClickListener(this);
		optionCButton.setOnClickListener(this);
		optionDButton.setOnClickListener(this);
		sentenceView.setText("句子-->"+sentence);
	}

	@Override
	public void onClick(View v) {
		// An id other than the four options leaves selectedIndex unchanged, but that view is still
		// marked as chosen and the old index is reported.
		switch (v.getId()) {
			case R.id.option_a_radio:
				selectedIndex = 0;
				break;
				
			case R.id.option_b_radio:
				selectedIndex = 1;
				break;
			case R.id.option_c_radio:
				selectedIndex = 2;
				break;
			case R.id.option_d_radio:
				selectedIndex = 3;
				break;
			default:
				break;
		}
		// All four buttons are reset before the clicked one is marked, so at most one of them
		// shows the chosen drawable.
		optionAButton.setBackgroundResource(R.drawable.ic_radio_false);
		optionBButton.setBackgroundResource(R.drawable.ic_radio_false);
		optionCButton.setBackgroundResource(R.drawable.ic_radio_false);
		optionDButton.setBackgroundResource(R.drawable.ic_radio_false);
		v.setBackgroundResource(R.drawable.ic_radio_true);
		// The index is reported only when the host is a SingleSelectPagerAct; in any other
		// activity the click only changes the drawables.
		if (SingleSelectPagerAct.class.isInstance(getActivity())) {
			SingleSelectPagerAct aliveActivity = (SingleSelectPagerAct) getActivity();
			aliveActivity.printAnswer(selectedIndex);
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments the sentence is null, and the label then ends in "null".
		sentence = getArguments() != null ? getArguments().getString("extra_image_data") : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_single_select, container, false);
		sentenceView = (TextView)view.findViewById(R.id.option_sentence);
		optionAButton = (Button)view.findViewById(R.id.option_a_radio);
		optionBButton = (Button)view.findViewById(R.id.option_b_radio);
		optionCButton = (Button)view.findViewById(R.id.option_c_radio);
		optionDButton = (Button)view.findViewById(R.id.option_d_radio);
		

		optionGroup = (LinearLayout)view.findViewById(R.id.option_group);
		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
