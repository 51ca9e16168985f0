package com.soldanor.maowan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;

import com.u8.sdk.DemoSplashActivity;
import com.u8.sdk.YiJieSDK;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	private static List<String> logs(String tag) {
		List<String> out = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			out.add(item.msg);
		}
		return out;
	}

	@Test
	public void splashShowsImagesThenStartsGame() {
		DemoSplashActivity splash = Robolectric.buildActivity(DemoSplashActivity.class).setup().get();
		assertTrue(logs("lylx").contains("assetsPaths size 2"));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void gameDrivesTheSdk() {
		MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(logs("U8SDK").contains("onResult 1 init success"));
		game.UpdatePlayerInfo("{\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":\"3\",\"zoneId\":\"7\","
				+ "\"zoneName\":\"East\",\"balance\":\"50\",\"vip\":\"2\",\"roleCTime\":\"1700000000\"}");
		ShadowLooper.idleMainLooper();
		List<String> sf = logs("SFOnline");
		assertTrue(sf.get(sf.size() - 2).startsWith("setData enterServer {\"roleId\":\"r1\""));
		assertEquals("setRoleData r1|Hero|3|7|East", sf.get(sf.size() - 1));
		game.CreateRole("{}");
		game.UpdateLevel(4);
		ShadowLooper.idleMainLooper();
		sf = logs("SFOnline");
		assertTrue(sf.get(sf.size() - 2).startsWith("setData createrole "));
		assertTrue(sf.get(sf.size() - 1).contains("levelup") && sf.get(sf.size() - 1).contains("\"roleLevel\":\"4\""));

		game.Login();
		ShadowLooper.idleMainLooper();
		List<String> unity = logs("UnityPlayer");
		String login = unity.get(unity.size() - 1);
		String userId = logs("SFOnline").get(logs("SFOnline").size() - 1).substring("login ".length());
		assertTrue(login, login.startsWith("SDKManager.ON_LOGIN(&token="));
		assertTrue(login, login.endsWith("&userID=" + userId + ")"));

		game.LoginOut();
		ShadowLooper.idleMainLooper();
		unity = logs("UnityPlayer");
		assertEquals("SDKManager.ON_LOGOUT(null)", unity.get(unity.size() - 1));

		game.Pay("6 gem x|1 order42");
		ShadowLooper.idleMainLooper();
		assertTrue(logs("SFOnline").contains("pay 600||1|order42|order42|x"));
		assertTrue(logs("U8SDK").contains("u8sdk pay onFailed:unpaid"));

		game.Exit();
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertEquals("是否确定退出游戏", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void loginJsonIsUrlEncoded() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		java.lang.reflect.Field field = com.snowfish.cn.ganga.helper.SFOnlineHelper.class.getDeclaredField("loginListener");
		field.setAccessible(true);
		((com.snowfish.cn.ganga.helper.SFOnlineLoginListener) field.get(null)).onLoginSuccess(
				new com.snowfish.cn.ganga.helper.SFOnlineUser("p", "c", "7", "a b"), null);
		ShadowLooper.idleMainLooper();
		assertTrue(logs("U8SDK").contains(
				"onResult 4 object={\"appID\":\"p\",\"channelId\":\"c\",\"userId\":\"7\",\"token\":\"a+b\"}"));
		List<String> unity = logs("UnityPlayer");
		assertEquals("SDKManager.ON_LOGIN(&token=a+b&userID=7)", unity.get(unity.size() - 1));
	}

	@Test
	public void submitGameDataRules() {
		YiJieSDK sdk = YiJieSDK.getInstance();
		com.u8.sdk.UserExtraData data = new com.u8.sdk.UserExtraData();
		data.setDataType(9);
		int before = logs("SFOnline").size();
		sdk.submitGameData(data);
		assertEquals(before, logs("SFOnline").size());
		assertTrue(sdk.isNumber("12.5"));
		assertTrue(sdk.isNumber("1e3"));
		assertTrue(!sdk.isNumber("abc"));
	}
}
