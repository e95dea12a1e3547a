/*
 * Pairs an SI prefix with a value so the pair can be listed as a unit choice whose text is the
 * prefix followed by the unit, for example "k" and "Hz" giving "kHz".
 */
package de.telranix.pasw.configurationui;

import de.telranix.pasw.format.core.format.api.specs.SiPrefix;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.bridge.ILegacyInfo;

class ScaleForValue
{

    private final SiPrefix m_Scale;
    private final IValue   m_Values;

    public ScaleForValue(final SiPrefix scale, final IValue value)
    {
        m_Scale = scale;
        m_Values = value;
    }

    public SiPrefix getScale()
    {
        return m_Scale;
    }

    public IValue getIValue()
    {
        return m_Values;
    }

    @Override
    public String toString()
    {
        // A null value yields an empty string without reading m_Scale, but a non-null value needs
        // a non-null scale.
        return m_Values == null
        ? ""
        : String.format("%s%s", new Object[]{m_Scale.getPrefix(), resolveUnit()});
    }

    private String resolveUnit()
    {
        // Uses the value's symbol first, then the unit from its legacy info, and falls back to an
        // empty string.
        return m_Values.getSymbol().orElseGet(() -> {
            return m_Values.lookup(ILegacyInfo.class).flatMap(ILegacyInfo::getUnit).orElse("");
        });
    }
}
