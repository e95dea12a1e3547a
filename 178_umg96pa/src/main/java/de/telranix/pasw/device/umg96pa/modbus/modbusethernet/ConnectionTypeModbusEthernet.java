/*
 * Modbus TCP connection type that carries the device's module selection. The lookup and the
 * registered connection element both refer to one DeviceModuleSelection. Reading a connection
 * string takes the base parameters, then one module ID. Writing one appends the current module's
 * ID after the base parameters, so a string written here is read back into the same selection.
 * compareSettings also requires equal module selections, and setupServices registers the
 * device-specific and Modbus Ethernet services.
 */
package de.telranix.pasw.device.umg96pa.modbus.modbusethernet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusEthernet;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusethernet.AbstractBaseConnTypeModbusEthernet;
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

public class ConnectionTypeModbusEthernet extends
        AbstractBaseConnTypeModbusEthernet implements IServiceFactory {

    /**
     * Built once and shared by all instances; it chains the device-specific service registrator
     * with the Modbus Ethernet registrator.
     */
    private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder().
            addRegistrator(ServiceRegistrator.getInstance()).
            addRegistrator(ModbusEthernetRegistrator.getInstance()).build();

    private final Lookup m_Lookup;

    private final DeviceModuleSelection m_DeviceModuleSelection;

    /**
     * Default selection offers the full module list of this device type.
     */
    public ConnectionTypeModbusEthernet() {
        this(new DeviceModuleSelection(DeviceModuleListUMG96PA.
                getModuleSelectables()));
    }

    /**
     * The given selection is shared with the lookup and the registered element, so a change made
     * through either is seen by the other.
     */
    public ConnectionTypeModbusEthernet(DeviceModuleSelection moduleSelect) {
        m_DeviceModuleSelection = moduleSelect;
        m_Lookup = Lookups.fixed(m_DeviceModuleSelection);
        super.registerElement(m_DeviceModuleSelection.getTypeConfig());
    }

    @Override
    public void setupServices(IDevice device) {
        SERVICE_REGISTRATOR.setUpServices(device);
    }

    @Override
    public Optional<String> getSocketFactoryType() {
        // Empty: no special socket factory is requested.
        return Optional.empty();
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    @Override
    protected void setConnParameters(Iterator<String> componentIterator,
            IElementAccessor eleSetter) {
        super.setConnParameters(componentIterator, eleSetter);

        // Decodes the module ID that follows the base parameters; when decoding yields nothing,
        // for example when the string ends after the base part, the module default is used
        // instead.
        final IDeviceModule type = DeviceModuleTools.
                decodeFromStringIterator(componentIterator,
                        m_DeviceModuleSelection).orElse(
                        DeviceModuleSelection.getModuleDefault());
        // Sets the element's initial value.
        m_DeviceModuleSelection.getTypeConfig().setInitialValue(type);
    }

    @Override
    protected List<String> getParameterListForConnectionString() {
        List<String> result = new ArrayList<String>(super.
                getParameterListForConnectionString());
        // Written as a single ID at the same position setConnParameters reads it from.
        result.add(DeviceModuleTools.deviceModuleToID(m_DeviceModuleSelection.
                getType()));
        return Collections.unmodifiableList(result);
    }

    @Override
    protected boolean compareSettings(IConnectionTypeModbusEthernet other) {
        boolean result = super.compareSettings(other);
        // The module selections are only compared when the base settings already match.
        result = result && Objects.equals(DeviceModuleTools.getModuleSelection(
                this), DeviceModuleTools.getModuleSelection(other));
        return result;
    }

}
