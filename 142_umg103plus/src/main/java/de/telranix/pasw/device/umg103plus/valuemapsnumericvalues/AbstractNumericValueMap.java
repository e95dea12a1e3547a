package de.telranix.pasw.device.umg103plus.valuemapsnumericvalues;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg103plus.valuemaps.BaseValueMap;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IFloatValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Value map for numeric values, additionally indexed by modbus address
 */
public class AbstractNumericValueMap<T extends IFloatValueParams> extends BaseValueMap<T>
{
    /**
     * Second index, by modbus address; it holds one params per address.
     */
    private final Map<Integer, T> m_Addr2ValueParams;
    
    public AbstractNumericValueMap(ValueMapsHelper<T> maps)
    {
        super(maps);
        // Built from the helper's params again, alongside the by-type index of the base class.
        final Set<T> valueparamsset = maps.getValueParams();
        final int mapsize = valueparamsset.size();
        final Map<Integer, T> addr2valueparams = new HashMap<>(mapsize);
        valueparamsset.stream().forEach(valueparams -> 
        {
            // On a repeated address, put replaces the earlier entry, so only one params per
            // address survives; which one depends on the set's iteration order.
            final IFloatValueParams params = addr2valueparams.put(valueparams.getModbusAddress(), valueparams);
        });
        
        // Read-only after construction.
        m_Addr2ValueParams = Collections.unmodifiableMap(addr2valueparams);
    }
    
    /**
     * Get ValueParams matching ValueType, ValueSubType and ValueFormat
     * @param vType the ValueType
     * @param vSubType the ValueSubType
     * @param valueFormat the ValueFormat
     * @return ValueParams or null if none is found
     */
    public T getValueParams(ValueType vType, ValueSubType vSubType, ValueFormat valueFormat)
    {
        // Unlike findModbusAddress, the subtype is used as given, not normalized.
        return getValueParamsIntern(vType, t -> t.hasMatchingParams(vType, vSubType, valueFormat));
    }

    /**
     * Looks up the value properties stored for a modbus address
     *
     * @param valueid modbus address of the data record to be "searched"
     * @return ValueParams or null if none is found
     */
    public T findValueParams(int valueid)
    {
        // Null for an address with no params.
        return m_Addr2ValueParams.get(valueid);
    }
        
    
    /**
     * Lookup Modbus address by StandardValueType
     * @param vType the ValueType
     * @param vSubType the ValueSubType
     * @param valueFormat the ValueFormat
     * @return the address or null if address is not found
     */
    public Integer findModbusAddress(ValueType vType, ValueSubType vSubType, ValueFormat valueFormat)
    {
        // Normalizes the subtype first: null and ACTMEASVALUE both look up MEASVALUE.
        vSubType = getValueSubTypeInternal(vSubType);
        T t = getValueParams(vType, vSubType, valueFormat);
        return Optional.ofNullable(t)
                .map(e -> e.getModbusAddress())
                .orElse(null);
    }

    /**
     * Protected so subclasses can change the mapping.
     */
    protected ValueSubType getValueSubTypeInternal(ValueSubType valSubType)
    {
        ValueSubType result;
                
        // Null is mapped to MEASVALUE before the switch, which would throw NullPointerException on
        // a null enum. Examples: null gives MEASVALUE, ACTMEASVALUE gives MEASVALUE, MAXVALUE
        // stays MAXVALUE.
        switch (Optional.ofNullable(valSubType).orElse(ValueSubType.MEASVALUE))
        {
            case MEASVALUE:
            case ACTMEASVALUE:
                result = convertToCorrectSubType();
                break;
                
            default:
                result = valSubType;
                break;
        }
        return result;
    }

    private ValueSubType convertToCorrectSubType()
    {
        // actual measured values are not held separately, the general measvalue is used instead
        return ValueSubType.MEASVALUE;
    }
}
