/*
 * Each test starts a local AdminServer on a free port, points HOSTURL at it, shadows the telephony
 * values and creates SDLActivity. It then queues works in a ServerConnector, joins it, and checks
 * the SDLActivity static fields and what the server recorded.
 */
package com.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.telephony.TelephonyManager;

import com.elderen.game.dicecraften.SDLActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AdminServer;

@RunWith(RobolectricTestRunner.class)
public class ServerConnectorTest {
	static final String PHONE = "01012345678";
	AdminServer server;

	@Before
	public void setUp() throws Exception {
		server = new AdminServer(0);
		ServerControl.HOSTURL = server.url();
		TelephonyManager tm = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
		shadowOf(tm).setLine1Number(PHONE);
		shadowOf(tm).setNetworkOperatorName("SKTelecom");
		// Creating the activity fills phoneNumber and TeleComName and creates serverControl, which
		// the direct requestNetWork calls below use.
		Robolectric.buildActivity(SDLActivity.class).setup();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// 네이티브 게임처럼 작업을 넣고 끝날 때까지 기다린다
	static ServerConnector run(int... works) throws InterruptedException {
		ServerConnector c = new ServerConnector();
		// Each work gets a zero in the parallel array, and join() waits for the thread to end
		// before bComplete is checked.
		c.SetWorks(works, new int[works.length], works.length);
		c.start();
		c.join();
		assertTrue(c.bComplete);
		return c;
	}

	@Test
	public void notice() throws Exception {
		server.notice = "오늘은 주사위 이벤트가 있습니다";
		run(ServerControl.GETNOTE);
		assertEquals(server.notice, SDLActivity.noticeString);
		assertEquals(server.notice.length(), SDLActivity.noticeStringCount);
		assertEquals(1, SDLActivity.ServerReturnCode);

		server.notice = "점검중";
		run(ServerControl.GETNOTE);
		assertEquals(0, SDLActivity.noticeStringCount);
		assertEquals(2, SDLActivity.ServerReturnCode);
	}

	@Test
	public void giftBox() throws Exception {
		server.gifts.put(PHONE, List.of("김철수친구님,1,10,0,7", "운영,2,20,3,4"));
		run(ServerControl.GETGIFT);
		// Index 0 holds the count 2, then come the four numbers after each sender name in order,
		// so gift one fills 1-4 and gift two fills 5-8.
		assertArrayEquals(new int[] {2, 1, 10, 0, 7, 2, 20, 3, 4}, Arrays.copyOf(SDLActivity.GiftData, 9));
		assertEquals("김철수친구님", SDLActivity.serverControl.m_GiftPerson[0]);
		// The second sender is expected to become GIFT_PERSON_DEFAULT, while the first keeps its
		// name.
		assertEquals(ServerControl.GIFT_PERSON_DEFAULT, SDLActivity.serverControl.m_GiftPerson[1]);
		assertEquals(2, SDLActivity.GiftCount);
		assertEquals(1, SDLActivity.ServerReturnCode);

		server.gifts.clear();
		run(ServerControl.GETGIFT);
		assertEquals(0, SDLActivity.GiftData[0]);
		assertEquals(2, SDLActivity.ServerReturnCode);
	}

	@Test
	public void purchaseRecord() throws Exception {
		SDLActivity.AppFirstMain = "main01";
		SDLActivity.bp_pay_id = "dice100";
		SDLActivity.bp_pay_name = "황금 주사위 100개";
		SDLActivity.bp_pay_money = "1100";
		// An operator name with a space and a plus checks that the tel parameter comes back
		// unchanged after URL encoding.
		SDLActivity.TeleComName = "LG U+";	// 빈칸과 +가 든 통신사 이름
		run(ServerControl.SETEMPLIST);
		Map<String, String> p = server.purchases.get(0);
		assertEquals("main01", p.get("pappid"));
		assertEquals(PHONE, p.get("by_telno"));
		assertEquals("dice100", p.get("item_id"));
		assertEquals("황금 주사위 100개", p.get("item_nm"));
		assertEquals("1100", p.get("item_money"));
		assertEquals("LG U+", p.get("tel"));
		assertEquals(1, SDLActivity.ServerReturnCode);
	}

	@Test
	public void agreement() throws Exception {
		run(ServerControl.SETAGREE);
		assertEquals(List.of(PHONE), server.agreements);
		assertEquals(1, SDLActivity.ServerReturnCode);
	}

	@Test
	public void queuedWorksRunInOrder() throws Exception {
		ServerConnector c = new ServerConnector();
		c.SetWork(ServerControl.SETAGREE, 0);
		c.InsertWorks(new int[] {ServerControl.GETGIFT, ServerControl.GETNOTE}, new int[2], 2);
		c.start();
		c.join();
		assertTrue(c.bComplete);
		// The request log should show the SetWork entry first, then the two inserted works in
		// array order.
		assertEquals(List.of("/agreement_list/userget.php", "/giftbox/userget.php", "/note/userget.php"), server.requests);
	}

	@Test
	public void serverErrors() throws Exception {
		SDLActivity.phoneNumber = "";	// 서버가 -100으로 답한다
		// Expected to return -1 and to copy it into ServerReturnCode.
		assertEquals(-1, SDLActivity.serverControl.requestNetWork(ServerControl.SETAGREE));
		assertEquals(-1, SDLActivity.ServerReturnCode);

		// Reset first, so the next -1 can only come from the failed connection.
		SDLActivity.ServerReturnCode = 0;
		ServerControl.HOSTURL = "http://127.0.0.1:1";	// 닿지 않는 서버
		assertEquals(-1, SDLActivity.serverControl.requestNetWork(ServerControl.GETNOTE));
		assertEquals(-1, SDLActivity.ServerReturnCode);

		SDLActivity.phoneNumber = null;	// 작업 중 예외
		// This failure is expected to show up as networkResult -1 on the connector, not as a
		// thrown error.
		assertEquals(-1, run(ServerControl.GETGIFT).networkResult);
	}
}
