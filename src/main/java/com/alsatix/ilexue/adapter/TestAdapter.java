/*
 * Works like SingleChoiceAdapter for the test screen: getView binds each question into an
 * adapter_single_choice row, and TestOptionA–DClickListener write the tapped letter into the
 * question, redraw the list and tell the activity's refreshCountHint whether this was the
 * question's first answer. The redraw re-runs getView, which marks the stored letter with a
 * selected button and green text. showAnswers and reset toggle one shared flag that decides
 * whether every row shows its analysis.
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
import com.alsatix.ilexue.mobile.TestAct;

import java.util.ArrayList;

/**
 * Binds SingleChoiceQuestion rows for TestAct using the same row layout as SingleChoiceAdapter.
 * Each question's chosen letter is stored in its userAnswer field.
 */
public final class TestAdapter extends BaseAdapter {
    /**
     * Package-visible so the test option listeners can reach refreshCountHint.
     */
    TestAct activity;
    /**
     * Starts false; showAnswers sets it, reset clears it, and each getView reads it.
     */
    private boolean answerVisible;
    /**
     * Listeners read this list by the position they captured; setItems swaps the reference.
     */
    ArrayList<SingleChoiceQuestion> items = new ArrayList<SingleChoiceQuestion>();
    private LayoutInflater inflater;
    private int selectedPosition = -1;
    
    public TestAdapter(TestAct activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }
    
    /**
     * Hands out the live list, so answers written by the listeners are visible to the caller.
     */
    public final ArrayList<SingleChoiceQuestion> getItems() {
        return this.items;
    }
    
    /**
     * A repeated position clears the selection: toggleSelection(2) gives 2, and calling it again
     * gives -1.
     */
    public final void toggleSelection(int position) {
    	if (this.selectedPosition == position) {
    	      this.selectedPosition = -1;
    	} else {
    		this.selectedPosition = position;
    	}
    	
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
        // Clears letters on the shared question objects, not on a copy.
        for (SingleChoiceQuestion item : this.items) {
            item.setUserAnswer(null);
        }
        this.answerVisible = false;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }
    
    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
    	TestViewHolder holder = null;
    	// Inflation and the view lookups happen only for a new row; recycled rows return their
    	// holder from the tag.
    	if (convertView == null)
    	{
    		holder = new TestViewHolder(this);
      		convertView = this.inflater.inflate(R.layout.adapter_single_choice, null);   
    		holder.locationText = (TextView) convertView.findViewById(R.id.adapter_listen_loc);
    		holder.playButton = (Button) convertView.findViewById(R.id.adapter_listen_play);
    		holder.titleWebView = (WebView) convertView.findViewById(R.id.adapter_listen_title);
    		holder.optionAButton = (Button) convertView.findViewById(R.id.option_radio_a);
    		holder.optionBButton = (Button) convertView.findViewById(R.id.option_radio_b);
    		holder.optionCButton = (Button) convertView.findViewById(R.id.option_radio_c);
    		holder.optionDButton = (Button) convertView.findViewById(R.id.option_radio_d);
    		holder.optionAText = (TextView) convertView.findViewById(R.id.option_text_a);
    		holder.optionBText = (TextView) convertView.findViewById(R.id.option_text_b);
    		holder.optionCText = (TextView) convertView.findViewById(R.id.option_text_c);
    		holder.optionDText = (TextView) convertView.findViewById(R.id.option_text_d);
    		// Hidden only at inflation; recycled rows keep it hidden since nothing shows it again.
    		holder.playButton.setVisibility(View.GONE);
    		holder.analysisLayout = (LinearLayout) convertView.findViewById(R.id.option_text_that_layout);
    		holder.analysisText = (TextView) convertView.findViewById(R.id.option_text_that);
    		convertView.setTag(holder);
       }
        else {
        	holder = (TestViewHolder) convertView.getTag();
        }
        
        SingleChoiceQuestion item = this.items.get(position);
        
        // Zero-based position 0 is labelled as question 1.
        int questionNumber = position+1;
        
        holder.locationText.setText(String.format("第%d题",questionNumber));
        
        // Set on every bind even while hidden so the text is current once showAnswers reveals it.
        holder.analysisText.setText(String.format("答案解析: %s", item.getCorrectAnswer()));
        
        // Both branches are needed because a recycled row keeps whatever visibility it had.
        if (this.answerVisible) 
        {
        	holder.analysisLayout.setVisibility(View.VISIBLE);
        }
        else
        {
        	holder.analysisLayout.setVisibility(View.GONE);
        }
        
        holder.titleWebView.loadUrl("");
        
        // The title is wrapped by HtmlFormatter.wrapHtml and rendered as UTF-8 HTML; a null title
        // becomes the text null through String.format.
        String data = HtmlFormatter.wrapHtml(String.format("%s", item.getTitle()));

        holder.titleWebView.loadData(data, "text/html; charset=UTF-8", null);

        holder.optionAText.setText(item.getOptionA());
        holder.optionBText.setText(item.getOptionB());
        holder.optionCText.setText(item.getOptionC());
        holder.optionDText.setText(item.getOptionD());
        
        // Questions with no fourth option hide D; the else branch restores it on a recycled row
        // that had hidden it.
        if (item.getOptionD() == null || "".equals(item.getOptionD())) {
        	holder.optionDButton.setVisibility(View.GONE);
        	holder.optionDText.setVisibility(View.GONE);
        } else {
        	holder.optionDButton.setVisibility(View.VISIBLE);
        	holder.optionDText.setVisibility(View.VISIBLE);
        }
        
        // Every mark and colour is reset first so a recycled row never shows the previous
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
        
        // Only an exact A, B, C or D matches; null after reset leaves all options black and
        // unselected.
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
        
        // New listeners on each bind tie the buttons to the position this row now shows.
        holder.optionAButton.setOnClickListener(new TestOptionAClickListener(this, position));
        holder.optionBButton.setOnClickListener(new TestOptionBClickListener(this, position));
        holder.optionCButton.setOnClickListener(new TestOptionCClickListener(this, position));
        holder.optionDButton.setOnClickListener(new TestOptionDClickListener(this, position));
        
        return convertView;
      }
}
