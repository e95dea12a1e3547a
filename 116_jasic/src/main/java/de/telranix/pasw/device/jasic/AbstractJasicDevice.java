/*
 * Base for jasic devices that fixes their place in the device graph. Each one reports the
 * physical-device trait set, depends on no other device and has no devices depending on it.
 */
package de.telranix.pasw.device.jasic;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;

import java.util.List;

import org.openide.util.Lookup;

public abstract class AbstractJasicDevice extends AbstractDevice implements IDevice {

  protected AbstractJasicDevice(Lookup lookup) {
    super(lookup);
  }

  @Override
  protected DeviceTraitSet deviceTraits() {
    return CommonDeviceTraits.physicalDeviceTraits();
  }

  @Override
  public IDevice dependsOn() {
    // A null result means there is no parent device.
    return null;
  }

  @Override
  public List<IDevice> getDependingDevices() {
    return List.of();
  }
}
