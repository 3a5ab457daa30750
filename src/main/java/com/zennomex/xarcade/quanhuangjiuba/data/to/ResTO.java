/*
 * Parcelable base for transfer objects carrying a Clz tag. Its writeToParcel writes nothing, so
 * each subclass supplies its own.
 */
package com.zennomex.xarcade.quanhuangjiuba.data.to;

import android.os.Parcel;
import android.os.Parcelable;

public class ResTO implements Parcelable {

    public Clz clz;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

}
