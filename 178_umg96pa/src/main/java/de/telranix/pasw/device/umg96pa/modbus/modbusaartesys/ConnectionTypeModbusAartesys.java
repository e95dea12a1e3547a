/*
 * Modbus connection type over an Aartesys socket factory that also carries the device's module
 * selection. The constructor registers the selection's type config as a connection element and
 * exposes the selection through the lookup. When a connection string is read, setConnParameters
 * consumes the base parameters first and leaves the rest of the iterator to the module selection.
 * When one is written, getParameterListForConnectionString appends the module parameters after the
 * base ones, so reading and writing keep the same order. compareSettings also requires equal
 * module selections, and setupServices registers the device-specific and Modbus Ethernet services.
 */
package de.telranix.pasw.device.umg96pa.modbus.modbusaartesys;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusAartesys;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusaartesys.AbstractBaseConnTypeModbusAartesys;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusEthernetRegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleSelection;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg96pa.modbus.baseimpl.ServiceRegistrator;
import de.telranix.pasw.device.umg96pa.moduletypes.DeviceModuleListUMG96PA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class ConnectionTypeModbusAartesys extends
        AbstractBaseConnTypeModbusAartesys implements IServiceFactory {

    /**
     * Fixed socket factory type reported by every instance.
     */
    private static final Optional<String> SOCKETFACTORY_TYPE = Optional.
            of("AARTESYS");

    /**
     * Built once and shared by all instances; it chains the device-specific service registrator
     * with the Modbus Ethernet registrator.
     */
    private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder().
            addRegistrator(ServiceRegistrator.getInstance()).
            addRegistrator(ModbusEthernetRegistrator.getInstance()).build();

    private final Lookup m_Lookup;

    /**
     * Field initializers run before the constructor body, so the selection already exists when the
     * lookup and element registration below use it.
     */
    private final DeviceModuleSelection m_DeviceModuleSelection =
            new DeviceModuleSelection(DeviceModuleListUMG96PA.
                    getModuleSelectables());

    public ConnectionTypeModbusAartesys() {
        // Immutable lookup holding just this selection, so callers reach it through getLookup.
        m_Lookup = Lookups.fixed(m_DeviceModuleSelection);
        super.registerElement(m_DeviceModuleSelection.getTypeConfig());
    }

    @Override
    public void setupServices(IDevice device) {
        SERVICE_REGISTRATOR.setUpServices(device);
    }

    @Override
    public Optional<String> getSocketFactoryType() {
        return SOCKETFACTORY_TYPE;
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    @Override
    protected void setConnParameters(Iterator<String> componentIterator,
            IElementAccessor eleSetter) {
        // The base parameters must be read first from the shared iterator; the module selection
        // then continues from where they stopped.
        super.setConnParameters(componentIterator, eleSetter);
        //Set the Parameters from the connection string splitted into a List by ;
        m_DeviceModuleSelection.setConnParameters(componentIterator, eleSetter);
    }

    @Override
    protected List<String> getParameterListForConnectionString() {
        // Base parameters come first, then the module parameters, matching the read order in
        // setConnParameters; the returned list is unmodifiable.
        List<String> result = new ArrayList<String>(super.
                getParameterListForConnectionString());
        //Store the moduleID in the Parameterlist, because it is needed in the connection string
        result.addAll(m_DeviceModuleSelection.
                getParameterListForConnectionString());
        return Collections.unmodifiableList(result);
    }

    @Override
    protected boolean compareSettings(IConnectionTypeModbusAartesys other) {
        boolean result = super.compareSettings(other);
        // The module selections are only compared when the base settings already match.
        return result && Objects.equals(DeviceModuleTools.getModuleSelection(
                this), DeviceModuleTools.getModuleSelection(other));
    }

}
