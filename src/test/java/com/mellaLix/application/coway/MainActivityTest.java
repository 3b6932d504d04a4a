package com.mellaLix.application.coway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.Window;

import com.mellaLix.application.coway.Activities.MainActivity;
import com.mellaLix.application.coway.Fragments.InputDirectionsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void mainShowsDestinationEntryWithMenuBehindThatHomeToggles() throws Exception {
		MainActivity main = Host.start();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof InputDirectionsFragment);
		View plan = main.getSlidingMenu().findViewById(R.id.buttonPlan);
		assertFalse(plan.isShown());
		main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
		assertTrue(plan.isShown());
		main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
		assertFalse(plan.isShown());
		assertEquals(4, MainActivity.data.getListRadar().size());
	}
}
