/*
 * Factory that builds an IDatabase from a lookup context, or throws NotLicensedException.
 */
package de.telranix.pasw.database;

import de.telranix.pasw.license.core.api.exception.NotLicensedException;

import org.openide.util.Lookup;

public interface IDatabaseCreator {
    public IDatabase createDatabase(Lookup context) throws NotLicensedException;
}
