/*
 * Carries a user's profile from the server reply to the screens. parse builds it from a JSON
 * object. As a Parcelable, writeToParcel writes it field by field, and the package-visible Parcel
 * constructor rebuilds it. Both methods walk the same fifteen strings in the same order, and that
 * order must stay identical or values land in the wrong fields.
 */
package com.alsatix.ilexue.entity;

import org.json.JSONObject;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户资料
 * 
 */
public final class UserInf implements Parcelable {

	/**
	 * Android looks up this field by the name CREATOR when it rebuilds a UserInf from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new UserInfCreator();

	private String name; // truename
	private String nickname;
	private String gender; // sex, "0" = male
	private String birthday;
	private String email;
	private String address;
	private String schoolName;
	private String province;
	private String city;
	private String county;
	private String schoolId;
	private String provinceId;
	private String cityId;
	private String countyId;
	private String avatar;

	/**
	 * Private: apart from the Parcel constructor, instances come only from parse.
	 */
	private UserInf() {
	}

	/**
	 * Reads the fields in the order writeToParcel wrote them.
	 */
	UserInf(Parcel source) {
		// Every field is a string, and readString gives back null where writeString wrote null, so
		// profile keys that were missing stay null after the round trip.
		name = source.readString();
		nickname = source.readString();
		gender = source.readString();
		birthday = source.readString();
		email = source.readString();
		address = source.readString();
		schoolName = source.readString();
		province = source.readString();
		city = source.readString();
		county = source.readString();
		schoolId = source.readString();
		provinceId = source.readString();
		cityId = source.readString();
		countyId = source.readString();
		avatar = source.readString();
	}

	/**
	 * Returns null when respText is not a JSON object with "userid" (e.g. {status:0} for an
	 * unknown uid). A missing key leaves only its field null.
	 */
	public static UserInf parse(String respText) {
		// Prints the raw reply to standard output on every call.
		System.out.println("结果--->" + respText);
		UserInf info = null;
		JSONObject json = null;
		try {
			// A reply that is not a JSON object throws here, and the catch returns info, which is
			// still null at that point.
			json = new JSONObject(respText);
			if (!json.has("userid")) {
				return null;
			}
			// Created only once userid is found; userid itself is not stored in any field.
			info = new UserInf();
		} catch (Exception e) {
			return info;
		}

		try {
			info.name = json.getString("truename");
		} catch (Exception e) {
		}
		try {
			info.nickname = json.getString("nickname");
		} catch (Exception e) {
		}
		try {
			// getString also turns a number into its text, so "sex": 0 gives gender "0".
			info.gender = json.getString("sex");
		} catch (Exception e) {
		}
		try {
			info.birthday = json.getString("birthday");
		} catch (Exception e) {
		}
		try {
			info.email = json.getString("email");
		} catch (Exception e) {
		}
		try {
			info.address = json.getString("address");
		} catch (Exception e) {
		}
		try {
			info.schoolName = json.getString("schoolname");
		} catch (Exception e) {
		}
		try {
			info.province = json.getString("province");
		} catch (Exception e) {
		}
		try {
			info.city = json.getString("city");
		} catch (Exception e) {
		}
		try {
			info.county = json.getString("county");
		} catch (Exception e) {
		}
		try {
			info.schoolId = json.getString("schoolid");
		} catch (Exception e) {
		}
		try {
			info.provinceId = json.getString("provinceid");
		} catch (Exception e) {
		}
		try {
			info.cityId = json.getString("cityid");
		} catch (Exception e) {
		}
		try {
			info.countyId = json.getString("countyid");
		} catch (Exception e) {
		}
		try {
			info.avatar = json.getString("avatar");
		} catch (Exception e) {
		}
		return info;
	}

	/**
	 * 0: the parcel carries only strings, no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Any new field must be written here and read in the Parcel constructor at the same
		// position.
		dest.writeString(name);
		dest.writeString(nickname);
		dest.writeString(gender);
		dest.writeString(birthday);
		dest.writeString(email);
		dest.writeString(address);
		dest.writeString(schoolName);
		dest.writeString(province);
		dest.writeString(city);
		dest.writeString(county);
		dest.writeString(schoolId);
		dest.writeString(provinceId);
		dest.writeString(cityId);
		dest.writeString(countyId);
		dest.writeString(avatar);
	}

	public String getName() {
		return name;
	}

	public String getNickname() {
		return nickname;
	}

	public String getGender() {
		return gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getEmail() {
		return email;
	}

	public String getAddress() {
		return address;
	}

	public String getSchoolName() {
		return schoolName;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getCounty() {
		return county;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCountyId() {
		return countyId;
	}

	public String getAvatar() {
		return avatar;
	}
}
