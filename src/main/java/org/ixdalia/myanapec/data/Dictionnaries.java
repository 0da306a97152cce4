/*
 * Holds the fixed lookup tables the app uses to turn numeric codes into display labels. Business
 * sectors and cities are ordered lists of code/label pairs, and contract types are a map from
 * integer code to label. All data is loaded in the constructor, so each new instance builds its
 * own fresh copies and nothing is shared between instances. The fields are public and mutable, so
 * callers read them directly, and a change made by one caller is seen by every other holder of the
 * same instance.
 */
package org.ixdalia.myanapec.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Dictionnaries {
    /**
     * Sector entries are two-element arrays, with index 0 the code as a string and index 1 the
     * French label. List order is insertion order, so a lookup by code needs a linear scan
     * comparing element 0 with equals. The 60 entries run from code "0" to "170" and then jump to
     * "400"–"412", and this is the order anything bound directly to this list will show.
     */
    public List<String[]> secteur = new ArrayList<>();
    /**
     * City entries use the same code/label layout, 87 in total, and are not sorted by code or
     * name: "705" comes first and "1" (AGADIR) sits near the end. Codes are strings, so sorting
     * them as stored is lexicographic and puts "1000" before "11"; parse element 0 first if
     * numeric order is needed.
     */
    public List<String[]> ville = new ArrayList<>();
    /**
     * Contract labels are keyed by integer codes 1 through 6. As a HashMap it keeps no insertion
     * order, so iteration does not follow the put order below, and get returns null for any other
     * key.
     */
    public Map<Integer,String> contrat= new HashMap<>();
    /**
     * Codes are unique within each list, but the sector and city lists reuse the same strings for
     * unrelated entries. For example, "401" is a manufacturing sector in one list and OUARZAZATE
     * in the other, so a code only has meaning together with the list it came from.
     */
    public Dictionnaries(){
        // Code "0" ('Autres') is placed first. Some labels, such as the one for "11", end with a
        // space, and exact string matches against these labels must include it.
        secteur.add(new String[]{"0","Autres"});
        secteur.add(new String[]{"10","Agriculture, chasse"});
        secteur.add(new String[]{"11","Sylviculture, exploitation forestière "});
        secteur.add(new String[]{"20","Pêche, aquaculture"});
        secteur.add(new String[]{"30","Extraction de houille, de lignite et de tourbe"});
        secteur.add(new String[]{"31","Extraction d'hydrocarbures "});
        secteur.add(new String[]{"32","Extraction, exploitation et enrichissement de minerais métalliques"});
        secteur.add(new String[]{"33","Autres industries extractives"});
        secteur.add(new String[]{"40","Industries alimentaires"});
        secteur.add(new String[]{"41","Industrie du Tabac"});
        secteur.add(new String[]{"42","Industrie textile"});
        secteur.add(new String[]{"43","Industrie de l'habillement et des fourrures"});
        secteur.add(new String[]{"44","Industrie du cuir et de la chaussure"});
        secteur.add(new String[]{"45","Travail du bois et fabrication d'articles en bois "});
        secteur.add(new String[]{"46","Industrie du papier et du carton"});
        secteur.add(new String[]{"47","Edition, imprimerie, reproduction"});
        secteur.add(new String[]{"48","Cokéfaction, raffinage, industries nucléaires"});
        secteur.add(new String[]{"49","Industrie chimique"});
        secteur.add(new String[]{"50","Production et distribution d'électricité, de gaz et de chaleur "});
        secteur.add(new String[]{"51","Captage, traitement et distribution d'eau"});
        secteur.add(new String[]{"60","Construction"});
        secteur.add(new String[]{"70","Commerce et réparation automobile"});
        secteur.add(new String[]{"71","Commerce de gros et intermédiaires du commerce"});
        secteur.add(new String[]{"72","Commerce de détail et réparation d'articles domestiques"});
        secteur.add(new String[]{"80","Hôtellerie et restauration"});
        secteur.add(new String[]{"90","Transports terrestres"});
        secteur.add(new String[]{"91","Transports par eau "});
        secteur.add(new String[]{"92","Transports aériens"});
        secteur.add(new String[]{"93","Services auxiliaires des transports "});
        secteur.add(new String[]{"94","Postes et télécommunications"});
        secteur.add(new String[]{"100","Intermédiation financière"});
        secteur.add(new String[]{"101","Assurance"});
        secteur.add(new String[]{"102","Auxiliaires financiers et d'assurance "});
        secteur.add(new String[]{"110","Activités immobilières "});
        secteur.add(new String[]{"111","Location sans opérateur"});
        secteur.add(new String[]{"112","Conseil en systèmes informatiques "});
        secteur.add(new String[]{"113","Recherche et développement"});
        secteur.add(new String[]{"114","Services fournis principalement aux entreprises"});
        secteur.add(new String[]{"120","Administration publique"});
        secteur.add(new String[]{"130","Education"});
        secteur.add(new String[]{"140","Santé et action sociale"});
        secteur.add(new String[]{"150","Assainissement, voirie et gestion des déchets "});
        secteur.add(new String[]{"151","Activités associatives"});
        secteur.add(new String[]{"152","Activités récréatives, culturelles et sportives"});
        secteur.add(new String[]{"153","Services personnels"});
        secteur.add(new String[]{"160","Services domestiques"});
        secteur.add(new String[]{"170","Activités extra-territoriales"});
        // Codes 400 to 412 are appended after code 170, so the list is grouped by insertion order
        // rather than by code range. These manufacturing labels sit apart from the 40–49 industry
        // entries above.
        secteur.add(new String[]{"400","Industrie du caoutchouc et des plastiques"});
        secteur.add(new String[]{"401","Fabrication d'autres produits minéraux non métalliques"});
        secteur.add(new String[]{"402","Métallurgie"});
        secteur.add(new String[]{"403","Travail des métaux"});
        secteur.add(new String[]{"404","Fabrication de machines et équipements"});
        secteur.add(new String[]{"405","Fabrication de machines de bureau et de matériel informatique"});
        secteur.add(new String[]{"406","Fabrication de machines et appareils électriques"});
        secteur.add(new String[]{"407","Fabrication d'équipements de Radio, Télévision et Communication"});
        secteur.add(new String[]{"408","Fabrication d'instruments médicaux, de précision d'optique et d'horlogerie"});
        secteur.add(new String[]{"409","Industrie automobile"});
        secteur.add(new String[]{"410","Fabrication d'autres matériels de transport"});
        secteur.add(new String[]{"411","Fabrication de meubles, industries diverses"});
        secteur.add(new String[]{"412","Récupération"});
        // City codes start here. Most follow a step of ten ending in 1 (11, 21, … 591), with
        // in-between values such as 113, 163 or 376 and later additions above 600 up to 1004.
        ville.add(new String[]{"705","OUEZZANE"});
        ville.add(new String[]{"980","RHAMNA"});
        ville.add(new String[]{"21","CASA-AIN SEBAA HAY MOHAMEDI"});
        ville.add(new String[]{"31","CASA-AL FIDA DERB SULTAN"});
        ville.add(new String[]{"41","AL HAOUZ"});
        ville.add(new String[]{"51","AL HOCEIMA"});
        ville.add(new String[]{"61","AL ISMAILIA"});
        ville.add(new String[]{"71","ASSA ZAG"});
        ville.add(new String[]{"81","AZILAL"});
        ville.add(new String[]{"91","BENI MELLAL"});
        ville.add(new String[]{"101","MEDIOUNA"});
        ville.add(new String[]{"111","BEN SLIMANE"});
        ville.add(new String[]{"113","BERKANE"});
        ville.add(new String[]{"121","BOUJDOUR"});
        ville.add(new String[]{"131","BOULEMANE"});
        ville.add(new String[]{"141","CASABLANCA-ANFA"});
        ville.add(new String[]{"151","CHEFCHAOUEN"});
        ville.add(new String[]{"161","CHICHAOUA"});
        ville.add(new String[]{"163","CHTOUKA AIT BAHA"});
        ville.add(new String[]{"171","EL HAJEB"});
        ville.add(new String[]{"181","EL JADIDA"});
        ville.add(new String[]{"191","EL KELAA DES SRAGHNA"});
        ville.add(new String[]{"201","ERRACHIDIA"});
        ville.add(new String[]{"211","ESSAOUIRA"});
        ville.add(new String[]{"11","CASA-AIN CHOCK HAY HASSANI"});
        ville.add(new String[]{"221","ES-SEMARA"});
        ville.add(new String[]{"227","TANGER-FAHS-ANJRA"});
        ville.add(new String[]{"231","FES EL JADID DAR DBIBAGH"});
        ville.add(new String[]{"241","FES MEDINA"});
        ville.add(new String[]{"251","FIGUIG"});
        ville.add(new String[]{"261","GUELMIM"});
        ville.add(new String[]{"271","IFRANE"});
        ville.add(new String[]{"273","INEZGANE AIT MELLOUL"});
        ville.add(new String[]{"275","JERADA"});
        ville.add(new String[]{"281","KENITRA"});
        ville.add(new String[]{"291","KHEMISSET"});
        ville.add(new String[]{"301","KHENIFRA"});
        ville.add(new String[]{"311","KHOURIBGA"});
        ville.add(new String[]{"321","LAAYOUNE"});
        ville.add(new String[]{"331","LARACHE"});
        ville.add(new String[]{"333","MACHOUAR DECASABLANCA"});
        ville.add(new String[]{"341","MARRAKECH GUELIZ-ENNAKHIL"});
        ville.add(new String[]{"351","MARRAKACH - MENARA"});
        ville.add(new String[]{"361","MEKNES-EL MENZEH"});
        ville.add(new String[]{"371","MOHAMMEDIA"});
        ville.add(new String[]{"376","CASA-MOULAY RACHID"});
        ville.add(new String[]{"381","NADOR"});
        ville.add(new String[]{"391","OUAD EDDAHAB"});
        ville.add(new String[]{"401","OUARZAZATE"});
        ville.add(new String[]{"411","OUJDA ANGAD"});
        ville.add(new String[]{"421","RABAT AGDAL"});
        ville.add(new String[]{"431","SAFI"});
        ville.add(new String[]{"436","SLE-AL JADIDA"});
        ville.add(new String[]{"441","SALE"});
        ville.add(new String[]{"451","SEFROU"});
        ville.add(new String[]{"461","SETTAT"});
        ville.add(new String[]{"471","SIDI BERNOUSSI-ZENATTA"});
        ville.add(new String[]{"481","SIDI KACEM"});
        ville.add(new String[]{"491","SIDI YOUSSEF BEN ALI"});
        ville.add(new String[]{"501","SKHIRATE TEMARA"});
        ville.add(new String[]{"511","TANGER-ASSILAH"});
        ville.add(new String[]{"521","TAN-TAN"});
        ville.add(new String[]{"531","TAOUNATE"});
        ville.add(new String[]{"533","TAOURIRT"});
        ville.add(new String[]{"541","TAROUDANT"});
        ville.add(new String[]{"551","TATA"});
        ville.add(new String[]{"561","TAZA"});
        ville.add(new String[]{"571","TETOUAN"});
        ville.add(new String[]{"581","TIZNIT"});
        ville.add(new String[]{"587","ZAGORA"});
        ville.add(new String[]{"591","ZOUAGHA  MOULAY YACOUB"});
        ville.add(new String[]{"1","AGADIR"});
        ville.add(new String[]{"601","BERRECHID"});
        ville.add(new String[]{"422","RABAT HASSAN"});
        ville.add(new String[]{"423","CASA-SIDI BERNOUSSI"});
        ville.add(new String[]{"622","CASA-BEN MSIK-SIDI OTHMANE"});
        // Codes from 1000 up are appended at the end and out of order (1000, 1002, 1004, 1001,
        // 1003), so position in the list cannot be used to infer a code.
        ville.add(new String[]{"1000","CASA-ANFA SUPERIEUR"});
        ville.add(new String[]{"700","TINGHIR"});
        ville.add(new String[]{"524","RABAT IRFANE"});
        ville.add(new String[]{"604","SIDI IFNI"});
        ville.add(new String[]{"950","MDIQ"});
        ville.add(new String[]{"999","INTERNATIONAL"});
        ville.add(new String[]{"66","AOUSSERED"});
        ville.add(new String[]{"1002","RABAT CENTRE"});
        ville.add(new String[]{"1004","GUERCIF"});
        ville.add(new String[]{"1001","SIDI SLIMANE"});
        ville.add(new String[]{"1003","PLUSIEURS VILLES"});
        // Codes are put out of numeric order (5 before 4), which has no effect on a HashMap.
        contrat.put(1,"CDI");
        contrat.put(2,"CDD");
        contrat.put(3,"CI");
        contrat.put(5,"CIP");
        contrat.put(4,"Choix Multiple");
        // Code 6 maps to an empty label, so get(6) returns a non-null value, unlike an unknown
        // code, which returns null.
        contrat.put(6,"");

    }

}
