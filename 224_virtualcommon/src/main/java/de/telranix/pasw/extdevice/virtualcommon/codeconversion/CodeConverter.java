package de.telranix.pasw.extdevice.virtualcommon.codeconversion;

import com.google.common.collect.ImmutableBiMap;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Methods to convert code between a former value api / program code and the new API and vice versa.
 * Essentially replaces the class path names that were changed by the API renaming.
 */
public class CodeConverter
{

    /**
     * Map to carry conversion statements.
     * key: Old api class path.Class
     * value : New api class path.Class
     */
    private static final ImmutableBiMap<String, String> OLD_DEVICE_API_TO_DEVICE_CLUSTER_API = new ImmutableBiMap.Builder<String, String>()
            .put("de.telranix.pasw.device.ValueType", "de.telranix.pasw.value.core.legacy.api.ValueType")
            .put("de.telranix.pasw.device.Values", "de.telranix.pasw.value.core.legacy.api.Values")
            .put("de.telranix.pasw.device.Types", "de.telranix.pasw.value.core.legacy.api.Types")
            .put("de.telranix.pasw.extdevice.virtual.", "de.telranix.pasw.extdevice.virtualcommon.")
            .build();

    /**
     * Reverse of oldDeviceApiToNewClusterApi: every new class path is replaced by its old one. A
     * null code is returned as null.
     */
    public static String deviceClusterApiToOldDeviceApi(String code)
    {
        String prgConf = code;
        // Pattern.quote and quoteReplacement make the dots and any "$" literal, so each entry is a
        // plain text replacement and not a regex.
        if (prgConf != null)
            for (Map.Entry<String, String> entry : OLD_DEVICE_API_TO_DEVICE_CLUSTER_API.entrySet())
                prgConf = prgConf.replaceAll(Pattern.quote(entry.getValue()), Matcher.quoteReplacement(entry.getKey()));
        return prgConf;
    }

    /**
     * A null input is returned as null. The virtual package entry is a prefix, so it rewrites
     * every class below that package. No key is contained in any value, so the replacement order
     * does not matter.
     */
    public static String oldDeviceApiToNewClusterApi(String prgConf)
    {
        String convPrgConf = prgConf;
        if (convPrgConf != null)
            for (Map.Entry<String, String> entry : OLD_DEVICE_API_TO_DEVICE_CLUSTER_API.entrySet())
                convPrgConf = convPrgConf.replaceAll(Pattern.quote(entry.getKey()), Matcher.quoteReplacement(entry.getValue()));

        return convPrgConf;
    }
}
