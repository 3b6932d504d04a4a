// Stand-in (stubs/) for the map renderer: it draws nothing and keeps what it is given (map type,
// markers, lines, camera), so that the app's code runs and what it shows can be read back.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	public static final int MAP_TYPE_NORMAL = 1;
	public static final int MAP_TYPE_SATELLITE = 2;
	public static final int MAP_TYPE_HYBRID = 4;

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}

	private int mapType = MAP_TYPE_NORMAL;
	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
	private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 0, 0, 0);

	public void setMapType(int type) {
		mapType = type;
	}

	public int getMapType() {
		return mapType;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		markers.add(marker);
		return marker;
	}

	public void removeMarker(Marker marker) {
		markers.remove(marker);
	}

	public List<Marker> getMarkers() {
		return markers;
	}

	/**
	 * Returns nothing, while the library returns a Polyline.
	 */
	public void addPolyline(PolylineOptions options) {
		polylines.add(options);
	}

	public List<PolylineOptions> getPolylines() {
		return polylines;
	}

	public void clear() {
		markers.clear();
		polylines.clear();
	}

	public void animateCamera(CameraUpdate update) {
		cameraPosition = update.apply(cameraPosition);
	}

	/**
	 * Moves at once and calls onFinish before returning; the library animates over durationMs and
	 * calls it later.
	 */
	public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
		animateCamera(update);
		if (callback != null) {
			callback.onFinish();
		}
	}

	public CameraPosition getCameraPosition() {
		return cameraPosition;
	}
}
