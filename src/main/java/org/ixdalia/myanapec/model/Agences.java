/*
 * Describes one agency by seven string fields and moves it between three forms. The first is rows
 * of the SQLite table agences: save inserts a row, getAll and getAllByCity read rows, and truncate
 * clears the table. The second is a Parcel for passing lists through bundles and intents, and the
 * third is Java serialization. The query column order, the constructor's parameter order and the
 * parcel array order all match, so they must change together when a field is added.
 */
package org.ixdalia.myanapec.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

import org.ixdalia.myanapec.data.SQLiteDB;

public class Agences implements Serializable, Parcelable {
    /**
     * The version id is fixed, so serialized objects stay readable as long as the field set is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Coordinates and distance are kept as text; MapFragment parses latitude and longitude to
     * doubles when it places markers.
     */
    private String agency,address,city,phone,latitude,longitude,distance;

    public String optAgency() {
        return agency;
    }

    public void setAgency(String agency) {
        this.agency = agency;
    }

    public String optAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String optCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String optPhone() {
        return phone;
    }


    public void setPhone(String phone) {
        this.phone = phone;
    }


    public String optLatitude() {
        return latitude;
    }


    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }


    public String optLongitude() {
        return longitude;
    }


    public Agences(String agency, String address, String city,
                   String phone, String latitude, String longitude, String distance) {
        super();
        this.agency = agency;
        this.address = address;
        this.city = city;
        this.phone = phone;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
    }


    @Override
    public String toString() {
        return "Agences [agency=" + agency + ", address=" + address + ", city=" + city + ", phone=" + phone + ", latitude=" + latitude + ", longitude=" + longitude + ", distance=" + distance + "]";
    }


    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }


    public String optDistance() {
        return distance;
    }


    public void setDistance(String distance) {
        this.distance = distance;
    }


    public Agences() {}


    public void save() {
        ContentValues values = new ContentValues();

        values.put("agency",this.agency);
        values.put("address", this.address);
        values.put("city", this.city);
        values.put("phone", this.phone);
        values.put("latitude", this.latitude);
        values.put("longitude", this.longitude);
        values.put("distance", this.distance);


        // Uses the shared SQLiteDB instance, and each call inserts a new row, so saving the same
        // agency twice stores it twice unless the table's schema forbids it.
        final SQLiteDB sqLiteDB = SQLiteDB.getInstance();

        sqLiteDB.getWritableDatabase().insert("agences", null, values);
    }

    public static ArrayList<Agences> getAll()
    {
        final SQLiteDB sqLiteDB = SQLiteDB.getInstance();
        ArrayList<Agences> agences = new ArrayList<Agences>();

        // Rows come back with the highest id first; the id column itself is not read, so it does
        // not reach the objects.
        Cursor cursor = sqLiteDB.getWritableDatabase().query( "agences",
                new String[] {"agency","address","city","phone","latitude","longitude", "distance"},
                null, null, null, null, "id DESC");

        // On an empty result moveToFirst leaves the cursor after the last row, so the loop does
        // not run and an empty list is returned.
        cursor.moveToFirst();

        while (!cursor.isAfterLast())
        {
            // The column indexes follow the projection order above, from 0 for agency to 6 for
            // distance.
            agences.add(new Agences(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getString(5), cursor.getString(6)));
            cursor.moveToNext();

        }

        cursor.close();

        return agences;
    }

    public static ArrayList<Agences> getAllByCity(String city)
    {
        final SQLiteDB sqLiteDB = SQLiteDB.getInstance();
        ArrayList<Agences> agences = new ArrayList<Agences>();

        Cursor cursor = sqLiteDB.getWritableDatabase().query( "agences",
                new String[] {"agency","address","city","phone","latitude","longitude", "distance"},
                "city=? COLLATE NOCASE", new String[]{city}, null, null, "id DESC");

        cursor.moveToFirst();

        while (!cursor.isAfterLast())
        {
            agences.add(new Agences(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getString(4), cursor.getString(5), cursor.getString(6)));
            cursor.moveToNext();

        }

        cursor.close();

        return agences;
    }


    public static void truncate()
    {
        final SQLiteDB sqLiteDB = SQLiteDB.getInstance();
        // Deletes every row of the table, while the table itself remains.
        sqLiteDB.getWritableDatabase().delete( "agences", null,null);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All seven fields go into one string array, and the parcel constructor reads them back by
        // the same positions.
        dest.writeStringArray(new String[]{agency, address, city, phone, latitude, longitude, distance});
    }

    private Agences(Parcel parcel)
    {
        // readStringArray fills an existing array whose length must match the written one, which
        // is seven here.
        final String[] val = new String[7];
        parcel.readStringArray(val);
        this.agency = val[0];
        this.address = val[1];
        this.city = val[2];
        this.phone = val[3];
        this.latitude = val[4];
        this.longitude = val[5];
        this.distance = val[6];
    }

    /**
     * Android uses this to rebuild Agences from parcels, for example the list that MapFragment
     * reads with getParcelableArrayList.
     */
    public static final Parcelable.Creator<Agences> CREATOR
            = new Parcelable.Creator<Agences>() {
        @Override
        public Agences createFromParcel(Parcel in) {
            return new Agences(in);
        }

        @Override
        public Agences[] newArray(int size) {
            return new Agences[size];
        }
    };
}
