/*
 * Declares which values can be reset on this device: a fixed set of three ResetItems, built once
 * and returned by getResetItems.
 */
package de.telranix.pasw.device.jasic.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.jasic.services.AbstractResetValuesService;
import de.telranix.pasw.device.services.IResetValuesService;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * This service allows to reset values of the connected device
 */
public class ResetValuesService extends AbstractResetValuesService {

	private static final Set<IResetValuesService.ResetItems> RESETITEMS;
	static {
		final Set<IResetValuesService.ResetItems> resetItems = EnumSet.noneOf(IResetValuesService.ResetItems.class);
		resetItems.add(IResetValuesService.ResetItems.RESET_HISTORICALDATA);
		resetItems.add(IResetValuesService.ResetItems.RESET_WH_VAH);
		resetItems.add(IResetValuesService.ResetItems.RESET_QH);

		// Wrapping the EnumSet makes the shared static set read-only, so callers of getResetItems
		// cannot change it for other instances.
		RESETITEMS = Collections.unmodifiableSet(resetItems);
	}

	/**
	 * This constructor creates a new ResetValuesService.
	 * @param deviceP the device.
	 */
	public ResetValuesService(IDevice deviceP) {
		super(deviceP);
	}

	@Override
	public Set<IResetValuesService.ResetItems> getResetItems() {
		// Returns the same instance on every call.
		return RESETITEMS;
	}

}
