/*
 * Supplies stored data for a virtual device by computing it from other devices' data. Each
 * computing call reads the VirtualDeviceDescription from the device's ProgramService and asks it
 * which input device and value type pairs feed the requested type. It fetches those inputs through
 * their own fetchers, pushes them into the description and lets calcValue produce the result.
 * Pushing and calculating happen under a lock on the description, because the pushed inputs live
 * in shared state of that object. Sequence, transient, event and flag queries report zero or add
 * nothing.
 */
package de.telranix.pasw.extdevice.virtual;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.values.AvgValue;
import de.telranix.pasw.database.values.Event;
import de.telranix.pasw.database.values.Flag;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Sequence;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.extdevice.virtual.services.ProgramService;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.EventType;
import de.telranix.pasw.value.core.measure.api.SequenceType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ValueFetcher implements IValueFetcher
{

    /**
     * Virtual device whose ProgramService holds the formula description; it is also the owner
     * recorded in each ValueList returned.
     */
    private final DeviceInformation m_Device;

    public ValueFetcher(DeviceInformation device)
    {
        m_Device = device;
    }

    /**
     * Virtual devices produce no sequences, so counts are zero and the sequence getters leave the
     * collection untouched.
     */
    public int countSequences(long start, long end, SequenceType type)
    {
        return 0;
    }

    public void getSequences(long start, long end, SequenceType type, Collection<Sequence> seqs)
    {
        // nothing to do
    }

    public void getSequences(long start, long end, SequenceType type, Collection<Sequence> seqs, Task task)
    {
        // nothing to do
    }

    public void getSequences(long start, long end, Collection<Sequence> seqs, int offset, int limit)
    {
        // nothing to do
    }

    @Override
    public IValueList getValues(ValueType vType, int timebase, boolean online, long start, long end) throws StorageException
    {
        return getValues(vType, timebase, online, start, end, null);
    }

    /**
     * Resamples every input onto a common grid of timebase-long intervals. It emits one Value per
     * interval, whose avg is the description's result and whose min and max are NaN. When there is
     * no description, it returns an empty list.
     */
    public IValueList getValues(ValueType vType, int timebase, boolean online, long start, long end, Task task) throws StorageException
    {
        ValueList result = new ValueList(m_Device, this, vType, timebase, online);
        VirtualDeviceDescription devDesc = createVirtualDeviceDescription();
        if (devDesc != null)
        {
            final List<Map.Entry<DeviceInformation, ValueType>> reqedValues = devDesc.getRequiredValues(vType);
            List<IValueList> vLists = new ArrayList<>(reqedValues.size());
            long minStart = Long.MAX_VALUE;
            long maxEnd = Long.MIN_VALUE;
            for (Map.Entry<DeviceInformation, ValueType> entry : reqedValues)
            {
                final IValueFetcher valueFetcher = entry.getKey().getValueFetcher();
                ValueDescription vDesc = findDescription(entry.getKey(), entry.getValue(), timebase);
                IValueList vList;
                // Inputs with a matching description are fetched with that description's online
                // flag rather than the caller's. Other inputs contribute an empty list, so their
                // walker yields NaN in every interval.
                if (vDesc != null)
                    vList = valueFetcher.getValues(entry.getValue(), timebase, vDesc.isOnline(), start, end);
                else
                    vList = new ValueList(entry.getKey(), this, entry.getValue(), timebase, online);

                vLists.add(vList);
                // The overall span runs from the earliest first start date to the latest last
                // start date among the non-empty inputs.
                if (!vList.isEmpty())
                {
                    minStart = Math.min(minStart, vList.get(0).getStartDate());
                    maxEnd = Math.max(maxEnd, vList.get(vList.size() - 1).getStartDate());
                }
            }
            // The timebase is scaled by 10^9 to the unit of the dates, and the span is snapped to
            // whole intervals. With a timebase of 60, a minStart of 125 s rounds down to 120 s and
            // a maxEnd of 170 s rounds up to 180 s. A maxEnd already on a boundary, such as 180 s,
            // still gains a full interval and becomes 240 s.
            final long nanoTB = timebase * 1_000_000_000l;
            minStart -= minStart % nanoTB;
            maxEnd += nanoTB - maxEnd % nanoTB;
            // Walkers are created in the same order as reqedValues, so walker i feeds entry i when
            // pushing; all of them start at the aligned minStart.
            List<ValueListWalker> walkers = new ArrayList<>(reqedValues.size());
            for (IValueList vList : vLists)
                walkers.add(new ValueListWalker(vList, minStart));
            //walk through all value lists
            if (!walkers.isEmpty())
            {
                // Locks the shared description so other fetches on it cannot overwrite pushed
                // inputs between pushValue and calcValue.
                synchronized (devDesc)
                {
                    // Walker 0's end time tracks the grid, because each pass advances every walker
                    // by one interval. With minStart 120 s, maxEnd 180 s and a timebase of 60, one
                    // Value covering 120 s to 180 s is produced.
                    while (walkers.get(0).getActualEndTime() < maxEnd)
                    {
                        //collect values and figure out actual value
                        for (int i = 0; i < reqedValues.size(); i++)
                        {
                            final float value = walkers.get(i).getNextValue();
                            Map.Entry<DeviceInformation, ValueType> entry = reqedValues.get(i);
                            devDesc.pushValue(entry.getKey(), entry.getValue(), value);
                        }
                        Value value = new Value();
                        value.setMin(Float.NaN);
                        // Every input for this interval was pushed just above, which the
                        // description requires before calcValue is called.
                        value.setAvg(devDesc.calcValue(vType));
                        value.setMax(Float.NaN);
                        // After getNextValue, the walker's actual start and end times describe the
                        // interval just consumed.
                        value.setStartDate(walkers.get(0).getActualStartTime());
                        value.setEndDate(walkers.get(0).getActualEndTime());
                        result.add(value);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Reads the description from the device's ProgramService and closes the service in the finally
     * block, whether or not the read throws.
     */
    private VirtualDeviceDescription createVirtualDeviceDescription()
    {
        ProgramService service = m_Device.getDevice().getService(ProgramService.class);
        try
        {
            return service.getDeviceDescription();
        }
        finally
        {
            service.closeService();
        }
    }

    /**
     * Picks the first cached description of the input device for this kind of value whose timebase
     * and register number both match; returns null when none does.
     */
    private ValueDescription findDescription(DeviceInformation devInfo, ValueType vType, int timeBase)
    {
        ValueDescription result = null;
        List<ValueDescription> vDescriptions = devInfo.getValueDescCache().getValueDescriptions(vType.getValue());
        for (ValueDescription vDesc : vDescriptions)
            if (vDesc.getTimeBase() == timeBase && vDesc.getValueType().getRegisterNumber() == vType.getRegisterNumber())
            {
                result = vDesc;
                break;
            }
        return result;
    }

    /**
     * Transients, events and flags are likewise never produced: counts return 0 and the getters
     * leave the collection untouched.
     */
    public int countTransients(ValueType vType, long start, long end)
    {
        return 0;
    }

    public void getTransients(ValueType vType, long start, long end, Collection<Transient> trans)
    {
        //we will not add transients
    }

    public void getTransients(ValueType vType, long start, long end, Collection<Transient> trans, Task task)
    {
        //we will not add transients
    }

    public void getTransients(long start, long end, Collection<Transient> trans, int offset, int limit)
    {
        //we will not add transients
    }

    public int countEvents(EventType eType, long start, long end)
    {
        return 0;
    }

    public int countEvents(EventType eType, Input input, long start, long end)
    {
        return 0;
    }

    public void getEvents(EventType eType, long start, long end, Collection<Event> evts)
    {
        //we will not add events
    }

    public void getEvents(EventType eType, Input input, long start, long end, Collection<Event> evts)
    {
        //we will not add events
    }

    public void getEvents(EventType eType, Input input, long start, long end, Collection<Event> evts, Task task)
    {
        //we will not add events
    }

    public void getEvents(long start, long end, Collection<Event> evts, int offset, int limit)
    {
        //we will not add events
    }

    public int countFlags(long start, long end)
    {
        return 0;
    }

    public void getFlags(long start, long end, Collection<Flag> flgs)
    {
        //we will not add flags
    }

    public void getFlags(long start, long end, Collection<Flag> flgs, Task task)
    {
        //we will not add flags
    }

    public void getFlags(long start, long end, Collection<Flag> flags, int offset, int limit)
    {
        //we will not add flags
    }

    /**
     * Delegates with online set to false.
     */
    public AvgValue getAvgValue(ValueType vType, int timebase, long start, long end) throws StorageException
    {
        return getAvgValue(vType, timebase, false, start, end);
    }

    /**
     * Fetches each input's average value record for the same span. It then applies the
     * description's formula three times, to the inputs' minima, their maxima and their averages,
     * which gives the result's min, max and avg. Without a description, it returns an empty
     * AvgValue.
     */
    @Override
    public AvgValue getAvgValue(ValueType vType, int timebase, boolean online, long start, long end) throws StorageException
    {
        AvgValue result = new AvgValue();
        VirtualDeviceDescription devDesc = createVirtualDeviceDescription();
        if (devDesc != null)
        {
            final List<Map.Entry<DeviceInformation, ValueType>> reqedValues = devDesc.getRequiredValues(vType);
            List<AvgValue> values = new ArrayList<>(reqedValues.size());
            for (Map.Entry<DeviceInformation, ValueType> entry : reqedValues)
            {
                final IValueFetcher valueFetcher = entry.getKey().getValueFetcher();
                final AvgValue value = valueFetcher.getAvgValue(entry.getValue(), timebase, online, start, end);
                values.add(value);
            }
            // Each pass overwrites the previous pass's pushed values under the same keys. Holding
            // the lock across all three passes stops other fetches on this description from
            // interleaving.
            synchronized (devDesc)
            {
                for (int i = 0; i < reqedValues.size(); i++)
                {
                    final float value = values.get(i).getMin();
                    Map.Entry<DeviceInformation, ValueType> entry = reqedValues.get(i);
                    devDesc.pushValue(entry.getKey(), entry.getValue(), value);
                }
                result.setMin(devDesc.calcValue(vType));

                for (int i = 0; i < reqedValues.size(); i++)
                {
                    final float value = values.get(i).getMax();
                    Map.Entry<DeviceInformation, ValueType> entry = reqedValues.get(i);
                    devDesc.pushValue(entry.getKey(), entry.getValue(), value);
                }
                result.setMax(devDesc.calcValue(vType));

                for (int i = 0; i < reqedValues.size(); i++)
                {
                    final float value = values.get(i).getAvg();
                    Map.Entry<DeviceInformation, ValueType> entry = reqedValues.get(i);
                    devDesc.pushValue(entry.getKey(), entry.getValue(), value);
                }
                result.setAvg(devDesc.calcValue(vType));
            }
        }
        return result;
    }

    /**
     * No sequence exists for a virtual device, so null is returned.
     */
    public Sequence getSequence(long start, long end, SequenceType sType, ValueType vType)
    {
        return null;
    }

    /**
     * The paged variant returns an empty list for this device, regardless of span, offset or
     * limit.
     */
    public IValueList getValues(ValueType vType, int timebase, boolean online, long start, long end, int offset, int limit)
    {
        return new ValueList(m_Device, this, vType, timebase, online);
    }

}
