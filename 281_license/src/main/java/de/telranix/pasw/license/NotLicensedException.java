/*
 * Checked exception carrying the name of the module that lacks a license.
 */
package de.telranix.pasw.license;

public class NotLicensedException extends Exception {
    private final String m_Module;
    
    public NotLicensedException(final String module) {
        m_Module=module;
    }
    
    public String getModule() {
        return m_Module;
    }
}
