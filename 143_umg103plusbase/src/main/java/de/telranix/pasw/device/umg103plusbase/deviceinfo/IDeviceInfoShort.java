package de.telranix.pasw.device.umg103plusbase.deviceinfo;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;

import java.util.Optional;

import org.immutables.value.Value;

/**
 * Immutable. The short device information: firmware release (in hundredths) and, in the APP run
 * state, the extension module.
 */
@TelranixStyle
@Value.Immutable
public interface IDeviceInfoShort {

    int getFirmwareRelease();

    Optional<IDeviceModule> getModule();
}
