package com.mellaLix.application.coway;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.mellaLix.application.coway.Activities.MainActivity;
import com.mellaLix.application.coway.Activities.SplashScreen;
import com.mellaLix.application.coway.Model.InputDirectionsSettingAndData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void splashLoadsRadarsOfMoroccoAndOpensMain() throws Exception {
		ActivityController<SplashScreen> c = Robolectric.buildActivity(SplashScreen.class).setup();
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
			next = shadowOf(c.get()).getNextStartedActivity();
		}
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		InputDirectionsSettingAndData data = (InputDirectionsSettingAndData) next.getSerializableExtra("data");
		assertEquals("MA", data.getIdPays());
		assertEquals(4, data.getListRadar().size());
	}
}
