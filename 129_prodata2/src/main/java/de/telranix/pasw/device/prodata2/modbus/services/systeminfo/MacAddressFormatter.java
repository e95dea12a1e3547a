/*
 * Renders the MAC-address entry of an optional info map through
 * MacAddressTools.formatMacAddressFromLong, and returns an empty string when the map or the entry
 * is absent. The long is passed on without being narrowed to int.
 */
package de.telranix.pasw.device.prodata2.modbus.services.systeminfo;

import de.telranix.pasw.device.impl.base.systeminfo.MacAddressTools;

import java.util.Map;
import java.util.Optional;

public class MacAddressFormatter implements IItemFormatter {
	private static final MacAddressFormatter INSTANCE = new MacAddressFormatter();
	
	private MacAddressFormatter() {
	}
	
	public static MacAddressFormatter getInstance() {
		return INSTANCE;
	}
	
	@Override
	public String apply(Optional<Map<ESystemInformation, Long>> infoMap) {
		return infoMap
				.map(map -> map.get(ESystemInformation.MacAddress))
				.map(MacAddressTools::formatMacAddressFromLong)
				.orElse("");
	}
}
