/*
 * Row update states: UNKNOWN initially, PROCEED while reading, then SUCCESS or ERROR.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard;

public enum DeviceUpdateStatus {
    UNKNOWN,
    PROCEED,
    SUCCESS,
    ERROR;
}
