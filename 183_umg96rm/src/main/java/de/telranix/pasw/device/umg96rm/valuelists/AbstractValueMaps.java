/*
 * Lookup tables over a fixed set of ValueParams, both built once in the constructor. One table
 * indexes them by base ValueType, allowing several per type, and the other indexes them by Modbus
 * address. Queries by type and subtype first normalize the subtype through
 * getValueSubTypeInternal, so a null or ACTMEASVALUE subtype is looked up as MEASVALUE. They then
 * return the first entry whose parameters match, or null if none does.
 */
package de.telranix.pasw.device.umg96rm.valuelists;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg96rmbase.valuemapsdeclaration.ValueFormat;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public class AbstractValueMaps
{

    /**
     * Messwert-Parameter nach Grundtyp (ValueType).
     */
    private final Multimap<ValueType, ValueParams> m_VType2ValueParams;

    /**
     * Index by Modbus address. If two params share an address, the later one in the set's
     * iteration order replaces the earlier one.
     */
    private final Map<Integer, ValueParams> m_Addr2ValueParams;

    public AbstractValueMaps(Set<ValueParams> valueParams)
    {
        int mapsize = valueParams.size();
        // HashMultimap keeps a set of values per key, so params that are equal under
        // ValueParams.equals are stored only once per type.
        Multimap<ValueType, ValueParams> multimap = HashMultimap.create();
        Map<Integer, ValueParams> addr2valueparams = new HashMap<>(mapsize);

        for (ValueParams valueparams : valueParams)
        {
            multimap.put(valueparams.getValueType(), valueparams);
            // Each params entry goes into both indexes in the same pass, so both tables cover the
            // same input set.
            addr2valueparams.put(valueparams.getModbusAddress(), valueparams);
        }

        m_VType2ValueParams = multimap;
        // The address index is read-only from here on; lookups never modify either table.
        m_Addr2ValueParams = Collections.unmodifiableMap(addr2valueparams);

    }


    public boolean containsValueType(ValueType vType)
    {
        return m_VType2ValueParams.containsKey(vType);
    }


    public Collection<ValueParams> getValueParams()
    {
        // Read-only view over every stored params entry across all types.
        return Collections.unmodifiableCollection(m_VType2ValueParams.values());
    }


    public Collection<ValueParams> getValueParams(ValueType vType)
    {
        // For a type that was never registered, HashMultimap.get yields an empty collection rather
        // than null, so the stream lookups below need no null check on it.
        return m_VType2ValueParams.get(vType);
    }


    public ValueParams getValueParams(ValueType vType, ValueSubType vSubType, ValueFormat valueFormat)
    {
        // Example: ACTMEASVALUE becomes MEASVALUE here, so an entry stored as MEASVALUE with Int16
        // also answers a request for ACTMEASVALUE with UInt16, because hasMatchingFormat accepts
        // the equivalent format. With no match the result is null.
        ValueSubType vSubTypeInternal = getValueSubTypeInternal(vSubType);
        return getValueParams(vType)
            .stream()
            .filter(x-> x != null)
            .filter( t -> t.hasMatchingParams(vType, vSubTypeInternal, valueFormat))
            .findFirst()
            .orElse(null);
    }


    public ValueParams getValueParams(ValueType vType, ValueSubType vSubType)
    {
        ValueSubType vSubTypeInternal = getValueSubTypeInternal(vSubType);
        return getValueParams(vType)
            .stream()
            .filter(x-> x != null)
            .filter(t -> t.hasMatchingParams(vType, vSubTypeInternal))
            .findFirst()
            .orElse(null);
    }


    /**
     * Collects the distinct subtypes stored for a type, without normalizing them. An unknown type
     * gives an empty set.
     */
    public Set<ValueSubType> getValueSubTypes(ValueType vType)
    {
        return getValueParams(vType)
            .stream()
            .filter(t -> t != null)
            .map(ValueParams::getValueSubType)
            .collect(Collectors.toSet());
    }


    /**
     * Lookup by Modbus address only; returns null when no params were registered at that address.
     */
    public ValueParams findValueParams(int valueid)
    {
        return m_Addr2ValueParams.get(valueid);
    }


    /**
     * Returns null when no params match, so callers must check the result before unboxing it to
     * int.
     */
    public Integer findModbusAddress(ValueType valuetype, ValueSubType vSubType, ValueFormat valueFormat)
    {
        ValueSubType vSubTypeInternal = getValueSubTypeInternal(vSubType);
        ValueParams valueparams = getValueParams(valuetype, vSubTypeInternal, valueFormat);
        return (valueparams == null) ? null : valueparams.getModbusAddress();
    }


    /**
     * Abgeleitete Klassen können diese Methode überschreiben um abweichende
     * Subtypen nachzuprüfen.
     */
    protected ValueSubType getValueSubTypeInternal(ValueSubType valSubType)
    {
        ValueSubType result;
        // A null subtype falls into the MEASVALUE case. MEASVALUE and ACTMEASVALUE both map to
        // MEASVALUE, and any other subtype is returned unchanged.
        switch (Optional.ofNullable(valSubType).orElse(ValueSubType.MEASVALUE))
        {
        case MEASVALUE:
        case ACTMEASVALUE:
            result = ValueSubType.MEASVALUE;
            break;
        default:
            result = valSubType;
            break;
        }

        return result;
    }


}
//- Class AbstractValueMaps
