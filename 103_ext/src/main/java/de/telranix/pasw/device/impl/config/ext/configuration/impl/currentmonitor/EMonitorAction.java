/*
 * Lists the actions a current-limit monitor can trigger, one per digital output.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.currentmonitor;

import de.telranix.pasw.device.core.config.ext.api.configuration.currentmonitor.IMonitorAction;

/**
 * Action values for monitoring current limits
 */
public enum EMonitorAction implements IMonitorAction {

	SET_DIGITAL_OUT_1, SET_DIGITAL_OUT_2,
	;

	/**
	 * The ID string is the constant name unchanged.
	 */
	public String getIDString() {
		return name();
	}

}
