/*
 * Describes the UMG806 device to the AbstractDevice base class. It supplies three things: a shared
 * static DeviceInformation, a trait set made of the common physical-device traits plus Deco
 * support, and the list of connection types this device can use. The connection list is rebuilt on
 * each call to buildConnTypeList. The Aartesys entry depends on the toggle state at that moment.
 */
package de.telranix.pasw.device.umg806.deviceimpl;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.core.api.traits.IDeviceTrait;
import de.telranix.pasw.device.core.api.traits.ISupportsDeco;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.umg806.modbus.aartesys.ConnectionTypeModbusAartesys;
import de.telranix.pasw.device.umg806.modbus.ethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg806.modbus.ethernet.ConnectionTypeModbusEthernetDirect;
import de.telranix.pasw.device.umg806.modbus.rtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg806.noneconnection.ConnectionTypeNone;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.openide.util.Lookup;

public class Device extends AbstractDevice implements IDevice {

  /**
   * One DeviceInformation is shared by every Device. It is a separate object from
   * DeviceInformation.getInstance(), but neither holds any instance state, so they behave the
   * same.
   */
  private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

  public Device(Lookup lookup) {
    super(lookup);
  }

  @Override
  public IDeviceInformation getDeviceInformation() {
    return DEVICE_INFORMATION;
  }

  @Override
  protected DeviceTraitSet deviceTraits() {
    // The common physical-device traits are extended with Deco support, and the combined set from
    // withMoreTraits is what the base class receives.
    return CommonDeviceTraits.physicalDeviceTraits().withMoreTraits(new IDeviceTrait[]{ISupportsDeco.create()});
  }

  @Override
  protected List<IConnectionType> buildConnTypeList() {
    // List.of is immutable, so it is copied into an ArrayList to permit the optional add below.
    // The resulting order is None, Ethernet, Ethernet direct, RTU, then Aartesys when enabled.
    List<IConnectionType> conTypes = new ArrayList<>(
        List.of(
            new ConnectionTypeNone(),
            new ConnectionTypeModbusEthernet(),
            new ConnectionTypeModbusEthernetDirect(),
            new ConnectionTypeRTU()));
    // Aartesys connection is only offered when its feature toggle is on
    if (ConnectionTypeModbusAartesys.isFeatureToggleEnabled()) {
      conTypes.add(new ConnectionTypeModbusAartesys());
    }
    // Returned read-only so callers cannot alter the connection types after they are built.
    return Collections.unmodifiableList(conTypes);
  }

}
