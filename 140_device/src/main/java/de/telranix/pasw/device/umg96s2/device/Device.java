/*
 * Represents one connected device of this type. Its data Lookup goes to AbstractDevice. It adds
 * the device description, its traits and the connection types it offers. Every instance shares one
 * static DeviceInformation, so the metadata does not depend on the Lookup given to the
 * constructor.
 */
package de.telranix.pasw.device.umg96s2.device;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.core.api.traits.ISupportsDeco;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.umg96s2.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg96s2.modbus.modbusrtu.ConnectionTypeRTU;
import de.telranix.pasw.device.umg96s2.noneconnection.ConnectionTypeNone;

import java.util.List;

import org.openide.util.Lookup;

public class Device extends AbstractDevice implements IDevice {
  /**
   * A single description object serves every Device, because DeviceInformation holds only
   * constants.
   */
  private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

  public Device(Lookup deviceData) {
    super(deviceData);
  }

  @Override
  public IDeviceInformation getDeviceInformation() {
    return DEVICE_INFORMATION;
  }

  @Override
  protected DeviceTraitSet deviceTraits() {
    // physical device, with Deco support behind a feature toggle
    return CommonDeviceTraits.physicalDeviceTraits()
        .withMoreTraits(ISupportsDeco.createWithFeatureToggle("pasw-feature-deco-umg96s2"));
  }

  @Override
  protected List<IConnectionType> buildConnTypeList() {
    // Returns three connection types: none, Modbus RTU and Modbus over Ethernet. Each call builds
    // new objects and wraps them in an immutable List.of, so callers cannot add or remove entries.
    return List.of(new ConnectionTypeNone(), new ConnectionTypeRTU(), new ConnectionTypeModbusEthernet());
  }
}
