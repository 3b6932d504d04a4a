/*
 * Shows a driving map with a car marker, an optional route, distance and time estimates, the
 * current speed and speed-camera warnings, and refreshes all of these from GPS fixes. onCreateView
 * reads settings and radar lists from MainActivity.data, subscribes to GPS, inflates the layout or
 * reuses the static one, and places the map and first radar warning around the start position.
 * onLocationChanged repeats the speed, distance, marker, camera and radar steps for each fix it
 * receives. Both methods share state through static fields of MainActivity (data, destination,
 * currentPosition, sonP, typeMapP). GPS updates start in onCreateView or onProviderEnabled and
 * stop in onDetach or onProviderDisabled.
 */
package com.mellaLix.application.coway.Fragments;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DigitalClock;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mellaLix.application.coway.Activities.MainActivity;
import com.mellaLix.application.coway.Model.CowayGMapApi;
import com.mellaLix.application.coway.Model.Radar;
import com.mellaLix.application.coway.Model.RadarPotentiel;
import com.mellaLix.application.coway.PopUps.ConfirmerRadarPopUp;
import com.mellaLix.application.coway.R;
import com.mellaLix.application.coway.Tasks.DirectionsFetcherAsyncTask;
import com.mellaLix.application.coway.Tasks.GetRadarPotentielAsyncTask;
import com.mellaLix.application.coway.Utils.InternetStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the LocationManager listener, so GPS fixes reach onLocationChanged while a
 * subscription is active.
 */
public class CowayMapFragment extends Fragment implements LocationListener{

	/**
	 * TILT: The tilt of the camera, in degrees.
	 */
	private final int TILT = 60;

	/**
	 * ZOOM: The zoom level of the camera.
	 */
	private final int ZOOM = 20;

	private GoogleMap googleMap;

	/**
	 * Static, so it outlives any one fragment instance; onCreateView detaches it from its old
	 * parent and falls back to it when a fresh inflate throws InflateException.
	 */
	private static View view;
	
	private LatLng toLatLng = new LatLng(0, 0);
	/**
	 * The point (0,0) stands for a destination that could not be located; when the geocoded
	 * destination equals it, distance and time show "--" instead of numbers.
	 */
	private LatLng unknownPosition = new LatLng(0,0);
	private ImageView ajouterRadar, menu;
	private LatLng fromPositionLatLng,prlatlng;
	private String toPosition;
	private String Address;
	private TextView address,vitesse,limitation,attentionMessage,timeLeft,distance;
	private boolean eviterPeage = false;
	private boolean sansItt;
	private RelativeLayout attentionRelative;
    private Marker myPositonmarker;
    private LocationManager locationManager;
    /**
     * Replaced by a new empty list on every call to onCreateView.
     */
    public static List<LatLng> latLngs;
    private DigitalClock digital ;
    private CowayGMapApi cGmapApi;
    /**
     * Assigned only when inflating succeeds, and then handed to animationAdMob.
     */
    public static AdView adView;
    private ArrayList<Radar> radars;
    /**
     * Snapshot taken in onCreateView; onLocationChanged uses it only while offline.
     */
    private ArrayList<RadarPotentiel> radarsPotentiel;
    /**
     * Read again from MainActivity.data on each fix while online.
     */
    private ArrayList<RadarPotentiel> radarPotentielAjour;
    private Radar alertRadar;
    /**
     * A null value after a check means no potential radar matched, which lets the fixed-radar
     * check hide the warning banner.
     */
    private RadarPotentiel alertRadarPotentiel;
    

	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		cGmapApi=new CowayGMapApi();
		latLngs=new ArrayList<LatLng>();
		
		
		
		// Without data these fields keep their defaults: eviterPeage and sansItt false, and the
		// lists and destination null.
		if(MainActivity.data!=null){
			radars=MainActivity.data.getListRadar(); 
			radarsPotentiel=MainActivity.data.getListRadarPotentiel();
			eviterPeage=MainActivity.data.isEviterPeage();
			sansItt=MainActivity.data.isSansitineraire();
			toPosition=MainActivity.data.getDestination();
		}
		
		locationManager = (LocationManager)getActivity().getSystemService(Context.LOCATION_SERVICE);
		// Subscribes only if GPS is already on; otherwise onProviderEnabled subscribes once the
		// user turns it on.
		if ( locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
		{
			abonnementGPS();
			
		}

        // A View may have only one parent, so the cached view is removed from its old container
        // before it is inflated again or returned.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        // On success, execution falls through to the Play services block below; on
        // InflateException the catch block does the whole setup and returns early.
        try {
            view = inflater.inflate(R.layout.coway_map, container, false);           
            ajouterRadar=(ImageView)view.findViewById(R.id.imageAjouterRadar);
            menu=(ImageView)view.findViewById(R.id.imageMenu);
            address=(TextView)view.findViewById(R.id.textAdress);
            vitesse=(TextView)view.findViewById(R.id.textVitess);
            limitation=(TextView)view.findViewById(R.id.textlimitation);
            attentionRelative=(RelativeLayout)view.findViewById(R.id.attentionRelative);
            attentionMessage=(TextView)view.findViewById(R.id.textAttention);
            digital = (DigitalClock) view.findViewById(R.id.digitalClock1);
            timeLeft=(TextView)view.findViewById(R.id.timeLeft);
            distance=(TextView)view.findViewById(R.id.distanceTo);
			adView = (AdView) view.findViewById(R.id.adView);
			 cGmapApi.animationAdMob(adView);
        } catch (InflateException e) {

    		// This path reuses the static view from an earlier creation, so the map is cleared
    		// first to drop old markers, routes and radars before redrawing.
    		googleMap= ((SupportMapFragment) getFragmentManager()
    								.findFragmentById(R.id.map)).getMap();   
    		googleMap.clear();
    		// Provisional start point from the last known location, which is {0,0} when no
    		// provider has one.
    		fromPositionLatLng = new LatLng(getGPS()[0], getGPS()[1]);
    			    
    			    toPosition=MainActivity.data.getDestination();
    			    sansItt=MainActivity.data.isSansitineraire();
    			    eviterPeage=MainActivity.data.isEviterPeage();
    				fromPositionLatLng = new LatLng(getGPS()[0], getGPS()[1]);
    				toPosition=MainActivity.data.getDestination();
    				ajouterRadar=(ImageView)view.findViewById(R.id.imageAjouterRadar);
    		        menu=(ImageView)view.findViewById(R.id.imageMenu);
    		        address=(TextView)view.findViewById(R.id.textAdress);
    		        vitesse=(TextView)view.findViewById(R.id.textVitess);
    		        limitation=(TextView)view.findViewById(R.id.textlimitation);
    		        attentionRelative=(RelativeLayout)view.findViewById(R.id.attentionRelative);
    		        attentionMessage=(TextView)view.findViewById(R.id.textAttention);
    		        digital = (DigitalClock) view.findViewById(R.id.digitalClock1);
    		        timeLeft=(TextView)view.findViewById(R.id.timeLeft);
    		        distance=(TextView)view.findViewById(R.id.distanceTo);
    		        String type=MainActivity.typeMapP;		        
	    		        cGmapApi.setMapType(googleMap, type);
	    		        if(MainActivity.data.isSansitineraire()){
		    		        	MainActivity.destination=null;
	    		        }else{
		    		        	// Geocodes the typed destination address; a result of (0,0) is
		    		        	// treated as unknown below.
		    		        	Location ln=cGmapApi.convertAdressToLatLng(getActivity(),toPosition);
		    		        	MainActivity.destination= new LatLng( ln.getLatitude(), ln.getLongitude());
								if(MainActivity.destination.equals(unknownPosition)){
										distance.setText("--");
										timeLeft.setText("--");
								}else{
									// The distance is truncated to whole kilometres and the time
									// assumes 60 km/h, so minutes equal kilometres: 45.9 km gives
									// 45 KM and 45/60*60 = 45 Min. It uses the provisional start
									// point, before the currentPosition override below.
									int distinKilometres= Double.valueOf(cGmapApi.getDistanceInKm(fromPositionLatLng,MainActivity.destination)).intValue();
										distance.setText(distinKilometres+" KM");
									int averageSpeedKmPerHour =60;
									Double estimatedDriveTimeInMinutes=(double)distinKilometres/averageSpeedKmPerHour*60;									
									timeLeft.setText(estimatedDriveTimeInMinutes.intValue()+" Min");
									
								}
	    		        }
	    		        // currentPosition is written by onLocationChanged, so a fix already
	    		        // received takes priority over the last known location.
	    		        if(MainActivity.currentPosition !=null)
	    		        {
	    		        	fromPositionLatLng=MainActivity.currentPosition;
	    		        }else{
	    		        	fromPositionLatLng = new LatLng(getGPS()[0], getGPS()[1]);
	    		        }
	    		       toPosition=MainActivity.data.getDestination();
				       address.setText(getResources().getString(R.string.destinationmap)+": "+toPosition);
					    	
					    	// With an itinerary requested and a connection, the route is fetched
					    	// and the camera placed. Offline, only a toast appears, with no car
					    	// marker and no camera move.
					    	if(sansItt==false){	
							if (InternetStatus.getInstance(getActivity()).isOnline(getActivity())){
								DirectionsFetcherAsyncTask directionFetch =new DirectionsFetcherAsyncTask(getActivity(), fromPositionLatLng, toPosition, googleMap, eviterPeage);
	    		        		directionFetch.execute();
	    		        		myPositonmarker = googleMap.addMarker(new MarkerOptions()
	    		                .title("").position(fromPositionLatLng)
	    		                .icon(BitmapDescriptorFactory.fromResource(R.drawable.voiture)));
	    		        		 // The default bearing is 60 degrees when there is no destination;
	    		        		 // otherwise the camera turns to face the destination.
	    		        		 float bearing=60;
	    		        		 if(MainActivity.destination!=null)
	    		        			bearing= cGmapApi.bearingBetweenLatLngs(fromPositionLatLng,MainActivity.destination);
	    		        		cGmapApi.cameraPosition(fromPositionLatLng, ZOOM, bearing, TILT, googleMap);
							}else{
								Toast.makeText(getActivity(), getResources().getString(R.string.connexioncontenu), Toast.LENGTH_LONG).show();
	    		        		 
							}

	    		        }else{
    					distance.setText("--");
						timeLeft.setText("--");
	    		        	float bearing=60;
	    		        	myPositonmarker = googleMap.addMarker(new MarkerOptions()
    		                .title("").position(fromPositionLatLng)
    		                .icon(BitmapDescriptorFactory.fromResource(R.drawable.voiture)));
	    		        	if(MainActivity.destination!=null)
								bearing= cGmapApi.bearingBetweenLatLngs(fromPositionLatLng,MainActivity.destination);
	    		        	
								cGmapApi.cameraPosition(fromPositionLatLng, ZOOM, bearing, TILT, googleMap);
	    		        }
						// Cleared before the check so the fixed-radar branch below hides the
						// banner only when no potential radar matched on this pass.
						alertRadarPotentiel=null;
	    				if(radarsPotentiel!=null){
	    					
	    					alertRadarPotentiel=cGmapApi.nearestRadarPotentiel(radarsPotentiel,fromPositionLatLng);

	    					if(alertRadarPotentiel!=null){
	    						if(MainActivity.sonP.equals("true")){			
	    							MediaPlayer.create(getActivity(),R.raw.beep).start();
	    						}		
								LatLng _radarltlng=new LatLng(alertRadarPotentiel.getLatitude(), alertRadarPotentiel.getLongitude());
								// The confirmation popup opens only within 20 m of
								// the potential radar. Farther away it is only drawn and
								// announced.
								if(cGmapApi.getDistanceInM(fromPositionLatLng, _radarltlng)<=20)
								{
									new ConfirmerRadarPopUp(getActivity(), alertRadarPotentiel.getIdRadarPotentiel()).show();
								}
	    						cGmapApi.addRadarPotentieltoMap(googleMap,alertRadarPotentiel);
	    						limitation.setText(" "+alertRadarPotentiel.getVitesseMax());
	    						attentionRelative.setVisibility(View.VISIBLE);
	    						attentionMessage.setText(getResources().getString(R.string.zonerique));
	    				
	    					}else{
	    						attentionRelative.setVisibility(View.GONE);
	    					}
	    				}
	    				// As in onLocationChanged, a fixed radar found here overwrites the
	    				// potential radar's limit and message.
	    				alertRadar=new Radar();
	    				if(radars!=null){
	    					alertRadar=cGmapApi.nearestRadar(radars,fromPositionLatLng);

	    					if(alertRadar!=null){
	    						if(MainActivity.sonP.equals("true")){			
	    							MediaPlayer.create(getActivity(),R.raw.beep).start();
	    						}		
	    						cGmapApi.addRadartoMap(googleMap,alertRadar);
	    						limitation.setText(" "+alertRadar.getVitesseMax());
	    						attentionRelative.setVisibility(View.VISIBLE);
	    						// A "REDLIGHT" type gets the radar150 text instead of the
	    						// speed-limit warning.
	    						if(alertRadar.getIdType().equals("REDLIGHT")){
	    							attentionMessage.setText(getResources().getString(R.string.radar150));
	    						}else{
	    							attentionMessage.setText(getResources().getString(R.string.attention)+" : "+alertRadar.getVitesseMax());
	    						}
	    				
	    					}else if(alertRadarPotentiel==null){
	    						attentionRelative.setVisibility(View.GONE);
	    					}
	    				}
            
            return view;
        }
		 
		// Gets the GoogleMap from the map fragment when Google Play services are available
		if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity())!=ConnectionResult.SUCCESS)
		{
		}else{
			googleMap = ((SupportMapFragment) getFragmentManager()
				    .findFragmentById(R.id.map)).getMap();
				    
				    String type=MainActivity.typeMapP;
				
				        cGmapApi.setMapType(googleMap, type);
				     	digital = (DigitalClock) view.findViewById(R.id.digitalClock1);
				        // With no itinerary, the destination is cleared, so later fixes show "--"
				        // for distance and time.
				        if(MainActivity.data.isSansitineraire()){
				        	MainActivity.destination=null;
				        }else{
				        	Location ln=cGmapApi.convertAdressToLatLng(getActivity(),toPosition);
				        	MainActivity.destination= new LatLng( ln.getLatitude(), ln.getLongitude());
				        }
				        if(MainActivity.currentPosition !=null)
				        {
				        	fromPositionLatLng=MainActivity.currentPosition;
				        }else{
				        	fromPositionLatLng = new LatLng(getGPS()[0], getGPS()[1]);
				        }
				       toPosition=MainActivity.data.getDestination();
			        address.setText(getResources().getString(R.string.destinationmap)+": "+toPosition);
				    	
				    	if(sansItt==false){	
						if (InternetStatus.getInstance(getActivity()).isOnline(getActivity())){
				        	DirectionsFetcherAsyncTask directionFetch =new DirectionsFetcherAsyncTask(getActivity(), fromPositionLatLng, toPosition, googleMap, eviterPeage);
		    		        		directionFetch.execute();
		    		        		// On this path distance and time are computed only when online
		    		        		// with an itinerary. It uses the same 60 km/h rule as the
		    		        		// other path, so 120 km gives 120 Min.
		    		        		if(MainActivity.destination.equals(unknownPosition)){
										distance.setText("--");
										timeLeft.setText("--");
									}else{
										int distinKilometres=
		    		        				Double.valueOf(cGmapApi.getDistanceInKm(fromPositionLatLng,MainActivity.destination)).intValue();
										distance.setText(distinKilometres+" KM");	
										int averageSpeedKmPerHour =60;
										Double estimatedDriveTimeInMinutes=(double)distinKilometres/averageSpeedKmPerHour*60;									
										timeLeft.setText(estimatedDriveTimeInMinutes.intValue()+" Min");
										
									}
		    		        		myPositonmarker = googleMap.addMarker(new MarkerOptions()
				                .title("").position(fromPositionLatLng)
				                .icon(BitmapDescriptorFactory.fromResource(R.drawable.voiture)));
				        		 float bearing=60;
				        		 if(MainActivity.destination!=null)
				 		        		 bearing= cGmapApi.bearingBetweenLatLngs(fromPositionLatLng,MainActivity.destination);
				        
			    		        	cGmapApi.cameraPosition(fromPositionLatLng, ZOOM, bearing, TILT, googleMap);
						}else{
							Toast.makeText(getActivity(), getResources().getString(R.string.connexioncontenu), Toast.LENGTH_LONG).show();
		    		        		 
						}

		        }else{
		        	// Without an itinerary the car marker is still placed and the distance and
		        	// time show "--".
		        	float bearing=60;
		        	myPositonmarker = googleMap.addMarker(new MarkerOptions()
	                .title("").position(fromPositionLatLng)
	                .icon(BitmapDescriptorFactory.fromResource(R.drawable.voiture)));
					distance.setText("--");
					timeLeft.setText("--");
		        	if(MainActivity.destination!=null)
	        	bearing= cGmapApi.bearingBetweenLatLngs(fromPositionLatLng,MainActivity.destination);
	        	
	        	cGmapApi.cameraPosition(fromPositionLatLng, ZOOM, bearing, TILT, googleMap);
		        }
				// Same radar order as the other path: potential radars first, then fixed radars,
				// which may overwrite the banner.
				alertRadarPotentiel=null;
				if(radarsPotentiel!=null){
					
					alertRadarPotentiel=cGmapApi.nearestRadarPotentiel(radarsPotentiel,fromPositionLatLng);
					if(alertRadarPotentiel!=null){
						if(MainActivity.sonP.equals("true")){			
							MediaPlayer.create(getActivity(),R.raw.beep).start();
						}	
						LatLng radarltlng=new LatLng(alertRadarPotentiel.getLatitude(), alertRadarPotentiel.getLongitude());
						// The confirmation popup needs the start point to be within 20 m of the
						// potential radar; farther away the radar is only drawn and announced.
						if(cGmapApi.getDistanceInM(fromPositionLatLng, radarltlng)<=20)
						{
							new ConfirmerRadarPopUp(getActivity(), alertRadarPotentiel.getIdRadarPotentiel()).show();
						}
						cGmapApi.addRadarPotentieltoMap(googleMap,alertRadarPotentiel);
						limitation.setText(""+alertRadarPotentiel.getVitesseMax());
						attentionRelative.setVisibility(View.VISIBLE);
						attentionMessage.setText(getResources().getString(R.string.zonerique));
				
					}else{
						attentionRelative.setVisibility(View.GONE);
					}
				}
				alertRadar=new Radar();
				if(radars!=null){
					alertRadar=cGmapApi.nearestRadar(radars,fromPositionLatLng);
					if(alertRadar!=null){
						if(MainActivity.sonP.equals("true")){			
							MediaPlayer.create(getActivity(),R.raw.beep).start();
						}					
						cGmapApi.addRadartoMap(googleMap,alertRadar);
						limitation.setText(""+alertRadar.getVitesseMax());
						attentionRelative.setVisibility(View.VISIBLE);
						if(alertRadar.getIdType().equals("REDLIGHT")){
							attentionMessage.setText(getResources().getString(R.string.radar150));
						}else{
							attentionMessage.setText(getResources().getString(R.string.attention)+" : "+alertRadar.getVitesseMax());
						}
						
					}else if(alertRadarPotentiel==null){
						attentionRelative.setVisibility(View.GONE);
					}
				}
					
			}
		 
		// Opens MainActivity.navigationOptions. Any exception is printed and swallowed, so a tap
		// never ends the fragment.
		ajouterRadar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
	              try {
						MainActivity.navigationOptions.show();
	              } catch (Exception e) {
	                  e.printStackTrace();
	              }
			}
		});
		menu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens or closes MainActivity's slide menu.
				MainActivity.slide.toggle();
			}
		});

        return view;

	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Stops GPS updates so fixes no longer reach this fragment once it leaves its activity.
		desabonnementGPS();
	}

	@Override
	public void onLocationChanged(Location location) {
				
				// Each fix is stored in MainActivity.currentPosition, which the next onCreateView
				// uses as its start point.
				final LatLng myPosition = new LatLng(location.getLatitude(),location.getLongitude());
		        
		        MainActivity.currentPosition=myPosition;
		        
		    	toPosition=MainActivity.data.getDestination();
		        
		        if (location != null) {
		        	
		        	//calculate speed
		            float nCurrentSpeed = location.getSpeed();
		           //convert m/s to km/h
		            int speedometerSpeed= (int) (nCurrentSpeed * 3600 / 1000);
		            // The speed is in km/h and truncated: 25 m/s * 3600 / 1000 = 90.
		            vitesse.setText(""+speedometerSpeed);
					// The destination is null when no itinerary was requested, or (0,0) when the
					// address could not be geocoded; both show "--".
					if(MainActivity.destination == null || MainActivity.destination.equals(unknownPosition)){
							distance.setText("--");
							timeLeft.setText("--");
					}else{
						 Double distanceInKM =cGmapApi.getDistanceInKm(myPosition, MainActivity.destination);
		        		int distinKilometres= distanceInKM.intValue();
		        		// The distance label changes only below 3000 km; at larger distances it
		        		// keeps its previous text.
		        		if(distinKilometres<3000){
							distance.setText(distinKilometres+" KM");	}
					// The estimate uses the current speed, so 30 km at 60 km/h gives 30 Min. At
					// speed 0, double division gives Infinity (or NaN for 0 km), which fails the <
					// 99999 test, so timeLeft keeps its previous text.
					Double estimatedDriveTimeInMinutes=(double)distinKilometres/speedometerSpeed*60;									
					if(estimatedDriveTimeInMinutes<99999)					
					timeLeft.setText(estimatedDriveTimeInMinutes.intValue()+" Min");
					
				}
		        }
		        
		        // Removing the old marker before adding the new one keeps a single car marker on
		        // the map.
		        if (myPositonmarker != null) {
		        	myPositonmarker.remove();
		    	}
		    	
		        
		        myPositonmarker = googleMap.addMarker(new MarkerOptions()
                .title("").position(myPosition)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.voiture)));
		
		
				// newLatLng moves only the camera target, so the zoom, bearing and tilt set at
				// creation stay as they were.
				googleMap.animateCamera(CameraUpdateFactory.newLatLng(myPosition));
				
				alertRadarPotentiel=null;
				// Online, it starts GetRadarPotentielAsyncTask for MainActivity.idPays and then
				// reads whatever list MainActivity.data holds; any exception is printed and this
				// potential-radar check is skipped. Offline, it uses the snapshot taken in
				// onCreateView.
				if(InternetStatus.getInstance(getActivity()).isOnline(getActivity())){
					try{
					GetRadarPotentielAsyncTask getRadarTask =new GetRadarPotentielAsyncTask(MainActivity.idPays,getActivity());
					getRadarTask.execute();
						
					radarPotentielAjour=MainActivity.data.getListRadarPotentiel();
					
					if(radarPotentielAjour!=null){
						
						alertRadarPotentiel=cGmapApi.nearestRadarPotentiel(radarPotentielAjour,myPosition);
						if(alertRadarPotentiel!=null){
							if(MainActivity.sonP.equals("true")){			
								MediaPlayer mp =MediaPlayer.create(getActivity(),R.raw.beep);
								mp.start();
							}			
							LatLng _radarltlng=new LatLng(alertRadarPotentiel.getLatitude(), alertRadarPotentiel.getLongitude());
							// Uses the same 20 m threshold as onCreateView for asking the user to
							// confirm a potential radar.
							if(cGmapApi.getDistanceInM(myPosition, _radarltlng)<=20)
							{
								ConfirmerRadarPopUp confirmPopup =new ConfirmerRadarPopUp(getActivity(), alertRadarPotentiel.getIdRadarPotentiel());
								confirmPopup.show();
							}
							cGmapApi.addRadarPotentieltoMap(googleMap,alertRadarPotentiel);
							limitation.setText(" "+alertRadarPotentiel.getVitesseMax());
							attentionRelative.setVisibility(View.VISIBLE);
							attentionMessage.setText(getResources().getString(R.string.zonerique));
					
						}else{
							attentionRelative.setVisibility(View.GONE);

						}
					}
					}catch(Exception e){
						
						e.printStackTrace();
					}
				}else{
				
	    			// Offline fallback: the list may be stale, since it is the one read when the
	    			// view was created.
	    			if(radarsPotentiel!=null){
	    				
	    				alertRadarPotentiel=cGmapApi.nearestRadarPotentiel(radarsPotentiel,myPosition);
	    				if(alertRadarPotentiel!=null){
	    					if(MainActivity.sonP.equals("true")){			
	    						MediaPlayer mp =MediaPlayer.create(getActivity(),R.raw.beep);
	    						mp.start();
	    					}
							LatLng _radarltlng=new LatLng(alertRadarPotentiel.getLatitude(), alertRadarPotentiel.getLongitude());
							if(cGmapApi.getDistanceInM(myPosition, _radarltlng)<=20)
							{
								ConfirmerRadarPopUp confirmPopup =new ConfirmerRadarPopUp(getActivity(), alertRadarPotentiel.getIdRadarPotentiel());
								confirmPopup.show();
							}
	    					cGmapApi.addRadarPotentieltoMap(googleMap,alertRadarPotentiel);
	    					limitation.setText(" "+alertRadarPotentiel.getVitesseMax());
	    					attentionRelative.setVisibility(View.VISIBLE);
	    					attentionMessage.setText(getResources().getString(R.string.zonerique));
	    				}else{
	    					attentionRelative.setVisibility(View.GONE);

	    				}
	    			}
				}
    			// Fixed radars are checked after potential ones. When both are near, the fixed
    			// radar's limit and message overwrite the potential one's, and if neither is near
    			// the banner is hidden.
    			alertRadar=new Radar();
    			// With a null list the fixed-radar check is skipped, and the banner keeps whatever
    			// the potential-radar check set.
    			if(radars!=null){
    				alertRadar=cGmapApi.nearestRadar(radars,myPosition);
    				if(alertRadar!=null){
    					if(MainActivity.sonP.equals("true")){			
    						MediaPlayer mp =MediaPlayer.create(getActivity(),R.raw.beep);
    						mp.start();
    					}    						
    					cGmapApi.addRadartoMap(googleMap,alertRadar);
    					limitation.setText(" "+alertRadar.getVitesseMax());
    					attentionRelative.setVisibility(View.VISIBLE);
    					if(alertRadar.getIdType().equals("REDLIGHT")){
    						attentionMessage.setText(getResources().getString(R.string.radar150));
    					}else{
    						attentionMessage.setText(getResources().getString(R.string.attention)+" : "+alertRadar.getVitesseMax());
    					}
    					
    				}else if(alertRadarPotentiel==null){
    					attentionRelative.setVisibility(View.GONE);

    				}
    				
    			}

		}
		
	/**
	 * Status changes are ignored; only enabling and disabling the provider affect the
	 * subscription.
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		// Only the GPS provider controls the subscription; other providers are ignored.
		if (LocationManager.GPS_PROVIDER.equals(provider))
		abonnementGPS();
	}

	@Override
	public void onProviderDisabled(String provider) {
		if (LocationManager.GPS_PROVIDER.equals(provider))
			desabonnementGPS();
	}	
	/**
	 * Returns {latitude, longitude}. It walks the enabled providers from the last to the first and
	 * takes the first non-null last known location; if there is none, it returns {0,0}, the
	 * default values of a new double array.
	 */
	private double[] getGPS() {
		LocationManager lm = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE); 
		List<String> providers = lm.getProviders(true);

		/* Loop over the providers backwards and stop at the first known location */
		Location l = null;

		// For example, with providers [network, gps] the gps fix is tried first and the network
		// one is used only if gps has none.
		for (int i=providers.size()-1; i>=0; i--) {
			l = lm.getLastKnownLocation(providers.get(i));
			if (l != null) break;
		}

		double[] gps = new double[2];
		if (l != null) {
			gps[0] = l.getLatitude();
			gps[1] = l.getLongitude();
		}
		return gps;
	}
	/**
	 * Updates come from the GPS provider only, at most every 5000 ms and after at least 10 m of
	 * movement.
	 */
	public void abonnementGPS()
	{
		//Abonnement au provider GPS
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 10, this);
	}
	/**
	 * locationManager is assigned in onCreateView, hence the null check; removeUpdates drops every
	 * request registered with this listener.
	 */
	public void desabonnementGPS()
	{
		//Suppresion de l'abonnement au provider GPS
		if(locationManager!=null)
		locationManager.removeUpdates(this);
	}
}
