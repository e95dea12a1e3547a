/*
 * Reads a JSON text whose top-level object holds a "root" array and turns each entry, in array
 * order, into a Counterreading in the returned list.
 */
package de.telranix.pasw.extdevice.excelinputdevice.mscons;

import java.io.StringReader;
import java.util.ArrayList;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonReader;

public class Tools {

    public static ArrayList<Counterreading> readJson(String json) {

        ArrayList<Counterreading> l = new ArrayList<>();
        JsonObject jo;
        try (JsonReader reader = Json.createReader(new StringReader(json))) {
            jo = reader.readObject();
        }
        // If "root" is absent this is null and size() throws; an empty array yields an empty list.
        JsonArray jsonArray = jo.getJsonArray("root");

        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject get = jsonArray.getJsonObject(i);

            // getString and getInt throw when a key is absent.
            String devname = get.getString("devicename");
            int vtr = get.getInt("vtr");
            int devid = get.getInt("deviceid");
            long date = get.getJsonNumber("date").longValue();
            long counter = get.getJsonNumber("counter").longValue();
            // deviceid goes to the constructor before vtr, although it is read after it.
            Counterreading c = new Counterreading(devname, devid, vtr, date, counter);
            l.add(c);

        }
        return l;
    }

}
