package de.telranix.pasw.device.umg96rmel.modbus.services.systeminfo;

import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * Firmware Release : x.yz.
 *
 */
public class FirmwareReleaseFormatter implements IItemFormatter {

    private final static FirmwareReleaseFormatter INSTANCE = new FirmwareReleaseFormatter();

    private FirmwareReleaseFormatter() {
    }

    /**
     * Returns the instance of this singleton.
     *
     * @return FirmwareReleaseFormatter
     */
    public static FirmwareReleaseFormatter getInstance() {
        return INSTANCE;
    }

    @Override
    public String apply(Map<ESystemInformation, Long> deviceInfoMap) {
        // A null map or a missing entry gives an empty string. The Long is cut to int first.
        return Optional.ofNullable(deviceInfoMap).
                map(infoMap -> infoMap.get(ESystemInformation.FirmwareRelease)).
                map(Long::intValue).
                map(this::buildHWReleaseString).
                orElse("");
    }

    /**
     *
     * @param fwRelease as int received as fw-release from modbus.
     * @return the formatted fwRelease string -> x.xy
     */
    private String buildHWReleaseString(Integer fwRelease) {
        // The raw value is in hundredths, so 123 gives "1.23" and 5 gives "0.05". Locale.ENGLISH
        // keeps the dot whatever the user's locale is.
        return String.format(Locale.ENGLISH,"%.2f", fwRelease / 100.0f);
    }

}
