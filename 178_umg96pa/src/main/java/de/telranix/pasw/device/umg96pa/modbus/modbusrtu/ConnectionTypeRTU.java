/*
 * Modbus RTU connection type that carries the device's module selection and supports parity and
 * stop bits as extra parameters. The lookup and the registered element share one
 * DeviceModuleSelection. The connection string is read and written in the same order: base
 * parameters, one module ID, then the remaining shared parameters. Keeping both methods in step is
 * what lets a saved string load back into the same settings. compareSettings also requires equal
 * module selections, and setupServices registers the device-specific and Modbus RTU services.
 */
package de.telranix.pasw.device.umg96pa.modbus.modbusrtu;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusRTU;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusrtu.AbstractBaseConnTypeModbusRTU;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusRTURegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleSelection;
import de.telranix.pasw.device.umg103plusbase.devicemodule.DeviceModuleTools;
import de.telranix.pasw.device.umg96pa.modbus.baseimpl.ServiceRegistrator;
import de.telranix.pasw.device.umg96pa.moduletypes.DeviceModuleListUMG96PA;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class ConnectionTypeRTU extends AbstractBaseConnTypeModbusRTU
        implements IServiceFactory {

    /**
     * Shared by all instances and never modified after the static block.
     */
    private static final Set<Integer> BAUDRATES;

    static {
        // LinkedHashSet keeps insertion order, so the rates are reported ascending from 9600 to
        // 115200.
        Set<Integer> baudRates = new LinkedHashSet<>(5);
        baudRates.add(9600);
        baudRates.add(19200);
        baudRates.add(38400);
        baudRates.add(57600);
        baudRates.add(115200);
        BAUDRATES = baudRates;
    }

    /**
     * Built once and shared; it chains the device-specific service registrator with the Modbus RTU
     * registrator.
     */
    private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder().
            addRegistrator(ServiceRegistrator.getInstance()).
            addRegistrator(ModbusRTURegistrator.getInstance()).build();

    private final Lookup m_Lookup;

    private final DeviceModuleSelection m_DeviceModuleSelection;

    /**
     * Default selection offers the full module list of this device type.
     */
    public ConnectionTypeRTU() {
        this(new DeviceModuleSelection(DeviceModuleListUMG96PA.
                getModuleSelectables()));
    }

    /**
     * The given selection is shared with the lookup and the registered element, so a change
     * through either is seen by the other.
     */
    public ConnectionTypeRTU(DeviceModuleSelection moduleSelect) {
        // Tells the base class to handle parity and stop bits in addition to its standard RTU
        // parameters.
        super(Collections.singleton(SupportedExtraParams.PARITY_AND_STOPBITS));
        m_DeviceModuleSelection = moduleSelect;
        m_Lookup = Lookups.fixed(m_DeviceModuleSelection);
        super.registerElement(m_DeviceModuleSelection.getTypeConfig());
    }

    @Override
    public void setupServices(IDevice device) {
        SERVICE_REGISTRATOR.setUpServices(device);
    }

    @Override
    public Set<Integer> getSupportedBaudrates() {
        // Each call wraps the shared static set in a read-only view, so callers cannot alter it.
        return Collections.unmodifiableSet(BAUDRATES);
        //Refactoring: This function returns all possible baudrates for the supported
        //             devive, but the Connection Type that implements this is 
        //             always tied to one Device Type, at least until this
        //             interface is redesigned and we have to do this
        //             static-Lookup business.
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    @Override
    protected void setConnParameters(Iterator<String> componentIterator,
            IElementAccessor eleSetter) {
        // Base parameters must be consumed first; the module ID follows them in the iterator.
        super.setConnParameters(componentIterator, eleSetter);

        // When no module ID can be decoded at this position, the module default is used instead.
        final IDeviceModule type = DeviceModuleTools.
                decodeFromStringIterator(componentIterator,
                        m_DeviceModuleSelection).orElse(
                        DeviceModuleSelection.getModuleDefault());
        m_DeviceModuleSelection.getTypeConfig().setInitialValue(type);
        // Must run after the module ID is read, since the remaining shared parameters follow it in
        // the string.
        setRemainingSharedConnParameters(componentIterator, eleSetter);
    }

    @Override
    protected List<String> getParameterListForConnectionString() {
        List<String> result = new ArrayList<String>(super.
                getParameterListForConnectionString());
        // Module ID goes after the base parameters and before the remaining shared ones, mirroring
        // setConnParameters; moving it would shift every later field when the string is read back.
        result.add(DeviceModuleTools.deviceModuleToID(m_DeviceModuleSelection.
                getType()));
        result.addAll(getRemainingSharedConnParametersForConnectionString());
        return Collections.unmodifiableList(result);
    }

    @Override
    protected boolean compareSettings(IConnectionTypeModbusRTU other) {
        boolean result = super.compareSettings(other);
        // The module selections are only compared when the base settings already match.
        result = result && Objects.equals(DeviceModuleTools.getModuleSelection(
                this), DeviceModuleTools.getModuleSelection(other));
        return result;
    }

}
