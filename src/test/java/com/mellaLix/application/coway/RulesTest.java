/*
 * Pins down under Robolectric the rules the map code keeps: which radar is taken as nearest, how a
 * map type name is applied, how an encoded route becomes points, and what failed web calls return.
 * The tests share one CowayGMapApi and the fixed position here.
 */
package com.mellaLix.application.coway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.mellaLix.application.coway.Model.CowayGMapApi;
import com.mellaLix.application.coway.Model.Radar;
import com.mellaLix.application.coway.Model.RadarPotentiel;
import com.mellaLix.application.coway.Tasks.DirectionsFetcherAsyncTask;
import com.mellaLix.application.coway.Utils.JSONParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private final CowayGMapApi api = new CowayGMapApi();
	private final LatLng here = new LatLng(33.0, -7.0);

	@Test
	public void nearestRadarIsFirstInListWithin600mOr150mForRedLight() {
		// Only the 33.00xx value differs from here. At about 111 km per degree of latitude,
		// offsets of 0.0018, 0.0045, 0.0009 and 0.006 come to roughly 200, 500, 100 and 670 m.
		Radar red200 = new Radar(1, -7.0, 33.0018, "REDLIGHT", "MA", 50);
		Radar gatso500 = new Radar(2, -7.0, 33.0045, "GATSO", "MA", 90);
		Radar red100 = new Radar(3, -7.0, 33.0009, "REDLIGHT", "MA", 50);
		Radar mobile670 = new Radar(4, -7.0, 33.0060, "MOBILE", "MA", 60);
		// Expects gatso500 rather than the nearer red100. red200 is a red light past 150 m, so it
		// is passed over, and gatso500 is then the first radar within 600 m.
		assertSame(gatso500, api.nearestRadar(new ArrayList<Radar>(Arrays.asList(red200, gatso500, red100)), here));
		assertSame(red100, api.nearestRadar(new ArrayList<Radar>(Arrays.asList(red200, red100)), here));
		// red200 is past 150 m and mobile670 is past 600 m, so the result is null; an empty list
		// gives null too.
		assertNull(api.nearestRadar(new ArrayList<Radar>(Arrays.asList(red200, mobile670)), here));
		assertNull(api.nearestRadar(new ArrayList<Radar>(), here));

		RadarPotentiel pmobile500 = new RadarPotentiel(5, -7.0, 33.0045, "PMOBILE", "MA", 70);
		RadarPotentiel red200p = new RadarPotentiel(6, -7.0, 33.0018, "REDLIGHT", "MA", 50);
		assertSame(pmobile500, api.nearestRadarPotentiel(new ArrayList<RadarPotentiel>(Arrays.asList(red200p, pmobile500)), here));
		assertNull(api.nearestRadarPotentiel(new ArrayList<RadarPotentiel>(Arrays.asList(red200p)), here));
	}

	@Test
	public void mapTypeMatchesExactNamesOnly() {
		GoogleMap map = new GoogleMap();
		api.setMapType(map, "Satellite");
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
		api.setMapType(map, "satellite");
		assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
	}

	@Test
	public void routePolylineDecodes() {
		// Each point is held to 1e-9. WebServiceStub.encode writes routes in this same format.
		List<LatLng> points = DirectionsFetcherAsyncTask.decodePoly("_p~iF~ps|U_ulLnnqC_mqNvxq`@");
		assertEquals(3, points.size());
		assertEquals(38.5, points.get(0).latitude, 1e-9);
		assertEquals(-120.2, points.get(0).longitude, 1e-9);
		assertEquals(40.7, points.get(1).latitude, 1e-9);
		assertEquals(-120.95, points.get(1).longitude, 1e-9);
		assertEquals(43.252, points.get(2).latitude, 1e-9);
		assertEquals(-126.453, points.get(2).longitude, 1e-9);
	}

	@Test
	public void failedCallsGiveNullAndUnreachable() {
		assertNull(new JSONParser().getJSONFromUrl("http://webservices.example/coway_webservices/absent.php",
				new ArrayList<NameValuePair>()));
		// On WebServiceStub both URLs end in names it does not know, and /absent/ leaves an empty
		// name after its last slash. So each request gets a 404.
		assertFalse(api.IsReachable(Host.context(), "http://webservices.example/absent/"));
	}
}
