/*
 * Builds the destination-entry screen: an autocomplete field fed by PlacesAutoCompleteAdapter, two
 * toggles for avoiding tolls and for driving without a route, and a start button. All choices go
 * into the static, shared MainActivity.data. While the view is built, the code resets both
 * toggles. It then warns once, either that the Google Maps package is missing or, failing that,
 * that GPS is off. Pressing start, pressing Enter or Done, or picking a suggestion stores the
 * destination. Each of these then replaces the R.id.fragment container with CowayMapFragment on
 * the back stack, so Back returns to this screen.
 */
package com.mellaLix.application.coway.Fragments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mellaLix.application.coway.Activities.MainActivity;
import com.mellaLix.application.coway.Adapters.PlacesAutoCompleteAdapter;
import com.mellaLix.application.coway.R;

public class InputDirectionsFragment extends Fragment {
	
	/**
	 * Any text equal to the R.string.destination placeholder is treated the same as no destination
	 * at all.
	 */
	private AutoCompleteTextView toAutoComplete;

	private TextView textIttiniraire;
	private TextView sansIt;
	private TextView eviterP;
	private TextView maPosition;
	private TextView nomMerci;
	/**
	 * Each option uses two images; a click on one hides it and shows its partner, so the visible
	 * image matches the flag written to MainActivity.data.
	 */
	private ImageView demarrer;
	private ImageView eviterPeage;
	private ImageView eviterPeageChecked;
	private ImageView sansItineraire;
	private ImageView sansItineraireChecked;


	private String empty = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated without a parent; the fragment manager attaches the returned view
		// to the container itself.
		View vue = inflater.inflate(R.layout.activity_input_directions, null);

		toAutoComplete = (AutoCompleteTextView) vue.findViewById(R.id.autocompleteDestination);

		eviterPeage = (ImageView)vue.findViewById(R.id.imageEviterPeage);
		eviterPeageChecked = (ImageView)vue.findViewById(R.id.imageEviterPeageChecked);
		sansItineraire = (ImageView)vue.findViewById(R.id.imageNonMerci);
		sansItineraireChecked = (ImageView)vue.findViewById(R.id.imageNonMerciChecked);
		demarrer = (ImageView)vue.findViewById(R.id.imageDemarrer);

		toAutoComplete.setTextColor( this.getResources().getColor(R.color.Black));

		toAutoComplete.setAdapter(new PlacesAutoCompleteAdapter(getActivity(), R.layout.input_directions_textview));

		// Both flags go back to false each time the view is rebuilt, including when Back returns
		// here from the map.
		if( MainActivity.data != null)
		{
			MainActivity.data.setSansitineraire(false);
			MainActivity.data.setEviterPeage(false);
		}

		// Vérifie si Google Maps est installé, sinon si le GPS est activé
		LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		// The package check runs first, so when Maps is missing the GPS dialog is not shown even
		// if GPS is off.
		boolean googlemaps = this.isPackageExists("com.google.android.apps.maps");

		if (googlemaps == false)
		{
			new AlertDialog.Builder(getActivity())
			.setTitle(getResources().getString(R.string.mapstitre))
			.setMessage (getResources().getString(R.string.mapscontenu))
			.setPositiveButton(getResources().getString(R.string.telecharger), new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Ouvre la fiche Google Maps dans le Play Store
					try {
						// The market: scheme needs a store app; if no activity handles it,
						// ActivityNotFoundException falls through to the web page in a browser.
						getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.google.android.apps.maps")));
					} catch (ActivityNotFoundException e) {
						getActivity().startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id=com.google.android.apps.maps"))) ;
					}
				}
			})
			.setNegativeButton(getResources().getString(R.string.merci), new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			})
			.show();
		}

		else if ( !locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ){
			new AlertDialog.Builder(getActivity())
			.setTitle(getResources().getString(R.string.gpstitre))
			.setMessage (getResources().getString(R.string.gpscontenu))
			.setPositiveButton(getResources().getString(R.string.gpsparams), new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Ouvre les paramètres de localisation
					getActivity().startActivityForResult( new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS) , 0);
				}
			})
			.setNegativeButton(getResources().getString(R.string.merci), new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			})
			.show();
		}


		eviterPeage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				eviterPeage.setVisibility( View.INVISIBLE);
				eviterPeageChecked.setVisibility( View.VISIBLE);

				MainActivity.data.setEviterPeage( true);
			}
		});

		eviterPeageChecked.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				eviterPeageChecked.setVisibility( View.INVISIBLE);
				eviterPeage.setVisibility( View.VISIBLE);

				MainActivity.data.setEviterPeage( false);
			}
		});

		sansItineraire.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sansItineraire.setVisibility( View.INVISIBLE);
				sansItineraireChecked.setVisibility( View.VISIBLE);

				MainActivity.data.setSansitineraire( true);
			}
		});

		sansItineraireChecked.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sansItineraireChecked.setVisibility( View.INVISIBLE);
				sansItineraire.setVisibility( View.VISIBLE);

				MainActivity.data.setSansitineraire( false);
			}
		});

		demarrer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// There are three outcomes. Real text sets the destination and opens the map.
				// Blank or placeholder text with "no route" checked opens the map with an empty
				// destination. Anything else only highlights the field.
				String to = toAutoComplete.getText().toString();
				
				Log.e("to", to);
				
				hideSoftKeyboard();
				
				Log.e("Test", MainActivity.data.isSansitineraire() +"");

				// For example, placeholder text plus a checked "no route" toggle fails this test,
				// goes to the next branch and stores "".
				if( !to.equals( empty) && !to.equals( getResources().getString(R.string.destination) ))
				{
					MainActivity.data.setDestination( to);

					FragmentManager mng = getActivity().getSupportFragmentManager();
					FragmentTransaction ft = mng.beginTransaction();

					Fragment newFrag = Fragment.instantiate(getActivity(), CowayMapFragment.class.getName());
					ft.addToBackStack(null);

					// The "FRAGMENT" tag lets other code find the map fragment through the
					// fragment manager.
					ft.replace(R.id.fragment, newFrag, "FRAGMENT");
					ft.commit();

					// This forces the replace to run now instead of on a later pass of the main
					// loop.
					getActivity().getSupportFragmentManager().executePendingTransactions();
				}
				else if( MainActivity.data.isSansitineraire())
				{
					to = "";
					MainActivity.data.setDestination( to);

					FragmentManager mng = getActivity().getSupportFragmentManager();
					FragmentTransaction ft = mng.beginTransaction();

					Fragment newFrag = Fragment.instantiate(getActivity(), CowayMapFragment.class.getName());
					ft.addToBackStack(null);

					ft.replace(R.id.fragment, newFrag, "FRAGMENT");
					ft.commit();

					getActivity().getSupportFragmentManager().executePendingTransactions();
				}
				else
				{
					// The textborder drawable marks the field to show that a destination is still
					// required.
					toAutoComplete.setBackgroundDrawable(getResources().getDrawable(R.drawable.textborder));
				}
			}
		});

		toAutoComplete.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// A hardware Enter key arrives with a KeyEvent, while the soft keyboard's Done
				// arrives as actionId with a null event. Unlike the start button, this path
				// ignores the "no route" flag, so blank text only highlights the field.
				if( (event!=null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || ( actionId == EditorInfo.IME_ACTION_DONE )) {
					String to = toAutoComplete.getText().toString();

					hideSoftKeyboard();

					if(( to.equals( empty) || to.equals( getResources().getString(R.string.destination) )))
					{
						toAutoComplete.setBackgroundDrawable(getResources().getDrawable(R.drawable.textborder));
					}
					else
					{
						MainActivity.data.setDestination( to);

						FragmentManager mng = getActivity().getSupportFragmentManager();
						FragmentTransaction ft = mng.beginTransaction();

						Fragment newFrag = Fragment.instantiate(getActivity(), CowayMapFragment.class.getName());
						ft.addToBackStack(null);

						ft.replace(R.id.fragment, newFrag, "FRAGMENT");
						ft.commit();

						getActivity().getSupportFragmentManager().executePendingTransactions();
					}
				}
				// Returning false lets the widget run its default handling of the action as well.
				return false;
			}
		});

		toAutoComplete.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				String to = toAutoComplete.getText().toString();

				// Touching the field clears the placeholder so the user types into an empty box.
				// Returning false keeps normal focus and cursor handling.
				if( to.equals( getResources().getString( R.string.destination)))
				{
					toAutoComplete.setText("");
				}

				return false;
			}
		});

		toAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long id) 
			{
				hideSoftKeyboard();

				// The cast expects the adapter to supply String items; the chosen suggestion
				// becomes the destination without any blank or placeholder check.
				String to = (String) parent.getItemAtPosition(pos);

				MainActivity.data.setDestination( to);

				FragmentManager mng = getActivity().getSupportFragmentManager();
				FragmentTransaction ft = mng.beginTransaction();

				Fragment newFrag = Fragment.instantiate(getActivity(), CowayMapFragment.class.getName());
				ft.addToBackStack(null);

				ft.replace(R.id.fragment, newFrag, "FRAGMENT");
				ft.commit();

				getActivity().getSupportFragmentManager().executePendingTransactions();
			}
		});

		return vue;
	}


	/**
	 * getPackageInfo throws NameNotFoundException when the package is not installed; that
	 * exception is the only path to false.
	 */
	public boolean isPackageExists(String targetPackage)
	{
		PackageManager pm = getActivity().getPackageManager();
		try
		{
			pm.getPackageInfo(targetPackage, PackageManager.GET_META_DATA);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
		return true;
	}


	private void hideSoftKeyboard() 
	{
		// The keyboard is hidden only when the focused view is an EditText, which
		// AutoCompleteTextView extends; the window token is taken from the autocomplete field.
		if(getActivity().getCurrentFocus()!=null && getActivity().getCurrentFocus() instanceof EditText ) 
		{
			InputMethodManager imm= (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(toAutoComplete.getWindowToken(), 0);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

}
