/*
 * Stores one device's measured values, events, transients, sequences and flags into SQL tables
 * over a single connection held from startStoring until finishStoring. startStoring takes a local
 * lock, gets a connection from the ConnectionHandler, locks the device on it, loads the named
 * last-synced times and resets the value time cache. The store calls then reuse inserts that are
 * prepared on first use against that connection. flush and revert commit or roll back, release
 * everything and take it all again, while finishStoring commits and releases for good. Time ranges
 * touched by stored values are collected per value ID and written with the last-synced entries
 * just before each commit.
 */
package de.telranix.pasw.database.sql;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.database.sql.datamanager.DeleteDeviceTimerangeHelper;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.storage.StoringMode;
import de.telranix.pasw.device.core.storage.api.validation.IValueValidator;
import de.telranix.pasw.device.core.storage.api.validation.ValueValidatorFactory;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.value.core.measure.api.IEvent;
import de.telranix.pasw.value.core.measure.api.IFlag;
import de.telranix.pasw.value.core.measure.api.ISequence;
import de.telranix.pasw.value.core.measure.api.ITransient;
import de.telranix.pasw.value.core.measure.api.ValueDouble;
import de.telranix.pasw.value.impl.measure.impl.Sequence;
import de.telranix.pasw.tasks.Task;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLDataException;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.openide.util.NbBundle;

public class BaseValueStorage implements IStorageValues {

    private static final Log LOG = LogFactory.getLog(BaseValueStorage.class);
    /**
     * Value time caches touched since the last commit, keyed by value ID. They are saved through
     * the description cache on flush or finishStoring and cleared after a commit, rollback or
     * finish.
     */
    protected final Map<Integer, ValueTimeCache> m_TCCacheMap = new HashMap<>();
    /**
     * Named last-synced times for this device. Entries loaded from the table are marked saved, so
     * writing them later is an UPDATE. Entries created by setLastSync start unsaved and are
     * INSERTed on the next save.
     */
    private final Map<String, NameLastSyncedCompound> m_LastSyncedCache = new HashMap<>(25);
    /**
     * These inserts are prepared on first use and closed and set back to null whenever the
     * connection is released, so each newly acquired connection gets fresh statements.
     */
    private PreparedStatement m_StoreSequenceStmt = null;
    private PreparedStatement m_StoreEventStmt = null;
    private PreparedStatement m_StoreTransientStmt = null;
    private PreparedStatement m_StoreTimeFrameStmt = null;
    protected PreparedStatement m_StoreValuesStmt = null;
    private PreparedStatement m_StoreFlagsStmt = null;
    /**
     * Number of six-parameter row groups the cached values statement was built for; 0 until the
     * first build.
     */
    protected int m_StoreValuesCount = 0;
    /**
     * Held across the whole span from startStoring to finishStoring, and taken again by flush and
     * revert, so storing calls from another thread wait for it. It is reentrant for the owning
     * thread.
     */
    private final Lock m_Lock = new ReentrantLock();
    private final IValueValidator m_ValueValidator = ValueValidatorFactory.createValidator();
    protected final ConnectionHandler m_ConnHandler;
    private final AbstractDatabase m_Database;
    protected final DeviceInformation m_DevInfo;
    protected Connection m_Connection;

    public BaseValueStorage(DeviceInformation devInfo, AbstractDatabase database, ConnectionHandler conHandler) {
        m_DevInfo = devInfo;
        m_ConnHandler = conHandler;
        m_Database = database;
    }

    /**
     * Builds one multi-row insert with six placeholders per row and reuses the cached statement
     * when the row count matches. For example, count 3 gives three "(?, ?, ?, ?, ?, ?)" groups
     * joined by commas, 18 parameters in all. A different count closes the old statement before
     * preparing a new one.
     */
    protected PreparedStatement prepareStoreValues(int count) throws SQLException {
        if (m_StoreValuesCount != count || m_StoreValuesStmt == null) {
            if (m_StoreValuesStmt != null) {
                m_StoreValuesStmt.close();
            }
            StringBuilder sql = new StringBuilder("INSERT INTO value_data_time VALUES");
            for (int i = 0; i < count; ++i) {
                if (i != 0) {
                    sql.append(',');
                }
                sql.append("(?, ?, ?, ?, ?, ?)");
            }
            m_StoreValuesStmt = m_Connection.prepareStatement(sql.toString());
            m_StoreValuesCount = count;
        }
        return m_StoreValuesStmt;
    }

    @Override
    public void storeValues(long start, long end, int timebase, List<ValueDouble> values) throws StorageException {
        storeValues(start, end, timebase, false, values);
    }

    @Override
    public void storeValues(long start, long end, int timebase, boolean online, List<ValueDouble> values) throws StorageException {
        try {

            // An invalid time range or timebase drops the whole batch without an exception.
            if (!m_ValueValidator.validateTime(start, end)) {
                return;
            }

            if (!m_ValueValidator.validateTimebase(timebase)) {
                return;
            }

            IValueDescCache descCache = m_DevInfo.getValueDescCache();

            List<ValueDouble> saveValues = new ArrayList<>(values.size());
            // Only values not already covered by their last stored time go into saveValues; if
            // none remain, nothing is executed.
            fillSaveValues(values, descCache, timebase, online, start, end, saveValues);

            // Check if it makes sense to process
            if (!saveValues.isEmpty()) {

                // The statement is sized to the filtered count, so row index counter maps to
                // parameters counter*6+1 through counter*6+6.
                m_StoreValuesStmt = prepareStoreValues(saveValues.size());
                int counter = 0;
                for (ValueDouble value : saveValues) {
                    TimeRange timeRange = new TimeRange(start, end);

                    // A value type with no ID yet gets one inserted on the storing connection,
                    // inside the same transaction. The connection is lent to the cache only for
                    // that call and cleared in the finally block.
                    int valueID = descCache.getValueID(value.getValueType(), timebase, online);
                    if (valueID < 0) {
                        try {
                            descCache.setConnection(m_Connection);
                            valueID = descCache.insertValueID(value.getValueType(), timebase, online);
                        } finally {
                            descCache.setConnection(null);
                        }
                    }

                    // The range is recorded in the value's time cache before its row is bound. All
                    // rows go out in one execute after the loop and stay uncommitted until flush
                    // or finishStoring.
                    updateTimesStore(valueID, timeRange);
                    storeValue(counter, valueID, start, end, value);
                    counter++;
                }
                m_StoreValuesStmt.execute();
            }
        } catch (SQLDataException sqle) { // User error (he tried to insert bad data)
            throw new StorageException("Failure storing values", sqle);
        } catch (SQLException ex) {
            throw new StorageException("Failure storing values", ex);
        }
    }

    /**
     * For each value, looks up its existing ID and takes the end time of its time cache as the
     * last stored time, or 0 when the type has no ID yet. Only values accepted by
     * checkAgainstLastValueTime are kept, in their original order.
     */
    protected void fillSaveValues(List<ValueDouble> values, IValueDescCache descCache, int timebase, boolean online, long start, long end, List<ValueDouble> saveValues) throws StorageException {
        for (ValueDouble value : values) {
            long lastValueTime = 0L;
            int valueID = descCache.getValueID(value.getValueType(), timebase, online);
            if (valueID >= 0) {
                ValueTimeCache vtc = descCache.getValueTimeCache(valueID);
                lastValueTime = vtc.getEndTime();
            }
            if (checkAgainstLastValueTime(lastValueTime, start, end)) {
                saveValues.add(value);
            }
        }
    }

    protected PreparedStatement prepareStoreEvent() throws SQLException {
        return m_Connection.prepareStatement("INSERT INTO event VALUES(DEFAULT, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
    }

    @Override
    public void storeEvent(IEvent event) throws StorageException {

        if (!m_ValueValidator.validateTime(event.getStartTime(), event.getEndTime())) {
            return;
        }

        try {
            // Prepared once per connection. The table's first column takes DEFAULT, so parameters
            // 1 to 9 fill the remaining nine columns.
            if (m_StoreEventStmt == null) {
                m_StoreEventStmt = prepareStoreEvent();
            }

            m_StoreEventStmt.setLong(1, m_DevInfo.getDeviceId());
            // The input and event type are stored as enum ordinals, so reordering those enum
            // constants changes what existing rows mean.
            m_StoreEventStmt.setInt(2, event.getInput().ordinal());
            m_StoreEventStmt.setInt(3, event.getEventType().ordinal());
            m_StoreEventStmt.setLong(4, event.getStartTime());
            m_StoreEventStmt.setLong(5, event.getEndTime());

            putNullableFloat(m_StoreEventStmt, event.getMin(), 6);
            putNullableFloat(m_StoreEventStmt, event.getAvg(), 7);
            putNullableFloat(m_StoreEventStmt, event.getMax(), 8);
            putNullableFloat(m_StoreEventStmt, event.getLimit(), 9);

            m_StoreEventStmt.execute();
        } catch (SQLException ex) {
            throw new StorageException("Failure storing event", ex);
        }
    }

    protected PreparedStatement prepareStoreTransient() throws SQLException {
        return m_Connection.prepareStatement("INSERT INTO transient VALUES(DEFAULT, ?, ?, ?, ?, ?, ?, ?)");
    }

    @Override
    public void storeTransient(ITransient trans) throws StorageException {
        if (!m_ValueValidator.validateTime(trans.getStartTime(), trans.getEndTime())) {
            return;
        }

        try {
            if (m_StoreTransientStmt == null) {
                m_StoreTransientStmt = prepareStoreTransient();
            }

            m_StoreTransientStmt.setLong(1, m_DevInfo.getDeviceId());
            // The value type is stored by its register number, and the transient type by its
            // ordinal.
            m_StoreTransientStmt.setInt(2, trans.getValueType().getRegisterNumber());
            m_StoreTransientStmt.setInt(3, trans.getType().ordinal());
            m_StoreTransientStmt.setLong(4, trans.getStartTime());
            m_StoreTransientStmt.setLong(5, trans.getEndTime());

            putNullableFloat(m_StoreTransientStmt, trans.getMax(), 6);
            putNullableFloat(m_StoreTransientStmt, trans.getEnergy(), 7);
            m_StoreTransientStmt.execute();
        } catch (SQLException ex) {
            throw new StorageException("Failure storing transient", ex);
        }
    }

    /**
     * StoreInBetween commits each chunk right away; StoreAtEnd leaves it to finishStoring.
     */
    @Override
    public void storeValues(long start, long end, int timebase, boolean online, List<ValueDouble> values, StoringMode mode) throws StorageException {
        storeValues(start, end, timebase, online, values);
        if (mode == StoringMode.StoreInBetween) {
            flush();
        }
    }

    @Override
    public IStoringSession startStoringWithSession() throws StorageException {
        // Starts storing as startStoring does and returns a session object with no state or
        // methods of its own.
        startStoring();
        return new IStoringSession() {
        };
    }

    /**
     * Each device storage keeps its own connection and device lock, so the shared session only
     * marks that storing runs together with the storage that opened it.
     */
    @Override
    public void startStoringWithSession(IStoringSession session) throws StorageException {
        startStoring();
    }

    /**
     * Deletes this device's data stored after beginIndex (in seconds), so it can be read again.
     * Pending work is flushed first, because the deletion commits on the storing connection; the
     * next flush takes the device lock again.
     */
    @Override
    public void rewindUntil(long beginIndex) throws StorageException {
        flush();
        ResourceBundle bundle = NbBundle.getBundle(DataManager.class);
        // The deletion helper runs under a task named from DataManager's resource bundle.
        Task task = new Task(bundle.getString("DataManager.DeleteDeviceTimerange"), null);   // NOI18N
        // beginIndex is converted to the stored time scale by multiplying by 1_000_000_000; for
        // example, 1700 becomes 1_700_000_000_000. The range ends at Long.MAX_VALUE, so all of the
        // device's data from that point on is deleted.
        new DeleteDeviceTimerangeHelper(m_Connection, m_DevInfo, new TimeRange(beginIndex * 1_000_000_000L, Long.MAX_VALUE)).execute(bundle, task);
    }

    @Override
    public void storeSequence(Sequence seq) throws StorageException {
        // The cast selects the ISequence overload below instead of calling this method again.
        storeSequence((ISequence) seq);
    }

    protected PreparedStatement prepareStoreSequence() throws SQLException {
        return m_Connection.prepareStatement("INSERT INTO sequence VALUES(DEFAULT, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
    }

    /**
     * Fills the nine placeholders with the device ID, register number, type and reason ordinals,
     * pretrigger, start and end times, a nullable sample rate and the raw sequence bytes.
     */
    public void storeSequence(ISequence sequence) throws StorageException {

        if (!m_ValueValidator.validateTime(sequence.getStartTime(), sequence.getEndTime())) {
            return;
        }

        try {
            if (m_StoreSequenceStmt == null) {
                m_StoreSequenceStmt = prepareStoreSequence();
            }

            m_StoreSequenceStmt.setLong(1, m_DevInfo.getDeviceId());
            m_StoreSequenceStmt.setInt(2, sequence.getValueType().getRegisterNumber());
            m_StoreSequenceStmt.setInt(3, sequence.getType().ordinal());
            m_StoreSequenceStmt.setInt(4, sequence.getReason().ordinal());
            m_StoreSequenceStmt.setInt(5, sequence.getPretrigger());
            m_StoreSequenceStmt.setLong(6, sequence.getStartTime());
            m_StoreSequenceStmt.setLong(7, sequence.getEndTime());
            putNullableFloat(m_StoreSequenceStmt, sequence.getSampleRate(), 8);
            m_StoreSequenceStmt.setBytes(9, sequence.getBytes());

            m_StoreSequenceStmt.execute();
        } catch (SQLException ex) {
            throw new StorageException("Failure storing sequence", ex);
        }
    }

    @Override
    public long getLastSync() throws StorageException {
        // The unnamed last-sync time is kept in DeviceInformation, separate from the named cache
        // and its table.
        return m_DevInfo.getLastSynced();
    }

    protected PreparedStatement prepareLoadLastSynced() throws SQLException {
        return m_Connection.prepareStatement("SELECT ls_name, ls_time_ns FROM pasw_last_synced WHERE dev_id = ?");
    }

    /**
     * Closes each cached insert and sets it to null, so the next use prepares it again on the new
     * connection. The first close that throws is logged, and the statements after it in this order
     * are not reached.
     */
    private void closeStatements() {
        try {

            if (m_StoreSequenceStmt != null) {
                m_StoreSequenceStmt.close(); // Close the old PS
                m_StoreSequenceStmt = null;
            }

            if (m_StoreEventStmt != null) {
                m_StoreEventStmt.close(); // Close the old PS
                m_StoreEventStmt = null;
            }

            if (m_StoreTransientStmt != null) {
                m_StoreTransientStmt.close(); // Close the old PS
                m_StoreTransientStmt = null;
            }

            if (m_StoreTimeFrameStmt != null) {
                m_StoreTimeFrameStmt.close(); // Close the old PS
                m_StoreTimeFrameStmt = null;
            }

            if (m_StoreValuesStmt != null) {
                m_StoreValuesStmt.close(); // Close the old PS
                m_StoreValuesStmt = null;
            }

            if (m_StoreFlagsStmt != null) {
                m_StoreFlagsStmt.close();
                m_StoreFlagsStmt = null;
            }
        } catch (SQLException ex) {
            LOG.error("Failure closing statements", ex);
        }
    }

    /**
     * Reads every (name, time) row for this device into the cache, marked as saved, replacing
     * entries with the same name. Entries that have no row in the table are kept.
     */
    private void loadLastSynced() throws StorageException {
        try {
            try (PreparedStatement stmt = prepareLoadLastSynced()) {
                stmt.setLong(1, m_DevInfo.getDeviceId());
                try (ResultSet rsLS = stmt.executeQuery()) {
                    while (rsLS.next()) {
                        NameLastSyncedCompound sync = new NameLastSyncedCompound(rsLS.getString(1), rsLS.getLong(2), true);
                        m_LastSyncedCache.put(sync.getName(), sync);
                    }
                }
            }
        } catch (SQLException ex) {
            throw new StorageException("Could not load Last Synced Dates", ex);
        }
    }

    @Override
    public void startStoring() throws StorageException {
        // If anything fails after the lock has been taken, the connection is released and the lock
        // freed before the error is rethrown, so a failed start leaves nothing held.
        try {
            lockAndAcquireConnection();

            loadLastSynced();
            m_DevInfo.getValueDescCache().resetTimeCache();
        } catch (StorageException ex) {

            releaseConnectionAndUnlock();

            throw ex;
        } catch (SQLException ex) {

            releaseConnectionAndUnlock();

            throw new StorageException("Could not aquire Connection", ex);
        }
    }

    /**
     * Statements are closed before the connection goes back to the handler. The field is set to
     * null so finishStoring's null check sees the released state, and the lock is freed last.
     */
    private void releaseConnectionAndUnlock() {
        closeStatements();

        m_ConnHandler.releaseConnection();
        m_Connection = null;

        m_Lock.unlock();
    }

    /**
     * The local lock comes before the connection, so only one thread uses this storage's
     * connection at a time. The device lock is taken again on each newly acquired connection.
     */
    private void lockAndAcquireConnection() throws SQLException {
        m_Lock.lock();

        m_Connection = m_ConnHandler.acquireConnection();
        m_Database.lockDevice(m_Connection, m_DevInfo);
    }

    @Override
    public void flush() throws StorageException {
        try {
            try {
                saveLastSyncedAndTimeCache();

                m_TCCacheMap.clear();

                m_Connection.commit();
            } catch (SQLException ex) {
                throw new StorageException("Could not commit!", ex);
            } finally {
                releaseConnectionAndUnlock();
            }
        } finally {
            try {
                lockAndAcquireConnection();
            } catch (SQLException ex) {
                throw new StorageException("Could not acquire connection", ex);
            }
        }
    }

    @Override
    public void revert() throws StorageException {
        try {
            try {
                m_DevInfo.getValueDescCache().resetTimeCache();
                m_TCCacheMap.clear();
                m_Connection.rollback();
            } catch (SQLException ex) {
                throw new StorageException("Could not rollback!", ex);
            } finally {
                releaseConnectionAndUnlock();
            }
        } finally {
            try {
                lockAndAcquireConnection();
            } catch (SQLException ex) {
                throw new StorageException("Could not acquire connection", ex);
            }
        }
    }

    @Override
    public void finishStoring() throws StorageException {
        try {
            if (m_Connection != null) {
                saveLastSyncedAndTimeCache();
                m_Connection.commit();
            }
        } catch (SQLException ex) {
            throw new StorageException("Could not commit!", ex);
        } finally {
            m_TCCacheMap.clear();
            releaseConnectionAndUnlock();
        }
    }

    /**
     * Writes the last-synced entries and then the touched time caches on the held connection,
     * without committing.
     */
    private void saveLastSyncedAndTimeCache() throws StorageException {
        saveLastSynced();
        IValueDescCache valueDescCache = m_DevInfo.getValueDescCache();
        try {
            valueDescCache.setConnection(m_Connection);
            valueDescCache.saveTimeCache(m_TCCacheMap);
        } finally {
            valueDescCache.setConnection(null);
        }
    }

    protected PreparedStatement prepareInsertLastSynced() throws SQLException {
        return m_Connection.prepareStatement("INSERT INTO pasw_last_synced VALUES(?, ?, ?)");
    }

    protected PreparedStatement prepareUpdateLastSynced() throws SQLException {
        return m_Connection.prepareStatement("UPDATE pasw_last_synced SET ls_time_ns=? WHERE dev_id=? AND ls_name=?");
    }

    /**
     * Every entry is written on each save, changed or not, with a new statement per entry. Saved
     * entries are UPDATEd; unsaved ones are INSERTed and then marked saved, so later saves update
     * them.
     */
    private void saveLastSynced() throws StorageException {
        try {
            for (NameLastSyncedCompound sync : m_LastSyncedCache.values()) {
                if (sync.getSaved()) {
                    try (PreparedStatement stmtUpdate = prepareUpdateLastSynced()) {
                        stmtUpdate.setLong(1, sync.getTime());
                        stmtUpdate.setLong(2, m_DevInfo.getDeviceId());
                        stmtUpdate.setString(3, sync.getName());
                        stmtUpdate.executeUpdate();
                    }
                } else {
                    try (PreparedStatement stmtInsert = prepareInsertLastSynced()) {
                        stmtInsert.setLong(1, m_DevInfo.getDeviceId());
                        stmtInsert.setString(2, sync.getName());
                        stmtInsert.setLong(3, sync.getTime());
                        stmtInsert.executeUpdate();
                        sync.setSaved();
                    }
                }
            }
        } catch (SQLException ex) {
            throw new StorageException("Could not save Last Synced Dates", ex);
        }
    }

    /**
     * valueCount is the row index in the multi-row insert; for example, row 2 uses parameters 13
     * to 18.
     */
    private void storeValue(int valueCount, long valueID, long startTime, long endTime, ValueDouble value) throws SQLException {

        m_StoreValuesStmt.setLong(valueCount * 6 + 1, valueID);
        m_StoreValuesStmt.setLong(valueCount * 6 + 2, startTime);
        m_StoreValuesStmt.setLong(valueCount * 6 + 3, endTime);

        putNullableFloat(m_StoreValuesStmt, value.getMin(), valueCount * 6 + 4);
        putNullableFloat(m_StoreValuesStmt, value.getAvg(), valueCount * 6 + 5);
        putNullableFloat(m_StoreValuesStmt, value.getMax(), valueCount * 6 + 6);
    }

    // Null, infinite and NaN values are stored as SQL NULL
    protected void putNullableFloat(PreparedStatement stmt, Float value, int pos) throws SQLException {
        if (value == null || Float.isInfinite(value) || Float.isNaN(value)) {
            stmt.setNull(pos, Types.FLOAT);
        } else {
            stmt.setFloat(pos, value);
        }
    }

    @Override
    public void setLastSync(long time) throws StorageException {
        m_DevInfo.setLastSynced(time);
    }

    /**
     * Extends the value's time cache by the range and keeps it for saving at the next commit. The
     * same ID seen again overwrites its map entry with the same cache object.
     */
    protected void updateTimesStore(int valueID, TimeRange timeRange) throws StorageException {
        ValueTimeCache vtc = m_DevInfo.getValueDescCache().getValueTimeCache(valueID);
        vtc.addTimeRange(timeRange);
        m_TCCacheMap.put(valueID, vtc);
    }

    protected PreparedStatement prepareStoreFlag() throws SQLException {
        return m_Connection.prepareStatement("INSERT INTO flag VALUES(DEFAULT, ?, ?, ?, ?)");
    }

    @Override
    public void storeFlag(IFlag flag) throws StorageException {
        if (!m_ValueValidator.validateTime(flag.getStartTime(), flag.getEndTime())) {
            return;
        }

        try {
            if (m_StoreFlagsStmt == null) {
                m_StoreFlagsStmt = prepareStoreFlag();
            }
            m_StoreFlagsStmt.setLong(1, m_DevInfo.getDeviceId());
            m_StoreFlagsStmt.setLong(2, flag.getStartTime());
            m_StoreFlagsStmt.setLong(3, flag.getEndTime());
            m_StoreFlagsStmt.setInt(4, flag.getFlag());
            m_StoreFlagsStmt.execute();
        } catch (SQLException ex) {
            throw new StorageException("Failure storing flag", ex);
        }
    }

    /**
     * Names not in the cache give 0; this method does not query the table.
     */
    @Override
    public long getLastSync(String name) throws StorageException {
        long result = 0L;
        NameLastSyncedCompound nlsc = m_LastSyncedCache.get(name);
        if (nlsc != null) {
            result = nlsc.getTime();
        }
        return result;
    }

    @Override
    public void setLastSync(String name, long time) throws StorageException {
        // New names start unsaved so the next save inserts them. Existing entries keep their saved
        // flag and only change their time.
        NameLastSyncedCompound nlsc = m_LastSyncedCache.get(name);
        if (nlsc == null) {
            nlsc = new NameLastSyncedCompound(name, time, false);
            m_LastSyncedCache.put(name, nlsc);
        }
        nlsc.setTime(time);
    }

    @Override
    public Set<String> getLastSyncedKeys() throws StorageException {
        // Loads from the table only when the cache is empty, which needs the storing connection.
        // The returned set is the cache map's live key view.
        if (m_LastSyncedCache.isEmpty()) {
            loadLastSynced();
        }
        return m_LastSyncedCache.keySet();
    }

    // Accepts a value only if its interval is valid and not already covered by the last stored value time
    protected boolean checkAgainstLastValueTime(long lastValueTime, long start, long end) {
        // Example: lastValueTime 0 accepts any positive start and end. With last 5000, start 4000
        // and end 6000, 5000 < 6000 and 5000 - 4000 = 1000 ≤ 1_000_000_000, so the value is
        // accepted. With last 6000 and end 6000 it is rejected. A start more than 1_000_000_000
        // before lastValueTime is also rejected, even when end is later.
        return start > 0 && end > 0 && (lastValueTime < end || lastValueTime == 0) && lastValueTime - start <= 1_000_000_000L;
    }

    /**
     * A mutable cache entry: the name is fixed, the time can be replaced, and the saved flag only
     * goes from false to true.
     */
    private static class NameLastSyncedCompound {

        private final String m_Name;
        private long m_Time;
        private boolean m_Saved;

        private NameLastSyncedCompound(String name, long time, boolean saved) {
            m_Name = name;
            m_Time = time;
            m_Saved = saved;
        }

        public String getName() {
            return m_Name;
        }

        public long getTime() {
            return m_Time;
        }

        public void setTime(long time) {
            m_Time = time;
        }

        public boolean getSaved() {
            return m_Saved;
        }

        public void setSaved() {
            m_Saved = true;
        }
    }
}
