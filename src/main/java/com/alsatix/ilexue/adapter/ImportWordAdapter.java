/*
 * Lists imported words, each with its name, five HTML sections in web views, a play button and a
 * collect button. selectedPosition marks the row whose audio was last started.
 * ImportWordPlayListener changes it, and ImportWordCollectListener toggles and saves the word's
 * flag. Both then call notifyDataSetChanged, so getView redraws each button's selected state from
 * that data. The activity field lets the collect listener reach the application's word DAO.
 */
package com.alsatix.ilexue.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alsatix.ilexue.entity.WordDetail;
import com.alsatix.ilexue.mobile.ImportWordAct;
import com.alsatix.ilexue.mobile.R;
import com.alsatix.ilexue.config.HtmlFormatter;

import java.util.ArrayList;

public final class ImportWordAdapter extends BaseAdapter{
    private ArrayList words = new ArrayList();
    /**
     * -1 means no row is selected; ImportWordPlayListener writes it through package access.
     */
    int selectedPosition = -1;
    ImportWordAct activity;
    private LayoutInflater inflater;

    public ImportWordAdapter(ImportWordAct activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public final void setWords(ArrayList wordsList) {
        words = wordsList;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.words.size();
    }

    @Override
    public final Object getItem(int position) {
        return (WordDetail)this.words.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
        final ImportWordHolder holder;
        if (convertView == null) {
            holder = new ImportWordHolder(this, (byte)0);
            convertView = inflater.inflate(R.layout.adapter_importwords, null);

            holder.playButton = (Button)convertView.findViewById(R.id.word_play);
            holder.nameView = (TextView)convertView.findViewById(R.id.word_name);
            holder.soundmarkView = (TextView)convertView.findViewById(R.id.word_soundmark);
            holder.propertyView = (TextView)convertView.findViewById(R.id.word_property);
            holder.meanView = (WebView)convertView.findViewById(R.id.word_mean);
            holder.sameView = (WebView)convertView.findViewById(R.id.word_same);
            holder.expandView = (WebView)convertView.findViewById(R.id.word_expand);
            holder.hintView = (WebView)convertView.findViewById(R.id.word_hint);
            holder.exampleView = (WebView)convertView.findViewById(R.id.word_example);
            holder.collectButton = (Button)convertView.findViewById(R.id.word_collect);

            // Web view settings are applied once at inflation and carry over when the row view is
            // reused.
            holder.meanView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            holder.meanView.getSettings().setDefaultTextEncodingName("utf-8");
            holder.sameView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            holder.sameView.getSettings().setDefaultTextEncodingName("utf-8");
            holder.expandView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            holder.expandView.getSettings().setDefaultTextEncodingName("utf-8");
            holder.hintView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            holder.hintView.getSettings().setDefaultTextEncodingName("utf-8");
            holder.exampleView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
            holder.exampleView.getSettings().setDefaultTextEncodingName("utf-8");

            convertView.setTag(holder);
        } else {
            holder = (ImportWordHolder)convertView.getTag();
        }

        final WordDetail word = (WordDetail)words.get(position);

        holder.nameView.setText(word.getWord());
        holder.soundmarkView.setText(word.getPronunciation());
        holder.propertyView.setText(word.getWordType());

        // Pronunciation and word type are filled in but then hidden, so only the name shows in the
        // row header.
        holder.soundmarkView.setVisibility(View.GONE);
        holder.propertyView.setVisibility(View.GONE);

        // Each web view is cleared before the new row's content is loaded
        String meaningHtml = HtmlFormatter.wrapHtml(word.getWordMeaning());
        holder.meanView.loadUrl("");
        holder.meanView.loadData(meaningHtml,"text/html; charset=UTF-8",null);
        String sameHtml = HtmlFormatter.wrapHtml(word.getWordSame());
        holder.sameView.loadUrl("");
        holder.sameView.loadData(sameHtml,"text/html; charset=UTF-8",null);
        String expandHtml = HtmlFormatter.wrapHtml(word.getWordExpend());
        holder.expandView.loadUrl("");
        holder.expandView.loadData(expandHtml,"text/html; charset=UTF-8",null);
        String hintHtml = HtmlFormatter.wrapHtml(word.getExamTips());
        holder.hintView.loadUrl("");
        holder.hintView.loadData(hintHtml,"text/html; charset=UTF-8",null);
        String exampleHtml = HtmlFormatter.wrapHtml(word.getSampleClause());
        holder.exampleView.loadUrl("");
        holder.exampleView.loadData(exampleHtml,"text/html; charset=UTF-8",null);

        // A flag of 0 shows the collect button as selected and any other value shows it
        // unselected; one toggle from 0 gives 1, which shows unselected.
        holder.collectButton.setSelected(word.getFlag() == 0);

        // Selection is recomputed on every bind, so a reused view never keeps another row's
        // selected state.
        if (selectedPosition == position) {
            holder.playButton.setSelected(true);
        } else {
            holder.playButton.setSelected(false);
        }

        // New listeners are bound on each call so they capture this row's position, button and
        // word, not those of the row the view showed before.
        holder.playButton.setOnClickListener(new ImportWordPlayListener(this, position, holder.playButton, word));
        holder.collectButton.setOnClickListener(new ImportWordCollectListener(this, word));

        return convertView;
    }
}
