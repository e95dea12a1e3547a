/*
 * Represents one device of this model by plugging model-specific data into AbstractDevice: a
 * shared static DeviceInformation, a trait set and the two connection types it offers. It neither
 * depends on another device nor has devices depending on it.
 */
package de.telranix.pasw.device.umg96rmm;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.CommonDeviceTraits;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.core.api.traits.ISupportsDeco;
import de.telranix.pasw.device.impl.base.impl.AbstractDevice;
import de.telranix.pasw.device.umg96rmm.mbus.ConnectionTypeMBus;
import de.telranix.pasw.device.umg96rmm.noneconnection.ConnectionTypeNone;

import java.util.List;

import org.openide.util.Lookup;

/**
 * Device UMG 96RM-M
 */
public class Device extends AbstractDevice implements IDevice {
    /**
     * One DeviceInformation is shared by every Device instance, since it holds only static data.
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
        // Starts from the common physical-device traits and adds deco support gated by the named
        // feature toggle.
        return CommonDeviceTraits.physicalDeviceTraits().withMoreTraits(
                ISupportsDeco.createWithFeatureToggle("pasw-feature-deco-open-umg96rm"));
    }

    @Override
    protected List<IConnectionType> buildConnTypeList() {
        // Immutable list, with the none connection type ahead of the M-Bus one.
        return List.of(new ConnectionTypeNone(), new ConnectionTypeMBus());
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
}
