/*
 * Gives the user a screen of extra actions: four rows start a version check task, a share chooser,
 * a feedback screen and a contact screen, while a bottom radio bar opens the home, study and
 * person screens. onCreate looks up every view first and then attaches this activity as the click
 * and check-change listener. onResume unchecks all three bar buttons each time the screen comes
 * back. getVersionCode reads the installed package's version code, falling back to 1 when it
 * cannot be found.
 */
package com.alsatix.ilexue.mobile;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class MoreAct
extends BaseAct
implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private View adviseButton;
    private View contactButton;
    private RadioGroup bottomBarGroup;
    private View updateButton;
    private View shareButton;
    private TextView versionText;

    /**
     * Looks up this app's own package with no extra flags (0) and returns the versionCode the
     * package manager reports for it.
     */
    @Override
    public final int getVersionCode() {
        int installedCode;
        int versionCode;
        block0 : {
            versionCode = 1;
            try {
                PackageManager packageManager = this.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
                installedCode = packageInfo.versionCode;
            }
            catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // Leaves the block early, so versionCode keeps its default of 1.
                break block0;
            }
            versionCode = installedCode;
        }
        return versionCode;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the three bar ids act; the person id has no block of its own and falls out of the
        // switch to the startActivity below, so EvaAct opens only for it.
        switch (checkedId) {
            default: {
                return;
            }
            case R.id.bottom_bar_home: {
                this.startActivity(new Intent(this, MainAct.class));
                return;
            }
            case R.id.bottom_bar_study: {
                this.startActivity(new Intent(this, SyncCoachAct.class));
                return;
            }
            case R.id.bottom_bar_person: 
        }
        this.startActivity(new Intent(this, EvaAct.class));
    }

    @Override
    public void onClick(View view) {
        // Unknown ids return at once; the contact id falls out of the switch to the ContactUsAct
        // launch after it.
        switch (view.getId()) {
            default: {
                return;
            }
            case R.id.update_software: {
                // The check runs as a VersionCheckTask given this activity and an empty argument
                // array.
                new VersionCheckTask(this).execute(new String[0]);
                return;
            }
            case R.id.share: {
                // Builds a plain-text send intent whose subject and body come from string
                // resources. Wrapping it in a chooser titled with share_way makes the user pick
                // the target app each time.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, this.getString(R.string.app_recommend));
                shareIntent.putExtra(Intent.EXTRA_TEXT, this.getString(R.string.recommend_content));
                this.startActivity(Intent.createChooser(shareIntent, this.getString(R.string.share_way)));
                return;
            }
            case R.id.advise: {
                this.startActivity(new Intent(this, FeedbackAct.class));
                return;
            }
            case R.id.contact: 
        }
        this.startActivity(new Intent(this, ContactUsAct.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.more_listview);
        this.refreshTitle();
        this.refreshTitle();
        this.versionText = (TextView)this.findViewById(R.id.more_version);
        this.updateButton = this.findViewById(R.id.update_software);
        this.shareButton = this.findViewById(R.id.share);
        this.adviseButton = this.findViewById(R.id.advise);
        this.contactButton = this.findViewById(R.id.contact);
        this.bottomBarGroup = (RadioGroup)this.findViewById(R.id.bottom_bar_group);
        ((RadioButton)this.findViewById(R.id.bottom_bar_home)).setChecked(false);
        this.updateButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.adviseButton.setOnClickListener(this);
        this.contactButton.setOnClickListener(this);
        // The version text is the application's version name, not this screen's version code.
        this.versionText.setText(((IlexueApplication)this.getApplication()).getVersionName());
        // Attached last, after the home button has been reset.
        this.bottomBarGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onResume() {
        // After the base resume, all three bar buttons are unchecked, so the one that took the
        // user away is not shown selected on return.
        super.onResume();
        ((RadioButton)this.findViewById(R.id.bottom_bar_home)).setChecked(false);
        ((RadioButton)this.findViewById(R.id.bottom_bar_study)).setChecked(false);
        ((RadioButton)this.findViewById(R.id.bottom_bar_person)).setChecked(false);
    }
}
