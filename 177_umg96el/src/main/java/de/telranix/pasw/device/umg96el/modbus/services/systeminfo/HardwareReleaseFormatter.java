package de.telranix.pasw.device.umg96el.modbus.services.systeminfo;

import de.telranix.pasw.device.umg96rmel.modbus.services.systeminfo.ESystemInformation;

import java.util.Map;
import java.util.Optional;

/**
 * Hardware release formatter for the UI.
 */
public class HardwareReleaseFormatter implements IItemFormatter {

    private static final HardwareReleaseFormatter INSTANCE = new HardwareReleaseFormatter();

    private HardwareReleaseFormatter() {
    }

    /**
     * Returns the instance of this singleton.
     *
     * @return HardwareReleaseFormatter
     */
    public static HardwareReleaseFormatter getInstance() {
        return INSTANCE;
    }

    @Override
    public String apply(Map<ESystemInformation, String> deviceInfoMap) {
        // The entry is left out of the map for a negative release; that, a null map or a missing
        // entry gives "-".
        return Optional.ofNullable(deviceInfoMap).
                map(infoMap -> infoMap.get(ESystemInformation.HardwareRelease)).
                orElse("-");
    }
}
