/*
 * Signals that a module is not licensed, carrying only its name; the exception message stays null.
 */
package de.telranix.pasw.license.core.api.exception;

public class NotLicensedException extends Exception {

    private final String m_Module;

    public NotLicensedException(String moduleName) {
        m_Module = moduleName;
    }

    public String getModule() {
        return m_Module;
    }
}
