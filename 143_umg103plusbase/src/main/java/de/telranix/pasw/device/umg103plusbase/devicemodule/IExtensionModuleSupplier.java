/*
 * Declares one lookup that turns an integer value into a device module, which may be absent.
 */
package de.telranix.pasw.device.umg103plusbase.devicemodule;

import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;

import java.util.Optional;

public interface IExtensionModuleSupplier
{
    Optional<IDeviceModule> getByInteger(int value);
}
