/*
 * Shared constants that ArcadeManager gets by implementing this interface: the version code, page
 * ids, storage paths and file names, package names, preference keys and the emulator exit result
 * code. Downloads go to ARCADE_ROMPATH relative to the external public storage root. NEOGEO_PATH
 * and ARCADE_DIR are absolute paths under /sdcard.
 */
package com.zennomex.xarcade.quanhuangjiuba;

public interface Constants {
  /**
   * -100 in debug builds and 100 otherwise; onDownloadComplte stores this value under both version
   * keys after an upgrade install.
   */
  public static final int VERSION_CODE = BuildConfig.DEBUG ? -100 : 100;
  
  public static final int PAGE_MORE = 1;     //应用推荐页
  public static final int PAGE_MY = 2;       //我的页
  public static final int PAGE_LOCAL = 3;    //本地页
  public static final int PAGE_HIDE = 4;
  
  /**
   * Passed to GameActivity as ROM_PATH; the trailing slash lets NEOGEO_PATH be built by plain
   * concatenation.
   */
  public static final String ARCADE_DIR = "/sdcard/xarcade/";
  public static final String NEOGEO_PATH = ARCADE_DIR+"roms/neogeo.zip";
  
  /**
   * Name of the upgrade apk, deleted before each upgrade download and installed from the default
   * directory when it completes.
   */
  public static final String UPGRADE_FILE_NAME = "dj_jjxbw.apk";
  /**
   * Name of the "more" apk, handled the same way under pseudo id -2.
   */
  public static final String TO_MORE_NAME = "toMore.apk";
  
  public static final String PATH_NAME = "/xarcade/";
  /**
   * Evaluates to "/xarcade/roms", the subdirectory passed to setDestinationInExternalPublicDir for
   * every download.
   */
  public static final String ARCADE_ROMPATH = PATH_NAME+"roms";
  public static final String PKG_JIANGE_XARXCADE = "com.zennomex.xarcade";
  public static final String PKG_XARXCADE = "com.dorrevik.xarcade";
  
  //Preferences Key
  public static final String KEY_GAMETO = "KEY_GAMETO";
  public static final String KEY_GID = "KEY_GID";
  public static final String KEY_FROM_OLD_VERSION_CODE = "KEY_FROM_OLD_VERSION_CODE";
  public static final String KEY_TO_NEW_VERSION_CODE = "KEY_TO_NEW_VERSION_CODE";
  public static final String KEY_NEW_VERSION_CODE = "KEY_NEW_VERSION_CODE";
  public static final String KEY_NEW_VERSION_IS_FORCE_UPFRADE = "KEY_NEW_VERSION_IS_FORCE_UPFRADE";
  public static final String KEY_NEW_VERSION_DESC = "KEY_NEW_VERSION_DESC";
  /**
   * Holds the upgrade download URL; upgrade does nothing but show a toast when it is absent.
   */
  public static final String KEY_NEW_VERSION_URL = "KEY_NEW_VERSION_URL";
  public static final String KEY_NEW_VERSION_CNTURL = "KEY_NEW_VERSION_CNTURL";
  public static final String KEY_CAN_NOT_SHOW_UPGRADE_DIALOG_VERSION_CODE = "KEY_CAN_NOT_SHOW_UPGRADE_DIALOG_VERSION_CODE";
  public static final String KEY_ADV_ID = "KEY_ADV_ID";
  public static final String KEY_ADV_LINK = "KEY_ADV_LINK";
  public static final String KEY_ADV_NOTIFICATION_TIME = "KEY_ADV_NOTIFICATION_TIME";
  public static final String KEY_ADV_NOTIFICATION_LINKED_ID = "KEY_ADV_NOTIFICATION_LINKED_ID";
  public static final String KEY_ADV_LOADING_ID = "KEY_ADV_LOADING_ID";
  public static final String KEY_ADV_LOADING_LINK = "KEY_ADV_LOADING_LINK";
  public static final String KEY_ADV_LOADING_ICON = "KEY_ADV_LOADING_ICON";
  public static final String KEY_APP_START_CNT = "KEY_APP_START_CNT";
  public static final String KEY_IS_APP_FIRST_START = "KEY_IS_APP_FIRST_START";
  /**
   * The stored key string differs from the constant's name, so existing saved values live under
   * "KEY_IS_FIRST_SHOW_LOCAL".
   */
  public static final String KEY_SHOW_LOCAL_DIALOG  = "KEY_IS_FIRST_SHOW_LOCAL";
  public static final String KEY_IS_FIRST_MORE = "KEY_IS_FIRST_MORE";
  public static final String KEY_EXCEPTION = "KEY_EXCEPTION";
  public static final String KEY_WAITING_EXCEPTION = "KEY_WAITING_EXCEPTION";
  public static final String KEY_BAR_HEIGHT = "KEY_BAR_HEIGHT";
  public static final String KEY_ON_SHOWING_PAGE = "KEY_ON_SHOWING_PAGE";
  public static final String KEY_LAST_SHOWING_PAGE ="KEY_LAST_SHOWING_PAGE" ;
  public static final String KEY_START_ACTIVITY_FROM_START_GAME = "KEY_START_ACTIVITY_FROM_START_GAME";
  public static final String KEY_LIST_FIRST_POSITION = "KEY_LIST_FIRST_POSITION";
  public static final String KEY_SEARCH_KEY = "KEY_SEARCH_KEY";
  public static final String KEY_IS_DEFAULT_START_GAME_MODEL = "KEY_IS_DEFAULT_START_GAME_MODEL";
  /**
   * Read with a default of true; startGame sets it to false on the first start of a positive game
   * id and uploads the start log that one time.
   */
  public static final String KEY_FIRST_START_GAME_IN_SINGLEMODLE = "KEY_FIRST_START_GAME_IN_SINGLEMODLE";
  
  //退出Arcade时的返回值
  public static final int RESULT_CODE_EXIT = -1;
}
