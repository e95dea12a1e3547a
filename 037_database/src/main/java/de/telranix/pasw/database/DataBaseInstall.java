/*
 * Runs when the NetBeans module is restored and ensures the root preferences hold a GridVisID,
 * created once from a random long written in hex.
 */
package de.telranix.pasw.database;

import java.util.Random;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import org.openide.modules.ModuleInstall;
import org.openide.util.Exceptions;
import org.openide.util.NbPreferences;

public class DataBaseInstall extends ModuleInstall {

    private static final long serialVersionUID = 1L;

    @Override
    @org.netbeans.api.annotations.common.SuppressWarnings("DMI_RANDOM_USED_ONLY_ONCE")
    public void restored() {
        super.restored();

        Preferences prefs = NbPreferences.root();
        final String gridVisID = prefs.get("GridVisID", null);
        // The ID is only generated on a missing key, so an existing one is never replaced.
        if (gridVisID == null) {
            final Random rnd = new Random();
            final long id = rnd.nextLong();
            prefs.put("GridVisID", Long.toHexString(id));
            try {
                // Writes the new ID to the backing store right away; a failure is only logged and
                // startup continues.
                prefs.flush();
            } catch (BackingStoreException ex) {
                Exceptions.printStackTrace(ex);
            }
        }
    }
}
