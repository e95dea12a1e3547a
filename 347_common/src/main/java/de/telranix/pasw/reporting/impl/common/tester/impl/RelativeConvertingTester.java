/*
 * Turns absolute harmonic values into percentages of their matching base value, then hands the
 * result to the inherited limit and gap check. The constructor fetches the base series once for
 * the whole window, using the first entry returned by HarmonicHelper.convertHarmonics, the given
 * timebase and offline data. Each checkValues call then pairs values with that series by start
 * time, so a single instance covers only that window.
 */
package de.telranix.pasw.reporting.impl.common.tester.impl;

import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.values.Harmonic;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.database.values.Value;
import de.telranix.pasw.database.values.ValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.impl.base.values.HarmonicHelper;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Iterator;

/**
 * This Tester converts harmonic values to values relative to the matching
 * base value (in percent) before testing them.
 */
public class RelativeConvertingTester extends DefaultTester {

    /**
     * Largest start-date difference at which a base value still counts as matching a harmonic
     * value.
     */
    private final static long JITTER = 200000000L;
    private final IValueList m_ValueList;
    private final IValueFetcher m_Fetcher;

    public RelativeConvertingTester(long startTime, long endTime, Harmonic value, IValueFetcher fetcher, int timebase) throws StorageException {
        super(startTime, endTime);
        m_Fetcher = fetcher;
        m_ValueList = m_Fetcher.getValues(HarmonicHelper.convertHarmonics(value.getValueType()).first(), timebase, false, startTime, endTime);
    }

    @Override
    public void checkValues(IValueList values, double limit) {
        super.checkValues(convert(values), limit);
    }

    private IValueList convert(IValueList values) {
        final Values origValue = values.getValueType().getValue();
        // The new list takes the relative value id when HarmonicHelper knows one, otherwise it
        // keeps the original id.
        Values newValue = HarmonicHelper.convertRelAbs(origValue);
        if (newValue == null) {
            newValue = origValue;
        }
        final ValueList list = new ValueList(values.getDeviceInformation(),
                                             m_Fetcher,
                                             ValueType.valueOf(newValue, values.getValueType().getType()),
                                             values.getTimebase(),
                                             values.isOnline());

        final Iterator<Value> baseIter = m_ValueList.iterator();

        Value testBaseValue = null;
        for (Value absValue : values) {
            Value baseValue = null;
            // When the base series is exhausted and no base value is pending, the remaining
            // harmonic values are left out of the result.
            if (testBaseValue == null && !baseIter.hasNext()) {
                break;
            }
            if (testBaseValue == null) {
                testBaseValue = baseIter.next();
            }
            // advance to the base value starting within JITTER of the current value
            while (testBaseValue != null && (testBaseValue.getStartDate() - absValue.getStartDate() < JITTER)) {
                final long diff = testBaseValue.getStartDate() - absValue.getStartDate();
                if (Math.abs(diff) < JITTER) {
                    baseValue = testBaseValue;
                    testBaseValue = baseIter.hasNext() ? baseIter.next() : null;
                    break;
                }
                testBaseValue = baseIter.hasNext() ? baseIter.next() : null;
            }

            // Harmonic values without a match are dropped, so they count as missing time and are
            // left out of the out percent.
            if (baseValue != null) {
                Value relValue = new Value();
                relValue.setStartDate(absValue.getStartDate());
                relValue.setEndDate(absValue.getEndDate());
                // Example: an average of 2.3 over a base average of 230 gives 1.0 percent.
                final double rel = absValue.getAvg() / baseValue.getAvg() * 100;
                relValue.setAvg((float) rel);
                // Min and max are copied unchanged, so only the average is relative.
                relValue.setMin(absValue.getMin());
                relValue.setMax(absValue.getMax());
                list.add(relValue);
            }
        }

        return list;
    }

}
