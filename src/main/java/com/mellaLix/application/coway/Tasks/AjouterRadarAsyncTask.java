/*
 * Sends a new potential-radar report to the server in the background while a non-cancelable
 * progress dialog covers the screen. onPreExecute shows the dialog on the UI thread.
 * doInBackground checks that URL_HOST is reachable and only then submits the position, type,
 * country and speed. onPostExecute dismisses the dialog and reports failure. The fields
 * isReacheable and json carry the outcome from the background step to onPostExecute, which runs
 * after it returns.
 */
package com.mellaLix.application.coway.Tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.mellaLix.application.coway.Model.CowayGMapApi;
import com.mellaLix.application.coway.Model.RadarPotentiel;
import com.mellaLix.application.coway.R;
import com.mellaLix.application.coway.Utils.Constantes;

import org.json.JSONObject;

/**
 * Cette classe est utilisé pour la connection et communication avec le serveur
 *
 */
public class AjouterRadarAsyncTask  extends AsyncTask<Object, Object, Object> {
    private static String KEYSUCCESS = "success";
    private static String KEYERROR = "error";
    private boolean isReacheable = false, isInreachable = false;
    private FragmentActivity activity;
    private CowayGMapApi api;
    private JSONObject json;
    private ProgressDialog dialog;
    String idType,idPays;
    int vitesseMax;
    private LatLng positionLatLng;
    public AjouterRadarAsyncTask(FragmentActivity _activity, LatLng  latLng,String _idType,int _vitesse,String _pays) {
        activity = _activity;
        positionLatLng = latLng;
        idType = _idType;
        vitesseMax = _vitesse;
        idPays = _pays;
        dialog = new ProgressDialog(_activity);
    }

    @Override
    protected void onPreExecute() {
        dialog.setMessage(activity.getResources().getString(R.string.traitement));
        dialog.setCancelable(false);
        dialog.show();
    }
    //Ici nous allons recevoir les données
    @Override
    protected Object doInBackground(Object... args) {
        api = new CowayGMapApi();
        String urlServer = Constantes.URL_HOST;
        //api.IsReachable vérifie si le serveur est accéssible ou pas.
        isReacheable = api.IsReachable(activity, urlServer);
        if (isReacheable)
        {
            RadarPotentiel radar = new RadarPotentiel();
            // Without a GPS fix there is no position to report, and json stays null.
            if (radar != null && positionLatLng != null)
            {
            // Arguments go out as strings in a different order from the constructor: longitude
            // before latitude, then country, type and speed; for example LatLng(36.8, 10.18) with
            // speed 90 sends "10.18", "36.8", idPays, idType, "90".
            json = radar.addRadarPotentiel(String.valueOf(positionLatLng.longitude),String.valueOf(positionLatLng.latitude),idPays,idType,String.valueOf(vitesseMax));
            }
        }
        else
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity,
                            activity.getResources().getString(R.string.connexioncontenu), Toast.LENGTH_LONG).show();
                }
            });
        return null;
    }
    @Override
    protected void onPostExecute(Object result) {
        dialog.dismiss();
        // The server was reached: no answer, or one without success, is told to the user.
        if (isReacheable && (json == null || json.optInt(KEYSUCCESS) != 1))
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.echec), Toast.LENGTH_LONG).show();
    }

}
