/*
 * Checks the splash screen's two outcomes. With the server up, it starts MainActivity with a
 * serialized InputDirectionsSettingAndData under the extra "data", holding the MA radars. With the
 * server down, it hides its progress bar, shows the connection toast and starts nothing.
 */
package com.mellaLix.application.coway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.mellaLix.application.coway.Activities.MainActivity;
import com.mellaLix.application.coway.Activities.SplashScreen;
import com.mellaLix.application.coway.Model.InputDirectionsSettingAndData;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void splashLoadsRadarsOfMoroccoAndOpensMain() throws Exception {
		MainActivity main = Host.start();
		// Read from MainActivity's starting intent, so this checks what the splash passed on.
		InputDirectionsSettingAndData data = (InputDirectionsSettingAndData) main.getIntent().getSerializableExtra("data");
		assertEquals("MA", data.getIdPays());
		assertEquals(4, data.getListRadar().size());
		assertEquals("GATSO", data.getListRadar().get(0).getIdType());
		assertEquals("MA", data.getListRadarPotentiel().get(0).getIdPays());
	}

	@Test
	public void unreachableServerShowsToastAndSplashStays() throws Exception {
		Host.offline();
		final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				// The wait ends once the progress bar is GONE; the asserts below read the state at
				// that point.
				return splash.findViewById(R.id.progress_splash).getVisibility() == View.GONE;
			}
		});
		assertEquals(splash.getString(R.string.connexioncontenu), ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, splash.findViewById(R.id.progress_splash).getVisibility());
		// Null means no activity was started, so the splash did not move on.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
