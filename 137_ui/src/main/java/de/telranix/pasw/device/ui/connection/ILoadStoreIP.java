/*
 * Keeps one IP string in the NetBeans preferences node of the module holding IDevice, so every
 * provider instance reads and writes the same stored value.
 */
package de.telranix.pasw.device.ui.connection;

import de.telranix.pasw.device.core.api.IDevice;

import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.openide.util.NbPreferences;

public interface ILoadStoreIP extends ILoadStore {

    public final static class IpLoadStoreProvider implements ILoadStoreIP {

        private static final String IPPROP = "IP";

        @Override
        public String load() {
            Preferences pref = NbPreferences.forModule(IDevice.class);
            return pref.get(IPPROP, "");
        }

        @Override
        public void store(final String ip) throws BackingStoreException {
            Preferences pref = NbPreferences.forModule(IDevice.class);
            pref.put(IPPROP, ip);
            // Flush writes the new value to the backing store right away, and sync then reloads
            // the node; a failure in either reaches the caller as BackingStoreException.
            pref.flush();
            pref.sync();
        }

    }

}
