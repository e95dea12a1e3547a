/*
 * Describes a Modbus RTU connection type for this device family that adds a module port selection
 * to the base serial connection and limits the offered baud rates. The selection is created per
 * instance, placed in a fixed lookup and registered as a configuration element when the object is
 * built. Validation, connection-string parsing and building, and settings comparison each run the
 * base logic first and then the selection's part. Device services are set up by a single
 * registrator shared across instances.
 */
package de.telranix.pasw.device.umg804.modbus.modbusrtu;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusRTU;
import de.telranix.pasw.device.core.connection.api.connectiontype.configuration.IElementAccessor;
import de.telranix.pasw.device.core.service.api.serviceregistration.IServiceRegistrator;
import de.telranix.pasw.device.core.service.api.services.IServiceFactory;
import de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.modbusrtu.AbstractBaseConnTypeModbusRTU;
import de.telranix.pasw.device.impl.connectiontype.base.modbus.ModbusRTURegistrator;
import de.telranix.pasw.device.impl.connectiontype.base.serviceregistrator.ServiceRegistratorBuilder;
import de.telranix.pasw.device.umg804.modbus.base.ServiceRegistrator;
import de.telranix.pasw.device.umg804.moduleport.DeviceModulePortList;
import de.telranix.pasw.device.umg804.moduleport.DeviceModulePortTools;
import de.telranix.pasw.device.umg804.moduleport.ModulePortSelection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

@SuppressWarnings("PMD.SingularField")
public class ConnectionTypeRTU extends AbstractBaseConnTypeModbusRTU implements IServiceFactory {

    /**
     * Only these three rates are offered; the set is immutable, so getSupportedBaudrates can hand
     * it out directly without callers changing it.
     */
    private static final Set<Integer> BAUDRATES = ImmutableSet.<Integer>builder()
            .add(9600, 19200, 38400)
            .build();

    /**
     * Created once for all instances; the device-specific registrator is added before the Modbus
     * RTU one.
     */
    private static final IServiceRegistrator SERVICE_REGISTRATOR = new ServiceRegistratorBuilder()
            .addRegistrator(ServiceRegistrator.getInstance())
            .addRegistrator(ModbusRTURegistrator.getInstance())
            .build();

    private final Lookup m_Lookup;
    private final ModulePortSelection m_ModulePortSelection
            = new ModulePortSelection(DeviceModulePortList.getModuleSelectables());

    public ConnectionTypeRTU() {
        // The lookup contains just the module port selection, which is how other code finds it on
        // this connection type.
        this.m_Lookup = Lookups.fixed(m_ModulePortSelection);
        registerElement(m_ModulePortSelection.getTypeConfig());
    }

    @Override
    public void setupServices(IDevice device) {
        SERVICE_REGISTRATOR.setUpServices(device);
    }

    @Override
    public Set<Integer> getSupportedBaudrates() {
        return BAUDRATES;
    }

    @Override
    public boolean validateSettings(List<String> errList) {
        boolean tempResult = super.validateSettings(errList);

        // Using & rather than && makes the selection validate and report its errors even when the
        // base check already returned false.
        return tempResult & m_ModulePortSelection.validateSettings(errList);
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    @Override
    protected void setConnParameters(Iterator<String> componentIterator, IElementAccessor eleSetter) {
        super.setConnParameters(componentIterator, eleSetter);
        // The same iterator is shared, so the selection reads the components left after the base
        // has taken its own; the order must match getParameterListForConnectionString.
        m_ModulePortSelection.setConnParameters(componentIterator, eleSetter);
    }

    @Override
    protected List<String> getParameterListForConnectionString() {
        // Base parameters first, then selection parameters, mirroring the order setConnParameters
        // reads them; the result is a new unmodifiable list.
        List<String> result = new ArrayList<>(super.getParameterListForConnectionString());
        result.addAll(m_ModulePortSelection.getParameterListForConnectionString());
        return Collections.unmodifiableList(result);
    }

    @Override
    protected boolean compareSettings(IConnectionTypeModbusRTU other) {
        boolean result = super.compareSettings(other);
        // The selection is compared only when the base settings match; Objects.equals counts two
        // empty selection results as equal.
        result = result && Objects.equals(
                DeviceModulePortTools.getModulePortSelection(this),
                DeviceModulePortTools.getModulePortSelection(other));
        return result;
    }

}
