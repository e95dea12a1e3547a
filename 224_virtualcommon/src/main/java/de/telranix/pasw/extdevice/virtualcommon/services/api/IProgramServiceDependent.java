package de.telranix.pasw.extdevice.virtualcommon.services.api;

/**
 * Gibt an, dass diese Instanz entfernt werden muss, sobald die Instanz des IProgramService gewechselt wurde.
 */
public interface IProgramServiceDependent {
    /**
     * Deaktiviert das Objekt und räumt eigene Ressourcen auf.
     */
    void invalidate();
}
