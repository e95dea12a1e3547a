/*
 * Lists the usages that this device's inputs and outputs can be set to. Each constant holds a
 * supplier for its translated display text and an ID for the GUI, which is either taken from a
 * general ConnUsage constant, written out directly, or null. The ID string used for saving is
 * built from the constant's name and is unique per constant.
 */
package de.telranix.pasw.device.umg96pamid.configuration.peripherals;

import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;

import java.util.function.Supplier;

/**
 * Nutzungsart für die Konfiguration der Ein- und Ausgänge.
 * Dies Enum implementiert {@link IConnUsage}.
 *
 */
public enum ConnUsageUMG96PA implements IConnUsage, IElementContentDisplayer {
    /**
     * Both S0 energy usages share the S0_OUT GUI ID, so the GUI ID does not tell them apart, while
     * getIDString does.
     */
    S0_OUT_ACTIVEENERGY(Bundle::InOutUsage_S0_OUT_ACTIVEENERGY, ConnUsage.S0_OUT.getIDForGUI()),
    S0_OUT_REACTIVEENERGY(Bundle::InOutUsage_S0_OUT_REACTIVEENERGY, ConnUsage.S0_OUT.getIDForGUI()),
    DIGOUT_CLOCKTIMER(Bundle::InOutUsage_DIGOUT_CLOCKTIMER, ConnUsage.DIGOUT_MODBUSREMOTECLOCKTIMER.getIDForGUI()),
    ANALOGUE_OUT(Bundle::InOutUsage_ANALOGUE_OUT,"ANALOGUE_OUT"),
    /**
     * These two usages have no GUI ID, so getIDForGUI returns null for them.
     */
    DIGOUT_NONE(Bundle::InOutUsage_DIGOUT_NONE, null),
    DIGIN_DRAGINDICATOR_SYNC(Bundle::InOutUsage_DRAGINDICATOR_SYNC, null);

    private final Supplier<String> m_Translator;
    private final String m_IDForGUI;

    private ConnUsageUMG96PA(Supplier<String> translator, String idForGUI) {
        m_Translator = translator;
        m_IDForGUI = idForGUI;
    }

    @Override
    public String getIDString() {
        // For example, ANALOGUE_OUT gives "ConnUsageUMG96PA_ANALOGUE_OUT"; renaming a constant
        // changes its ID, and saved configurations that use the old ID then load as null.
        return String.format("ConnUsageUMG96PA_%s", name());
    }

    @Override
    public String getDisplayString() {
        // The supplier is called on each request, so the text is looked up again each time instead
        // of being fixed when the enum is created.
        return m_Translator.get();
    }

    @Override
    public String getIDForGUI() {
        return m_IDForGUI;
    }

}
