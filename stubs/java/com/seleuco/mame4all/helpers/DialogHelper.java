/*
 * Stand-in for MAME4all's DialogHelper, which is not part of this source: only the dialog that the
 * app dismisses when the "more" apk has been downloaded.
 */
package com.seleuco.mame4all.helpers;

import android.app.Dialog;

public class DialogHelper {
  public static Dialog mMoreDownloadingDialog;
}
