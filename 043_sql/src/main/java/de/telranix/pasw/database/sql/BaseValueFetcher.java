/*
 * Reads one device's stored measurements from the transient, event, sequence, value_data_time and
 * flag tables and turns each row into a domain object: Transient, Event, Sequence, Value, Flag, or
 * a single AvgValue. Every public method takes the same path. It borrows a read-only connection
 * from the pool, gets a statement from an overridable prepare method, binds the device id (or a
 * value id) and the time window, maps each result row, and returns the connection in a finally
 * block. SQLExceptions are logged and swallowed, so callers receive partial collections, 0 or
 * empty results instead of errors. The paged variants depend on subclass queries and on
 * setOffsetAndLimit, which binds its placeholders after the fixed window parameters.
 */
package de.telranix.pasw.database.sql;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.database.sql.pool.ConnectionPool;
import de.telranix.pasw.database.values.AvgValue;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.db.impl.algos.energy.DefaultEnergyCalcBuilder;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.FlagType;
import de.telranix.pasw.value.core.measure.api.SequenceReason;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.core.measure.api.TransientType;

import java.nio.ByteBuffer;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.netbeans.api.annotations.common.SuppressWarnings;
import org.openide.util.Exceptions;

/**
 * Database independent value fetching. Sub-classes supply the
 * database specific queries used for paged fetching.
 *
 */
public abstract class BaseValueFetcher implements IValueFetcher {
	
	/**
	 * Receives every SQLException swallowed by the fetch and count methods; that log is the only
	 * trace a failed query leaves.
	 */
	private static final Log LOG = LogFactory.getLog(BaseValueFetcher.class);
	
	/**
	 * Cached once because values() returns a fresh array on each call; both getFlags methods walk
	 * this array for every row to decode the bitmask.
	 */
	private static final FlagType[] FLAG_TYPES = FlagType.values();
	/**
	 * Indexed by the stored reason ordinal; a stored number outside the enum's range throws
	 * ArrayIndexOutOfBoundsException, which the SQLException handlers do not catch.
	 */
	private static final SequenceReason[] SEQ_REASONS = SequenceReason.values();
	
	/**
	 * Shared pool; every method borrows a read-only connection from it and hands that connection
	 * back in its finally block.
	 */
	protected final ConnectionPool m_ConnectionPool;
	/**
	 * Supplies the device id bound as dev_id and the value-description cache used to resolve value
	 * ids, and is passed to every created domain object.
	 */
	protected final DeviceInformation m_DeviceInformation;
	
	public BaseValueFetcher(DeviceInformation devInfo, ConnectionPool conPool) {
		m_ConnectionPool = conPool;
		m_DeviceInformation = devInfo;
	}
	
	/**
	 * The statement is returned open and the caller closes it through try-with-resources; the
	 * suppression silences the analyzer's unclosed-resource warning for that hand-off.
	 */
	@SuppressWarnings("OBL_UNSATISFIED_OBLIGATION")
	protected PreparedStatement prepareSelectTransientTime(Connection connection) throws SQLException {
		// Parameters in order: device id, line (the value type's register number), window start,
		// window end. to_ns >= start AND from_ns <= end selects every transient that overlaps the
		// inclusive window; a transient from 5 to 15 matches the window 10 to 20.
		PreparedStatement result = connection.prepareStatement(
			  "SELECT line, type, from_ns, to_ns, trns_max, trns_energy"
			+ " FROM transient"
			+ " WHERE dev_id = ? AND line = ? AND to_ns >= ? AND from_ns <= ?"
			+ " ORDER BY from_ns ASC"
			);
		// Asks the driver to pull rows in batches of 1000 instead of its own default.
		result.setFetchSize(1000);
		return result;
	}
	
	/**
	 * Convenience form that reports no progress.
	 */
	public void getTransients(final ValueType vType, final long start, final long end, final Collection<Transient> trans) {
		getTransients(vType, start, end, trans, null);
	}
	
	/**
	 * Retrieve transients for a given time, value type and put them into the given collection
	 * @param vType
	 * @param start
	 * @param end
	 * @param trans
	 * @param task
	 */
	public void getTransients(
		final ValueType vType, 
		final long start, 
		final long end, 
		final Collection<Transient> trans, 
		final Task task
		) {
		// Declared outside the try so the finally block can reach it; if acquiring throws,
		// releaseROConnection is still called, with null.
		Connection connection = null;
		try {
			connection = m_ConnectionPool.acquireROConnection();
			// The bind order below must match the placeholders of prepareSelectTransientTime; an
			// override has to keep the same order and columns.
			try(final PreparedStatement stmt = prepareSelectTransientTime(connection)) {
				stmt.setLong(1, m_DeviceInformation.getDeviceId());
				stmt.setInt(2, vType.getRegisterNumber());
				stmt.setLong(3, start);
				stmt.setLong(4, end);
				try (final ResultSet rsTransient = stmt.executeQuery()) {
					while (rsTransient.next()) {
						// Progress is counted per row, but no workload is set here;
						// countTransients returns the matching row count for that purpose.
						if (task != null) {
							task.setWorkDone(task.getWorkDone() + 1);
						}
						Transient trns = new Transient(m_DeviceInformation, this);
						int valueType = rsTransient.getInt(1);
						// The line column holds a register number and is turned back into a
						// ValueType; the type column holds a TransientType ordinal.
						trns.setValueType(ValueType.valueOf(valueType));
						int type = rsTransient.getInt(2);
						trns.setType(TransientType.values()[type]);
						trns.setStartTime(rsTransient.getLong(3));
						trns.setEndTime(rsTransient.getLong(4));
						// wasNull refers to the getFloat just before it; on NULL the setter is
						// skipped, so the Transient keeps whatever its constructor set.
						float max = rsTransient.getFloat(5);
						if (!rsTransient.wasNull()) {
							trns.setMax(max);
						}
						float energy = rsTransient.getFloat(6);
						if (!rsTransient.wasNull()) {
							trns.setEnergy(energy);
						}
						trans.add(trns);
					}
				}
			}
		} catch (SQLException sqle) {
			// Logged and swallowed: the caller's collection keeps any transients added before the
			// error, and nothing signals the failure.
			LOG.error("Fetching Transients failed", sqle);
		} finally {
			// Runs on success and failure alike, so no borrowed connection stays out of the pool.
			m_ConnectionPool.releaseROConnection(connection);
		}
	}
	
	protected PreparedStatement prepareCountTransientTime(Connection connection) throws SQLException {
		return connection.prepareStatement(
			  "SELECT COUNT(*)"
			+ " FROM transient"
			+ " WHERE dev_id = ? AND line = ? AND to_ns >= ? AND from_ns <= ?"
			);
	}
	
	/**
	 * Returns the number of rows the per-line getTransients would read for the same arguments, or
	 * 0 when no row comes back or the query fails.
	 */
	public int countTransients(final ValueType vType, final long start, final long end) {
		int result = 0;
		Connection connection = null;
		try {
			connection = m_ConnectionPool.acquireROConnection();
			try(final PreparedStatement stmt = prepareCountTransientTime(connection)) {
				stmt.setLong(1, m_DeviceInformation.getDeviceId());
				stmt.setInt(2, vType.getRegisterNumber());
				stmt.setLong(3, start);
				stmt.setLong(4, end);
				try (final ResultSet rsTransient = stmt.executeQuery()) {
					if (rsTransient.next()) {
						result = rsTransient.getInt(1);
					}
				}
			}
		} catch (SQLException sqle) {
			LOG.error("Fetching Transients failed", sqle);
		} finally {
			m_ConnectionPool.releaseROConnection(connection);
		}
		return result;
	}
	
	/**
	 * Supplies the paged query over all lines of the device. It must take device id, start, end
	 * and start again as parameters 1 to 4, leave the following placeholders to setOffsetAndLimit,
	 * and return the six columns in the order the loop reads them.
	 */
	protected abstract PreparedStatement prepareSelectAllTransientTime(Connection connection) throws SQLException;
	
	/**
	 * Unlike the per-line form, reads transients of every line and reports no progress; page
	 * boundaries come from offset and limit.
	 */
	public void getTransients(final long start, final long end, final Collection<Transient> trans, final int offset, final int limit) {
		Connection connection = null;
		try {
			connection = m_ConnectionPool.acquireROConnection();
			try (final PreparedStatement stmt = prepareSelectAllTransientTime(connection)) {
				stmt.setLong(1, m_DeviceInformation.getDeviceId());
				stmt.setLong(2, start);
				stmt.setLong(3, end);
				// The fourth placeholder takes start again, so a subclass query must declare
				// exactly four parameters before the offset and limit ones.
				stmt.setLong(4, start);
				// Must come after the four window parameters so offset and limit land in the
				// placeholders that follow them.
				setOffsetAndLimit(stmt, offset, limit);
				try (final ResultSet rsTransient = stmt.executeQuery()) {
					while (rsTransient.next()) {
						Transient trns = new Transient(m_DeviceInformation, this);
						int valueType = rsTransient.getInt(1);
						trns.setValueType(ValueType.valueOf(valueType));
						int type = rsTransient.getInt(2);
						trns.setType(TransientType.values()[type]);
						trns.setStartTime(rsTransient.getLong(3));
						trns.setEndTime(rsTransient.getLong(4));
						float max = rsTransient.getFloat(5);
						if (!rsTransient.wasNull()) {
							trns.setMax(max);
						}
						float energy = rsTransient.getFloat(6);
						if (!rsTransient.wasNull()) {
							trns.setEnergy(energy);
						}
						trans.add(trns);
					}
				}
			}
		} catch (SQLException sqle) {
			LOG.error("Fetching Transients failed", sqle);
		} finally {
			m_ConnectionPool.releaseROConnection(connection);
		}
	}
	
	
	/**
	 * Parameters: device id, line (an Input ordinal), event type ordinal, window start, window
	 * end; the overlap rule is the same as for transients.
	 */
	@SuppressWarnings("OBL_UNSATISFIED_OBLIGATION")
	protected PreparedStatement prepareSelectEventTimeET(Connection connection) throws SQLException {
		PreparedStatement result = connection.prepareStatement(
			  "SELECT from_ns, to_ns, evt_min, evt_avg, evt_max, evt_limit"
			+ " FROM event"
			+ " WHERE dev_id = ? AND line = ? AND type = ? AND to_ns >= ? AND from_ns <= ?"
			+ " ORDER BY from_ns ASC"
			);
		result.setFetchSize(1000);
		return result;
	}
	
	public void getEvents(final EventType eType, final Input input, final long start, final long end, final Collection<Event> evts) {
		// Convenience form that reports no progress.
		getEvents(eType, input, start, end, evts, null);
	}
	
	/**
	 * Retrieve events of a given time, event type and input and put them into the given collection
	 * @param eType
	 * @param input
	 * @param start
	 * @param end
	 * @param evts
	 * @param task
	 */
	public void getEvents(
		final EventType eType, 
		final Input input, 
		final long start, 
		final long end, 
		final Collection<Event> evts, 
		final Task task
		) {
		Connection connection = null;
		try {
			connection = m_ConnectionPool.acquireROConnection();
			try (final PreparedStatement stmt = prepareSelectEventTimeET(connection)) {
				stmt.setLong(1, m_DeviceInformation.getDeviceId());
				// Enum ordinals are stored directly, so reordering the Input or EventType
				// constants would change which rows match.
				stmt.setInt(2, input.ordinal());
				stmt.setInt(3, eType.ordinal());
				stmt.setLong(4, start);
				stmt.setLong(5, end);
				try (final ResultSet rsEvent = stmt.executeQuery()) {
					while (rsEvent.next()) {
						if (task != null) {
							task.setWorkDone(task.getWorkDone() + 1);
						}
						Event event = new Event(m_DeviceInformation, this);
						// Input and event type come from the arguments, not from the row, because
						// the query already filters on both.
						event.setInput(input);
						event.setEventType(eType);
						event.setStartTime(rsEvent.getLong(1));
						event.setEndTime(rsEvent.getLong(2));
						// A NULL column leaves min, avg, max or limit unset; nothing is written in
						// place of the missing number.
						float min = rsEvent.getFloat(3);
						if (!rsEvent.wasNull()) {
							event.setMin(min);
						}
						float avg = rsEvent.getFloat(4);
						if (!rsEvent.wasNull()) {
							event.setAvg(avg);
						}
						float max = rsEvent.getFloat(5);
						if (!rsEvent.wasNull()) {
							event.setMax(max);
						}
						float limit = rsEvent.getFloat(6);
						if (!rsEvent.wasNull()) {
							event.setLimit(limit);
						}
						evts.add(event);
					}
				}
			}
		} catch (SQLException sqle) {
			LOG.error("Fetching events failed", sqle);
		} finally {
			m_ConnectionPool.releaseROConnection(connection);
		}
	}
	
	
	/**
	 * Paged query over all events of the device; besides the six value columns it must return line
	 * as column 7 and type as column 8, both stored as ordinals.
	 */
	protected abstract PreparedStatement prepareSelectAllEventTime(Connection connection) throws SQLException;
	
	/**
	 * Same bind order as the other paged methods: device id, start, end, start, then offset and
	 * limit.
	 */
	public void getEvents(final long start, final long end, final Collection<Event> evts, final int offset, final int limit) {
		Connection connection = null;
		try {
			connection = m_ConnectionPool.acquireROConnection();
			try (final PreparedStatement stmt = prepareSelectAllEventTime(connection)) {
				stmt.setLong(1, m_DeviceInformation.getDeviceId());
				stmt.setLong(2, start);
				stmt.setLong(3, end);
				stmt.setLong(4, start);
				setOffsetAndLimit(stmt, offset, limit);
				try (final ResultSet rsEvent = stmt.executeQuery()) {
					while (rsEvent.next()) {
						Event event = new Event(m_DeviceInformation, this);
						// Both are read from the row here because the paged query filters on
						// neither line nor type.
						event.setInput(Input.values()[rsEvent.getInt(7)]);
						event.setEventType(EventType.values()[rsEvent.getInt(8)]);
						event.setStartTime(rsEvent.getLong(1));
						event.setEndTime(rsEvent.getLong(2));
						float min = rsEvent.getFloat(3);
						if (!rsEvent.wasNull()) {
							event.setMin(min);
						}
						float avg = rsEvent.getFloat(4);
						if (!rsEvent.wasNull()) {
							event.setAvg(avg);
						}
						float max = rsEvent.getFloat(5);
						if (!rsEvent.wasNull()) {
							event.setMax(max);
						}
						float eventLimit = rsEvent.getFloat(6);
						if (!rsEvent.wasNull()) {
							event.setLimit(eventLimit);
						}
						evts.add(event);
					}
				}
			}
		} catch (SQLException sqle) {
			LOG.error("Fetching events failed", sqle);
		} finally {
			m_ConnectionPool.releaseROConnection(connection);
		}
	}
	
	/**
	 * Retrieve events of a given time, event type and put them into the given collection
	 * @param eType
	 * @param start
	 * @param end
	 * @param evts
	 */
	public void getEvents(final EventType eType, final long start, final long end, final Collection<Event> evts) {
		// Filters by event type only, so events of every input are returned, oldest first.
		Connection connection = null;
		try {
			connection = m_ConnectionPool.acquireROConnection();
			try (final PreparedStatement stmt = prepareSelectEventTime(connection)) {
				stmt.setLong(1, m_DeviceInformation.getDeviceId());
				stmt.setInt(2, eType.ordinal());
				stmt.setLong(3, start);
				stmt.setLong(4, end);
				try (final ResultSet rsEvent = stmt.executeQuery()) {
					while (rsEvent.next()) {
						Event event = new Event(m_DeviceInformation, this);
						// Column 7 is the line, read back as an Input ordinal; only this query's
						// extra column makes that possible.
						event.setInput(Input.values()[rsEvent.getInt(7)]);
						event.setEventType(eType);
						event.setStartTime(rsEvent.getLong(1));
						event.setEndTime(rsEvent.getLong(2));
						float min = rsEvent.getFloat(3);
						if (!rsEvent.wasNull()) {
							event.setMin(min);
						}
						float avg = rsEvent.getFloat(4);
						if (!rsEvent.wasNull()) {
							event.setAvg(avg);
						}
						float max = rsEvent.getFloat(5);
						if (!rsEvent.wasNull()) {
							event.setMax(max);
						}
						float limit = rsEvent.getFloat(6);
						if (!rsEvent.wasNull()) {
							event.setLimit(limit);
						}
						evts.add(event);
					}
				}
			}
		} catch (SQLException sqle) {
			LOG.error("Fetching events failed", sqle);
		} finally {
			m_ConnectionPool.releaseROConnection(connection);
		}
	}
	
	/**
	 * Same as prepareSelectEventTimeET without the line filter, and with line added as a seventh
	 * column so each event's input can be restored.
	 */
	@SuppressWarnings("OBL_UNSATISFIED_OBLIGATION")
	protected PreparedStatement prepareSelectEventTime(Connection connection) throws SQLException {
		PreparedStatement result = connection.prepareStatement(
			  "SELECT from_ns, to_ns, evt_min, evt_avg, evt_max, evt_limit, line"
			+ " FROM event"
			+ " WHERE dev_id = ? AND type = ? AND to_ns >= ? AND from_ns <= ?"
			+ " ORDER BY from_ns ASC"
			);
		result.setFetchSize(1000);
		return result;
	}
	
	protected PreparedStatement prepareCountEventTimeET(Connection connection) throws SQLException {
		return connection.prepareStatement(
			  "SELECT COUNT(*)"
			+ " FROM event"
			+ " WHERE dev_id = ? AND line = ? AND type = ? AND to_ns >= ? AND from_ns <= ?"
			);
	}
	
	/**
	 * Counts the rows the per-input getEvents would return for the same arguments; 0 on no row or
	 * failure.
	 */
	public int countEvents(final EventType eType, final Input input, final long start, final long end) {
		int result = 0;
		Connection connection = null;
		try {
			connection = m_ConnectionPool.acquireROConnection();
			try (final PreparedStatement stmt = prepareCountEventTimeET(connection)) {
				stmt.setLong(1, m_DeviceInformation.getDeviceId());
				stmt.setInt(2, input.ordinal());
				stmt.setInt(3, eType.ordinal());
				stmt.setLong(4, start);
				stmt.setLong(5, end);
				try (final ResultSet rsEvent = stmt.executeQuery()) {
					if (rsEvent.next()) {
						result = rsEvent.getInt(1);
					}
				}
			}
		} catch (SQLException sqle) {
			LOG.error("Counting events failed", sqle);
		} finally {
			m_ConnectionPool.releaseROConnection(connection);
		}
		return result;
	}
	
	protected PreparedStatement prepareCountEventTime(Connection connection) throws SQLException {
		return connection.prepareStatement(
			  "SELECT COUNT(*)"
			+ " FROM event"
			+ " WHERE dev_id = ? AND type = ? AND to_ns >= ? AND from_ns <= ?"
			);
	}
	
	/**
	 * Counts events of one type over all inputs, with the same filter as prepareSelectEventTime.
	 */
	public int countEvents(final EventType eType, final long start, final long end) {
		int result = 0;
		Connection connection = null;
		try {
			connection = m_ConnectionPool.acquireROConnection();
			try (final PreparedStatement stmt = prepareCountEventTime(connection)) {
				stmt.setLong(1, m_DeviceInformation.getDeviceId());
				stmt.setInt(2, eType.ordinal());
				stmt.setLong(3, start);
				stmt.setLong(4, end);
				try (final ResultSet rsEvent = stmt.executeQuery()) {
					if (rsEvent.next()) {
						result = rsEvent.getInt(1);
					}
				}
			}
		} catch (SQLException sqle) {
			LOG.error("Counting events failed", sqle);
		} finally {
			m_ConnectionPool.releaseROConnection(connection);
		}
		return result;
	}
	
	
	/**
	 * Returns a COUNT(*) statement whose filter equals that of prepareSelectSeqencesTime;
	 * countSequences uses it.
	 */
	protected PreparedStatement prepareHasSeqencesTime(Connection connection) throws SQLException {
		return connection.prepareStatement(
			  "SELECT COUNT(*)"
			+ " FROM sequence"
			+ " WHERE dev_id = ? AND type = ? AND to_ns >= ? AND from_ns <= ?"
			);
	}
	
	/**
	 * Returns the number of sequences of the given type overlapping the window, or 0 on no row or
	 * failure.
	 */
	public int countSequences(final long start, final long end, final SequenceType type) {
		int result = 0;
		Connection connection = null;
		try {
			connection = m_ConnectionPool.acquireROConnection();
			try (final PreparedStatement stmt = prepareHasSeqencesTime(connection)) {
				stmt.setLong(1, m_DeviceInformation.getDeviceId());
				stmt.setInt(2, type.ordinal());
				stmt.setLong(3, start);
				stmt.setLong(4, end);
				try (final ResultSet rsSeq = stmt.executeQuery()) {
					if (rsSeq.next()) {
						result = rsSeq.getInt(1);
					}
				}
			}
		} catch (SQLException sqle) {
			LOG.error("Counting sequences failed", sqle);
		} finally {
			m_ConnectionPool.releaseROConnection(connection);
		}
		return result;
	}
	
	
	/**
	 * Columns read by the sequence methods: 1 seq_id, 2 line, 3 from_ns, 4 to_ns, 5 reason
	 * ordinal, 6 pretrigger, 7 sample rate, 8 sample data as a blob. No fetch size is set here,
	 * unlike the transient and event queries.
	 */
	protected PreparedStatement prepareSelectSeqencesTime(Connection connection) throws SQLException {
		return connection.prepareStatement(
			  "SELECT seq_id, line, from_ns, to_ns, reason, pretrigger, sample_rate, data"
			+ " FROM sequence"
			+ " WHERE dev_id = ? AND type = ? AND to_ns >= ? AND from_ns <= ?"
			+ " ORDER BY from_ns ASC"
			);
	}
	
	/**
	 * Adds a line filter between type and the window, so parameter 3 is the register number and
	 * the window bounds move to 4 and 5.
	 */
	protected PreparedStatement prepareSelectSeqencesTimeVT(Connection connection) throws SQLException {
		return connection.prepareStatement(
			  "SELECT seq_id, line, from_ns, to_ns, reason, pretrigger, sample_rate, data"
			+ " FROM sequence"
			+ " WHERE dev_id = ? AND type = ? AND line = ? AND to_ns >= ? AND from_ns <= ?"
			+ " ORDER BY from_ns ASC"
			);
	}
	
	/**
	 * Retrieve sequences for a given time and put them into the given collection
	 * @param start
	 * @param end
	 * @param type
	 * @param seqs
	 */
	public void getSequences(final long start, final long end, final SequenceType type, final Collection<Sequence> seqs) {
		// Convenience form that reports no progress.
		getSequences(start, end, type, seqs, null);
	}
	
	/**
	 * Retrieve sequences for a given time and put them into the given collection
	 * @param start
	 * @param end
	 * @param type
	 * @param seqs
	 * @param task
	 */
	public void getSequences(
		final long start, 
		final long end, 
		final SequenceType type, 
		final Collection<Sequence> seqs, 
		final Task task
		) {
		Connection connection = null;
		try {
			connection = m_ConnectionPool.acquireROConnection();
			try (final PreparedStatement stmt = prepareSelectSeqencesTime(connection)) {
				stmt.setLong(1, m_DeviceInformation.getDeviceId());
				stmt.setInt(2, type.ordinal());
				stmt.setLong(3, start);
				stmt.setLong(4, end);
				// Declared outside the result loop so the finally block can reach the blob of the
				// last row read.
				Blob blob = null;
				try {
					try (final ResultSet rsSequence = stmt.executeQuery()) {
						while (rsSequence.next()) {
							if (task != null) {
								task.setWorkDone(task.getWorkDone() + 1);
							}
							Sequence seq = new Sequence(m_DeviceInformation);
							seq.setSequenceID(rsSequence.getInt(1));
							int regNr = rsSequence.getInt(2);
							// The line column holds a register number, turned back into the
							// ValueType.
							seq.setValueType(ValueType.valueOf(regNr));
							seq.setType(type);
							seq.setStartTime(rsSequence.getLong(3));
							seq.setEndTime(rsSequence.getLong(4));
							seq.setReason(SEQ_REASONS[rsSequence.getInt(5)]);
							seq.setPretrigger(rsSequence.getInt(6));
							seq.setSampleRate(rsSequence.getFloat(7));
							// JDBC blob positions start at 1, so getBytes(1, length) reads the
							// whole value.
							blob = rsSequence.getBlob(8);
							// The long length is narrowed to int; the bytes are then read as
							// consecutive 4-byte floats in ByteBuffer's default big-endian order.
							final int length = (int) blob.length();
							final ByteBuffer data = ByteBuffer.wrap(blob.getBytes(1, length));
							blob.free();
							// Integer division drops trailing bytes: a 10-byte blob gives 2 floats
							// and its last 2 bytes are never read, and an empty blob gives an
							// empty array.
							final float[] floats = new float[length / 4];
							for (int i = 0; i < floats.length; i++) {
								floats[i] = data.getFloat();
							}
							seq.setValues(floats);
							seqs.add(seq);
						}
					}
				} finally {
					if (blob != null) {
						blob.free();
					}
				}
			}
		} catch (SQLException sqle) {
			LOG.error("Fetching sequences failed", sqle);
		} finally {
			m_ConnectionPool.releaseROConnection(connection);
		}
	}
	
	/**
	 * Paged query over all sequence types; it must return the eight columns of
	 * prepareSelectSeqencesTime plus the SequenceType ordinal as column 9.
	 */
	protected abstract PreparedStatement prepareSelectAllSeqencesTime(Connection connection) throws SQLException;
	
	/**
	 * Same bind order as the other paged methods; no progress is reported.
	 */
	public void getSequences(final long start,final long end,final Collection<Sequence> seqs, final int offset, final int limit) {
		Connection connection = null;
		try {
			connection = m_ConnectionPool.acquireROConnection();
			try (final PreparedStatement stmt = prepareSelectAllSeqencesTime(connection)) {
				stmt.setLong(1, m_DeviceInformation.getDeviceId());
				stmt.setLong(2, start);
				stmt.setLong(3, end);
				stmt.setLong(4, start);
				setOffsetAndLimit(stmt, offset, limit);
				Blob blob = null;
				try {
					try (final ResultSet rsSequence = stmt.executeQuery()) {
						while (rsSequence.next()) {
							Sequence seq = new Sequence(m_DeviceInformation);
							seq.setSequenceID(rsSequence.getInt(1));
							int regNr = rsSequence.getInt(2);
							seq.setValueType(ValueType.valueOf(regNr));
							// Type comes from column 9 because this query does not filter on it.
							seq.setType(SequenceType.values()[rsSequence.getInt(9)]);
							seq.setStartTime(rsSequence.getLong(3));
							seq.setEndTime(rsSequence.getLong(4));
							seq.setReason(SEQ_REASONS[rsSequence.getInt(5)]);
							seq.setPretrigger(rsSequence.getInt(6));
							seq.setSampleRate(rsSequence.getFloat(7));
							blob = rsSequence.getBlob(8);
							final int length = (int) blob.length();
							final ByteBuffer data = ByteBuffer.wrap(blob.getBytes(1, length));
							blob.free();
							final float[] floats = new float[length / 4];
							for (int i = 0; i < floats.length; i++) {
								floats[i] = data.getFloat();
							}
							seq.setValues(floats);
							seqs.add(seq);
						}
					}
				} finally {
					if (blob != null) {
						blob.free();
					}
				}
			}
		} catch (SQLException sqle) {
			LOG.error("Fetching sequences failed", sqle);
		} finally {
			m_ConnectionPool.releaseROConnection(connection);
		}
	}

	/**
	 * Returns only the first matching row, which by the ORDER BY is the sequence with the earliest
	 * from_ns, or null when none overlaps the window or the query fails.
	 */
	public Sequence getSequence(final long start, final long end, final SequenceType type, final ValueType vType) {
		Sequence result = null;
		Connection connection = null;
		try {
			connection = m_ConnectionPool.acquireROConnection();
			try (final PreparedStatement stmt = prepareSelectSeqencesTimeVT(connection)) {
				stmt.setLong(1, m_DeviceInformation.getDeviceId());
				stmt.setInt(2, type.ordinal());
				stmt.setInt(3, vType.getRegisterNumber());
				stmt.setLong(4, start);
				stmt.setLong(5, end);
				Blob blob = null;
				try {
					try (final ResultSet rsSequence = stmt.executeQuery()) {
						if (rsSequence.next()) {
							result = new Sequence(m_DeviceInformation);
							result.setSequenceID(rsSequence.getInt(1));
							int regNr = rsSequence.getInt(2);
							result.setValueType(ValueType.valueOf(regNr));
							result.setType(type);
							result.setStartTime(rsSequence.getLong(3));
							result.setEndTime(rsSequence.getLong(4));
							result.setReason(SEQ_REASONS[rsSequence.getInt(5)]);
							result.setPretrigger(rsSequence.getInt(6));
							result.setSampleRate(rsSequence.getFloat(7));
							blob = rsSequence.getBlob(8);
							final int length = (int) blob.length();
							final ByteBuffer data = ByteBuffer.wrap(blob.getBytes(1, length));
							blob.free();
							final float[] floats = new float[length / 4];
							for (int i = 0; i < floats.length; i++) {
								floats[i] = data.getFloat();
							}
							result.setValues(floats);
						}
					}
				} finally {
					if (blob != null) {
						blob.free();
					}
				}
			}
		} catch (SQLException sqle) {
			LOG.error("Fetching sequences failed", sqle);
		} finally {
			m_ConnectionPool.releaseROConnection(connection);
		}
		return result;
	}

	
	/**
	 * Parameters: 1 lower bound for to_ns, 2 upper bound for from_ns, 3 exclusive lower bound for
	 * from_ns, 4 value id. There is no dev_id filter; the value id resolved through the device's
	 * value-description cache selects the series.
	 */
	protected PreparedStatement prepareSelectValuesTime(Connection connection) throws SQLException {
		return connection.prepareStatement(
			  "SELECT from_ns, to_ns, value_min, value_avg, value_max"
			+ " FROM value_data_time"
			+ " WHERE to_ns >= ? AND from_ns <= ? AND from_ns > ? AND value_id = ?"
			+ " ORDER BY from_ns ASC"
			);
	}
	
	/**
	 * Retrieve Values for a given vType/timebase and a given time
	 * @param vType
	 * @param timebase
	 * @param online
	 * @param start
	 * @param end
	 * @return 
	 */
	@Override
	public ValueList getValues(final ValueType vType, final int timebase, final boolean online, final long start, final long end)
	{
		// Convenience form that reports no progress.
		return getValues(vType, timebase, online, start, end, null);
	}
	
	/**
	 * Retrieve Values for a given vType/timebase and a given time
	 * @param vType
	 * @param timebase
	 * @param online
	 * @param start
	 * @param end
	 * @param task
	 * @return 
	 */
	@Override
	public ValueList getValues(
		final ValueType vType, 
		final int timebase, 
		final boolean online, 
		final long start, 
		final long end,
		final Task task
		) {
		// Created before any lookup, so the caller gets an empty ValueList, never null, when the
		// lookup or the query fails.
		ValueList result = new ValueList(m_DeviceInformation, this, vType, timebase, online);
		// Stays -1 if the cache lookup throws; the query then still runs with -1 as the value id.
		long vID = -1;
		try {
			vID = m_DeviceInformation.getValueDescCache().getValueID(vType, timebase, online);
		} catch (final StorageException ex) {
			Exceptions.printStackTrace(ex);
		}
		Connection connection = null;
		try {
			connection = m_ConnectionPool.acquireROConnection();
			try (final PreparedStatement stmt = prepareSelectValuesTime(connection)) {
				// Narrows the window by 200000000 at each end and also requires from_ns to lie
				// after start minus one timebase. With timebase 1, start 10000000000 and end
				// 20000000000 this gives to_ns >= 10200000000, from_ns <= 19800000000 and from_ns
				// > 9000000000.
				stmt.setLong(1, start + 200000000);
				stmt.setLong(2, end - 200000000);
				// The L suffix makes timebase * 1000000000L long arithmetic, so large timebases do
				// not overflow int.
				stmt.setLong(3, start - (timebase * 1000000000L));
				stmt.setLong(4, vID);
				try (final ResultSet rsValues = stmt.executeQuery()) {
					// Workload is the number of whole timebase steps in the window plus one; a
					// span of 60000000000 with timebase 10 gives 60000000000 / 10000000000 + 1 =
					// 7. The timebase > 0 check avoids division by zero, and when it fails no
					// progress is reported at all.
					if (task != null && timebase > 0) {
						final int workLoad = (int) ((end - start) / (timebase * 1000000000L)) + 1;
						task.setWorkload(workLoad);
					}
					while (rsValues.next()) {
						if (task != null && timebase > 0) {
							task.setWorkDone(task.getWorkDone() + 1);
						}
						Value value = new Value();
						value.setStartDate(rsValues.getLong(1));
						value.setEndDate(rsValues.getLong(2));
						// Unlike the event and transient mapping, a NULL aggregate becomes
						// Float.NaN, so each of a Value's three fields is always written.
						value.setMin(rsValues.getFloat(3));
						if (rsValues.wasNull()) {
							value.setMin(Float.NaN);
						}
						value.setAvg(rsValues.getFloat(4));
						if (rsValues.wasNull()) {
							value.setAvg(Float.NaN);
						}
						value.setMax(rsValues.getFloat(5));
						if (rsValues.wasNull()) {
							value.setMax(Float.NaN);
						}
						result.add(value);
					}
				}
			}
		} catch (SQLException sqle) {
			LOG.error("Fetching values failed", sqle);
		} finally {
			m_ConnectionPool.releaseROConnection(connection);
		}
		return result;
	}
	
	/**
	 * Paged form of prepareSelectValuesTime: it must take the same four parameters in the same
	 * order, then the offset and limit placeholders, and return the same five columns.
	 */
	protected abstract PreparedStatement prepareSelectAllValuesTime(Connection connection) throws SQLException;
	/**
	 * Binds offset and limit into the placeholders that follow each paged query's fixed
	 * parameters; every caller invokes it only after those are bound.
	 */
	protected abstract void setOffsetAndLimit(PreparedStatement stmt, int offset, int limit) throws SQLException;
	
	/**
	 * Retrieve Values for a given vType/timebase and a given time
	 * @param vType
	 * @param timebase
	 * @param online
	 * @param start
	 * @param end
	 * @param offset
	 * @param limit
	 * @return 
	 */
	@Override
	public ValueList getValues(
		final ValueType vType, 
		final int timebase, 
		final boolean online, 
		final long start, 
		final long end, 
		final int offset, 
		final int limit
		) {
		// Uses the same value-id lookup and window arithmetic as the unpaged form, but reports no
		// Task progress.
		ValueList result = new ValueList(m_DeviceInformation, this, vType, timebase, online);
		long vID = -1;
		try {
			vID = m_DeviceInformation.getValueDescCache().getValueID(vType, timebase, online);
		} catch (final StorageException ex) {
			Exceptions.printStackTrace(ex);
		}
		Connection connection = null;
		try {
			connection = m_ConnectionPool.acquireROConnection();
			try (final PreparedStatement stmt = prepareSelectAllValuesTime(connection)) {
				stmt.setLong(1, start + 200000000);
				stmt.setLong(2, end - 200000000);
				stmt.setLong(3, start - (timebase * 1000000000L));
				stmt.setLong(4, vID);
				setOffsetAndLimit(stmt, offset, limit);
				try (final ResultSet rsValues = stmt.executeQuery()) {
					while (rsValues.next()) {
						Value value = new Value();
						value.setStartDate(rsValues.getLong(1));
						value.setEndDate(rsValues.getLong(2));
						value.setMin(rsValues.getFloat(3));
						if (rsValues.wasNull()) {
							value.setMin(Float.NaN);
						}
						value.setAvg(rsValues.getFloat(4));
						if (rsValues.wasNull()) {
							value.setAvg(Float.NaN);
						}
						value.setMax(rsValues.getFloat(5));
						if (rsValues.wasNull()) {
							value.setMax(Float.NaN);
						}
						result.add(value);
					}
				}
			}
		} catch (SQLException sqle) {
			LOG.error("Fetching values failed", sqle);
		} finally {
			m_ConnectionPool.releaseROConnection(connection);
		}
		return result;
	}
	
	
	/**
	 * Parameters: device id, window start, window end; returns the flags overlapping the window,
	 * oldest first.
	 */
	protected PreparedStatement prepareSelectFlagsTime(Connection connection) throws SQLException {
		return connection.prepareStatement(
			  "SELECT from_ns, to_ns, flag"
			+ " FROM flag"
			+ " WHERE dev_id = ? AND to_ns >= ? AND from_ns <= ?"
			+ " ORDER BY from_ns ASC"
			);
	}
	
	/**
	 * Retrieve flags for a given time and put them into the given collection
	 * @param start
	 * @param end
	 * @param flags
	 */
	public void getFlags(final long start, final long end, final Collection<Flag> flags) {
		// Convenience form that reports no progress.
		getFlags(start, end, flags, null);
	}
	
	/**
	 * Retrieve flags for a given time and put them into the given collection
	 * @param start
	 * @param end
	 * @param flags
	 * @param task
	 */
	public void getFlags(
		final long start, 
		final long end, 
		final Collection<Flag> flags, 
		final Task task) {
		Connection connection = null;
		try {
			connection = m_ConnectionPool.acquireROConnection();
			try (final PreparedStatement stmt = prepareSelectFlagsTime(connection)) {
				stmt.setLong(1, m_DeviceInformation.getDeviceId());
				stmt.setLong(2, start);
				stmt.setLong(3, end);
				try (final ResultSet rsFlag = stmt.executeQuery()) {
					while (rsFlag.next()) {
						if (task != null) {
							task.setWorkDone(task.getWorkDone() + 1);
						}
						Flag flag = new Flag(m_DeviceInformation);
						flag.setStartTime(rsFlag.getLong(1));
						flag.setEndTime(rsFlag.getLong(2));
						// The flag column is a bitmask, and every FlagType whose bit is set is
						// added. A value with the bits of two types set yields a Flag holding
						// both; 0 yields a Flag with no types.
						final int intFlag = rsFlag.getInt(3);
						for (final FlagType fType : FLAG_TYPES) {
							if ((intFlag & fType.getFlag()) !=  0) {
								flag.addFlag(fType);
							}
						}
						flags.add(flag);
					}
				}
			}
		} catch (SQLException sqle) {
			LOG.error("Fetching flags failed", sqle);
		} finally {
			m_ConnectionPool.releaseROConnection(connection);
		}
	}
	
	/**
	 * Paged query over flags; takes device id, start, end and start again, then offset and limit,
	 * and returns from_ns, to_ns and flag in that order.
	 */
	protected abstract PreparedStatement prepareSelectAllFlagsTime(Connection connection) throws SQLException;
	
	public void getFlags(final long start, final long end, final Collection<Flag> flags, final int offset, final int limit) {
		Connection connection = null;
		try {
			connection = m_ConnectionPool.acquireROConnection();
			try (final PreparedStatement stmt = prepareSelectAllFlagsTime(connection)) {
				stmt.setLong(1, m_DeviceInformation.getDeviceId());
				stmt.setLong(2, start);
				stmt.setLong(3, end);
				stmt.setLong(4, start);
				setOffsetAndLimit(stmt, offset, limit);
				try (final ResultSet rsFlag = stmt.executeQuery()) {
					while (rsFlag.next()) {
						Flag flag = new Flag(m_DeviceInformation);
						flag.setStartTime(rsFlag.getLong(1));
						flag.setEndTime(rsFlag.getLong(2));
						final int intFlag = rsFlag.getInt(3);
						for (final FlagType fType : FLAG_TYPES) {
							if ((intFlag & fType.getFlag()) !=  0) {
								flag.addFlag(fType);
							}
						}
						flags.add(flag);
					}
				}
			}
		} catch (SQLException sqle) {
			LOG.error("Fetching flags failed", sqle);
		} finally {
			m_ConnectionPool.releaseROConnection(connection);
		}
	}
	
	
	protected PreparedStatement prepareCountFlagsTime(Connection connection) throws SQLException {
		return connection.prepareStatement(
			  "SELECT COUNT(*)"
			+ " FROM flag"
			+ " WHERE dev_id = ? AND to_ns >= ? AND from_ns <= ?"
			);
	}
	
	/**
	 * Counts flags overlapping the window with the same filter as getFlags; 0 on no row or
	 * failure.
	 */
	public int countFlags(final long start, final long end) {
		int result = 0;
		Connection connection = null;
		try {
			connection = m_ConnectionPool.acquireROConnection();
			try (final PreparedStatement stmt = prepareCountFlagsTime(connection)) {
				stmt.setLong(1, m_DeviceInformation.getDeviceId());
				stmt.setLong(2, start);
				stmt.setLong(3, end);
				try (final ResultSet rsFlag = stmt.executeQuery()) {
					if (rsFlag.next()) {
						result = rsFlag.getInt(1);
					}
				}
			}
		} catch (SQLException sqle) {
			LOG.error("Counting flags failed", sqle);
		} finally {
			m_ConnectionPool.releaseROConnection(connection);
		}
		return result;
	}
	
	/**
	 * Produces one aggregate row over the series in the window: 1 Min(value_min), 2
	 * Min(value_avg), 3 Avg(value_avg), 4 Max(value_avg), 5 Max(value_max), 6 Min(value_max), 7
	 * Max(value_min). Unlike getValues, it applies no 200000000 margin and no timebase bound.
	 */
	protected PreparedStatement prepareSelectAvgValueDataTime(Connection connection) throws SQLException {
		return connection.prepareStatement(
			  "SELECT"
			+ " Min(vd.value_min),"
			+ " Min(vd.value_avg),"
			+ " Avg(vd.value_avg),"
			+ "Max(vd.value_avg),"
			+ " Max(vd.value_max),"
			+ " Min(vd.value_max),"
			+ " Max(vd.value_min)"
			+ " FROM value_data_time AS vd"
			+ " WHERE to_ns >= ? AND from_ns <= ? AND value_id=?"
			);
	}
	
	/**
	 * retrieves the AvgValue-Object for a given time/vType of the device
	 * @param vType
	 * @param timebase
	 * @param start
	 * @param end
	 * @return 
	 */
	public AvgValue getAvgValue(final ValueType vType, final int timebase, final long start, final long end) {
		// Defaults online to false.
		return getAvgValue(vType, timebase, false, start, end);
	}
	
	/**
	 * retrieves the AvgValue-Object for a given time/vType of the device
	 * @param vType
	 * @param timebase
	 * @param online
	 * @param start
	 * @param end
	 * @return 
	 */
	public AvgValue getAvgValue(final ValueType vType, final int timebase, final boolean online, final long start, final long end) {
		AvgValue result = new AvgValue();
		IValueDescCache valueDescCache = m_DeviceInformation.getValueDescCache();
		long vID = -1;
		try {
			// If this throws, the stack trace is printed and the aggregate runs with -1 as the
			// value id.
			vID = valueDescCache.getValueID(vType, timebase, online);
		} catch (final StorageException ex) {
			Exceptions.printStackTrace(ex);
		}
		Connection connection = null;
		try {
			connection = m_ConnectionPool.acquireROConnection();
			try (final PreparedStatement stmt = prepareSelectAvgValueDataTime(connection)) {
				stmt.setLong(1, start);
				stmt.setLong(2, end);
				stmt.setLong(3, vID);
				try (final ResultSet rsValues = stmt.executeQuery()) {
					// Aggregates over zero rows still yield one row of NULLs, so with no data
					// every field is null and the AvgValue keeps its defaults.
					if (rsValues.next()) {
						Float minValue = getNullableFloat(rsValues, 1);
						Float minValueAlt = getNullableFloat(rsValues, 2);
						Float avgValue = getNullableFloat(rsValues, 3);
						Float maxValueAlt = getNullableFloat(rsValues, 4);
						Float maxValue = getNullableFloat(rsValues, 5);
						Float minValueFallback = getNullableFloat(rsValues, 6);
						Float maxValueFallback = getNullableFloat(rsValues, 7);
						
						// Min falls back from Min(value_min) to Min(value_avg) to Min(value_max),
						// and max from Max(value_max) to Max(value_avg) to Max(value_min). If
						// every value_min and value_max is NULL and value_avg holds 3 and 5, min
						// becomes 3, max 5 and avg 4.
						if (minValue == null) {
							if (minValueAlt == null) {
								minValue = minValueFallback;
							} else {
								minValue = minValueAlt;
							}
						}
						if (maxValue == null) {
							if (maxValueAlt == null) {
								maxValue = maxValueFallback;
							} else {
								maxValue = maxValueAlt;
							}
						}
						if (minValue != null) {
							result.setMin(minValue);
						}
						if (maxValue != null) {
							result.setMax(maxValue);
						}
						if (avgValue != null) {
							result.setAvg(avgValue);
						}
					}
				}
			}
		} catch (SQLException sqle) {
			LOG.error("Fetching AvgValue failed", sqle);
		} finally {
			m_ConnectionPool.releaseROConnection(connection);
		}
		return result;
	}
	
	/**
	 * Boxes the column as a Float and maps SQL NULL to null; wasNull refers to the most recent
	 * getter, so it must follow the getFloat directly.
	 */
	private Float getNullableFloat(final ResultSet rs, final int pos) throws SQLException {
		Float result = rs.getFloat(pos);
		
		if (rs.wasNull()) {
			result = null;
		}
		
		return result;
	}	
	
	/**
	 * Builds a new builder bound to this device on each call; nothing is cached between calls.
	 */
	public IEnergyCalcBuilder createEnergyCalcBuilder() {
		return new DefaultEnergyCalcBuilder(m_DeviceInformation);
	}
}
