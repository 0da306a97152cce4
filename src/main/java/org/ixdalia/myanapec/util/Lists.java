/*
 * Holds one shared array of city names as a static field, so any class can read it without an
 * instance.
 */
package org.ixdalia.myanapec.util;

public class Lists {

	/**
	 * Public and not final: a caller can reassign it or change its entries, and every later reader
	 * sees that change.
	 */
	public static String[] villes_list = { "Agadir", "Ait Melloul", "Alhaouz","Alhoceima", "Assa Zag", "Azilal", "Azrou", "Benguerir", "Beni Mellal", "Berkane", "Berrchid", "Biougra", "Bouarfa", "Boujdour", "Bouznika", "Casablanca", "Chefchaoun", "Chichaoua", "Dakhla", "El Jadida", "El Kelaâ Des Sraghna", "El M'diq", "Elhajeb", "Errachidia", "Essaouira", "Essmara", "Fes", "Guelmim", "Irfane","Jerada","Kenitra","Khemisset","Khenifra","Khouribga", "Laayoune","Larache","Marrakech","Meknes","Missour","Mohammedia","Nador","Ouarzazate","Oujda","Rabat","Safi","Sale","Sefrou","Settat","Sidi Ifni","Sidi Kacem","Tanger","Tantan","Taounate","Taourirt","Taroudant","Tata","Taza","Temara","Tetouan","Tinghir","Tiznit","Zagora"};
	
}
