/*
 * Lists four monitor conditions, each carrying a fixed flag that isWarning returns.
 */
package de.telranix.pasw.device.configuration.currentmonitor;

public enum EMonitorValue {
	OVER_CURRENT_FAULT (false),
	OVER_CURRENT_WARNING (true),
	UNDER_CURRENT_WARNING (true),
	UNDER_CURRENT_FAULT (false);

	/**
	 * Set once per constant: true for both WARNING constants, false for both FAULT ones.
	 */
	private final boolean m_IsWarning;
	private EMonitorValue(boolean isWarning) {
		m_IsWarning = isWarning;
	}
	public boolean isWarning() {
		return m_IsWarning;
	}
}
