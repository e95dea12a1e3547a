/*
 * Base device for this family that declares it a standalone physical device: it depends on no
 * other device and has none depending on it, while subclasses provide the device information.
 */
package de.telranix.pasw.device.umg96rm.device;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.core.api.traits.ISupportsDeco;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;

import java.util.List;

import org.openide.util.Lookup;

public abstract class AbstractDeviceUMG96RM extends AbstractDevice implements IDevice {

    protected AbstractDeviceUMG96RM(final Lookup lookup) {
        super(lookup);
    }

    @Override
    public abstract IDeviceInformation getDeviceInformation();

    @Override
    protected DeviceTraitSet deviceTraits() {
        // Adds decoration support on top of the common physical traits, switched on or off by the
        // named feature toggle.
        return CommonDeviceTraits.physicalDeviceTraits().withMoreTraits(ISupportsDeco.createWithFeatureToggle("pasw-feature-deco-open-umg96rm"));
    }

    @Override
    public IDevice dependsOn() {
        return null;
    }

    @Override
    public List<IDevice> getDependingDevices() {
        return List.of();
    }
}
