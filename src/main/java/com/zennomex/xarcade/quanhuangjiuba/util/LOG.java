/*
 * Static logging helpers: a DEBUG flag, two entry points with empty bodies, a converter from a
 * Throwable to its printed stack trace, and a writer that appends text to a file under external
 * storage.
 */
package com.zennomex.xarcade.quanhuangjiuba.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;

public abstract class LOG {
    public static final boolean DEBUG = false;

    public static void Exception(String TAG, Throwable e) {
    }

    public static void hj(String TAG, String msg) {
    }

    public static String getStackTrace(Throwable t) {
        // A null Throwable returns a fixed message instead of failing, so callers can pass any
        // caught value.
        if (t == null) {
            return "Exception message is null";
        } else {
            StringWriter sw = new StringWriter();
            // The trace is written into the in-memory StringWriter, so toString returns the full
            // trace text.
            PrintWriter pw = new PrintWriter(sw, true);
            t.printStackTrace(pw);
            pw.flush();
            sw.flush();

            return sw.toString();
        }
    }

    public static void logForFile(String log, String fileName) {
        OutputStream out = null;
        try {
            File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/dorrevik/logs/xwifi/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The folder is checked again because mkdirs can fail. If it still does not exist,
            // nothing is written.
            if (dir.exists()) {
                File file = new File(dir, fileName + ".dorrevik.txt");
                // The true flag makes the stream append, so repeated calls with the same fileName
                // add to one file named fileName plus ".dorrevik.txt".
                out = new FileOutputStream(file, true);
                out.write(log.getBytes("utf-8"));
                out.flush();
            }
        } catch (Exception e) {
        } finally {
            // out stays null if the stream was never opened, so close runs only on a stream that
            // was actually opened.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
