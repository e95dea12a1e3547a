/*
 * Turns a value list into percentages of an absolute reference series before running the inherited
 * missing-value and limit checks. The constructor builds a two-way map between matching relative
 * and absolute value constants and fetches the reference series once for the whole window.
 * checkValues then divides each value's average by the reference value with the same start date.
 * The converted list is what the parent class checks and stores.
 */
package de.telranix.pasw.reporting.quality.test.impl;

import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.application.values.HarmonicValue;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RelativeConvertingTester extends DefaultTester {

    private final ValueList m_ValueList;
    private final IValueFetcher m_Fetcher;
    private final Map<Values, Values> m_RelAbsMap = new HashMap<Values, Values>();

    public RelativeConvertingTester(final long startTime,
            final long endTime, final HarmonicValue harmValue,
            final IValueFetcher fetcher, final int timeAggregate) throws de.telranix.pasw.device.core.api.storage.StorageException {
        super(startTime, endTime);
        m_Fetcher = fetcher;
        final EnumSet<Values> absSet = EnumSet.range(harmValue.getFirstValue(),
                harmValue.getLastValue());
        final HarmonicValue relHarmValue = harmValue.convertRelative();
        final EnumSet<Values> relSet = EnumSet.range(
                relHarmValue.getFirstValue(), relHarmValue.getLastValue());

        // Constants are paired by position in their ranges. If one range is longer, its extra
        // constants get no mapping.
        final Iterator<Values> relIt = relSet.iterator();
        final Iterator<Values> absIt = absSet.iterator();
        while (relIt.hasNext() && absIt.hasNext()) {
            final Values r = relIt.next();
            final Values a = absIt.next();
            m_RelAbsMap.put(r, a);
            // Both directions are stored, so a lookup works whichever kind of constant the list
            // carries.
            m_RelAbsMap.put(a, r);
        }
        // Only the first value type of harmValue is fetched as the reference series.
        m_ValueList = (ValueList) m_Fetcher.getValues(ValueModelConverter.toDatabase(harmValue.getValueTypeList()[0]),
                timeAggregate, false, startTime, endTime);
    }

    @Override
    public void checkValues(final ValueList values, final double hardLimit) {
        super.checkValues(convert(values), hardLimit);
    }

    /**
     * The result list takes the mapped constant, or the list's own constant when no mapping
     * exists, and keeps the list's original type, timebase and online flag.
     */
    private ValueList convert(final ValueList relValues) {
        final Values relVal = ValueModelConverter.toDevice(relValues.getValueType().getValue());
        Values absVal = m_RelAbsMap.get(relVal);
        if (absVal == null)
            absVal = relVal;
        final ValueList resultList = new ValueList(
                relValues.getDeviceInformation(), m_Fetcher, ValueModelConverter.toDatabase(ValueType.valueOf(
                        absVal, ValueModelConverter.toDevice(relValues.getValueType().getType()))),
                relValues.getTimebase(), relValues.isOnline());
        // One reference iterator is shared by all input values, so it only moves forward. Matching
        // therefore relies on both lists being ordered by start date.
        final Iterator<Value> absValues = m_ValueList.iterator();
        Value absRef = null;
        for (final Iterator<Value> relIt = relValues.iterator(); relIt
                .hasNext();) {
            final Value relValue = relIt.next();
            Value absMatched = null;
            // Once the reference series is used up and no reference value is pending, the loop
            // ends and any remaining input values are dropped.
            if (absRef != null || absValues.hasNext()) {
                if (absRef == null) {
                    absRef = absValues.next();
                }
                // advance the reference values until the start date matches
                while (absRef.getStartDate() <= relValue.getStartDate()) {
                    if (absRef.getStartDate() == relValue.getStartDate()) {
                        absMatched = absRef;
                        break;
                    }
                    if (!absValues.hasNext()) {
                        break;
                    }
                    absRef = absValues.next();
                }
                // An input value with no matching reference is left out, so it becomes a gap in
                // the parent's missing-value calculation.
                if (absMatched != null) {
                    final Value newRelVal = new Value();
                    newRelVal.setStartDate(relValue.getStartDate());
                    newRelVal.setEndDate(relValue.getEndDate());
                    // For example, an average of 2 over a reference average of 40 gives 5. Min and
                    // max are copied without scaling.
                    newRelVal.setAvg((float) (relValue.getAvg() / absMatched
                            .getAvg() * 100d));
                    newRelVal.setMin(relValue.getMin());
                    newRelVal.setMax(relValue.getMax());
                    resultList.add(newRelVal);
                }
            } else {
                break;
            }

        }
        return resultList;
    }
}
