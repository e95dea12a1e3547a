/*
 * Implements the per-device cache service by forcing every registered cache to reload the device
 * and all its dependent devices straight from the device, and not from the database. Afterwards it
 * reads each device's global values once so that they get initialized.
 */
package de.telranix.pasw.device.impl.base.impl.cache.base;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.services.IDeviceCacheService;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyDescription;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.log.MdcTranslator;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Default implementation for a IDeviceCacheService Lookup service
 *
 */
public class DeviceCache extends BaseService implements IDeviceCacheService {

	public DeviceCache(IDevice d) {
		super(d);
	}

	@Override
	public void refreshCachesForThisDeviceBlocking() {
		// The caches come in registration-key order, so each device is refreshed by one cache
		// after another in that order; a cache whose supportsDeviceCachedService returns false
		// skips the device.
		List<BaseCache> allCaches = CacheRegister.getAllCachesOrdered();
		List<IDevice> subDevices = deviceAndSubDevices(getDevice());
		allCaches.forEach((c) -> subDevices.forEach(c::refreshFromDevice));
		Logger logger = Logger.getLogger(DeviceCache.class.getName());
		if (logger.isLoggable(Level.FINE)) {
			// CS_IGNORE ALL FOR 2 LINES
			logger.log(Level.FINE, "Cache cleared for device {0} for {1} caches.", new Object[]{
				MdcTranslator.forNamespace("uniq-device-id").getTranslation(getDevice()), allCaches.size()});
		}
		// Runs only after every cache has refreshed every device.
		subDevices.forEach(DeviceCache::forceInitializeOfGlobals);
	}

	/**
	 * Collects the device first, then each dependent device recursively, depth first. A device
	 * reachable through two parents is listed twice, and the list is not deduplicated.
	 */
	private List<IDevice> deviceAndSubDevices(IDevice device) {
		List<IDevice> devices = new ArrayList<>();
		devices.add(device);
		IDeviceDependencyDescription deviceDependencyDescription = device.getLookup().lookup(IDeviceDependencyDescription.class);
		if (deviceDependencyDescription == null) {
			return devices;
		}
		for (IDevice child : deviceDependencyDescription.getDependingDevices()) {
			devices.addAll(deviceAndSubDevices(child));
		}
		return devices;
	}

	/**
	 * Exceptions from reading are logged at INFO and swallowed, so one failing device does not
	 * stop the others.
	 */
	private static void forceInitializeOfGlobals(IDevice dev) {
		if (dev.hasService(IGlobalValuesService.class)) {
			final IGlobalValuesService service = dev.getService(IGlobalValuesService.class);
			try {
				if (service != null) {
					// read the global values once to initialize them
					service.getGlobalValues().stream();
				}
			} catch (Exception e) {
				Logger.getLogger(DeviceCache.class.getName()).log(Level.INFO, "Could not read gobals from device, but this hides only new global values", e);
			} finally {
				// Closes the service in every case, including after a failure, whenever it was
				// obtained.
				Optional.ofNullable(service).ifPresent(IService::closeService);
			}
		}
	}
}
