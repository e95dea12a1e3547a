/*
 * report() walks the registry's gauges, counters, histograms, meters and timers in that order and
 * has line() append one row per metric, so rows of one kind stand together. line() writes name,
 * type, count and value, then seven snapshot columns and four rate columns, each either filled
 * through number() or left as an empty field, so every row keeps the fifteen header columns.
 * quote() is applied to names and gauge values; the other fields are numbers or fixed type words.
 * The registry is read on each call, so each report shows the metrics registered at that moment.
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

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Builds a CSV text of all metrics of a registry: a header line and one line a metric. Columns
 * that do not apply to a metric type stay empty. Rates are per second, timer durations in
 * milliseconds.
 */
public final class CsvStatisticsReporter
{

    /**
     * Fifteen columns: name, type, count and value, then the seven snapshot statistics and the
     * four rates in the order line() appends them, so a change to one side needs the same change
     * to the other.
     */
    static final String HEADER = "name,type,count,value,min,max,mean,stddev,median,p95,p99,mean_rate,m1_rate,m5_rate,m15_rate";

    private final MetricRegistry m_Registry;

    public static Builder forRegistry(MetricRegistry registry)
    {
        return new Builder(registry);
    }

    /**
     * The builder holds only the registry; build() wraps it in a new reporter.
     */
    public static final class Builder
    {
        private final MetricRegistry m_Registry;

        private Builder(MetricRegistry registry)
        {
            m_Registry = registry;
        }

        public CsvStatisticsReporter build()
        {
            return new CsvStatisticsReporter(m_Registry);
        }
    }

    private CsvStatisticsReporter(MetricRegistry registry)
    {
        m_Registry = registry;
    }

    /**
     * @return the CSV text of the current state of all metrics
     */
    public String report()
    {
        final StringBuilder sb = new StringBuilder(HEADER).append('\n');
        for (Map.Entry<String, Gauge> entry : m_Registry.getGauges().entrySet())
        {
            // A gauge has no count, so that column stays empty; its value can be any object, so
            // its text is quoted here, and a null value is written as null.
            line(sb, entry.getKey(), "gauge", "", quote(String.valueOf(entry.getValue().getValue())), null, 1.0, null);
        }
        for (Map.Entry<String, Counter> entry : m_Registry.getCounters().entrySet())
        {
            line(sb, entry.getKey(), "counter", Long.toString(entry.getValue().getCount()), "", null, 1.0, null);
        }
        for (Map.Entry<String, Histogram> entry : m_Registry.getHistograms().entrySet())
        {
            line(sb, entry.getKey(), "histogram", Long.toString(entry.getValue().getCount()), "", entry.getValue().getSnapshot(), 1.0, null);
        }
        for (Map.Entry<String, Meter> entry : m_Registry.getMeters().entrySet())
        {
            final Meter meter = entry.getValue();
            // A LongIntervalTimer is registered as a meter but reported with its snapshot, under
            // its own type word, and without rates.
            if (meter instanceof LongIntervalTimer)
            {
                line(sb, entry.getKey(), "longintervaltimer", Long.toString(meter.getCount()), "", ((LongIntervalTimer) meter).getSnapshot(), 1.0, null);
            }
            else
            {
                line(sb, entry.getKey(), "meter", Long.toString(meter.getCount()), "", null, 1.0, meter);
            }
        }
        for (Map.Entry<String, Timer> entry : m_Registry.getTimers().entrySet())
        {
            final Timer timer = entry.getValue();
            // Timer snapshots hold nanoseconds; the factor 1 / 1,000,000 turns them into
            // milliseconds, e.g. a median of 2,500,000 is written as 2.500000. Rates are passed on
            // unscaled.
            line(sb, entry.getKey(), "timer", Long.toString(timer.getCount()), "", timer.getSnapshot(), 1.0 / TimeUnit.MILLISECONDS.toNanos(1), timer);
        }
        return sb.toString();
    }

    private static void line(StringBuilder sb, String name, String type, String count, String value, Snapshot snapshot, double factor, com.codahale.metrics.Metered metered)
    {
        sb.append(quote(name)).append(',').append(type).append(',').append(count).append(',').append(value);
        if (snapshot != null)
        {
            sb.append(',').append(number(snapshot.getMin() * factor))
                    .append(',').append(number(snapshot.getMax() * factor))
                    .append(',').append(number(snapshot.getMean() * factor))
                    .append(',').append(number(snapshot.getStdDev() * factor))
                    .append(',').append(number(snapshot.getMedian() * factor))
                    .append(',').append(number(snapshot.get95thPercentile() * factor))
                    .append(',').append(number(snapshot.get99thPercentile() * factor));
        }
        else
        {
            // Seven empty fields stand in for the snapshot columns, so the rate columns stay under
            // their headers.
            sb.append(",,,,,,,");
        }
        // The factor is not applied to rates, which are written per second as the metric reports
        // them.
        if (metered != null)
        {
            sb.append(',').append(number(metered.getMeanRate()))
                    .append(',').append(number(metered.getOneMinuteRate()))
                    .append(',').append(number(metered.getFiveMinuteRate()))
                    .append(',').append(number(metered.getFifteenMinuteRate()));
        }
        else
        {
            sb.append(",,,,");
        }
        sb.append('\n');
    }

    private static String number(double value)
    {
        // Locale.ROOT keeps a dot as the decimal separator, so a number never brings a comma into
        // the row; six decimals are always written, e.g. 0.5 becomes 0.500000.
        return String.format(Locale.ROOT, "%.6f", value);
    }

    /**
     * Quotes a field that holds a comma, a quote or a line break.
     */
    static String quote(String field)
    {
        if (field.indexOf(',') < 0 && field.indexOf('"') < 0 && field.indexOf('\n') < 0)
        {
            return field;
        }
        // Inner quotes are doubled and the whole field is wrapped, e.g. a"b,c becomes "a""b,c".
        return '"' + field.replace("\"", "\"\"") + '"';
    }
}
