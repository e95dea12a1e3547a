package de.telranix.pasw.project.value.tree.impl.value.utils;

import de.telranix.pasw.device.core.value.api.tag.IDeviceValueTag;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.legacy.api.ValueType;

public class MeasurementValueTypeIdHelper {

    private MeasurementValueTypeIdHelper() {
    }

    public static String getValueId(IValue iValue) {
        // Throws IllegalArgumentException when the value has no ValueType; the result is the name
        // of the ValueType's value.
        return MeasurementValueTypeBridge.toValueType(iValue).orElseThrow(() -> new IllegalArgumentException("Unable to to convert iValue '%s' to valueType.".formatted(iValue.getName()))).getValue().name();
    }

    /**
     * This function returns the type id for the manufacturer specific values. <br>
     * If the value has a device value tag, the device value name and, if present, the index will be returned. <br>
     * Otherwise, the legacy type name will be returned. <br>
     */
    public static String getValueTypeCompatibleTypeIdFromIValue(IValue iVal) {
        // A device value tag named "X" with index 2 gives "X[2]", and without an index just "X".
        // A value with neither a device value tag nor a ValueType throws NoSuchElementException
        // here.
        return iVal.lookup(IDeviceValueTag.class).map(IDeviceValueTag::getName).map(name -> iVal.lookup(IIndex.class).map(idx -> String.format("%s[%d]", name, idx.getIndex())).orElse(name)).orElseGet(() -> MeasurementValueTypeBridge.toValueType(iVal).get().getType().name());
    }

}
