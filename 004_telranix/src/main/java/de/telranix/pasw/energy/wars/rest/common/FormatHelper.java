package de.telranix.pasw.energy.wars.rest.common;

import java.util.Map;
import java.util.NavigableMap;
import java.util.Optional;
import java.util.TreeMap;

/**
 * Helper class to format values
 */
public class FormatHelper {

    /**
     * key value pairs to convert values into human readable form e.g. scales and full values and suffixes like milliwatt, kilowatt etc.
     */
    protected static final NavigableMap<Float, String> Suffixes = new TreeMap<>();

    /**
     * converting helper to support formating for webgui
     */
    static {
        // Keys are thresholds in millionths of the base unit, since AutoScale multiplies by
        // 1,000,000 before the lookup: key 1e6 means no prefix, 1e9 means "k". The smallest key is
        // 1000, so floorEntry finds no entry below it.
        Suffixes.put(1_000.0f, "m");
        Suffixes.put(1_000_000.0f, "");
        Suffixes.put(1_000_000_000.0f, "k");
        Suffixes.put(1_000_000_000_000.0f, "M");
        Suffixes.put(1_000_000_000_000_000.0f, "G");
        Suffixes.put(1_000_000_000_000_000_000.0f, "T");
        Suffixes.put(1_000_000_000_000_000_000_000.0f, "P");
        Suffixes.put(1_000_000_000_000_000_000_000_000.0f, "E");
    }

    /**
     * Convert a float to a value and prefix it with its unit
     * @param value
     * @param prefix
     * @return OnlineValueUnit with formatted value and its unit
     */
    public static OnlineValueUnitModel formatUnit(Float value, String prefix) {
        OnlineValueUnitModel onlineValueUnit = new OnlineValueUnitModel();
        // A null result from forUnitScaleConstant, for example for an unknown prefix, falls back
        // to NoScale2. The value then passes through unchanged with an empty prefix.
        UnitScale unitScale = Optional.ofNullable(UnitScale.forUnitScaleConstant(prefix)).orElse(UnitScale.NoScale2);
        switch (unitScale) {
            case Milli:
                onlineValueUnit.setPrefix(prefix);
                // Dividing by 0.001 scales up to milli: 0.25 becomes 250 with the "m" prefix.
                onlineValueUnit.setValue(value / 0.001f);
                break;
            case NoScale2:
                onlineValueUnit.setPrefix("");
                onlineValueUnit.setValue(value);
                break;
            case NoScale1:
                onlineValueUnit.setPrefix("");
                onlineValueUnit.setValue(value);
                break;
            case Kilo:
                onlineValueUnit.setPrefix(prefix);
                onlineValueUnit.setValue(value / 1_000.0f);
                break;
            case Mega:
                onlineValueUnit.setPrefix(prefix);
                onlineValueUnit.setValue(value / 1_000_000.0f);
                break;
            case Giga:
                onlineValueUnit.setPrefix(prefix);
                onlineValueUnit.setValue(value / 1_000_000_000.0f);
                break;
            case Tera:
                onlineValueUnit.setPrefix(prefix);
                onlineValueUnit.setValue(value / 1_000_000_000_000.0f);
                break;
            case Peta:
                onlineValueUnit.setPrefix(prefix);
                onlineValueUnit.setValue(value / 1_000_000_000_000_000.0f);
                break;
            case Exa:
                onlineValueUnit.setPrefix(prefix);
                onlineValueUnit.setValue(value / 1_000_000_000_000_000_000.0f);
                break;
            case AutoScale:
                // Converts to millionths to match the Suffixes keys: 2500 becomes 2.5e9, which
                // formats as 2.5 with prefix "k".
                OnlineValueUnitModel onlineValueUnitTmp = autoformatUnit(value * 1_000_000.0f);
                onlineValueUnit.setPrefix(onlineValueUnitTmp.getPrefix());
                onlineValueUnit.setValue(onlineValueUnitTmp.getValue());
                break;
            default:
                // default to NoScale
                onlineValueUnit.setPrefix("");
                onlineValueUnit.setValue(value);
                break;
        }

        return onlineValueUnit;
    }

    /**
     * convert given float value to value with prefix so that the orders of magnitude match. take this as a automated kind of
     * online value format service.
     *
     * @param ValueFloatRaw
     * @return a OnlineValueUnit to allow convenient usage in the front end.
     */
    public static OnlineValueUnitModel autoformatUnit(Float ValueFloatRaw) {

        // NaN is returned as is with no prefix instead of being scaled. A null argument fails here
        // with NullPointerException when it is unboxed.
        if (java.lang.Float.isNaN(ValueFloatRaw)) {
            return new OnlineValueUnitModel("", ValueFloatRaw);
        }
        // Float.MIN_VALUE is the smallest positive float, not the most negative one. Only that
        // exact value is reported as one millionth with no prefix.
        if (ValueFloatRaw == java.lang.Float.MIN_VALUE) {
            return autoformatUnit(1.0f);
        }

        // Negative values are formatted by their magnitude and the sign is then restored, so
        // -2.5e9 gives -2.5 with "k".
        if (ValueFloatRaw < 0) {
            OnlineValueUnitModel OnlineValueAndUnit = autoformatUnit(-ValueFloatRaw);
            return new OnlineValueUnitModel(OnlineValueAndUnit.getPrefix(), -OnlineValueAndUnit.getValue());
        }
        // Values below 1000 keep an empty prefix. This guard stops floorEntry below from returning
        // null.
        if (ValueFloatRaw < 1000) {
            return new OnlineValueUnitModel("", ValueFloatRaw / 1_000_000.0f);
        }
        Map.Entry<Float, String> e = Suffixes.floorEntry(ValueFloatRaw);
        Float divideBy = e.getKey();
        String prefix = e.getValue();

        // The result equals raw / key: 2.5e9 / (1e9 / 10) = 25, then 25 / 10 = 2.5. Every value at
        // or above 1e27 uses "E".
        Float truncated = ValueFloatRaw / (divideBy / 10);
        return new OnlineValueUnitModel(prefix, (truncated / 10.0f));
    }

}
