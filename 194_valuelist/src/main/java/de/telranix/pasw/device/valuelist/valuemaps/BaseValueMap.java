/*
 * Indexes a fixed set of value parameters by value type and answers lookups by type, by type plus
 * subtype, and for Modbus addresses. The constructor copies the parameters from the helper into a
 * multimap and wraps its address ranges as read-only. After construction the class never modifies
 * the index. Each lookup streams the parameters for one type, skips nulls, and takes the first
 * match, so the result is arbitrary when several parameters match.
 */
package de.telranix.pasw.device.valuelist.valuemaps;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueMap;
import de.telranix.pasw.device.valuelist.valuemapshelper.BaseValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.IValueParams;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collection;
import java.util.Collections;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class BaseValueMap<T extends IValueParams<ValueSubType>> implements IValueMap<T>
{

    /**
     * Uses a HashMultimap, which stores an equal pair only once and has no defined order within a
     * key.
     */
    private final Multimap<ValueType, T> m_VType2ValueParams;

    private final Set<AddressRange> m_AddrRangeContent;

    protected BaseValueMap(BaseValueMapsHelper<T> maps)
    {

        Set<T> valueparamsset = maps.getValueParams();

        Multimap<ValueType, T> vtype2valueparams = HashMultimap.create();

        valueparamsset.stream().forEach(valueparams -> vtype2valueparams.put(valueparams.getValueType(), valueparams));

        m_VType2ValueParams = vtype2valueparams;
        // The helper's set is wrapped, not copied, so changes to the helper's set remain visible
        // here.
        m_AddrRangeContent = Collections.unmodifiableSet(maps.getAddrRangeCnt());
    }

    public boolean containsValueType(ValueType vType)
    {

        return m_VType2ValueParams.containsKey(vType);
    }

    @Override
    public Collection<T> getValueParams()
    {

        return Collections.unmodifiableCollection(m_VType2ValueParams.values());
    }

    @Override
    public Collection<T> getValueParams(ValueType vType)
    {

        // Guava returns an empty collection, not null, for a type with no parameters.
        return m_VType2ValueParams.get(vType);
    }

    public T getValueParams(ValueType vType, ValueSubType vSubType)
    {

        // Returns null when no parameter of this type matches the subtype.
        return getValueParamsIntern(vType, t -> t.hasMatchingParams(vType, vSubType));
    }

    public Set<ValueSubType> getValueSubTypes(ValueType vType)
    {

        return getValueParams(vType).stream().filter(t -> t != null).map(t -> t.getValueSubType()).collect(Collectors.toSet());
    }

    /**
     * Shared lookup for subclasses. It returns the first non-null parameter of the type that
     * passes the filter, or null.
     */
    protected T getValueParamsIntern(ValueType vType, Predicate<T> filterFunction)
    {

        return getValueParams(vType)
                .stream()
                .filter(x -> x != null)
                .filter(filterFunction)
                .findFirst()
                .orElse(null);
    }

    @Override
    public Set<AddressRange> getAddressRangeContents()
    {
        return Collections.unmodifiableSet(m_AddrRangeContent);
    }

    /**
     * Returns null both for an unknown type and for a type with no non-null parameter.
     */
    public Integer findModbusAddress(ValueType vType)
    {
        return getValueParams(vType)
                .stream()
                .filter(t -> t != null)
                .findFirst()
                .map(IValueParams::getModbusAddress)
                .orElse(null);
    }

    /**
     * An unknown type throws NoSuchElementException instead of returning null.
     */
    public Integer findModbusAddressAndThrowsExceptionIfNeeded(ValueType vType) throws NoSuchElementException
    {

        if (m_VType2ValueParams.containsKey(vType))
        {
            return findModbusAddress(vType);
        }
        else
        {
            throw new NoSuchElementException();
        }
    }
}
