/*
 * Reads the configuration of a UMG503 device over Modbus into a configuration object and writes
 * such an object back to the device, reporting progress through a submitted Task and failures
 * through messages. Both directions first read a DeviceVersionInfo. The load then fills a
 * ConfigReader from the device and lets each configuration section pull its values from it, and
 * reads the clock and display settings separately. The save fills a ConfigReader from the device,
 * lets each section write into it, sends it, and then writes the clock and display settings. Both
 * public entry points close the Modbus service in a finally block, so each call opens and releases
 * its own connection.
 */
package de.telranix.pasw.device.umg503.modbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.core.service.api.services.ITimeSetService;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.core.service.api.services.WrongSerialNumberException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg503.configuration.AnalogueOutputsConfiguration;
import de.telranix.pasw.device.umg503.configuration.AuxinUsageConfig;
import de.telranix.pasw.device.umg503.configuration.AverageTimesConfiguration;
import de.telranix.pasw.device.umg503.configuration.ComparatorConfiguration;
import de.telranix.pasw.device.umg503.configuration.ConfigReader;
import de.telranix.pasw.device.umg503.configuration.Configuration;
import de.telranix.pasw.device.umg503.configuration.DisplayConfiguration;
import de.telranix.pasw.device.umg503.configuration.MeasCircuitConfig;
import de.telranix.pasw.device.umg503.configuration.ProfiBusConfig;
import de.telranix.pasw.device.umg503.configuration.RecordingConfiguration;
import de.telranix.pasw.device.umg503.configuration.S0OutputConfiguration;
import de.telranix.pasw.device.umg503.configuration.TimeBaseConfig;
import de.telranix.pasw.device.umg503.configuration.TimeSetConfiguration;
import de.telranix.pasw.device.umg503.configuration.Timezone;
import de.telranix.pasw.device.umg503.configuration.Transformer;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.openide.util.Lookup;

public class ConfigurationService
   extends BaseService
   implements IConfigurationService {

   private static final Log LOG = LogFactory.getLog(ConfigurationService.class);

   /**
    * Creates a new instance of ConfigurationService
    *
    * @param p_Device
    */
   public ConfigurationService(IDevice p_Device) {

       super(p_Device);
   }

   /**
    * @return an empty configuration object
    */
   @Override
   public IConfiguration createEmptyConfiguration() {

       // Only builds and injects the object; no device communication happens here.
       return createInternalConfiguration();
   }

   /**
    * Loads the configuration from this device.
    *
    * @return A newly created configuration object filled with data from this device.
    * @throws NoConfigurationFoundException
    */
   @Override
   public IConfiguration getConfiguration()
          throws NoConfigurationFoundException {

      // The object is built empty and then filled by the public updateConfiguration. That method
      // reports read errors as messages instead of throwing them, so on a failed read this still
      // returns the object, possibly only partly filled.
      Configuration config = createInternalConfiguration();
      updateConfiguration(config);
      return config;
   }

   private Configuration createInternalConfiguration() {

      Configuration result = new Configuration();
      // Every IConfigItemInjector registered in the default Lookup adds its items for this device,
      // so the set of items depends on the modules present at run time.
      Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().lookupAll(IConfigItemInjector.class);
      for (IConfigItemInjector itemInjector : injectors) {
          itemInjector.injectConfigItems(result, getDevice());
      }
      return result;
   }

   /**
    * Sends the specified configuration to the device.
    *
    * @param config A configuration object.
    */
   @Override
   public void saveConfiguration(IConfiguration config) {

       // Fetched before the try so the outer finally can close it whether the send succeeds or
       // fails.
       IModbusService modbusService = getDevice().getService(
               IModbusService.class);
       try {
           String tTitle = Bundle.DeviceConfiguration_SendConfig();
           Task task = new Task(tTitle, null);
           task.setToIndeterminate();
           // The task starts indeterminate because its workload is only known once the
           // ConfigReader exists inside saveDeviceConfiguration.
           submitTask(task);
           try {
               sendMessage(new Message(MessageType.Debug, "Send configuration"));
               //
               //-- 1. read device version information
               task.setAction(Bundle.DeviceConfiguration_LoadingDevVersInfo());
               // Reading the version info first also checks the serial number; a
               // WrongSerialNumberException here stops the send before anything is written.
               DeviceVersionInfo devinfo = new DeviceVersionInfo(getDevice());
               devinfo.readDeviceInfo();
               //
               //-- 2. transmit device configuration to device
               saveDeviceConfiguration(config, modbusService, devinfo, task);
               //
               //-- 3. transmit display configuration to device
               task.setAction(Bundle.DeviceConfiguration_TransmitDisplayConfigdata());
               // The display settings are written in a separate step with their own 200-byte
               // buffer, after the main configuration block has been sent.
               ByteBuffer outbuffer = ByteBuffer.allocate(200);
               DisplayConfiguration.saveDisplayConfiguration(config, modbusService, outbuffer, devinfo);
               task.setAction(Bundle.DeviceConfiguration_ConfigdataSended());
               // Commit runs only after every write step has returned without an exception, so a
               // failed send leaves the object uncommitted.
               config.commit();
               sendMessage(new Message(MessageType.Informational, Bundle.DeviceConfiguration_ConfigdataSended()));
           }
           finally {
               // Runs on success and on failure, so the task always ends with work done equal to
               // its workload and never stays open.
               if (task.getWorkload() > 0) {
                   task.setToIndeterminate();
               }
               task.setWorkDone(task.getWorkload());
           }
       }
       catch (WrongSerialNumberException exc) {
           String name = getDeviceName();
           String errmsg = Bundle.ConfigurationService_ErrorSendingDeviceConfiguration();
           String errString = String.format("%s (%s)", errmsg, name);
           LOG.error(errString, exc);
           sendMessage(new Message(MessageType.Error, errString, exc));
       }
       catch (  Exception ioe) {
           // Restores the thread's interrupt flag so that callers higher up can still see the
           // interruption, which this catch would otherwise swallow.
           if (ioe instanceof InterruptedException) {
               Thread.currentThread().interrupt();
           }
           String name = getDeviceName();
           String errmsg = Bundle.ConfigurationService_ErrorSendingDeviceConfiguration();
           String errString = String.format("%s (%s)", errmsg, name);
           LOG.error(errString, ioe);
           sendMessage(new Message(MessageType.Error, errString, ioe));
       }
       finally {
           // The null check covers a device that offers no IModbusService.
           if (modbusService != null) {
               modbusService.closeService();
           }
       }
   }

   private void saveDeviceConfiguration(IConfiguration config,
                                        IModbusService modbusService,
                                        DeviceVersionInfo devinfo,
                                        Task task)
           throws IOException,
                  InterruptedException {

      // The reader is first filled with the current data from the device, and the sections later
      // write into that same reader before it is sent.
      task.setAction(Bundle.DeviceConfiguration_LoadingOldConfigdata());
      ConfigReader configreader = new ConfigReader();
      // The workload is the reader size plus 2. For example, a size of 40 gives 42 units for the
      // read phase.
      task.setWorkload(configreader.getSize() + 2);
      configreader.readConfigForTransmission(modbusService, task);
      task.setToIndeterminate();

      task.setAction(Bundle.DeviceConfiguration_TransmitConfigdata());
      // The workload is set again for the transmit phase, so the progress bar restarts after the
      // read phase.
      task.setWorkload(configreader.getSize() + 2);
      Transformer.saveTransformer(config, configreader);
      // MeasCircuitConfig, S0OutputConfiguration and RecordingConfiguration also receive devinfo,
      // so what they write can depend on the device version read earlier.
      MeasCircuitConfig.saveMeasCircuitConfig(config, configreader, devinfo);
      S0OutputConfiguration.saveS0OutputConfiguration(config, configreader, devinfo);
      AnalogueOutputsConfiguration.saveAnalogueOutputsConfiguration(config, configreader);
      ComparatorConfiguration.saveComparatorConfiguration(config, configreader);
      AuxinUsageConfig.saveAuxinUsageConfig(config, configreader);
      AverageTimesConfiguration.saveAvgTimesConfig(config, configreader);
      RecordingConfiguration.saveRecordingConfiguration(config, configreader, devinfo);
      ProfiBusConfig.saveProfiBusConfig(config, configreader);
      // The time base settings belong to the average times section and are written only if that
      // section returns a TimeBaseConfig.
      TimeBaseConfig timebaseconfig = AverageTimesConfiguration.getTimeBaseConfig(
              config);
      if (timebaseconfig != null) {
         timebaseconfig.saveTimeBaseConfig(configreader);
      }
      Timezone.saveTimezone(config, configreader);
      // Only this call transmits the data that the section writers have collected in the reader.
      configreader.sendConfig(modbusService, task);

      // The device clock is set only when the configuration allows it and the device offers an
      // ITimeSetService; otherwise this step is skipped without any message.
      if (TimeSetConfiguration.isTimeSetAllowed(config)) {
         ITimeSetService timesetservice = getDevice().getService(
                 ITimeSetService.class);
         if (timesetservice != null) {
            try {
               ByteBuffer outbuffer = ByteBuffer.allocate(20);
               TimeSetConfiguration.saveTimeSetConfiguration(config, modbusService,
                                                             outbuffer,
                                                             timesetservice);
            }
            finally {
               // Closed in its own finally, so the time-set service is released even when writing
               // the clock fails.
               timesetservice.closeService();
            }
         }
      }

      task.setToIndeterminate();
   }

   /**
    * Updates the specified configuration with data from this device.
    *
    * @param config A configuration object.
    */
   @Override
   public void updateConfiguration(IConfiguration config) {

       // As when saving, the service is fetched outside the try so that the finally can close it.
       IModbusService modbusService = getDevice().getService(
               IModbusService.class);
       try {

           String tTitle = Bundle.DeviceConfiguration_LoadConfig();
           Task task = new Task(tTitle, null);
           submitTask(task);

           task.setToIndeterminate();
           try {
               sendMessage(new Message(MessageType.Debug, "Updating configuration"));
               //
               //-- 1. device version information
               task.setAction(Bundle.DeviceConfiguration_LoadingDevVersInfo());
               DeviceVersionInfo devversinfo = new DeviceVersionInfo(getDevice());
               devversinfo.readDeviceInfo();
               // The version info is handed to the five version-dependent sections before any data
               // is loaded, so it is already set when their load methods run.
               setDeviceVersionInfo(config, devversinfo);
               //
               //-- 2. configuration data
               updateConfiguration(config, modbusService, task);
               task.setAction(Bundle.DeviceConfiguration_ConfigdataLoaded());
               sendMessage(new Message(MessageType.Debug, "Configuration updated"));
           } finally {
               // Marks the task complete even when loading throws, so the progress display always
               // finishes.
               task.setWorkDone(task.getWorkload());
           }
       } catch (WrongSerialNumberException ex) {
           String name = getDeviceName();
           String errmsg = Bundle.ConfigurationService_ErrorReadingDeviceConfiguration();
           String errString = String.format("%s (%s)", errmsg, name);
           LOG.error(errString, ex);
           sendMessage(new Message(MessageType.Error, errString, ex));
       } catch (Exception ex) {
           String name = getDeviceName();
           String errmsg = Bundle.ConfigurationService_ErrorReadingDeviceConfiguration();
           String errString = String.format("%s (%s)", errmsg, name);
           LOG.error(errString, ex);
           sendMessage(new Message(MessageType.Error, errString, ex));
       } finally {
           if (modbusService != null) {
               modbusService.closeService();
           }
       }
   }

   /**
    * Familieninformation aus geladenen DeviceVersionInfo-Daten bauen
    *
    * @param config IConfiguration, Konfiguration
    * @param devversinfo DeviceVersionInfo
    */
   private void setDeviceVersionInfo(IConfiguration config,
                                     DeviceVersionInfo devversinfo) {

      // Only these five sections receive the version info; all other sections are loaded without
      // it.
      AnalogueOutputsConfiguration.setDeviceVersionInfo(config, devversinfo);
      ComparatorConfiguration.setDeviceVersionInfo(config, devversinfo);
      AuxinUsageConfig.setDeviceVersionInfo(config, devversinfo);
      Timezone.setDeviceVersionInfo(config, devversinfo);
      RecordingConfiguration.setDeviceVersionInfo(config, devversinfo);
   }

   /**
    * Konfigurationen lesen
    *
    * @param config IConfiguration, Konfiguration
    * @param modbusService IModbusService, Modbus-Dienst
    * @param task Task, Taskobjekt
    * @throws IOException bei I/O-Problemen auf Modbusebene
    */
   private void updateConfiguration(IConfiguration config,
                                    IModbusService modbusService,
                                    Task task)
           throws IOException {

      ConfigReader configreader = new ConfigReader();
      // One 250-byte buffer is shared by the clock read and the display read that follow the
      // register block.
      ByteBuffer inbuffer = ByteBuffer.allocate(250);
      //
      //-- Flexregister von Gerät holen
      task.setAction(Bundle.DeviceConfiguration_LoadingConfigdata());
      // The workload is the reader size plus 3. With a size of 40 that gives 43 units, and one of
      // them is added by hand after the clock read.
      task.setWorkload(3 + configreader.getSize());
      configreader.readConfig(modbusService, task);
      Transformer.loadTransformer(config, configreader);
      MeasCircuitConfig.loadMeasCircuitConfig(config, configreader);
      S0OutputConfiguration.loadS0OutputConfiguration(config, configreader);
      AnalogueOutputsConfiguration.loadAnalogueOutputsConfiguration(config,
                                                                    configreader);
      ComparatorConfiguration.loadComparatorConfiguration(config, configreader);
      AuxinUsageConfig.loadAuxinUsageConfig(config, configreader);
      //--
      //-- Zeitbasiswerk lesen
      TimeBaseConfig timebaseconfig = AverageTimesConfiguration.getTimeBaseConfig(config);
      if (timebaseconfig != null) {
         timebaseconfig.loadTimeBaseConfig(configreader);
      }
      AverageTimesConfiguration.loadAvgTimesConfig(config, configreader);
      RecordingConfiguration.loadRecordingConfiguration(config, configreader);
      ProfiBusConfig.loadProfiBusConfig(config, configreader);
      Timezone.loadTimezone(config, configreader);
      //
      //-- Gerätezeit holen
      TimeSetConfiguration.loadTimeSetConfiguration(config, modbusService, inbuffer);
      task.setWorkDone(task.getWorkDone() + 1);
      //
      //-- Geräteeinstellungen Display und Beleuchtung lesen
      task.setToIndeterminate();
      task.setAction(Bundle.DeviceConfiguration_LoadDisplayConfig());
      // The display settings are read last and with the task indeterminate, because they are not
      // counted in the workload.
      DisplayConfiguration.loadDisplayConfiguration(config, modbusService, inbuffer);
      // Clears the action label so that no stale step text stays visible on the task.
      task.setAction("");
   }
}
