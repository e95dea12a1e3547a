package de.telranix.pasw.device.umg103plus.valuemaps;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.IValueParams;
import de.telranix.pasw.device.umg96rmbase.valuemapshelper.BaseValueMapsHelper;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Base class for all UMG103+ Maps
 */
public class BaseValueMap<T extends IValueParams<ValueSubType>>
{
    /**
     * Keyed by ValueType, since one type usually has several params that differ in subtype, phase
     * or format. HashMultimap keeps no order and stores an equal key/value pair only once.
     */
    private final Multimap<ValueType, T> m_VType2ValueParams;
    private final Set<AddressRange> m_AddrRangeContent;
    
    protected BaseValueMap(BaseValueMapsHelper<T> maps)
    {
        final Set<T> valueparamsset = maps.getValueParams();
        final Multimap<ValueType, T> vtype2valueparams = HashMultimap.create();
        valueparamsset.stream().forEach(valueparams -> vtype2valueparams.put(valueparams.getValueType(), valueparams));
        m_VType2ValueParams = vtype2valueparams;
        // Wrapped read-only rather than copied, so later changes to the helper's set show through.
        m_AddrRangeContent = Collections.unmodifiableSet(maps.getAddrRangeCnt());
    }
    
    /**
     * Check if ValueMap contains ValueType
     * @param vType the ValueType
     * @return true if vType is contained in ValueMap, false if not
     */
    public boolean containsValueType(ValueType vType)
    {
        return m_VType2ValueParams.containsKey(vType);
    }
    
    /**
     * get the ValueParams contained in this map
     * @return (unmodifiable) collection of all ValueParams contained in this map
     */
    public Collection<T> getValueParams()
    {
        return Collections.unmodifiableCollection(m_VType2ValueParams.values());
    }

    /**
     * get all ValueParams for a ValueType
     * @param vType the ValueType
     * @return collection of ValueParams, empty if none is found
     */
    public Collection<T> getValueParams(ValueType vType)
    {
        // Never null: an unknown ValueType yields an empty collection.
        return m_VType2ValueParams.get(vType);
    }
    
    /**
     * get ValueParams for a ValueType and a ValueSubType
     * @param vType the ValueType
     * @param vSubType the ValueSubType
     * @return ValueParams or null if none is found
     */
    public T getValueParams(ValueType vType, ValueSubType vSubType)
    {
        return getValueParamsIntern(vType, t -> t.hasMatchingParams(vType, vSubType));
    }
    
    /**
     * get the ValueSubTypes for a ValueType
     * @param vType the ValueType
     * @return Set of supported ValueSubTypes
     */
    public Set<ValueSubType> getValueSubTypes(ValueType vType)
    {
        // Empty set for an unknown ValueType; params sharing a subtype collapse into one entry.
        return getValueParams(vType).stream()
                .filter(t -> t != null)
                .map(t -> t.getValueSubType())
                .collect(Collectors.toSet());
    }
    
    /**
     * Returns the first non-null params that passes the filter, or null. The multimap has no
     * defined order, so if several pass, which one is returned is not fixed.
     */
    protected T getValueParamsIntern(ValueType vType, Predicate<T> filterFunction)
    {
        return getValueParams(vType).stream()
                        .filter(x -> x != null)
                        .filter(filterFunction)
                        .findFirst()
                        .orElse(null);
    }
    
    /**
     * Get the different ranges that this value map consists of
     * @return (unmodifiable) set of address ranges
     */
    public Set<AddressRange> getAddressRangeContents()
    {
        return Collections.unmodifiableSet(m_AddrRangeContent);
    }

    /**
     * find Address for StandardValueType
     * @param vType the StandardValueType
     * @return the modbus address or null if value type is not found
     */
    public Integer findModbusAddress(ValueType vType)
    {
        // With several params for the type, the address comes from an arbitrary one of them; null
        // when the type is absent.
        return getValueParams(vType).stream().filter(t -> t != null).findFirst().map(IValueParams::getModbusAddress).orElse(null);
    }
}
