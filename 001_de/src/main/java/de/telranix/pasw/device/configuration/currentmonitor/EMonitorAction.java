/*
 * Lists two monitor actions, named for digital outputs 1 and 2.
 */
package de.telranix.pasw.device.configuration.currentmonitor;

public enum EMonitorAction {
	SET_DIGITAL_OUT_1,
	SET_DIGITAL_OUT_2
}
