/*
 * Shows the legal notice screen by inflating the mentions_legales layout, with no state and no
 * logic of its own.
 */
package com.mellaLix.application.coway.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mellaLix.application.coway.R;

/**
 * Shows the legal notice.
 */
public class MentionsLegalesFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		return inflater.inflate(R.layout.mentions_legales, container, false);
	}
}
