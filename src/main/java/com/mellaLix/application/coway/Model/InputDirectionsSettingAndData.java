/*
 * Holds the inputs for one directions request as a plain serializable value: a destination, two
 * route flags, the known and potential radar lists, and a country id. The no-argument constructor
 * leaves every reference null and both flags false. Callers must either fill it through the
 * setters or pass everything to the full constructor at once. Nothing here checks that a field is
 * set before it is read.
 */
package com.mellaLix.application.coway.Model;

import java.io.Serializable;
import java.util.ArrayList;

public class InputDirectionsSettingAndData implements Serializable {

    /**
     * Fixed version id for Java serialization. Field changes that break the stored form should
     * come with a new value here, or older serialized instances may load wrongly.
     */
    private static final long serialVersionUID = 1L;
    
    private String destination = null;
    private boolean isEviterPeage = false;
    private boolean isSansitineraire = false;
    private ArrayList<Radar> listRadar = null;
    private ArrayList<RadarPotentiel> listRadarPotentiel = null;
    private String idPays = null;



    public InputDirectionsSettingAndData() {}

    /**
     * Stores the two lists by reference rather than copying them, so later changes the caller
     * makes to those lists are seen through the getters.
     */
    public InputDirectionsSettingAndData(String destination, boolean isEviterPeage, boolean isSansitineraire, ArrayList<Radar> listRadar, ArrayList<RadarPotentiel> listRadarPotentiel, String idPays) {
        this.destination = destination;
        this.isEviterPeage = isEviterPeage;
        this.isSansitineraire = isSansitineraire;
        this.listRadar = listRadar;
        this.listRadarPotentiel = listRadarPotentiel;
        this.idPays = idPays;
    }

    @Override
    public String toString() {
        // Each list prints through its own toString, which in turn uses the Radar and
        // RadarPotentiel toString, and a null list prints as null.
        return "InputDirectionsSettingAndData [destination=" + destination +
                ", isEviterPeage=" + isEviterPeage +
                ", isSansitineraire=" + isSansitineraire +
                ", listRadar=" + listRadar +
                ", listRadarPotentiel=" + listRadarPotentiel +
                ", idPays=" + idPays + "]";
    }

    public String getIdPays() {
        return idPays;
    }

    public void setIdPays(String idPays) {
        this.idPays = idPays;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public boolean isEviterPeage() {
        return isEviterPeage;
    }

    public void setEviterPeage(boolean isEviterPeage) {
        this.isEviterPeage = isEviterPeage;
    }

    public boolean isSansitineraire() {
        return isSansitineraire;
    }

    public void setSansitineraire(boolean isSansitineraire) {
        this.isSansitineraire = isSansitineraire;
    }

    public ArrayList<Radar> getListRadar() {
        return listRadar;
    }

    public void setListRadar(ArrayList<Radar> listRadar) {
        this.listRadar = listRadar;
    }

    public ArrayList<RadarPotentiel> getListRadarPotentiel() {
        return listRadarPotentiel;
    }

    public void setListRadarPotentiel(ArrayList<RadarPotentiel> listRadarPotentiel) {
        this.listRadarPotentiel = listRadarPotentiel;
    }
}
