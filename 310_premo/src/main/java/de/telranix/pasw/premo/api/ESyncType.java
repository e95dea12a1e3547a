/*
 * Lists the license sync modes; each holds a supplier that looks up its localized label on every
 * getDisplayName call, not once when the enum is initialized.
 */
package de.telranix.pasw.premo.api;

import java.util.function.Supplier;

public enum ESyncType {
    OFFLINE(() -> Bundle.ESyncType_Offline()),
    OFFLINE_CLIENT_ONLINE(() -> Bundle.ESyncType_OfflineClientOnline()),
    ONLINE(() -> Bundle.ESyncType_Online()),
    TRIAL(() -> Bundle.ESyncType_TrialPeriod()),
    COMMISSIONING(() -> Bundle.ESyncType_CommissioningPhase());

    private final Supplier<String> m_DisplayName;

    private ESyncType(Supplier<String> displayName) {
        this.m_DisplayName = displayName;
    }

    public String getDisplayName() {
        return this.m_DisplayName.get();
    }

    @Override
    public String toString() {
        // Shows the localized label, not the constant name, wherever the enum is printed.
        return getDisplayName();
    }

}
