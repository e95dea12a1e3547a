/*
 * Answers value-specification queries for module 1 by consulting its value maps before falling
 * back to the inherited lookups. Lookups for a single answer take the first map in VALUEMAPS that
 * has parameters for the query. Format lookups merge results from all maps with the inherited set.
 * Several queries consult only ValueMapModule1: value-type membership, per-type parameters, the
 * value map and address ranges. Default formats choose a map by subtype.
 */
package de.telranix.pasw.device.umg96rm.modules.module1;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rm.configuration.valuemaps.ValueIdMap;
import de.telranix.pasw.device.umg96rm.modules.common.AbstractValueSpecHelper;
import de.telranix.pasw.device.umg96rm.modules.module1.valuemaps.IntValueMapModule1;
import de.telranix.pasw.device.umg96rm.modules.module1.valuemaps.MinMaxValueMapModule1;
import de.telranix.pasw.device.umg96rm.modules.module1.valuemaps.ValueMapModule1;
import de.telranix.pasw.device.umg96rm.valuelists.AbstractValueMaps;
import de.telranix.pasw.device.umg96rm.valuelists.ValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * Value specification helper for UMG96RMP, looks up value parameters in the value maps of module 1
 */
public class ValueSpecHelperUMG96RMP extends AbstractValueSpecHelper {
    /* the order is IMPORTANT, the first value map with a match is used */
    private static final List<AbstractValueMaps> VALUEMAPS = Arrays.asList(ValueMapModule1.getInstance(), MinMaxValueMapModule1.getInstance(),
            IntValueMapModule1.getInstance()
    );

    @Override
    public Integer findModbusAddress(ValueType vType, ValueSubType vSubType, ValueFormat valueFormat) {
        // Stops at the first map with non-null parameters; if those parameters hold no address,
        // later maps are not tried and the inherited address is returned. The inherited lookup is
        // evaluated on every call, because orElse takes an already computed value.
        return VALUEMAPS.stream().
                map(valList -> valList.getValueParams(vType, vSubType, valueFormat)).
                filter(x -> x != null).
                findFirst().
                flatMap(t -> Optional.ofNullable(t.getModbusAddress())).
                orElse(super.findModbusAddress(vType, vSubType, valueFormat));
    }

    @Override
    public Set<ValueSubType> getValueSubTypes(ValueType vType) {
        // Only the measured-value and min/max maps add subtypes here; IntValueMapModule1
        // contributes none.
        final Set<ValueSubType> valueSubTypes = EnumSet.copyOf(super.getValueSubTypes(vType));
        addSubType(valueSubTypes, vType, ValueMapModule1.getInstance());
        addSubType(valueSubTypes, vType, MinMaxValueMapModule1.getInstance());
        return valueSubTypes;
    }

    @Override
    public Set<ValueFormat> getValueFormats(ValueType vType, ValueSubType vSubType) {
        // Unlike findModbusAddress, every map with parameters for the subtype adds its format, so
        // the result is the union of all matches and the inherited formats.
        final Set<ValueFormat> result = EnumSet.copyOf(super.getValueFormats(vType, vSubType));
        final ValueSubType vSubTypeInternal = getValueSubTypeInternal(vSubType);
        result.addAll(VALUEMAPS.stream().
                map(valList -> valList.getValueParams(vType, vSubTypeInternal)).
                filter(x -> x != null).
                map(t -> t.getValueFormat()).
                collect(Collectors.toSet()));
        return result;
    }

    @Override
    public ValueFormat getDefaultValueFormat(ValueType vType, ValueSubType vSubType) {
        final ValueParams result = getValueParamsWithDefFormat(vType, vSubType);
        return result != null ? result.getValueFormat() : super.getDefaultValueFormat(vType, vSubType);
    }

    private ValueParams getValueParamsWithDefFormat(ValueType vType, ValueSubType vSubType) {
        final ValueSubType vSubTypeInternal = getValueSubTypeInternal(vSubType);
        // MEASVALUE is looked up in ValueMapModule1, every other subtype in MinMaxValueMapModule1;
        // a null result makes getDefaultValueFormat use the inherited default.
        return ValueSubType.MEASVALUE.equals(vSubTypeInternal) ? ValueMapModule1.getInstance().getValueParams(vType, vSubTypeInternal) : MinMaxValueMapModule1.getInstance().getValueParams(vType, vSubTypeInternal);
    }

    @Override
    public ValueIdMap getValueSpecification(int valueid) {
        // Same first-match order as findModbusAddress, keyed by numeric value id; if no map knows
        // the id, or createValueIdMap yields null, the inherited specification is used.
        return VALUEMAPS.stream().
                map(valList -> valList.findValueParams(valueid)).
                filter(x -> x != null).
                findFirst().
                flatMap(t -> Optional.ofNullable(createValueIdMap(t))).
                orElse(super.getValueSpecification(valueid));
    }

    @Override
    public boolean containsValueType(ValueType vType) {
        return ValueMapModule1.getInstance().containsValueType(vType);
    }

    @Override
    public Map<Values, Set<Types>> getValueMap() {
        // Builds a new EnumMap with a new TreeSet per key, so callers can change the result
        // without touching ValueMapModule1's sets, and the types come out in natural order.
        final Map<Values, Set<Types>> result = new EnumMap<>(Values.class);
        final Map<Values, Set<Types>> srcMap = ValueMapModule1.getInstance().getValueMap();
        for (Map.Entry<Values, Set<Types>> entry : srcMap.entrySet()) {
            Set<Types> typeset = result.get(entry.getKey());
            if (typeset == null) {
                typeset = new TreeSet<>();
                result.put(entry.getKey(), typeset);
            }
            typeset.addAll(entry.getValue());
        }
        return result;
    }

    @Override
    public ValueParams getValueParams(ValueType valueType) {
        // Always the MEASVALUE entry from ValueMapModule1; min/max and integer maps are not
        // consulted.
        return ValueMapModule1.getInstance().getValueParams(valueType, ValueSubType.MEASVALUE);
    }

    @Override
    public Set<AddressRange> getAddressRanges() {
        // Copied into a new HashSet, so changes by the caller stay out of the map's own
        // collection.
        return new HashSet<>(ValueMapModule1.getInstance().getAddressRangeContents());
    }
}
