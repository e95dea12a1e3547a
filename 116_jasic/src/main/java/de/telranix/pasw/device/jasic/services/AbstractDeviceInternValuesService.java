/*
 * Gives device-bound services a common base: the constructor hands the device to BaseService, and
 * each concrete subclass must return its set of ValueType entries from getValueTypes, redeclared
 * here as abstract.
 */
package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Set;

public abstract class AbstractDeviceInternValuesService extends BaseService implements IValuesDeviceInternService {

	/**
	 * Passes the device straight to BaseService; no other state is kept here.
	 */
	public AbstractDeviceInternValuesService(IDevice device) {
		super(device);
	}

	// ------------------------------------------------------------------------------------------------
	// public methods IValuesDeviceInternService
	// ------------------------------------------------------------------------------------------------

	@Override
	public abstract Set<ValueType> getValueTypes();
}
