/*
 * Request operations on a device; execUD2Request fills the supplied user-data container, and
 * failures surface as IOException.
 */
package de.telranix.pasw.device.mbusbase.declaration;

import de.telranix.pasw.device.core.api.IDevice;

import java.io.IOException;

public interface IMBus {

    public void execNKERequest(IDevice device) throws IOException;
    public void execUD2Request(IDevice device, IMBusUserData mbususerdata) throws IOException;
}
