/*
 * Lists the three recording activation modes. Each constant holds a Bundle method reference that
 * is invoked on every getDisplayString call, so the localized text is resolved at call time.
 */
package de.telranix.pasw.device.umg96pql.recordingsv2.recordactivation;

import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.IActivation;

import java.util.function.Supplier;

public enum Activation implements IActivation {
    Always(Bundle::Recording_UMG96PQL_Activation_Always),

    EventTriggered(Bundle::Recording_UMG96PQL_Activation_EventTriggered),

    ManuallyStartStop(Bundle::Recording_UMG96PQL_Activation_Manually);

    private final Supplier<String> m_DisplayNameSupplier;

    private Activation(Supplier<String> displayNameSupplier) {
        this.m_DisplayNameSupplier = displayNameSupplier;
    }

    @Override
    public String toString() {
        // toString and getIDString are both built from name(), so renaming a constant changes both
        // identifiers.
        return "Recording.Activation," + name();
    }

    @Override
    public String getIDString() {
        return "Activation." + name();
    }

    @Override
    public String getDisplayString() {
        return m_DisplayNameSupplier.get();
    }
}
