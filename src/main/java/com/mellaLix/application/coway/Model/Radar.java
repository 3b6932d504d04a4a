/*
 * Describes one radar by id, coordinates, type id, country id and maximum speed, and loads the
 * radars of a country from a remote endpoint. getRadarByCountry sends the given parameters to a
 * URL constant through JSONParser and checks the response's success flag. It then turns each
 * object in the radar array into a Radar with Gson, which fills the fields by matching JSON keys
 * to the field names here, so renaming a field changes which key is read.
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
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Radar implements Serializable {

    private static final long serialVersionUID = 1L;

    private int idRadar;
    private double longitude;
    private double latitude;
    private String idType;
    private String idPays;
    private int vitesseMax;

    public Radar() {

    }

    public Radar(int idRadar, double longitude, double latitude, String idType, String idPays, int vitesseMax) {
        this.idRadar = idRadar;
        this.longitude = longitude;
        this.latitude = latitude;
        this.idType = idType;
        this.idPays = idPays;
        this.vitesseMax = vitesseMax;
    }


    @Override
    public String toString() {
        return "Radar [idRadar=" + idRadar + ", longitude=" + longitude + ", latitude=" + latitude + ", idType=" + idType + ", idPays=" + idPays + ", vitesseMax=" + vitesseMax + "]";
    }

    public int getIdRadar() {
        return idRadar;
    }

    public void setIdRadar(int idRadar) {
        this.idRadar = idRadar;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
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

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Uses no fields of this instance, so any Radar, such as one from the no-argument constructor,
     * can run it. It returns a list, possibly empty, on success and null on every failure path, so
     * callers must check for null before iterating.
     */
    public ArrayList<Radar> getRadarByCountry(List<NameValuePair> parameter) {
        ArrayList<Radar> radars = new ArrayList<Radar>();
        JSONParser jsonParser = new JSONParser();
        try {
            JSONObject jsonRadar = jsonParser.getJSONFromUrl(Constantes.URL_GET_RADAR_BY_COUNTRY, parameter);
            if (jsonRadar != null) {
                // getInt throws JSONException when success is missing or not numeric, and the
                // catch below turns that into a null result. Any value other than 1, for example
                // 0, also gives null.
                if(jsonRadar.getInt("success") == 1) {
                    JSONArray jsonRadarList = jsonRadar.getJSONArray("radar");
                    for(int i = 0 ; i < jsonRadarList.length() ; i++) {
                        // optJSONObject returns null for entries that are not objects, so such
                        // entries are skipped instead of aborting the whole list.
                        JSONObject item = jsonRadarList.optJSONObject(i);
                        if(item != null) {
                            Radar tmpRadar = new Gson().fromJson(item.toString(), Radar.class);
                            radars.add(tmpRadar);
                        }
                    }
                } else {
                    radars = null;
                }
            } else {
                radars = null;
            }
        } catch (JsonSyntaxException e) {
            radars = null;
        } catch (JSONException e) {
            radars = null;
        }
        return radars;
    }
  
}
