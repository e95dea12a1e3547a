package de.telranix.pasw.opcua.impl.groupdevice.deviceimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceImplProvider;

import org.openide.util.Lookup;

/**
 * Entry point for devices to create their devices.
 */
public class DeviceImplProvider implements IDeviceImplProvider
{

  /**
   * Create a device.
   *
   * @param lkp
   * @return
   */
  @Override
  public IDevice createDevice( final Lookup lkp )
  {
    // Each call creates a new device bound to the given lookup.
    return new Device(lkp);
  }

  /**
   * Get internal type.
   * @return
   */
  @Override
  public String getType()
  {
    // Delegates to the shared TypeNameHelper, so the provider and the helper report the same type.
    return TypeNameHelper.getInstance().getNameInternal();
  }

}
