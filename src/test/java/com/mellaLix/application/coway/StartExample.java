/*
 * Launches the app and prints, without asserting, what the main screen holds. That is its title,
 * the country and radar counts kept in MainActivity's static fields, the fragment in R.id.fragment
 * with the destination text, and the side menu's labels.
 */
package com.mellaLix.application.coway;

import android.view.ViewGroup;
import android.widget.TextView;

import com.mellaLix.application.coway.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric is the app's host. Launches the manifest's launcher activity against the
 * web service stand-in, then prints what the main screen shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		MainActivity main = Host.start();
		System.out.println("Screen: " + main.getClass().getSimpleName() + " (" + main.getTitle() + ")");
		System.out.println("Country: " + MainActivity.idPays + ", fixed radars: " + MainActivity.data.getListRadar().size()
				+ ", reported radars: " + MainActivity.data.getListRadarPotentiel().size());
		System.out.println("Shown in R.id.fragment: " + Host.shown(main).getClass().getSimpleName()
				+ ", destination field: \"" + Host.text(main, R.id.autocompleteDestination) + "\"");
		StringBuilder menu = new StringBuilder("Side menu (behind):");
		// The menu items are taken as the children of buttonPlan's parent. Each is cast to
		// TextView, so any other kind of child there throws ClassCastException.
		ViewGroup items = (ViewGroup) main.getSlidingMenu().findViewById(R.id.buttonPlan).getParent();
		for (int i = 0; i < items.getChildCount(); i++) {
			menu.append(" [").append(((TextView) items.getChildAt(i)).getText()).append(']');
		}
		System.out.println(menu);
	}
}
