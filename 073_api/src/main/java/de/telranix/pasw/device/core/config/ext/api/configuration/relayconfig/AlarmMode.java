/*
 * Lists the three alarm modes a relay output can take; each constant reports its own name as ID
 * and asks its Bundle supplier for a localized label.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.relayconfig;

import de.telranix.pasw.configuration.IElementContentDisplayer;

import java.util.function.Supplier;

public enum AlarmMode implements IElementContentDisplayer {
    OFF(Bundle::RelayOutput_AlarmMode_OFF),
    ON(Bundle::RelayOutput_AlarmMode_ON),
    REMOTE(Bundle::RelayOutput_AlarmMode_REMOTE);


    private final Supplier<String> m_DisplayStringSupplier;


    private AlarmMode(Supplier<String> displayString){
        m_DisplayStringSupplier = displayString;
    }

    @Override
    public String getIDString() {
        return name();
    }

    @Override
    public String getDisplayString() {
        // The label is looked up on every call, not stored when the constant is created.
        return m_DisplayStringSupplier.get();
    }


}
