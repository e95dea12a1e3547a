/*
 * Holds the bridge services that convert between IValue and the legacy Values, Types and ValueType
 * representations, plus small converters built on them. The three bridges are fetched once from
 * the global Lookup when the class initialises. Other utilities in this package and MediumService
 * use them as shared singletons.
 */
package de.telranix.pasw.graphql.service.measurementValueType.utils;

import de.telranix.pasw.database.core.value.api.bridge.IBridgeValueDescriptionToIValue;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Provides the bridges between IValue implementations and the legacy value implementations
 * Values, Types and ValueType
 *
 */
public abstract class MeasurementValueTypeBridge {

    /**
     * Lookup.lookup returns null when no implementation is registered, so a missing service only
     * shows up at first use.
     */
    public static final IBridgeValueTypeToIValue BRIDGE_VT_IVAL = Lookup.getDefault().
            lookup(IBridgeValueTypeToIValue.class);

    public static final IBridgeValueDescriptionToIValue BRIDGE_VD_IVAL = Lookup.getDefault().
            lookup(IBridgeValueDescriptionToIValue.class);

    public static final IBridgeIValueToLegacyValues BRIDGE_IVALUE_TO_VTYPE = Lookup.getDefault().
            lookup(IBridgeIValueToLegacyValues.class);

    /**
     * Both to-methods run the conversion inside allowValueTypeIncompatibility. The get-methods
     * below call getValueType directly.
     */
    public static Optional<ValueType> toValueType(IValue ival){
        return BRIDGE_IVALUE_TO_VTYPE.allowValueTypeIncompatibility(() -> BRIDGE_IVALUE_TO_VTYPE.getValueType(ival));
    }

    public static Optional<Values> toValues(IValue ival){
        return BRIDGE_IVALUE_TO_VTYPE.allowValueTypeIncompatibility(() -> BRIDGE_IVALUE_TO_VTYPE.getValues(ival));
    }

    public static Optional<Types> getTypesFromIValue(IValue ival){
        return BRIDGE_IVALUE_TO_VTYPE.getValueType(ival).map(ValueType::getType);
    }

    /**
     * Reads the Values part of the ValueType conversion instead of calling the bridge's getValues.
     */
    public static Optional<Values> getValuesFromIValue(IValue ival){
        return BRIDGE_IVALUE_TO_VTYPE.getValueType(ival).map(ValueType::getValue);
    }

}
