package de.telranix.pasw.device.impl.base.systeminfo;

import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Simple extender for the {@link ISystemInfoService} for the needed system
 * values serial number, firmware and hardware release.
 *
 */
public final class SimpleSystemInfoExtender
{

	private SimpleSystemInfoExtender()
	{
		// little helper for little things
	}

    /**
     * The enum constants are mapped to their ISystemInfoItem values because getSystemInfoItem
     * compares against those values, not the enum. The unmodifiable wrapper stops callers of
     * getSupportedItems from changing the shared set.
     */
    private static final Set<ISystemInfoItem> SUPPORTED_SYSINFO_ITEMS = Collections.unmodifiableSet(EnumSet.of(SystemInfoBaseItems.SERIALNUMBER,
                                                                                                         SystemInfoBaseItems.FIRMWARE_RELEASE,
                                                                                                         SystemInfoBaseItems.HARDWARE_RELEASE).stream()
                                                                                                                                              .map(SystemInfoBaseItems::getSystemInfoItem)
                                                                                                                                              .collect(Collectors.toSet()));

	/**
	 * Returns a custom list of all to this extender supported
	 * {@link ISystemInfoItem}.
	 */
	public static Set<ISystemInfoItem> getSupportedItems()
	{
		return SUPPORTED_SYSINFO_ITEMS;
	}

	/**
	 * Extend the {@link ISystemInfoService} with more values. Here we supports
	 * serialnumber, firmware and hardware release.
	 */
	public static String getSystemInfoItem(ISystemInfoService sysInfoService, ISystemInfoItem item) throws IOException
	{
		String result;

		// Each branch matches exactly one supported item, so the order of the checks does not
		// change the result.
		if (SystemInfoBaseItems.SERIALNUMBER.getSystemInfoItem().equals(item))
		{
			result = sysInfoService.getSerialNumber();
		}
		else if (SystemInfoBaseItems.FIRMWARE_RELEASE.getSystemInfoItem().equals(item))
		{
			result = sysInfoService.getFirmwareRelease();
		}
		else if (SystemInfoBaseItems.HARDWARE_RELEASE.getSystemInfoItem().equals(item))
		{
			result = sysInfoService.getHardwareRelease();
		}
		else
		{
			// Any item that is not in getSupportedItems ends here. Callers that may pass other
			// items should check the set first.
			throw new UnsupportedOperationException("not supported now");
		}

		return result;
	}
}
