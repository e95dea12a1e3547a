/*
 * Static helper that turns a legacy ValueType into an IValue carrying a device tag for the given
 * DeviceInformation.
 */
package de.telranix.pasw.database.values;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.util.Optional;

import org.openide.util.Lookup;

public class ValueHelper {

    private ValueHelper(){
        //nothing here
    }
    
    /**
     * Imports the value through the bridge found in the default Lookup; a value that already has
     * an IDeviceTag is returned unchanged, otherwise a new tag for di's device is added.
     */
    public static IValue valueTypeToIValueWithDevice(final ValueType vt, final DeviceInformation di) {
        final IBridgeValueTypeToIValue bridge = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
        final IValue value = bridge.importByValueType(vt);
        
        Optional<IDeviceTag> optDev = value.lookup(IDeviceTag.class);
        
        //TODO: shouldn't we just wrap the value and don't need to check here?
        final IValue iValWithDevTag;
        if (optDev.isPresent()) {
            //assume that lookup is correct (was tagged in the bridge!)
            assert optDev.get().getDevice().equals(di.getDevice()) : "Device of value type does not match device of device information";
            iValWithDevTag = value;
        } else {
            final IDeviceTagFactory devTagFactory = Lookup.getDefault().lookup(IDeviceTagFactory.class);
            IDeviceTag devtag = devTagFactory.getInstance(di.getDevice());
            // Builds a new IValue from the imported one with the device tag added, instead of
            // changing the imported value.
            iValWithDevTag = ValueBuilder.of(value).tagged(devtag).build();
        }
        return iValWithDevTag;
    }
}
