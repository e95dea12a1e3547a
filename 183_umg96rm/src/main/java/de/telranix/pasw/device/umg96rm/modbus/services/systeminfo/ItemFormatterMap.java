/*
 * Maps each supported system info item to the formatter that renders it from the device info. The
 * table is filled once in the static block and is only read afterwards, through getItemFormatter.
 */
package de.telranix.pasw.device.umg96rm.modbus.services.systeminfo;

import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public final class ItemFormatterMap {

	/**
	 * Keyed by the system info items, so lookups rely on those items' equals and hashCode.
	 */
	private static final Map<ISystemInfoItem, Function<Optional<DeviceInfoIntern>, String>> ITEM_TO_FORMATTER;

	static {
		Map<ISystemInfoItem, Function<Optional<DeviceInfoIntern>, String>> itemToFormatter = new HashMap<>();
		itemToFormatter.put(SystemInfoBaseItems.SERIALNUMBER.getSystemInfoItem(), SerialNumberFormatter.getInstance());
		itemToFormatter.put(SystemInfoBaseItems.FIRMWARE_RELEASE.getSystemInfoItem(), FirmwareReleaseFormatter.getInstance());
		itemToFormatter.put(SystemInfoBaseItems.HARDWARE_RELEASE.getSystemInfoItem(), HardwareReleaseFormatter.getInstance());
		itemToFormatter.put(SystemInfoBaseItems.MAC_ADDRESS.getSystemInfoItem(), MacAddressFormatter.getInstance());
		itemToFormatter.put(SystemInfoBaseItems.EXTENDED_DEVICE_TYPE.getSystemInfoItem(), ExtendedDeviceTypeFormatter.getInstance());
		itemToFormatter.put(SystemInfoBaseItems.EXTENDED_DEVICE_TYPE_DISPLAYNAME.getSystemInfoItem(), ExtendedDeviceTypeDisplayNameFormatter.getInstance());
		// Six items are registered. Any other item has no formatter here.
		ITEM_TO_FORMATTER = itemToFormatter;
	}

	private ItemFormatterMap() {
	}

	public static Optional<Function<Optional<DeviceInfoIntern>, String>> getItemFormatter(ISystemInfoItem sysInfoItem) {
		// Returns an empty Optional for items without a formatter, so callers must handle
		// unsupported items.
		return Optional.ofNullable(ITEM_TO_FORMATTER.get(sysInfoItem));
	}

}
