/*
 * Defines device-specific connection usage values, each supplying its own id, display text and GUI
 * id; DIGOUT_NONE is the only constant.
 */
package de.telranix.pasw.device.umg96s2.configuration.peripherals;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;

import java.util.function.Supplier;

public enum ConnUsageUMG96S2 implements IConnUsage, IElementContentDisplayer {

    /**
     * No GUI id is given, so getIDForGUI returns null for this constant.
     */
    DIGOUT_NONE(Bundle::InOutUsage_DIGOUT_NONE, null);

    private final Supplier<String> m_Translator;
    private final String           m_IDForGUI;

    private ConnUsageUMG96S2(final Supplier<String> translator, final String idForGUI) {
        m_Translator = translator;
        m_IDForGUI = idForGUI;
    }

    public String getIDString() {
        // For example, DIGOUT_NONE gives ConnUsageUMG96PA_DIGOUT_NONE.
        return String.format("ConnUsageUMG96PA_%s", name());
    }

    public String getDisplayString() {
        // The supplier runs on each request, so the text is looked up anew every time.
        return m_Translator.get();
    }

    public String getIDForGUI() {
        return m_IDForGUI;
    }
}
