/*
 * Asks the server to approve the potential radar with the given id, using the same three-step
 * AsyncTask flow as the other radar tasks. onPreExecute shows a non-cancelable progress dialog.
 * doInBackground checks that URL_HOST is reachable and then calls approuveRadarPotentiel.
 * onPostExecute dismisses the dialog and shows a failure toast when needed. The outcome travels
 * through the json and isReacheable fields, not through the AsyncTask return value, which is
 * always null.
 */
package com.mellaLix.application.coway.Tasks;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.mellaLix.application.coway.Model.CowayGMapApi;
import com.mellaLix.application.coway.Model.RadarPotentiel;
import com.mellaLix.application.coway.R;
import com.mellaLix.application.coway.Utils.Constantes;

import org.json.JSONObject;

/**
 * Cette classe est utilisé pour la connection et communication avec le serveur
 *
 */
public class ConfirmerRadarAsyncTask  extends AsyncTask<Object, Object, Object> {
    private static String KEY_SUCCESS = "success";
    private static String KEY_ERROR = "error";
    private boolean isReacheable = false;
    private int idRadarPotentiel;
    private FragmentActivity activity;
    private CowayGMapApi api;
    private JSONObject json;
    private ProgressDialog dialog;

    public ConfirmerRadarAsyncTask(int _idRadarPotentiel,FragmentActivity _activity) {
        idRadarPotentiel = _idRadarPotentiel;
        activity = _activity;
        dialog = new ProgressDialog(_activity);
    }

    @Override
    protected void onPreExecute() {
        dialog.setMessage(activity.getResources().getString(R.string.traitement));
        // With cancelable off, neither the back key nor an outside tap closes the dialog; only the
        // dismiss in onPostExecute does.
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
            if (radar != null)
            {
                json = radar.approuveRadarPotentiel(idRadarPotentiel);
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
        if (isReacheable && (json == null || json.optInt(KEY_SUCCESS) != 1))
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.echec), Toast.LENGTH_LONG).show();
    }
}
