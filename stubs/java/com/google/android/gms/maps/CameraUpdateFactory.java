// Stand-in (stubs/) for the map's camera moves.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class CameraUpdateFactory {

	public static CameraUpdate newLatLng(LatLng latLng) {
		return new CameraUpdate(latLng, null);
	}

	public static CameraUpdate newCameraPosition(CameraPosition position) {
		return new CameraUpdate(position.target, position);
	}

	public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
		// Ignores padding and keeps the zoom; the library zooms to fit the bounds.
		return new CameraUpdate(bounds.getCenter(), null);
	}
}
