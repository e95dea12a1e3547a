/*
 * Builds the MySQL DELETE texts that remove everything stored for one device. Each statement binds
 * the device id as its only parameter and ends in a LIMIT equal to the chunk size, so one
 * execution removes at most that many rows. Measurement and cache rows are found through the
 * device's value_desc entries. value_desc rows themselves go only once neither the float nor the
 * double table references them.
 */
package de.telranix.pasw.database.mysql.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.sql.datamanager.Chunk;
import de.telranix.pasw.database.sql.datamanager.DeviceDeleter;
import de.telranix.pasw.database.sql.datamanager.IChunk;
import de.telranix.pasw.database.sql.events.EventStorageFormat;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;

import java.sql.Connection;

import org.netbeans.api.project.Project;

/**
 * Helper to delete data of a device from database.
 */
public class DeviceChunkDeleter extends DeviceDeleter {
    /**
     * The chunk is built from the project found in the device's lookup, and its size sets the
     * LIMIT of every statement.
     */
    private final IChunk m_Chunk;

    public DeviceChunkDeleter(Connection connection, DeviceInformation deviceInfo) {
        super(connection, deviceInfo);

        Project project = (Project) deviceInfo.getLookup().lookup(Project.class);
        m_Chunk = new Chunk(project);
    }

    /**
     * This is read at each statement build and written into the SQL text rather than bound; for
     * example, size 1000 gives "DELETE FROM flag WHERE dev_id = ? LIMIT 1000".
     */
    protected int getChunkSize() {
        return m_Chunk.getSize();
    }

    @Override
    protected String getDeleteFlagsStmt() {
        String stmtDel = String.format("DELETE FROM flag WHERE dev_id = ? LIMIT %s", getChunkSize());
        return stmtDel;
    }

    @Override
    protected String getDeleteEventsStmt(EventStorageFormat strgFormat) {
        // The event table name depends on the storage format, so one statement is built per
        // format.
        return String.format("DELETE FROM %s WHERE dev_id = ? LIMIT %s", strgFormat.getTableName(), getChunkSize());
    }

    @Override
    protected String getDeleteTransientsStmt() {
        String stmtDel = String.format("DELETE FROM transient WHERE dev_id = ? LIMIT %s", getChunkSize());
        return stmtDel;
    }

    @Override
    protected String getDeleteSequencesStmt() {
        String stmtDel = String.format("DELETE FROM sequence WHERE dev_id = ? LIMIT %s", getChunkSize());
        return stmtDel;
    }

    @Override
    protected String getDeleteValueDataTimeStmt(ValuePrecision precision) {
        String measureValueTable = getMeasureValueTable(precision);
        // The device id is applied inside the value_desc subquery, so the rows of all values of
        // the device are covered.
        String stmtDel =
                String.format("DELETE FROM %s WHERE value_id in (SELECT value_id FROM value_desc where dev_id = ?) LIMIT %s",
                              measureValueTable,
                              getChunkSize());
        return stmtDel;
    }

    @Override
    protected String getDeleteValueDescStmt() {
        String measureValueTableFloat = getMeasureValueTable(ValuePrecision.Float);
        String measureValueTableDouble = getMeasureValueTable(ValuePrecision.Double);
        // Rows are removed only when no measurement table still points at them, so this deletes
        // nothing for values whose measurement rows remain.
        return DeleterHelper.getDeleteValueDescStmt(measureValueTableFloat, measureValueTableDouble, getChunkSize());
    }

    @Override
    protected String getDeleteValueTimeCacheStmt() {
        // This uses the same value_desc subquery as the measurement delete, so it must run while
        // the device's value_desc rows still exist.
        String stmtDel =
                String.format("DELETE FROM value_time_cache WHERE value_id in (SELECT value_id FROM value_desc where dev_id = ?) LIMIT %s",
                              getChunkSize());
        return stmtDel;
    }
}
