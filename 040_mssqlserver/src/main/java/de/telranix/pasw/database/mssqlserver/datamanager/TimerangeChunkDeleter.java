/*
 * Supplies chunked SQL Server statements that delete rows of every device within a time range,
 * since none of them filters on a device. The chunk size comes from the project of the first
 * device the device manager lists. With no devices, a fixed 50000 applies instead. Measurement
 * rows are filtered on their own time columns without a join, and value descriptions left
 * unreferenced go through the shared helper.
 */
package de.telranix.pasw.database.mssqlserver.datamanager;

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
 * Delete timerange for all devices of the actual working project that actually
 * lies between begin and end. Chunkwise.
 *
 */
public class TimerangeChunkDeleter extends TimerangeDeleter {

    private final IChunk m_Chunk;

    public TimerangeChunkDeleter(Connection connection, IDBDeviceManager devManager, TimeRange timeRange) {
        super(connection, devManager, timeRange);

        // The device list is read once, here in the constructor.
        List<DeviceInformation> devices = devManager.getDevices();
        if (devices == null || devices.isEmpty()) {
            // A null or empty list leaves no project to ask, so m_Chunk stays null and
            // getChunkSize falls back to a fixed size.
            m_Chunk = null;
            return;
        }

        // Only the first device's project is consulted, and its chunk size then applies to all
        // devices.
        final DeviceInformation deviceInfo = devices.get(0);
        final Project project = deviceInfo.getLookup().lookup(Project.class);
        m_Chunk = new Chunk(project);
    }

    @Override
    protected int getChunkSize() {
        // With m_Chunk null, every statement becomes DELETE TOP (50000); otherwise the project's
        // Chunk decides the size.
        return m_Chunk != null ? m_Chunk.getSize() : 50000;
    }

    @Override
    protected String getDeleteFlagsStmt() {
        String stmtDel = String.format("DELETE TOP (%s) FROM flag WHERE from_ns > ? AND from_ns < ? AND to_ns <= ?", getChunkSize());
        return stmtDel;
    }

    @Override
    protected String getDeleteEventsStmt(EventStorageFormat strgFormat) {
        return String.format("DELETE TOP (%s) FROM %s WHERE from_ns > ? AND from_ns < ? AND to_ns <= ?", getChunkSize(), strgFormat.getTableName());
    }

    @Override
    protected String getDeleteTransientsStmt() {
        String stmtDel = String.format("DELETE TOP (%s) FROM transient WHERE from_ns > ? AND from_ns < ? AND to_ns <= ?", getChunkSize());
        return stmtDel;
    }

    @Override
    protected String getDeleteSequencesStmt() {
        String stmtDel = String.format("DELETE TOP (%s) FROM sequence WHERE from_ns > ? AND from_ns < ? AND to_ns <= ?", getChunkSize());
        return stmtDel;
    }

    @Override
    protected String getDeleteValueDataTimeStmt(ValuePrecision precision) {
        String measureValueTable = getMeasureValueTable(precision);
        // There are three time placeholders and no device id. Bound as 100, 200, 200, a row from
        // 150 to 180 is deleted whichever device it belongs to.
        String stmtDel = String.format("DELETE TOP (%s) FROM %s WHERE "
                + "from_ns > ? AND from_ns < ? AND to_ns <= ?", getChunkSize(), measureValueTable, measureValueTable);
        return stmtDel;
    }

    @Override
    protected String getDeleteValueDescStmt() {
        String measureValueTableFloat = getMeasureValueTable(ValuePrecision.Float);
        String measureValueTableDouble = getMeasureValueTable(ValuePrecision.Double);
        return DeleterHelper.getDeleteValueDescStmt(measureValueTableFloat, measureValueTableDouble, getChunkSize());
    }

}
