/*
 * Gives typed access to this package's localized message texts through NetBeans NbBundle.
 */
package de.telranix.pasw.database.jandb.storage;

import org.openide.util.NbBundle;

class Bundle {

    static String NullOrEmptyStorageException(Object arg0) {
        return NbBundle.getMessage(Bundle.class, "NullOrEmptyStorageException", arg0);
    }

    private void Bundle() {
    }
}
