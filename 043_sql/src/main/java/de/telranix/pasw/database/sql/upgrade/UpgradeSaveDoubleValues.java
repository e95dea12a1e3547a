/*
 * Abstract upgrade step whose upgrade hands the connection straight to
 * upgradeDatabaseForDoubleSaving, which each subclass implements with its own statements. It
 * reports a short duration and a description taken from the resource bundle.
 */
package de.telranix.pasw.database.sql.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.database.sql.ConnectionHandler;

import java.sql.Connection;
import java.sql.SQLException;

public abstract class UpgradeSaveDoubleValues extends AbstractUpgrade {

  public UpgradeSaveDoubleValues(ConnectionHandler handler, int schemaVersion) {
    super(handler, schemaVersion);
  }

  protected abstract void upgradeDatabaseForDoubleSaving(Connection conn) throws SQLException;

  public Duration getDuration() {
    return Duration.FewSeconds;
  }

  public String getDescription() {
    return Bundle.UpdateAddValueDataTimeDoubleTable_Description();
  }

  @Override
  public void upgrade(Connection conn) throws Exception {
    upgradeDatabaseForDoubleSaving(conn);
  }
}
