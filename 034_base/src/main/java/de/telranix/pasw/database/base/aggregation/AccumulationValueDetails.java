/*
 * Helpers for accumulation. They read the source, timebase and device tags of an IValue, map it to
 * a legacy ValueType, and copy the time-cache ranges known for a value description. A missing tag
 * or a failed mapping raises StorageException instead of yielding a default, so callers must
 * handle that for each value. The device tag factory is looked up once per instance from the
 * default Lookup.
 */
package de.telranix.pasw.database.base.aggregation;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.ValueTimeCache;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTagFactory;
import de.telranix.pasw.device.core.value.api.tag.ISourceTag;
import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.openide.util.Lookup;

/**
 * Accumulating value details
 */
public class AccumulationValueDetails
{
    /**
     * Resolved when the instance is created and reused for every untagged value.
     */
    private final IDeviceTagFactory m_DevTagFactory = Lookup.getDefault().lookup(IDeviceTagFactory.class);

    public IValue getValueWithDeviceTag(DeviceInformation dev, IValue v)
    {
        Optional<IDeviceTag> optDevTag = v.lookup(IDeviceTag.class);
        IValue ival;
        // An existing device tag is kept as is, even if it names another device; only untagged
        // values get dev's tag through a rebuilt value.
        if (optDevTag.isPresent()) {
            ival = v;
        } else {
            IDeviceTag devtag = m_DevTagFactory.getInstance(dev.getDevice());
            ival = ValueBuilder.of(v).tagged(devtag).build();
        }
        return ival;
    }

    /**
     * When this returns, the Optional is always present, because the empty case is turned into an
     * exception.
     */
    public static Optional<ValueType> convertToLegacy(IValue ival) throws StorageException
    {
        Optional<ValueType> valueType = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class).getValueType(ival);
        if (!valueType.isPresent()) {
            throw new StorageException("Backport failed for " + ival);
        }
        return valueType;
    }

    public static boolean isOnline(IValue iVal) throws StorageException
    {
        Optional<ISourceTag> sourceTag = iVal.lookup(ISourceTag.class);
        if (!sourceTag.isPresent()) {
           throw new StorageException("Missing ISourceTag for "+iVal);
        }

        // Only an exact, case-sensitive "online" source counts as online; any other string,
        // including a null source, means offline.
        boolean isOnline = "online".equals(sourceTag.get().getSource());
        return isOnline;
    }

    public int getTimebase(IValue ival) throws StorageException
    {
        Optional<ITimeBaseTag> timebaseTag = ival.lookup(ITimeBaseTag.class);
        if (!timebaseTag.isPresent()) {
            throw new StorageException("Missing ITimeBaseTag for "+ival);
        }
        return timebaseTag.get().getTimeBase();
    }

    public List<TimeRange> getTimeCacheEntries(Optional<ValueDescription> vDescOpt, IValueDescCache valueDescCache)
            throws StorageException
    {
        // Without a description, or without a cache for its value id, the result is an empty list,
        // which is still logged.
        ValueTimeCache valueTimeCache = ((vDescOpt.isPresent()) ? valueDescCache.getValueTimeCache(vDescOpt.get()
                .getValueID()) : null);
        List<TimeRange> availTimeranges = new ArrayList<>();
        if (valueTimeCache != null) {
            List<TimeRange> timeRanges = valueTimeCache.getTimeRanges();
            // Each range is copied, so callers can mark or change the returned ranges without
            // altering the cache's own objects.
            timeRanges.stream().map((tr) -> copyTimeRange(tr)).forEach(availTimeranges::add);
        }
        DataAccumulationLogger.logTimeCacheEntries(availTimeranges);
        return availTimeranges;
    }

    private TimeRange copyTimeRange(TimeRange tr)
    {    long startTime = tr.getStartTime();
    long endTime = tr.getEndTime();
        TimeRange timeRange = new TimeRange(startTime, endTime, tr.isNew());
        // The unchanged and deleted states are carried over by calling the setters only when the
        // source range is in that state.
        if (!tr.isChanged()) {
            timeRange.setUnchanged();
        }
        if (tr.isDeleted()) {
            timeRange.setDeleted();
        }
        return timeRange;
    }
}
