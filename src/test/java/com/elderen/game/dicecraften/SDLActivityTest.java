/*
 * Checks that the package's launch intent resolves to SDLActivity, and that creating it copies the
 * shadowed line number and operator name, plus the package name, into its static fields and
 * creates serverControl.
 */
package com.elderen.game.dicecraften;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SDLActivityTest {

	// 앱 시작
	@Test
	public void launcherActivityFillsDeviceFields() {
		Application app = RuntimeEnvironment.getApplication();
		TelephonyManager tm = app.getSystemService(TelephonyManager.class);
		// Set before setup(), because onCreate reads these from the TelephonyManager.
		shadowOf(tm).setLine1Number("01012345678");
		shadowOf(tm).setNetworkOperatorName("SKTelecom");

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails if another activity is declared as the launcher.
		assertEquals(SDLActivity.class.getName(), launch.getComponent().getClassName());
		Robolectric.buildActivity(SDLActivity.class, launch).setup();

		assertEquals("01012345678", SDLActivity.phoneNumber);
		assertEquals("SKTelecom", SDLActivity.TeleComName);
		assertEquals("com.elderen.game.dicecraften", SDLActivity.AppID);
		assertNotNull(SDLActivity.serverControl);
	}
}
