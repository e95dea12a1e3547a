package de.telranix.pasw.device.umg801.connection.opc;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.impl.base.systeminfo.SimpleSystemInfoExtender;
import de.telranix.pasw.device.umg801.deviceversioninfo.IDeviceInfo;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Answers system information items for a module. Serial number, hardware release and firmware
 * release come from the module's own device info. The supported set is the
 * SimpleSystemInfoExtender items plus any inherited items given to the constructor. Only inherited
 * items may be answered by the parent device when the module itself has no value.
 */
public abstract class ModuleSystemInfoService extends AbstractSystemInfoService {

	/**
	 * Items the parent device may answer on the module's behalf; with the one-argument constructor
	 * this set is empty, so no fallback ever happens.
	 */
	Set<ISystemInfoItem> m_InheritedItems;

	private static final Set<ISystemInfoItem> SUPPORTED_ITEMS = ImmutableSet.<ISystemInfoItem>builder()
			.addAll(SimpleSystemInfoExtender.getSupportedItems()).build();

	protected ModuleSystemInfoService(final IDevice device) {
		super(device, SUPPORTED_ITEMS);
		m_InheritedItems = new HashSet<>();
	}

	protected ModuleSystemInfoService(final IDevice device, final Set<ISystemInfoItem> inheritedItems) {
		// Collecting into a set merges inherited items that are already supported, so each item
		// appears once.
		super(device, Stream.concat(SUPPORTED_ITEMS.stream(), inheritedItems.stream()).collect(Collectors.toSet()));
		m_InheritedItems = inheritedItems;
	}

	@Override
	protected void addDeviceInfosToMap(final Map<ESystemInformation, String> mMap, final IDeviceInfo deviceInfo) {
		mMap.put(ESystemInformation.SerialNumber, Long.toString(deviceInfo.getSerialNumber()));
		mMap.put(ESystemInformation.HardwareRelease, Long.toString(deviceInfo.getHardwareRelease()));
		mMap.put(ESystemInformation.FirmwareRelease, deviceInfo.getFirmwareRelease().getOriginalValue());
	}

	@Override
	public String getSystemInfoItem(final ISystemInfoItem item) throws IOException {
		// First we check whether the module itself has the requested value
		final String ownValue = super.getSystemInfoItem(item);
		// The fallback applies only when the module's own value is null or empty and the item is
		// in the inherited set; in every other case the own value is returned as it is.
		if ((ownValue == null || ownValue.isEmpty()) && m_InheritedItems.contains(item)) {
			// Otherwise we ask the parent device for the value, if allowed
			final ISystemInfoService systemInfoServiceParent = getDevice().dependsOn().getService(ISystemInfoService.class);
			if (systemInfoServiceParent != null) {
				try {
					return systemInfoServiceParent.getSystemInfoItem(item);
				} finally {
					// The parent's service is closed in finally, so it is released even when the
					// read throws. If the parent has no such service, the module's own empty or
					// null value is returned.
					systemInfoServiceParent.closeService();
				}
			}
		}
		return ownValue;
	}

}
