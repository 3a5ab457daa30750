/*
 * Parcelable game record that GameTOParser fills from JSON. writeToParcel writes fixed blocks in
 * order: two longs, two ints and seven strings, then a snapshot count and the snapshot array. The
 * Parcel constructor reads them back in that exact order and with those sizes, so both must change
 * together. romPath and index are not parceled. romPath is rebuilt lazily from downUrl, while
 * index comes back as 0.
 */
package com.zennomex.xarcade.quanhuangjiuba.data.to;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

import com.zennomex.xarcade.quanhuangjiuba.ArcadeManager;

public class GameTO extends ResTO {
    public long id;
    public String romPath;
    public String icon;
    public String name;
    public String desc;
    public String language;
    public String category;
    public String downUrl;
    public String cntUrl;
    public long fileSize;
    public int dplusx;
    public int num_by_button;

    public String[] snapshontArr;
    /**
     * Not written to the parcel, so it reads back as 0 after unparceling.
     */
    public int index;

    public GameTO() {
        clz = Clz.GameTO;
    }

    /**
     * Computes the file name from downUrl on the first call and caches it. Later changes to
     * downUrl do not change an already cached romPath.
     */
    public String getRomPath() {
        if (romPath == null) {
            romPath = ArcadeManager.getEmulatorGameFileNameByUrl(downUrl);
        }
        return romPath;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Order is id then fileSize; the reader takes index 0 and 1 in the same order.
        long[] longs = {
                id, fileSize
        };
        out.writeLongArray(longs);

        int[] ints = {
                dplusx, num_by_button
        };
        out.writeIntArray(ints);

        // Seven strings in this order; the reader allocates exactly seven and maps them by
        // position.
        String[] strs = {
                name, icon, desc, language, category, downUrl, cntUrl
        };
        out.writeStringArray(strs);

        // The count comes first because readStringArray needs a destination of the written length.
        // For example, 3 snapshots write 3 and then the array. A null or empty array writes 0 and
        // no array, and reads back as null.
        if (snapshontArr != null) {
            out.writeInt(snapshontArr.length);
            out.writeStringArray(snapshontArr);
        } else {
            out.writeInt(0);
        }
    }

    public static final Parcelable.Creator<GameTO> CREATOR = ParcelableCompat.newCreator(new ParcelableCompatCreatorCallbacks<GameTO>() {

        @Override
        public GameTO createFromParcel(Parcel in, ClassLoader arg1) {
            return new GameTO(in);
        }

        @Override
        public GameTO[] newArray(int size) {
            return new GameTO[size];
        }
    });

    public GameTO(Parcel in) {
        // Set here because this constructor does not call the no-arg one.
        clz = Clz.GameTO;
        // The sizes 2, 2 and 7 must equal what writeToParcel writes.
        long[] lValues = new long[2];
        in.readLongArray(lValues);
        this.id = lValues[0];
        this.fileSize = lValues[1];

        int[] iValues = new int[2];
        in.readIntArray(iValues);
        this.dplusx = iValues[0];
        this.num_by_button = iValues[1];

        String[] strs = new String[7];
        in.readStringArray(strs);
        this.name = strs[0];
        this.icon = strs[1];
        this.desc = strs[2];
        this.language = strs[3];
        this.category = strs[4];
        this.downUrl = strs[5];
        this.cntUrl = strs[6];

        int count = in.readInt();
        if (count > 0) {
            snapshontArr = new String[count];
            in.readStringArray(snapshontArr);
        }
    }
}
