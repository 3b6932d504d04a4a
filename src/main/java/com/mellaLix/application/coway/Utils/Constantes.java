/*
 * Holds the server addresses used by the network code: one base host and the endpoint scripts
 * built from it.
 */
package com.mellaLix.application.coway.Utils;

public class Constantes {

    //Fichiers PHP
    public static final String URL_HOST = "http://webservices.example/coway_webservices/";
    /**
     * Each endpoint is URL_HOST plus a script name, so changing the host moves every endpoint with
     * it.
     */
    public static final String URL_ADD_RADAR_POTENTIEL = URL_HOST + "addRadarPotentiel.php";
    public static final String URL_APPROUVE_RADAR_POTENTIEL = URL_HOST + "approuveRadarPotentiel.php";
    public static final String URL_DAPPROUVE_RADAR_POTENTIEL = URL_HOST + "dapprouveRadarPotentiel.php";
    public static final String URL_GET_RADAR_BY_COUNTRY = URL_HOST + "getRadarByCountry.php";
    public static final String URL_GET_RADAR_POTENTIEL_BY_COUNTRY = URL_HOST + "getRadarPortentielByCountry.php";
}
