/*
 * Splash screen that loads radar data for the country code in idPays on a background task, then
 * opens MainActivity. The task first checks that the server can be reached. If it can, the task
 * fetches the radar and potential-radar lists into an InputDirectionsSettingAndData; otherwise it
 * shows a connection message and the progress bar is hidden. A CountDownTimer, started in onResume
 * and cancelled in onPause, checks every three seconds whether loading has finished. Only then
 * does it start MainActivity with the "data" extra and finish this activity.
 */
package com.mellaLix.application.coway.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.mellaLix.application.coway.Model.CowayGMapApi;
import com.mellaLix.application.coway.Model.InputDirectionsSettingAndData;
import com.mellaLix.application.coway.Model.Radar;
import com.mellaLix.application.coway.Model.RadarPotentiel;
import com.mellaLix.application.coway.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SplashScreen extends Activity {

	private InputDirectionsSettingAndData data;
	ArrayList<Radar> listRadar;
	ArrayList<RadarPotentiel> listRadarP;
	private Radar radar;
	private RadarPotentiel radarPotentiel;
	private ProgressBar progress;
	private boolean isReacheable = false;
	private boolean isFinished = false;
	/**
	 * Set only by the background task when the server can't be reached; it keeps isFinished false
	 * in onPostExecute.
	 */
	private boolean isInreachable = false;

	private final String idPays = "MA";

	private String belgique = "BE";
	private String nl = "NL";
	private String lux = "LU";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		progress = (ProgressBar) findViewById(R.id.progress_splash);
		new getAllData().execute();

	}

	@Override
	protected void onResume() {

		timer.start();
		super.onResume();
	}

	// Restarts itself until the data loading has finished, then opens the main screen
	CountDownTimer timer = new CountDownTimer(3000, 500) {

		public void onTick(long millisUntilFinished) {
		}

		// Without a finished load the timer restarts itself, so while the server is unreachable it
		// keeps checking every three seconds until the activity is paused.
		public void onFinish() {
			if (isFinished) {
				Log.e("", "isfinished : " + isFinished);
				Intent intent = new Intent(getApplicationContext(),
							MainActivity.class);
				intent.putExtra("data", data);
				startActivity(intent);
				finish();

			} else {
				Log.e("", "isnotfinished : " + isFinished);
				timer.start();
			}
		}
	};

	protected void onPause() {

		timer.cancel();
		super.onPause();
	}

	protected void onDestroy() {

		super.onDestroy();
		finish();
	}

	/**
	 * Writes data and the flags on a background thread; onPostExecute then sets isFinished on the
	 * UI thread, where the timer reads it.
	 */
	class getAllData extends AsyncTask<Object, Object, Object> {

		@Override
		protected Object doInBackground(Object... params) {

			CowayGMapApi api = new CowayGMapApi();
			String urlServer = "http://webservices.example/services/";

			isReacheable = api.IsReachable(getApplicationContext(), urlServer);
			if (isReacheable) {

				List<NameValuePair> paramsRadar = new ArrayList<NameValuePair>();
				paramsRadar.add(new BasicNameValuePair("idPays", idPays));

				data = new InputDirectionsSettingAndData();

				radar = new Radar();
				radarPotentiel = new RadarPotentiel();
				listRadar = radar.getRadarByCountry(paramsRadar);
				listRadarP = radarPotentiel
						.getRadarPotentielByCountry(paramsRadar);

				Log.e("", "data getting");

				// Lists that come back null are left unset on data; idPays is stored either way.
				if (data != null) {
					if (listRadar != null) {
						data.setListRadar(listRadar);
					}
					if (listRadarP != null) {
						data.setListRadarPotentiel(listRadarP);
					}
					data.setIdPays(idPays);
				}

			} else {
				isInreachable = true;

				Log.e("null", "null");
				// A Toast has to be shown from the UI thread, so it is posted with runOnUiThread.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(SplashScreen.this,
								getResources().getString(R.string.connexioncontenu),
								Toast.LENGTH_LONG).show();
					}
				});
			}

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			Log.e("", "data finished");
			Log.e("idPays", idPays);
			if (isInreachable) {
				isFinished = false;
				progress.setVisibility(View.GONE);
			} else {
				isFinished = true;
			}
			Log.e("", "" + isFinished);

		}
	}

}
