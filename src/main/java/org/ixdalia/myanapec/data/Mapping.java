/*
 * Translates between status or cancellation codes and their display texts using two parallel
 * string arrays from app resources, where position i in the keys array pairs with position i in
 * the values array. Each method reloads both arrays and builds a new HashMap on every call. The
 * map goes from keys to values or from values to keys, and the method returns the match or null.
 */
package org.ixdalia.myanapec.data;

import android.content.Context;

import java.util.HashMap;

import org.ixdalia.myanapec.R;

public class Mapping {
    /**
     * Renvoie la valeur du status correspondant à la clé donnée,
     * d'après les tableaux de ressources des status
     *:param:status clé du status
     *:return: la valeur associée à la clé, ou null si elle est inconnue
     */
    public static String getStatusValues(Context context, String status){
        String[] keys=context.getResources().getStringArray(R.array.actualiser_situation_list_status_keys);
        String[] values=context.getResources().getStringArray(R.array.actualiser_situation_list_status_values);
        HashMap<String, String> myMap= new HashMap<>();

        for(int i=0; i<keys.length;i++){
            myMap.put(keys[i],values[i]);
        }

        return myMap.get(status);

    }
    /**
     * Reverse of getStatusValues: it maps a display value back to its key. If two keys share a
     * value, the later one in the array wins. The loop reads keys[i] for each value index, so the
     * keys array must be at least as long as the values array.
     */
    public static String getStatusKeys(Context context, String status){
        String[] keys=context.getResources().getStringArray(R.array.actualiser_situation_list_status_keys);
        String[] values=context.getResources().getStringArray(R.array.actualiser_situation_list_status_values);
        HashMap<String, String> myMap= new HashMap<>();

        for(int i=0; i<values.length;i++){
            myMap.put(values[i],keys[i]);
        }

        return myMap.get(status);

    }
    public static String getAnnulationValues(Context context, String status){
        String[] keys=context.getResources().getStringArray(R.array.actualiser_situation_list_annulation_keys);
        String[] values=context.getResources().getStringArray(R.array.actualiser_situation_list_annulation_values);
        HashMap<String, String> myMap= new HashMap<>();
        for(int i=0; i<keys.length;i++){
            myMap.put(keys[i],values[i]);
        }

        return myMap.get(status);
    }
    public static String getAnnulationKeys(Context context, String status){
        String[] keys=context.getResources().getStringArray(R.array.actualiser_situation_list_annulation_keys);
        String[] values=context.getResources().getStringArray(R.array.actualiser_situation_list_annulation_values);

        HashMap<String, String> myMap= new HashMap<>();
        for(int i=0; i<values.length;i++){
            myMap.put(values[i],keys[i]);
        }

        return myMap.get(status);
    }
}
