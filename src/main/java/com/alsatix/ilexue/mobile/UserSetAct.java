/*
 * Lets the logged-in user view and edit their profile. onCreate starts a LoadUserInfoTask, and
 * showUserInfo fills the form and keeps the info for submit and for cancelling edits. Seven popup
 * lists make up two cascading pickers: a school chain (province, city, county, school) and an
 * address chain (province, city, county). Each popup's ListView carries a TYPE_ constant as its
 * view id, so one onItemClick can tell the lists apart, and each pick but the last starts an
 * AreaLoadTask for the next level with the picked item's id. Submit sends the int id fields, not
 * the button labels, together with the validated text fields, to a SaveInfoTask.
 */
package com.alsatix.ilexue.mobile;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alsatix.ilexue.adapter.SimpleTextAdapter;
import com.alsatix.ilexue.entity.BookItem;
import com.alsatix.ilexue.entity.UserInf;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自己资料完善类,也是完善个人基本信息类
 */
public class UserSetAct extends BaseAct implements View.OnClickListener,
		AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
	Button schoolCountyButton;

	/**
	 * Like the other six popups, this is created in onCreate with width 0 and resized to its
	 * anchor button each time it is shown.
	 */
	private PopupWindow schoolCountyPopup;

	private ListView schoolCountyList;

	SimpleTextAdapter schoolCountyAdapter;

	Button schoolNameButton;

	private PopupWindow schoolNamePopup;

	private ListView schoolNameList;

	SimpleTextAdapter schoolNameAdapter;

	Button addrProvinceButton;

	private PopupWindow addrProvincePopup;

	private ListView addrProvinceList;

	SimpleTextAdapter addrProvinceAdapter;

	Button addrCityButton;

	private PopupWindow addrCityPopup;

	private ListView addrCityList;

	SimpleTextAdapter addrCityAdapter;

	Button addrCountyButton;

	private PopupWindow addrCountyPopup;

	private ListView addrCountyList;

	SimpleTextAdapter addrCountyAdapter;

	TextView gradeText;

	Button birthdayButton;

	EditText emailEdit;

	EditText addrEdit;

	Button submitButton;

	private InputMethodManager inputMethodManager;

	/**
	 * True while the study section is open for editing; the study edit button toggles it and
	 * switches its own label between 编辑 and 取消.
	 */
	private boolean editingStudy;
	/**
	 * Gates the three address buttons: their popups open only while this is true.
	 */
	private boolean editingArea;

	private Button studyEditButton;
	TextView studySchoolText;
	/**
	 * Both study layouts are visible only while editingStudy is true.
	 */
	private View studyLayout0;
	private View studyLayout1;

	private Button areaEditButton;

	TextView nameText;

	EditText nicknameEdit;

	EditText truenameEdit;

	private RadioGroup sexGroup;

	RadioButton maleRadio;

	RadioButton femaleRadio;

	Button schoolProvinceButton;

	private PopupWindow schoolProvincePopup;

	private ListView schoolProvinceList;

	SimpleTextAdapter schoolProvinceAdapter;

	Button schoolCityButton;

	private PopupWindow schoolCityPopup;

	private ListView schoolCityList;

	SimpleTextAdapter schoolCityAdapter;

	/**
	 * Format of birthday strings, both when built from today's date in onCreate and when parsed on
	 * submit, e.g. 2001-03-09.
	 */
	private final String DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * Set to today's date in onCreate and replaced by a non-empty loaded birthday in showUserInfo;
	 * submit checks and sends this value.
	 */
	String birthday;

	// 下拉刷新控件
	private PullToRefreshListView pullListView = null;

	/**
	 * Null until showUserInfo runs; submit and both cancel branches check it before use.
	 */
	UserInf userInfo; // 用户信息

	/**
	 * 设置弹出框
	 * 
	 * @param type 列表的id,在onItemClick中用来区分是哪个列表
	 */
	private void setupPopup(ListView list, SimpleTextAdapter adapter,
			PopupWindow window, int type) {
		// The type doubles as the view id that onItemClick switches on, so every list needs a
		// distinct type.
		list.setId(type);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		window.setAnimationStyle(R.style.input_animation);
		window.setFocusable(true);
		window.setTouchable(true);
		// With a background drawable set, a touch outside the popup dismisses it.
		window.setOutsideTouchable(true);
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * 将用户信息显示到界面上
	 */
	void showUserInfo(UserInf info) {
		// Kept so that cancelling an edit can restore the saved values, and so that submit is
		// allowed to run.
		userInfo = info;
		nameText.setText(info.getName());
		nicknameEdit.setText(info.getNickname());
		truenameEdit.setText(info.getName());
		// Only "0" selects male; any other gender value, null included, selects female.
		if ("0".equals(info.getGender())) {
			maleRadio.setChecked(true);
		} else {
			femaleRadio.setChecked(true);
		}
		// The grade label comes from the logged-in user's grade, not from info. Grade 1 shows
		// 初中 and every other value shows 高中.
		if (getUser().getGrade() == 1) {
			gradeText.setText("初中");
		} else {
			gradeText.setText("高中");
		}
		birthdayButton.setText(info.getBirthday());
		// Submit sends the loaded birthday until another is picked; with none yet, today stays.
		if (info.getBirthday() != null && !"".equals(info.getBirthday())) {
			birthday = info.getBirthday();
		}
		emailEdit.setText(info.getEmail());
		addrEdit.setText(info.getAddress());
		studySchoolText.setText(info.getSchoolName());
		addrProvinceButton.setText(info.getProvince());
		addrCityButton.setText(info.getCity());
		addrCountyButton.setText(info.getCounty());
		// Each id is parsed on its own; a null or non-numeric one is 0 (none).
		schoolId = parseId(info.getSchoolId());
		addrProvinceId = parseId(info.getProvinceId());
		addrCityId = parseId(info.getCityId());
		addrCountyId = parseId(info.getCountyId());
	}

	/**
	 * Integer.parseInt throws NumberFormatException for null as well as for non-numeric text, so
	 * "12" gives 12 while both null and "" give 0.
	 */
	private static int parseId(String id) {
		try {
			return Integer.parseInt(id);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Shared by the school and address province adapters, so both pickers read the same province
	 * list.
	 */
	ArrayList provinces = new ArrayList(); // 所有省份

	ArrayList cities = new ArrayList(); // 所有市

	ArrayList counties = new ArrayList(); // 所有县

	ArrayList schools = new ArrayList(); // 所有学校

	/**
	 * -1 means no school is picked from the current list.
	 */
	int schoolIndex = -1; // 选择的学校的下标

	private int addrProvinceIndex = -1;

	/**
	 * The address chain keeps its own city and county lists, separate from the school chain's
	 * lists.
	 */
	ArrayList addrCities = new ArrayList();

	int addrCityIndex = -1;

	ArrayList addrCounties = new ArrayList();

	int addrCountyIndex = -1;

	/**
	 * 0 means none; these ids, not the button texts, are what submit sends.
	 */
	int schoolId = 0;

	int addrProvinceId = 0;

	int addrCityId = 0;

	int addrCountyId = 0;

	/**
	 * Popup types, used both as ListView ids and as the type passed to AreaLoadTask; the values
	 * must stay distinct.
	 */
	private final int TYPE_SCHOOL_PROVINCE = 0x00;

	private final int TYPE_SCHOOL_CITY = 0x01;

	private final int TYPE_SCHOOL_COUNTY = 0x02;

	private final int TYPE_SCHOOL_NAME = 0x03;

	private final int TYPE_ADDR_PROVINCE = 0x04;

	private final int TYPE_ADDR_CITY = 0x05;

	private final int TYPE_ADDR_COUNTY = 0x06;

	/**
	 * 获取省份
	 * 
	 * @param json 获取的原始信息
	 */
	static ArrayList parseAreaList(JSONObject json) {
		// Each key of json becomes an item id and its string value becomes the name, e.g.
		// {"11":"A"} yields one item with id 11 and name A. Items follow the JSONObject's key
		// order, and a JSONException ends the loop, returning the items gathered so far.
		ArrayList areas = new ArrayList();

		Iterator iterator = json.keys();
		try {
			while (iterator.hasNext()) {
				BookItem area = new BookItem();
				String key = (String) iterator.next();
				String value = json.getString(key);

				area.setId(Integer.parseInt(key));
				area.setName(value);
				areas.add(area);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return areas;
	}

	/**
	 * 将县放入集合中
	 * 
	 * @param json 获取的原始信息
	 */
	static ArrayList parseCountyList(JSONObject json) {
		// Works like parseAreaList but over the nested "county" object; when that key is absent,
		// the JSONException is caught and an empty list is returned.
		ArrayList counties = new ArrayList();

		try {
			JSONObject county = json.getJSONObject("county");
			Iterator iterator = county.keys();
			while (iterator.hasNext()) {
				BookItem item = new BookItem();
				String key = (String) iterator.next();
				String value = county.getString(key);
				item.setId(Integer.parseInt(key));
				item.setName(value);
				counties.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return counties;
	}

	/**
	 * Reloading the school list drops the school picked from the old list. schoolId keeps the
	 * last school until a new one is picked or the edit is cancelled.
	 */
	void clearSchoolSelection() {
		schoolIndex = -1;
	}

	/**
	 * Reloading the address cities drops the city picked from the old list. The ids keep their
	 * values until a new pick.
	 */
	void clearAddrSelection() {
		addrCityIndex = -1;
	}

	/**
	 * The chosen city has no counties: the address is complete without one, so no county id is
	 * sent (0).
	 */
	void updateAddrSelection() {
		addrCountyId = 0;
	}

	/**
	 * Gender is read from the radio buttons at submit time, so a change needs no handling here.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			finish();
			break;

		case R.id.btn_right: // 修改密码
			startActivity(new Intent(this, AlertPasswordAct.class));
			break;

		case R.id.user_set_study_edit: // 编辑
			// Cancelling hides both picker rows; opening shows them and starts loading the school
			// chain's first level.
			if (editingStudy) {
				editingStudy = false;
				studyEditButton.setText("编辑");
				studyLayout0.setVisibility(View.GONE);
				studyLayout1.setVisibility(View.GONE);
				// Cancelling the study edit restores the saved school, on screen and for submit,
				// once the user info has loaded.
				if (userInfo != null) {
					studySchoolText.setText(userInfo.getSchoolName());
					schoolId = parseId(userInfo.getSchoolId());
				}
			} else {
				editingStudy = true;
				studyEditButton.setText("取消");
				studyLayout0.setVisibility(View.VISIBLE);
				studyLayout1.setVisibility(View.VISIBLE);
				// Starts with parent id "0" under the school province type; later levels pass the
				// picked item's id instead.
				new AreaLoadTask(this, TYPE_SCHOOL_PROVINCE)
						.execute("0");
			}
			break;

		case R.id.user_set_school_province: // 学校省份
			// Width is set on each show because the popup was built with width 0; the list gets
			// the same width so that its rows fill the popup.
			schoolProvincePopup.setWidth(view.getWidth());
			schoolProvinceList.setLayoutParams(new LayoutParams(view.getWidth(),
					LayoutParams.WRAP_CONTENT));
			schoolProvincePopup.showAsDropDown(view, 0, 0);
			break;

		case R.id.user_set_school_city: // 学校城市
			schoolCityPopup.setWidth(view.getWidth());
			schoolCityList.setLayoutParams(new LayoutParams(view.getWidth(),
					LayoutParams.WRAP_CONTENT));
			schoolCityPopup.showAsDropDown(view, 0, 0);
			break;

		case R.id.user_set_school_county: // 学校县
			schoolCountyPopup.setWidth(view.getWidth());
			schoolCountyList.setLayoutParams(new LayoutParams(view.getWidth(),
					LayoutParams.WRAP_CONTENT));
			schoolCountyPopup.showAsDropDown(view, 0, 0);
			break;

		case R.id.user_set_school_name: // 学校
			schoolNamePopup.setWidth(view.getWidth());
			schoolNameList.setLayoutParams(new LayoutParams(view.getWidth(),
					LayoutParams.WRAP_CONTENT));
			schoolNamePopup.showAsDropDown(view, 0, 0);
			break;

		case R.id.user_set_area_edit: // 编辑
			// Unlike the study toggle, no layouts change here; editingArea only enables the
			// address buttons.
			if (editingArea) {
				editingArea = false;
				areaEditButton.setText("编辑");
				// Cancelling restores the saved address, on screen and for submit.
				if (userInfo != null) {
					addrProvinceButton.setText(userInfo.getProvince());
					addrCityButton.setText(userInfo.getCity());
					addrCountyButton.setText(userInfo.getCounty());
					addrProvinceId = parseId(userInfo.getProvinceId());
					addrCityId = parseId(userInfo.getCityId());
					addrCountyId = parseId(userInfo.getCountyId());
				}
			} else {
				editingArea = true;
				areaEditButton.setText("取消");
				// Loads the address province level with parent id "0", as the study toggle does
				// for schools.
				new AreaLoadTask(this, TYPE_ADDR_PROVINCE)
						.execute("0");
			}
			break;

		case R.id.user_set_addr_province: // 地址省份
			// Outside address editing, these buttons only show the saved values and open nothing.
			if (editingArea) {
				addrProvincePopup.setWidth(view.getWidth());
				addrProvinceList.setLayoutParams(new LayoutParams(view
						.getWidth(), LayoutParams.WRAP_CONTENT));
				addrProvincePopup.showAsDropDown(view, 0, 0);
			}
			break;

		case R.id.user_set_addr_city: // 地址市
			if (editingArea) {
				addrCityPopup.setWidth(view.getWidth());
				addrCityList.setLayoutParams(new LayoutParams(view.getWidth(),
						LayoutParams.WRAP_CONTENT));
				addrCityPopup.showAsDropDown(view, 0, 0);
			}
			break;

		case R.id.user_set_addr_county: // 地址县
			if (editingArea) {
				addrCountyPopup.setWidth(view.getWidth());
				addrCountyList.setLayoutParams(new LayoutParams(view.getWidth(),
						LayoutParams.WRAP_CONTENT));
				addrCountyPopup.showAsDropDown(view, 0, 0);
			}
			break;

		case R.id.user_set_birthday: // 出生年月
			// The picker opens on today's date rather than the current birthday;
			// BirthdaySetListener receives the chosen date.
			Calendar calendar = Calendar.getInstance();
			DatePickerDialog datePicker = new DatePickerDialog(
					UserSetAct.this, new BirthdaySetListener(UserSetAct.this),
					calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));

			datePicker.show();
			break;

		case R.id.user_set_submit: // 提交用户资料
			// Without loaded info, submit shows a toast asking for a reload instead of saving.
			if (userInfo != null) {
				// Encodes male as 0 and female as 1, the same mapping showUserInfo reads with "0".
				int gender = maleRadio.isChecked() ? 0 : 1;

				String nickname = nicknameEdit.getText().toString().trim();
				if ("".equals(nickname)) {
					showToast("昵称不能为空!");
					return;
				}

				String truename = truenameEdit.getText().toString().trim();
				if ("".equals(truename)) {
					showToast("真实姓名不能为空!");
					return;
				}

				SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);

				try {
					// A birthday later than now is rejected, e.g. 2999-01-01. Today's date passes,
					// because its midnight is not after the current time. A string that fails to
					// parse skips this check and is sent as it is.
					if (format.parse(birthday).getTime() > new Date().getTime()) {
						showToast("请选择有效的生日!");
						return;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}

				String email = emailEdit.getText().toString().trim();
				if ("".equals(email)) {
					showToast("邮箱地址不能为空!");
					return;
				}

				String addr = addrEdit.getText().toString().trim();
				if ("".equals(addr)) {
					showToast("联系地址不能为空!");
					return;
				}

				// Arguments are positional strings: user id, nickname, real name, gender, address
				// province, city and county ids, birthday, address, school id and email. Unset ids
				// go as "0".
				new SaveInfoTask(this, (byte)0).execute(getUser().getUserId(), nickname,
						truename, gender + "", addrProvinceId + "",
						addrCityId + "", addrCountyId + "", birthday, addr,
						schoolId + "", email);
			} else {
				showToast("请重新请求用户信息!");
			}
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_user_set);
		refreshTitle();

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		Button backButton = (Button) findViewById(R.id.btn_left);
		backButton.setOnClickListener(this);

		// The title bar's right button is restyled as a transparent text button that opens the
		// password screen.
		Button passwordButton = (Button) findViewById(R.id.btn_right);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		passwordButton.setLayoutParams(layoutParams);
		passwordButton.setBackgroundColor(Color.TRANSPARENT);
		passwordButton.setText("更改密码");
		passwordButton.setOnClickListener(this);

		nameText = (TextView) findViewById(R.id.user_set_name);
		nicknameEdit = (EditText) findViewById(R.id.user_set_nickname);
		truenameEdit = (EditText) findViewById(R.id.user_set_truename);
		sexGroup = (RadioGroup) findViewById(R.id.user_set_sex);
		maleRadio = (RadioButton) findViewById(R.id.user_set_male);
		femaleRadio = (RadioButton) findViewById(R.id.user_set_female);
		schoolProvinceButton = (Button) findViewById(R.id.user_set_school_province);
		schoolCityButton = (Button) findViewById(R.id.user_set_school_city);
		schoolCountyButton = (Button) findViewById(R.id.user_set_school_county);
		schoolNameButton = (Button) findViewById(R.id.user_set_school_name);
		addrProvinceButton = (Button) findViewById(R.id.user_set_addr_province);
		addrCityButton = (Button) findViewById(R.id.user_set_addr_city);
		addrCountyButton = (Button) findViewById(R.id.user_set_addr_county);
		gradeText = (TextView) findViewById(R.id.user_set_grade);
		birthdayButton = (Button) findViewById(R.id.user_set_birthday);
		emailEdit = (EditText) findViewById(R.id.user_set_email);
		addrEdit = (EditText) findViewById(R.id.user_set_addr);
		submitButton = (Button) findViewById(R.id.user_set_submit);

		studyEditButton = (Button) findViewById(R.id.user_set_study_edit);
		studySchoolText = (TextView) findViewById(R.id.user_set_study_school);
		studyLayout0 = findViewById(R.id.user_set_area_lay_0);
		studyLayout1 = findViewById(R.id.user_set_area_lay_1);
		areaEditButton = (Button) findViewById(R.id.user_set_area_edit);

		// Each popup wraps its own inflated ListView; only the two province adapters share a
		// backing list.
		LayoutInflater inflater = LayoutInflater.from(this);

		// 学校省份
		schoolProvinceList = (ListView) inflater.inflate(
				R.layout.listview_popup, null);
		schoolProvinceAdapter = new SimpleTextAdapter(this, provinces);
		schoolProvincePopup = new PopupWindow(schoolProvinceList, 0,
				LayoutParams.WRAP_CONTENT, true);
		setupPopup(schoolProvinceList, schoolProvinceAdapter,
				schoolProvincePopup, TYPE_SCHOOL_PROVINCE);

		// 学校市县
		schoolCityList = (ListView) inflater.inflate(R.layout.listview_popup,
				null);
		schoolCityAdapter = new SimpleTextAdapter(this, cities);
		schoolCityPopup = new PopupWindow(schoolCityList, 0,
				LayoutParams.WRAP_CONTENT, true);
		setupPopup(schoolCityList, schoolCityAdapter, schoolCityPopup,
				TYPE_SCHOOL_CITY);

		// 学校县
		schoolCountyList = (ListView) inflater.inflate(R.layout.listview_popup,
				null);
		schoolCountyAdapter = new SimpleTextAdapter(this, counties);
		schoolCountyPopup = new PopupWindow(schoolCountyList, 0,
				LayoutParams.WRAP_CONTENT, true);
		setupPopup(schoolCountyList, schoolCountyAdapter, schoolCountyPopup,
				TYPE_SCHOOL_COUNTY);

		// 学校列表
		schoolNameList = (ListView) inflater.inflate(R.layout.listview_popup,
				null);
		schoolNameAdapter = new SimpleTextAdapter(this, schools);
		schoolNamePopup = new PopupWindow(schoolNameList, 0,
				LayoutParams.WRAP_CONTENT, true);
		setupPopup(schoolNameList, schoolNameAdapter, schoolNamePopup,
				TYPE_SCHOOL_NAME);

		// 联系省份
		addrProvinceList = (ListView) inflater.inflate(R.layout.listview_popup,
				null);
		addrProvinceAdapter = new SimpleTextAdapter(this, provinces);
		addrProvincePopup = new PopupWindow(addrProvinceList, 0,
				LayoutParams.WRAP_CONTENT, true);
		setupPopup(addrProvinceList, addrProvinceAdapter, addrProvincePopup,
				TYPE_ADDR_PROVINCE);

		// 联系市县
		addrCityList = (ListView) inflater
				.inflate(R.layout.listview_popup, null);
		addrCityAdapter = new SimpleTextAdapter(this, addrCities);
		addrCityPopup = new PopupWindow(addrCityList, 0,
				LayoutParams.WRAP_CONTENT, true);
		setupPopup(addrCityList, addrCityAdapter, addrCityPopup, TYPE_ADDR_CITY);

		// 联系县
		addrCountyList = (ListView) inflater.inflate(R.layout.listview_popup,
				null);
		addrCountyAdapter = new SimpleTextAdapter(this, addrCounties);
		addrCountyPopup = new PopupWindow(addrCountyList, 0,
				LayoutParams.WRAP_CONTENT, true);
		setupPopup(addrCountyList, addrCountyAdapter, addrCountyPopup,
				TYPE_ADDR_COUNTY);

		schoolProvinceButton.setOnClickListener(this);
		schoolCityButton.setOnClickListener(this);
		schoolCountyButton.setOnClickListener(this);
		schoolNameButton.setOnClickListener(this);
		addrProvinceButton.setOnClickListener(this);
		addrCityButton.setOnClickListener(this);
		addrCountyButton.setOnClickListener(this);
		birthdayButton.setOnClickListener(this);
		sexGroup.setOnCheckedChangeListener(this);
		submitButton.setOnClickListener(this);
		studyEditButton.setOnClickListener(this);
		areaEditButton.setOnClickListener(this);

		studyEditButton = (Button) findViewById(R.id.user_set_study_edit);
		studySchoolText = (TextView) findViewById(R.id.user_set_study_school);
		studyLayout0 = findViewById(R.id.user_set_area_lay_0);
		studyLayout1 = findViewById(R.id.user_set_area_lay_1);
		areaEditButton = (Button) findViewById(R.id.user_set_area_edit);

		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		// Gives birthday a parsable default, so submit never parses null even if no birthday has
		// been loaded or picked.
		birthday = format.format(new Date());

		// Started last, once every view that showUserInfo writes to has been looked up.
		new LoadUserInfoTask(this, (byte)0).execute();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// parent.getId() is the TYPE_ value assigned in setupPopup.
		switch (parent.getId()) {
		case TYPE_SCHOOL_PROVINCE:
			// The size check ignores clicks while the list is empty.
			if (provinces.size() > 0) {
				schoolProvincePopup.dismiss();

				BookItem book = (BookItem) provinces.get(position);
				schoolProvinceButton.setText(book.getName());
				// Each school-chain pick loads the next level from the picked id: province to
				// cities, city to counties, county to schools.
				new AreaLoadTask(UserSetAct.this,
						TYPE_SCHOOL_CITY).execute(book.getId() + "");
			}
			break;

		case TYPE_SCHOOL_CITY:
			if (cities.size() > 0) {
				schoolCityPopup.dismiss();

				BookItem book = (BookItem) cities.get(position);
				schoolCityButton.setText(book.getName());
				new AreaLoadTask(UserSetAct.this,
						TYPE_SCHOOL_COUNTY).execute(book.getId() + "");
			}
			break;

		case TYPE_SCHOOL_COUNTY:
			if (counties.size() > 0) {
				schoolCountyPopup.dismiss();

				BookItem book = (BookItem) counties.get(position);
				schoolCountyButton.setText(book.getName());
				new AreaLoadTask(UserSetAct.this,
						TYPE_SCHOOL_NAME).execute(book.getId() + "");
			}
			break;

		// Of the picks, only the final school pick sets schoolId. The school's province, city and
		// county are not stored.
		case TYPE_SCHOOL_NAME:
			if (schools.size() > 0) {
				schoolNamePopup.dismiss();

				// The position indexes the schools list as it was when this popup was shown.
				schoolIndex = position;
				BookItem book = (BookItem) schools.get(schoolIndex);
				schoolId = book.getId();
				schoolNameButton.setText(book.getName());
				studySchoolText.setText(book.getName());
			}
			break;

		case TYPE_ADDR_PROVINCE:
			if (provinces.size() > 0) {
				addrProvincePopup.dismiss();

				addrProvinceIndex = position;
				BookItem book = (BookItem) provinces.get(addrProvinceIndex);

				addrProvinceId = book.getId();
				// The city and county of another province are no longer part of the address.
				addrCityId = 0;
				addrCountyId = 0;
				addrProvinceButton.setText(book.getName());
				new AreaLoadTask(UserSetAct.this, TYPE_ADDR_CITY)
						.execute(book.getId() + "");
			}
			break;

		case TYPE_ADDR_CITY:
			// Picking a city clears the county id until a county is picked from the newly loaded
			// list.
			if (addrCities.size() > 0) {
				addrCityPopup.dismiss();

				addrCityIndex = position;
				BookItem book = (BookItem) addrCities.get(addrCityIndex);

				addrCityId = book.getId();
				addrCountyId = 0;
				addrCityButton.setText(book.getName());

				new AreaLoadTask(UserSetAct.this, TYPE_ADDR_COUNTY)
						.execute(book.getId() + "");
			}
			break;

		case TYPE_ADDR_COUNTY:
			if (addrCounties.size() > 0) {
				addrCountyPopup.dismiss();

				// Stores both the index and the id of the picked county; submit sends the id.
				addrCountyIndex = position;
				addrCountyId = ((BookItem) addrCounties.get(addrCountyIndex))
						.getId();
				BookItem book = (BookItem) addrCounties.get(position);
				addrCountyButton.setText(book.getName());
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Hides the soft keyboard on return, e.g. from the password screen. nicknameEdit only
		// supplies the activity window's token.
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(
					nicknameEdit.getWindowToken(), 0);
		}
	}
}
