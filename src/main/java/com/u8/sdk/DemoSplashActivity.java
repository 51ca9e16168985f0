/*
 * Shows a splash screen on a white background and, when it ends, reads an activity class name from
 * the app's manifest meta-data under "LauchActivity", starts that activity and closes itself.
 */
package com.u8.sdk;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.lanbevex.mu.BaseSplashActivity;

public class DemoSplashActivity extends BaseSplashActivity{

	@Override
	public int getBackgroundColor() {
		return Color.WHITE;
	}

	@Override
	public void onSplashStop() {
		Log.d("U8SDK", "onFinish");
		String className = null;
		try{
			PackageManager pm = this.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = appInfo.metaData;
			if(bundle != null){
				// If the key is absent, className is null and Class.forName throws, so the catch
				// below logs it and the splash activity stays open with nothing launched.
				className = bundle.getString("LauchActivity");
				
				Class<?> c = Class.forName(className);
				Intent intent = new Intent(this, c);
				this.startActivity(intent);
				this.finish();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

}
