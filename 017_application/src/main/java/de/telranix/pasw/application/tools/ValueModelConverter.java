/*
 * Translates between the device enums and the database enums by looking up each constant's name()
 * through valueOf() on the other side. The ValueType converters combine the Values and Types
 * conversions, then copy name and unit only for the two value kinds that carry their own. The Set
 * and List helpers apply the single-value converters element by element. The class keeps no state,
 * so calls can be made in any order. Every lookup goes through Enum.valueOf, so a null argument
 * throws NullPointerException.
 */
package de.telranix.pasw.application.tools;

import java.util.EnumSet;
import java.util.Set;

/**
 * The devices of this program speak the value model of de.telranix.pasw.device (ValueType,
 * Values, Types, Input, EventType, SequenceType); the database hands out the model of
 * de.telranix.pasw.value.core (legacy.api and measure.api). Both enumerate the same constants
 * under the same names, the value.core ones being a superset, so a value is converted by its
 * name. A value.core constant that the device model does not know throws
 * IllegalArgumentException.
 */
public final class ValueModelConverter
{

    /**
     * Holds static methods only and is never instantiated.
     */
    private ValueModelConverter()
    {
    }

    /**
     * User defined and global values are separate instances that carry their own name and unit;
     * these are copied.
     */
    public static de.telranix.pasw.value.core.legacy.api.ValueType toDatabase(final de.telranix.pasw.device.ValueType valueType)
    {
        // The value part and the type part are each looked up by name in the database enums, and
        // the pair then resolves to the database ValueType through its valueOf(Values, Types).
        final de.telranix.pasw.value.core.legacy.api.ValueType result = de.telranix.pasw.value.core.legacy.api.ValueType.valueOf(
            de.telranix.pasw.value.core.legacy.api.Values.valueOf(valueType.getValue().name()),
            de.telranix.pasw.value.core.legacy.api.Types.valueOf(valueType.getType().name()));
        // For any value kind other than the two own-instance kinds, the result keeps the name and
        // unit that ValueType.valueOf gave it, and the device's own name and unit are ignored.
        if (isOwnInstance(valueType.getValue().name())) {
            result.setName(valueType.getName());
            result.setUnit(valueType.getUnit());
        }
        return result;
    }

    /**
     * User defined and global values keep their name and unit, as in {@link #toDatabase}.
     */
    public static de.telranix.pasw.device.ValueType toDevice(final de.telranix.pasw.value.core.legacy.api.ValueType valueType)
    {
        // The Values part goes through the toDevice(Values) overload, while the Types part is
        // looked up inline by name; both paths fail with IllegalArgumentException on a name
        // unknown to the device model.
        final de.telranix.pasw.device.ValueType result = de.telranix.pasw.device.ValueType.valueOf(toDevice(valueType.getValue()),
            de.telranix.pasw.device.Types.valueOf(valueType.getType().name()));
        if (isOwnInstance(valueType.getValue().name())) {
            result.setName(valueType.getName());
            result.setUnit(valueType.getUnit());
        }
        return result;
    }

    /**
     * Compares the constant's name rather than an enum constant, so one check serves both models.
     */
    private static boolean isOwnInstance(final String valueName)
    {
        return "UserDefined".equals(valueName) || "GlobalValue".equals(valueName);
    }

    public static de.telranix.pasw.device.Values toDevice(final de.telranix.pasw.value.core.legacy.api.Values value)
    {
        return de.telranix.pasw.device.Values.valueOf(value.name());
    }

    public static de.telranix.pasw.device.Types toDevice(final de.telranix.pasw.value.core.legacy.api.Types type)
    {
        return de.telranix.pasw.device.Types.valueOf(type.name());
    }

    public static de.telranix.pasw.value.core.legacy.api.Values toDatabase(final de.telranix.pasw.device.Values value)
    {
        return de.telranix.pasw.value.core.legacy.api.Values.valueOf(value.name());
    }

    public static de.telranix.pasw.value.core.legacy.api.Types toDatabase(final de.telranix.pasw.device.Types type)
    {
        return de.telranix.pasw.value.core.legacy.api.Types.valueOf(type.name());
    }

    public static java.util.List<de.telranix.pasw.value.core.legacy.api.Values> toDatabaseValues(final java.util.List<de.telranix.pasw.device.Values> values)
    {
        // The list is presized; element order and any duplicates are kept one to one.
        final java.util.List<de.telranix.pasw.value.core.legacy.api.Values> result = new java.util.ArrayList<>(values.size());
        for (de.telranix.pasw.device.Values value : values) {
            result.add(toDatabase(value));
        }
        return result;
    }

    public static de.telranix.pasw.device.Input toDevice(final de.telranix.pasw.value.core.legacy.api.Input input)
    {
        return de.telranix.pasw.device.Input.valueOf(input.name());
    }

    public static de.telranix.pasw.value.core.legacy.api.Input toDatabase(final de.telranix.pasw.device.Input input)
    {
        return de.telranix.pasw.value.core.legacy.api.Input.valueOf(input.name());
    }

    public static de.telranix.pasw.value.core.measure.api.EventType toDatabase(final de.telranix.pasw.device.values.EventType eventType)
    {
        return de.telranix.pasw.value.core.measure.api.EventType.valueOf(eventType.name());
    }

    public static de.telranix.pasw.device.values.EventType toDevice(final de.telranix.pasw.value.core.measure.api.EventType eventType)
    {
        return de.telranix.pasw.device.values.EventType.valueOf(eventType.name());
    }

    public static de.telranix.pasw.value.core.measure.api.SequenceType toDatabase(final de.telranix.pasw.device.values.SequenceType sequenceType)
    {
        return de.telranix.pasw.value.core.measure.api.SequenceType.valueOf(sequenceType.name());
    }

    public static Set<de.telranix.pasw.device.Input> toDeviceInputs(final Set<de.telranix.pasw.value.core.legacy.api.Input> inputs)
    {
        // An EnumSet iterates in the device enum's declaration order, not in the input's order.
        final Set<de.telranix.pasw.device.Input> result = EnumSet.noneOf(de.telranix.pasw.device.Input.class);
        for (de.telranix.pasw.value.core.legacy.api.Input input : inputs) {
            result.add(de.telranix.pasw.device.Input.valueOf(input.name()));
        }
        return result;
    }

    public static Set<de.telranix.pasw.device.values.EventType> toDeviceEventTypes(final Set<de.telranix.pasw.value.core.measure.api.EventType> types)
    {
        // Goes through toDevice(EventType), while the other set helpers call valueOf directly; the
        // lookup is the same by-name conversion.
        final Set<de.telranix.pasw.device.values.EventType> result = EnumSet.noneOf(de.telranix.pasw.device.values.EventType.class);
        for (de.telranix.pasw.value.core.measure.api.EventType type : types) {
            result.add(toDevice(type));
        }
        return result;
    }

    public static Set<de.telranix.pasw.device.values.SequenceType> toDeviceSequenceTypes(final Set<de.telranix.pasw.value.core.measure.api.SequenceType> types)
    {
        final Set<de.telranix.pasw.device.values.SequenceType> result = EnumSet.noneOf(de.telranix.pasw.device.values.SequenceType.class);
        // An empty input set gives an empty EnumSet, and an unknown name aborts the whole
        // conversion with nothing returned.
        for (de.telranix.pasw.value.core.measure.api.SequenceType type : types) {
            result.add(de.telranix.pasw.device.values.SequenceType.valueOf(type.name()));
        }
        return result;
    }
}
