/*
 * Reads and writes the device configuration over Modbus and reports progress and failures. Both
 * public entry points fetch the Modbus service and run an inner method that submits a Task and
 * checks serial number and firmware through DeviceVersionInfo. The inner method then hands a
 * 300-byte buffer to Configuration to load or save. The entry points close the service at the end
 * and turn any caught exception into a logged message sent to the user.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.WrongFirmwareException;
import de.telranix.pasw.device.impl.config.ext.services.impl.IdentitySaver;
import de.telranix.pasw.device.umg96rmpn.configuration.Configuration;
import de.telranix.pasw.device.umg96rmpn.devicedescription.DeviceInformation;
import de.telranix.pasw.device.umg96rmpn.services.BaseConfigurationService;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.OptionalInt;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class takes the two functions to read and write the configuration
 * of the device.
 *
 */
public class ConfigurationService extends BaseConfigurationService
{
  /**
   * Workload of the read task. It is progressed once after the firmware check, and the finally
   * block sets work done to this value so the bar completes even when reading fails.
   */
  private static final int TASKBAR_LOAD_READCONFIG=17;
  /**
   * Workload of the write task. One step follows the firmware check and one the commit, and the
   * finally block fills the bar up to this value.
   */
  private static final int TASKBAR_LOAD_TRANSMITCONFIG=18;

  public ConfigurationService(IDevice device)
  {
    super(device);
  }

  /**
   * This methode writes a configuration to device.
   *
   * The configration, which is provided by providing an IConfiguration object,
   * is written to the device.
   * Before that, PASW checks the device type and firmware version.
   *
   * @param config IConfiguration object which represents the configuration of
   * the device.
   */
  public void saveConfiguration(IConfiguration config)
  {
    final IModbusService modbusService =
                         getDevice().getService(IModbusService.class);
    
    try
    {
      // Any exception from the version check, the configuration type check or the transfer is
      // caught below and reported with the sending error text.
      saveConfigIntern(config, modbusService);
    }
    catch (Exception ioe)
    {
      final String errmsg = Bundle.ConfigurationService_ErrorSendingDeviceConfiguration();
      showErrMessage(errmsg, ioe);
    }
    finally
    { 
      // Closed in finally, so the Modbus service is released whether the save succeeded or not.
      modbusService.closeService();
    }

  }

  private void saveConfigIntern(IConfiguration config, IModbusService modbusService) throws IOException
  {
    final Task task = new Task(Bundle.DeviceConfiguration_SendConfig(), null);
    task.setWorkload(TASKBAR_LOAD_TRANSMITCONFIG);
    task.setWorkDone(0);

    submitTask(task);
    
    try
    {

      task.setAction(Bundle.DeviceConfiguration_CheckDeviceTypeAndFirmware());
      // Runs before any data is written. A read error here aborts the save, while a firmware
      // mismatch is only reported as a warning and the transfer still goes ahead.
      checkDeviceTypeAndFirmwareVersion();
      task.progress();

      task.setAction(Bundle.DeviceConfiguration_TransmitConfigdata());
      saveConfiguration(config, modbusService, task);

      sendMessage(new Message(MessageType.Informational,
                              Bundle.DeviceConfiguration_ConfigdataSended()));
    }
    finally
    {
      // Fills the bar in finally, so the task ends at its workload even when an exception leaves
      // steps undone.
      task.setWorkDone(task.getWorkload());
    }
  }

  private void checkDeviceTypeAndFirmwareVersion() throws IOException
  {
    final DeviceVersionInfo devversinfo = new DeviceVersionInfo(getDevice());
    devversinfo.readDeviceInfo();

    try
    {
      // Because WrongFirmwareException is caught here, a firmware mismatch is shown to the user
      // but does not stop the load or save that called this method.
      checkFirmwareVersion(devversinfo);
    }
    catch (WrongFirmwareException exc)
    {
      final String errmsg = Bundle.ConfigurationService_WrongFirmware();
      showErrMessage(errmsg, exc);
    }
  }

  private void showErrMessage(String errmsg, Exception exc)
  {
    // Example: exception text T on device D becomes "T (D)". It is sent as a Warning for
    // WrongFirmwareException and as an Error otherwise, and is logged at SEVERE in both cases.
    final MessageType msgtype =
              exc instanceof WrongFirmwareException
            ? MessageType.Warning
            : MessageType.Error;
    final String errString = String.format("%s (%s)", errmsg, getDeviceName());
    Logger.getLogger(ConfigurationService.class.getName())
          .log(Level.SEVERE, errString, exc);
    sendMessage(new Message(msgtype, errString, exc));
  }

  private void saveConfiguration(
                                  IConfiguration iconfig,
                                  IModbusService modbusService,
                                  Task task) throws IOException
  {
    final ByteBuffer outbuffer = ByteBuffer.allocate(300);
    // A configuration of any other class throws IllegalArgumentException, which
    // saveConfiguration(IConfiguration) catches and reports as an error.
    if (!(iconfig instanceof Configuration))
    {
      throw new IllegalArgumentException(String.format("Must be of Type '%s'!", Configuration.class.getName()));
    }
    final Configuration config = (Configuration)iconfig;

    // The order matters. The device is written first, then the identity is saved, and commit runs
    // only if both returned normally, so a failed send leaves the local configuration uncommitted.
    config.saveConfig(getDevice(), modbusService, outbuffer, task);
    IdentitySaver.saveDeviceIdentity(getDevice(), iconfig);

    task.setAction(Bundle.DeviceConfiguration_ConfigdataSended());

    iconfig.commit();
    task.progress();
  }

  /**
   * This methode reads a configuration from the device and writes this
   * information to the local configuraion IConfiguration object.
   *
   * The configuration is first initialized with defaults and then read
   * from the device.
   *
   * @param config IConfiguration object which represents the configuration of
   * the device.
   */
  @Override
  public void updateConfiguration(IConfiguration config)
  {
    // Defaults are set before any device access, so if reading fails, fields not loaded from the
    // device keep their default values.
    config.initWithDefaults();

    final IModbusService modbusService =
                         getDevice().getService(IModbusService.class);

    try
    {
      updateConfigIntern(config, modbusService);
    }
    catch (Exception ex)
    {
      final String errmsg = Bundle.ConfigurationService_ErrorReadingDeviceConfiguration();
      showErrMessage(errmsg, ex);
    }
    finally
    {
      modbusService.closeService();
    }
  }

  private void updateConfigIntern(
    IConfiguration config,
    IModbusService modbusService) throws IOException
  {
    final Task task = new Task(Bundle.DeviceConfiguration_LoadConfig(), null);
    submitTask(task);
    task.setWorkload(TASKBAR_LOAD_READCONFIG);
    task.setWorkDone(0);

    try
    {
      sendMessage(new Message(MessageType.Debug, "Updating configuration"));
      task.setAction(Bundle.DeviceConfiguration_CheckDeviceTypeAndFirmware());
      checkDeviceTypeAndFirmwareVersion();
      task.progress();

      task.setAction(Bundle.DeviceConfiguration_LoadingConfigdata());
      // Unlike the save path, loading does not call commit on the configuration.
      updateConfiguration(config, modbusService, task);

      task.setAction(Bundle.DeviceConfiguration_ConfigdataLoaded());
      sendMessage(new Message(MessageType.Debug, "Configuration updated"));
    }
    finally
    {
      task.setWorkDone(task.getWorkload());
    }
  }

  private void updateConfiguration(
                                   IConfiguration iconfig,
                                   IModbusService modbusService,
                                   Task task) throws IOException
  {
    if (!(iconfig instanceof Configuration))
    {
      throw new IllegalArgumentException(String.format("Must be of Type '%s'!", Configuration.class.getName()));
    }

    final ByteBuffer inbuffer = ByteBuffer.allocate(300);
    final Configuration config = (Configuration)iconfig;

    config.loadConfig(modbusService, inbuffer, task);
  }
  
  private void checkFirmwareVersion(DeviceVersionInfo devVersInfo) throws WrongFirmwareException
  {
    final OptionalInt fwrelease = devVersInfo.getFWRelease();
    final DeviceInformation devInfo = (DeviceInformation)getDevice().getDeviceInformation();
    // An empty release skips the check. A present release that checkFirmware rejects goes to
    // generateFirmwareException, and a WrongFirmwareException from here is reported as a warning
    // by checkDeviceTypeAndFirmwareVersion.
    if (fwrelease.isPresent() && !devInfo.checkFirmware(fwrelease.getAsInt())) {
      devInfo.generateFirmwareException(fwrelease.getAsInt());
    }
  }
}
