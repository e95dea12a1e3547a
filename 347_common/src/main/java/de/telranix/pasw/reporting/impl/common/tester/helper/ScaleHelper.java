/*
 * Turns a float reading into display form: for energy-type Values it divides by 1000 and puts "k"
 * before the unit, it shows "m^3" with a superscript three, and it leaves other units as they are.
 * Each public getter rebuilds a one-entry map and reads its only key or value.
 */
package de.telranix.pasw.reporting.impl.common.tester.helper;

import de.telranix.pasw.device.Values;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ScaleHelper {

    /**
     * The map always holds exactly one entry, so index 0 in the getters is always present. For
     * example, an energy reading of 2500 with unit "W" gives 2.5 and "kW".
     */
    private static Map<Float,String> scale(final Values values, final float v) {
        float val = v;
        final String unit = values.getUnit();

        final Map<Float,String> retMap = new HashMap(2);
        if (Values.getEnergyValues().contains(values)) {
            retMap.put(val/1000,"k"+unit);
        } else {
            if ("m^3".equals(unit)) {
                retMap.put(val,"m\u00b3");
            } else {
                retMap.put(val,unit);
            }
        }

        return retMap;
    }

    public static Float getScaledValue(final Values values, final float v) {
        final Set<Float> keySet = scale(values,v).keySet();
        return keySet.toArray(new Float[keySet.size()])[0];
    }

    public static String getScaledUnit(final Values values, final float v) {
        final Collection<String> entrySet = scale(values,v).values();
        return entrySet.toArray(new String[entrySet.size()])[0];
    }

    /**
     * A null Values gives "NaN" without calling scale.
     */
    public static String getScaledValueAsString(final Values value, final float val) {
        return (value != null ? String.valueOf(getScaledValue(value, val)) : String.valueOf(Float.NaN));
    }
}
