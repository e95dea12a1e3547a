package de.telranix.pasw.database.jandb;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseCreator;

import org.openide.util.Lookup;

/**
 * Creates the Customized jandb Database <br>
 * see Interface {@link IDatabaseCreator}
 */
public class DatabaseCreator implements IDatabaseCreator {

  public DatabaseCreator() {
  }

  @Override
  public IDatabase createDatabase(Lookup lookup) {
    // Each call builds a new Database on the given lookup.
    return new Database(lookup);
  }

}
