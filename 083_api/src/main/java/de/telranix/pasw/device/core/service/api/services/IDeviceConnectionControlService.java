package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;

/**
 * Service to determine whether a communication with a device is allowed.
 * <p>
 * In specific situations, the communication with a device is not allowed and together with appropriate messages exposed to the user.
 * <p>
 * Before initiating a communication (i.e. {@link IConnectionStateService#isConnectable()}), this service can be called first to determine if a communication is allowed.
 *
 */
public interface IDeviceConnectionControlService extends IService {

	/**
	 * Returns if communication is allowed.
	 *
	 * @return ture iff communication is allowed.
	 */
  public boolean isConnectionAllowed();
}
