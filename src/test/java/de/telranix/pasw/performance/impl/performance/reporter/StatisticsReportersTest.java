/*
 * Registers a counter and a LongIntervalTimer in one registry, then checks the CSV reporter's
 * lines and fields and the console reporter's interval average.
 */
package de.telranix.pasw.performance.impl.performance.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.codahale.metrics.MetricRegistry;

import de.telranix.pasw.performance.impl.performance.longintervaltimer.LongIntervalTimer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Reports of the performance metrics, including the averages of long interval timers.
 */
public class StatisticsReportersTest {

    private static MetricRegistry registry() {
        MetricRegistry registry = new MetricRegistry();
        registry.counter("requests").inc(3);
        // Durations are recorded in milliseconds; the console text expects one 60-second interval
        // average.
        LongIntervalTimer timer = new LongIntervalTimer(60, Collections.singleton(60), TimeUnit.SECONDS, TimeUnit.MILLISECONDS);
        // 1.5 ms and 2.5 ms are truncated to 1 and 2 milliseconds
        timer.update(1_500_000, TimeUnit.NANOSECONDS);
        timer.update(2_500_000, TimeUnit.NANOSECONDS);
        // The comma in the name makes the CSV reporter quote it.
        registry.register("db,query", timer);
        return registry;
    }

    @Test
    public void csvHasOneLinePerMetric() {
        // The header plus one line per metric, so two metrics give three lines.
        String[] lines = CsvStatisticsReporter.forRegistry(registry()).build().report().split("\n");
        assertEquals(CsvStatisticsReporter.HEADER, lines[0]);
        assertEquals(3, lines.length);
        assertTrue(lines[1].startsWith("requests,counter,3,"));
        // a name with a comma is quoted; max of the snapshot is 2 ms
        assertTrue(lines[2], lines[2].startsWith("\"db,query\",longintervaltimer,2,,1.000000,2.000000,1.500000,"));
        // Replacing the quoted name keeps its comma from being counted; limit -1 keeps trailing
        // empty fields, so there are 15 fields.
        assertEquals(15, lines[2].replace("\"db,query\"", "n").split(",", -1).length);
    }

    @Test
    public void consoleReportShowsIntervalAverages() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StatisticsReporter.forRegistry(registry()).outputTo(new PrintStream(out, true)).build().report();
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
        // The average of 1 and 2 milliseconds is 1.50.
        assertTrue(text, text.contains("average 60 seconds = 1.50 milliseconds"));
        assertTrue(text, text.contains("count = 3"));
    }
}
