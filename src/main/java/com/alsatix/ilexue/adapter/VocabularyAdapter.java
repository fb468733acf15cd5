/*
 * Lists vocabulary words, each with its title, sound, word type and answer text, plus a play
 * button and a collect button. selectedPosition marks the row whose audio was last started.
 * WordPlayListener sets it and WordCollectListener toggles the word's counts, and each then
 * redraws so getView updates the buttons' selected state.
 */
package com.alsatix.ilexue.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alsatix.ilexue.entity.WordItem;
import com.alsatix.ilexue.mobile.R;
import com.alsatix.ilexue.mobile.VocabularyAct;

import java.util.ArrayList;

public final class VocabularyAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList words = new ArrayList();
    VocabularyAct activity;
    /**
     * -1 means no row is selected; WordPlayListener writes it through package access.
     */
    int selectedPosition = -1;

    public VocabularyAdapter(VocabularyAct activity) {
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
        return (WordItem)this.words.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        final WordViewHolder holder;
        if (convertView == null) {
            holder = new WordViewHolder(this, (byte)0);
            convertView = inflater.inflate(R.layout.adapter_words, null);

            holder.playButton = (Button)convertView.findViewById(R.id.word_play);
            holder.nameView = (TextView)convertView.findViewById(R.id.word_name);
            holder.soundmarkView = (TextView)convertView.findViewById(R.id.word_soundmark);
            holder.propertyView = (TextView)convertView.findViewById(R.id.word_property);
            holder.meanView = (TextView)convertView.findViewById(R.id.word_mean);
            holder.collectButton = (Button)convertView.findViewById(R.id.word_collect);

            convertView.setTag(holder);
        } else {
            holder = (WordViewHolder)convertView.getTag();
        }

        final WordItem word = (WordItem)words.get(position);

        holder.nameView.setText(word.getTitle());
        holder.soundmarkView.setText(word.getSound());
        holder.propertyView.setText(word.getWordType());
        holder.meanView.setText(word.getCorrectAnswer());
        // Only counts equal to 1 shows as collected; 0 or any other value shows unselected.
        holder.collectButton.setSelected(word.getCounts() == 1);

        // Recomputed on each bind, so a recycled view drops a selection that belonged to another
        // row.
        if (selectedPosition == position) {
            holder.playButton.setSelected(true);
        } else {
            holder.playButton.setSelected(false);
        }

        // Fresh listeners are bound on each call so they capture this row's position, button and
        // word.
        holder.playButton.setOnClickListener(new WordPlayListener(this, position, holder.playButton, word));
        holder.collectButton.setOnClickListener(new WordCollectListener(this, word));

        return convertView;
    }
}
