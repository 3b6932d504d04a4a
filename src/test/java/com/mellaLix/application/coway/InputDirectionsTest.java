/*
 * Robolectric tests of the destination entry screen and of MainActivity's startup checks. They
 * type or pick a destination, press start or the keyboard's Done, and check which fragment
 * Host.shown returns and what MainActivity.data records. The suggestion test waits on
 * PlacesAutoCompleteAdapter's live lookup. The last test rebuilds the activity after changing the
 * installed packages and the GPS provider, to reach each startup dialog in turn.
 */
package com.mellaLix.application.coway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mellaLix.application.coway.Activities.MainActivity;
import com.mellaLix.application.coway.Fragments.CowayMapFragment;
import com.mellaLix.application.coway.Fragments.InputDirectionsFragment;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.PlaceGeocoder.class)
public class InputDirectionsTest {

	@Test
	public void startButtonOpensMapWithDestinationAndOptions() throws Exception {
		Host.gps(33.5731, -7.5898, 0);
		MainActivity main = Host.start();
		// The avoid-tolls choice is made before driving and must reach MainActivity.data.
		main.findViewById(R.id.imageEviterPeage).performClick();
		assertTrue(Host.drive(main, "Rabat") instanceof CowayMapFragment);
		assertEquals("Rabat", MainActivity.data.getDestination());
		assertTrue(MainActivity.data.isEviterPeage());
	}

	@Test
	public void emptyOrHintDestinationGetsBorderedAndStays() throws Exception {
		// There is no gps call because this test never leaves the entry screen.
		MainActivity main = Host.start();
		AutoCompleteTextView field = (AutoCompleteTextView) main.findViewById(R.id.autocompleteDestination);
		// The field starts with the hint string as real text, and submitting that text counts as
		// no destination.
		assertEquals(main.getString(R.string.destination), field.getText().toString());
		main.findViewById(R.id.imageDemarrer).performClick();
		assertTrue(Host.shown(main) instanceof InputDirectionsFragment);
		// The refusal shows as the textborder background on the field.
		assertEquals(R.drawable.textborder, shadowOf(field.getBackground()).getCreatedFromResId());
		field.setText("");
		// The background is cleared so the second check proves that Done sets the border again.
		field.setBackgroundDrawable(null);
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertTrue(Host.shown(main) instanceof InputDirectionsFragment);
		assertEquals(R.drawable.textborder, shadowOf(field.getBackground()).getCreatedFromResId());
	}

	@Test
	public void keyboardDoneOpensMap() throws Exception {
		Host.gps(33.5731, -7.5898, 0);
		MainActivity main = Host.start();
		AutoCompleteTextView field = (AutoCompleteTextView) main.findViewById(R.id.autocompleteDestination);
		field.setText("Rabat");
		// Done on the keyboard is handled like the start button.
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertTrue(Host.shown(main) instanceof CowayMapFragment);
	}

	@Test
	public void noItineraryWithEmptyFieldOpensMapWithoutRoute() throws Exception {
		Host.gps(33.5731, -7.5898, 0);
		MainActivity main = Host.start();
		// imageNonMerci chooses no itinerary, so the unchanged hint text is accepted and recorded
		// as an empty destination.
		main.findViewById(R.id.imageNonMerci).performClick();
		main.findViewById(R.id.imageDemarrer).performClick();
		assertTrue(Host.shown(main) instanceof CowayMapFragment);
		assertEquals("", MainActivity.data.getDestination());
		assertEquals("--", Host.text(main, R.id.distanceTo));
		// Waits for any route work to end, so an empty map is not seen merely because nothing has
		// run yet.
		Host.settle();
		assertTrue(Host.map(main).getPolylines().isEmpty());
	}

	@Test
	public void suggestionsComeFromPlacesServiceAndPickingOneOpensMap() throws Exception {
		Host.gps(33.5731, -7.5898, 0);
		MainActivity main = Host.start();
		final AutoCompleteTextView field = (AutoCompleteTextView) main.findViewById(R.id.autocompleteDestination);
		// Setting the text starts the adapter's filter, whose lookup runs on a worker thread and
		// needs the network.
		field.setText("Moh");
		Host.until(new Callable<Boolean>() {
			public Boolean call() {
				return field.getAdapter().getCount() > 0;
			}
		});
		ListAdapter adapter = field.getAdapter();
		assertEquals(1, adapter.getCount());
		assertEquals("Mohammedia, Maroc", adapter.getItem(0));
		ListView list = new ListView(main);
		list.setAdapter(adapter);
		// Calls the field's item listener directly, with position 0 and a ListView on the same
		// adapter as the parent.
		field.getOnItemClickListener().onItemClick(list, null, 0, 0);
		assertTrue(Host.shown(main) instanceof CowayMapFragment);
		assertEquals("Mohammedia, Maroc", MainActivity.data.getDestination());
	}

	@Test
	public void missingMapsAppOffersStoreThenGpsOffOffersSettings() throws Exception {
		MainActivity main = Host.start();
		// Removing the maps app and building a fresh MainActivity with the same intent runs the
		// startup checks again.
		shadowOf(main.getPackageManager()).removePackage("com.google.android.apps.maps");
		MainActivity again = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.mapstitre), shadowOf(dialog).getTitle());
		// The positive button leads to a store page for the maps app; idle runs the work the click
		// posted.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("market://details?id=com.google.android.apps.maps", shadowOf(again).getNextStartedActivity().getDataString());

		// The maps app is installed again, so only the disabled GPS provider can cause the second
		// dialog.
		Host.install("com.google.android.apps.maps");
		LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		again = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().get();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.gpstitre), shadowOf(dialog).getTitle());
		// The positive button opens the location-source settings.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent settings = shadowOf(again).getNextStartedActivity();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
	}
}
