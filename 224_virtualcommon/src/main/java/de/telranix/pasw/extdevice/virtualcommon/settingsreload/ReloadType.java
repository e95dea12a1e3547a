package de.telranix.pasw.extdevice.virtualcommon.settingsreload;

/**
 * Auszulesender Reload-Typ
 */
public enum ReloadType {
    /**
     * Es gab keine Aenderung in den Einstellungen
     */
    RELOAD_NONE,
    /**
     * Es wurde nur Programmcode geaendert
     */
    RELOAD_PROGCODE
}
