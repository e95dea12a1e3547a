/*
 * Builds chunked MySQL DELETE texts for a single value of a device within a time range. The value
 * is addressed directly by value_id, so unlike the device-wide deleters no value_desc subquery is
 * needed.
 */
package de.telranix.pasw.database.mysql.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.sql.datamanager.Chunk;
import de.telranix.pasw.database.sql.datamanager.DeviceValueTimerangeDeleter;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.value.core.measure.api.ValuePrecision;

import java.sql.Connection;

import org.netbeans.api.project.Project;

/**
 * Helper to delete data of a device from database.
 */
public class DeviceValueTimerangeChunkDeleter extends DeviceValueTimerangeDeleter {
    /**
     * Typed as Chunk here rather than IChunk; only getSize is used.
     */
    private final Chunk m_Chunk;

    public DeviceValueTimerangeChunkDeleter(Connection connection,
                                            DeviceInformation deviceInfo,
                                            ValueDescription valueDesc,
                                            TimeRange timeRange) {
        super(connection, deviceInfo, valueDesc, timeRange);
        Project project = (Project) deviceInfo.getLookup().lookup(Project.class);
        m_Chunk = new Chunk(project);
    }

    protected int getChunkSize() {
        // The size taken from the device's project becomes the LIMIT of both statements.
        return m_Chunk.getSize();
    }

    @Override
    protected String getDeleteValueDataTimeStmt(ValuePrecision precision) {
        String measureValueTable = getMeasureValueTable(precision);
        // Four placeholders: the value id, then three range values, with strict from_ns and
        // inclusive to_ns conditions as in the device range deleter.
        String stmtDel =
                String.format("DELETE FROM %s WHERE value_id = ? AND from_ns > ? AND from_ns < ? AND to_ns <= ? LIMIT %s",
                              measureValueTable,
                              getChunkSize());
        return stmtDel;
    }

    @Override
    protected String getDeleteValueDescStmt() {
        String measureValueTableFloat = getMeasureValueTable(ValuePrecision.Float);
        String measureValueTableDouble = getMeasureValueTable(ValuePrecision.Double);
        // This removes value_desc rows of any device that no measurement row references, not only
        // this value's row, at most chunk-size rows per execution.
        return DeleterHelper.getDeleteValueDescStmt(measureValueTableFloat, measureValueTableDouble, getChunkSize());
    }

}
