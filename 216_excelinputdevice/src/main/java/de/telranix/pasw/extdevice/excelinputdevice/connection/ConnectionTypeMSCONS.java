/*
 * Connection type for MSCONS input that gives a device a smaller set of services than the CSV
 * type. These are configuration, dummy supported-values and values services, a sync publisher and
 * a storage service. Only one object, a new IMarkerMSCONS, is placed into the InstanceContent
 * supplied at construction. The configuration item map is built once per class and exposes only
 * the connection type, shown by its translated name.
 */
package de.telranix.pasw.extdevice.excelinputdevice.connection;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;
import de.telranix.pasw.device.core.config.api.services.IConfigurationService;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeMSCONS;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.core.service.api.services.ISupportedValuesService;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.core.storage.api.services.IStorageService;
import de.telranix.pasw.device.impl.connection.base.connpropertydisplay.ConnPropDisplayNameMap;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.di.AbstractBaseTypeConnTypeMSCONS;
import de.telranix.pasw.device.impl.service.services.impl.valuesservice.DummySupportedValuesService;
import de.telranix.pasw.extdevice.excelinputdevice.api.IMarkerMSCONS;
import de.telranix.pasw.extdevice.excelinputdevice.services.ConfigurationService;
import de.telranix.pasw.extdevice.excelinputdevice.services.DeviceSyncPublisherService;
import de.telranix.pasw.extdevice.excelinputdevice.services.mscons.DummyValuesService;
import de.telranix.pasw.extdevice.excelinputdevice.services.mscons.StorageService;
import de.telranix.pasw.sync.spi.IDeviceSyncPublisher;

import java.util.List;

import org.openide.util.lookup.InstanceContent;

public class ConnectionTypeMSCONS extends AbstractBaseTypeConnTypeMSCONS implements IServiceFactory
{

    /**
     * Shared by all instances and built once when the class is loaded.
     */
    private static final ConnPropDisplayNameMap<IConnectionTypeMSCONS> CONFIG_STRING_MAP = build();

    private static ConnPropDisplayNameMap<IConnectionTypeMSCONS> build()
    {
        ConnPropDisplayNameMap<IConnectionTypeMSCONS> itemStringMap = new ConnPropDisplayNameMap<>();

        itemStringMap.addConfigItem(ConnectionConfigItem.ConnectionType, connType -> connType.getConnectionType().getTranslation());

        return itemStringMap;
    }

    /**
     * Lookup content owned by the creator. Only the marker is added here.
     */
    private final InstanceContent m_DeviceInstanceContent;

    public ConnectionTypeMSCONS(InstanceContent instanceContent)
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
        // Added before any service is set up. Each call to setupServices adds another new marker
        // to the content.
        m_DeviceInstanceContent.add(IMarkerMSCONS.createNew());

        device.registerService(IConfigurationService.class, ConfigurationService.class);

        device.registerService(ISupportedValuesService.class, DummySupportedValuesService.class);
        device.injectService(IDeviceSyncPublisher.class, new DeviceSyncPublisherService(device));

        // Values come from a dummy service, while storage is handled by a StorageService built
        // around the same device.
        device.injectService(IValuesService.class, new DummyValuesService(device));
        device.injectService(IStorageService.class, new StorageService(device));
    }

}
