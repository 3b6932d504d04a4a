/*
 * Loads the potential radars of one country on a background thread and hands the list to the
 * shared MainActivity.data through setListRadarPotentiel. It has no onPreExecute or onPostExecute,
 * so no dialog is shown and nothing signals completion. The list reaches MainActivity.data only
 * once doInBackground has finished.
 */
package com.mellaLix.application.coway.Tasks;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;

import com.mellaLix.application.coway.Activities.MainActivity;
import com.mellaLix.application.coway.Model.RadarPotentiel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetRadarPotentielAsyncTask extends AsyncTask<Object,Object,Object> {
    private RadarPotentiel _radarPotentiel;
    private ArrayList<RadarPotentiel> listRadarP;
    private String _idPays;
    private FragmentActivity _activity;
    public GetRadarPotentielAsyncTask(String idPays, FragmentActivity _act) {
        super();
        _idPays = idPays;
        _activity = _act;
    }

    //Ici nous allons recevoir les données
    @Override
    protected Object doInBackground(Object... args) {
        List<NameValuePair> paramsRadar = new ArrayList<NameValuePair>();
        // The country id travels as the single form parameter "idPays".
        paramsRadar.add(new BasicNameValuePair("idPays",_idPays));
        _radarPotentiel = new RadarPotentiel();
        listRadarP = _radarPotentiel.getRadarPotentielByCountry(paramsRadar);
        MainActivity.data.setListRadarPotentiel(listRadarP);
        return null;
    }
}
