/*
 * Builds the schedule dialog configuration for a mixed selection of exports and reports by
 * delegating to ConfigCaller. If at least one export is selected, the exports decide the prefilled
 * values; otherwise only the reports are used. The two flags are passed through so that
 * ConfigCaller can record whether every item lacked a time plan or a server.
 */
package de.telranix.pasw.exports.ui.desktop.common.actions.schedule;

import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.exports.project.api.IExportDataObject;
import de.telranix.pasw.reporting.project.api.IReportDataObject;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

class CompoundConfigCallable implements Callable<IConfiguration> {

    private final AtomicBoolean m_TimeplanNotSet;
    private final AtomicBoolean m_ServerNotSet;
    private final List<IExportDataObject> m_EdosExports;
    private final List<IReportDataObject> m_EdosReports;

    public CompoundConfigCallable(List<IExportDataObject> edosExports, List<IReportDataObject> edosReports, AtomicBoolean timeplanNotSet, AtomicBoolean serverNotSet) {
        this.m_EdosExports = edosExports;
        this.m_EdosReports = edosReports;
        this.m_TimeplanNotSet = timeplanNotSet;
        this.m_ServerNotSet = serverNotSet;
    }

    @Override
    public IConfiguration call() throws Exception {
        // The reports-only branch reads the first report, so this throws if both lists are empty.
        return !m_EdosExports.isEmpty()
                ? ConfigCaller.callForExportsAvailable(m_EdosExports, m_EdosReports, m_TimeplanNotSet, m_ServerNotSet)
                : ConfigCaller.callForOnlyReportsAvailable(m_EdosReports, m_TimeplanNotSet, m_ServerNotSet);
    }

}
