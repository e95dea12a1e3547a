package de.telranix.pasw.extdevice.virtual.codeconversion;

import com.google.common.collect.ImmutableBiMap;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Converts program code between the old device API and the device cluster API
 * by replacing the fully qualified class names.
 */
public class CodeConverter {
    // key: class name in the old device API, value: class name in the device cluster API
    private static final ImmutableBiMap<String, String> OLD_DEVICE_API_TO_DEVICE_CLUSTER_API;

    static {
        // ImmutableBiMap requires both keys and values to be unique, which lets each mapping be
        // applied in either direction; build() rejects a duplicate.
        final ImmutableBiMap.Builder<String, String> builder = new ImmutableBiMap.Builder<>();

        builder.put("de.telranix.pasw.device.ValueType",  "de.telranix.pasw.value.core.legacy.api.ValueType");
        builder.put("de.telranix.pasw.device.Values",     "de.telranix.pasw.value.core.legacy.api.Values");
        builder.put("de.telranix.pasw.device.Types",      "de.telranix.pasw.value.core.legacy.api.Types");

        OLD_DEVICE_API_TO_DEVICE_CLUSTER_API = builder.build();
    }

    /**
     * Reverse of oldDeviceApiToNewClusterApi. A null code is returned as null. Pattern.quote and
     * Matcher.quoteReplacement make the dots in the names literal instead of regex syntax.
     */
    public static String deviceClusterApiToOldDeviceApi(final String code) {
        String ret = code;

        if (code != null) {
            for (final Map.Entry<String, String> entry: OLD_DEVICE_API_TO_DEVICE_CLUSTER_API.entrySet()) {
                ret = ret.replaceAll(Pattern.quote(entry.getValue()), Matcher.quoteReplacement(entry.getKey()));
            }
        }

        return ret;
    }

    /**
     * Used when loading, so the editor shows cluster API class names. Any occurrence is replaced,
     * not only whole identifiers.
     */
    public static String oldDeviceApiToNewClusterApi(final String prgConf) {
        String ret = prgConf;

        if (prgConf != null) {
            for (final Map.Entry<String, String> entry: OLD_DEVICE_API_TO_DEVICE_CLUSTER_API.entrySet()) {
                ret = ret.replaceAll(Pattern.quote(entry.getKey()), Matcher.quoteReplacement(entry.getValue()));
            }
        }

        return ret;
    }
}
