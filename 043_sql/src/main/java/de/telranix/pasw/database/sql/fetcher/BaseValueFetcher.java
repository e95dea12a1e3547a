/*
 * Reads one device's stored measurement data from an SQL database and turns each row into a domain
 * object: transients, events, sequences, averaged values, flags, and min/avg/max aggregates.
 * Direct queries borrow a read-only connection from the shared pool, bind their filters and a time
 * window, and release the connection in a finally block; transient queries go through builder-made
 * workers run by QueryWorkerHelper on the same pool. Most filters use to_ns >= start AND from_ns
 * <= end, so any stored interval overlapping the window matches. An SQLException is only logged,
 * so callers keep the rows already added, and counts stay 0. Subclasses supply the paged SELECTs,
 * the offset/limit binding and the transient worker builder.
 */
package de.telranix.pasw.database.sql.fetcher;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.sql.fetcher.transients.AbstractTransientWorkerBuilder;
import de.telranix.pasw.database.sql.pool.ConnectionPool;
import de.telranix.pasw.database.sql.queryworker.QueryExecuteWorker;
import de.telranix.pasw.database.sql.queryworker.QueryWorkerHelper;
import de.telranix.pasw.database.values.AvgValue;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.FlagType;
import de.telranix.pasw.value.core.measure.api.SequenceReason;
import de.telranix.pasw.value.core.measure.api.SequenceType;

import java.nio.ByteBuffer;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.openide.util.Exceptions;

/**
 * Common base class for retrieving values from the database.
 * @see IValueFetcher
 */
public abstract class BaseValueFetcher implements IValueFetcher {

	/**
	 * Common logger to report to.
	 */
	private static final Log LOG = LogFactory.getLog(BaseValueFetcher.class);

	/**
	 * Helper array to map bits of the 'flag' field back to one of those types.
	 */
	private static final FlagType[] FLAG_TYPES = FlagType.values();

	/**
	 * Helper array to map values of the 'reason' field back to one of those types.
	 */
	private static final SequenceReason[] SEQ_REASONS = SequenceReason.values();

	/** @see #BaseValueFetcher(DeviceInformation,ConnectionPool) */
	protected final ConnectionPool    m_ConnectionPool;
	/** @see #BaseValueFetcher(DeviceInformation,ConnectionPool) */
	protected final DeviceInformation m_DeviceInformation;

	/**
	 * Creates a the database value fetcher for the given device.
	 * @param devInfo    device information object describing the device to fetch values from.
	 * @param conPool    a connection pool to access the database with.
	 */
	public BaseValueFetcher(final DeviceInformation devInfo, final ConnectionPool conPool) {
		// Both references are kept as given and shared by every query method; the device id and
		// value-description cache used for binding all come from m_DeviceInformation.
		m_ConnectionPool      = conPool;
		m_DeviceInformation   = devInfo;
	}

	/**
	 * Same as the task-aware overload with no progress reporting; the null task is passed straight
	 * into the builder.
	 */
	public void getTransients(final ValueType vType, final long start, final long end, final Collection<Transient> trans) {
		getTransients(vType, start, end, trans, null);
	}

	/**
	 * Create {@link AbstractTransientWorkerBuilder} to create instance of {@link QueryExecuteWorker}. 
	 */
	protected abstract AbstractTransientWorkerBuilder createTransientWorkerBuilder();

	/**
	 * Configures a fresh builder per call so no query state leaks between calls. The builder gets
	 * this fetcher, the value type, the window, the optional task and the target collection, then
	 * fetchTransients runs the resulting worker.
	 */
	public void getTransients(final ValueType vType, final long start, final long end, final Collection<Transient> trans, final Task task) {
		// fetch the value
		final AbstractTransientWorkerBuilder builder = createTransientWorkerBuilder();
		builder.setDeviceInformation(m_DeviceInformation).setValueFetcher(this);
		builder.setValueType(vType).setTimeRange(start, end);
		builder.setTask(task).setResult(trans);

		fetchTransients(builder);
	}

	/**
	 * Paged variant: no value type or task is set, so the worker's filter and paging depend only
	 * on the window and the offset/limit chunk configured on the builder.
	 */
	public void getTransients(final long start, final long end, final Collection<Transient> trans, final int offset, final int limit) {
		// fetch the value
		final AbstractTransientWorkerBuilder builder = createTransientWorkerBuilder();
		builder.setDeviceInformation(m_DeviceInformation).setValueFetcher(this);
		builder.setTimeRange(start, end).setChunk(offset, limit).setResult(trans);

		fetchTransients(builder);
	}

	/**
	 * The worker built here fills the result collection itself and returns nothing; a failed query
	 * is logged and leaves the collection with whatever the worker added before the failure.
	 */
	private void fetchTransients(final AbstractTransientWorkerBuilder builder) {
		final QueryExecuteWorker<Void> worker = builder.createFetcher();

		try {
			// executeROQuery takes the pool rather than a connection, so it is responsible for
			// acquiring and releasing the read-only connection around the worker.
			QueryWorkerHelper.executeROQuery(m_ConnectionPool, worker);
		} catch (final SQLException sqle) {
			LOG.error("Fetching Transients failed", sqle);
		}
	}

	/**
	 * Starts at 0 so a failed query reports zero transients rather than throwing.
	 */
	public int countTransients(final ValueType vType, final long start, final long end) {
		int result = 0;

		final AbstractTransientWorkerBuilder builder = createTransientWorkerBuilder();
		builder.setDeviceInformation(m_DeviceInformation).setValueType(vType).setTimeRange(start, end);
		// createCounter yields a worker returning the row count, unlike createFetcher, which fills
		// a collection; no task or result collection is needed here.
		final QueryExecuteWorker<Integer> worker = builder.createCounter();

		try {
			result = QueryWorkerHelper.executeROQuery(m_ConnectionPool, worker);
		} catch (final SQLException sqle) {
			LOG.error("Counting Transients failed", sqle);
		}

		return result;
	}

	/**
	 * The returned statement is owned and closed by the caller's try-with-resources, which is why
	 * the unclosed-resource warning is suppressed here.
	 */
	@org.netbeans.api.annotations.common.SuppressWarnings("OBL_UNSATISFIED_OBLIGATION")
	protected PreparedStatement prepareSelectEventTimeET(final Connection connection) throws SQLException {
		// Parameter order is device id, line, event type, window start, window end. The overlap
		// test means an event from 5 to 15 matches a window of 10 to 20.
		final PreparedStatement result = connection.prepareStatement("SELECT from_ns, to_ns, evt_min, evt_avg, evt_max, evt_limit FROM event WHERE dev_id = ? AND line = ? AND type = ? AND to_ns >= ? AND from_ns <= ? ORDER BY from_ns ASC");
		// A fetch size of 1000 asks the driver to stream rows in batches instead of loading a
		// large result at once.
		result.setFetchSize(1000);
		return result;
	}

	public void getEvents(final EventType eType, final Input input, final long start, final long end, final Collection<Event> evts) {
		getEvents(eType, input, start, end, evts, null);
	}

	/**
	 * Events are filtered by device, input line and event type and arrive in from_ns order, so
	 * they are added to evts in time order.
	 */
	public void getEvents(final EventType eType, final Input input, final long start, final long end, final Collection<Event> evts, final Task task) {
		Connection connection = null;

		try {
			connection = m_ConnectionPool.acquireROConnection();
			try (
				PreparedStatement stmt = prepareSelectEventTimeET(connection)) {
				stmt.setLong(1, m_DeviceInformation.getDeviceId());
				// Line and type are stored as enum ordinals, so reordering the Input or EventType
				// constants would change which rows match.
				stmt.setInt(2, input.ordinal());
				stmt.setInt(3, eType.ordinal());
				stmt.setLong(4, start);
				stmt.setLong(5, end);

				try (
					ResultSet rsEvent = stmt.executeQuery()) {
					
					while (rsEvent.next()) {
						// Progress is counted per row only; no workload is set beforehand, so the
						// task sees an open-ended count.
						if (task != null) { // if task is null, do nothing
							task.setWorkDone(task.getWorkDone() + 1);
						}

						final Event event = new Event(m_DeviceInformation, this);

						event.setInput(input);
						event.setEventType(eType);
						event.setStartTime(rsEvent.getLong(1));
						event.setEndTime(rsEvent.getLong(2));
	
						// getFloat returns 0 for SQL NULL, so wasNull must be checked immediately
						// after each read to tell a missing value from a real 0. A missing value
						// leaves the event field unset rather than writing 0.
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
				}}
		}
		catch (final SQLException sqle) {
			LOG.error("Fetching events failed", sqle);
		}
		finally {
			// Runs even when acquisition failed, so releaseROConnection can receive null.
			m_ConnectionPool.releaseROConnection(connection);
		}
	}


	/**
	 * Subclass statements must take device id, window start and window end as parameters 1 to 3,
	 * then whatever setOffsetAndLimit binds. Columns 1 to 6 must match the typed query, plus
	 * column 7 as the line and column 8 as the type.
	 */
	protected abstract PreparedStatement prepareSelectAllEventTime(final Connection connection)  throws SQLException;

	/**
	 * Paged fetch across all lines and event types; input and type are decoded from each row
	 * instead of coming from the caller.
	 */
	public void getEvents(final long start, final long end, final Collection<Event> evts, final int offset, final int limit) {
		Connection connection = null;

		try {
			connection = m_ConnectionPool.acquireROConnection();
			try (
				PreparedStatement stmt = prepareSelectAllEventTime(connection);) {
				stmt.setLong(1, m_DeviceInformation.getDeviceId());
				stmt.setLong(2, start);
				stmt.setLong(3, end);
				setOffsetAndLimit(stmt, offset, limit);
				
				try (
					ResultSet rsEvent = stmt.executeQuery()) {
					while (rsEvent.next()) {
						final Event event = new Event(m_DeviceInformation, this);
	
						// Stored ordinals index back into the enum arrays; an ordinal outside the
						// array throws an unchecked exception that is not caught here, though the
						// finally block still releases the connection.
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
				}}
		}
		catch (final SQLException sqle) {
			LOG.error("Fetching events failed", sqle);
		}
		finally {
			m_ConnectionPool.releaseROConnection(connection);
		}
	}

	/**
	 * Same as the line-filtered query but across every input line, so column 7 supplies each
	 * event's line while the type is taken from the argument.
	 */
	public void getEvents(final EventType eType, final long start, final long end, final Collection<Event> evts) {
		Connection connection = null;

		try {
			connection = m_ConnectionPool.acquireROConnection();
			try (
				PreparedStatement stmt = prepareSelectEventTime(connection)) {
				stmt.setLong(1, m_DeviceInformation.getDeviceId());
				stmt.setInt(2, eType.ordinal());
				stmt.setLong(3, start);
				stmt.setLong(4, end);

				try (
					ResultSet rsEvent = stmt.executeQuery()) {
					while (rsEvent.next()) {
						final Event event = new Event(m_DeviceInformation, this);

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
				}}
		}
		catch (final SQLException sqle) {
			LOG.error("Fetching events failed", sqle);
		}
		finally {
			m_ConnectionPool.releaseROConnection(connection);
		}
	}

	/**
	 * Like prepareSelectEventTimeET without the line filter, adding line as column 7 so callers
	 * can rebuild the Input per row.
	 */
	@org.netbeans.api.annotations.common.SuppressWarnings("OBL_UNSATISFIED_OBLIGATION")
	protected PreparedStatement prepareSelectEventTime(final Connection connection) throws SQLException {
		final PreparedStatement result = connection.prepareStatement("SELECT from_ns, to_ns, evt_min, evt_avg, evt_max, evt_limit, line FROM event WHERE dev_id = ? AND type = ? AND to_ns >= ? AND from_ns <= ? ORDER BY from_ns ASC");
		result.setFetchSize(1000);
		return result;
	}

	/**
	 * Bind order matches prepareSelectEventTimeET: device id, line, type, window start, window
	 * end.
	 */
	protected PreparedStatement prepareCountEventTimeET(final Connection connection) throws SQLException {
		final PreparedStatement result;

		result = connection.prepareStatement("SELECT COUNT(*) FROM event WHERE dev_id = ? AND line = ? AND type = ? AND to_ns >= ? AND from_ns <= ?");

		return result;
	}

	/**
	 * COUNT(*) always yields one row, so the if only guards against an empty result. The count
	 * goes through getInt and stays 0 on failure.
	 */
	public int countEvents(final EventType eType, final Input input, final long start, final long end) {
		int result = 0;
		Connection connection = null;

		try {
			connection = m_ConnectionPool.acquireROConnection();
			try (
				PreparedStatement stmt = prepareCountEventTimeET(connection);) {
				stmt.setLong(1, m_DeviceInformation.getDeviceId());
				stmt.setInt(2, input.ordinal());
				stmt.setInt(3, eType.ordinal());
				stmt.setLong(4, start);
				stmt.setLong(5, end);
				
				try (
					ResultSet rsEvent = stmt.executeQuery();) {
					if (rsEvent.next()) {
						result = rsEvent.getInt(1);
					}
				}}
		}
		catch (final SQLException sqle) {
			LOG.error("Counting events failed", sqle);
		}
		finally {
			m_ConnectionPool.releaseROConnection(connection);
		}

		return result;
	}

	/**
	 * Bind order: device id, event type, window start, window end.
	 */
	protected PreparedStatement prepareCountEventTime(final Connection connection) throws SQLException {
		final PreparedStatement result;
		result = connection.prepareStatement("SELECT COUNT(*) FROM event WHERE dev_id = ? AND type = ? AND to_ns >= ? AND from_ns <= ?");
		return result;
	}

	public int countEvents(final EventType eType, final long start, final long end) {
		int result = 0;
		Connection connection = null;

		try {
			connection = m_ConnectionPool.acquireROConnection();
			try (
				PreparedStatement stmt = prepareCountEventTime(connection)) {
				stmt.setLong(1, m_DeviceInformation.getDeviceId());
				stmt.setInt(2, eType.ordinal());
				stmt.setLong(3, start);
				stmt.setLong(4, end);

				try (
					ResultSet rsEvent = stmt.executeQuery()) {
					if (rsEvent.next()) {
						result = rsEvent.getInt(1);
					}
				}}
		}
		catch (final SQLException sqle) {
			LOG.error("Counting events failed", sqle);
		}
		finally {
			m_ConnectionPool.releaseROConnection(connection);
		}

		return result;
	}

	/**
	 * Despite the method name, this counts matching sequence rows rather than testing for
	 * existence; countSequences reads the count as an int.
	 */
	protected PreparedStatement prepareHasSeqencesTime(final Connection connection) throws SQLException {
		return connection.prepareStatement("SELECT COUNT(*) FROM sequence WHERE dev_id = ? AND type = ? AND to_ns >= ? AND from_ns <= ?");
	}

	public int countSequences(final long start, final long end, final SequenceType type) {
		int result = 0;
		Connection connection = null;

		try {
			connection = m_ConnectionPool.acquireROConnection();
			try (
				PreparedStatement stmt = prepareHasSeqencesTime(connection)) {
				stmt.setLong(1, m_DeviceInformation.getDeviceId());
				stmt.setInt(2, type.ordinal());
				stmt.setLong(3, start);
				stmt.setLong(4, end);
				
				try (
					ResultSet rsSeq = stmt.executeQuery()) {
					if (rsSeq.next()) {
						result = rsSeq.getInt(1);
					}
				}}
		}
		catch (final SQLException sqle) {
			LOG.error("Counting sequences failed", sqle);
		}
		finally {
			m_ConnectionPool.releaseROConnection(connection);
		}

		return result;
	}

	/**
	 * Bind order: device id, sequence type, window start, window end. Column 8 holds the sample
	 * data blob.
	 */
	protected PreparedStatement prepareSelectSeqencesTime(final Connection connection) throws SQLException {
		return connection.prepareStatement("SELECT seq_id, line, from_ns, to_ns, reason, pretrigger, sample_rate, data FROM sequence WHERE dev_id = ? AND type = ? AND to_ns >= ? AND from_ns <= ? ORDER BY from_ns ASC");
	}

	/**
	 * Adds a line filter as parameter 3, bound from the value type's register number, before the
	 * window bounds.
	 */
	protected PreparedStatement prepareSelectSeqencesTimeVT(final Connection connection) throws SQLException {
		return connection.prepareStatement("SELECT seq_id, line, from_ns, to_ns, reason, pretrigger, sample_rate, data FROM sequence WHERE dev_id = ? AND type = ? AND line = ? AND to_ns >= ? AND from_ns <= ? ORDER BY from_ns ASC");
	}

	public void getSequences(final long start, final long end, final SequenceType type, final Collection<Sequence> seqs) {
		getSequences(start, end, type, seqs, null);
	}

	/**
	 * Each matching row becomes a Sequence whose samples are decoded from the blob. Rows are added
	 * in from_ns order.
	 */
	public void getSequences(final long start, final long end, final SequenceType type, final Collection<Sequence> seqs, final Task task) {
		Connection connection = null;

		try {
			connection = m_ConnectionPool.acquireROConnection();
			
			try (PreparedStatement stmt = prepareSelectSeqencesTime(connection)) {
				stmt.setLong(1, m_DeviceInformation.getDeviceId());
				stmt.setInt(2, type.ordinal());
				stmt.setLong(3, start);
				stmt.setLong(4, end);

				// Declared outside the result-set block so the finally below can reach the last
				// blob read if decoding throws mid-row.
				Blob blob = null;
				try {
					try (
						ResultSet rsSequence = stmt.executeQuery()) {
						
						while (rsSequence.next()) {
							if (task != null) { // if task is null, do nothing
								task.setWorkDone(task.getWorkDone() + 1);
							}
	
							final Sequence seq = new Sequence(m_DeviceInformation);
	
							seq.setSequenceID(rsSequence.getInt(1));
	
							final int regNr = rsSequence.getInt(2);
							// The line column is turned back into a ValueType through its register
							// number; getSequence binds the same column from getRegisterNumber.
							seq.setValueType(ValueType.valueOf(regNr));
							seq.setType(type);
	
							seq.setStartTime(rsSequence.getLong(3));
							seq.setEndTime(rsSequence.getLong(4));
	
							// The reason is stored as an ordinal and indexed into the cached
							// SequenceReason array.
							seq.setReason(SEQ_REASONS[rsSequence.getInt(5)]);
							seq.setPretrigger(rsSequence.getInt(6));
							seq.setSampleRate(rsSequence.getFloat(7));
	
							blob = rsSequence.getBlob(8);
							// The blob length is narrowed to int, so a single sequence's samples
							// are read as one byte array.
							final int length = (int) blob.length();
							// Blob positions are 1-based in JDBC, so reading starts at 1.
							// ByteBuffer.wrap reads in big-endian order by default, and that is
							// how each float is decoded.
							final ByteBuffer data = ByteBuffer.wrap(blob.getBytes(1L, length));
							blob.free();
	
							// Each sample takes 4 bytes, and trailing bytes are ignored. For
							// example, a 10-byte blob gives 10 / 4 = 2 floats from bytes 0 to 7.
							final float[] floats = new float[length / 4];
							for (int i=0; i<floats.length; ++i) {
								floats[i] = data.getFloat();
							}

							seq.setValues(floats);
	
							seqs.add(seq);
						}
					}
				} finally {
					// blob still refers to the last row's blob here, even after its free call in
					// the loop.
					if (blob != null) {
						blob.free();
					}
				}}
		}
		catch (final SQLException sqle) {
			LOG.error("Fetching sequences failed", sqle);
		}
		finally {
			m_ConnectionPool.releaseROConnection(connection);
		}
	}

	/**
	 * Subclass statements must bind device id, window start and window end as parameters 1 to 3.
	 * Columns 1 to 8 follow the typed query, and column 9 must carry the sequence type ordinal.
	 */
	protected abstract PreparedStatement prepareSelectAllSeqencesTime(final Connection connection) throws SQLException;

	/**
	 * Paged fetch across all sequence types: no type filter and no task progress, with the type
	 * read per row from column 9.
	 */
	public void getSequences(final long start, final long end, final Collection<Sequence> seqs, final int offset, final int limit) {
		Connection connection = null;

		try {
			connection = m_ConnectionPool.acquireROConnection();
			
			try (PreparedStatement stmt = prepareSelectAllSeqencesTime(connection)) {
				stmt.setLong(1, m_DeviceInformation.getDeviceId());
				stmt.setLong(2, start);
				stmt.setLong(3, end);
				setOffsetAndLimit(stmt, offset, limit);

				Blob blob = null;
				try {
					try (
						ResultSet rsSequence = stmt.executeQuery()) {
						while (rsSequence.next()) {
							
							final Sequence seq = new Sequence(m_DeviceInformation);
	
							seq.setSequenceID(rsSequence.getInt(1));
	
							final int regNr = rsSequence.getInt(2);
							seq.setValueType(ValueType.valueOf(regNr));
							// Column 9 is decoded through SequenceType.values(), so the stored
							// ordinal must match the enum's constant order.
							seq.setType(SequenceType.values()[rsSequence.getInt(9)]);
	
							seq.setStartTime(rsSequence.getLong(3));
							seq.setEndTime(rsSequence.getLong(4));
	
							seq.setReason(SEQ_REASONS[rsSequence.getInt(5)]);
							seq.setPretrigger(rsSequence.getInt(6));
							seq.setSampleRate(rsSequence.getFloat(7));
	
							blob = rsSequence.getBlob(8);
							final int length = (int) blob.length();
							final ByteBuffer data = ByteBuffer.wrap(blob.getBytes(1L, length));
							blob.free();
	
							final float[] floats = new float[length / 4];
							for (int i=0; i<floats.length; ++i) {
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
				}}
		}
		catch (final SQLException sqle) {
			LOG.error("Fetching sequences failed", sqle);
		}
		finally {
			m_ConnectionPool.releaseROConnection(connection);
		}
	}

	/**
	 * Returns only the earliest matching sequence (rows are ordered by from_ns) for the given type
	 * and value type, or null when nothing matches or the query fails.
	 */
	public Sequence getSequence(final long start, final long end, final SequenceType type, final ValueType vType) {
		Sequence result = null;
		Connection connection = null;

		try {
			connection = m_ConnectionPool.acquireROConnection();
			
			try (PreparedStatement stmt = prepareSelectSeqencesTimeVT(connection)) {
				stmt.setLong(1, m_DeviceInformation.getDeviceId());
				stmt.setInt(2, type.ordinal());
				stmt.setInt(3, vType.getRegisterNumber());
				stmt.setLong(4, start);
				stmt.setLong(5, end);

				Blob blob = null;
				try {
					try (
						ResultSet rsSequence = stmt.executeQuery()) {
						if (rsSequence.next()) {
							result = new Sequence(m_DeviceInformation);
		
							result.setSequenceID(rsSequence.getInt(1));
		
							final int regNr = rsSequence.getInt(2);
							result.setValueType(ValueType.valueOf(regNr));
							result.setType(type);
		
							result.setStartTime(rsSequence.getLong(3));
							result.setEndTime(rsSequence.getLong(4));
		
							result.setReason(SEQ_REASONS[rsSequence.getInt(5)]);
							result.setPretrigger(rsSequence.getInt(6));
							result.setSampleRate(rsSequence.getFloat(7));
		
							blob = rsSequence.getBlob(8);
							final int length = (int) blob.length();
							final ByteBuffer data = ByteBuffer.wrap(blob.getBytes(1L, length));
							blob.free();
		
							final float[] floats = new float[length / 4];
							for (int i=0; i<floats.length; ++i) {
								floats[i] = data.getFloat();
							}
		
							result.setValues(floats);
						}
					}
				} finally {
					if (blob != null) {
						blob.free();
					}
				}}
		}
		catch (final SQLException sqle) {
			LOG.error("Fetching sequences failed", sqle);
		}
		finally {
			m_ConnectionPool.releaseROConnection(connection);
		}

		return result;
	}

	protected PreparedStatement prepareSelectValuesTime(final Connection connection) throws SQLException {
		// The filter is on value_id alone, not the device id; the id is assumed to be specific to
		// the device through the value-description cache. Bind order: window start, window end,
		// value id.
		return connection.prepareStatement("SELECT vt.from_ns, vt.to_ns, vd.value_min, vd.value_avg, vd.value_max FROM value_data AS vd JOIN value_time AS vt ON (vt.time_id = vd.time_id) WHERE to_ns >= ? AND from_ns <= ? AND value_id=? ORDER BY vt.from_ns ASC");
	}

	@Override
	public ValueList getValues(final ValueType vType, final int timebase, final boolean online, final long start, final long end) {
		return getValues(vType, timebase, online, start, end, null);
	}

	@Override
	public ValueList getValues(final ValueType vType, final int timebase, final boolean online, final long start, final long end, final Task task) {
		final ValueList result = new ValueList(m_DeviceInformation, this, vType, timebase, online);

		// If the cache lookup throws, the stack trace is printed and the query still runs with -1
		// as the value id.
		long vID = -1;
		try {
			vID = m_DeviceInformation.getValueDescCache().getValueID(vType, timebase, online);
		}
		catch (final StorageException ex) {
			Exceptions.printStackTrace(ex);
		}

		Connection connection = null;

		try {
			connection = m_ConnectionPool.acquireROConnection();
			try (
				PreparedStatement stmt = prepareSelectValuesTime(connection)) {
				// The window is narrowed by 200000000 on each side before binding. For example,
				// start 0 and end 10000000000 bind as to_ns >= 200000000 and from_ns <=
				// 9800000000, so slots touching only the outer edges are left out.
				stmt.setLong(1, start+200000000L);
				stmt.setLong(2, end-200000000L);
				stmt.setLong(3, vID);
				
				try (
					ResultSet rsValues = stmt.executeQuery()) {

					// The non-short-circuit & evaluates both sides, and the workload is set only
					// when there is a task and a positive timebase.
					if (task != null & timebase > 0) {
						// The workload is the window length divided by the timebase scaled by
						// 1000000000, plus 1. For example, a 60000000000-long window with timebase
						// 10 gives 60000000000 / 10000000000 = 6, plus 1 = 7. Widening to long
						// before multiplying keeps the product from overflowing int.
						final int workLoad = (int)((end-start)/(timebase*1000000000L)) + 1;
						task.setWorkload(workLoad);
					}

					while (rsValues.next()) {
						if (task != null & timebase > 0) { // if task is null, do nothing
							task.setWorkDone(task.getWorkDone() + 1);
						}

						final Value value = new Value();

						value.setStartDate(rsValues.getLong(1));
						value.setEndDate(rsValues.getLong(2));

						// Unlike events, a NULL here is stored explicitly as NaN, so every Value
						// carries all three fields and downstream code must handle NaN.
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
				}}
		}
		catch (final SQLException sqle) {
			LOG.error("Fetching values failed", sqle);
		}
		finally {
			m_ConnectionPool.releaseROConnection(connection);
		}

		return result;
	}

	/**
	 * Subclass statements must take window start, window end and value id as parameters 1 to 3 and
	 * return the same five columns as prepareSelectValuesTime.
	 */
	protected abstract PreparedStatement prepareSelectAllValuesTime(final Connection connection) throws SQLException;

	/**
	 * Binds the dialect's offset and limit onto the parameters after those of the paged SELECTs;
	 * callers have always bound the earlier parameters first.
	 */
	protected abstract void setOffsetAndLimit(final PreparedStatement statement, final int offset, final int limit) throws SQLException;

	@Override
	public ValueList getValues(final ValueType vType, final int timebase, final boolean online, final long start, final long end, int offset, int limit) {
		final ValueList result = new ValueList(m_DeviceInformation, this, vType, timebase, online);

		long vID = -1;
		try {
			vID = m_DeviceInformation.getValueDescCache().getValueID(vType, timebase, online);
		}
		catch (final StorageException ex) {
			Exceptions.printStackTrace(ex);
		}

		Connection connection = null;

		try {
			connection = m_ConnectionPool.acquireROConnection();
			try (
				PreparedStatement stmt = prepareSelectAllValuesTime(connection)) {
				stmt.setLong(1, start+200000000L);
				stmt.setLong(2, end-200000000L);
				stmt.setLong(3, vID);
				setOffsetAndLimit(stmt, offset, limit);
				
				try (
					ResultSet rsValues = stmt.executeQuery()) {
					
					while (rsValues.next()) {
						final Value value = new Value();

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
				}}
		}
		catch (final SQLException sqle) {
			LOG.error("Fetching values failed", sqle);
		}
		finally {
			m_ConnectionPool.releaseROConnection(connection);
		}

		return result;
	}

	protected PreparedStatement prepareSelectFlagsTime(final Connection connection) throws SQLException {
		// Bind order: device id, window start, window end. The flag column is a bit mask.
		return connection.prepareStatement("SELECT from_ns, to_ns, flag FROM flag WHERE dev_id = ? AND to_ns >= ? AND from_ns <= ? ORDER BY from_ns ASC");
	}

	public void getFlags(final long start, final long end, final Collection<Flag> flags) {
		getFlags(start, end, flags, null);
	}

	/**
	 * Each row becomes one Flag whose types are decoded from the bit mask, added in from_ns order.
	 */
	public void getFlags(final long start, final long end, final Collection<Flag> flags, final Task task) {
		Connection connection = null;

		try {
			connection = m_ConnectionPool.acquireROConnection();
			try (
				PreparedStatement stmt = prepareSelectFlagsTime(connection)) {
				stmt.setLong(1, m_DeviceInformation.getDeviceId());
				stmt.setLong(2, start);
				stmt.setLong(3, end);

				try (
					ResultSet rsFlag = stmt.executeQuery()) {
					
					while (rsFlag.next()) {
						if (task != null) { // if task is null, do nothing
							task.setWorkDone(task.getWorkDone() + 1);
						}

						final Flag flag = new Flag(m_DeviceInformation);
						flag.setStartTime(rsFlag.getLong(1));
						flag.setEndTime(rsFlag.getLong(2));

						final int intFlag = rsFlag.getInt(3);
						// Every FlagType whose bit is set in the stored integer is added. For
						// example, a stored 5 adds each type whose getFlag value shares a bit with
						// 5, such as 1 or 4, so one row can yield several types.
						for (final FlagType fType : FLAG_TYPES) {
							if ((intFlag & fType.getFlag()) != 0) {
								flag.addFlag(fType);
							}
						}

						flags.add(flag);
					}
				}}
		}
		catch (final SQLException sqle) {
			LOG.error("Fetching flags failed", sqle);
		}
		finally {
			m_ConnectionPool.releaseROConnection(connection);
		}
	}

	/**
	 * Subclass statements must bind device id, window start and window end as parameters 1 to 3
	 * and return from_ns, to_ns and flag as columns 1 to 3.
	 */
	protected abstract PreparedStatement prepareSelectAllFlagsTime(final Connection connection) throws SQLException;

	/**
	 * Paged flag fetch using the subclass statement; decoding is the same as the task-aware
	 * overload, without progress counting.
	 */
	public void getFlags(final long start, final long end, final Collection<Flag> flags, final int offset, final int limit) {
		Connection connection = null;

		try {
			connection = m_ConnectionPool.acquireROConnection();
			try (
				PreparedStatement stmt = prepareSelectAllFlagsTime(connection);) {
				stmt.setLong(1, m_DeviceInformation.getDeviceId());
				stmt.setLong(2, start);
				stmt.setLong(3, end);
				setOffsetAndLimit(stmt, offset, limit);
				
				try (
					ResultSet rsFlag = stmt.executeQuery();) {
					while (rsFlag.next()) {
						final Flag flag = new Flag(m_DeviceInformation);
						flag.setStartTime(rsFlag.getLong(1));
						flag.setEndTime(rsFlag.getLong(2));

						final int intFlag = rsFlag.getInt(3);
						for (final FlagType fType : FLAG_TYPES) {
							if ((intFlag & fType.getFlag()) != 0) {
								flag.addFlag(fType);
							}
						}

						flags.add(flag);
					}
				}}
		}
		catch (final SQLException sqle) {
			LOG.error("Fetching flags failed", sqle);
		}
		finally {
			m_ConnectionPool.releaseROConnection(connection);
		}
	}

	protected PreparedStatement prepareCountFlagsTime(final Connection connection) throws SQLException {
		// Bind order: device id, window start, window end.
		return connection.prepareStatement("SELECT COUNT(*) FROM flag WHERE dev_id = ? AND to_ns >= ? AND from_ns <= ?");
	}

	/**
	 * Counts flag rows overlapping the window; returns 0 when there are none or the query fails.
	 */
	public int countFlags(final long start, final long end) {
		int result = 0;
		Connection connection = null;

		try {
			connection = m_ConnectionPool.acquireROConnection();
			try (
				PreparedStatement stmt = prepareCountFlagsTime(connection);) {
				stmt.setLong(1, m_DeviceInformation.getDeviceId());
				stmt.setLong(2, start);
				stmt.setLong(3, end);

				try (
					ResultSet rsFlag = stmt.executeQuery()) {
					if (rsFlag.next()) {
						result = rsFlag.getInt(1);
					}
				}}
		}
		catch (final SQLException sqle) {
			LOG.error("Counting flags failed", sqle);
		}
		finally {
			m_ConnectionPool.releaseROConnection(connection);
		}

		return result;
	}

	protected PreparedStatement prepareSelectAvgValueTime(final Connection connection) throws SQLException {
		// Columns in order: Min(value_min), Min(value_avg), Avg(value_avg), Max(value_avg),
		// Max(value_max), Min(value_max), Max(value_min). Aggregates over no rows come back as
		// NULL.
		return connection.prepareStatement("SELECT Min(vd.value_min), Min(vd.value_avg), "
			+ "Avg(vd.value_avg),Max(vd.value_avg), Max(vd.value_max), Min(vd.value_max), Max(vd.value_min) FROM value_data AS vd JOIN value_time AS vt "
			+ "ON (vt.time_id = vd.time_id) WHERE to_ns >= ? AND from_ns <= ? AND value_id=?");
	}

	public AvgValue getAvgValue(final ValueType vType, final int timebase, final long start, final long end) {
		// Defaults online to false, so only the non-online value id for this type and timebase is
		// aggregated.
		return getAvgValue(vType, timebase, false, start, end);
	}

	/**
	 * Aggregates all stored slots of one value id overlapping the window into a single min,
	 * average and max. Unlike getValues, the window is bound without the 200000000 narrowing.
	 */
	public AvgValue getAvgValue(final ValueType vType, final int timebase, final boolean online, final long start, final long end) {

		final AvgValue result = new AvgValue();

		final IValueDescCache valueDescCache = m_DeviceInformation.getValueDescCache();

		long vID = -1;
		try {
			vID = valueDescCache.getValueID(vType, timebase, online);
		}
		catch (final StorageException ex) {
			Exceptions.printStackTrace(ex);
		}

		Connection connection = null;

		try {
			connection = m_ConnectionPool.acquireROConnection();
			try (
				PreparedStatement stmt = prepareSelectAvgValueTime(connection)) {
				stmt.setLong(1, start);
				stmt.setLong(2, end);
				stmt.setLong(3, vID);
				
				try (
					ResultSet rsValues = stmt.executeQuery()) {
					
					if (rsValues.next()) {
						Float minValue_temp1 = getNullableFloat(rsValues, 1);
						final Float minValue_temp2 = getNullableFloat(rsValues, 2);
						final Float avgValue_temp = getNullableFloat(rsValues, 3);
						final Float maxValue_temp2 = getNullableFloat(rsValues, 4);
						Float maxValue_temp1 = getNullableFloat(rsValues, 5);
						final Float minValue_temp3 = getNullableFloat(rsValues, 6);
						final Float maxValue_temp3 = getNullableFloat(rsValues, 7);

						// The minimum falls back in turn: lowest stored minimum, then lowest
						// average, then lowest maximum. For example, if value_min is NULL on every
						// row but averages exist, the lowest average becomes the minimum.
						if (minValue_temp1 == null) {
							if (minValue_temp2 == null) {
								minValue_temp1 = minValue_temp3;
							} else {
								minValue_temp1 = minValue_temp2;
							}
						}

						// The maximum falls back the same way: highest stored maximum, then
						// highest average, then highest stored minimum.
						if (maxValue_temp1 == null) {
							if (maxValue_temp2 == null) {
								maxValue_temp1 = maxValue_temp3;
							} else {
								maxValue_temp1 = maxValue_temp2;
							}
						}

						// Fields still null after the fallbacks are left unset, so an AvgValue
						// from an empty window or failed query keeps its defaults.
						if (minValue_temp1 != null) {
							result.setMin(minValue_temp1);
						}

						if (maxValue_temp1 != null) {
							result.setMax(maxValue_temp1);
						}

						if (avgValue_temp != null) {
							result.setAvg(avgValue_temp);
						}
					}
				}}
		}
		catch (final SQLException sqle) {
			LOG.error("Fetching AvgValue failed", sqle);
		}
		finally {
			m_ConnectionPool.releaseROConnection(connection);
		}

		return result;
	}

	/**
	 * Reads a float column, returning null if the database value is SQL NULL.
	 */
	private Float getNullableFloat(final ResultSet rs, final int pos) throws SQLException {
		// Reads through getFloat, then replaces the value with null when wasNull reports SQL NULL,
		// so a real 0 stays distinguishable from a missing value.
		Float result = rs.getFloat(pos);
		if (rs.wasNull()) {
			result = null;
		}
		return result;
	}
}
