/*
 * Models one umg804 device instance, built from a configuration Lookup plus a per-device
 * ProxyTemplateWrapper that is published in the same lookup. It offers four connection types,
 * reports a shared static DeviceInformation and has no device dependencies. Whenever the
 * connection type changes, and whenever the chosen connection's module-port selection fires a
 * value change, the wrapper receives the currently selected device module port. This keeps the
 * template in step with the active port.
 */
package de.telranix.pasw.device.umg804.deviceimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.umg804.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg804.modbus.modbusethernet.ConnectionTypeModbusEthernetDirect;
import de.telranix.pasw.device.umg804.modbus.modbusrtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg804.moduleport.DeviceModulePortTools;
import de.telranix.pasw.device.umg804.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.umg804.templates.ProxyTemplateWrapper;

import java.beans.PropertyChangeEvent;
import java.util.List;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class Device extends AbstractDevice implements IDevice {

    /**
     * One descriptor shared by all Device instances. Its answers come only from static constants.
     */
    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    private final ProxyTemplateWrapper m_TemplateWrapper;

    private final TemplateChangeListener m_TemplateChgLstnr = new TemplateChangeListener();

    /**
     * The module-port selection element of the current connection type. It is kept so the listener
     * can be detached when the connection type is replaced, and it is null when the connection
     * type has no such element.
     */
    private Element<IDeviceModule> m_ModuleSelectionConfig;

    public Device(Lookup lookup) {
        this(lookup, new ProxyTemplateWrapper());
    }

    /**
     * The wrapper is created once and placed in a ProxyLookup alongside the caller's lookup, so it
     * can be found through this device's lookup. The field keeps a direct reference to it for
     * later port updates.
     */
    private Device(Lookup lookup, ProxyTemplateWrapper templateWrapper) {
        super(new ProxyLookup(lookup, Lookups.fixed(templateWrapper)));
        m_TemplateWrapper = templateWrapper;
    }

    @Override
    protected List<IConnectionType> buildConnTypeList() {
        return List.of( //
                new ConnectionTypeNone(), //
                new ConnectionTypeRTU(), //
                new ConnectionTypeModbusEthernet(), //
                new ConnectionTypeModbusEthernetDirect() //
        );
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }

    @Override
    protected DeviceTraitSet deviceTraits() {
        return CommonDeviceTraits.physicalDeviceTraits();
    }

    @Override
    public void setConnectionType(IConnectionType connectionType) {
        // Detach from the previous connection's selection first. Otherwise the old element would
        // keep pushing port changes into the wrapper after a switch.
        if(m_ModuleSelectionConfig != null) {
            m_ModuleSelectionConfig.removePropertyChangeListener(m_TemplateChgLstnr);
        }
        super.setConnectionType(connectionType);

        // update the template in case the deviceModulePort has changed
        final IDeviceModule deviceModulePort =
                DeviceModulePortTools.getModulePortSelection(connectionType).orElse(null);
        m_TemplateWrapper.setDeviceModulePort(deviceModulePort);

        // add listener to module port selection
        m_ModuleSelectionConfig = DeviceModulePortTools.getModulePortSelectionConfig(connectionType);
        if(m_ModuleSelectionConfig != null) {
            m_ModuleSelectionConfig.addPropertyChangeListener(m_TemplateChgLstnr);
        }
    }

    @Override
    public IDevice dependsOn() {
        return null;
    }

    @Override
    public List<IDevice> getDependingDevices() {
        return List.of();
    }

    private class TemplateChangeListener extends AbstractValueChangeListener {

        @Override
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            // Re-reads the selection from the current connection type rather than using the
            // event's value, so the wrapper gets exactly what setConnectionType would compute.
            final IDeviceModule modulePort = DeviceModulePortTools.getModulePortSelection(getConnectionType()).orElse(null);
            m_TemplateWrapper.setDeviceModulePort(modulePort);
        }

    }

}
