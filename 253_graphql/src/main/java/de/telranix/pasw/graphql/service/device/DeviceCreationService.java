/*
 * Turns GraphQL device configuration inputs into devices added to a project. create first builds
 * one add-helper per input. Each helper wraps a placeholder device of the matching registered
 * type, set up with the requested connection settings and optional polling time. The resulting
 * device count is then checked against the license before the project's device manager adds the
 * devices. Each created device then receives its placeholder's polling settings and, where it
 * offers an identity service, its name and description. The created devices' DeviceInformation
 * entries are returned in input order.
 */
package de.telranix.pasw.graphql.service.device;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.services.polling.PollingTimeContainerBaseImpl;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.IDeviceManager;
import de.telranix.pasw.device.core.api.marker.IFictionalDevice;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IStoreDeviceIdentityService;
import de.telranix.pasw.device.core.service.api.services.polling.IPollingTimeContainer;
import de.telranix.pasw.device.core.service.api.services.polling.PollingItem;
import de.telranix.pasw.graphql.service.device.input.DeviceConfigInput;
import de.telranix.pasw.graphql.service.deviceConnectionType.DeviceConnectionConfig;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.project.base.devices.DeviceCountCheck;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javassist.NotFoundException;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Handles device creation.
 */
public class DeviceCreationService {
   private static final Logger LOGGER = Logger.getLogger(DeviceCreationService.class.getName());

   /**
    * Create devices by toplevel device type
    *
    * @param deviceList List of device params that identifies the {@link IDevice}
    * @param project    Project handle
    * @return The created devices
    */
   public static List<DeviceInformation> create(List<DeviceConfigInput> deviceList, IProject project) throws NotFoundException, NotLicensedException, StorageException {
      // Building the helpers first means an unknown type or an invalid connection config aborts
      // the call before the license check and before anything is added to the project.
      List<IDeviceManager.AddDeviceHelper> deviceHelpers = createAddDeviceHelpers(deviceList);
      // The count check runs against the placeholders. An over-limit request therefore fails with
      // NotLicensedException while the project is still untouched.
      checkDeviceCountLicensed(deviceHelpers, project);

      // The device manager comes from the project's own lookup, so the devices are added to this
      // project only.
      IProjectDeviceManager manager = (IProjectDeviceManager) project.getLookup().lookup(IProjectDeviceManager.class);

      try {
         // throws NotLicensedException
         manager.addDevices(deviceHelpers);
         // This loop relies on addDevices having filled in the created device of every helper; the
         // placeholder stays reachable through getDevice.
         for (IDeviceManager.AddDeviceHelper helper : deviceHelpers) {
            IDevice dummyDevice = helper.getDevice();
            // The placeholder's polling container is the PollingTimeContainerBaseImpl put into its
            // lookup by prepareDeviceParams. It holds the input's polling time, if one was given.
            IPollingTimeContainer pollTimeContainerDummyDevice = dummyDevice.getLookup().lookup(IPollingTimeContainer.class);

            IDevice createdDevice = helper.getCreatedDevice();
            IPollingTimeContainer pollTimeContainer = createdDevice.getLookup().lookup(IPollingTimeContainer.class);
            //copy default polltime to real device
            pollTimeContainer.copySettingsFrom(pollTimeContainerDummyDevice);

            // Name and description are null when the input left them out.
            updateDeviceIdentity(createdDevice, helper.getName(), helper.getDescription());
         }
      } catch (NotLicensedException ex) {
         // The license failure is logged and rethrown unchanged, so callers still receive
         // NotLicensedException.
         LOGGER.log(Level.WARNING, "error adding device, project not licensed", ex);
         throw ex;
      }

      // Each created device is mapped to the DeviceInformation in its lookup, giving one entry per
      // input in the order of deviceList.
      return deviceHelpers.stream()
              .map(IDeviceManager.AddDeviceHelper::getCreatedDevice)
              .map(device -> device.getLookup().lookup(DeviceInformation.class))
              .collect(Collectors.toList());
   }

   /**
    * Creates a list of {@link IDeviceManager.AddDeviceHelper}s.
    * @param deviceList A list of {@link DeviceConfigInput} from graphql input.
    * @return A list of {@link IDeviceManager.AddDeviceHelper}s.
    */
   private static List<IDeviceManager.AddDeviceHelper> createAddDeviceHelpers(List<DeviceConfigInput> deviceList){
      // All device types registered in the global lookup; each input's typeUniqueName is matched
      // against their getType.
      Collection<? extends IDeviceInformation> deviceInformation = Lookup.getDefault().lookupAll(IDeviceInformation.class);
      // Errors are gathered across all inputs so the caller sees every connection config problem
      // in one exception rather than only the first.
      ArrayList<String> connectionConfigErrors = new ArrayList<>();

      List<IDeviceManager.AddDeviceHelper> deviceParams = deviceList
              .stream()
              .map(deviceConfig -> {
                 // An unknown type is not collected with the other errors: the
                 // IllegalStateException leaves the stream at once and ends the whole call,
                 // discarding any errors already gathered.
                 IDeviceInformation deviceInfo = deviceInformation
                         .stream()
                         .filter(devInfo -> devInfo.getType().equals(deviceConfig.typeUniqueName()))
                         .findFirst()
                         .orElseThrow(() -> new IllegalStateException("Couldn't get device type for device '" + deviceConfig.typeUniqueName() +"'"));

                 // Only IllegalStateException from prepareDeviceParams is caught. The null
                 // returned marks the failed input and is dropped by the nonNull filter.
                 try {
                    return prepareDeviceParams(deviceConfig, deviceInfo);
                 } catch (IllegalStateException ex) {
                    String errorString = "Error in connection config for device '" + deviceConfig.typeUniqueName() + "': " + ex.getMessage();
                    LOGGER.log(Level.FINE, errorString);
                    connectionConfigErrors.add(errorString);
                    return null;
                 }
              })
              .filter(Objects::nonNull)
              .collect(Collectors.toList());
      // Any collected error fails the whole batch, with messages joined by newlines, so a partial
      // helper list is never returned.
      if (!connectionConfigErrors.isEmpty()) {
         throw new IllegalStateException(String.join("\n", connectionConfigErrors));
      }
      return deviceParams;


   }

   /**
    * Builds one add-helper from an input. The placeholder device is created by the type's own
    * creator, configured, and validated. It throws IllegalStateException when validation reports
    * problems.
    */
   public static IDeviceManager.AddDeviceHelper prepareDeviceParams(DeviceConfigInput deviceConfig, IDeviceInformation deviceInformation) {
      // The fixed lookup gives the placeholder a fresh fictional-device marker and its own polling
      // container, which the polling-time step and create later read back.
      IDevice device = deviceInformation.getDeviceCreator().createDevice(Lookups.fixed(IFictionalDevice.createNew(), new PollingTimeContainerBaseImpl()));
      // The connection type service chosen by the input's connectionType writes the input's
      // connection settings into the placeholder before they are validated.
      DeviceConnectionConfig.getDeviceConnectionTypeService(deviceConfig.deviceConnectionTypeConfig().connectionType())
              .mutateDeviceConnectionConfig(device, deviceConfig.deviceConnectionTypeConfig());

      ArrayList<String> errorList = new ArrayList<>();
      device.getConnectionType().validateSettings(errorList);
      if (!errorList.isEmpty()) {
         // The message is the string form of the error list, e.g. errors "a" and "b" give "[a,
         // b]".
         throw new IllegalStateException(String.valueOf(errorList));
      }

      // Without a polling time the container keeps its defaults; otherwise the value is set for
      // PollingItem.DEFAULT.
      if (deviceConfig.pollingTimeMs() != null) {
         IPollingTimeContainer pollingInterval = device.getLookup().lookup(IPollingTimeContainer.class);
         pollingInterval.setPollingTimeConfig(PollingItem.DEFAULT, deviceConfig.pollingTimeMs());
      }

      // Absent name and description are unwrapped to null; the final argument is passed as null.
      return new IDeviceManager.AddDeviceHelper(
              deviceConfig.typeUniqueName(),
              device,
              deviceConfig.deviceName().isPresent()
                      ? deviceConfig.deviceName().get()
                      : null,
              deviceConfig.deviceDescription().isPresent()
                      ? deviceConfig.deviceDescription().get()
                      : null,
              null);
   }

   /**
    * Counts existing project devices that have a device object and no ignore-for-count marker,
    * plus non-ignored placeholders. For example, 3 counted existing devices and 2 new ones pass 5
    * to checkDeviceCount.
    */
   private static void checkDeviceCountLicensed(List<IDeviceManager.AddDeviceHelper> deviceList, IProject project) throws NotLicensedException {
      Collection<DeviceInformation> deviceInformations = DeviceService.getAllByProject(project);
      // current count
      long currentCount = deviceInformations
              .stream()
              .map(DeviceInformation::getDevice)
              .filter(Objects::nonNull)
              .filter(DevicePredicate.IS_IGNORED_FOR_COUNT.negate())
              .count();
      // after add
      long newDeviceCount = deviceList
              .stream()
              .map(IDeviceManager.AddDeviceHelper::getDevice)
              .filter(DevicePredicate.IS_IGNORED_FOR_COUNT.negate())
              .count();
      // The long sum is narrowed to int for the check.
      DeviceCountCheck.checkDeviceCount((int) (currentCount + newDeviceCount));
   }

   private static void updateDeviceIdentity(IDevice device, String deviceName, String deviceDescription) {
      IStoreDeviceIdentityService identService = (IStoreDeviceIdentityService) device.getService(IStoreDeviceIdentityService.class);
      // Devices without an identity service keep whatever name the add step gave them.
      if (identService != null) {
         try {
            identService.sendDeviceIdentity(deviceName, deviceDescription);
         } catch (IOException e) {
            // An IOException is only logged, so the device stays created and create carries on
            // with the next helper.
            LOGGER.log(Level.INFO, "Identity of device couldn't be updated", e);
         }
         // The service is closed after both a successful send and a logged IOException.
         identService.closeService();
      }
   }


}
