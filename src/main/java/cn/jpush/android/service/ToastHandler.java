package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ToastHandler
  extends Handler
{
  private static final String text = decode("");
  final DownloadService service;
  private Context context;
  
  public ToastHandler(DownloadService service, Context context)
  {
    super(context.getMainLooper());
    this.service = service;
    this.context = context;
  }
  
  @Override
  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    Toast.makeText(this.context, text, Toast.LENGTH_LONG).show();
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
          key = 127;
          break;
        case 2:
          key = 5;
          break;
        case 3:
          key = 127;
          break;
        default:
          key = 96;
          break;
      }
      chars[i] = (char)(key ^ chars[i]);
      i++;
    }
    return new String(chars).intern();
  }
}
