/*
 * Checks that DeleteDeviceTimerangeHelper.deleteDeviceConfig, given device 1 and the range 100 to
 * 200, removes only the configuration row whose from_ns lies in that range. Of the rows at 50, 150
 * and 300, only 150 is expected to go; 50 before the range and 300 after it stay.
 */
package de.telranix.pasw.database.sql.datamanager;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

/**
 * Deleting a device's data for a time range, on an in-memory Derby database.
 */
public class DeleteDeviceTimerangeHelperTest {

    @Test
    public void deviceConfigsAfterTheRangeAreKept() throws SQLException {
        try (Connection conn = DriverManager.getConnection("jdbc:derby:memory:devcfgdelete;create=true");
                Statement stmt = conn.createStatement()) {
            // A minimal device_config table with only the columns the delete touches. Each row
            // gets a one-byte BLOB as its text because the column is NOT NULL.
            stmt.execute("CREATE TABLE device_config (dev_id INTEGER NOT NULL, from_ns BIGINT NOT NULL, config_text BLOB(2G) NOT NULL)");
            for (long from : new long[]{50, 150, 300}) {
                stmt.execute("INSERT INTO device_config VALUES(1, " + from + ", CAST(X'01' AS BLOB))");
            }
            DeviceInformation device = new DeviceInformation();
            device.setDeviceId(1);

            // Derby connections start with autocommit on, so the delete takes effect without a
            // commit before the SELECT.
            new DeleteDeviceTimerangeHelper(conn, device, new TimeRange(100, 200)).deleteDeviceConfig();

            List<Long> kept = new ArrayList<>();
            try (ResultSet rs = stmt.executeQuery("SELECT from_ns FROM device_config ORDER BY from_ns")) {
                while (rs.next()) {
                    kept.add(rs.getLong(1));
                }
            }
            // Ordering by from_ns makes the comparison independent of storage order. The row at
            // 300, past the range end, must survive.
            assertEquals(List.of(50L, 300L), kept);
        }
    }
}
