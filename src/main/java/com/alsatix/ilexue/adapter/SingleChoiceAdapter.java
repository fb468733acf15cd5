/*
 * Binds each question to a row and wires its four option buttons to OptionA–DClickListener, which
 * write the tapped letter into the question, call notifyDataSetChanged and report to the
 * activity's refreshCountHint. The redraw that follows runs getView again, which turns the stored
 * letter into a selected button and green text. showAnswers and reset flip one flag that every row
 * reads to show or hide its analysis, and reset also wipes the stored letters.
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

import com.alsatix.ilexue.config.HtmlFormatter;
import com.alsatix.ilexue.entity.SingleChoiceQuestion;
import com.alsatix.ilexue.mobile.R;
import com.alsatix.ilexue.mobile.SingleChoiceAct;

import java.util.ArrayList;

/**
 * Binds SingleChoiceQuestion rows for SingleChoiceAct. Each question's chosen letter is stored in
 * its userAnswer field, so the list itself holds the answer state.
 */
public final class SingleChoiceAdapter extends BaseAdapter
{
  /**
   * Package-visible so the option listeners can call refreshCountHint on it.
   */
  SingleChoiceAct activity;
  /**
   * False until showAnswers; read by every getView call.
   */
  private boolean answerVisible;
  /**
   * Package-visible so the listeners can fetch the question at their captured position; setItems
   * replaces it without copying.
   */
  ArrayList<SingleChoiceQuestion> items = new ArrayList<SingleChoiceQuestion>();
  private LayoutInflater inflater;
  private int selectedPosition = -1;

  public SingleChoiceAdapter(SingleChoiceAct activity) {
    this.activity = activity;
    this.inflater = LayoutInflater.from(activity);
  }

  /**
   * Returns the live list, so callers see letters the listeners have written.
   */
  public final ArrayList<SingleChoiceQuestion> getItems() {
    return this.items;
  }

  /**
   * Selecting the same position twice clears it: toggleSelection(3) sets 3, a second
   * toggleSelection(3) sets -1, and toggleSelection(5) instead would set 5.
   */
  public final void toggleSelection(int position)
  {
    if (this.selectedPosition == position)
      this.selectedPosition = -1;
    else
      this.selectedPosition = position;

    notifyDataSetChanged();
  }

  public final void setItems(ArrayList<SingleChoiceQuestion> items)
  {
    this.items = items;
    notifyDataSetChanged();
  }

  /**
   * Shows the analyses until reset() sets answerVisible back to false.
   */
  public final void showAnswers() {
    this.answerVisible = true;
    notifyDataSetChanged();
  }

  /**
   * Clears every chosen letter and hides the analyses, so the paper can be done again.
   */
  public final void reset() {
    // Answers are cleared on the question objects themselves, so anyone else holding these objects
    // also sees null afterwards.
    for (SingleChoiceQuestion item : this.items)
      item.setUserAnswer(null);
    this.answerVisible = false;
    notifyDataSetChanged();
  }

  public final int getCount() {
    return this.items.size();
  }

  public final Object getItem(int position) {
    return this.items.get(position);
  }

  public final long getItemId(int position) {
    return position;
  }

  public final View getView(int position, View convertView, ViewGroup parent) {
    SingleChoiceViewHolder holder = null;
    // Inflation runs only when no recycled row is supplied; the holder is kept as the row's tag so
    // later binds skip the view lookups.
    if (convertView == null) {
      holder = new SingleChoiceViewHolder(this);
      convertView = this.inflater.inflate(R.layout.adapter_single_choice, null);
      holder.locationText = (TextView)convertView.findViewById(R.id.adapter_listen_loc);
      holder.playButton = (Button)convertView.findViewById(R.id.adapter_listen_play);
      holder.titleWebView = (WebView)convertView.findViewById(R.id.adapter_listen_title);
      holder.optionAButton = (Button)convertView.findViewById(R.id.option_radio_a);
      holder.optionBButton = (Button)convertView.findViewById(R.id.option_radio_b);
      holder.optionCButton = (Button)convertView.findViewById(R.id.option_radio_c);
      holder.optionDButton = (Button)convertView.findViewById(R.id.option_radio_d);
      holder.optionAText = (TextView)convertView.findViewById(R.id.option_text_a);
      holder.optionBText = (TextView)convertView.findViewById(R.id.option_text_b);
      holder.optionCText = (TextView)convertView.findViewById(R.id.option_text_c);
      holder.optionDText = (TextView)convertView.findViewById(R.id.option_text_d);
      // The play button is hidden only once, at inflation, and recycled rows stay hidden.
      holder.playButton.setVisibility(View.GONE);
      holder.analysisLayout = (LinearLayout)convertView.findViewById(R.id.option_text_that_layout);
      holder.analysisText = (TextView)convertView.findViewById(R.id.option_text_that);
      convertView.setTag(holder);
    } else {
      holder = (SingleChoiceViewHolder)convertView.getTag();
    }

    SingleChoiceQuestion item = this.items.get(position);

    // Positions start at zero, so row 0 is labelled as question 1.
    int questionNumber = position + 1;

    holder.locationText.setText(String.format("第%d题", new Object[] { Integer.valueOf(questionNumber) }));

    // The analysis text is set on every bind, even while hidden, so it is ready when showAnswers
    // makes it visible.
    holder.analysisText.setText(String.format("答案解析: %s", new Object[] { item.getCorrectAnswer() }));

    // Both branches run on every bind because a recycled row keeps its previous visibility.
    if (this.answerVisible) {
      holder.analysisLayout.setVisibility(View.VISIBLE);
    }
    else
    {
      holder.analysisLayout.setVisibility(View.GONE);
    }

    holder.titleWebView.loadUrl("");

    // The title goes through HtmlFormatter.wrapHtml and is loaded as UTF-8 HTML; String.format
    // turns a null title into the text null.
    String data = HtmlFormatter.wrapHtml(String.format("%s", new Object[] { item.getTitle() }));

    holder.titleWebView.loadData(data, "text/html; charset=UTF-8", null);

    holder.optionAText.setText(item.getOptionA());
    holder.optionBText.setText(item.getOptionB());
    holder.optionCText.setText(item.getOptionC());
    holder.optionDText.setText(item.getOptionD());

    // A question without a fourth option shows only A to C; the else branch must restore D because
    // a recycled row may have hidden it.
    if ((item.getOptionD() == null) || ("".equals(item.getOptionD()))) {
      holder.optionDButton.setVisibility(View.GONE);
      holder.optionDText.setVisibility(View.GONE);
    }
    else {
      holder.optionDButton.setVisibility(View.VISIBLE);
      holder.optionDText.setVisibility(View.VISIBLE);
    }

    // Clearing all four marks and colours first stops a recycled row from keeping the previous
    // question's choice.
    holder.optionAButton.setSelected(false);
    holder.optionBButton.setSelected(false);
    holder.optionCButton.setSelected(false);
    holder.optionDButton.setSelected(false);

    int black = this.activity.getResources().getColor(R.color.black);

    int green = this.activity.getResources().getColor(R.color.green_a);

    holder.optionAText.setTextColor(black);
    holder.optionBText.setTextColor(black);
    holder.optionCText.setTextColor(black);
    holder.optionDText.setTextColor(black);

    // Only an exact A, B, C or D matches; null, as after reset, or any other value leaves every
    // option unmarked and black.
    if ("A".equals(item.getUserAnswer())) {
      holder.optionAButton.setSelected(true);
      holder.optionAText.setTextColor(green);
    } else if ("B".equals(item.getUserAnswer())) {
      holder.optionBButton.setSelected(true);
      holder.optionBText.setTextColor(green);
    } else if ("C".equals(item.getUserAnswer())) {
      holder.optionCButton.setSelected(true);
      holder.optionCText.setTextColor(green);
    } else if ("D".equals(item.getUserAnswer())) {
      holder.optionDButton.setSelected(true);
      holder.optionDText.setTextColor(green);
    }

    // Fresh listeners are attached on each bind so a recycled row's buttons act on the position
    // now shown, not the one it was inflated for.
    holder.optionAButton.setOnClickListener(new OptionAClickListener(this, position));

    holder.optionBButton.setOnClickListener(new OptionBClickListener(this, position));

    holder.optionCButton.setOnClickListener(new OptionCClickListener(this, position));

    holder.optionDButton.setOnClickListener(new OptionDClickListener(this, position));

    return convertView;
  }
}
