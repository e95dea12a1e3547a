/*
 * Offers the two analogue output ranges as selectable elements; each constant's ID and debug text
 * come from its name(), and its display text from a Bundle lookup.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.analogout;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.function.Supplier;

/**
 * Indicates the possible ranges for the analogue outputs of a device.
 * 
 */
public enum AnalogueOutputRange implements IElementContentDisplayer
{
    RANGE_0_20mA(Bundle::AnalogueOutConfig_OutputRange_RANGE_0_20mA),
    RANGE_4_20mA(Bundle::AnalogueOutConfig_OutputRange_RANGE_4_20mA),;

    private final Supplier<String> m_Translator;

    AnalogueOutputRange(Supplier<String> translator)
    {
        m_Translator = translator;

    }

    @Override
    public String toString()
    {
        return String.format("AnalogueOutputRange{%s}", name());
    }

    @Override
    public String getIDString()
    {
        // Renaming a constant changes this ID, e.g. RANGE_4_20mA gives
        // AnalogueOutputRange_RANGE_4_20mA.
        return String.format("AnalogueOutputRange_%s", name());
    }

    @Override
    public String getDisplayString()
    {
        // The Bundle lookup runs on each call, not when the enum loads.
        return m_Translator.get();
    }
}
