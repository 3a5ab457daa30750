/*
 * Defines URI scheme names as interface constants; each value is the bare scheme, without the
 * colon separator.
 */
package com.dorrevik.android.base;

public interface Contract {
	/*URI*/
	public static final String URI_DB_SCHEME = "db";
	public static final String URI_CMD_SCHEME = "cmd";
	public static final String URI_APP_ICON_SCHEME = "app";
	public static final String URI_APK_ICON_SCHEME = "apk";
	public static final String URI_NET_SCHEME = "http";
}
