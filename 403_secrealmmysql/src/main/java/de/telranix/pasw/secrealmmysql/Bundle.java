/*
 * Reads the localized "Desc" message, filled with host and database, for the realm's display name.
 */
package de.telranix.pasw.secrealmmysql;

import org.openide.util.NbBundle;

class Bundle {

    static String Desc(Object host, Object database) {
        return NbBundle.getMessage(Bundle.class, "Desc", host, database);
    }

    private Bundle() {
    }
}
