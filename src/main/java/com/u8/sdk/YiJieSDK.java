/*
 * Connects U8SDK to the SFOnlineHelper channel library through one shared instance.
 * initSDK(SDKParams) must run first: it takes the activity from U8SDK and registers a lifecycle
 * callback. The SDK itself is only set up, and the login listener only registered, when U8SDK
 * later dispatches that callback's onCreate. Login, logout, pay, role data and exit calls are
 * forwarded to the helper with the stored activity. Login success comes back as a JSON string of
 * URL-encoded fields passed to U8SDK.onLoginResult.
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.snowfish.cn.ganga.helper.SFOnlineExitListener;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;
import com.snowfish.cn.ganga.helper.SFOnlineLoginListener;
import com.snowfish.cn.ganga.helper.SFOnlinePayResultListener;
import com.snowfish.cn.ganga.helper.SFOnlineUser;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class YiJieSDK{
	/**
	 * Set only by initSDK(SDKParams), so every helper call made before that receives null.
	 */
	private Activity mActivity;
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static YiJieSDK instance;
	private static String TAG = "U8SDK";
	
	private YiJieSDK(){
		
	}
	
	public static YiJieSDK getInstance(){
		if(instance == null){
			instance = new YiJieSDK();
		}
		
		return instance;
	}

	private void initSDK() {
		// Helper lifecycle calls happen only when U8SDK dispatches these callbacks, so each one
		// receives the activity captured in initSDK.
		U8SDK.getInstance().setActivityCallback(new ActivityCallbackAdapter(){
			@Override
			public void onCreate() {
				super.onCreate();
				SFOnlineHelper.onCreate(mActivity);
				//设置登录监听器
				SFOnlineHelper.setLoginListener(mActivity, new SFOnlineLoginListener() {
					/**
					 * 登录失败
					 */
					@Override
					public void onLoginFailed(String arg0, Object arg1) {
						Log.d(TAG, "u8sdk onLoginFailed");
					}

					/**
					 * 登录成功逻辑
					 */
					@Override
					public void onLoginSuccess(SFOnlineUser sfUser, Object arg1) {
						// 成功后，获取到以下四项
						String appID = sfUser.getProductCode();
						String channelId = sfUser.getChannelId();
						String userId = sfUser.getChannelUserId();
						String token = sfUser.getToken();
						// 提交接口完成登陆
						try {
							// Each value is URL-encoded as UTF-8 before it is stored, so a user id
							// "a b" becomes "a+b" in the JSON.
							JSONObject object=new JSONObject();
							try {
								object.put("appID",URLEncoder.encode(appID, "UTF-8"));
								object.put("channelId",URLEncoder.encode(channelId, "UTF-8"));
								object.put("userId",URLEncoder.encode(userId, "UTF-8"));
								object.put("token",URLEncoder.encode(token, "UTF-8"));
								Log.d(TAG, "appID:"+appID+"**channelId:"+channelId+"**userId:"+userId);
								//登陆成功后，返回登陆的接口
								U8SDK.getInstance().onResult(4,"object="+object.toString());
								U8SDK.getInstance().onLoginResult(object.toString());
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} catch (UnsupportedEncodingException e1) {
							e1.printStackTrace();
						}
						Log.d(TAG, "u8sdk login success");
					}

					/**
					 * 注销逻辑
					 */
					@Override
					public void onLogout(Object arg0) {
						// A logout started by the channel is passed on to U8SDK.
						U8SDK.getInstance().onLogout();
						Log.d(TAG, "u8sdk logout success");
					}
				});
				// Reported only after the helper is created and the login listener is set.
				U8SDK.getInstance().onResult(1, "init success");
			}
			
			@Override
			public void onDestroy() {
				super.onDestroy();
				SFOnlineHelper.onDestroy(mActivity);
			}

			@Override
			public void onPause() {
				super.onPause();
				SFOnlineHelper.onPause(mActivity);
			}

			@Override
			public void onRestart() {
				super.onRestart();
				SFOnlineHelper.onRestart(mActivity);
			}

			@Override
			public void onResume() {
				super.onResume();
				SFOnlineHelper.onResume(mActivity);
			}

			@Override
			public void onStop() {
				super.onStop();
				SFOnlineHelper.onStop(mActivity);
			}
		});
	}

	private void parseSDKParams(SDKParams params){
		
	}
	
	/**
	 * If the channel shows its own exit UI, onSDKExit kills the process whatever flag it gets.
	 * Otherwise a local confirm dialog opens: confirming finishes the U8SDK activity and then
	 * kills the process, and cancelling just closes the dialog.
	 */
	public void exit(){
		SFOnlineHelper.exit(mActivity, new SFOnlineExitListener() {
			
			@Override
			public void onSDKExit(boolean arg0) {
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			
			@Override
			public void onNoExiterProvide() {
				new AlertDialog.Builder(U8SDK.getInstance().getContext()).setMessage("是否确定退出游戏")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						U8SDK.getInstance().getContext().finish();
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}).setNegativeButton("取消",null).show();
			}
		});
	}

	public void initSDK(SDKParams params) {
		mActivity = U8SDK.getInstance().getContext();
		parseSDKParams(params);
		initSDK();
	}
	
	/**
	 * Parses the string with BigDecimal, so "12.5" and "1e3" give true and "abc" gives false.
	 */
	public boolean isNumber(String str) {
        boolean valid = true;
        try {
        	new BigDecimal(str);
        } catch (NumberFormatException e) {
        	valid = false;
        }
        return valid;
    }

	public void login() {
		SFOnlineHelper.login(mActivity, "Login");
	}

	/**
	 * U8SDK is told about the logout before the helper logout is requested.
	 */
	public void logout() {
		U8SDK.getInstance().onLogout();
		SFOnlineHelper.logout(mActivity, "LoginOut");
	}

	public void pay(PayParams params) {
		int amount =params.getPrice();
        String productName = params.getProductName();
        String cpOrderNo = params.getOrderID();
        String extension = params.getExtension();
        // The price is multiplied by 100 before it is passed, so a price of 6 is sent as 600, with
        // a count of 1. All three listener methods only log, so no pay result is reported back to
        // U8SDK.
        SFOnlineHelper.pay(mActivity, amount*100, productName, 1, cpOrderNo, extension, new SFOnlinePayResultListener() {
			
			@Override
			public void onSuccess(String arg0) {
				Log.d(TAG, "u8sdk pay sucess");
			}
			
			@Override
			public void onOderNo(String arg0) {
				Log.d(TAG, "u8sdk pay onOderNo");
			}
			
			@Override
			public void onFailed(String msg) {
				Log.d(TAG, "u8sdk pay onFailed:"+msg);
			}
		});
	}

	public void showToast(String msg){
		Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
	}
	
	public void showUserCenter() {
		
	}
	/**
	 * Types 1, 2 and 4 build one JSON role record and send it under the keys "enterServer",
	 * "createrole" and "levelup". Type 3 sends the role fields through setRoleData instead, and
	 * any other type is ignored. Any exception is caught and logged; the caller gets no sign.
	 */
	public void submitGameData(UserExtraData extraData){
		try {
			// 1: 选择服务器, 2: 创建角色, 3: 进入游戏, 4: 角色升级
			switch (extraData.getDataType()) {
			case 1:
			case 2:
			case 4:
				Log.d(TAG, "角色升级上传数据");

				JSONObject object = new JSONObject();
				object.put("roleId", extraData.getRoleID());// 角色的编号，该角色ID不能改变
				object.put("roleName", extraData.getRoleName());// 角色的名称，游戏中由于会有重名的，需要加上区服名称
				object.put("roleLevel", extraData.getRoleLevel());// 角色等级
				object.put("zoneId", extraData.getServerID());// 区服的ID
				object.put("zoneName",extraData.getServerName());// 区服的名称（如果没有则取正常的名称）
				// Balance, vip and party name are fixed values here, not taken from extraData.
				object.put("balance", 0);// 玩家拥有的币，如果没有币的概念，那么要传一个0
				object.put("vip", 1);// vip等级，如果没有vip等级的概念，那么传一个0
				object.put("partyName", "无帮派");// 没有可以传无帮派
				object.put("roleCTime", extraData.getRoleCreateTime());// 角色创建的时间，原始数据，时间戳
				object.put("roleLevelMTime", extraData.getRoleLevelUpTime());// 角色等级变化的时间，原始数据，时间戳
				if (extraData.getDataType() == 2) {
					SFOnlineHelper.setData(mActivity, "createrole", object.toString());
				}
				if (extraData.getDataType() == 4) {
					SFOnlineHelper.setData(mActivity, "levelup", object.toString());
				}
				if (extraData.getDataType() == 1) {
					SFOnlineHelper.setData(mActivity, "enterServer", object.toString());
				}

				break;
			case 3:
				
				String roleId = extraData.getRoleID();// 角色的编号，该角色ID不能改变
				String roleName = extraData.getRoleName();// 角色的名称，游戏中由于会有重名的，需要加上区服名称
				String roleLevel =extraData.getRoleLevel();// 角色等级
				// The server ID is turned into a string because setRoleData takes a string zone
				// id.
				String zoneId = String.valueOf(extraData.getServerID());// 区服的ID
				String zoneName = extraData.getServerName();// 区服的名称（如果没有则取正常的名称）
				Log.d(TAG, "进入游戏上传数据");
				SFOnlineHelper.setRoleData(mActivity, roleId, roleName, roleLevel, zoneId, zoneName);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			Log.e(TAG, "u8sdk submitGameData failed", e);
		}
	}
	
	/**
	 * This only tells U8SDK about the logout; no helper call is made.
	 */
	public void switchLogin(){
		U8SDK.getInstance().onLogout();
	}
	
}
