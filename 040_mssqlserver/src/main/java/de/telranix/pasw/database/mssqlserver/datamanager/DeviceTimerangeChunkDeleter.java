/*
 * Supplies chunked SQL Server statements that delete one device's measurement rows and device
 * configurations within a time range. Each is limited by TOP to the chunk size from the device's
 * project. Value descriptions left without measurements are removed through the shared helper.
 */
package de.telranix.pasw.database.mssqlserver.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.sql.datamanager.Chunk;
import de.telranix.pasw.database.sql.datamanager.DeviceTimerangeDeleter;
import de.telranix.pasw.database.sql.datamanager.IChunk;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;

import java.sql.Connection;

import org.netbeans.api.project.Project;

/**
 * Delete timerange of a specific device, but chunk-wise.
 *
 */
public class DeviceTimerangeChunkDeleter extends DeviceTimerangeDeleter {

    private final IChunk m_Chunk;

    public DeviceTimerangeChunkDeleter(Connection connection, DeviceInformation deviceInfo, TimeRange timeRange) {
        super(connection, deviceInfo, timeRange);
        final Project project = deviceInfo.getLookup().lookup(Project.class);
        m_Chunk = new Chunk(project);
    }

    @Override
    protected int getChunkSize() {
        return m_Chunk.getSize();
    }

    @Override
    protected String getDeleteValueDataTimeStmt(ValuePrecision precision) {
        String measureValueTable = getMeasureValueTable(precision);

        // The device id is the first placeholder, followed by three time values. Bound as 100,
        // 200, 200, a row from 150 to 180 is deleted. A row starting at 100 stays, because from_ns
        // must be strictly greater than the first bound.
        String stmtDel = String.format("DELETE TOP (%s) T1 FROM %s T1 JOIN "
                + "value_desc T2 "
                + "ON T1.value_id = T2.value_id AND T2.dev_id = ? AND from_ns > ? AND from_ns < ? AND to_ns <= ?", getChunkSize(), measureValueTable);

        return stmtDel;
    }

    @Override
    protected String getDeleteDeviceConfigStmt() {
        // Here dev_id is the last placeholder, unlike in the measurement statement, so each
        // statement must be bound in its own order. There is also no end-time condition.
        String stmtDel = String.format("DELETE TOP (%s) FROM device_config WHERE from_ns > ? AND from_ns < ? AND dev_id = ?", getChunkSize());
        return stmtDel;
    }

    @Override
    protected String getDeleteValueDescStmt() {
        String measureValueTableFloat = getMeasureValueTable(ValuePrecision.Float);
        String measureValueTableDouble = getMeasureValueTable(ValuePrecision.Double);
        return DeleterHelper.getDeleteValueDescStmt(measureValueTableFloat, measureValueTableDouble, getChunkSize());
    }

}
