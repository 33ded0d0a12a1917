/*
 * Runs the app end to end: a local AdminServer on a free port gets a notice and two gifts for the
 * phone, HOSTURL is pointed at it, telephony values are shadowed and SDLActivity is created. One
 * ServerConnector then runs four works while the main thread polls bComplete every 50 ms, and the
 * resulting fields and server records are printed.
 */
package com.elderen.game.dicecraften;

import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.net.ServerConnector;
import com.net.ServerControl;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AdminServer;

// 앱의 시작 (테스트가 아니다): Robolectric이 안드로이드 호스트를, 이 클래스가 없는 네이티브 게임의 몫을 한다.
// mvn -q test -Dtest=Launcher [-Dphone=01012345678] [-Dnotice=공지]
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		String phone = System.getProperty("phone", "01012345678");
		// Port 0 lets the system pick a free port, and url() reports the port actually bound.
		AdminServer server = new AdminServer(0);	// 관리 서버 대역
		server.notice = System.getProperty("notice", "주사위 이벤트: 오늘 하루 선물 두 배!");
		// Each gift is a sender followed by four numbers, the form that fills four GiftData slots.
		server.gifts.put(phone, List.of("주사위운영팀,1,100,0,0", "친구,2,3,0,0"));
		ServerControl.HOSTURL = server.url();

		TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		// These must be set before setup(), since onCreate reads them into phoneNumber and
		// TeleComName.
		shadowOf(tm).setLine1Number(phone);
		shadowOf(tm).setNetworkOperatorName("SKTelecom");
		Robolectric.buildActivity(SDLActivity.class).setup();	// 런처 액티비티의 onCreate
		System.out.println("phoneNumber=" + SDLActivity.phoneNumber + " TeleComName=" + SDLActivity.TeleComName + " AppID=" + SDLActivity.AppID);

		// 네이티브 게임이 JNI로 하는 일: 결제 아이템을 정하고 서버 작업을 건다
		SDLActivity.AppFirstMain = SDLActivity.AppID;
		SDLActivity.bp_pay_id = "dice100";
		SDLActivity.bp_pay_name = "황금 주사위 100개";
		SDLActivity.bp_pay_money = "1100";
		ServerConnector connector = new ServerConnector();
		int[] works = {ServerControl.SETAGREE, ServerControl.GETNOTE, ServerControl.GETGIFT, ServerControl.SETEMPLIST};
		connector.SetWorks(works, new int[works.length], works.length);
		connector.start();
		while (!connector.bComplete) Thread.sleep(50);

		System.out.println("networkResult=" + connector.networkResult + " ServerReturnCode=" + SDLActivity.ServerReturnCode);
		System.out.println("noticeString=" + SDLActivity.noticeString + " (" + SDLActivity.noticeStringCount + ")");
		// Prints only the first 1 + 4*GiftCount slots, so the two gifts above give 9 values and 2
		// names.
		System.out.println("GiftCount=" + SDLActivity.GiftCount + " GiftData=" + Arrays.toString(Arrays.copyOf(SDLActivity.GiftData, 1 + SDLActivity.GiftCount * 4))
				+ " m_GiftPerson=" + Arrays.toString(Arrays.copyOf(SDLActivity.serverControl.m_GiftPerson, SDLActivity.GiftCount)));
		System.out.println("server agreements=" + server.agreements + " purchases=" + server.purchases);
		server.stop();
	}
}
