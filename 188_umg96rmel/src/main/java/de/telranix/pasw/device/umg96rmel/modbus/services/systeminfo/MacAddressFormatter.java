/*
 * Turns the MAC address entry of the system-info map into display text through MacAddressTools;
 * one shared instance serves all callers.
 */
package de.telranix.pasw.device.umg96rmel.modbus.services.systeminfo;

import de.telranix.pasw.device.impl.base.systeminfo.MacAddressTools;

import java.util.Map;
import java.util.Optional;

/**
 * Formats the MAC address for the UI.
 *
 */
public class MacAddressFormatter implements IItemFormatter {

    private final static MacAddressFormatter INSTANCE = new MacAddressFormatter();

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
    public String apply(Map<ESystemInformation, Long> deviceInfoMap) {
        // A null map or an absent MACAddress entry gives an empty string. Otherwise the Long value
        // goes straight to MacAddressTools with no int conversion.
        return Optional.ofNullable(deviceInfoMap).
                map(infoMap -> infoMap.get(ESystemInformation.MACAddress)).
                map(MacAddressTools::formatMacAddressFromLong).
                orElse("");
    }
}
