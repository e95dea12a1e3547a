package de.telranix.pasw.database.spi;

import de.telranix.pasw.device.core.ref.api.IDeviceRef;

import java.util.OptionalInt;

/**
 * Deprecated, so every use of this lookup draws a compiler deprecation warning.
 */
@Deprecated
public interface IDeviceRefToDeviceIdDeprecated {
    /**
     * Returns the device ID of the given device reference.
     * 
     * @param deviceRef
     * @return the device ID or empty when no device information matching this
     *         reference could be found.
     */
    OptionalInt get(IDeviceRef deviceRef);
}
