package de.telranix.pasw.scheduling.ui.actions;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IService;

import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;

/**
 * Helping class for checking/filtering devices for auto/timesync action
 */
public class ScheduleActionHelper
{
	/**
	 * Filters devices by given service and deleted status.
	 * 
	 * @param context The device informations to filter.
	 * @param serviceClass The service the devices must have.
	 * @return List of DeviceInformations matching specified criteria.
	 */
	public static List<DeviceInformation> getFilteredDevices(Collection<? extends DeviceInformation> context, Class <? extends IService> serviceClass)
	{
		// Entries without a device object are dropped first, because checkForService dereferences
		// it.
		List<DeviceInformation> devInfoList = getAllNonNull(context).stream()
				.filter(devInfo -> !devInfo.isDeleted())
				.filter(devInfo -> checkForService(devInfo, serviceClass))
				.collect(Collectors.toList());
		
		return devInfoList;
	}
	
	/**
	 * If all devices comes from same project, returns true, otherwise false.
	 * 
	 * @param context The device informations to check.
	 * @return True if all devices come from same project, otherwise false.
	 */
	private static boolean checkForSameProject(Collection<? extends DeviceInformation> context)
	{
		// Counts distinct projects among entries with a device. Two devices in project A and one
		// in B give 2, so false. An empty context gives 0, also false.
		long count = getAllNonNull(context).stream()
			.map(di -> di.getDevice().getLookup().lookup(Project.class))
			.distinct()
			.count();
		
		return count == 1;
	}
	
	/**
	 * Checks if device info contains a service of type serviceClass.
	 * 
	 * @param deviceInfo The device information to check.
	 * @param serviceClass The service to look for.
	 * @return True if the device contains a service of type serviceClass, otherwise false.
	 */
	private static boolean checkForService(DeviceInformation deviceInfo, Class <? extends IService> serviceClass)
	{
		// Needs a non-null device; callers pass only entries from getAllNonNull.
		return deviceInfo.getDevice().hasService(serviceClass);
	}
	
	/**
	 * Returns a list of only the DeviceInformations with a non null device.
	 * 
	 * @param context The device informations to filter.
	 * @return List of all DeviceInformations with a non null device
	 */
	private static List<DeviceInformation> getAllNonNull(Collection<? extends DeviceInformation> context)
	{
		// Builds a new list and leaves context unchanged; context itself must not be null.
		return context.stream()
			.filter(di -> Objects.nonNull(di.getDevice()))
			.collect(Collectors.toList());
	}
	
	/**
	 * Returns true if at least one devInfo contains a service of given class, otherwise false.
	 * 
	 * @param context The device informations to check.
	 * @param serviceClass The service to look for.
	 * @return True if atleast one device has given service, otherwise false.
	 */
	private static boolean checkIfAtLeastOneService(Collection<? extends DeviceInformation> context, Class <? extends IService> serviceClass)
	{
		// An empty context, or one where every device is null, yields false.
		boolean serviceAvailable = getAllNonNull(context).stream()
			.anyMatch(di -> checkForService(di, serviceClass));
		
		return serviceAvailable;
	}
	
	/**
	 * checks if action should be enabled if:
	 *		- if multiple devices are selected they should be from same project.
	 *		- selected devices have atleast one device with given service class.
	 * 
	 * @param hasSelection Whether there is a selection at all.
	 * @param context The selected device informations.
	 * @param serviceClass The service at least one device must have.
	 * @return True if the action should be enabled, otherwise false.
	 */
	public static boolean shouldBeEnabled(boolean hasSelection,
											Collection<? extends DeviceInformation> context, 
											Class <? extends IService> serviceClass)
	{
		boolean enable;
		
		// Without a selection the project check is skipped and the result is false.
		enable = hasSelection ? checkForSameProject(context) : false;
		
		// Non-short-circuit: the service check still runs when enable is already false, but it
		// cannot turn the result true.
		enable &= checkIfAtLeastOneService(context, serviceClass);
		
		return enable;
	}
}
