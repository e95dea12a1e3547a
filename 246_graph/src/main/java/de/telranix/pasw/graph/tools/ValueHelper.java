package de.telranix.pasw.graph.tools;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.util.Optional;

import org.openide.util.Lookup;

public class ValueHelper {

    private ValueHelper() {
    }

    /**
     * Converts a ValueType to an IValue and checking if the device of the
     * generated interface is identical to the given DeviceInformation.
     *
     * @param vt The ValueType to be converted.
     * @param di The DeviceInformation to be checked against.
     * @return An interface to a value for a specific device.
     */
    public static IValue valueTypeToIValueWithDevice(ValueType vt, DeviceInformation di) {
        // The bridge is resolved from the global default lookup on every call.
        IBridgeValueTypeToIValue bridge = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
        IValue value = bridge.importByValueType(vt);

        // An existing device tag is kept as it is. Its device is compared with di only when
        // assertions are enabled.
        Optional<IDeviceTag> optDev = value.lookup(IDeviceTag.class);
        IValue iValWithDevTag;
        if (optDev.isPresent()) {
            // some validation
            assert optDev.get().getDevice().equals(
                    di.getDevice()) : "Device of value type does not match device of device information";

            iValWithDevTag = value;
        } else {

            // tag the IValue
            IDeviceTagFactory devTagFactory = Lookup.getDefault().lookup(IDeviceTagFactory.class);
            // Without a tag, a new value is built carrying the device of di.
            IDeviceTag devtag = devTagFactory.getInstance(di.getDevice());
            iValWithDevTag = ValueBuilder.of(value).tagged(devtag).build();
        }

        return iValWithDevTag;
    }

}
