/*
 * Parcelable creator that rebuilds a TemplateModel$$Parcelable wrapper from a parcel and allocates
 * typed arrays of it, as Android requires for Parcelable types.
 */
package com.dalroro.travelpictorial;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;

final class TemplateModelParcelableCreator implements Parcelable.Creator<TemplateModel$$Parcelable> {
	@Override
	public TemplateModel$$Parcelable createFromParcel(Parcel parcel) {
		return fromParcel(parcel);
	}

	@Override
	public TemplateModel$$Parcelable[] newArray(int size) {
		return newModelArray(size);
	}

	public TemplateModel$$Parcelable fromParcel(Parcel parcel) {
		// A fresh IdentityCollection per read lets the parceler library restore shared or cyclic
		// references within this one parcel.
		return new TemplateModel$$Parcelable(TemplateModel$$Parcelable.read(parcel, new IdentityCollection()));
	}

	public TemplateModel$$Parcelable[] newModelArray(int size) {
		return new TemplateModel$$Parcelable[size];
	}
}
