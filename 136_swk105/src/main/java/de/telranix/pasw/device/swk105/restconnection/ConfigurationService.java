/*
 * Reads and writes a device's configuration over its REST connection. A configuration starts as a
 * Configuration object that every IConfigItemInjector found in the default Lookup fills with
 * items; loading then runs an XML reader and a protobuf reader over it in turn, and saving runs
 * the matching XML and protobuf savers before committing. Each operation runs inside a one-step
 * progress task, and failures are not thrown to the caller but logged and sent as error messages
 * through sendMessage.
 */
package de.telranix.pasw.device.swk105.restconnection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.config.ext.api.configuration.IConfigItemInjector;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeRestClient;
import de.telranix.pasw.device.core.service.api.services.NoConfigurationFoundException;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.swk105.configuration.Configuration;
import de.telranix.pasw.device.swk105.configuration.declaration.IConfigLoaderSWK105;
import de.telranix.pasw.device.swk105.configuration.declaration.IConfigSaverSWK105;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.ConfigReaderProtoBuf;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.ConfigSaverProtoBuf;
import de.telranix.pasw.device.swk105.rest.configitems.xml.ConfigReaderXML;
import de.telranix.pasw.device.swk105.rest.configitems.xml.ConfigSaverXML;
import de.telranix.pasw.tasks.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class ConfigurationService extends BaseService
        implements IConfigurationService {

   public ConfigurationService(IDevice device) {
      super(device);
   }

   /**
    * Injectors are looked up on every call, so each new configuration gets the items of the
    * injectors registered at that moment.
    */
   private Configuration createInternalConfiguration() {
      Configuration result = new Configuration(getDevice());
      final Collection<? extends IConfigItemInjector> injectors = Lookup.getDefault().
              lookupAll(IConfigItemInjector.class);
      injectors.stream().forEach(itemInjector -> itemInjector.injectConfigItems(result, getDevice()));
      return result;
   }

   @Override
   public IConfiguration createEmptyConfiguration() {
      return createInternalConfiguration();
   }

   @Override
   public IConfiguration getConfiguration() throws NoConfigurationFoundException {
      Configuration config = createInternalConfiguration();
      updateConfiguration(config);
      return config;
   }

   public IConfiguration getLastConfiguration() throws NoConfigurationFoundException {
      throw new UnsupportedOperationException("Not supported yet.");
   }

   public IConfiguration getConfiguration(long date) throws NoConfigurationFoundException {
      throw new UnsupportedOperationException("Not supported yet.");
   }

   @Override
   public void updateConfiguration(IConfiguration config) {
      Task task = new Task(Bundle.DeviceConfiguration_LoadConfig(), null);
      this.submitTask(task);
      task.setWorkload(1);
      task.setWorkDone(0);
      // Any exception, including unchecked ones, is reported as the localized read error and the
      // method returns normally; the finally block still completes the task.
      try {
         updateConfigIntern(config, task);
      } catch (Exception ex) {
         String errmsg = Bundle.ConfigurationService_ErrorReadingDeviceConfiguration();
         handleExceptionMessage(errmsg, ex);
         return;
      } finally {
         task.setWorkDone(task.getWorkload());
      }
   }

   private void updateConfigIntern(IConfiguration config, Task taskBar) throws IOException {
      // Obtained before the try so its finally block can close it however the loading ends.
      IDeviceValueService devValSrvc = getDevice().getService(IDeviceValueService.class);
      try {
         sendMessage(new Message(MessageType.Debug, "Updating configuration"));

         List<IConfigLoaderSWK105> loaderList = new ArrayList<>();
         // Shared by both loaders, which record non-fatal problems here instead of throwing; each
         // entry becomes one error message after all loaders ran.
         List<String> errMessages = new ArrayList<>(10);
         loaderList.add(new ConfigReaderXML(getConnType(), errMessages, devValSrvc));
         loaderList.add(new ConfigReaderProtoBuf(getConnType(), errMessages));

         // XML runs before protobuf; a loader that throws stops the loop and skips the progress
         // step below.
         for (IConfigLoaderSWK105 loader : loaderList) {
            loader.loadConfig(config);
         }

         if (!errMessages.isEmpty()) {
             errMessages.stream().forEach(errMsg -> sendMessage(new Message(MessageType.Error, errMsg)));
         }

      } finally {
         devValSrvc.closeService();
      }

      taskBar.setAction(Bundle.DeviceConfiguration_ConfigdataLoaded());
      taskBar.progress();
      sendMessage(new Message(MessageType.Debug, "Configuration updated"));
   }

   @Override
   public void saveConfiguration(IConfiguration config) {
      Task task = new Task(Bundle.DeviceConfiguration_SendConfig(), null);
      task.setWorkload(1);
      task.setWorkDone(0);
      this.submitTask(task);

      try {
         saveConfigIntern(config, task);
      } catch (Exception ioe) {
         String errmsg = Bundle.ConfigurationService_ErrorSendingDeviceConfiguration();
         handleExceptionMessage(errmsg, ioe);
         return;
      } finally {
         task.setWorkDone(task.getWorkload());
      }
   }

   /**
    * The savers share one error list like the loaders; the configuration is committed once both
    * savers return without throwing, even if they recorded error messages, while an exception
    * skips the commit.
    */
   private void saveConfigIntern(IConfiguration config, Task taskBar) throws IOException {
      sendMessage(new Message(MessageType.Debug, "storing configuration"));

      List<IConfigSaverSWK105> saverList = new ArrayList<>();
      List<String> errMessages = new ArrayList<>(10);
      saverList.add(new ConfigSaverXML(getConnType(), errMessages));
      saverList.add(new ConfigSaverProtoBuf(getConnType(), errMessages));

      for (IConfigSaverSWK105 saver : saverList) {
         saver.saveConfig(config);
      }

      if (!errMessages.isEmpty()) {
          errMessages.stream().forEach(errMsg -> sendMessage(new Message(MessageType.Error, errMsg)));
      }

      taskBar.setAction(Bundle.DeviceConfiguration_ConfigdataSended());
      taskBar.progress();

      config.commit();
      sendMessage(new Message(MessageType.Informational, "Configuration transmitted to device"));
   }

   /**
    * Example: read error text "E" for a device named "D" becomes "E (D)", logged at SEVERE with
    * the exception and sent as an error message carrying it.
    */
   private void handleExceptionMessage(String errmsg, Exception exc) {
      String name = getDeviceName();
      String errString = String.format("%s (%s)", errmsg, name);
      Logger.getLogger(ConfigurationService.class.getName()).log(Level.SEVERE, errString, exc);
      Message errMsg = new Message(MessageType.Error, errString, exc);
      sendMessage(errMsg);
   }

    /**
     * Cast to the REST client type that the reader and saver classes take.
     */
    private IConnectionTypeRestClient getConnType() {
        return (IConnectionTypeRestClient) getDevice().getConnectionType(ConnectionTypes.RestClient);
    }

}
