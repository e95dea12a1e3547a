/*
 * Caches, per device, the id of each value_desc row keyed by register number, timebase and online
 * flag, and per value id the time ranges held in value_time_cache. Reads go through the read-only
 * connection handler, while inserts and time-range saves go through the read-write one. A lookup
 * tries the map returned by getCachedValueIdMap, then a single-row query, and insertValueID adds a
 * row and records the generated id in both inherited caches. Time caches sit behind soft
 * references, so the garbage collector may drop them and the next access reloads them from the
 * database.
 */
package de.telranix.pasw.database.sql;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.database.base.AbstractValueDescCache;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.lang.ref.SoftReference;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

public class BaseValueDescCache extends AbstractValueDescCache
{
	/**
	 * Connection handed in by setConnection for a save run. While it is non-null, writes use it
	 * and never release it; while null, each write acquires and releases its own read-write
	 * connection.
	 */
	private Connection m_Connection = null; 
	/**
	 * Keyed by value id. Soft references let cached time ranges be reclaimed under memory
	 * pressure.
	 */
	private final Map<Integer, SoftReference<ValueTimeCache>> m_TimeCacheMap = new HashMap<Integer, SoftReference<ValueTimeCache>>(100);
	private final ConnectionHandler m_ConnectionHandlerRW;
	private final ConnectionHandler m_ConnectionHandlerRO;

	public BaseValueDescCache(DeviceInformation devInfo, ConnectionHandler connHandlerRW, ConnectionHandler connHandlerRO) 
	{
		super(devInfo);
		m_ConnectionHandlerRW = connHandlerRW;
		m_ConnectionHandlerRO = connHandlerRO;
	}

	/**
	 * A miss in the id map falls through to loadValueID, so the result is -1 when the row does not
	 * exist or the query fails.
	 */
	public synchronized int getValueID(ValueType type, int timebase, boolean online) 
	{
		Map<Long, Integer> map = getCachedValueIdMap(); 
		long value = convertToLong(type.getRegisterNumber(), timebase, online);
		Integer res = map.get(value);
		int result;
		if (res == null)
		{
			result = loadValueID(type, timebase, online);
		}
		else
		{
			result = res;
		}

		return result;
	}

	/**
	 * fillCache reads this SELECT * by position: column 1 is the id, 3 the register number, 4 the
	 * timebase and 5 the online flag. Overrides must keep that column order.
	 */
	protected PreparedStatement prepareSelectValues(Connection connection) throws SQLException
	{
		return connection.prepareStatement("SELECT * FROM value_desc WHERE dev_id = ?");
	}

	/**
	 * Must not run on the Swing event thread because it blocks on the database. An SQL error
	 * returns false and leaves in the map any rows added before the failure.
	 */
	protected boolean fillCache(Map<Long, Integer> map)
	{
		assert !SwingUtilities.isEventDispatchThread();

		boolean result = true;
		try
		{
			Connection conn = m_ConnectionHandlerRO.acquireConnection();
			try (PreparedStatement stmt = prepareSelectValues(conn))
			{
				stmt.setLong(1, m_DeviceInfo.getDeviceId());
				try (ResultSet rsValues = stmt.executeQuery())
				{
					while (rsValues.next())
					{
						// Only a stored 1 counts as online; any other number is read as offline.
						long value = convertToLong(rsValues.getInt(3), rsValues.getInt(4), rsValues.getInt(5) == 1);
						map.put(value, rsValues.getInt(1));
					}				
				}
			}
			finally
			{
				// Releasing in finally returns the connection even when the query throws.
				// Acquiring sits outside this try, so a failed acquire is never followed by a
				// release.
				m_ConnectionHandlerRO.releaseConnection();
			}
		} 
		catch (SQLException sqle) 
		{
			result = false;
		}

		return result;
	}

	protected PreparedStatement prepareSelectCacheline(Connection connection) throws SQLException
	{
		return connection.prepareStatement
		("SELECT value_id FROM value_desc WHERE dev_id = ? AND type = ? AND timebase = ? AND online = ?");
	}

	/**
	 * Only non-negative ids are stored in the map. A missing row or a failed query is not cached,
	 * so the next call queries again.
	 */
	private int loadValueID(ValueType type, int timebase, boolean online) 
	{
		int result = -1;

		// An expired cache entry is rebuilt from the database first.
		Map<Long, Integer> map = getCachedValueIdMap();

		long value = convertToLong(type.getRegisterNumber(), timebase, online);

		try
		{
			Connection conn = m_ConnectionHandlerRO.acquireConnection();
			try (PreparedStatement stmt = prepareSelectCacheline(conn))
			{
				stmt.setLong(1, m_DeviceInfo.getDeviceId());
				stmt.setInt(2, type.getRegisterNumber());
				stmt.setInt(3, timebase);
				stmt.setInt(4, online ? 1 : 0);
				try (ResultSet rsId = stmt.executeQuery())
				{
					if (rsId.next())
					{
						result = rsId.getInt(1);
					}
				}
			}			
			finally
			{
				m_ConnectionHandlerRO.releaseConnection();
			}
		} 
		catch (SQLException sqle) 
		{
			result = -1;
		}
		if (result >= 0) 
		{
			map.put(value, result);
		}

		return result;
	}

	protected PreparedStatement prepareInsertValueDesc(Connection connection) throws SQLException
	{
		// DEFAULT lets the database generate the id in the first column, and RETURN_GENERATED_KEYS
		// makes that key readable after execute.
		return connection.prepareStatement("INSERT INTO value_desc VALUES(DEFAULT, ?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS);
	}
	
	/**
	 * With assertions enabled, setConnection must have supplied a connection first. Without
	 * assertions, a read-write connection is acquired and released for this one insert.
	 */
	public synchronized int insertValueID(ValueType type, int timebase, boolean online) 
	{
		assert m_Connection != null : "Connection must be set!";
		int result = -1;

		Map<Long, Integer> map = getCachedValueIdMap();

		long value = convertToLong(type.getRegisterNumber(), timebase, online);
		try 
		{
			Connection conn = getOrAcquireRWConnection();
			try (PreparedStatement stmt = prepareInsertValueDesc(conn))
			{
				stmt.setLong(1, m_DeviceInfo.getDeviceId());
				stmt.setInt(2, type.getRegisterNumber());
				stmt.setInt(3, timebase);
				stmt.setInt(4, online ? 1 : 0);
				stmt.execute();
				try (ResultSet rsId = stmt.getGeneratedKeys())
				{
					if(rsId.next())
					{
						result = rsId.getInt(1);
					}
				}
			}
			finally 
			{
				releaseRWConnIfAcquired();
			}
		} 
		catch (SQLException sqle) 
		{
			result = -1;
		}
		// On success the new id goes into both the id map and the description map, so later
		// lookups need no query.
		if (result >= 0)
		{
			map.put(value, result);
			putValueDescriptionMap(type, timebase, online, result);
		}
		return result;
	}

	public synchronized void resetTimeCache() 
	{
		m_TimeCacheMap.clear();
	}

	@Override
	public void invalidateDescriptionCache() 
	{
		// Clear value id values
		super.invalidateDescriptionCache();
		resetTimeCache();
	}

	/**
	 * A cleared or absent soft reference yields null, which triggers a fresh load and a new entry.
	 * If loadTimeCache throws, nothing is stored and the exception reaches the caller.
	 */
	public synchronized ValueTimeCache getValueTimeCache(int valueID) throws StorageException 
	{
		ValueTimeCache result = null;

		SoftReference<ValueTimeCache> ref = m_TimeCacheMap.get(valueID);
		if (ref != null) 
			result = ref.get();

		if (result == null) 
		{
			result = new ValueTimeCache(); 
			loadTimeCache(valueID, result);

			m_TimeCacheMap.put(valueID, new SoftReference<ValueTimeCache>(result));
		}

		return result;
	}

	/**
	 * Every row becomes one TimeRange added to the given cache. Any SQL error is wrapped in a
	 * StorageException.
	 */
	private void loadTimeCache(long valueID, ValueTimeCache vtc) throws StorageException 
	{
		try 
		{
			Connection conn = m_ConnectionHandlerRO.acquireConnection();
			try (PreparedStatement stmt = prepareLoadTimeCacheStmt(conn)) 
			{			
				stmt.setLong(1, valueID);
				try (ResultSet rsTimes = stmt.executeQuery())
				{
					while (rsTimes.next()) 
					{
						vtc.addTimeRange(new TimeRange(rsTimes.getLong(1), rsTimes.getLong(2), false));
					}
				}
			}
			finally
			{
				m_ConnectionHandlerRO.releaseConnection();
			}
		} 
		catch (SQLException ex) 
		{
			throw new StorageException("error in loadTimeCache", ex);
		}
	}

	/**
	 * For each value id: first delete removed ranges, then insert new ranges and update changed
	 * ones, then clear the deleted list. Range flags are reset right after each statement. If an
	 * exception stops the run partway, ranges already written count as saved, and the rest,
	 * including the deleted list of the failing value, stay pending.
	 */
	public void saveTimeCache(Map<Integer, ValueTimeCache> map) throws StorageException 
	{
		assert m_Connection != null : "Connection must be set!";
		Set<Integer> valueIDs = map.keySet();

		if (!valueIDs.isEmpty()) 
		{
			try 
			{
				Connection conn = getOrAcquireRWConnection();
				try  (PreparedStatement insertStmt = prepareStoreTimeCache(conn))
				{
					try (PreparedStatement deleteStmt = prepareDeleteTimeCacheStmt(conn))
					{
						try (PreparedStatement updateStmt = prepareUpdateTimeCacheStmt(conn)) 
						{
							for (int valueID : valueIDs) 
							{
								ValueTimeCache vtc = map.get(valueID);
								
								// delete removed time ranges
								List<TimeRange> deletedTimeRanges = vtc.getDeletedTimeRanges();
								// A row is identified by value id and start time. Running deletes
								// before inserts removes an old range before a new range with the
								// same start is written.
								for (TimeRange timeRange : deletedTimeRanges) 
								{
									deleteStmt.setInt(1, valueID);
									deleteStmt.setLong(2, timeRange.getStartTime());
									int executeUpdate = deleteStmt.executeUpdate();
									// A count other than one is only logged; the loop continues
									// and the range is still dropped from the deleted list.
									if(executeUpdate != 1)
									{
										Logger.getAnonymousLogger().severe("Could not delete timerange");
									}
								}
								
								// save time ranges
								List<TimeRange> timeRanges = vtc.getTimeRanges();
								for (TimeRange timeRange : timeRanges) 
								{
									// isNew is checked first, so a range that is both new and
									// changed is inserted with its current end time and never
									// updated.
									if (timeRange.isNew()) 
									{
										insertStmt.setInt(1, valueID);
										insertStmt.setLong(2, timeRange.getStartTime());
										insertStmt.setLong(3, timeRange.getEndTime());
										insertStmt.execute();
										timeRange.setAsNotNew();
										timeRange.setUnchanged();
									} 
									else if (timeRange.isChanged()) 
									{
										// Parameter order follows the SQL text: the new end time,
										// then value id and start time in the WHERE clause. The
										// start time itself is never changed.
										updateStmt.setLong(1, timeRange.getEndTime());
										updateStmt.setInt(2, valueID);
										updateStmt.setLong(3, timeRange.getStartTime());
										int executeUpdate = updateStmt.executeUpdate();
										if(executeUpdate != 1)
										{
											Logger.getAnonymousLogger().severe(String.format("Could not save timerange %s", executeUpdate));
										}
										timeRange.setUnchanged();
									}
								}
								vtc.resetDeletedRanges();
							}
						}
					}
				}
				finally 
				{
					releaseRWConnIfAcquired();
				}
			} 
			catch (SQLException ex) 
			{
				throw new StorageException("error in saveTimeCache", ex);
			}
		}
	}

	/**
	 * Every prepare method wraps SQLException in StorageException, so saveTimeCache sees one
	 * exception type from statement setup.
	 */
	protected PreparedStatement prepareUpdateTimeCacheStmt(Connection conn) throws StorageException 
	{
		PreparedStatement result = null;
		try
		{
			String stmt = "UPDATE value_time_cache SET to_ns=? WHERE value_id=? AND from_ns=?";
			result = conn.prepareStatement(stmt);
		}
		catch (SQLException ex)
		{
			throw new StorageException("error in prepareUpdateTimeCacheStmt", ex);
		}
		return result;
	}

	protected PreparedStatement prepareDeleteTimeCacheStmt(Connection conn) throws StorageException 
	{
		PreparedStatement result = null;
		try
		{
			String stmt = "DELETE FROM value_time_cache WHERE value_id=? AND from_ns=?";
			result = conn.prepareStatement(stmt);
		}
		catch(SQLException ex)
		{
			throw new StorageException("error in prepareDeleteTimeCacheStmt", ex);
		}
		return result;
	}

	protected PreparedStatement prepareStoreTimeCache(Connection conn) throws StorageException 
	{
		PreparedStatement result = null;
		try
		{
			// Relies on the table column order being value id, start, end, matching the insert
			// parameters.
			String stmt = "INSERT INTO value_time_cache VALUES(?, ?, ?)";
			result = conn.prepareStatement(stmt);
		}
		catch(SQLException ex)
		{
			throw new StorageException("error in prepareStoreTimeCache", ex);
		}
		return result;
	}

	protected PreparedStatement prepareLoadTimeCacheStmt(Connection conn) throws StorageException 
	{
		PreparedStatement result = null;
		try
		{
			String stmt = "SELECT from_ns, to_ns FROM value_time_cache WHERE value_id=?";
			result = conn.prepareStatement(stmt);
		}
		catch(SQLException ex)
		{
			throw new StorageException("error in prepareLoadTimeCacheStmt", ex);
		}
		return result;
	}

	/**
	 * Packs the register number into bits 32 and up, the timebase from bit 1, and the online flag
	 * into bit 0. Example: type 5, timebase 10, online gives 5<<32 = 21474836480, plus 10<<1 = 20,
	 * plus 1, equals 21474836501. For non-negative timebases the fields do not overlap.
	 */
	private static long convertToLong(int type, int timebase, boolean online) 
	{
		long result = ((long) type) << 32;
		result += ((long) timebase) << 1;
		if (online)
			result++;

		return result;
	}

	private void putValueDescriptionMap(ValueType type, int timebase, boolean online, int valueID)
	{
		// A description map rebuilt just now may already hold the new id, so it is added only once.
		Map<Values, List<ValueDescription>> vdescmap = getCachedValuesMap();
		List<ValueDescription> known = vdescmap.get(type.getValue());
		// Adds the description only when no entry for this value already carries the same id.
		if(known == null || known.stream().noneMatch(vd -> vd.getValueID() == valueID))
		{
			ValueDescription vdesc = new ValueDescription();
			vdesc.setValueType(type);
			vdesc.setTimeBase(timebase);
			vdesc.isOnline(online);
			vdesc.setValueID(valueID);
			putDescription(vdescmap, vdesc);
		}
	}

	/**
	 * With assertions enabled, the calls must alternate between setting a connection while none is
	 * held and clearing it while one is held.
	 */
	public synchronized void setConnection(Connection conn) 
	{
		assert (m_Connection != null && conn == null) || (m_Connection == null && conn != null) : "2 Thread using this value desc cache for saving, but both are supposed to have the device lock.";
		m_Connection = conn;
	}
	
	/**
	 * Pairs with releaseRWConnIfAcquired. The release matches the acquire only if m_Connection is
	 * the same at both calls.
	 */
	private Connection getOrAcquireRWConnection() throws SQLException
	{
		Connection conn;
		if(m_Connection == null)
		{
			conn = m_ConnectionHandlerRW.acquireConnection();
		}
		else
		{
			conn = m_Connection;
		}
		return conn;
	}
	
	private void releaseRWConnIfAcquired()
	{
		if(m_Connection == null)
		{
			m_ConnectionHandlerRW.releaseConnection();
		}
	}
}
