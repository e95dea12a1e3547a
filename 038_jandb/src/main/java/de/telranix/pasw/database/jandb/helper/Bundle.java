/*
 * Looks up the localized "DataSwapper.UpdateTable" message from this package's resource bundle,
 * filling in the table argument.
 */
package de.telranix.pasw.database.jandb.helper;

import org.openide.util.NbBundle;

class Bundle {
    static String DataSwapper_UpdateTable(Object table) {
        return NbBundle.getMessage(Bundle.class, "DataSwapper.UpdateTable", table);
    }

    private Bundle() { }
}
