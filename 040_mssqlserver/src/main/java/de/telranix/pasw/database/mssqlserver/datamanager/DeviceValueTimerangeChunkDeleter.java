/*
 * Supplies chunked SQL Server statements that delete one value's measurement rows inside a time
 * range. Each is capped by TOP at the chunk size of the device's project. Value descriptions left
 * without measurements are removed through the shared helper.
 */
package de.telranix.pasw.database.mssqlserver.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.sql.datamanager.Chunk;
import de.telranix.pasw.database.sql.datamanager.DeviceValueTimerangeDeleter;
import de.telranix.pasw.database.sql.datamanager.IChunk;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;

import java.sql.Connection;

import org.netbeans.api.project.Project;

/**
 * Delete timerange for a value of specific device that actually lies between
 * begin and end. Takes care about partially validity of values, too, but only
 * to cut them off at the given timerange.
 *
 */
public class DeviceValueTimerangeChunkDeleter extends DeviceValueTimerangeDeleter {

    private final IChunk m_Chunk;

    public DeviceValueTimerangeChunkDeleter(Connection connection, DeviceInformation deviceInfo, ValueDescription valueDesc, TimeRange timeRange) {
        super(connection, deviceInfo, valueDesc, timeRange);
        final Project project = deviceInfo.getLookup().lookup(Project.class);
        m_Chunk = new Chunk(project);
    }

    @Override
    protected int getChunkSize() {
        // Read from the project's Chunk each time a statement is built, not fixed at construction.
        return m_Chunk.getSize();
    }

    @Override
    protected String getDeleteValueDataTimeStmt(ValuePrecision precision) {
        String measureValueTable = getMeasureValueTable(precision);

        // Filtering on value_id alone needs no join to value_desc. With times bound as 100, 200,
        // 200, a row from 120 to 200 is deleted. A row from 120 to 210 stays, because its to_ns
        // exceeds the last bound.
        String stmtDel = String.format("DELETE TOP (%s) FROM %s WHERE "
                + "value_id = ? AND from_ns > ? AND from_ns < ? AND to_ns <= ?", getChunkSize(), measureValueTable, measureValueTable);

        return stmtDel;
    }

    @Override
    protected String getDeleteValueDescStmt() {
        String measureValueTableFloat = getMeasureValueTable(ValuePrecision.Float);
        String measureValueTableDouble = getMeasureValueTable(ValuePrecision.Double);
        return DeleterHelper.getDeleteValueDescStmt(measureValueTableFloat, measureValueTableDouble, getChunkSize());
    }

}
