package de.telranix.pasw.device.impl.base.impl.cache.modules;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;

import java.util.List;
import java.util.Optional;

/**
 * CachedModuleService casts its target to this type. Module service implementations behind the
 * cache must implement it, so lookups can use the cached lists instead of asking the device again.
 */
public interface IModuleServiceForCache {
	/**
	 * Returns an optional object of module information for a given device if the device
	 * is found in the modules or inactive modules list.
	 * @param modules       The list of modules
	 * @param inactiveModules The list of inactive modules
	 * @param device        The device for which you want to retrieve the module information
	 * @return An optional object of module information for the given device (in order of
	 *         actual modules, inactive modules)
	 */
	Optional<IModuleInformation> getModuleForDevice(
		List<IModuleInformation> modules,
		List<IModuleInformation> inactiveModules,
		IDevice device);
}
