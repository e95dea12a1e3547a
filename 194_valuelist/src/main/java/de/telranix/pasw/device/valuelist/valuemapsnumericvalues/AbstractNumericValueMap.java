/*
 * Indexes a fixed set of numeric value parameters by Modbus address and answers lookups either by
 * address or by value type, subtype and format. The address index is built once in the constructor
 * from the helper's parameter set and is read-only afterwards. Lookups by type go through the
 * inherited getValueParamsIntern with a matching predicate. findModbusAddress first normalises the
 * subtype, so null, MEASVALUE and ACTMEASVALUE all search as MEASVALUE. It then returns the
 * matching entry's address, or null.
 */
package de.telranix.pasw.device.valuelist.valuemapsnumericvalues;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.valuelist.valuemaps.BaseValueMap;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.INumericValueMap;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.IFloatValueParams;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Abstrakte Implementierung einer numerischen ValueMap
 */
public class AbstractNumericValueMap<T extends IFloatValueParams>  extends BaseValueMap<T>  implements INumericValueMap<T> {


    /**
     * Modbus address to parameter entry; wrapped unmodifiable, so it cannot change after
     * construction.
     */
    final private Map<Integer, T> m_Addr2ValueParams;

    public AbstractNumericValueMap(ValueMapsHelper<T> maps) {
        super(maps);
        final Set<T> valueparamsset = maps.getValueParams();
        final int mapsize = valueparamsset.size();
        final Map<Integer,T> addr2valueparams = new HashMap<>(mapsize);
        // If two entries share an address, put overwrites, so the one seen later in the set's
        // iteration order is kept.
        valueparamsset.stream().forEach( (valueparams) -> addr2valueparams.put(valueparams.getModbusAddress(),valueparams));
        m_Addr2ValueParams = Collections.unmodifiableMap(addr2valueparams);
    }


    @Override
    public T getValueParams(ValueType vType, ValueSubType vSubType, ValueFormat valueFormat) {
        return getValueParamsIntern(vType, (t) -> t.hasMatchingParams(vType, vSubType, valueFormat) );
    }


    @Override
    public T findValueParams(int valueid) {
        // The id is used directly as a Modbus address key; an unknown address yields null.
        return m_Addr2ValueParams.get(valueid);
    }


    @Override
    public Integer findModbusAddress(ValueType valuetype, ValueSubType vSubType,ValueFormat valueFormat) {
        ValueSubType vSubTypeInternal = getValueSubTypeInternal(vSubType);
        final T valueparams = getValueParams(valuetype, vSubTypeInternal, valueFormat);
        // Returns null rather than an Optional when no entry matches the type, normalised subtype
        // and format.
        return Optional.ofNullable(valueparams).map( t-> t.getModbusAddress())
                .orElse(null);
    }


    protected ValueSubType getValueSubTypeInternal(ValueSubType valSubType) {
        final ValueSubType result;
        // A null subtype counts as MEASVALUE, and both measurement subtypes become MEASVALUE; any
        // other subtype, e.g. AVGVALUE, is passed through unchanged.
        switch (Optional.ofNullable(valSubType).orElse(ValueSubType.MEASVALUE)) {
        case MEASVALUE:
        case ACTMEASVALUE:
            result = convertToCorrectSubType();
            break;
        default:
            result = valSubType;
        }
        return result;
    }


    private ValueSubType convertToCorrectSubType() {
        return ValueSubType.MEASVALUE;
    }
}
