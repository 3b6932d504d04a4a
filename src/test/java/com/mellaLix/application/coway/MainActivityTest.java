/*
 * Robolectric tests of MainActivity's shell. They cover the sliding menu toggled from the action
 * bar's home item, the legal-notice screen reached from the menu and left with back, and the share
 * popup that starts a mail or SMS intent. Each test starts through Host.start, so it runs from the
 * launcher's splash.
 */
package com.mellaLix.application.coway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.Window;

import com.mellaLix.application.coway.Activities.MainActivity;
import com.mellaLix.application.coway.Fragments.InputDirectionsFragment;
import com.mellaLix.application.coway.Fragments.MentionsLegalesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void mainShowsDestinationEntryWithMenuBehindThatHomeToggles() throws Exception {
		MainActivity main = Host.start();
		assertTrue(Host.shown(main) instanceof InputDirectionsFragment);
		// The plan button lives in the sliding menu, so whether it is shown tracks whether the
		// menu is open.
		View plan = main.getSlidingMenu().findViewById(R.id.buttonPlan);
		assertFalse(plan.isShown());
		// The home item toggles the menu: one press opens it and a second closes it.
		main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
		assertTrue(plan.isShown());
		main.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
		assertFalse(plan.isShown());
		// A recreated screen (a rotation) leaves no listener of the old one behind.
		main.recreate();
		// Runs the lifecycle steps the recreation posted before the listeners are counted.
		shadowOf(Looper.getMainLooper()).idle();
		LocationManager lm = (LocationManager) Host.context().getSystemService(Context.LOCATION_SERVICE);
		assertEquals(1, shadowOf(lm).getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size());
	}

	@Test
	public void legalNoticeOpensFromMenuAndBackReturns() throws Exception {
		MainActivity main = Host.start();
		main.getSlidingMenu().findViewById(R.id.textInfo).performClick();
		assertTrue(Host.shown(main) instanceof MentionsLegalesFragment);
		// Back must return to the entry screen, so the legal notice has to be on the back stack.
		main.onBackPressed();
		assertTrue(Host.shown(main) instanceof InputDirectionsFragment);
	}

	@Test
	public void shareByMailOrSms() throws Exception {
		MainActivity main = Host.start();
		main.getSlidingMenu().findViewById(R.id.textPartager).performClick();
		Dialog popup = ShadowDialog.getLatestDialog();
		popup.findViewById(R.id.partageGmailRelative).performClick();
		Intent mail = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		// The mail intent targets one mail app's package; its text must start with partage1 and
		// end with the app's store id.
		assertEquals("com.google.android.gm", mail.getPackage());
		assertEquals(main.getString(R.string.partageobject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith(main.getString(R.string.partage1)));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.mellaLix.application.coway"));
		// Choosing a channel closes the share popup.
		assertFalse(popup.isShowing());

		main.getSlidingMenu().findViewById(R.id.textPartager).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.partageSmsRelative).performClick();
		Intent sms = shadowOf(main).getNextStartedActivity();
		assertEquals("sms:", sms.getDataString());
		// The SMS body must be exactly the text the mail carried.
		assertEquals(mail.getStringExtra(Intent.EXTRA_TEXT), sms.getStringExtra("sms_body"));
	}
}
