/*
 * Configures a VMP device that has no connection of its own by wiring its services and supplying
 * two nested services. One nested service reports the devices the virtual description depends on,
 * taken from the program service. The other, at startup, touches that description and then
 * broadcasts an informational message through the first service. Both nested services reach the
 * description only through the VmpProgramService registered in setupServices, so that registration
 * must exist before they run.
 */
package de.telranix.pasw.vmp.device.impl.connectiontype;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeNone;
import de.telranix.pasw.device.core.service.api.services.IGlobalValuesService;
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
import de.telranix.pasw.sync.spi.IDeviceSyncAdditionalDevicesHint;
import de.telranix.pasw.vmp.device.impl.GlobalValuesService;
import de.telranix.pasw.vmp.device.impl.OnlineDataService;
import de.telranix.pasw.vmp.device.impl.VmpVirtualDeviceDescription;
import de.telranix.pasw.vmp.device.impl.service.VmpProgramService;
import de.telranix.pasw.vmp.device.impl.service.VmpValuesService;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ConnectionTypeNoneImpl extends AbstractBaseConnTypeNone implements IServiceFactory {
  /**
   * Shared static map for devices that cannot connect; it supplies both the list of config items
   * and their display values.
   */
  private static final ConnPropDisplayNameMap<IConnectionTypeNone> CONFIG_STRING_MAP =
      NotConnectableDeviceMapBuilder.build();

  @Override
  public List<IConnectionConfigItem> getConfigItems() {
    return CONFIG_STRING_MAP.getConfigItems();
  }

  @Override
  public String getConfigItem(IConnectionConfigItem configItem) {
    // Items with no mapped value give an empty string rather than null.
    return CONFIG_STRING_MAP.getMappedValue(configItem, this).orElse("");
  }

  @Override
  public void setupServices(IDevice device) {
    device.registerService(IValuesService.class, VmpValuesService.class);
    device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
    device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);
    device.registerService(IOnlineDataService.class, OnlineDataService.class);
    device.registerService(IDeviceSyncAdditionalDevicesHint.class, VmpDeviceSyncAdditionalDevicesHintImpl.class);
    device.registerService(IStartUpService.class, StartUpServiceImpl.class);
    device.injectService(ITypeMappingService.class, new IdentityTypeMappingService(device));
    device.registerService(IGlobalValuesService.class, GlobalValuesService.class);
    device.injectService(
        VmpProgramService.class,
        new VmpProgramService(device));
  }

  /**
   * Lets device synchronisation pull in the sub-devices a VMP device reads from.
   */
  public static class VmpDeviceSyncAdditionalDevicesHintImpl extends BaseService
      implements IDeviceSyncAdditionalDevicesHint {

    public VmpDeviceSyncAdditionalDevicesHintImpl(IDevice device) {
      super(device);
    }

    @Override
    public Collection<DeviceInformation> getAdditionalDevices() {
      final VmpProgramService service =
          this.getDevice().getService(VmpProgramService.class);
      final VmpVirtualDeviceDescription deviceDescription = service.getVirtualDeviceDescription();
      final Collection<DeviceInformation> requiredDevices;
      // With no description yet available, an empty list is returned instead of null.
      if (deviceDescription != null) {
        requiredDevices = deviceDescription.getRequiredDevices();
      } else {
        requiredDevices = Collections.emptyList();
      }
      return requiredDevices;
    }
  }

  public static class StartUpServiceImpl extends BaseService implements IStartUpService {

    public StartUpServiceImpl(final IDevice device) {
      super(device);
    }

    /**
     * Requests the virtual description before sending "AdditionalDevicesUpdate", so listeners are
     * told after that call returns. The program service is closed in finally even if sending
     * fails. Nothing happens when the device has no VmpProgramService.
     */
    @Override
    public void onStartup() {
      final VmpProgramService vmpProgramService =
          this.getDevice().getService(VmpProgramService.class);
      if (vmpProgramService != null) {
        try {
          vmpProgramService.getVirtualDeviceDescription();
          var deviceSyncAdditionalDevicesHintService = this.getDevice().getService(IDeviceSyncAdditionalDevicesHint.class);
          deviceSyncAdditionalDevicesHintService.sendMessage(new Message(MessageType.Informational, "AdditionalDevicesUpdate"));
        } finally {
          vmpProgramService.closeService();
        }
      }
    }
  }
}
