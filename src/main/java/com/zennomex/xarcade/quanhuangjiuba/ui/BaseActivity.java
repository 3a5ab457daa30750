/*
 * Base activity for the app's screens. It registers itself with XArcadeApp as the current
 * activity, and shows a game's LoadingView as its whole content when the game starts. It closes
 * when a child activity returns RESULT_CODE_EXIT, and it lets that view handle the back key first.
 */
package com.zennomex.xarcade.quanhuangjiuba.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zennomex.xarcade.quanhuangjiuba.Constants;
import com.zennomex.xarcade.quanhuangjiuba.XArcadeApp;
import com.zennomex.xarcade.quanhuangjiuba.data.to.GameTO;
import com.zennomex.xarcade.quanhuangjiuba.ui.widget.LoadingView;

public class BaseActivity extends Activity implements Constants {
  private LoadingView mLoadingView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    XArcadeApp.get().setCurrentActivity(this);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Registered again on resume, so the app points back at this activity after another activity
    // has replaced it as current.
    XArcadeApp.get().setCurrentActivity(this);
  }

  /**
   * 游戏启动时显示它的LoadingView
   */
  public void onStartGame(GameTO to) {
    mLoadingView = new LoadingView(this, to);
    setContentView(mLoadingView);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_CODE_EXIT) {
      finish();
    }
  }

  @Override
  public void onBackPressed() {
    // With no LoadingView yet, or when the view declines the key, the default back behaviour runs.
    if (mLoadingView == null || !mLoadingView.onBackPressed()) {
      super.onBackPressed();
    }
  }
}
