/*
 * Recreates UserInf objects from a Parcel and allocates UserInf arrays, following the
 * Parcelable.Creator contract.
 */
package com.alsatix.ilexue.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class UserInfCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return new UserInf(source);
	}

	@Override
	public Object[] newArray(int size) {
		return new UserInf[size];
	}

}
