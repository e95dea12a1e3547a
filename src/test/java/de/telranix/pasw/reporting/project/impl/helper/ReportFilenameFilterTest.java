package de.telranix.pasw.reporting.project.impl.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.reporting.core.api.IReport;
import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;
import de.telranix.pasw.reporting.impl.common.XMLReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tools.ConfigHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.openide.util.Lookup;

/**
 * A report finds its template in the reports folder by the prefix of its report type: the one
 * ".jasper" file whose name starts with the prefix.
 */
public class ReportFilenameFilterTest {

    @Test
    public void everyReportTypeFindsExactlyOneTemplate() {
        ReportFilenameFilter filter = new ReportFilenameFilter("Meter");
        assertTrue(filter.accept(null, "MeterReport.jasper"));
        assertFalse(filter.accept(null, "MeterReport.jrxml"));
        assertFalse(filter.accept(null, "ExtMeterGrid.jasper"));

        // the templates of the installation's reports folder, as the build compiles them
        List<String> installed = new ArrayList<>();
        for (File part : partsRoot().listFiles()) {
            String[] names = new File(part, "src/main/reports").list();
            Arrays.stream(names == null ? new String[0] : names).filter(n -> n.endsWith(".jrxml"))
                    .forEach(n -> installed.add(n.replace(".jrxml", ".jasper")));
        }
        List<String> types = Arrays.asList("EnergyOverview", "Extended Cost Report", "Enhanced Power Quality Report",
                "Enhanced Power Quality Report according to IEEE 519-2022", "Meter Report");
        List<String> found = new ArrayList<>();
        for (IReportCreatorServiceProvider creator : Lookup.getDefault().lookupAll(IReportCreatorServiceProvider.class)) {
            if (types.contains(creator.getUniqueName())) {
                found.add(creator.getUniqueName());
                XMLReportConfiguration cfg = new XMLReportConfiguration((IDBDeviceManager) null, Lookup.EMPTY);
                IReport report = creator.createReport();
                report.setInitialConfiguration(cfg);
                assertEquals(creator.getUniqueName(), cfg.getUniqueReportName());
                assertOneTemplate(installed, report.getReportPrefix());
                // the cost report with a title page has a template of its own
                ConfigHelper.setShowTitle(cfg, true);
                assertOneTemplate(installed, report.getReportPrefix());
            }
        }
        assertEquals(types.size(), found.size());
    }

    private static void assertOneTemplate(List<String> installed, String prefix) {
        ReportFilenameFilter filter = new ReportFilenameFilter(prefix);
        List<String> matches = installed.stream().filter(n -> filter.accept(null, n)).collect(Collectors.toList());
        assertEquals(prefix + ": " + matches, 1, matches.size());
    }

    /** The repository root: the working directory or the folder above it that holds the parts. */
    private static File partsRoot() {
        File dir = new File(".").getAbsoluteFile();
        while (!new File(dir, "353_en50160").isDirectory()) {
            dir = dir.getParentFile();
        }
        return dir;
    }
}
