/*
 * Builds chunked MySQL DELETE texts for flags, events, transients and sequences of one device
 * within a time range. dataKinds is passed unchanged to the base class, and this class supplies
 * only the statement text. Every statement shares the same range conditions and LIMIT.
 */
package de.telranix.pasw.database.mysql.datamanager;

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
 * Deleter to delete scattered data of a device in a defined timerange and chunk size from a database.
 */
public class ScatteredDataTimerangeChunkDeleter extends ScatteredDataTimerangeDeleter {
    private final IChunk m_Chunk;

    public ScatteredDataTimerangeChunkDeleter(Connection connection,
                                              DeviceInformation deviceInfo,
                                              TimeRange timeRange,
                                              EnumSet<EScatteredData> dataKinds) {
        super(connection, deviceInfo, timeRange, dataKinds);
        // The chunk size comes from the project in the device's lookup.
        Project project = (Project) deviceInfo.getLookup().lookup(Project.class);
        m_Chunk = new Chunk(project);
    }

    protected int getChunkSize() {
        return m_Chunk.getSize();
    }

    @Override
    protected String getDeleteFlagsStmt() {
        // The placeholder order differs from the other device deleters: the three range values
        // come first and the device id last, so binding must follow that order.
        String stmtDel =
                String.format("DELETE FROM flag WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? AND dev_id = ? LIMIT %s",
                              getChunkSize());
        return stmtDel;
    }

    @Override
    protected String getDeleteEventsStmt(EventStorageFormat strgFormat) {
        // One statement is built per event storage format, since each format names its own table.
        return String.format("DELETE FROM %s WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? AND dev_id = ? LIMIT %s",
                             strgFormat.getTableName(),
                             getChunkSize());
    }

    @Override
    protected String getDeleteTransientsStmt() {
        // Same range conditions and placeholder order as the flag delete; from_ns must lie
        // strictly between the first two values.
        String stmtDel = String.format("DELETE FROM transient WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? AND dev_id = ? LIMIT %s", getChunkSize());
        return stmtDel;
    }

    @Override
    protected String getDeleteSequencesStmt() {
        String stmtDel = String.format("DELETE FROM sequence WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? AND dev_id = ? LIMIT %s", getChunkSize());
        return stmtDel;
    }
}
