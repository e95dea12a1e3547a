package de.telranix.pasw.value.core.measure.api;

import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * Ein Empfangswert, beinhaltet min, avg, max, flags und den Einheitentyp des Wertes.
 */
public class ValueDouble
{
    /**
     * Each value starts as NaN, so a getter returns NaN until its setter has been called.
     */
    protected Double                         m_Minimum = Double.NaN;
    protected Double                         m_Average = Double.NaN;
    protected Double                         m_Maximum = Double.NaN;
    private ValueType m_ValueType;
    private Set<IHistoricalMeasurePointFlag> m_Flags;

    /**
     * Erzeugt eine neue Instanz von ValueDouble
     *
     */
    public ValueDouble()
    {
        super();
    }

    /**
     * Creates a {@code ValueDouble} with {@code type}.
     * 
     * @param type The value type.
     *
     */
    public ValueDouble(ValueType type) {
        this();
        m_ValueType = type;
    }

    /**
     * Ermittelt den Einheitentyp des Wertes
     * 
     * @return ValueType
     */
    public ValueType getValueType()
    {
        return m_ValueType;
    }

    /**
     * Setzt den Einheitentyp des Wertes
     * 
     * @param valueType Einheitentyp des Wertes
     */
    public void setValueType(ValueType valueType)
    {
        m_ValueType = valueType;
    }

    /**
     * Returns the receive value of <i>Min</i> as a <b>Float</b>.
     * 
     * @return <i>Min</i> Mindest Wert (Float)
     * @deprecated Use {@link #getMinimum()} instead.
     */
    @Deprecated
    public Float getMin()
    {
        // Throws if the minimum was set to null through setMin(Double).
        return m_Minimum.floatValue();
    }

    /**
     * Ändert den Mindestwert.
     * 
     * @param min Mindestwert
     */
    public void setMin(Float min)
    {
        // min must not be null. The value is widened from float, so a float such as 0.1f is stored
        // as 0.10000000149011612, not 0.1.
        m_Minimum = new Double(min.floatValue());
    }

    /**
     * Stores the double as given, null included.
     */
    public void setMin(Double min)
    {
        m_Minimum = min;
    }

    public Double getMinimum()
    {
        return m_Minimum;
    }

    /**
     * Returns the receive value of <i>Avg</i> as a <b>Float</b>.
     * 
     * @return <i>Avg</i> Durchschnitt Wert (Float)
     * @deprecated Use {@link #getAverage()} instead.
     */
    @Deprecated
    public Float getAvg()
    {
        return m_Average.floatValue();
    }

    /**
     * Ändert den Durchschnittswert
     * 
     * @param avg Durchschnittswert
     */
    public void setAvg(Float avg)
    {
        // avg must not be null. Only float precision is kept.
        m_Average = new Double(avg.floatValue());
    }

    public void setAvg(Double avg)
    {
        m_Average = avg;
    }

    public Double getAverage()
    {
        return m_Average;
    }

    /**
     * Returns the receive value of <i>Max</i> as a <b>Float</b>.
     * 
     * @return <i>Max</i> Maximum Wert (Float)
     * @deprecated Use {@link #getMaximum()} instead.
     */
    @Deprecated
    public Float getMax()
    {
        return m_Maximum.floatValue();
    }

    /**
     * Ändert den Maximalwert
     * 
     * @param max Maximalwert
     */
    public void setMax(Float max)
    {
        // max must not be null. Only float precision is kept.
        m_Maximum = new Double(max.floatValue());
    }

    public void setMax(Double max)
    {
        m_Maximum = max;
    }

    public Double getMaximum()
    {
        return m_Maximum;
    }

    /**
     * Fügt das <b>Set</b> mit den Flags in den Wert ein.
     * 
     * @param flags Set mit Flags
     */
    public void setFlags(Set<IHistoricalMeasurePointFlag> flags)
    {
        // flags must not be null. Callers get a read-only view, so changes to the passed set still
        // show through.
        m_Flags = Collections.unmodifiableSet(flags);
    }

    /**
     * Returns the <b>Set</b> with the flags of the value.
     * 
     * @return <b>Set</b> of flags
     */
    public Set<IHistoricalMeasurePointFlag> getFlags()
    {
        // Returns an empty set while setFlags has never been called.
        return Optional.ofNullable(m_Flags).orElseGet(Collections::emptySet);
    }

    /**
     * Returns the precision of the value, whether its {@link ValuePrecision#Float} or {@link ValuePrecision#Double}.
     * 
     * @return The type of the value.
     */
    public ValuePrecision getValuePrecision()
    {
        // Fixed to Float here; ValueDoubleReal overrides it to report Double.
        return ValuePrecision.Float;
    }
}
