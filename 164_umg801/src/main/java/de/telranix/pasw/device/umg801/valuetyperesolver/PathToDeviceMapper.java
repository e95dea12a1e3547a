/*
 * Maps OPC browse paths to the device that owns them by building, once at construction, an ordered
 * list of path prefixes paired with devices. The list holds the base device for "Io" and
 * "Measurements\UG", then the measurement groups of the base device and of each module, then any
 * virtual meter groups. getDevice walks that list and returns the first device whose prefix starts
 * the path, so list order decides overlapping prefixes. create fetches the module map through the
 * module service and closes the service afterwards.
 */
package de.telranix.pasw.device.umg801.valuetyperesolver;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.api.traits.IIsBaseDevice;
import de.telranix.pasw.device.core.config.api.services.IModuleService;
import de.telranix.pasw.device.impl.base.impl.cache.modules.IModuleServiceHidden;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class PathToDeviceMapper
{
	private final IDevice					m_Device;
	/**
	 * Module information to sub device, as returned by the module service; each entry adds that
	 * module's measurement groups.
	 */
	private final Map<IModuleInformation, IDevice>	m_DeviceAndModules;
	/**
	 * Ordered prefix list that getDevice scans from the front.
	 */
	private final List<DeviceAndPath>		m_DevicesAndPaths;

	private PathToDeviceMapper(final IDevice device, final Map<IModuleInformation, IDevice> deviceAndModules)
	{
		m_Device = device;
		m_DeviceAndModules = deviceAndModules;
		// Must run after the two fields above are set, because retrieval reads both.
		m_DevicesAndPaths = retrievePathsAndMeasGroups();
	}

	/**
	 * Linear prefix scan that returns null when nothing matches; for example
	 * "Measurements\IG2\Voltage" matches the entry "Measurements\IG2" for the base device's second
	 * group.
	 */
	public IDevice getDevice(String path)
	{
		for(DeviceAndPath pathElement : m_DevicesAndPaths)
		{
			if(path.startsWith(pathElement.m_DevicePath))
			{
				return pathElement.m_Device;
			}
		}
		return null;
	}

	public static PathToDeviceMapper create(final IDevice device) throws IOException
	{
		IModuleService moduleService = (IModuleService)device.getService(IModuleServiceHidden.class);
		try
		{
			Map<IModuleInformation, IDevice> devicesAndModules = moduleService.retrieveDeviceModules();
			return new PathToDeviceMapper(device, devicesAndModules);
		}
		finally
		{
			// Closed in finally, so the service is released even if retrieving modules or building
			// the mapper throws; construction finishes inside the try.
			moduleService.closeService();
		}
	}

	private List<DeviceAndPath> retrievePathsAndMeasGroups()
	{
		List<DeviceAndPath> devicesAndPaths = new ArrayList<>();
		// Throws IllegalStateException if no depending device exposes IIsBaseDevice; if several
		// do, findAny may pick any one of them.
		IDevice baseDevice = m_Device.getDependingDevices().stream()
				.filter(d -> d.getLookup().lookup(IIsBaseDevice.class) != null).findAny()
				.orElseThrow(() -> new IllegalStateException("No base device in depending devices."));
		devicesAndPaths.add(new DeviceAndPath("Io", baseDevice));
		devicesAndPaths.add(new DeviceAndPath("Measurements\\UG", baseDevice));

		List<IDevice> measGroupsForBaseDevice = baseDevice.getDependingDevices();
		devicesAndPaths.addAll(devicesAndPathsForMeasGroups(measGroupsForBaseDevice, "Measurements"));

		// Module entries follow the base device entries; for module id 3 the first group becomes
		// "Modules\Module3\Measurements\IG1".
		m_DeviceAndModules.forEach((moduleInfo, subDevice) ->
			{
				List<IDevice> measGroupsForModule = subDevice.getDependingDevices();
				devicesAndPaths.addAll(devicesAndPathsForMeasGroups(measGroupsForModule,
						"Modules\\Module" + moduleInfo.moduleId() + "\\Measurements"));
			});

		// The virtual meter is found by its unique name "800-VM"; without it the list ends with
		// the module entries.
		Optional<IDevice> virtualMeterDevice = m_Device.getDependingDevices().stream()
				.filter(d -> d.getDeviceInformation().getUniqueName().equals("800-VM")).findAny();
		if(virtualMeterDevice.isEmpty())
		{
			return devicesAndPaths;
		}

		List<IDevice> measGroupsForVirtualMeter = virtualMeterDevice.get().getDependingDevices();
		devicesAndPaths.addAll(devicesAndPathsForVirtualMeasGroups(measGroupsForVirtualMeter, "VirtualMeter"));
		return devicesAndPaths;
	}

	private List<DeviceAndPath> devicesAndPathsForMeasGroups(List<IDevice> measGroups, String basePath)
	{
		List<DeviceAndPath> devicesAndPaths = new ArrayList<>();
		for(int groupNr = 0; groupNr < measGroups.size(); groupNr++)
		{
			// Groups are numbered from 1 in list order, for example index 0 gives
			// "Measurements\IG1".
			// Higher group numbers go first so "IG10" is tried before its prefix "IG1".
			devicesAndPaths.add(0, new DeviceAndPath(String.format(basePath + "\\IG%d", groupNr + 1),
					measGroups.get(groupNr)));
		}
		return devicesAndPaths;
	}

	private List<DeviceAndPath> devicesAndPathsForVirtualMeasGroups(List<IDevice> measGroups, String basePath)
	{
		List<DeviceAndPath> devicesAndPaths = new ArrayList<>();
		for(int groupNr = 0; groupNr < measGroups.size(); groupNr++)
		{
			// Unlike the measurement groups, these keep list order and end with a backslash, so
			// "VirtualMeter\Group1\" cannot match a path under "Group10".
			devicesAndPaths.add(new DeviceAndPath(String.format(basePath + "\\Group%d\\", groupNr + 1),
					measGroups.get(groupNr)));
		}
		return devicesAndPaths;
	}

	/**
	 * Immutable pairing of a path prefix and the device it resolves to.
	 */
	private static class DeviceAndPath
	{
		final String	m_DevicePath;
		final IDevice	m_Device;

		private DeviceAndPath(String devicePath, IDevice device)
		{
			m_DevicePath = devicePath;
			m_Device = device;
		}
	}
}
