/*
 * Represents a generic Modbus device that fixes its connection types at construction and lazily
 * attaches a Modbus XML template taken from the project. The constructor asks buildConnTypeList
 * for the none, RTU and Ethernet types and indexes them by descriptor in insertion order;
 * getConnectionTypes and getConnectionType then read that map. getXMLModbusTemplate finds the
 * project's ModbusTemplateConfig through the device lookup and caches its answer in m_Template,
 * which setXMLTemplate can overwrite directly. Static device data comes from one shared
 * DeviceInformation.
 */
package de.telranix.pasw.device.genericmodbus;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionTypeDescr;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.genericmodbus.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.genericmodbus.modbus.modbusrtu.ConnectionTypeRTU;
import de.telranix.pasw.device.genericmodbus.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.genericmodbus.tools.ModbusTemplateConfig;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.ITemplateWrapper;
import de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile.TemplateWrapper;
import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;
import de.telranix.pasw.project.api.IProject;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.locks.Lock;

import org.openide.util.Lookup;

public class Device extends AbstractDevice implements IDevice {

    public static final Charset DEVICE_CHARSET = Charset.forName("ISO-8859-1");
    private final static DeviceInformation DEVICE_INFORMATION = new DeviceInformation();
    private final Map<IConnectionTypeDescr, IConnectionType> m_ConnectionTypeMap;
    /**
     * Tri-state cache: null means not yet resolved, an empty Optional means resolved with no
     * template, and a present value holds the wrapper.
     */
    private Optional<ITemplateWrapper> m_Template = null;
    /**
     * Guards m_Template for both the lazy load and setXMLTemplate.
     */
    private final Object m_TemplateLock = new Object();

    public Device(Lookup lookup) {
        super(lookup);
        final List<IConnectionType> connTypeList = buildConnTypeList();
        // LinkedHashMap keeps the buildConnTypeList order, so getConnectionTypes lists none, RTU,
        // Ethernet; a duplicate descriptor would replace the earlier type but keep its first
        // position.
        final Map<IConnectionTypeDescr, IConnectionType> connTypeMap = new LinkedHashMap<>(connTypeList.size());
        connTypeList.stream().forEachOrdered(t -> {
            final IConnectionType type = connTypeMap.put(t.getConnectionType(), t);
        });
        m_ConnectionTypeMap = connTypeMap;
    }

    @Override
    protected DeviceTraitSet deviceTraits() {
        return CommonDeviceTraits.physicalDeviceTraits();
    }

    @Override
    protected List<IConnectionType> buildConnTypeList() {
        final List<IConnectionType> conTypes = new ArrayList<>(3);
        conTypes.add(new ConnectionTypeNone());
        conTypes.add(new ConnectionTypeRTU());
        conTypes.add(new ConnectionTypeModbusEthernet());
        return conTypes;
    }

    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }

    @Override
    public IDevice dependsOn() {
        return null;
    }

    @Override
    public List<IDevice> getDependingDevices() {
        return Collections.emptyList();
    }

    public ITemplateWrapper getXMLModbusTemplate() {
        final IProject prj = this.getLookup().lookup(IProject.class);
        assert prj != null : " Project NULL";
        final ModbusTemplateConfig templateConfig = prj.getLookup().lookup(ModbusTemplateConfig.class);
        // The project-wide lock is taken before m_TemplateLock, so code that takes both must keep
        // this order.
        final Lock lock = templateConfig.getDevicesAndTemplateLock();
        lock.lock();
        try {
            synchronized (m_TemplateLock) {
                // Only the first call asks the config; later calls reuse the cache, even when no
                // template was found, until setXMLTemplate overwrites it.
                if (m_Template == null) {
                    m_Template = Optional.ofNullable(templateConfig.getDeviceTemplate(this))
                                        .map((Xmlmodbustemplate templ) -> {
                                            return new TemplateWrapper(templ);
                                        });
                }
            }
            // Maps the empty Optional back to null, so callers get null when the project has no
            // template for this device.
            return m_Template.orElse(null);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public List<IConnectionTypeDescr> getConnectionTypes() {
        // A read-only copy of the descriptors in insertion order; callers cannot alter the map
        // through it.
        return Collections.unmodifiableList(new ArrayList<>(m_ConnectionTypeMap.keySet()));
    }

    /**
     * The cast is unchecked: the caller's target type decides A, and a mismatch fails with
     * ClassCastException at the caller. An unknown descriptor gives null.
     */
    public <A extends IConnectionType> A getConnectionType(IConnectionTypeDescr conType) {
        return (A) m_ConnectionTypeMap.get(conType);
    }

    /**
     * Replaces the cache without taking the project lock. A null template caches an empty
     * Optional, so getXMLModbusTemplate then returns null without asking the config again.
     */
    public void setXMLTemplate(final Xmlmodbustemplate template) {
        synchronized (m_TemplateLock) {
            m_Template = Optional.ofNullable(template)
                                .map((Xmlmodbustemplate templ) -> {
                                    return new TemplateWrapper(templ);
                                });
        }
    }

}
