/*
 * Builds chunked MySQL DELETE texts for one device's measurement rows within a time range, and for
 * value_desc rows left without any measurement row.
 */
package de.telranix.pasw.database.mysql.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.sql.datamanager.Chunk;
import de.telranix.pasw.database.sql.datamanager.DeviceTimerangeDeleter;
import de.telranix.pasw.database.sql.datamanager.IChunk;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;

import java.sql.Connection;

import org.netbeans.api.project.Project;

/**
 * Helper to delete data of a device from database.
 */
public class DeviceTimerangeChunkDeleter extends DeviceTimerangeDeleter {
    private final IChunk m_Chunk;

    public DeviceTimerangeChunkDeleter(Connection connection, DeviceInformation deviceInfo, TimeRange timeRange) {
        super(connection, deviceInfo, timeRange);

        Project project = (Project) deviceInfo.getLookup().lookup(Project.class);
        m_Chunk = new Chunk(project);
    }

    /**
     * The chunk size becomes the LIMIT of each statement; for example, 500 caps one execution at
     * 500 rows.
     */
    protected int getChunkSize() {
        return m_Chunk.getSize();
    }

    @Override
    protected String getDeleteValueDataTimeStmt(ValuePrecision precision) {
        String measureValueTable = getMeasureValueTable(precision);
        // Placeholders in order are the device id, then three range values. Rows whose from_ns
        // equals the second or third value are kept, while to_ns may equal the fourth.
        String stmtDel =
                String.format("DELETE FROM %s WHERE value_id in (SELECT value_id FROM value_desc where dev_id = ?)AND from_ns > ? AND from_ns < ? AND to_ns <= ? LIMIT %s",
                              measureValueTable,
                              getChunkSize());
        return stmtDel;
    }

    @Override
    protected String getDeleteValueDescStmt() {
        String measureValueTableFloat = getMeasureValueTable(ValuePrecision.Float);
        String measureValueTableDouble = getMeasureValueTable(ValuePrecision.Double);
        // The shared helper keeps the orphan value_desc delete identical across all chunk
        // deleters.
        return DeleterHelper.getDeleteValueDescStmt(measureValueTableFloat, measureValueTableDouble, getChunkSize());
    }
}
