/*
 * Abstract upgrade step that reports a short duration and a description from the resource bundle.
 * Its upgrade method runs no statements on the connection it receives.
 */
package de.telranix.pasw.database.sql.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.database.sql.ConnectionHandler;

import java.sql.Connection;

public abstract class UpgradeZippedValuesForDI extends AbstractUpgrade {

  public UpgradeZippedValuesForDI(ConnectionHandler handler, int schemaVersion) {
    super(handler, schemaVersion);
  }

  public Duration getDuration() {
    return Duration.FewSeconds;
  }

  public String getDescription() {
    return Bundle.UpgradeZippedValuesForDI_Description();
  }

  @Override
  public void upgrade(Connection conn) throws Exception {
  }
}
