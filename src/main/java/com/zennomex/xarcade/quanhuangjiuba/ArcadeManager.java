/*
 * Tracks ROM and APK downloads made through Android's DownloadManager, and launches games. While a
 * download runs, the game id and download id map to each other in mDidByGidMap and mGidByDidMap,
 * and game downloads also keep their GameTO in mToByGidMap. The pseudo ids -1 and -2 stand for the
 * upgrade apk and the "more" apk. Each game download gets a ContentObserver that pushes percent
 * progress to that game's listener. onDownloadComplte, given a finished download id, clears the
 * maps, stores the game in the database, refreshes the cached downloaded list and notifies status
 * listeners.
 */
package com.zennomex.xarcade.quanhuangjiuba;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorrevik.android.base.util.PreferenceUtil;
import com.zennomex.xarcade.quanhuangjiuba.data.db.DatabaseUtil;
import com.zennomex.xarcade.quanhuangjiuba.data.model.AsyncModel;
import com.zennomex.xarcade.quanhuangjiuba.data.to.GameTO;
import com.zennomex.xarcade.quanhuangjiuba.download.FileHelper;
import com.zennomex.xarcade.quanhuangjiuba.ui.BaseActivity;
import com.zennomex.xarcade.quanhuangjiuba.ui.GameActivity;
import com.zennomex.xarcade.quanhuangjiuba.util.LOG;
import com.seleuco.mame4all.helpers.DialogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArcadeManager implements Constants {
  private DownloadManager               manager;
  /**
   * Created lazily on the first getInstance call and kept for the process lifetime.
   */
  private static ArcadeManager          mInstance;
  private Context                       mContext;
  /**
   * Cached database result, rebuilt only by refreshList.
   */
  private List<GameTO>                  mList;
  /**
   * Game id to DownloadManager id, also holding -1 and -2 for the apk downloads; isDownloading
   * reads only this map.
   */
  private Map<Long, Long>               mDidByGidMap             = new HashMap<Long, Long>();
  private Map<Long, Long>               mGidByDidMap             = new HashMap<Long, Long>();
  /**
   * Only game downloads are added here, so its size is the count of running ROM downloads.
   */
  private Map<Long, GameTO>             mToByGidMap              = new HashMap<Long, GameTO>();
  /**
   * Ids from mList, kept so IsDownloaded is a set lookup guarded by this set's lock.
   */
  private Set<Long>                     mDownloadedIdSet         = new HashSet<Long>();
  private Map<Long, DownloadObserver>   mDownloadObserverMap     = new HashMap<Long, DownloadObserver>();
  private Set<OnDownloadStatusChangedLinstener>   mLinstenerSet  = new HashSet<OnDownloadStatusChangedLinstener>();
  private Map<Long,OnProgressChangedLinstener> mProgressLinstenerMap = new HashMap<Long,OnProgressChangedLinstener>();
  
  /**
   * Loads the downloaded list at once so IsDownloaded answers correctly before any download
   * finishes.
   */
  private ArcadeManager() {
    mContext = XArcadeApp.get();
    manager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
    refreshList();
  }
  
  /**
   * One listener per game; a later call replaces the earlier one, and the entry is dropped on
   * completion or removeDownload.
   */
  public void setOnProgressChangedLinstener(long gid,OnProgressChangedLinstener l){
    mProgressLinstenerMap.put(gid, l);
  }

  public static ArcadeManager getInstance() {
    if (mInstance == null) {
      mInstance = new ArcadeManager();
    }
    return mInstance;
  }
  
  /**
   * Drops all listeners but leaves the download maps and observers in place, so running downloads
   * are still tracked.
   */
  public void onAppStop(){
    mLinstenerSet.clear();
    mProgressLinstenerMap.clear();
  }
  
  /**
   * A null database result leaves the id set empty rather than stale.
   */
  public void refreshList() {
    mList = DatabaseUtil.getInstance(mContext).getDownlaodedTOs();
    synchronized (mDownloadedIdSet) {
      mDownloadedIdSet.clear();
      if (mList != null) {
        for (GameTO to : mList) {
          mDownloadedIdSet.add(to.id);
        }
      }
    }
  }
  
  /**
   * Answers from the cached id set, not from the file on disk.
   */
  public boolean IsDownloaded(long id){
    boolean result = false;
    synchronized (mDownloadedIdSet) {
      result = mDownloadedIdSet.contains(Long.valueOf(id));
    }
    return result;
  }
  
  /**
   * Also true for the pseudo ids -1 and -2 while an apk download runs.
   */
  public boolean isDownloading(long gid){
    return mDidByGidMap.containsKey(gid);
  }
  
  public List<GameTO> getDownlaodedTOs(){
    return mList;
  }
  
  public void registerOnDownloadStatusChangedLinstener(OnDownloadStatusChangedLinstener l) {
    if (l != null) {
      synchronized (mLinstenerSet) {
        mLinstenerSet.add(l);
      }
    }
  }

  public void unRegisterOnDownloadStatusChangedLinstener(OnDownloadStatusChangedLinstener l) {
    if (l != null) {
      synchronized (mLinstenerSet) {
        mLinstenerSet.remove(l);
      }
    }
  }
  
  /**
   * Deletes any old file first so the new download is written under TO_MORE_NAME, the name
   * onDownloadComplte installs from; no observer is registered, so no progress is reported;
   * returns false when enqueue gives an id of 0 or less.
   */
  public boolean downloadMore(){
    boolean ret = false;
    File dir = FileHelper.getDefaultDIR();
    File file = new File(dir, TO_MORE_NAME);
    if (file.exists()) {
      file.delete();
    }
    final String url = "https://downloads.example/xaracademore/xarcade_more.apk";
    Request request = new Request(Uri.parse(url));
    request.setAllowedNetworkTypes(Request.NETWORK_WIFI | Request.NETWORK_MOBILE);
    request.setVisibleInDownloadsUi(false);
    request.setDestinationInExternalPublicDir(ARCADE_ROMPATH, TO_MORE_NAME);
    
    long did = manager.enqueue(request);
    if (did > 0) {
      // -2 marks the "more" apk download
      mDidByGidMap.put(-2L, did);
      mGidByDidMap.put(did, -2L);
      ret = true;
    }
    
    return ret;
  }
  
  /**
   * Needs a network and a stored KEY_NEW_VERSION_URL; a missing URL and an upgrade already running
   * both show the upgrading toast and return without enqueuing.
   */
  public void upgrade() {
    if(!XArcadeApp.hasConnectedNetwork()){
      Toast.makeText(XArcadeApp.get(), R.string.toast_net_error, Toast.LENGTH_SHORT).show();
      return;
    }
    PreferenceUtil pu = PreferenceUtil.getInstance(XArcadeApp.get());
    String url =  pu.getString(KEY_NEW_VERSION_URL, null);
    if(url == null || mDidByGidMap.containsKey(-1L)){
      Toast.makeText(mContext, R.string.toast_upgrading, Toast.LENGTH_SHORT).show();
      return;
    }
    
    File dir = FileHelper.getDefaultDIR();
    File file = new File(dir, UPGRADE_FILE_NAME);
    if (file.exists()) {
      file.delete();
    }
    Request request = new Request(Uri.parse(url));
    request.setAllowedNetworkTypes(Request.NETWORK_WIFI | Request.NETWORK_MOBILE);
    request.setVisibleInDownloadsUi(false);
    request.setDestinationInExternalPublicDir(ARCADE_ROMPATH, UPGRADE_FILE_NAME);
    
    long did = manager.enqueue(request);
    if (did > 0) {
      Toast.makeText(mContext, R.string.toast_upgrading, Toast.LENGTH_SHORT).show();
      // -1 marks the upgrade apk download
      mDidByGidMap.put(-1L, did);
      mGidByDidMap.put(did, -1L);
      // After a successful enqueue, any stored KEY_NEW_VERSION_CNTURL address is loaded once on a
      // new thread, with no result kept.
      final String cntUrl =  pu.getString(KEY_NEW_VERSION_CNTURL, null);
      if(!TextUtils.isEmpty(cntUrl)){
        new Thread(){
          public void run() {
            new AsyncModel<String>(mContext, Uri.parse(cntUrl),null).startLoad();


          };
        }.start();
      }
    }
  }
  
  public int getDownloadingSize(){
    return mToByGidMap.size();
  }

  /**
   * Refuses when 5 game downloads already run, when there is no network, or when this game is
   * already downloading; returns true only if DownloadManager accepted the request.
   */
  public boolean download(final GameTO to) {
    if(mToByGidMap.size() >= 5){
      Toast.makeText(mContext, R.string.toast_download_out_max_cnt, Toast.LENGTH_SHORT).show();
      return false;
    }
    
    if(!XArcadeApp.hasConnectedNetwork()){
      Toast.makeText(mContext, R.string.toast_net_error, Toast.LENGTH_SHORT).show();
      return false;
    }
    if(mToByGidMap.containsKey(to.id))
      return false;
    // Put before enqueue because the DownloadObserver constructor reads fileSize from this map;
    // removed again if enqueue fails.
    mToByGidMap.put(to.id, to);
    String romName = to.getRomPath();
    File dir = FileHelper.getDefaultDIR();
    File file = new File(dir, romName);
    if (file.exists()) {
      file.delete();
    }
    Request request = new Request(Uri.parse(to.downUrl));
    request.setAllowedNetworkTypes(Request.NETWORK_WIFI | Request.NETWORK_MOBILE);
    request.setVisibleInDownloadsUi(false);
    request.setDestinationInExternalPublicDir(ARCADE_ROMPATH, romName);
    
    long did = manager.enqueue(request);
    if (did > 0) {
      mDidByGidMap.put(to.id, did);
      mGidByDidMap.put(did, to.id);
      // The row URI of this download, watched with notifyForDescendants true.
      Uri uri = Uri.parse("content://downloads/my_downloads/" + did); 
      // The main-looper handler makes onChange, and so progress callbacks, run on the UI thread.
      DownloadObserver downloadObserver = new DownloadObserver(new Handler(Looper.getMainLooper()), did, to.id);
      synchronized (mDownloadObserverMap) {
        mDownloadObserverMap.put(did, downloadObserver);
      }
      mContext.getContentResolver().registerContentObserver(uri, true, downloadObserver);
      synchronized (mLinstenerSet) {
        for (OnDownloadStatusChangedLinstener l : mLinstenerSet) {
          l.onDownloadingAdded(to.id);
        }
      }
      if(!TextUtils.isEmpty(to.cntUrl)){
        new Thread(){
          public void run() {
            new AsyncModel<String>(mContext, Uri.parse(to.cntUrl),null).startLoad();
          };
        }.start();
      }
      return true;
    } else {
      mToByGidMap.remove(to.id);
      Toast.makeText(mContext, R.string.toast_add_download_faild, Toast.LENGTH_SHORT).show();
    }
    return false;
  }

  /**
   * Does nothing for a game that is not downloading; otherwise cancels it, clears all three maps,
   * unregisters its observer, drops its progress listener and reports it to status listeners as
   * failed.
   */
  public void removeDownload(long gid) {
    Long did = mDidByGidMap.get(gid);
    if (did != null) {
      manager.remove(did);
      mDidByGidMap.remove(gid);
      mToByGidMap.remove(gid);
      mGidByDidMap.remove(did);
      synchronized (mDownloadObserverMap) {
        if (mDownloadObserverMap.containsKey(did)) {
          mContext.getContentResolver().unregisterContentObserver(mDownloadObserverMap.get(did));
          mDownloadObserverMap.remove(did);
        }
      }
      synchronized(mProgressLinstenerMap){
        if(mProgressLinstenerMap.containsKey(gid)){
          mProgressLinstenerMap.remove(gid);
        }
      }
      synchronized (mLinstenerSet) {
        for (OnDownloadStatusChangedLinstener l : mLinstenerSet) {
          l.onDownloadingFailed(gid);
        }
      }
    }
  }
  
  /**
   * Returns -1 when the game is not downloading or the query throws. If DownloadManager reports a
   * negative total, to.fileSize is used instead; e.g. 1,500,000 of 4,000,000 bytes gives 37.5,
   * rounded up to 38.
   */
  public int getProgress(long gid){
    int ret = -1;
    Long did = mDidByGidMap.get(gid);
    GameTO to = mToByGidMap.get(gid);
    if(did != null && to != null){
      DownloadManager.Query q = new DownloadManager.Query();
      q.setFilterById(did);
      Cursor c = null;
      try {
        c = manager.query(q);
        if (c != null && c.getCount() > 0) {
          c.moveToFirst();
          double total = c.getDouble(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
          if (total < 0) {
            total = to.fileSize;
          }
          double downloaded = c.getDouble(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
          ret = (int) Math.ceil(100 * downloaded / total);
        }
      } catch (Exception e) {
      } finally {
        if (c != null) {
          c.close();
        }
      }
    }
    return ret;
  }

  /**
   * Takes the last path segment and strips a trailing _digits before .zip: ".../kof97_123.zip"
   * gives "kof97.zip", ".../a_b_12.zip" stays as is because the name part may hold no underscore,
   * and a URL with no slash gives null.
   */
  public static String getEmulatorGameFileNameByUrl(String url) {
    String fileName = null;
    if (url == null || url.length() == 0)
      return null;
    int index = url.lastIndexOf("/");
    if (index != -1) {
      fileName = url.substring(index + 1);
      Pattern p = Pattern.compile("([^_]*)_\\d+\\.zip$", Pattern.CASE_INSENSITIVE);
      Matcher m = p.matcher(fileName);
      if (m.matches()) {
        // Case-insensitive matching lets ".ZIP" match, but the result always ends in lower-case
        // ".zip".
        fileName = fileName.substring(0, fileName.lastIndexOf("_")) + ".zip";
      }
    }
    return fileName;
  }
  
  /**
   * Unknown download ids are ignored. -1 installs the upgrade apk and saves VERSION_CODE under
   * both version keys; -2 closes the "more" dialog and installs that apk. A game download is
   * persisted and its observer and listener removed.
   */
  public void onDownloadComplte(long did) {
    if(mGidByDidMap.containsKey(did)){
      final long gid = mGidByDidMap.get(did);
      if(gid == -1L){
        File file = new File(FileHelper.getDefaultDIR(), UPGRADE_FILE_NAME);
        XArcadeApp.intall(file);
        mDidByGidMap.remove(gid);
        mToByGidMap.remove(gid);
        mGidByDidMap.remove(did);
        PreferenceUtil pu = PreferenceUtil.getInstance(XArcadeApp.get());
        pu.saveInt(KEY_FROM_OLD_VERSION_CODE, Constants.VERSION_CODE);
        pu.saveInt(KEY_TO_NEW_VERSION_CODE, Constants.VERSION_CODE);
      }else if(gid == -2L){
        if (DialogHelper.mMoreDownloadingDialog != null) {
          DialogHelper.mMoreDownloadingDialog.dismiss();
          DialogHelper.mMoreDownloadingDialog = null;
        }
        File file = new File(FileHelper.getDefaultDIR(), TO_MORE_NAME);
        XArcadeApp.intall(file);
        mDidByGidMap.remove(gid);
        mToByGidMap.remove(gid);
        mGidByDidMap.remove(did);
      }
      // For -1 and -2 no GameTO was ever stored, so this is null and the game branch is skipped.
      final GameTO to = mToByGidMap.get(gid);
      if(to != null){
        mDidByGidMap.remove(gid);
        mToByGidMap.remove(gid);
        mGidByDidMap.remove(did);
        addDownloadedTO(to);
        synchronized (mDownloadObserverMap) {
          if (mDownloadObserverMap.containsKey(did)) {
            mContext.getContentResolver().unregisterContentObserver(mDownloadObserverMap.get(did));
            mDownloadObserverMap.remove(did);
          }
        }
        synchronized(mProgressLinstenerMap){
          if(mProgressLinstenerMap.containsKey(gid)){
            mProgressLinstenerMap.remove(gid);
          }
        }
      }
    }
  }
  
  /**
   * Writes to the database before refreshList, so the reloaded list and id set already contain
   * this game when listeners hear onDownloadedAdded.
   */
  public void addDownloadedTO(GameTO to){
    long gid = to.id;
    DatabaseUtil.getInstance(mContext).addDownloadTO(to);
    refreshList();
    synchronized (mLinstenerSet) {
      for (OnDownloadStatusChangedLinstener l : mLinstenerSet) {
        l.onDownloadedAdded(gid);
      }
    }
  }
  
  public boolean startGame(GameTO to){
    return startGame(to, false);
  }
  
  /**
   * In single-game mode the default game skips the file check and the onStartGame callback. Any
   * other game needs its ROM file in the default directory, and the current activity must be a
   * BaseActivity. Returns false only when that file is missing.
   */
  public boolean startGame(GameTO to,boolean adv){
    Activity a = XArcadeApp.get().getCurrentActivity();
    String romName = to.getRomPath();
    boolean isDefaultGame = XArcadeApp.isSingleGameModel() && to.id == XArcadeApp.getDefaultGameTO().id;
    if(!isDefaultGame) {
      File dir = FileHelper.getDefaultDIR();
      File file = new File(dir, romName);
      if(!file.exists()){
          Toast.makeText(mContext, R.string.toast_game_unexists, Toast.LENGTH_SHORT).show();
        return false;
      }
      ((BaseActivity)a).onStartGame(to);
    }
    
    // Ensures the neogeo.zip file exists before the emulator activity starts.
    checkNeogeo();
    Intent intent = new Intent(XArcadeApp.get().getCurrentActivity(),GameActivity.class);
    intent.putExtra("ROM_NAME", romName);
    // ROM_PATH is the absolute ARCADE_DIR, while ROM_NAME is the game's rom path inside it.
    intent.putExtra("ROM_PATH", ARCADE_DIR);
    intent.putExtra("NUM_OF_BUTTON", to.num_by_button);
    intent.putExtra("BPLUSX", to.dplusx);
    
    XArcadeApp.get().getCurrentActivity().startActivityForResult(intent,0);
    // For ids above 0, a background thread adds one to the start count and, the first time only
    // (the flag defaults to true), clears the flag and uploads the start log.
    if(to.id > 0){
      new Thread(){
        @Override
        public void run() {
          Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
          DatabaseUtil.getInstance(mContext).onAddStartCnt(to.id);
          if(PreferenceUtil.getInstance(mContext).
              getBoolean(KEY_FIRST_START_GAME_IN_SINGLEMODLE, true)){
            PreferenceUtil.getInstance(mContext).
            saveBoolean(KEY_FIRST_START_GAME_IN_SINGLEMODLE, false);
            LOG.hj("startGame", "startGame 111");
            XArcadeApp.get().uploadStartLog();
          }
        }
      }.start();
    }
    return true;
  }
  
  /**
   * Copies the bundled asset only when nothing exists at NEOGEO_PATH.
   */
  private void checkNeogeo(){
    Activity a = XArcadeApp.get().getCurrentActivity();
    File neogeoFile = new File(NEOGEO_PATH);
    if(!neogeoFile.exists()){
      copyFileToSD(a,neogeoFile);
    }
  }
  
  /**
   * Writes to NEOGEO_PATH; the only caller shown passes that same path as file.
   */
  private void copyFileToSD(Context context,File file){
    if(!file.getParentFile().exists()){
      file.getParentFile().mkdirs();
    }
    InputStream is = null;
    FileOutputStream fos = null;
    int count = 0;
    try {
      is = context.getAssets().open("neogeo.zip");
      fos = new FileOutputStream(NEOGEO_PATH);
      byte[] b = new byte[8192];
      // Copies in 8 KB chunks until read returns -1 at the end of the asset.
      while((count = is.read(b)) > 0){
        fos.write(b, 0, count);
      }
    } catch (IOException e) {
      // Removes a partial copy so the next checkNeogeo tries again.
      file.delete();
    } finally{
      try {
        if (fos != null) {
          fos.close();
        }
        if (is != null) {
          is.close();
        }
      } catch (IOException e) {
      }
    }
    
  }
  
  /**
   * Callbacks run while mLinstenerSet is locked and being iterated, so a listener that registers
   * or unregisters from inside a callback changes the set mid-loop.
   */
  public static interface OnDownloadStatusChangedLinstener{
    public void onDownloadingAdded(long gid);
    public void onDownloadedAdded(long gid);
    public void onDownloadedDeleted(long gid);
    public void onDownloadingFailed(long gid);
  }
  
  /**
   * One per running game download. The constructor needs the game's entry in mToByGidMap and keeps
   * its fileSize as the fallback total.
   */
  private class DownloadObserver extends ContentObserver{

    private long mDid;
    private long mGid;
    private long mFileSize;
    
    public DownloadObserver(Handler handler,long id,long gid) {
      super(handler);
      mDid = id;
      mGid = gid;
      mFileSize = mToByGidMap.get(mGid).fileSize;
    }
    
    /**
     * Does nothing unless a progress listener is set for this game. It computes the same
     * rounded-up percent as getProgress and ignores any query failure.
     */
    public void onChange(boolean selfChange) {
      OnProgressChangedLinstener ol = mProgressLinstenerMap.get(mGid);
      if(ol != null){
        DownloadManager.Query q = new DownloadManager.Query();
        q.setFilterById(mDid);
        Cursor c = null;
        try {
          c = manager.query(q);
          if (c != null && c.getCount() > 0) {
            c.moveToFirst();
            double total = c.getDouble(c
                .getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            if (total < 0) {
              total = mFileSize;
            }
            double downloaded = c.getDouble(c
                .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            ol.onChanged((int) Math.ceil(100 * downloaded / total));
          }
        } catch (Exception e) {
        } finally {
          if (c != null) {
            c.close();
          }
        }
        
      }
    }
    
  }
  
  /**
   * Receives the rounded-up download percent on the main thread.
   */
  public static interface OnProgressChangedLinstener{
    public void onChanged(int progress);
  }
}
