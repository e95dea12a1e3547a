package de.telranix.pasw.device.umg96el.modbus.services.systeminfo;

import de.telranix.pasw.device.impl.base.systeminfo.MacAddressTools;
import de.telranix.pasw.device.umg96rmel.modbus.services.systeminfo.ESystemInformation;

import java.util.Map;
import java.util.Optional;

/**
 * Formats the MAC address for the UI.
 */
public class MacAddressFormatter implements IItemFormatter {

    private static final MacAddressFormatter INSTANCE = new MacAddressFormatter();

    private MacAddressFormatter() {
    }

    /**
     * Returns the instance of this singleton.
     *
     * @return MacAddressFormatter
     */
    public static MacAddressFormatter getInstance() {
        return INSTANCE;
    }

    @Override
    public String apply(Map<ESystemInformation, String> deviceInfoMap) {
        // The map holds the address as decimal text of the 64-bit register value. A null map or a
        // missing entry gives "".
        return Optional.ofNullable(deviceInfoMap).
                map(infoMap -> infoMap.get(ESystemInformation.MACAddress)).
                map(Long::valueOf).
                map(MacAddressTools::formatMacAddressFromLong).
                orElse("");
    }
}
