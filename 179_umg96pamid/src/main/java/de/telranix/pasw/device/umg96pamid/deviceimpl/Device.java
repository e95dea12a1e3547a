/*
 * Defines the device model for this meter type by building on AbstractDevice with device-specific
 * services, connection types and traits. The constructor wraps the caller's lookup in a
 * ProxyLookup together with a fixed set of shared helpers, so code that queries the device's
 * lookup finds both. The connection types all receive one extension-module flag, read once when
 * the class loads. Static device information is shared by every Device instance, and the device
 * has no parent and no dependents.
 */
package de.telranix.pasw.device.umg96pamid.deviceimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.core.api.traits.IDeviceTrait;
import de.telranix.pasw.device.core.api.traits.IIsMIDDevice;
import de.telranix.pasw.device.core.api.traits.ISupportsDeco;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.umg103plusbase.deviceversioninfo.DeviceTypeCheckCriteria;
import de.telranix.pasw.device.umg103plusbase.deviceversioninfo.DeviceTypeCheckSpecification;
import de.telranix.pasw.device.umg103plusbase.deviceversioninfo.IDeviceTypeCheckSpecification;
import de.telranix.pasw.device.umg103plusbase.valuexplanation.rcm.RCMStateExplanation;
import de.telranix.pasw.device.umg96pamid.extensionmodulesupport.ExtensionModuleSupport;
import de.telranix.pasw.device.umg96pamid.midrelevantconfig.MIDType;
import de.telranix.pasw.device.umg96pamid.modbus.modbusaartesys.ConnectionTypeModbusAartesys;
import de.telranix.pasw.device.umg96pamid.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg96pamid.modbus.modbusethernet.ConnectionTypeModbusEthernetDirect;
import de.telranix.pasw.device.umg96pamid.modbus.modbusrtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg96pamid.moduletypes.DeviceModuleTypesInfo;
import de.telranix.pasw.device.umg96pamid.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.impl.ValueMapResolver;
import de.telranix.pasw.device.umg96pamid.valuemapsnumericvalues.impl.ValueSpecHelperResolver;

import java.util.Collections;
import java.util.List;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class Device extends AbstractDevice implements IDevice {

    /**
     * One DeviceInformation object is shared by every Device, separate from any copy registered as
     * a service.
     */
    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    /**
     * This is the only device type code placed into the type-check specification.
     */
    private static final int DEVICE_TYPE_CODE = 0x14;
    /**
     * Read once at class load, so later changes to the setting do not reach connection types built
     * afterwards.
     */
    private static final boolean IS_EXTENSION_MODULE_SUPPORT_ENABLED = ExtensionModuleSupport.isExtensionModuleSupportEnabled();

    public Device(Lookup lookup) {
        // The caller's lookup is listed first, so in a single-instance query an object of the same
        // type found there wins over the fixed helper.
        super(new ProxyLookup(
                lookup,
                Lookups.fixed(
                    buildDeviceTypeCheckSpecification(),
                    RCMStateExplanation.getInstance(),
                    MIDType.UMG96PAMID,
                    DeviceTypeInfo.getInstance(),
                    DeviceModuleTypesInfo.getInstance(),
                    ValueSpecHelperResolver.getInstance(),
                    ValueMapResolver.getInstance(),
                    FeatureFWRelCheck.getInstance()
                )
        ));
    }

    /**
     * The valid serial prefixes come from DeviceTypeInfo, so with the MID-plus property set the
     * result accepts 44 and 49, and otherwise only 44.
     */
    public static IDeviceTypeCheckSpecification buildDeviceTypeCheckSpecification(){
        return DeviceTypeCheckSpecification.builder()
                .deviceTypeCheckCriteria(DeviceTypeCheckCriteria.DEVICETYPE_PREFERRED)
                .expectedDeviceTypeCodes(Collections.singleton(DEVICE_TYPE_CODE))
                .validSerenumPrefixes(DeviceTypeInfo.getInstance().getValidSerenums())
                .build();
    }

    @Override
    protected List<IConnectionType> buildConnTypeList() {
        // Returns an immutable list in this fixed order, with every connection type given the same
        // class-load-time extension-module flag.
        return List.of(
                new ConnectionTypeNone(IS_EXTENSION_MODULE_SUPPORT_ENABLED),
                new ConnectionTypeRTU(IS_EXTENSION_MODULE_SUPPORT_ENABLED),
                new ConnectionTypeModbusEthernet(IS_EXTENSION_MODULE_SUPPORT_ENABLED),
                new ConnectionTypeModbusEthernetDirect(IS_EXTENSION_MODULE_SUPPORT_ENABLED),
                new ConnectionTypeModbusAartesys(IS_EXTENSION_MODULE_SUPPORT_ENABLED)
        );
    }


    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }


    @Override
    protected DeviceTraitSet deviceTraits() {
        // Extends the common physical-device traits with the MID marker and deco support, which
        // depends on the named feature toggle.
        return CommonDeviceTraits.physicalDeviceTraits().withMoreTraits(
                IIsMIDDevice.createNew(),
                ISupportsDeco.createWithFeatureToggle("pasw-feature-deco-pa")
        );
    }

    @Override
    public IDevice dependsOn() {
        // A null result means this device has no parent device.
        return null;
    }

    @Override
    public List<IDevice> getDependingDevices() {
        return List.of();
    }
}
