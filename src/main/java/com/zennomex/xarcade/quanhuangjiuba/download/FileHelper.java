/*
 * Gives the directory downloaded game files go to: the external storage public directory named by
 * ARCADE_ROMPATH in Constants.
 */
package com.zennomex.xarcade.quanhuangjiuba.download;

import android.os.Environment;

import com.zennomex.xarcade.quanhuangjiuba.Constants;

import java.io.File;

public class FileHelper implements Constants {

  /**
   * @return 下载的游戏所在的目录
   */
  public static File getDefaultDIR() {
    return Environment.getExternalStoragePublicDirectory(ARCADE_ROMPATH);
  }
}
