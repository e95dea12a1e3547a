/*
 * Combines several checked explanations into one by delegating each request to the first sub-item
 * that reports it can handle the value. The list order therefore decides which explanation wins
 * when more than one applies.
 */
package de.telranix.pasw.device.umg103plusbase.valuexplanation.declaration;

import de.telranix.pasw.device.core.api.values.IValueExplanation;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.List;
import java.util.Optional;

public class ValueExplanationCombined implements IValueExplanation
{
    private final List<IValueCheckedExplanation> m_SubItems;

    public ValueExplanationCombined(List<IValueCheckedExplanation> subItems)
    {
        m_SubItems = subItems;
    }

    @Override
    public Optional<String> explainState(ValueType vType, float value)
    {
        // The first match decides even if its explanation is empty; later items are not asked, and
        // an empty list yields empty.
        for (IValueCheckedExplanation valueExplain : m_SubItems)
        {
            if(valueExplain.canHandleValue(vType))
            {
                return valueExplain.explainState(vType, value);
            }
        }
        return Optional.empty();
    }

    @Override
    public Optional<String> explainState(IValue iValue, float value)
    {
        for (IValueCheckedExplanation valueExplain : m_SubItems)
        {
            if(valueExplain.canHandleValue(iValue))
            {
                return valueExplain.explainState(iValue, value);
            }
        }
        return Optional.empty();
    }
}
