/*
 * Factory that returns a new Device built around the given parent Lookup on every call, keeping no
 * state of its own.
 */
package de.telranix.pasw.device.prophi;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceCreator;

import org.openide.util.Lookup;

public class DeviceCreator implements IDeviceCreator
{
    @Override
    public IDevice createDevice( Lookup parent )
    {
        return new Device( parent );
    }
}
