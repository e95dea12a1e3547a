/*
 * Writes every metric of a registry into an in-memory text report with StatisticsReporter and
 * returns it as a stream of UTF-8 bytes. Each report call builds a fresh buffer and reporter, so
 * calls share nothing but the registry.
 */
package de.telranix.pasw.performance.impl.performance.reporter;

import com.codahale.metrics.MetricRegistry;

import de.telranix.pasw.performance.core.performance.api.IReporter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

public class ConsoleReporterWrapper implements IReporter
{

    private final MetricRegistry m_Registry;

    /**
     * Creates a new wrapper on every call; nothing is cached per registry.
     */
    public static ConsoleReporterWrapper getReporter(
            MetricRegistry registry)
    {
        return createNewReporter(registry);
    }

    private static ConsoleReporterWrapper createNewReporter(
            MetricRegistry registry)
    {
        return new ConsoleReporterWrapper(registry);
    }

    private ConsoleReporterWrapper(MetricRegistry registry)
    {
        m_Registry = registry;
    }

    @Override
    public InputStream report()
    {
        final ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        final PrintStream outputStream;
        try
        {
            // Naming UTF-8 here makes the bytes independent of the platform default charset.
            outputStream = new PrintStream(outStream, false,
                    StandardCharsets.UTF_8.name());
        }
        catch (UnsupportedEncodingException e)
        {
            // Every JVM supports UTF-8, so this only turns the checked exception into an unchecked
            // one.
            throw new IllegalStateException("Could not find encoding", e);
        }

        StatisticsReporter reporter = StatisticsReporter.forRegistry(
                m_Registry).outputTo(outputStream).build();

        reporter.report();

        // The returned stream reads a copy of the bytes written so far.
        return new ByteArrayInputStream(outStream.toByteArray());
    }
}
