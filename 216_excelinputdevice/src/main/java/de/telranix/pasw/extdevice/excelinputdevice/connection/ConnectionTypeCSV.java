/*
 * Connection type for CSV input that builds a device's services when the device is set up. Some
 * services are registered by class, some are injected as instances built around the device, and
 * four objects are added to the InstanceContent passed in at construction. The configuration item
 * map is built once per class and exposes only the connection type, shown by its translated name.
 * setupServices reads the DeviceInformation from the device's lookup first because ValueFetcher is
 * built from it.
 */
package de.telranix.pasw.extdevice.excelinputdevice.connection;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlineValuesService;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.IdentityTypeMappingService;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.ConnPropDisplayNameMap;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.di.AbstractBaseTypeConnTypeCSV;
import de.telranix.pasw.device.impl.service.services.impl.onlinedata.DummyOnlineValuesService;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.extdevice.excelinputdevice.api.v2.IDataService;
import de.telranix.pasw.extdevice.excelinputdevice.services.ConfigurationService;
import de.telranix.pasw.extdevice.excelinputdevice.services.CopyDeviceService;
import de.telranix.pasw.extdevice.excelinputdevice.services.DeviceSyncPublisherService;
import de.telranix.pasw.extdevice.excelinputdevice.services.csv.v2.DataInputContentService;
import de.telranix.pasw.extdevice.excelinputdevice.services.csv.v2.DataInputDataService;
import de.telranix.pasw.extdevice.excelinputdevice.services.csv.v2.OnlineValueService;
import de.telranix.pasw.extdevice.excelinputdevice.services.csv.v2.ValueDescService;
import de.telranix.pasw.extdevice.excelinputdevice.services.csv.v2.ValuesService;
import de.telranix.pasw.extdevice.excelinputdevice.values.v2.ValueFetcher;
import de.telranix.pasw.sync.spi.IDeviceSyncPublisher;

import java.util.List;

import org.openide.util.lookup.InstanceContent;

public class ConnectionTypeCSV extends AbstractBaseTypeConnTypeCSV implements IServiceFactory
{

    /**
     * Shared by all instances and built once when the class is loaded.
     */
    private static final ConnPropDisplayNameMap<IConnectionType> CONFIG_STRING_MAP = build();

    private static ConnPropDisplayNameMap<IConnectionType> build()
    {
        ConnPropDisplayNameMap<IConnectionType> itemStringMap = new ConnPropDisplayNameMap<>();
        // Only the ConnectionType item is mapped; its display text is the translation of the
        // connection type.
        itemStringMap.addConfigItem(ConnectionConfigItem.ConnectionType, connType -> connType.getConnectionType().getTranslation());

        return itemStringMap;
    }

    /**
     * Objects added to this content become visible through the lookup built on it, not through the
     * device's service registry.
     */
    private final InstanceContent m_DeviceInstanceContent;

    public ConnectionTypeCSV(InstanceContent instanceContent)
    {
        super();
        m_DeviceInstanceContent = instanceContent;
    }

    @Override
    public List<IConnectionConfigItem> getConfigItems()
    {
        return CONFIG_STRING_MAP.getConfigItems();
    }

    @Override
    public String getConfigItem(IConnectionConfigItem configItem)
    {
        // Items that are not in the map yield an empty string instead of null.
        return CONFIG_STRING_MAP.getMappedValue(configItem, this).orElse("");
    }

    @Override
    public void setupServices(IDevice device)
    {
        // Read before any service is created because ValueFetcher takes it as its only constructor
        // argument.
        DeviceInformation dInfo = device.getLookup().lookup(DeviceInformation.class);

        device.registerService(IConfigurationService.class, ConfigurationService.class);

        // These four go into the instance content rather than being registered with the device.
        // Each call to setupServices adds a new set of them.
        m_DeviceInstanceContent.add(new ValueFetcher(dInfo));
        m_DeviceInstanceContent.add(new ValueDescService(device));
        m_DeviceInstanceContent.add(new DataInputContentService(device));
        m_DeviceInstanceContent.add(new CopyDeviceService(device));

        // registerService is given only a class, whereas injectService is given a finished
        // instance bound to this device.
        device.registerService(IDataService.class, DataInputDataService.class);
        device.injectService(IValuesService.class, new ValuesService(device));
        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
        device.injectService(IDeviceSyncPublisher.class, new DeviceSyncPublisherService(device));

        // Online data comes from OnlineValueService, while online values come from a dummy
        // service.
        device.registerService(IOnlineDataService.class, OnlineValueService.class);
        device.registerService(IOnlineValuesService.class, DummyOnlineValuesService.class);

        // Types are mapped one to one through the identity mapping service.
        device.injectService(ITypeMappingService.class, new IdentityTypeMappingService(device));
    }

}
