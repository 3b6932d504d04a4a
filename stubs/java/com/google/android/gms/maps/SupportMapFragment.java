// Stand-in (stubs/) for the map fragment: a plain view, and one GoogleMap that keeps what the app
// gives it. No renderer, no Play services.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {

	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout view = new FrameLayout(getActivity());
		view.setBackgroundColor(0xFFE0E0D0);
		return view;
	}

	public GoogleMap getMap() {
		// Never null here, unlike the library, which returns null before the map is ready.
		if (map == null) {
			map = new GoogleMap();
		}
		return map;
	}
}
