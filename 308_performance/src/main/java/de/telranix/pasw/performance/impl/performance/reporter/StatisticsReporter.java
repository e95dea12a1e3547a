/*
 * report() prints a timestamp and then, for each metric kind in a fixed order, a section banner
 * and, per metric, its name followed by indented lines whose labels line up at the equals sign.
 * The private print helpers share the stream field and each writes one fixed block: rates,
 * snapshot statistics, or a long interval timer's count, snapshot and per-interval averages. Units
 * come from TelranixMeter, TelranixTimer and LongIntervalTimer where they supply them, with fixed
 * fallbacks otherwise. Every number is formatted with Locale.ROOT, so decimals always use a dot,
 * and the stream is flushed once per report.
 */
package de.telranix.pasw.performance.impl.performance.reporter;

import com.codahale.metrics.Counter;
import com.codahale.metrics.Gauge;
import com.codahale.metrics.Histogram;
import com.codahale.metrics.Meter;
import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.Snapshot;
import com.codahale.metrics.Timer;

import de.telranix.pasw.performance.impl.performance.longintervaltimer.LongIntervalTimer;
import de.telranix.pasw.performance.impl.performance.meter.TelranixMeter;
import de.telranix.pasw.performance.impl.performance.timer.TelranixTimer;

import java.io.PrintStream;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

/**
 * Writes a readable report of all metrics of a registry to a print stream: gauges, counters,
 * histograms, meters (with the averages of long interval timers) and timers. Rates are per
 * second, durations in milliseconds.
 */
public final class StatisticsReporter
{

    /**
     * Used for meters without their own unit and for TelranixMeter or TelranixTimer instances
     * whose unit is null.
     */
    private static final String DEFAULT_EVENT_UNIT = "events";

    private final MetricRegistry m_Registry;
    private final PrintStream m_Output;

    public static Builder forRegistry(MetricRegistry registry)
    {
        return new Builder(registry);
    }

    public static final class Builder
    {
        private final MetricRegistry m_Registry;
        /**
         * Reports go to standard output unless outputTo() names another stream.
         */
        private PrintStream m_Output = System.out;

        private Builder(MetricRegistry registry)
        {
            m_Registry = registry;
        }

        public Builder outputTo(PrintStream output)
        {
            m_Output = output;
            return this;
        }

        public StatisticsReporter build()
        {
            return new StatisticsReporter(m_Registry, m_Output);
        }
    }

    private StatisticsReporter(MetricRegistry registry, PrintStream output)
    {
        m_Registry = registry;
        m_Output = output;
    }

    /**
     * Writes the current state of all metrics and flushes the stream.
     */
    public void report()
    {
        // The timestamp comes from Date.toString(), so it follows the default time zone.
        m_Output.printf("%s%n", new Date());
        // printHeader skips the banner when a kind has no metrics, so an empty registry prints
        // only the timestamp and a blank line.
        printHeader("Gauges", m_Registry.getGauges().size());
        for (Map.Entry<String, Gauge> entry : m_Registry.getGauges().entrySet())
        {
            m_Output.println(entry.getKey());
            // The gauge value is printed with %s, so any object type works and a null value shows
            // as null.
            m_Output.printf(Locale.ROOT, "             value = %s%n", entry.getValue().getValue());
        }
        printHeader("Counters", m_Registry.getCounters().size());
        for (Map.Entry<String, Counter> entry : m_Registry.getCounters().entrySet())
        {
            m_Output.println(entry.getKey());
            m_Output.printf(Locale.ROOT, "             count = %d%n", entry.getValue().getCount());
        }
        printHeader("Histograms", m_Registry.getHistograms().size());
        for (Map.Entry<String, Histogram> entry : m_Registry.getHistograms().entrySet())
        {
            m_Output.println(entry.getKey());
            m_Output.printf(Locale.ROOT, "             count = %d%n", entry.getValue().getCount());
            // Histogram values are printed unscaled and with no unit, since the histogram carries
            // none.
            printSnapshot(entry.getValue().getSnapshot(), 1.0, "");
        }
        printHeader("Meters", m_Registry.getMeters().size());
        for (Map.Entry<String, Meter> entry : m_Registry.getMeters().entrySet())
        {
            m_Output.println(entry.getKey());
            final Meter meter = entry.getValue();
            // Long interval timers sit among the meters, so they are split off before the plain
            // meter output.
            if (meter instanceof LongIntervalTimer)
            {
                printLongIntervalTimer((LongIntervalTimer) meter);
            }
            else
            {
                // The unit only labels the rates; a TelranixMeter whose unit is null falls back to
                // events.
                final String unit = meter instanceof TelranixMeter ? eventUnit(((TelranixMeter) meter).getEventUnit()) : DEFAULT_EVENT_UNIT;
                m_Output.printf(Locale.ROOT, "             count = %d%n", meter.getCount());
                printRates(meter.getMeanRate(), meter.getOneMinuteRate(), meter.getFiveMinuteRate(), meter.getFifteenMinuteRate(), unit);
            }
        }
        printHeader("Timers", m_Registry.getTimers().size());
        for (Map.Entry<String, Timer> entry : m_Registry.getTimers().entrySet())
        {
            m_Output.println(entry.getKey());
            final Timer timer = entry.getValue();
            // Plain timers count calls, but a TelranixTimer with a null unit gets events, not
            // calls, because eventUnit() only knows the events fallback.
            final String unit = timer instanceof TelranixTimer ? eventUnit(((TelranixTimer) timer).getEventUnit()) : "calls";
            m_Output.printf(Locale.ROOT, "             count = %d%n", timer.getCount());
            printRates(timer.getMeanRate(), timer.getOneMinuteRate(), timer.getFiveMinuteRate(), timer.getFifteenMinuteRate(), unit);
            // Timer durations are nanoseconds; multiplying by 1 / 1,000,000 prints them in
            // milliseconds, e.g. 2,500,000 becomes 2.50 milliseconds.
            printSnapshot(timer.getSnapshot(), 1.0 / TimeUnit.MILLISECONDS.toNanos(1), " milliseconds");
        }
        // A blank line separates consecutive reports; flushing makes a buffered stream show the
        // report at once.
        m_Output.println();
        m_Output.flush();
    }

    private void printLongIntervalTimer(LongIntervalTimer timer)
    {
        // The unit gets a leading space so it can follow a number directly, e.g. a unit named
        // SECONDS prints after a value as 1.50 seconds.
        final String valueUnit = " " + timer.getTimeUnitForValues().name().toLowerCase(Locale.ROOT);
        m_Output.printf(Locale.ROOT, "             count = %d%n", timer.getCount());
        printSnapshot(timer.getSnapshot(), 1.0, valueUnit);
        final String intervalUnit = timer.getTimeUnitForIntervals().name().toLowerCase(Locale.ROOT);
        // Copying into a TreeSet prints the intervals in ascending order and drops duplicates,
        // whatever order getIntervals() returns them in.
        for (Integer interval : new TreeSet<>(timer.getIntervals()))
        {
            final Double average = timer.getAverageValue(interval);
            // An interval without an average prints a dash instead of a number.
            m_Output.printf(Locale.ROOT, "  average %d %s = %s%n", interval, intervalUnit,
                    average == null ? "-" : String.format(Locale.ROOT, "%2.2f%s", average, valueUnit));
        }
    }

    private void printRates(double mean, double m1, double m5, double m15, String unit)
    {
        // %2.2f means two decimals with a minimum width of two, e.g. 3.14159 prints as 3.14.
        m_Output.printf(Locale.ROOT, "         mean rate = %2.2f %s/second%n", mean, unit);
        m_Output.printf(Locale.ROOT, "     1-minute rate = %2.2f %s/second%n", m1, unit);
        m_Output.printf(Locale.ROOT, "     5-minute rate = %2.2f %s/second%n", m5, unit);
        m_Output.printf(Locale.ROOT, "    15-minute rate = %2.2f %s/second%n", m15, unit);
    }

    private void printSnapshot(Snapshot snapshot, double factor, String unit)
    {
        // Every statistic is multiplied by factor; unit is appended directly, so callers pass it
        // with its leading space or as an empty string.
        m_Output.printf(Locale.ROOT, "               min = %2.2f%s%n", snapshot.getMin() * factor, unit);
        m_Output.printf(Locale.ROOT, "               max = %2.2f%s%n", snapshot.getMax() * factor, unit);
        m_Output.printf(Locale.ROOT, "              mean = %2.2f%s%n", snapshot.getMean() * factor, unit);
        m_Output.printf(Locale.ROOT, "            stddev = %2.2f%s%n", snapshot.getStdDev() * factor, unit);
        m_Output.printf(Locale.ROOT, "            median = %2.2f%s%n", snapshot.getMedian() * factor, unit);
        // %% prints one percent sign, so the label reads 75% <=.
        m_Output.printf(Locale.ROOT, "              75%% <= %2.2f%s%n", snapshot.get75thPercentile() * factor, unit);
        m_Output.printf(Locale.ROOT, "              95%% <= %2.2f%s%n", snapshot.get95thPercentile() * factor, unit);
        m_Output.printf(Locale.ROOT, "              99%% <= %2.2f%s%n", snapshot.get99thPercentile() * factor, unit);
    }

    private void printHeader(String title, int size)
    {
        if (size > 0)
        {
            m_Output.printf("-- %s ----------------------------------------------------------------------%n", title);
        }
    }

    private static String eventUnit(String unit)
    {
        // A null unit becomes events.
        return unit == null ? DEFAULT_EVENT_UNIT : unit;
    }
}
