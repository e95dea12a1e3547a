/*
 * Converts legacy value types into values through a bridge found via the default Lookup, then
 * makes sure each result carries a device tag, adding one from the tag factory only when none is
 * present.
 */
package de.telranix.pasw.demo.values;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import org.openide.util.Lookup;

public class ValueTools {

    /**
     * Resolved once when the class loads, so every later conversion goes through the same bridge
     * instance.
     */
    private static final IBridgeValueTypeToIValue BridgeValueTypeToIValue = Lookup.getDefault().lookup(
            IBridgeValueTypeToIValue.class);

    public static IValue convertToIVal(ValueType vType, IDevice device) {
        IValue importByValueType = BridgeValueTypeToIValue.importByValueType(vType);
        return addDeviceTag(importByValueType, device);
    }

    public static IValue addDeviceTag(IValue iVal, IDevice device) {
    
        // A value that already has a device tag is returned as is, whichever device that tag
        // names; otherwise a new value is built from iVal with a tag for the given device, so
        // calling this again on the result adds no second tag.
        return iVal.lookup(IDeviceTag.class).isPresent()
                ? iVal
                : ValueBuilder.of(iVal).tagged(
                        Lookup.getDefault().lookup(
                                IDeviceTagFactory.class).getInstance(device
                        )
                ).build();
    }
}
