/*
 * Lists the kinds of minimum, maximum and average values; each constant supplies a translated
 * label on demand, an ID built from its name such as MinMaxEnum.Avg, and a sort position.
 */
package de.telranix.pasw.value.core.measure.api;

import java.util.function.Supplier;

/**
 * Enthält alle Arten von Minima und Maxima
 */
public enum MinMaxEnum
    implements IMinMaxType
{
    Avg(Bundle::MinMaxEnum_Avg),
    Min(Bundle::MinMaxEnum_Min),
    MaxAvg(Bundle::MinMaxEnum_MaxAvg),
    Max(Bundle::MinMaxEnum_Max);

    private final Supplier<String> m_Translator;

    MinMaxEnum(Supplier<String> translator)
    {
        m_Translator = translator;
    }

    @Override
    public String getIDString()
    {
        return String.format("MinMaxEnum.%s", name());
    }

    @Override
    public String getTranslation()
    {
        return m_Translator.get();
    }

    @Override
    public int getPosition()
    {
        // Positions follow declaration order, so reordering constants changes them: Max, ordinal
        // 3, gives 103.
        return ordinal()+100;
    }

}
