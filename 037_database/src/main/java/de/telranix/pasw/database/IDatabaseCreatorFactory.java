/*
 * Pairs an EDatabaseInstance type with a lookup and an IDatabaseCreator.
 */
package de.telranix.pasw.database;

import org.openide.util.Lookup;

public interface IDatabaseCreatorFactory {

	EDatabaseInstance getType();

	Lookup getLookup();

	IDatabaseCreator getDatabaseCreator();
}
