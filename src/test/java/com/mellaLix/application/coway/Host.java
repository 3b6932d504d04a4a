/*
 * Fakes what the device gives the app under Robolectric: installed packages, a beep sound the
 * media shadow can play, GPS fixes, network loss and a geocoder that knows only Rabat. Tests call
 * gps before start when the app should find a fix at launch. start runs the launcher's splash into
 * MainActivity, drive submits a destination, and until or settle let background threads and the
 * main looper catch up. beeps is static, so device, which start calls, resets it and registers the
 * media listener again for each test.
 */
package com.mellaLix.application.coway;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import com.mellaLix.application.coway.Activities.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The host's part: what the device, the user's installs and the GPS give the app. */
public class Host {

	/**
	 * Latitude, then longitude; the geocoder shadow uses these values, and so do tests that
	 * compute expected distances.
	 */
	public static final double[] RABAT = {34.0209, -6.8416};

	/** The device's geocoder: knows the places that the tests drive to. */
	@Implements(Geocoder.class)
	public static class PlaceGeocoder {
		/**
		 * Any name starting with "Rabat" gives one address at RABAT; every other name gives an
		 * empty list, and max is ignored.
		 */
		@Implementation
		protected List<Address> getFromLocationName(String name, int max) {
			List<Address> found = new ArrayList<Address>();
			if (name.startsWith("Rabat")) {
				Address a = new Address(Locale.FRANCE);
				a.setLatitude(RABAT[0]);
				a.setLongitude(RABAT[1]);
				found.add(a);
			}
			return found;
		}
	}

	/**
	 * Counts MediaPlayer creations since the last device call.
	 */
	public static int beeps;

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Registers a package with the shadow package manager, so the app's checks for that app
	 * succeed; InputDirectionsTest removes and reinstalls the maps app this way.
	 */
	public static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(context().getPackageManager()).installPackage(info);
	}

	/** A device with the maps app, Play services and the beep's media info. */
	public static void device() {
		install("com.google.android.apps.maps");
		install("com.google.android.gms");
		// ShadowMediaPlayer needs info for a data source before the app prepares it; the beep is
		// given a 500 ms duration and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context().getPackageName() + "/" + R.raw.beep),
				new ShadowMediaPlayer.MediaInfo(500, 0));
		beeps = 0;
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
				beeps++;
			}
		});
	}

	/** Runs the main looper, letting background work finish, until the condition holds. */
	public static <T> T until(Callable<T> condition) throws Exception {
		// Each try checks the condition, then steps. At most 150 tries means about 7.5 s of real
		// sleep and 30 s of looper time. Returns the first value that is neither null nor FALSE,
		// or null when the tries run out.
		for (int i = 0; i < 150; i++) {
			T value = condition.call();
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			step();
		}
		return null;
	}

	/** Lets background work that should change nothing run to its end. */
	public static void settle() throws Exception {
		for (int i = 0; i < 10; i++) {
			step();
		}
	}

	private static void step() throws InterruptedException {
		// Real sleep lets worker threads such as network calls progress; idleFor then runs what
		// they posted to the main looper, including delayed work due within 200 ms.
		Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	/** From the launcher: the splash, then the main screen with the "data" extra it gives. */
	public static MainActivity start() throws Exception {
		device();
		MainActivity.currentPosition = null; // a new process holds no fix yet
		// The launch intent names the launcher activity declared in the manifest, so start goes
		// through that activity and not straight to MainActivity.
		Intent launcher = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		final Activity splash = Robolectric.buildActivity(
				Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
		// Polls until the splash has started its next activity; that intent is then used to build
		// MainActivity.
		Intent next = until(new Callable<Intent>() {
			public Intent call() {
				return shadowOf(splash).getNextStartedActivity();
			}
		});
		return Robolectric.buildActivity(MainActivity.class, next).setup().get();
	}

	public static void gps(double lat, double lng, float speed) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		location.setSpeed(speed);
		// Both timestamps are set to now, so the fix reads as current.
		location.setTime(System.currentTimeMillis());
		location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		LocationManager lm = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		// setLastKnownLocation answers the app's queries at startup, while simulateLocation
		// delivers an update to listeners already registered.
		shadowOf(lm).simulateLocation(location);
		// Six seconds of looper time let delayed work triggered by the fix run before the test
		// checks the screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
	}

	/** Types the destination and presses the start button. */
	public static Fragment drive(MainActivity main, String to) {
		((TextView) main.findViewById(R.id.autocompleteDestination)).setText(to);
		main.findViewById(R.id.imageDemarrer).performClick();
		return shown(main);
	}

	public static Fragment shown(MainActivity main) {
		// Fragment commits are asynchronous; executing them first makes the lookup see a fragment
		// just added.
		main.getSupportFragmentManager().executePendingTransactions();
		return main.getSupportFragmentManager().findFragmentById(R.id.fragment);
	}

	public static GoogleMap map(MainActivity main) {
		return ((SupportMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	public static String text(MainActivity main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	public static void offline() {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, InternetStatus.isOnline returns false.
		shadowOf(cm).setActiveNetworkInfo(null);
	}
}
