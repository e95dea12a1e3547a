/*
 * Resolves connection settings for a measurement group device and hooks the group's services into
 * it through ServiceRegistrator. Only the items in INHERITED_ITEMS are inherited. When the group's
 * own value for one of them is empty, getConfigItem walks up the dependsOn chain and asks each
 * ancestor's connection type in turn. The walk stops at the first non-empty value or at the end of
 * the chain.
 */
package de.telranix.pasw.device.umg801.measurementgroup.connection.parent;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionConfigItem;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.parentdevice.AbstractBaseTypeConnTypeParent;

import java.util.Optional;
import java.util.Set;

/**
 * Connection type for {@link UMG801}s {@link MeasurementGroup} functionality.
 */
public class ConnectionTypeParent extends AbstractBaseTypeConnTypeParent implements IServiceFactory
{
    private static final String EMPTY_STRING = "";
    /**
     * Only these two items are looked up in ancestors; every other item comes straight from the
     * base class.
     */
    private static final Set<IConnectionConfigItem> INHERITED_ITEMS = ImmutableSet.of(
        ConnectionConfigItem.HostName,
        ConnectionConfigItem.ConnectionType);

    private final IDevice m_Device;

    public ConnectionTypeParent(IDevice device) {
        m_Device = device;
    }

    @Override
    public void setupServices(IDevice device)
    {
        ServiceRegistrator.registerDeviceServices(device);
    }

    @Override
    public String getConfigItem(IConnectionConfigItem configItem) {
        if (!INHERITED_ITEMS.contains(configItem)) {
            return super.getConfigItem(configItem);
        }

        String value = super.getConfigItem(configItem);
        // The upward search starts only for an empty value with a parent present; a device with no
        // parent keeps its empty value.
        if (value.equals(EMPTY_STRING) && m_Device.dependsOn() != null) {
            Optional<IConnectionType> connectionTypeOfParentDevice = Optional.ofNullable(
                m_Device.dependsOn().getConnectionType());

            // A parent without a connection type also ends the search here, returning the group's
            // own empty value.
            if (connectionTypeOfParentDevice.isPresent()) {
                return getFromParentDevices(
                    connectionTypeOfParentDevice.get(),
                    m_Device.dependsOn(),
                    configItem);
            }
        }

        return value;
    }

    /**
     * Returns the first non-empty value met going up. For example, with the group empty, its
     * parent empty and the grandparent holding "host", the result is "host". If the top of the
     * chain is reached or an ancestor lacks a connection type, the last empty value read is
     * returned.
     */
    private String getFromParentDevices(IConnectionType connectionType, IDevice device, IConnectionConfigItem item) {
        String value = connectionType.getConfigItem(item);
        if (device.dependsOn() != null && value.equals(EMPTY_STRING)) {
            Optional<IConnectionType> connectionTypeOfParentDevice = Optional.ofNullable(
                device.dependsOn().getConnectionType());

            if (connectionTypeOfParentDevice.isPresent()) {
                return getFromParentDevices(
                    connectionTypeOfParentDevice.get(),
                    device.dependsOn(),
                    item);
            }
            else {
                return value;
            }
        }
        else {
            return value;
        }
    }

}
