/*
 * Persists one device's measurement data over JDBC, one session at a time. Value blocks, events,
 * transients, sequences and flags go into their tables through prepared statements that are cached
 * per kind. Time ranges per value ID, last-synced markers and user-defined values are kept in
 * memory. startStoring takes a connection, locks the device row with SELECT ... FOR UPDATE and
 * loads the markers, and the store methods then write on that connection. flush saves the
 * in-memory state and the device record, commits, then re-acquires a connection and locks again;
 * revert rolls back and finishStoring commits, and both release the connection. Every store method
 * rejects start times later than m_LatestDate.
 */
package de.telranix.pasw.database.sql;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.TimeRange;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.database.values.UserValue;
import de.telranix.pasw.device.IUserValue;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.storage.TimeInFutureException;
import de.telranix.pasw.device.values.Event;
import de.telranix.pasw.device.values.Flag;
import de.telranix.pasw.device.values.Sequence;
import de.telranix.pasw.device.values.Transient;
import de.telranix.pasw.device.values.ValueDouble;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLDataException;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Die BaseValueStorage klasse übernimmt sämtliche nicht Datenbank spezifischen Speicherfunktionen.
 */
public class BaseValueStorage implements IStorageValues {

	private static final Log LOG = LogFactory.getLog(BaseValueStorage.class);

	/**
	 * Cached copy of the Types constants; addUserValue indexes it by ordinal to pick the type for
	 * a new user value.
	 */
	private static final Types[] TYPES = Types.values();

	protected final ConnectionHandler m_ConnectionHandler;
	private final AbstractDatabase m_Database;
	private final DeviceInformation m_DeviceInformation;
	/**
	 * Time caches changed since the last flush, keyed by value ID. flush hands them to the value
	 * description cache to save, and flush, revert and finishStoring all clear the map.
	 */
	private final Map<Integer, ValueTimeCache> m_TimeCacheCacheMap = new HashMap<Integer, ValueTimeCache>();
	/**
	 * Last-synced markers by name. The saved flag of each entry decides between UPDATE and INSERT
	 * in saveLastSynced.
	 */
	private final Map<String, NameLastSyncedCompound> m_LastSyncedCache = new HashMap<String, NameLastSyncedCompound>();
	/**
	 * Each UserValue is stored here by device name and in m_UserValuesRegNr by register number;
	 * loadUserValues and addUserValue always fill both.
	 */
	private final Map<String, UserValue> m_UserValues = new HashMap<String, UserValue>();
	private final Map<Integer, UserValue> m_UserValuesRegNr = new HashMap<Integer, UserValue>();
	/**
	 * Set by compareAndSet before the load runs, so user values are read from the database at most
	 * once per instance, even when that read fails.
	 */
	private final AtomicBoolean m_UserValuesLoaded = new AtomicBoolean(false);
	/**
	 * Connection of the current session. startStoring and flush set it; flush, revert and
	 * finishStoring set it back to null.
	 */
	protected Connection m_Connection;
	private PreparedStatement m_StoreSequenceStmt = null;
	private PreparedStatement m_StoreEventStmt = null;
	private PreparedStatement m_StoreTransientStmt = null;
	private PreparedStatement m_StoreTimeFrameStmt = null;
	/**
	 * Multi-row insert for value_data; m_StoreValuesCount holds how many rows it was built for.
	 */
	protected PreparedStatement m_StoreValuesStmt = null;
	private PreparedStatement m_StoreFlagsStmt = null;
	protected int m_StoreValuesCount = 0;
	/**
	 * Upper bound for accepted times, in nanoseconds: current milliseconds times 1,000,000 plus
	 * one day (86,400,000,000,000 ns). startStoring computes it again, so the bound is one day
	 * past the start of the session.
	 */
	private long m_LatestDate = (System.currentTimeMillis() * 1000L * 1000L) + (24L * 60L * 60L * 1000L * 1000L * 1000L);

	/**
	 * Erstelle eine neue BaseValueStorage klasse.
	 * 
	 * @param dev_info
	 *            DeviceInformation des Gerätes
	 * @param table
	 *            AbstractDatabase, wo sich das Gerät befindet
	 * @param ch
	 *            ConnectionHandler
	 */
	public BaseValueStorage(DeviceInformation dev_info, AbstractDatabase table, ConnectionHandler ch) {
		m_DeviceInformation = dev_info;
		m_ConnectionHandler = ch;
		m_Database = table;
	}

	/**
	 * Erstelle einen PreparedStatement zum Speichern allgemeiner Werte.
	 * 
	 * @param count
	 *            Anzahl der Einträge die gespeichert werden sollen
	 * @throws SQLException
	 *             SQLException
	 */
	protected PreparedStatement prepareStoreValues(int count) throws SQLException {
		// Reuses the cached statement while the row count stays the same and otherwise closes it
		// and builds a new one. For example, count 2 gives "INSERT INTO value_data VALUES(?, ?, ?,
		// ?, ?),(?, ?, ?, ?, ?)" with 10 parameters.
		if (m_StoreValuesCount != count || (m_StoreValuesStmt == null)) {
			if (m_StoreValuesStmt != null) {
				m_StoreValuesStmt.close();
			}
			StringBuilder sb = new StringBuilder("INSERT INTO value_data VALUES");
			for (int i = 0; i < count; i++) {
				if (i != 0) {
					sb.append(',');
				}
				sb.append("(?, ?, ?, ?, ?)");
			}
			// Needs m_Connection, so startStoring (or flush) must have run before this.
			m_StoreValuesStmt = m_Connection.prepareStatement(sb.toString());
			m_StoreValuesCount = count;
		}
		return m_StoreValuesStmt;
	}

	/**
	 * Same as the five-argument form with extended set to false.
	 */
	public void storeValues(long begin, long duration, int channelKey, List<ValueDouble> elements) throws StorageException {
		storeValues(begin, duration, channelKey, false, elements);
	}

	public void storeValues(long begin, long duration, int channelKey, boolean extended, List<ValueDouble> elements) throws StorageException {
		try {
			// Both begin and duration are checked against the bound, but the exception reports
			// only begin.
			if ((begin > m_LatestDate) || (duration > m_LatestDate)) {
				throwTimeInFuture(begin, m_LatestDate);
			}
			IValueDescCache vdc = m_DeviceInformation.getValueDescCache();
			List<ValueDouble> saveValues = new ArrayList<ValueDouble>(elements.size());
			// Removes the elements whose value ID already has data up to this point; if none are
			// left, nothing is written, not even a time frame.
			fillSaveValues(elements, vdc, channelKey, extended, duration, saveValues);
			if (!saveValues.isEmpty()) {
				// A single INSERT holds one row per remaining element and is executed once at the
				// end, so the whole block is written with one statement execution.
				m_StoreValuesStmt = prepareStoreValues(saveValues.size());

				// The time frame row is inserted first, and its generated key is written into
				// every value row of this call.
				long valueTime = storeTimeFrame(begin, duration);
				int i = 0;
				for (ValueDouble elem : saveValues) {
					TimeRange timerange = new TimeRange(begin, duration);
					// Value IDs are looked up per channel and extended flag and are created on
					// first use, so a new value type needs no setup beforehand.
					int valueID = vdc.getValueID(elem.getValueType(), channelKey, extended);
					if (valueID < 0) {
						valueID = vdc.insertValueID(elem.getValueType(), channelKey, extended);
					}
					// Adds the range to the value's time cache and marks the cache for saving at
					// the next flush.
					updateTimesStore(valueID, timerange);
					// i selects the parameter slot of this element in the multi-row statement.
					storeValue(i, valueID, valueTime, elem);
					i++;
				}

				m_StoreValuesStmt.execute();
			}
		} catch (SQLDataException ex) {
			throw new StorageException("Failure storing values", ex);
		} catch (SQLException ex) {
			throw new StorageException("Failure storing values", ex);
		}
	}

	/**
	 * Skips an element when its value ID is non-zero and the cached end time is at or past
	 * duration. Example: ID 5 with end 1000 is skipped for duration 900 and kept for 1100. An
	 * unknown ID (negative) gets end 0, so it is kept whenever duration is positive, and ID 0 is
	 * always kept.
	 */
	private void fillSaveValues(List<ValueDouble> elements, IValueDescCache vdc, int channelKey, boolean extended, long duration,
			List<ValueDouble> saveValues) throws SQLException {
		for (ValueDouble elem : elements) {
			long end = 0;
			int valueID = vdc.getValueID(elem.getValueType(), channelKey, extended);
			if (valueID >= 0) {
				end = vdc.getValueTimeCache(valueID).getEndTime();
			}
			if ((end >= duration) && (valueID != 0)) {
				continue;
			}
			saveValues.add(elem);
		}
	}

	/**
	 * Erstelle einen PreparedStatement zum Speichern von Ereignissen.
	 * 
	 * @throws SQLException
	 */
	protected PreparedStatement prepareStoreEvent() throws SQLException {
		// The first column is left to the database via DEFAULT; the nine parameters fill the
		// remaining columns in order.
		return m_Connection.prepareStatement("INSERT INTO event VALUES(DEFAULT, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
	}

	/**
	 * The statement is prepared once and reused until closeStatements. Input and event type are
	 * stored as enum ordinals, so reordering those enums changes the meaning of existing rows.
	 */
	public void storeEvent(Event e) throws StorageException {
		try {
			if (e.getStartTime() > m_LatestDate) {
				throwTimeInFuture(e.getStartTime(), m_LatestDate);
			}
			if (m_StoreEventStmt == null) {
				m_StoreEventStmt = prepareStoreEvent();
			}
			m_StoreEventStmt.setLong(1, m_DeviceInformation.getDeviceId());
			m_StoreEventStmt.setInt(2, e.getInput().ordinal());
			m_StoreEventStmt.setInt(3, e.getEventType().ordinal());
			m_StoreEventStmt.setLong(4, e.getStartTime());
			m_StoreEventStmt.setLong(5, e.getEndTime());
			// NaN, infinite and null statistics become SQL NULL through putNullableFloat.
			putNullableFloat(m_StoreEventStmt, e.getMin(), 6);
			putNullableFloat(m_StoreEventStmt, e.getAvg(), 7);
			putNullableFloat(m_StoreEventStmt, e.getMax(), 8);
			putNullableFloat(m_StoreEventStmt, e.getLimit(), 9);
			m_StoreEventStmt.execute();
		} catch (SQLException ex) {
			throw new StorageException("Failure storing event", ex);
		}
	}

	/**
	 * Erstelle einen PreparedStatement zum Speichern von sogenannten transienten.
	 * 
	 * @throws SQLException
	 */
	protected PreparedStatement prepareStoreTransient() throws SQLException {
		return m_Connection.prepareStatement("INSERT INTO transient VALUES(DEFAULT, ?, ?, ?, ?, ?, ?, ?)");
	}

	/**
	 * Same pattern as storeEvent; the value type is stored by its register number and the
	 * transient type by its ordinal.
	 */
	public void storeTransient(Transient t) throws StorageException {
		try {
			if (t.getStartTime() > m_LatestDate) {
				throwTimeInFuture(t.getStartTime(), m_LatestDate);
			}
			if (m_StoreTransientStmt == null) {
				m_StoreTransientStmt = prepareStoreTransient();
			}
			m_StoreTransientStmt.setLong(1, m_DeviceInformation.getDeviceId());
			m_StoreTransientStmt.setInt(2, t.getValueType().getRegisterNumber());
			m_StoreTransientStmt.setInt(3, t.getType().ordinal());
			m_StoreTransientStmt.setLong(4, t.getStartTime());
			m_StoreTransientStmt.setLong(5, t.getEndTime());
			putNullableFloat(m_StoreTransientStmt, t.getMax(), 6);
			putNullableFloat(m_StoreTransientStmt, t.getEnergy(), 7);
			m_StoreTransientStmt.execute();
		} catch (SQLException ex) {
			throw new StorageException("Failure storing transient", ex);
		}
	}

	/**
	 * Erstelle einen PreparedStatement zum Speichern von AUfzeichnungen.
	 * 
	 * @throws SQLException
	 */
	protected PreparedStatement prepareStoreSequence() throws SQLException {
		return m_Connection.prepareStatement("INSERT INTO sequence VALUES(DEFAULT, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
	}

	/**
	 * Same pattern as storeEvent; type and reason are stored as ordinals, and the sample data goes
	 * into column 9 as raw bytes.
	 */
	public void storeSequence(Sequence s) throws StorageException {
		try {
			if (s.getStartTime() > m_LatestDate) {
				throwTimeInFuture(s.getStartTime(), m_LatestDate);
			}
			if (m_StoreSequenceStmt == null) {
				m_StoreSequenceStmt = prepareStoreSequence();
			}
			m_StoreSequenceStmt.setLong(1, m_DeviceInformation.getDeviceId());
			m_StoreSequenceStmt.setInt(2, s.getValueType().getRegisterNumber());
			m_StoreSequenceStmt.setInt(3, s.getType().ordinal());
			m_StoreSequenceStmt.setInt(4, s.getReason().ordinal());
			m_StoreSequenceStmt.setInt(5, s.getPretrigger());
			m_StoreSequenceStmt.setLong(6, s.getStartTime());
			m_StoreSequenceStmt.setLong(7, s.getEndTime());
			putNullableFloat(m_StoreSequenceStmt, s.getSampleRate(), 8);
			m_StoreSequenceStmt.setBytes(9, s.getBytes());
			m_StoreSequenceStmt.execute();
		} catch (SQLException ex) {
			throw new StorageException("Failure storing sequence", ex);
		}
	}

	/**
	 * Returns the device-wide sync time, which is separate from the named markers served by
	 * getLastSync(String).
	 */
	public long getLastSync() throws StorageException {
		return m_DeviceInformation.getLastSynced();
	}

	/**
	 * Must be called before any store method. The bound is reset before the connection is taken,
	 * so it holds even if acquiring fails.
	 */
	public void startStoring() throws StorageException {
		m_LatestDate = (System.currentTimeMillis() * 1000L * 1000L) + (24L * 60L * 60L * 1000L * 1000L * 1000L);
		try {
			m_Connection = m_ConnectionHandler.acquireConnection();
			// The device row is locked on this connection before the markers are read.
			lockDevice();
			loadLastSynced();
		} catch (SQLException ex) {
			throw new StorageException("Could not aquire Connection", ex);
		}
	}

	protected PreparedStatement prepareLoadLastSynced() throws SQLException {
		return m_Connection.prepareStatement("SELECT ls_name, ls_time_ns FROM pasw_last_synced WHERE dev_id = ?");
	}

	/**
	 * Schliesse alle verwendeten Statements
	 * 
	 * @throws SQLException
	 */
	private void closeStatements() throws SQLException {
		// Each statement is nulled as well as closed, so the next store call prepares it again;
		// this is needed because flush moves to a new connection.
		if (m_StoreSequenceStmt != null) {
			m_StoreSequenceStmt.close();
			m_StoreSequenceStmt = null;
		}
		if (m_StoreEventStmt != null) {
			m_StoreEventStmt.close();
			m_StoreEventStmt = null;
		}
		if (m_StoreTransientStmt != null) {
			m_StoreTransientStmt.close();
			m_StoreTransientStmt = null;
		}
		if (m_StoreTimeFrameStmt != null) {
			m_StoreTimeFrameStmt.close();
			m_StoreTimeFrameStmt = null;
		}
		if (m_StoreValuesStmt != null) {
			m_StoreValuesStmt.close();
			m_StoreValuesStmt = null;
		}
		if (m_StoreFlagsStmt != null) {
			m_StoreFlagsStmt.close();
			m_StoreFlagsStmt = null;
		}
	}

	/**
	 * Entries read here are marked as saved, so saveLastSynced updates them instead of inserting
	 * them again. A row with a name already in the cache replaces that entry.
	 */
	private void loadLastSynced() throws StorageException {
		try {
			PreparedStatement load = prepareLoadLastSynced();
			load.setLong(1, m_DeviceInformation.getDeviceId());
			ResultSet exe = load.executeQuery();
			try {
				while (exe.next()) {
					NameLastSyncedCompound lsc = new NameLastSyncedCompound(exe.getString(1), exe.getLong(2), true);
					m_LastSyncedCache.put(lsc.getName(), lsc);
				}
			} finally {
				exe.close();
				load.close();
			}
		} catch (SQLException ex) {
			throw new StorageException("Could not load Last Synced Dates", ex);
		}
	}

	protected PreparedStatement prepareLockDevice() throws SQLException {
		return m_Connection.prepareStatement("SELECT * FROM pasw_device WHERE dev_id = ? FOR UPDATE");
	}

	/**
	 * Runs the FOR UPDATE select on the session connection and closes the statement even when the
	 * select fails.
	 */
	private void lockDevice() throws SQLException {
		PreparedStatement statement = prepareLockDevice();

		try {
			statement.setInt(1, m_DeviceInformation.getDeviceId());
			statement.execute();
		} finally {
			if (statement != null) {
				statement.close();
			}
		}
	}

	/**
	 * Order matters: the time caches, markers, user values and device record are written first,
	 * then the statements are closed and the commit runs.
	 */
	public void flush() throws StorageException {
		try {
			m_DeviceInformation.getValueDescCache().saveTimeCache(m_TimeCacheCacheMap);
			m_TimeCacheCacheMap.clear();

			saveLastSynced();

			saveUserValues();

			m_Database.saveDevice(m_DeviceInformation, m_ConnectionHandler);

			closeStatements();
			m_Connection.commit();
		} catch (SQLException e) {
			throw new StorageException("Could not commit!", e);
		} finally {
			m_Connection = null;
			m_ConnectionHandler.releaseConnection();
		}
		// A new connection and lock are taken only after a successful commit, so store calls can
		// go on after flush without calling startStoring.
		try {
			m_Connection = m_ConnectionHandler.acquireConnection();
			lockDevice();
		} catch (SQLException e1) {
			throw new StorageException("Could not acquire connection", e1);
		}
	}

	/**
	 * Discards pending time caches and the uncommitted database work; afterwards m_Connection is
	 * null, so startStoring must run before storing again.
	 */
	public void revert() throws StorageException {
		try {
			m_TimeCacheCacheMap.clear();
			closeStatements();
			m_Connection.rollback();
		} catch (SQLException e) {
			throw new StorageException("Could not rollback!", e);
		} finally {
			m_Connection = null;
			m_ConnectionHandler.releaseConnection();
		}
	}

	/**
	 * When m_Connection is already null, for example after revert, commit and release are skipped
	 * and only the in-memory cleanup runs.
	 */
	public void finishStoring() throws StorageException {
		try {
			m_TimeCacheCacheMap.clear();
			closeStatements();
			if (m_Connection != null) {
				m_Connection.commit();
			}
		} catch (SQLException exception) {
			throw new StorageException("Failure closing statements", exception);
		} finally {
			if (m_Connection != null) {
				m_ConnectionHandler.releaseConnection();
			}
			m_Connection = null;
		}
	}

	protected PreparedStatement prepareInsertLastSynced() throws SQLException {
		return m_Connection.prepareStatement("INSERT INTO pasw_last_synced VALUES(?, ?, ?)");
	}

	protected PreparedStatement prepareUpdateLastSynced() throws SQLException {
		return m_Connection.prepareStatement("UPDATE pasw_last_synced SET ls_time_ns=? WHERE dev_id=? AND ls_name=?");
	}

	/**
	 * A marker loaded from the database or stored before is updated. A marker first created by
	 * setLastSync(String, long) is inserted and then flagged, so the next flush updates it.
	 */
	private void saveLastSynced() throws StorageException {
		try {
			PreparedStatement add = prepareInsertLastSynced();
			PreparedStatement update = prepareUpdateLastSynced();
			try {
				for (NameLastSyncedCompound lsc : m_LastSyncedCache.values()) {
					if (lsc.getSaved()) {
						update.setLong(1, lsc.getTime());
						update.setLong(2, m_DeviceInformation.getDeviceId());
						update.setString(3, lsc.getName());
						update.executeUpdate();
					} else {
						add.setLong(1, m_DeviceInformation.getDeviceId());
						add.setString(2, lsc.getName());
						add.setLong(3, lsc.getTime());
						add.executeUpdate();
						lsc.setSaved();
					}
				}
			} finally {
				add.close();
				update.close();
			}
		} catch (SQLException ex) {
			throw new StorageException("Could not save Last Synced Dates", ex);
		}
	}

	/**
	 * RETURN_GENERATED_KEYS is needed for storeTimeFrame to read the key assigned through DEFAULT.
	 */
	protected PreparedStatement prepareStoreTimeFrame() throws SQLException {
		return m_Connection.prepareStatement("INSERT INTO value_time VALUES(DEFAULT, ?, ?)", Statement.RETURN_GENERATED_KEYS);
	}

	/**
	 * Returns the generated key of the inserted value_time row, or 0 if the driver returns no key.
	 */
	protected long storeTimeFrame(long begin, long duration) throws SQLException {
		long valueTime = 0;
		if (m_StoreTimeFrameStmt == null) {
			m_StoreTimeFrameStmt = prepareStoreTimeFrame();
		}
		m_StoreTimeFrameStmt.setLong(1, begin);
		m_StoreTimeFrameStmt.setLong(2, duration);
		m_StoreTimeFrameStmt.execute();
		ResultSet f = m_StoreTimeFrameStmt.getGeneratedKeys();
		try {
			if (f.next()) {
				valueTime = f.getLong(1);
			}
		} finally {
			f.close();
		}
		return valueTime;
	}

	/**
	 * Element i fills parameters i*5+1 to i*5+5: value ID, time frame key, min, avg, max. For
	 * example, i = 2 uses parameters 11 to 15.
	 */
	private void storeValue(int i, long valueID, long valueTime, ValueDouble elem) throws SQLException {
		m_StoreValuesStmt.setLong(i * 5 + 1, valueID);
		m_StoreValuesStmt.setLong(i * 5 + 2, valueTime);
		putNullableFloat(m_StoreValuesStmt, elem.getMin(), i * 5 + 3);
		putNullableFloat(m_StoreValuesStmt, elem.getAvg(), i * 5 + 4);
		putNullableFloat(m_StoreValuesStmt, elem.getMax(), i * 5 + 5);
	}

	/**
	 * Non-finite floats are stored as NULL, not as the database's own NaN or infinity values.
	 */
	protected void putNullableFloat(PreparedStatement st, Float value, int db_id) throws SQLException {
		if ((value == null) || Float.isInfinite(value) || Float.isNaN(value)) {
			st.setNull(db_id, java.sql.Types.FLOAT);
		} else {
			st.setFloat(db_id, value);
		}
	}

	public void setLastSync(long last_sync) throws StorageException {
		m_DeviceInformation.setLastSynced(last_sync);
	}

	/**
	 * Wirft eine TimeInFutureException
	 * 
	 * @param begin
	 *            Startzeit
	 * @param latestDate
	 *            "Neuste" Zeit
	 * @throws TimeInFutureException
	 *             TimeInFutureException
	 */
	private void throwTimeInFuture(long begin, long latestDate) throws TimeInFutureException {
		throw new TimeInFutureException(begin, latestDate);
	}

	/**
	 * Changes the cache object held by the value description cache and records it under its key;
	 * several calls for one ID in a session put the same object again.
	 */
	private void updateTimesStore(int value_key, TimeRange timeRange) throws SQLException {
		IValueDescCache vdc = m_DeviceInformation.getValueDescCache();

		ValueTimeCache value_time;
		value_time = vdc.getValueTimeCache(value_key);
		value_time.addTimeRange(timeRange);
		m_TimeCacheCacheMap.put(value_key, value_time);
	}

	/**
	 * Erstelle einen PreparedStatement zum Speichern der Flags-Daten.
	 * 
	 * @throws SQLException
	 */
	protected PreparedStatement prepareStoreFlag() throws SQLException {
		return m_Connection.prepareStatement("INSERT INTO flag VALUES(DEFAULT, ?, ?, ?, ?)");
	}

	public void storeFlag(Flag f) throws StorageException {
		try {
			if (f.getStartTime() > m_LatestDate) {
				throwTimeInFuture(f.getStartTime(), m_LatestDate);
			}
			if (m_StoreFlagsStmt == null) {
				m_StoreFlagsStmt = prepareStoreFlag();
			}
			m_StoreFlagsStmt.setLong(1, m_DeviceInformation.getDeviceId());
			m_StoreFlagsStmt.setLong(2, f.getStartTime());
			m_StoreFlagsStmt.setLong(3, f.getEndTime());
			m_StoreFlagsStmt.setInt(4, f.getFlag());
			m_StoreFlagsStmt.execute();
		} catch (SQLException ex) {
			throw new StorageException("Failure storing flag", ex);
		}
	}

	/**
	 * Unknown names yield 0.
	 */
	public long getLastSync(String details) throws StorageException {
		long last_sync = 0;
		NameLastSyncedCompound nsc = m_LastSyncedCache.get(details);
		if (nsc != null) {
			last_sync = nsc.getTime();
		}
		return last_sync;
	}

	/**
	 * A new name is created with saved false, so the next flush inserts it; an existing one only
	 * gets its time changed.
	 */
	public void setLastSync(String details, long data_last_sync) throws StorageException {
		NameLastSyncedCompound nsc = m_LastSyncedCache.get(details);
		if (nsc == null) {
			nsc = new NameLastSyncedCompound(details, data_last_sync, false);
			m_LastSyncedCache.put(details, nsc);
		}
		if (nsc != null) {
			nsc.setTime(data_last_sync);
		}
	}

	protected PreparedStatement prepareLoadUserValues(Connection conn) throws SQLException {
		return conn.prepareStatement("SELECT dev_value_id, dev_value_name, dev_user_name, dev_unit FROM device_value WHERE dev_id = ?");
	}

	/**
	 * Uses a separate connection from the handler, not m_Connection, so it works before
	 * startStoring; that connection is released in the finally block.
	 */
	private void loadUserValues() throws StorageException {
		if (m_UserValuesLoaded.compareAndSet(false, true)) {
			try {
				Connection conn = m_ConnectionHandler.acquireConnection();
				PreparedStatement load = null;
				ResultSet exe = null;
				try {
					load = prepareLoadUserValues(conn);
					load.setLong(1, m_DeviceInformation.getDeviceId());
					exe = load.executeQuery();
					while (exe.next()) {
						// Column 1 is the register number, which is turned back into a ValueType;
						// columns 2 to 4 are device name, user name and unit.
						UserValue uv = new UserValue(exe.getString(2), exe.getString(3), exe.getString(4), ValueType.valueOf(exe.getInt(1)));
						uv.setSaved();
						m_UserValues.put(uv.getDeviceName(), uv);
						m_UserValuesRegNr.put(uv.getValueType().getRegisterNumber(), uv);
					}
				} finally {
					if (exe != null) {
						exe.close();
					}
					if (load != null) {
						load.close();
					}
					m_ConnectionHandler.releaseConnection();
				}
			} catch (SQLException ex) {
				throw new StorageException("Could not load User Values", ex);
			}

		}
	}

	protected PreparedStatement prepareInsertUserValues() throws SQLException {
		return m_Connection.prepareStatement("INSERT INTO device_value VALUES(?, ?, ?, ? ,?)");
	}

	protected PreparedStatement prepareUpdateUserValues() throws SQLException {
		return m_Connection.prepareStatement("UPDATE device_value SET dev_user_name = ?, dev_unit = ? WHERE dev_id = ? AND dev_value_id = ?");
	}

	/**
	 * The insert gives columns in the order device ID, register number, device name, unit, user
	 * name; the update changes only user name and unit.
	 */
	private void saveUserValues() throws StorageException {
		try {
			PreparedStatement add = prepareInsertUserValues();
			PreparedStatement update = prepareUpdateUserValues();
			try {
				for (UserValue uv : m_UserValues.values()) {
					if (uv.isSaved()) {
						update.setString(1, uv.getUserName());
						update.setString(2, uv.getUnit());
						update.setInt(3, m_DeviceInformation.getDeviceId());
						update.setInt(4, uv.getValueType().getRegisterNumber());
						update.executeUpdate();
					} else {
						add.setInt(1, m_DeviceInformation.getDeviceId());
						add.setInt(2, uv.getValueType().getRegisterNumber());
						add.setString(3, uv.getDeviceName());
						add.setString(4, uv.getUnit());
						add.setString(5, uv.getUserName());
						add.executeUpdate();
						uv.setSaved();
					}
				}
			} finally {
				add.close();
				update.close();
			}
		} catch (SQLException ex) {
			throw new StorageException("Could not save User Values", ex);
		}
	}

	/**
	 * The new value gets the type whose ordinal is one past the highest ordinal already in use, or
	 * TYPES[0] if there are none. Example: existing ordinals 0 and 2 give TYPES[3]. The value is
	 * first written to the database at the next flush.
	 */
	public IUserValue addUserValue(String details, String userName, String unit) {
		secureLoadUserValues();
		ValueType vt = ValueType.valueOf(Values.UserDefined, TYPES[0]);
		Collection<UserValue> uvarray = m_UserValues.values();
		if (!uvarray.isEmpty()) {
			int i = 0;
			for (UserValue uv : uvarray) {
				i = Math.max(i, uv.getValueType().getType().ordinal());
			}
			i++;
			vt = ValueType.valueOf(Values.UserDefined, TYPES[i]);
		}
		UserValue uv = new UserValue(details, userName, unit, vt);
		// Name and unit are also set on the ValueType itself, not only on the UserValue.
		vt.setName(userName);
		vt.setUnit(unit);
		// An existing entry with the same details is replaced in the name map.
		m_UserValues.put(details, uv);
		m_UserValuesRegNr.put(uv.getValueType().getRegisterNumber(), uv);
		return uv;
	}

	public List<IUserValue> getUserValues() {
		secureLoadUserValues();
		// Returns a new list, so later additions to the map do not show up in it.
		return new ArrayList<IUserValue>(m_UserValues.values());
	}

	/**
	 * Logs load failures instead of passing them on. Since the loaded flag is already set, later
	 * calls run without retrying and work with whatever was read.
	 */
	private void secureLoadUserValues() {
		try {
			loadUserValues();
		} catch (StorageException ex) {
			LOG.error("Fehler beim Laden der Userdefined Values.", ex);
		}
	}

	public IUserValue getUserValue(String details) {
		secureLoadUserValues();
		return m_UserValues.get(details);
	}

	@Override
	public IUserValue getUserValue(int registerNumber) {
		secureLoadUserValues();
		return m_UserValuesRegNr.get(registerNumber);
	}

	/**
	 * Helperklasse um sich Name, Zeit und ob die Daten schon gespeichert wurden zu merken.
	 */
	private static class NameLastSyncedCompound {

		private final String m_Name;
		private long m_Time;
		/**
		 * True once the marker has a row in pasw_last_synced; this decides between UPDATE and
		 * INSERT on save.
		 */
		private boolean m_Saved;

		/**
		 * Erzeuge eine neue {@link NameLastSyncedCompound}.
		 * 
		 * @param name
		 *            Name
		 * @param time
		 *            Zeit
		 * @param saved
		 *            Daten schon gespeichert?
		 */
		public NameLastSyncedCompound(String name, long time, boolean saved) {
			m_Name = name;
			m_Time = time;
			m_Saved = saved;
		}

		/**
		 * Getter für Name
		 * 
		 * @return Name
		 */
		public String getName() {
			return m_Name;
		}

		/**
		 * Getter für Zeit
		 * 
		 * @return Zeit
		 */
		public long getTime() {
			return m_Time;
		}

		/**
		 * Setter für Zeit
		 * 
		 * @param time
		 *            zu setzende Zeit
		 */
		public void setTime(long time) {
			m_Time = time;
		}

		/**
		 * Getter für Daten gespeichert?
		 * 
		 * @return Daten gespeichert?
		 */
		public boolean getSaved() {
			return m_Saved;
		}

		/**
		 * Merke das die Daten gespeichert wurden.
		 */
		public void setSaved() {
			m_Saved = true;
		}

	}

}
