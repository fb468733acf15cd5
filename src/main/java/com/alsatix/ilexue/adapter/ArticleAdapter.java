/*
 * Feeds a ListView of multiple-choice questions that share one passage title. Each row is inflated
 * once, its views are cached in a QuestionViewHolder kept as the view's tag, and every getView
 * call rebinds all text, colours and selection from the Question at that position. Answers are
 * stored on the Question objects: the ArticleOption*Listener classes write the chosen letter,
 * refresh the list and report to the AnswerCallback. showAnswers and reset flip one adapter-wide
 * flag that shows or hides every row's analysis, and reset also clears each stored answer. Every
 * mutator ends with notifyDataSetChanged so the list redraws from this state.
 */
package com.alsatix.ilexue.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsatix.ilexue.entity.Question;
import com.alsatix.ilexue.mobile.R;

import java.util.ArrayList;

/**
 * 文章适配器
 * 
 * 
 */
public final class ArticleAdapter extends BaseAdapter {
	/**
	 * Raw list of Question objects. It is package-private so the option listeners read and update
	 * the same list the rows are drawn from. setQuestions swaps the reference without copying, so
	 * answers land in the caller's list.
	 */
	ArrayList questions = new ArrayList();

	private LayoutInflater inflater;
	/**
	 * Used in getView to look up the black and green colours each time a row is bound.
	 */
	private Context context;
	/**
	 * Passage text shown only above the first question. While it is null, getView never makes the
	 * header visible.
	 */
	private String title;
	/**
	 * Called after each option click with whether the question had no answer before. It is used
	 * without a null check, so it must be non-null before any row is tapped.
	 */
	AnswerCallback callback;

	// 显示答案
	private boolean answerVisible;

	// 选中的答案位置
	private int selectedPosition = -1;

	/**
	 * The inflater is built from the same context that later supplies the colour resources.
	 */
	public ArticleAdapter(Context context, AnswerCallback callback) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.callback = callback;
	}

	/**
	 * Hands out the live list rather than a copy, so edits made through it appear after the next
	 * notifyDataSetChanged.
	 */
	public final ArrayList getQuestions() {
		return questions;
	}

	/**
	 * Tapping the same position twice clears the choice. For example, toggleSelected(3) stores 3,
	 * and a second toggleSelected(3) returns it to -1; a toggleSelected(5) in between would have
	 * moved it to 5.
	 */
	public final void toggleSelected(int position) {
		if (this.selectedPosition == position) {
			this.selectedPosition = -1;
		} else {
			this.selectedPosition = position;
		}
		notifyDataSetChanged();
	}

	public final void setTitle(String title) {
		this.title = title;
		notifyDataSetChanged();
	}

	public final void setQuestions(ArrayList questions) {
		this.questions = questions;
		notifyDataSetChanged();
	}

	/**
	 * Shows every analysis until reset() hides them again.
	 */
	public final void showAnswers() {
		answerVisible = true;
		notifyDataSetChanged();
	}

	/**
	 * Clears every chosen answer and hides the analyses, so the paper can be done again.
	 */
	public final void reset() {
		// Every element is cast to Question, so the list must hold only Question objects.
		// Otherwise the cast throws partway through and later answers stay set.
		for (Object question : questions) {
			((Question) question).setUserAnswer(null);
		}
		answerVisible = false;
		notifyDataSetChanged();
	}

	public final int getCount() {
		return questions.size();
	}

	public final Object getItem(int position) {
		return (Question) questions.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(final int position, View convertView,
			ViewGroup parent) {

		QuestionViewHolder questionViewHolder = null;
		// Views are looked up only when a row is first inflated. A recycled row brings its holder
		// in the tag, which is why everything after this if/else is set again on every call.
		if (convertView == null) {
			questionViewHolder = new QuestionViewHolder(this);
			convertView = this.inflater.inflate(R.layout.adapter_litile, null);
			questionViewHolder.questionLayout = (LinearLayout) convertView
					.findViewById(R.id.adapter_article_layout);// 整体信息
			questionViewHolder.titleText = (TextView) convertView
					.findViewById(R.id.adapter_listen_article);

			questionViewHolder.questionNumber = (TextView) convertView
					.findViewById(R.id.adapter_listen_loc);// 第几题
			questionViewHolder.playButton = (Button) convertView
					.findViewById(R.id.adapter_listen_play);// 播放语音
			questionViewHolder.questionTitle = (TextView) convertView
					.findViewById(R.id.adapter_listen_title);// 标题内容

			questionViewHolder.optionAButton = (Button) convertView
					.findViewById(R.id.option_radio_a);// 选项A
			questionViewHolder.optionAText = (TextView) convertView
					.findViewById(R.id.option_text_a);// 选A项文字

			questionViewHolder.optionBButton = (Button) convertView
					.findViewById(R.id.option_radio_b);// 选项B
			questionViewHolder.optionBText = (TextView) convertView
					.findViewById(R.id.option_text_b);// 选B项文字

			questionViewHolder.optionCButton = (Button) convertView
					.findViewById(R.id.option_radio_c);// 选项C
			questionViewHolder.optionCText = (TextView) convertView
					.findViewById(R.id.option_text_c);// 选C项文字

			questionViewHolder.optionDButton = (Button) convertView
					.findViewById(R.id.option_radio_d);// 选项D
			questionViewHolder.optionDText = (TextView) convertView
					.findViewById(R.id.option_text_d);// 选D项文字

			questionViewHolder.analysisLayout = (LinearLayout) convertView
					.findViewById(R.id.option_text_that_layout);// 答案解析
			questionViewHolder.analysisContent = (TextView) convertView
					.findViewById(R.id.option_text_that);// 答案解析的内容

			// The play button is hidden once, when the row is created, and nothing here shows it
			// again, so article rows offer no audio.
			questionViewHolder.playButton.setVisibility(View.GONE);

			convertView.setTag(questionViewHolder);
		} else {
			questionViewHolder = (QuestionViewHolder) convertView.getTag();
		}
		final Question question = (Question) this.questions.get(position);
		// Only row 0 carries the passage header, and every other row hides it. This matters
		// because a recycled first row would otherwise keep showing the title further down. At
		// position 0 with a null title, the header's visibility is left unchanged.
		if (position == 0) {
			// 第一题显示题目信息
			if (title != null) {
				questionViewHolder.questionLayout.setVisibility(View.VISIBLE);
				questionViewHolder.titleText.setText(title);
			}
		} else {
			questionViewHolder.questionLayout.setVisibility(View.GONE);
		}
		// Numbering is 1-based: position 0 shows 第1题 and position 4 shows 第5题.
		questionViewHolder.questionNumber.setText(String.format("第%d题",
				new Object[] { Integer.valueOf(position + 1) }));
		questionViewHolder.questionTitle.setText(question.getTitle());
		questionViewHolder.optionAText.setText("A. " + question.getOptionA());
		questionViewHolder.optionBText.setText("B. " + question.getOptionB());
		questionViewHolder.optionCText.setText("C. " + question.getOptionC());
		questionViewHolder.optionDText.setText("D. " + question.getOptionD());

		// When optionD is null or "", the D button and its text are both gone, leaving only A to
		// C. Visibility is set both ways on every bind so a recycled row does not keep the
		// previous question's state.
		if ((question.getOptionD() != null)
				&& (!"".equals(question.getOptionD()))) {
			questionViewHolder.optionDButton.setVisibility(View.VISIBLE);
			questionViewHolder.optionDText.setVisibility(View.VISIBLE);
		} else {
			questionViewHolder.optionDButton.setVisibility(View.GONE);
			questionViewHolder.optionDText.setVisibility(View.GONE);
		}

		// The analysis text is filled on every bind. Only analysisLayout's visibility, driven by
		// answerVisible, decides whether it is seen.
		questionViewHolder.analysisContent.setText(String.format(
				"答案解析: %s",
				new Object[] { question.getAnalysis() }));

		if (answerVisible) {
			questionViewHolder.analysisLayout.setVisibility(View.VISIBLE);
		} else {
			questionViewHolder.analysisLayout.setVisibility(View.GONE);
		}

		// All four buttons are cleared and all texts set black first, because the row may be
		// recycled from another question. At most one option is then marked below.
		questionViewHolder.optionAButton.setSelected(false);
		questionViewHolder.optionBButton.setSelected(false);
		questionViewHolder.optionCButton.setSelected(false);
		questionViewHolder.optionDButton.setSelected(false);

		// Colours are resolved on every bind. Green marks the chosen option and black the rest.
		int black = context.getResources().getColor(R.color.black);
		int green = context.getResources().getColor(R.color.green_a);

		questionViewHolder.optionAText.setTextColor(black);
		questionViewHolder.optionBText.setTextColor(black);
		questionViewHolder.optionCText.setTextColor(black);
		questionViewHolder.optionDText.setTextColor(black);

		// A null or other answer selects nothing.
		if ("A".equals(question.getUserAnswer())) {
			questionViewHolder.optionAButton.setSelected(true);
			questionViewHolder.optionAText.setTextColor(green);
		} else if ("B".equals(question.getUserAnswer())) {
			questionViewHolder.optionBButton.setSelected(true);
			questionViewHolder.optionBText.setTextColor(green);
		} else if ("C".equals(question.getUserAnswer())) {
			questionViewHolder.optionCButton.setSelected(true);
			questionViewHolder.optionCText.setTextColor(green);
		} else if ("D".equals(question.getUserAnswer())) {
			questionViewHolder.optionDButton.setSelected(true);
			questionViewHolder.optionDText.setTextColor(green);
		}

		// New listeners are created on each bind so they carry this row's current position. A
		// listener left over from a recycled row would write the answer into a different question.
		questionViewHolder.optionAButton
				.setOnClickListener(new ArticleOptionAListener(this, position));

		questionViewHolder.optionBButton
				.setOnClickListener(new ArticleOptionBListener(this, position));

		questionViewHolder.optionCButton
				.setOnClickListener(new ArticleOptionCListener(this, position));

		questionViewHolder.optionDButton
				.setOnClickListener(new ArticleOptionDListener(this, position));

		return convertView;
	}
}
