/*
 * Turns the integer firmware reading from a device-information map into a three-decimal version
 * string. A single shared, stateless instance is reached through getInstance, and a null map gives
 * an empty string.
 */
package de.telranix.pasw.device.umg507.services.systeminfo;

import java.util.Locale;
import java.util.Map;
import java.util.function.Function;

public class FirmwareReleaseFormatter implements Function<Map<ESystemInformation, Integer>, String> {

    private final static FirmwareReleaseFormatter INSTANCE = new FirmwareReleaseFormatter();

    private FirmwareReleaseFormatter() {
    }

    public static FirmwareReleaseFormatter getInstance() {
        return INSTANCE;
    }

    @Override
    public String apply(Map<ESystemInformation, Integer> deviceInfoMap) {
        String result;
        if (deviceInfoMap == null) {
            result = "";
        } else {
            Integer fwrelease = deviceInfoMap.get(ESystemInformation.FirmwareRelease);
            // Dividing by 1000.0f and printing three decimals turns 1234 into "1.234";
            // Locale.ENGLISH keeps the separator a dot whatever the default locale is.
            result = String.format(Locale.ENGLISH, "%.3f", fwrelease / 1000.0f);
        }
        return result;
    }
}
