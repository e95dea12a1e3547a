/*
 * Supplies one additional NTP time-sync mode through INTPMode, with the constant name as its ID
 * and a localized display label.
 */
package de.telranix.pasw.device.jasic.configuration.ntp;

import de.telranix.pasw.device.core.config.ext.api.configuration.ntp.INTPMode;

import java.util.function.Supplier;

public enum NTPModeAdditional implements INTPMode {
    /**
     * The lambda defers the bundle lookup, so each getDisplayString call reads the text again.
     */
    GPS_DIGIN_1(() -> Bundle.NTPSettings_TimeSyncMode_GPSDigIn1());
    private final Supplier<String> m_Translator;

    private NTPModeAdditional(Supplier<String> translator) {
        m_Translator = translator;
    }

    @Override
    public String getIDString() {
        return name();
    }

    @Override
    public String getDisplayString() {
        return m_Translator.get();
    }
}
