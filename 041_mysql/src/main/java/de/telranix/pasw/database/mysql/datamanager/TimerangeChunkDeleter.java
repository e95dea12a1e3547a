/*
 * Builds chunked MySQL DELETE texts that remove data of every device within a time range:
 * measurement rows, flags, events, transients, sequences and orphaned value_desc rows. No
 * statement filters by device, so the range conditions alone select the rows. The chunk size comes
 * from the first device's project and applies to all statements, with a fixed fallback when there
 * are no devices.
 */
package de.telranix.pasw.database.mysql.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.sql.datamanager.Chunk;
import de.telranix.pasw.database.sql.datamanager.IChunk;
import de.telranix.pasw.database.sql.datamanager.TimerangeDeleter;
import de.telranix.pasw.database.sql.events.EventStorageFormat;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;

import java.sql.Connection;
import java.util.List;

import org.netbeans.api.project.Project;

/**
 * Deleter to delete data in a defined timerange and chunk size from a database.
 */
public class TimerangeChunkDeleter extends TimerangeDeleter {
    /** Chunk size used for deletion from the database. */
    private final IChunk m_Chunk;

    /**
     * The device list is read once here, so devices added later do not affect the chunk size.
     */
    public TimerangeChunkDeleter(Connection connection, IDBDeviceManager devManager, TimeRange timeRange) {
        super(connection, devManager, timeRange);

        List<DeviceInformation> devices = devManager.getDevices();
        // With no devices there is no project to read a chunk from, so m_Chunk stays null and
        // getChunkSize falls back.
        if (devices == null || devices.isEmpty()) {
            m_Chunk = null;
        } else {
            // Only the first device's project is consulted, and its size is used for every
            // statement.
            Project project = (Project) devices.get(0).getLookup().lookup(Project.class);
            m_Chunk = new Chunk(project);
        }
    }

    protected int getChunkSize() {
        // For example, an empty device list gives "DELETE FROM flag WHERE from_ns > ? AND from_ns
        // < ? AND to_ns <= ? LIMIT 50000".
        return (m_Chunk != null) ? m_Chunk.getSize() : 50000;
    }

    @Override
    protected String getDeleteValueDataTimeStmt(ValuePrecision precision) {
        String measureValueTable = getMeasureValueTable(precision);
        // Three placeholders, all range values: from_ns must lie strictly between the first two,
        // and to_ns at most the third.
        String stmtDel = String.format("DELETE FROM %s WHERE " +
                                       "from_ns > ? AND from_ns < ? AND to_ns <= ? " +
                                       "LIMIT %s", measureValueTable, getChunkSize());
        return stmtDel;
    }

    @Override
    protected String getDeleteFlagsStmt() {
        String stmtDel = String.format("DELETE FROM flag WHERE " +
                                       "from_ns > ? AND from_ns < ? AND to_ns <= ? " +
                                       "LIMIT %s", getChunkSize());
        return stmtDel;
    }

    protected String getDeleteEventsStmt(EventStorageFormat strgFormat) {
        // The table name comes from the storage format, so one statement is built per format.
        return String.format("DELETE FROM %s WHERE " +
                             "from_ns > ? AND from_ns < ? AND to_ns <= ? " +
                             "LIMIT %s", strgFormat.getTableName(), getChunkSize());
    }

    @Override
    protected String getDeleteTransientsStmt() {
        String stmtDel = String.format("DELETE FROM transient WHERE " +
                                       "from_ns > ? AND from_ns < ? AND to_ns <= ? " +
                                       "LIMIT %s", getChunkSize());
        return stmtDel;
    }

    @Override
    protected String getDeleteSequencesStmt() {
        String stmtDel = String.format("DELETE FROM sequence WHERE " +
                                       "from_ns > ? AND from_ns < ? AND to_ns <= ? " +
                                       "LIMIT %s", getChunkSize());
        return stmtDel;
    }

    @Override
    protected String getDeleteValueDescStmt() {
        String measureValueTableFloat = getMeasureValueTable(ValuePrecision.Float);
        String measureValueTableDouble = getMeasureValueTable(ValuePrecision.Double);
        // This deletes orphaned value_desc rows of all devices, up to the chunk size per
        // execution.
        return DeleterHelper.getDeleteValueDescStmt(measureValueTableFloat, measureValueTableDouble, getChunkSize());
    }
}
