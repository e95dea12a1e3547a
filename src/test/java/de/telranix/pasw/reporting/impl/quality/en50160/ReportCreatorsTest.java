/*
 * Checks the report creators found in the default Lookup whose classes lie under the quality or
 * simple implementation packages. Each one creates a report that is given a fresh configuration.
 * The test then requires the creator's unique name to appear in that configuration, the report to
 * keep that very object, and the name and description to be non-empty. Finally the names seen must
 * include six expected ones.
 */
package de.telranix.pasw.reporting.impl.quality.en50160;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.reporting.core.api.IReport;
import de.telranix.pasw.reporting.core.api.spi.IReportCreatorServiceProvider;
import de.telranix.pasw.reporting.impl.common.XMLReportConfiguration;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.openide.util.Lookup;

/**
 * New reports are offered from the report creators in the default lookup; a stored report finds
 * its creator again by the unique name that its report writes into the configuration.
 */
public class ReportCreatorsTest {

    @Test
    public void creatorsAreRegisteredAndTheirReportsCarryTheirName() {
        Set<String> names = new HashSet<>();
        for (IReportCreatorServiceProvider creator : Lookup.getDefault().lookupAll(IReportCreatorServiceProvider.class)) {
            // The pattern must match the whole class name, so creators from any other package are
            // skipped and need not meet these rules.
            if (!creator.getClass().getName().matches("de\\.telranix\\.pasw\\.reporting\\.impl\\.(quality|simple)\\..*")) {
                continue;
            }
            // A null device manager and an empty lookup are enough, because nothing here reads
            // devices.
            XMLReportConfiguration cfg = new XMLReportConfiguration((IDBDeviceManager) null, Lookup.EMPTY);
            IReport report = creator.createReport();
            report.setInitialConfiguration(cfg);
            assertEquals(creator.getUniqueName(), cfg.getUniqueReportName());
            // This is an identity check, so the report must hold the passed object itself.
            assertTrue(report.getConfiguration() == cfg);
            assertFalse(creator.getName(), creator.getName().isEmpty() || creator.getReWiProperties().getDescription().isEmpty());
            names.add(creator.getUniqueName());
        }
        // containsAll allows further creators, and the failure message lists every name that was
        // found.
        assertTrue(names.toString(), names.containsAll(Set.of("EN50160", "EN50160 2016", "EN50160 2019", "en61000_2_4", "SimpleCost", "SimpleVoltage")));
    }
}
