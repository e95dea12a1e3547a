/*
 * Lists the two analogue output current ranges, each paired with a supplier of its localized
 * label.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.function.Supplier;

public enum AnalogOutputRange implements IElementContentDisplayer {
    /**
     * Es soll der Bereich 0..20mA benutzt werden.
     */
    RANGE_0_20mA(Bundle::AnalogOutConfig_OutputRange_RANGE_0_20mA),
    /**
     * Es soll der Bereich 4..20mA benutzt werden.
     */
    RANGE_4_20mA(Bundle::AnalogOutConfig_OutputRange_RANGE_4_20mA);

    private final Supplier<String> m_Supplier;

    private AnalogOutputRange(Supplier<String> supplier) {
        m_Supplier = supplier;
    }

    @Override
    public String getIDString() {
        // The constant name serves as the identifier, so it does not change with the display
        // language.
        return name();
    }

    @Override
    public String getDisplayString() {
        // The supplier runs on every call, so the label is looked up again each time.
        return m_Supplier.get();
    }
}
