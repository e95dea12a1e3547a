/*
 * Shared MySQL delete routine for the device data helpers. A caller passes a DELETE statement that
 * ends in a LIMIT clause, together with a DeleteParamEnum naming which placeholders to bind and
 * the device, time range or value to bind. delete binds those values and re-runs the statement
 * until one run removes fewer than LIMIT rows. Measuring data has its time window widened by
 * JITTER before binding, while scattered data does not. deleteDataValues uses the same loop with
 * no parameters to drop value_desc rows that no value_data_time row references.
 */
package de.telranix.pasw.database.mysql;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public final class DataManagerHelperMySQL {

    public static enum DataKind {

        Measuring, Scattered
    };
    /**
     * Batch size. Callers format it into their SQL LIMIT clause through getLimit, and delete stops
     * once a run removes fewer rows than this.
     */
    private static final int LIMIT = 75000;
    /**
     * Margin taken off the start and added to the end of a Measuring time range before its bounds
     * are bound.
     */
    private static final long JITTER = 200000000l;


    private DataManagerHelperMySQL() {
    }

    private static TimeRange getTimeRangeWithJitter(TimeRange original) {
        return new TimeRange(original.getStartTime() - JITTER, original.getEndTime() + JITTER);
    }

    public static int getLimit() {
        return LIMIT;
    }

    protected static void delete(String del, Connection con, DeleteParamEnum paramEnum, DeviceInformation devInfo, TimeRange timeRange, ValueDescription valueDesc, DataKind dKind, long tolerance) throws SQLException {
        if (con != null) {
            try (PreparedStatement stmtDel = con.prepareStatement(del)) {
                // Only the first and third time parameters come from the widened range; the second
                // keeps the original end. For a Measuring range 1,000,000,000..2,000,000,000, the
                // TimeRange case binds 800,000,000, 2,000,000,000 and 2,200,000,000.
                TimeRange otherTr = (timeRange != null && DataKind.Measuring == dKind) ? getTimeRangeWithJitter(timeRange) : timeRange;

                // A null paramEnum binds nothing, for statements without placeholders. Each case
                // must match the number and order of the ? in the SQL it is used with.
                if (paramEnum != null) {
                    switch (paramEnum) {
                        case DevId:
                            stmtDel.setLong(1, devInfo.getDeviceId());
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
                            stmtDel.setLong(4, devInfo.getDeviceId());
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


                // delete in batches until a run removes fewer rows than the limit
                int deletedLines = stmtDel.executeUpdate();
                // With the same LIMIT in the SQL, a full batch means more rows may remain. For
                // example, 160,000 matching rows give runs of 75,000, 75,000 and 10,000, and the
                // loop stops after the third.
                while (deletedLines >= LIMIT) {
                    deletedLines = stmtDel.executeUpdate();
                }
            }
        }
    }

    protected static void deleteDataValues(Connection con) throws SQLException {
        String del = String.format(
                "DELETE FROM value_desc "
                + "WHERE NOT EXISTS "
                + "(SELECT * "
                + "FROM value_data_time "
                + "WHERE value_data_time.value_id = value_desc.value_id) "
                + "LIMIT %s", LIMIT);
        // No parameters are bound, so orphaned value_desc rows of every device are removed, not
        // only those of the device being deleted.
        delete(del, con, null, null, null, null, null, 0);
    }
}
