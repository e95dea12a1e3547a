/*
 * Keeps an IP string in the NetBeans module preferences of the IDevice module, and registers the
 * nested class as the lookup service provider for ILoadStoreIP.
 */
package de.telranix.pasw.device.ui.connection.presettings;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.device.core.api.IDevice;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.openide.util.NbPreferences;

public interface ILoadStoreIP extends ILoadStore
{
    @ServiceProvider(service = de.telranix.pasw.device.ui.connection.presettings.ILoadStoreIP.class)
    public final static class IpLoadStoreProvider implements ILoadStoreIP
    {
        private final static String IPPROP = "IP";

        @Override
        public String load()
        {
            // Returns the empty string when no IP has been stored yet.
            return NbPreferences.forModule(IDevice.class).get(IPPROP, "");
        }

        @Override
        public void store(String ip) throws BackingStoreException
        {
            final Preferences pref = NbPreferences.forModule(IDevice.class);

            pref.put(IPPROP, ip);
            // flush writes the change to the backing store and sync then refreshes from it; either
            // may throw BackingStoreException to the caller.
            pref.flush();
            pref.sync();
        }
    }
}
