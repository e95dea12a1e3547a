/*
 * Functional interface returning an IDevice; a lambda can implement it.
 */
package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IDevice;

@FunctionalInterface
public interface IShadowDevice {
    public IDevice getOriginalDevice();
}
