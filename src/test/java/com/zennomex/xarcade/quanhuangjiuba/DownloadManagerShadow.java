package com.zennomex.xarcade.quanhuangjiuba;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.os.Environment;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDownloadManager;

/** Robolectric's DownloadManager, whose cursor also reads its byte counts as doubles, as a device's does. */
@Implements(DownloadManager.class)
public class DownloadManagerShadow extends ShadowDownloadManager {

    @Implementation
    @Override
    protected Cursor query(DownloadManager.Query query) {
        return new CursorWrapper(super.query(query)) {
            @Override
            public double getDouble(int columnIndex) {
                // Byte counts are longs; widening them gives code that reads these columns as
                // doubles the same numbers.
                return getLong(columnIndex);
            }
        };
    }

    /** A device of the app's era (targetSdkVersion 17) takes any folder of external storage, not only the standard ones. */
    @Implements(DownloadManager.Request.class)
    public static class RequestShadow extends ShadowDownloadManager.ShadowRequest {
        @RealObject
        private DownloadManager.Request request;

        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            File dir = Environment.getExternalStoragePublicDirectory(dirType);
            // The folder is created here so downloads into a non-standard type such as the rom
            // path have somewhere to go.
            dir.mkdirs();
            setDestinationFromBase(dir, subPath);
            return request;
        }
    }
}
