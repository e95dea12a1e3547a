/*
 * Wraps each connection type descriptor of the device once, in the constructor, and hands those
 * wrappers out filtered by a connection mode. The mode filter first asks the device's lookup for a
 * mode mapper and falls back to the shared base mapper. An empty mapper result becomes an empty
 * set. The filtered result follows the device's own ordering of connection types and reuses the
 * wrappers from the constructor, so one descriptor maps to one wrapper object.
 */
package de.telranix.pasw.device.ui.connection.conntypeui;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.connectiontype.ConnectionMode;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionModeMapper;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.impl.connectiontype.base.connectionmode.BaseConnectionModeMapper;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class ConnectionTypeCollection
{
    private final IDevice m_Device;
    private final Map<IConnectionTypeDescr, ConnectionTypeWrapper> m_ConnTypeMap;

    public ConnectionTypeCollection(IDevice device)
    {
        m_Device = device;
        Map<IConnectionTypeDescr, ConnectionTypeWrapper> connTypeMap = new HashMap<>();
        device.getConnectionTypes()
                .stream()
                .forEach(connTypeDescr -> connTypeMap.put(connTypeDescr, new ConnectionTypeWrapper(connTypeDescr)));
        m_ConnTypeMap = connTypeMap;
    }

    public Set<IConnectionTypeDescr> getConnTypeDescrsFilteredForMode(final ConnectionMode connectionMode)
    {
        // The mapper found in the device lookup takes precedence, and the base mapper singleton is
        // asked only when that path yields nothing. Both mappers return an Optional, and an empty
        // one is turned into an empty set.
        return Optional.ofNullable(m_Device.getLookup().lookup(IConnectionModeMapper.class))
                .map(deviceModeMapper -> deviceModeMapper.getConnectionTypes(connectionMode))
                .orElseGet(() -> BaseConnectionModeMapper.getInstance().getConnectionTypes(connectionMode))
                .orElse(Collections.emptySet());
    }

    public Set<ConnectionTypeWrapper> getConnTypeDescrsFilteredForModel(ConnectionMode connMode)
    {
        Set<IConnectionTypeDescr> connTypeDescrsFilteredForMode = getConnTypeDescrsFilteredForMode(connMode);
        Set<ConnectionTypeWrapper> filteredConnectionTypeDescrs = new LinkedHashSet<>();
        // Iterates the device's list rather than the mode set, so the order follows the device and
        // the LinkedHashSet keeps it. A descriptor that is in the mode set but not on the device
        // is dropped.
        m_Device.getConnectionTypes()
                .stream()
                .filter(connTypeDescrsFilteredForMode::contains)
                .map(m_ConnTypeMap::get)
                .forEachOrdered(filteredConnectionTypeDescrs::add);
        return filteredConnectionTypeDescrs;
    }

    /**
     * Returns the wrapper built in the constructor, or null for a descriptor the device did not
     * list at construction time.
     */
    public ConnectionTypeWrapper findSelectItemForModel(IConnectionTypeDescr connType)
    {
        return m_ConnTypeMap.get(connType);
    }
}
