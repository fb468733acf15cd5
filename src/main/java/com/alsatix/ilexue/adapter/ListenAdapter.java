/*
 * Feeds a ListView of listening questions. Each row's views are cached in a ListenViewHolder
 * stored as the tag, and getView rebinds the number, HTML title and analysis, options, chosen
 * answer and play state on every call. The ListenOption*Listener classes store answers on the
 * ListenQuestion objects, refresh the list and call the activity's updateCountHint.
 * ListenPlayListener sets or clears playingPosition when a play button is tapped, and getView uses
 * it so only that row's button is drawn selected. showAnswers and reset switch all analyses on or
 * off, and reset also clears answers.
 */
package com.alsatix.ilexue.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsatix.ilexue.entity.ListenQuestion;
import com.alsatix.ilexue.mobile.ListenAct;
import com.alsatix.ilexue.mobile.R;
import com.alsatix.ilexue.config.HtmlFormatter;

import java.util.ArrayList;

public final class ListenAdapter extends BaseAdapter {
	/**
	 * Raw list of ListenQuestion objects, package-private so the listeners change the very list
	 * the rows are drawn from. setQuestions replaces the reference without copying.
	 */
	ArrayList questions = new ArrayList();

	private LayoutInflater inflater;
	/**
	 * Supplies the colour resources and receives updateCountHint after every option click.
	 */
	ListenAct activity;

	// 显示答案

	private boolean answerVisible;

	// 选中的答案位置
	private int selectedPosition = -1;
	/**
	 * Row whose audio was last started, or -1 for none. Only ListenPlayListener writes it, and
	 * getView reads it to mark the play button.
	 */
	int playingPosition = -1; // 正在播放的列表

	public ListenAdapter(ListenAct activity) {
		this.activity = activity;

		this.inflater = LayoutInflater.from(activity);
	}

	public final ArrayList getQuestions() {
		return questions;
	}

	/**
	 * Selecting the current position again resets it to -1, while any other position simply
	 * replaces the old one.
	 */
	public final void toggleSelected(int position) {
		if (selectedPosition == position) {
			selectedPosition = -1;
		} else {
			selectedPosition = position;
		}
		notifyDataSetChanged();
	}

	public final void setQuestions(ArrayList questions) {
		this.questions = questions;
		notifyDataSetChanged();
	}

	/**
	 * Once set, every row shows its analysis until reset() hides them again.
	 */
	public final void showAnswers() {
		this.answerVisible = true;
		notifyDataSetChanged();
	}

	/**
	 * Clears every chosen answer and hides the analyses, so the paper can be done again.
	 */
	public final void reset() {
		// Each element is cast to ListenQuestion, so a foreign object in the list makes reset
		// throw partway.
		for (Object question : questions) {
			((ListenQuestion) question).setUserAnswer(null);
		}
		this.answerVisible = false;
		notifyDataSetChanged();
	}

	public final int getCount() {
		return questions.size();
	}

	public final Object getItem(int position) {
		return (ListenQuestion) questions.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		ListenViewHolder viewHolder = null;

		// A new row has its views found once and stored in the tag. A recycled row reuses them, so
		// every field below is reassigned on each bind.
		if (convertView == null) {
			viewHolder = new ListenViewHolder(this);

			convertView = inflater.inflate(R.layout.adapter_listen, null);

			viewHolder.locText = ((TextView) convertView
					.findViewById(R.id.adapter_listen_loc));// 第几题
			viewHolder.playButton = ((Button) convertView
					.findViewById(R.id.adapter_listen_play));// 播放语音
			viewHolder.titleWebView = ((WebView) convertView
					.findViewById(R.id.adapter_listen_title));// 标题内容
			viewHolder.optionAButton = ((Button) convertView
					.findViewById(R.id.option_radio_a));// 选项A
			viewHolder.optionBButton = ((Button) convertView
					.findViewById(R.id.option_radio_b));// 选项B
			viewHolder.optionCButton = ((Button) convertView
					.findViewById(R.id.option_radio_c));// 选项C
			viewHolder.optionDButton = ((Button) convertView
					.findViewById(R.id.option_radio_d));// 选项D

			viewHolder.optionATextView = ((TextView) convertView
					.findViewById(R.id.option_text_a));// 选A项文字
			viewHolder.optionBTextView = ((TextView) convertView
					.findViewById(R.id.option_text_b));// 选B项文字
			viewHolder.optionCTextView = ((TextView) convertView
					.findViewById(R.id.option_text_c));// 选C项文字
			viewHolder.optionDTextView = ((TextView) convertView
					.findViewById(R.id.option_text_d));// 选D项文字

			viewHolder.answerLayout = ((LinearLayout) convertView
					.findViewById(R.id.option_text_that_layout));// 答案解析
			viewHolder.answerWebView = ((WebView) convertView
					.findViewById(R.id.option_text_that));// 答案解析的内容

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ListenViewHolder) convertView.getTag();
		}
		final ListenQuestion listenQuestion = ((ListenQuestion) questions
				.get(position));

		// Shown 1-based: position 2 reads 第3题.
		viewHolder.locText.setText(String.format("第%d题", new Object[] { Integer
				.valueOf(position + 1) }));

		viewHolder.answerWebView.loadUrl("");
		// The analysis goes through %s, so a null analysis becomes the text "null" before
		// HtmlFormatter.wrapHtml. It is loaded even while hidden, so showAnswers only needs to
		// change visibility.
		String data = HtmlFormatter.wrapHtml(String.format("%s",
				new Object[] { listenQuestion.getAnalysis() }));
		viewHolder.answerWebView.loadData(data, "text/html; charset=UTF-8",
				null);

		// The flag applies to all rows at once; no single question is revealed on its own.
		if (this.answerVisible)
			viewHolder.answerLayout.setVisibility(View.VISIBLE);
		else {
			viewHolder.answerLayout.setVisibility(View.GONE);
		}

		// The title is reloaded into its own WebView on every bind, so a recycled row never keeps
		// the previous question's text.
		viewHolder.titleWebView.loadData(HtmlFormatter.wrapHtml(listenQuestion.getTitle()),
				"text/html; charset=UTF-8", null);
		viewHolder.optionATextView.setText("A. " + listenQuestion.getOptionA());
		viewHolder.optionBTextView.setText("B. " + listenQuestion.getOptionB());
		viewHolder.optionCTextView.setText("C. " + listenQuestion.getOptionC());
		viewHolder.optionDTextView.setText("D. " + listenQuestion.getOptionD());

		// A null or "" optionD hides both the D button and its text, and both branches run so
		// recycled rows are corrected either way.
		if ((listenQuestion.getOptionD() != null)
				&& (!"".equals(listenQuestion.getOptionD()))) {
			viewHolder.optionDButton.setVisibility(View.VISIBLE);
			viewHolder.optionDTextView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.optionDButton.setVisibility(View.GONE);
			viewHolder.optionDTextView.setVisibility(View.GONE);
		}

		// Selection and colours are reset first because the view may come from another question.
		viewHolder.optionAButton.setSelected(false);
		viewHolder.optionBButton.setSelected(false);
		viewHolder.optionCButton.setSelected(false);
		viewHolder.optionDButton.setSelected(false);

		int black = activity.getResources().getColor(R.color.black);
		int green = activity.getResources().getColor(R.color.green_a);

		viewHolder.optionATextView.setTextColor(black);
		viewHolder.optionBTextView.setTextColor(black);
		viewHolder.optionCTextView.setTextColor(black);
		viewHolder.optionDTextView.setTextColor(black);

		// At most one option is marked: the first of A to D that equals the stored answer. Null or
		// any other value leaves all four black and unselected.
		if ("A".equals(listenQuestion.getUserAnswer())) {
			viewHolder.optionAButton.setSelected(true);
			viewHolder.optionATextView.setTextColor(green);
		} else if ("B".equals(listenQuestion.getUserAnswer())) {
			viewHolder.optionBButton.setSelected(true);
			viewHolder.optionBTextView.setTextColor(green);
		} else if ("C".equals(listenQuestion.getUserAnswer())) {
			viewHolder.optionCButton.setSelected(true);
			viewHolder.optionCTextView.setTextColor(green);
		} else if ("D".equals(listenQuestion.getUserAnswer())) {
			viewHolder.optionDButton.setSelected(true);
			viewHolder.optionDTextView.setTextColor(green);
		}

		// Only the row matching playingPosition shows a selected play button. When another row
		// starts, the refresh from ListenPlayListener unselects this one.
		if (this.playingPosition == position)
			viewHolder.playButton.setSelected(true);
		else {
			viewHolder.playButton.setSelected(false);
		}

		// The listener keeps this row's button and question so it can hand the button straight to
		// AudioLoadTask.
		viewHolder.playButton.setOnClickListener(new ListenPlayListener(this,
				position, viewHolder.playButton, listenQuestion));

		// Fresh listeners are created per bind so each holds the row's current position.
		viewHolder.optionAButton.setOnClickListener(new ListenOptionAListener(
				this, position));

		viewHolder.optionBButton.setOnClickListener(new ListenOptionBListener(
				this, position));

		viewHolder.optionCButton.setOnClickListener(new ListenOptionCListener(
				this, position));

		viewHolder.optionDButton.setOnClickListener(new ListenOptionDListener(
				this, position));

		return convertView;
	}
}
