/*
 * Names the current-limit conditions being monitored and marks each one as a warning or a fault.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.currentmonitor;

import de.telranix.pasw.device.core.config.ext.api.configuration.currentmonitor.IMonitorValue;

/**
 * The values monitored for current limits
 */
public enum EMonitorValue implements IMonitorValue {

	OVER_CURRENT_FAULT(false),
	OVER_CURRENT_WARNING(true),
	UNDER_CURRENT_WARNING(true),
	UNDER_CURRENT_FAULT(false),
	;

	/**
	 * True for the two warning constants and false for the two fault constants.
	 */
	private final boolean m_IsWarning;

	private EMonitorValue(boolean isWarning) {
		m_IsWarning = isWarning;
	}

	public boolean isWarning() {
		return m_IsWarning;
	}

}
