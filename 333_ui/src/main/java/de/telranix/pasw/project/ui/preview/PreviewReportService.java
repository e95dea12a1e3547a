package de.telranix.pasw.project.ui.preview;

import de.telranix.pasw.printing.ExportTypes;
import de.telranix.pasw.printing.ReportService;
import de.telranix.pasw.reporting.core.api.TemplateRegistry;
import de.telranix.pasw.tools.IApplicationNameService;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingWorker;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.openide.modules.InstalledFileLocator;
import org.openide.util.Lookup;

/**
 * Shows jasper reports in a preview window.
 */
public class PreviewReportService extends ReportService {
    // -------------------------- OTHER METHODS --------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public void print(String title, File reportFile, JRDataSource datasource, Map<String, Object> parameters)
            throws JRException {
        // Printing opens the preview; printing itself is left to the preview window.
        preview(title, reportFile, datasource, parameters);
    }

    /**
     * Fills the report in the background and shows it in a new {@link PreviewTopComponent}.
     *
     * @param title
     * @param reportFile
     * @param datasource
     * @param parameters
     *
     * @throws JRException
     */
    public void preview(String title, File reportFile, JRDataSource datasource, Map<String, Object> parameters)
            throws JRException {
        PreviewTopComponent preview      = new PreviewTopComponent();
        // Copies the caller's map so the entries added below do not modify it; parameters must not
        // be null.
        Map<String, Object> myParameters = new HashMap<>(parameters.size() + 1);

        // Transfer parameters from users, if there are any
        myParameters.putAll(parameters);
        // Add application name parameter
        IApplicationNameService ans = Lookup.getDefault().lookup(IApplicationNameService.class);
        // An IApplicationNameService must be registered in the default lookup.
        String applicationFullName = ans.getApplicationFullName();
        // Put after the caller's entries, so "Software" and "StyleTemplate" replace any caller
        // values with those keys.
        myParameters.put("Software", applicationFullName);
        // automatically add reportstyletemplate
        myParameters.put("StyleTemplate", TemplateRegistry.getTemplateForReportLocale(reportFile));

        Worker worker = new Worker(reportFile, datasource, myParameters);
        // Filling starts in the background before the window opens; the preview receives the
        // worker to obtain the resulting JasperPrint.
        worker.execute();

        preview.setPrintRunner(worker);
        preview.setDisplayName(title);
        preview.open();
        preview.requestActive();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void export(String title, File reportFile, JRDataSource datasource, Map<String, Object> parameters, ExportTypes type,
            File targetFile) throws JRException, IOException {
        // Export is routed to the preview as well.
        preview(title, reportFile, datasource, parameters);
    }

    // -------------------------- INNER CLASSES --------------------------
    private static class Worker extends SwingWorker<JasperPrint, Void> {
        // ------------------------------ FIELDS ------------------------------
        private final File                m_ReportFile;
        private final JRDataSource        m_Datasource;
        private final Map<String, Object> m_Parameters;

        // --------------------------- CONSTRUCTORS ---------------------------
        protected Worker(File reportFile, JRDataSource datasource, Map<String, Object> parameters) {
            m_ReportFile    = reportFile;
            m_Datasource = datasource;
            m_Parameters = parameters;
        }

        // ------------------------ CANONICAL METHODS ------------------------

        /**
         * {@inheritDoc}
         */
        @Override
        protected JasperPrint doInBackground() throws Exception {
            // Loads the report from the file path and fills it off the event thread. Exceptions
            // surface to whoever calls get() on this worker.
            return JasperFillManager.fillReport(m_ReportFile.getAbsolutePath(), m_Parameters, m_Datasource);
        }
    }

    /**
     * The reports folder of the installation, searched like the default report service does: three
     * levels up, else one level up from the modules.
     */
    @Override
    public File getReportDir() {
        InstalledFileLocator locator = InstalledFileLocator.getDefault();
        File reportDir = locator.locate("../../../reports", null, false);
        return reportDir != null ? reportDir : locator.locate("../reports", null, false);
    }
}
