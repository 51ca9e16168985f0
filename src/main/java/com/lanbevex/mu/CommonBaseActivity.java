package com.lanbevex.mu;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity the game calls into. It keeps the role the game last sent, as a JSON object with
 * the keys roleId, roleName, roleLevel, zoneId, zoneName, balance, vip and roleCTime.
 */
public class CommonBaseActivity extends Activity {

	protected String roleCTime = "";
	protected String balance = "0";
	protected String roleId = "";
	protected String roleName = "";
	protected String roleLevel = "1";
	protected String zoneId = "0";
	protected String zoneName = "";
	protected String vip = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UnityPlayer.currentActivity = this;
	}

	private void readRole(String param) {
		try {
			JSONObject role = new JSONObject(param);
			roleCTime = role.optString("roleCTime", roleCTime);
			balance = role.optString("balance", balance);
			roleId = role.optString("roleId", roleId);
			roleName = role.optString("roleName", roleName);
			roleLevel = role.optString("roleLevel", roleLevel);
			zoneId = role.optString("zoneId", zoneId);
			zoneName = role.optString("zoneName", zoneName);
			vip = role.optString("vip", vip);
		} catch (JSONException e) {
			Print("bad role data: " + param);
		}
	}

	public void Init() {
		Print("Init");
	}

	public void Login() {
		Print("Login");
	}

	public void LoginOut() {
		Print("LoginOut");
	}

	public void Pay(String param) {
		Print("Pay " + param);
	}

	public void CreateRole(String param) {
		readRole(param);
	}

	public void UpdateLevel(int level) {
		roleLevel = String.valueOf(level);
	}

	public void UpdatePlayerInfo(String param) {
		readRole(param);
	}

	public void Exit() {
		Print("Exit");
	}

	public void Print(String msg) {
		Log.d("Unity", msg);
	}
}
