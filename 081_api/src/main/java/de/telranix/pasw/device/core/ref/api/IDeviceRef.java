package de.telranix.pasw.device.core.ref.api;

/**
 * Marker-Interface für eine Geräte-Referenz.
 */
public interface IDeviceRef{
}
