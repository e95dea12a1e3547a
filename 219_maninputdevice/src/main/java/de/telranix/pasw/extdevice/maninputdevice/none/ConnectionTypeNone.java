/*
 * Describes a device that has no physical connection and also acts as the service factory for the
 * manual input device. Its connection properties come from a single shared map built for devices
 * that cannot connect, and an item without a mapped value yields an empty string. setupServices
 * binds six service interfaces to implementation classes on the device. It then injects two ready
 * instances tied to that device: a sync publisher and an identity type mapping.
 */
package de.telranix.pasw.extdevice.maninputdevice.none;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeNone;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.service.api.services.IValueInputService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.impl.IdentityTypeMappingService;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.ConnPropDisplayNameMap;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.NotConnectableDeviceMapBuilder;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.noneconection.AbstractBaseConnTypeNone;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.extdevice.maninputdevice.declaration.IConfigParserService;
import de.telranix.pasw.extdevice.maninputdevice.declaration.IConfigTextLoaderService;
import de.telranix.pasw.extdevice.maninputdevice.services.ConfigParserService;
import de.telranix.pasw.extdevice.maninputdevice.services.ConfigTextLoaderService;
import de.telranix.pasw.extdevice.maninputdevice.services.ConfigurationService;
import de.telranix.pasw.extdevice.maninputdevice.services.ValueInputService;
import de.telranix.pasw.extdevice.maninputdevice.services.ValuesService;
import de.telranix.pasw.sync.api.IDeviceSyncHub;
import de.telranix.pasw.sync.spi.IDeviceSyncPublisher;

import java.util.List;

 public class ConnectionTypeNone extends AbstractBaseConnTypeNone implements IServiceFactory  {

    /**
     * Built once in a static field and shared by every instance. Each lookup passes the current
     * instance in to get its value.
     */
    private static final ConnPropDisplayNameMap<IConnectionTypeNone> CONFIG_STRING_MAP = NotConnectableDeviceMapBuilder.build();

    @Override
    public List<IConnectionConfigItem> getConfigItems() {
        return CONFIG_STRING_MAP.getConfigItems();
    }

    @Override
    public String getConfigItem(IConnectionConfigItem configItem) {
        // Falls back to an empty string when the map gives no value for the item.
        return CONFIG_STRING_MAP.getMappedValue(configItem, this).orElse("");
    }

    @Override
    public void setupServices(IDevice device) {

        // registerService receives implementation classes, while the last two calls receive
        // instances created here for the given device.
        device.registerService(IValueInputService.class, ValueInputService.class);
        device.registerService(IConfigurationService.class, ConfigurationService.class);
        device.registerService(IConfigTextLoaderService.class, ConfigTextLoaderService.class);
        device.registerService(IValuesService.class, ValuesService.class);
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
        device.registerService(IConfigParserService.class, ConfigParserService.class);
        device.injectService(IDeviceSyncPublisher.class, new DeviceSyncPublisherImpl(device));
        device.injectService(ITypeMappingService.class, new IdentityTypeMappingService(device));
    }

    /**
     * Holds the sync hub that is responsible for this device. The hub stays null until
     * setResponsibleHub is called, and neither closeService nor invalidate clears it.
     */
    public static class DeviceSyncPublisherImpl extends BaseService implements IDeviceSyncPublisher {

        private IDeviceSyncHub m_ResponsibleHub;

        public DeviceSyncPublisherImpl(final IDevice device) {
            super(device);
        }

        public void setResponsibleHub(final IDeviceSyncHub hub) {
            m_ResponsibleHub = hub;
        }

        @Override
        public IDeviceSyncHub getResponsibleHub() {
            // Returns null until a hub has been set.
            return m_ResponsibleHub;
        }

        @Override
        public void closeService() {

        }

        public void invalidate() {

        }

    }
}
