/*
 * Lets other modules add objects to each DeviceDataObject's lookup, since its constructor adds
 * every returned object.
 */
package de.telranix.pasw.project.devices;

import java.util.Collection;

/**
 * Interface to extend DeviceDataObject.
 */
public interface IDeviceDataObjectLookupExtender {
    public Collection<Object> get(DeviceDataObject dataObject);
}
