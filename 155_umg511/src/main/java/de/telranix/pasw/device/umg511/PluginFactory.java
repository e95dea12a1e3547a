/*
 * Plugin entry point that registers the device with the plugin manager and also serves as its own
 * device support, creating Device instances and handing out their device information. managePlugin
 * first extends the plugin's class loader with three library jars and then registers.
 */
package de.telranix.pasw.device.umg511;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.IDeviceInformation;
import de.telranix.pasw.plugin.DevicePluginFactory;
import de.telranix.pasw.plugin.IDeviceSupport;
import de.telranix.pasw.plugin.PluginManager;
import de.telranix.pasw.plugin.PluginURLClassLoader;

import java.io.File;

public class PluginFactory implements DevicePluginFactory, IDeviceSupport
{

  @Override
  public IDeviceSupport getDeviceSupport()
  {
    // The factory is its own IDeviceSupport.
    return this;
  }

  @Override
  public String getPluginName()
  {
    return "UMG511 Plugin";
  }

  @Override
  public boolean managePlugin(PluginManager pluginManager)
  {
    ClassLoader classLoader = this.getClass().getClassLoader();
    // Jars are added only when this class was loaded by a PluginURLClassLoader; otherwise
    // registration goes ahead without them.
    if (classLoader instanceof PluginURLClassLoader)
    {
      PluginURLClassLoader urlClassLoader = (PluginURLClassLoader) classLoader;
      try
      {
        // The plugins folder is resolved against the process working directory, not against the
        // plugin's own location.
        File curDir = new File(System.getProperty("user.dir"));
        File pluginDir = new File(curDir, "plugins");
        urlClassLoader.addURL(new File(pluginDir, "commons-io-1.1.jar").toURI().toURL());
        urlClassLoader.addURL(new File(pluginDir, "commons-net-1.5.0.jar").toURI().toURL());
        urlClassLoader.addURL(new File(pluginDir, "jakarta-oro-2.0.8.jar").toURI().toURL());
      }
      catch (Exception ex)
      {
        // A failure while adding jars is only printed, and registration below still runs.
        ex.printStackTrace();
      }
    }
    return pluginManager.manageDevicePlugin(this);
  }

  @Override
  public IDevice createDevice()
  {
    // Each call builds a fresh Device.
    return new Device();
  }

  @Override
  public IDeviceInformation getDeviceInformation()
  {
    return Device.getDeviceInformationStatic();
  }

  @Override
  public String getName()
  {
    return "JanitzaUMG511";
  }

  @Override
  public boolean isLicensed()
  {
    return true;
  }
}
