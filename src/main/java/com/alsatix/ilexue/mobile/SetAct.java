/*
 * Lets the user pick a textbook version, a class and a unit from three drop-down popups and then
 * save them. The lists cascade: choosing a book starts SetLoadTask mode 2 with the book id, and
 * choosing a class starts mode 3 with its book version and class level. Mode 1 runs when no saved
 * book name exists or editing begins. Selections are kept as indexes into bookVersions, classes
 * and units, and confirm needs all three before SetSaveTask runs. The edit button switches between
 * loading fresh choices and restoring the saved ones from AppConfig.
 */
package com.alsatix.ilexue.mobile;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alsatix.ilexue.adapter.SimpleTextAdapter;
import com.alsatix.ilexue.adapter.TextPopupAdapter;
import com.alsatix.ilexue.config.AppConfig;
import com.alsatix.ilexue.entity.BookItem;
import com.alsatix.ilexue.entity.ClassInfo;

import java.util.ArrayList;

public class SetAct
extends BaseAct
implements View.OnClickListener, AdapterView.OnItemClickListener {
    Button bookVersionButton;
    Button classButton;
    Button unitButton;
    SimpleTextAdapter bookVersionAdapter;
    TextPopupAdapter classAdapter;
    SimpleTextAdapter unitAdapter;
    ArrayList<BookItem> bookVersions;
    int selectedBook;
    ArrayList<ClassInfo> classes;
    int selectedClass;
    ArrayList<BookItem> units;
    int selectedUnit;
    private Button editButton;
    /**
     * True between an Edit tap and the next Cancel tap; it decides what btn_right does.
     */
    private boolean editing;
    private PopupWindow bookVersionPopup;
    private PopupWindow classPopup;
    private PopupWindow unitPopup;
    private ListView bookVersionList;
    private ListView classList;
    private ListView unitList;
    private Button confirmButton;
    private final int bookPopupId = 1;
    private final int classPopupId = 2;
    private final int unitPopupId = 3;

    /**
     * The book index starts at 0 while the class and unit indexes start at -1. So confirm needs an
     * explicit class and unit pick, but the book check passes as soon as the screen opens.
     */
    public SetAct() {
        this.bookVersions = new ArrayList();
        this.selectedBook = 0;
        this.classes = new ArrayList();
        this.selectedClass = -1;
        this.units = new ArrayList();
        this.selectedUnit = -1;
    }

    /**
     * The list id (bookPopupId, classPopupId or unitPopupId) is how onItemClick tells the three
     * popups apart.
     */
    private void setupPopup(ListView listView, BaseAdapter baseAdapter, PopupWindow popupWindow, int listId) {
        // The list id set here is what parent.getId() returns in onItemClick.
        listView.setId(listId);
        listView.setAdapter(baseAdapter);
        listView.setOnItemClickListener(this);
        popupWindow.setAnimationStyle(R.style.input_animation);
        // Each popup takes focus, accepts touches and closes on a tap outside it, over a
        // transparent background.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void loadSavedSettings() {
        // Book and class levels come from AppConfig for the current login state. Each level
        // selects a display name from a property such as book_2 or class_3.
        int bookLevel = AppConfig.getBookLevel(this, this.loggedIn);
        String bookName = AppConfig.getProperty(String.format("book_%d", bookLevel));
        int classLevel = AppConfig.getClassLevel(this, this.loggedIn);
        String className = AppConfig.getProperty(String.format("class_%d", classLevel));
        String unitName = AppConfig.getUnitName(this);
        // Only the book name decides the path. With no name for the saved book level, the lists
        // are loaded with mode 1 and the buttons keep their text; otherwise all three buttons show
        // the saved names.
        if (bookName == null) {
            new SetLoadTask(this, 1).execute(new String[0]);
            return;
        } else {
            this.bookVersionButton.setText(bookName);
            this.classButton.setText(className);
            this.unitButton.setText(unitName);
            return;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default: {
                return;
            }
            case R.id.btn_right: {
                // Cancel leaves edit mode and puts the saved settings back on the buttons, which
                // starts mode 1 again if no saved book name exists.
                if (this.editing) {
                    this.editing = false;
                    this.editButton.setText("编辑");
                    this.loadSavedSettings();
                    return;
                }
                // Edit switches the label to cancel and reloads the lists with mode 1.
                this.editing = true;
                this.editButton.setText("取消");
                new SetLoadTask(this, 1).execute(new String[0]);
                return;
            }
            case R.id.set_bookversion: {
                // Each popup, and the list inside it, is given its button's width and dropped
                // directly below that button.
                this.bookVersionPopup.setWidth(view.getWidth());
                this.bookVersionList.setLayoutParams(new RelativeLayout.LayoutParams(view.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
                this.bookVersionPopup.showAsDropDown(view, 0, 0);
                return;
            }
            case R.id.set_class: {
                this.classPopup.setWidth(view.getWidth());
                this.classList.setLayoutParams(new RelativeLayout.LayoutParams(view.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
                this.classPopup.showAsDropDown(view, 0, 0);
                return;
            }
            case R.id.set_unit: {
                this.unitPopup.setWidth(view.getWidth());
                this.unitList.setLayoutParams(new RelativeLayout.LayoutParams(view.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
                this.unitPopup.showAsDropDown(view, 0, 0);
                return;
            }
            case R.id.set_confirmset: 
        }
        // Checked in the order book, class, unit, so only the first missing choice is reported.
        if (this.selectedBook < 0) {
            this.showToast("请选择教材版本!");
            return;
        }
        if (this.selectedClass < 0) {
            this.showToast("请选择年级!");
            return;
        }
        if (this.selectedUnit < 0) {
            this.showToast("请选择单元!");
            return;
        }
        new SetSaveTask(this).execute(new String[0]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_set);
        this.refreshTitle();
        this.editButton = (Button)this.findViewById(R.id.btn_right);
        this.bookVersionButton = (Button)this.findViewById(R.id.set_bookversion);
        this.classButton = (Button)this.findViewById(R.id.set_class);
        this.unitButton = (Button)this.findViewById(R.id.set_unit);
        this.confirmButton = (Button)this.findViewById(R.id.set_confirmset);
        this.editButton.setOnClickListener(this);
        this.bookVersionButton.setOnClickListener(this);
        this.classButton.setOnClickListener(this);
        this.unitButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        this.editButton.setBackgroundColor(Color.TRANSPARENT);
        this.editButton.setText("编辑");
        // Each of the three popups is built the same way: a list inflated from listview_popup, an
        // adapter over one of the activity's lists, a popup created with width 0, and then
        // setupPopup with its id.
        this.bookVersionList = (ListView)LayoutInflater.from(this).inflate(R.layout.listview_popup, null);
        // The adapters are given the activity's own lists, the same objects that onItemClick later
        // indexes by position.
        this.bookVersionAdapter = new SimpleTextAdapter(this, this.bookVersions);
        this.bookVersionPopup = new PopupWindow(this.bookVersionList, 0, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.setupPopup(this.bookVersionList, this.bookVersionAdapter, this.bookVersionPopup, bookPopupId);
        this.classList = (ListView)LayoutInflater.from(this).inflate(R.layout.listview_popup, null);
        this.classAdapter = new TextPopupAdapter(this, this.classes);
        this.classPopup = new PopupWindow(this.classList, 0, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.setupPopup(this.classList, this.classAdapter, this.classPopup, classPopupId);
        this.unitList = (ListView)LayoutInflater.from(this).inflate(R.layout.listview_popup, null);
        this.unitAdapter = new SimpleTextAdapter(this, this.units);
        this.unitPopup = new PopupWindow(this.unitList, 0, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.setupPopup(this.unitList, this.unitAdapter, this.unitPopup, unitPopupId);
        // Runs last, once every button and popup exists, because it either sets button text or
        // starts a load.
        this.loadSavedSettings();
    }

    /**
     * Selects the saved book level in bookVersions, else the first book.
     */
    void initSelectedBook() {
        // Every match overwrites selectedBook, so the last matching item wins. With bookVersions
        // of ids [3, 5] and a saved level of 5, selectedBook becomes 1. With no match it stays 0.
        this.selectedBook = 0;
        for (int i = 0; i < this.bookVersions.size(); i++) {
            // The saved level is read again from AppConfig on each pass of the loop.
            if (this.bookVersions.get(i).getId() == AppConfig.getBookLevel(this, this.loggedIn)) {
                this.selectedBook = i;
            }
        }
    }

    /**
     * Cases bookPopupId, classPopupId and unitPopupId match the ids given in setupPopup. The size
     * checks skip taps while a list is still empty.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        switch (parent.getId()) {
            default: {
                return;
            }
            case bookPopupId: {
                if (this.bookVersions.size() > 0) {
                    this.bookVersionPopup.dismiss();
                    // The tapped position becomes the book index, and the book's id is sent as a
                    // string to mode 2.
                    this.selectedBook = position;
                    BookItem bookItem = this.bookVersions.get(position);
                    this.bookVersionButton.setText(bookItem.getName());
                    new SetLoadTask(this, 2).execute(new String[]{"" + bookItem.getId()});
                    return;
                }
                return;
            }
            case classPopupId: {
                if (this.classes.size() > 0) {
                    this.classPopup.dismiss();
                    // The class's book version and class level are sent, in that order, as strings
                    // to mode 3.
                    this.selectedClass = position;
                    ClassInfo classInfo = this.classes.get(position);
                    this.classButton.setText(classInfo.getName());
                    new SetLoadTask(this, 3).execute(new String[]{"" + classInfo.getBookVersion(), "" + classInfo.getClassLevel()});
                    return;
                }
                return;
            }
            case unitPopupId: 
        }
        // Picking a unit only records its index and updates the button; no further load starts.
        if (this.units.size() > 0) {
            this.unitPopup.dismiss();
            this.selectedUnit = position;
            BookItem unit = this.units.get(position);
            this.unitButton.setText(unit.getName());
        }
    }
}
