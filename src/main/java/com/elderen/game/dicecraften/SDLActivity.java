/*
 * Records the device's line number, operator name and package name in static fields on creation,
 * creates the shared ServerControl, and only then starts SDLMain on a thread named SDLThread, so
 * that thread sees those fields already set.
 */
package com.elderen.game.dicecraften;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.net.ServerControl;

public class SDLActivity extends Activity {

	// 네이티브 게임이 JNI로 읽고 쓰는 값
	public static String TeleComName;		// 통신사
	public static String AppID;
	public static String AppFirstMain;
	public static String phoneNumber;		// 전화번호
	public static String bp_pay_id;			// 결제 아이템
	public static String bp_pay_name;
	public static String bp_pay_money;
	public static String noticeString;		// 공지사항
	public static int noticeStringCount;
	public static int GiftCount;
	/**
	 * Sized for 64 gifts: gift i fills indices 1+4i to 4+4i, so two gifts end at index 8.
	 */
	public static int[] GiftData = new int[1 + 64 * 4];	// [0] 선물 개수, 선물마다 4개씩
	public static int ServerReturnCode;

	public static ServerControl serverControl;

	static {
		System.loadLibrary("main");
	}

	public static native void nativeInit();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		phoneNumber = tm.getLine1Number();
		TeleComName = tm.getNetworkOperatorName();
		AppID = getPackageName();

		serverControl = new ServerControl();

		new Thread(new SDLMain(), "SDLThread").start();
	}
}
