/*
 * Builds the JSON pieces of a KPI chart and table: one graph definition per series styled as bar
 * or line with an axis chosen by unit, arrays built over the slot names A to D and "result",
 * arrays of trend CSS classes, formatted date headers for time ranges and arrays filled with JSON
 * null. The trend arrays reuse KpiCommonHelper's rating direction and deviation classification,
 * comparing either neighbouring entries of one array or matching entries of two arrays.
 */
package de.telranix.pasw.energy.wars.rest.kpi.helper;

import static de.telranix.pasw.energy.wars.rest.kpi.helper.KpiCommonHelper.C;
import static de.telranix.pasw.energy.wars.rest.kpi.helper.KpiCommonHelper.D;
import static de.telranix.pasw.energy.wars.rest.kpi.helper.KpiCommonHelper.PREFIX_KEY_VALUE;
import static de.telranix.pasw.energy.wars.rest.kpi.helper.KpiCommonHelper.RESULT;
import static de.telranix.pasw.energy.wars.rest.kpi.helper.KpiCommonHelper.USER_NAMES;
import static de.telranix.pasw.energy.wars.rest.kpi.helper.KpiCommonHelper.createTrendClassString;
import static de.telranix.pasw.energy.wars.rest.kpi.helper.KpiCommonHelper.createValueFormatHelper;
import static de.telranix.pasw.energy.wars.rest.kpi.helper.KpiCommonHelper.findRatingDirection;

import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.energy.wars.rest.common.format.ValueFormatHelper;
import de.telranix.pasw.kpi.project.api.jaxb.IKpiFactor;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbIValue;
import de.telranix.pasw.kpi.project.api.jaxb.JaxbKPI;
import de.telranix.pasw.value.core.api.IValue;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.function.Function;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.json.JsonValue;

/**
 * Helper class to encapsulate JSON data 
 */
public class KpiJsonHelper {

    /**
     * Method to build JsonObject that represents one KPI (IKpiFactor or FmtIValue)
     *
     * @param key Value representing ValueName: A, B, result, fmtA, fmtresult...
     * @param kpiFactor Gemessener oder berechneter Wert
     * @param ival Wert
     * @param curBarCounter Number of Balken
     */
    public static JsonObject getJsonGraph(String key, IKpiFactor kpiFactor, IValue ival, int curBarCounter) {
        JsonObjectBuilder ob = Json.createObjectBuilder();
        // The id and valueField both use "val" plus the key, so key "B" binds this graph to the
        // data field "valB".
        ob.add("id", PREFIX_KEY_VALUE + key);
        final String unit;
        // For a measured value the unit is formatted at that value's consumption scale; for any
        // other factor it is the symbol of ival, which must then be non-null, or empty.
        if (kpiFactor instanceof JaxbIValue) {
            JaxbIValue jaxbIValue = (JaxbIValue) kpiFactor;
            IValue iValue = jaxbIValue.getIValue();
            ValueFormatHelper helper = createValueFormatHelper();
            unit = helper.getFormattedUnit(iValue, 0.0f, helper.getConsumptionScale(iValue));
        } else {
            unit = ival.getSymbol().orElse("");
        }

        // Graphs with the same unit text get the same axis id; an empty unit gives just "v".
        ob.add("valueAxis", "v" + unit);

        // Only counter values 0 and 1 of non-result series become bars; the result series and any
        // later one are drawn as lines.
        if (!RESULT.equals(key) && curBarCounter < 2) {
            modifyAsBar(curBarCounter, kpiFactor, ob);
        } else {
            modifyAsLine(key, kpiFactor, ob);
        }
        ob.add("title", kpiFactor.getName());
        ob.add("valueField", PREFIX_KEY_VALUE + key);
        ob.add("balloonText", "[[title]]<br/><b style='font-size: 130%'>[[value]]</b>");
        return ob.build();

    }

    public static void modifyAsBar(int curBarCounter, IKpiFactor kpiFactor, JsonObjectBuilder ob) {

        ob.add("lineColor", kpiFactor.getColor());
        ob.add("fillColors", kpiFactor.getColor());
        ob.add("fillAlphas", 1);
        ob.add("clustered", false);
        // Even counters get the wider column and odd ones the narrower; with clustering off the
        // two columns share one category position.
        ob.add("columnWidth", curBarCounter % 2 == 0 ? 0.66 : 0.33);
        ob.add("type", "column");
    }

    public static void modifyAsLine(String key, IKpiFactor kpiFactor, JsonObjectBuilder ob) {
        String bullet;
        // C, D and result each get their own bullet shape; A, B and any other key get
        // triangleDown.
        switch (key) {
            case C:
                bullet = "square";
                break;
            case D:
                bullet = "triangleUp";
                break;
            case RESULT:
                bullet = "round";
                break;
            default:
                bullet = "triangleDown";
                break;
        }
        ob.add("bullet", bullet);
        ob.add("bulletBorderAlpha", 1);
        ob.add("bulletColor", "#FFFFFF");
        ob.add("bulletSize", 5);
        ob.add("hideBulletsCount", 50);
        ob.add("lineThickness", 2);
        // Concatenating with an empty string makes the color a String value, as the builder's add
        // requires.
        ob.add("lineColor", "" + kpiFactor.getColor());
        ob.add("type", "line");
        ob.add("useLineColorForBulletBorder", true);

    }

    /**
     * Helper method to create the content of the JSON array A,B,C,D,result
     *
     * @param jsonObject function that returns a JsonObject when called with a String
     * @return Array with JsonObjects
     */
    public static JsonArray createJsonArray(Function<String, JsonObject> jsonObject) {
        // Calls the function once per slot in order A, B, C, D, result; null results are dropped,
        // so array positions do not keep fixed slot indexes.
        return Stream.of(USER_NAMES)
                .map(jsonObject)
                .filter(obj -> obj != null)
                .collect(Json::createArrayBuilder, (a, s) -> a.add(s), (b1, b2) -> b1.add(b2))
                .build();
    }

    /**
     * Hilfsmethode um JsonArray für Trends zu bauen
     *
     * @param arr1 Calc Values
     * @param arr2 Previous Values
     * @param kpi die kpi
     * @param lastValue true: Vergleich mit dem vorherigen Wert aus arr1, false: Vergleich mit arr2
     * @return JsonArray, logischerweise mit den CSS-Klassen
     */
    public static JsonArray createTrendClassJsonArray(JsonArray arr1, JsonArray arr2, JaxbKPI kpi, boolean lastValue) {
        JsonArrayBuilder arrayBuilder = Json.createArrayBuilder();

        Rating rating = findRatingDirection(kpi);

        int filledCount = 0;
        for (int i = 0; i < arr1.size(); i++) {
            JsonObject obj1 = arr1.getJsonObject(i);
            // In previous-value mode the first entry has nothing to compare with and gets an empty
            // class.
            if (lastValue) {
                if (i > 0) {
                    JsonObject obj0 = arr1.getJsonObject(i - 1);
                    arrayBuilder.add(createTrendClassString(rating, kpi, obj0, obj1));
                    filledCount++;
                } else {
                    arrayBuilder.add("");
                    filledCount++;
                }
            } else {
                // In comparison mode arr2[i] is the earlier value and arr1[i] the current one;
                // positions beyond arr2 get no entry here.
                if (i < arr2.size()) {

                    JsonObject obj2 = arr2.getJsonObject(i);
                    arrayBuilder.add(createTrendClassString(rating, kpi, obj2, obj1));
                    filledCount++;
                }

            }
        }
        // Pads with empty classes up to the longer array's length. Example: comparison mode with
        // arr1 of 3 and arr2 of 5 fills 3 classes and adds 2 blanks for 5 entries.
        int countToFill = Math.max(arr1.size(), arr2.size());
        while (countToFill-- > filledCount) {
            arrayBuilder.add("");
        }

        return arrayBuilder.build();
    }

    /**
     * Creates a JsonArray with a sublabel for each TimeRange
     *
     * @param timeranges Liste alle Zeitperioden
     * @param formatterSubPeriod formatter um das subtimerange formatiert zu bekommen
     * @param zoneId die Zeitzone
     * @return JsonArray
     */
    public static JsonArray getDataHeaders(List<TimeRange> timeranges, DateTimeFormatter formatterSubPeriod, ZoneId zoneId) {
        JsonArray dataHeaders = timeranges.stream()
                .map(tr -> {
                    // Start times are divided by 1,000,000 to get epoch milliseconds, so they are
                    // treated as epoch nanoseconds.
                    Instant instant = Instant.ofEpochMilli(tr.getStartTime() / 1_000_000L);
                    ZonedDateTime zonedDateTime = ZonedDateTime.ofInstant(instant, zoneId);
                    return formatterSubPeriod.format(zonedDateTime);
                })
                .collect(Json::createArrayBuilder, (a, s) -> a.add(s), (b1, b2) -> b1.add(b2))
                .build();
        return dataHeaders;
    }

    public static JsonArray createEmptyJsonArray(int numberOfEntries) {
        // One JSON null per entry; zero or a negative count yields an empty array.
        return IntStream.range(0, numberOfEntries).mapToObj(i -> JsonValue.NULL)
                .collect(Json::createArrayBuilder, (a, s) -> a.add(s), (b1, b2) -> b1.add(b2))
                .build();
    }

}
