/*
 * Abstract upgrade step whose upgrade hands the connection straight to
 * upgradeDatabaseForEventsV2Saving, which each subclass implements with its own statements. It
 * reports a short duration and a description taken from the resource bundle.
 */
package de.telranix.pasw.database.sql.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.database.sql.ConnectionHandler;

import java.sql.Connection;
import java.sql.SQLException;

public abstract class UpgradeSaveEventsV2 extends AbstractUpgrade {

  public UpgradeSaveEventsV2(ConnectionHandler handler, int schemaVersion) {
    super(handler, schemaVersion);
  }

  protected abstract void upgradeDatabaseForEventsV2Saving(Connection conn) throws SQLException;

  public Duration getDuration() {
    return Duration.FewSeconds;
  }

  public String getDescription() {
    return Bundle.UpdateAddEventsOptionalParams_Description();
  }
  
  @Override
  public void upgrade(Connection conn) throws Exception {
    upgradeDatabaseForEventsV2Saving(conn);
  }
}
