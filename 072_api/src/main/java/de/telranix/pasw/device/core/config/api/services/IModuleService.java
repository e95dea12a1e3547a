package de.telranix.pasw.device.core.config.api.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.api.IService;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * This service provides basic access to modules running in the current scenario.
 * 
 *
 */
public interface IModuleService extends IService {
    /**
     * @return The list of modules available at this instance of core.
     * @throws IOException If the module-info couldn't be loaded properly.
     */
    public List<IModuleInformation> getModules() throws IOException;

    /**
     * @return All modules registered in the module list that are inactive.
     * @throws IOException If the module-info couldn't be loaded properly.
     */
    public List<IModuleInformation> getInactiveModules() throws IOException;

    /**
     * Provides access to the device identified by the given module.
     * 
     * @param module The module whose hardware is requested.
     * @return The device available under the given module.
     */
    public IDevice getDeviceForModule(IModuleInformation module);

    /**
     * Provides access to the module identified by the given device.
     * 
     * @param device The device to check for the module.
     * @return The module-information available for the given device, or empty if not available.
     * @throws IOException If the module-info couldn't be loaded properly.
     */
    public Optional<IModuleInformation> getModuleForDevice(IDevice device) throws IOException;

    /**
     * Retrieves a mapping of all available modules to their active device instances.
     * @return A Map from module-information (key) to device instance (value).
     * @throws IOException If the module-info couldn't be loaded properly.
     */
    public Map<IModuleInformation, IDevice> retrieveDeviceModules() throws IOException;

	/**
	 * Refresh the module-information data.
	 */
	public void reset();
}
