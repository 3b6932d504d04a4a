/*
 * Main screen: a sliding side menu with map-type buttons, a sound toggle, a legal-notices link and
 * a share link, shown over one fragment container that starts with InputDirectionsFragment.
 * onCreate reads the serialized data passed in the intent and loads saved preferences into static
 * fields. It then builds the menu in the saved language and registers for network location updates
 * that fill currentPosition. A map-type click writes a preference, reloads the static copies, then
 * recreates the fragment tagged "FRAGMENT"; the legal link swaps that fragment out instead. Many
 * fields are public static, so other code can read them without a reference to the activity.
 */
package com.mellaLix.application.coway.Activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.google.android.gms.maps.model.LatLng;
import com.mellaLix.application.coway.Fragments.InputDirectionsFragment;
import com.mellaLix.application.coway.Fragments.MentionsLegalesFragment;
import com.mellaLix.application.coway.Model.InputDirectionsSettingAndData;
import com.mellaLix.application.coway.Model.RadarPotentiel;
import com.mellaLix.application.coway.PopUps.NavigationOptionsPopUp;
import com.mellaLix.application.coway.PopUps.PartagePopUp;
import com.mellaLix.application.coway.R;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends SlidingFragmentActivity implements
		View.OnClickListener {

	private TextView partager;
	private TextView mentionsLegales;

	/**
	 * Set from the intent extra "data" in onCreate; if the extra is absent it is null and idPays
	 * is left as it was.
	 */
	public static InputDirectionsSettingAndData data;
	private Button mapPlan;
	private Button mapMixte;
	private Button mapSatellite;
	private ToggleButton toggleBtn;

	private PartagePopUp partagerPopup;
	/**
	 * In-memory copies of the stored preferences, refreshed only by LoadPreferences; they are null
	 * until it first runs.
	 */
	public static String typeMapP;
	public static String sonP;
	public static String langueP;
	/**
	 * Device language, read once when the activity is created; it is the fallback when no "Langue"
	 * preference is stored.
	 */
	private String localLangue = Locale.getDefault().getLanguage();

	public static String idPays;

	public static int vitesse = 0;
	/**
	 * Latest position as latitude and longitude, replaced by the listener registered in onCreate.
	 */
	public static LatLng currentPosition;

	public static SlidingMenu slide;
	public static String typeRadar;
	public static ArrayList<RadarPotentiel> radarPoints = new ArrayList<RadarPotentiel>();
	public static LatLng destination = null;
	public static NavigationOptionsPopUp navigationOptions;

	public static ActionBar actionbar;

	private LocationListener locationListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main_activity);

		setBehindContentView(R.layout.menu_lateral);

		data = (InputDirectionsSettingAndData) this.getIntent()
				.getSerializableExtra("data");
		if (data != null) {
			idPays = data.getIdPays();
		}
		// Must run before AddSlidingMenu and the sonP check below: changeLanguage reads langueP,
		// and sonP.equals would throw on a null value.
		LoadPreferences();
		AddSlidingMenu();

		this.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// These views are looked up in the sliding menu, not the content view, because the menu
		// layout holds them.
		mapPlan = (Button) getSlidingMenu().findViewById(R.id.buttonPlan);
		mapMixte = (Button) getSlidingMenu().findViewById(R.id.buttonMixte);
		mapSatellite = (Button) getSlidingMenu().findViewById(
				R.id.buttonSatellite);
		toggleBtn = (ToggleButton) getSlidingMenu().findViewById(R.id.toggleBtn);
		mentionsLegales = (TextView) getSlidingMenu().findViewById(
				R.id.textInfo);
		partager = (TextView) getSlidingMenu().findViewById(R.id.textPartager);

		// The toggle starts checked when nothing is saved, since LoadPreferences falls back to
		// "true" for the sound setting.
		if (sonP.equals("true")) {
			toggleBtn.setChecked(true);
		} else {
			toggleBtn.setChecked(false);
		}

		// Stored statically so the menu and action bar can be reached without this activity; the
		// home button enabled here is handled in onOptionsItemSelected.
		slide = getSlidingMenu();
		actionbar = getSupportActionBar();
		actionbar.setHomeButtonEnabled(true);
		navigationOptions = new NavigationOptionsPopUp(this);

		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		lm.getBestProvider(criteria, true);

		// Only onLocationChanged does anything: it wraps each fix in a new LatLng, with latitude
		// first.
		locationListener = new LocationListener() {

			@Override
			public void onStatusChanged(String provider, int status,
					Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}

			@Override
			public void onLocationChanged(Location location) {
				double longi = location.getLongitude();
				double lati = location.getLatitude();
				currentPosition = new LatLng(lati, longi);
			}
		};
		// minTime is in milliseconds and minDistance in metres: 5,000,000 ms is about 83 minutes,
		// 3,000,000 m is 3,000 km. currentPosition stays null until the first fix arrives. The
		// listener is removed in onDestroy.
		lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000000,
				3000000, locationListener);

		// The first content is InputDirectionsFragment under the tag "FRAGMENT", the tag that
		// refreshCurrentFragement and the legal-notices click rely on.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		Fragment newFrag = Fragment.instantiate(this,
				InputDirectionsFragment.class.getName());
		ft.replace(R.id.fragment, newFrag, "FRAGMENT");
		ft.commit();

		// Runs the commit at once, so the fragment exists before onCreate returns instead of
		// waiting for the main thread queue.
		getSupportFragmentManager().executePendingTransactions();
		mapPlan.setOnClickListener(this);
		mapMixte.setOnClickListener(this);
		mapSatellite.setOnClickListener(this);
		mentionsLegales.setOnClickListener(this);
		partager.setOnClickListener(this);

	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onDestroy() {

		((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		// The action bar home button opens or closes the sliding menu; the item is still passed to
		// super afterwards.
		case android.R.id.home:
			toggle();
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sets the locale first, then configures a left-side menu, and sets the menu layout last,
	 * after the locale change.
	 */
	public void AddSlidingMenu() {

		changeLanguage();
		getSlidingMenu().setBehindScrollScale(0.0f);
		getSlidingMenu().setMode(SlidingMenu.LEFT);

		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		getSlidingMenu().setShadowWidth(5);
		getSlidingMenu().setFadeDegree(1.0f);
		// The menu width is the screen width divided by 1.3; see getWidth.
		getSlidingMenu().setBehindWidth(getWidth());
		getSlidingMenu().setMenu(R.layout.menu_lateral);

	}

	/**
	 * Returns the screen width divided by 1.3 and truncated: a 720 px wide screen gives 553.8, so
	 * 553. Display.getSize exists from API 13, so older versions use Display.getWidth.
	 */
	@SuppressLint("NewApi")
	public int getWidth() {

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int width = 0;

		if (Build.VERSION.SDK_INT > 12) {
			Point size = new Point();
			display.getSize(size);
			width = (int) (size.x / 1.3);
		} else {
			int width2 = display.getWidth();
			width = (int) (width2 / 1.3);
		}
		return width;
	}

	/**
	 * Stores "true" or "false" under "Son" from the toggle's checked state, then reloads so that
	 * sonP matches the stored value.
	 */
	public void onToggleClicked(View view) {

		final boolean on = ((ToggleButton) view).isChecked();
		if (on) {
			savePreferences("Son", "true");
			LoadPreferences();

		} else {
			savePreferences("Son", "false");
			LoadPreferences();
		}
	}

	/**
	 * Syncs the toggle with sonP; any value other than "true" unchecks it.
	 */
	public void checkToggle() {

		if (sonP.equals("true")) {
			toggleBtn.setChecked(true);
		} else {
			toggleBtn.setChecked(false);
		}
	}

	private void savePreferences(String key, boolean value) {

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * Writes to this activity's private preferences, the same store LoadPreferences reads; commit
	 * writes synchronously.
	 */
	private void savePreferences(String key, String value) {

		SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Defaults when nothing is stored: sound "true", map type "Plan", and the device language.
	 */
	private void LoadPreferences() {

		SharedPreferences sharedPreferences = getPreferences(MODE_PRIVATE);

		String son = sharedPreferences.getString("Son", "true");
		String typeOfMap = sharedPreferences.getString("TypeMap", "Plan");
		String langue = sharedPreferences.getString("Langue", localLangue);

		sonP = son;
		typeMapP = typeOfMap;
		langueP = langue;

	}

	/**
	 * Detaching and then reattaching in one transaction destroys and recreates the tagged
	 * fragment's view, so it is rebuilt after a preference change; a fragment tagged "FRAGMENT"
	 * must be present.
	 */
	public void refreshCurrentFragement() {

		Fragment currentFragment = getSupportFragmentManager()
				.findFragmentByTag("FRAGMENT");
		FragmentTransaction fragTransaction = (getSupportFragmentManager()).beginTransaction();
		fragTransaction.detach(currentFragment);
		fragTransaction.attach(currentFragment);
		fragTransaction.commit();
	}

	/**
	 * Applies langueP, lowercased, as the app locale through updateConfiguration; resources loaded
	 * after this call use it.
	 */
	public void changeLanguage() {

		Resources res = getResources();
		// Change locale settings in the app.
		DisplayMetrics dm = res.getDisplayMetrics();
		android.content.res.Configuration conf = res.getConfiguration();
		conf.locale = new Locale(langueP.toLowerCase());
		res.updateConfiguration(conf, dm);

	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {

		// Each map button saves its type name, reloads the static copies and rebuilds the current
		// fragment.
		switch (v.getId()) {
		case R.id.buttonPlan:
			savePreferences("TypeMap", "Plan");
			LoadPreferences();
			refreshCurrentFragement();
			break;
		case R.id.buttonMixte:
			savePreferences("TypeMap", "Mixte");
			LoadPreferences();
			refreshCurrentFragement();
			break;
		case R.id.buttonSatellite:
			savePreferences("TypeMap", "Satellite");
			LoadPreferences();
			refreshCurrentFragement();
			break;
		case R.id.textInfo:
			FragmentManager mng = getSupportFragmentManager();
			FragmentTransaction ft = mng.beginTransaction();
			// Pops every back stack entry (a null name with the inclusive flag) before showing the
			// legal notices, so the stack then holds only this one entry.
			mng.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
			Fragment newFrag = Fragment.instantiate(this,
					MentionsLegalesFragment.class.getName());
			ft.addToBackStack(null);
			ft.replace(R.id.fragment, newFrag, "FRAGMENT");
			ft.commit();

			// Runs the queued pop and the replace immediately, in the order they were queued.
			getSupportFragmentManager().executePendingTransactions();
			break;

		case R.id.textPartager:
			// A new share pop-up is created on each click.
			partagerPopup = new PartagePopUp(this);
			partagerPopup.show();
			break;
		}

	}

	/**
	 * Looks the menu views up again in the current sliding menu; listeners are then reattached
	 * through resetOnclick.
	 */
	public void reInflate() {

		mapPlan = (Button) getSlidingMenu().findViewById(R.id.buttonPlan);
		mapMixte = (Button) getSlidingMenu().findViewById(R.id.buttonMixte);
		mapSatellite = (Button) getSlidingMenu().findViewById(
				R.id.buttonSatellite);
		toggleBtn = (ToggleButton) getSlidingMenu().findViewById(R.id.toggleBtn);
		mentionsLegales = (TextView) getSlidingMenu().findViewById(
				R.id.textInfo);
		partager = (TextView) getSlidingMenu().findViewById(R.id.textPartager);

	}

	public void resetOnclick() {

		mapPlan.setOnClickListener(this);
		mapMixte.setOnClickListener(this);
		mapSatellite.setOnClickListener(this);
		toggleBtn.setOnClickListener(this);
		mentionsLegales.setOnClickListener(this);
		partager.setOnClickListener(this);
	}
}
