/*
 * Collects a new account's username, password, email, grade and optional study card, then passes
 * them to RegisterTask. The grade is picked from a drop-down PopupWindow over two BookItems built
 * in onCreate, whose item clicks go to RegisterTypeClickListener. onCreate also attaches one text
 * watcher per input field. A register tap trims and validates the fields and shakes the card frame
 * or the main frame on failure. It then hides the keyboard, checks the network and only then
 * starts the task.
 */
package com.alsatix.ilexue.mobile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class RegisterAct
extends BaseAct
implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    ArrayList<BookItem> gradeItems;
    /**
     * Grade id sent on registration. It starts at 1, the id of the first entry in gradeItems.
     */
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
     * Only a card holder sees the card fields.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The no-card id falls out of the switch to hide the card fields; any other id changes
        // nothing.
        switch (checkedId) {
            default: {
                return;
            }
            case R.id.reg_hascard: {
                this.cardInfoLayout.setVisibility(View.VISIBLE);
                return;
            }
            case R.id.reg_nocard: 
        }
        this.cardInfoLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default: {
                return;
            }
            case R.id.reg_grade: {
                // The popup and its list match the grade button's width.
                this.gradePopup.setWidth(view.getWidth());
                this.gradeList.setLayoutParams(new RelativeLayout.LayoutParams(view.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
                // Dropped directly below the grade button with no offset.
                this.gradePopup.showAsDropDown(view, 0, 0);
                return;
            }
            case R.id.register: 
        }
        // Every input is trimmed first, so a field of spaces counts as empty.
        String username = this.usernameEdit.getText().toString().trim();
        String password = this.passwordEdit.getText().toString().trim();
        String email = this.emailEdit.getText().toString().trim();
        String cardNo = this.cardNoEdit.getText().toString().trim();
        String cardPwd = this.cardPwdEdit.getText().toString().trim();
        // Read once here and reused as the card flag in the argument array.
        boolean hasCard = this.hasCardRadio.isChecked();
        if (this.hasCardRadio.isChecked()) {
            // With a card, both card fields must be filled. Otherwise the card frame shakes and no
            // other field is checked.
            if ("".equals(cardNo) || "".equals(cardPwd)) {
                this.cardFrame.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
                return;
            }
        } else {
            // Without a card, any text left in the card fields is dropped, and empty strings are
            // sent instead.
            cardNo = "";
            cardPwd = "";
        }
        boolean emailValid = EmailValidator.isValidEmail(email);
        // True only for a 6–16 character username together with a valid email.
        boolean usernameAndEmailValid = "".equals(username) || username.length() < 6 || username.length() > 16 ? false : emailValid;
        // True when the password is empty or outside 6–16 characters.
        boolean passwordInvalid = "".equals(password) || password.length() < 6 || password.length() > 16;
        // Bitwise & on two booleans acts as a plain AND here. For example, username abcdef with a
        // valid email and password 12345 fails, because the password has fewer than 6 characters,
        // so the main frame shakes.
        if (!(usernameAndEmailValid & !passwordInvalid)) {
            this.registerFrame.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            return;
        }
        // The keyboard is hidden before the network check, so it is gone even when the no-network
        // toast follows.
        if (this.inputMethodManager.isActive()) {
            this.inputMethodManager.hideSoftInputFromWindow(this.usernameEdit.getWindowToken(), 0);
        }
        // Registration stops here with a toast when getNetworkType() is negative.
        if (this.getNetworkType() < 0) {
            this.showToast("您的网络似乎没有连接!");
            return;
        }
        RegisterTask registerTask = new RegisterTask(this);
        // Argument order: username, password, email, grade, card flag (1 or 0), card number, card
        // password. Numbers become strings by concatenation, so grade 4 is sent as "4".
        String[] args = new String[]{username, password, email, "" + this.grade, "" + (hasCard ? 1 : 0), cardNo, cardPwd};
        registerTask.execute(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.register);
        this.refreshTitle();
        // Used only to hide the soft keyboard before registering.
        this.inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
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
        // Only two grades are offered, ids 1 and 4, each named by the AppConfig property
        // grade_<id>, for example grade_4.
        this.gradeItems = new ArrayList();
        BookItem bookItem = new BookItem();
        bookItem.setId(1);
        bookItem.setName(AppConfig.getProperty(String.format("grade_%d", 1)));
        this.gradeItems.add(bookItem);
        BookItem bookItem2 = new BookItem();
        bookItem2.setId(4);
        bookItem2.setName(AppConfig.getProperty(String.format("grade_%d", 4)));
        this.gradeItems.add(bookItem2);
        SimpleTextAdapter simpleTextAdapter = new SimpleTextAdapter(this, this.gradeItems);
        // The list is inflated with no parent. The popup below is created with width 0 and is
        // sized to the grade button on each click.
        this.gradeList = (ListView)LayoutInflater.from(this).inflate(R.layout.listview_popup, null);
        this.gradeList.setAdapter(simpleTextAdapter);
        this.gradeList.setOnItemClickListener(new RegisterTypeClickListener(this));
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        this.gradePopup = new PopupWindow(this.gradeList, 0, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.gradePopup.setAnimationStyle(R.style.input_animation);
        this.gradePopup.setFocusable(true);
        this.gradePopup.setTouchable(true);
        // Outside touches are accepted and the background is transparent, so a tap outside the
        // list closes the popup without drawing a visible frame.
        this.gradePopup.setOutsideTouchable(true);
        this.gradePopup.setBackgroundDrawable(colorDrawable);
        this.gradeButton.setOnClickListener(this);
        this.registerButton.setOnClickListener(this);
        this.cardGroup.setOnCheckedChangeListener(this);
        // One watcher per input field, each constructed with this activity.
        this.usernameEdit.addTextChangedListener(new UsernameWatcher(this));
        this.passwordEdit.addTextChangedListener(new PasswordWatcher(this));
        this.emailEdit.addTextChangedListener(new EmailWatcher(this));
        this.cardNoEdit.addTextChangedListener(new CardNumberWatcher(this));
        this.cardPwdEdit.addTextChangedListener(new CardPasswordWatcher(this));
    }
}
