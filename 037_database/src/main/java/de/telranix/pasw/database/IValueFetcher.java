package de.telranix.pasw.database;

import de.telranix.pasw.database.values.AvgValue;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;

import java.util.Collection;
import java.util.List;

/**
 * Provides a simple interface to get values, sequences, transients, etc. from
 * a @IDatabase or @HWDataHandler.
 *
 * TODO change events
 */
public interface IValueFetcher {

    /**
     * Counts with the same start, end and type filter as getSequences, so a count can size a paged
     * read.
     */
    public int countSequences(long start, long end, SequenceType type);

    /**
     * Results are added to the passed collection, not returned. The caller owns the collection and
     * decides whether it is empty beforehand.
     */
    public void getSequences(long start, long end, SequenceType type, Collection<Sequence> sequences);

    /**
     * Same as above, with a Task passed along.
     */
    public void getSequences(long start, long end, SequenceType type, Collection<Sequence> sequences, Task task);

    /**
     * Get some sequences from the database
     *
     * @param start start time (timestamp in ms)
     * @param end end time (timestamp in ms)
     * @param sequences retrieved sequence will be inserted here
     * @param offset at which sequence in the list should we start at?
     * @param limit how many sequences do we want to retrieve?
     * @TODO: make a proper interface for this
     */
    public void getSequences(long start, long end, Collection<Sequence> sequences, int offset, int limit);

    /**
     * Returns a single Sequence, unlike the getSequences overloads that fill a collection.
     */
    public Sequence getSequence(long start, long end, SequenceType type, ValueType valueType);

    /**
     * Unlike the sequence, transient, event and flag methods, value reads declare
     * StorageException.
     */
    public IValueList getValues(ValueType table, int devID, boolean intervalValues, long start, long end) throws StorageException;

    /**
     * Same as above, with a Task passed along.
     */
    public IValueList getValues(ValueType table, int devID, boolean intervalValues, long start, long end, Task task) throws StorageException;
    /**
     * Get some (maximal limit count) Values of the devicee with deviceId devID,
     * starting at time start and ending  at time end, with "size" (at the moment: timebase)
     * smaller than size.
     * In contrast to the other getValues methods, this method can be used
     * for paging in the GUI -- pass offset = page*desiredPageSize to get the page after page "page"
     *
     * @param table ValueType: (Instantaneous) Voltage, Frequency, ...
     * @param devID DeviceId of the device where we want to get Values from
     * @param intervalValues false if only normal timebases (e.g. 5min) should be returned (e.g. for sequences)
     *                       true for output behaviour in pasw 1.x (includes available higher time bases into retrieved data)
     *
     * @param start returned values start from this timestamp on
     * @param end returned values end at this timestamp
     * @param offset at which number of values in the table should we start?
     * @param limit how many values should be returned at most?
     *
     * @return a smallerThanGivenPageValues object containing the values, the total number of rows in the database, and the size of the result
     * @throws StorageException  Database error; insufficient rights; connection failure
     */
    public IValueList getValues(ValueType table, int devID, boolean intervalValues, long start, long end, int offset, int limit) throws StorageException;

    /**
     * Counts with the same filter as getTransients, for paging together with the offset and limit
     * overload.
     */
    public int countTransients(ValueType valueType, long start, long end);

    public void getTransients(ValueType valueType, long start, long end, Collection<Transient> transients);

    public void getTransients(ValueType valueType, long start, long end, Collection<Transient> transients, Task task);

    /**
     * Paged variant: offset is the number of skipped transients, limit the maximum added. It takes
     * no ValueType filter.
     */
    public void getTransients(long start, long end, Collection<Transient> transients, int offset, int limit);

    /**
     * Counts events of one type in the range. The overload with an Input narrows the count to that
     * input.
     */
    public int countEvents(EventType type, long start, long end);

    public int countEvents(EventType type, Input input, long start, long end);

    public void getEvents(EventType type, long start, long end, Collection<Event> events);

    /**
     * Paged variant without an EventType filter. offset and limit work as in the other paged
     * methods.
     */
    public void getEvents(long start, long end, Collection<Event> events, int offset, int limit);

    public void getEvents(EventType type, Input input, long start, long end, Collection<Event> events);

    public void getEvents(EventType type, Input input, long start, long end, Collection<Event> events, Task task);

    /**
     * Counts flags in the range, for paging with the offset and limit overload.
     */
    public int countFlags(long start, long end);

    /**
     * The parameter is named events but receives Flag objects.
     */
    public void getFlags(long start, long end, Collection<Flag> events);

    public void getFlags(long start, long end, Collection<Flag> events, Task task);

    /**
     * Paged variant: offset is the number of skipped flags, limit the maximum added.
     */
    public void getFlags(long start, long end, Collection<Flag> events, int offset, int limit);

    /**
     * Get the avarage value (maybe maximum or minimum, as specified in the ValueType) over start and end
     *
     * @param table ValueType: (Instantaneous) Voltage, Frequency, ...
     * @param devID DeviceId of the device where we want to get Values from
     *
     * @param start returned values start from this timestamp on
     * @param end returned values end at this timestamp
     *
     * @return AvgValue containing the calculated value
     * @throws StorageException  Database error; insufficient rights; connection failure
     */
    public AvgValue getAvgValue(ValueType table, int devID, long start, long end) throws StorageException;

    /**
     * Same as getAvgValue above, with the choice of interval values made explicit.
     */
    public AvgValue getAvgValue(ValueType table, int devID, boolean intervalValues, long start, long end) throws StorageException;

    /**
     * Values as stored, without transformation or aggregation to another timebase.
     * Fetchers that store nothing else return the same as
     * {@link #getValues(ValueType, int, boolean, long, long)}.
     */
    default IValueList getRawValues(ValueType vType, int timebase, boolean online, long start, long end) throws StorageException {
        return getValues(vType, timebase, online, start, end);
    }

    /**
     * Values accumulated to the given timebase from whatever timebases are stored in the time range.
     * Fetchers without accumulation return the stored values of that timebase.
     */
    default IValueList getAggregatedValues(ValueType vType, int timebase, boolean online, long start, long end, int offset, int limit) throws StorageException {
        return getValues(vType, timebase, online, start, end, offset, limit);
    }

    /**
     * Allows or forbids mapping a value type to a type the device provides before fetching.
     * Fetchers that do not map value types ignore it.
     */
    default void allowValueTypeTransformation(boolean allowTransformation) {
    }

    /**
     * The value descriptions of the value type that have values in the time range, coarsest timebase first.
     *
     * @throws UnsupportedOperationException if the fetcher does not know its value descriptions
     */
    default List<ValueDescription> findValueDescriptionsInTimeRange(long start, long end, ValueType vType) {
        throw new UnsupportedOperationException("findValueDescriptionsInTimeRange not supported by " + getClass().getName());
    }

    /**
     * A builder for energy calculations on the values of this fetcher.
     */
    public IEnergyCalcBuilder createEnergyCalcBuilder();
}
