/*
 * Wraps an IValueFetcher and forwards each query to it unchanged, with one exception. The
 * getSequences overload taking type and collection but no Task first collects sequences from the
 * value fetcher of the device this device depends on. It then adds the wrapped fetcher's own
 * sequences to the same collection. The parent fetcher is resolved afresh on each such call
 * through the device's lookup, so changes to the dependency take effect on the next call. Every
 * other method, including the count and paged variants, sees only the wrapped fetcher.
 */
package de.telranix.pasw.database.base;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.energy.calc.IEnergyCalcBuilder;
import de.telranix.pasw.database.values.AvgValue;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.IDeviceDependencyDescription;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

/**
 * Delegates to a value fetcher; sequences are additionally fetched from the
 * value fetcher of the device this device depends on.
 */
public class ValueFetcherDecorator implements IValueFetcher
{
    /**
     * Target of every delegated call and the source of this device's own sequences.
     */
    private final IValueFetcher m_ValueFetcher;
    /**
     * Used only to reach the device whose dependency description names the parent device.
     */
    private final DeviceInformation m_DeviceInformation;

    public ValueFetcherDecorator(IValueFetcher valueFetcher, DeviceInformation deviceInformation)
    {
        m_ValueFetcher = valueFetcher;
        m_DeviceInformation = deviceInformation;
    }

    /**
     * Counts only the wrapped fetcher's sequences, so the parent sequences that getSequences adds
     * are not part of this number.
     */
    @Override
    public int countSequences(long startTime, long endTime, SequenceType sType)
    {
        return m_ValueFetcher.countSequences(startTime, endTime, sType);
    }

    @Override
    public void getSequences(long startTime, long endTime, SequenceType sType, Collection<Sequence> addTo)
    {
        // Parent sequences are added before this device's own, so an ordered collection lists them
        // first. With no dependency, or no IValueFetcher on the parent, the Optional is empty and
        // only the wrapped fetcher contributes.
        parentValueFetcher().ifPresent(
            vf -> vf.getSequences(startTime, endTime, sType, addTo)
        );
        m_ValueFetcher.getSequences(startTime, endTime, sType, addTo);
    }

    /**
     * Goes from this device's lookup to its IDeviceDependencyDescription, then to the optional
     * device it depends on, then to that device's IValueFetcher. The description is used directly,
     * so the device is expected to provide one; a null fetcher from the parent's lookup becomes an
     * empty Optional through map.
     */
    private Optional<IValueFetcher> parentValueFetcher()
    {
        return m_DeviceInformation.getDevice().getLookup().lookup(IDeviceDependencyDescription.class)
            .dependsOn()
            .map(d -> d.getLookup().lookup(IValueFetcher.class));
    }

    /**
     * Unlike the overload above, this Task variant forwards only to the wrapped fetcher; no parent
     * sequences are merged.
     */
    @Override
    public void getSequences(long startTime, long endTime, SequenceType sType, Collection<Sequence> addTo, Task task)
    {
        m_ValueFetcher.getSequences(startTime, endTime, sType, addTo, task);
    }

    /**
     * The paged variant also skips the parent, so start and max page through this device's own
     * sequences only.
     */
    @Override
    public void getSequences(long startTime, long endTime, Collection<Sequence> addTo, int start, int max)
    {
        m_ValueFetcher.getSequences(startTime, endTime, addTo, start, max);
    }

    @Override
    public Sequence getSequence(long startTime, long endTime, SequenceType sType, ValueType vType)
    {
        return m_ValueFetcher.getSequence(startTime, endTime, sType, vType);
    }

    /**
     * The setting reaches only the wrapped fetcher; the parent fetcher used in getSequences keeps
     * whatever setting it already has.
     */
    @Override
    public void allowValueTypeTransformation(boolean allowTransformation)
    {
        m_ValueFetcher.allowValueTypeTransformation(allowTransformation);
    }

    /**
     * Value, aggregate, transient, event, flag and average queries below pass their arguments
     * through unchanged, returning the wrapped result and letting any StorageException propagate.
     */
    @Override
    public IValueList getValues(ValueType vType, int timebase, boolean online, long startTime, long endTime)
        throws StorageException
    {
        return m_ValueFetcher.getValues(vType, timebase, online, startTime, endTime);
    }

    @Override
    public IValueList getValues(ValueType vType, int timebase, boolean online, long startTime, long endTime, Task task)
        throws StorageException
    {
        return m_ValueFetcher.getValues(vType, timebase, online, startTime, endTime, task);
    }

    @Override
    public IValueList getValues(
        ValueType vType,
        int timebase,
        boolean online,
        long startTime,
        long endTime,
        int start,
        int max
    )
        throws StorageException
    {
        return m_ValueFetcher.getValues(vType, timebase, online, startTime, endTime, start, max);
    }

    @Override
    public IValueList getAggregatedValues(
        ValueType vType,
        int timebase,
        boolean online,
        long startTime,
        long endTime,
        int start,
        int max
    )
        throws StorageException
    {
        return m_ValueFetcher.getAggregatedValues(vType, timebase, online, startTime, endTime, start, max);
    }

    @Override
    public int countTransients(ValueType vType, long startTime, long endTime)
    {
        return m_ValueFetcher.countTransients(vType, startTime, endTime);
    }

    @Override
    public void getTransients(ValueType vType, long startTime, long endTime, Collection<Transient> addTo)
    {
        m_ValueFetcher.getTransients(vType, startTime, endTime, addTo);
    }

    @Override
    public void getTransients(ValueType vType, long startTime, long endTime, Collection<Transient> addTo, Task task)
    {
        m_ValueFetcher.getTransients(vType, startTime, endTime, addTo, task);
    }

    @Override
    public void getTransients(long startTime, long endTime, Collection<Transient> addTo, int start, int max)
    {
        m_ValueFetcher.getTransients(startTime, endTime, addTo, start, max);
    }

    @Override
    public int countEvents(EventType eType, long startTime, long endTime)
    {
        return m_ValueFetcher.countEvents(eType, startTime, endTime);
    }

    @Override
    public int countEvents(EventType eType, Input input, long startTime, long endTime)
    {
        return m_ValueFetcher.countEvents(eType, input, startTime, endTime);
    }

    @Override
    public void getEvents(EventType eType, long startTime, long endTime, Collection<Event> addTo)
    {
        m_ValueFetcher.getEvents(eType, startTime, endTime, addTo);
    }

    @Override
    public void getEvents(long startTime, long endTime, Collection<Event> addTo, int start, int max)
    {
        m_ValueFetcher.getEvents(startTime, endTime, addTo, start, max);
    }

    @Override
    public void getEvents(EventType eType, Input input, long startTime, long endTime, Collection<Event> addTo)
    {
        m_ValueFetcher.getEvents(eType, input, startTime, endTime, addTo);
    }

    @Override
    public void getEvents(EventType eType, Input input, long startTime, long endTime, Collection<Event> addTo,
        Task task)
    {
        m_ValueFetcher.getEvents(eType, input, startTime, endTime, addTo, task);
    }

    @Override
    public int countFlags(long startTime, long endTime)
    {
        return m_ValueFetcher.countFlags(startTime, endTime);
    }

    @Override
    public void getFlags(long startTime, long endTime, Collection<Flag> addTo)
    {
        m_ValueFetcher.getFlags(startTime, endTime, addTo);
    }

    @Override
    public void getFlags(long startTime, long endTime, Collection<Flag> addTo, Task task)
    {
        m_ValueFetcher.getFlags(startTime, endTime, addTo, task);
    }

    @Override
    public void getFlags(long startTime, long endTime, Collection<Flag> addTo, int start, int max)
    {
        m_ValueFetcher.getFlags(startTime, endTime, addTo, start, max);
    }

    @Override
    public AvgValue getAvgValue(ValueType vType, int timebase, long startTime, long endTime)
        throws StorageException
    {
        return m_ValueFetcher.getAvgValue(vType, timebase, startTime, endTime);
    }

    @Override
    public AvgValue getAvgValue(ValueType vType, int timebase, boolean online, long startTime, long endTime)
        throws StorageException
    {
        return m_ValueFetcher.getAvgValue(vType, timebase, online, startTime, endTime);
    }

    @Override
    public List<ValueDescription> findValueDescriptionsInTimeRange(
        long startTime,
        long endTime,
        ValueType measurement
    )
    {
        return m_ValueFetcher.findValueDescriptionsInTimeRange(startTime, endTime, measurement);
    }

    /**
     * The builder comes from the wrapped fetcher alone, without any reference to the parent
     * device.
     */
    @Override
    public IEnergyCalcBuilder createEnergyCalcBuilder()
    {
        return m_ValueFetcher.createEnergyCalcBuilder();
    }

}
