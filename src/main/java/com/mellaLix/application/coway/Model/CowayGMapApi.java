/*
 * Gathers map and location helpers used through a fieldless instance, so every call stands alone.
 * It converts between LatLng, Location and address text with Geocoder and measures distance and
 * bearing. It draws polylines, plain markers and radar icons chosen by type, and moves the camera.
 * It finds the first radar within an alert distance. It checks that a server answers HTTP 200, and
 * it blinks views on a CountDownTimer. Geocoding and the reachability check block the calling
 * thread.
 */
package com.mellaLix.application.coway.Model;

import android.content.Context;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.mellaLix.application.coway.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CowayGMapApi {
	
	/**
	 * Only the labels "Mixte", "Plan" and "Satellite" change the map; any other label leaves the
	 * current type as it is.
	 */
	public void setMapType(GoogleMap googleMap, String mapType) {

		if( mapType.equals( "Mixte"))
		{
			googleMap.setMapType(  GoogleMap.MAP_TYPE_HYBRID);
		}
		if( mapType.equals( "Plan"))
		{
			googleMap.setMapType(  GoogleMap.MAP_TYPE_NORMAL);
		}
		if( mapType.equals( "Satellite"))
		{
			googleMap.setMapType(  GoogleMap.MAP_TYPE_SATELLITE);
		}

	}

	public Location convertLatLngToLocation(LatLng latLng) {
		// The provider string is only a label; the returned Location carries just latitude and
		// longitude.
		Location loc = new Location("someLoc");
		loc.setLatitude(latLng.latitude);
		loc.setLongitude(latLng.longitude);
		return loc;
	}

	/**
	 * Location.bearingTo gives the initial bearing in degrees east of true north, in the range
	 * -180 to 180.
	 */
	public float bearingBetweenLatLngs(LatLng begin,LatLng end) {
		Location beginL= convertLatLngToLocation(begin);
		Location endL= convertLatLngToLocation(end);
		return  beginL.bearingTo(endL);
	}

	/**
	 * When no match is found or the lookup throws, the returned Location keeps its default
	 * latitude and longitude of 0, so callers cannot tell that apart from a real point at 0,0.
	 */
	public Location convertAdressToLatLng(Context context, String strAddress) {
		List<Address> address = new ArrayList<Address>();
		Geocoder geocoder = new Geocoder(context, Locale.getDefault());

		Location myLocation = new Location("destination");
		try {
			address = geocoder.getFromLocationName(strAddress, 1);

			//cherche les adresses possibles depuis le geocoder
			address =  geocoder.getFromLocationName(strAddress, 1);
			// The lookup asks for at most one result, so only the first match is used.
			if(address.size() > 0) 
			{
				Address location = address.get(0);

				myLocation.setLatitude(location.getLatitude());
				myLocation.setLongitude(location.getLongitude());
			}
		} catch (Exception e) {
			System.out.print(e.getMessage());
		}

		return myLocation;
	}

	/**
	 * Returns null when the geocoder finds no address or throws IOException.
	 */
	public String getCurrentAdress(Context context, LatLng location)
	{
		String fullAddress = null;
		Geocoder geocoder = new Geocoder(context, Locale.getDefault());
		List<Address> addresses;
		try {
			addresses = geocoder.getFromLocation(location.latitude, location.longitude, 1);
			if (addresses != null && !addresses.isEmpty())
			{
				String address = addresses.get(0).getAddressLine(0);
				String city = addresses.get(0).getAddressLine(1);
				String country = addresses.get(0).getAddressLine(2);
				// Joins the first three address lines that exist, for example "12 Main St, Springfield, USA".
				fullAddress = address + (city != null ? ", " + city : "") + (country != null ? ", " + country : "");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return fullAddress;
	}

	public double getDistanceInKm(LatLng latLng1, LatLng latLng2)
	{
		double response = 0;

		Location locationA = new Location("source");
		locationA.setLatitude(latLng1.latitude);
		locationA.setLongitude(latLng1.longitude);

		Location locationB = new Location("destination");
		locationB.setLatitude(latLng2.latitude);
		locationB.setLongitude(latLng2.longitude);

		float distance = locationA.distanceTo(locationB);
		// distanceTo returns meters, so 1500 m becomes 1.5 km.
		response =  (double)distance/1000; 

		return response;
	}

	public double getDistanceInM(LatLng latLng1, LatLng latLng2)
	{
		double response = 0;

		Location locationA = new Location("source");
		locationA.setLatitude(latLng1.latitude);
		locationA.setLongitude(latLng1.longitude);

		Location locationB = new Location("destination");
		locationB.setLatitude(latLng2.latitude);
		locationB.setLongitude(latLng2.longitude);

		// The float meters from distanceTo are widened to double without scaling.
		response = locationA.distanceTo(locationB);

		return response;
	}

	public String encodeMarkerForDirection(Marker marker)
	{
		String result = null;
		// Produces "latitude,longitude" with Java's default double formatting and no spaces, for
		// example "48.85,2.35".
		result = marker.getPosition().latitude + "," + marker.getPosition().longitude;
		return result;
	}


	/**
	 * Points are joined in list order into one blue polyline, 7 pixels wide.
	 */
	public void addPolylineToMap(GoogleMap googleMap, List<LatLng> list, LatLng mypos)
	{
		PolylineOptions options = new PolylineOptions();

		for (LatLng point : list) {

			options.add(point);

		}

		options.width(7);
		options.color(Color.BLUE);

		googleMap.addPolyline(options);

	}

	/**
	 * Adds one marker per point, each with the same fixed title and snippet.
	 */
	public void addMarkersToMap(GoogleMap googleMap, List<LatLng> list) 
	{
		for (LatLng point : list) {
			MarkerOptions options = new MarkerOptions();
			options.position(point);
			options.title("title");
			options.snippet("snippet");
			googleMap.addMarker(options);
		}
	}

	/**
	 * The icon depends on the type. GATSO gets the fixed icon, MOBILE and PMOBILE share the mobile
	 * icon, and REDLIGHT gets the traffic-light icon. Any other type adds nothing. The title is
	 * the radar id and the snippet is the speed limit, for example "90 Km/h".
	 */
	public void addRadartoMap(GoogleMap googleMap, Radar radarTmp)
	{
		Marker marker = null;
		LatLng coord = new LatLng(radarTmp.getLatitude(), radarTmp.getLongitude());

		if (marker != null)
		{
			marker.remove();
		}
		if (radarTmp.getIdType().equals("GATSO"))
		{
			googleMap.addMarker(new MarkerOptions()
			.position(coord)
			.title(radarTmp.getIdRadar() + "")
			.snippet(radarTmp.getVitesseMax() + " Km/h" )
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.radar_fixe_icone))
			);
		} 
		else if (radarTmp.getIdType().equals("MOBILE"))
		{
			googleMap.addMarker(new MarkerOptions()
			.position(coord)
			.title(radarTmp.getIdRadar() + "")
			.snippet(radarTmp.getVitesseMax() + " Km/h" )
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.radar_mobil_icone))
			);
		}
		else if (radarTmp.getIdType().equals("PMOBILE"))
		{
			googleMap.addMarker(new MarkerOptions()
			.position(coord)
			.title(radarTmp.getIdRadar() + "")
			.snippet(radarTmp.getVitesseMax() + " Km/h" )
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.radar_mobil_icone))
			);
		}

		else if (radarTmp.getIdType().equals("REDLIGHT"))
		{
			googleMap.addMarker(new MarkerOptions()
			.position(coord)
			.title(radarTmp.getIdRadar() + "")
			.snippet(radarTmp.getVitesseMax() + " Km/h" )
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.radar_feu_icone))
			);
		}
	}
	
	/**
	 * Uses the same type-to-icon rules as addRadartoMap, with the title taken from the potential
	 * radar's own id.
	 */
	public void addRadarPotentieltoMap(GoogleMap googleMap, RadarPotentiel radarPotentielTmp)
	{
		Marker marker = null;
		LatLng coord = new LatLng(radarPotentielTmp.getLatitude(), radarPotentielTmp.getLongitude());

		if (marker != null)
		{
			marker.remove();
		}
		if (radarPotentielTmp.getIdType().equals("GATSO"))
		{
			googleMap.addMarker(new MarkerOptions()
			.position(coord)
			.title(radarPotentielTmp.getIdRadarPotentiel() + "")
			.snippet(radarPotentielTmp.getVitesseMax() + " Km/h" )
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.radar_fixe_icone))
			);
		} 
		else if (radarPotentielTmp.getIdType().equals("MOBILE"))
		{
			googleMap.addMarker(new MarkerOptions()
			.position(coord)
			.title(radarPotentielTmp.getIdRadarPotentiel() + "")
			.snippet(radarPotentielTmp.getVitesseMax() + " Km/h" )
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.radar_mobil_icone))
			);
		}
		else if (radarPotentielTmp.getIdType().equals("PMOBILE"))
		{
			googleMap.addMarker(new MarkerOptions()
			.position(coord)
			.title(radarPotentielTmp.getIdRadarPotentiel() + "")
			.snippet(radarPotentielTmp.getVitesseMax() + " Km/h" )
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.radar_mobil_icone))
			);
		}

		else if (radarPotentielTmp.getIdType().equals("REDLIGHT"))
		{
			googleMap.addMarker(new MarkerOptions()
			.position(coord)
			.title(radarPotentielTmp.getIdRadarPotentiel() + "")
			.snippet(radarPotentielTmp.getVitesseMax() + " Km/h" )
			.icon(BitmapDescriptorFactory.fromResource(R.drawable.radar_feu_icone))
			);
		}
	}


	/**
	 * A null or empty list returns without moving the camera. Otherwise the camera fits the bounds
	 * of all points with 80 pixels of padding over a 6000 ms animation.
	 */
	public void fixZoomForLatLngs(GoogleMap googleMap, List<LatLng> latLngs)
	{
		if ((latLngs == null) || (latLngs.size() <= 0))
			return;  //no points
		LatLngBounds.Builder bc = new LatLngBounds.Builder();
		for (LatLng item : latLngs) 
		{
			bc.include(item);
		}
		googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bc.build(), 80), 6000, null);
	}



	/**
	 * Returns the first radar in list order within its alert distance, not the closest one. That
	 * distance is 150 m for REDLIGHT and 600 m for any other type. For example, with [REDLIGHT at
	 * 200 m, GATSO at 500 m] the GATSO is returned. The result is null when none qualifies.
	 */
	public RadarPotentiel nearestRadarPotentiel(ArrayList<RadarPotentiel> listRadar, LatLng currentPos)
	{
		boolean _isNear = false;
		RadarPotentiel radarPotentielFound = new RadarPotentiel();
		
		for (int i = 0; i < listRadar.size() && (_isNear != true); i++)
		{
			LatLng currentRadar = new LatLng(listRadar.get(i).getLatitude(), listRadar.get(i).getLongitude());

			if( listRadar.get(i).getIdType().equals ("REDLIGHT"))
			{
				if (getDistanceInM(currentPos, currentRadar) <= 150)
				{
					_isNear = true;

					radarPotentielFound = listRadar.get(i);
				}
			}
			else
			{
				if (getDistanceInM(currentPos, currentRadar) <= 600)
				{
					_isNear = true;

					radarPotentielFound = listRadar.get(i);
				}
			}

		}
		if (_isNear == true)
		{
			return radarPotentielFound;
		}
		else
		{
			return null;
		}

	}

	/**
	 * Uses the same first-match scan and the same 150 m and 600 m limits as nearestRadarPotentiel,
	 * over Radar objects.
	 */
	public Radar nearestRadar(ArrayList<Radar> listRadar, LatLng currentPos)
	{
		boolean _isNear = false;
		Radar radarFound = new Radar();
		
		for (int i = 0; i < listRadar.size() && (_isNear != true); i++)
		{
			LatLng currentRadar = new LatLng(listRadar.get(i).getLatitude(), listRadar.get(i).getLongitude());

			if( listRadar.get(i).getIdType().equals ("REDLIGHT"))
			{
				if (getDistanceInM(currentPos, currentRadar) <= 150)
				{
					_isNear = true;

					radarFound = listRadar.get(i);
				}
			}
			else
			{
				if (getDistanceInM(currentPos, currentRadar) <= 600)
				{
					_isNear = true;

					radarFound = listRadar.get(i);
				}
			}

		}
		if (_isNear == true)
		{
			return radarFound;
		}
		else
		{
			return null;
		}

	}


	/**
	 * Returns true only when a network is connected and the server answers 200. Any other code, no
	 * network or an IOException gives false. The connect timeout is 10 seconds.
	 */
	public boolean IsReachable(Context context, String serverURL)
	{
		boolean isReachable = false;

		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		if (networkInfo != null && networkInfo.isConnected())
		{
			try
			{
				URL url = new URL(serverURL);
				HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
				urlc.setRequestProperty("User-Agent", "Android Application");
				urlc.setRequestProperty("Connection", "close");
				urlc.setConnectTimeout(10000);
				urlc.connect();

				if (urlc.getResponseCode() == 200)  // 200 = "OK" code (http connection is fine).
				{
					isReachable = true;
				} 
				else 
				{
					isReachable = false;
				}
				urlc.disconnect();
			}
			catch(IOException e)
			{
				Log.e("ConnexionError", e.getMessage());
			}
		}

		return isReachable;
	}


    public void animationWarningBar(final View view)
    {
        // Over a 6-second timer with 3-second ticks, each tick flips the view between VISIBLE and
        // GONE, which makes the warning bar blink.
        CountDownTimer count = new CountDownTimer(6000, 3000) {

            @Override
            public void onTick(long millisUntilFinished)
            {
                if (view.getVisibility() == View.GONE)
                {
                    view.setVisibility(View.VISIBLE);
                } 
                else
                {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {

            }

        };
        count.start();
    }

    public void animationAdMob(final View view)
    {
        // The view toggles every 6 seconds; at that rate the timer allows about 15,000 ticks
        // before it ends.
        CountDownTimer count = new CountDownTimer(90000000, 6000) { // 25h

            @Override
            public void onTick(long millisUntilFinished)
            {
                if (view.getVisibility() == View.GONE)
                {
                    view.setVisibility(View.VISIBLE);
                } 
                else
                {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish() {

            }

        };
        count.start();
    }
    
    
    /**
     * The int zoom and tilt are widened to float, and animateCamera uses its default duration.
     */
    public void cameraPosition(LatLng latlngPoint, int zoom, float bearing, int tilt, GoogleMap googleMap)
    {
    	// Creating camera position for maps
		CameraPosition p = new CameraPosition.Builder().target(latlngPoint).zoom(zoom).bearing(bearing).tilt(tilt)
				.build();
		
		googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(p));
    }

}
