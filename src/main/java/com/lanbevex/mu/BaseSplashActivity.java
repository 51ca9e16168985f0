/*
 * Shows every image in assets/sdk_splash in turn, each for two seconds, in a full-screen landscape
 * overlay added through the WindowManager. The overlay is then removed and the subclass's
 * onSplashStop is called. A main-looper Handler drives the sequence through count, the number of
 * images still to show including the current one. Subclasses supply the background color and what
 * happens after the splash.
 */
package com.lanbevex.mu;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

public abstract class BaseSplashActivity extends Activity{

	/**
	 * Set to the number of listed assets in onCreate and lowered by one on each handler tick.
	 */
	private int count = 0;
	String assetDir = "sdk_splash";
	private String[] assetPaths = new String[]{};
	/**
	 * The overlay is translucent and not focusable, so input stays with the activity window
	 * beneath it.
	 */
	private ViewGroup.LayoutParams createWMParams(){
		WindowManager.LayoutParams wmParams =new WindowManager.LayoutParams();
		wmParams.format = PixelFormat.TRANSLUCENT;
		wmParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;
		wmParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		wmParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		wmParams.x=0;
		return wmParams;
	}
	public abstract int getBackgroundColor();	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
		Window window = this.getWindow(); //得到当前窗口
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏显示，隐藏状态栏
		// The orientation is set only if it is not already landscape.
		if(this.getRequestedOrientation()!= ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){  
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);  
        }
		final RelativeLayout layout = new RelativeLayout(this);
		layout.setBackgroundColor(this.getBackgroundColor());
		final ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				
		layout.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// If listing fails, assetPaths keeps its empty array and the splash stops at once below.
		try {
			assetPaths = this.getAssets().list(assetDir);
		} catch (Exception e) {
			Log.e("lylx", "load assets splash error??"+e);
			
		}
		Log.d("lylx", "assetsPaths size "+assetPaths.length);
		// After this loop, count equals assetPaths.length.
		for(int i=0;i<assetPaths.length;i++){
			count++;
		}
		if(assetPaths.length>0){
			try {
				// The first image is shown at once, and the handler shows the rest.
				InputStream in = this.getAssets().open(assetDir+"/"+assetPaths[0]);
				imageView.setImageBitmap(BitmapFactory.decodeStream(in));
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}	
		}
		else{
			Log.e("lylx", "assets/sdk_splash????????");
		}
		final WindowManager winManager = this.getWindowManager();
		winManager.addView(layout, createWMParams());
		
		// 每隔2秒切换到下一张闪屏图片，全部显示完后移除并结束闪屏
		final Handler handler = new Handler(this.getMainLooper()){
			public void handleMessage(Message msg) 
			{
				super.handleMessage(msg);
				count--;
				if(count>0){
					try {
						// With three images, count goes 2 then 1, so this loads indices 1 and 2.
						// The next tick brings count to 0 and ends the splash.
						InputStream in = BaseSplashActivity.this.getAssets().open(assetDir+"/"+assetPaths[assetPaths.length-count]);
						Bitmap bitmap = BitmapFactory.decodeStream(in);
						in.close();
						imageView.setImageBitmap(bitmap);
					} catch (Exception e) {
						e.printStackTrace();
					}	
					// The message's what value is the count, but handleMessage does not read it.
					this.sendEmptyMessageDelayed(count,2000);
				}else{
					winManager.removeView(layout);
					Log.w("lylx", "??????");
					onSplashStop();
				}
			};
		};	
		// With no images, the overlay is removed and onSplashStop runs at once, without any delay.
		if(count>0){
			handler.sendEmptyMessageDelayed(count,2000);	
		}else{
			winManager.removeView(layout);
			this.onSplashStop();
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Called on the main thread once the overlay has been removed.
	 */
	public abstract void onSplashStop();
	
}
