/*
 * Resolves the localized Desc message, inserting host and database as its two arguments.
 */
package de.telranix.pasw.secrealmmssql;

import org.openide.util.NbBundle;

class Bundle {

    static String Desc(Object host, Object database) {
        return NbBundle.getMessage(Bundle.class, "Desc", host, database);
    }

    private Bundle() {
    }
}
