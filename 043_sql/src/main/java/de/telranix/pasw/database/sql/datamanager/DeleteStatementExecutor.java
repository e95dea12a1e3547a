/*
 * Runs a caller-supplied delete statement after binding its parameters according to a DeleteMode.
 * For measuring data, time-range modes bind a range widened by a fixed jitter. A subclass can
 * return a positive chunk size, and the statement is then re-executed until a run deletes less
 * than a full chunk.
 */
package de.telranix.pasw.database.sql.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DeleteStatementExecutor {
  
  /**
   * Subtracted from the start and added to the end: 1,000,000,000–2,000,000,000 becomes
   * 800,000,000–2,200,000,000.
   */
  private static final long JITTER = 200_000_000L;
  
  /**
   * -1 turns off repetition; a positive value enables the chunk loop in executeStatement.
   */
  protected int getChunkSize() {
    return -1;
  }
  
  public void executeStatement(String del, Connection con, DeleteMode paramEnum, DeviceInformation devInfo, TimeRange timeRange,
      ValueDescription valueDesc, DataKind dKind, long tolerance) throws SQLException {
    // A null connection makes the call a silent no-op: nothing is prepared or deleted.
    if (null == con) {
      return;
    }
    try (PreparedStatement stmtDel = con.prepareStatement(del)) {
      // Position 1 takes the possibly widened start, 2 the original end and 3 the possibly widened
      // end; for Scattered data all three come from the unchanged range. Time-range modes need a
      // non-null timeRange, and DevId modes need devInfo.
      TimeRange otherTr = (null != timeRange && DataKind.Measuring == dKind) ?
                            getTimeRangeWithJitter(timeRange) : timeRange;
      // With a null mode nothing is bound, and the statement runs as given.
      if (null != paramEnum) {
        switch (paramEnum) {
          case DevId:
            stmtDel.setInt(1, devInfo.getDeviceId());
            break;
          case TimeRange:
            stmtDel.setLong(1, otherTr.getStartTime());
            stmtDel.setLong(2, timeRange.getEndTime());
            stmtDel.setLong(3, otherTr.getEndTime());
            break;
          case DevId_TimeRange:
            stmtDel.setLong(1, otherTr.getStartTime());
            stmtDel.setLong(2, timeRange.getEndTime());
            stmtDel.setLong(3, otherTr.getEndTime());
            stmtDel.setInt(4, devInfo.getDeviceId());
            break;
          case TimeRange_ValueId:
            stmtDel.setLong(1, otherTr.getStartTime());
            stmtDel.setLong(2, timeRange.getEndTime());
            stmtDel.setLong(3, otherTr.getEndTime());
            stmtDel.setInt(4, valueDesc.getValueID());
            break;
          case TooLongData:
            stmtDel.setLong(1, tolerance);
            break;
          default:
            break;
        }
      }
      int deletedLines = stmtDel.executeUpdate();
      int deletedLinesInTotal = deletedLines;
      Logger.getLogger(DeleteStatementExecutor.class.getName()).log(Level.FINE, "*** Deleted {0} lines...", deletedLines);
      if (getChunkSize() > 0) {
        // repeat while full chunks are deleted
        while (deletedLines >= getChunkSize()) {
          deletedLines = stmtDel.executeUpdate();
          Logger.getLogger(DeleteStatementExecutor.class.getName()).log(Level.FINE, "*** Deleted {0} lines...", deletedLines);
          deletedLinesInTotal += deletedLines;
        }
        Logger.getLogger(DeleteStatementExecutor.class.getName()).log(Level.FINE,
                "*** Finished deleting {0} lines in total in chunks of size {1}\n", new Object[]{deletedLinesInTotal, getChunkSize()});
      } else {
        Logger.getLogger(DeleteStatementExecutor.class.getName()).log(Level.FINE, "*** Finished deleting {0} lines in total\n", deletedLinesInTotal);
      }
    }
  }

  /**
   * Returns a new range; the original is not changed.
   */
  public TimeRange getTimeRangeWithJitter(TimeRange original) {
      return new TimeRange(original.getStartTime()-JITTER, original.getEndTime()+JITTER);
  }
}
