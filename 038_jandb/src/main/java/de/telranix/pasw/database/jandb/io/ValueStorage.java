/*
 * Writes one device's measurements into the file-based directories under the device path, under a
 * storing session. startStoring takes an exclusive lock on a dir.lock file in the device
 * directory, marks the current thread as inside the session, loads the named last-sync times,
 * resets the time cache and opens fresh event, transient, sequence and flag directories. Store
 * calls validate times and buffer data into those directories, into ValueDirs cached per value ID,
 * and into the time caches they touch. flush writes all of that, the lastsynced.data file and the
 * touched time caches; revert drops it instead. finishStoring releases the lock and asserts that
 * one of the two ran. The session flags are per thread, but the buffers and maps are shared by the
 * instance.
 */
package de.telranix.pasw.database.jandb.io;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.database.jandb.events.EventDir;
import de.telranix.pasw.database.jandb.flags.FlagDir;
import de.telranix.pasw.database.jandb.helper.FileLockHelper;
import de.telranix.pasw.database.jandb.helper.FileOperationHelper;
import de.telranix.pasw.device.core.storage.api.storage.StoringMode;
import de.telranix.pasw.database.jandb.sequences.SequenceDir;
import de.telranix.pasw.database.jandb.transients.TransientDir;
import de.telranix.pasw.database.jandb.values.ValueDir;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.IStorageValues;
import de.telranix.pasw.device.core.storage.api.validation.IValueValidator;
import de.telranix.pasw.device.core.storage.api.validation.ValueValidatorFactory;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.value.core.measure.api.IEvent;
import de.telranix.pasw.value.core.measure.api.IFlag;
import de.telranix.pasw.value.core.measure.api.ISequence;
import de.telranix.pasw.value.impl.measure.impl.Sequence;
import de.telranix.pasw.value.core.measure.api.ITransient;
import de.telranix.pasw.value.core.measure.api.ValueDouble;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.channels.OverlappingFileLockException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implements IStorageValues to use the filebased Jandb.
 */
public class ValueStorage implements IStorageValues {

    /**
     * Stores, if the current thread is between the startStoring and
     * finishStoring.
     */
    private final ThreadLocal<Boolean> m_IsBetweenStartAndFinishStoring = new ThreadLocal<Boolean>() {
        @Override
        protected Boolean initialValue() {
            // A thread that never called startStoring reads false, so the session assertion fails
            // for it instead of unboxing null.
            return false;
        }
    };

    /**
     * Stores, if flush() to register all changes or revert() to
     * discard all changes were called at least once between the startStoring and
     * finishStoring. Otherwise, it indicates a misuse.
     */
    private final ThreadLocal<Boolean> m_IsFlushOrRevertCalledAtLeastOnce = new ThreadLocal<>();

    /**
     * Every store method returns silently when this validator rejects the times or timebase;
     * nothing is thrown.
     */
    private final IValueValidator m_ValueValidator = ValueValidatorFactory.createValidator();
    /**
     * Resolved inside the device directory; holds the named last-sync times as properties text.
     */
    public static final String LASTSYNCED_NAME = "lastsynced.data";
    private final DeviceInformation m_DevInfo;
    private final Path m_DevicePath;
    private final Path m_LastSyncFile;
    /**
     * ValueDirs opened since the last flush, keyed by value ID; flush and revert both clear it.
     */
    private final Map<Integer, ValueDir> m_ValueDirMap;
    /**
     * These four are null until startStoring calls resetDirs, and are replaced on every
     * startStoring and revert.
     */
    private EventDir m_EventDir;
    private TransientDir m_TransientDir;
    private SequenceDir m_SequenceDir;
    private FlagDir m_FlagDir;
    /**
     * Named last-sync times; loaded from the file by getLastSyncedKeys, changed by
     * setLastSync(name, time) and written back by flush.
     */
    private final Map<String, Long> m_LastSyncedMap;
    /**
     * Time caches touched since the last flush, keyed by value ID, so flush saves only those.
     */
    private final Map<Integer, ValueTimeCache> m_TCCacheMap;

    private final FileLockHelper m_LockHelper;

    public ValueStorage(DeviceInformation devInfo, Path devicePath) {
        m_DevInfo = devInfo;
        m_DevicePath = devicePath;
        m_TCCacheMap = new HashMap<>();
        m_LastSyncFile = m_DevicePath.resolve(LASTSYNCED_NAME);
        m_ValueDirMap = new HashMap<>();
        m_LastSyncedMap = new HashMap<>(5);
        try {
            Path lockFile = m_DevicePath.resolve("dir.lock");
            // One lock helper per instance for the whole lifetime; it is locked and unlocked per
            // session.
            m_LockHelper = FileLockHelper.getExclusiveInstance(lockFile, FileLockHelper.OPTIONS.createFileIfNotExists);
        } catch (IOException ex) {
            // The checked IOException is wrapped so construction fails without a checked
            // exception.
            throw new IllegalStateException("FileLockHelper could not be initialised", ex);
        }
    }

    @Override
    public void storeValues(long start, long end, int timebase, boolean online, List<ValueDouble> values) throws StorageException {
        // Java assertions are only checked when enabled; otherwise calls outside a session are not
        // stopped here.
        assertCallWithinStartFinishStoringLock();
        // A rejected time or timebase drops the whole batch, not single values.
        if (!m_ValueValidator.validateTime(start, end)) {
            return;
        }
        if (!m_ValueValidator.validateTimebase(timebase)) {
            return;
        }
        final IValueDescCache descCache = m_DevInfo.getValueDescCache();
        try {
            for (ValueDouble value : values) {
                TimeRange timeRange = new TimeRange(start, end);
                // A negative ID means the type, timebase and online combination is new, so an ID
                // is inserted for it.
                int valueID = descCache.getValueID(value.getValueType(), timebase, online);
                if (valueID < 0) {
                    valueID = descCache.insertValueID(value.getValueType(), timebase, online);
                }
                ValueTimeCache valueTimeCache = descCache.getValueTimeCache(valueID);
                // Recording the cache here is what makes flush persist the added time range.
                m_TCCacheMap.put(valueID, valueTimeCache);
                valueTimeCache.addTimeRange(timeRange);
                int registerNr = value.getValueType().getRegisterNumber();
                // The key comes from the register number, so values of one batch may go to
                // different ValueDirs.
                long valueKey = ValueDir.calculateValueKey(registerNr, timebase, online);
                // Reuses the ValueDir already opened for this ID in this session, so values of
                // several calls are buffered together until flush.
                ValueDir valueDir = getValueDir(valueID, valueKey);
                valueDir.addValue(start, end, value);
            }
        } catch (IOException ioe) {
            // Values buffered before the failing entry stay buffered and are written by a later
            // flush unless revert drops them.
            throw new StorageException("Failure storing values", ioe);
        }

    }

    @Override
    public void storeValues(long start, long end, int timebase, List<ValueDouble> values) throws StorageException {
        // Stored as non-online values.
        storeValues(start, end, timebase, false, values);
    }

    @Override
    public void storeFlag(IFlag flag) throws StorageException {
        assertCallWithinStartFinishStoringLock();
        if (!m_ValueValidator.validateTime(flag.getStartTime(), flag.getEndTime())) {
            return;
        }
        // Buffered in the flag directory opened by the last startStoring or revert; written at
        // flush.
        m_FlagDir.addFlag(flag);
    }

    @Override
    public void storeEvent(IEvent event) throws StorageException {
        assertCallWithinStartFinishStoringLock();
        if (!m_ValueValidator.validateTime(event.getStartTime(), event.getEndTime())) {
            return;
        }
        m_EventDir.addEvent(event);
    }

    @Override
    public void storeTransient(ITransient trans) throws StorageException {
        assertCallWithinStartFinishStoringLock();
        if (!m_ValueValidator.validateTime(trans.getStartTime(), trans.getEndTime())) {
            return;
        }
        m_TransientDir.addTransient(trans);
    }

    @Override
    public void storeSequence(Sequence seq) throws StorageException {
        // The cast selects the ISequence overload; without it this call would resolve to this same
        // method and recurse.
        storeSequence((ISequence) seq);
    }

    /**
     * Deletes this device's values stored after beginIndex (in seconds), so they can be read
     * again. Pending values are flushed first.
     */
    @Override
    public void rewindUntil(long beginIndex) throws StorageException {
        // Buffered values are written before deleting, so they are removed too when they fall in
        // the range; this also requires an open session.
        flush();
        final Path recordingsDir = ValueDir.getRecordingsDir(m_DevicePath);
        try (DirectoryStream<Path> stream = Files.newDirectoryStream(recordingsDir, FileOperationHelper.DIRFILTER)) {
            for (Path entry : stream) {
                // Seconds become nanoseconds by multiplying with 1_000_000_000, e.g. beginIndex
                // 100 deletes from 100_000_000_000 up to Long.MAX_VALUE.
                ValueDir.extractValueDir(m_DevInfo, entry).deleteValues(beginIndex * 1_000_000_000L, Long.MAX_VALUE);
            }
        } catch (IOException ex) {
            throw new StorageException("Error deleting values", ex);
        }
        // Descriptions cached before the deletion are dropped so later lookups read the current
        // state.
        m_DevInfo.getValueDescCache().invalidateDescriptionCache();
    }

    public void storeSequence(ISequence sequence) throws StorageException {
        assertCallWithinStartFinishStoringLock();
        if (!m_ValueValidator.validateTime(sequence.getStartTime(), sequence.getEndTime())) {
            return;
        }
        m_SequenceDir.addSequence(sequence);
    }

    @Override
    public void flush() throws StorageException {
        // Set before the assertion, so the misuse check in finishStoring counts this call even
        // when it fails later.
        m_IsFlushOrRevertCalledAtLeastOnce.set(Boolean.TRUE);
        assertCallWithinStartFinishStoringLock();
        try {
            // Each buffered ValueDir is written, then the map is cleared so the next store opens
            // new ones.
            for (ValueDir vDir : m_ValueDirMap.values()) {
                vDir.flush();
            }
            m_ValueDirMap.clear();
            // These directories are flushed but kept; new data goes into the same objects until
            // the next reset.
            m_EventDir.flush();
            m_TransientDir.flush();
            m_SequenceDir.flush();
            m_FlagDir.flush();

            // Save LastSynced file
            Properties prop = new Properties();
            for (Map.Entry<String, Long> entry : m_LastSyncedMap.entrySet()) {
                // Properties holds strings, so each time is stored as decimal text and read back
                // with Long.decode.
                prop.put(entry.getKey(), entry.getValue().toString());
            }
            try
             (BufferedWriter writer = Files.newBufferedWriter(m_LastSyncFile, StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING)) {
                prop.store(writer, "LastSynced");
            }

            // save ValueTimeCacheFile
            m_DevInfo.getValueDescCache().saveTimeCache(m_TCCacheMap);
            // Cleared after saving so the next flush only saves caches touched after this one.
            m_TCCacheMap.clear();
        } catch (IOException ioe) {
            throw new StorageException("Error flushing caches.", ioe);
        }
    }

    private ValueDir getValueDir(int valueID, long valueKey) {
        // The cache is keyed by value ID alone; the key is only used to create a missing ValueDir.
        ValueDir result = m_ValueDirMap.get(valueID);
        if (result == null) {
            result = ValueDir.createValueDir(m_DevicePath, m_DevInfo, valueID,valueKey);
            m_ValueDirMap.put(valueID, result);
        }
        return result;
    }

    /**
     * StoreInBetween flushes each chunk right away; StoreAtEnd leaves it to finishStoring. Values
     * ending before the last stored value of their file are dropped either way (see
     * ValueFile.addValue).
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
        startStoring();
        // The returned session carries no state; it only satisfies the interface.
        return new IStoringSession() {
        };
    }

    @Override
    public void startStoringWithSession(IStoringSession session) throws StorageException {
        // The given session is not used; this is a plain startStoring.
        startStoring();
    }

    @Override
    public void startStoring() throws StorageException {
        try {
            // The lock is taken first; any step below that fails releases it again through the
            // finally block.
            m_LockHelper.lock();
            boolean started = false;
            try {
                // The flag must be set before getLastSyncedKeys, which asserts it.
                m_IsBetweenStartAndFinishStoring.set(Boolean.TRUE);
                // Resets the misuse check for this session.
                m_IsFlushOrRevertCalledAtLeastOnce.set(Boolean.FALSE);
                // Clearing makes getLastSyncedKeys reload from the file, since it only reads when
                // the map is empty.
                m_LastSyncedMap.clear();
                getLastSyncedKeys();
                m_DevInfo.getValueDescCache().resetTimeCache();
                resetDirs();
                started = true;
            } finally {
                // On failure the thread leaves the session state and the lock is released, so a
                // later startStoring can try again.
                if (!started) {
                    m_IsBetweenStartAndFinishStoring.set(Boolean.FALSE);
                    m_LockHelper.unlock();
                }
            }
        } catch (OverlappingFileLockException | IOException ioe) {
            throw new StorageException("Error getting FileChannel.", ioe);
        }
    }

    @Override
    public void finishStoring() throws StorageException {
        try {
            m_IsBetweenStartAndFinishStoring.set(Boolean.FALSE);
            // Read before unlocking; the assertion runs only after the lock is released, so a
            // failed assertion still leaves the lock free.
            final boolean isFlushOrRevertCalledAtLeastOnce = m_IsFlushOrRevertCalledAtLeastOnce.get();
            m_LockHelper.unlock();
            assertFlushOrRevertCalledAtLeastOnce(isFlushOrRevertCalledAtLeastOnce);
        } catch (IOException ex) {
            throw new StorageException(ex.getMessage(), ex);
        }
    }

    @Override
    public long getLastSync() throws StorageException {
        assertCallWithinStartFinishStoringLock();
        // Taken from the device information, not from the named map or the lastsynced file.
        return m_DevInfo.getLastSynced();
    }

    @Override
    public long getLastSync(String name) throws StorageException {
        assertCallWithinStartFinishStoringLock();
        Long result = m_LastSyncedMap.get(name);
        // An unknown name yields 0.
        return (result == null ? 0 : result);
    }

    @Override
    public void revert() throws StorageException {
        // Changes are discarded in memory only, and ValueDirs are dropped unflushed. The other
        // directories are replaced by fresh ones. The named sync map is reloaded from the file, so
        // a later flush writes it as it then stands.
        m_LastSyncedMap.clear();
        // Assertion inside getLastSyncedKeys means revert also needs an open session.
        getLastSyncedKeys();
        m_ValueDirMap.clear();
        m_TCCacheMap.clear();
        try {
            // The old directory objects are dropped with whatever they buffered.
            resetDirs();
        } catch (IOException ioe) {
            throw new StorageException("Error resetting directories.", ioe);
        }
        // Counts as the required flush-or-revert for finishStoring.
        m_IsFlushOrRevertCalledAtLeastOnce.set(true);
    }

    private void resetDirs() throws IOException {
        // Fresh directory objects on the device path; nothing is written here.
        m_SequenceDir = new SequenceDir(m_DevicePath);
        m_EventDir = new EventDir(m_DevicePath);
        m_TransientDir = new TransientDir(m_DevicePath);
        m_FlagDir = new FlagDir(m_DevicePath);
    }

    @Override
    public void setLastSync(long time) throws StorageException {
        assertCallWithinStartFinishStoringLock();
        // Goes to the device information, so the lastsynced file written by flush does not include
        // it.
        this.m_DevInfo.setLastSynced(time);
    }

    @Override
    public void setLastSync(String name, long time) throws StorageException {
        assertCallWithinStartFinishStoringLock();
        // Kept in memory until flush writes the file; revert discards it.
        m_LastSyncedMap.put(name, time);
    }

    @Override
    public Set<String> getLastSyncedKeys() throws StorageException {
        assertCallWithinStartFinishStoringLock();
        // Reads only when the map is empty, so in-memory changes since startStoring are not
        // overwritten.
        if (m_LastSyncedMap.isEmpty() && Files.exists(m_LastSyncFile)) {
            Properties props = new Properties();
            try (BufferedReader reader = Files.newBufferedReader(m_LastSyncFile, StandardCharsets.UTF_8)) {
                props.load(reader);
                for (Map.Entry<Object, Object> entry : props.entrySet()) {
                    // Long.decode accepts decimal text as written by flush; a value it can't parse
                    // throws NumberFormatException out of this method.
                    m_LastSyncedMap.put(entry.getKey().toString(), Long.decode(entry.getValue().toString()));
                }
            } catch (IOException ex) {
                // A read failure is only logged; the map keeps whatever entries were loaded before
                // it.
                Logger.getLogger(ValueStorage.class.getName()).log(Level.WARNING, "Could not read lastSynced file!", ex);
            }
        }
        // Returns an immutable copy, so later changes to the map don't show in it.
        return ImmutableSet.copyOf(m_LastSyncedMap.keySet());
    }

    private void assertCallWithinStartFinishStoringLock() {
        // Checks the calling thread's flag only; another thread holding the session does not
        // count.
        assert m_IsBetweenStartAndFinishStoring.get() : "must be called during the exclusive lock between startStoring() and finishStoring()";
    }

    private void assertFlushOrRevertCalledAtLeastOnce(boolean isFlushOrRevertCalledAtLeastOnce) {
        // Only checked with assertions enabled, and only after the lock has been released.
        assert isFlushOrRevertCalledAtLeastOnce : "flush() or revert() must be called at least once between startStoring() and finishStoring(), otherwise it is probably misused";
    }
}
