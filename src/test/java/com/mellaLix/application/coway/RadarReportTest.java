/*
 * Robolectric tests of reporting, confirming and denying radars against the live web service. They
 * go through the app's popups, then read the service's answers with JSONParser and RadarPotentiel,
 * polling with Host.until until the server shows the change. They need network access, and their
 * checks depend on data held by the server, such as reported radar 2 existing and no radar 999.
 */
package com.mellaLix.application.coway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.mellaLix.application.coway.Activities.MainActivity;
import com.mellaLix.application.coway.Model.RadarPotentiel;
import com.mellaLix.application.coway.PopUps.AjouterRadarPopUp;
import com.mellaLix.application.coway.PopUps.ConfirmerRadarPopUp;
import com.mellaLix.application.coway.Utils.Constantes;
import com.mellaLix.application.coway.Utils.JSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.PlaceGeocoder.class)
public class RadarReportTest {

	/**
	 * The country filter taken by the service's radar queries.
	 */
	private static List<NameValuePair> morocco() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("idPays", "MA"));
		return params;
	}

	/** What the web service counts for a reported radar: {approvals, denials}. */
	private static int[] votes(int id) throws Exception {
		// Each call makes a fresh request, so polling sees the server's current counts; a failed
		// request makes JSONParser return null, and getJSONArray on it throws.
		JSONArray list = new JSONParser().getJSONFromUrl(Constantes.URL_GET_RADAR_POTENTIEL_BY_COUNTRY, morocco())
				.getJSONArray("radarpotentiel");
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).getInt("idRadarPotentiel") == id) {
				return new int[] {list.getJSONObject(i).getInt("approuve"), list.getJSONObject(i).getInt("dapprouve")};
			}
		}
		// Returns null when the service lists no radar with that id.
		return null;
	}

	@Test
	public void reportedRadarReachesTheWebService() throws Exception {
		Host.gps(34.0100, -6.8300, 0);
		MainActivity main = Host.start();
		Host.drive(main, "Rabat");
		// The report takes this latest fix, which the wait below looks for by its exact
		// coordinates.
		Host.gps(34.0105, -6.8305, 0);
		main.findViewById(R.id.imageAjouterRadar).performClick();
		MainActivity.navigationOptions.findViewById(R.id.imageSignalerRadar).performClick();
		Dialog popup = ShadowDialog.getLatestDialog();
		// Both a type and a speed must be chosen before validating.
		popup.findViewById(R.id.imageRadarMobileUn).performClick();
		popup.findViewById(R.id.image90Un).performClick();
		popup.findViewById(R.id.imagevaliderRadar).performClick();
		assertFalse(popup.isShowing());
		RadarPotentiel report = Host.until(new Callable<RadarPotentiel>() {
			public RadarPotentiel call() {
				for (RadarPotentiel r : new RadarPotentiel().getRadarPotentielByCountry(morocco())) {
					// Exact double comparison: the server must return the coordinates exactly as
					// they were sent.
					if (r.getLatitude() == 34.0105 && r.getLongitude() == -6.8305) {
						return r;
					}
				}
				return null;
			}
		});
		assertEquals("MOBILE", report.getIdType());
		assertEquals(90, report.getVitesseMax());
	}

	/** Waits for a toast with this text. */
	private static Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	@Test
	public void reportNeedsTypeThenSpeedThenAFixThenNetwork() throws Exception {
		MainActivity main = Host.start();
		AjouterRadarPopUp popup = new AjouterRadarPopUp(main);
		popup.show();
		// Validation checks the type first, then the speed, each with its own toast, and keeps the
		// popup open.
		popup.findViewById(R.id.imagevaliderRadar).performClick();
		assertEquals("Choose a radar Type", ShadowToast.getTextOfLatestToast());
		popup.findViewById(R.id.imageRadarFeuUn).performClick();
		popup.findViewById(R.id.imagevaliderRadar).performClick();
		assertEquals("Select a speed", ShadowToast.getTextOfLatestToast());
		assertTrue(popup.isShowing());
		popup.findViewById(R.id.image50Un).performClick();
		// No GPS fix yet: the report fails and says so.
		popup.findViewById(R.id.imagevaliderRadar).performClick();
		assertFalse(popup.isShowing());
		assertTrue(Host.until(toast(main.getString(R.string.echec))));
		// A new report starts with nothing chosen.
		popup = new AjouterRadarPopUp(main);
		popup.show();
		popup.findViewById(R.id.imagevaliderRadar).performClick();
		assertEquals("Choose a radar Type", ShadowToast.getTextOfLatestToast());
		popup.findViewById(R.id.imageRadarFeuUn).performClick();
		popup.findViewById(R.id.image50Un).performClick();
		// The network is cut after both choices are made, so only the network check can refuse
		// this report.
		Host.offline();
		popup.findViewById(R.id.imagevaliderRadar).performClick();
		assertEquals(main.getString(R.string.connexiontitre), ShadowToast.getTextOfLatestToast());
		assertFalse(popup.isShowing());
	}

	@Test
	public void confirmAndDenyAReportedRadarNearby() throws Exception {
		Host.gps(33.5731, -7.5898, 0);
		MainActivity main = Host.start();
		Host.drive(main, "Rabat");
		// Counts are read before voting, so the checks compare against the server's state at that
		// moment.
		final int[] before = votes(2);
		// This fix, near reported radar 2, opens the confirmation dialog used for the approval.
		Host.gps(33.60007, -7.6400, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.imageConfirmRadar).performClick();
		assertTrue(Host.until(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return votes(2)[0] == before[0] + 1;
			}
		}));
		// A second fix 0.00014° of latitude further south, about 16 m, opens the dialog again for
		// the denial.
		Host.gps(33.59993, -7.6400, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.imageDeconfirmRadar).performClick();
		assertTrue(Host.until(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return votes(2)[1] == before[1] + 1;
			}
		}));
		// The denial must not have changed the approval count.
		assertEquals(before[0] + 1, votes(2)[0]);
		// The web service refuses an unknown radar: the user is told.
		for (int button : new int[] {R.id.imageConfirmRadar, R.id.imageDeconfirmRadar}) {
			// Reset so that an echec toast left by an earlier step cannot satisfy the wait.
			ShadowToast.reset();
			ConfirmerRadarPopUp popup = new ConfirmerRadarPopUp(main, 999);
			popup.show();
			popup.findViewById(button).performClick();
			assertTrue(Host.until(toast(main.getString(R.string.echec))));
		}
	}
}
