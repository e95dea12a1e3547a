/*
 * Holds the offset and factor for each analogue-input value type and answers lookups on them.
 * getScaledValues groups the map's keys by their Values part and collects each group's Types into
 * an EnumSet. getOffset and getFactor read the Scaling stored for one exact value type.
 */
package de.telranix.pasw.device.umg806.modbus.services.analogueinputs;

import de.telranix.pasw.device.umg806.services.IAnalogueInputScaledValuesService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Default implementation of the {@link IAnalogueInputScaledValuesService}.
 */
public class AnalogueInputScaledValuesService implements IAnalogueInputScaledValuesService
{

    private Map<ValueType, Scaling> m_ScaledValues;

    public AnalogueInputScaledValuesService(Map<ValueType, Scaling> scaledValues)
    {
        m_ScaledValues = scaledValues;
    }

    @Override
    public Map<Values, Set<Types>> getScaledValues()
    {
        // Each key starts as a one-element set of its type. When two keys share the same Values,
        // the merge function joins their sets. For example, keys (V, A) and (V, B) become one
        // entry, V mapped to {A, B}.
        return m_ScaledValues.keySet().stream().collect(Collectors.toMap(ValueType::getValue, vt -> EnumSet.of(vt.getType()), (set1, set2) ->
        {
            // The merge builds a new set instead of adding into set1.
            EnumSet<Types> combination = EnumSet.copyOf(set1);
            combination.addAll(set2);
            return combination;
        }));
    }

    @Override
    public Float getOffset(ValueType valueType)
    {
        // A value type missing from the map makes get return null, so this line throws
        // NullPointerException; the same holds for getFactor.
        return m_ScaledValues.get(valueType).getOffset();
    }

    @Override
    public Float getFactor(ValueType valueType)
    {
        return m_ScaledValues.get(valueType).getFactor();
    }

}
