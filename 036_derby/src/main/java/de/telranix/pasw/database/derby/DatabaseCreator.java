/*
 * Produces a Derby Database bound to the given lookup, unconfigured until setConfiguration is
 * called.
 */
package de.telranix.pasw.database.derby;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseCreator;

import org.openide.util.Lookup;

public class DatabaseCreator implements IDatabaseCreator {

    @Override
    public IDatabase createDatabase(Lookup l) {
        return new Database(l);
    }
}
