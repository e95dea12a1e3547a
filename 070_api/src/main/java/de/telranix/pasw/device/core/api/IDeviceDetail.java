package de.telranix.pasw.device.core.api;

/**
 * This is a detail class that can be used to provide additional (device specific)
 * information that does not fit into {@link IDeviceInformation} directly.
 */
public interface IDeviceDetail {
}
