/*
 * Sets up the app process at startup. In the main process on Android 8.0 or later it registers a
 * silent, badge-free notification channel, then initializes the UMConfigure SDK. The process name,
 * read from /proc, decides whether the channel is created, so secondary processes skip that step.
 */
package com.ixretor.music.musicclip.audioclip;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;

import java.io.BufferedReader;
import java.io.FileReader;

public class MusicClipApplication
  extends Application
{
  public static boolean clipSaved = true;

  public static String channelId = "save";

  public MusicClipApplication() {}





  @Override
  public void onCreate()
  {
    super.onCreate();
    try
    {
      String processName = getProcessName();
      // The process name equals the package name only in the main process, and NotificationChannel
      // needs API 26 (O).
      if ((!TextUtils.isEmpty(processName)) && (processName.equals(getPackageName())) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O))
      {
        createNotificationChannel();
      }
      

      // This shares the try block with the channel step, so an exception there also skips this
      // init.
      UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", 1, null);

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public static String getProcessName() {
    String processName = null;
    
    BufferedReader in = null;
    try
    {
      in = new BufferedReader(new FileReader("/proc/" + android.os.Process.myPid() + "/cmdline"));
      
      // The cmdline file ends in NUL bytes, and trim removes them because it strips every
      // character at or below U+0020. An empty file makes readLine return null, and the catch
      // turns that into a null result.
      processName = in.readLine().trim();
      in.close();
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
    return processName;
  }
  
  public void createNotificationChannel() {
    // Once a channel exists, sound, vibration and badge settings set here
    // no longer change it.
    NotificationChannel channel = new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT);
    channel.setSound(null, null);
    channel.enableVibration(false);
    channel.setShowBadge(false);
    NotificationManager notificationManager = (NotificationManager)getSystemService("notification");
    if (notificationManager != null) {
      notificationManager.createNotificationChannel(channel);
    }
  }
}
