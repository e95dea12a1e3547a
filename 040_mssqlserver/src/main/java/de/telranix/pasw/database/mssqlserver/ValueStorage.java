/*
 * Supplies the SQL Server insert statements that the base storage class fills for events,
 * transients, sequences, flags and time values, and binds floats in a form the column accepts. The
 * single-row inserts are positional, so their bind order must match the column order of each
 * table.
 */
package de.telranix.pasw.database.mssqlserver;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.sql.AbstractDatabase;
import de.telranix.pasw.database.sql.BaseValueStorage;
import de.telranix.pasw.database.sql.ConnectionHandler;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

public class ValueStorage extends BaseValueStorage {

    public ValueStorage(final DeviceInformation devInfo, final AbstractDatabase database, final ConnectionHandler conHandler) {
        super(devInfo, database, conHandler);
    }

    protected PreparedStatement prepareStoreEvent() throws SQLException {
        return m_Connection.prepareStatement("INSERT INTO event VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)");
    }

    protected PreparedStatement prepareStoreTransient() throws SQLException {
        return m_Connection.prepareStatement("INSERT INTO transient VALUES(?, ?, ?, ?, ?, ?, ?)");
    }

    protected PreparedStatement prepareStoreSequence() throws SQLException {
        return
            m_Connection.prepareStatement("INSERT INTO sequence VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?)");
    }

    protected PreparedStatement prepareStoreFlag() throws SQLException {
        return m_Connection.prepareStatement("INSERT INTO flag VALUES(?, ?, ?, ?)");
    }

    /**
     * Builds one multi-row insert with a SELECT per row joined by UNION ALL, six parameters each,
     * so count 3 gives 18 parameters. The statement is cached in the inherited fields and rebuilt,
     * with the old one closed first, only when count changes.
     */
    protected PreparedStatement prepareStoreValues(final int count) throws SQLException {
        if (m_StoreValuesCount != count || m_StoreValuesStmt == null) {
            if (m_StoreValuesStmt != null) {
                m_StoreValuesStmt.close();
            }
            final StringBuilder builder = new StringBuilder(
                "INSERT INTO value_data_time (value_id, from_ns, to_ns, value_min, value_avg, value_max)");

            for (int i = 0; i < count; i++) {
                if (i > 0) {
                    builder.append(" UNION ALL");
                }
                builder.append(" SELECT  ?, ?, ?, ?, ?, ?");
            }
            m_StoreValuesStmt = m_Connection.prepareStatement(builder.toString());
            m_StoreValuesCount = count;
        }
        return m_StoreValuesStmt;
    }

    /**
     * Binds SQL NULL for null, NaN, infinite or magnitudes above 3.4E38, so 3.402E38f becomes NULL
     * while 3.39E38f is bound as it is.
     */
    protected void putNullableFloat(final PreparedStatement stmt, final Float value, final int pos) throws SQLException {
        if (value == null || Float.isInfinite(value) || Float.isNaN(value) || value > 3.4E38f || value
            < -3.4E38f) {
            stmt.setNull(pos, Types.FLOAT);
        } else {

            /* Values with a magnitude below 1e-30 are stored as zero. */
            float fValue = Math.abs(value) < 1e-30f ? 0f : value;

            stmt.setFloat(pos, fValue);
        }
    }
}
