/*
 * Supplies chunked SQL Server statements that delete one device's flags, events, transients and
 * sequences inside a time range. All four share the same condition and placeholder order, three
 * time values and then the device id, so one binding order fits them all. Each run deletes at most
 * the chunk size taken from the device's project.
 */
package de.telranix.pasw.database.mssqlserver.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EScatteredData;
import de.telranix.pasw.database.sql.datamanager.Chunk;
import de.telranix.pasw.database.sql.datamanager.IChunk;
import de.telranix.pasw.database.sql.datamanager.ScatteredDataTimerangeDeleter;
import de.telranix.pasw.database.sql.events.EventStorageFormat;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.sql.Connection;
import java.util.EnumSet;

import org.netbeans.api.project.Project;

/**
 * Delete timerange of a specific device for a bunch of scattered data that actually
 * lies between begin and end. Scattered data means all data that belongs to
 * more than a single value, like flags and sequences.
 *
 */
public class ScatteredDataTimerangeChunkDeleter extends ScatteredDataTimerangeDeleter {

    private final IChunk m_Chunk;

    /**
     * dataKinds goes to the base class unchanged; the statements built here do not test it.
     */
    public ScatteredDataTimerangeChunkDeleter(Connection connection, DeviceInformation deviceInfo, TimeRange timeRange, EnumSet<EScatteredData> dataKinds) {
        super(connection, deviceInfo, timeRange, dataKinds);
        final Project project = deviceInfo.getLookup().lookup(Project.class);
        m_Chunk = new Chunk(project);
    }

    @Override
    protected int getChunkSize() {
        return m_Chunk.getSize();
    }

    @Override
    protected String getDeleteFlagsStmt() {
        // Rows must start strictly inside the first two bounds and end no later than the third.
        // Bound as 100, 200, 200, a flag from 150 to 180 is deleted, while one from 150 to 250
        // stays.
        String stmtDel = String.format("DELETE TOP (%s) FROM flag WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? AND dev_id = ?", getChunkSize());
        return stmtDel;
    }

    @Override
    protected String getDeleteEventsStmt(EventStorageFormat strgFormat) {
        // The table name from the storage format is written into the SQL text rather than bound as
        // a parameter.
        return String.format("DELETE TOP (%s) FROM %s WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? AND dev_id = ?", getChunkSize(), strgFormat.getTableName());
    }

    @Override
    protected String getDeleteTransientsStmt() {
        String stmtDel = String.format("DELETE TOP (%s) FROM transient WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? AND dev_id = ?", getChunkSize());
        return stmtDel;
    }

    @Override
    protected String getDeleteSequencesStmt() {
        String stmtDel = String.format("DELETE TOP (%s) FROM sequence WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? AND dev_id = ?", getChunkSize());
        return stmtDel;
    }

}
