package de.telranix.pasw.device.umg103plusupgrade.modbus.services.upgrade.jarbasedupgrade;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;

import java.util.Optional;

import org.immutables.value.Value;

/**
 * Firmware releases read from the device before an upgrade from the shipped upgrade file.
 * Immutables generates InfoDevice from this interface.
 */
@Value.Immutable
@TelranixStyle
public interface IInfoDevice {

    /**
     * @return firmware release of the base device (e.g. 210 for 2.10)
     */
    int getFwRelease();

    /**
     * @return firmware release of the extension module, empty if the device has none
     */
    Optional<Integer> getFwReleaseModule();

    /**
     * @return the extension module of the device, if known
     */
    Optional<IDeviceModule> getModule();
}
