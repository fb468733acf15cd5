package com.alsatix.ilexue.mobile;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatix.ilexue.adapter.SimpleTextAdapter;
import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.config.EmailValidator;
import com.alsatix.ilexue.entity.BookItem;

import java.util.ArrayList;

/**
 * Registration form with an optional card, a grade picked from a popup, and field watchers.
 */
public class RegisterAct
extends BaseAct
implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    ArrayList<BookItem> gradeItems;
    int grade = 1;
    private EditText emailEdit;
    TextView emailTip;
    private RadioButton noCardRadio;
    RadioButton hasCardRadio;
    PopupWindow gradePopup;
    private ListView gradeList;
    Button gradeButton;
    EditText usernameEdit;
    TextView userTip;
    EditText passwordEdit;
    TextView passwordTip;
    Button registerButton;
    private LinearLayout registerFrame;
    private LinearLayout cardFrame;
    private EditText cardPwdEdit;
    private EditText cardNoEdit;
    private View cardInfoLayout;
    private RadioGroup cardGroup;
    private InputMethodManager inputMethodManager;

    /**
     * 0 is VISIBLE and 8 is GONE. Only a card holder sees the card fields.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int n) {
        switch (n) {
            default: {
                return;
            }
            case R.id.reg_hascard: {
                this.cardInfoLayout.setVisibility(0);
                return;
            }
            case R.id.reg_nocard: 
        }
        this.cardInfoLayout.setVisibility(8);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default: {
                return;
            }
            case R.id.reg_grade: {
                // The popup and its list match the grade button's width. -2 is WRAP_CONTENT for
                // the height.
                this.gradePopup.setWidth(view.getWidth());
                this.gradeList.setLayoutParams(new RelativeLayout.LayoutParams(view.getWidth(), -2));
                this.gradePopup.showAsDropDown(view, 0, 0);
                return;
            }
            // Falls through to registration below.
            case R.id.register: 
        }
        String string = this.usernameEdit.getText().toString().trim();
        String string2 = this.passwordEdit.getText().toString().trim();
        String string3 = this.emailEdit.getText().toString().trim();
        String string4 = this.cardNoEdit.getText().toString().trim();
        String string5 = this.cardPwdEdit.getText().toString().trim();
        boolean bl = this.hasCardRadio.isChecked();
        // With a card, both card fields are required, and the card frame shakes if either is
        // empty. Without one, the card fields are blanked so typed values are not sent.
        if (this.hasCardRadio.isChecked()) {
            if ("".equals(string4) || "".equals(string5)) {
                this.cardFrame.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
                return;
            }
        } else {
            string4 = "";
            string5 = "";
        }
        boolean bl2 = EmailValidator.isValidEmail(string3);
        // bl3 is true only for a 6–16 character username together with a valid email.
        boolean bl3 = "".equals(string) || string.length() < 6 || string.length() > 16 ? false : bl2;
        // bl4 is true when the password is empty or outside 6–16 characters.
        boolean bl4 = "".equals(string2) || string2.length() < 6 || string2.length() > 16;
        // The register frame shakes unless the username and email pass and the password does.
        if (!(bl3 & !bl4)) {
            this.registerFrame.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            return;
        }
        // Hides the keyboard before the network check and the task start.
        if (this.inputMethodManager.isActive()) {
            this.inputMethodManager.hideSoftInputFromWindow(this.usernameEdit.getWindowToken(), 0);
        }
        if (this.getAppWidth() < 0) {
            this.showToast("您的网络似乎没有连接!");
            return;
        }
        RegisterTask registerTask = new RegisterTask(this);
        // RegisterTask reads its arguments by position: username, password, email, grade, card
        // flag (1/0), card number, card password.
        String[] arrstring = new String[]{string, string2, string3, "" + this.grade, "" + (bl ? 1 : 0), string4, string5};
        registerTask.execute(arrstring);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.register);
        this.refreshTitle();
        this.inputMethodManager = (InputMethodManager)this.getSystemService("input_method");
        this.registerFrame = (LinearLayout)this.findViewById(R.id.ll_register_frame);
        this.cardFrame = (LinearLayout)this.findViewById(R.id.ll_card_frame);
        this.cardGroup = (RadioGroup)this.findViewById(R.id.reg_cardgroup);
        this.hasCardRadio = (RadioButton)this.findViewById(R.id.reg_hascard);
        this.noCardRadio = (RadioButton)this.findViewById(R.id.reg_nocard);
        this.usernameEdit = (EditText)this.findViewById(R.id.et_username);
        this.userTip = (TextView)this.findViewById(R.id.user_tip);
        this.passwordEdit = (EditText)this.findViewById(R.id.et_psd);
        this.passwordTip = (TextView)this.findViewById(R.id.psd_tip);
        this.emailEdit = (EditText)this.findViewById(R.id.et_email);
        this.emailTip = (TextView)this.findViewById(R.id.email_tip);
        this.cardInfoLayout = this.findViewById(R.id.et_lay);
        this.cardNoEdit = (EditText)this.findViewById(R.id.et_cardno);
        this.cardPwdEdit = (EditText)this.findViewById(R.id.et_cardpwd);
        this.gradeButton = (Button)this.findViewById(R.id.reg_grade);
        this.registerButton = (Button)this.findViewById(R.id.register);
        // Only two grade options, ids 1 and 4. Their names come from AppConfig keys "grade_1" and
        // "grade_4".
        this.gradeItems = new ArrayList();
        BookItem bookItem = new BookItem();
        bookItem.setId(1);
        String string = String.format("grade_%d", 1);
        bookItem.setName(AppConfig.getProperty(string));
        this.gradeItems.add(bookItem);
        BookItem bookItem2 = new BookItem();
        bookItem2.setId(4);
        String string2 = String.format("grade_%d", 4);
        bookItem2.setName(AppConfig.getProperty(string2));
        this.gradeItems.add(bookItem2);
        SimpleTextAdapter simpleTextAdapter = new SimpleTextAdapter(this, this.gradeItems);
        ListView listView = (ListView)LayoutInflater.from(this).inflate(R.layout.listview_popup, null);
        this.gradeList = listView;
        this.gradeList.setAdapter(simpleTextAdapter);
        this.gradeList.setOnItemClickListener(new RegisterTypeClickListener(this));
        ColorDrawable colorDrawable = new ColorDrawable(0);
        // Created with width 0; the real width is set from the button each time the popup is
        // shown.
        PopupWindow popupWindow = new PopupWindow(this.gradeList, 0, -2, true);
        this.gradePopup = popupWindow;
        this.gradePopup.setAnimationStyle(R.style.input_animation);
        this.gradePopup.setFocusable(true);
        this.gradePopup.setTouchable(true);
        this.gradePopup.setOutsideTouchable(true);
        // Outside touches dismiss the popup only when it has a background. A transparent
        // ColorDrawable gives it one without a visible frame.
        this.gradePopup.setBackgroundDrawable(colorDrawable);
        this.gradeButton.setOnClickListener(this);
        this.registerButton.setOnClickListener(this);
        this.cardGroup.setOnCheckedChangeListener(this);
        this.usernameEdit.addTextChangedListener(new UsernameWatcher(this));
        this.passwordEdit.addTextChangedListener(new PasswordWatcher(this));
        this.emailEdit.addTextChangedListener(new EmailWatcher(this));
        this.cardNoEdit.addTextChangedListener(new CardNumberWatcher(this));
        this.cardPwdEdit.addTextChangedListener(new CardPasswordWatcher(this));
    }
}
