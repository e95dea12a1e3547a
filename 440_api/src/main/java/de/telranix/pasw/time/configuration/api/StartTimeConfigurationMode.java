package de.telranix.pasw.time.configuration.api;

/**
 * Modus, ob eine Startzeit-Konfiguration erlaubt ist.
 *
 * @see ITimePeriodSubConfig#getStartTimeConfigurationMode()
 */
public enum StartTimeConfigurationMode {

    /**
     * Startzeit-Konfiguration ist erlaubt.
     */
    Enabled(true),

    /**
     * Startzeit-Konfiguration ist nicht erlaubt.
     */
    Disabled(false);

    /**
     * Gibt an, ob eine Startzeit-Konfiguration erlaubt ist.
     */
    private final boolean m_StartTimeCfgAllowed;

    /**
     * Konstruiert einen {@link StartTimeConfigurationMode}.
     *
     * @param locksStartTime {@code true} für {@link StartTimeConfigurationMode#Enabled}, {@code false} für
     *                       {@link StartTimeConfigurationMode#Disabled}.
     */
    StartTimeConfigurationMode(boolean locksStartTime) {
        // True means a start time may be configured: Enabled passes true, Disabled passes false.
        m_StartTimeCfgAllowed = locksStartTime;
    }

    /**
     * Gibt zurück, ob eine Startzeit-Konfiguration erlaubt ist.
     *
     * @return {@code true} für {@link StartTimeConfigurationMode#Enabled}, {@code false} für
     * {@link StartTimeConfigurationMode#Disabled}.
     */
    public boolean isStartTimeConfigurationAllowed() {
        // Fixed per constant; the value is set only in the constructor.
        return m_StartTimeCfgAllowed;
    }

}
