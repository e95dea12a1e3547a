/*
 * Reads one device's stored measurement records (transients, events, sequences, flags and value
 * series) from SQL tables and turns each row into the matching value object. Each read follows the
 * same steps: take a read-only connection from the shared pool, build the statement through an
 * overridable protected prepare method, bind the device id and time window, map the rows into the
 * caller's collection, then close the result set and statement and return the connection. Time
 * filters select every record that overlaps the requested window. SQL errors are logged instead of
 * thrown, so a failed call yields partial or empty results, and counts of zero. Overloads without
 * a Task delegate with a null task; with a task, each row read adds one to its work counter.
 */
package de.telranix.pasw.database.sql;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.AvgValue;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.SequenceID;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.values.EventType;
import de.telranix.pasw.device.values.FlagType;
import de.telranix.pasw.device.values.SequenceReason;
import de.telranix.pasw.device.values.SequenceType;
import de.telranix.pasw.device.values.TransientType;
import de.telranix.pasw.tasks.Task;

import java.nio.ByteBuffer;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This value fetcher reads the data from the database.
 * 
 */
public class BaseValueFetcher implements IValueFetcher {

    /**
     * Shared logger; every method reports its SQLException here instead of passing it to the
     * caller.
     */
    private final static Log LOG = LogFactory.getLog(BaseValueFetcher.class);

    /**
     * Cached FlagType constants, scanned for each flag row to decode the bitmask without building
     * a new values() array each time.
     */
    private final static FlagType[] FLAG_TYPES = FlagType.values();

    /**
     * Cached SequenceReason constants; the reason column holds an ordinal that indexes this array
     * directly, so a stored value outside its range throws ArrayIndexOutOfBoundsException.
     */
    private final static SequenceReason[] SEQ_REASONS = SequenceReason.values();

    /**
     * Each call acquires a read-only connection from this pool and returns it in a finally block.
     */
    protected final ConnectionPool m_ConnectionPool;
    /**
     * Supplies the device id bound into most queries and the value description cache used to
     * resolve value ids; it is also handed to most of the value objects built here.
     */
    protected final DeviceInformation m_DeviceInformation;

    /**
     * Create a new BaseValueFetcher for the given device, reading through the given
     * connection pool.
     * 
     * @param deviceInformation
     * @param connectionPool
     */
    public BaseValueFetcher(DeviceInformation deviceInformation, ConnectionPool connectionPool) {
        m_ConnectionPool = connectionPool;
        m_DeviceInformation = deviceInformation;
    }

    @Override
    public List<ValueType> getValueTypes() {
        // Returns an immutable empty list; this fetcher does not derive value types from the
        // database.
        return Collections.emptyList();
    }

    @Override
    public List<ValueType> getValueTypes(long from, long to) {
        // The time range is ignored and the result is always the same immutable empty list.
        return Collections.emptyList();
    }

    /**
     * Selects one device's transients on one line that overlap the window; a subclass overriding
     * this must keep the four parameters and six columns in this order.
     */
    protected PreparedStatement prepareSelectTransientTime(Connection con) throws SQLException {
        PreparedStatement ps =
            con.prepareStatement(
                "SELECT "
                        + "line, type, from_ns, to_ns, trns_max, trns_energy FROM transient WHERE dev_id = ? AND line = ? "
                        + "AND to_ns >= ? AND from_ns <= ?");
        // A hint to the JDBC driver to pull rows in batches of 1000, since a wide window may match
        // many transients.
        ps.setFetchSize(1000);
        return ps;
    }

    @Override
    public void getTransients(ValueType vt, long from, long to, Collection<Transient> collection) {
        // Delegates with a null task, so no progress is reported.
        getTransients(vt, from, to, collection, null);
    }

    @Override
    public void getTransients(ValueType vt, long from, long to, Collection<Transient> collection,
            Task task) {

        Connection con = null;

        try {
            // If acquiring fails, control skips to the outer catch, and the finally still calls
            // releaseROConnection while con is still null.
            con = m_ConnectionPool.acquireROConnection();

            PreparedStatement ps = prepareSelectTransientTime(con);
            ResultSet rs;
            try {
                // Parameters must follow the placeholder order: device id, the value type's
                // register number (stored in the line column), then window start and end.
                ps.setLong(1, m_DeviceInformation.getDeviceId());
                ps.setInt(2, vt.getRegisterNumber());
                // With from=100 and to=200, a transient spanning 50..100 matches because to_ns >=
                // 100, while one spanning 201..300 fails from_ns <= 200; any overlap, including
                // touching endpoints, counts.
                ps.setLong(3, from);
                ps.setLong(4, to);

                rs = ps.executeQuery();
            } catch (SQLException e) {
                // Closed here because the finally below only guards the result-set phase; without
                // this, a failed bind or query would leave the statement open.
                ps.close();
                throw e;
            }
            try {
                while (rs.next()) {
                    if (task != null)
                        task.setWorkDone(task.getWorkDone() + 1);
                    Transient t = new Transient(m_DeviceInformation, this);
                    // The line column is mapped back through ValueType.valueOf(int), the reverse
                    // of the register number bound above.
                    t.setValueType(ValueType.valueOf(rs.getInt(1)));
                    int typeIdx = rs.getInt(2);
                    // The type column stores a TransientType ordinal, so the enum's order defines
                    // the meaning of stored rows.
                    t.setType(TransientType.values()[typeIdx]);
                    t.setStartTime(rs.getLong(3));
                    t.setEndTime(rs.getLong(4));
                    // getFloat returns 0 for SQL NULL, so wasNull must be checked right after each
                    // read; on NULL the setter is skipped and the Transient keeps its default.
                    float max = rs.getFloat(5);
                    if (!rs.wasNull()) {
                        t.setMax(max);
                    }
                    float energy = rs.getFloat(6);
                    if (!rs.wasNull()) {
                        t.setEnergy(energy);
                    }
                    collection.add(t);
                }
            } finally {
                // Runs even if mapping a row throws; the result set is closed before its
                // statement.
                rs.close();
                ps.close();
            }
        } catch (SQLException e) {
            // Logged and swallowed: the collection keeps any transients added before the failure.
            LOG.error("Fetching Transients failed", e);
        } finally {
            m_ConnectionPool.releaseROConnection(con);
        }
    }

    /**
     * Uses the same filters as the transient select, so the count matches the rows getTransients
     * would add for the same arguments.
     */
    protected PreparedStatement prepareCountTransientTime(Connection con) throws SQLException {
        PreparedStatement ps =
            con.prepareStatement("SELECT COUNT(*) FROM transient WHERE dev_id = ? AND line = ? "
                    + "AND to_ns >= ? AND from_ns <= ?");
        return ps;
    }

    @Override
    public int countTransients(ValueType valueType, long from, long to) {
        // Stays 0 when any SQL step fails, so a caller cannot tell an error from an empty window.
        int count = 0;

        Connection con = null;
        try {
            con = m_ConnectionPool.acquireROConnection();

            PreparedStatement ps = prepareCountTransientTime(con);
            ResultSet rs;
            try {
                ps.setLong(1, m_DeviceInformation.getDeviceId());
                ps.setInt(2, valueType.getRegisterNumber());
                ps.setLong(3, from);
                ps.setLong(4, to);

                rs = ps.executeQuery();
            } catch (SQLException e) {
                ps.close();
                throw e;
            }
            try {
                // COUNT(*) without GROUP BY yields exactly one row; the check only guards the
                // read.
                if (rs.next()) {
                    count = rs.getInt(1);
                }
            } finally {
                rs.close();
                ps.close();
            }
        } catch (SQLException e) {
            LOG.error("Fetching Transients failed", e);
        } finally {
            m_ConnectionPool.releaseROConnection(con);
        }

        return count;
    }

    /**
     * Filters by device, input line and event type as well as the overlap window; the column order
     * must match the indices read in getEvents.
     */
    protected PreparedStatement prepareSelectEventTimeET(Connection con) throws SQLException {
        PreparedStatement ps =
            con.prepareStatement("SELECT from_ns, to_ns, evt_min, evt_avg, evt_max, evt_limit "
                + "FROM event WHERE dev_id = ? AND line = ? AND type = ? AND to_ns >= ? AND from_ns <= ?");
        ps.setFetchSize(1000);
        return ps;
    }

    @Override
    public void getEvents(EventType eventType, Input lineNo, long fromDate, long toDate,
            Collection<Event> list) {
        // Delegates with a null task.
        getEvents(eventType, lineNo, fromDate, toDate, list, null);
    }

    @Override
    public void getEvents(EventType eventType, Input lineNo, long fromDate, long toDate,
            Collection<Event> list, Task task) {

        Connection con = null;

        try {
            con = m_ConnectionPool.acquireROConnection();

            PreparedStatement ps = prepareSelectEventTimeET(con);
            ResultSet rs;
            try {
                ps.setLong(1, m_DeviceInformation.getDeviceId());
                // Unlike transients, the line is bound as the Input ordinal and the type as the
                // EventType ordinal, so both enums' order defines the stored values.
                ps.setInt(2, lineNo.ordinal());
                ps.setInt(3, eventType.ordinal());
                ps.setLong(4, fromDate);
                ps.setLong(5, toDate);

                rs = ps.executeQuery();
            } catch (SQLException e) {
                ps.close();
                throw e;
            }
            try {
                while (rs.next()) {
                    if (task != null)
                        task.setWorkDone(task.getWorkDone() + 1);
                    Event event = new Event(m_DeviceInformation, this);
                    // Input and event type come from the arguments, not from columns; the query
                    // already restricts every row to them.
                    event.setInput(lineNo);
                    event.setEventType(eventType);
                    event.setStartTime(rs.getLong(1));
                    event.setEndTime(rs.getLong(2));

                    // Min, avg, max and limit are each set only when non-NULL; a row with
                    // evt_limit NULL leaves the Event's limit at its default while the other three
                    // are set.
                    float min = rs.getFloat(3);
                    if (!rs.wasNull()) {
                        event.setMin(min);
                    }

                    float avg = rs.getFloat(4);
                    if (!rs.wasNull()) {
                        event.setAvg(avg);
                    }

                    float max = rs.getFloat(5);
                    if (!rs.wasNull()) {
                        event.setMax(max);
                    }

                    float limit = rs.getFloat(6);
                    if (!rs.wasNull()) {
                        event.setLimit(limit);
                    }

                    list.add(event);
                }
            } finally {
                rs.close();
                ps.close();
            }
        } catch (SQLException e) {
            // Logged and swallowed; the list keeps events added before the failure.
            LOG.error("Fetching events failed", e);
        } finally {
            m_ConnectionPool.releaseROConnection(con);
        }
    }

    /**
     * Count counterpart of prepareSelectEventTimeET, with identical filters and parameter order.
     */
    protected PreparedStatement prepareCountEventTimeET(Connection con) throws SQLException {
        PreparedStatement ps =
            con.prepareStatement("SELECT COUNT(*) FROM event WHERE dev_id = ? AND line = ? AND type = ? "
                + "AND to_ns >= ? AND from_ns <= ?");
        return ps;
    }

    @Override
    public int countEvents(EventType eventType, Input intputLine, long fromDate, long toDate) {
        // Returned as 0 if any SQL step fails.
        int count = 0;

        Connection con = null;
        try {
            con = m_ConnectionPool.acquireROConnection();

            PreparedStatement ps = prepareCountEventTimeET(con);
            ResultSet rs;
            try {
                ps.setLong(1, m_DeviceInformation.getDeviceId());
                // Binds ordinals the same way as getEvents, so the counts line up with the fetched
                // events.
                ps.setInt(2, intputLine.ordinal());
                ps.setInt(3, eventType.ordinal());
                ps.setLong(4, fromDate);
                ps.setLong(5, toDate);

                rs = ps.executeQuery();
            } catch (SQLException e) {
                ps.close();
                throw e;
            }
            try {
                if (rs.next()) {
                    count = rs.getInt(1);
                }
            } finally {
                rs.close();
                ps.close();
            }
        } catch (SQLException e) {
            LOG.error("Counting events failed", e);
        } finally {
            m_ConnectionPool.releaseROConnection(con);
        }

        return count;
    }

    /**
     * Counts one device's sequences of one type that overlap the window; there is no line filter,
     * so every line is included.
     */
    protected PreparedStatement prepareHasSeqencesTime(Connection con) throws SQLException {
        PreparedStatement ps =
            con.prepareStatement("SELECT COUNT(*) FROM sequence WHERE dev_id = ? AND type = ? "
                + "AND to_ns >= ? AND from_ns <= ?");
        return ps;
    }

    @Override
    public int countSequences(long startDate, long endDate, SequenceType sequenceType) {
        // 0 on failure, as with the other counts.
        int count = 0;

        Connection con = null;
        try {
            con = m_ConnectionPool.acquireROConnection();

            PreparedStatement ps = prepareHasSeqencesTime(con);
            ResultSet rs;
            try {
                ps.setLong(1, m_DeviceInformation.getDeviceId());
                // The sequence type is stored as its ordinal.
                ps.setInt(2, sequenceType.ordinal());
                ps.setLong(3, startDate);
                ps.setLong(4, endDate);

                rs = ps.executeQuery();
            } catch (SQLException e) {
                ps.close();
                throw e;
            }
            try {
                if (rs.next()) {
                    count = rs.getInt(1);
                }
            } finally {
                rs.close();
                ps.close();
            }
        } catch (SQLException e) {
            LOG.error("Counting sequences failed", e);
        } finally {
            m_ConnectionPool.releaseROConnection(con);
        }

        return count;
    }

    /**
     * Selects sequence metadata without the data blob, so no samples are transferred;
     * fillSequenceID later loads them per id.
     */
    protected PreparedStatement prepareSelectSeqenceIDsTime(Connection con) throws SQLException {
        PreparedStatement ps =
            con.prepareStatement("SELECT seq_ID, line, from_ns, to_ns, reason, pretrigger, "
                    + "sample_rate FROM sequence WHERE dev_id = ? AND type = ? "
                    + "AND to_ns >= ? AND from_ns <= ?");
        return ps;
    }

    @Override
    public void getSequenceIDs(long startDate, long endDate, SequenceType type,
            Collection<SequenceID> list) {
        // Delegates with a null task.
        getSequenceIDs(startDate, endDate, type, list, null);
    }

    @Override
    public void getSequenceIDs(long startDate, long endDate, SequenceType type,
            Collection<SequenceID> list, Task task) {

        Connection con = null;

        try {
            con = m_ConnectionPool.acquireROConnection();

            PreparedStatement ps = prepareSelectSeqenceIDsTime(con);
            ResultSet rs;
            try {
                ps.setLong(1, m_DeviceInformation.getDeviceId());
                ps.setInt(2, type.ordinal());
                ps.setLong(3, startDate);
                ps.setLong(4, endDate);

                rs = ps.executeQuery();
            } catch (SQLException e) {
                ps.close();
                throw e;
            }
            try {
                while (rs.next()) {
                    if (task != null)
                        task.setWorkDone(task.getWorkDone() + 1);
                    SequenceID s = new SequenceID(m_DeviceInformation, this);
                    // seq_ID is the key that fillSequenceID later binds to load this sequence's
                    // samples.
                    s.setSequenceID(rs.getInt(1));
                    // The line is mapped to a ValueType as with transients; fillSequenceID filters
                    // its rows against this value.
                    s.setValueType(ValueType.valueOf(rs.getInt(2)));
                    s.setSequenceType(type);
                    s.setStartTime(rs.getLong(3));
                    s.setEndTime(rs.getLong(4));
                    // The reason column is an index into SEQ_REASONS.
                    s.setReason(SEQ_REASONS[rs.getInt(5)]);
                    s.setPretrigger(rs.getInt(6));
                    s.setSampleRate(rs.getFloat(7));
                    list.add(s);
                }
            } finally {
                rs.close();
                ps.close();
            }
        } catch (SQLException e) {
            LOG.error("Fetching sequences failed", e);
        } finally {
            m_ConnectionPool.releaseROConnection(con);
        }

    }

    /**
     * Looks rows up by seq_id alone, with no device or time filter, and includes the data blob.
     */
    protected PreparedStatement prepareSelectSequenceIDsDataTime(Connection con) throws SQLException {
        PreparedStatement ps =
            con.prepareStatement("SELECT line, from_ns, to_ns, reason, pretrigger, sample_rate, "
                    + "data FROM sequence WHERE seq_id = ?");
        return ps;
    }

    @Override
    public void fillSequenceID(SequenceID seqID, Collection<Sequence> list) {
        // Delegates with a null task.
        fillSequenceID(seqID, list, null);
    }

    @Override
    public void fillSequenceID(SequenceID seqID, Collection<Sequence> list, Task task) {

        Connection con = null;

        try {

            con = m_ConnectionPool.acquireROConnection();

            PreparedStatement ps = prepareSelectSequenceIDsDataTime(con);
            ResultSet rs;
            try {
                // Only the numeric id is bound; the SequenceID's type and times do not enter the
                // query.
                ps.setInt(1, seqID.getSequenceID());

                rs = ps.executeQuery();
            } catch (SQLException e) {
                ps.close();
                throw e;
            }
            try {
                while (rs.next()) {
                    // Progress counts every row read, including rows the line filter below skips.
                    if (task != null)
                        task.setWorkDone(task.getWorkDone() + 1);
                    int line = rs.getInt(1);
                    // Rows whose line maps to a ValueType other than the SequenceID's are skipped,
                    // so only samples of the requested line are added.
                    if (ValueType.valueOf(line).equals(seqID.getValueType())) {
                        // Unlike SequenceID, the Sequence is built without this fetcher; its type
                        // comes from the SequenceID because the query does not return one.
                        Sequence s = new Sequence(m_DeviceInformation);
                        s.setValueType(ValueType.valueOf(line));
                        s.setType(seqID.getSequenceType());
                        s.setStartTime(rs.getLong(2));
                        s.setEndTime(rs.getLong(3));
                        s.setReason(SEQ_REASONS[rs.getInt(4)]);
                        s.setPretrigger(rs.getInt(5));
                        s.setSampleRate(rs.getFloat(6));

                        // The blob holds the samples as consecutive 4-byte floats; getBytes is
                        // 1-based, so position 1 reads from the start.
                        Blob blob = rs.getBlob(7);
                        // The length is narrowed to int and the whole blob is copied into one
                        // array.
                        int blobLen = (int)blob.length();
                        byte[] buffer = blob.getBytes(1, blobLen);
                        // ByteBuffer.wrap defaults to big-endian byte order, so each float is read
                        // from four big-endian bytes.
                        ByteBuffer bb = ByteBuffer.wrap(buffer);
                        // Integer division drops a trailing partial float: a 10-byte blob yields 2
                        // floats and its last 2 bytes are ignored.
                        float[] f = new float[blobLen / 4];
                        for (int i = 0; i < f.length; i++) {
                            f[i] = bb.getFloat();
                        }
                        s.setValues(f);

                        list.add(s);
                    }
                }

            } finally {
                rs.close();
                ps.close();
            }
        } catch (SQLException e) {
            // Logged; the list keeps the sequences added before the failure.
            LOG.error("Fetching sequences failed", e);
        } finally {
            m_ConnectionPool.releaseROConnection(con);
        }

    }

    /**
     * Full select by device, type and window, covering every line and including the data blob.
     */
    protected PreparedStatement prepareSelectSeqencesTime(Connection con) throws SQLException {
        PreparedStatement ps =
            con.prepareStatement("SELECT line, from_ns, to_ns, reason, pretrigger, sample_rate, "
                    + "data FROM sequence WHERE dev_id = ? AND type = ? AND to_ns >= ? AND from_ns <= ?");
        return ps;
    }

    @Override
    public void getSequences(long fromDate, long toDate, SequenceType type, Collection<Sequence> list) {
        // Delegates with a null task.
        getSequences(fromDate, toDate, type, list, null);
    }

    @Override
    public void getSequences(long fromDate, long toDate, SequenceType type, Collection<Sequence> list,
            Task task) {

        Connection con = null;

        try {
            con = m_ConnectionPool.acquireROConnection();

            PreparedStatement ps = prepareSelectSeqencesTime(con);
            ResultSet rs;
            try {
                ps.setLong(1, m_DeviceInformation.getDeviceId());
                ps.setInt(2, type.ordinal());
                ps.setLong(3, fromDate);
                ps.setLong(4, toDate);

                rs = ps.executeQuery();
            } catch (SQLException e) {
                ps.close();
                throw e;
            }
            try {
                while (rs.next()) {
                    if (task != null)
                        task.setWorkDone(task.getWorkDone() + 1);
                    Sequence s = new Sequence(m_DeviceInformation);
                    // Unlike fillSequenceID there is no line filter; every matching row becomes a
                    // Sequence whatever its ValueType.
                    s.setValueType(ValueType.valueOf(rs.getInt(1)));
                    s.setType(type);
                    s.setStartTime(rs.getLong(2));
                    s.setEndTime(rs.getLong(3));
                    s.setReason(SEQ_REASONS[rs.getInt(4)]);
                    s.setPretrigger(rs.getInt(5));
                    s.setSampleRate(rs.getFloat(6));

                    // Decoded like fillSequenceID as big-endian floats, with blobLen / 4 of them;
                    // a 4000-byte blob gives 1000 samples.
                    Blob blob = rs.getBlob(7);
                    int blobLen = (int)blob.length();
                    byte[] buffer = blob.getBytes(1, blobLen);
                    ByteBuffer bb = ByteBuffer.wrap(buffer);
                    float[] f = new float[blobLen / 4];
                    for (int i = 0; i < f.length; i++) {
                        f[i] = bb.getFloat();
                    }
                    s.setValues(f);

                    list.add(s);
                }
            } finally {
                rs.close();
                ps.close();
            }
        } catch (SQLException e) {
            // Logged; the list keeps the sequences added before the failure.
            LOG.error("Fetching sequences failed", e);
        } finally {
            m_ConnectionPool.releaseROConnection(con);
        }

    }

    /**
     * Joins each value row to its time slot and filters only on value_id and the window, with no
     * device column, so the value id alone selects the series.
     */
    protected PreparedStatement prepareSelectValuesTime(Connection con) throws SQLException {
        PreparedStatement ps =
            con.prepareStatement("SELECT vt.from_ns, vt.to_ns, vd.value_min, vd.value_avg, vd.value_max "
                + "FROM value_data AS vd JOIN value_time AS vt ON (vt.time_id = vd.time_id) WHERE "
                + "to_ns >= ? AND from_ns <= ? AND value_id=?");
        return ps;
    }

    @Override
    public ValueList getValues(ValueType valueType, int mainDataValue, boolean overwrite,
            long startDate, long endDate) {
        // Delegates with a null task.
        return getValues(valueType, mainDataValue, overwrite, startDate, endDate, null);
    }

    @Override
    public ValueList getValues(ValueType valueType, int mainDataValue, boolean overwrite,
            long startDate, long endDate, Task task) {
        // Created before any query, so the caller always gets a ValueList, which is empty if the
        // query fails or matches nothing.
        ValueList vList = new ValueList(m_DeviceInformation, this, valueType, mainDataValue, overwrite);

        // Resolves the id for this value type, data value and overwrite flag from the device's
        // cache, before any connection is taken.
        long valueId = m_DeviceInformation.getValueDescCache().getValueID(valueType, mainDataValue, overwrite);

        Connection con = null;
        try {
            con = m_ConnectionPool.acquireROConnection();

            PreparedStatement ps = prepareSelectValuesTime(con);
            ResultSet rs;
            try {
                // narrow the range by 0.2 s on both ends (times are in ns)
                ps.setLong(1, startDate + 200000000L);
                // With startDate=0, a row ending at 100000000 ns (0.1 s) fails to_ns >= 200000000
                // and is excluded; likewise a row that starts less than 0.2 s before endDate is
                // excluded.
                ps.setLong(2, endDate - 200000000L);
                ps.setLong(3, valueId);

                rs = ps.executeQuery();
            } catch (SQLException e) {
                ps.close();
                throw e;
            }
            try {
                // The workload is the window length divided by mainDataValue seconds, plus one: a
                // 60 s window (60000000000 ns) with mainDataValue 10 gives 6 + 1 = 7. It is set
                // only for a positive mainDataValue, which also keeps the divisor from being zero.
                if ((task != null) & (mainDataValue > 0)) {
                    task.setWorkload((int)((endDate - startDate) / ((long)mainDataValue * 1000000000L)) + 1);
                }
                while (rs.next()) {
                    // Progress is counted only under the same condition as the workload, so a
                    // non-positive mainDataValue reports no progress.
                    if ((task != null) & (mainDataValue > 0)) {
                        task.setWorkDone(task.getWorkDone() + 1);
                    }
                    Value v = new Value();
                    v.setStartDate(rs.getLong(1));
                    v.setEndDate(rs.getLong(2));

                    // SQL NULL becomes Float.NaN rather than being skipped, so each Value has all
                    // three fields set and NaN marks a missing one.
                    v.setMin(rs.getFloat(3));
                    if (rs.wasNull()) {
                        v.setMin(Float.NaN);
                    }

                    v.setAvg(rs.getFloat(4));
                    if (rs.wasNull()) {
                        v.setAvg(Float.NaN);
                    }

                    v.setMax(rs.getFloat(5));
                    if (rs.wasNull()) {
                        v.setMax(Float.NaN);
                    }

                    vList.add(v);
                }
            } finally {
                rs.close();
                ps.close();
            }
        } catch (SQLException e) {
            // Logged; the returned list keeps the rows added so far.
            LOG.error("Fetching values failed", e);
        } finally {
            m_ConnectionPool.releaseROConnection(con);
        }

        return vList;
    }

    /**
     * Filters by device and window only; the flag column holds a bitmask.
     */
    protected PreparedStatement prepareSelectFlagsTime(Connection con) throws SQLException {
        PreparedStatement ps =
            con.prepareStatement("SELECT from_ns, to_ns, flag FROM flag WHERE dev_id = ? "
                + "AND to_ns >= ? AND from_ns <= ?");
        return ps;
    }

    @Override
    public void getFlags(long fromDate, long toDate, Collection<Flag> list) {
        // Delegates with a null task.
        getFlags(fromDate, toDate, list, null);
    }

    @Override
    public void getFlags(long fromDate, long toDate, Collection<Flag> list, Task task) {

        Connection con = null;

        try {
            con = m_ConnectionPool.acquireROConnection();

            PreparedStatement ps = prepareSelectFlagsTime(con);
            ResultSet rs;
            try {
                ps.setLong(1, m_DeviceInformation.getDeviceId());
                ps.setLong(2, fromDate);
                ps.setLong(3, toDate);

                rs = ps.executeQuery();
            } catch (SQLException e) {
                ps.close();
                throw e;
            }
            try {
                while (rs.next()) {
                    if (task != null)
                        task.setWorkDone(task.getWorkDone() + 1);
                    Flag f = new Flag();
                    long startDate = rs.getLong(1);
                    f.setStartTime(startDate);
                    f.setEndTime(rs.getLong(2));
                    // Every FlagType whose bit is set is added, so one row can carry several
                    // flags: if two types had getFlag() 1 and 4, a stored 5 adds both, and a
                    // stored 0 yields a Flag with none.
                    int flags = rs.getInt(3);
                    for (FlagType flagType : FLAG_TYPES) {
                        if ((flags & flagType.getFlag()) != 0) {
                            f.addFlag(flagType);
                        }
                    }
                    list.add(f);
                }
            } finally {
                rs.close();
                ps.close();
            }
        } catch (SQLException e) {
            // Logged; the list keeps the flags added before the failure.
            LOG.error("Fetching flags failed", e);
        } finally {
            m_ConnectionPool.releaseROConnection(con);
        }
    }

    /**
     * Count counterpart of prepareSelectFlagsTime, with the same parameters.
     */
    protected PreparedStatement prepareCountFlagsTime(Connection con) throws SQLException {
        PreparedStatement ps =
            con.prepareStatement("SELECT COUNT(*) FROM flag WHERE dev_id = ? AND to_ns >= ? AND from_ns <= ?");
        return ps;
    }

    @Override
    public int countFlags(long startDate, long endDate) {
        // Returned as 0 if any SQL step fails.
        int count = 0;
        Connection con = null;
        try {
            con = m_ConnectionPool.acquireROConnection();
            PreparedStatement ps = prepareCountFlagsTime(con);
            ResultSet rs;
            try {
                ps.setLong(1, m_DeviceInformation.getDeviceId());
                ps.setLong(2, startDate);
                ps.setLong(3, endDate);

                rs = ps.executeQuery();
            } catch (SQLException e) {
                ps.close();
                throw e;
            }
            try {
                if (rs.next()) {
                    count = rs.getInt(1);
                }
            } finally {
                rs.close();
                ps.close();
            }
        } catch (SQLException e) {
            LOG.error("Counting flags failed", e);
        } finally {
            m_ConnectionPool.releaseROConnection(con);
        }
        return count;
    }

    /**
     * Aggregates over all rows of one value id in the window, reading the one-based columns listed
     * below; unlike getValues, the window is not narrowed.
     */
    protected PreparedStatement prepareSelectAvgValueTime(Connection con) throws SQLException {
        // 1:"Min(vd.value_min)", 
        // 2:"Min(vd.value_avg)", 
        // 3:"Avg(vd.value_avg)",
        // 4:"Max(vd.value_avg)", 
        // 5:"Max(vd.value_max)", 
        // 6:"Min(vd.value_max)", 
        // 7:"Max(vd.value_min)"        
        PreparedStatement ps = con.prepareStatement("SELECT Min(vd.value_min), Min(vd.value_avg), Avg(vd.value_avg),"
          + "Max(vd.value_avg), Max(vd.value_max), Min(vd.value_max), Max(vd.value_min) "
          + "FROM value_data AS vd JOIN value_time AS vt ON (vt.time_id = vd.time_id) WHERE "
          + "to_ns >= ? AND from_ns <= ? AND value_id=?");
        return ps;
    }

    @Override
    public AvgValue getAvgValue(ValueType valueType, int valueOrder, long startDate, long endDate) {
        // Passes overwrite=false, and valueOrder serves as the data value used to resolve the id.
        return getAvgValue(valueType, valueOrder, false, startDate, endDate);
    }

    @Override
    public AvgValue getAvgValue(ValueType valueType, int order, boolean overwrite, long startDate, long endDate) {
        AvgValue aVal = new AvgValue();

        // Same id lookup as getValues, with order as the data value.
        long valueId = m_DeviceInformation.getValueDescCache().getValueID(valueType, order, overwrite);
        Connection con = null;
        try {
            con = m_ConnectionPool.acquireROConnection();
            PreparedStatement ps = prepareSelectAvgValueTime(con);
            ResultSet rs;
            try {
                ps.setLong(1, startDate);
                ps.setLong(2, endDate);
                ps.setLong(3, valueId);

                rs = ps.executeQuery();
            } catch (SQLException e) {
                ps.close();
                throw e;
            }
            try {
                // An aggregate query without GROUP BY returns one row even when nothing matches,
                // with every column NULL; in that case no setter runs and aVal keeps its defaults.
                if (rs.next()) {
                    Float min = this.getNullableFloat(rs, 1);
                    Float minAvg = this.getNullableFloat(rs, 2);
                    Float avg = this.getNullableFloat(rs, 3);
                    Float maxAvg = this.getNullableFloat(rs, 4);
                    Float max = this.getNullableFloat(rs, 5);
                    Float minMax = this.getNullableFloat(rs, 6);
                    Float maxMin = this.getNullableFloat(rs, 7);
                    // A missing min falls back to the smallest average, then to the smallest
                    // maximum; with all value_min NULL but value_avg present, min becomes
                    // Min(value_avg).
                    if (min == null) {
                        if (minAvg == null) {
                            min = minMax;
                        } else {
                            min = minAvg;
                        }
                    }
                    // Mirrors the min fallback: the largest average, then the largest minimum.
                    if (max == null) {
                        if (maxAvg == null) {
                            max = maxMin;
                        } else {
                            max = maxAvg;
                        }
                    }
                    if (min != null) {
                        aVal.setMin(min);
                    }
                    if (max != null) {
                        aVal.setMax(max);
                    }
                    // Avg has no fallback and stays unset when every value_avg is NULL.
                    if (avg != null) {
                        aVal.setAvg(avg);
                    }
                }
            } finally {
                rs.close();
                ps.close();
            }
        } catch (SQLException e) {
            // Logged; the AvgValue is still returned, with only the fields set before the failure.
            LOG.error("Fetching AvgValue failed", e);
        } finally {
            m_ConnectionPool.releaseROConnection(con);
        }

        return aVal;
    }

    /**
     * Turns SQL NULL into a Java null, because getFloat alone returns 0 for NULL and wasNull must
     * follow the read directly; getAvgValue relies on the null to choose its fallbacks.
     */
    private Float getNullableFloat(ResultSet rs, int position) throws SQLException {
        Float f = rs.getFloat(position);
        if (rs.wasNull()) {
            f = null;
        }
        return f;
    }


}
