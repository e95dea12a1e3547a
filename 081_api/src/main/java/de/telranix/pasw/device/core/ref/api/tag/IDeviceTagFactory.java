/*
 * Builds a device reference tag for a given device reference.
 */
package de.telranix.pasw.device.core.ref.api.tag;

import de.telranix.pasw.device.core.ref.api.IDeviceRef;

public interface IDeviceTagFactory {

    IDeviceRefTag getInstance(final IDeviceRef deviceRef); 
}
