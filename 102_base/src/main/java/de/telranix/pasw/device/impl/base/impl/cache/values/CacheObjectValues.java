/*
 * Holds one device's cached values-service result as plain bean properties. CacheImpl's
 * heavyOperation fills it, CacheObjectAccesor reads it, and CacheObjectMapper's Jackson mapper
 * writes it to and reads it from JSON through these getters and setters. State, exception details
 * and timestamps come from CacheObjectBase.
 */
package de.telranix.pasw.device.impl.base.impl.cache.values;

import de.telranix.pasw.device.impl.base.impl.cache.base.CacheObjectBase;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Class to contain values service
 */
class CacheObjectValues extends CacheObjectBase
{
    /**
     * Contains the value
     */
    private Set<Values> m_Value;

    /**
     * Contains the writabale value
     */
    private Set<Values> m_WriteableValue;
    
    /**
     * This contains all the Types for each read value
     */
    private Map<Values, Set<Types>> m_Values;
    
    /**
     * This contains all the types for each value that can be written
     */
    private Map<Values, Set<Types>> m_WritableValues;

    /**
     * Stays null until heavyOperation stores it; the accessor returns it unchanged on OK, null
     * included.
     */
    public Set<Values> getValue()
    {
        return m_Value;
    }

    public Set<Values> getWriteableValue()
    {
        return m_WriteableValue;
    }

    public void setWriteableValue(Set<Values> writeableValue)
    {
        this.m_WriteableValue = writeableValue;
    }

    /**
     * Keyed by writeable value. If this map is null or lacks a key, cachedGetTypes returns an
     * empty set.
     */
    public Map<Values, Set<Types>> getWritableValues()
    {
        return m_WritableValues;
    }

    public void setWritableValues(Map<Values, Set<Types>> m_WritableValues)
    {
        this.m_WritableValues = m_WritableValues;
    }

    public void setValue(Set<Values> value)
    {
        this.m_Value = value;
    }

    public Map<Values, Set<Types>> getValues()
    {
        return m_Values;
    }

    public void setValues(Map<Values, Set<Types>> values)
    {
        this.m_Values = values;
    }

    @Override
    public String toString()
    {
        // A size of -1 marks a set that is still null, as distinct from 0 for a loaded but empty
        // set.
        return "CacheObjectValues{" + "value size" + Optional.ofNullable(m_Value).map(Set::size).orElse(-1) + " writeable value size" + Optional.ofNullable(m_WriteableValue).map(Set::size).orElse(-1) + " "+super.toString() +"'}";
    }

}
