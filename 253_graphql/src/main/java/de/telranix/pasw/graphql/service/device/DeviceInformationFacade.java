/*
 * Wraps an optional DeviceInformation and exposes its fields as nullable values for the GraphQL
 * layer. Every getter returns null when no DeviceInformation is present, and most string getters
 * pass values through nullIfEmpty so an empty string becomes null. Several values that need
 * lookups or service calls are cached in Optional fields on first read. Because an empty Optional
 * also means "not yet computed", a value that resolves to null or empty is recomputed on every
 * call.
 */
package de.telranix.pasw.graphql.service.device;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.spi.IProjectUUIDProvider;

import java.util.Optional;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;

/**
 * Provides getters to all important fields and some extra string formatting that are used in the graphql types
 * for fields of type String.
 * <p>
 * Makes sure not to return empty strings, because in some places in the graphql API having a null value instead
 * makes a difference with how the graphql schema nullability is handled, like for example with the field typeIconUrl.
 */
public class DeviceInformationFacade {

   /**
    * Called only from Optional.map, which never passes null, so value is always non-null here.
    */
   private static String nullIfEmpty(String value) {
      return value.isEmpty() ? null : value;
   }

   /**
    * Fixed at construction; when empty, every getter returns null.
    */
   private final Optional<DeviceInformation> deviceInformation;

   // cache some of the containers data
   private Optional<String> typeIconUrl = Optional.empty();
   /**
    * Like typeIconUrl, each cache field stays filled for the facade's lifetime once it holds a
    * value.
    */
   private Optional<String> lastReading = Optional.empty();
   private Optional<String> nextReading = Optional.empty();
   private Optional<String> macAddress = Optional.empty();
   private Optional<String> connectionTypeName = Optional.empty();
   private Optional<String> serialNumber = Optional.empty();
   private Optional<String> firmwareVersion = Optional.empty();
   private Optional<String> instanceName = Optional.empty();
   private Optional<String> projectName = Optional.empty();


   public DeviceInformationFacade(Optional<DeviceInformation> deviceInformation) {
      this.deviceInformation = deviceInformation;
   }

   public Integer getDeviceId() {
      return deviceInformation.map(DeviceInformation::getDeviceId).orElse(null);
   }

   public String getDeviceIdWithProjectName() {
      // Combines the possibly null project name with the numeric device id through
      // DeviceService.combineDeviceId.
      return deviceInformation.map(di -> DeviceService.combineDeviceId(this.getProjectName(), di.getDeviceId())).orElse(null);
   }

   public String getIconUrl() {
      if (this.typeIconUrl.isEmpty()) {
         // A device entry without a device object yields null instead of failing.
         typeIconUrl = this.deviceInformation.flatMap(di -> Optional.ofNullable(di.getDevice()))
                 .map(DevicePropertyHelper::getTypeIconUrl)
                 .map(DeviceInformationFacade::nullIfEmpty);
      }
      return typeIconUrl.orElse(null);
   }

   public String getTypeUniqueName() {
      // If getDevice returns null, Optional.map turns it into an empty Optional, so the result is
      // null.
      return this.deviceInformation.map(DeviceInformation::getDevice)
              .map(IDevice::getDeviceInformation)
              .map(IDeviceInformation::getUniqueName)
              .map(DeviceInformationFacade::nullIfEmpty)
              .orElse(null);
   }

   public String getTypeDisplayName() {
      return this.deviceInformation.map(DeviceInformation::getDevice)
              .map(IDevice::getDeviceInformation)
              .map(IDeviceInformation::getDisplayName)
              .map(DeviceInformationFacade::nullIfEmpty)
              .orElse(null);
   }

   public String getDescription() {
      return this.deviceInformation.map(DeviceInformation::getDescription)
              .map(DeviceInformationFacade::nullIfEmpty)
              .orElse(null);
   }

   public String getShortName() {
      return this.deviceInformation.map(DeviceInformation::getShortName)
              .map(DeviceInformationFacade::nullIfEmpty)
              .orElse(null);
   }

   public String getShortNameAndDescription() {
      // Not filtered by nullIfEmpty, and missing parts print as "null". For example, short name
      // "P1" with a null description gives "P1 null".
      return this.deviceInformation.map(di -> String.format("%s %s", di.getShortName(), di.getDescription())).orElse(null);
   }

   public String getIpAddressOrHostname() {
      return this.deviceInformation.flatMap(di -> Optional.ofNullable(di.getDevice()))
              .flatMap(DevicePropertyHelper::getIpAddressOrHostname)
              .map(DeviceInformationFacade::nullIfEmpty)
              .orElse(null);
   }

   public String getLastReading() {
      if (lastReading.isEmpty()) {
         // Absent or non-positive sync times stay empty and are recomputed on the next call.
         this.lastReading = this.deviceInformation.flatMap(DevicePropertyHelper::getLastReading)
                 .map(DeviceInformationFacade::nullIfEmpty);
      }
      return this.lastReading.orElse(null);
   }

   public String getNextReading() {
      if (nextReading.isEmpty()) {
         // The project is taken from the device information's own lookup to resolve the auto-sync
         // time instant.
         this.nextReading = this.deviceInformation.flatMap(di -> DevicePropertyHelper.getNextReading(di, di.getLookup().lookup(IProject.class)))
                 .map(DeviceInformationFacade::nullIfEmpty);
      }
      return this.nextReading.orElse(null);
   }

   public String getConnectionTypeName() {
      if (connectionTypeName.isEmpty()) {
         connectionTypeName = this.deviceInformation.flatMap(di -> Optional.ofNullable(di.getDevice()))
                 .flatMap(DevicePropertyHelper::getConnectionTypeName)
                 .map(DeviceInformationFacade::nullIfEmpty);
      }
      return connectionTypeName.orElse(null);
   }

   public String getMacAddress() {
      if (macAddress.isEmpty()) {
         // A device without an ISystemInfoService makes map return empty, so the MAC address is
         // null.
         macAddress = this.deviceInformation.flatMap(di -> Optional.ofNullable(di.getDevice()))
                 .map(iDevice -> iDevice.getService(ISystemInfoService.class))
                 .flatMap(DevicePropertyHelper::getMacAddress)
                 .map(DeviceInformationFacade::nullIfEmpty);
      }

      return macAddress.orElse(null);
   }

   public String getSerialNumber() {
      if (serialNumber.isEmpty()) {
         // Not passed through nullIfEmpty, so an empty serial number is returned as "" and, being
         // a present Optional, is cached.
         this.serialNumber = this.deviceInformation.map(DeviceInformation::getSerialNumber);
      }
      return this.serialNumber.orElse(null);
   }

   public String getFirmwareVersion() {
      if (firmwareVersion.isEmpty()) {
         this.firmwareVersion = this.deviceInformation.flatMap(di -> Optional.ofNullable(di.getDevice()))
                 .map(iDevice -> iDevice.getService(ISystemInfoService.class))
                 .flatMap(DevicePropertyHelper::getFirmwareVersion)
                 .map(DeviceInformationFacade::nullIfEmpty);
      }
      return this.firmwareVersion.orElse(null);
   }

   public String getInstanceName() {
      if (this.instanceName.isEmpty()) {
         this.instanceName = deviceInformation.map(DevicePropertyHelper::getInstanceName)
                 .map(DeviceInformationFacade::nullIfEmpty);
      }
      return this.instanceName.orElse(null);
   }

   public String getProjectName() {
      if (this.projectName.isEmpty()) {
         // The IProject from the device's lookup is cast to the NetBeans Project that ProjectUtils
         // needs. The name also feeds getDeviceIdWithProjectName.
         this.projectName = this.deviceInformation.map(di -> ProjectUtils.getInformation((Project) di.getLookup().lookup(IProject.class)))
                 .map(ProjectInformation::getName)
                 .map(DeviceInformationFacade::nullIfEmpty);
      }
      return this.projectName.orElse(null);
   }

   public String getProjectId() {
      // Not cached: the project's UUID provider is queried on every call.
      return this.deviceInformation.map(di -> {
         final IProject iProject = di.getLookup().lookup(IProject.class);
         return iProject.getLookup().lookup(IProjectUUIDProvider.class).getUUID();
      }).map(DeviceInformationFacade::nullIfEmpty).orElse(null);
   }

   /**
    * Returns the wrapped Optional itself.
    */
   public Optional<DeviceInformation> getDeviceInformation() {
      return this.deviceInformation;
   }
}
