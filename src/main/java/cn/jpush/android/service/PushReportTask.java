package cn.jpush.android.service;

import android.content.Context;

import cn.jpush.android.report.BaseTask;
import cn.jpush.android.util.Logger;
import cn.jpush.android.util.PushMessageBuilder;
import cn.jpush.android.util.PushSender;
import cn.jpush.android.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PushReportTask
  extends BaseTask
{
  static final String[] strings = {
    decode(""), decode(""), decode(""), decode(""), decode(""),
    decode(""), decode(""), decode(""), decode(""), decode(""),
    decode(""), decode(""), decode(""), decode(""), decode("")
  };
  final PushService service;
  
  PushReportTask(PushService service, Context context, String action, boolean checkThread, boolean refreshNotify)
  {
    super(context, action, checkThread, refreshNotify);
    this.service = service;
  }
  
  @Override
  public final void execute()
  {
    try
    {
      if (!PushService.reportEnabled) {
        return;
      }
      
      if (action.equals(strings[3])) {
        JSONArray packages = getPollingData();
        
        JSONObject polling = PushMessageBuilder.buildReport(strings[0], packages);
        if ((polling == null) || (polling.length() <= 0)) {
          return;
        }
        PushSender.send(this.service.getApplicationContext(), polling);
        
        new StringBuilder(strings[6]).append(polling).toString();
        Logger.debug();
        return;
      }
      if (action.equals(strings[12])) {
        JSONArray activity = getRunningData();
        
        JSONObject running = PushMessageBuilder.buildReport(strings[14], activity);
        if ((running == null) || (running.length() <= 0)) {
          return;
        }
        PushSender.send(this.service.getApplicationContext(), running);
        
        new StringBuilder(strings[7]).append(running.toString().getBytes().length).toString();
        Logger.debug();
        new StringBuilder(strings[6]).append(running).toString();
        Logger.debug();
        return;
      }
      if (action.equals(strings[13])) {
        String network = getNetworkData();
        if ((network == null) || ("".equals(network))) {
          return;
        }
        try {
          JSONObject report = new JSONObject(network);
          JSONArray reports = new JSONArray();
          reports.put(report);
          JSONObject reportMsg = PushMessageBuilder.buildReport(strings[1], reports);
          if ((reportMsg != null) && (reportMsg.length() > 0)) {
            PushSender.send(this.service.getApplicationContext(), reportMsg);
            new StringBuilder(strings[6]).append(reportMsg).toString();
            Logger.debug();
          }
        } catch (JSONException e) {
          Logger.warn();
        }
        
        return;
      }
      if (action.equals(strings[5]))
      {
        JSONArray running = getRunningData();
        JSONArray polling = getPollingData();
        JSONArray events = new JSONArray();
        
        String notifyEvents = getNetworkData();
        if (!matchesStoredState(running, polling, notifyEvents))
        {
          if ((notifyEvents != null) && (!"".equals(notifyEvents)))
          {
            try {
              JSONObject event = new JSONObject(notifyEvents);
              events.put(event);
            }
            catch (Exception e) {
              events = null;
            }
          }
          
          JSONObject payload = new JSONObject();
          try {
            payload.put(strings[4], strings[2]);
            payload.put(strings[8], PushService.serverTimeSeconds + Math.abs((System.currentTimeMillis() / 1000L - PushService.localTimeSeconds)));
            
            if ((running != null) && (running.length() > 0)) {
              payload.put(strings[10], running);
              PushService.lastRunningKey = ((JSONObject)running.get(0)).optString(strings[11]);
            }
            
            if ((polling != null) && (polling.length() > 0)) {
              payload.put(strings[9], polling);
              PushService.lastPollingData = polling.toString();
            }
            
            if ((events != null) && (events.length() > 0)) {
              payload.put(strings[13], events);
              PushService.lastNetworkData = notifyEvents;
            }
            
            PushSender.send(this.service.getApplicationContext(), payload);
          }
          catch (JSONException e) {}
        }
        else
        {
          Logger.debug();
        }
      }
    } catch (Exception e) {
      Logger.error();
    } finally {
      finish();
    }
  }
  
  private static boolean matchesStoredState(JSONArray running, JSONArray polling, String notifyEvents) {
    if (StringUtils.isEmpty(notifyEvents)) {
      if (!StringUtils.isEmpty(PushService.lastNetworkData)) {
        return false;
      }
    } else if (!notifyEvents.equals(PushService.lastNetworkData)) {
      return false;
    }
    if (StringUtils.isEmpty(PushService.lastPollingData)) {
      if ((polling != null) && (polling.length() != 0)) return false;
    } else {
      if (polling == null) return false;
      if (polling.length() == 0) return false;
      if (!PushService.lastPollingData.equals(polling.toString())) { return false;
      }
      Logger.debug();
    }
    
    if (StringUtils.isEmpty(PushService.lastRunningKey)) {
      if ((running != null) && (running.length() != 0)) return false;
    } else {
      if (running == null) return false;
      if (running.length() == 0) { return false;
      }
      try
      {
        JSONObject object = (JSONObject)running.get(0);
        String refPackage = object.optString(strings[11]);
        if ((!StringUtils.isEmpty(refPackage)) && (!refPackage.equals(PushService.lastRunningKey))) return false;
      } catch (Exception e) {
        return false;
      }
    }
    return true;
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
          key = 83;
          break;
        case 1:
          key = 49;
          break;
        case 2:
          key = 66;
          break;
        case 3:
          key = 125;
          break;
        default:
          key = 122;
          break;
      }
      chars[i] = (char)(key ^ chars[i]);
      i++;
    }
    return new String(chars).intern();
  }
}
