/*
 * Answers value-spec queries for this module by checking its module value map and module min/max
 * map before falling back to AbstractValueSpecHelper. findModbusAddress and getValueSpecification
 * take the first map that matches. The set-valued queries merge the super result with both maps.
 * containsValueType, getValueMap, getValueParams and getAddressRanges read only the module value
 * map and never consult the super class.
 */
package de.telranix.pasw.device.umg96rm.modules.moduleumg96rme;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rm.configuration.valuemaps.ValueIdMap;
import de.telranix.pasw.device.umg96rm.modules.common.AbstractValueSpecHelper;
import de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.valuemaps.MinMaxValueMapModuleUMG96RME;
import de.telranix.pasw.device.umg96rm.modules.moduleumg96rme.valuemaps.ValueMapModuleUMG96RME;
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

public class ValueSpecHelperUMG96RME extends AbstractValueSpecHelper {

    /**
     * Order matters: the module value map is searched before the min/max map in every stream
     * lookup below.
     */
    private static final List<AbstractValueMaps> VALUEMAPS = Arrays.asList(ValueMapModuleUMG96RME.getInstance(), MinMaxValueMapModuleUMG96RME.getInstance());

    @Override
    public Integer findModbusAddress(ValueType vType, ValueSubType vSubType, ValueFormat valueFormat) {
        // Only the first map returning non-null params is used; if those params lack an address,
        // the result comes from super, not from the second map. The orElse argument is evaluated
        // on every call, even when a map matched.
        return VALUEMAPS.stream().map(valList -> valList.getValueParams(vType, vSubType, valueFormat)).filter(x -> x != null).findFirst().flatMap(t -> Optional.ofNullable(t.getModbusAddress())).orElse(super.findModbusAddress(vType, vSubType, valueFormat));
    }

    @Override
    public Set<ValueSubType> getValueSubTypes(ValueType vType) {
        // EnumSet.copyOf throws when given an empty collection that is not itself an EnumSet, so
        // this relies on the super set being an EnumSet or non-empty.
        Set<ValueSubType> valueSubTypes = EnumSet.copyOf(super.getValueSubTypes(vType));
        addSubType(valueSubTypes, vType, ValueMapModuleUMG96RME.getInstance());
        addSubType(valueSubTypes, vType, MinMaxValueMapModuleUMG96RME.getInstance());
        return valueSubTypes;
    }

    @Override
    public Set<ValueFormat> getValueFormats(ValueType vType, ValueSubType vSubType) {
        Set<ValueFormat> result = EnumSet.copyOf(super.getValueFormats(vType, vSubType));
        // Unlike findModbusAddress, this collects formats from both maps. The caller's subtype is
        // first translated by getValueSubTypeInternal.
        ValueSubType vSubTypeInternal = getValueSubTypeInternal(vSubType);
        result.addAll(VALUEMAPS.stream().map(valList -> valList.getValueParams(vType, vSubTypeInternal)).filter(x -> x != null).map(t -> t.getValueFormat()).collect(Collectors.toSet()));
        return result;
    }

    @Override
    public ValueFormat getDefaultValueFormat(ValueType vType, ValueSubType vSubType) {
        ValueParams result = getValueParamsWithDefFormat(vType, vSubType);
        return (result != null) ? result.getValueFormat() : super.getDefaultValueFormat(vType, vSubType);
    }

    private ValueParams getValueParamsWithDefFormat(ValueType vType, ValueSubType vSubType) {
        ValueParams result;
        ValueSubType vSubTypeInternal = getValueSubTypeInternal(vSubType);
        // MEASVALUE is served from the module value map and any other subtype from the min/max
        // map; a null here makes getDefaultValueFormat fall back to super.
        if (ValueSubType.MEASVALUE.equals(vSubTypeInternal)) {
            result = ValueMapModuleUMG96RME.getInstance().getValueParams(vType, vSubTypeInternal);
        } else {
            result = MinMaxValueMapModuleUMG96RME.getInstance().getValueParams(vType, vSubTypeInternal);
        }
        return result;
    }

    @Override
    public ValueIdMap getValueSpecification(int valueid) {
        // This follows the same first-match rule as findModbusAddress: if the matching params give
        // a null from createValueIdMap, the result falls back to super.
        return VALUEMAPS.stream().map(valList -> valList.findValueParams(valueid)).filter(x -> x != null).findFirst().flatMap(t -> Optional.ofNullable(createValueIdMap(t))).orElse(super.getValueSpecification(valueid));
    }

    @Override
    public boolean containsValueType(ValueType vType) {
        return ValueMapModuleUMG96RME.getInstance().containsValueType(vType);
    }

    @Override
    public Map<Values, Set<Types>> getValueMap() {
        // Builds a new map with a new TreeSet per key, so callers can change the result without
        // touching the module map, and types come out in natural order.
        Map<Values, Set<Types>> result = new EnumMap<>(Values.class);
        Map<Values, Set<Types>> srcMap = ValueMapModuleUMG96RME.getInstance().getValueMap();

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
        // Always looks up the MEASVALUE entry, so min/max subtypes cannot be reached through this
        // method.
        return ValueMapModuleUMG96RME.getInstance().getValueParams(valueType, ValueSubType.MEASVALUE);
    }

    @Override
    public Set<AddressRange> getAddressRanges() {
        // Copied into a new HashSet; only the module value map's ranges are included, not the
        // min/max ones.
        return new HashSet<>(ValueMapModuleUMG96RME.getInstance().getAddressRangeContents());
    }

}
