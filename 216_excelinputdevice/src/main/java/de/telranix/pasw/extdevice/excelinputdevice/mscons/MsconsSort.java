/*
 * Compares two mscons.json messages by the start of the first value in the first Values entry of
 * each one's first minfo, for sorting in readMsconsFile.
 */
package de.telranix.pasw.extdevice.excelinputdevice.mscons;

import java.util.Comparator;

import javax.json.JsonArray;
import javax.json.JsonObject;

class MsconsSort implements Comparator<JsonObject> {

    @Override
    public int compare(JsonObject o1, JsonObject o2) {
        //start of the first value of the first info in each message, latest first
        long start2 = ((JsonObject) ((JsonArray) ((JsonObject) ((JsonArray) (
                o2.getJsonArray("minfo")
                        .getJsonObject(0)
                        .get("Values"))
            ).get(0)).get("value")).get(0)).getJsonNumber("start").longValueExact();
        long start1 = ((JsonObject) ((JsonArray) ((JsonObject) ((JsonArray) (
                o1.getJsonArray("minfo")
                        .getJsonObject(0)
                        .get("Values"))
            ).get(0)).get("value")).get(0)).getJsonNumber("start").longValueExact();
        // The arguments are swapped in Long.compare, so starts 100 and 200 sort as 200, then 100;
        // a non-integral start makes longValueExact throw.
        return Long.compare(start2, start1);

    }
}
