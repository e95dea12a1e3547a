package de.telranix.pasw.device.core.status.api;

/**
 * Identifies the device data objects (e.g. Transients) that can be fetched from the devices.
 *
 */
public interface ICheckForNewDataItem {
}
