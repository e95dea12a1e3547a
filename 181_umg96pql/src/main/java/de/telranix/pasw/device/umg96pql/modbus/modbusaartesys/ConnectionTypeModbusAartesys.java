/*
 * A Modbus connection type over an Aartesys socket factory that adds a device module selection to
 * the base connection parameters. The one DeviceModuleSelection instance is registered as a
 * configuration element and exposed through the Lookup. It is read from the connection string
 * after the base parameters and appended after them when the string is built. It also takes part
 * in comparing settings. setupServices applies a registrator shared by every instance to the
 * device.
 */
package de.telranix.pasw.device.umg96pql.modbus.modbusaartesys;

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
import de.telranix.pasw.device.umg96pql.modbus.baseimpl.ServiceRegistrator;
import de.telranix.pasw.device.umg96pql.moduletypes.DeviceModuleListUMG96PQL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Modbus connection type via Aartesys including the device module selection
 */
public class ConnectionTypeModbusAartesys extends AbstractBaseConnTypeModbusAartesys implements IServiceFactory {

    private static final Optional<String> SOCKETFACTORY_TYPE = Optional.of("AARTESYS");

    /**
     * Built once and shared by all instances; it combines this device's service registrator with
     * the Modbus-Ethernet registrator so one setUpServices call applies both.
     */
    private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
            .addRegistrator(ServiceRegistrator.getInstance())
            .addRegistrator(ModbusEthernetRegistrator.getInstance())
            .build();

    private final Lookup m_Lookup;
    private final DeviceModuleSelection m_DeviceModuleSelection = new DeviceModuleSelection(DeviceModuleListUMG96PQL.getModuleSelectables());

    public ConnectionTypeModbusAartesys() {
        // The lookup is fixed here and never replaced, so getLookup always yields this same module
        // selection object.
        m_Lookup = Lookups.fixed(m_DeviceModuleSelection);
        registerElement(m_DeviceModuleSelection.getTypeConfig());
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
    protected void setConnParameters(Iterator<String> compIter, IElementAccessor connParamStore) {
        // Both calls consume the same iterator, so the base class must take its components first
        // and the module selection reads what remains. Swapping them would misalign parsing
        // against the order produced by getParameterListForConnectionString.
        super.setConnParameters(compIter, connParamStore);
        m_DeviceModuleSelection.setConnParameters(compIter, connParamStore);
    }

    @Override
    protected List<String> getParameterListForConnectionString() {
        final List<String> result = new ArrayList<>(super.getParameterListForConnectionString());
        result.addAll(m_DeviceModuleSelection.getParameterListForConnectionString());
        // Read-only result with base parameters first, for example base [a, b] plus module [m]
        // gives [a, b, m].
        return Collections.unmodifiableList(result);
    }

    @Override
    protected boolean compareSettings(IConnectionTypeModbusAartesys obj) {
        boolean result = super.compareSettings(obj);
        // The module selections are compared only when the base settings already match, because &&
        // short-circuits. Objects.equals treats two null selections as equal.
        return result && Objects.equals(DeviceModuleTools.getModuleSelection(this), DeviceModuleTools.getModuleSelection(obj));
    }

}
