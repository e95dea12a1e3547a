/*
 * Builds a CsvStatisticsReporter over the registry on each call. It takes the report that reporter
 * returns as one String and hands it back as a stream of UTF-8 bytes.
 */
package de.telranix.pasw.performance.impl.performance.reporter;

import com.codahale.metrics.MetricRegistry;

import de.telranix.pasw.performance.core.performance.api.IReporter;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class CsvReporterWrapper implements IReporter
{

    private final MetricRegistry m_Registry;

    /**
     * Creates a new wrapper on every call, with no caching per registry.
     */
    public static CsvReporterWrapper getReporter(
            MetricRegistry registry)
    {
        return createNewReporter(registry);
    }

    private static CsvReporterWrapper createNewReporter(
            MetricRegistry registry)
    {
        return new CsvReporterWrapper(registry);
    }

    private CsvReporterWrapper(MetricRegistry registry)
    {
        m_Registry = registry;
    }

    @Override
    public InputStream report()
    {
        CsvStatisticsReporter reporter = CsvStatisticsReporter.forRegistry(
                m_Registry).build();

        final String report = reporter.report();

        // Encodes with an explicit charset so the bytes do not depend on the platform default.
        return new ByteArrayInputStream(report.getBytes(StandardCharsets.UTF_8));
    }
}
