/*
 * Forwards the download id from each download-complete broadcast to the ArcadeManager singleton; a
 * broadcast without the id passes -1.
 */
package com.zennomex.xarcade.quanhuangjiuba.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zennomex.xarcade.quanhuangjiuba.ArcadeManager;

/**
 * 下载完成时通知ArcadeManager
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    ArcadeManager.getInstance().onDownloadComplte(intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1));
  }
}
