/*
 * Supplies SQL Server statements that remove every stored row of one device. Each statement is
 * capped with TOP at the chunk size, so one run deletes a bounded number of rows. The chunk size
 * comes from the Chunk of the device's project and is read again each time a statement is built.
 * Tables that hold the device id filter on dev_id directly; measurement and cache tables reach the
 * device through value_desc.
 */
package de.telranix.pasw.database.mssqlserver.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.sql.datamanager.Chunk;
import de.telranix.pasw.database.sql.datamanager.DeviceDeleter;
import de.telranix.pasw.database.sql.datamanager.IChunk;
import de.telranix.pasw.database.sql.events.EventStorageFormat;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;

import java.sql.Connection;

import org.netbeans.api.project.Project;

/**
 * Delete all values for a specific device, but chunk-wise.
 *
 */
public class DeviceChunkDeleter extends DeviceDeleter {

    private final IChunk m_Chunk;

    public DeviceChunkDeleter(Connection connection, DeviceInformation deviceInfo) {
        super(connection, deviceInfo);
        // Chunk is given the project found in the device's lookup; if the lookup has none, null is
        // passed on.
        final Project project = deviceInfo.getLookup().lookup(Project.class);
        m_Chunk = new Chunk(project);
    }

    @Override
    protected int getChunkSize() {
        return m_Chunk.getSize();
    }

    @Override
    protected String getDeleteFlagsStmt() {
        // The statement has one placeholder, the device id.
        String stmtDel = String.format("DELETE TOP (%s) FROM flag WHERE dev_id = ?", getChunkSize());
        return stmtDel;
    }

    @Override
    protected String getDeleteEventsStmt(EventStorageFormat strgFormat) {
        // The event table name comes from the storage format and is placed into the SQL text, so
        // there is one statement per format.
        return String.format("DELETE TOP (%s) FROM %s WHERE dev_id = ?", getChunkSize(), strgFormat.getTableName());
    }

    @Override
    protected String getDeleteTransientsStmt() {
        String stmtDel = String.format("DELETE TOP (%s) FROM transient WHERE dev_id = ?", getChunkSize());
        return stmtDel;
    }

    @Override
    protected String getDeleteSequencesStmt() {
        String stmtDel = String.format("DELETE TOP (%s) FROM sequence WHERE dev_id = ?", getChunkSize());
        return stmtDel;
    }

    /**
     * TOP limits the measurement rows of all of the device's value ids.
     */
    @Override
    protected String getDeleteValueDataTimeStmt(ValuePrecision precision) {
        String measureValueTable = getMeasureValueTable(precision);

        // Measurement rows carry only value_id, so the join to value_desc picks out the device's
        // rows. T1 after TOP names the table that rows are deleted from.
        String stmtDel = String.format("DELETE TOP (%s) T1 FROM %s T1 "
                + "JOIN value_desc T2 "
                + "ON T1.value_id = T2.value_id AND T2.dev_id = ?", getChunkSize(), measureValueTable);

        return stmtDel;
    }

    @Override
    protected String getDeleteValueDescStmt() {
        String measureValueTableFloat = getMeasureValueTable(ValuePrecision.Float);
        String measureValueTableDouble = getMeasureValueTable(ValuePrecision.Double);
        // Not limited to this device: any value description without measurements in either table
        // is removed.
        return DeleterHelper.getDeleteValueDescStmt(measureValueTableFloat, measureValueTableDouble, getChunkSize());
    }

    @Override
    protected String getDeleteValueTimeCacheStmt() {
        // Same join pattern as the measurement tables: up to chunkSize cache rows of the device.
        String stmtDel = String.format("DELETE TOP (%s) T1 FROM value_time_cache T1 "
                + "JOIN value_desc T2 "
                + "ON T1.value_id = T2.value_id AND T2.dev_id = ?", getChunkSize());
        return stmtDel;
    }

}
