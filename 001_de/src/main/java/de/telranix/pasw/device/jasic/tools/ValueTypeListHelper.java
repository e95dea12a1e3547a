/*
 * Appends ValueType entries to the list passed to the constructor, pairing one Values with each
 * Types of a fixed group or an enum range; the list is written in place, so the caller sees every
 * addition.
 */
package de.telranix.pasw.device.jasic.tools;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class ValueTypeListHelper
{
    /**
     * EnumSet.range includes both ends in Types declaration order, and iteration follows that
     * order, so entries are appended in it.
     */
    private static final Set<Types> TYPES_LN = EnumSet.range(Types.L1, Types.L4);
    private static final Set<Types> TYPES_LL = EnumSet.range(Types.L2L1, Types.L1L3);

    private final List<ValueType> m_ValueTypes;

    public ValueTypeListHelper(final List<ValueType> valueTypes)
    {
        m_ValueTypes = valueTypes;
    }

    public void addLN(final Values value)
    {
        for (final Types type : TYPES_LN)
        {
            m_ValueTypes.add(ValueType.valueOf(value, type));
        }
    }

    public void addLL(final Values value)
    {
        for (final Types type : TYPES_LL)
        {
            m_ValueTypes.add(ValueType.valueOf(value, type));
        }
    }

    public void addOverall(final Values value)
    {
        m_ValueTypes.add(ValueType.valueOf(value, Types.Overall));
    }

    public void add(final Values value, final Types type)
    {
        m_ValueTypes.add(ValueType.valueOf(value, type));
    }

    public void addRange(final Values value, final Types from, final Types to)
    {
        // from must not be declared after to, or EnumSet.range throws IllegalArgumentException;
        // equal bounds add exactly one entry.
        final EnumSet<Types> range = EnumSet.range(from, to);
        for (final Types type : range)
        {
            m_ValueTypes.add(ValueType.valueOf(value, type));
        }
    }
}
