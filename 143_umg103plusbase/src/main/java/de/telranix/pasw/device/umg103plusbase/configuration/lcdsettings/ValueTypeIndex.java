/*
 * Enumerates six selectable display values, voltage and current for lines L1 to L3, and gives each
 * a stable ID and a translated label. The ID is the constant name, while the label is built by the
 * constant's supplier each time it is requested, so it follows the current bundle text.
 */
package de.telranix.pasw.device.umg103plusbase.configuration.lcdsettings;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IValueTypeIndex;

import java.util.function.Supplier;

/**
 * Enum implementation of {@link IValueTypeIndex}.
 *
 */

public enum ValueTypeIndex implements IValueTypeIndex, IElementContentDisplayer {

    /**
     * Each supplier formats the localized quantity name followed by a space and the line suffix,
     * for example the voltage text plus " L1".
     */
    VOLT_L1(() -> String.format("%s L1", Bundle.ValueType_Voltage())),
    VOLT_L2(() -> String.format("%s L2", Bundle.ValueType_Voltage())),
    VOLT_L3(() -> String.format("%s L3", Bundle.ValueType_Voltage())),
    CURR_L1(() -> String.format("%s L1", Bundle.ValueType_Current())),
    CURR_L2(() -> String.format("%s L2", Bundle.ValueType_Current())),
    CURR_L3(() -> String.format("%s L3", Bundle.ValueType_Current()));

    private final Supplier<String> m_Translator;

    private ValueTypeIndex(Supplier<String> translator) {
        m_Translator = translator;
    }

    @Override
    public String getIDString() {
        // The constant name serves as the ID, so renaming a constant changes the ID that callers
        // receive.
        return name();
    }

    @Override
    public String getDisplayString() {
        return m_Translator.get();
    }

}
