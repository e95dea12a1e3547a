package de.telranix.pasw.device.umg96el.modbus.services.systeminfo;

import de.telranix.pasw.device.umg96rmel.modbus.services.systeminfo.ESystemInformation;

import java.util.Map;
import java.util.Optional;

/**
 * Firmware release formatter for the UI: the release as read from the device (major.minor.patch).
 */
public class FirmwareReleaseFormatter implements IItemFormatter {

    private static final FirmwareReleaseFormatter INSTANCE = new FirmwareReleaseFormatter();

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
    public String apply(Map<ESystemInformation, String> deviceInfoMap) {
        // A null map or a missing entry gives "".
        return Optional.ofNullable(deviceInfoMap).
                map(infoMap -> infoMap.get(ESystemInformation.FirmwareRelease)).
                orElse("");
    }
}
