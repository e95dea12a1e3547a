/*
 * Describes the UMG96PA as a physical device for the AbstractDevice base. The constructor extends
 * the caller's lookup with per-device services, and buildConnTypeList offers the supported
 * connections. The type-check specification ties identification to a fixed device type code and
 * serial number prefix. It depends on no device, and no device depends on it.
 */
package de.telranix.pasw.device.umg96pa.deviceimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.core.api.traits.ISupportsDeco;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.umg103plusbase.deviceversioninfo.DeviceTypeCheckCriteria;
import de.telranix.pasw.device.umg103plusbase.deviceversioninfo.DeviceTypeCheckSpecification;
import de.telranix.pasw.device.umg103plusbase.deviceversioninfo.IDeviceTypeCheckSpecification;
import de.telranix.pasw.device.umg103plusbase.valuexplanation.rcm.RCMStateExplanation;
import de.telranix.pasw.device.umg96pa.modbus.modbusaartesys.ConnectionTypeModbusAartesys;
import de.telranix.pasw.device.umg96pa.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg96pa.modbus.modbusethernet.ConnectionTypeModbusEthernetDirect;
import de.telranix.pasw.device.umg96pa.modbus.modbusrtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg96pa.noneconnection.ConnectionTypeNone;
import de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.impl.ValueMapResolver;
import de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.impl.ValueSpecHelperResolver;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class Device extends AbstractDevice implements IDevice
{
  private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

  /**
   * The only serial number prefix accepted by the type check.
   */
  private static final Set<Integer> VALIDSERENUM = Collections.singleton(43);
  private static final int DEVICE_TYPE_CODE = 19;

  public Device(Lookup lookup)
  {
    // ProxyLookup consults the caller's lookup before the fixed services, so a service of the same
    // type supplied by the caller is found first by a single-result lookup.
    super(new ProxyLookup(lookup, Lookups.fixed(buildDeviceTypeCheckSpecification(), // Default Type Check Strategy
      RCMStateExplanation.getInstance(),  // RCM State Values
      ValueSpecHelperResolver.getInstance(), // Resolve ValueSpec helper
      ValueMapResolver.getInstance(), // value map service
      FeatureFWRelCheck.getInstance() // feature firmware release check
    )));
  }

  public static IDeviceTypeCheckSpecification buildDeviceTypeCheckSpecification()
  {
    // Public and static so it can be built inside the constructor's super call and reused
    // elsewhere; it combines the DEVICETYPE_PREFERRED criteria with type code 19 and serial prefix
    // 43.
    return DeviceTypeCheckSpecification
        .builder()
        .deviceTypeCheckCriteria(DeviceTypeCheckCriteria.DEVICETYPE_PREFERRED)
        .expectedDeviceTypeCodes(Collections.singleton(DEVICE_TYPE_CODE))
        .validSerenumPrefixes(VALIDSERENUM)
        .build();
  }

  @Override
  protected List<IConnectionType> buildConnTypeList()
  {
    // Creates fresh connection type instances on each call and returns them in an immutable list,
    // with the no-connection type first.
    return List.of(
        new ConnectionTypeNone(),
        new ConnectionTypeRTU(),
        new ConnectionTypeModbusEthernet(),
        new ConnectionTypeModbusEthernetDirect(),
        new ConnectionTypeModbusAartesys()
    );
  }

  @Override
  public IDeviceInformation getDeviceInformation()
  {
    return DEVICE_INFORMATION;
  }

  @Override
  protected DeviceTraitSet deviceTraits()
  {
    // Adds deco support on top of the common physical device traits, switched by the named feature
    // toggle.
    return CommonDeviceTraits.physicalDeviceTraits().withMoreTraits(ISupportsDeco.createWithFeatureToggle("pasw-feature-deco-pa"));
  }

  @Override
  public IDevice dependsOn()
  {
    // physical device, depends on no other device
    return null;
  }

  @Override
  public List<IDevice> getDependingDevices()
  {
    // No devices depend on a physical device
    return List.of();
  }
}
