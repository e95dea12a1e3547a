/*
 * Represents one device of this type, built from a Lookup context passed to the AbstractDevice
 * base. All instances share one static DeviceInformation. The two protected overrides supply the
 * trait set and the connection-type list. The device declares no device it depends on and no
 * depending devices.
 */
package de.telranix.pasw.device.umg96rmel;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.core.api.traits.IDeviceTrait;
import de.telranix.pasw.device.core.api.traits.ISupportsDeco;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.umg96rmel.modbus.modbusethernet.ConnectionTypeModbusEthernet;
import de.telranix.pasw.device.umg96rmel.noneconnection.ConnectionTypeNone;

import java.nio.charset.Charset;
import java.util.List;

import org.openide.util.Lookup;

/**
 * Device-spezifische Informationen
 */
public class Device
    extends AbstractDevice
    implements IDevice
{

  /**
   * Created once in the static block and returned by getDeviceInformation, so every Device
   * instance reports the same information object.
   */
  private static final DeviceInformation DEVICE_INFORMATION;
  static
  {
    DEVICE_INFORMATION = new DeviceInformation();
  }

  /** Character set of the texts stored on the device. */
  public static final Charset DEVICE_CHARSET = Charset.forName("ISO-8859-1");

  public Device( final Lookup context )
  {
    super(context);
  }

  @Override
  protected DeviceTraitSet deviceTraits()
  {
    // Adds deco support on top of the common physical-device traits; the string is the
    // feature-toggle key that gates it.
    return CommonDeviceTraits.physicalDeviceTraits().
        withMoreTraits(new IDeviceTrait[] {
            ISupportsDeco.createWithFeatureToggle("pasw-feature-deco-open-umg96rm")
        });
  }

  @Override
  protected List<IConnectionType> buildConnTypeList()
  {
    // Immutable list in a fixed order: no connection first, then Modbus over Ethernet; each call
    // builds a new list with new connection-type objects.
    return List.of(
        new ConnectionTypeNone(),
        new ConnectionTypeModbusEthernet());
  }

  @Override
  public IDeviceInformation getDeviceInformation()
  {
    return Device.DEVICE_INFORMATION;
  }

  @Override
  public IDevice dependsOn()
  {
    // null means this device depends on no other device; getDependingDevices likewise returns an
    // empty immutable list.
    return null;
  }

  @Override
  public List<IDevice> getDependingDevices()
  {
    return List.of();
  }
  
}
