/*
 * Holds references to one question row's views: layout, title and number texts, play button,
 * question title, four option buttons with their texts, and the analysis area, plus the
 * ArticleAdapter given at construction.
 */
package com.alsatix.ilexue.adapter;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

final class QuestionViewHolder {
    LinearLayout questionLayout;
    TextView    titleText;
    TextView    questionNumber;

    Button      playButton;
    TextView    questionTitle;
    Button      optionAButton;
    TextView    optionAText;
    Button      optionBButton;
    TextView    optionBText;
    Button      optionCButton;
    TextView    optionCText;

    Button      optionDButton;
    TextView    optionDText;

    LinearLayout analysisLayout;
    TextView    analysisContent;

    final ArticleAdapter adapter;

    QuestionViewHolder(ArticleAdapter adapter) {
        this.adapter = adapter;
    }
}
