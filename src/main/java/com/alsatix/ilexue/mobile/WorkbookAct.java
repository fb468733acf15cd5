/*
 * Workbook menu screen. Each exercise entry opens its practice activity, the title-bar right
 * button opens settings, and the bottom bar's home and person tabs open the main and user screens.
 * The activity is the single listener for all of them and routes by view id or checked id. Adding
 * an entry therefore needs a layout view, a lookup and listener call in onCreate, and a case in
 * onClick.
 */
package com.alsatix.ilexue.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 作业本界面
 *
 */
public class WorkbookAct extends BaseAct implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    private Button rightButton;

    private View listenView;

    private View singleView;

    private View readerView;

    private View clauseView;

    private View comprehensiveView;

    private RadioGroup bottomBarGroup;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only home and person start activities; checking study, the tab onResume selects for this
        // screen, matches no case and does nothing.
        switch (checkedId) {
            case R.id.bottom_bar_home:
                startActivity(new Intent(this, MainAct.class));
                break;
            case R.id.bottom_bar_person:
                startActivity(new Intent(this, UserSetAct.class));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_right:
                startActivity(new Intent(this, SetAct.class));
                break;
            case R.id.workbook_listen:
                startActivity(new Intent(this, ListenAct.class));
                break;
            case R.id.workbook_single:
                startActivity(new Intent(this, SingleChoiceAct.class));
                break;
            case R.id.workbook_reader:
                startActivity(new Intent(this, ReaderAct.class));
                break;
            case R.id.workbook_clause:
                startActivity(new Intent(this, BlankAct.class));
                break;
            case R.id.workbook_comprehensive:
                startActivity(new Intent(this, CompositeAct.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_workbook);
        refreshTitle();
        rightButton = (Button) findViewById(R.id.btn_right);
        listenView = findViewById(R.id.workbook_listen);
        singleView = findViewById(R.id.workbook_single);
        readerView = findViewById(R.id.workbook_reader);
        clauseView = findViewById(R.id.workbook_clause);
        comprehensiveView = findViewById(R.id.workbook_comprehensive);
        bottomBarGroup = (RadioGroup) findViewById(R.id.bottom_bar_group);

        rightButton.setOnClickListener(this);
        listenView.setOnClickListener(this);
        singleView.setOnClickListener(this);
        readerView.setOnClickListener(this);
        clauseView.setOnClickListener(this);
        comprehensiveView.setOnClickListener(this);
        // The checked-change listener is set before onResume checks the study tab, so that check
        // reaches onCheckedChanged, which ignores the study id.
        bottomBarGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checking study on every resume resets the bar after home or person was checked before
        // leaving, so returning here shows study selected again.
        RadioButton studyTab = (RadioButton) findViewById(R.id.bottom_bar_study);
        studyTab.setChecked(true);
    }

}
