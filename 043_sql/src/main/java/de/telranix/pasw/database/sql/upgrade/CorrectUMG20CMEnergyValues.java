/*
 * Upgrade step that collects every device of one fixed device type and, for each one, rewrites the
 * type column of its offline value_desc rows. For each input from Input01 to Input20, rows that
 * hold the source value's register number get the target value's register number instead. upgrade
 * first gathers the device ids and then runs one prepared UPDATE per device and input.
 */
package de.telranix.pasw.database.sql.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class CorrectUMG20CMEnergyValues extends AbstractUpgrade {

  private static final String DEVICE_TYPE = "JanitzaUMG20CM";
  private static final Values VALUES_SOURCE = Values.ActiveEnergy;
  private static final Values VALUES_TARGET = Values.ActiveEnergyConsumed_Intvl;

  private static final Set<Types> TYPES;

  static {
    // EnumSet.range includes both endpoints and follows declaration order, so the set holds the
    // constants declared from Input01 through Input20; the assert checks for twenty only when
    // assertions are enabled.
    Set<Types> types = EnumSet.range(Types.Input01, Types.Input20);
    assert (types.size() == 20);
    TYPES = Collections.unmodifiableSet(types);
  }

  public CorrectUMG20CMEnergyValues(ConnectionHandler handler, int schemaVersion) {
    super(handler, schemaVersion);
  }

  @Override
  protected void upgrade(Connection conn) throws Exception {
    List<Integer> deviceIds = getDeviceIdsForType(conn, DEVICE_TYPE);
    upgradeRegNumbers(conn, deviceIds);
  }

  private void upgradeRegNumbers(Connection conn, List<Integer> deviceIds) throws SQLException {
    // online = 0 limits the remap to rows stored as not online; rows of other devices, or rows
    // with other type values, stay untouched.
    String queryUpdate = "UPDATE value_desc SET type = ? where type = ? and dev_id = ? and online = 0";
    for (Integer devId : deviceIds) {
      // One statement is prepared per device and reused for all twenty inputs; all three
      // parameters are set again before each execution, so no value carries over.
      try (PreparedStatement updateStmt = conn.prepareStatement(queryUpdate)) {
        upgradeRegNumbers(updateStmt, devId);
      }
    }
  }

  /**
   * Ids come back in result order; when no device matches, the list is empty and upgrade changes
   * nothing.
   */
  private List<Integer> getDeviceIdsForType(Connection conn, String devType) throws SQLException {
    List<Integer> devIds = new ArrayList<>();

    String queryDevIds = "SELECT dev_id from pasw_device WHERE dev_type = ?";
    try (PreparedStatement devIdStmt = conn.prepareStatement(queryDevIds)) {
      devIdStmt.setString(1, devType);

      try (ResultSet rsConfig = devIdStmt.executeQuery()) {
        while (rsConfig.next()) {
          devIds.add(rsConfig.getInt(1));
        }
      }
    }
    return devIds;
  }

  // Remaps the offline register numbers of each input from the source value to the target value.
  private void upgradeRegNumbers(PreparedStatement stmt, int devId) throws SQLException {
    for (Types types : TYPES) {
      ValueType currVt = ValueType.valueOf(VALUES_SOURCE, types);
      ValueType newVt = ValueType.valueOf(VALUES_TARGET, types);

      // Parameter 1 is the new type value and parameter 2 is the old one, so the update moves rows
      // from the source register number to the target's.
      stmt.setInt(1, newVt.getRegisterNumber());
      stmt.setInt(2, currVt.getRegisterNumber());
      stmt.setInt(3, devId);

      // The update count is ignored, so an input with no matching rows passes silently.
      stmt.executeUpdate();
    }
  }

  public Duration getDuration() {
    return Duration.FewSeconds;
  }

  public String getDescription() {
    return Bundle.Migration_SwapUMG20CMEnergyValues_Description();
  }
}
