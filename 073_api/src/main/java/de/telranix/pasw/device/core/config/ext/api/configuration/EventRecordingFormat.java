package de.telranix.pasw.device.core.config.ext.api.configuration;

import java.util.function.Supplier;

/**
 * Formate für die Ereignisaufzeichnung bei UMG96RM-E.
 *
 */
public enum EventRecordingFormat {

    /**
     * Bei diesem Format wird nach jeder Aufzeichnung (Aufzeichnung = Ereignis) ein Ordner in den Ordner
     * "\Event_recording" geschrieben.
     */
    COMTRADE(Bundle::DeviceConfiguration_EventRecordingFormat_Comtrade),
    /**
     * Bei diesem Format wird die Aufzeichnung in der vorhandenen .dever-Datei gespeichert, die Anzahl der möglichen
     * Aufzeichnungen ist eine andere.
     */
    STANDARD(Bundle::DeviceConfiguration_EventRecordingFormat_Standard);

    /**
     * This holds a supplier rather than a string, so the bundle text is read when needed.
     */
    private final Supplier<String> m_DisplayString;

    private EventRecordingFormat(Supplier<String> displayString) {
        m_DisplayString = displayString;
    }

    /**
     * {@inheritDoc}
     *
     * @return {@inheritDoc}
     */
    @Override
    public String toString() {
        // This returns the translated text, fetched on each call and dependent on the locale. Use
        // name() wherever a stable identifier is needed.
        return m_DisplayString.get();
    }
}
