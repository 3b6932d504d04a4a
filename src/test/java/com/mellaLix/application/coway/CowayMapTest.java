/*
 * Robolectric tests of the map screen. Each one sets a GPS fix through Host.gps, launches the app
 * with Host.start and enters a destination with Host.drive. It then checks the screen's text
 * views, the map's markers, polylines, camera and type, and any toasts and dialogs.
 * Host.PlaceGeocoder makes "Rabat" the only destination that resolves, and Host.until polls while
 * background work such as the route fetch finishes. Static state such as MainActivity.data,
 * CowayMapFragment.latLngs and Host.beeps carries between steps, so the order of fixes, clicks and
 * waits matters.
 */
package com.mellaLix.application.coway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.location.Location;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.mellaLix.application.coway.Activities.MainActivity;
import com.mellaLix.application.coway.Fragments.CowayMapFragment;
import com.mellaLix.application.coway.Fragments.InputDirectionsFragment;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.PlaceGeocoder.class)
public class CowayMapTest {

	/**
	 * Straight-line distance in metres from Location.distanceBetween, cut down to whole kilometres
	 * as the screen's labels show it.
	 */
	private static int km(double lat, double lng, double[] to) {
		float[] d = new float[1];
		Location.distanceBetween(lat, lng, to[0], to[1], d);
		return (int) (d[0] / 1000);
	}

	@Test
	public void mapShowsCarDistanceTimeAndFetchedRoute() throws Exception {
		Host.gps(33.5731, -7.5898, 0);
		MainActivity main = Host.start();
		assertTrue(Host.drive(main, "Rabat") instanceof CowayMapFragment);
		int km = km(33.5731, -7.5898, Host.RABAT);
		// With the car standing still, the expected minutes equal the kilometres.
		assertEquals(km + " KM", Host.text(main, R.id.distanceTo));
		assertEquals(km + " Min", Host.text(main, R.id.timeLeft));
		assertEquals(main.getString(R.string.destinationmap) + ": Rabat", Host.text(main, R.id.textAdress));
		final GoogleMap map = Host.map(main);
		// Waits for the route task to draw. If no polyline appears within Host.until's tries, line
		// is null and the test fails at its next use.
		List<LatLng> line = Host.until(new Callable<List<LatLng>>() {
			public List<LatLng> call() {
				return map.getPolylines().isEmpty() ? null : map.getPolylines().get(0).getPoints();
			}
		});
		// The drawn points must match the static list that the route task filled.
		assertEquals(CowayMapFragment.latLngs, line);
		// The route starts at the car's fix, and its second point must carry Rabat's longitude.
		assertEquals(33.5731, line.get(0).latitude, 1e-5);
		assertEquals(Host.RABAT[1], line.get(1).longitude, 1e-5);
		assertEquals(new LatLng(33.5731, -7.5898), map.getMarkers().get(0).getPosition());
		assertEquals(new LatLng(33.5731, -7.5898), map.getCameraPosition().target);
	}

	@Test
	public void offlineMapShowsToastAndNoRoute() throws Exception {
		Host.gps(33.5731, -7.5898, 0);
		MainActivity main = Host.start();
		// The network is cut after start, so only the press of the start button meets the missing
		// connection.
		Host.offline();
		Host.drive(main, "Rabat");
		assertEquals(main.getString(R.string.connexioncontenu), ShadowToast.getTextOfLatestToast());
		// Gives any background work time to finish; otherwise the empty-polyline check could pass
		// only because the work had not run yet.
		Host.settle();
		assertTrue(Host.map(main).getPolylines().isEmpty());
	}

	@Test
	public void unknownDestinationShowsDashes() throws Exception {
		Host.gps(33.5731, -7.5898, 0);
		MainActivity main = Host.start();
		// The geocoder shadow returns no address for this name, so neither distance nor time can
		// be shown.
		Host.drive(main, "Nulle part");
		assertEquals("--", Host.text(main, R.id.distanceTo));
		assertEquals("--", Host.text(main, R.id.timeLeft));
		// 10 m/s is 36 km/h (10 × 3.6); the speed shows even though the distance stays "--".
		Host.gps(33.5631, -7.5898, 10);
		assertEquals("--", Host.text(main, R.id.distanceTo));
		assertEquals("36", Host.text(main, R.id.textVitess));
	}

	@Test
	public void fixedRadarAheadShowsLimitBannerMarkerAndBeeps() throws Exception {
		// From this fix the screen is expected to find a fixed radar limited to 60.
		Host.gps(33.5880, -7.6030, 0);
		MainActivity main = Host.start();
		Host.drive(main, "Rabat");
		assertEquals(View.VISIBLE, main.findViewById(R.id.attentionRelative).getVisibility());
		assertEquals("60", Host.text(main, R.id.textlimitation).trim());
		assertEquals(main.getString(R.string.attention) + " : 60", Host.text(main, R.id.textAttention));
		// One beep means exactly one MediaPlayer was created since Host.device reset the count.
		assertEquals(1, Host.beeps);
		boolean radarMarker = false;
		for (Marker m : Host.map(main).getMarkers()) {
			// At least one of the map's markers must carry the title "1".
			radarMarker |= "1".equals(m.getTitle());
		}
		assertTrue(radarMarker);
	}

	@Test
	public void soundOffStoresTheChoiceAndSilencesAlerts() throws Exception {
		Host.gps(33.5880, -7.6030, 0);
		MainActivity main = Host.start();
		// The toggle in the sliding menu stores "Son" as "false" in the activity's private
		// preferences.
		main.getSlidingMenu().findViewById(R.id.toggleBtn).performClick();
		assertEquals("false", main.getPreferences(0).getString("Son", null));
		Host.drive(main, "Rabat");
		assertEquals(View.VISIBLE, main.findViewById(R.id.attentionRelative).getVisibility());
		// The banner still shows, but with sound off no MediaPlayer is created.
		assertEquals(0, Host.beeps);
	}

	@Test
	public void drivingUpdatesSpeedDistanceTimeCarAndReportedRadars() throws Exception {
		Host.gps(33.5731, -7.5898, 0);
		MainActivity main = Host.start();
		Host.drive(main, "Rabat");
		// Clearing the list lets the later wait prove that a new fix reloads the reported radars.
		MainActivity.data.setListRadarPotentiel(null);
		// 25 m/s is 90 km/h (25 × 3.6), which also sets the expected minutes: km / 90 × 60, cut to
		// an integer.
		Host.gps(33.7000, -7.4000, 25);
		assertEquals("90", Host.text(main, R.id.textVitess));
		int km = km(33.7, -7.4, Host.RABAT);
		assertEquals(km + " KM", Host.text(main, R.id.distanceTo));
		assertEquals((int) (km / 90.0 * 60) + " Min", Host.text(main, R.id.timeLeft));
		GoogleMap map = Host.map(main);
		assertEquals(new LatLng(33.7, -7.4), map.getMarkers().get(map.getMarkers().size() - 1).getPosition());
		// There is a single marker, at the new fix, so the car marker moves instead of a second
		// one being added.
		assertEquals(1, map.getMarkers().size());
		assertEquals(new LatLng(33.7, -7.4), map.getCameraPosition().target);
		assertTrue(Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return MainActivity.data.getListRadarPotentiel() != null;
			}
		}));
	}

	@Test
	public void reportedRadarNearShowsBannerAndWithin20mAsksForConfirmation() throws Exception {
		Host.gps(33.5790, -7.5900, 0); // 110 m from a reported radar, no fixed radar within 600 m
		MainActivity main = Host.start();
		Host.drive(main, "Rabat");
		assertEquals(View.VISIBLE, main.findViewById(R.id.attentionRelative).getVisibility());
		// Moving 0.0011° of latitude north, about 122 m, brings the fix within the 20 m at which
		// the confirmation dialog opens.
		Host.gps(33.5801, -7.5900, 0);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertTrue(d.findViewById(R.id.imageConfirmRadar) != null);
		assertEquals(View.VISIBLE, main.findViewById(R.id.attentionRelative).getVisibility());
		assertEquals(main.getString(R.string.zonerique), Host.text(main, R.id.textAttention));
	}

	@Test
	public void menuButtonsSetTheMapTypeAndMenuImageTogglesMenu() throws Exception {
		Host.gps(33.5731, -7.5898, 0);
		MainActivity main = Host.start();
		Host.drive(main, "Rabat");
		View menu = main.getSlidingMenu().findViewById(R.id.buttonSatellite);
		// Clicking the menu image opens the sliding menu, so its buttons become shown.
		main.findViewById(R.id.imageMenu).performClick();
		assertTrue(menu.isShown());
		menu.performClick();
		Host.shown(main);
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, Host.map(main).getMapType());
		main.getSlidingMenu().findViewById(R.id.buttonMixte).performClick();
		Host.shown(main);
		assertEquals(GoogleMap.MAP_TYPE_HYBRID, Host.map(main).getMapType());
		assertEquals("Mixte", MainActivity.typeMapP);
	}

	@Test
	public void optionsOpenReportPopupOrReturnToDestinationEntry() throws Exception {
		Host.gps(33.5731, -7.5898, 0);
		MainActivity main = Host.start();
		Host.drive(main, "Rabat");
		main.findViewById(R.id.imageAjouterRadar).performClick();
		// navigationOptions is a static popup on MainActivity, opened by the add-radar image.
		assertTrue(MainActivity.navigationOptions.isShowing());
		MainActivity.navigationOptions.findViewById(R.id.imageSignalerRadar).performClick();
		assertFalse(MainActivity.navigationOptions.isShowing());
		// Reporting closes the options and opens the report dialog, recognised by its validate
		// button.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.imagevaliderRadar) != null);
		main.findViewById(R.id.imageAjouterRadar).performClick();
		// With the options reopened, the change-route choice goes back to the destination entry.
		MainActivity.navigationOptions.findViewById(R.id.imageChangerItiniraire).performClick();
		assertTrue(Host.shown(main) instanceof InputDirectionsFragment);
	}
}
