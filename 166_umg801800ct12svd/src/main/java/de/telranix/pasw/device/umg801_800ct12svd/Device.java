/*
 * Defines the 800-CT12-SVD device as a variant of the 800-CT24LP device. It inherits all the
 * parent's behaviour and overrides only three things: it adds a voltage-detection trait, supplies
 * its own list of connection types, and returns its own device information. The framework calls
 * these hooks and builds a device from a Lookup.
 */
package de.telranix.pasw.device.umg801_800ct12svd;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.api.traits.DeviceTraitSet;
import de.telranix.pasw.device.core.api.traits.IDeviceTrait;
import de.telranix.pasw.device.umg801_800ct12svd.connection.parent.ConnectionTypeParentAndModule;
import de.telranix.pasw.device.umg801_800ct24lp.connection.none.ConnectionTypeNone;

import java.util.List;

import org.openide.util.Lookup;

public class Device extends de.telranix.pasw.device.umg801_800ct24lp.Device implements IDevice {
    /**
     * One static instance is shared by every Device of this type, because the information is the
     * same for all of them.
     */
    private static final DeviceInformation DEVICE_INFORMATION = new DeviceInformation();

    public Device(Lookup lookup) {
        super(lookup);
    }

    @Override
    protected DeviceTraitSet deviceTraits() {
        // Starts from the parent's traits and appends voltage detection, so no inherited trait is
        // lost.
        return super.deviceTraits().withMoreTraits(new IDeviceTrait[]{new SupportsVoltageDetection()});
    }    
        
    @Override
    protected List<IConnectionType> buildConnTypeList() {
        // The list is immutable and keeps the "none" connection type from the 24LP package. Only
        // the parent-and-module type is replaced with the variant that registers CT12-specific
        // services.
        return List.of(new ConnectionTypeNone(), new ConnectionTypeParentAndModule());
    }    
    
    @Override
    public IDeviceInformation getDeviceInformation() {
        return DEVICE_INFORMATION;
    }
}
