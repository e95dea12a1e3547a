/*
 * Checks the period and deletion configuration items. It covers the time range a simple period
 * yields, equality that depends on the selected period mode, which database values a deletion
 * selects, and which longer timebases an accumulation offers for a value's timebase. The value in
 * the last test is a pair of proxies that answer only the calls the item is expected to make.
 */
package de.telranix.pasw.db.impl.common.configitem;

import de.telranix.pasw.db.core.spi.enums.DatabaseValue;
import de.telranix.pasw.db.core.spi.enums.Period;
import de.telranix.pasw.db.core.spi.enums.Timebase;
import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.value.core.api.IValue;

import java.lang.reflect.Proxy;
import java.util.EnumSet;
import java.util.Optional;

import org.junit.Test;

import static org.junit.Assert.*;

/**
 * Period and deletion rules of the database action configuration items.
 */
public class DeletionInformationTest {

    @Test
    public void simplePeriodEndsOneBarrierBeforeNowInNanoseconds() {
        DeletionInformation info = new DeletionInformation();
        info.getPeriod().setValue(Period.Simple);
        // Milliseconds times 10^6 give nanoseconds; the range is computed between two clock reads,
        // so its end is checked against a window rather than an exact value.
        long before = System.currentTimeMillis() * 1_000_000;
        TimeRange range = info.getTimeRange();
        long after = System.currentTimeMillis() * 1_000_000;
        long day = 86_400_000_000_000L; // default barrier: 1 day, in ns
        assertEquals(0, range.getStartTime());
        assertTrue(range.getEndTime() >= before - day && range.getEndTime() <= after - day);
    }

    @Test
    public void equalityComparesOnlyTheActiveMode() {
        DeletionInformation a = new DeletionInformation();
        DeletionInformation b = new DeletionInformation();
        a.getPeriod().setValue(Period.Simple);
        b.getPeriod().setValue(Period.Simple);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // Changing the simple factor on one side makes the two differ while both are in Simple
        // mode.
        b.getConfigSimple().getFactorElement().setValue(3);
        assertNotEquals(a, b);
        b.getPeriod().setValue(Period.Advanced);
        a.getPeriod().setValue(Period.Advanced);
        // In Advanced mode the differing simple factor no longer counts.
        assertEquals(a, b);
    }

    @Test
    public void onlyCheckedDatabaseValuesAreDeleted() {
        DeletionInformationDatabaseValue info = new DeletionInformationDatabaseValue(7);
        info.getElementFor(DatabaseValue.Events).setValue(Boolean.TRUE);
        info.getElementFor(DatabaseValue.Flags).setValue(Boolean.FALSE);
        // Fetched but never set, so the test expects it to be left out like the unchecked Flags.
        info.getElementFor(DatabaseValue.MeasuringValues);
        assertEquals(EnumSet.of(DatabaseValue.Events), info.getDatabaseValues());
        // Element names end in an underscore and the number given to the constructor.
        assertEquals("Events_7", info.getElementFor(DatabaseValue.Events).getName());
    }

    @Test
    public void accumulationOffersOnlyLongerTimebases() {
        PeriodTimebaseInformation info = new PeriodTimebaseInformation(valueWithTimebase(900));
        // A 900-second timebase offers 30 and 60 minutes, and the shorter of the two is the
        // selected value.
        assertEquals(EnumSet.of(Timebase.ThirtyMinutes, Timebase.SixtyMinutes), info.getAccumulatableTimebases());
        assertEquals(Timebase.ThirtyMinutes, info.getTimebase().getValue());

        PeriodTimebaseInformation none = new PeriodTimebaseInformation(valueWithTimebase(3600));
        // At 3600 seconds no longer timebase remains, and the timebase stays SixtyMinutes.
        assertTrue(none.getAccumulatableTimebases().isEmpty());
        assertEquals(Timebase.SixtyMinutes, none.getTimebase().getValue());
    }

    private static IValue valueWithTimebase(int seconds) {
        // Any other call throws UnsupportedOperationException, so the test fails if the item asks
        // the value or the tag for more than the timebase.
        ITimeBaseTag tag = (ITimeBaseTag) Proxy.newProxyInstance(DeletionInformationTest.class.getClassLoader(),
                new Class<?>[]{ITimeBaseTag.class}, (p, m, a) -> {
                    if (m.getName().equals("getTimeBase")) {
                        return seconds;
                    }
                    throw new UnsupportedOperationException(m.getName());
                });
        return (IValue) Proxy.newProxyInstance(DeletionInformationTest.class.getClassLoader(),
                new Class<?>[]{IValue.class}, (p, m, a) -> {
                    if (m.getName().equals("lookup")) {
                        return a[0] == ITimeBaseTag.class ? Optional.of(tag) : Optional.empty();
                    }
                    throw new UnsupportedOperationException(m.getName());
                });
    }
}
