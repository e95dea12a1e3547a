/*
 * Plugs the Prophi device into the plugin manager. One object serves as both the plugin factory
 * and its own device support, so the manager gets this same instance back from getDeviceSupport
 * and through managePlugin.
 */
package de.telranix.pasw.device.prophi;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.plugin.DevicePluginFactory;
import de.telranix.pasw.plugin.IDeviceSupport;
import de.telranix.pasw.plugin.PluginManager;

import org.openide.util.Lookup;

public class PluginFactory implements DevicePluginFactory, IDeviceSupport
{

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.plugin.DevicePluginFactory#getDeviceSupport()
 */
  public IDeviceSupport getDeviceSupport()
  {
    return this;
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.plugin.DevicePluginFactory#getPluginName()
 */
  public String getPluginName()
  {
    return "PROPHI Plugin";
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.plugin.DevicePluginFactory#managePlugin(de.telranix.pasw.
 * plugin.PluginManager)
 */
  public boolean managePlugin(final PluginManager p_Manager)
  {
    // The result is whatever the manager reports for this registration; nothing else happens here.
    return p_Manager.manageDevicePlugin(this);
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.plugin.IDeviceSupport#createDevice()
 */
  public IDevice createDevice()
  {
    // Each call builds a fresh Device with an empty lookup, so separate devices keep separate
    // connection types and listeners.
    return new Device(Lookup.EMPTY);
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.plugin.IDeviceSupport#getDeviceInformation()
 */
  public IDeviceInformation getDeviceInformation()
  {
    // Returns the single static information object that every Device instance also returns.
    return Device.getDeviceInformationStatic();
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.plugin.IDeviceSupport#getName()
 */
  public String getName()
  {
    return "TelranixPROPHI";
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.plugin.IDeviceSupport#isLicensed()
 */
  public boolean isLicensed()
  {
    return true;
  }
}
