package cn.jpush.android.service;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;

import cn.jpush.android.data.JPushLocalNotification;
import cn.jpush.android.data.MessageStore;
import cn.jpush.android.data.NotificationRecord;
import cn.jpush.android.util.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LocalNotificationManager
{
  static final String[] strings = {
    decode(""), decode(""), decode(""), decode(""), decode(""),
    decode(""), decode(""), decode(""), decode(""), decode(""),
    decode(""), decode(""), decode(""), decode("")
  };
  private static LocalNotificationManager instance = null;
  private static ExecutorService executor = Executors.newSingleThreadExecutor();
  static MessageStore database = null;
  static NotificationRecord record = new NotificationRecord();
  private Handler handler = null;
  Context context = null;
  String packageName = "";
  
  private LocalNotificationManager(Context context)
  {
    Logger.verbose();
    this.handler = new Handler(Looper.getMainLooper());
    this.context = context;
    this.packageName = this.context.getPackageName();
  }
  
  public static LocalNotificationManager getInstance(Context context)
  {
    Logger.verbose();
    if (instance == null) {
      instance = new LocalNotificationManager(context);
    }
    return instance;
  }
    
  public static boolean clearNotification(Context context, long notificationId)
  {
    Cursor localCursor = null;
    Logger.info(strings[6], strings[13]);
    if (database == null) {
      database = new MessageStore(context);
    }
    try {
      database.open();
      
      localCursor = database.queryByKey(notificationId, 0);
      
      MessageStore.readMessage(localCursor, record);
      
      if (record.getStatus() > 0) {
        new StringBuilder(strings[12]).append(record.getStatus()).toString();
        Logger.verbose();
        database.updateMessage(notificationId, 0, 1, 0, record.getContent(), record.getBroadcastTime(), record.getCreateTime());
      }
    } catch (Exception e) {
      return false;
    } finally {
      if (localCursor != null) {
        localCursor.close();
      }
      database.close();
    }
    return true;
  }
  
  public static void refreshRecords(Context context) {
    Logger.info(strings[6], strings[8]);
    if (database == null) {
      database = new MessageStore(context);
    }
    database.open();
    try {
      if (database.markAllRead()) {
        Logger.verbose();
      }
    } finally {
      database.close();
    }
  }
  
  private void scheduleNotification(long notificationId, long delay)
  {
    Logger.verbose();
    
    if (notificationId < 0L) {
      Logger.warn();
      return;
    }
    
    if (this.handler != null) {
      NotificationTriggerTask runnable = new NotificationTriggerTask(this, notificationId);
      if (delay <= 0L) {
        Logger.verbose();
        this.handler.post(runnable);
      } else {
        new StringBuilder(strings[11]).append(delay).toString();
        Logger.verbose();
        this.handler.postDelayed(runnable, delay);
      }
    }
  }
  
  public final void rescheduleDueNotifications(Context context)
  {
    Cursor localCursor = null;
    Logger.verbose();
    try {
      if (database == null) {
        database = new MessageStore(context);
      }
      try {
        database.open();
        
        long ms = System.currentTimeMillis();
        localCursor = database.queryByTimeWindow(ms, 300000L);
        if (localCursor.moveToFirst()) {
          do {
            MessageStore.readMessage(localCursor, record);
            
            scheduleNotification(record.getNotificationId(), record.getBroadcastTime() - ms);
          } while (localCursor.moveToNext());
        }
      } catch (Exception e) {
        throw e;
      } finally {
        if (localCursor != null) localCursor.close(); 
        database.close();
      }
    } catch (Exception e) {
      new StringBuilder(strings[9]).append(e).toString();
      Logger.verbose();
      e.printStackTrace();
    }
  }
  
  public final void restoreNotifications(Context context)
  {
    Logger.verbose();
    executor.execute(new NotificationRestoreTask(this, context));
  }
  
  public final boolean saveNotification(Context context, JPushLocalNotification localNotification)
  {
    Logger.info(strings[6], strings[10]);
    long ms = System.currentTimeMillis();
    long delay = localNotification.getBroadcastTime() - ms;
    
    if (ServiceInterface.isPushStopped(context)) {
      Logger.verbose();
    }
    if (database == null) {
      database = new MessageStore(context);
    }
    Cursor localCursor = null;
    try {
      database.open();
      
      localCursor = database.queryByKey(localNotification.getNotificationId(), 0);
      
      MessageStore.readMessage(localCursor, record);
      if (record.getNotificationId() != localNotification.getNotificationId()) {
        database.insertMessage(localNotification.getNotificationId(), 1, 0, 0, localNotification.toJSON(), localNotification.getBroadcastTime(), ms);
      } else {
        database.updateMessage(localNotification.getNotificationId(), 1, 0, 0, localNotification.toJSON(), localNotification.getBroadcastTime(), ms);
      }
    }
    catch (Exception localException) {
      return false;
    }finally {
      if (localCursor != null) {
        localCursor.close();
      }
      database.close();
    }
    if (delay < 300000L) {
      scheduleNotification(localNotification.getNotificationId(), delay);
    }
    return true;
  }
  
  final void sendOrderedAction(Context context, String msgId, String category, String messageType)
  {
    Logger.verbose();
    Intent intent = new Intent(strings[1]);
    intent.putExtra(strings[0], messageType);
    intent.putExtra(strings[5], category);
    intent.putExtra(strings[4], msgId);
    intent.putExtra(strings[2], 1);
    intent.addCategory(category);
    context.sendOrderedBroadcast(intent, category + strings[3]);
    Logger.verbose();
  }
  
  // Broadcasts every stored notification that is due now and marks it as sent.
  static void sendDueNotifications(LocalNotificationManager manager, Context context)
  {
    Cursor localCursor = null;
    Logger.verbose();
    try {
      if (database == null) {
        database = new MessageStore(context);
      }
      database.open();
      
      long ms = System.currentTimeMillis();
      localCursor = database.queryPending(1, ms);
      if (localCursor.moveToFirst()) {
        do {
          MessageStore.readMessage(localCursor, record);
          manager.sendOrderedAction(context, record.getContent(), manager.packageName, "");
          database.updateMessage(record.getNotificationId(), 0, 0, 0, record.getContent(), record.getBroadcastTime(), record.getCreateTime());
        } while (localCursor.moveToNext());
      }
    } catch (Exception e) {
      Logger.debug(strings[6], new StringBuilder(strings[7]).append(e.getMessage()).toString());
      e.printStackTrace();
    } finally {
      if (localCursor != null) {
        localCursor.close();
      }
      database.close();
    }
  }
  
  // Restores a string constant masked with a repeating five-value XOR key.
  private static String decode(String encoded)
  {
    char[] chars = encoded.toCharArray();
    int i = 0;
    while (i < chars.length) {
      int key;
      switch (i % 5) {
        case 0:
          key = 100;
          break;
        case 1:
          key = 79;
          break;
        case 2:
          key = 49;
          break;
        case 3:
          key = 92;
          break;
        default:
          key = 71;
          break;
      }
      chars[i] = (char)(key ^ chars[i]);
      i++;
    }
    return new String(chars).intern();
  }
}
