/*
 * Describes one potential radar with the same data as Radar, and wraps the remote calls that list,
 * add, approve and disapprove such entries. Each call builds name-value parameters and posts them
 * through a JSONParser to a URL constant. Add, approve and disapprove hand back the raw
 * JSONObject. The country listing instead maps the radarpotentiel array into objects with Gson.
 * Both constructors create the parser field that the three single-entry calls use.
 */
package com.mellaLix.application.coway.Model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mellaLix.application.coway.Utils.Constantes;
import com.mellaLix.application.coway.Utils.JSONParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RadarPotentiel implements Serializable {

    private static final long serialVersionUID = 1L;
    private int idRadarPotentiel;
    private double longitude;
    private double latitude;
    private String idType;
    private String idPays;
    private int vitesseMax;

    /**
     * Shared by addRadarPotentiel, approuveRadarPotentiel and dapprouveRadarPotentiel, and set by
     * both constructors so those calls always have a parser to use.
     */
    private JSONParser jsonParser;

    public RadarPotentiel() {
        jsonParser = new JSONParser();
    }

    public RadarPotentiel(int idRadarPotentiel, double longitude, double latitude, String idType, String idPays, int vitesseMax) {
        this.idRadarPotentiel = idRadarPotentiel;
        this.longitude = longitude;
        this.latitude = latitude;
        this.idType = idType;
        this.idPays = idPays;
        this.vitesseMax = vitesseMax;
        jsonParser = new JSONParser();
    }

    @Override
    public String toString() {
        return "RadarPotentiel [idRadarPotentiel=" + idRadarPotentiel + ", longitude=" + longitude + ", latitude=" + latitude + ", idType=" + idType + ", idPays=" + idPays + ", vitesseMax=" + vitesseMax + "]";
    }

    public int getIdRadarPotentiel() {
        return idRadarPotentiel;
    }

    public void setIdRadarPotentiel(int idRadarPotentiel) {
        this.idRadarPotentiel = idRadarPotentiel;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdPays() {
        return idPays;
    }

    public void setIdPays(String idPays) {
        this.idPays = idPays;
    }

    public int getVitesseMax() {
        return vitesseMax;
    }

    public void setVitesseMax(int vitesseMax) {
        this.vitesseMax = vitesseMax;
    }

    /**
     * Follows the same flow as Radar.getRadarByCountry but reads the radarpotentiel array. It
     * returns an empty or filled list when success is 1, and null when the response is null,
     * success differs from 1, or the JSON cannot be read. It builds its own local parser rather
     * than the field, so its result does not depend on how this instance was constructed.
     */
    public ArrayList<RadarPotentiel> getRadarPotentielByCountry(List<NameValuePair> parameter) {
        ArrayList<RadarPotentiel> radarPotentiel = new ArrayList<RadarPotentiel>();
        JSONParser jsonParser = new JSONParser();
        try {
            JSONObject jsonRadarPotentiel = jsonParser.getJSONFromUrl(Constantes.URL_GET_RADAR_POTENTIEL_BY_COUNTRY, parameter);
            if (jsonRadarPotentiel != null) {
                if(jsonRadarPotentiel.getInt("success") == 1) {
                    JSONArray jsonRadarPotentielList = jsonRadarPotentiel.getJSONArray("radarpotentiel");
                    for(int i = 0 ; i < jsonRadarPotentielList.length() ; i++) {
                        JSONObject item = jsonRadarPotentielList.optJSONObject(i);
                        if(item != null) {
                            // Gson creates each element through the no-argument constructor when
                            // one exists, so each returned object gets its own jsonParser in the
                            // same way a directly built instance does.
                            RadarPotentiel tmpRadarPotentiel = new Gson().fromJson(item.toString(), RadarPotentiel.class);
                            radarPotentiel.add(tmpRadarPotentiel);
                        }
                    }
                } else {
                    radarPotentiel = null;
                }
            } else {
                radarPotentiel = null;
            }
        } catch (JsonSyntaxException e) {
            radarPotentiel = null;
        } catch (JSONException e) {
            radarPotentiel = null;
        }
        return radarPotentiel;
    }

    /**
     * All five values are sent as strings exactly as given, with no parsing or range check here.
     * The response, or whatever getJSONFromUrl returns on failure, goes back to the caller
     * unchanged.
     */
    public JSONObject addRadarPotentiel(String longitude, String latitude, String idPays, String idType, String vitesseMax) {
        // Building Parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("longitude", longitude));
        params.add(new BasicNameValuePair("latitude", latitude));
        params.add(new BasicNameValuePair("idPays", idPays));
        params.add(new BasicNameValuePair("idType", idType));
        params.add(new BasicNameValuePair("vitesseMax", vitesseMax));

        // getting JSON Object
        JSONObject json = jsonParser.getJSONFromUrl(Constantes.URL_ADD_RADAR_POTENTIEL, params);
        // return JSON
        return json;
    }

    public JSONObject approuveRadarPotentiel(int idRadarPotentiel) {
        // Building Parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The id, turned into its decimal string, is the only parameter. Approve and disapprove
        // send the same body and differ only in the URL constant they target.
        params.add(new BasicNameValuePair("idRadarPotentiel", String.valueOf(idRadarPotentiel)));

        // getting JSON Object
        JSONObject json = jsonParser.getJSONFromUrl(Constantes.URL_APPROUVE_RADAR_POTENTIEL, params);
        // return JSON
        return json;
    }

    public JSONObject dapprouveRadarPotentiel(int idRadarPotentiel) {
        // Building Parameters
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("idRadarPotentiel", String.valueOf(idRadarPotentiel)));

        // getting JSON Object
        JSONObject json = jsonParser.getJSONFromUrl(Constantes.URL_DAPPROUVE_RADAR_POTENTIEL, params);
        // return JSON
        return json;
    }
    
}
