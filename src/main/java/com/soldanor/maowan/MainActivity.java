package com.soldanor.maowan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.platform.U8ExitListener;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.platform.U8Platform;
import com.u8.sdk.verify.UToken;
import com.unity3d.player.UnityPlayer;
import com.lanbevex.mu.CommonBaseActivity;
import com.lanbevex.mu.MessageType;
import com.lanbevex.mu.U3DInterface;

public class MainActivity extends CommonBaseActivity {

	private String param = "";
	
	private int typeSelectServer = 1;
	private int typeCreateRole = 2;
	private int typeEnterGame = 3;
	private int typeLevelUp = 4;
	private int typeExitGame = 5;
	
	private void initSdk() {
		U8Platform.getInstance().init(this, new U8InitListener() {
			@Override
			public void onInitResult(int code, String msg) {

			}

			@Override
			public void onLoginResult(int code, final UToken token) {
				switch (code) {
				case 4:
					// 登录成功
					UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
						public void run() {
							int userId = token.getUserID();
							String tokenSt = token.getToken();
							U3DInterface.SendMessage(MessageType.ON_LOGIN, param + "&token=" + tokenSt + "&userID=" + userId);
						}
					});
					Print("maowan sdk login success");
					break;

				case 5:
					// 登录失败
					Print("maowan sdk login failed");
					break;

				default:
					break;
				}
			}

			@Override
			public void onLogout() {
				UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
					public void run() {
						U3DInterface.SendMessage(MessageType.ON_LOGOUT, null);
						Print("maowan sdk logout success");
					}
				});
			}

			@Override
			public void onPayResult(int code, String msg) {
				Print("pay result. code:" + code + ";msg:" + msg);
				switch (code) {
					case 10:
						Toast.makeText(MainActivity.this, "", Toast.LENGTH_LONG).show();
						break;
					case 11:
						Toast.makeText(MainActivity.this, "", Toast.LENGTH_LONG).show();
						break;
					case 33:
						Toast.makeText(MainActivity.this, "", Toast.LENGTH_LONG).show();
						break;
					case 34:
						Toast.makeText(MainActivity.this, "", Toast.LENGTH_LONG).show();
						break;
					default:
						break;
				}
			}

			@Override
			public void onSwitchAccount(UToken token) {
				UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
					public void run() {
						U3DInterface.SendMessage(MessageType.ON_LOGOUT, null);
						Print("maowan sdk switch account success");
					}
				});
			}
		});
	}
	
	private void submitExtraData(int dataType) {
		UserExtraData data = new UserExtraData();
		data.setDataType(dataType);
		data.setMoneyNum(Integer.parseInt(balance));
		if (roleCTime == null || roleCTime.equals(""))
			data.setRoleCreateTime(1L);
		else
			data.setRoleCreateTime(Long.parseLong(roleCTime));
		data.setRoleID(roleId);
		data.setRoleName(roleName);
		data.setRoleLevel(roleLevel);
		data.setRoleLevelUpTime(System.currentTimeMillis()/1000);
		data.setServerID(Integer.parseInt(zoneId));
		data.setServerName(zoneName);
		data.setVip(vip);
		U8Platform.getInstance().submitExtraData(data);
	}

	@Override
	public void CreateRole(final String param) {
		super.CreateRole(param);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				submitExtraData(typeCreateRole);
			}
		});
	}

	@Override
	public void Exit() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				U8Platform.getInstance().exitSDK(new U8ExitListener() {
					@Override
					public void onGameExit() {
						AlertDialog.Builder exitDialog = new AlertDialog.Builder(MainActivity.this);
						exitDialog.setTitle("");
						exitDialog.setMessage("主公，现在还早，要不要再玩一会？");
						exitDialog.setCancelable(true);
						exitDialog.setPositiveButton(
								"",
							    new android.content.DialogInterface.OnClickListener() {
							        public void onClick(DialogInterface dialog, int which) {
							        }
							    }
						);
						exitDialog.setNeutralButton(
								"",
							    new android.content.DialogInterface.OnClickListener() {
							        public void onClick(DialogInterface dialog, int which) {
							        	submitExtraData(typeExitGame);
										finish();
										System.exit(0);
							        }
							    }
						);
						exitDialog.show();
					}
				});
			}
		});
	}

	@Override
	public void Init() {
		super.Init();
		U3DInterface.Call("CheckLoginOut", "true");
	}

	@Override
	public void Login() {
		super.Login();
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				U8Platform.getInstance().login(MainActivity.this);
			}
		});
	}

	@Override
	public void LoginOut() {
		super.LoginOut();
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				U8Platform.getInstance().logout();
			}
		});
	}

	@Override
	public void Pay(final String param) {
		super.Pay(param);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				String[] s = param.split(" ");
				String money = s[0];
				String des = s[1];
				String orderId = s[3];
				String url = MainActivity.this.param + "_callback.php";
				PayParams data = new PayParams();
				data.setBuyNum(1);
				data.setCoinNum(Integer.parseInt(balance));
				data.setExtension(orderId+"|"+s[2].split("\\|")[0]);
				data.setPrice(Integer.parseInt(money));
				data.setProductId(money);
				data.setProductName("");
				data.setProductDesc(des);
				data.setRoleId(roleId);
				data.setRoleLevel(Integer.parseInt(roleLevel));
				data.setRoleName(roleName);
				data.setServerId(zoneId);
				data.setServerName(zoneName);
				data.setVip(vip);
				data.setOrderID(orderId);
				data.setPayNotifyUrl(url);
				U8Platform.getInstance().pay(MainActivity.this, data);
			}
		});
	}

	@Override
	public void UpdateLevel(int level) {
		super.UpdateLevel(level);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				submitExtraData(typeLevelUp);
			}
		});
	}

	@Override
	public void UpdatePlayerInfo(String param) {
		super.UpdatePlayerInfo(param);
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			public void run() {
				submitExtraData(typeSelectServer);
				submitExtraData(typeEnterGame);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		U8SDK.getInstance().onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSdk();
	}

	@Override
	public void onDestroy() {
		U8SDK.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		U8SDK.getInstance().onNewIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	public void onPause() {
		U8SDK.getInstance().onPause();
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		U8SDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onRestart() {
		U8SDK.getInstance().onRestart();
		super.onRestart();
	}

	@Override
	public void onResume() {
		U8SDK.getInstance().onResume();
		super.onResume();
	}

	@Override
	public void onStart() {
		U8SDK.getInstance().onStart();
		super.onStart();
	}

	@Override
	public void onStop() {
		U8SDK.getInstance().onStop();
		super.onStop();
	}
}
