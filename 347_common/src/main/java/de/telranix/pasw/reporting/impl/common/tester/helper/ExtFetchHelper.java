package de.telranix.pasw.reporting.impl.common.tester.helper;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.database.values.AvgValue;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class fetches an {@link IValueList} with the given parameters and
 * selects the most fit if necessary
 *
 */
public class ExtFetchHelper {

    /**
     * The default timebase - hardcoded to 3600
     */
    private static final int DEFAULT_TIMEBASE = 3600;

    /**
     * Identifies a timsebase compare mode
     */
    private static enum ETimebaseCompareMode {

        /**
         * The compare mode that means that only timebases that equal the
         * searched one
         * are used to create the result.
         */
        EXACT,
        /**
         * The compare mode that means that only timebases that are lesser or
         * equal to
         * the searched one are used to create the result.
         */
        MAXIMUM;
    }
    private final DeviceInformation m_DeviceInfo;

    /**
     * Every lookup goes through this device's description cache and value fetcher.
     */
    public ExtFetchHelper(DeviceInformation deviceInfo) {
        m_DeviceInfo = deviceInfo;
    }

    /**
     * Fetches the {@link IValueList} that can be constructed with the given
     * parameters. If not so that it finds a {@link IValueList} with the most
     * fitting timebase.
     * 
     * @param value
     *            The {@link Values value} that should be used to fetch the
     *            values
     * @param type
     *            The {@link Types type} that should be used to fetch the values
     * @param start
     *            Defines the start of the timerange from which values should be
     *            fetched
     * @param end
     *            Defines the end of the timerange from which values should be
     *            fetched
     * @return Null if no {@link IValueList} could be found, or the list
     *         containing values of the most fitting timebase.
     * @throws StorageException
     *             if something goes wrong in the storage while fetching values
     *             from the storage
     */
    public IValueList fetchAverageValues(Values value, Types type, long start, long end) throws StorageException {
        // MAXIMUM with the 3600 default lets any description with a timebase up to 3600 qualify;
        // null is returned when none has values in the range.
        ValueDescription rightDescription = findDescription(value, start, end, type, DEFAULT_TIMEBASE, ETimebaseCompareMode.MAXIMUM);
        return getValues(rightDescription, start, end);
    }

    /**
     * Finds the first {@link ValueDescription} that is suitable for the given
     * parameters and returns an {@link AvgValue} that represents all the values
     * that are in this {@link ValueDescription} and in the given timeframe
     *
     * @param value
     *            The {@link ValueType value-type} that should be used to fetch
     *            the values
     * @param start
     *            Defines the start of the timerange from which values should be
     *            fetched
     * @param end
     *            Defines the end of the timerange from which values should be
     *            fetched
     * @return Null if no {@link AvgValue} could be found, or the averaged value
     *         now representing the values in the given timeframe.
     * @throws StorageException
     *             if something goes wrong in the storage while fetching values
     *             from the storage
     */
    public AvgValue fetchAverageValue(ValueType value, long start, long end) throws StorageException {
        // Value and type both come from the one ValueType; null is returned rather than an
        // exception when no description has values in the range.
        ValueDescription rightDescription = findDescription(value.getValue(), start, end, value.getType(), DEFAULT_TIMEBASE, ETimebaseCompareMode.MAXIMUM);
        return getAvgValue(rightDescription, start, end);
    }

    /**
     * Fetches the {@link IValueList} that can be constructed with the given
     * parameters. If not so that it finds a {@link IValueList} with the most
     * fitting timebase.
     * 
     * @param value
     *            The {@link Values value} that should be used to fetch the
     *            values
     * @param type
     *            The {@link Types type} that should be used to fetch the values
     * @param start
     *            Defines the start of the timerange from which values should be
     *            fetched
     * @param end
     *            Defines the end of the timerange from which values should be
     *            fetched
     * @param maxTimebase
     *            The maximum timebase that is possible
     * @return Null if no {@link IValueList} could be found, or the list
     *         containing values of the most fitting timebase.
     * @throws StorageException
     *             if something goes wrong in the storage while fetching values
     *             from the storage
     */
    public IValueList fetchAverageValues(Values value, Types type, long start, long end, int maxTimebase) throws StorageException {
        // Same search as above, but the caller's maxTimebase replaces the default upper bound.
        ValueDescription rightDescription = findDescription(value, start, end, type, maxTimebase, ETimebaseCompareMode.MAXIMUM);
        return getValues(rightDescription, start, end);
    }

    /**
     * Fetches the {@link IValueList} that can be constructed with the given
     * parameters. If not so that it finds a {@link IValueList} with the most
     * fitting timebase.
     * 
     * @param value
     *            The {@link Values value} that should be used to fetch the
     *            values
     * @param type
     *            The {@link ValueType value-type} that should be used to fetch
     *            the values
     * @param start
     *            Defines the start of the timerange from which values should be
     *            fetched
     * @param end
     *            Defines the end of the timerange from which values should be
     *            fetched
     * @param maxTimebase
     *            The maximum timebase that is possible
     * @return Null if no {@link IValueList} could be found, or the list
     *         containing values of the most fitting timebase.
     * @throws StorageException
     *             if something goes wrong in the storage while fetching values
     *             from the storage
     */
    public IValueList fetchAverageValues(Values value, ValueType type, long start, long end, int maxTimebase) throws StorageException {
        // Only the type part of the ValueType is used; the value comes from the separate argument.
        return fetchAverageValues(value, type.getType(), start, end,
                                  maxTimebase);
    }

    /**
     * Returns the first element in the given list; if that fails to construct a
     * {@link IValueList} containing values in the given timerange then
     * the next will be taken.
     * 
     * @param values
     *            The {@link Values values} that can be chosen from
     * @param start
     *            Defines the start time of the timerange
     * @param end
     *            Defines the end time of the timerange
     * @param type
     *            Defines the {@link Types type}
     * @param timebase
     *            Defines the timebase that should be used to construct the
     *            {@link IValueList}
     * @return The first {@link Values value} of the given list that can be used
     *         to fetch a {@link IValueList} that contains values and the given
     *         timebase.
     */
    public Values findBestValue(List<Values> values, long start, long end, Types type, int timebase) {
        // The list must not be empty, or get(0) throws. When no entry has values at exactly this
        // timebase, the first entry is still returned, so the result alone does not show that a
        // match was found.
        Values result = values.get(0);
        for (Values value : values) {
            // Only descriptions whose timebase equals the argument count here.
            if (findDescription(value, start, end, type, timebase, ETimebaseCompareMode.EXACT) != null) {
                result = value;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the first timebase in the given list; if that fails to construct
     * a {@link IValueList} containing values in the given timerange
     * then the next will be taken.
     * 
     * @param value
     *            The {@link Values values} that can be used to construct a
     *            {@link IValueList}
     * @param start
     *            Defines the start time of the timerange
     * @param end
     *            Defines the end time of the timerange
     * @param type
     *            Defines the {@link Types type}
     * @param timebases
     *            The {@link Integer timebases} that can be used to construct a
     *            {@link IValueList}
     * @return The first {@link Integer timebase} of the given list that can be
     *         used to fetch a {@link IValueList} that contains values for the
     *         given value.
     */
    public int findBestTimebase(Values value, long start, long end, Types type, List<Integer> timebases) {
        // Same rule as findBestValue: an empty list throws, and with no match the first timebase
        // is returned anyway.
        int result = timebases.get(0);
        for (Integer timebase : timebases) {
            if (findDescription(value, start, end, type, timebase, ETimebaseCompareMode.EXACT) != null) {
                result = timebase;
                break;
            }
        }
        return result;
    }

    /**
     * Searches through the {@link IValueDescCache} for a
     * {@link ValueDescription} which describes more than 0 values between the
     * given {@code start} and {@code end}.
     *
     * @param value
     *            The {@link Values value} that should be used to fetch the
     *            values
     * @param type
     *            The {@link Types type} that should be used to fetch the values
     * @param start
     *            Defines the start of the timerange from which values should be
     *            fetched
     * @param end
     *            Defines the end of the timerange from which values should be
     *            fetched
     * @param timebase
     *            Defines the timebase that is compared according to
     *            {@code tbMode}
     * @param tbMode
     *            Defines how the timebase of a description is compared to
     *            {@code timebase}
     * @return The first {@link ValueDescription} declared in hierarchy with
     *         most specific timeBase in the given timerange
     */
    private ValueDescription findDescription(Values value, long start, long end, Types type, int timebase, ETimebaseCompareMode tbMode) {
        IValueDescCache descCache = m_DeviceInfo.getValueDescCache();
        // Copied into a new list so sorting leaves the cache's own collection untouched.
        List<ValueDescription> valueDescriptions = new ArrayList<>(descCache.getValueDescriptions(value));

        // Sort descriptions from most specific timebase to least specific one
        ValueDescription.TimeBaseComparator timeBaseComparator = new ValueDescription.TimeBaseComparator();
        Comparator<ValueDescription> reverseComparator = Collections.reverseOrder(timeBaseComparator);
        // The order matters in MAXIMUM mode: several timebases may pass, and the first in this
        // order with values in the range wins.
        Collections.sort(valueDescriptions, reverseComparator);

        TimeRange range = new TimeRange(start, end);
        ValueDescription rightDescription = null;

        /*
         * Now step through the value descriptions starting with one that has
         * the most specific timebase. Stop immediately if there are values in
         * the range, otherwise step further.
         */
        for (ValueDescription desc : valueDescriptions) {
            // EXACT accepts only an equal timebase; MAXIMUM accepts any up to the limit, e.g. with
            // limit 3600 both 900 and 3600 pass, but 86400 does not.
            boolean timebaseAllowed = (tbMode == ETimebaseCompareMode.EXACT ? desc.getTimeBase() == timebase : desc.getTimeBase() <= timebase);
            // Descriptions of another type or timebase are skipped before the time cache is read,
            // so no storage lookup is made for them.
            if (!type.equals(desc.getValueType().getType()) || !timebaseAllowed) {
                continue;
            }
            int valueID = desc.getValueID();
            try {
                ValueTimeCache valueTimeCache = descCache.getValueTimeCache(valueID);
                if (valueTimeCache.hasTimeInTimeRange(range)) {
                    rightDescription = desc;
                    break;
                }
            } catch (StorageException ex) {
                // A storage failure for one description is logged at FINE and the search moves on
                // to the next one instead of failing the whole lookup.
                Logger.getLogger(ExtFetchHelper.class.getName()).log(Level.FINE,
                                                                     String.format("ValueTimeCache for id[%d] could not be found", valueID),
                                                                     ex);
                rightDescription = null;
            }
        }
        // Null when no description matched type and timebase and had values in the range.
        return rightDescription;
    }

    /**
     * Assuming that the given {@link ValueDescription} is not null this method
     * returns the values of the {@link ValueDescription}.
     * @param rightDescription The {@link ValueDescription} to fetch from
     * @param start The start time of the values
     * @param end The end time of the values
     * @return Null if theres no {@link ValueDescription}, or an 
     * {@link IValueList} filled with values between {@code start} and {@code end}
     * @throws StorageException if something goes wrong in the storage
     */
    private IValueList getValues(ValueDescription rightDescription, long start, long end) throws StorageException {
        // The description's own timebase and online flag are used, which in MAXIMUM mode may be
        // smaller than the timebase the caller asked for.
        return (rightDescription == null) ? null :
                m_DeviceInfo.getValueFetcher().getValues(rightDescription.getValueType(),
                                                         rightDescription.getTimeBase(),
                                                         rightDescription.isOnline(),
                                                         start, end);
    }

    /**
     * Assuming that the given {@link ValueDescription} is not null this methods
     * returns the {@link AvgValue} representing the values of the 
     * {@link ValueDescription}.
     * @param rightDescription The {@link ValueDescription} to fetch from
     * @param start The start time of the values
     * @param end The end time of the values
     * @return Null if theres no {@link ValueDescription}, or averaged values 
     * between {@code start} and {@code end}
     * @throws StorageException if something goes wrong in the storage
     */
    private AvgValue getAvgValue(ValueDescription rightDescription, long start, long end) throws StorageException {
        // Same as getValues, but one averaged value over start to end is returned.
        return (rightDescription == null) ? null :
                m_DeviceInfo.getValueFetcher().getAvgValue(rightDescription.getValueType(),
                                                           rightDescription.getTimeBase(),
                                                           rightDescription.isOnline(),
                                                           start, end);
    }
}
