/*
 * Builds every server endpoint once, at class load, by joining fixed paths onto one base address.
 * That base can be overridden through the ixdalia.base.url system property. Because each URL is
 * computed from the base when the class initializes, reassigning a base field afterwards leaves
 * the derived URLs unchanged.
 */
package org.ixdalia.myanapec.util;

public class URLS {
	/**
	 * Must end in '/', since paths are appended with no separator. With the default base,
	 * URL_LOGIN is this base followed by sigec-app-rv/chercheurs/login_json.
	 */
	public static final String BASE_URL_IXDALIA = System.getProperty("ixdalia.base.url", "https://www.ixdalia.org/");
	static String BASE_URL_IXDALIA_CHERCHEURS = BASE_URL_IXDALIA+"sigec-app-rv/chercheurs/";
	/**
	 * Has no trailing '/', so every path built on it starts with one, as in the base followed by
	 * ixdalia/ws/settings.
	 */
	public static String BASE_URL_DIALY = BASE_URL_IXDALIA+"ixdalia";
	static String BASE_URL_DIALY_ENTREPRISES = BASE_URL_IXDALIA+"sigec-app-rv/entreprises/";

	public static String URL_LOGIN = BASE_URL_IXDALIA_CHERCHEURS + "login_json";
	public static String URL_DERNIERE_OFFRE = BASE_URL_IXDALIA_CHERCHEURS+ "resultat_recherche_json/tout:all";
	public static String URL_RECHERCHE_RESULTAT = BASE_URL_IXDALIA_CHERCHEURS + "resultat_recherche_json/appcle:toutlesmot/";
	public static String URL_GET_MA_SITUATION = BASE_URL_IXDALIA_CHERCHEURS
	+ "actualisation_dossier_json/";
	public static String URL_ACTUALITES_TEXT = BASE_URL_DIALY+ "/ws/newscasts-text";
	public static String URL_ACTUALITES_VIDEOS = BASE_URL_DIALY + "/ws/newscasts-video";
	public static String URL_CONSEILS_VIDEOS = BASE_URL_DIALY + "/ws/advices-video";
	public static String URL_CONSEILS_TEXT = BASE_URL_DIALY + "/ws/advices-text";
	public static String URL_CONTACT = BASE_URL_DIALY+ "/ws/contact/";
	public static String URL_CONTACT_NUM = BASE_URL_DIALY+ "/ws/settings";
	/**
	 * Built from the base directly, giving the same prefix as BASE_URL_IXDALIA_CHERCHEURS.
	 * URL_REGISTER_MA_SITUATION ends up with the same value as URL_GET_MA_SITUATION.
	 */
	public static String URL_POSTULER = BASE_URL_IXDALIA + "sigec-app-rv/chercheurs/postule_json";
	public static String URL_REGISTER_MA_SITUATION = BASE_URL_IXDALIA + "sigec-app-rv/chercheurs/actualisation_dossier_json/";
	public static String URL_AGENCS = BASE_URL_DIALY+ "/ws/agences/";
	public static String URL_ALERTES = BASE_URL_IXDALIA_CHERCHEURS+ "gestion_alerte_json/";
	public static String URL_ALERTES_EDIT = BASE_URL_IXDALIA_CHERCHEURS+ "modification_alerte_json/";
	public static String URL_ALERTES_CHANGE_ETAT = BASE_URL_IXDALIA_CHERCHEURS+ "etat_alerte_json/";
	public static String URL_ALERTES_DELETE =BASE_URL_IXDALIA_CHERCHEURS+ "delete_alerte_json/";
	public static String URL_ALERTES_CREATE = BASE_URL_IXDALIA_CHERCHEURS+ "creation_alerte_json/";
	public static String URL_ALERTES_RESULTAT = BASE_URL_IXDALIA_CHERCHEURS+ "resultat_alerte_json/";
	public static String URL_OFFRES_MEMORISEES = BASE_URL_IXDALIA_CHERCHEURS+ "offre_memorisee_json/";
	public static String URL_OFFRES_INTERNATIONNAL = BASE_URL_IXDALIA_CHERCHEURS+ "resultatoffre_json/gender:0/textlibre:INFITAH/";
	public static String URL_DETAIL_OFFRE = BASE_URL_DIALY_ENTREPRISES + "bloc_offre_home_json/";
	/**
	 * Ends with 'id=', so any value appended to it becomes the id query parameter.
	 */
	public static String URL_DETAIL_OFFRE_PAGE_WEB = BASE_URL_IXDALIA + "mobile/offer.html?id=";
	public static String URL_FORGET_PASSWORD = BASE_URL_IXDALIA_CHERCHEURS + "passe_oublie_json/";
	public static String URL_CONSERVER_OFFRE = BASE_URL_IXDALIA_CHERCHEURS + "conserver_json/";
	public static String URL_SUPPRIMER_CONSERVATION_OFFRE = BASE_URL_IXDALIA_CHERCHEURS + "delt_offrecs_json/";

}
