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

    /**
     * Chunk size comes from the project found in the device's lookup. getChunkSize reads it anew
     * each time a statement is built.
     */
    public DeviceChunkDeleter(Connection connection, DeviceInformation deviceInfo) {
        super(connection, deviceInfo);
        final Project project = deviceInfo.getLookup().lookup(Project.class);
        m_Chunk = new Chunk(project);
    }

    @Override
    protected int getChunkSize() {
        return m_Chunk.getSize();
    }

    @Override
    protected String getDeleteFlagsStmt() {
        String stmtDel = String.format("DELETE TOP (%s) FROM flag WHERE dev_id = ?", getChunkSize());
        return stmtDel;
    }

    @Override
    protected String getDeleteEventsStmt(EventStorageFormat strgFormat) {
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
     * TOP limits the value ids, not the measurement rows. All rows of up to chunkSize of the
     * device's value ids go per statement, e.g. 3 ids with 1000 rows each remove 3000 rows.
     * Without ORDER BY, TOP may pick any of the ids.
     */
    @Override
    protected String getDeleteValueDataTimeStmt(ValuePrecision precision) {
        String measureValueTable = getMeasureValueTable(precision);

        String stmtDel = String.format("DELETE T1 FROM %s T1 "
                + "JOIN (SELECT TOP (%s) value_id    FROM value_desc    WHERE dev_id = ?) T2 "
                + "ON T1.value_id = T2.value_id", measureValueTable, getChunkSize());

        return stmtDel;
    }

    @Override
    protected String getDeleteValueDescStmt() {
        String measureValueTableFloat = getMeasureValueTable(ValuePrecision.Float);
        String measureValueTableDouble = getMeasureValueTable(ValuePrecision.Double);
        return DeleterHelper.getDeleteValueDescStmt(measureValueTableFloat, measureValueTableDouble, getChunkSize());
    }

    @Override
    protected String getDeleteValueTimeCacheStmt() {
        // Same join pattern as the measurement tables: up to chunkSize value ids of the device,
        // all of their cache rows.
        String stmtDel = String.format("DELETE T1 FROM value_time_cache T1 "
                + "JOIN (SELECT TOP (%s) value_id    FROM value_desc    WHERE dev_id = ?) T2 "
                + "ON T1.value_id = T2.value_id", getChunkSize());
        return stmtDel;
    }

}
