package cn.jpush.android.service;

import cn.jpush.android.data.DownloadTaskInfo;
import cn.jpush.android.data.PushTaskInfo;
import cn.jpush.android.data.PushVerifier;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PushMessageBuilder;

final class DownloadTaskListener
  implements DownloadListener
{
  private static final String[] strings = {
    decode(""),
    decode(""),
    decode("")
  };
  final DownloadService service;
  final int notificationId;
  final boolean silent;
  
  DownloadTaskListener(DownloadService service, boolean silent, int notificationId)
  {
    this.service = service;
    this.silent = silent;
    this.notificationId = notificationId;
  }
  
  @Override
  public final void onFileReady(String path, boolean isZip)
  {
    this.service.currentEntity.downloaded = true;
    DownloadService.runningEntities.remove(this.service.currentEntity);
    
    int actionCode = 1001;
    if (this.service.currentEntity.isPushTask())
    {
      PushTaskInfo pushTaskInfo = (PushTaskInfo)this.service.currentEntity;
      pushTaskInfo.savedPath = path;
      pushTaskInfo.verified = false;
      
      if (PushVerifier.verify(pushTaskInfo.verifyKey, pushTaskInfo.verifyValue, this.service)) {
        actionCode = 1003;
        pushTaskInfo.verified = true;
      }
    }
    else if (this.service.currentEntity.isDownloadTask())
    {
      ((DownloadTaskInfo)this.service.currentEntity).resourcePath = path;
      actionCode = 1004;
    }
    else if (this.service.currentEntity.isPlainFile())
    {
      this.service.currentEntity.downloadPath = path;
      actionCode = 1001;
    }
    
    if (isZip) {
      actionCode = 1013;
    }
    
    ServiceInterface.reportAction(this.service.currentEntity.messageId, actionCode, this.service);
    
    if (!this.service.currentEntity.isPlainFile()) {
      this.service.handler.sendEmptyMessageDelayed(this.notificationId, 500L);
    }
    this.service.currentEntity.finished = true;
    DownloadService.handleDownloadSuccess(this.service, this.service.currentEntity);
  }
  
  @Override
  public final void onStateChanged(int status)
  {
    this.service.notificationManager.cancel(this.notificationId);
    
    if (FileDownloader.isTerminalStatus(status))
    {
      this.service.currentEntity.failed = true;
      ServiceInterface.reportAction(this.service.currentEntity.messageId, 1011, this.service);
      String str;
      String tips;
      try {
        str = ((PushTaskInfo)this.service.currentEntity).message;
      } catch (Exception e) {
        str = "";
      }
      tips = PushMessageBuilder.buildFailureTip(this.service, str);
      
      ServiceInterface.reportActionDetail(this.service.currentEntity.messageId, 1022, tips, this.service);
    }
    
    this.service.currentEntity.finished = true;
    DownloadService.handleDownloadFailure(this.service, this.notificationId, this.service.currentEntity, status);
  }
  
  @Override
  public final void onProgress(long receivedBytes, long totalBytes)
  {
    new StringBuilder(strings[1]).append((int)((float)receivedBytes / totalBytes * 100.0F)).append(strings[2]).append(receivedBytes).append(strings[0]).append(totalBytes).toString();
    Logger.verbose();
    
    if (!this.silent) {
      this.service.updateProgress(this.service.currentEntity, this.notificationId, receivedBytes, totalBytes);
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
          key = 65;
          break;
        case 1:
          key = 96;
          break;
        case 2:
          key = 126;
          break;
        case 3:
          key = 58;
          break;
        default:
          key = 50;
          break;
      }
      chars[i] = (char)(key ^ chars[i]);
      i++;
    }
    return new String(chars).intern();
  }
}
