/*
 * Caches one test row's views: location label, play button, title WebView, four option buttons
 * with texts and the analysis area, plus the TestAdapter that fills them.
 */
package com.alsatix.ilexue.adapter;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

final class TestViewHolder {
    TextView locationText;
    Button playButton;
    WebView titleWebView;

    Button optionAButton;
    Button optionBButton;
    Button optionCButton;
    Button optionDButton;
    TextView optionAText;
    TextView optionBText;
    TextView optionCText;
    TextView optionDText;

    LinearLayout analysisLayout;
    TextView analysisText;

    final TestAdapter adapter;

    TestViewHolder(TestAdapter adapter) {
        this.adapter = adapter;
    }
}
