/*
 * Launch screen that starts the bundled game through the shared BaseActivity and ArcadeManager
 * flow. Alongside the start, it records where a newer app version can be fetched, for use later.
 */
package com.zennomex.xarcade.quanhuangjiuba.ui;

import android.os.Bundle;

import com.dorrevik.android.base.data.AsyncCallback;
import com.dorrevik.android.base.util.PreferenceUtil;
import com.zennomex.xarcade.quanhuangjiuba.ArcadeManager;
import com.zennomex.xarcade.quanhuangjiuba.XArcadeApp;
import com.zennomex.xarcade.quanhuangjiuba.data.UriUtil;
import com.zennomex.xarcade.quanhuangjiuba.data.model.AsyncModel;
import com.zennomex.xarcade.quanhuangjiuba.data.to.GameTO;
import com.zennomex.xarcade.quanhuangjiuba.data.to.UpgradeTO;

/**
 * 启动页：显示自带游戏的LoadingView，检查新版本，启动游戏
 */
public class MainActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    GameTO to = XArcadeApp.getDefaultGameTO();
    onStartGame(to);
    checkVersion();
    // The version check is started before the game, but the game start does not depend on its
    // result.
    ArcadeManager.getInstance().startGame(to);
  }

  private void checkVersion() {
    new AsyncModel<UpgradeTO>(this, UriUtil.getCheckVersionUrl(), new AsyncCallback<UpgradeTO>() {
      @Override
      public void onSuccess(UpgradeTO to) {
        // Only a strictly greater version code is stored, and both the download URL and the count
        // URL go into preferences. For equal or older versions nothing is written, so values saved
        // earlier stay as they are.
        if (to.newVersion > VERSION_CODE) {
          PreferenceUtil pu = PreferenceUtil.getInstance(XArcadeApp.get());
          pu.saveString(KEY_NEW_VERSION_URL, to.url);
          pu.saveString(KEY_NEW_VERSION_CNTURL, to.cntUrl);
        }
      }

      @Override
      public void onFailure(Throwable e) {
      }
    }).startLoad();
  }
}
