/*
 * Represents one device of this family. The constructor builds a lookup that combines the caller's
 * lookup with fixed services, several of which share one ActivatableFeatureContainer per device,
 * and it hooks a feature change handler to the connection types. Five connection types are
 * offered, among them two Modbus Ethernet variants, an RTU type and a none type. Switching the
 * connection type refreshes the activatable features. The device stands alone, with no parent and
 * no dependants.
 */
package de.telranix.pasw.device.umg96pql.deviceimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.core.api.traits.IDeviceTrait;
import de.telranix.pasw.device.core.api.traits.ISupportsDeco;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.umg103plusbase.deviceversioninfo.DeviceTypeCheckCriteria;
import de.telranix.pasw.device.umg103plusbase.deviceversioninfo.DeviceTypeCheckSpecification;
import de.telranix.pasw.device.umg103plusbase.deviceversioninfo.IDeviceTypeCheckSpecification;
import de.telranix.pasw.device.umg103plusbase.valuexplanation.rcm.RCMStateExplanation;
import de.telranix.pasw.device.umg96pql.activatablefeatures.ActivatableFeatureContainer;
import de.telranix.pasw.device.umg96pql.devicebase.DeviceStateChangeSupport;
import de.telranix.pasw.device.umg96pql.devicebase.IDeviceInfoUMG96PQL;
import de.telranix.pasw.device.umg96pql.devicefeatures.FeatureFWRelCheck;
import de.telranix.pasw.device.umg96pql.minmaxtime.impl.MinMaxTimeListResolver;
import de.telranix.pasw.device.umg96pql.modbus.modbusaartesys.ConnectionTypeModbusAartesys;
import de.telranix.pasw.device.umg96pql.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg96pql.modbus.modbusethernet.ConnectionTypeModbusEthernetDirect;
import de.telranix.pasw.device.umg96pql.modbus.modbusrtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg96pql.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.umg96pql.noneconnection.DeviceFeatureChangeHandler;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.impl.MinMaxValueMapResolver;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.impl.ValueMapResolver;
import de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.impl.ValueSpecHelperResolver;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class Device extends AbstractDevice implements IDevice {
    /**
     * One information object is shared by every device created through the public constructor.
     */
    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();
    
    private final IDeviceInformation m_DeviceInformation;
    private final ActivatableFeatureContainer m_ActivatableFeatures;
    
    
	/**
	 * Each device gets its own feature container, while the device information is shared.
	 */
	public Device(Lookup lookup) {
		this(lookup, DEVICE_INFORMATION, new ActivatableFeatureContainer());
	}
    
                                                
    private Device(Lookup lookup, IDeviceInfoUMG96PQL devInfo, ActivatableFeatureContainer activatableFeatures) {
        // ProxyLookup consults the caller's lookup first, so a single-instance lookup finds the
        // caller's entries before the fixed ones listed here. The same container instance goes to
        // all four resolvers, so they work on one shared object.
        super(new ProxyLookup(lookup, 
                              Lookups.fixed(devInfo, 
                                            buildDeviceTypeCheckSpecification(),
                                            RCMStateExplanation.getInstance(),
                                            activatableFeatures, 
                                            new ValueSpecHelperResolver(activatableFeatures),
                                            new ValueMapResolver(activatableFeatures),
                                            new MinMaxValueMapResolver(activatableFeatures),
                                            new MinMaxTimeListResolver(activatableFeatures),
                                            FeatureFWRelCheck.getInstance(),
                                            new DeviceStateChangeSupport())));
        m_DeviceInformation = devInfo;
        m_ActivatableFeatures = activatableFeatures;
        // Runs after the fields are set. It passes a method reference, so the handler can fetch
        // connection types later, together with the none connection type resolved now.
        DeviceFeatureChangeHandler.addChangeListener(this::getConnectionType, getConnectionType(ConnectionTypes.None), activatableFeatures);
    }
    
    
    /**
     * Public and static, so the specification can be built without a device, and each call creates
     * a new one. Expected type codes and serial prefixes come from all DeviceTypes constants,
     * gathered into sets so repeated values count once.
     */
    public static IDeviceTypeCheckSpecification buildDeviceTypeCheckSpecification() {
        return DeviceTypeCheckSpecification.builder()
                .deviceTypeCheckCriteria(DeviceTypeCheckCriteria.DEVICETYPE_PREFERRED)
                .expectedDeviceTypeCodes(EnumSet.allOf(DeviceTypes.class).stream()
                                                 .map(DeviceTypes::getDeviceTypeCode)
                                                 .collect(Collectors.toSet()))
                .validSerenumPrefixes(EnumSet.allOf(DeviceTypes.class).stream()
                                              .map(DeviceTypes::getSerialNumPrefix)
                                              .collect(Collectors.toSet()))
                .additionalTypeInfos(Collections.singletonMap(34, (Supplier<String>) () -> "IT"))
                .build();
    }
    
    
    @Override
    protected List<IConnectionType> buildConnTypeList() {
        // List.of yields an immutable list that keeps this order, with the none type first.
        return List.of(new ConnectionTypeNone(),
                       new ConnectionTypeRTU(),
                       new ConnectionTypeModbusEthernet(),
                       new ConnectionTypeModbusEthernetDirect(),
                       new ConnectionTypeModbusAartesys());
    }


    @Override
    public IDeviceInformation getDeviceInformation() {
        return m_DeviceInformation;
    }


    @Override
    protected DeviceTraitSet deviceTraits() {
        // Adds deco support to the physical device traits, tied to the named feature toggle.
        return CommonDeviceTraits.physicalDeviceTraits().withMoreTraits(
                new IDeviceTrait[]{ISupportsDeco.createWithFeatureToggle("pasw-feature-deco-pa")});
    }


    @Override
    public IDevice dependsOn() {
        // Returns null because this device depends on no other device.
        return null;
    }


    @Override
    public List<IDevice> getDependingDevices() {
        return List.of();
    }
    
    
    @Override
    public void setConnectionType(IConnectionType connType) {
        // The refresh runs after the base class has stored the new connection type.
        super.setConnectionType(connType);
        m_ActivatableFeatures.refresh();
    }
}
