/*
 * Loads and stores one string value; storing may throw BackingStoreException.
 */
package de.telranix.pasw.device.ui.connection.presettings;

import java.util.prefs.BackingStoreException;

public interface ILoadStore
{
    String load();
    void store(String value) throws BackingStoreException;
}
