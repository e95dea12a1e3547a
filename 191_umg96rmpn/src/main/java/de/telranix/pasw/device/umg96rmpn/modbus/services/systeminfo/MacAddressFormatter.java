/*
 * Singleton that turns the MAC address entry's long value into text through MacAddressTools, or
 * returns "-" when the map or the entry is absent.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services.systeminfo;

import de.telranix.pasw.device.impl.base.systeminfo.MacAddressTools;

import java.util.Map;
import java.util.Optional;

/**
 * MAC-Address Formatter
 * 
 *
 */
public class MacAddressFormatter implements IItemFormatter {
	private static final MacAddressFormatter INSTANCE = new MacAddressFormatter();

	private MacAddressFormatter() {
	}

	public static MacAddressFormatter getInstance() {
		return INSTANCE;
	}

	@Override
	public String apply(Optional<Map<ESystemInformation, Long>> infoMap) {
		return infoMap.map(map -> map.get(ESystemInformation.MACAddress)).map(MacAddressTools::formatMacAddressFromLong).orElse("-"); //$NON-NLS-1$
	}

}
