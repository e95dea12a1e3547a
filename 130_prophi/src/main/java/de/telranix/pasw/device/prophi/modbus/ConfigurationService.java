/*
 * Provides the configuration service for a Prophi reached over Modbus. It reports progress through
 * a Task submitted to the base service and through messages sent to listeners. getConfiguration
 * builds a new Configuration and runs it through updateConfiguration. saveConfiguration commits
 * the given configuration inside a task with a workload of ten.
 */
package de.telranix.pasw.device.prophi.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.messages.MessageType;
import de.telranix.pasw.device.prophi.configuration.Configuration;
import de.telranix.pasw.device.services.IConfigurationService;
import de.telranix.pasw.device.services.IIdentityService;
import de.telranix.pasw.device.services.NoConfigurationFoundException;
import de.telranix.pasw.device.tools.ResourceTool;
import de.telranix.pasw.tasks.Task;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * ConfigurationService for PROPHI devices.
 *
 */
public class ConfigurationService extends BaseService implements IConfigurationService
{
/**
 * logging
 */
  private final static Log LOG = LogFactory.getLog(ConfigurationService.class);

/**
 * Creates the ConfigurationService for the given device.
 *
 * @param p_Device
 *          IDevice
 */
  public ConfigurationService(final IDevice p_Device)
  {
    super(p_Device);
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.device.services.IConfigurationService#createEmptyConfiguration
 */
  public IConfiguration createEmptyConfiguration()
  {
    // Returns a blank Configuration without contacting the device.
    return new Configuration();
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.device.services.IConfigurationService#getConfiguration()
 */
  public IConfiguration getConfiguration() throws NoConfigurationFoundException
  {
    // A new object is made on every call, so callers never share the returned configuration.
    final Configuration t_Config = new Configuration();
    updateConfiguration(t_Config);
    return t_Config;
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.device.services.IConfigurationService#getLastConfiguration()
 */
  public IConfiguration getLastConfiguration() throws NoConfigurationFoundException
  {
    throw new UnsupportedOperationException("Not supported yet.");
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.device.services.IConfigurationService#getConfiguration(long)
 */
  public IConfiguration getConfiguration(final long p_TimeIntervalInMillis) throws NoConfigurationFoundException
  {
    throw new UnsupportedOperationException("Not supported yet.");
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.device.services.IConfigurationService#saveConfiguration(de.telranix.pasw.device.configuration.IConfiguration)
 */
  public void saveConfiguration(final IConfiguration p_Configuration)
  {
    try
    {
      // The outer try catches any exception, whether from task setup, commit or messaging, so
      // failures are reported through a message and never thrown to the caller.
      final Task t_Task = new Task(ResourceTool.getResource("DeviceConfiguration.SendConfig"), null);
      t_Task.setWorkload(10);
      t_Task.setWorkDone(0);
      submitTask(t_Task);
      try
      {
        t_Task.setAction(ResourceTool.getResource("DeviceConfiguration.TransmitConfigdata"));
        t_Task.setAction(ResourceTool.getResource("DeviceConfiguration.ConfigdataSended"));
        // Only one of the ten work units is counted here; the finally block fills in the rest.
        t_Task.setWorkDone(t_Task.getWorkDone() + 1);

        // Commit runs after progress has been advanced. If it throws, the informational message is
        // skipped and control goes to the catch below.
        p_Configuration.commit();

        sendMessage(new Message(MessageType.Informational, ResourceTool.getResource("DeviceConfiguration.ConfigdataSended")));
      }
      finally
      {
        // Setting work done to the full workload in finally completes the task's progress even
        // when commit throws, before the catch runs.
        t_Task.setWorkDone(t_Task.getWorkload());
      }
    }
    catch (final Exception e)
    {
      // The device's identity name is added to the error text, as in "Could not send Configuration
      // (name)". The identity service is closed after its name has been read.
      final IIdentityService t_IdentityService = getDevice().getService(IIdentityService.class);
      final String t_Name = t_IdentityService.getName();
      t_IdentityService.closeService();
      final String t_ErrorString = String.format("%s (%s)", "Could not send Configuration", t_Name);
      LOG.error(t_ErrorString, e);
      sendMessage(new Message(MessageType.Error, t_ErrorString));
    }
  }

/*
 * (non-Javadoc)
 *
 * @see de.telranix.pasw.device.services.IConfigurationService#updateConfiguration(de.telranix.pasw.device.configuration.IConfiguration)
 */
  public void updateConfiguration(final IConfiguration p_Configuration)
  {
    // There is no catch here, unlike saveConfiguration, so any exception reaches the caller,
    // including getConfiguration, after the finally block runs.
    final Task t_Task = new Task(ResourceTool.getResource("DeviceConfiguration.LoadConfig"), null);
    submitTask(t_Task);
    // There are two work units: one is counted after loading, and the finally block fills in the
    // other.
    t_Task.setWorkload(2);
    t_Task.setWorkDone(0);

    try
    {
      sendMessage(new Message(MessageType.Debug, "Updating configuration"));
      t_Task.setAction(ResourceTool.getResource("DeviceConfiguration.LoadingConfigdata"));
      t_Task.setAction(ResourceTool.getResource("DeviceConfiguration.ConfigdataLoaded"));
      t_Task.setWorkDone(t_Task.getWorkDone() + 1);
      sendMessage(new Message(MessageType.Debug, "Configuration updated"));
    }
    finally
    {
      // Completes the task whether or not the steps above throw.
      t_Task.setWorkDone(t_Task.getWorkload());
    }
  }
}
