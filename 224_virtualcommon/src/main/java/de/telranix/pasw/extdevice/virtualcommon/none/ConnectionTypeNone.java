/*
 * Provides a connection type for a device that has no physical connection and, as a service
 * factory, attaches the virtual-device services to an IDevice. Config items come from one static
 * map built for not-connectable devices. setupServices registers service implementations by
 * interface and injects two instances built for the device, one of them a ProgramService. The two
 * nested services fetch that ProgramService from the device. One reports the devices its
 * description requires, and the other requests the description at startup and then closes the
 * service.
 */
package de.telranix.pasw.extdevice.virtualcommon.none;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeNone;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.IStartUpService;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.impl.IdentityTypeMappingService;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.ConnPropDisplayNameMap;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.NotConnectableDeviceMapBuilder;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.extdevice.virtualcommon.VirtualDeviceDescription;
import de.telranix.pasw.extdevice.virtualcommon.services.ConfigurationService;
import de.telranix.pasw.extdevice.virtualcommon.services.OnlineValueService;
import de.telranix.pasw.extdevice.virtualcommon.services.ProgramService;
import de.telranix.pasw.extdevice.virtualcommon.services.ValuesService;
import de.telranix.pasw.sync.spi.IDeviceSyncAdditionalDevicesHint;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ConnectionTypeNone extends AbstractBaseConnTypeNone
                                implements IServiceFactory {

   /** mapping between {@link IConnectionTypeNone} config items
    * and the actual fields of the class. */
   private static final ConnPropDisplayNameMap<IConnectionTypeNone> CONFIG_STRING_MAP =
         NotConnectableDeviceMapBuilder.build();

   @Override
   public List<IConnectionConfigItem> getConfigItems() {
      return CONFIG_STRING_MAP.getConfigItems();
   }

   @Override
   public String getConfigItem(final IConnectionConfigItem pCI) {
      // An item with no mapped value gives an empty string instead of null, so callers never
      // receive null here.
      return CONFIG_STRING_MAP.getMappedValue(pCI, this).orElse("");
   }

   @Override
   public void setupServices(final IDevice pDevice) {
      // The registerService calls pass implementation classes, while the last two calls hand over
      // instances already constructed for this device.
      pDevice.registerService(IConfigurationService.class, ConfigurationService.class);
      pDevice.registerService(IValuesService.class, ValuesService.class);
      pDevice.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
      pDevice.registerService(IOnlineDataService.class, OnlineValueService.class);
      pDevice.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
      pDevice.registerService(IDeviceSyncAdditionalDevicesHint.class, DeviceSyncAdditionalDevicesHintImpl.class);
      pDevice.registerService(IStartUpService.class, StartUpServiceImpl.class);
      pDevice.injectService(ITypeMappingService.class, new IdentityTypeMappingService(pDevice));
      // ProgramService is injected under its own class rather than an interface, and that class is
      // the key the other services use with getService.
      pDevice.injectService(ProgramService.class, new ProgramService(pDevice));
   }

   public static class DeviceSyncAdditionalDevicesHintImpl extends BaseService implements IDeviceSyncAdditionalDevicesHint {
      public DeviceSyncAdditionalDevicesHintImpl(final IDevice pDevice) {
         super(pDevice);
      }

      @Override
      public Collection<DeviceInformation> getAdditionalDevices() {
         // The result of getService is used directly, so this hint relies on setupServices having
         // injected the ProgramService.
         final ProgramService service = getDevice().getService(ProgramService.class);
         VirtualDeviceDescription deviceDescription = service.getDeviceDescription();
         final Collection<DeviceInformation> requiredDevices;
         // With no description the hint returns an empty list rather than null.
         if (deviceDescription != null) {
            requiredDevices = deviceDescription.getRequiredDevices();
         } else {
            requiredDevices = Collections.emptyList();
         }
         return requiredDevices;
      }

   }

   public static class StartUpServiceImpl extends BaseService implements IStartUpService {
      public StartUpServiceImpl(IDevice pDevice) {
         super(pDevice);
      }

      @Override
      public void onStartup() {
         // Unlike the hint above, this checks for a missing ProgramService and then does nothing.
         ProgramService service = getDevice().getService(ProgramService.class);
         if (service != null) {
            try {
               // The returned description is discarded; the call is made only for its effect on
               // the ProgramService, and finally closes the service even if it throws.
               service.getDeviceDescription();
            } finally {
               service.closeService();
            }
         }
      }
   }

}
