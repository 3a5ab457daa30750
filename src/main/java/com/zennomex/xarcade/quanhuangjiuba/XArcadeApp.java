/*
 * Application object that keeps a static instance and the single RequestQueue. It registers an
 * HTTP executor for JsonRequest with the game, upgrade and reply JSON parsers and a ten-minute
 * cache. The static helpers go through that instance, so they work only after onCreate has run. It
 * also tracks the current activity, reads the single-game preference, builds the bundled game
 * entry, opens an APK installer, and scales design sizes to the screen width.
 */
package com.zennomex.xarcade.quanhuangjiuba;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.dorrevik.android.base.data.Cache;
import com.dorrevik.android.base.data.HttpRequestExecutor;
import com.dorrevik.android.base.data.HttpUrlConnectionStack;
import com.dorrevik.android.base.data.RequestQueue;
import com.dorrevik.android.base.data.extra.JsonRequest;
import com.dorrevik.android.base.util.PreferenceUtil;
import com.zennomex.xarcade.quanhuangjiuba.data.UriUtil;
import com.zennomex.xarcade.quanhuangjiuba.data.json.GameTOParser;
import com.zennomex.xarcade.quanhuangjiuba.data.json.SimpleReplyTOParser;
import com.zennomex.xarcade.quanhuangjiuba.data.json.UpgradeTOParser;
import com.zennomex.xarcade.quanhuangjiuba.data.model.AsyncModel;
import com.zennomex.xarcade.quanhuangjiuba.data.to.GameTO;
import com.zennomex.xarcade.quanhuangjiuba.data.to.SimpleReplyTO;
import com.zennomex.xarcade.quanhuangjiuba.ui.BaseActivity;

import java.io.File;

public class XArcadeApp extends Application implements Constants {
  /**
   * 10 * 60 * 1000 ms, which is ten minutes.
   */
  private static final long CACHE_EXPIRED_TIME = 10 * 60 * 1000;
  private static final String DEFAULT_GAME_ROM = "kof97.zip";

  private static XArcadeApp mInstance;
  private BaseActivity mCurrentActivity;
  private RequestQueue mRequestQueue;

  @Override
  public void onCreate() {
    super.onCreate();
    mInstance = this;
    mRequestQueue = new RequestQueue();
    try {
      // The executor is registered under JsonRequest's simple name, so only requests whose
      // getBaseClazz returns that name reach it.
      mRequestQueue.registerExecutor(JsonRequest.class.getSimpleName(), new HttpRequestExecutor<Object>(
          HttpUrlConnectionStack.newInstance(this, null, null),
          new JsonRequest.Parser(new GameTOParser(), new UpgradeTOParser(), new SimpleReplyTOParser()),
          new Cache(CACHE_EXPIRED_TIME)));
    } catch (Exception e) {
      // A failure while building the stack or parsers stops startup, instead of leaving the queue
      // without a JSON executor.
      throw new IllegalStateException(e);
    }
  }

  public static XArcadeApp get() {
    return mInstance;
  }

  public static boolean hasConnectedNetwork() {
    ConnectivityManager cm = (ConnectivityManager) mInstance.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm.getActiveNetworkInfo();
    // No active network counts as disconnected.
    return info != null && info.isConnected();
  }

  public static void intall(File file) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
    // NEW_TASK is needed because the intent is started from the application context rather than
    // from an activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    mInstance.startActivity(intent);
  }

  public BaseActivity getCurrentActivity() {
    return mCurrentActivity;
  }

  public void setCurrentActivity(BaseActivity activity) {
    mCurrentActivity = activity;
  }

  public static boolean isSingleGameModel() {
    // Defaults to true when the key has never been saved.
    return PreferenceUtil.getInstance(mInstance).getBoolean(KEY_IS_DEFAULT_START_GAME_MODEL, true);
  }

  /**
   * 本应用自带的游戏
   */
  public static GameTO getDefaultGameTO() {
    GameTO to = new GameTO();
    to.id = 1;
    to.name = mInstance.getString(R.string.app_name);
    to.romPath = DEFAULT_GAME_ROM;
    to.num_by_button = 4;
    return to;
  }

  public void uploadStartLog() {
    new AsyncModel<SimpleReplyTO>(this, UriUtil.getStartlogUri(), null).startLoad();
  }

  public RequestQueue getRequestQueue() {
    return mRequestQueue;
  }

  public String getHeadValue() {
    return VERSION_CODE + "|" + getString(R.string.channel_id) + "|" + getPackageName();
  }

  /**
   * @return 720像素宽的设计稿上的长度，按屏幕宽度缩放
   */
  public int getIntForScalX(int x) {
    // Example: on a 1080-pixel-wide screen, 100 design units become 150 pixels, with the result
    // truncated.
    return (int) (x * getResources().getDisplayMetrics().widthPixels / 720f);
  }

  /**
   * @return 设计稿上的字号，按屏幕宽度缩放，单位sp
   */
  public float getTextSize(int size) {
    // Dividing by scaledDensity converts scaled pixels to sp. Example: 1080 px wide with
    // scaledDensity 3 maps size 30 to 45 px, then to 15.
    return getIntForScalX(size) / getResources().getDisplayMetrics().scaledDensity;
  }
}
