/*
 * Declares loading and storing of preferences with no arguments or results.
 */
package de.telranix.pasw.device.ui.connection.presettings;

public interface IPrefLoadStore
{
    void loadPref();
    void storePref();
}
