/*
 * Represents one device of this type. The constructor puts a fixed set of device-specific services
 * behind the caller's lookup, so that AbstractDevice and other code can find them there: the type
 * check specification, the MID type, the combined value explanation, type and module info, the
 * value map resolvers and the feature release check. Connection types are built with an
 * extension-module flag that is read once when the class loads. The device traits add MID support
 * and feature-toggled deco support to the physical device traits. The device has no parent and no
 * dependents.
 */
package de.telranix.pasw.device.umg96pamidplus.deviceimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.core.api.traits.IDeviceTrait;
import de.telranix.pasw.device.core.api.traits.IIsMIDDevice;
import de.telranix.pasw.device.core.api.traits.ISupportsDeco;
import de.telranix.pasw.device.core.api.values.IValueExplanation;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.umg103plusbase.deviceversioninfo.DeviceTypeCheckCriteria;
import de.telranix.pasw.device.umg103plusbase.deviceversioninfo.DeviceTypeCheckSpecification;
import de.telranix.pasw.device.umg103plusbase.deviceversioninfo.IDeviceTypeCheckSpecification;
import de.telranix.pasw.device.umg103plusbase.valuexplanation.declaration.IValueCheckedExplanation;
import de.telranix.pasw.device.umg103plusbase.valuexplanation.declaration.ValueExplanationCombined;
import de.telranix.pasw.device.umg103plusbase.valuexplanation.rcm.RCMStateExplanation;
import de.telranix.pasw.device.umg96pamid.extensionmodulesupport.ExtensionModuleSupport;
import de.telranix.pasw.device.umg96pamid.midrelevantconfig.MIDType;
import de.telranix.pasw.device.umg96pamidplus.modbus.modbusaartesys.ConnectionTypeModbusAartesys;
import de.telranix.pasw.device.umg96pamidplus.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg96pamidplus.modbus.modbusethernet.ConnectionTypeModbusEthernetDirect;
import de.telranix.pasw.device.umg96pamidplus.modbus.modbusrtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg96pamidplus.moduletypes.DeviceModuleTypesInfo;
import de.telranix.pasw.device.umg96pamidplus.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.umg96pamidplus.valuemapsnumericvalues.impl.ValueMapResolver;
import de.telranix.pasw.device.umg96pamidplus.valuemapsnumericvalues.impl.ValueSpecHelperResolver;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class Device extends AbstractDevice implements IDevice {

  /**
   * One static instance is shared by all devices of this type and returned from
   * getDeviceInformation.
   */
  private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

  /**
   * Passed to the type check specification as the single expected device type code.
   */
  private static final int DEVICE_TYPE_CODE = 0x1E; // 30 dec.

  /**
   * Read once during class initialization, so a change to the setting after the class has loaded
   * is not seen by later devices.
   */
  private static final boolean IS_EXTENSION_MODULE_SUPPORT_ENABLED = ExtensionModuleSupport.isExtensionModuleSupportEnabled();

  /**
   * A single shared explanation that combines the MID state and RCM state explanations.
   */
  private static final IValueExplanation VALUE_EXPLANATION = new ValueExplanationCombined(
    Arrays.<IValueCheckedExplanation>asList(MIDStateExplanation.getInstance(), RCMStateExplanation.getInstance()));

  public Device(Lookup lookup) {

    // ProxyLookup searches its delegates in order, so for single-instance lookups a matching
    // service in the caller's lookup is found before the fixed entries added here.
    super(new ProxyLookup(lookup,
      Lookups.fixed(
        buildDeviceTypeCheckSpecification(),
        MIDType.UMG96PAMIDPlus,
        VALUE_EXPLANATION,
        DeviceTypeInfo.getInstance(),
        DeviceModuleTypesInfo.getInstance(),
        ValueMapResolver.getInstance(),
        ValueSpecHelperResolver.getInstance(),
        FeatureFWRelCheck.getInstance()
      ))
    );

  }

  /**
   * Builds a specification that prefers the device type check, accepts only code 30 and takes its
   * valid serenum prefixes from DeviceTypeInfo. It is public and static so that it can be built
   * without a Device instance.
   */
  public static IDeviceTypeCheckSpecification buildDeviceTypeCheckSpecification() {
    return DeviceTypeCheckSpecification.builder()
      .deviceTypeCheckCriteria(DeviceTypeCheckCriteria.DEVICETYPE_PREFERRED)
      .expectedDeviceTypeCodes(Collections.singleton(DEVICE_TYPE_CODE))
      .validSerenumPrefixes(DeviceTypeInfo.getInstance().getValidSerenums())
      .build();
  }

  @Override
  protected List<IConnectionType> buildConnTypeList() {

    // Each connection type gets the same extension-module flag. List.of returns an immutable list
    // in this order.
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
    // Deco support depends on the named feature toggle, while the MID trait is always added.
    return CommonDeviceTraits.physicalDeviceTraits().withMoreTraits(
      IIsMIDDevice.createNew(),
      ISupportsDeco.createWithFeatureToggle("pasw-feature-deco-pa")
    );
  }

  /**
   * Return Device THE UMG96PAMIDPlus depends on
   */
  @Override
  public IDevice dependsOn() {
    // Null means this device depends on no other device.
    return null;
  }

  /**
   * Return List of devices depending on the UMG96PAMIDPlus
   */
  @Override
  public List<IDevice> getDependingDevices() {
    // An immutable empty list, because no device depends on this one.
    return List.of();
  }

}
