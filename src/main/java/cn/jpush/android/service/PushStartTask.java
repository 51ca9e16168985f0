package cn.jpush.android.service;

import cn.jpush.android.util.Logger;

final class PushStartTask
  implements Runnable
{
  final PushService service;
  
  PushStartTask(PushService service)
  {
    this.service = service;
  }
  
  @Override
  public final void run()
  {
    this.service.taskRunning = true;
    
    PushService.checkConnection(this.service, false, true, true);
    Logger.verbose();
    
    PushService.sendReports(this.service);
    this.service.taskRunning = false;
  }
}
