/*
 * Splits the alarms stored under one directory into consecutive, fixed-size index ranges so they
 * can be read batch by batch. The constructor counts the alarms once and derives the batch size
 * and batch count from a memory budget in MB. getAlarmsForBatch then turns a zero-based batch
 * number into an inclusive start/end range and reads it through the same AlarmDir.
 */
package de.telranix.pasw.database.jandb.upgrade.sqlite;

import de.telranix.pasw.alarm.entities.IAlarmEntity;
import de.telranix.pasw.database.jandb.alarmmanagement.alarm.AlarmDir;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AlarmPagination {

    /**
     * Dividing a memory budget in MB by this value gives alarms per batch: 256 MB / (1/1024) =
     * 262144 alarms.
     */
    public static final float ALARM_SIZE_IN_MB = 1f / 1024f; //one kilobyte per alarm

    private static final Logger LOGGER = Logger.getLogger(AlarmPagination.class.getName());

    private final long m_Count;
    private final int m_BatchSize;
    private final long m_TotalBatchCount;
    private final AlarmDir m_AlarmDir;
    private final int m_RamSizeInMb;

    public AlarmPagination(Path alarmsPath, int ramSizeInMb, AtomicBoolean dbShutDownMarker) throws IOException {
        m_AlarmDir = new AlarmDir(alarmsPath, dbShutDownMarker);
        m_Count = m_AlarmDir.getCount();
        m_RamSizeInMb = ramSizeInMb;
        if (m_Count > 0) {
            float batchSizeFloat = m_RamSizeInMb / ALARM_SIZE_IN_MB;
            m_BatchSize = (int) batchSizeFloat;
            // Ceiling division: 600000 alarms with a batch size of 262144 give (600000 + 262143) /
            // 262144 = 3 batches.
            m_TotalBatchCount = (m_Count + m_BatchSize - 1) / m_BatchSize;
        } else {
            m_BatchSize = 0;
            m_TotalBatchCount = 0;
        }
    }

    public Collection<IAlarmEntity> getAlarmsForBatch(long batchNo) throws IOException {
        // With no alarms there are zero batches, so any batch number returns an empty list without
        // reading the directory.
        if (m_Count <= 0) {
            return Collections.EMPTY_LIST;
        }
        long start = batchNo * m_BatchSize;
        // Clamps the last batch to the final index: in the example above, batch 2 runs from 524288
        // to min(786431, 599999) = 599999.
        long end = Math.min((start + m_BatchSize - 1), (m_Count - 1)); // inclusive end
        if (batchNo == (m_TotalBatchCount - 1)) {
            LOGGER.log(Level.INFO, "Last run from {0} to {1} (start+batchSize: {2}, count: {3}):", new Object[] {start, end, start + m_BatchSize, m_Count});
        }
        LOGGER.log(Level.INFO, "Batch {0} with {1} Mb: Alarm {2} - {3}", new Object[] {batchNo + 1, m_RamSizeInMb, start, end});
        Collection<IAlarmEntity> alarmsRanged = m_AlarmDir.getAlarmsRanged(start, end);
        return alarmsRanged;
    }

    public long getCount() {
        return m_Count;
    }

    public int getBatchSize() {
        return m_BatchSize;
    }

    public long getTotalBatchCount() {
        return m_TotalBatchCount;
    }

}
