package de.telranix.pasw.graphql.service.measurementValueType;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.device.core.value.api.tag.IDeviceValueTag;
import de.telranix.pasw.device.core.value.api.tag.IGlobalValueFactory;
import de.telranix.pasw.tm.core.api.tag.factory.ITimePeriodTagFactory;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;
import de.telranix.pasw.value.core.legacy.importer.IImportValuesToIValue;

import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Utility class for services that provide access to {@link IValue} using device specific data.
 */
public class ValueTypeIValueHelper {
    private static final IBridgeValueTypeToIValue BRIDGE_VT_IVAL = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
    private static final IBridgeIValueToLegacyValues BRIDGE_IVALUE_TO_VTYPE = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
    private static final IImportValuesToIValue BRIDGE_VALUES_TO_IVALUE = //
            Lookup.getDefault().lookup(IImportValuesToIValue.class);

    /**
     * Computes {@link IValue} with given {@code valueId} and {@code typeId} and with no specific virtual device
     * attached to it.
     *
     * @param valueId the {@link Values} in {@link ValueType}
     * @param typeId the {@link Types} in {@link ValueType}
     * @return the optional {@link IValue}
     */
    public static Optional<IValue> computeIValue(final String valueId, final String typeId) {
        // Only type ids starting with an uppercase letter are device register types. Any other
        // type id gives an empty result here, and an empty typeId makes charAt throw
        // StringIndexOutOfBoundsException.
        if (!Character.isUpperCase(typeId.charAt(0))) {
            return Optional.empty();
        }

        // Values.valueOf throws IllegalArgumentException for a name that is not in the enum.
        final ValueType vt = ValueType.valueOf(Values.valueOf(valueId), Types.valueOfFixed(typeId));
        return Optional.ofNullable(BRIDGE_VT_IVAL.importByValueType(vt));
    }

    /**
     * Computes {@link IValue} with given {@code valueId} and {@code typeId} and with specific virtual device
     * attached to it.
     *
     * @param valueId the {@link Values} in {@link ValueType}
     * @param typeId the {@link Types} in {@link ValueType}
     * @param di the {@link DeviceInformation} containing the {@code valueId} and the {@code typeId}
     * @param tariffId the id of the tariff that is picked
     * @return the optional {@link IValue}
     */
    public static Optional<IValue> computeIValue(final String valueId, final String typeId, final DeviceInformation di, final String tariffId) {
        IValueBuilder builder;
        // An uppercase type id is built as a device register tagged with the device. Any other
        // type id is treated as a global value name created for that device.
        if (Character.isUpperCase(typeId.charAt(0))) {
            final ValueType vt = ValueType.valueOf(Values.valueOf(valueId), Types.valueOfFixed(typeId));
            final IDeviceTagFactory dtf = Lookup.getDefault().lookup(IDeviceTagFactory.class);
            builder = ValueBuilder.of(BRIDGE_VT_IVAL.importByValueType(vt)) //
                    .tagged(dtf.getInstance(di.getDevice())); //
        } else {
            final IGlobalValueFactory globalValFac = Lookup.getDefault().lookup(IGlobalValueFactory.class);
            builder = ValueBuilder.of(globalValFac.create(di.getDevice(), typeId));
        }
        // A null tariffId means no time period tag is added.
        if (tariffId != null) {
            final ITimePeriodTagFactory timePeriodTagFactory = Lookup.getDefault().lookup(ITimePeriodTagFactory.class);
            builder = builder.tagged(timePeriodTagFactory.of(tariffId));
        }
        final IValue ival = builder.build();
        // A built value that maps to no ValueType is reported as empty instead of being returned.
        return toValueType(ival).isPresent() ?  Optional.of(ival) : Optional.empty();
    }

    /**
     * Computes {@link IValue} with given {@code valueId} and {@code typeId} and with specific virtual device
     * attached to it.
     *
     * @param valueId the {@link Values} in {@link ValueType}
     * @param typeId the {@link Types} in {@link ValueType}
     * @param di the {@link DeviceInformation} containing the {@code valueId} and the {@code typeId}
     * @return the optional {@link IValue}
     */
    public static Optional<IValue> computeIValue(final String valueId, final String typeId, final DeviceInformation di) {
        // Same as the tariff variant, with no tariff tag.
        return ValueTypeIValueHelper.computeIValue(valueId, typeId, di, null);
    }


    /**
     * Determines based on {@code typeId} if this is a user/global defined register, or if this is a device dependent
     * register.
     *
     * @param typeId the type id of the measurement register
     * @return true it is a user/global register, else a device register.
     */
    public static boolean isUserDefined(final String typeId) {
        // An empty typeId counts as user defined. A first character that is neither upper- nor
        // lowercase, such as a digit, is reported as device-defined here, while computeIValue
        // builds it as a global value.
        return typeId.isEmpty() || Character.isLowerCase(typeId.charAt(0));
    }

    /**
     * Compute the device internal id of the {@link IValue}.
     *
     * <p>For global values the {@code IValue} should contain an instance of {@link IDeviceValueTag} and the name is
     * what {@link IDeviceValueTag#getName()} delivers. If the {@code IValue} should contain an {@link IIndex} the
     * name is joined with the corresponding index in square brackets.</p>
     *
     * <p>For device dependent values with one of these values the name of {@link Types#name()} (returned by the internal
     * {@link ValueType}) is returned.</p>
     *
     * @param ival the value, of whom a name should be calculated
     * @return id if ok
     */
    public static String typeId(final IValue ival) {
        // For a value with an IDeviceValueTag the tag name is used, with any index appended: name
        // "reg" and index 3 give "reg[3]". Other values use their Types name.
        return ival.lookup(IDeviceValueTag.class)
                .map(IDeviceValueTag::getName)
                .map(name -> ival.lookup(IIndex.class)
                        .map(idx -> String.format("%s[%d]", name, idx.getIndex()))
                        .orElse(name))
                .orElseGet(() -> toValueType(ival).get().getType().name());
    }

    /**
     * Compute the internal {@link ValueType} of the {@link IValue}.
     *
     * @param ival the value, of whom a ValueType should be calculated
     * @return internal ValueType
     */
    public static Optional<ValueType> toValueType(final IValue ival) {
        // Empty when the value has no legacy ValueType.
        return BRIDGE_IVALUE_TO_VTYPE.allowValueTypeIncompatibility(() -> BRIDGE_IVALUE_TO_VTYPE.getValueType(ival));
    }

    /**
     * Try to find the {@link IValue} with given name in the {@link Values} enum.
     *
     * @param valueId lookup id
     * @return IValue looked up by id
     */
    public static IValue toIValue(final String valueId) {
        // The lookup is by the name of a Values entry.
        return BRIDGE_VALUES_TO_IVALUE.importByName(valueId);
    }
}
